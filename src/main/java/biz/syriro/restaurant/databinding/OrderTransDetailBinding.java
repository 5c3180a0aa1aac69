/*
 * Holds typed references to the views of the order_trans_detail layout: image views, a
 * SwipeMenuListView list, nested RelativeLayout sections and many text views for names and totals.
 * The inflate overloads create the layout and pass its root to bind, which looks up each child by
 * id in a fixed order and then calls the private constructor. One field, otdRetFirst, is the root
 * view itself rather than a looked-up child, so the constructor receives the same object twice. If
 * any looked-up child is missing, bind throws naming the first absent id, so a returned holder has
 * every field filled.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class OrderTransDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same RelativeLayout object is also stored in otdRetFirst.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView otdIbtClose;

  @NonNull
  public final ImageView otdIbtReprint;

  @NonNull
  public final ImageView otdImgCustomer;

  @NonNull
  public final ImageView otdImgTable;

  /**
   * A SwipeMenuListView from the imported external list library, unlike the platform widgets in
   * the other fields.
   */
  @NonNull
  public final SwipeMenuListView otdLstOrderTrans;

  /**
   * Same object as rootView; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout otdRetFirst;

  @NonNull
  public final RelativeLayout otdRetSaleItems;

  @NonNull
  public final RelativeLayout otdRetSalesBody;

  @NonNull
  public final RelativeLayout otdRetSalesFooter;

  @NonNull
  public final RelativeLayout otdRetSalesTitle;

  @NonNull
  public final RelativeLayout otdRetSubTitle;

  @NonNull
  public final RelativeLayout otdRetTitle;

  @NonNull
  public final TextView otdTxtCustomerName;

  @NonNull
  public final TextView otdTxtDiscountDesc;

  @NonNull
  public final TextView otdTxtGrandTotal;

  @NonNull
  public final TextView otdTxtProductAmount;

  @NonNull
  public final TextView otdTxtTableName;

  @NonNull
  public final TextView otdTxtTitle;

  @NonNull
  public final TextView otdTxtTotalAfterDiscount;

  @NonNull
  public final TextView otdTxtTotalAmount;

  @NonNull
  public final TextView otdTxtTotalDesc;

  /**
   * Takes the root plus all twenty-one child fields in declaration order. bind passes the root
   * twice, once as rootView and once as otdRetFirst.
   */
  private OrderTransDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView otdIbtClose,
      @NonNull ImageView otdIbtReprint, @NonNull ImageView otdImgCustomer,
      @NonNull ImageView otdImgTable, @NonNull SwipeMenuListView otdLstOrderTrans,
      @NonNull RelativeLayout otdRetFirst, @NonNull RelativeLayout otdRetSaleItems,
      @NonNull RelativeLayout otdRetSalesBody, @NonNull RelativeLayout otdRetSalesFooter,
      @NonNull RelativeLayout otdRetSalesTitle, @NonNull RelativeLayout otdRetSubTitle,
      @NonNull RelativeLayout otdRetTitle, @NonNull TextView otdTxtCustomerName,
      @NonNull TextView otdTxtDiscountDesc, @NonNull TextView otdTxtGrandTotal,
      @NonNull TextView otdTxtProductAmount, @NonNull TextView otdTxtTableName,
      @NonNull TextView otdTxtTitle, @NonNull TextView otdTxtTotalAfterDiscount,
      @NonNull TextView otdTxtTotalAmount, @NonNull TextView otdTxtTotalDesc) {
    this.rootView = rootView;
    this.otdIbtClose = otdIbtClose;
    this.otdIbtReprint = otdIbtReprint;
    this.otdImgCustomer = otdImgCustomer;
    this.otdImgTable = otdImgTable;
    this.otdLstOrderTrans = otdLstOrderTrans;
    this.otdRetFirst = otdRetFirst;
    this.otdRetSaleItems = otdRetSaleItems;
    this.otdRetSalesBody = otdRetSalesBody;
    this.otdRetSalesFooter = otdRetSalesFooter;
    this.otdRetSalesTitle = otdRetSalesTitle;
    this.otdRetSubTitle = otdRetSubTitle;
    this.otdRetTitle = otdRetTitle;
    this.otdTxtCustomerName = otdTxtCustomerName;
    this.otdTxtDiscountDesc = otdTxtDiscountDesc;
    this.otdTxtGrandTotal = otdTxtGrandTotal;
    this.otdTxtProductAmount = otdTxtProductAmount;
    this.otdTxtTableName = otdTxtTableName;
    this.otdTxtTitle = otdTxtTitle;
    this.otdTxtTotalAfterDiscount = otdTxtTotalAfterDiscount;
    this.otdTxtTotalAmount = otdTxtTotalAmount;
    this.otdTxtTotalDesc = otdTxtTotalDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTransDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTransDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout parameters. Attaching happens in the next
    // step, which calls addView on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.order_trans_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTransDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break straight to the throw. id is assigned before
    // every search, so it names the view that was not found.
    missingId: {
      id = R.id.otdIbtClose;
      ImageView otdIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (otdIbtClose == null) {
        break missingId;
      }

      id = R.id.otdIbtReprint;
      ImageView otdIbtReprint = ViewBindings.findChildViewById(rootView, id);
      if (otdIbtReprint == null) {
        break missingId;
      }

      id = R.id.otdImgCustomer;
      ImageView otdImgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (otdImgCustomer == null) {
        break missingId;
      }

      id = R.id.otdImgTable;
      ImageView otdImgTable = ViewBindings.findChildViewById(rootView, id);
      if (otdImgTable == null) {
        break missingId;
      }

      id = R.id.otdLstOrderTrans;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. If
      // the view with this id is not a SwipeMenuListView, bind throws ClassCastException rather
      // than the missing-id error.
      SwipeMenuListView otdLstOrderTrans = ViewBindings.findChildViewById(rootView, id);
      if (otdLstOrderTrans == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view, so this root field is taken directly
      // by cast. id is not updated here because no lookup can fail at this step.
      RelativeLayout otdRetFirst = (RelativeLayout) rootView;

      // Lookups resume with the nested sections. If, for example, otdRetSalesBody is missing, the
      // views found before it are discarded and the message names otdRetSalesBody.
      id = R.id.otdRetSaleItems;
      RelativeLayout otdRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      if (otdRetSaleItems == null) {
        break missingId;
      }

      id = R.id.otdRetSalesBody;
      RelativeLayout otdRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (otdRetSalesBody == null) {
        break missingId;
      }

      id = R.id.otdRetSalesFooter;
      RelativeLayout otdRetSalesFooter = ViewBindings.findChildViewById(rootView, id);
      if (otdRetSalesFooter == null) {
        break missingId;
      }

      id = R.id.otdRetSalesTitle;
      RelativeLayout otdRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (otdRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.otdRetSubTitle;
      RelativeLayout otdRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (otdRetSubTitle == null) {
        break missingId;
      }

      id = R.id.otdRetTitle;
      RelativeLayout otdRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (otdRetTitle == null) {
        break missingId;
      }

      // The text views are checked last; the first one absent among them is the one reported.
      id = R.id.otdTxtCustomerName;
      TextView otdTxtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtCustomerName == null) {
        break missingId;
      }

      id = R.id.otdTxtDiscountDesc;
      TextView otdTxtDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtDiscountDesc == null) {
        break missingId;
      }

      id = R.id.otdTxtGrandTotal;
      TextView otdTxtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtGrandTotal == null) {
        break missingId;
      }

      id = R.id.otdTxtProductAmount;
      TextView otdTxtProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtProductAmount == null) {
        break missingId;
      }

      id = R.id.otdTxtTableName;
      TextView otdTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtTableName == null) {
        break missingId;
      }

      id = R.id.otdTxtTitle;
      TextView otdTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtTitle == null) {
        break missingId;
      }

      id = R.id.otdTxtTotalAfterDiscount;
      TextView otdTxtTotalAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtTotalAfterDiscount == null) {
        break missingId;
      }

      id = R.id.otdTxtTotalAmount;
      TextView otdTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.otdTxtTotalDesc;
      TextView otdTxtTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (otdTxtTotalDesc == null) {
        break missingId;
      }

      // Only reached when all twenty lookups returned non-null.
      return new OrderTransDetailBinding((RelativeLayout) rootView, otdIbtClose, otdIbtReprint,
          otdImgCustomer, otdImgTable, otdLstOrderTrans, otdRetFirst, otdRetSaleItems,
          otdRetSalesBody, otdRetSalesFooter, otdRetSalesTitle, otdRetSubTitle, otdRetTitle,
          otdTxtCustomerName, otdTxtDiscountDesc, otdTxtGrandTotal, otdTxtProductAmount,
          otdTxtTableName, otdTxtTitle, otdTxtTotalAfterDiscount, otdTxtTotalAmount,
          otdTxtTotalDesc);
    }
    // Reached only through a break. getResourceName converts the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
