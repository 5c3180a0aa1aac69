/*
 * Binds the order header layout: a RelativeLayout root holding a grid view, a nested
 * RelativeLayout and a title text view. inflate builds the layout and passes it to bind, which
 * checks each view in turn and throws on the first one not found.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView orhGrdView;

  /**
   * A second RelativeLayout beneath the root, separate from rootView; getRoot returns the outer
   * one.
   */
  @NonNull
  public final RelativeLayout orhRetTitle;

  @NonNull
  public final TextView orhTxtTitle;

  private OrderHeaderBinding(@NonNull RelativeLayout rootView, @NonNull GridView orhGrdView,
      @NonNull RelativeLayout orhRetTitle, @NonNull TextView orhTxtTitle) {
    this.rootView = rootView;
    this.orhGrdView = orhGrdView;
    this.orhRetTitle = orhRetTitle;
    this.orhTxtTitle = orhTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation and is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if orhGrdView is found but orhRetTitle is not, id holds R.id.orhRetTitle at the
    // break, and orhTxtTitle is never looked up.
    missingId: {
      id = R.id.orhGrdView;
      GridView orhGrdView = ViewBindings.findChildViewById(rootView, id);
      if (orhGrdView == null) {
        break missingId;
      }

      id = R.id.orhRetTitle;
      RelativeLayout orhRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (orhRetTitle == null) {
        break missingId;
      }

      id = R.id.orhTxtTitle;
      TextView orhTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (orhTxtTitle == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout; otherwise the cast throws ClassCastException
      // after all three lookups pass.
      return new OrderHeaderBinding((RelativeLayout) rootView, orhGrdView, orhRetTitle,
          orhTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
