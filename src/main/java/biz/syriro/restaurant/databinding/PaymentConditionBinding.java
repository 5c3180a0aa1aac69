/*
 * Wraps the payment_condition layout so callers get its eight child views as typed final fields
 * instead of looking them up one by one. inflate builds the view tree from the layout resource and
 * hands the root to bind. bind looks up each required ID under that root and only then calls the
 * private constructor, so every instance that exists has all fields set. getRoot returns the top
 * LinearLayout for the caller to show.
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

public final class PaymentConditionBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that type, so getRoot hands it back with no
   * further lookup or cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bpfTxtServiceChargeAmount;

  @NonNull
  public final TextView hlpTxtHelp;

  @NonNull
  public final ImageButton pmcIbtCR;

  @NonNull
  public final ImageButton pmcIbtCash;

  /**
   * Declared as ImageView, not ImageButton, so any ImageView subclass in the layout under this ID
   * satisfies the lookup in bind.
   */
  @NonNull
  public final ImageView pmcIbtClose;

  @NonNull
  public final ImageButton pmcIbtOtherReceipt;

  @NonNull
  public final TextView pmcrEdtCreditNo;

  @NonNull
  public final TextView pvbTxtLabelCharge;

  private PaymentConditionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bpfTxtServiceChargeAmount, @NonNull TextView hlpTxtHelp,
      @NonNull ImageButton pmcIbtCR, @NonNull ImageButton pmcIbtCash,
      @NonNull ImageView pmcIbtClose, @NonNull ImageButton pmcIbtOtherReceipt,
      @NonNull TextView pmcrEdtCreditNo, @NonNull TextView pvbTxtLabelCharge) {
    this.rootView = rootView;
    this.bpfTxtServiceChargeAmount = bpfTxtServiceChargeAmount;
    this.hlpTxtHelp = hlpTxtHelp;
    this.pmcIbtCR = pmcIbtCR;
    this.pmcIbtCash = pmcIbtCash;
    this.pmcIbtClose = pmcIbtClose;
    this.pmcIbtOtherReceipt = pmcIbtOtherReceipt;
    this.pmcrEdtCreditNo = pmcrEdtCreditNo;
    this.pvbTxtLabelCharge = pvbTxtLabelCharge;
  }

@NonNull
@Override
public LinearLayout getRoot() {
  return rootView;
}

/**
 * Passes no parent, so the caller must add getRoot() to a hierarchy itself.
 */
@NonNull
public static PaymentConditionBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static PaymentConditionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Always inflates with attach set to false so LayoutInflater returns the layout's own root,
  // which bind needs, and not the parent; the parent is still passed so layout params can be built
  // from it.
  View root = inflater.inflate(R.layout.payment_condition, parent, false);
  // When attachToParent is true, parent must be non-null or addView throws.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static PaymentConditionBinding bind(@NonNull View rootView) {
  // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
  int id;
  // Any failed lookup breaks out of this block, skips the return and falls through to the throw;
  // lookups run in a fixed order and the first missing ID wins.
  missingId: {
    id = R.id.bpfTxtServiceChargeAmount;
    TextView bpfTxtServiceChargeAmount = ViewBindings.findChildViewById(rootView, id);
    if (bpfTxtServiceChargeAmount == null) {
      break missingId;
    }

    id = R.id.hlpTxtHelp;
    TextView hlpTxtHelp = ViewBindings.findChildViewById(rootView, id);
    if (hlpTxtHelp == null) {
      break missingId;
    }

    id = R.id.pmcIbtCR;
    ImageButton pmcIbtCR = ViewBindings.findChildViewById(rootView, id);
    if (pmcIbtCR == null) {
      break missingId;
    }

    id = R.id.pmcIbtCash;
    ImageButton pmcIbtCash = ViewBindings.findChildViewById(rootView, id);
    if (pmcIbtCash == null) {
      break missingId;
    }

    id = R.id.pmcIbtClose;
    ImageView pmcIbtClose = ViewBindings.findChildViewById(rootView, id);
    if (pmcIbtClose == null) {
      break missingId;
    }

    id = R.id.pmcIbtOtherReceipt;
    ImageButton pmcIbtOtherReceipt = ViewBindings.findChildViewById(rootView, id);
    if (pmcIbtOtherReceipt == null) {
      break missingId;
    }

    id = R.id.pmcrEdtCreditNo;
    TextView pmcrEdtCreditNo = ViewBindings.findChildViewById(rootView, id);
    if (pmcrEdtCreditNo == null) {
      break missingId;
    }

    id = R.id.pvbTxtLabelCharge;
    TextView pvbTxtLabelCharge = ViewBindings.findChildViewById(rootView, id);
    if (pvbTxtLabelCharge == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new PaymentConditionBinding((LinearLayout) rootView, bpfTxtServiceChargeAmount,
        hlpTxtHelp, pmcIbtCR, pmcIbtCash, pmcIbtClose, pmcIbtOtherReceipt, pmcrEdtCreditNo,
        pvbTxtLabelCharge);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
