/*
 * Gives typed access to a form layout with a RelativeLayout root and nineteen child views: a
 * ScrollView, two TextViews, three EditTexts, six ImageViews, two Spinners, four Switches and a
 * ToggleButton. inflate loads R.layout.user_account_edit and hands the root to bind. bind resolves
 * every child in the same order as the constructor parameters. It either returns a fully populated
 * binding or throws naming the first ID it could not find. The constructor is private and bind is
 * its only caller, so every public field is non-null once a binding exists.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class UserAccountEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns RelativeLayout rather than View
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final EditText uaceEdtPassword;

  @NonNull
  public final EditText uaceEdtRemark;

  @NonNull
  public final EditText uaceEdtuserName;

  @NonNull
  public final ImageView uaceIbtClose;

  @NonNull
  public final ImageView uaceIbtDelete;

  @NonNull
  public final ImageView uaceIbtSave;

  @NonNull
  public final ImageView uaceImgBrowse;

  @NonNull
  public final ImageView uaceImgClear;

  @NonNull
  public final ImageView uaceImvAccount;

  @NonNull
  public final TextView uaceLblTitle;

  @NonNull
  public final Spinner uaceSpnStartup;

  @NonNull
  public final Spinner uaceSpnUserGroup;

  /**
   * These four fields use the platform android.widget.Switch. The layout must declare that class,
   * or a subclass, at these IDs, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch uaceSwtAccessOrder;

  @NonNull
  public final Switch uaceSwtAccessReceipt;

  @NonNull
  public final Switch uaceSwtCancelReceipt;

  @NonNull
  public final Switch uaceSwtIpWatcher;

  @NonNull
  public final ToggleButton uaceTobStatus;

  /**
   * The constructor only stores its twenty arguments. Their order must match the parameter list:
   * six ImageViews sit side by side, so a swapped pair would compile and bind the wrong view.
   */
  private UserAccountEditBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView ScrollView1,
      @NonNull TextView textView22, @NonNull EditText uaceEdtPassword,
      @NonNull EditText uaceEdtRemark, @NonNull EditText uaceEdtuserName,
      @NonNull ImageView uaceIbtClose, @NonNull ImageView uaceIbtDelete,
      @NonNull ImageView uaceIbtSave, @NonNull ImageView uaceImgBrowse,
      @NonNull ImageView uaceImgClear, @NonNull ImageView uaceImvAccount,
      @NonNull TextView uaceLblTitle, @NonNull Spinner uaceSpnStartup,
      @NonNull Spinner uaceSpnUserGroup, @NonNull Switch uaceSwtAccessOrder,
      @NonNull Switch uaceSwtAccessReceipt, @NonNull Switch uaceSwtCancelReceipt,
      @NonNull Switch uaceSwtIpWatcher, @NonNull ToggleButton uaceTobStatus) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.textView22 = textView22;
    this.uaceEdtPassword = uaceEdtPassword;
    this.uaceEdtRemark = uaceEdtRemark;
    this.uaceEdtuserName = uaceEdtuserName;
    this.uaceIbtClose = uaceIbtClose;
    this.uaceIbtDelete = uaceIbtDelete;
    this.uaceIbtSave = uaceIbtSave;
    this.uaceImgBrowse = uaceImgBrowse;
    this.uaceImgClear = uaceImgClear;
    this.uaceImvAccount = uaceImvAccount;
    this.uaceLblTitle = uaceLblTitle;
    this.uaceSpnStartup = uaceSpnStartup;
    this.uaceSpnUserGroup = uaceSpnUserGroup;
    this.uaceSwtAccessOrder = uaceSwtAccessOrder;
    this.uaceSwtAccessReceipt = uaceSwtAccessReceipt;
    this.uaceSwtCancelReceipt = uaceSwtCancelReceipt;
    this.uaceSwtIpWatcher = uaceSwtIpWatcher;
    this.uaceTobStatus = uaceTobStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent still supplies layout parameters for the root even though the root is not
    // attached here.
    View root = inflater.inflate(R.layout.user_account_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so both paths go through the same
    // nineteen lookups.
    return bind(root);
  }

  @NonNull
  public static UserAccountEditBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if ScrollView1 and textView22 are found but uaceEdtPassword is not, id equals
    // R.id.uaceEdtPassword at the break. The message then names that view, and no later lookup
    // runs.
    missingId: {
      id = R.id.ScrollView1;
      // findChildViewById searches only below rootView, not rootView itself, and returns null for
      // an absent ID. A view with the ID but of a different class raises ClassCastException at
      // this assignment instead of reaching the break.
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView1 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.uaceEdtPassword;
      EditText uaceEdtPassword = ViewBindings.findChildViewById(rootView, id);
      if (uaceEdtPassword == null) {
        break missingId;
      }

      id = R.id.uaceEdtRemark;
      EditText uaceEdtRemark = ViewBindings.findChildViewById(rootView, id);
      if (uaceEdtRemark == null) {
        break missingId;
      }

      id = R.id.uaceEdtuserName;
      EditText uaceEdtuserName = ViewBindings.findChildViewById(rootView, id);
      if (uaceEdtuserName == null) {
        break missingId;
      }

      id = R.id.uaceIbtClose;
      ImageView uaceIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (uaceIbtClose == null) {
        break missingId;
      }

      id = R.id.uaceIbtDelete;
      ImageView uaceIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (uaceIbtDelete == null) {
        break missingId;
      }

      id = R.id.uaceIbtSave;
      ImageView uaceIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (uaceIbtSave == null) {
        break missingId;
      }

      id = R.id.uaceImgBrowse;
      ImageView uaceImgBrowse = ViewBindings.findChildViewById(rootView, id);
      if (uaceImgBrowse == null) {
        break missingId;
      }

      id = R.id.uaceImgClear;
      ImageView uaceImgClear = ViewBindings.findChildViewById(rootView, id);
      if (uaceImgClear == null) {
        break missingId;
      }

      id = R.id.uaceImvAccount;
      ImageView uaceImvAccount = ViewBindings.findChildViewById(rootView, id);
      if (uaceImvAccount == null) {
        break missingId;
      }

      id = R.id.uaceLblTitle;
      TextView uaceLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (uaceLblTitle == null) {
        break missingId;
      }

      // The Spinners are only located here; this method sets no adapter or selection on them.
      id = R.id.uaceSpnStartup;
      Spinner uaceSpnStartup = ViewBindings.findChildViewById(rootView, id);
      if (uaceSpnStartup == null) {
        break missingId;
      }

      id = R.id.uaceSpnUserGroup;
      Spinner uaceSpnUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (uaceSpnUserGroup == null) {
        break missingId;
      }

      // Four Switch lookups follow in the same pattern. Any one missing ends the chain before the
      // later switches and the ToggleButton are searched.
      id = R.id.uaceSwtAccessOrder;
      Switch uaceSwtAccessOrder = ViewBindings.findChildViewById(rootView, id);
      if (uaceSwtAccessOrder == null) {
        break missingId;
      }

      id = R.id.uaceSwtAccessReceipt;
      Switch uaceSwtAccessReceipt = ViewBindings.findChildViewById(rootView, id);
      if (uaceSwtAccessReceipt == null) {
        break missingId;
      }

      id = R.id.uaceSwtCancelReceipt;
      Switch uaceSwtCancelReceipt = ViewBindings.findChildViewById(rootView, id);
      if (uaceSwtCancelReceipt == null) {
        break missingId;
      }

      id = R.id.uaceSwtIpWatcher;
      Switch uaceSwtIpWatcher = ViewBindings.findChildViewById(rootView, id);
      if (uaceSwtIpWatcher == null) {
        break missingId;
      }

      id = R.id.uaceTobStatus;
      ToggleButton uaceTobStatus = ViewBindings.findChildViewById(rootView, id);
      if (uaceTobStatus == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root cast is unchecked, so a
      // root that is not a RelativeLayout throws ClassCastException here.
      return new UserAccountEditBinding((RelativeLayout) rootView, ScrollView1, textView22,
          uaceEdtPassword, uaceEdtRemark, uaceEdtuserName, uaceIbtClose, uaceIbtDelete, uaceIbtSave,
          uaceImgBrowse, uaceImgClear, uaceImvAccount, uaceLblTitle, uaceSpnStartup, uaceSpnUserGroup,
          uaceSwtAccessOrder, uaceSwtAccessReceipt, uaceSwtCancelReceipt, uaceSwtIpWatcher,
          uaceTobStatus);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
