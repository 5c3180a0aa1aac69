/*
 * Binds the remark_edit layout. Inflation ends in bind, which resolves six child views by id (a
 * text field, three image views, a label and a title container) and hands them, with the root, to
 * the private constructor. Any id that cannot be found stops binding with a NullPointerException
 * that names it, so a returned binding holds only non-null views.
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

public final class RemarkEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText rmeEdtDescription;

  @NonNull
  public final ImageView rmeIbtClose;

  @NonNull
  public final ImageView rmeIbtDelete;

  @NonNull
  public final ImageView rmeIbtSave;

  @NonNull
  public final TextView rmeLblProductType;

  @NonNull
  public final RelativeLayout rmeLinTitle;

  private RemarkEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText rmeEdtDescription,
      @NonNull ImageView rmeIbtClose, @NonNull ImageView rmeIbtDelete,
      @NonNull ImageView rmeIbtSave, @NonNull TextView rmeLblProductType,
      @NonNull RelativeLayout rmeLinTitle) {
    this.rootView = rootView;
    this.rmeEdtDescription = rmeEdtDescription;
    this.rmeIbtClose = rmeIbtClose;
    this.rmeIbtDelete = rmeIbtDelete;
    this.rmeIbtSave = rmeIbtSave;
    this.rmeLblProductType = rmeLblProductType;
    this.rmeLinTitle = rmeLinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the view passed to bind is the layout root rather than the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.remark_edit, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out here with id still set to that view,
    // so later views are never searched.
    missingId: {
      id = R.id.rmeEdtDescription;
      EditText rmeEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (rmeEdtDescription == null) {
        break missingId;
      }

      id = R.id.rmeIbtClose;
      ImageView rmeIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (rmeIbtClose == null) {
        break missingId;
      }

      id = R.id.rmeIbtDelete;
      ImageView rmeIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (rmeIbtDelete == null) {
        break missingId;
      }

      id = R.id.rmeIbtSave;
      ImageView rmeIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (rmeIbtSave == null) {
        break missingId;
      }

      id = R.id.rmeLblProductType;
      TextView rmeLblProductType = ViewBindings.findChildViewById(rootView, id);
      if (rmeLblProductType == null) {
        break missingId;
      }

      id = R.id.rmeLinTitle;
      RelativeLayout rmeLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (rmeLinTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a top-level view of another type in remark_edit makes
      // this throw ClassCastException.
      return new RemarkEditBinding((RelativeLayout) rootView, rmeEdtDescription, rmeIbtClose,
          rmeIbtDelete, rmeIbtSave, rmeLblProductType, rmeLinTitle);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
