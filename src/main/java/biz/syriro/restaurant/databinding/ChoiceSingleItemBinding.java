/*
 * Wraps the choice_single_item layout, whose top view is itself a CheckedTextView. text1 and
 * getRoot therefore refer to the same object, and bind does no child lookups, so no missing-view
 * error can occur.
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

public final class ChoiceSingleItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * The same object as rootView; setting its text or checked state changes the root.
   */
  @NonNull
  public final CheckedTextView text1;

  private ChoiceSingleItemBinding(@NonNull CheckedTextView rootView,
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
  public static ChoiceSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choice_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceSingleItemBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this check makes a null argument fail at once with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; that is the only failure bind has
    // besides null.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ChoiceSingleItemBinding((CheckedTextView) rootView, text1);
  }
}
