/*
 * Binds a view tree from the product_type_edit layout: a RelativeLayout root with one EditText,
 * three ImageViews, two TextViews and a nested RelativeLayout. The inflate overloads build the
 * tree and pass it to bind, which finds the seven views by id in field order. It creates the
 * binding only when every view exists and throws otherwise. Callers reach the root through getRoot
 * and the views through the final public fields.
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

public final class ProductTypeEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText pteEdtDescription;

  @NonNull
  public final ImageView pteIbtClose;

  @NonNull
  public final ImageView pteIbtDelete;

  @NonNull
  public final ImageView pteIbtSave;

  @NonNull
  public final TextView pteLblProductType;

  @NonNull
  public final TextView pteLblTitle;

  @NonNull
  public final RelativeLayout pteLinTitle;

  /**
   * Takes the views in the same order bind finds them. bind is the only caller, so every argument
   * has already passed its null check.
   */
  private ProductTypeEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText pteEdtDescription, @NonNull ImageView pteIbtClose,
      @NonNull ImageView pteIbtDelete, @NonNull ImageView pteIbtSave,
      @NonNull TextView pteLblProductType, @NonNull TextView pteLblTitle,
      @NonNull RelativeLayout pteLinTitle) {
    this.rootView = rootView;
    this.pteEdtDescription = pteEdtDescription;
    this.pteIbtClose = pteIbtClose;
    this.pteIbtDelete = pteIbtDelete;
    this.pteIbtSave = pteIbtSave;
    this.pteLblProductType = pteLblProductType;
    this.pteLblTitle = pteLblTitle;
    this.pteLinTitle = pteLinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTypeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root layout
    // attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; true would return parent and make
    // bind search the wrong tree.
    View root = inflater.inflate(R.layout.product_type_edit, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductTypeEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before its result is tested, so at any break id names exactly the
    // missing view. For example, a layout with every view except pteIbtSave breaks after four
    // lookups with id equal to R.id.pteIbtSave.
    missingId: {
      id = R.id.pteEdtDescription;
      EditText pteEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (pteEdtDescription == null) {
        break missingId;
      }

      id = R.id.pteIbtClose;
      ImageView pteIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (pteIbtClose == null) {
        break missingId;
      }

      id = R.id.pteIbtDelete;
      ImageView pteIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (pteIbtDelete == null) {
        break missingId;
      }

      id = R.id.pteIbtSave;
      ImageView pteIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (pteIbtSave == null) {
        break missingId;
      }

      id = R.id.pteLblProductType;
      TextView pteLblProductType = ViewBindings.findChildViewById(rootView, id);
      if (pteLblProductType == null) {
        break missingId;
      }

      id = R.id.pteLblTitle;
      TextView pteLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (pteLblTitle == null) {
        break missingId;
      }

      id = R.id.pteLinTitle;
      RelativeLayout pteLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pteLinTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ProductTypeEditBinding((RelativeLayout) rootView, pteEdtDescription, pteIbtClose,
          pteIbtDelete, pteIbtSave, pteLblProductType, pteLblTitle, pteLinTitle);
    }
    // The message carries the full resource name, e.g.
    // "biz.syriro.restaurant:id/pteIbtSave", rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the named id, so no binding with an empty field is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
