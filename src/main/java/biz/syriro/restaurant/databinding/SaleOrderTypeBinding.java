/*
 * Wraps the sale_order_type layout, giving typed access to its close image, list, titles,
 * total-amount text views and nested RelativeLayouts. inflate creates the tree and passes it to
 * bind. bind looks each child up in a fixed order and either builds the instance through the
 * private constructor or throws, naming the first missing id. One field, sodtRetFirst, is not a
 * child at all but the root view itself.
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

public final class SaleOrderTypeBinding implements ViewBinding {
  /**
   * Same object as sodtRetFirst, because bind casts rootView once for that field and again for the
   * constructor's first argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sodtIbtClose;

  @NonNull
  public final ListView sodtLstSale;

  /**
   * Holds the root, not a descendant, so acting on it, for example changing its visibility,
   * affects the whole layout exactly as getRoot() would.
   */
  @NonNull
  public final RelativeLayout sodtRetFirst;

  @NonNull
  public final RelativeLayout sodtRetSaleItems;

  @NonNull
  public final RelativeLayout sodtRetSalesBody;

  @NonNull
  public final RelativeLayout sodtRetSalesFooter;

  @NonNull
  public final RelativeLayout sodtRetSalesTitle;

  @NonNull
  public final RelativeLayout sodtRetSubTitle;

  @NonNull
  public final RelativeLayout sodtRetTitle;

  @NonNull
  public final TextView sodtTxtSubTitle;

  @NonNull
  public final TextView sodtTxtTitle;

  @NonNull
  public final TextView sodtTxtTotalAmount;

  @NonNull
  public final TextView sodtlblTotalAmount;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded.
   */
  private SaleOrderTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sodtIbtClose,
      @NonNull ListView sodtLstSale, @NonNull RelativeLayout sodtRetFirst,
      @NonNull RelativeLayout sodtRetSaleItems, @NonNull RelativeLayout sodtRetSalesBody,
      @NonNull RelativeLayout sodtRetSalesFooter, @NonNull RelativeLayout sodtRetSalesTitle,
      @NonNull RelativeLayout sodtRetSubTitle, @NonNull RelativeLayout sodtRetTitle,
      @NonNull TextView sodtTxtSubTitle, @NonNull TextView sodtTxtTitle,
      @NonNull TextView sodtTxtTotalAmount, @NonNull TextView sodtlblTotalAmount) {
    this.rootView = rootView;
    this.sodtIbtClose = sodtIbtClose;
    this.sodtLstSale = sodtLstSale;
    this.sodtRetFirst = sodtRetFirst;
    this.sodtRetSaleItems = sodtRetSaleItems;
    this.sodtRetSalesBody = sodtRetSalesBody;
    this.sodtRetSalesFooter = sodtRetSalesFooter;
    this.sodtRetSalesTitle = sodtRetSalesTitle;
    this.sodtRetSubTitle = sodtRetSubTitle;
    this.sodtRetTitle = sodtRetTitle;
    this.sodtTxtSubTitle = sodtTxtSubTitle;
    this.sodtTxtTitle = sodtTxtTitle;
    this.sodtTxtTotalAmount = sodtTxtTotalAmount;
    this.sodtlblTotalAmount = sodtlblTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is attached nowhere and gets no container layout params; the
    // caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the new root instead of parent. parent still
    // supplies layout params, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.sale_order_type, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    // Adding happens before bind, so a failed bind leaves the view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view inflated from this layout works. A root that is not a RelativeLayout throws
   * ClassCastException during the assignment of sodtRetFirst.
   */
  @NonNull
  public static SaleOrderTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    // A break from any lookup leaves this block and reaches the throw; the block itself can only
    // end through its return.
    missingId: {
      id = R.id.sodtIbtClose;
      ImageView sodtIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (sodtIbtClose == null) {
        break missingId;
      }

      id = R.id.sodtLstSale;
      ListView sodtLstSale = ViewBindings.findChildViewById(rootView, id);
      if (sodtLstSale == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so this is the one field with no null
      // check, and id is not reassigned for it. The cast runs before the remaining lookups, so a
      // wrong root type fails here.
      RelativeLayout sodtRetFirst = (RelativeLayout) rootView;

      id = R.id.sodtRetSaleItems;
      RelativeLayout sodtRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      // A null means this id was not found under rootView. id already holds R.id.sodtRetSaleItems,
      // so the exception names it, and no later lookup runs.
      if (sodtRetSaleItems == null) {
        break missingId;
      }

      id = R.id.sodtRetSalesBody;
      RelativeLayout sodtRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (sodtRetSalesBody == null) {
        break missingId;
      }

      id = R.id.sodtRetSalesFooter;
      RelativeLayout sodtRetSalesFooter = ViewBindings.findChildViewById(rootView, id);
      if (sodtRetSalesFooter == null) {
        break missingId;
      }

      id = R.id.sodtRetSalesTitle;
      RelativeLayout sodtRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (sodtRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.sodtRetSubTitle;
      RelativeLayout sodtRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sodtRetSubTitle == null) {
        break missingId;
      }

      id = R.id.sodtRetTitle;
      RelativeLayout sodtRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sodtRetTitle == null) {
        break missingId;
      }

      id = R.id.sodtTxtSubTitle;
      TextView sodtTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sodtTxtSubTitle == null) {
        break missingId;
      }

      id = R.id.sodtTxtTitle;
      TextView sodtTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sodtTxtTitle == null) {
        break missingId;
      }

      id = R.id.sodtTxtTotalAmount;
      TextView sodtTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (sodtTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.sodtlblTotalAmount;
      TextView sodtlblTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (sodtlblTotalAmount == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the root passed as the first argument is
      // the same view passed as sodtRetFirst.
      return new SaleOrderTypeBinding((RelativeLayout) rootView, sodtIbtClose, sodtLstSale,
          sodtRetFirst, sodtRetSaleItems, sodtRetSalesBody, sodtRetSalesFooter, sodtRetSalesTitle,
          sodtRetSubTitle, sodtRetTitle, sodtTxtSubTitle, sodtTxtTitle, sodtTxtTotalAmount,
          sodtlblTotalAmount);
    }
    // id is assigned before every break, so it always names the view that failed. getResourceName
    // gives a package:type/entry string, for example ending in id/sodtLstSale.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
