/*
 * Binds the table_edit layout in the same way: inflate builds the tree and passes it to bind,
 * which finds eight required children by id under the root. It throws naming the first missing
 * one, or otherwise builds the binding through the private constructor. Every public field here
 * comes from an id lookup, and the root is only cast, so the layout's root must be a
 * RelativeLayout.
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

public final class TableEditBinding implements ViewBinding {
  /**
   * The only field not filled by a lookup; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText tbeEdtDescription;

  @NonNull
  public final ImageView tbeIbtClose;

  @NonNull
  public final ImageView tbeIbtDelete;

  @NonNull
  public final ImageView tbeIbtQrCode;

  @NonNull
  public final ImageView tbeIbtSave;

  @NonNull
  public final TextView tbeLblTableName;

  @NonNull
  public final TextView tbeLblTitle;

  @NonNull
  public final RelativeLayout tbeLinTitle;

  private TableEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText tbeEdtDescription,
      @NonNull ImageView tbeIbtClose, @NonNull ImageView tbeIbtDelete,
      @NonNull ImageView tbeIbtQrCode, @NonNull ImageView tbeIbtSave,
      @NonNull TextView tbeLblTableName, @NonNull TextView tbeLblTitle,
      @NonNull RelativeLayout tbeLinTitle) {
    this.rootView = rootView;
    this.tbeEdtDescription = tbeEdtDescription;
    this.tbeIbtClose = tbeIbtClose;
    this.tbeIbtDelete = tbeIbtDelete;
    this.tbeIbtQrCode = tbeIbtQrCode;
    this.tbeIbtSave = tbeIbtSave;
    this.tbeLblTableName = tbeLblTableName;
    this.tbeLblTitle = tbeLblTitle;
    this.tbeLinTitle = tbeLinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller adds getRoot() to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, and attaching is done by addView below. parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.table_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // The checks follow field order, so the first absent id in that order is the one reported,
    // even if later views are absent too.
    missingId: {
      id = R.id.tbeEdtDescription;
      EditText tbeEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (tbeEdtDescription == null) {
        break missingId;
      }

      id = R.id.tbeIbtClose;
      ImageView tbeIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (tbeIbtClose == null) {
        break missingId;
      }

      id = R.id.tbeIbtDelete;
      ImageView tbeIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (tbeIbtDelete == null) {
        break missingId;
      }

      id = R.id.tbeIbtQrCode;
      ImageView tbeIbtQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tbeIbtQrCode == null) {
        break missingId;
      }

      id = R.id.tbeIbtSave;
      ImageView tbeIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (tbeIbtSave == null) {
        break missingId;
      }

      id = R.id.tbeLblTableName;
      TextView tbeLblTableName = ViewBindings.findChildViewById(rootView, id);
      if (tbeLblTableName == null) {
        break missingId;
      }

      id = R.id.tbeLblTitle;
      TextView tbeLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbeLblTitle == null) {
        break missingId;
      }

      id = R.id.tbeLinTitle;
      RelativeLayout tbeLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbeLinTitle == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout passes every lookup and fails only here, with
      // ClassCastException.
      return new TableEditBinding((RelativeLayout) rootView, tbeEdtDescription, tbeIbtClose,
          tbeIbtDelete, tbeIbtQrCode, tbeIbtSave, tbeLblTableName, tbeLblTitle, tbeLinTitle);
    }
    // id was assigned right before the failed lookup, so the message names that view's resource;
    // for example, if only tbeIbtSave is absent, the first five lookups succeed and its name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
