/*
 * Wraps the R.layout.edit_template layout so callers can use its EditText, three ImageViews, two
 * TextViews and inner RelativeLayout through final fields. The inflate overloads inflate the
 * layout and hand the root to bind, which is also the entry point for an already inflated view.
 * bind fetches the seven required children one by one and stops at the first absent id, throwing
 * with that id's resource name, so no instance is built with a null field. Nothing else is stored
 * beyond these references.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class EditTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText dtmEdtDescription;

  @NonNull
  public final ImageView dtmIbtClose;

  @NonNull
  public final ImageView dtmIbtDelete;

  @NonNull
  public final ImageView dtmIbtSave;

  @NonNull
  public final TextView dtmLblDescription;

  @NonNull
  public final TextView dtmLblTitle;

  @NonNull
  public final RelativeLayout dtmLinTitle;

  /**
   * Private, leaving bind as the only way to get an instance, after its null checks have passed.
   */
  private EditTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText dtmEdtDescription, @NonNull ImageView dtmIbtClose,
      @NonNull ImageView dtmIbtDelete, @NonNull ImageView dtmIbtSave,
      @NonNull TextView dtmLblDescription, @NonNull TextView dtmLblTitle,
      @NonNull RelativeLayout dtmLinTitle) {
    this.rootView = rootView;
    this.dtmEdtDescription = dtmEdtDescription;
    this.dtmIbtClose = dtmIbtClose;
    this.dtmIbtDelete = dtmIbtDelete;
    this.dtmIbtSave = dtmIbtSave;
    this.dtmLblDescription = dtmLblDescription;
    this.dtmLblTitle = dtmLblTitle;
    this.dtmLinTitle = dtmLinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so that root is this layout's own top view; when a parent
    // is given, it only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.edit_template, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTemplateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these steps fixes which view is named on failure: with dtmIbtDelete and
      // dtmLblTitle both absent, the block exits while id equals R.id.dtmIbtDelete.
      id = R.id.dtmEdtDescription;
      EditText dtmEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (dtmEdtDescription == null) {
        break missingId;
      }

      id = R.id.dtmIbtClose;
      ImageView dtmIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (dtmIbtClose == null) {
        break missingId;
      }

      id = R.id.dtmIbtDelete;
      ImageView dtmIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (dtmIbtDelete == null) {
        break missingId;
      }

      id = R.id.dtmIbtSave;
      ImageView dtmIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (dtmIbtSave == null) {
        break missingId;
      }

      id = R.id.dtmLblDescription;
      TextView dtmLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (dtmLblDescription == null) {
        break missingId;
      }

      id = R.id.dtmLblTitle;
      TextView dtmLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (dtmLblTitle == null) {
        break missingId;
      }

      id = R.id.dtmLinTitle;
      RelativeLayout dtmLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (dtmLinTitle == null) {
        break missingId;
      }

      // The cast comes after all seven checks, so a missing child is reported before a wrong root
      // type, which would throw ClassCastException here.
      return new EditTemplateBinding((RelativeLayout) rootView, dtmEdtDescription, dtmIbtClose,
          dtmIbtDelete, dtmIbtSave, dtmLblDescription, dtmLblTitle, dtmLinTitle);
    }
    // Resolves the failing id to its full resource name, giving a readable message instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException keeps bind from ever returning an instance with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
