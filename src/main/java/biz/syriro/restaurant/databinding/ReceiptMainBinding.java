/*
 * Holds typed references to the views of the receipt_main layout, so callers can reach them
 * without looking each one up again. inflate builds the view tree from that layout and hands its
 * root to bind. bind finds each required child by id and throws a NullPointerException naming the
 * first one it cannot find; otherwise it passes every view to the private constructor. Each field
 * is final and set once there, and getRoot returns the top RelativeLayout for the caller to attach
 * or display.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Each bound view is a public final field and there are no setters, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class ReceiptMainBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rcmIbtClose;

  @NonNull
  public final ImageView rcmIbtPay;

  @NonNull
  public final ImageView rcmImgCustomer;

  @NonNull
  public final ImageView rcmImgTable;

  @NonNull
  public final ListView rcmLstSale;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout rcmRetFirst;

  @NonNull
  public final RelativeLayout rcmRetSaleItems;

  @NonNull
  public final RelativeLayout rcmRetSalesBody;

  @NonNull
  public final RelativeLayout rcmRetSalesFooter;

  @NonNull
  public final RelativeLayout rcmRetSalesTitle;

  @NonNull
  public final RelativeLayout rcmRetSubTitle;

  @NonNull
  public final RelativeLayout rcmRetTitle;

  @NonNull
  public final TextView rcmTxtCustomerName;

  @NonNull
  public final TextView rcmTxtDiscountDesc;

  @NonNull
  public final TextView rcmTxtGrandTotal;

  @NonNull
  public final TextView rcmTxtProductAmount;

  @NonNull
  public final TextView rcmTxtServiceChargeDesc;

  @NonNull
  public final TextView rcmTxtTableName;

  @NonNull
  public final TextView rcmTxtTotalAfterDiscount;

  @NonNull
  public final TextView rcmTxtTotalAfterServiceCharge;

  @NonNull
  public final TextView rcmTxtTotalAmount;

  @NonNull
  public final TextView rcmTxtTotalDesc;

  @NonNull
  public final TextView textView24;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ReceiptMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rcmIbtClose,
      @NonNull ImageView rcmIbtPay, @NonNull ImageView rcmImgCustomer,
      @NonNull ImageView rcmImgTable, @NonNull ListView rcmLstSale,
      @NonNull RelativeLayout rcmRetFirst, @NonNull RelativeLayout rcmRetSaleItems,
      @NonNull RelativeLayout rcmRetSalesBody, @NonNull RelativeLayout rcmRetSalesFooter,
      @NonNull RelativeLayout rcmRetSalesTitle, @NonNull RelativeLayout rcmRetSubTitle,
      @NonNull RelativeLayout rcmRetTitle, @NonNull TextView rcmTxtCustomerName,
      @NonNull TextView rcmTxtDiscountDesc, @NonNull TextView rcmTxtGrandTotal,
      @NonNull TextView rcmTxtProductAmount, @NonNull TextView rcmTxtServiceChargeDesc,
      @NonNull TextView rcmTxtTableName, @NonNull TextView rcmTxtTotalAfterDiscount,
      @NonNull TextView rcmTxtTotalAfterServiceCharge, @NonNull TextView rcmTxtTotalAmount,
      @NonNull TextView rcmTxtTotalDesc, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.rcmIbtClose = rcmIbtClose;
    this.rcmIbtPay = rcmIbtPay;
    this.rcmImgCustomer = rcmImgCustomer;
    this.rcmImgTable = rcmImgTable;
    this.rcmLstSale = rcmLstSale;
    this.rcmRetFirst = rcmRetFirst;
    this.rcmRetSaleItems = rcmRetSaleItems;
    this.rcmRetSalesBody = rcmRetSalesBody;
    this.rcmRetSalesFooter = rcmRetSalesFooter;
    this.rcmRetSalesTitle = rcmRetSalesTitle;
    this.rcmRetSubTitle = rcmRetSubTitle;
    this.rcmRetTitle = rcmRetTitle;
    this.rcmTxtCustomerName = rcmTxtCustomerName;
    this.rcmTxtDiscountDesc = rcmTxtDiscountDesc;
    this.rcmTxtGrandTotal = rcmTxtGrandTotal;
    this.rcmTxtProductAmount = rcmTxtProductAmount;
    this.rcmTxtServiceChargeDesc = rcmTxtServiceChargeDesc;
    this.rcmTxtTableName = rcmTxtTableName;
    this.rcmTxtTotalAfterDiscount = rcmTxtTotalAfterDiscount;
    this.rcmTxtTotalAfterServiceCharge = rcmTxtTotalAfterServiceCharge;
    this.rcmTxtTotalAmount = rcmTxtTotalAmount;
    this.rcmTxtTotalDesc = rcmTxtTotalDesc;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.receipt_main, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and success
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.rcmIbtClose;
      // Lookups run in a fixed order and the first null ends the search, so only one missing view
      // is reported even when several are absent.
      ImageView rcmIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (rcmIbtClose == null) {
        break missingId;
      }

      id = R.id.rcmIbtPay;
      // findChildViewById is generic, so a view with this id but a different class throws
      // ClassCastException at the assignment instead of taking the null path.
      ImageView rcmIbtPay = ViewBindings.findChildViewById(rootView, id);
      if (rcmIbtPay == null) {
        break missingId;
      }

      id = R.id.rcmImgCustomer;
      ImageView rcmImgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rcmImgCustomer == null) {
        break missingId;
      }

      id = R.id.rcmImgTable;
      ImageView rcmImgTable = ViewBindings.findChildViewById(rootView, id);
      if (rcmImgTable == null) {
        break missingId;
      }

      id = R.id.rcmLstSale;
      ListView rcmLstSale = ViewBindings.findChildViewById(rootView, id);
      if (rcmLstSale == null) {
        break missingId;
      }

      // The root itself fills this slot without a lookup, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      RelativeLayout rcmRetFirst = (RelativeLayout) rootView;

      id = R.id.rcmRetSaleItems;
      RelativeLayout rcmRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetSaleItems == null) {
        break missingId;
      }

      id = R.id.rcmRetSalesBody;
      RelativeLayout rcmRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetSalesBody == null) {
        break missingId;
      }

      id = R.id.rcmRetSalesFooter;
      RelativeLayout rcmRetSalesFooter = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetSalesFooter == null) {
        break missingId;
      }

      id = R.id.rcmRetSalesTitle;
      RelativeLayout rcmRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.rcmRetSubTitle;
      RelativeLayout rcmRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetSubTitle == null) {
        break missingId;
      }

      id = R.id.rcmRetTitle;
      RelativeLayout rcmRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetTitle == null) {
        break missingId;
      }

      id = R.id.rcmTxtCustomerName;
      TextView rcmTxtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtCustomerName == null) {
        break missingId;
      }

      id = R.id.rcmTxtDiscountDesc;
      TextView rcmTxtDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtDiscountDesc == null) {
        break missingId;
      }

      id = R.id.rcmTxtGrandTotal;
      TextView rcmTxtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtGrandTotal == null) {
        break missingId;
      }

      id = R.id.rcmTxtProductAmount;
      TextView rcmTxtProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtProductAmount == null) {
        break missingId;
      }

      id = R.id.rcmTxtServiceChargeDesc;
      TextView rcmTxtServiceChargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtServiceChargeDesc == null) {
        break missingId;
      }

      id = R.id.rcmTxtTableName;
      TextView rcmTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTableName == null) {
        break missingId;
      }

      id = R.id.rcmTxtTotalAfterDiscount;
      TextView rcmTxtTotalAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTotalAfterDiscount == null) {
        break missingId;
      }

      id = R.id.rcmTxtTotalAfterServiceCharge;
      TextView rcmTxtTotalAfterServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTotalAfterServiceCharge == null) {
        break missingId;
      }

      id = R.id.rcmTxtTotalAmount;
      TextView rcmTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.rcmTxtTotalDesc;
      TextView rcmTxtTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTotalDesc == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, and the root cast matches the one already
      // made for rcmRetFirst.
      return new ReceiptMainBinding((RelativeLayout) rootView, rcmIbtClose, rcmIbtPay,
          rcmImgCustomer, rcmImgTable, rcmLstSale, rcmRetFirst, rcmRetSaleItems, rcmRetSalesBody,
          rcmRetSalesFooter, rcmRetSalesTitle, rcmRetSubTitle, rcmRetTitle, rcmTxtCustomerName,
          rcmTxtDiscountDesc, rcmTxtGrandTotal, rcmTxtProductAmount, rcmTxtServiceChargeDesc,
          rcmTxtTableName, rcmTxtTotalAfterDiscount, rcmTxtTotalAfterServiceCharge,
          rcmTxtTotalAmount, rcmTxtTotalDesc, textView24);
    }
    // Example: if rcmIbtPay is absent, id still holds R.id.rcmIbtPay from its lookup, so the
    // message carries that id's full resource name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
