/*
 * Turns the main_menu layout into an object with typed references to eight required views under a
 * RelativeLayout root. Both inflate methods inflate R.layout.main_menu and hand the root to bind.
 * bind looks up each view by id in order and returns a binding only when every lookup succeeds;
 * otherwise it throws with the resource name of the first id it could not find.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class MainMenuBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it as a RelativeLayout; bind casts the supplied view to
   * this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView mnmGrvItem;

  @NonNull
  public final ImageView mnuImgTermUsed;

  /**
   * Declared as the androidx SwipeRefreshLayout, so the view under this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout mnuRetBody;

  @NonNull
  public final TextView mnuTxtOwnerName;

  @NonNull
  public final TextView mnuTxtTitle;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final RelativeLayout relativeLayout9;

  @NonNull
  public final ImageView sysAvatar;

  /**
   * Private; only bind constructs instances, after checking every argument against null.
   */
  private MainMenuBinding(@NonNull RelativeLayout rootView, @NonNull GridView mnmGrvItem,
      @NonNull ImageView mnuImgTermUsed, @NonNull SwipeRefreshLayout mnuRetBody,
      @NonNull TextView mnuTxtOwnerName, @NonNull TextView mnuTxtTitle,
      @NonNull RelativeLayout relativeLayout7, @NonNull RelativeLayout relativeLayout9,
      @NonNull ImageView sysAvatar) {
    this.rootView = rootView;
    this.mnmGrvItem = mnmGrvItem;
    this.mnuImgTermUsed = mnuImgTermUsed;
    this.mnuRetBody = mnuRetBody;
    this.mnuTxtOwnerName = mnuTxtOwnerName;
    this.mnuTxtTitle = mnuTxtTitle;
    this.relativeLayout7 = relativeLayout7;
    this.relativeLayout9 = relativeLayout9;
    this.sysAvatar = sysAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to build fitting LayoutParams and
    // returns the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first view not found;
    // later lookups are skipped.
    missingId: {
      id = R.id.mnmGrvItem;
      GridView mnmGrvItem = ViewBindings.findChildViewById(rootView, id);
      if (mnmGrvItem == null) {
        break missingId;
      }

      id = R.id.mnuImgTermUsed;
      ImageView mnuImgTermUsed = ViewBindings.findChildViewById(rootView, id);
      if (mnuImgTermUsed == null) {
        break missingId;
      }

      id = R.id.mnuRetBody;
      SwipeRefreshLayout mnuRetBody = ViewBindings.findChildViewById(rootView, id);
      if (mnuRetBody == null) {
        break missingId;
      }

      id = R.id.mnuTxtOwnerName;
      TextView mnuTxtOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (mnuTxtOwnerName == null) {
        break missingId;
      }

      id = R.id.mnuTxtTitle;
      TextView mnuTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mnuTxtTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout7;
      RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.relativeLayout9;
      RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout9 == null) {
        break missingId;
      }

      id = R.id.sysAvatar;
      ImageView sysAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sysAvatar == null) {
        break missingId;
      }

      // Runs only when all eight views were found; the layout's root must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new MainMenuBinding((RelativeLayout) rootView, mnmGrvItem, mnuImgTermUsed, mnuRetBody,
          mnuTxtOwnerName, mnuTxtTitle, relativeLayout7, relativeLayout9, sysAvatar);
    }
    // Converts the failing id into its package:type/entry name for the exception message, for
    // example a name ending in id/sysAvatar when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
