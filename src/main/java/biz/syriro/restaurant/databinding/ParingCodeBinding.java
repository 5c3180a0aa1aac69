/*
 * Holds typed references to the thirteen child views of the paring_code layout under a
 * RelativeLayout root: three ImageViews, three nested RelativeLayouts and seven TextViews, six of
 * them numbered prqTxtLine1 to prqTxtLine6. Both inflate methods end in bind, which tries the ids
 * in field order and calls the private constructor only when every one is found. A missing id ends
 * the search with a NullPointerException that names it. Once built, the object just exposes these
 * final references and the root view.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ParingCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named imageView8 but searched and stored exactly like the prq-prefixed views.
   */
  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView prqImvClose;

  /**
   * One of three nested RelativeLayouts, none of them the root.
   */
  @NonNull
  public final RelativeLayout prqLayFooter;

  @NonNull
  public final RelativeLayout prqLayMid;

  @NonNull
  public final RelativeLayout prqLayTop;

  /**
   * An ImageView, so whatever it shows has to be set on it as a drawable or bitmap by the caller.
   */
  @NonNull
  public final ImageView prqQrCode;

  /**
   * The first of six numbered TextViews; each number has its own field and its own lookup.
   */
  @NonNull
  public final TextView prqTxtLine1;

  @NonNull
  public final TextView prqTxtLine2;

  @NonNull
  public final TextView prqTxtLine3;

  @NonNull
  public final TextView prqTxtLine4;

  @NonNull
  public final TextView prqTxtLine5;

  @NonNull
  public final TextView prqTxtLine6;

  @NonNull
  public final TextView prqTxtTitle;

  /**
   * Called only by bind after all thirteen lookups succeed, so no field is null.
   */
  private ParingCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView8,
      @NonNull ImageView prqImvClose, @NonNull RelativeLayout prqLayFooter,
      @NonNull RelativeLayout prqLayMid, @NonNull RelativeLayout prqLayTop,
      @NonNull ImageView prqQrCode, @NonNull TextView prqTxtLine1, @NonNull TextView prqTxtLine2,
      @NonNull TextView prqTxtLine3, @NonNull TextView prqTxtLine4, @NonNull TextView prqTxtLine5,
      @NonNull TextView prqTxtLine6, @NonNull TextView prqTxtTitle) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.prqImvClose = prqImvClose;
    this.prqLayFooter = prqLayFooter;
    this.prqLayMid = prqLayMid;
    this.prqLayTop = prqLayTop;
    this.prqQrCode = prqQrCode;
    this.prqTxtLine1 = prqTxtLine1;
    this.prqTxtLine2 = prqTxtLine2;
    this.prqTxtLine3 = prqTxtLine3;
    this.prqTxtLine4 = prqTxtLine4;
    this.prqTxtLine5 = prqTxtLine5;
    this.prqTxtLine6 = prqTxtLine6;
    this.prqTxtTitle = prqTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false; the parent is passed only so its type can build the
    // root's layout params.
    View root = inflater.inflate(R.layout.paring_code, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParingCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // The first lookup; for each, id keeps the value just tried until the next assignment.
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.prqImvClose;
      ImageView prqImvClose = ViewBindings.findChildViewById(rootView, id);
      if (prqImvClose == null) {
        break missingId;
      }

      id = R.id.prqLayFooter;
      RelativeLayout prqLayFooter = ViewBindings.findChildViewById(rootView, id);
      if (prqLayFooter == null) {
        break missingId;
      }

      id = R.id.prqLayMid;
      RelativeLayout prqLayMid = ViewBindings.findChildViewById(rootView, id);
      if (prqLayMid == null) {
        break missingId;
      }

      id = R.id.prqLayTop;
      RelativeLayout prqLayTop = ViewBindings.findChildViewById(rootView, id);
      if (prqLayTop == null) {
        break missingId;
      }

      id = R.id.prqQrCode;
      ImageView prqQrCode = ViewBindings.findChildViewById(rootView, id);
      if (prqQrCode == null) {
        break missingId;
      }

      // Lines one to six are searched in numeric order. For example, if prqTxtLine4 is missing,
      // nine lookups succeed first, id is R.id.prqTxtLine4 when the block is left, and
      // prqTxtLine5, prqTxtLine6 and prqTxtTitle are never searched.
      id = R.id.prqTxtLine1;
      TextView prqTxtLine1 = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtLine1 == null) {
        break missingId;
      }

      id = R.id.prqTxtLine2;
      TextView prqTxtLine2 = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtLine2 == null) {
        break missingId;
      }

      id = R.id.prqTxtLine3;
      TextView prqTxtLine3 = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtLine3 == null) {
        break missingId;
      }

      id = R.id.prqTxtLine4;
      TextView prqTxtLine4 = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtLine4 == null) {
        break missingId;
      }

      id = R.id.prqTxtLine5;
      TextView prqTxtLine5 = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtLine5 == null) {
        break missingId;
      }

      id = R.id.prqTxtLine6;
      TextView prqTxtLine6 = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtLine6 == null) {
        break missingId;
      }

      id = R.id.prqTxtTitle;
      // Last lookup; if it succeeds, no check remains and the object is built.
      TextView prqTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (prqTxtTitle == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all children are found, and throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ParingCodeBinding((RelativeLayout) rootView, imageView8, prqImvClose,
          prqLayFooter, prqLayMid, prqLayTop, prqQrCode, prqTxtLine1, prqTxtLine2, prqTxtLine3,
          prqTxtLine4, prqTxtLine5, prqTxtLine6, prqTxtTitle);
    }
    // Resolves the failing int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
