/*
 * Binds R.layout.stock_adjust_row, a RelativeLayout holding three TextViews: adsrTxtItem,
 * adsrTxtProductName and adsrTxtQty. inflate builds the hierarchy and calls bind, which resolves
 * the three by ID and constructs the binding, or throws a NullPointerException naming the first
 * one that is absent.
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

public final class StockAdjustRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adsrTxtItem;

  @NonNull
  public final TextView adsrTxtProductName;

  @NonNull
  public final TextView adsrTxtQty;

  private StockAdjustRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView adsrTxtItem,
      @NonNull TextView adsrTxtProductName, @NonNull TextView adsrTxtQty) {
    this.rootView = rootView;
    this.adsrTxtItem = adsrTxtItem;
    this.adsrTxtProductName = adsrTxtProductName;
    this.adsrTxtQty = adsrTxtQty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockAdjustRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockAdjustRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is supplied, its LayoutParams type is used for the root. This matters if the
    // caller later adds the row to that same container.
    View root = inflater.inflate(R.layout.stock_adjust_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockAdjustRowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup so that the throw after this block can name the one that
    // failed. Moving an assignment below its lookup would report the previous ID.
    missingId: {
      id = R.id.adsrTxtItem;
      TextView adsrTxtItem = ViewBindings.findChildViewById(rootView, id);
      if (adsrTxtItem == null) {
        break missingId;
      }

      id = R.id.adsrTxtProductName;
      TextView adsrTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (adsrTxtProductName == null) {
        break missingId;
      }

      id = R.id.adsrTxtQty;
      TextView adsrTxtQty = ViewBindings.findChildViewById(rootView, id);
      if (adsrTxtQty == null) {
        break missingId;
      }

      return new StockAdjustRowBinding((RelativeLayout) rootView, adsrTxtItem, adsrTxtProductName,
          adsrTxtQty);
    }
    // The message carries the full resource name, with package, type and entry, for example for
    // adsrTxtQty, so a failure can be traced to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
