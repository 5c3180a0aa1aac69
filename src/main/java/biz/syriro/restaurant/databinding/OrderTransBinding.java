/*
 * Holds typed references to the views of the order_trans layout under a RelativeLayout root: a
 * grid, a swipe-refresh container and a title area. inflate builds the layout and passes its root
 * to bind. bind resolves the four children by id in field order and calls the private constructor
 * only when all are found. A missing child makes bind throw a NullPointerException that names the
 * first absent id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderTransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView otsLstOrderTrans;

  @NonNull
  public final SwipeRefreshLayout otsRetBody;

  @NonNull
  public final RelativeLayout otsRetTitle;

  @NonNull
  public final TextView otsTxtTitle;

  private OrderTransBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView otsLstOrderTrans, @NonNull SwipeRefreshLayout otsRetBody,
      @NonNull RelativeLayout otsRetTitle, @NonNull TextView otsTxtTitle) {
    this.rootView = rootView;
    this.otsLstOrderTrans = otsLstOrderTrans;
    this.otsRetBody = otsRetBody;
    this.otsRetTitle = otsRetTitle;
    this.otsTxtTitle = otsTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTransBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the manual addView below decides attaching. Because addView is
    // called on parent, a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.order_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTransBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so the throw after the label always reports the view
    // whose lookup returned null. For example, if the first two views are found but otsRetTitle is
    // not, the message names otsRetTitle.
    missingId: {
      id = R.id.otsLstOrderTrans;
      GridView otsLstOrderTrans = ViewBindings.findChildViewById(rootView, id);
      if (otsLstOrderTrans == null) {
        break missingId;
      }

      id = R.id.otsRetBody;
      SwipeRefreshLayout otsRetBody = ViewBindings.findChildViewById(rootView, id);
      if (otsRetBody == null) {
        break missingId;
      }

      id = R.id.otsRetTitle;
      RelativeLayout otsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (otsRetTitle == null) {
        break missingId;
      }

      id = R.id.otsTxtTitle;
      TextView otsTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (otsTxtTitle == null) {
        break missingId;
      }

      return new OrderTransBinding((RelativeLayout) rootView, otsLstOrderTrans, otsRetBody,
          otsRetTitle, otsTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
