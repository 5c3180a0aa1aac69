/*
 * Binds the stock_trans layout to fourteen typed views. These are a GridView, an ImageButton, a
 * SwipeRefreshLayout, two nested RelativeLayouts, a RadioGroup and eight TextViews. inflate builds
 * the tree from that layout and passes its root to bind. bind finds each child by id in a fixed
 * order and stores it with the root in final fields. The first missing id stops the lookups and is
 * reported in a NullPointerException, so a holder is built only when every view is present.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Each instance refers to the views of one inflated tree; binding the same tree twice gives two
 * holders pointing at the same view objects.
 */
public final class StockTransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView sttGrdReceipt;

  @NonNull
  public final ImageButton sttIbtSearch;

  /**
   * Typed as the androidx SwipeRefreshLayout, so the view under this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout sttRetBody;

  @NonNull
  public final RelativeLayout sttRetSubTitle;

  @NonNull
  public final RelativeLayout sttRetTitle;

  @NonNull
  public final TextView sttTxtDateFrom;

  @NonNull
  public final TextView sttTxtDateTo;

  @NonNull
  public final TextView sttTxtTitle;

  @NonNull
  public final RadioGroup sysRdgSort;

  /**
   * These text views are required like every other field: if the layout loses any of them, bind
   * fails, even though nothing in this class reads them afterwards.
   */
  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView textView70;

  @NonNull
  public final TextView textView72;

  @NonNull
  public final TextView textView73;

  /**
   * Private so instances come only from bind, after every lookup has returned a non-null view.
   */
  private StockTransBinding(@NonNull RelativeLayout rootView, @NonNull GridView sttGrdReceipt,
      @NonNull ImageButton sttIbtSearch, @NonNull SwipeRefreshLayout sttRetBody,
      @NonNull RelativeLayout sttRetSubTitle, @NonNull RelativeLayout sttRetTitle,
      @NonNull TextView sttTxtDateFrom, @NonNull TextView sttTxtDateTo,
      @NonNull TextView sttTxtTitle, @NonNull RadioGroup sysRdgSort, @NonNull TextView textView25,
      @NonNull TextView textView69, @NonNull TextView textView70, @NonNull TextView textView72,
      @NonNull TextView textView73) {
    this.rootView = rootView;
    this.sttGrdReceipt = sttGrdReceipt;
    this.sttIbtSearch = sttIbtSearch;
    this.sttRetBody = sttRetBody;
    this.sttRetSubTitle = sttRetSubTitle;
    this.sttRetTitle = sttRetTitle;
    this.sttTxtDateFrom = sttTxtDateFrom;
    this.sttTxtDateTo = sttTxtDateTo;
    this.sttTxtTitle = sttTxtTitle;
    this.sysRdgSort = sysRdgSort;
    this.textView25 = textView25;
    this.textView69 = textView69;
    this.textView70 = textView70;
    this.textView72 = textView72;
    this.textView73 = textView73;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams and the
   * result is not attached anywhere.
   */
  @NonNull
  public static StockTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines so that bind receives the inflated root, not the parent
    // the inflater would return when attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stock_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTransBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break from any check below skips the return and falls through to the throw, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.sttGrdReceipt;
      // findChildViewById takes its return type from this variable, so a view of another class
      // under this id fails here with ClassCastException rather than yielding null.
      GridView sttGrdReceipt = ViewBindings.findChildViewById(rootView, id);
      if (sttGrdReceipt == null) {
        break missingId;
      }

      id = R.id.sttIbtSearch;
      ImageButton sttIbtSearch = ViewBindings.findChildViewById(rootView, id);
      if (sttIbtSearch == null) {
        break missingId;
      }

      id = R.id.sttRetBody;
      SwipeRefreshLayout sttRetBody = ViewBindings.findChildViewById(rootView, id);
      if (sttRetBody == null) {
        break missingId;
      }

      id = R.id.sttRetSubTitle;
      RelativeLayout sttRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sttRetSubTitle == null) {
        break missingId;
      }

      id = R.id.sttRetTitle;
      RelativeLayout sttRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sttRetTitle == null) {
        break missingId;
      }

      id = R.id.sttTxtDateFrom;
      TextView sttTxtDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (sttTxtDateFrom == null) {
        break missingId;
      }

      id = R.id.sttTxtDateTo;
      TextView sttTxtDateTo = ViewBindings.findChildViewById(rootView, id);
      if (sttTxtDateTo == null) {
        break missingId;
      }

      id = R.id.sttTxtTitle;
      TextView sttTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sttTxtTitle == null) {
        break missingId;
      }

      // Example: if the layout has no sysRdgSort, the eight lookups before it succeed, id stays
      // R.id.sysRdgSort, and the message ends with that id's name in package:id/sysRdgSort form.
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

      id = R.id.textView69;
      TextView textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      id = R.id.textView70;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      id = R.id.textView72;
      TextView textView72 = ViewBindings.findChildViewById(rootView, id);
      if (textView72 == null) {
        break missingId;
      }

      id = R.id.textView73;
      TextView textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }

      // The root is cast only after all fourteen children were found, so a wrong root type
      // surfaces as ClassCastException only in a layout that has every required id.
      return new StockTransBinding((RelativeLayout) rootView, sttGrdReceipt, sttIbtSearch,
          sttRetBody, sttRetSubTitle, sttRetTitle, sttTxtDateFrom, sttTxtDateTo, sttTxtTitle,
          sysRdgSort, textView25, textView69, textView70, textView72, textView73);
    }
    // getResourceName turns the numeric id left by the failing check into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
