/*
 * Binds one receipt_man_row layout, a RelativeLayout holding ten TextViews. inflate creates the
 * row and passes its root to bind. bind resolves each TextView by id and throws a
 * NullPointerException naming the first absent one; otherwise it builds an immutable holder whose
 * root getRoot returns.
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

/**
 * Every field is final and assigned once in the constructor, so one binding always points at the
 * same row views.
 */
public final class ReceiptManRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rcmrTxtAmount;

  @NonNull
  public final TextView rcmrTxtCustomer;

  @NonNull
  public final TextView rcmrTxtDateTime;

  @NonNull
  public final TextView rcmrTxtDeviceID;

  @NonNull
  public final TextView rcmrTxtOrderType;

  @NonNull
  public final TextView rcmrTxtPayment;

  @NonNull
  public final TextView rcmrTxtReceiptNo;

  @NonNull
  public final TextView rcmrTxtStatus;

  @NonNull
  public final TextView rcmrTxtTableNo;

  @NonNull
  public final TextView rcmrTxtUserName;

  /**
   * Private, so the only way in is bind, which has already proved all ten TextViews exist.
   */
  private ReceiptManRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView rcmrTxtAmount,
      @NonNull TextView rcmrTxtCustomer, @NonNull TextView rcmrTxtDateTime,
      @NonNull TextView rcmrTxtDeviceID, @NonNull TextView rcmrTxtOrderType,
      @NonNull TextView rcmrTxtPayment, @NonNull TextView rcmrTxtReceiptNo,
      @NonNull TextView rcmrTxtStatus, @NonNull TextView rcmrTxtTableNo,
      @NonNull TextView rcmrTxtUserName) {
    this.rootView = rootView;
    this.rcmrTxtAmount = rcmrTxtAmount;
    this.rcmrTxtCustomer = rcmrTxtCustomer;
    this.rcmrTxtDateTime = rcmrTxtDateTime;
    this.rcmrTxtDeviceID = rcmrTxtDeviceID;
    this.rcmrTxtOrderType = rcmrTxtOrderType;
    this.rcmrTxtPayment = rcmrTxtPayment;
    this.rcmrTxtReceiptNo = rcmrTxtReceiptNo;
    this.rcmrTxtStatus = rcmrTxtStatus;
    this.rcmrTxtTableNo = rcmrTxtTableNo;
    this.rcmrTxtUserName = rcmrTxtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptManRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptManRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row root, and a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.receipt_man_row, parent, false);
    // Attaching happens here, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptManRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block to the throw below, while a full match
    // returns from inside it.
    missingId: {
      id = R.id.rcmrTxtAmount;
      // Ids are checked one at a time in this order, and the first missing one ends the search, so
      // only that id is reported.
      TextView rcmrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtAmount == null) {
        break missingId;
      }

      id = R.id.rcmrTxtCustomer;
      TextView rcmrTxtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtCustomer == null) {
        break missingId;
      }

      id = R.id.rcmrTxtDateTime;
      TextView rcmrTxtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtDateTime == null) {
        break missingId;
      }

      id = R.id.rcmrTxtDeviceID;
      TextView rcmrTxtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtDeviceID == null) {
        break missingId;
      }

      id = R.id.rcmrTxtOrderType;
      TextView rcmrTxtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtOrderType == null) {
        break missingId;
      }

      id = R.id.rcmrTxtPayment;
      TextView rcmrTxtPayment = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtPayment == null) {
        break missingId;
      }

      id = R.id.rcmrTxtReceiptNo;
      TextView rcmrTxtReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtReceiptNo == null) {
        break missingId;
      }

      id = R.id.rcmrTxtStatus;
      TextView rcmrTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtStatus == null) {
        break missingId;
      }

      id = R.id.rcmrTxtTableNo;
      TextView rcmrTxtTableNo = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtTableNo == null) {
        break missingId;
      }

      id = R.id.rcmrTxtUserName;
      TextView rcmrTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (rcmrTxtUserName == null) {
        break missingId;
      }

      // The root has no id lookup and is simply cast, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ReceiptManRowBinding((RelativeLayout) rootView, rcmrTxtAmount, rcmrTxtCustomer,
          rcmrTxtDateTime, rcmrTxtDeviceID, rcmrTxtOrderType, rcmrTxtPayment, rcmrTxtReceiptNo,
          rcmrTxtStatus, rcmrTxtTableNo, rcmrTxtUserName);
    }
    // Example: if rcmrTxtStatus is absent, id still holds R.id.rcmrTxtStatus, so the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
