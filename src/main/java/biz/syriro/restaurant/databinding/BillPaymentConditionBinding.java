/*
 * Binds the bill_payment_condition layout. inflate builds the tree from that layout, and bind
 * looks up its five children in a fixed order. The private constructor receives them only after
 * every lookup succeeds, with the root cast to LinearLayout. A missing child ends bind with a
 * NullPointerException that names it, so instances never hold null views.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class BillPaymentConditionBinding implements ViewBinding {
  /**
   * Root of the inflated tree as a LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bpcIbtCR;

  @NonNull
  public final ImageButton bpcIbtCash;

  @NonNull
  public final ImageButton bpcIbtOtherReceipt;

  @NonNull
  public final ImageView bpcImvClose;

  @NonNull
  public final TextView textView15;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private BillPaymentConditionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton bpcIbtCR, @NonNull ImageButton bpcIbtCash,
      @NonNull ImageButton bpcIbtOtherReceipt, @NonNull ImageView bpcImvClose,
      @NonNull TextView textView15) {
    this.rootView = rootView;
    this.bpcIbtCR = bpcIbtCR;
    this.bpcIbtCash = bpcIbtCash;
    this.bpcIbtOtherReceipt = bpcIbtOtherReceipt;
    this.bpcImvClose = bpcImvClose;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPaymentConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPaymentConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not the parent; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.bill_payment_condition, parent, false);
    if (attachToParent) {
      // Manual attach; this throws NullPointerException if attachToParent is true and parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPaymentConditionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id records the current lookup, so a break leaves the missing view's id in place for the
      // error below.
      id = R.id.bpcIbtCR;
      ImageButton bpcIbtCR = ViewBindings.findChildViewById(rootView, id);
      if (bpcIbtCR == null) {
        break missingId;
      }

      id = R.id.bpcIbtCash;
      ImageButton bpcIbtCash = ViewBindings.findChildViewById(rootView, id);
      if (bpcIbtCash == null) {
        break missingId;
      }

      id = R.id.bpcIbtOtherReceipt;
      ImageButton bpcIbtOtherReceipt = ViewBindings.findChildViewById(rootView, id);
      if (bpcIbtOtherReceipt == null) {
        break missingId;
      }

      id = R.id.bpcImvClose;
      ImageView bpcImvClose = ViewBindings.findChildViewById(rootView, id);
      if (bpcImvClose == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new BillPaymentConditionBinding((LinearLayout) rootView, bpcIbtCR, bpcIbtCash,
          bpcIbtOtherReceipt, bpcImvClose, textView15);
    }
    // Resolves the failing id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
