/*
 * Binds the view tree of the qr_table layout: a RelativeLayout root with three ImageViews, six
 * nested RelativeLayouts and five TextViews. Both inflate overloads route through bind, which
 * resolves these fourteen views by id in field order. It calls the private constructor only after
 * all of them are found. At the first absent view, bind stops and throws with that view's resource
 * name, so no binding with an unset field exists.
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
 * Each instance is tied to the one root passed to bind, and getRoot returns that root typed as
 * RelativeLayout.
 */
public final class QrTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView qrtIbtClose;

  @NonNull
  public final ImageView qrtQrCode;

  @NonNull
  public final RelativeLayout qrtRetBody;

  @NonNull
  public final RelativeLayout qrtRetFooter;

  @NonNull
  public final RelativeLayout qrtRetHeader;

  @NonNull
  public final RelativeLayout qrtRetSubBody;

  @NonNull
  public final RelativeLayout qrtRetSubHeader;

  @NonNull
  public final RelativeLayout qrtRetTitle;

  @NonNull
  public final TextView qrtTxtOwnerName;

  @NonNull
  public final TextView qrtTxtTableName;

  @NonNull
  public final TextView qrtTxtTitle;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView textView99;

  /**
   * Only bind calls this, passing the fourteen views in lookup order after each has passed its
   * null check.
   */
  private QrTableBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView10,
      @NonNull ImageView qrtIbtClose, @NonNull ImageView qrtQrCode,
      @NonNull RelativeLayout qrtRetBody, @NonNull RelativeLayout qrtRetFooter,
      @NonNull RelativeLayout qrtRetHeader, @NonNull RelativeLayout qrtRetSubBody,
      @NonNull RelativeLayout qrtRetSubHeader, @NonNull RelativeLayout qrtRetTitle,
      @NonNull TextView qrtTxtOwnerName, @NonNull TextView qrtTxtTableName,
      @NonNull TextView qrtTxtTitle, @NonNull TextView textView98, @NonNull TextView textView99) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.qrtIbtClose = qrtIbtClose;
    this.qrtQrCode = qrtQrCode;
    this.qrtRetBody = qrtRetBody;
    this.qrtRetFooter = qrtRetFooter;
    this.qrtRetHeader = qrtRetHeader;
    this.qrtRetSubBody = qrtRetSubBody;
    this.qrtRetSubHeader = qrtRetSubHeader;
    this.qrtRetTitle = qrtRetTitle;
    this.qrtTxtOwnerName = qrtTxtOwnerName;
    this.qrtTxtTableName = qrtTxtTableName;
    this.qrtTxtTitle = qrtTxtTitle;
    this.textView98 = textView98;
    this.textView99 = textView99;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built without a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated tree. With true, the inflater
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.qr_table, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrTableBinding bind(@NonNull View rootView) {
    int id;
    // Labeled so that any failed check can jump past the return to the throw below, with id still
    // set to the failing lookup.
    missingId: {
      // The lookups start with imageView10 and follow the field order. For example, if imageView10
      // and qrtRetTitle are both absent, only imageView10 is reported.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.qrtIbtClose;
      ImageView qrtIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (qrtIbtClose == null) {
        break missingId;
      }

      id = R.id.qrtQrCode;
      ImageView qrtQrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrtQrCode == null) {
        break missingId;
      }

      id = R.id.qrtRetBody;
      RelativeLayout qrtRetBody = ViewBindings.findChildViewById(rootView, id);
      if (qrtRetBody == null) {
        break missingId;
      }

      id = R.id.qrtRetFooter;
      RelativeLayout qrtRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (qrtRetFooter == null) {
        break missingId;
      }

      id = R.id.qrtRetHeader;
      RelativeLayout qrtRetHeader = ViewBindings.findChildViewById(rootView, id);
      if (qrtRetHeader == null) {
        break missingId;
      }

      id = R.id.qrtRetSubBody;
      RelativeLayout qrtRetSubBody = ViewBindings.findChildViewById(rootView, id);
      if (qrtRetSubBody == null) {
        break missingId;
      }

      id = R.id.qrtRetSubHeader;
      RelativeLayout qrtRetSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (qrtRetSubHeader == null) {
        break missingId;
      }

      id = R.id.qrtRetTitle;
      RelativeLayout qrtRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrtRetTitle == null) {
        break missingId;
      }

      id = R.id.qrtTxtOwnerName;
      TextView qrtTxtOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (qrtTxtOwnerName == null) {
        break missingId;
      }

      id = R.id.qrtTxtTableName;
      TextView qrtTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (qrtTxtTableName == null) {
        break missingId;
      }

      id = R.id.qrtTxtTitle;
      TextView qrtTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrtTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      // Last check; passing it means all fourteen views exist below rootView.
      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new QrTableBinding((RelativeLayout) rootView, imageView10, qrtIbtClose, qrtQrCode,
          qrtRetBody, qrtRetFooter, qrtRetHeader, qrtRetSubBody, qrtRetSubHeader, qrtRetTitle,
          qrtTxtOwnerName, qrtTxtTableName, qrtTxtTitle, textView98, textView99);
    }
    // Reached only through a break. The message gets the full name, e.g.
    // "biz.syriro.restaurant:id/qrtQrCode", instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate overload receive this same exception, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
