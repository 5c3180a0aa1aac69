package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * A view binding for {@link LinearLayout} root object.
 */
public final class SelectOptionRowBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot(), and the three views below are its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/slorCbxOption} in {@code select_option_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final CheckBox slorCbxOption;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/slorTxtDescription} in {@code select_option_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView slorTxtDescription;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/slorTxtPrice} in {@code select_option_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView slorTxtPrice;

  /**
   * Only bind() constructs this, after all three lookups have succeeded.
   */
  private SelectOptionRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox slorCbxOption,
      @NonNull TextView slorTxtDescription, @NonNull TextView slorTxtPrice) {
    this.rootView = rootView;
    this.slorCbxOption = slorCbxOption;
    this.slorTxtDescription = slorTxtDescription;
    this.slorTxtPrice = slorTxtPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static SelectOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind() always gets the row's root, not the parent.
    View root = inflater.inflate(R.layout.select_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOptionRowBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves the missing view's id here for the
    // message.
    int id;
    missingId: {
      id = R.id.slorCbxOption;
      CheckBox slorCbxOption = ViewBindings.findChildViewById(rootView, id);
      if (slorCbxOption == null) {
        break missingId;
      }

      id = R.id.slorTxtDescription;
      TextView slorTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (slorTxtDescription == null) {
        break missingId;
      }

      id = R.id.slorTxtPrice;
      TextView slorTxtPrice = ViewBindings.findChildViewById(rootView, id);
      if (slorTxtPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with ClassCastException.
      return new SelectOptionRowBinding((LinearLayout) rootView, slorCbxOption, slorTxtDescription,
          slorTxtPrice);
    }
    // The resource name makes the error identify the view, rather than a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
