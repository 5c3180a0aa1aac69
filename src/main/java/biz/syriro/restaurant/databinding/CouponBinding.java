/*
 * Binds the coupon layout: inflate builds it and bind finds a GridView, a SwipeRefreshLayout and
 * two RelativeLayouts under the RelativeLayout root, storing all of them in final fields. bind
 * throws on the first absent child, so an instance exists only with every view present.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView cpnGridView;

  /**
   * Typed as a SwipeRefreshLayout; the layout must declare that class for this id, or the lookup
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout cpnRetBody;

  @NonNull
  public final RelativeLayout cpnRetFooter;

  @NonNull
  public final RelativeLayout cpnRetTitle;

  private CouponBinding(@NonNull RelativeLayout rootView, @NonNull GridView cpnGridView,
      @NonNull SwipeRefreshLayout cpnRetBody, @NonNull RelativeLayout cpnRetFooter,
      @NonNull RelativeLayout cpnRetTitle) {
    this.rootView = rootView;
    this.cpnGridView = cpnGridView;
    this.cpnRetBody = cpnRetBody;
    this.cpnRetFooter = cpnRetFooter;
    this.cpnRetTitle = cpnRetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent set; parent must then be non-null, and the view is added
      // after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    // cpnGridView is checked first, so when both it and cpnRetFooter are missing the exception
    // names cpnGridView.
    missingId: {
      id = R.id.cpnGridView;
      GridView cpnGridView = ViewBindings.findChildViewById(rootView, id);
      if (cpnGridView == null) {
        break missingId;
      }

      id = R.id.cpnRetBody;
      SwipeRefreshLayout cpnRetBody = ViewBindings.findChildViewById(rootView, id);
      if (cpnRetBody == null) {
        break missingId;
      }

      id = R.id.cpnRetFooter;
      RelativeLayout cpnRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (cpnRetFooter == null) {
        break missingId;
      }

      id = R.id.cpnRetTitle;
      RelativeLayout cpnRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpnRetTitle == null) {
        break missingId;
      }

      return new CouponBinding((RelativeLayout) rootView, cpnGridView, cpnRetBody, cpnRetFooter,
          cpnRetTitle);
    }
    // The message is built from the name of id, which is the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
