/*
 * Connects the sale_report_acc_row layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up eight child views by ID and passes them, with the root, to the
 * private constructor. A binding exists only when every lookup succeeded; otherwise bind throws a
 * NullPointerException that names the first ID it could not find.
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

public final class SaleReportAccRowBinding implements ViewBinding {
  /**
   * The view that bind received, returned by getRoot; the cast in bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout srarRetAmount;

  @NonNull
  public final RelativeLayout srarRetDetail;

  @NonNull
  public final TextView srarTxtDate;

  @NonNull
  public final TextView srarTxtDocNo;

  @NonNull
  public final TextView srarTxtPaymentType;

  @NonNull
  public final TextView srarTxtSale;

  @NonNull
  public final TextView srarTxtStatus;

  @NonNull
  public final TextView textView91;

  /**
   * Only bind calls this, and only after all eight lookups returned non-null, so every public
   * field is set exactly once and is never null.
   */
  private SaleReportAccRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout srarRetAmount, @NonNull RelativeLayout srarRetDetail,
      @NonNull TextView srarTxtDate, @NonNull TextView srarTxtDocNo,
      @NonNull TextView srarTxtPaymentType, @NonNull TextView srarTxtSale,
      @NonNull TextView srarTxtStatus, @NonNull TextView textView91) {
    this.rootView = rootView;
    this.srarRetAmount = srarRetAmount;
    this.srarRetDetail = srarRetDetail;
    this.srarTxtDate = srarTxtDate;
    this.srarTxtDocNo = srarTxtDocNo;
    this.srarTxtPaymentType = srarTxtPaymentType;
    this.srarTxtSale = srarTxtSale;
    this.srarTxtStatus = srarTxtStatus;
    this.textView91 = textView91;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container supplies layout params for the root, and
   * nothing is attached.
   */
  @NonNull
  public static SaleReportAccRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleReportAccRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the inflated root itself rather
    // than parent; attaching happens through addView below.
    View root = inflater.inflate(R.layout.sale_report_acc_row, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleReportAccRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return, so id still holds the ID
    // that failed. Lookups run in field order, so when several views are absent the first one in
    // this order is reported.
    missingId: {
      id = R.id.srarRetAmount;
      RelativeLayout srarRetAmount = ViewBindings.findChildViewById(rootView, id);
      if (srarRetAmount == null) {
        break missingId;
      }

      id = R.id.srarRetDetail;
      RelativeLayout srarRetDetail = ViewBindings.findChildViewById(rootView, id);
      if (srarRetDetail == null) {
        break missingId;
      }

      id = R.id.srarTxtDate;
      TextView srarTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (srarTxtDate == null) {
        break missingId;
      }

      id = R.id.srarTxtDocNo;
      TextView srarTxtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (srarTxtDocNo == null) {
        break missingId;
      }

      id = R.id.srarTxtPaymentType;
      TextView srarTxtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (srarTxtPaymentType == null) {
        break missingId;
      }

      id = R.id.srarTxtSale;
      TextView srarTxtSale = ViewBindings.findChildViewById(rootView, id);
      if (srarTxtSale == null) {
        break missingId;
      }

      id = R.id.srarTxtStatus;
      TextView srarTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (srarTxtStatus == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SaleReportAccRowBinding((RelativeLayout) rootView, srarRetAmount, srarRetDetail,
          srarTxtDate, srarTxtDocNo, srarTxtPaymentType, srarTxtSale, srarTxtStatus, textView91);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
