/*
 * Gives typed access to the login screen's views: user ID and password fields, a remember
 * checkbox, buttons and two images. inflate creates the layout and hands its root to bind, which
 * looks up seven children by id in order and builds the binding only when all are present. The
 * root itself doubles as lgnCstLayout, so the root must be a ConstraintLayout. A missing child
 * ends bind with a NullPointerException naming its id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button lgnButTrail;

  @NonNull
  public final CheckBox lgnCbxRemember;

  /**
   * Same object as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout lgnCstLayout;

  @NonNull
  public final EditText lgnEdtPassword;

  @NonNull
  public final EditText lgnEdtUserID;

  @NonNull
  public final ImageButton lgnIbtNext;

  @NonNull
  public final ImageView sysAvatar;

  @NonNull
  public final ImageView sysImgHelp;

  /**
   * Only bind calls this, after every lookup succeeded, so each field refers to a found view.
   */
  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button lgnButTrail,
      @NonNull CheckBox lgnCbxRemember, @NonNull ConstraintLayout lgnCstLayout,
      @NonNull EditText lgnEdtPassword, @NonNull EditText lgnEdtUserID,
      @NonNull ImageButton lgnIbtNext, @NonNull ImageView sysAvatar, @NonNull ImageView sysImgHelp) {
    this.rootView = rootView;
    this.lgnButTrail = lgnButTrail;
    this.lgnCbxRemember = lgnCbxRemember;
    this.lgnCstLayout = lgnCstLayout;
    this.lgnEdtPassword = lgnEdtPassword;
    this.lgnEdtUserID = lgnEdtUserID;
    this.lgnIbtNext = lgnIbtNext;
    this.sysAvatar = sysAvatar;
    this.sysImgHelp = sysImgHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with a null parent, leaving placement to the caller.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate never attaches here; addView follows when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lgnButTrail;
      Button lgnButTrail = ViewBindings.findChildViewById(rootView, id);
      if (lgnButTrail == null) {
        break missingId;
      }

      id = R.id.lgnCbxRemember;
      CheckBox lgnCbxRemember = ViewBindings.findChildViewById(rootView, id);
      if (lgnCbxRemember == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so id is not reassigned and keeps
      // R.id.lgnCbxRemember until the next step overwrites it before any break. A root of another
      // type throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout lgnCstLayout = (ConstraintLayout) rootView;

      id = R.id.lgnEdtPassword;
      EditText lgnEdtPassword = ViewBindings.findChildViewById(rootView, id);
      if (lgnEdtPassword == null) {
        break missingId;
      }

      id = R.id.lgnEdtUserID;
      EditText lgnEdtUserID = ViewBindings.findChildViewById(rootView, id);
      if (lgnEdtUserID == null) {
        break missingId;
      }

      id = R.id.lgnIbtNext;
      ImageButton lgnIbtNext = ViewBindings.findChildViewById(rootView, id);
      if (lgnIbtNext == null) {
        break missingId;
      }

      id = R.id.sysAvatar;
      ImageView sysAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sysAvatar == null) {
        break missingId;
      }

      id = R.id.sysImgHelp;
      ImageView sysImgHelp = ViewBindings.findChildViewById(rootView, id);
      if (sysImgHelp == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, lgnButTrail, lgnCbxRemember,
          lgnCstLayout, lgnEdtPassword, lgnEdtUserID, lgnIbtNext, sysAvatar, sysImgHelp);
    }
    // For example, if lgnEdtUserID is absent, the two checks before it and the root cast pass, id
    // becomes R.id.lgnEdtUserID, and the break lands here with that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
