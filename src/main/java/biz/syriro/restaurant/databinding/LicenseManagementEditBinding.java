/*
 * Gives typed access to the views of the license_management_edit layout: a LinearLayout root with
 * nine required descendants, namely a ScrollView, an EditText, two ImageViews, an ImageButton and
 * four TextViews. The inflate overloads build the layout and call bind, and bind can also be
 * called on an existing root. bind looks the nine views up by id in field order and returns a
 * binding only when all are found. The first missing one aborts with a NullPointerException
 * carrying its resource name, and the binding adds no listeners or text of its own.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class LicenseManagementEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.ScrollView1; a descendant of the root, not the root itself.
   */
  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final EditText lcmeEdtDescription;

  /**
   * A view under this id must be an ImageView or a subclass of it, such as ImageButton, for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ImageView lcmeIbtDelete;

  @NonNull
  public final ImageView lcmeIbtRevert;

  @NonNull
  public final ImageButton lcmeIbtSave;

  @NonNull
  public final TextView lcmeTxtDeviceID;

  @NonNull
  public final TextView lcmeTxtDeviceName;

  @NonNull
  public final TextView lcmeTxtRegisterDate;

  @NonNull
  public final TextView lcmeTxtTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private LicenseManagementEditBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView ScrollView1, @NonNull EditText lcmeEdtDescription,
      @NonNull ImageView lcmeIbtDelete, @NonNull ImageView lcmeIbtRevert,
      @NonNull ImageButton lcmeIbtSave, @NonNull TextView lcmeTxtDeviceID,
      @NonNull TextView lcmeTxtDeviceName, @NonNull TextView lcmeTxtRegisterDate,
      @NonNull TextView lcmeTxtTitle) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.lcmeEdtDescription = lcmeEdtDescription;
    this.lcmeIbtDelete = lcmeIbtDelete;
    this.lcmeIbtRevert = lcmeIbtRevert;
    this.lcmeIbtSave = lcmeIbtSave;
    this.lcmeTxtDeviceID = lcmeTxtDeviceID;
    this.lcmeTxtDeviceName = lcmeTxtDeviceName;
    this.lcmeTxtRegisterDate = lcmeTxtRegisterDate;
    this.lcmeTxtTitle = lcmeTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseManagementEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseManagementEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps inflate returning the layout root instead of the parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.license_management_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseManagementEditBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break on the first null lookup, and id then holds that view's id. For
    // instance, with lcmeIbtSave absent, the four lookups before it pass, the save lookup fails
    // and the message names lcmeIbtSave, while the four TextViews are never searched.
    missingId: {
      id = R.id.ScrollView1;
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView1 == null) {
        break missingId;
      }

      id = R.id.lcmeEdtDescription;
      EditText lcmeEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (lcmeEdtDescription == null) {
        break missingId;
      }

      id = R.id.lcmeIbtDelete;
      ImageView lcmeIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (lcmeIbtDelete == null) {
        break missingId;
      }

      id = R.id.lcmeIbtRevert;
      ImageView lcmeIbtRevert = ViewBindings.findChildViewById(rootView, id);
      if (lcmeIbtRevert == null) {
        break missingId;
      }

      id = R.id.lcmeIbtSave;
      ImageButton lcmeIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (lcmeIbtSave == null) {
        break missingId;
      }

      id = R.id.lcmeTxtDeviceID;
      TextView lcmeTxtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (lcmeTxtDeviceID == null) {
        break missingId;
      }

      id = R.id.lcmeTxtDeviceName;
      TextView lcmeTxtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (lcmeTxtDeviceName == null) {
        break missingId;
      }

      id = R.id.lcmeTxtRegisterDate;
      TextView lcmeTxtRegisterDate = ViewBindings.findChildViewById(rootView, id);
      if (lcmeTxtRegisterDate == null) {
        break missingId;
      }

      id = R.id.lcmeTxtTitle;
      TextView lcmeTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (lcmeTxtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LicenseManagementEditBinding((LinearLayout) rootView, ScrollView1,
          lcmeEdtDescription, lcmeIbtDelete, lcmeIbtRevert, lcmeIbtSave, lcmeTxtDeviceID,
          lcmeTxtDeviceName, lcmeTxtRegisterDate, lcmeTxtTitle);
    }
    // getResourceName gives the package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
