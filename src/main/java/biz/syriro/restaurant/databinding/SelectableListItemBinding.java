/*
 * Wraps the selectable_list_item layout, whose root is itself a CheckedTextView, so rootView and
 * text1 end up as the same view. Both inflate overloads load the layout and pass it to bind, which
 * casts the root instead of searching for children.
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

/**
 * A view binding for {@link CheckedTextView} root object.
 */
public final class SelectableListItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/text1} in {@code selectable_list_item.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final CheckedTextView text1;

  private SelectableListItemBinding(@NonNull CheckedTextView rootView,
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
  public static SelectableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent still supplies layout params but the view joins it
    // only below.
    View root = inflater.inflate(R.layout.selectable_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableListItemBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so a null root is the only failure reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckedTextView throws ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SelectableListItemBinding((CheckedTextView) rootView, text1);
  }
}
