/*
 * Binds the main_menu_row layout: inflate inflates it and calls bind, which looks up the image and
 * text views by id and returns a binding only if both exist beneath a RelativeLayout root.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class MainMenuRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view under this id must be that class or a subclass; any
   * other ImageView fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView mnmImgItem;

  @NonNull
  public final TextView mnmTxtDesc;

  private MainMenuRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView mnmImgItem, @NonNull TextView mnmTxtDesc) {
    this.rootView = rootView;
    this.mnmImgItem = mnmImgItem;
    this.mnmTxtDesc = mnmTxtDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root even when a parent is given; it
    // is added to the parent afterwards only if attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.mnmImgItem;
      AppCompatImageView mnmImgItem = ViewBindings.findChildViewById(rootView, id);
      if (mnmImgItem == null) {
        break missingId;
      }

      id = R.id.mnmTxtDesc;
      TextView mnmTxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (mnmTxtDesc == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new MainMenuRowBinding((RelativeLayout) rootView, mnmImgItem, mnmTxtDesc);
    }
    // id still holds the first lookup that returned null, so the message names that view's
    // resource, for example one ending in id/mnmTxtDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
