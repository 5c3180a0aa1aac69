/*
 * Wraps the sale_payment layout, exposing its close image, sale list, title and subtitle texts,
 * total-amount views and nested RelativeLayouts as final typed fields. inflate builds the tree and
 * passes it to bind. bind fetches each child in order, then either constructs the instance or
 * throws with the name of the first missing id. spmRetFirst is filled with the root itself rather
 * than a found child, so it and getRoot() return the same view.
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

public final class SalePaymentBinding implements ViewBinding {
  /**
   * Shared with spmRetFirst; both fields point at the cast rootView given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView spmIbtClose;

  @NonNull
  public final ListView spmLstSale;

  /**
   * The root layout, not a descendant, so any change made through it applies to the entire layout.
   */
  @NonNull
  public final RelativeLayout spmRetFirst;

  @NonNull
  public final RelativeLayout spmRetSaleItems;

  @NonNull
  public final RelativeLayout spmRetSalesBody;

  @NonNull
  public final RelativeLayout spmRetSalesFooter;

  @NonNull
  public final RelativeLayout spmRetSalesTitle;

  @NonNull
  public final RelativeLayout spmRetSubTitle;

  @NonNull
  public final RelativeLayout spmRetTitle;

  @NonNull
  public final TextView spmTxtSubTitle;

  @NonNull
  public final TextView spmTxtTitle;

  @NonNull
  public final TextView spmTxtTotalAmount;

  @NonNull
  public final TextView spmlblTotalAmount;

  /**
   * Reachable only from bind, so each field here is non-null by construction.
   */
  private SalePaymentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView spmIbtClose,
      @NonNull ListView spmLstSale, @NonNull RelativeLayout spmRetFirst,
      @NonNull RelativeLayout spmRetSaleItems, @NonNull RelativeLayout spmRetSalesBody,
      @NonNull RelativeLayout spmRetSalesFooter, @NonNull RelativeLayout spmRetSalesTitle,
      @NonNull RelativeLayout spmRetSubTitle, @NonNull RelativeLayout spmRetTitle,
      @NonNull TextView spmTxtSubTitle, @NonNull TextView spmTxtTitle,
      @NonNull TextView spmTxtTotalAmount, @NonNull TextView spmlblTotalAmount) {
    this.rootView = rootView;
    this.spmIbtClose = spmIbtClose;
    this.spmLstSale = spmLstSale;
    this.spmRetFirst = spmRetFirst;
    this.spmRetSaleItems = spmRetSaleItems;
    this.spmRetSalesBody = spmRetSalesBody;
    this.spmRetSalesFooter = spmRetSalesFooter;
    this.spmRetSalesTitle = spmRetSalesTitle;
    this.spmRetSubTitle = spmRetSubTitle;
    this.spmRetTitle = spmRetTitle;
    this.spmTxtSubTitle = spmTxtSubTitle;
    this.spmTxtTitle = spmTxtTitle;
    this.spmTxtTotalAmount = spmTxtTotalAmount;
    this.spmlblTotalAmount = spmlblTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller is responsible
    // for adding getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root, not parent, comes back. parent only contributes
    // layout params here, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.sale_payment, parent, false);
    // parent has to be non-null when attachToParent is true, or addView throws
    // NullPointerException. Because the view is added first, a later bind failure leaves it in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. A root that is not a RelativeLayout fails with
   * ClassCastException when spmRetFirst is assigned.
   */
  @NonNull
  public static SalePaymentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    // Any break jumps past the return to the throw; the block has no other exit.
    missingId: {
      id = R.id.spmIbtClose;
      ImageView spmIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (spmIbtClose == null) {
        break missingId;
      }

      id = R.id.spmLstSale;
      ListView spmLstSale = ViewBindings.findChildViewById(rootView, id);
      if (spmLstSale == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast directly, and id is left
      // unchanged. This cast runs before the later lookups, so a wrong root type stops bind at
      // this point.
      RelativeLayout spmRetFirst = (RelativeLayout) rootView;

      id = R.id.spmRetSaleItems;
      RelativeLayout spmRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      // id already holds R.id.spmRetSaleItems, so a null here makes the exception name that view,
      // and the remaining lookups are skipped.
      if (spmRetSaleItems == null) {
        break missingId;
      }

      id = R.id.spmRetSalesBody;
      RelativeLayout spmRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (spmRetSalesBody == null) {
        break missingId;
      }

      id = R.id.spmRetSalesFooter;
      RelativeLayout spmRetSalesFooter = ViewBindings.findChildViewById(rootView, id);
      if (spmRetSalesFooter == null) {
        break missingId;
      }

      id = R.id.spmRetSalesTitle;
      RelativeLayout spmRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (spmRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.spmRetSubTitle;
      RelativeLayout spmRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (spmRetSubTitle == null) {
        break missingId;
      }

      id = R.id.spmRetTitle;
      RelativeLayout spmRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (spmRetTitle == null) {
        break missingId;
      }

      id = R.id.spmTxtSubTitle;
      TextView spmTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (spmTxtSubTitle == null) {
        break missingId;
      }

      id = R.id.spmTxtTitle;
      TextView spmTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (spmTxtTitle == null) {
        break missingId;
      }

      id = R.id.spmTxtTotalAmount;
      TextView spmTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (spmTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.spmlblTotalAmount;
      TextView spmlblTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (spmlblTotalAmount == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded; rootView and spmRetFirst are passed as the
      // same object.
      return new SalePaymentBinding((RelativeLayout) rootView, spmIbtClose, spmLstSale,
          spmRetFirst, spmRetSaleItems, spmRetSalesBody, spmRetSalesFooter, spmRetSalesTitle,
          spmRetSubTitle, spmRetTitle, spmTxtSubTitle, spmTxtTitle, spmTxtTotalAmount,
          spmlblTotalAmount);
    }
    // Every path to this line assigned id first. getResourceName converts it to a
    // package:type/entry string, for example ending in id/spmLstSale, so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an exception rather than a null result, so no caller gets a half-bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
