/*
 * Gives typed access to the four text views of the order detail row layout, so callers use fields
 * instead of repeated id lookups. Either inflate builds the layout and hands its root to bind, or
 * bind is called on a view inflated elsewhere. bind either returns a binding with every view
 * present or throws.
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

public final class OrderDetailRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ordrTxtAmount;

  @NonNull
  public final TextView ordrTxtOrderQty;

  @NonNull
  public final TextView ordrTxtProductName;

  @NonNull
  public final TextView ordrTxtUnitPrice;

  private OrderDetailRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView ordrTxtAmount,
      @NonNull TextView ordrTxtOrderQty, @NonNull TextView ordrTxtProductName,
      @NonNull TextView ordrTxtUnitPrice) {
    this.rootView = rootView;
    this.ordrTxtAmount = ordrTxtAmount;
    this.ordrTxtOrderQty = ordrTxtOrderQty;
    this.ordrTxtProductName = ordrTxtProductName;
    this.ordrTxtUnitPrice = ordrTxtUnitPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no container to be resolved against, so
    // use the three-argument form when the row will sit in a list or group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here even when attachToParent is true, and the root is added by
    // hand below. The parent still supplies layout parameters, so a true flag needs a non-null
    // parent or addView fails.
    View root = inflater.inflate(R.layout.order_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if ordrTxtAmount and ordrTxtOrderQty exist but ordrTxtProductName does not, id
    // holds R.id.ordrTxtProductName at the break. The message names that view, and
    // ordrTxtUnitPrice is never looked up.
    missingId: {
      id = R.id.ordrTxtAmount;
      TextView ordrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (ordrTxtAmount == null) {
        break missingId;
      }

      id = R.id.ordrTxtOrderQty;
      TextView ordrTxtOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (ordrTxtOrderQty == null) {
        break missingId;
      }

      id = R.id.ordrTxtProductName;
      TextView ordrTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (ordrTxtProductName == null) {
        break missingId;
      }

      id = R.id.ordrTxtUnitPrice;
      TextView ordrTxtUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (ordrTxtUnitPrice == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; any other view type throws
      // ClassCastException, even after all four lookups succeed.
      return new OrderDetailRowBinding((RelativeLayout) rootView, ordrTxtAmount, ordrTxtOrderQty,
          ordrTxtProductName, ordrTxtUnitPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
