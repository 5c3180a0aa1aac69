/*
 * Wraps the payment_pannel layout and exposes forty of its views as typed final fields under a
 * RelativeLayout root. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind looks up each required ID beneath that root in a fixed order, and one missing view
 * aborts the whole binding with an exception that names its ID. Only when all forty are found does
 * bind call the private constructor, so every instance has every field set; getRoot then returns
 * the root for display.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PaymentPannelBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The twelve Button fields named pmpBut0 through pmpBut9, pmpBut00 and pmpBut000 are each found
   * under the ID of the same name and must be Button or a Button subclass in the layout.
   */
  @NonNull
  public final Button pmpBut0;

  @NonNull
  public final Button pmpBut00;

  @NonNull
  public final Button pmpBut000;

  @NonNull
  public final Button pmpBut1;

  @NonNull
  public final Button pmpBut2;

  @NonNull
  public final Button pmpBut3;

  @NonNull
  public final Button pmpBut4;

  @NonNull
  public final Button pmpBut5;

  @NonNull
  public final Button pmpBut6;

  @NonNull
  public final Button pmpBut7;

  @NonNull
  public final Button pmpBut8;

  @NonNull
  public final Button pmpBut9;

  /**
   * Declared as Button even though the ImageButton fields share the Ibt prefix, so the layout must
   * hold a Button under this ID; the same goes for pmpIbtDot, pmpIbtInputClear and
   * pmpIbtOpenDrawer.
   */
  @NonNull
  public final Button pmpIbtBackSpace;

  /**
   * Typed ImageButton, like pmpIbtPayWith, pmpIbtQrPayment and pmpIbtSave.
   */
  @NonNull
  public final ImageButton pmpIbtCoPayment;

  @NonNull
  public final Button pmpIbtDot;

  @NonNull
  public final Button pmpIbtInputClear;

  @NonNull
  public final Button pmpIbtOpenDrawer;

  @NonNull
  public final ImageButton pmpIbtPayWith;

  @NonNull
  public final ImageButton pmpIbtQrPayment;

  @NonNull
  public final ImageButton pmpIbtSave;

  /**
   * Typed ImageButton despite the Img prefix, so a plain ImageView under this ID fails the cast in
   * bind.
   */
  @NonNull
  public final ImageButton pmpImgClose;

  /**
   * The six pmpLbl fields are TextViews, so any TextView subclass in the layout (a Button, for
   * example) also passes their lookups.
   */
  @NonNull
  public final TextView pmpLblChangeAmount;

  @NonNull
  public final TextView pmpLblPayWith;

  @NonNull
  public final TextView pmpLblPaymentType;

  @NonNull
  public final TextView pmpLblPrintCheck;

  @NonNull
  public final TextView pmpLblQrPayment;

  @NonNull
  public final TextView pmpLblReadyPrint;

  /**
   * The eight pmpRet fields are RelativeLayouts found as descendants of the root, so they are
   * nested containers and not the root itself.
   */
  @NonNull
  public final RelativeLayout pmpRetButton;

  @NonNull
  public final RelativeLayout pmpRetDisplay;

  @NonNull
  public final RelativeLayout pmpRetLine1;

  @NonNull
  public final RelativeLayout pmpRetLine2;

  @NonNull
  public final RelativeLayout pmpRetLine3;

  @NonNull
  public final RelativeLayout pmpRetLine4;

  @NonNull
  public final RelativeLayout pmpRetLine5;

  @NonNull
  public final RelativeLayout pmpRetTitle;

  @NonNull
  public final TextView pmpTxtError;

  @NonNull
  public final TextView pmpTxtNumber;

  @NonNull
  public final TextView pmpTxtReceiveAmount;

  @NonNull
  public final TextView pmpTxtTitle;

  /**
   * The only field without the pmp prefix; it is still required, and it is the last lookup bind
   * makes.
   */
  @NonNull
  public final TextView textView23;

  /**
   * Takes the forty views positionally; many neighbouring parameters share a type, so swapping two
   * of them at the call in bind would still compile and put a view in the wrong field.
   */
  private PaymentPannelBinding(@NonNull RelativeLayout rootView, @NonNull Button pmpBut0,
      @NonNull Button pmpBut00, @NonNull Button pmpBut000, @NonNull Button pmpBut1,
      @NonNull Button pmpBut2, @NonNull Button pmpBut3, @NonNull Button pmpBut4,
      @NonNull Button pmpBut5, @NonNull Button pmpBut6, @NonNull Button pmpBut7,
      @NonNull Button pmpBut8, @NonNull Button pmpBut9, @NonNull Button pmpIbtBackSpace,
      @NonNull ImageButton pmpIbtCoPayment, @NonNull Button pmpIbtDot,
      @NonNull Button pmpIbtInputClear, @NonNull Button pmpIbtOpenDrawer,
      @NonNull ImageButton pmpIbtPayWith, @NonNull ImageButton pmpIbtQrPayment,
      @NonNull ImageButton pmpIbtSave, @NonNull ImageButton pmpImgClose,
      @NonNull TextView pmpLblChangeAmount, @NonNull TextView pmpLblPayWith,
      @NonNull TextView pmpLblPaymentType, @NonNull TextView pmpLblPrintCheck,
      @NonNull TextView pmpLblQrPayment, @NonNull TextView pmpLblReadyPrint,
      @NonNull RelativeLayout pmpRetButton, @NonNull RelativeLayout pmpRetDisplay,
      @NonNull RelativeLayout pmpRetLine1, @NonNull RelativeLayout pmpRetLine2,
      @NonNull RelativeLayout pmpRetLine3, @NonNull RelativeLayout pmpRetLine4,
      @NonNull RelativeLayout pmpRetLine5, @NonNull RelativeLayout pmpRetTitle,
      @NonNull TextView pmpTxtError, @NonNull TextView pmpTxtNumber,
      @NonNull TextView pmpTxtReceiveAmount, @NonNull TextView pmpTxtTitle,
      @NonNull TextView textView23) {
    // Every field is final and set once here, so the binding never changes which views it points
    // to.
    this.rootView = rootView;
    this.pmpBut0 = pmpBut0;
    this.pmpBut00 = pmpBut00;
    this.pmpBut000 = pmpBut000;
    this.pmpBut1 = pmpBut1;
    this.pmpBut2 = pmpBut2;
    this.pmpBut3 = pmpBut3;
    this.pmpBut4 = pmpBut4;
    this.pmpBut5 = pmpBut5;
    this.pmpBut6 = pmpBut6;
    this.pmpBut7 = pmpBut7;
    this.pmpBut8 = pmpBut8;
    this.pmpBut9 = pmpBut9;
    this.pmpIbtBackSpace = pmpIbtBackSpace;
    this.pmpIbtCoPayment = pmpIbtCoPayment;
    this.pmpIbtDot = pmpIbtDot;
    this.pmpIbtInputClear = pmpIbtInputClear;
    this.pmpIbtOpenDrawer = pmpIbtOpenDrawer;
    this.pmpIbtPayWith = pmpIbtPayWith;
    this.pmpIbtQrPayment = pmpIbtQrPayment;
    this.pmpIbtSave = pmpIbtSave;
    this.pmpImgClose = pmpImgClose;
    this.pmpLblChangeAmount = pmpLblChangeAmount;
    this.pmpLblPayWith = pmpLblPayWith;
    this.pmpLblPaymentType = pmpLblPaymentType;
    this.pmpLblPrintCheck = pmpLblPrintCheck;
    this.pmpLblQrPayment = pmpLblQrPayment;
    this.pmpLblReadyPrint = pmpLblReadyPrint;
    this.pmpRetButton = pmpRetButton;
    this.pmpRetDisplay = pmpRetDisplay;
    this.pmpRetLine1 = pmpRetLine1;
    this.pmpRetLine2 = pmpRetLine2;
    this.pmpRetLine3 = pmpRetLine3;
    this.pmpRetLine4 = pmpRetLine4;
    this.pmpRetLine5 = pmpRetLine5;
    this.pmpRetTitle = pmpRetTitle;
    this.pmpTxtError = pmpTxtError;
    this.pmpTxtNumber = pmpTxtNumber;
    this.pmpTxtReceiveAmount = pmpTxtReceiveAmount;
    this.pmpTxtTitle = pmpTxtTitle;
    this.textView23 = textView23;
  }

@NonNull
@Override
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * Passes no parent and no attach, so no layout params come from a parent and the caller must add
 * getRoot() to a hierarchy itself.
 */
@NonNull
public static PaymentPannelBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static PaymentPannelBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is always false here so LayoutInflater returns the inflated root rather than the
  // parent, which bind needs; the parent is still passed so it can supply layout params.
  View root = inflater.inflate(R.layout.payment_pannel, parent, false);
  // With attachToParent true, parent must be non-null or addView throws.
  if (attachToParent) {
    parent.addView(root);
  }
  // Any missing view in the freshly inflated tree makes bind throw, so inflate never returns a
  // partial binding.
  return bind(root);
}

@NonNull
public static PaymentPannelBinding bind(@NonNull View rootView) {
  // Updated before each lookup so that, after a break, it still holds the ID that failed and the
  // error message can name it.
  int id;
  // Each failed lookup breaks out of this labeled block, skipping the constructor call and
  // reaching the throw below; because lookups run in declaration order, only the first missing ID
  // is reported.
  missingId: {
    id = R.id.pmpBut0;
    // findChildViewById returns a generic view type, so assigning it to Button adds a cast; a view
    // of the wrong class under this ID throws ClassCastException rather than breaking to the
    // missing-ID path.
    Button pmpBut0 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut0 == null) {
      break missingId;
    }

    id = R.id.pmpBut00;
    Button pmpBut00 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut00 == null) {
      break missingId;
    }

    id = R.id.pmpBut000;
    Button pmpBut000 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut000 == null) {
      break missingId;
    }

    id = R.id.pmpBut1;
    Button pmpBut1 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut1 == null) {
      break missingId;
    }

    id = R.id.pmpBut2;
    Button pmpBut2 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut2 == null) {
      break missingId;
    }

    id = R.id.pmpBut3;
    Button pmpBut3 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut3 == null) {
      break missingId;
    }

    id = R.id.pmpBut4;
    Button pmpBut4 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut4 == null) {
      break missingId;
    }

    id = R.id.pmpBut5;
    Button pmpBut5 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut5 == null) {
      break missingId;
    }

    id = R.id.pmpBut6;
    Button pmpBut6 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut6 == null) {
      break missingId;
    }

    id = R.id.pmpBut7;
    Button pmpBut7 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut7 == null) {
      break missingId;
    }

    id = R.id.pmpBut8;
    Button pmpBut8 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut8 == null) {
      break missingId;
    }

    id = R.id.pmpBut9;
    Button pmpBut9 = ViewBindings.findChildViewById(rootView, id);
    if (pmpBut9 == null) {
      break missingId;
    }

    id = R.id.pmpIbtBackSpace;
    // Cast to Button, not ImageButton; a layout that puts an ImageButton here fails with
    // ClassCastException.
    Button pmpIbtBackSpace = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtBackSpace == null) {
      break missingId;
    }

    id = R.id.pmpIbtCoPayment;
    ImageButton pmpIbtCoPayment = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtCoPayment == null) {
      break missingId;
    }

    id = R.id.pmpIbtDot;
    Button pmpIbtDot = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtDot == null) {
      break missingId;
    }

    id = R.id.pmpIbtInputClear;
    Button pmpIbtInputClear = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtInputClear == null) {
      break missingId;
    }

    id = R.id.pmpIbtOpenDrawer;
    Button pmpIbtOpenDrawer = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtOpenDrawer == null) {
      break missingId;
    }

    id = R.id.pmpIbtPayWith;
    ImageButton pmpIbtPayWith = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtPayWith == null) {
      break missingId;
    }

    id = R.id.pmpIbtQrPayment;
    ImageButton pmpIbtQrPayment = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtQrPayment == null) {
      break missingId;
    }

    id = R.id.pmpIbtSave;
    ImageButton pmpIbtSave = ViewBindings.findChildViewById(rootView, id);
    if (pmpIbtSave == null) {
      break missingId;
    }

    id = R.id.pmpImgClose;
    ImageButton pmpImgClose = ViewBindings.findChildViewById(rootView, id);
    if (pmpImgClose == null) {
      break missingId;
    }

    id = R.id.pmpLblChangeAmount;
    TextView pmpLblChangeAmount = ViewBindings.findChildViewById(rootView, id);
    if (pmpLblChangeAmount == null) {
      break missingId;
    }

    id = R.id.pmpLblPayWith;
    TextView pmpLblPayWith = ViewBindings.findChildViewById(rootView, id);
    if (pmpLblPayWith == null) {
      break missingId;
    }

    id = R.id.pmpLblPaymentType;
    TextView pmpLblPaymentType = ViewBindings.findChildViewById(rootView, id);
    if (pmpLblPaymentType == null) {
      break missingId;
    }

    id = R.id.pmpLblPrintCheck;
    TextView pmpLblPrintCheck = ViewBindings.findChildViewById(rootView, id);
    if (pmpLblPrintCheck == null) {
      break missingId;
    }

    id = R.id.pmpLblQrPayment;
    TextView pmpLblQrPayment = ViewBindings.findChildViewById(rootView, id);
    if (pmpLblQrPayment == null) {
      break missingId;
    }

    id = R.id.pmpLblReadyPrint;
    TextView pmpLblReadyPrint = ViewBindings.findChildViewById(rootView, id);
    if (pmpLblReadyPrint == null) {
      break missingId;
    }

    id = R.id.pmpRetButton;
    // The first of eight RelativeLayout lookups; a view of another layout class under these IDs
    // fails the cast here.
    RelativeLayout pmpRetButton = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetButton == null) {
      break missingId;
    }

    id = R.id.pmpRetDisplay;
    RelativeLayout pmpRetDisplay = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetDisplay == null) {
      break missingId;
    }

    id = R.id.pmpRetLine1;
    RelativeLayout pmpRetLine1 = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetLine1 == null) {
      break missingId;
    }

    id = R.id.pmpRetLine2;
    RelativeLayout pmpRetLine2 = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetLine2 == null) {
      break missingId;
    }

    id = R.id.pmpRetLine3;
    RelativeLayout pmpRetLine3 = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetLine3 == null) {
      break missingId;
    }

    id = R.id.pmpRetLine4;
    RelativeLayout pmpRetLine4 = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetLine4 == null) {
      break missingId;
    }

    id = R.id.pmpRetLine5;
    RelativeLayout pmpRetLine5 = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetLine5 == null) {
      break missingId;
    }

    id = R.id.pmpRetTitle;
    RelativeLayout pmpRetTitle = ViewBindings.findChildViewById(rootView, id);
    if (pmpRetTitle == null) {
      break missingId;
    }

    id = R.id.pmpTxtError;
    TextView pmpTxtError = ViewBindings.findChildViewById(rootView, id);
    if (pmpTxtError == null) {
      break missingId;
    }

    // The four pmpTxt lookups accept any TextView subclass under their IDs.
    id = R.id.pmpTxtNumber;
    TextView pmpTxtNumber = ViewBindings.findChildViewById(rootView, id);
    if (pmpTxtNumber == null) {
      break missingId;
    }

    id = R.id.pmpTxtReceiveAmount;
    TextView pmpTxtReceiveAmount = ViewBindings.findChildViewById(rootView, id);
    if (pmpTxtReceiveAmount == null) {
      break missingId;
    }

    id = R.id.pmpTxtTitle;
    TextView pmpTxtTitle = ViewBindings.findChildViewById(rootView, id);
    if (pmpTxtTitle == null) {
      break missingId;
    }

    id = R.id.textView23;
    // The last required lookup; reaching the return below means all forty views were found.
    TextView textView23 = ViewBindings.findChildViewById(rootView, id);
    if (textView23 == null) {
      break missingId;
    }

    // The root cast comes only after all forty children are found, so a root that is not a
    // RelativeLayout throws ClassCastException here and not earlier.
    return new PaymentPannelBinding((RelativeLayout) rootView, pmpBut0, pmpBut00, pmpBut000,
        pmpBut1, pmpBut2, pmpBut3, pmpBut4, pmpBut5, pmpBut6, pmpBut7, pmpBut8, pmpBut9,
        pmpIbtBackSpace, pmpIbtCoPayment, pmpIbtDot, pmpIbtInputClear, pmpIbtOpenDrawer,
        pmpIbtPayWith, pmpIbtQrPayment, pmpIbtSave, pmpImgClose, pmpLblChangeAmount, pmpLblPayWith,
        pmpLblPaymentType, pmpLblPrintCheck, pmpLblQrPayment, pmpLblReadyPrint, pmpRetButton,
        pmpRetDisplay, pmpRetLine1, pmpRetLine2, pmpRetLine3, pmpRetLine4, pmpRetLine5, pmpRetTitle,
        pmpTxtError, pmpTxtNumber, pmpTxtReceiveAmount, pmpTxtTitle, textView23);
  }
  // getResourceName returns the package:type/entry form, so a missing title view is reported as
  // "Missing required view with ID: biz.syriro.restaurant:id/pmpTxtTitle".
  String missingId = rootView.getResources().getResourceName(id);
  // Thrown as NullPointerException, so a caller wrapping inflate or bind must catch that type to
  // handle a layout that lacks a required view.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
