/*
 * Gives typed access to the views of the kds_row layout, whose root is a LinearLayout with eleven
 * required descendants: two ImageViews, two RelativeLayouts and seven TextViews. Both inflate
 * methods create the layout and end in bind, which also accepts a root view built elsewhere. bind
 * looks up each descendant by id in a set order, and the first lookup that returns null ends it
 * with a NullPointerException naming that id. On success every field is non-null and stays fixed,
 * since all are final.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class KdsRowBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; no other field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * A RelativeLayout child, found by id rather than taken from the root.
   */
  @NonNull
  public final RelativeLayout kdsrRetBody;

  @NonNull
  public final RelativeLayout kdsrRetTitle;

  @NonNull
  public final TextView kdsrTxtDateTime;

  @NonNull
  public final TextView kdsrTxtDepartmentName;

  @NonNull
  public final TextView kdsrTxtLine;

  @NonNull
  public final TextView kdsrTxtOrderNo;

  @NonNull
  public final TextView kdsrTxtOrderType;

  @NonNull
  public final TextView kdsrTxtTableName;

  @NonNull
  public final TextView kdsrTxtUserName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private KdsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull RelativeLayout kdsrRetBody,
      @NonNull RelativeLayout kdsrRetTitle, @NonNull TextView kdsrTxtDateTime,
      @NonNull TextView kdsrTxtDepartmentName, @NonNull TextView kdsrTxtLine,
      @NonNull TextView kdsrTxtOrderNo, @NonNull TextView kdsrTxtOrderType,
      @NonNull TextView kdsrTxtTableName, @NonNull TextView kdsrTxtUserName) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.kdsrRetBody = kdsrRetBody;
    this.kdsrRetTitle = kdsrRetTitle;
    this.kdsrTxtDateTime = kdsrTxtDateTime;
    this.kdsrTxtDepartmentName = kdsrTxtDepartmentName;
    this.kdsrTxtLine = kdsrTxtLine;
    this.kdsrTxtOrderNo = kdsrTxtOrderNo;
    this.kdsrTxtOrderType = kdsrTxtOrderType;
    this.kdsrTxtTableName = kdsrTxtTableName;
    this.kdsrTxtUserName = kdsrTxtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root is not attached and its layout params
    // are resolved without one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false regardless, so inflate returns the layout root itself rather than the
    // parent, and bind needs that root to search and cast.
    View root = inflater.inflate(R.layout.kds_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdsRowBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks here with id still holding the id just tried, and
    // the code after the block turns it into the error message. For example, if only kdsrTxtLine
    // is missing, the six lookups before it succeed and the message names kdsrTxtLine.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.kdsrRetBody;
      RelativeLayout kdsrRetBody = ViewBindings.findChildViewById(rootView, id);
      if (kdsrRetBody == null) {
        break missingId;
      }

      id = R.id.kdsrRetTitle;
      RelativeLayout kdsrRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (kdsrRetTitle == null) {
        break missingId;
      }

      id = R.id.kdsrTxtDateTime;
      TextView kdsrTxtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtDateTime == null) {
        break missingId;
      }

      id = R.id.kdsrTxtDepartmentName;
      TextView kdsrTxtDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtDepartmentName == null) {
        break missingId;
      }

      id = R.id.kdsrTxtLine;
      TextView kdsrTxtLine = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtLine == null) {
        break missingId;
      }

      id = R.id.kdsrTxtOrderNo;
      TextView kdsrTxtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtOrderNo == null) {
        break missingId;
      }

      id = R.id.kdsrTxtOrderType;
      TextView kdsrTxtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtOrderType == null) {
        break missingId;
      }

      id = R.id.kdsrTxtTableName;
      TextView kdsrTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtTableName == null) {
        break missingId;
      }

      id = R.id.kdsrTxtUserName;
      TextView kdsrTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (kdsrTxtUserName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another kind of view.
      return new KdsRowBinding((LinearLayout) rootView, imageView4, imageView5, kdsrRetBody,
          kdsrRetTitle, kdsrTxtDateTime, kdsrTxtDepartmentName, kdsrTxtLine, kdsrTxtOrderNo,
          kdsrTxtOrderType, kdsrTxtTableName, kdsrTxtUserName);
    }
    // Reached only through a break, so id is the first child id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
