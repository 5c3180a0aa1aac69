/*
 * Holds direct references to the views of the license management row layout, so callers can fill a
 * row without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds each required child by id, in the order the fields are declared, and builds the
 * instance only when all six are present. A missing child stops the lookup with a
 * NullPointerException naming that id, and the root itself must be a LinearLayout for the final
 * cast to succeed.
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

public final class LicenseManagementRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView icmrTxtDeviceName;

  @NonNull
  public final TextView icmrTxtRegisterDate;

  @NonNull
  public final ImageView lcmrImage;

  @NonNull
  public final RelativeLayout lcmrRelativeLayout;

  @NonNull
  public final TextView lcmrTxtDescription;

  @NonNull
  public final TextView lcmrTxtDeviceID;

  /**
   * Private, so bind is the only path in, and it calls this only after every lookup returned
   * non-null; no field is therefore ever null.
   */
  private LicenseManagementRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView icmrTxtDeviceName, @NonNull TextView icmrTxtRegisterDate,
      @NonNull ImageView lcmrImage, @NonNull RelativeLayout lcmrRelativeLayout,
      @NonNull TextView lcmrTxtDescription, @NonNull TextView lcmrTxtDeviceID) {
    this.rootView = rootView;
    this.icmrTxtDeviceName = icmrTxtDeviceName;
    this.icmrTxtRegisterDate = icmrTxtRegisterDate;
    this.lcmrImage = lcmrImage;
    this.lcmrRelativeLayout = lcmrRelativeLayout;
    this.lcmrTxtDescription = lcmrTxtDescription;
    this.lcmrTxtDeviceID = lcmrTxtDeviceID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached row: it passes a null parent and no attachment, leaving it to the
   * caller to place getRoot().
   */
  @NonNull
  public static LicenseManagementRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseManagementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate but attachment is always false here, so the root can take
    // layout params from the parent while adding happens separately below; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.license_management_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseManagementRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icmrTxtDeviceName;
      TextView icmrTxtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (icmrTxtDeviceName == null) {
        break missingId;
      }

      id = R.id.icmrTxtRegisterDate;
      TextView icmrTxtRegisterDate = ViewBindings.findChildViewById(rootView, id);
      if (icmrTxtRegisterDate == null) {
        break missingId;
      }

      id = R.id.lcmrImage;
      ImageView lcmrImage = ViewBindings.findChildViewById(rootView, id);
      if (lcmrImage == null) {
        break missingId;
      }

      id = R.id.lcmrRelativeLayout;
      RelativeLayout lcmrRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lcmrRelativeLayout == null) {
        break missingId;
      }

      id = R.id.lcmrTxtDescription;
      TextView lcmrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (lcmrTxtDescription == null) {
        break missingId;
      }

      id = R.id.lcmrTxtDeviceID;
      TextView lcmrTxtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (lcmrTxtDeviceID == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout root is a
      // LinearLayout and otherwise throws ClassCastException.
      return new LicenseManagementRowBinding((LinearLayout) rootView, icmrTxtDeviceName,
          icmrTxtRegisterDate, lcmrImage, lcmrRelativeLayout, lcmrTxtDescription, lcmrTxtDeviceID);
    }
    // id is reassigned before each lookup, so it still holds the failing view's id here. For
    // example, if only lcmrImage is absent, the block exits after the third lookup and the message
    // ends with the resource name of R.id.lcmrImage, in package:id/lcmrImage form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
