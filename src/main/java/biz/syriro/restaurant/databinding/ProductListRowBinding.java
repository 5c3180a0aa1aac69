/*
 * Binds a view tree from the product_list_row layout: a RelativeLayout root holding an ImageView
 * and two TextViews. inflate creates the tree and hands it to bind, which resolves the three views
 * by id and returns a binding only if all of them exist.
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

/**
 * Each call to bind or inflate makes a separate instance tied to one root view, and nothing is
 * shared between instances.
 */
public final class ProductListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pdlrImgProduct;

  @NonNull
  public final TextView pdlrTxtProductName;

  @NonNull
  public final TextView pdlrTxtProductTypeName;

  private ProductListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pdlrImgProduct, @NonNull TextView pdlrTxtProductName,
      @NonNull TextView pdlrTxtProductTypeName) {
    this.rootView = rootView;
    this.pdlrImgProduct = pdlrImgProduct;
    this.pdlrTxtProductName = pdlrTxtProductName;
    this.pdlrTxtProductTypeName = pdlrTxtProductTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is attached separately
    // below so that root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.product_list_row, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListRowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run image first, then the two text views. For example, a root lacking both
    // TextViews fails naming only R.id.pdlrTxtProductName, the first missing one.
    missingId: {
      id = R.id.pdlrImgProduct;
      ImageView pdlrImgProduct = ViewBindings.findChildViewById(rootView, id);
      if (pdlrImgProduct == null) {
        break missingId;
      }

      id = R.id.pdlrTxtProductName;
      TextView pdlrTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (pdlrTxtProductName == null) {
        break missingId;
      }

      id = R.id.pdlrTxtProductTypeName;
      TextView pdlrTxtProductTypeName = ViewBindings.findChildViewById(rootView, id);
      if (pdlrTxtProductTypeName == null) {
        break missingId;
      }

      return new ProductListRowBinding((RelativeLayout) rootView, pdlrImgProduct, pdlrTxtProductName, pdlrTxtProductTypeName
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as an exception instead of returning null, so no caller ever holds a
    // binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
