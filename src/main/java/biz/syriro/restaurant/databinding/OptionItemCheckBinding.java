/*
 * Wraps the option_item_check layout, whose root is a single CheckedTextView. The same object is
 * stored as both rootView and text1, so getRoot and text1 give the same view. inflate creates the
 * view and hands it to bind.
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

public final class OptionItemCheckBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    @NonNull
    public final CheckedTextView text1;

    private OptionItemCheckBinding(@NonNull CheckedTextView rootView,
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
    public static OptionItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionItemCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option_item_check, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, since the view is added to
            // parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemCheckBinding bind(@NonNull View rootView) {
        // Explicit check on the one argument, because no child lookup happens that could fail
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type makes this cast throw ClassCastException; no id is
        // verified.
        CheckedTextView text1 = (CheckedTextView) rootView;

        return new OptionItemCheckBinding((CheckedTextView) rootView, text1);
    }
}
