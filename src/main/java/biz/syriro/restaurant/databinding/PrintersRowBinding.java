/*
 * Gives typed access to the views of the printers_row layout, so callers can reach its two images
 * and three text views without doing their own id lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each child by id in a fixed order and returns a binding
 * that holds all of them, or throws with the name of the first one that is absent. A binding never
 * changes after it is built, and getRoot returns the same RelativeLayout that bind received.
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

public final class PrintersRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ptsrImgCheckMark;

  @NonNull
  public final ImageView ptsrImgPrinterIcon;

  @NonNull
  public final TextView ptsrTxtConnected;

  @NonNull
  public final TextView ptsrTxtDescription;

  @NonNull
  public final TextView ptsrTxtPrinterName;

  private PrintersRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ptsrImgCheckMark, @NonNull ImageView ptsrImgPrinterIcon,
      @NonNull TextView ptsrTxtConnected, @NonNull TextView ptsrTxtDescription,
      @NonNull TextView ptsrTxtPrinterName) {
    this.rootView = rootView;
    this.ptsrImgCheckMark = ptsrImgCheckMark;
    this.ptsrImgPrinterIcon = ptsrImgPrinterIcon;
    this.ptsrTxtConnected = ptsrTxtConnected;
    this.ptsrTxtDescription = ptsrTxtDescription;
    this.ptsrTxtPrinterName = ptsrTxtPrinterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintersRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container, while
    // false keeps it from attaching. Attaching happens below only on request, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.printers_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintersRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ptsrImgCheckMark;
      ImageView ptsrImgCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (ptsrImgCheckMark == null) {
        break missingId;
      }

      id = R.id.ptsrImgPrinterIcon;
      ImageView ptsrImgPrinterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptsrImgPrinterIcon == null) {
        break missingId;
      }

      id = R.id.ptsrTxtConnected;
      TextView ptsrTxtConnected = ViewBindings.findChildViewById(rootView, id);
      if (ptsrTxtConnected == null) {
        break missingId;
      }

      id = R.id.ptsrTxtDescription;
      TextView ptsrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (ptsrTxtDescription == null) {
        break missingId;
      }

      id = R.id.ptsrTxtPrinterName;
      TextView ptsrTxtPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (ptsrTxtPrinterName == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned non-null views.
      return new PrintersRowBinding((RelativeLayout) rootView, ptsrImgCheckMark, ptsrImgPrinterIcon,
          ptsrTxtConnected, ptsrTxtDescription, ptsrTxtPrinterName);
    }
    // getResourceName gives the full package:type/entry form, so a missing check mark produces a
    // message ending in id/ptsrImgCheckMark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
