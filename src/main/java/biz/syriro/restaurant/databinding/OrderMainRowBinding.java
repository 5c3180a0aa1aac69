/*
 * Holds typed references to the five named child views of the order_main_row layout, whose root is
 * a ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind
 * finds each child by id in field order and only then calls the private constructor. If any child
 * is absent, bind stops at the first gap and throws with that id's resource name, so a returned
 * holder always has every field set.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderMainRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ormrImgBalloon;

  @NonNull
  public final ImageView ormrImgIcon;

  @NonNull
  public final TextView ormrTxtDescription;

  @NonNull
  public final TextView ormrTxtOrderQty;

  private OrderMainRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ormrImgBalloon, @NonNull ImageView ormrImgIcon,
      @NonNull TextView ormrTxtDescription, @NonNull TextView ormrTxtOrderQty) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ormrImgBalloon = ormrImgBalloon;
    this.ormrImgIcon = ormrImgIcon;
    this.ormrTxtDescription = ormrTxtDescription;
    this.ormrTxtOrderQty = ormrTxtOrderQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMainRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent can still supply layout parameters. When attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.order_main_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMainRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the failing view's id. For example, if ormrImgIcon is absent, imageView and
    // ormrImgBalloon are found first, then the break reports ormrImgIcon.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ormrImgBalloon;
      ImageView ormrImgBalloon = ViewBindings.findChildViewById(rootView, id);
      if (ormrImgBalloon == null) {
        break missingId;
      }

      id = R.id.ormrImgIcon;
      ImageView ormrImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ormrImgIcon == null) {
        break missingId;
      }

      id = R.id.ormrTxtDescription;
      TextView ormrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (ormrTxtDescription == null) {
        break missingId;
      }

      id = R.id.ormrTxtOrderQty;
      TextView ormrTxtOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (ormrTxtOrderQty == null) {
        break missingId;
      }

      return new OrderMainRowBinding((ConstraintLayout) rootView, imageView, ormrImgBalloon,
          ormrImgIcon, ormrTxtDescription, ormrTxtOrderQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
