/*
 * Holds typed references to the six views of the order_man layout under a RelativeLayout root;
 * among them are a grid, a swipe-refresh container and a message area. inflate creates the layout
 * and delegates to bind, which resolves each child by id in a fixed order before the private
 * constructor runs. The first id that cannot be found ends the lookups and is reported by resource
 * name in a NullPointerException, so no partly filled holder is returned.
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

public final class OrderManBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, unlike the public child fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView odmGrdTable;

  @NonNull
  public final ImageView odmIbtMsgClose;

  @NonNull
  public final ImageView odmImgIcon;

  @NonNull
  public final SwipeRefreshLayout odmRetBody;

  @NonNull
  public final RelativeLayout odmRetMessage;

  @NonNull
  public final TextView odmTxtMessage;

  private OrderManBinding(@NonNull RelativeLayout rootView, @NonNull GridView odmGrdTable,
      @NonNull ImageView odmIbtMsgClose, @NonNull ImageView odmImgIcon,
      @NonNull SwipeRefreshLayout odmRetBody, @NonNull RelativeLayout odmRetMessage,
      @NonNull TextView odmTxtMessage) {
    this.rootView = rootView;
    this.odmGrdTable = odmGrdTable;
    this.odmIbtMsgClose = odmIbtMsgClose;
    this.odmImgIcon = odmImgIcon;
    this.odmRetBody = odmRetBody;
    this.odmRetMessage = odmRetMessage;
    this.odmTxtMessage = odmTxtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderManBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderManBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches below the root, and breaks out on null. Because the six checks
    // run in this order, when several views are missing the earliest one in the order is the one
    // named.
    missingId: {
      id = R.id.odmGrdTable;
      GridView odmGrdTable = ViewBindings.findChildViewById(rootView, id);
      if (odmGrdTable == null) {
        break missingId;
      }

      id = R.id.odmIbtMsgClose;
      ImageView odmIbtMsgClose = ViewBindings.findChildViewById(rootView, id);
      if (odmIbtMsgClose == null) {
        break missingId;
      }

      id = R.id.odmImgIcon;
      ImageView odmImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (odmImgIcon == null) {
        break missingId;
      }

      id = R.id.odmRetBody;
      SwipeRefreshLayout odmRetBody = ViewBindings.findChildViewById(rootView, id);
      if (odmRetBody == null) {
        break missingId;
      }

      id = R.id.odmRetMessage;
      RelativeLayout odmRetMessage = ViewBindings.findChildViewById(rootView, id);
      if (odmRetMessage == null) {
        break missingId;
      }

      id = R.id.odmTxtMessage;
      TextView odmTxtMessage = ViewBindings.findChildViewById(rootView, id);
      if (odmTxtMessage == null) {
        break missingId;
      }

      return new OrderManBinding((RelativeLayout) rootView, odmGrdTable, odmIbtMsgClose, odmImgIcon,
          odmRetBody, odmRetMessage, odmTxtMessage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
