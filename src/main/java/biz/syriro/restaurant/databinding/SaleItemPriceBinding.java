/*
 * Wraps the sale_item_price layout so callers get every named child view as a typed, final field
 * instead of repeated id lookups. Both inflate overloads create the view tree and hand it to bind.
 * bind finds each child by id in a fixed order. If every child is found it builds the object
 * through the private constructor; otherwise it throws, naming the first id that was missing.
 * After construction no field changes, so one instance stays tied to exactly one view tree.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class SaleItemPriceBinding implements ViewBinding {
  /**
   * Top view of the layout and the tree that bind searched, so every public field below lives
   * under this one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once by the constructor and never null, because bind throws rather than build an instance
   * with a missing view; the same holds for each public field in this class.
   */
  @NonNull
  public final EditText slpEdtPrice;

  @NonNull
  public final EditText slpEdtQty;

  @NonNull
  public final ImageView slpIbtClose;

  @NonNull
  public final ImageView slpIbtSave;

  @NonNull
  public final ImageView slpImgDecrese;

  @NonNull
  public final ImageView slpImgIncrese;

  @NonNull
  public final MultiAutoCompleteTextView slpMacRemark;

  @NonNull
  public final RelativeLayout slpRetProduct;

  @NonNull
  public final RelativeLayout slpRetQty;

  @NonNull
  public final RelativeLayout slpRetRemark;

  @NonNull
  public final RelativeLayout slpRetTitle;

  @NonNull
  public final ScrollView slpScrollView;

  @NonNull
  public final TextView slpTxtTitle;

  @NonNull
  public final TextView slpTxtTotal;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  /**
   * Private, so bind is the only way in, and every instance it builds has passed all of bind's
   * null checks.
   */
  private SaleItemPriceBinding(@NonNull RelativeLayout rootView, @NonNull EditText slpEdtPrice,
      @NonNull EditText slpEdtQty, @NonNull ImageView slpIbtClose, @NonNull ImageView slpIbtSave,
      @NonNull ImageView slpImgDecrese, @NonNull ImageView slpImgIncrese,
      @NonNull MultiAutoCompleteTextView slpMacRemark, @NonNull RelativeLayout slpRetProduct,
      @NonNull RelativeLayout slpRetQty, @NonNull RelativeLayout slpRetRemark,
      @NonNull RelativeLayout slpRetTitle, @NonNull ScrollView slpScrollView,
      @NonNull TextView slpTxtTitle, @NonNull TextView slpTxtTotal, @NonNull TextView textView17,
      @NonNull TextView textView33, @NonNull TextView textView37, @NonNull TextView textView38) {
    this.rootView = rootView;
    this.slpEdtPrice = slpEdtPrice;
    this.slpEdtQty = slpEdtQty;
    this.slpIbtClose = slpIbtClose;
    this.slpIbtSave = slpIbtSave;
    this.slpImgDecrese = slpImgDecrese;
    this.slpImgIncrese = slpImgIncrese;
    this.slpMacRemark = slpMacRemark;
    this.slpRetProduct = slpRetProduct;
    this.slpRetQty = slpRetQty;
    this.slpRetRemark = slpRetRemark;
    this.slpRetTitle = slpRetTitle;
    this.slpScrollView = slpScrollView;
    this.slpTxtTitle = slpTxtTitle;
    this.slpTxtTotal = slpTxtTotal;
    this.textView17 = textView17;
    this.textView33 = textView33;
    this.textView37 = textView37;
    this.textView38 = textView38;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent. The root is therefore attached nowhere and
   * gets no layout params from a container; the caller must place getRoot() itself.
   */
  @NonNull
  public static SaleItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the new root rather
    // than parent. parent is still used to build the root's layout params, and the attaching is
    // done just below with addView.
    View root = inflater.inflate(R.layout.sale_item_price, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one from inflate. rootView must be a
   * RelativeLayout; otherwise the cast at the end throws ClassCastException, but only after all
   * lookups succeed.
   */
  @NonNull
  public static SaleItemPriceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw with one break. Normal
    // exit is impossible, because the block ends in a return.
    missingId: {
      id = R.id.slpEdtPrice;
      // A view that has this id but another type is not returned as null: the assignment's
      // implicit cast throws ClassCastException instead.
      EditText slpEdtPrice = ViewBindings.findChildViewById(rootView, id);
      if (slpEdtPrice == null) {
        break missingId;
      }

      id = R.id.slpEdtQty;
      EditText slpEdtQty = ViewBindings.findChildViewById(rootView, id);
      if (slpEdtQty == null) {
        // Example: if slpEdtPrice is found but slpEdtQty is absent, id holds R.id.slpEdtQty when
        // the break runs, so the message names slpEdtQty. Later lookups never run, so only the
        // first missing view is reported.
        break missingId;
      }

      id = R.id.slpIbtClose;
      ImageView slpIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (slpIbtClose == null) {
        break missingId;
      }

      id = R.id.slpIbtSave;
      ImageView slpIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (slpIbtSave == null) {
        break missingId;
      }

      id = R.id.slpImgDecrese;
      ImageView slpImgDecrese = ViewBindings.findChildViewById(rootView, id);
      if (slpImgDecrese == null) {
        break missingId;
      }

      id = R.id.slpImgIncrese;
      ImageView slpImgIncrese = ViewBindings.findChildViewById(rootView, id);
      if (slpImgIncrese == null) {
        break missingId;
      }

      id = R.id.slpMacRemark;
      MultiAutoCompleteTextView slpMacRemark = ViewBindings.findChildViewById(rootView, id);
      if (slpMacRemark == null) {
        break missingId;
      }

      id = R.id.slpRetProduct;
      RelativeLayout slpRetProduct = ViewBindings.findChildViewById(rootView, id);
      if (slpRetProduct == null) {
        break missingId;
      }

      id = R.id.slpRetQty;
      RelativeLayout slpRetQty = ViewBindings.findChildViewById(rootView, id);
      if (slpRetQty == null) {
        break missingId;
      }

      id = R.id.slpRetRemark;
      RelativeLayout slpRetRemark = ViewBindings.findChildViewById(rootView, id);
      if (slpRetRemark == null) {
        break missingId;
      }

      id = R.id.slpRetTitle;
      RelativeLayout slpRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (slpRetTitle == null) {
        break missingId;
      }

      id = R.id.slpScrollView;
      ScrollView slpScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slpScrollView == null) {
        break missingId;
      }

      id = R.id.slpTxtTitle;
      TextView slpTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (slpTxtTitle == null) {
        break missingId;
      }

      id = R.id.slpTxtTotal;
      TextView slpTxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (slpTxtTotal == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views; the root is cast here and
      // stored as rootView.
      return new SaleItemPriceBinding((RelativeLayout) rootView, slpEdtPrice, slpEdtQty, slpIbtClose,
          slpIbtSave, slpImgDecrese, slpImgIncrese, slpMacRemark, slpRetProduct, slpRetQty,
          slpRetRemark, slpRetTitle, slpScrollView, slpTxtTitle, slpTxtTotal, textView17,
          textView33, textView37, textView38);
    }
    // Every break happens after id was assigned, so id is definitely set here. getResourceName
    // turns the int into a package:type/entry string ending in, for example, id/slpEdtQty, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
