/*
 * Wraps the pos_row layout, exposing one ImageView and two TextViews as typed fields. Either
 * inflate overload builds the layout and passes its root to bind. bind finds the three ids in
 * order and either constructs the binding or throws, naming the first id that is missing.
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

public final class PosRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView posImgProduct;

  @NonNull
  public final TextView posTxtDescription;

  @NonNull
  public final TextView posTxtProductName;

  /**
   * Only copies references, each of which bind has already found to be non-null.
   */
  private PosRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView posImgProduct,
      @NonNull TextView posTxtDescription, @NonNull TextView posTxtProductName) {
    this.rootView = rootView;
    this.posImgProduct = posImgProduct;
    this.posTxtDescription = posTxtDescription;
    this.posTxtProductName = posTxtProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned without container LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies LayoutParams while attach stays false, so the root is sized for that parent
    // even when it is not added to it.
    View root = inflater.inflate(R.layout.pos_row, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // For example, if posTxtDescription is missing, posImgProduct is found first, then the break
    // leaves id at R.id.posTxtDescription, and posTxtProductName is never searched.
    missingId: {
      id = R.id.posImgProduct;
      ImageView posImgProduct = ViewBindings.findChildViewById(rootView, id);
      if (posImgProduct == null) {
        break missingId;
      }

      id = R.id.posTxtDescription;
      TextView posTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (posTxtDescription == null) {
        break missingId;
      }

      id = R.id.posTxtProductName;
      TextView posTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (posTxtProductName == null) {
        break missingId;
      }

      // Reached only after all three lookups returned a view.
      return new PosRowBinding((RelativeLayout) rootView, posImgProduct, posTxtDescription,
          posTxtProductName);
    }
    // id still holds the failed lookup, because every step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
