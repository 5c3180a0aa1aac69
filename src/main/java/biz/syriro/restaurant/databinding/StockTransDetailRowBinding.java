/*
 * Wraps the stock_trans_detail_row layout, whose root must be a RelativeLayout holding six
 * required TextViews. inflate creates the row and passes its root to bind, which resolves each
 * text view by id in declaration order and builds the holder. A missing id ends bind with a
 * NullPointerException naming that id, so callers never receive a partly filled binding.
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

public final class StockTransDetailRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView stdrTxtAmount;

  @NonNull
  public final TextView stdrTxtCost;

  @NonNull
  public final TextView stdrTxtDescription;

  @NonNull
  public final TextView stdrTxtItem;

  @NonNull
  public final TextView stdrTxtProductName;

  @NonNull
  public final TextView stdrTxtQty;

  /**
   * Private so the only way to get an instance is through bind, after all six lookups returned
   * non-null views.
   */
  private StockTransDetailRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView stdrTxtAmount, @NonNull TextView stdrTxtCost,
      @NonNull TextView stdrTxtDescription, @NonNull TextView stdrTxtItem,
      @NonNull TextView stdrTxtProductName, @NonNull TextView stdrTxtQty) {
    this.rootView = rootView;
    this.stdrTxtAmount = stdrTxtAmount;
    this.stdrTxtCost = stdrTxtCost;
    this.stdrTxtDescription = stdrTxtDescription;
    this.stdrTxtItem = stdrTxtItem;
    this.stdrTxtProductName = stdrTxtProductName;
    this.stdrTxtQty = stdrTxtQty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the row is detached and its root layout_ attributes
   * are not applied.
   */
  @NonNull
  public static StockTransDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTransDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row itself; with attachToParent
    // true the row is added by hand, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.stock_trans_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTransDetailRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks to the code after this block, leaving id at the first unresolved
    // view.
    missingId: {
      id = R.id.stdrTxtAmount;
      TextView stdrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtAmount == null) {
        break missingId;
      }

      id = R.id.stdrTxtCost;
      TextView stdrTxtCost = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtCost == null) {
        break missingId;
      }

      id = R.id.stdrTxtDescription;
      TextView stdrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtDescription == null) {
        break missingId;
      }

      id = R.id.stdrTxtItem;
      TextView stdrTxtItem = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtItem == null) {
        break missingId;
      }

      id = R.id.stdrTxtProductName;
      TextView stdrTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtProductName == null) {
        break missingId;
      }

      id = R.id.stdrTxtQty;
      TextView stdrTxtQty = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtQty == null) {
        break missingId;
      }

      // Reached only when all six views exist; a root that is not a RelativeLayout still fails
      // here with ClassCastException.
      return new StockTransDetailRowBinding((RelativeLayout) rootView, stdrTxtAmount, stdrTxtCost,
          stdrTxtDescription, stdrTxtItem, stdrTxtProductName, stdrTxtQty);
    }
    // For example, a layout without stdrTxtQty passes the first five checks and fails with a
    // message naming stdrTxtQty's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
