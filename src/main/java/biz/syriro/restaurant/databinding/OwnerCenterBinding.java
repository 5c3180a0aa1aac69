/*
 * Holds typed references to the eight child views of the owner_center layout beneath a
 * RelativeLayout root: a CheckBox, a GridView, two ImageViews, an androidx SwipeRefreshLayout, two
 * nested RelativeLayouts and a TextView. Inflation funnels into bind, which looks each id up in
 * turn and, once all are present, stores them through the private constructor. The first id that
 * cannot be found is turned into its resource name and thrown as a NullPointerException. After
 * that the binding only exposes the final fields and the root.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class OwnerCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox owcChkOpenStart;

  /**
   * A GridView, so its contents come from an adapter the caller sets; the binding only supplies
   * the reference.
   */
  @NonNull
  public final GridView owcGrdTable;

  @NonNull
  public final ImageView owcIbtMsgClose;

  @NonNull
  public final ImageView owcImgIcon;

  /**
   * Comes from androidx rather than android.widget, but is looked up with the same call as the
   * platform widgets.
   */
  @NonNull
  public final SwipeRefreshLayout owcRetBody;

  /**
   * One of two nested RelativeLayouts; neither is the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout owcRetFooter;

  @NonNull
  public final RelativeLayout owcRetMessage;

  @NonNull
  public final TextView owcTxtMessage;

  private OwnerCenterBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox owcChkOpenStart,
      @NonNull GridView owcGrdTable, @NonNull ImageView owcIbtMsgClose,
      @NonNull ImageView owcImgIcon, @NonNull SwipeRefreshLayout owcRetBody,
      @NonNull RelativeLayout owcRetFooter, @NonNull RelativeLayout owcRetMessage,
      @NonNull TextView owcTxtMessage) {
    this.rootView = rootView;
    this.owcChkOpenStart = owcChkOpenStart;
    this.owcGrdTable = owcGrdTable;
    this.owcIbtMsgClose = owcIbtMsgClose;
    this.owcImgIcon = owcImgIcon;
    this.owcRetBody = owcRetBody;
    this.owcRetFooter = owcRetFooter;
    this.owcRetMessage = owcRetMessage;
    this.owcTxtMessage = owcTxtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.owner_center, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnerCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Each check leaves id set to the view just tried. For example, a layout without owcRetBody
      // passes the first four lookups, leaves id at R.id.owcRetBody, and never searches the last
      // three.
      id = R.id.owcChkOpenStart;
      CheckBox owcChkOpenStart = ViewBindings.findChildViewById(rootView, id);
      if (owcChkOpenStart == null) {
        break missingId;
      }

      id = R.id.owcGrdTable;
      GridView owcGrdTable = ViewBindings.findChildViewById(rootView, id);
      if (owcGrdTable == null) {
        break missingId;
      }

      id = R.id.owcIbtMsgClose;
      ImageView owcIbtMsgClose = ViewBindings.findChildViewById(rootView, id);
      if (owcIbtMsgClose == null) {
        break missingId;
      }

      id = R.id.owcImgIcon;
      ImageView owcImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (owcImgIcon == null) {
        break missingId;
      }

      id = R.id.owcRetBody;
      // The declared type fixes the expected class; a view of another type under this id throws
      // ClassCastException here.
      SwipeRefreshLayout owcRetBody = ViewBindings.findChildViewById(rootView, id);
      if (owcRetBody == null) {
        break missingId;
      }

      id = R.id.owcRetFooter;
      RelativeLayout owcRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (owcRetFooter == null) {
        break missingId;
      }

      id = R.id.owcRetMessage;
      RelativeLayout owcRetMessage = ViewBindings.findChildViewById(rootView, id);
      if (owcRetMessage == null) {
        break missingId;
      }

      id = R.id.owcTxtMessage;
      TextView owcTxtMessage = ViewBindings.findChildViewById(rootView, id);
      if (owcTxtMessage == null) {
        break missingId;
      }

      // Reached only when all eight children exist; the root itself must be a RelativeLayout or
      // the cast throws.
      return new OwnerCenterBinding((RelativeLayout) rootView, owcChkOpenStart, owcGrdTable,
          owcIbtMsgClose, owcImgIcon, owcRetBody, owcRetFooter, owcRetMessage, owcTxtMessage);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
