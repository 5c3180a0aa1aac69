/*
 * Binds the order header row layout: a ConstraintLayout root holding two image views and three
 * text views. inflate builds the layout and hands its root to bind, or bind is called directly on
 * a row inflated elsewhere. bind looks up each view by id, stops at the first one not found and
 * throws with its resource name. When all are found it returns an instance holding final
 * references to them.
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

public final class OrderHeaderRowBinding implements ViewBinding {
  /**
   * Typed as the androidx ConstraintLayout, which the cast in bind requires the root to be.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The name stands as in the layout. bind checks it first, so a layout lacking it fails before
   * any other lookup.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView orhrImgStatus;

  @NonNull
  public final TextView orhrTxtCustomerName;

  @NonNull
  public final TextView orhrTxtDateTime;

  @NonNull
  public final TextView orhrTxtOrderNo;

  private OrderHeaderRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ImageView orhrImgStatus, @NonNull TextView orhrTxtCustomerName,
      @NonNull TextView orhrTxtDateTime, @NonNull TextView orhrTxtOrderNo) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.orhrImgStatus = orhrImgStatus;
    this.orhrTxtCustomerName = orhrTxtCustomerName;
    this.orhrTxtDateTime = orhrTxtDateTime;
    this.orhrTxtOrderNo = orhrTxtOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the return type to ConstraintLayout, so callers can use constraint-specific methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static OrderHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved against a container, which
    // matters when the row is placed inside a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; when attachToParent is true, addView does it below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.order_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHeaderRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if imageView2 and orhrImgStatus are found but orhrTxtCustomerName is not, id holds
    // R.id.orhrTxtCustomerName at the break. The exception names it, and orhrTxtDateTime and
    // orhrTxtOrderNo are not looked up.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.orhrImgStatus;
      ImageView orhrImgStatus = ViewBindings.findChildViewById(rootView, id);
      if (orhrImgStatus == null) {
        break missingId;
      }

      id = R.id.orhrTxtCustomerName;
      TextView orhrTxtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (orhrTxtCustomerName == null) {
        break missingId;
      }

      id = R.id.orhrTxtDateTime;
      TextView orhrTxtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (orhrTxtDateTime == null) {
        break missingId;
      }

      id = R.id.orhrTxtOrderNo;
      TextView orhrTxtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (orhrTxtOrderNo == null) {
        break missingId;
      }

      // Reached only when all five views were found. A root of another type makes the cast throw
      // ClassCastException.
      return new OrderHeaderRowBinding((ConstraintLayout) rootView, imageView2, orhrImgStatus,
          orhrTxtCustomerName, orhrTxtDateTime, orhrTxtOrderNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
