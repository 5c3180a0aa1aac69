/*
 * Holds typed references to the nine TextViews of the order_trans_row layout beneath a
 * RelativeLayout root, so a caller can fill one row without searching the view tree again. Both
 * inflate methods end in bind, which looks up each child id in a fixed order and builds the object
 * through the private constructor only when every lookup succeeds. The first id that cannot be
 * found ends the lookups with a NullPointerException carrying that id's resource name. The object
 * keeps no state beyond these final references, all of which point into the tree that getRoot
 * returns.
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

public final class OrderTransRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView otsrTxtCustomer;

  @NonNull
  public final TextView otsrTxtDateTime;

  @NonNull
  public final TextView otsrTxtDeviceID;

  @NonNull
  public final TextView otsrTxtOrderAmount;

  @NonNull
  public final TextView otsrTxtOrderNo;

  @NonNull
  public final TextView otsrTxtOrderType;

  @NonNull
  public final TextView otsrTxtStatus;

  @NonNull
  public final TextView otsrTxtTableNo;

  @NonNull
  public final TextView otsrTxtUserName;

  /**
   * Called only from bind, and only after all nine lookups returned non-null, so none of the
   * fields can end up null.
   */
  private OrderTransRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView otsrTxtCustomer,
      @NonNull TextView otsrTxtDateTime, @NonNull TextView otsrTxtDeviceID,
      @NonNull TextView otsrTxtOrderAmount, @NonNull TextView otsrTxtOrderNo,
      @NonNull TextView otsrTxtOrderType, @NonNull TextView otsrTxtStatus,
      @NonNull TextView otsrTxtTableNo, @NonNull TextView otsrTxtUserName) {
    this.rootView = rootView;
    this.otsrTxtCustomer = otsrTxtCustomer;
    this.otsrTxtDateTime = otsrTxtDateTime;
    this.otsrTxtDeviceID = otsrTxtDeviceID;
    this.otsrTxtOrderAmount = otsrTxtOrderAmount;
    this.otsrTxtOrderNo = otsrTxtOrderNo;
    this.otsrTxtOrderType = otsrTxtOrderType;
    this.otsrTxtStatus = otsrTxtStatus;
    this.otsrTxtTableNo = otsrTxtTableNo;
    this.otsrTxtUserName = otsrTxtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTransRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row comes back detached, with no parent to build
    // layout params for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTransRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false and attaching is done separately below; the parent is
    // still passed so LayoutInflater can build layout params for the root from the parent's type.
    View root = inflater.inflate(R.layout.order_trans_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw, so callers attaching must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTransRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // After each failed check, id still holds the id just tried. For example, if only
      // otsrTxtOrderNo is absent, the first four lookups succeed, id is R.id.otsrTxtOrderNo when
      // the block is left, and the last four are never searched.
      id = R.id.otsrTxtCustomer;
      TextView otsrTxtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtCustomer == null) {
        break missingId;
      }

      id = R.id.otsrTxtDateTime;
      TextView otsrTxtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtDateTime == null) {
        break missingId;
      }

      id = R.id.otsrTxtDeviceID;
      TextView otsrTxtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtDeviceID == null) {
        break missingId;
      }

      id = R.id.otsrTxtOrderAmount;
      TextView otsrTxtOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtOrderAmount == null) {
        break missingId;
      }

      id = R.id.otsrTxtOrderNo;
      TextView otsrTxtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtOrderNo == null) {
        break missingId;
      }

      id = R.id.otsrTxtOrderType;
      TextView otsrTxtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtOrderType == null) {
        break missingId;
      }

      id = R.id.otsrTxtStatus;
      TextView otsrTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtStatus == null) {
        break missingId;
      }

      id = R.id.otsrTxtTableNo;
      TextView otsrTxtTableNo = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtTableNo == null) {
        break missingId;
      }

      id = R.id.otsrTxtUserName;
      TextView otsrTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (otsrTxtUserName == null) {
        break missingId;
      }

      // The cast runs only after all nine children were found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new OrderTransRowBinding((RelativeLayout) rootView, otsrTxtCustomer, otsrTxtDateTime,
          otsrTxtDeviceID, otsrTxtOrderAmount, otsrTxtOrderNo, otsrTxtOrderType, otsrTxtStatus,
          otsrTxtTableNo, otsrTxtUserName);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in a name such
    // as id/otsrTxtOrderNo rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
