/*
 * Binds the receipt_table_row layout's RelativeLayout root, one ImageView and two TextViews to
 * final fields. It uses the same inflate-then-bind path as the other bindings: bind checks the
 * three ids in order and throws a NullPointerException naming the first one missing.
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

public final class ReceiptTableRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rctrImgTable;

  @NonNull
  public final TextView rctrTxtAmount;

  @NonNull
  public final TextView rctrTxtTableName;

  /**
   * Private, so instances exist only through bind, which supplies non-null views for all three
   * fields.
   */
  private ReceiptTableRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rctrImgTable,
      @NonNull TextView rctrTxtAmount, @NonNull TextView rctrTxtTableName) {
    this.rootView = rootView;
    this.rctrImgTable = rctrImgTable;
    this.rctrTxtAmount = rctrTxtAmount;
    this.rctrTxtTableName = rctrTxtTableName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the row view itself comes back even when a parent is given
    // for its layout params.
    View root = inflater.inflate(R.layout.receipt_table_row, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptTableRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null from any of the three lookups skips the rest and leaves id pointing at the missing
      // view.
      id = R.id.rctrImgTable;
      ImageView rctrImgTable = ViewBindings.findChildViewById(rootView, id);
      if (rctrImgTable == null) {
        break missingId;
      }

      id = R.id.rctrTxtAmount;
      TextView rctrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (rctrTxtAmount == null) {
        break missingId;
      }

      id = R.id.rctrTxtTableName;
      TextView rctrTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (rctrTxtTableName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast fails with a ClassCastException otherwise.
      return new ReceiptTableRowBinding((RelativeLayout) rootView, rctrImgTable, rctrTxtAmount,
          rctrTxtTableName);
    }
    // Example: if rctrImgTable is found but rctrTxtAmount is not, id is R.id.rctrTxtAmount, so its
    // resource name appears in the message and rctrTxtTableName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
