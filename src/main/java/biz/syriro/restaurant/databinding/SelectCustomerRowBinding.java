/*
 * Connects the select_customer_row layout to typed fields. bind finds one ImageView and three
 * TextViews by ID and wraps them with the RelativeLayout root. If any of them is absent, bind
 * throws a NullPointerException naming the first missing ID, checked in field order.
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

public final class SelectCustomerRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root view to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView slcrImgIcon;

  @NonNull
  public final TextView slcrTxtDescription1;

  @NonNull
  public final TextView slcrTxtDescription2;

  @NonNull
  public final TextView slcrTxtDescription3;

  /**
   * Private and called only from bind once all four lookups succeeded, so every field is non-null.
   */
  private SelectCustomerRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView slcrImgIcon, @NonNull TextView slcrTxtDescription1,
      @NonNull TextView slcrTxtDescription2, @NonNull TextView slcrTxtDescription3) {
    this.rootView = rootView;
    this.slcrImgIcon = slcrImgIcon;
    this.slcrTxtDescription1 = slcrTxtDescription1;
    this.slcrTxtDescription2 = slcrTxtDescription2;
    this.slcrTxtDescription3 = slcrTxtDescription3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCustomerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row root itself; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.select_customer_row, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCustomerRowBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks here; for example, if slcrTxtDescription2 is absent, id holds
    // R.id.slcrTxtDescription2 and the later lookups never run.
    missingId: {
      id = R.id.slcrImgIcon;
      ImageView slcrImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (slcrImgIcon == null) {
        break missingId;
      }

      id = R.id.slcrTxtDescription1;
      TextView slcrTxtDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (slcrTxtDescription1 == null) {
        break missingId;
      }

      id = R.id.slcrTxtDescription2;
      TextView slcrTxtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (slcrTxtDescription2 == null) {
        break missingId;
      }

      id = R.id.slcrTxtDescription3;
      TextView slcrTxtDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (slcrTxtDescription3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SelectCustomerRowBinding((RelativeLayout) rootView, slcrImgIcon,
          slcrTxtDescription1, slcrTxtDescription2, slcrTxtDescription3);
    }
    // Resolves the failing ID to its resource name for the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
