/*
 * Binds the view tree of the qr_payment layout: a RelativeLayout root holding four ImageViews,
 * three nested RelativeLayouts and seven TextViews. inflate produces the tree, and bind resolves
 * all fourteen views by id in field order before calling the private constructor, so a returned
 * binding has every field set. A missing view stops the lookups at the first gap and throws an
 * exception naming it.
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

/**
 * Holds no state beyond the root and the fourteen final view references, so a binding never
 * changes which views it points at.
 */
public final class QrPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView qrpImgMsg;

  @NonNull
  public final ImageView qrpImvClose;

  @NonNull
  public final RelativeLayout qrpLayFooter;

  @NonNull
  public final RelativeLayout qrpLayMid;

  @NonNull
  public final RelativeLayout qrpLayTop;

  @NonNull
  public final ImageView qrpQrCode;

  @NonNull
  public final TextView qrpTxtLine1;

  @NonNull
  public final TextView qrpTxtLine2;

  @NonNull
  public final TextView qrpTxtLine3;

  @NonNull
  public final TextView qrpTxtLine4;

  @NonNull
  public final TextView qrpTxtLine5;

  @NonNull
  public final TextView qrpTxtLine6;

  @NonNull
  public final TextView qrpTxtMsgCount;

  @NonNull
  public final ImageView qrqImgThaiQrPayment;

  /**
   * The argument order matches the order of the lookups in bind, which is the only caller.
   */
  private QrPaymentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView qrpImgMsg,
      @NonNull ImageView qrpImvClose, @NonNull RelativeLayout qrpLayFooter,
      @NonNull RelativeLayout qrpLayMid, @NonNull RelativeLayout qrpLayTop,
      @NonNull ImageView qrpQrCode, @NonNull TextView qrpTxtLine1, @NonNull TextView qrpTxtLine2,
      @NonNull TextView qrpTxtLine3, @NonNull TextView qrpTxtLine4, @NonNull TextView qrpTxtLine5,
      @NonNull TextView qrpTxtLine6, @NonNull TextView qrpTxtMsgCount,
      @NonNull ImageView qrqImgThaiQrPayment) {
    this.rootView = rootView;
    this.qrpImgMsg = qrpImgMsg;
    this.qrpImvClose = qrpImvClose;
    this.qrpLayFooter = qrpLayFooter;
    this.qrpLayMid = qrpLayMid;
    this.qrpLayTop = qrpLayTop;
    this.qrpQrCode = qrpQrCode;
    this.qrpTxtLine1 = qrpTxtLine1;
    this.qrpTxtLine2 = qrpTxtLine2;
    this.qrpTxtLine3 = qrpTxtLine3;
    this.qrpTxtLine4 = qrpTxtLine4;
    this.qrpTxtLine5 = qrpTxtLine5;
    this.qrpTxtLine6 = qrpTxtLine6;
    this.qrpTxtMsgCount = qrpTxtMsgCount;
    this.qrqImgThaiQrPayment = qrqImgThaiQrPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the result has no parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so root is the inflated
    // RelativeLayout. The parent, if any, is used only to build layout params.
    View root = inflater.inflate(R.layout.qr_payment, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The block ends either in the return or in a break. After a break, id holds the id of the
    // first view not found, and the views after it are never searched.
    missingId: {
      id = R.id.qrpImgMsg;
      ImageView qrpImgMsg = ViewBindings.findChildViewById(rootView, id);
      if (qrpImgMsg == null) {
        break missingId;
      }

      id = R.id.qrpImvClose;
      ImageView qrpImvClose = ViewBindings.findChildViewById(rootView, id);
      if (qrpImvClose == null) {
        break missingId;
      }

      id = R.id.qrpLayFooter;
      RelativeLayout qrpLayFooter = ViewBindings.findChildViewById(rootView, id);
      if (qrpLayFooter == null) {
        break missingId;
      }

      id = R.id.qrpLayMid;
      RelativeLayout qrpLayMid = ViewBindings.findChildViewById(rootView, id);
      if (qrpLayMid == null) {
        break missingId;
      }

      id = R.id.qrpLayTop;
      RelativeLayout qrpLayTop = ViewBindings.findChildViewById(rootView, id);
      if (qrpLayTop == null) {
        break missingId;
      }

      id = R.id.qrpQrCode;
      ImageView qrpQrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrpQrCode == null) {
        break missingId;
      }

      id = R.id.qrpTxtLine1;
      TextView qrpTxtLine1 = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtLine1 == null) {
        break missingId;
      }

      id = R.id.qrpTxtLine2;
      TextView qrpTxtLine2 = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtLine2 == null) {
        break missingId;
      }

      id = R.id.qrpTxtLine3;
      TextView qrpTxtLine3 = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtLine3 == null) {
        break missingId;
      }

      id = R.id.qrpTxtLine4;
      TextView qrpTxtLine4 = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtLine4 == null) {
        break missingId;
      }

      id = R.id.qrpTxtLine5;
      TextView qrpTxtLine5 = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtLine5 == null) {
        break missingId;
      }

      id = R.id.qrpTxtLine6;
      TextView qrpTxtLine6 = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtLine6 == null) {
        break missingId;
      }

      id = R.id.qrpTxtMsgCount;
      TextView qrpTxtMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (qrpTxtMsgCount == null) {
        break missingId;
      }

      id = R.id.qrqImgThaiQrPayment;
      ImageView qrqImgThaiQrPayment = ViewBindings.findChildViewById(rootView, id);
      if (qrqImgThaiQrPayment == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new QrPaymentBinding((RelativeLayout) rootView, qrpImgMsg, qrpImvClose, qrpLayFooter,
          qrpLayMid, qrpLayTop, qrpQrCode, qrpTxtLine1, qrpTxtLine2, qrpTxtLine3, qrpTxtLine4,
          qrpTxtLine5, qrpTxtLine6, qrpTxtMsgCount, qrqImgThaiQrPayment);
    }
    // Only reached after a break. getResourceName turns the id into e.g.
    // "biz.syriro.restaurant:id/qrpTxtLine3" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means inflate and bind either return a full binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
