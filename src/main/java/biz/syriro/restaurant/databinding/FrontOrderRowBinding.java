/*
 * Gives typed access to the views of the front_order_row layout, whose root is a RelativeLayout.
 * Both inflate overloads build that layout and hand the new root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. Once built, the instance only holds references to the found views, so
 * callers read its fields instead of calling findViewById themselves.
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

public final class FrontOrderRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fnorImgTable;

  @NonNull
  public final TextView fnorTxtBillTo;

  @NonNull
  public final TextView fnorTxtOrderAmount;

  @NonNull
  public final TextView fnorTxtTableNo;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout wwwRetRoot;

  private FrontOrderRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fnorImgTable,
      @NonNull TextView fnorTxtBillTo, @NonNull TextView fnorTxtOrderAmount,
      @NonNull TextView fnorTxtTableNo, @NonNull RelativeLayout wwwRetRoot) {
    this.rootView = rootView;
    this.fnorImgTable = fnorImgTable;
    this.fnorTxtBillTo = fnorTxtBillTo;
    this.fnorTxtOrderAmount = fnorTxtOrderAmount;
    this.fnorTxtTableNo = fnorTxtTableNo;
    this.wwwRetRoot = wwwRetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontOrderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params have nothing to resolve against, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontOrderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // that parent, while the attach itself is done by hand below. With attachToParent true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.front_order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontOrderRowBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so when a lookup fails and the block is left early, the lines
    // after it know which view was missing. For example, if the bill-to text is absent, id is
    // R.id.fnorTxtBillTo.
    missingId: {
      id = R.id.fnorImgTable;
      ImageView fnorImgTable = ViewBindings.findChildViewById(rootView, id);
      if (fnorImgTable == null) {
        break missingId;
      }

      id = R.id.fnorTxtBillTo;
      TextView fnorTxtBillTo = ViewBindings.findChildViewById(rootView, id);
      if (fnorTxtBillTo == null) {
        break missingId;
      }

      id = R.id.fnorTxtOrderAmount;
      TextView fnorTxtOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (fnorTxtOrderAmount == null) {
        break missingId;
      }

      id = R.id.fnorTxtTableNo;
      TextView fnorTxtTableNo = ViewBindings.findChildViewById(rootView, id);
      if (fnorTxtTableNo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      RelativeLayout wwwRetRoot = (RelativeLayout) rootView;

      return new FrontOrderRowBinding((RelativeLayout) rootView, fnorImgTable, fnorTxtBillTo,
          fnorTxtOrderAmount, fnorTxtTableNo, wwwRetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
