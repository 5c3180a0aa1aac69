/*
 * Gives typed access to the controls and text views of the product_best_seller layout. Either
 * inflate overload builds the tree and hands it to bind, which looks up each view by id in the
 * order its fields are declared. Every view except textView106 is required, and the first required
 * one that is missing stops the lookup with a NullPointerException naming it. A successful bind
 * yields a holder that never changes, and its getRoot returns the RelativeLayout it was given.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ProductBestSellerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox pbsChkRank;

  @NonNull
  public final GridView pbsGridView;

  @NonNull
  public final ImageView pbsIbtSearch;

  @NonNull
  public final RadioButton pbsRdgAmount;

  @NonNull
  public final RadioButton pbsRdgQty;

  @NonNull
  public final RadioGroup pbsRdgType;

  @NonNull
  public final SwipeRefreshLayout pbsRetBody;

  @NonNull
  public final RelativeLayout pbsRetFooter;

  @NonNull
  public final RelativeLayout pbsRetTitle;

  @NonNull
  public final Spinner pbsSpnProductType;

  @NonNull
  public final TextView pbsTxtDateFrom;

  @NonNull
  public final TextView pbsTxtDateTo;

  @NonNull
  public final TextView pbsTxtTitle;

  @NonNull
  public final TextView pbsTxtTotalAmount;

  /**
   * This field can be null even after a successful bind, because bind never checks it. Code that
   * reads it must test for null first.
   */
  @Nullable
  public final TextView textView106;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView92;

  private ProductBestSellerBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox pbsChkRank,
      @NonNull GridView pbsGridView, @NonNull ImageView pbsIbtSearch,
      @NonNull RadioButton pbsRdgAmount, @NonNull RadioButton pbsRdgQty,
      @NonNull RadioGroup pbsRdgType, @NonNull SwipeRefreshLayout pbsRetBody,
      @NonNull RelativeLayout pbsRetFooter, @NonNull RelativeLayout pbsRetTitle,
      @NonNull Spinner pbsSpnProductType, @NonNull TextView pbsTxtDateFrom,
      @NonNull TextView pbsTxtDateTo, @NonNull TextView pbsTxtTitle,
      @NonNull TextView pbsTxtTotalAmount, @Nullable TextView textView106,
      @NonNull TextView textView109, @NonNull TextView textView25, @NonNull TextView textView92) {
    this.rootView = rootView;
    this.pbsChkRank = pbsChkRank;
    this.pbsGridView = pbsGridView;
    this.pbsIbtSearch = pbsIbtSearch;
    this.pbsRdgAmount = pbsRdgAmount;
    this.pbsRdgQty = pbsRdgQty;
    this.pbsRdgType = pbsRdgType;
    this.pbsRetBody = pbsRetBody;
    this.pbsRetFooter = pbsRetFooter;
    this.pbsRetTitle = pbsRetTitle;
    this.pbsSpnProductType = pbsSpnProductType;
    this.pbsTxtDateFrom = pbsTxtDateFrom;
    this.pbsTxtDateTo = pbsTxtDateTo;
    this.pbsTxtTitle = pbsTxtTitle;
    this.pbsTxtTotalAmount = pbsTxtTotalAmount;
    this.textView106 = textView106;
    this.textView109 = textView109;
    this.textView25 = textView25;
    this.textView92 = textView92;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBestSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBestSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout parameters, because attachToRoot is false here.
    // Attaching, if asked for, is done by the explicit addView below, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.product_best_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBestSellerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent. For
      // example, if both pbsGridView and pbsTxtTitle are missing, only pbsGridView is named,
      // because the block is left at the first failure.
      id = R.id.pbsChkRank;
      CheckBox pbsChkRank = ViewBindings.findChildViewById(rootView, id);
      if (pbsChkRank == null) {
        break missingId;
      }

      id = R.id.pbsGridView;
      GridView pbsGridView = ViewBindings.findChildViewById(rootView, id);
      if (pbsGridView == null) {
        break missingId;
      }

      id = R.id.pbsIbtSearch;
      ImageView pbsIbtSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbsIbtSearch == null) {
        break missingId;
      }

      id = R.id.pbsRdgAmount;
      RadioButton pbsRdgAmount = ViewBindings.findChildViewById(rootView, id);
      if (pbsRdgAmount == null) {
        break missingId;
      }

      id = R.id.pbsRdgQty;
      RadioButton pbsRdgQty = ViewBindings.findChildViewById(rootView, id);
      if (pbsRdgQty == null) {
        break missingId;
      }

      id = R.id.pbsRdgType;
      RadioGroup pbsRdgType = ViewBindings.findChildViewById(rootView, id);
      if (pbsRdgType == null) {
        break missingId;
      }

      id = R.id.pbsRetBody;
      SwipeRefreshLayout pbsRetBody = ViewBindings.findChildViewById(rootView, id);
      if (pbsRetBody == null) {
        break missingId;
      }

      id = R.id.pbsRetFooter;
      RelativeLayout pbsRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (pbsRetFooter == null) {
        break missingId;
      }

      id = R.id.pbsRetTitle;
      RelativeLayout pbsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (pbsRetTitle == null) {
        break missingId;
      }

      id = R.id.pbsSpnProductType;
      Spinner pbsSpnProductType = ViewBindings.findChildViewById(rootView, id);
      if (pbsSpnProductType == null) {
        break missingId;
      }

      id = R.id.pbsTxtDateFrom;
      TextView pbsTxtDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (pbsTxtDateFrom == null) {
        break missingId;
      }

      id = R.id.pbsTxtDateTo;
      TextView pbsTxtDateTo = ViewBindings.findChildViewById(rootView, id);
      if (pbsTxtDateTo == null) {
        break missingId;
      }

      id = R.id.pbsTxtTitle;
      TextView pbsTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (pbsTxtTitle == null) {
        break missingId;
      }

      id = R.id.pbsTxtTotalAmount;
      TextView pbsTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (pbsTxtTotalAmount == null) {
        break missingId;
      }

      // There is no null check here, so a layout without this view still binds and textView106 is
      // stored as null. id still moves on to the next view, so a later failure reports that view's
      // own id, not this one.
      id = R.id.textView106;
      TextView textView106 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView109;
      TextView textView109 = ViewBindings.findChildViewById(rootView, id);
      if (textView109 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      // Every required view has been found at this point. Arguments are positional, and many share
      // a type, so swapping two TextViews here would compile but bind the wrong views.
      return new ProductBestSellerBinding((RelativeLayout) rootView, pbsChkRank, pbsGridView,
          pbsIbtSearch, pbsRdgAmount, pbsRdgQty, pbsRdgType, pbsRetBody, pbsRetFooter, pbsRetTitle,
          pbsSpnProductType, pbsTxtDateFrom, pbsTxtDateTo, pbsTxtTitle, pbsTxtTotalAmount,
          textView106, textView109, textView25, textView92);
    }
    // Reached only through a break, so id holds the view that failed. For example, a missing
    // textView92 gives "Missing required view with ID: " followed by a name ending in
    // id/textView92.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
