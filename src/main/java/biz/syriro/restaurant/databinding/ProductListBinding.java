/*
 * Wraps a view tree inflated from the product_list layout, whose root must be a RelativeLayout,
 * and keeps direct references to six descendants: an EditText, an ImageView, a SwipeMenuListView,
 * a SwipeRefreshLayout, a nested RelativeLayout and a Spinner. Both inflate overloads end in bind,
 * which looks each view up by id once and either returns a complete binding or throws. Callers
 * then read the public fields instead of repeating lookups. The fields are final, so a binding
 * keeps pointing at the same views.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText pdlEdtSearch;

  @NonNull
  public final ImageView pdlImgSearch;

  @NonNull
  public final SwipeMenuListView pdlLsvProductList;

  @NonNull
  public final SwipeRefreshLayout pdlRetBody;

  @NonNull
  public final RelativeLayout pdlRetTitle;

  @NonNull
  public final Spinner pdlSpnProductType;

  private ProductListBinding(@NonNull RelativeLayout rootView, @NonNull EditText pdlEdtSearch,
      @NonNull ImageView pdlImgSearch, @NonNull SwipeMenuListView pdlLsvProductList,
      @NonNull SwipeRefreshLayout pdlRetBody, @NonNull RelativeLayout pdlRetTitle,
      @NonNull Spinner pdlSpnProductType) {
    this.rootView = rootView;
    this.pdlEdtSearch = pdlEdtSearch;
    this.pdlImgSearch = pdlImgSearch;
    this.pdlLsvProductList = pdlLsvProductList;
    this.pdlRetBody = pdlRetBody;
    this.pdlRetTitle = pdlRetTitle;
    this.pdlSpnProductType = pdlSpnProductType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, so the
    // root's own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true the inflater
    // would return parent instead of the inflated root, and bind would search and cast the wrong
    // view. A given parent still supplies layout params here.
    View root = inflater.inflate(R.layout.product_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null one this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order, and the first one not found leaves the block with id
    // still holding its id. For example, if the EditText is found but the ImageView is not, id
    // ends as R.id.pdlImgSearch and no later view is looked up.
    missingId: {
      id = R.id.pdlEdtSearch;
      EditText pdlEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (pdlEdtSearch == null) {
        break missingId;
      }

      id = R.id.pdlImgSearch;
      ImageView pdlImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (pdlImgSearch == null) {
        break missingId;
      }

      id = R.id.pdlLsvProductList;
      SwipeMenuListView pdlLsvProductList = ViewBindings.findChildViewById(rootView, id);
      if (pdlLsvProductList == null) {
        break missingId;
      }

      id = R.id.pdlRetBody;
      SwipeRefreshLayout pdlRetBody = ViewBindings.findChildViewById(rootView, id);
      if (pdlRetBody == null) {
        break missingId;
      }

      id = R.id.pdlRetTitle;
      RelativeLayout pdlRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdlRetTitle == null) {
        break missingId;
      }

      id = R.id.pdlSpnProductType;
      Spinner pdlSpnProductType = ViewBindings.findChildViewById(rootView, id);
      if (pdlSpnProductType == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new ProductListBinding((RelativeLayout) rootView, pdlEdtSearch, pdlImgSearch,
          pdlLsvProductList, pdlRetBody, pdlRetTitle, pdlSpnProductType);
    }
    // getResourceName gives the package-qualified name, e.g.
    // "biz.syriro.restaurant:id/pdlImgSearch", so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is returned; the caller gets either all six views or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
