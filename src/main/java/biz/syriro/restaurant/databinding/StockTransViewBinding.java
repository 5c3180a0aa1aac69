/*
 * Holds typed references to the views of the stock_trans_view layout, so callers reach them
 * through fields instead of repeated id lookups. A caller either inflates the layout through one
 * of the inflate methods, which hand the new tree to bind, or passes an already inflated tree
 * straight to bind. bind looks up each required child by id under the root and stops at the first
 * one not found, throwing with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, so a built instance never holds a null field. The layout's root
 * must be a RelativeLayout, since bind casts it.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Each public field is final and set once by the constructor, so a binding always reflects the
 * tree it was built from; a re-inflated layout needs a new binding.
 */
public final class StockTransViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as stvRetFirst, since bind
   * passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stvIbtClose;

  @NonNull
  public final ImageView stvIbtReprint;

  @NonNull
  public final ListView stvLstTrans;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final RelativeLayout stvRetFirst;

  @NonNull
  public final RelativeLayout stvRetHeader;

  @NonNull
  public final RelativeLayout stvRetSaleItems;

  @NonNull
  public final RelativeLayout stvRetSalesBody;

  @NonNull
  public final RelativeLayout stvRetSalesTitle;

  @NonNull
  public final RelativeLayout stvRetSubTitle;

  @NonNull
  public final RelativeLayout stvRetTitle;

  @NonNull
  public final TextView stvTxtDate;

  @NonNull
  public final TextView stvTxtDocNo;

  @NonNull
  public final TextView stvTxtDocRefer;

  @NonNull
  public final TextView stvTxtTitle;

  @NonNull
  public final TextView stvTxtUserName;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView78;

  /**
   * Private, so the only path to an instance runs through bind's null checks.
   */
  private StockTransViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stvIbtClose,
      @NonNull ImageView stvIbtReprint, @NonNull ListView stvLstTrans,
      @NonNull RelativeLayout stvRetFirst, @NonNull RelativeLayout stvRetHeader,
      @NonNull RelativeLayout stvRetSaleItems, @NonNull RelativeLayout stvRetSalesBody,
      @NonNull RelativeLayout stvRetSalesTitle, @NonNull RelativeLayout stvRetSubTitle,
      @NonNull RelativeLayout stvRetTitle, @NonNull TextView stvTxtDate,
      @NonNull TextView stvTxtDocNo, @NonNull TextView stvTxtDocRefer,
      @NonNull TextView stvTxtTitle, @NonNull TextView stvTxtUserName,
      @NonNull TextView textView74, @NonNull TextView textView75, @NonNull TextView textView76,
      @NonNull TextView textView77, @NonNull TextView textView78) {
    this.rootView = rootView;
    this.stvIbtClose = stvIbtClose;
    this.stvIbtReprint = stvIbtReprint;
    this.stvLstTrans = stvLstTrans;
    this.stvRetFirst = stvRetFirst;
    this.stvRetHeader = stvRetHeader;
    this.stvRetSaleItems = stvRetSaleItems;
    this.stvRetSalesBody = stvRetSalesBody;
    this.stvRetSalesTitle = stvRetSalesTitle;
    this.stvRetSubTitle = stvRetSubTitle;
    this.stvRetTitle = stvRetTitle;
    this.stvTxtDate = stvTxtDate;
    this.stvTxtDocNo = stvTxtDocNo;
    this.stvTxtDocRefer = stvTxtDocRefer;
    this.stvTxtTitle = stvTxtTitle;
    this.stvTxtUserName = stvTxtUserName;
    this.textView74 = textView74;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.textView78 = textView78;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the view to place in a window or container when the binding was inflated detached.
    return rootView;
  }

  @NonNull
  public static StockTransViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTransViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching
    // stays false here and is done by hand below, so root remains the layout's own root rather
    // than the parent, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.stock_trans_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTransViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // Lookups run in the order below, so when several views are missing, only the first in this
    // order is named in the exception.
    missingId: {
      id = R.id.stvIbtClose;
      ImageView stvIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (stvIbtClose == null) {
        break missingId;
      }

      id = R.id.stvIbtReprint;
      ImageView stvIbtReprint = ViewBindings.findChildViewById(rootView, id);
      if (stvIbtReprint == null) {
        break missingId;
      }

      id = R.id.stvLstTrans;
      ListView stvLstTrans = ViewBindings.findChildViewById(rootView, id);
      if (stvLstTrans == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-view exception.
      RelativeLayout stvRetFirst = (RelativeLayout) rootView;

      id = R.id.stvRetHeader;
      RelativeLayout stvRetHeader = ViewBindings.findChildViewById(rootView, id);
      if (stvRetHeader == null) {
        break missingId;
      }

      id = R.id.stvRetSaleItems;
      RelativeLayout stvRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      if (stvRetSaleItems == null) {
        break missingId;
      }

      id = R.id.stvRetSalesBody;
      RelativeLayout stvRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (stvRetSalesBody == null) {
        break missingId;
      }

      id = R.id.stvRetSalesTitle;
      RelativeLayout stvRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.stvRetSubTitle;
      RelativeLayout stvRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvRetSubTitle == null) {
        break missingId;
      }

      id = R.id.stvRetTitle;
      RelativeLayout stvRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvRetTitle == null) {
        break missingId;
      }

      id = R.id.stvTxtDate;
      TextView stvTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (stvTxtDate == null) {
        break missingId;
      }

      id = R.id.stvTxtDocNo;
      TextView stvTxtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (stvTxtDocNo == null) {
        break missingId;
      }

      id = R.id.stvTxtDocRefer;
      TextView stvTxtDocRefer = ViewBindings.findChildViewById(rootView, id);
      if (stvTxtDocRefer == null) {
        break missingId;
      }

      id = R.id.stvTxtTitle;
      TextView stvTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvTxtTitle == null) {
        break missingId;
      }

      id = R.id.stvTxtUserName;
      TextView stvTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (stvTxtUserName == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      TextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView field.
      return new StockTransViewBinding((RelativeLayout) rootView, stvIbtClose, stvIbtReprint,
          stvLstTrans, stvRetFirst, stvRetHeader, stvRetSaleItems, stvRetSalesBody,
          stvRetSalesTitle, stvRetSubTitle, stvRetTitle, stvTxtDate, stvTxtDocNo, stvTxtDocRefer,
          stvTxtTitle, stvTxtUserName, textView74, textView75, textView76, textView77, textView78);
    }
    // id still holds the id of the lookup that failed, since each step assigns it before
    // searching; getResourceName turns that number into the readable resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
