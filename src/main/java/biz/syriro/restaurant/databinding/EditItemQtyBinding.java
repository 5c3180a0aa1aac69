/*
 * Maps the R.layout.edit_item_qty layout onto public fields holding one EditText, four ImageViews,
 * a RelativeLayout and a TextView. Either inflate overload inflates the layout and passes its root
 * to bind, and bind can also wrap a view inflated elsewhere. bind looks up each of the seven child
 * ids in turn and aborts on the first one it cannot find, so a constructed binding never has a
 * null field. getRoot returns the RelativeLayout given to bind, unchanged.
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

public final class EditItemQtyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edqEdtValue;

  @NonNull
  public final ImageView edqIbtClose;

  @NonNull
  public final ImageView edqIbtSave;

  @NonNull
  public final ImageView edqImgDecrese;

  @NonNull
  public final ImageView edqImgIncrese;

  @NonNull
  public final RelativeLayout edqLinTitle;

  @NonNull
  public final TextView edqTxtTitle;

  /**
   * Only bind calls this, after confirming that every view is present.
   */
  private EditItemQtyBinding(@NonNull RelativeLayout rootView, @NonNull EditText edqEdtValue,
      @NonNull ImageView edqIbtClose, @NonNull ImageView edqIbtSave,
      @NonNull ImageView edqImgDecrese, @NonNull ImageView edqImgIncrese,
      @NonNull RelativeLayout edqLinTitle, @NonNull TextView edqTxtTitle) {
    this.rootView = rootView;
    this.edqEdtValue = edqEdtValue;
    this.edqIbtClose = edqIbtClose;
    this.edqIbtSave = edqIbtSave;
    this.edqImgDecrese = edqImgDecrese;
    this.edqImgIncrese = edqImgIncrese;
    this.edqLinTitle = edqLinTitle;
    this.edqTxtTitle = edqTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemQtyBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form inflates with no parent and without attaching, so the root receives no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditItemQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, which keeps root as the layout's
    // own top view for bind.
    View root = inflater.inflate(R.layout.edit_item_qty, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditItemQtyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from edqEdtValue to edqTxtTitle, and the first null ends the block; with
      // edqImgDecrese and edqTxtTitle both absent, id stops at R.id.edqImgDecrese.
      id = R.id.edqEdtValue;
      EditText edqEdtValue = ViewBindings.findChildViewById(rootView, id);
      if (edqEdtValue == null) {
        break missingId;
      }

      id = R.id.edqIbtClose;
      ImageView edqIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (edqIbtClose == null) {
        break missingId;
      }

      id = R.id.edqIbtSave;
      ImageView edqIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (edqIbtSave == null) {
        break missingId;
      }

      id = R.id.edqImgDecrese;
      ImageView edqImgDecrese = ViewBindings.findChildViewById(rootView, id);
      if (edqImgDecrese == null) {
        break missingId;
      }

      id = R.id.edqImgIncrese;
      ImageView edqImgIncrese = ViewBindings.findChildViewById(rootView, id);
      if (edqImgIncrese == null) {
        break missingId;
      }

      id = R.id.edqLinTitle;
      RelativeLayout edqLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (edqLinTitle == null) {
        break missingId;
      }

      id = R.id.edqTxtTitle;
      TextView edqTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edqTxtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root of any type other than
      // RelativeLayout throws ClassCastException at this cast.
      return new EditItemQtyBinding((RelativeLayout) rootView, edqEdtValue, edqIbtClose, edqIbtSave,
          edqImgDecrese, edqImgIncrese, edqLinTitle, edqTxtTitle);
    }
    // id was last set by the lookup that failed, so the name printed matches the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws rather than returning null, callers need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
