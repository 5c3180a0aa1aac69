/*
 * Binds one row layout: a RelativeLayout root holding an ImageView and a TextView. inflate loads
 * R.layout.user_account_row and passes the root to bind. bind finds both children in turn and
 * throws naming the first one missing.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class UserAccountRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView usarImgAvatar;

  @NonNull
  public final TextView usarTxtUserName;

  private UserAccountRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView usarImgAvatar,
      @NonNull TextView usarTxtUserName) {
    this.rootView = rootView;
    this.usarImgAvatar = usarImgAvatar;
    this.usarTxtUserName = usarTxtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root gets no layout parameters from a container. The
    // three-argument form with a parent and attachToParent false supplies them without attaching
    // the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAccountRowBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first, so when both views are absent the message names usarImgAvatar.
    // If only the text view is absent, id has already moved on to R.id.usarTxtUserName before the
    // break.
    missingId: {
      id = R.id.usarImgAvatar;
      ImageView usarImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (usarImgAvatar == null) {
        break missingId;
      }

      id = R.id.usarTxtUserName;
      TextView usarTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (usarTxtUserName == null) {
        break missingId;
      }

      // The root is cast without a check, so a row layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      return new UserAccountRowBinding((RelativeLayout) rootView, usarImgAvatar, usarTxtUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
