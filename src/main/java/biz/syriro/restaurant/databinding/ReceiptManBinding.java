/*
 * Binds the receipt_man layout, which holds a grid, a search image, date and total text views,
 * sort radio controls and a SwipeRefreshLayout. inflate builds the view tree and passes its root
 * to bind, which resolves each child by id in a fixed order. bind throws a NullPointerException
 * naming the first id it cannot find, so a returned binding never holds a null view. getRoot hands
 * back the top RelativeLayout.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ReceiptManBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView rcmGrdReceipt;

  @NonNull
  public final ImageView rcmIbtSearch;

  @NonNull
  public final TextView rcmLblTotal;

  /**
   * Typed as the androidx SwipeRefreshLayout, so the view with this id must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout rcmRetBody;

  @NonNull
  public final RelativeLayout rcmRetFooter;

  @NonNull
  public final RelativeLayout rcmRetTitle;

  @NonNull
  public final TextView rcmTxtDateFrom;

  @NonNull
  public final TextView rcmTxtDateTo;

  @NonNull
  public final TextView rcmTxtTitle;

  @NonNull
  public final TextView rcmTxtTotal;

  /**
   * The two radio buttons and their RadioGroup are bound separately, and bind does not check that
   * the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton sysRdgASC;

  @NonNull
  public final RadioButton sysRdgDSC;

  @NonNull
  public final RadioGroup sysRdgSort;

  @NonNull
  public final TextView textView25;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private ReceiptManBinding(@NonNull RelativeLayout rootView, @NonNull GridView rcmGrdReceipt,
      @NonNull ImageView rcmIbtSearch, @NonNull TextView rcmLblTotal,
      @NonNull SwipeRefreshLayout rcmRetBody, @NonNull RelativeLayout rcmRetFooter,
      @NonNull RelativeLayout rcmRetTitle, @NonNull TextView rcmTxtDateFrom,
      @NonNull TextView rcmTxtDateTo, @NonNull TextView rcmTxtTitle, @NonNull TextView rcmTxtTotal,
      @NonNull RadioButton sysRdgASC, @NonNull RadioButton sysRdgDSC,
      @NonNull RadioGroup sysRdgSort, @NonNull TextView textView25) {
    this.rootView = rootView;
    this.rcmGrdReceipt = rcmGrdReceipt;
    this.rcmIbtSearch = rcmIbtSearch;
    this.rcmLblTotal = rcmLblTotal;
    this.rcmRetBody = rcmRetBody;
    this.rcmRetFooter = rcmRetFooter;
    this.rcmRetTitle = rcmRetTitle;
    this.rcmTxtDateFrom = rcmTxtDateFrom;
    this.rcmTxtDateTo = rcmTxtDateTo;
    this.rcmTxtTitle = rcmTxtTitle;
    this.rcmTxtTotal = rcmTxtTotal;
    this.sysRdgASC = sysRdgASC;
    this.sysRdgDSC = sysRdgDSC;
    this.sysRdgSort = sysRdgSort;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptManBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself, while parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.receipt_man, parent, false);
    // Adds the root by hand, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptManBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, and success returns from inside it, so
    // the lines after it form the failure path.
    missingId: {
      id = R.id.rcmGrdReceipt;
      // The search stops at the first null, so later ids are not checked and only one missing view
      // is named.
      GridView rcmGrdReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rcmGrdReceipt == null) {
        break missingId;
      }

      id = R.id.rcmIbtSearch;
      ImageView rcmIbtSearch = ViewBindings.findChildViewById(rootView, id);
      if (rcmIbtSearch == null) {
        break missingId;
      }

      id = R.id.rcmLblTotal;
      TextView rcmLblTotal = ViewBindings.findChildViewById(rootView, id);
      if (rcmLblTotal == null) {
        break missingId;
      }

      id = R.id.rcmRetBody;
      SwipeRefreshLayout rcmRetBody = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetBody == null) {
        break missingId;
      }

      id = R.id.rcmRetFooter;
      RelativeLayout rcmRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetFooter == null) {
        break missingId;
      }

      id = R.id.rcmRetTitle;
      RelativeLayout rcmRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcmRetTitle == null) {
        break missingId;
      }

      id = R.id.rcmTxtDateFrom;
      TextView rcmTxtDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtDateFrom == null) {
        break missingId;
      }

      id = R.id.rcmTxtDateTo;
      TextView rcmTxtDateTo = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtDateTo == null) {
        break missingId;
      }

      id = R.id.rcmTxtTitle;
      TextView rcmTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTitle == null) {
        break missingId;
      }

      id = R.id.rcmTxtTotal;
      TextView rcmTxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (rcmTxtTotal == null) {
        break missingId;
      }

      id = R.id.sysRdgASC;
      RadioButton sysRdgASC = ViewBindings.findChildViewById(rootView, id);
      if (sysRdgASC == null) {
        break missingId;
      }

      id = R.id.sysRdgDSC;
      RadioButton sysRdgDSC = ViewBindings.findChildViewById(rootView, id);
      if (sysRdgDSC == null) {
        break missingId;
      }

      id = R.id.sysRdgSort;
      RadioGroup sysRdgSort = ViewBindings.findChildViewById(rootView, id);
      if (sysRdgSort == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // The root gets no id lookup, only this cast, so a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      return new ReceiptManBinding((RelativeLayout) rootView, rcmGrdReceipt, rcmIbtSearch,
          rcmLblTotal, rcmRetBody, rcmRetFooter, rcmRetTitle, rcmTxtDateFrom, rcmTxtDateTo,
          rcmTxtTitle, rcmTxtTotal, sysRdgASC, sysRdgDSC, sysRdgSort, textView25);
    }
    // Example: if rcmTxtDateTo is absent, id still equals R.id.rcmTxtDateTo at the break, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
