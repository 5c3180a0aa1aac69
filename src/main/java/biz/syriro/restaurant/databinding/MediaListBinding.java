/*
 * Binds the media_list layout into typed references for three image views, a list, a title
 * container and a title text, all under a RelativeLayout root. inflate inflates
 * R.layout.media_list and passes the root to bind. bind checks the six ids one by one and builds
 * the binding only when all are present; otherwise it throws with the name of the first id that
 * was not found.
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

public final class MediaListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mdlIbtClose;

  @NonNull
  public final ImageView mdlIbtReset;

  @NonNull
  public final ImageView mdlIbtSave;

  @NonNull
  public final ListView mdlLstMediaList;

  @NonNull
  public final RelativeLayout mdlRetTitle;

  @NonNull
  public final TextView mdlTxtTitle;

  private MediaListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mdlIbtClose,
      @NonNull ImageView mdlIbtReset, @NonNull ImageView mdlIbtSave,
      @NonNull ListView mdlLstMediaList, @NonNull RelativeLayout mdlRetTitle,
      @NonNull TextView mdlTxtTitle) {
    this.rootView = rootView;
    this.mdlIbtClose = mdlIbtClose;
    this.mdlIbtReset = mdlIbtReset;
    this.mdlIbtSave = mdlIbtSave;
    this.mdlLstMediaList = mdlLstMediaList;
    this.mdlRetTitle = mdlRetTitle;
    this.mdlTxtTitle = mdlTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not parent; parent only
    // supplies LayoutParams here, and it must be non-null when attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id set to the failing one and skips
    // the remaining checks.
    missingId: {
      id = R.id.mdlIbtClose;
      // Returns null when no view beneath rootView has this id; a view of a class other than
      // ImageView under the id fails the assignment with ClassCastException instead.
      ImageView mdlIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (mdlIbtClose == null) {
        break missingId;
      }

      id = R.id.mdlIbtReset;
      ImageView mdlIbtReset = ViewBindings.findChildViewById(rootView, id);
      if (mdlIbtReset == null) {
        break missingId;
      }

      id = R.id.mdlIbtSave;
      ImageView mdlIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (mdlIbtSave == null) {
        break missingId;
      }

      id = R.id.mdlLstMediaList;
      ListView mdlLstMediaList = ViewBindings.findChildViewById(rootView, id);
      if (mdlLstMediaList == null) {
        break missingId;
      }

      id = R.id.mdlRetTitle;
      RelativeLayout mdlRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdlRetTitle == null) {
        break missingId;
      }

      id = R.id.mdlTxtTitle;
      TextView mdlTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdlTxtTitle == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new MediaListBinding((RelativeLayout) rootView, mdlIbtClose, mdlIbtReset, mdlIbtSave,
          mdlLstMediaList, mdlRetTitle, mdlTxtTitle);
    }
    // Turns the failing numeric id into its full resource name, so a failed mdlLstMediaList lookup
    // yields a message ending in id/mdlLstMediaList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
