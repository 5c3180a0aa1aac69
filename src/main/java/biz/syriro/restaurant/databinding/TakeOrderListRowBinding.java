/*
 * Binds the take_order_list_row layout: inflate creates the row and passes its root to bind, which
 * looks up the three child views by ID and hands them to the private constructor. All three are
 * required, so a row layout lacking any of them makes bind throw a NullPointerException naming the
 * first missing ID, checked in field order.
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

public final class TakeOrderListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tkorImgListFavor;

  @NonNull
  public final ImageView tkorImgProduct;

  @NonNull
  public final TextView tkorTxtProductName;

  private TakeOrderListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tkorImgListFavor, @NonNull ImageView tkorImgProduct,
      @NonNull TextView tkorTxtProductName) {
    this.rootView = rootView;
    this.tkorImgListFavor = tkorImgListFavor;
    this.tkorImgProduct = tkorImgProduct;
    this.tkorTxtProductName = tkorTxtProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeOrderListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeOrderListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so the row root is returned and not the parent; the parent only
    // contributes layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.take_order_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because it is cast when the binding is built; unlike the
   * take_order binding, the root is not also exposed as a named field.
   */
  @NonNull
  public static TakeOrderListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tkorImgListFavor;
      ImageView tkorImgListFavor = ViewBindings.findChildViewById(rootView, id);
      if (tkorImgListFavor == null) {
        break missingId;
      }

      id = R.id.tkorImgProduct;
      ImageView tkorImgProduct = ViewBindings.findChildViewById(rootView, id);
      if (tkorImgProduct == null) {
        break missingId;
      }

      id = R.id.tkorTxtProductName;
      TextView tkorTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (tkorTxtProductName == null) {
        break missingId;
      }

      return new TakeOrderListRowBinding((RelativeLayout) rootView, tkorImgListFavor, tkorImgProduct,
          tkorTxtProductName);
    }
    // id holds the ID whose lookup failed, since each lookup assigns it first; a missing product
    // name, for example, reports a resource name ending in id/tkorTxtProductName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
