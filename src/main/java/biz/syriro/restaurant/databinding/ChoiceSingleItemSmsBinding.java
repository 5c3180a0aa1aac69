/*
 * Wraps a layout whose root view is itself a CheckedTextView, so getRoot() and the text1 field
 * return the same object; inflate builds that view and passes it to bind, which only checks it for
 * null and casts it.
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

public final class ChoiceSingleItemSmsBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private ChoiceSingleItemSmsBinding(@NonNull CheckedTextView rootView,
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
  public static ChoiceSingleItemSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceSingleItemSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choice_single_item_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceSingleItemSmsBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name when a caller ignores the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here, and a root of any other view class throws ClassCastException
    // at this cast.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ChoiceSingleItemSmsBinding((CheckedTextView) rootView, text1);
  }
}
