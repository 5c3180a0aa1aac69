/*
 * Binds the close_sale_trans layout. inflate builds the view tree and hands it to bind, which
 * looks up six required child views by ID and keeps them in public final fields beside the
 * RelativeLayout root. Callers can either inflate through this class or pass an already inflated
 * root straight to bind. In both cases bind throws before any instance is constructed if a lookup
 * fails, so each field of a live binding holds a view.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CloseSaleTransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView cttGrdTable;

  @NonNull
  public final ImageView cttImgPayment;

  @NonNull
  public final TextView cttLblTotal;

  @NonNull
  public final SwipeRefreshLayout cttRetBody;

  @NonNull
  public final RelativeLayout cttRetFooter;

  @NonNull
  public final TextView cttTxtTotal;

  private CloseSaleTransBinding(@NonNull RelativeLayout rootView, @NonNull GridView cttGrdTable,
      @NonNull ImageView cttImgPayment, @NonNull TextView cttLblTotal,
      @NonNull SwipeRefreshLayout cttRetBody, @NonNull RelativeLayout cttRetFooter,
      @NonNull TextView cttTxtTotal) {
    this.rootView = rootView;
    this.cttGrdTable = cttGrdTable;
    this.cttImgPayment = cttImgPayment;
    this.cttLblTotal = cttLblTotal;
    this.cttRetBody = cttRetBody;
    this.cttRetFooter = cttRetFooter;
    this.cttTxtTotal = cttTxtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseSaleTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for its layout params and never attaches; addView does the
   * attaching afterwards, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static CloseSaleTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.close_sale_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseSaleTransBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, and a null result leaves this block at once.
    // For example, if cttLblTotal is absent, the lookups for cttRetBody and later never run, and
    // id still equals R.id.cttLblTotal for the message below.
    missingId: {
      id = R.id.cttGrdTable;
      // findChildViewById searches beneath rootView for the ID and returns null when nothing
      // matches.
      GridView cttGrdTable = ViewBindings.findChildViewById(rootView, id);
      if (cttGrdTable == null) {
        break missingId;
      }

      id = R.id.cttImgPayment;
      ImageView cttImgPayment = ViewBindings.findChildViewById(rootView, id);
      if (cttImgPayment == null) {
        break missingId;
      }

      id = R.id.cttLblTotal;
      TextView cttLblTotal = ViewBindings.findChildViewById(rootView, id);
      if (cttLblTotal == null) {
        break missingId;
      }

      id = R.id.cttRetBody;
      SwipeRefreshLayout cttRetBody = ViewBindings.findChildViewById(rootView, id);
      if (cttRetBody == null) {
        break missingId;
      }

      id = R.id.cttRetFooter;
      RelativeLayout cttRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (cttRetFooter == null) {
        break missingId;
      }

      id = R.id.cttTxtTotal;
      TextView cttTxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (cttTxtTotal == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CloseSaleTransBinding((RelativeLayout) rootView, cttGrdTable, cttImgPayment,
          cttLblTotal, cttRetBody, cttRetFooter, cttTxtTotal);
    }
    // getResourceName turns the numeric ID into its full package:id/name form, so the exception
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
