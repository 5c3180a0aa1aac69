/*
 * Binds the close_shifts_row layout, a RelativeLayout root holding eight required child views: two
 * RelativeLayouts and six TextViews, exposed as public final fields. Both inflate overloads end in
 * bind, which searches the tree once per field in declaration order. An instance is built only
 * when all eight views are found. Code that holds a binding can therefore use each field without a
 * null check, and a layout that lacks one of the IDs fails at bind time rather than later.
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

public final class CloseShiftsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cshrRetAmount;

  @NonNull
  public final RelativeLayout cshrRetDetail;

  @NonNull
  public final TextView cshrTxtDate;

  @NonNull
  public final TextView cshrTxtDocNo;

  @NonNull
  public final TextView cshrTxtPaymentType;

  @NonNull
  public final TextView cshrTxtSale;

  @NonNull
  public final TextView cshrTxtStatus;

  @NonNull
  public final TextView textView91;

  /**
   * Only bind calls this private constructor, and bind has already checked every argument, which
   * keeps the non-null promise on the fields.
   */
  private CloseShiftsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cshrRetAmount, @NonNull RelativeLayout cshrRetDetail,
      @NonNull TextView cshrTxtDate, @NonNull TextView cshrTxtDocNo,
      @NonNull TextView cshrTxtPaymentType, @NonNull TextView cshrTxtSale,
      @NonNull TextView cshrTxtStatus, @NonNull TextView textView91) {
    this.rootView = rootView;
    this.cshrRetAmount = cshrRetAmount;
    this.cshrRetDetail = cshrRetDetail;
    this.cshrTxtDate = cshrTxtDate;
    this.cshrTxtDocNo = cshrTxtDocNo;
    this.cshrTxtPaymentType = cshrTxtPaymentType;
    this.cshrTxtSale = cshrTxtSale;
    this.cshrTxtStatus = cshrTxtStatus;
    this.textView91 = textView91;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseShiftsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached; the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseShiftsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added separately, so bind receives the row's own
    // root in both cases, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.close_shifts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseShiftsRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks stop at the first miss. If cshrTxtDate is missing, id is R.id.cshrTxtDate at the
    // break and the five later lookups are skipped. Only that first missing ID is reported, even
    // when several views are absent.
    missingId: {
      id = R.id.cshrRetAmount;
      RelativeLayout cshrRetAmount = ViewBindings.findChildViewById(rootView, id);
      if (cshrRetAmount == null) {
        break missingId;
      }

      id = R.id.cshrRetDetail;
      RelativeLayout cshrRetDetail = ViewBindings.findChildViewById(rootView, id);
      if (cshrRetDetail == null) {
        break missingId;
      }

      id = R.id.cshrTxtDate;
      TextView cshrTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (cshrTxtDate == null) {
        break missingId;
      }

      id = R.id.cshrTxtDocNo;
      TextView cshrTxtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (cshrTxtDocNo == null) {
        break missingId;
      }

      id = R.id.cshrTxtPaymentType;
      TextView cshrTxtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (cshrTxtPaymentType == null) {
        break missingId;
      }

      id = R.id.cshrTxtSale;
      TextView cshrTxtSale = ViewBindings.findChildViewById(rootView, id);
      if (cshrTxtSale == null) {
        break missingId;
      }

      id = R.id.cshrTxtStatus;
      TextView cshrTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (cshrTxtStatus == null) {
        break missingId;
      }

      // textView91 is required like the rest; a layout without this ID makes every bind call fail
      // at this step.
      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      // The RelativeLayout cast relies on the layout's root type, and each argument keeps the same
      // position as in the constructor.
      return new CloseShiftsRowBinding((RelativeLayout) rootView, cshrRetAmount, cshrRetDetail,
          cshrTxtDate, cshrTxtDocNo, cshrTxtPaymentType, cshrTxtSale, cshrTxtStatus, textView91);
    }
    // This code runs only after a break, with id left at the failed lookup; the success path has
    // already returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
