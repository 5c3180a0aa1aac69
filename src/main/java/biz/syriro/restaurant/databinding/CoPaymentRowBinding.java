/*
 * Binds the co_payment_row layout, whose root is a RelativeLayout holding three TextViews: inflate
 * builds the tree and calls bind, which finds the three by id in a fixed order and keeps them in
 * final fields. bind throws if one is missing, so the private constructor only ever receives found
 * views.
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

public final class CoPaymentRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cpmrTxtDescription;

  @NonNull
  public final TextView cpmrTxtItemNo;

  @NonNull
  public final TextView cpmrTxtPayAmount;

  private CoPaymentRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cpmrTxtDescription, @NonNull TextView cpmrTxtItemNo,
      @NonNull TextView cpmrTxtPayAmount) {
    this.rootView = rootView;
    this.cpmrTxtDescription = cpmrTxtDescription;
    this.cpmrTxtItemNo = cpmrTxtItemNo;
    this.cpmrTxtPayAmount = cpmrTxtPayAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPaymentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPaymentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params from it while keeping
    // the inflated root, not the parent, as the value bind receives.
    View root = inflater.inflate(R.layout.co_payment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPaymentRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    // Lookups run cpmrTxtDescription, cpmrTxtItemNo, cpmrTxtPayAmount; with the last two both
    // missing, the message names only cpmrTxtItemNo.
    missingId: {
      id = R.id.cpmrTxtDescription;
      TextView cpmrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (cpmrTxtDescription == null) {
        break missingId;
      }

      id = R.id.cpmrTxtItemNo;
      TextView cpmrTxtItemNo = ViewBindings.findChildViewById(rootView, id);
      if (cpmrTxtItemNo == null) {
        break missingId;
      }

      id = R.id.cpmrTxtPayAmount;
      TextView cpmrTxtPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (cpmrTxtPayAmount == null) {
        break missingId;
      }

      return new CoPaymentRowBinding((RelativeLayout) rootView, cpmrTxtDescription, cpmrTxtItemNo,
          cpmrTxtPayAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
