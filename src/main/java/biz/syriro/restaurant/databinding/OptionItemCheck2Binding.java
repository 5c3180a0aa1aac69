/*
 * Wraps the option_item_check_2 layout, whose root is itself a CheckedTextView. rootView and text1
 * are therefore the same object, and bind looks up no children. inflate creates the view and
 * passes it to bind.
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

public final class OptionItemCheck2Binding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    @NonNull
    public final CheckedTextView text1;

    private OptionItemCheck2Binding(@NonNull CheckedTextView rootView,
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
    public static OptionItemCheck2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionItemCheck2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option_item_check_2, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemCheck2Binding bind(@NonNull View rootView) {
        // Guards the only argument, since no id lookup runs that would fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is any other view type; the root's own id
        // is not checked.
        CheckedTextView text1 = (CheckedTextView) rootView;

        return new OptionItemCheck2Binding((CheckedTextView) rootView, text1);
    }
}
