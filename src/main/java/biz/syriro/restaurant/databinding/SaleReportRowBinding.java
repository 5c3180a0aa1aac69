/*
 * Connects the sale_report_row layout to typed fields. bind finds seventeen child views (five
 * RelativeLayouts and twelve TextViews) in declaration order and passes them to the private
 * constructor. Either of the two inflate methods first builds the tree from
 * R.layout.sale_report_row. If any view is absent, no binding is created: bind throws a
 * NullPointerException naming the first missing ID, checked in the order the lookups appear.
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

public final class SaleReportRowBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only accessor and returns it as a RelativeLayout, matching the
   * cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final and non-null after construction, so callers can read them without
   * checks for as long as the binding lives.
   */
  @NonNull
  public final RelativeLayout srrrRetAmount;

  @NonNull
  public final RelativeLayout srrrRetCost;

  @NonNull
  public final RelativeLayout srrrRetDetail;

  @NonNull
  public final RelativeLayout srrrRetPerc;

  @NonNull
  public final RelativeLayout srrrRetProfit;

  @NonNull
  public final TextView srrrTxtCost;

  @NonNull
  public final TextView srrrTxtDate;

  @NonNull
  public final TextView srrrTxtDocNo;

  @NonNull
  public final TextView srrrTxtPaymentType;

  @NonNull
  public final TextView srrrTxtPerc;

  @NonNull
  public final TextView srrrTxtProfit;

  @NonNull
  public final TextView srrrTxtSale;

  @NonNull
  public final TextView srrrTxtStatus;

  @NonNull
  public final TextView textView90;

  /**
   * R.id.textView91 is also looked up by the sale_report_acc_row binding; IDs are shared across
   * the app, but each lookup only searches within its own rootView.
   */
  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView textView94;

  /**
   * Called only from bind after every view was found, so no argument is null here.
   */
  private SaleReportRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout srrrRetAmount, @NonNull RelativeLayout srrrRetCost,
      @NonNull RelativeLayout srrrRetDetail, @NonNull RelativeLayout srrrRetPerc,
      @NonNull RelativeLayout srrrRetProfit, @NonNull TextView srrrTxtCost,
      @NonNull TextView srrrTxtDate, @NonNull TextView srrrTxtDocNo,
      @NonNull TextView srrrTxtPaymentType, @NonNull TextView srrrTxtPerc,
      @NonNull TextView srrrTxtProfit, @NonNull TextView srrrTxtSale,
      @NonNull TextView srrrTxtStatus, @NonNull TextView textView90, @NonNull TextView textView91,
      @NonNull TextView textView93, @NonNull TextView textView94) {
    this.rootView = rootView;
    this.srrrRetAmount = srrrRetAmount;
    this.srrrRetCost = srrrRetCost;
    this.srrrRetDetail = srrrRetDetail;
    this.srrrRetPerc = srrrRetPerc;
    this.srrrRetProfit = srrrRetProfit;
    this.srrrTxtCost = srrrTxtCost;
    this.srrrTxtDate = srrrTxtDate;
    this.srrrTxtDocNo = srrrTxtDocNo;
    this.srrrTxtPaymentType = srrrTxtPaymentType;
    this.srrrTxtPerc = srrrTxtPerc;
    this.srrrTxtProfit = srrrTxtProfit;
    this.srrrTxtSale = srrrTxtSale;
    this.srrrTxtStatus = srrrTxtStatus;
    this.textView90 = textView90;
    this.textView91 = textView91;
    this.textView93 = textView93;
    this.textView94 = textView94;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the row root, not parent; attaching,
    // if requested, follows separately.
    View root = inflater.inflate(R.layout.sale_report_row, parent, false);
    // attachToParent true with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleReportRowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the failing ID is still readable after a break.
    int id;
    // Any null lookup breaks here and skips the constructor call. With srrrRetPerc and textView93
    // both missing, id equals R.id.srrrRetPerc when the block exits, because that lookup runs
    // first.
    missingId: {
      id = R.id.srrrRetAmount;
      // The result is cast to the declared type without a check; a view of a different class under
      // this ID throws ClassCastException on assignment.
      RelativeLayout srrrRetAmount = ViewBindings.findChildViewById(rootView, id);
      if (srrrRetAmount == null) {
        break missingId;
      }

      id = R.id.srrrRetCost;
      RelativeLayout srrrRetCost = ViewBindings.findChildViewById(rootView, id);
      if (srrrRetCost == null) {
        break missingId;
      }

      id = R.id.srrrRetDetail;
      RelativeLayout srrrRetDetail = ViewBindings.findChildViewById(rootView, id);
      if (srrrRetDetail == null) {
        break missingId;
      }

      id = R.id.srrrRetPerc;
      RelativeLayout srrrRetPerc = ViewBindings.findChildViewById(rootView, id);
      if (srrrRetPerc == null) {
        break missingId;
      }

      id = R.id.srrrRetProfit;
      RelativeLayout srrrRetProfit = ViewBindings.findChildViewById(rootView, id);
      if (srrrRetProfit == null) {
        break missingId;
      }

      id = R.id.srrrTxtCost;
      TextView srrrTxtCost = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtCost == null) {
        break missingId;
      }

      id = R.id.srrrTxtDate;
      TextView srrrTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtDate == null) {
        break missingId;
      }

      id = R.id.srrrTxtDocNo;
      TextView srrrTxtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtDocNo == null) {
        break missingId;
      }

      id = R.id.srrrTxtPaymentType;
      TextView srrrTxtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtPaymentType == null) {
        break missingId;
      }

      id = R.id.srrrTxtPerc;
      TextView srrrTxtPerc = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtPerc == null) {
        break missingId;
      }

      id = R.id.srrrTxtProfit;
      TextView srrrTxtProfit = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtProfit == null) {
        break missingId;
      }

      id = R.id.srrrTxtSale;
      TextView srrrTxtSale = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtSale == null) {
        break missingId;
      }

      id = R.id.srrrTxtStatus;
      TextView srrrTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (srrrTxtStatus == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView93;
      TextView textView93 = ViewBindings.findChildViewById(rootView, id);
      if (textView93 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      // Runs only after all seventeen checks pass; casting rootView requires the layout root to be
      // a RelativeLayout.
      return new SaleReportRowBinding((RelativeLayout) rootView, srrrRetAmount, srrrRetCost,
          srrrRetDetail, srrrRetPerc, srrrRetProfit, srrrTxtCost, srrrTxtDate, srrrTxtDocNo,
          srrrTxtPaymentType, srrrTxtPerc, srrrTxtProfit, srrrTxtSale, srrrTxtStatus, textView90,
          textView91, textView93, textView94);
    }
    // The numeric ID becomes its resource name for the message of the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
