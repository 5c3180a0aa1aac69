/*
 * Binds the customer_edit layout, exposing twenty child views of a RelativeLayout root as final
 * fields: a ScrollView, six EditText fields, six ImageViews, a title TextView, a ToggleButton and
 * five further TextViews. Callers get an instance from inflate, which loads the layout and may add
 * it to a parent, or from bind on an existing root. bind looks the children up one at a time in
 * the constructor's argument order, nesting each check inside the previous one. It constructs the
 * binding only after all twenty are present; otherwise it throws with the name of the first id not
 * found.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CustomerEditBinding implements ViewBinding {
    /**
     * Private root; getRoot returns it, and it is the same view bind received, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Named exactly like its layout id, R.id.ScrollView1, including the capital letter.
     */
    @NonNull
    public final ScrollView ScrollView1;
    /**
     * The six EditText fields that follow are found by bind under ids of the same names and are
     * assigned once, in the constructor.
     */
    @NonNull
    public final EditText ctmeEdtAddress;
    @NonNull
    public final EditText ctmeEdtCustomerCode;
    @NonNull
    public final EditText ctmeEdtCustomerName;
    @NonNull
    public final EditText ctmeEdtDiscountPerc;
    @NonNull
    public final EditText ctmeEdtEmail;
    @NonNull
    public final EditText ctmeEdtPhone;
    /**
     * The six ImageViews are resolved the same way; bind checks only that each exists with the
     * right class, and attaches no listener or image.
     */
    @NonNull
    public final ImageView ctmeIbtClose;
    @NonNull
    public final ImageView ctmeIbtDelete;
    @NonNull
    public final ImageView ctmeIbtSave;
    @NonNull
    public final ImageView ctmeImgAvatar;
    @NonNull
    public final ImageView ctmeImgBrowse;
    @NonNull
    public final ImageView ctmeImgClear;
    @NonNull
    public final TextView ctmeLblTitle;
    /**
     * Resolved through an explicit ToggleButton cast in bind, so a view of another class under
     * this id throws ClassCastException there.
     */
    @NonNull
    public final ToggleButton ctmeTobStatus;
    /**
     * textView22 through textView66 are required like every other field; a layout lacking any of
     * them makes bind throw.
     */
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView41;
    @NonNull
    public final TextView textView47;
    @NonNull
    public final TextView textView48;
    @NonNull
    public final TextView textView66;

    private CustomerEditBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView ScrollView1, @NonNull EditText ctmeEdtAddress, @NonNull EditText ctmeEdtCustomerCode, @NonNull EditText ctmeEdtCustomerName, @NonNull EditText ctmeEdtDiscountPerc, @NonNull EditText ctmeEdtEmail, @NonNull EditText ctmeEdtPhone, @NonNull ImageView ctmeIbtClose, @NonNull ImageView ctmeIbtDelete, @NonNull ImageView ctmeIbtSave, @NonNull ImageView ctmeImgAvatar, @NonNull ImageView ctmeImgBrowse, @NonNull ImageView ctmeImgClear, @NonNull TextView ctmeLblTitle, @NonNull ToggleButton ctmeTobStatus, @NonNull TextView textView22, @NonNull TextView textView41, @NonNull TextView textView47, @NonNull TextView textView48, @NonNull TextView textView66) {
        this.rootView = rootView;
        this.ScrollView1 = ScrollView1;
        this.ctmeEdtAddress = ctmeEdtAddress;
        this.ctmeEdtCustomerCode = ctmeEdtCustomerCode;
        this.ctmeEdtCustomerName = ctmeEdtCustomerName;
        this.ctmeEdtDiscountPerc = ctmeEdtDiscountPerc;
        this.ctmeEdtEmail = ctmeEdtEmail;
        this.ctmeEdtPhone = ctmeEdtPhone;
        this.ctmeIbtClose = ctmeIbtClose;
        this.ctmeIbtDelete = ctmeIbtDelete;
        this.ctmeIbtSave = ctmeIbtSave;
        this.ctmeImgAvatar = ctmeImgAvatar;
        this.ctmeImgBrowse = ctmeImgBrowse;
        this.ctmeImgClear = ctmeImgClear;
        this.ctmeLblTitle = ctmeLblTitle;
        this.ctmeTobStatus = ctmeTobStatus;
        this.textView22 = textView22;
        this.textView41 = textView41;
        this.textView47 = textView47;
        this.textView48 = textView48;
        this.textView66 = textView66;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attachment; the root is returned detached and its
     * layout_ attributes are not turned into layout params.
     */
    @NonNull
    public static CustomerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static CustomerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the layout's root rather than
        // parent; attaching, if asked, happens through addView next.
        View root = inflater.inflate(R.layout.customer_edit, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after addView, so if a child is missing the exception comes after the root has
        // already been added to parent, and the view stays attached.
        return bind(root);
    }

    @NonNull
    public static CustomerEditBinding bind(@NonNull View rootView) {
        // Lookups run in this fixed order and stop at the first null; id is overwritten before
        // each one, so it always carries the id of the last lookup attempted.
        int id = R.id.ScrollView1;
        // findChildViewById searches below rootView and returns null when the id is absent; the
        // explicit cast throws ClassCastException if the view found is of another class.
        ScrollView ScrollView1 = (ScrollView)ViewBindings.findChildViewById(rootView, id);
        if (ScrollView1 != null) {
            id = R.id.ctmeEdtAddress;
            EditText ctmeEdtAddress = (EditText)ViewBindings.findChildViewById(rootView, id);
            if (ctmeEdtAddress != null) {
                id = R.id.ctmeEdtCustomerCode;
                EditText ctmeEdtCustomerCode = (EditText)ViewBindings.findChildViewById(rootView, id);
                if (ctmeEdtCustomerCode != null) {
                    id = R.id.ctmeEdtCustomerName;
                    EditText ctmeEdtCustomerName = (EditText)ViewBindings.findChildViewById(rootView, id);
                    if (ctmeEdtCustomerName != null) {
                        id = R.id.ctmeEdtDiscountPerc;
                        EditText ctmeEdtDiscountPerc = (EditText)ViewBindings.findChildViewById(rootView, id);
                        if (ctmeEdtDiscountPerc != null) {
                            id = R.id.ctmeEdtEmail;
                            EditText ctmeEdtEmail = (EditText)ViewBindings.findChildViewById(rootView, id);
                            if (ctmeEdtEmail != null) {
                                id = R.id.ctmeEdtPhone;
                                EditText ctmeEdtPhone = (EditText)ViewBindings.findChildViewById(rootView, id);
                                if (ctmeEdtPhone != null) {
                                    id = R.id.ctmeIbtClose;
                                    ImageView ctmeIbtClose = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (ctmeIbtClose != null) {
                                        id = R.id.ctmeIbtDelete;
                                        ImageView ctmeIbtDelete = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                        if (ctmeIbtDelete != null) {
                                            id = R.id.ctmeIbtSave;
                                            ImageView ctmeIbtSave = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                            if (ctmeIbtSave != null) {
                                                id = R.id.ctmeImgAvatar;
                                                ImageView ctmeImgAvatar = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                if (ctmeImgAvatar != null) {
                                                    id = R.id.ctmeImgBrowse;
                                                    ImageView ctmeImgBrowse = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                    if (ctmeImgBrowse != null) {
                                                        id = R.id.ctmeImgClear;
                                                        ImageView ctmeImgClear = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                        if (ctmeImgClear != null) {
                                                            id = R.id.ctmeLblTitle;
                                                            TextView ctmeLblTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (ctmeLblTitle != null) {
                                                                id = R.id.ctmeTobStatus;
                                                                ToggleButton ctmeTobStatus = (ToggleButton)ViewBindings.findChildViewById(rootView, id);
                                                                if (ctmeTobStatus != null) {
                                                                    id = R.id.textView22;
                                                                    TextView textView22 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView22 != null) {
                                                                        id = R.id.textView41;
                                                                        TextView textView41 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView41 != null) {
                                                                            id = R.id.textView47;
                                                                            TextView textView47 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView47 != null) {
                                                                                id = R.id.textView48;
                                                                                TextView textView48 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView48 != null) {
                                                                                    id = R.id.textView66;
                                                                                    TextView textView66 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView66 != null) {
                                                                                        // Reached only when all twenty lookups succeeded;
                                                                                        // the cast requires the root to be a RelativeLayout.
                                                                                        return new CustomerEditBinding((RelativeLayout)rootView, ScrollView1, ctmeEdtAddress, ctmeEdtCustomerCode, ctmeEdtCustomerName, ctmeEdtDiscountPerc, ctmeEdtEmail, ctmeEdtPhone, ctmeIbtClose, ctmeIbtDelete, ctmeIbtSave, ctmeImgAvatar, ctmeImgBrowse, ctmeImgClear, ctmeLblTitle, ctmeTobStatus, textView22, textView41, textView47, textView48, textView66);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any nested check fails. Example: if the first five views exist but
        // ctmeEdtEmail does not, the sixth if fails, id equals R.id.ctmeEdtEmail, and the message
        // ends with that resource's name; the remaining fourteen ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
