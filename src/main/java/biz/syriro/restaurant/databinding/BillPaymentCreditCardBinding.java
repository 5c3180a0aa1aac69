/*
 * Holds typed, non-null references to the child views of the bill_payment_credit_card layout so
 * callers can use them without repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up eight child ids in a fixed order and builds the instance
 * through the private constructor, or throws if any lookup fails. A caller that already has an
 * inflated root can call bind directly, but that root must be a LinearLayout.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class BillPaymentCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bpcrEdtAmount;

  @NonNull
  public final EditText bpcrEdtCVC;

  @NonNull
  public final EditText bpcrEdtCreditNo;

  @NonNull
  public final EditText bpcrEdtExpireDate;

  @NonNull
  public final ImageButton bpcrIbtSave;

  @NonNull
  public final ImageView bpcrImvClose;

  @NonNull
  public final TextView bpfTxtServiceChargeAmount;

  @NonNull
  public final ImageButton pbcrIbtMPOS;

  /**
   * Private, so instances come only from bind, which checks every view before passing it here.
   */
  private BillPaymentCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bpcrEdtAmount, @NonNull EditText bpcrEdtCVC,
      @NonNull EditText bpcrEdtCreditNo, @NonNull EditText bpcrEdtExpireDate,
      @NonNull ImageButton bpcrIbtSave, @NonNull ImageView bpcrImvClose,
      @NonNull TextView bpfTxtServiceChargeAmount, @NonNull ImageButton pbcrIbtMPOS) {
    this.rootView = rootView;
    this.bpcrEdtAmount = bpcrEdtAmount;
    this.bpcrEdtCVC = bpcrEdtCVC;
    this.bpcrEdtCreditNo = bpcrEdtCreditNo;
    this.bpcrEdtExpireDate = bpcrEdtExpireDate;
    this.bpcrIbtSave = bpcrIbtSave;
    this.bpcrImvClose = bpcrImvClose;
    this.bpfTxtServiceChargeAmount = bpfTxtServiceChargeAmount;
    this.pbcrIbtMPOS = pbcrIbtMPOS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while adding it only below; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.bill_payment_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPaymentCreditCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw below and skips the return. Because id holds the last id
    // tried, the message names the first absent view in this order: if the amount field is found
    // but the CVC field is not, control leaves with id set to R.id.bpcrEdtCVC.
    missingId: {
      id = R.id.bpcrEdtAmount;
      EditText bpcrEdtAmount = ViewBindings.findChildViewById(rootView, id);
      if (bpcrEdtAmount == null) {
        break missingId;
      }

      id = R.id.bpcrEdtCVC;
      EditText bpcrEdtCVC = ViewBindings.findChildViewById(rootView, id);
      if (bpcrEdtCVC == null) {
        break missingId;
      }

      id = R.id.bpcrEdtCreditNo;
      EditText bpcrEdtCreditNo = ViewBindings.findChildViewById(rootView, id);
      if (bpcrEdtCreditNo == null) {
        break missingId;
      }

      id = R.id.bpcrEdtExpireDate;
      EditText bpcrEdtExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (bpcrEdtExpireDate == null) {
        break missingId;
      }

      id = R.id.bpcrIbtSave;
      ImageButton bpcrIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (bpcrIbtSave == null) {
        break missingId;
      }

      id = R.id.bpcrImvClose;
      ImageView bpcrImvClose = ViewBindings.findChildViewById(rootView, id);
      if (bpcrImvClose == null) {
        break missingId;
      }

      id = R.id.bpfTxtServiceChargeAmount;
      TextView bpfTxtServiceChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (bpfTxtServiceChargeAmount == null) {
        break missingId;
      }

      id = R.id.pbcrIbtMPOS;
      ImageButton pbcrIbtMPOS = ViewBindings.findChildViewById(rootView, id);
      if (pbcrIbtMPOS == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it throws ClassCastException
      // otherwise, even when all eight children were found.
      return new BillPaymentCreditCardBinding((LinearLayout) rootView, bpcrEdtAmount, bpcrEdtCVC,
          bpcrEdtCreditNo, bpcrEdtExpireDate, bpcrIbtSave, bpcrImvClose, bpfTxtServiceChargeAmount,
          pbcrIbtMPOS);
    }
    // This is reached only through a break. It turns the numeric id into its package:type/entry
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
