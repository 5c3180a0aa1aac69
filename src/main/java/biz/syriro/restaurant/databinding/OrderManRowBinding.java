/*
 * Holds typed references to the three child views of the order_man_row layout under a
 * RelativeLayout root. The inflate overloads build the layout and pass its root to bind. bind
 * looks up each child by id and constructs the holder only if all three exist; otherwise it
 * throws, naming the first missing id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderManRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView odmrImgTable;

  @NonNull
  public final TextView odmrTxtAmount;

  @NonNull
  public final TextView odmrTxtTableName;

  private OrderManRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView odmrImgTable,
      @NonNull TextView odmrTxtAmount, @NonNull TextView odmrTxtTableName) {
    this.rootView = rootView;
    this.odmrImgTable = odmrImgTable;
    this.odmrTxtAmount = odmrTxtAmount;
    this.odmrTxtTableName = odmrTxtTableName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderManRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderManRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. The explicit addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_man_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderManRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, amount, table name. If odmrTxtAmount is missing, id still holds its value
    // when the break reaches the throw.
    missingId: {
      id = R.id.odmrImgTable;
      ImageView odmrImgTable = ViewBindings.findChildViewById(rootView, id);
      if (odmrImgTable == null) {
        break missingId;
      }

      id = R.id.odmrTxtAmount;
      TextView odmrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (odmrTxtAmount == null) {
        break missingId;
      }

      id = R.id.odmrTxtTableName;
      TextView odmrTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (odmrTxtTableName == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a RelativeLayout; any other type throws
      // ClassCastException.
      return new OrderManRowBinding((RelativeLayout) rootView, odmrImgTable, odmrTxtAmount,
          odmrTxtTableName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
