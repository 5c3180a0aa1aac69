/*
 * Binds the move_table layout into typed references for two image views, a title container, a
 * spinner and two text views under a RelativeLayout root. inflate inflates R.layout.move_table and
 * hands the root to bind. bind checks each id in order and constructs the binding only when all
 * six are found; otherwise it throws, naming the first id that was not found.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class MoveTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mvtIbtClose;

  @NonNull
  public final ImageView mvtIbtSave;

  @NonNull
  public final RelativeLayout mvtLinTitle;

  /**
   * Typed as Spinner, so the layout must place a Spinner or subclass under this id for bind's
   * assignment to succeed.
   */
  @NonNull
  public final Spinner mvtSpnTable;

  @NonNull
  public final TextView mvtTxtTitle;

  @NonNull
  public final TextView textView16;

  private MoveTableBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mvtIbtClose,
      @NonNull ImageView mvtIbtSave, @NonNull RelativeLayout mvtLinTitle,
      @NonNull Spinner mvtSpnTable, @NonNull TextView mvtTxtTitle, @NonNull TextView textView16) {
    this.rootView = rootView;
    this.mvtIbtClose = mvtIbtClose;
    this.mvtIbtSave = mvtIbtSave;
    this.mvtLinTitle = mvtLinTitle;
    this.mvtSpnTable = mvtSpnTable;
    this.mvtTxtTitle = mvtTxtTitle;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoveTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root rather than parent, and
    // parent only shapes the LayoutParams; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.move_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a lookup returns null, the break leaves id
    // holding that view's id and no later lookups run.
    missingId: {
      id = R.id.mvtIbtClose;
      ImageView mvtIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (mvtIbtClose == null) {
        break missingId;
      }

      id = R.id.mvtIbtSave;
      ImageView mvtIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (mvtIbtSave == null) {
        break missingId;
      }

      id = R.id.mvtLinTitle;
      RelativeLayout mvtLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (mvtLinTitle == null) {
        break missingId;
      }

      id = R.id.mvtSpnTable;
      Spinner mvtSpnTable = ViewBindings.findChildViewById(rootView, id);
      if (mvtSpnTable == null) {
        break missingId;
      }

      id = R.id.mvtTxtTitle;
      TextView mvtTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mvtTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // Runs only if all six lookups returned views; the layout's root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new MoveTableBinding((RelativeLayout) rootView, mvtIbtClose, mvtIbtSave, mvtLinTitle,
          mvtSpnTable, mvtTxtTitle, textView16);
    }
    // The failing id is turned into its package:type/entry name for the message, so a failed
    // textView16 lookup reports a name ending in id/textView16 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
