/*
 * Connects the select_customer layout to typed fields. inflate builds the tree and passes its root
 * to bind, which finds a GridView, an ImageView and a TextView by ID. Only when all three are
 * present does bind construct the binding around the LinearLayout root.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class SelectCustomerBinding implements ViewBinding {
  /**
   * The root handed to bind; it must be a LinearLayout, or the cast in bind throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView slcGrdView;

  @NonNull
  public final ImageView slcImgClose;

  @NonNull
  public final TextView slcTxtTitle;

  private SelectCustomerBinding(@NonNull LinearLayout rootView, @NonNull GridView slcGrdView,
      @NonNull ImageView slcImgClose, @NonNull TextView slcTxtTitle) {
    this.rootView = rootView;
    this.slcGrdView = slcGrdView;
    this.slcImgClose = slcImgClose;
    this.slcTxtTitle = slcTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the root view rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.select_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCustomerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failing ID, so the code
    // below can name it in the exception.
    missingId: {
      id = R.id.slcGrdView;
      // The unchecked generic cast means a view of another class under this ID throws
      // ClassCastException here.
      GridView slcGrdView = ViewBindings.findChildViewById(rootView, id);
      if (slcGrdView == null) {
        break missingId;
      }

      id = R.id.slcImgClose;
      ImageView slcImgClose = ViewBindings.findChildViewById(rootView, id);
      if (slcImgClose == null) {
        break missingId;
      }

      id = R.id.slcTxtTitle;
      TextView slcTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (slcTxtTitle == null) {
        break missingId;
      }

      return new SelectCustomerBinding((LinearLayout) rootView, slcGrdView, slcImgClose,
          slcTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
