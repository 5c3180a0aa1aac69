/*
 * Binds one row of the product_best_seller_row layout: an image, five RelativeLayout containers
 * and six text views, all of them required. The inflate overloads create the row and route it
 * through bind. bind resolves the twelve children by id in a fixed order and either builds the
 * holder or throws a NullPointerException naming the first absent id. After that, getRoot and the
 * public fields give direct access to the row's views.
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

public final class ProductBestSellerRowBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot. bind casts it to RelativeLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pbsrImgProductImage;

  @NonNull
  public final RelativeLayout pbsrRetAmount;

  @NonNull
  public final RelativeLayout pbsrRetDetail;

  @NonNull
  public final RelativeLayout pbsrRetImage;

  @NonNull
  public final RelativeLayout pbsrRetQTY;

  @NonNull
  public final RelativeLayout pbsrRetRank;

  @NonNull
  public final TextView pbsrTxtAmount;

  @NonNull
  public final TextView pbsrTxtQty;

  @NonNull
  public final TextView pbsrTxtRank;

  @NonNull
  public final TextView pbsrTxtTableName;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView textView91;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field of a constructed
   * instance refers to a real view.
   */
  private ProductBestSellerRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pbsrImgProductImage, @NonNull RelativeLayout pbsrRetAmount,
      @NonNull RelativeLayout pbsrRetDetail, @NonNull RelativeLayout pbsrRetImage,
      @NonNull RelativeLayout pbsrRetQTY, @NonNull RelativeLayout pbsrRetRank,
      @NonNull TextView pbsrTxtAmount, @NonNull TextView pbsrTxtQty, @NonNull TextView pbsrTxtRank,
      @NonNull TextView pbsrTxtTableName, @NonNull TextView textView90,
      @NonNull TextView textView91) {
    this.rootView = rootView;
    this.pbsrImgProductImage = pbsrImgProductImage;
    this.pbsrRetAmount = pbsrRetAmount;
    this.pbsrRetDetail = pbsrRetDetail;
    this.pbsrRetImage = pbsrRetImage;
    this.pbsrRetQTY = pbsrRetQTY;
    this.pbsrRetRank = pbsrRetRank;
    this.pbsrTxtAmount = pbsrTxtAmount;
    this.pbsrTxtQty = pbsrTxtQty;
    this.pbsrTxtRank = pbsrTxtRank;
    this.pbsrTxtTableName = pbsrTxtTableName;
    this.textView90 = textView90;
    this.textView91 = textView91;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBestSellerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBestSellerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the caller must add the returned row to a container itself.
    // When it is true, addView attaches the row at once and needs a non-null parent.
    View root = inflater.inflate(R.layout.product_best_seller_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBestSellerRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first gap. For example, if pbsrRetQTY and
      // pbsrTxtRank are both missing, id still holds R.id.pbsrRetQTY when the block is left, so
      // only that view is reported.
      id = R.id.pbsrImgProductImage;
      ImageView pbsrImgProductImage = ViewBindings.findChildViewById(rootView, id);
      if (pbsrImgProductImage == null) {
        break missingId;
      }

      id = R.id.pbsrRetAmount;
      RelativeLayout pbsrRetAmount = ViewBindings.findChildViewById(rootView, id);
      if (pbsrRetAmount == null) {
        break missingId;
      }

      id = R.id.pbsrRetDetail;
      RelativeLayout pbsrRetDetail = ViewBindings.findChildViewById(rootView, id);
      if (pbsrRetDetail == null) {
        break missingId;
      }

      id = R.id.pbsrRetImage;
      RelativeLayout pbsrRetImage = ViewBindings.findChildViewById(rootView, id);
      if (pbsrRetImage == null) {
        break missingId;
      }

      id = R.id.pbsrRetQTY;
      RelativeLayout pbsrRetQTY = ViewBindings.findChildViewById(rootView, id);
      if (pbsrRetQTY == null) {
        break missingId;
      }

      id = R.id.pbsrRetRank;
      RelativeLayout pbsrRetRank = ViewBindings.findChildViewById(rootView, id);
      if (pbsrRetRank == null) {
        break missingId;
      }

      id = R.id.pbsrTxtAmount;
      TextView pbsrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (pbsrTxtAmount == null) {
        break missingId;
      }

      id = R.id.pbsrTxtQty;
      TextView pbsrTxtQty = ViewBindings.findChildViewById(rootView, id);
      if (pbsrTxtQty == null) {
        break missingId;
      }

      id = R.id.pbsrTxtRank;
      TextView pbsrTxtRank = ViewBindings.findChildViewById(rootView, id);
      if (pbsrTxtRank == null) {
        break missingId;
      }

      id = R.id.pbsrTxtTableName;
      TextView pbsrTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (pbsrTxtTableName == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Five RelativeLayouts and
      // six TextViews share types, so a mix-up between them compiles but wires the wrong views.
      return new ProductBestSellerRowBinding((RelativeLayout) rootView, pbsrImgProductImage,
          pbsrRetAmount, pbsrRetDetail, pbsrRetImage, pbsrRetQTY, pbsrRetRank, pbsrTxtAmount,
          pbsrTxtQty, pbsrTxtRank, pbsrTxtTableName, textView90, textView91);
    }
    // id is read here only after a break, so it names the failing view. A missing textView91 gives
    // a message ending in id/textView91.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
