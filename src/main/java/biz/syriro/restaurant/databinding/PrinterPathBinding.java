/*
 * Holds typed references to the views of the printer_path layout, so callers reach them as fields
 * rather than by id. An instance comes from inflate, which builds the layout and hands its root to
 * bind, or from calling bind on a tree that is already inflated. bind looks up the seven child ids
 * in a fixed order and calls the private constructor only when all are found, so every public
 * field is non-null once an instance exists. The root must be a RelativeLayout, because bind casts
 * it to that type.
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

public final class PrinterPathBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sppIbtClose;

  @NonNull
  public final ImageView sppIbtSave;

  @NonNull
  public final RelativeLayout sppLinTitle;

  @NonNull
  public final Spinner sppSpnPrintOrderPath;

  @NonNull
  public final Spinner sppSpnPrintReceiptPath;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView27;

  /**
   * Private, so instances are created only by bind, after each view has passed its null check.
   */
  private PrinterPathBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sppIbtClose,
      @NonNull ImageView sppIbtSave, @NonNull RelativeLayout sppLinTitle,
      @NonNull Spinner sppSpnPrintOrderPath, @NonNull Spinner sppSpnPrintReceiptPath,
      @NonNull TextView textView16, @NonNull TextView textView27) {
    this.rootView = rootView;
    this.sppIbtClose = sppIbtClose;
    this.sppIbtSave = sppIbtSave;
    this.sppLinTitle = sppLinTitle;
    this.sppSpnPrintOrderPath = sppSpnPrintOrderPath;
    this.sppSpnPrintReceiptPath = sppSpnPrintReceiptPath;
    this.textView16 = textView16;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to take layout parameters from and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root can get layout parameters from it. The
    // false literal leaves attaching to the next step, so the root is never added twice.
    View root = inflater.inflate(R.layout.printer_path, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterPathBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.sppIbtClose;
      ImageView sppIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (sppIbtClose == null) {
        break missingId;
      }

      id = R.id.sppIbtSave;
      ImageView sppIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (sppIbtSave == null) {
        break missingId;
      }

      id = R.id.sppLinTitle;
      RelativeLayout sppLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (sppLinTitle == null) {
        break missingId;
      }

      id = R.id.sppSpnPrintOrderPath;
      Spinner sppSpnPrintOrderPath = ViewBindings.findChildViewById(rootView, id);
      if (sppSpnPrintOrderPath == null) {
        break missingId;
      }

      id = R.id.sppSpnPrintReceiptPath;
      Spinner sppSpnPrintReceiptPath = ViewBindings.findChildViewById(rootView, id);
      if (sppSpnPrintReceiptPath == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. If the root is not a RelativeLayout, the
      // cast throws ClassCastException instead.
      return new PrinterPathBinding((RelativeLayout) rootView, sppIbtClose, sppIbtSave, sppLinTitle,
          sppSpnPrintOrderPath, sppSpnPrintReceiptPath, textView16, textView27);
    }
    // id still holds the first id that was not found. For example, if sppSpnPrintOrderPath is
    // absent, the three views found before it are dropped, the last three are never searched, and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
