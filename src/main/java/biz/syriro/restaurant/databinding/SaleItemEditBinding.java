/*
 * Gives typed access to the views of the sale_item_edit layout: two edit texts, four image views,
 * two linear layouts, two list views, a multi-auto-complete text view, nine relative layouts, a
 * scroll view and six text views. Inflation always ends in bind, which resolves each child by id
 * in a fixed order and passes them, with the root, to the private constructor. Twenty-five lookups
 * are required and throw a NullPointerException naming the first missing id. sleRetLeft and
 * sleRetRight are looked up without a check and may be null, which their @Nullable fields pass on
 * to callers.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class SaleItemEditBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText sleEdtProductPrice;

  @NonNull
  public final EditText sleEdtQty;

  @NonNull
  public final ImageView sleIbtClose;

  @NonNull
  public final ImageView sleIbtSave;

  @NonNull
  public final ImageView sleImgDecrese;

  @NonNull
  public final ImageView sleImgIncrese;

  @NonNull
  public final LinearLayout sleLnlChoice;

  @NonNull
  public final LinearLayout sleLnlOption;

  @NonNull
  public final ListView sleLsvChoice;

  @NonNull
  public final ListView sleLsvOption;

  @NonNull
  public final MultiAutoCompleteTextView sleMacRemark;

  @NonNull
  public final RelativeLayout sleRetChoice1;

  /**
   * Null when the inflated layout has no view with this id. bind accepts that case, so callers
   * must check before use.
   */
  @Nullable
  public final RelativeLayout sleRetLeft;

  @NonNull
  public final RelativeLayout sleRetOption1;

  @NonNull
  public final RelativeLayout sleRetPrice;

  @NonNull
  public final RelativeLayout sleRetProduct;

  @NonNull
  public final RelativeLayout sleRetQty;

  @NonNull
  public final RelativeLayout sleRetRemark;

  /**
   * Like sleRetLeft, this may be null because bind lets a missing view through; check it before
   * touching it.
   */
  @Nullable
  public final RelativeLayout sleRetRight;

  @NonNull
  public final RelativeLayout sleRetTitle;

  @NonNull
  public final ScrollView sleScrollView;

  @NonNull
  public final TextView sleTxtAmount;

  @NonNull
  public final TextView sleTxtChoice;

  @NonNull
  public final TextView sleTxtOption;

  @NonNull
  public final TextView sleTxtTitle;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView42;

  /**
   * Stores the views exactly as bind found them. Only sleRetLeft and sleRetRight can arrive null.
   */
  private SaleItemEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText sleEdtProductPrice, @NonNull EditText sleEdtQty,
      @NonNull ImageView sleIbtClose, @NonNull ImageView sleIbtSave,
      @NonNull ImageView sleImgDecrese, @NonNull ImageView sleImgIncrese,
      @NonNull LinearLayout sleLnlChoice, @NonNull LinearLayout sleLnlOption,
      @NonNull ListView sleLsvChoice, @NonNull ListView sleLsvOption,
      @NonNull MultiAutoCompleteTextView sleMacRemark, @NonNull RelativeLayout sleRetChoice1,
      @Nullable RelativeLayout sleRetLeft, @NonNull RelativeLayout sleRetOption1,
      @NonNull RelativeLayout sleRetPrice, @NonNull RelativeLayout sleRetProduct,
      @NonNull RelativeLayout sleRetQty, @NonNull RelativeLayout sleRetRemark,
      @Nullable RelativeLayout sleRetRight, @NonNull RelativeLayout sleRetTitle,
      @NonNull ScrollView sleScrollView, @NonNull TextView sleTxtAmount,
      @NonNull TextView sleTxtChoice, @NonNull TextView sleTxtOption,
      @NonNull TextView sleTxtTitle, @NonNull TextView textView17, @NonNull TextView textView42) {
    this.rootView = rootView;
    this.sleEdtProductPrice = sleEdtProductPrice;
    this.sleEdtQty = sleEdtQty;
    this.sleIbtClose = sleIbtClose;
    this.sleIbtSave = sleIbtSave;
    this.sleImgDecrese = sleImgDecrese;
    this.sleImgIncrese = sleImgIncrese;
    this.sleLnlChoice = sleLnlChoice;
    this.sleLnlOption = sleLnlOption;
    this.sleLsvChoice = sleLsvChoice;
    this.sleLsvOption = sleLsvOption;
    this.sleMacRemark = sleMacRemark;
    this.sleRetChoice1 = sleRetChoice1;
    this.sleRetLeft = sleRetLeft;
    this.sleRetOption1 = sleRetOption1;
    this.sleRetPrice = sleRetPrice;
    this.sleRetProduct = sleRetProduct;
    this.sleRetQty = sleRetQty;
    this.sleRetRemark = sleRetRemark;
    this.sleRetRight = sleRetRight;
    this.sleRetTitle = sleRetTitle;
    this.sleScrollView = sleScrollView;
    this.sleTxtAmount = sleTxtAmount;
    this.sleTxtChoice = sleTxtChoice;
    this.sleTxtOption = sleTxtOption;
    this.sleTxtTitle = sleTxtTitle;
    this.textView17 = textView17;
    this.textView42 = textView42;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached instance with no parent, so no parent's layout parameters are generated
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching is left to the next
    // step so that the value handed to bind is the layout itself and not the parent.
    View root = inflater.inflate(R.layout.sale_item_edit, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleItemEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found. The first missing required view, in the order below, is the one reported, and no
    // later views are searched.
    missingId: {
      id = R.id.sleEdtProductPrice;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class under the id fails with ClassCastException rather than
      // with the missing-id message.
      EditText sleEdtProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (sleEdtProductPrice == null) {
        break missingId;
      }

      id = R.id.sleEdtQty;
      EditText sleEdtQty = ViewBindings.findChildViewById(rootView, id);
      if (sleEdtQty == null) {
        break missingId;
      }

      id = R.id.sleIbtClose;
      ImageView sleIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (sleIbtClose == null) {
        break missingId;
      }

      id = R.id.sleIbtSave;
      ImageView sleIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (sleIbtSave == null) {
        break missingId;
      }

      id = R.id.sleImgDecrese;
      ImageView sleImgDecrese = ViewBindings.findChildViewById(rootView, id);
      if (sleImgDecrese == null) {
        break missingId;
      }

      id = R.id.sleImgIncrese;
      ImageView sleImgIncrese = ViewBindings.findChildViewById(rootView, id);
      if (sleImgIncrese == null) {
        break missingId;
      }

      id = R.id.sleLnlChoice;
      LinearLayout sleLnlChoice = ViewBindings.findChildViewById(rootView, id);
      if (sleLnlChoice == null) {
        break missingId;
      }

      id = R.id.sleLnlOption;
      LinearLayout sleLnlOption = ViewBindings.findChildViewById(rootView, id);
      if (sleLnlOption == null) {
        break missingId;
      }

      id = R.id.sleLsvChoice;
      ListView sleLsvChoice = ViewBindings.findChildViewById(rootView, id);
      if (sleLsvChoice == null) {
        break missingId;
      }

      id = R.id.sleLsvOption;
      ListView sleLsvOption = ViewBindings.findChildViewById(rootView, id);
      if (sleLsvOption == null) {
        break missingId;
      }

      id = R.id.sleMacRemark;
      MultiAutoCompleteTextView sleMacRemark = ViewBindings.findChildViewById(rootView, id);
      if (sleMacRemark == null) {
        break missingId;
      }

      id = R.id.sleRetChoice1;
      RelativeLayout sleRetChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (sleRetChoice1 == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      id = R.id.sleRetLeft;
      // No break follows, so a null here lets binding continue. Because the next assignment
      // overwrites id, an absent sleRetLeft never appears in the error message.
      RelativeLayout sleRetLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sleRetOption1;
      RelativeLayout sleRetOption1 = ViewBindings.findChildViewById(rootView, id);
      if (sleRetOption1 == null) {
        break missingId;
      }

      id = R.id.sleRetPrice;
      RelativeLayout sleRetPrice = ViewBindings.findChildViewById(rootView, id);
      if (sleRetPrice == null) {
        break missingId;
      }

      id = R.id.sleRetProduct;
      RelativeLayout sleRetProduct = ViewBindings.findChildViewById(rootView, id);
      if (sleRetProduct == null) {
        break missingId;
      }

      id = R.id.sleRetQty;
      RelativeLayout sleRetQty = ViewBindings.findChildViewById(rootView, id);
      if (sleRetQty == null) {
        break missingId;
      }

      id = R.id.sleRetRemark;
      RelativeLayout sleRetRemark = ViewBindings.findChildViewById(rootView, id);
      if (sleRetRemark == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      id = R.id.sleRetRight;
      // As with sleRetLeft, a null result flows into the constructor unchanged. If sleRetTitle is
      // then missing, the message names sleRetTitle, not this view.
      RelativeLayout sleRetRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sleRetTitle;
      RelativeLayout sleRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleRetTitle == null) {
        break missingId;
      }

      id = R.id.sleScrollView;
      ScrollView sleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sleScrollView == null) {
        break missingId;
      }

      id = R.id.sleTxtAmount;
      TextView sleTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (sleTxtAmount == null) {
        break missingId;
      }

      id = R.id.sleTxtChoice;
      TextView sleTxtChoice = ViewBindings.findChildViewById(rootView, id);
      if (sleTxtChoice == null) {
        break missingId;
      }

      id = R.id.sleTxtOption;
      TextView sleTxtOption = ViewBindings.findChildViewById(rootView, id);
      if (sleTxtOption == null) {
        break missingId;
      }

      id = R.id.sleTxtTitle;
      TextView sleTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      // Reached only after all 25 required lookups return views. The root is cast here, which
      // throws ClassCastException if sale_item_edit has a different top-level type.
      return new SaleItemEditBinding((RelativeLayout) rootView, sleEdtProductPrice, sleEdtQty,
          sleIbtClose, sleIbtSave, sleImgDecrese, sleImgIncrese, sleLnlChoice, sleLnlOption,
          sleLsvChoice, sleLsvOption, sleMacRemark, sleRetChoice1, sleRetLeft, sleRetOption1,
          sleRetPrice, sleRetProduct, sleRetQty, sleRetRemark, sleRetRight, sleRetTitle,
          sleScrollView, sleTxtAmount, sleTxtChoice, sleTxtOption, sleTxtTitle, textView17,
          textView42);
    }
    // id still holds the failing lookup's id (for example R.id.sleTxtAmount when that view is
    // missing), and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
