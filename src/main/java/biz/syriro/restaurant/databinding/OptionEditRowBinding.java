/*
 * Turns the option_edit_row layout into an object holding its root RelativeLayout and two
 * TextViews found below it. inflate builds the tree and hands it to bind, which resolves both ids
 * before it calls the private constructor, so a returned instance never has a null field.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OptionEditRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView opterTxtCharge;

    @NonNull
    public final TextView opterTxtDescription;

    private OptionEditRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView opterTxtCharge,
            @NonNull TextView opterTxtDescription) {
        this.rootView = rootView;
        this.opterTxtCharge = opterTxtCharge;
        this.opterTxtDescription = opterTxtDescription;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionEditRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionEditRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; it must be non-null when attachToParent is
        // true, because addView is called on it.
        View root = inflater.inflate(R.layout.option_edit_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionEditRowBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // If both views are absent, only opterTxtCharge is reported, because it is looked up first
        // and the block exits at once.
        missingId: {
            id = R.id.opterTxtCharge;
            TextView opterTxtCharge = ViewBindings.findChildViewById(rootView, id);
            if (opterTxtCharge == null) {
                break missingId;
            }

            id = R.id.opterTxtDescription;
            TextView opterTxtDescription = ViewBindings.findChildViewById(rootView, id);
            if (opterTxtDescription == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root of the given tree is a
            // RelativeLayout.
            return new OptionEditRowBinding((RelativeLayout) rootView, opterTxtCharge,
                    opterTxtDescription);
        }
        // getResourceName turns the int id into a readable name, so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
