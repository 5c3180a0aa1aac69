/*
 * Binds the R.layout.document_printer layout to typed fields so callers reach its two Spinners,
 * two TextViews, two ImageViews and two inner RelativeLayouts without manual findViewById calls.
 * Control always runs inflate, then bind, then the private constructor, while bind alone serves
 * views inflated elsewhere. bind resolves the eight required child ids in a fixed order and either
 * returns a fully filled instance or throws, so every public field holds a view. The instance
 * keeps no other state.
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

public final class DocumentPrinterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dcpIbtClose;

  @NonNull
  public final ImageView dcpIbtSave;

  @NonNull
  public final RelativeLayout dcpLinTitle;

  @NonNull
  public final RelativeLayout dcpRetBody;

  @NonNull
  public final Spinner dcpSpnPrinterOrder;

  @NonNull
  public final Spinner dcpSpnPrinterReceipt;

  @NonNull
  public final TextView dcpTxtPrinterOrder;

  @NonNull
  public final TextView textView5;

  /**
   * Private so that construction only follows a successful bind; it just stores the references it
   * is given.
   */
  private DocumentPrinterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dcpIbtClose,
      @NonNull ImageView dcpIbtSave, @NonNull RelativeLayout dcpLinTitle,
      @NonNull RelativeLayout dcpRetBody, @NonNull Spinner dcpSpnPrinterOrder,
      @NonNull Spinner dcpSpnPrinterReceipt, @NonNull TextView dcpTxtPrinterOrder,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.dcpIbtClose = dcpIbtClose;
    this.dcpIbtSave = dcpIbtSave;
    this.dcpLinTitle = dcpLinTitle;
    this.dcpRetBody = dcpRetBody;
    this.dcpSpnPrinterOrder = dcpSpnPrinterOrder;
    this.dcpSpnPrinterReceipt = dcpSpnPrinterReceipt;
    this.dcpTxtPrinterOrder = dcpTxtPrinterOrder;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root has no parent-derived
    // LayoutParams and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's top view and can be handed straight to
    // bind; attaching is done separately below.
    View root = inflater.inflate(R.layout.document_printer, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException, so attachToParent true needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPrinterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If several ids were missing, only the first in this order is reported: with
      // dcpSpnPrinterOrder and textView5 both absent, the break happens while id is
      // R.id.dcpSpnPrinterOrder.
      id = R.id.dcpIbtClose;
      ImageView dcpIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (dcpIbtClose == null) {
        break missingId;
      }

      id = R.id.dcpIbtSave;
      ImageView dcpIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (dcpIbtSave == null) {
        break missingId;
      }

      id = R.id.dcpLinTitle;
      RelativeLayout dcpLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (dcpLinTitle == null) {
        break missingId;
      }

      id = R.id.dcpRetBody;
      RelativeLayout dcpRetBody = ViewBindings.findChildViewById(rootView, id);
      if (dcpRetBody == null) {
        break missingId;
      }

      id = R.id.dcpSpnPrinterOrder;
      // The two Spinners are looked up under separate ids, so a layout carrying only one of them
      // still fails at the other.
      Spinner dcpSpnPrinterOrder = ViewBindings.findChildViewById(rootView, id);
      if (dcpSpnPrinterOrder == null) {
        break missingId;
      }

      id = R.id.dcpSpnPrinterReceipt;
      Spinner dcpSpnPrinterReceipt = ViewBindings.findChildViewById(rootView, id);
      if (dcpSpnPrinterReceipt == null) {
        break missingId;
      }

      id = R.id.dcpTxtPrinterOrder;
      TextView dcpTxtPrinterOrder = ViewBindings.findChildViewById(rootView, id);
      if (dcpTxtPrinterOrder == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root cast happens last, so a layout lacking a child view reports that view even when
      // its root is also the wrong type.
      return new DocumentPrinterBinding((RelativeLayout) rootView, dcpIbtClose, dcpIbtSave,
          dcpLinTitle, dcpRetBody, dcpSpnPrinterOrder, dcpSpnPrinterReceipt, dcpTxtPrinterOrder,
          textView5);
    }
    // Converts the numeric id left by the failing step into its resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, and no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
