/*
 * Binds the co_payment_item layout: inflate produces the view tree and hands its root to bind,
 * which looks up nine children by id (an EditText, four ImageViews, two RelativeLayouts and two
 * TextViews) and stores them, with the root, in final fields. bind is the only place the private
 * constructor is called, and it throws instead of building the object if any child is absent, so
 * every field holds a view.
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

public final class CoPaymentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText cpiEdtPayAmount;

  @NonNull
  public final ImageView cpiIbtClose;

  @NonNull
  public final ImageView cpiIbtDelete;

  @NonNull
  public final ImageView cpiIbtQrCode;

  @NonNull
  public final ImageView cpiIbtSave;

  @NonNull
  public final RelativeLayout cpiRetBody;

  @NonNull
  public final RelativeLayout cpiRetTitle;

  @NonNull
  public final TextView cpiTxtTitle;

  @NonNull
  public final TextView textView108;

  private CoPaymentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText cpiEdtPayAmount, @NonNull ImageView cpiIbtClose,
      @NonNull ImageView cpiIbtDelete, @NonNull ImageView cpiIbtQrCode,
      @NonNull ImageView cpiIbtSave, @NonNull RelativeLayout cpiRetBody,
      @NonNull RelativeLayout cpiRetTitle, @NonNull TextView cpiTxtTitle,
      @NonNull TextView textView108) {
    this.rootView = rootView;
    this.cpiEdtPayAmount = cpiEdtPayAmount;
    this.cpiIbtClose = cpiIbtClose;
    this.cpiIbtDelete = cpiIbtDelete;
    this.cpiIbtQrCode = cpiIbtQrCode;
    this.cpiIbtSave = cpiIbtSave;
    this.cpiRetBody = cpiRetBody;
    this.cpiRetTitle = cpiRetTitle;
    this.cpiTxtTitle = cpiTxtTitle;
    this.textView108 = textView108;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // params by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because a true value would make the
    // inflater return the parent instead of the root that bind expects.
    View root = inflater.inflate(R.layout.co_payment_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so that combination needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPaymentItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    // If cpiIbtQrCode is absent, the fourth lookup breaks out with id equal to R.id.cpiIbtQrCode,
    // and cpiIbtSave and the later ids are never searched, so a layout missing several views
    // reports only the earliest in this order.
    missingId: {
      id = R.id.cpiEdtPayAmount;
      EditText cpiEdtPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (cpiEdtPayAmount == null) {
        break missingId;
      }

      id = R.id.cpiIbtClose;
      ImageView cpiIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (cpiIbtClose == null) {
        break missingId;
      }

      id = R.id.cpiIbtDelete;
      ImageView cpiIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (cpiIbtDelete == null) {
        break missingId;
      }

      id = R.id.cpiIbtQrCode;
      ImageView cpiIbtQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cpiIbtQrCode == null) {
        break missingId;
      }

      id = R.id.cpiIbtSave;
      ImageView cpiIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (cpiIbtSave == null) {
        break missingId;
      }

      id = R.id.cpiRetBody;
      RelativeLayout cpiRetBody = ViewBindings.findChildViewById(rootView, id);
      if (cpiRetBody == null) {
        break missingId;
      }

      id = R.id.cpiRetTitle;
      RelativeLayout cpiRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpiRetTitle == null) {
        break missingId;
      }

      id = R.id.cpiTxtTitle;
      TextView cpiTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpiTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView108;
      TextView textView108 = ViewBindings.findChildViewById(rootView, id);
      if (textView108 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other type fails here
      // with a ClassCastException.
      return new CoPaymentItemBinding((RelativeLayout) rootView, cpiEdtPayAmount, cpiIbtClose,
          cpiIbtDelete, cpiIbtQrCode, cpiIbtSave, cpiRetBody, cpiRetTitle, cpiTxtTitle,
          textView108);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
