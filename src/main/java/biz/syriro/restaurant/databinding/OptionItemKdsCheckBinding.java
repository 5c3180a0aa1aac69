/*
 * Wraps the option_item_kds_check layout, whose root is one CheckedTextView stored as both
 * rootView and text1, so the two always refer to the same view. inflate creates that view and
 * passes it to bind, which makes no child lookups.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import biz.syriro.restaurant.R;

public final class OptionItemKdsCheckBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    @NonNull
    public final CheckedTextView text1;

    private OptionItemKdsCheckBinding(@NonNull CheckedTextView rootView,
            @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemKdsCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionItemKdsCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option_item_kds_check, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null because
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemKdsCheckBinding bind(@NonNull View rootView) {
        // Checks the argument directly, since no id lookup exists here that would fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a CheckedTextView; its id is not
        // checked.
        CheckedTextView text1 = (CheckedTextView) rootView;

        return new OptionItemKdsCheckBinding((CheckedTextView) rootView, text1);
    }
}
