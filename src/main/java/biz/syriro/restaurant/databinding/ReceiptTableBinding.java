/*
 * Binds the receipt_table layout's RelativeLayout root to seven typed child fields: a GridView, an
 * ImageView, three RelativeLayouts and two TextViews. inflate builds the view tree and always
 * hands it to bind. bind resolves the children in order and constructs the binding only when all
 * of them exist. Otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ReceiptTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView rctGrdTable;

  @NonNull
  public final ImageView rctImgPrintServer;

  @NonNull
  public final RelativeLayout rctRetBody;

  @NonNull
  public final RelativeLayout rctRetFooter;

  @NonNull
  public final RelativeLayout rctRetTitle;

  @NonNull
  public final TextView rctTxtTitle;

  @NonNull
  public final TextView rctTxtTotalAmount;

  private ReceiptTableBinding(@NonNull RelativeLayout rootView, @NonNull GridView rctGrdTable,
      @NonNull ImageView rctImgPrintServer, @NonNull RelativeLayout rctRetBody,
      @NonNull RelativeLayout rctRetFooter, @NonNull RelativeLayout rctRetTitle,
      @NonNull TextView rctTxtTitle, @NonNull TextView rctTxtTotalAmount) {
    this.rootView = rootView;
    this.rctGrdTable = rctGrdTable;
    this.rctImgPrintServer = rctImgPrintServer;
    this.rctRetBody = rctRetBody;
    this.rctRetFooter = rctRetFooter;
    this.rctRetTitle = rctRetTitle;
    this.rctTxtTitle = rctTxtTitle;
    this.rctTxtTotalAmount = rctTxtTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned, while parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.receipt_table, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rctGrdTable;
      GridView rctGrdTable = ViewBindings.findChildViewById(rootView, id);
      if (rctGrdTable == null) {
        break missingId;
      }

      id = R.id.rctImgPrintServer;
      ImageView rctImgPrintServer = ViewBindings.findChildViewById(rootView, id);
      if (rctImgPrintServer == null) {
        break missingId;
      }

      id = R.id.rctRetBody;
      RelativeLayout rctRetBody = ViewBindings.findChildViewById(rootView, id);
      if (rctRetBody == null) {
        break missingId;
      }

      id = R.id.rctRetFooter;
      RelativeLayout rctRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (rctRetFooter == null) {
        break missingId;
      }

      id = R.id.rctRetTitle;
      RelativeLayout rctRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (rctRetTitle == null) {
        break missingId;
      }

      id = R.id.rctTxtTitle;
      TextView rctTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (rctTxtTitle == null) {
        break missingId;
      }

      id = R.id.rctTxtTotalAmount;
      TextView rctTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (rctTxtTotalAmount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ReceiptTableBinding((RelativeLayout) rootView, rctGrdTable, rctImgPrintServer,
          rctRetBody, rctRetFooter, rctRetTitle, rctTxtTitle, rctTxtTotalAmount);
    }
    // Example: if rctGrdTable and rctImgPrintServer are found but rctRetBody is not, the break
    // leaves id at R.id.rctRetBody, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
