/*
 * Gives typed access to the views of the license_management layout: a LinearLayout root whose
 * required children are a GridView, two RelativeLayouts, a SwipeRefreshLayout and a TextView.
 * inflate builds the layout and passes its root to bind. bind fetches the five children by id in
 * declared order. It returns a binding with all of them, or throws a NullPointerException naming
 * the first absent id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class LicenseManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView lcmGrdView;

  @NonNull
  public final RelativeLayout lcmRelativeLaout;

  /**
   * Typed as the AndroidX SwipeRefreshLayout, so a different widget under this id fails with
   * ClassCastException when bind assigns the found view.
   */
  @NonNull
  public final SwipeRefreshLayout lcmRelativeLayoutGridView;

  @NonNull
  public final RelativeLayout lcmRelativeLayoutTitle;

  @NonNull
  public final TextView lcmTxtTitle;

  private LicenseManagementBinding(@NonNull LinearLayout rootView, @NonNull GridView lcmGrdView,
      @NonNull RelativeLayout lcmRelativeLaout,
      @NonNull SwipeRefreshLayout lcmRelativeLayoutGridView,
      @NonNull RelativeLayout lcmRelativeLayoutTitle, @NonNull TextView lcmTxtTitle) {
    this.rootView = rootView;
    this.lcmGrdView = lcmGrdView;
    this.lcmRelativeLaout = lcmRelativeLaout;
    this.lcmRelativeLayoutGridView = lcmRelativeLayoutGridView;
    this.lcmRelativeLayoutTitle = lcmRelativeLayoutTitle;
    this.lcmTxtTitle = lcmTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout's own root, which bind
    // searches and casts.
    View root = inflater.inflate(R.layout.license_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseManagementBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null jumps past the return to the throw below with id unchanged. If
    // lcmGrdView is missing, nothing else is looked up.
    missingId: {
      id = R.id.lcmGrdView;
      GridView lcmGrdView = ViewBindings.findChildViewById(rootView, id);
      if (lcmGrdView == null) {
        break missingId;
      }

      id = R.id.lcmRelativeLaout;
      RelativeLayout lcmRelativeLaout = ViewBindings.findChildViewById(rootView, id);
      if (lcmRelativeLaout == null) {
        break missingId;
      }

      id = R.id.lcmRelativeLayoutGridView;
      SwipeRefreshLayout lcmRelativeLayoutGridView = ViewBindings.findChildViewById(rootView, id);
      if (lcmRelativeLayoutGridView == null) {
        break missingId;
      }

      id = R.id.lcmRelativeLayoutTitle;
      RelativeLayout lcmRelativeLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (lcmRelativeLayoutTitle == null) {
        break missingId;
      }

      id = R.id.lcmTxtTitle;
      TextView lcmTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (lcmTxtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LicenseManagementBinding((LinearLayout) rootView, lcmGrdView, lcmRelativeLaout,
          lcmRelativeLayoutGridView, lcmRelativeLayoutTitle, lcmTxtTitle);
    }
    // The int id is turned into its full resource name to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
