/*
 * Binds the product_edit layout to typed, final references for the id-bearing views this class
 * declares, so callers reach widgets through fields instead of repeated lookups. Callers enter
 * through one of the inflate overloads, which inflate R.layout.product_edit and hand the resulting
 * root to bind, or they call bind directly on a view tree they already hold. bind looks up each id
 * under the root in a fixed order, stops at the first required view that is absent and throws, and
 * otherwise passes every reference to the private constructor. Four views may be absent and leave
 * their fields null; every other field, and the root itself, is non-null in any instance that gets
 * built.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Instances exist only through bind, since the constructor is private. Each one pins one inflated
 * view tree and never changes which views it holds, because every field is final.
 */
public final class ProductEditBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. It is the same object as pdeRetRoot because
     * bind passes the one rootView into both slots.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final CheckBox pdeChkBuffet;

    @NonNull
    public final CheckBox pdeChkDiscountAble;

    @NonNull
    public final CheckBox pdeChkQrSelfOrder;

    @NonNull
    public final CheckBox pdeChkRank;

    @NonNull
    public final CheckBox pdeChkStock;

    /**
     * The five cards are looked up as separate required ids, so a layout missing any one of them
     * makes bind throw instead of producing a partial binding.
     */
    @NonNull
    public final CardView pdeCrdProduct1;

    @NonNull
    public final CardView pdeCrdProduct2;

    @NonNull
    public final CardView pdeCrdProduct3;

    @NonNull
    public final CardView pdeCrdProduct4;

    @NonNull
    public final CardView pdeCrdProduct5;

    @NonNull
    public final EditText pdeEdtBarCode;

    @NonNull
    public final EditText pdeEdtMinimumStock;

    @NonNull
    public final EditText pdeEdtProductCode;

    @NonNull
    public final EditText pdeEdtProductCost;

    @NonNull
    public final EditText pdeEdtProductName;

    @NonNull
    public final EditText pdeEdtRetailPrice;

    @NonNull
    public final ImageView pdeIbtClose;

    @NonNull
    public final ImageView pdeIbtDelete;

    @NonNull
    public final ImageView pdeIbtSave;

    @NonNull
    public final ImageView pdeImgClearImage;

    @NonNull
    public final ImageView pdeImgEditChoice;

    @NonNull
    public final ImageView pdeImgGallery;

    @NonNull
    public final ImageView pdeImgImageFile;

    @NonNull
    public final ListView pdeLsvChoice;

    @Nullable
    public final RelativeLayout pdeRetLeft;

    @NonNull
    public final LinearLayout pdeRetLsvChoice;

    /**
     * Same contract as pdeRetLeft: the lookup result is stored unchecked and may be null.
     */
    @Nullable
    public final RelativeLayout pdeRetRight;

    /**
     * Not found by id lookup but taken from the root itself, so it is always identical to the
     * object getRoot returns.
     */
    @NonNull
    public final RelativeLayout pdeRetRoot;

    @NonNull
    public final RelativeLayout pdeRetRoot1;

    @NonNull
    public final RelativeLayout pdeRetRoot2;

    @NonNull
    public final RelativeLayout pdeRetTooBorder;

    @NonNull
    public final ScrollView pdeScrollview;

    @NonNull
    public final Spinner pdeSpnOption;

    @NonNull
    public final Spinner pdeSpnProductType;

    @NonNull
    public final ToggleButton pdeTbtChoice;

    @NonNull
    public final TextView pdeTxtChoice;

    @NonNull
    public final TextView pdeTxtHeaderCost;

    @NonNull
    public final TextView pdeTxtTitle;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView28;

    @NonNull
    public final TextView textView29;

    @NonNull
    public final TextView textView30;

    @NonNull
    public final TextView textView31;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView textView34;

    @NonNull
    public final TextView textView35;

    @NonNull
    public final TextView textView36;

    @NonNull
    public final TextView textView71;

    /**
     * This field and textView87 are stored straight from their lookups, so a null here is an
     * expected state rather than an error.
     */
    @Nullable
    public final TextView textView86;

    @Nullable
    public final TextView textView87;

    private ProductEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView7,
            @NonNull CheckBox pdeChkBuffet, @NonNull CheckBox pdeChkDiscountAble,
            @NonNull CheckBox pdeChkQrSelfOrder, @NonNull CheckBox pdeChkRank,
            @NonNull CheckBox pdeChkStock, @NonNull CardView pdeCrdProduct1,
            @NonNull CardView pdeCrdProduct2, @NonNull CardView pdeCrdProduct3,
            @NonNull CardView pdeCrdProduct4, @NonNull CardView pdeCrdProduct5,
            @NonNull EditText pdeEdtBarCode, @NonNull EditText pdeEdtMinimumStock,
            @NonNull EditText pdeEdtProductCode, @NonNull EditText pdeEdtProductCost,
            @NonNull EditText pdeEdtProductName, @NonNull EditText pdeEdtRetailPrice,
            @NonNull ImageView pdeIbtClose, @NonNull ImageView pdeIbtDelete,
            @NonNull ImageView pdeIbtSave, @NonNull ImageView pdeImgClearImage,
            @NonNull ImageView pdeImgEditChoice, @NonNull ImageView pdeImgGallery,
            @NonNull ImageView pdeImgImageFile, @NonNull ListView pdeLsvChoice,
            @Nullable RelativeLayout pdeRetLeft, @NonNull LinearLayout pdeRetLsvChoice,
            @Nullable RelativeLayout pdeRetRight, @NonNull RelativeLayout pdeRetRoot,
            @NonNull RelativeLayout pdeRetRoot1, @NonNull RelativeLayout pdeRetRoot2,
            @NonNull RelativeLayout pdeRetTooBorder, @NonNull ScrollView pdeScrollview,
            @NonNull Spinner pdeSpnOption, @NonNull Spinner pdeSpnProductType,
            @NonNull ToggleButton pdeTbtChoice, @NonNull TextView pdeTxtChoice,
            @NonNull TextView pdeTxtHeaderCost, @NonNull TextView pdeTxtTitle,
            @NonNull TextView textView20, @NonNull TextView textView28,
            @NonNull TextView textView29, @NonNull TextView textView30,
            @NonNull TextView textView31, @NonNull TextView textView32,
            @NonNull TextView textView34, @NonNull TextView textView35,
            @NonNull TextView textView36, @NonNull TextView textView71,
            @Nullable TextView textView86, @Nullable TextView textView87) {
        this.rootView = rootView;
        this.imageView7 = imageView7;
        this.pdeChkBuffet = pdeChkBuffet;
        this.pdeChkDiscountAble = pdeChkDiscountAble;
        this.pdeChkQrSelfOrder = pdeChkQrSelfOrder;
        this.pdeChkRank = pdeChkRank;
        this.pdeChkStock = pdeChkStock;
        this.pdeCrdProduct1 = pdeCrdProduct1;
        this.pdeCrdProduct2 = pdeCrdProduct2;
        this.pdeCrdProduct3 = pdeCrdProduct3;
        this.pdeCrdProduct4 = pdeCrdProduct4;
        this.pdeCrdProduct5 = pdeCrdProduct5;
        this.pdeEdtBarCode = pdeEdtBarCode;
        this.pdeEdtMinimumStock = pdeEdtMinimumStock;
        this.pdeEdtProductCode = pdeEdtProductCode;
        this.pdeEdtProductCost = pdeEdtProductCost;
        this.pdeEdtProductName = pdeEdtProductName;
        this.pdeEdtRetailPrice = pdeEdtRetailPrice;
        this.pdeIbtClose = pdeIbtClose;
        this.pdeIbtDelete = pdeIbtDelete;
        this.pdeIbtSave = pdeIbtSave;
        this.pdeImgClearImage = pdeImgClearImage;
        this.pdeImgEditChoice = pdeImgEditChoice;
        this.pdeImgGallery = pdeImgGallery;
        this.pdeImgImageFile = pdeImgImageFile;
        this.pdeLsvChoice = pdeLsvChoice;
        this.pdeRetLeft = pdeRetLeft;
        this.pdeRetLsvChoice = pdeRetLsvChoice;
        this.pdeRetRight = pdeRetRight;
        this.pdeRetRoot = pdeRetRoot;
        this.pdeRetRoot1 = pdeRetRoot1;
        this.pdeRetRoot2 = pdeRetRoot2;
        this.pdeRetTooBorder = pdeRetTooBorder;
        this.pdeScrollview = pdeScrollview;
        this.pdeSpnOption = pdeSpnOption;
        this.pdeSpnProductType = pdeSpnProductType;
        this.pdeTbtChoice = pdeTbtChoice;
        this.pdeTxtChoice = pdeTxtChoice;
        this.pdeTxtHeaderCost = pdeTxtHeaderCost;
        this.pdeTxtTitle = pdeTxtTitle;
        this.textView20 = textView20;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView34 = textView34;
        this.textView35 = textView35;
        this.textView36 = textView36;
        this.textView71 = textView71;
        this.textView86 = textView86;
        this.textView87 = textView87;
    }

    /**
     * Satisfies ViewBinding by returning the exact tree bind received, typed as RelativeLayout
     * because bind casts the root to that type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it to a hierarchy or set it as content.
     */
    @NonNull
    public static ProductEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly; a null parent with true fails with a NullPointerException.
     */
    @NonNull
    public static ProductEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, even when the caller asked to attach, because
        // LayoutInflater.inflate returns the parent rather than the new layout when told to
        // attach, and bind needs the layout's own root. Passing parent still lets the inflater
        // build layout params from it.
        View root = inflater.inflate(R.layout.product_edit, parent, false);
        // Attachment is done by hand afterwards, so the returned binding still points at the
        // inflated root and not at the container.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing required view surfaces here as the exception thrown by bind, after the root
        // may already have been added to parent.
        return bind(root);
    }

    /**
     * Works on any tree built from product_edit, whether freshly inflated or already on screen.
     * The root must be a RelativeLayout, since it is cast below; any other type throws
     * ClassCastException before the constructor runs.
     */
    @NonNull
    public static ProductEditBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was missing. It is reassigned before every lookup, including the optional ones.
        int id;
        // The labeled block acts as a single exit for failure: each required lookup that comes
        // back null breaks out of it, skipping the return and falling through to the exception
        // below. Lookups run top to bottom, so when several views are missing only the first one
        // in this order is reported.
        missingId: {
            id = R.id.imageView7;
            // findChildViewById searches the children of rootView rather than rootView itself. Its
            // generic return type lets each result be assigned straight to the expected widget
            // class, so a view with this id but a different class throws ClassCastException at the
            // assignment instead of returning null.
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.pdeChkBuffet;
            CheckBox pdeChkBuffet = ViewBindings.findChildViewById(rootView, id);
            if (pdeChkBuffet == null) {
                break missingId;
            }

            id = R.id.pdeChkDiscountAble;
            CheckBox pdeChkDiscountAble = ViewBindings.findChildViewById(rootView, id);
            if (pdeChkDiscountAble == null) {
                break missingId;
            }

            id = R.id.pdeChkQrSelfOrder;
            CheckBox pdeChkQrSelfOrder = ViewBindings.findChildViewById(rootView, id);
            if (pdeChkQrSelfOrder == null) {
                break missingId;
            }

            id = R.id.pdeChkRank;
            CheckBox pdeChkRank = ViewBindings.findChildViewById(rootView, id);
            if (pdeChkRank == null) {
                break missingId;
            }

            id = R.id.pdeChkStock;
            CheckBox pdeChkStock = ViewBindings.findChildViewById(rootView, id);
            if (pdeChkStock == null) {
                break missingId;
            }

            id = R.id.pdeCrdProduct1;
            CardView pdeCrdProduct1 = ViewBindings.findChildViewById(rootView, id);
            if (pdeCrdProduct1 == null) {
                break missingId;
            }

            id = R.id.pdeCrdProduct2;
            CardView pdeCrdProduct2 = ViewBindings.findChildViewById(rootView, id);
            if (pdeCrdProduct2 == null) {
                break missingId;
            }

            id = R.id.pdeCrdProduct3;
            CardView pdeCrdProduct3 = ViewBindings.findChildViewById(rootView, id);
            if (pdeCrdProduct3 == null) {
                break missingId;
            }

            id = R.id.pdeCrdProduct4;
            CardView pdeCrdProduct4 = ViewBindings.findChildViewById(rootView, id);
            if (pdeCrdProduct4 == null) {
                break missingId;
            }

            id = R.id.pdeCrdProduct5;
            CardView pdeCrdProduct5 = ViewBindings.findChildViewById(rootView, id);
            if (pdeCrdProduct5 == null) {
                break missingId;
            }

            id = R.id.pdeEdtBarCode;
            EditText pdeEdtBarCode = ViewBindings.findChildViewById(rootView, id);
            if (pdeEdtBarCode == null) {
                break missingId;
            }

            id = R.id.pdeEdtMinimumStock;
            EditText pdeEdtMinimumStock = ViewBindings.findChildViewById(rootView, id);
            if (pdeEdtMinimumStock == null) {
                break missingId;
            }

            id = R.id.pdeEdtProductCode;
            EditText pdeEdtProductCode = ViewBindings.findChildViewById(rootView, id);
            if (pdeEdtProductCode == null) {
                break missingId;
            }

            id = R.id.pdeEdtProductCost;
            EditText pdeEdtProductCost = ViewBindings.findChildViewById(rootView, id);
            if (pdeEdtProductCost == null) {
                break missingId;
            }

            id = R.id.pdeEdtProductName;
            EditText pdeEdtProductName = ViewBindings.findChildViewById(rootView, id);
            if (pdeEdtProductName == null) {
                break missingId;
            }

            id = R.id.pdeEdtRetailPrice;
            EditText pdeEdtRetailPrice = ViewBindings.findChildViewById(rootView, id);
            if (pdeEdtRetailPrice == null) {
                break missingId;
            }

            id = R.id.pdeIbtClose;
            ImageView pdeIbtClose = ViewBindings.findChildViewById(rootView, id);
            if (pdeIbtClose == null) {
                break missingId;
            }

            id = R.id.pdeIbtDelete;
            ImageView pdeIbtDelete = ViewBindings.findChildViewById(rootView, id);
            if (pdeIbtDelete == null) {
                break missingId;
            }

            id = R.id.pdeIbtSave;
            ImageView pdeIbtSave = ViewBindings.findChildViewById(rootView, id);
            if (pdeIbtSave == null) {
                break missingId;
            }

            id = R.id.pdeImgClearImage;
            ImageView pdeImgClearImage = ViewBindings.findChildViewById(rootView, id);
            if (pdeImgClearImage == null) {
                break missingId;
            }

            id = R.id.pdeImgEditChoice;
            ImageView pdeImgEditChoice = ViewBindings.findChildViewById(rootView, id);
            if (pdeImgEditChoice == null) {
                break missingId;
            }

            id = R.id.pdeImgGallery;
            ImageView pdeImgGallery = ViewBindings.findChildViewById(rootView, id);
            if (pdeImgGallery == null) {
                break missingId;
            }

            id = R.id.pdeImgImageFile;
            ImageView pdeImgImageFile = ViewBindings.findChildViewById(rootView, id);
            if (pdeImgImageFile == null) {
                break missingId;
            }

            id = R.id.pdeLsvChoice;
            ListView pdeLsvChoice = ViewBindings.findChildViewById(rootView, id);
            if (pdeLsvChoice == null) {
                break missingId;
            }

            // Optional: not present in every layout variant
            id = R.id.pdeRetLeft;
            // No null check follows, so the block continues whether or not this view exists, and
            // the possibly null result goes to the @Nullable field.
            RelativeLayout pdeRetLeft = ViewBindings.findChildViewById(rootView, id);

            // This view sits between two optional lookups yet is still required; only the lookups
            // without a null check are optional.
            id = R.id.pdeRetLsvChoice;
            LinearLayout pdeRetLsvChoice = ViewBindings.findChildViewById(rootView, id);
            if (pdeRetLsvChoice == null) {
                break missingId;
            }

            // Optional: not present in every layout variant
            id = R.id.pdeRetRight;
            RelativeLayout pdeRetRight = ViewBindings.findChildViewById(rootView, id);

            // The root is cast rather than looked up, since findChildViewById does not examine
            // rootView itself; this is also why pdeRetRoot can never be null.
            RelativeLayout pdeRetRoot = (RelativeLayout) rootView;

            // pdeRetRoot1 and pdeRetRoot2 are ordinary required children, unlike pdeRetRoot, which
            // is the root.
            id = R.id.pdeRetRoot1;
            RelativeLayout pdeRetRoot1 = ViewBindings.findChildViewById(rootView, id);
            if (pdeRetRoot1 == null) {
                break missingId;
            }

            id = R.id.pdeRetRoot2;
            RelativeLayout pdeRetRoot2 = ViewBindings.findChildViewById(rootView, id);
            if (pdeRetRoot2 == null) {
                break missingId;
            }

            id = R.id.pdeRetTooBorder;
            RelativeLayout pdeRetTooBorder = ViewBindings.findChildViewById(rootView, id);
            if (pdeRetTooBorder == null) {
                break missingId;
            }

            id = R.id.pdeScrollview;
            ScrollView pdeScrollview = ViewBindings.findChildViewById(rootView, id);
            if (pdeScrollview == null) {
                break missingId;
            }

            id = R.id.pdeSpnOption;
            Spinner pdeSpnOption = ViewBindings.findChildViewById(rootView, id);
            if (pdeSpnOption == null) {
                break missingId;
            }

            id = R.id.pdeSpnProductType;
            Spinner pdeSpnProductType = ViewBindings.findChildViewById(rootView, id);
            if (pdeSpnProductType == null) {
                break missingId;
            }

            id = R.id.pdeTbtChoice;
            ToggleButton pdeTbtChoice = ViewBindings.findChildViewById(rootView, id);
            if (pdeTbtChoice == null) {
                break missingId;
            }

            id = R.id.pdeTxtChoice;
            TextView pdeTxtChoice = ViewBindings.findChildViewById(rootView, id);
            if (pdeTxtChoice == null) {
                break missingId;
            }

            id = R.id.pdeTxtHeaderCost;
            TextView pdeTxtHeaderCost = ViewBindings.findChildViewById(rootView, id);
            if (pdeTxtHeaderCost == null) {
                break missingId;
            }

            id = R.id.pdeTxtTitle;
            TextView pdeTxtTitle = ViewBindings.findChildViewById(rootView, id);
            if (pdeTxtTitle == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.textView28;
            TextView textView28 = ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            id = R.id.textView29;
            TextView textView29 = ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }

            id = R.id.textView30;
            TextView textView30 = ViewBindings.findChildViewById(rootView, id);
            if (textView30 == null) {
                break missingId;
            }

            id = R.id.textView31;
            TextView textView31 = ViewBindings.findChildViewById(rootView, id);
            if (textView31 == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.textView34;
            TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            id = R.id.textView35;
            TextView textView35 = ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }

            id = R.id.textView36;
            TextView textView36 = ViewBindings.findChildViewById(rootView, id);
            if (textView36 == null) {
                break missingId;
            }

            id = R.id.textView71;
            TextView textView71 = ViewBindings.findChildViewById(rootView, id);
            if (textView71 == null) {
                break missingId;
            }

            // Optional: not present in every layout variant
            id = R.id.textView86;
            TextView textView86 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.textView87;
            // Like textView86, this lookup has no null check, so a tree without this view still
            // binds and the field stays null.
            TextView textView87 = ViewBindings.findChildViewById(rootView, id);

            // Reached only when every required lookup succeeded. The positional argument list
            // mirrors the constructor's parameter order; for example, the first argument and
            // pdeRetRoot are the same rootView object under two names.
            return new ProductEditBinding((RelativeLayout) rootView, imageView7, pdeChkBuffet,
                    pdeChkDiscountAble, pdeChkQrSelfOrder, pdeChkRank, pdeChkStock,
                    pdeCrdProduct1, pdeCrdProduct2, pdeCrdProduct3, pdeCrdProduct4, pdeCrdProduct5,
                    pdeEdtBarCode, pdeEdtMinimumStock, pdeEdtProductCode, pdeEdtProductCost,
                    pdeEdtProductName, pdeEdtRetailPrice, pdeIbtClose, pdeIbtDelete, pdeIbtSave,
                    pdeImgClearImage, pdeImgEditChoice, pdeImgGallery, pdeImgImageFile,
                    pdeLsvChoice, pdeRetLeft, pdeRetLsvChoice, pdeRetRight, pdeRetRoot, pdeRetRoot1,
                    pdeRetRoot2, pdeRetTooBorder, pdeScrollview, pdeSpnOption, pdeSpnProductType,
                    pdeTbtChoice, pdeTxtChoice, pdeTxtHeaderCost, pdeTxtTitle, textView20,
                    textView28, textView29, textView30, textView31, textView32, textView34,
                    textView35, textView36, textView71, textView86, textView87);
        }
        // Runs only after a break, with id still set to the failed lookup. getResourceName turns
        // it into the full resource name in package:type/entry form, for example
        // biz.syriro.restaurant:id/pdeChkStock if that checkbox was the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout lacking a required view fails at bind time, before any
        // caller can reach a field annotated @NonNull that would otherwise hold null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
