/*
 * Gives typed access to the three child views of the printer_row layout, which has a LinearLayout
 * root. inflate builds the layout, adds it to a parent only on request, and passes the root to
 * bind. bind finds each child by id and builds an instance only when all three are present;
 * otherwise it throws a NullPointerException that names the first id it could not find.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrinterRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ptlrImgPrinter;

  @NonNull
  public final TextView ptlrTxtDescription;

  @NonNull
  public final TextView ptlrTxtPrinterName;

  /**
   * Only bind calls this, so each field it stores has already been checked for null.
   */
  private PrinterRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ptlrImgPrinter,
      @NonNull TextView ptlrTxtDescription, @NonNull TextView ptlrTxtPrinterName) {
    this.rootView = rootView;
    this.ptlrImgPrinter = ptlrImgPrinter;
    this.ptlrTxtDescription = ptlrTxtDescription;
    this.ptlrTxtPrinterName = ptlrTxtPrinterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below. Passing parent
    // still lets the root take its layout parameters from it.
    View root = inflater.inflate(R.layout.printer_row, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.ptlrImgPrinter;
      ImageView ptlrImgPrinter = ViewBindings.findChildViewById(rootView, id);
      if (ptlrImgPrinter == null) {
        break missingId;
      }

      id = R.id.ptlrTxtDescription;
      TextView ptlrTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (ptlrTxtDescription == null) {
        break missingId;
      }

      id = R.id.ptlrTxtPrinterName;
      TextView ptlrTxtPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (ptlrTxtPrinterName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when bind is given a root of another
      // type.
      return new PrinterRowBinding((LinearLayout) rootView, ptlrImgPrinter, ptlrTxtDescription,
          ptlrTxtPrinterName);
    }
    // The lookups run in order, so a missing ptlrTxtDescription stops bind at the second check.
    // ptlrTxtPrinterName is then never looked up, and the message names ptlrTxtDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
