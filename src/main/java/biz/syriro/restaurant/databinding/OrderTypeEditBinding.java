/*
 * Holds typed references to the seven child views of the order_type_edit layout: one EditText,
 * three ImageViews, two TextViews and a nested RelativeLayout, all under a RelativeLayout root.
 * Either inflate method leads to bind, which searches for the ids one after another and hands the
 * results to the private constructor only when none is missing. A missing id stops the search and
 * becomes a NullPointerException naming it. Callers then read the public final fields; nothing
 * else is stored.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderTypeEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText oteEdtDescription;

  @NonNull
  public final ImageView oteIbtClose;

  @NonNull
  public final ImageView oteIbtDelete;

  @NonNull
  public final ImageView oteIbtSave;

  @NonNull
  public final TextView oteLblProductType;

  @NonNull
  public final TextView oteLblTitle;

  @NonNull
  public final RelativeLayout oteLinTitle;

  private OrderTypeEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText oteEdtDescription, @NonNull ImageView oteIbtClose,
      @NonNull ImageView oteIbtDelete, @NonNull ImageView oteIbtSave,
      @NonNull TextView oteLblProductType, @NonNull TextView oteLblTitle,
      @NonNull RelativeLayout oteLinTitle) {
    this.rootView = rootView;
    this.oteEdtDescription = oteEdtDescription;
    this.oteIbtClose = oteIbtClose;
    this.oteIbtDelete = oteIbtDelete;
    this.oteIbtSave = oteIbtSave;
    this.oteLblProductType = oteLblProductType;
    this.oteLblTitle = oteLblTitle;
    this.oteLinTitle = oteLinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTypeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and must be added to a container
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps its layout params for the root without attaching it yet.
    View root = inflater.inflate(R.layout.order_type_edit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Order matters only for which id the error names. For example, if oteIbtDelete is missing,
      // oteEdtDescription and oteIbtClose are found first, id is left as R.id.oteIbtDelete, and
      // the later four are never searched.
      id = R.id.oteEdtDescription;
      EditText oteEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (oteEdtDescription == null) {
        break missingId;
      }

      id = R.id.oteIbtClose;
      ImageView oteIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (oteIbtClose == null) {
        break missingId;
      }

      id = R.id.oteIbtDelete;
      ImageView oteIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (oteIbtDelete == null) {
        break missingId;
      }

      id = R.id.oteIbtSave;
      ImageView oteIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (oteIbtSave == null) {
        break missingId;
      }

      id = R.id.oteLblProductType;
      TextView oteLblProductType = ViewBindings.findChildViewById(rootView, id);
      if (oteLblProductType == null) {
        break missingId;
      }

      id = R.id.oteLblTitle;
      TextView oteLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (oteLblTitle == null) {
        break missingId;
      }

      id = R.id.oteLinTitle;
      // findChildViewById is generic, so the declared type sets the expected class; a view of
      // another class under this id throws ClassCastException at this assignment.
      RelativeLayout oteLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (oteLinTitle == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed; the cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new OrderTypeEditBinding((RelativeLayout) rootView, oteEdtDescription, oteIbtClose,
          oteIbtDelete, oteIbtSave, oteLblProductType, oteLblTitle, oteLinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name built from id, which makes the missing view easy
    // to find in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
