/*
 * Binds the four child views of the bill_payment_other layout to public fields, which are
 * guaranteed non-null because the private constructor is called only after bind has found each
 * one. The inflate overloads inflate the layout and delegate to bind. bind checks the ids one by
 * one and throws on the first that is missing. The root must be a LinearLayout.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class BillPaymentOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bpotEdtAmount;

  @NonNull
  public final EditText bpotEdtOtherDocNo;

  @NonNull
  public final ImageButton bpotIbtSave;

  @NonNull
  public final ImageView bpotImvClose;

  private BillPaymentOtherBinding(@NonNull LinearLayout rootView, @NonNull EditText bpotEdtAmount,
      @NonNull EditText bpotEdtOtherDocNo, @NonNull ImageButton bpotIbtSave,
      @NonNull ImageView bpotImvClose) {
    this.rootView = rootView;
    this.bpotEdtAmount = bpotEdtAmount;
    this.bpotEdtOtherDocNo = bpotEdtOtherDocNo;
    this.bpotIbtSave = bpotIbtSave;
    this.bpotImvClose = bpotImvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPaymentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPaymentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attach stays false, and addView below does the
    // attaching, which fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.bill_payment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPaymentOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first gap: if both the document-number field and the save button are
    // absent, id is R.id.bpotEdtOtherDocNo when the break fires, so only that name appears in the
    // message.
    missingId: {
      id = R.id.bpotEdtAmount;
      EditText bpotEdtAmount = ViewBindings.findChildViewById(rootView, id);
      if (bpotEdtAmount == null) {
        break missingId;
      }

      id = R.id.bpotEdtOtherDocNo;
      EditText bpotEdtOtherDocNo = ViewBindings.findChildViewById(rootView, id);
      if (bpotEdtOtherDocNo == null) {
        break missingId;
      }

      id = R.id.bpotIbtSave;
      ImageButton bpotIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (bpotIbtSave == null) {
        break missingId;
      }

      id = R.id.bpotImvClose;
      ImageView bpotImvClose = ViewBindings.findChildViewById(rootView, id);
      if (bpotImvClose == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new BillPaymentOtherBinding((LinearLayout) rootView, bpotEdtAmount, bpotEdtOtherDocNo,
          bpotIbtSave, bpotImvClose);
    }
    // getResourceName converts the id left by the break into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
