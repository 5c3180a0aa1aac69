/*
 * Wraps the sale_payment_row layout: a RelativeLayout root with two TextViews, one for a sale
 * amount and one for a description. inflate creates the tree and bind finds both text views by id,
 * building the instance or throwing with the missing view's name. The fixed layout and single bind
 * path suit reuse for many rows.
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

public final class SalePaymentRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView spmrSaleAmount;

  @NonNull
  public final TextView spmrTxtDescription;

  /**
   * Private, so instances come only from bind, with both text views already found.
   */
  private SalePaymentRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView spmrSaleAmount,
      @NonNull TextView spmrTxtDescription) {
    this.rootView = rootView;
    this.spmrSaleAmount = spmrSaleAmount;
    this.spmrTxtDescription = spmrTxtDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalePaymentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row root is not attached and gets no container layout params; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalePaymentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new row root; parent only supplies layout params before the
    // optional addView below.
    View root = inflater.inflate(R.layout.sale_payment_row, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; otherwise the cast in the return throws ClassCastException
   * after both lookups succeed.
   */
  @NonNull
  public static SalePaymentRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.spmrSaleAmount;
      TextView spmrSaleAmount = ViewBindings.findChildViewById(rootView, id);
      if (spmrSaleAmount == null) {
        break missingId;
      }

      id = R.id.spmrTxtDescription;
      TextView spmrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      // Reached only if spmrSaleAmount was found. A null here leaves id as
      // R.id.spmrTxtDescription, so the message names that view.
      if (spmrTxtDescription == null) {
        break missingId;
      }

      return new SalePaymentRowBinding((RelativeLayout) rootView, spmrSaleAmount, spmrTxtDescription);
    }
    // id is set before either break, so getResourceName always receives the id that failed and
    // returns its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
