/*
 * Binds the receipt_preview layout to typed view fields, so callers reach its image buttons, sale
 * list, containers and text views without repeated lookups. Both inflate overloads lead into bind.
 * bind resolves every required child id in a fixed order and only then calls the private
 * constructor, so a returned instance has all fields set. If any child is absent, bind stops at
 * the first missing id and throws a NullPointerException naming it. The layout root must be a
 * RelativeLayout, because bind casts it and also reuses it as rpvRetFirst.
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

public final class ReceiptPreviewBinding implements ViewBinding {
  /**
   * The root view passed to bind, returned by getRoot. It is the same object that rpvRetFirst
   * refers to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rpvIbtCancel;

  @NonNull
  public final ImageView rpvIbtClose;

  @NonNull
  public final ImageView rpvIbtReprint;

  @NonNull
  public final ImageView rpvImgCustomer;

  @NonNull
  public final ImageView rpvImgTable;

  @NonNull
  public final ListView rpvLstSale;

  /**
   * Not looked up by id: bind assigns the root view itself to this field, so it and rootView
   * always refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rpvRetFirst;

  @NonNull
  public final RelativeLayout rpvRetSaleItems;

  @NonNull
  public final RelativeLayout rpvRetSalesBody;

  @NonNull
  public final RelativeLayout rpvRetSalesFooter;

  @NonNull
  public final RelativeLayout rpvRetSalesTitle;

  @NonNull
  public final RelativeLayout rpvRetSubTitle;

  @NonNull
  public final RelativeLayout rpvRetTitle;

  @NonNull
  public final TextView rpvTxtCustomerName;

  @NonNull
  public final TextView rpvTxtDiscountDesc;

  @NonNull
  public final TextView rpvTxtGrandTotal;

  @NonNull
  public final TextView rpvTxtProductAmount;

  @NonNull
  public final TextView rpvTxtServiceChargeDesc;

  @NonNull
  public final TextView rpvTxtTableName;

  @NonNull
  public final TextView rpvTxtTitle;

  @NonNull
  public final TextView rpvTxtTotalAfterDiscount;

  @NonNull
  public final TextView rpvTxtTotalAfterServiceCharge;

  @NonNull
  public final TextView rpvTxtTotalAmount;

  @NonNull
  public final TextView rpvTxtTotalDesc;

  @NonNull
  public final ImageView rvpImgPayment;

  private ReceiptPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rpvIbtCancel,
      @NonNull ImageView rpvIbtClose, @NonNull ImageView rpvIbtReprint,
      @NonNull ImageView rpvImgCustomer, @NonNull ImageView rpvImgTable,
      @NonNull ListView rpvLstSale, @NonNull RelativeLayout rpvRetFirst,
      @NonNull RelativeLayout rpvRetSaleItems, @NonNull RelativeLayout rpvRetSalesBody,
      @NonNull RelativeLayout rpvRetSalesFooter, @NonNull RelativeLayout rpvRetSalesTitle,
      @NonNull RelativeLayout rpvRetSubTitle, @NonNull RelativeLayout rpvRetTitle,
      @NonNull TextView rpvTxtCustomerName, @NonNull TextView rpvTxtDiscountDesc,
      @NonNull TextView rpvTxtGrandTotal, @NonNull TextView rpvTxtProductAmount,
      @NonNull TextView rpvTxtServiceChargeDesc, @NonNull TextView rpvTxtTableName,
      @NonNull TextView rpvTxtTitle, @NonNull TextView rpvTxtTotalAfterDiscount,
      @NonNull TextView rpvTxtTotalAfterServiceCharge, @NonNull TextView rpvTxtTotalAmount,
      @NonNull TextView rpvTxtTotalDesc, @NonNull ImageView rvpImgPayment) {
    this.rootView = rootView;
    this.rpvIbtCancel = rpvIbtCancel;
    this.rpvIbtClose = rpvIbtClose;
    this.rpvIbtReprint = rpvIbtReprint;
    this.rpvImgCustomer = rpvImgCustomer;
    this.rpvImgTable = rpvImgTable;
    this.rpvLstSale = rpvLstSale;
    this.rpvRetFirst = rpvRetFirst;
    this.rpvRetSaleItems = rpvRetSaleItems;
    this.rpvRetSalesBody = rpvRetSalesBody;
    this.rpvRetSalesFooter = rpvRetSalesFooter;
    this.rpvRetSalesTitle = rpvRetSalesTitle;
    this.rpvRetSubTitle = rpvRetSubTitle;
    this.rpvRetTitle = rpvRetTitle;
    this.rpvTxtCustomerName = rpvTxtCustomerName;
    this.rpvTxtDiscountDesc = rpvTxtDiscountDesc;
    this.rpvTxtGrandTotal = rpvTxtGrandTotal;
    this.rpvTxtProductAmount = rpvTxtProductAmount;
    this.rpvTxtServiceChargeDesc = rpvTxtServiceChargeDesc;
    this.rpvTxtTableName = rpvTxtTableName;
    this.rpvTxtTitle = rpvTxtTitle;
    this.rpvTxtTotalAfterDiscount = rpvTxtTotalAfterDiscount;
    this.rpvTxtTotalAfterServiceCharge = rpvTxtTotalAfterServiceCharge;
    this.rpvTxtTotalAmount = rpvTxtTotalAmount;
    this.rpvTxtTotalDesc = rpvTxtTotalDesc;
    this.rvpImgPayment = rvpImgPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the inflated view rather than the parent. Attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.receipt_preview, parent, false);
    // parent is marked @Nullable, yet addView is called on it here, so a caller asking for
    // attachment must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can read the last id that was
    // tried.
    int id;
    missingId: {
      id = R.id.rpvIbtCancel;
      // findChildViewById returns null when no view with this id exists under rootView. Each check
      // that follows tests for exactly that and abandons the remaining lookups.
      ImageView rpvIbtCancel = ViewBindings.findChildViewById(rootView, id);
      if (rpvIbtCancel == null) {
        break missingId;
      }

      id = R.id.rpvIbtClose;
      ImageView rpvIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (rpvIbtClose == null) {
        break missingId;
      }

      id = R.id.rpvIbtReprint;
      ImageView rpvIbtReprint = ViewBindings.findChildViewById(rootView, id);
      if (rpvIbtReprint == null) {
        break missingId;
      }

      id = R.id.rpvImgCustomer;
      ImageView rpvImgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rpvImgCustomer == null) {
        break missingId;
      }

      id = R.id.rpvImgTable;
      ImageView rpvImgTable = ViewBindings.findChildViewById(rootView, id);
      if (rpvImgTable == null) {
        break missingId;
      }

      id = R.id.rpvLstSale;
      ListView rpvLstSale = ViewBindings.findChildViewById(rootView, id);
      if (rpvLstSale == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so this step has no null check. A root
      // that is not a RelativeLayout fails here with a ClassCastException before any later lookup.
      RelativeLayout rpvRetFirst = (RelativeLayout) rootView;

      id = R.id.rpvRetSaleItems;
      RelativeLayout rpvRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      if (rpvRetSaleItems == null) {
        break missingId;
      }

      id = R.id.rpvRetSalesBody;
      RelativeLayout rpvRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (rpvRetSalesBody == null) {
        break missingId;
      }

      id = R.id.rpvRetSalesFooter;
      RelativeLayout rpvRetSalesFooter = ViewBindings.findChildViewById(rootView, id);
      if (rpvRetSalesFooter == null) {
        break missingId;
      }

      id = R.id.rpvRetSalesTitle;
      RelativeLayout rpvRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpvRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.rpvRetSubTitle;
      RelativeLayout rpvRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpvRetSubTitle == null) {
        break missingId;
      }

      id = R.id.rpvRetTitle;
      RelativeLayout rpvRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpvRetTitle == null) {
        break missingId;
      }

      id = R.id.rpvTxtCustomerName;
      TextView rpvTxtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtCustomerName == null) {
        break missingId;
      }

      id = R.id.rpvTxtDiscountDesc;
      TextView rpvTxtDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtDiscountDesc == null) {
        break missingId;
      }

      id = R.id.rpvTxtGrandTotal;
      TextView rpvTxtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtGrandTotal == null) {
        break missingId;
      }

      id = R.id.rpvTxtProductAmount;
      TextView rpvTxtProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtProductAmount == null) {
        break missingId;
      }

      id = R.id.rpvTxtServiceChargeDesc;
      TextView rpvTxtServiceChargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtServiceChargeDesc == null) {
        break missingId;
      }

      id = R.id.rpvTxtTableName;
      TextView rpvTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtTableName == null) {
        break missingId;
      }

      id = R.id.rpvTxtTitle;
      TextView rpvTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtTitle == null) {
        break missingId;
      }

      id = R.id.rpvTxtTotalAfterDiscount;
      TextView rpvTxtTotalAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtTotalAfterDiscount == null) {
        break missingId;
      }

      id = R.id.rpvTxtTotalAfterServiceCharge;
      TextView rpvTxtTotalAfterServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtTotalAfterServiceCharge == null) {
        break missingId;
      }

      id = R.id.rpvTxtTotalAmount;
      TextView rpvTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.rpvTxtTotalDesc;
      TextView rpvTxtTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (rpvTxtTotalDesc == null) {
        break missingId;
      }

      id = R.id.rvpImgPayment;
      ImageView rvpImgPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvpImgPayment == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast once more for the rootView
      // field, so rootView and rpvRetFirst end up as the same instance.
      return new ReceiptPreviewBinding((RelativeLayout) rootView, rpvIbtCancel, rpvIbtClose,
          rpvIbtReprint, rpvImgCustomer, rpvImgTable, rpvLstSale, rpvRetFirst, rpvRetSaleItems,
          rpvRetSalesBody, rpvRetSalesFooter, rpvRetSalesTitle, rpvRetSubTitle, rpvRetTitle,
          rpvTxtCustomerName, rpvTxtDiscountDesc, rpvTxtGrandTotal, rpvTxtProductAmount,
          rpvTxtServiceChargeDesc, rpvTxtTableName, rpvTxtTitle, rpvTxtTotalAfterDiscount,
          rpvTxtTotalAfterServiceCharge, rpvTxtTotalAmount, rpvTxtTotalDesc, rvpImgPayment);
    }
    // Reached only through a break. Example: if rpvIbtCancel through rpvLstSale are found but
    // rpvRetSaleItems is not, id equals R.id.rpvRetSaleItems, and getResourceName gives a name of
    // the form package:id/rpvRetSaleItems for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Later ids are never checked once one is missing, so only the first absent view is reported
    // even if several are gone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
