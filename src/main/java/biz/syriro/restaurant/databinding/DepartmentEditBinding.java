/*
 * Binds the department_edit layout to typed fields so a screen can reach its cards, description
 * field, image views and product-type list without its own lookups. Inflation builds the tree and
 * always routes through bind. bind resolves thirteen child ids in order, stops at the first absent
 * one and reports it, and otherwise calls the private constructor once. The constructor only
 * stores references; the fields never change afterwards, and getRoot hands back the top
 * RelativeLayout of the same tree.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class DepartmentEditBinding implements ViewBinding {
    /**
     * The inflated root; the cast in bind requires the layout to start with a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView dpeCrdView1;

    @NonNull
    public final CardView dpeCrdView2;

    @NonNull
    public final EditText dpeEdtDescription;

    @NonNull
    public final ImageView dpeIbtClose;

    @NonNull
    public final ImageView dpeIbtDelete;

    @NonNull
    public final ImageView dpeIbtSave;

    @NonNull
    public final TextView dpeLblDescription;

    @NonNull
    public final TextView dpeLblTitle;

    @NonNull
    public final RelativeLayout dpeLinTitle;

    @NonNull
    public final ListView dpeLsvProductType;

    @NonNull
    public final RelativeLayout dpeRetCrdView2Body;

    @NonNull
    public final RelativeLayout dpeRetCrdView2Title;

    @NonNull
    public final TextView textView39;

    private DepartmentEditBinding(@NonNull RelativeLayout rootView, @NonNull CardView dpeCrdView1,
            @NonNull CardView dpeCrdView2, @NonNull EditText dpeEdtDescription,
            @NonNull ImageView dpeIbtClose, @NonNull ImageView dpeIbtDelete,
            @NonNull ImageView dpeIbtSave, @NonNull TextView dpeLblDescription,
            @NonNull TextView dpeLblTitle, @NonNull RelativeLayout dpeLinTitle,
            @NonNull ListView dpeLsvProductType, @NonNull RelativeLayout dpeRetCrdView2Body,
            @NonNull RelativeLayout dpeRetCrdView2Title, @NonNull TextView textView39) {
        this.rootView = rootView;
        this.dpeCrdView1 = dpeCrdView1;
        this.dpeCrdView2 = dpeCrdView2;
        this.dpeEdtDescription = dpeEdtDescription;
        this.dpeIbtClose = dpeIbtClose;
        this.dpeIbtDelete = dpeIbtDelete;
        this.dpeIbtSave = dpeIbtSave;
        this.dpeLblDescription = dpeLblDescription;
        this.dpeLblTitle = dpeLblTitle;
        this.dpeLinTitle = dpeLinTitle;
        this.dpeLsvProductType = dpeLsvProductType;
        this.dpeRetCrdView2Body = dpeRetCrdView2Body;
        this.dpeRetCrdView2Title = dpeRetCrdView2Title;
        this.textView39 = textView39;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepartmentEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and has no container-derived layout
        // params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepartmentEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root; with true, inflate would return
        // parent, which bind would then search and cast in place of the layout's own root.
        View root = inflater.inflate(R.layout.department_edit, parent, false);
        // When true, the caller must supply a parent; the root is then appended as its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepartmentEditBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error path knows which one failed.
        int id;
        // Every lookup sits inside this labeled block; break leaves it early, while the return at
        // its end exits bind on success.
        missingId: {
            id = R.id.dpeCrdView1;
            // findChildViewById returns a generic View subtype, so if the id exists on a view of a
            // different class, the assignment throws ClassCastException before the null check.
            CardView dpeCrdView1 = ViewBindings.findChildViewById(rootView, id);
            if (dpeCrdView1 == null) {
                break missingId;
            }

            id = R.id.dpeCrdView2;
            CardView dpeCrdView2 = ViewBindings.findChildViewById(rootView, id);
            if (dpeCrdView2 == null) {
                break missingId;
            }

            id = R.id.dpeEdtDescription;
            EditText dpeEdtDescription = ViewBindings.findChildViewById(rootView, id);
            if (dpeEdtDescription == null) {
                // Example: with both cards found but no dpeEdtDescription, the break leaves id at
                // R.id.dpeEdtDescription, so the message names that id and dpeIbtClose onward are
                // not searched.
                break missingId;
            }

            id = R.id.dpeIbtClose;
            // dpeIbtClose, dpeIbtDelete and dpeIbtSave are looked up as ImageView, so any
            // ImageView subclass under those ids satisfies them.
            ImageView dpeIbtClose = ViewBindings.findChildViewById(rootView, id);
            if (dpeIbtClose == null) {
                break missingId;
            }

            id = R.id.dpeIbtDelete;
            ImageView dpeIbtDelete = ViewBindings.findChildViewById(rootView, id);
            if (dpeIbtDelete == null) {
                break missingId;
            }

            id = R.id.dpeIbtSave;
            ImageView dpeIbtSave = ViewBindings.findChildViewById(rootView, id);
            if (dpeIbtSave == null) {
                break missingId;
            }

            id = R.id.dpeLblDescription;
            TextView dpeLblDescription = ViewBindings.findChildViewById(rootView, id);
            if (dpeLblDescription == null) {
                break missingId;
            }

            id = R.id.dpeLblTitle;
            TextView dpeLblTitle = ViewBindings.findChildViewById(rootView, id);
            if (dpeLblTitle == null) {
                break missingId;
            }

            id = R.id.dpeLinTitle;
            RelativeLayout dpeLinTitle = ViewBindings.findChildViewById(rootView, id);
            if (dpeLinTitle == null) {
                break missingId;
            }

            id = R.id.dpeLsvProductType;
            ListView dpeLsvProductType = ViewBindings.findChildViewById(rootView, id);
            if (dpeLsvProductType == null) {
                break missingId;
            }

            id = R.id.dpeRetCrdView2Body;
            RelativeLayout dpeRetCrdView2Body = ViewBindings.findChildViewById(rootView, id);
            if (dpeRetCrdView2Body == null) {
                break missingId;
            }

            id = R.id.dpeRetCrdView2Title;
            RelativeLayout dpeRetCrdView2Title = ViewBindings.findChildViewById(rootView, id);
            if (dpeRetCrdView2Title == null) {
                break missingId;
            }

            id = R.id.textView39;
            TextView textView39 = ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }

            // Reached only once all thirteen children are non-null; the remaining risk is the cast
            // of rootView.
            return new DepartmentEditBinding((RelativeLayout) rootView, dpeCrdView1, dpeCrdView2,
                    dpeEdtDescription, dpeIbtClose, dpeIbtDelete, dpeIbtSave, dpeLblDescription,
                    dpeLblTitle, dpeLinTitle, dpeLsvProductType, dpeRetCrdView2Body,
                    dpeRetCrdView2Title, textView39);
        }
        // The int id is converted back to a package:id/entry string for the message, e.g. one
        // ending in id/dpeEdtDescription for the case above.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a null result; callers get either a full binding or this error.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
