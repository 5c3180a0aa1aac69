/*
 * Wraps the coupon_row layout, whose RelativeLayout root must contain a TextView with id
 * cpnrTxtDescription. inflate loads the layout, optionally adds it to a parent, and delegates to
 * bind, which looks up that single child and stores it with the root.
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

public final class CouponRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cpnrTxtDescription;

  private CouponRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cpnrTxtDescription) {
    this.rootView = rootView;
    this.cpnrTxtDescription = cpnrTxtDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the row itself; a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpnrTxtDescription;
      TextView cpnrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (cpnrTxtDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a RelativeLayout.
      return new CouponRowBinding((RelativeLayout) rootView, cpnrTxtDescription);
    }
    // Reached only when cpnrTxtDescription is absent under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
