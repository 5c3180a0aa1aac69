/*
 * Turns the option_edit_item layout into an object that holds its root RelativeLayout and nine
 * typed child views: two EditTexts, three ImageViews, three TextViews and one nested
 * RelativeLayout. Callers either call inflate, which builds the view tree and passes it to bind,
 * or call bind on a tree they already hold. Only bind calls the private constructor. bind looks up
 * every child id and stops at the first one that is absent, so any instance it returns has every
 * field set. The fields are final, so the object keeps the same lookups for as long as it is used.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OptionEditItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as a RelativeLayout rather
     * than a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Child view fields are public and final, and bind builds an instance only after each lookup
     * has returned non-null.
     */
    @NonNull
    public final EditText optetEdtCharge;

    @NonNull
    public final EditText optetEdtDescription;

    @NonNull
    public final ImageView optetIbtClose;

    @NonNull
    public final ImageView optetIbtDelete;

    @NonNull
    public final ImageView optetIbtSave;

    @NonNull
    public final TextView optetLblProductType;

    @NonNull
    public final TextView optetLblProductType2;

    @NonNull
    public final TextView optetLblTitle;

    @NonNull
    public final RelativeLayout optetLinTitle;

    /**
     * Private, so instances come only from bind once every lookup has passed; it stores the
     * arguments without further checks.
     */
    private OptionEditItemBinding(@NonNull RelativeLayout rootView, @NonNull EditText optetEdtCharge,
            @NonNull EditText optetEdtDescription, @NonNull ImageView optetIbtClose,
            @NonNull ImageView optetIbtDelete, @NonNull ImageView optetIbtSave,
            @NonNull TextView optetLblProductType, @NonNull TextView optetLblProductType2,
            @NonNull TextView optetLblTitle, @NonNull RelativeLayout optetLinTitle) {
        this.rootView = rootView;
        this.optetEdtCharge = optetEdtCharge;
        this.optetEdtDescription = optetEdtDescription;
        this.optetIbtClose = optetIbtClose;
        this.optetIbtDelete = optetIbtDelete;
        this.optetIbtSave = optetIbtSave;
        this.optetLblProductType = optetLblProductType;
        this.optetLblProductType2 = optetLblProductType2;
        this.optetLblTitle = optetLblTitle;
        this.optetLinTitle = optetLinTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from any container.
     */
    @NonNull
    public static OptionEditItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionEditItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater make layout params that suit
        // parent. Attaching is then done by hand only when asked, and parent must be non-null in
        // that case because addView is called on it.
        View root = inflater.inflate(R.layout.option_edit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout that holds all nine ids; otherwise the cast in the return
     * throws ClassCastException, after all lookups have passed.
     */
    @NonNull
    public static OptionEditItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are absent the error names
            // the earliest one.
            id = R.id.optetEdtCharge;
            EditText optetEdtCharge = ViewBindings.findChildViewById(rootView, id);
            if (optetEdtCharge == null) {
                break missingId;
            }

            id = R.id.optetEdtDescription;
            EditText optetEdtDescription = ViewBindings.findChildViewById(rootView, id);
            if (optetEdtDescription == null) {
                break missingId;
            }

            id = R.id.optetIbtClose;
            ImageView optetIbtClose = ViewBindings.findChildViewById(rootView, id);
            if (optetIbtClose == null) {
                break missingId;
            }

            id = R.id.optetIbtDelete;
            ImageView optetIbtDelete = ViewBindings.findChildViewById(rootView, id);
            if (optetIbtDelete == null) {
                break missingId;
            }

            id = R.id.optetIbtSave;
            ImageView optetIbtSave = ViewBindings.findChildViewById(rootView, id);
            if (optetIbtSave == null) {
                break missingId;
            }

            id = R.id.optetLblProductType;
            TextView optetLblProductType = ViewBindings.findChildViewById(rootView, id);
            if (optetLblProductType == null) {
                break missingId;
            }

            id = R.id.optetLblProductType2;
            TextView optetLblProductType2 = ViewBindings.findChildViewById(rootView, id);
            if (optetLblProductType2 == null) {
                break missingId;
            }

            id = R.id.optetLblTitle;
            TextView optetLblTitle = ViewBindings.findChildViewById(rootView, id);
            if (optetLblTitle == null) {
                break missingId;
            }

            id = R.id.optetLinTitle;
            RelativeLayout optetLinTitle = ViewBindings.findChildViewById(rootView, id);
            if (optetLinTitle == null) {
                break missingId;
            }

            return new OptionEditItemBinding((RelativeLayout) rootView, optetEdtCharge,
                    optetEdtDescription, optetIbtClose, optetIbtDelete, optetIbtSave,
                    optetLblProductType, optetLblProductType2, optetLblTitle, optetLinTitle);
        }
        // Example: if the first four lookups pass but optetIbtSave is absent, id still holds
        // R.id.optetIbtSave and the message ends with a name of the form package:id/optetIbtSave.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
