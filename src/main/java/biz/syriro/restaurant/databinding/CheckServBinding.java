/*
 * Gives typed, non-null access to fourteen views in the check_serv layout whose root is a
 * RelativeLayout. These include an order-item list, three nested containers, several text labels
 * and image views. Either inflate overload inflates the layout and delegates to bind. bind
 * resolves each id in declaration order and passes all of them to the private constructor only if
 * every lookup succeeds. Otherwise it throws NullPointerException naming the first missing id.
 * Callers holding an already inflated root can go straight to bind, as long as that root is a
 * RelativeLayout.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CheckServBinding implements ViewBinding {
  /**
   * Stored with its concrete type so getRoot can return a RelativeLayout without a cast at the
   * call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cksImgBackground;

  @NonNull
  public final ImageView cksImgClose;

  @NonNull
  public final ImageView cksImgSave;

  @NonNull
  public final ListView cksLstOrderItem;

  @NonNull
  public final RelativeLayout cksRetBody;

  @NonNull
  public final RelativeLayout cksRetSubTitle;

  @NonNull
  public final RelativeLayout cksRetTitle;

  @NonNull
  public final TextView cksTxtDateTime;

  @NonNull
  public final TextView cksTxtDepartment;

  @NonNull
  public final TextView cksTxtOrderNo;

  @NonNull
  public final TextView cksTxtOrderType;

  @NonNull
  public final TextView cksTxtTableName;

  @NonNull
  public final TextView cksTxtUserName;

  @NonNull
  public final ImageView imageView3;

  /**
   * The constructor is private and takes only views that bind has already found, so none of the
   * fourteen public fields can be null.
   */
  private CheckServBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cksImgBackground,
      @NonNull ImageView cksImgClose, @NonNull ImageView cksImgSave,
      @NonNull ListView cksLstOrderItem, @NonNull RelativeLayout cksRetBody,
      @NonNull RelativeLayout cksRetSubTitle, @NonNull RelativeLayout cksRetTitle,
      @NonNull TextView cksTxtDateTime, @NonNull TextView cksTxtDepartment,
      @NonNull TextView cksTxtOrderNo, @NonNull TextView cksTxtOrderType,
      @NonNull TextView cksTxtTableName, @NonNull TextView cksTxtUserName,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.cksImgBackground = cksImgBackground;
    this.cksImgClose = cksImgClose;
    this.cksImgSave = cksImgSave;
    this.cksLstOrderItem = cksLstOrderItem;
    this.cksRetBody = cksRetBody;
    this.cksRetSubTitle = cksRetSubTitle;
    this.cksRetTitle = cksRetTitle;
    this.cksTxtDateTime = cksTxtDateTime;
    this.cksTxtDepartment = cksTxtDepartment;
    this.cksTxtOrderNo = cksTxtOrderNo;
    this.cksTxtOrderType = cksTxtOrderType;
    this.cksTxtTableName = cksTxtTableName;
    this.cksTxtUserName = cksTxtUserName;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckServBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated free-standing with no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckServBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when attachToParent is true. This lets the inflater read
    // parent's layout params while the add happens just below, which requires parent to be
    // non-null in that case.
    View root = inflater.inflate(R.layout.check_serv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both attached and detached roots go through the same lookups.
    return bind(root);
  }

  @NonNull
  public static CheckServBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check breaks out of this block on a null lookup, skipping the return and leaving id at
    // the failing view's id. Order decides what is reported: if cksTxtOrderNo and imageView3 are
    // both absent, the scan stops at cksTxtOrderNo, the tenth lookup, and imageView3 is never
    // tried.
    missingId: {
      id = R.id.cksImgBackground;
      ImageView cksImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (cksImgBackground == null) {
        break missingId;
      }

      id = R.id.cksImgClose;
      ImageView cksImgClose = ViewBindings.findChildViewById(rootView, id);
      if (cksImgClose == null) {
        break missingId;
      }

      id = R.id.cksImgSave;
      ImageView cksImgSave = ViewBindings.findChildViewById(rootView, id);
      if (cksImgSave == null) {
        break missingId;
      }

      id = R.id.cksLstOrderItem;
      ListView cksLstOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (cksLstOrderItem == null) {
        break missingId;
      }

      id = R.id.cksRetBody;
      RelativeLayout cksRetBody = ViewBindings.findChildViewById(rootView, id);
      if (cksRetBody == null) {
        break missingId;
      }

      id = R.id.cksRetSubTitle;
      RelativeLayout cksRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cksRetSubTitle == null) {
        break missingId;
      }

      id = R.id.cksRetTitle;
      RelativeLayout cksRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cksRetTitle == null) {
        break missingId;
      }

      id = R.id.cksTxtDateTime;
      TextView cksTxtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (cksTxtDateTime == null) {
        break missingId;
      }

      id = R.id.cksTxtDepartment;
      TextView cksTxtDepartment = ViewBindings.findChildViewById(rootView, id);
      if (cksTxtDepartment == null) {
        break missingId;
      }

      id = R.id.cksTxtOrderNo;
      TextView cksTxtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (cksTxtOrderNo == null) {
        break missingId;
      }

      id = R.id.cksTxtOrderType;
      TextView cksTxtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (cksTxtOrderType == null) {
        break missingId;
      }

      id = R.id.cksTxtTableName;
      TextView cksTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (cksTxtTableName == null) {
        break missingId;
      }

      id = R.id.cksTxtUserName;
      TextView cksTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (cksTxtUserName == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // all fourteen children were found.
      return new CheckServBinding((RelativeLayout) rootView, cksImgBackground, cksImgClose,
          cksImgSave, cksLstOrderItem, cksRetBody, cksRetSubTitle, cksRetTitle, cksTxtDateTime,
          cksTxtDepartment, cksTxtOrderNo, cksTxtOrderType, cksTxtTableName, cksTxtUserName,
          imageView3);
    }
    // This is reached only through a break. getResourceName turns the failing numeric id into its
    // package:type/entry name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
