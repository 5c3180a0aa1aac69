/*
 * Binds the change_password layout's views to fields, with ten views that must exist and two that
 * may be absent. The inflate overloads inflate the layout and hand the root to bind. bind checks
 * each required id in order and throws on the first one missing. It also looks up the two optional
 * ids without checking them, so their fields can be null. Unlike sibling bindings, it keeps the
 * root as a plain View, so any root type is accepted.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ChangePasswordBinding implements ViewBinding {
  /**
   * Declared as View rather than a layout subclass, which is why bind needs no cast and getRoot
   * returns View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final EditText cpwEdtFullName;

  @NonNull
  public final EditText cpwEdtPassword;

  @NonNull
  public final EditText cpwEdtReenter;

  @NonNull
  public final EditText cpwEdtUserID;

  @NonNull
  public final ImageView cpwImgBack;

  @NonNull
  public final ImageView cpwImgSave;

  @NonNull
  public final ImageView cpwImgView;

  @NonNull
  public final TextView cpwTxtTitle;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final CardView lgnCrdImage;

  /**
   * Null whenever the layout lacks this id, as with lgnCrdImage; it is assigned from an unchecked
   * lookup.
   */
  @Nullable
  public final RelativeLayout lgnRetHeader;

  @NonNull
  public final TextView textView53;

  private ChangePasswordBinding(@NonNull View rootView, @NonNull ScrollView ScrollView1,
      @NonNull EditText cpwEdtFullName, @NonNull EditText cpwEdtPassword,
      @NonNull EditText cpwEdtReenter, @NonNull EditText cpwEdtUserID, @NonNull ImageView cpwImgBack,
      @NonNull ImageView cpwImgSave, @NonNull ImageView cpwImgView, @NonNull TextView cpwTxtTitle,
      @Nullable CardView lgnCrdImage, @Nullable RelativeLayout lgnRetHeader,
      @NonNull TextView textView53) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.cpwEdtFullName = cpwEdtFullName;
    this.cpwEdtPassword = cpwEdtPassword;
    this.cpwEdtReenter = cpwEdtReenter;
    this.cpwEdtUserID = cpwEdtUserID;
    this.cpwImgBack = cpwImgBack;
    this.cpwImgSave = cpwImgSave;
    this.cpwImgView = cpwImgView;
    this.cpwTxtTitle = cpwTxtTitle;
    this.lgnCrdImage = lgnCrdImage;
    this.lgnRetHeader = lgnRetHeader;
    this.textView53 = textView53;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params with attach kept false; the explicit addView below then
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps to the throw with id still set to the view just tried. For example, if
    // cpwEdtPassword is missing, the lookups end there and the later ids are never checked.
    missingId: {
      id = R.id.ScrollView1;
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView1 == null) {
        break missingId;
      }

      id = R.id.cpwEdtFullName;
      EditText cpwEdtFullName = ViewBindings.findChildViewById(rootView, id);
      if (cpwEdtFullName == null) {
        break missingId;
      }

      id = R.id.cpwEdtPassword;
      EditText cpwEdtPassword = ViewBindings.findChildViewById(rootView, id);
      if (cpwEdtPassword == null) {
        break missingId;
      }

      id = R.id.cpwEdtReenter;
      EditText cpwEdtReenter = ViewBindings.findChildViewById(rootView, id);
      if (cpwEdtReenter == null) {
        break missingId;
      }

      id = R.id.cpwEdtUserID;
      EditText cpwEdtUserID = ViewBindings.findChildViewById(rootView, id);
      if (cpwEdtUserID == null) {
        break missingId;
      }

      id = R.id.cpwImgBack;
      ImageView cpwImgBack = ViewBindings.findChildViewById(rootView, id);
      if (cpwImgBack == null) {
        break missingId;
      }

      id = R.id.cpwImgSave;
      ImageView cpwImgSave = ViewBindings.findChildViewById(rootView, id);
      if (cpwImgSave == null) {
        break missingId;
      }

      id = R.id.cpwImgView;
      ImageView cpwImgView = ViewBindings.findChildViewById(rootView, id);
      if (cpwImgView == null) {
        break missingId;
      }

      id = R.id.cpwTxtTitle;
      TextView cpwTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpwTxtTitle == null) {
        break missingId;
      }

      // Optional views: not present in every layout variant.
      id = R.id.lgnCrdImage;
      // The result is passed straight to the constructor whether it is null or not; no break
      // follows.
      CardView lgnCrdImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lgnRetHeader;
      RelativeLayout lgnRetHeader = ViewBindings.findChildViewById(rootView, id);

      // Reassigning id before this check means a break here reports textView53, never one of the
      // optional ids above.
      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      // rootView is passed without a cast, so this succeeds for any root view type.
      return new ChangePasswordBinding(rootView, ScrollView1, cpwEdtFullName, cpwEdtPassword,
          cpwEdtReenter, cpwEdtUserID, cpwImgBack, cpwImgSave, cpwImgView, cpwTxtTitle,
          lgnCrdImage, lgnRetHeader, textView53);
    }
    // This is reached only by a break. It maps the last required id tried to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
