/*
 * Binds the best_seat_row layout. inflate builds the tree from that layout, and bind finds its
 * nine children by id. The private constructor then stores them with the RelativeLayout root in
 * public final fields. Lookups run in a fixed order, and the first missing view stops bind with a
 * NullPointerException that names it, so every instance holds all of its views. Each inflate call
 * produces a separate tree and a separate binding.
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

public final class BestSeatRowBinding implements ViewBinding {
  /**
   * Root view of one inflated tree; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bssrImgProductImage;

  @NonNull
  public final RelativeLayout bssrRetAmount;

  @NonNull
  public final RelativeLayout bssrRetDetail;

  @NonNull
  public final RelativeLayout bssrRetImage;

  @NonNull
  public final RelativeLayout bssrRetRank;

  @NonNull
  public final TextView bssrTxtAmount;

  @NonNull
  public final TextView bssrTxtRank;

  @NonNull
  public final TextView bssrTxtTableName;

  @NonNull
  public final TextView textView91;

  /**
   * Private so that instances come only from bind, which finds every view before calling it.
   */
  private BestSeatRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bssrImgProductImage, @NonNull RelativeLayout bssrRetAmount,
      @NonNull RelativeLayout bssrRetDetail, @NonNull RelativeLayout bssrRetImage,
      @NonNull RelativeLayout bssrRetRank, @NonNull TextView bssrTxtAmount,
      @NonNull TextView bssrTxtRank, @NonNull TextView bssrTxtTableName,
      @NonNull TextView textView91) {
    this.rootView = rootView;
    this.bssrImgProductImage = bssrImgProductImage;
    this.bssrRetAmount = bssrRetAmount;
    this.bssrRetDetail = bssrRetDetail;
    this.bssrRetImage = bssrRetImage;
    this.bssrRetRank = bssrRetRank;
    this.bssrTxtAmount = bssrTxtAmount;
    this.bssrTxtRank = bssrTxtRank;
    this.bssrTxtTableName = bssrTxtTableName;
    this.textView91 = textView91;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestSeatRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestSeatRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the parent when attachToRoot is true, so false is passed to keep the row's
    // own root for bind; a parent, when present, only supplies layout params.
    View root = inflater.inflate(R.layout.best_seat_row, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation; calling with attachToParent true and a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestSeatRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // Assigning id before each lookup lets the error below report whichever view was missing.
      id = R.id.bssrImgProductImage;
      // The found view's class must match the declared type; a mismatch throws ClassCastException
      // at this assignment rather than taking the missing-view path.
      ImageView bssrImgProductImage = ViewBindings.findChildViewById(rootView, id);
      if (bssrImgProductImage == null) {
        break missingId;
      }

      id = R.id.bssrRetAmount;
      RelativeLayout bssrRetAmount = ViewBindings.findChildViewById(rootView, id);
      if (bssrRetAmount == null) {
        break missingId;
      }

      id = R.id.bssrRetDetail;
      RelativeLayout bssrRetDetail = ViewBindings.findChildViewById(rootView, id);
      if (bssrRetDetail == null) {
        break missingId;
      }

      id = R.id.bssrRetImage;
      RelativeLayout bssrRetImage = ViewBindings.findChildViewById(rootView, id);
      if (bssrRetImage == null) {
        break missingId;
      }

      id = R.id.bssrRetRank;
      RelativeLayout bssrRetRank = ViewBindings.findChildViewById(rootView, id);
      if (bssrRetRank == null) {
        break missingId;
      }

      id = R.id.bssrTxtAmount;
      TextView bssrTxtAmount = ViewBindings.findChildViewById(rootView, id);
      if (bssrTxtAmount == null) {
        break missingId;
      }

      id = R.id.bssrTxtRank;
      TextView bssrTxtRank = ViewBindings.findChildViewById(rootView, id);
      if (bssrTxtRank == null) {
        break missingId;
      }

      id = R.id.bssrTxtTableName;
      TextView bssrTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (bssrTxtTableName == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new BestSeatRowBinding((RelativeLayout) rootView, bssrImgProductImage, bssrRetAmount,
          bssrRetDetail, bssrRetImage, bssrRetRank, bssrTxtAmount, bssrTxtRank, bssrTxtTableName,
          textView91);
    }
    // Converts the last attempted id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
