/*
 * Wraps the stock_trans_row layout, a RelativeLayout root with six required TextViews. inflate
 * creates the row from that layout and returns bind's result. bind looks each text view up by id
 * in declaration order and builds the holder only if none is missing. Otherwise it throws a
 * NullPointerException naming the first missing id, so callers either get a complete binding or an
 * exception.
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

public final class StockTransRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sttrTxtDate;

  @NonNull
  public final TextView sttrTxtDocNo;

  @NonNull
  public final TextView sttrTxtDocRefer;

  @NonNull
  public final TextView sttrTxtStatus;

  @NonNull
  public final TextView sttrTxtUpdateType;

  @NonNull
  public final TextView sttrTxtUserName;

  /**
   * Private so instances come only from bind, which has already checked each view for null.
   */
  private StockTransRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView sttrTxtDate,
      @NonNull TextView sttrTxtDocNo, @NonNull TextView sttrTxtDocRefer,
      @NonNull TextView sttrTxtStatus, @NonNull TextView sttrTxtUpdateType,
      @NonNull TextView sttrTxtUserName) {
    this.rootView = rootView;
    this.sttrTxtDate = sttrTxtDate;
    this.sttrTxtDocNo = sttrTxtDocNo;
    this.sttrTxtDocRefer = sttrTxtDocRefer;
    this.sttrTxtStatus = sttrTxtStatus;
    this.sttrTxtUpdateType = sttrTxtUpdateType;
    this.sttrTxtUserName = sttrTxtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row is not attached and its root layout_ attributes produce no
   * LayoutParams.
   */
  @NonNull
  public static StockTransRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTransRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the row, which bind needs; attaching is done
    // below instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.stock_trans_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTransRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null breaks out here to the throw after the block; id then holds the
    // failing view's id.
    missingId: {
      id = R.id.sttrTxtDate;
      TextView sttrTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (sttrTxtDate == null) {
        break missingId;
      }

      id = R.id.sttrTxtDocNo;
      TextView sttrTxtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (sttrTxtDocNo == null) {
        break missingId;
      }

      id = R.id.sttrTxtDocRefer;
      TextView sttrTxtDocRefer = ViewBindings.findChildViewById(rootView, id);
      if (sttrTxtDocRefer == null) {
        break missingId;
      }

      id = R.id.sttrTxtStatus;
      TextView sttrTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (sttrTxtStatus == null) {
        break missingId;
      }

      id = R.id.sttrTxtUpdateType;
      TextView sttrTxtUpdateType = ViewBindings.findChildViewById(rootView, id);
      if (sttrTxtUpdateType == null) {
        break missingId;
      }

      id = R.id.sttrTxtUserName;
      TextView sttrTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (sttrTxtUserName == null) {
        break missingId;
      }

      // Built only when all six lookups succeeded; the root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new StockTransRowBinding((RelativeLayout) rootView, sttrTxtDate, sttrTxtDocNo,
          sttrTxtDocRefer, sttrTxtStatus, sttrTxtUpdateType, sttrTxtUserName);
    }
    // Example: if sttrTxtDate is present but sttrTxtDocNo is not, the second check breaks and the
    // message carries sttrTxtDocNo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
