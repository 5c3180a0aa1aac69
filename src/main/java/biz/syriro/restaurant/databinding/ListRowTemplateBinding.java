/*
 * Binds the list_row_template layout, a RelativeLayout root holding one TextView that bind finds
 * by id. Both inflate overloads end in bind, which throws a NullPointerException naming the id
 * when that TextView is missing.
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

public final class ListRowTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lrtTxtText1;

  /**
   * Private; bind creates the instance only after lrtTxtText1 was found.
   */
  private ListRowTemplateBinding(@NonNull RelativeLayout rootView, @NonNull TextView lrtTxtText1) {
    this.rootView = rootView;
    this.lrtTxtText1 = lrtTxtText1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it instead, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_row_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lrtTxtText1;
      TextView lrtTxtText1 = ViewBindings.findChildViewById(rootView, id);
      if (lrtTxtText1 == null) {
        break missingId;
      }

      return new ListRowTemplateBinding((RelativeLayout) rootView, lrtTxtText1);
    }
    // With a single lookup, this can only name lrtTxtText1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
