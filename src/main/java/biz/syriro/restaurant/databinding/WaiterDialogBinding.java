/*
 * Holds typed references to the views of the waiter_dialog layout: a RelativeLayout root with a
 * Button, an ImageView, a TextView and three LinearLayouts. Either inflate overload builds the
 * view tree and passes it to bind. bind looks up each required view by id and constructs the
 * binding only when all six are found. Otherwise it throws, naming the first id that could not be
 * found.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Instances come only from bind, so every public view field is non-null once a caller holds one.
 */
public final class WaiterDialogBinding implements ViewBinding {
  /**
   * Returned through getRoot as a RelativeLayout, so callers get the top view without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button wtdButOK;

  @NonNull
  public final ImageView wtdImageView;

  @NonNull
  public final LinearLayout wtdLinBody;

  @NonNull
  public final LinearLayout wtdLinFooter;

  @NonNull
  public final LinearLayout wtdLinTitle;

  @NonNull
  public final TextView wtdTxtMessage;

  private WaiterDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button wtdButOK,
      @NonNull ImageView wtdImageView, @NonNull LinearLayout wtdLinBody,
      @NonNull LinearLayout wtdLinFooter, @NonNull LinearLayout wtdLinTitle,
      @NonNull TextView wtdTxtMessage) {
    this.rootView = rootView;
    this.wtdButOK = wtdButOK;
    this.wtdImageView = wtdImageView;
    this.wtdLinBody = wtdLinBody;
    this.wtdLinFooter = wtdLinFooter;
    this.wtdLinTitle = wtdLinTitle;
    this.wtdTxtMessage = wtdTxtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaiterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a container;
    // the caller adds it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaiterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can apply to root, but attaching is left to the
    // step below so that root itself, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.waiter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaiterDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.wtdButOK;
      Button wtdButOK = ViewBindings.findChildViewById(rootView, id);
      if (wtdButOK == null) {
        break missingId;
      }

      id = R.id.wtdImageView;
      ImageView wtdImageView = ViewBindings.findChildViewById(rootView, id);
      if (wtdImageView == null) {
        break missingId;
      }

      id = R.id.wtdLinBody;
      LinearLayout wtdLinBody = ViewBindings.findChildViewById(rootView, id);
      if (wtdLinBody == null) {
        break missingId;
      }

      id = R.id.wtdLinFooter;
      LinearLayout wtdLinFooter = ViewBindings.findChildViewById(rootView, id);
      if (wtdLinFooter == null) {
        break missingId;
      }

      id = R.id.wtdLinTitle;
      LinearLayout wtdLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (wtdLinTitle == null) {
        break missingId;
      }

      id = R.id.wtdTxtMessage;
      TextView wtdTxtMessage = ViewBindings.findChildViewById(rootView, id);
      if (wtdTxtMessage == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout; any other type fails with
      // ClassCastException, and only after all six lookups have succeeded.
      return new WaiterDialogBinding((RelativeLayout) rootView, wtdButOK, wtdImageView, wtdLinBody,
          wtdLinFooter, wtdLinTitle, wtdTxtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is the first lookup that failed in the order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
