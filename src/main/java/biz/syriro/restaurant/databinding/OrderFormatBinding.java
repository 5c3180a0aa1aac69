/*
 * Binds the order format layout, made of a LinearLayout root and 31 required child views: a scroll
 * view, check boxes, text fields, image views, spinners and text views. inflate builds the layout
 * and passes its root to bind, and bind can also be given a view inflated elsewhere. bind looks up
 * every view by id in a fixed order and returns a binding only when all of them are found;
 * otherwise it throws, naming the first absent one. The instance keeps nothing but final view
 * references, so it stays tied to the one hierarchy it was built from.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderFormatBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The name is capitalised as it stands. bind checks it first, so if it is absent no other view
   * is looked up.
   */
  @NonNull
  public final ScrollView ScrollView1;

  /**
   * The nine check boxes, ofmCbxCustomerPrint through ofmCbxUser, are final fields. Callers can
   * change their checked state but cannot replace the references.
   */
  @NonNull
  public final CheckBox ofmCbxCustomerPrint;

  @NonNull
  public final CheckBox ofmCbxDateTime;

  @NonNull
  public final CheckBox ofmCbxDepartment;

  @NonNull
  public final CheckBox ofmCbxLogoPrint;

  @NonNull
  public final CheckBox ofmCbxOrderText;

  @NonNull
  public final CheckBox ofmCbxReceiptNo;

  @NonNull
  public final CheckBox ofmCbxSerialNo;

  @NonNull
  public final CheckBox ofmCbxTableNo;

  @NonNull
  public final CheckBox ofmCbxUser;

  /**
   * The eight text fields. Nothing in this class links a field to the check box or spinner with a
   * similar name, such as ofmCbxDateTime, ofmEdtDateTime and ofmSpnDateTime. Any such pairing must
   * be kept by whoever uses the binding.
   */
  @NonNull
  public final EditText ofmEdtDateTime;

  @NonNull
  public final EditText ofmEdtDepartment;

  @NonNull
  public final EditText ofmEdtIMEI;

  @NonNull
  public final EditText ofmEdtOrderNo;

  @NonNull
  public final EditText ofmEdtOrderText;

  @NonNull
  public final EditText ofmEdtTableNo;

  @NonNull
  public final EditText ofmEdtTotalAmountText;

  @NonNull
  public final EditText ofmEdtUser;

  /**
   * Three views are declared ImageView, including ofmIbtClose and ofmIbtSave. bind attaches no
   * listeners, so any click handling must be set by the caller.
   */
  @NonNull
  public final ImageView ofmIbtClose;

  @NonNull
  public final ImageView ofmIbtSave;

  @NonNull
  public final ImageView ofmImvLogo;

  /**
   * The eight spinners. bind sets no adapter or selection, so each shows only what the layout
   * declares until a caller fills it.
   */
  @NonNull
  public final Spinner ofmSpnCustomerSize;

  @NonNull
  public final Spinner ofmSpnDateTime;

  @NonNull
  public final Spinner ofmSpnDepartmentSize;

  @NonNull
  public final Spinner ofmSpnIMEISize;

  @NonNull
  public final Spinner ofmSpnOrderNoSize;

  @NonNull
  public final Spinner ofmSpnOrderTextSize;

  @NonNull
  public final Spinner ofmSpnTableNoSize;

  @NonNull
  public final Spinner ofmSpnUser;

  @NonNull
  public final TextView ofmTxtTitle;

  /**
   * The last view bind checks, so its absence is reported only after the other 30 lookups have
   * succeeded.
   */
  @NonNull
  public final TextView textView97;

  /**
   * The argument list in bind's return statement must follow this parameter order. Swapping two
   * arguments of the same type, such as two CheckBox values, would still compile and bind the
   * wrong views to the fields.
   */
  private OrderFormatBinding(@NonNull LinearLayout rootView, @NonNull ScrollView ScrollView1,
      @NonNull CheckBox ofmCbxCustomerPrint, @NonNull CheckBox ofmCbxDateTime,
      @NonNull CheckBox ofmCbxDepartment, @NonNull CheckBox ofmCbxLogoPrint,
      @NonNull CheckBox ofmCbxOrderText, @NonNull CheckBox ofmCbxReceiptNo,
      @NonNull CheckBox ofmCbxSerialNo, @NonNull CheckBox ofmCbxTableNo,
      @NonNull CheckBox ofmCbxUser, @NonNull EditText ofmEdtDateTime,
      @NonNull EditText ofmEdtDepartment, @NonNull EditText ofmEdtIMEI,
      @NonNull EditText ofmEdtOrderNo, @NonNull EditText ofmEdtOrderText,
      @NonNull EditText ofmEdtTableNo, @NonNull EditText ofmEdtTotalAmountText,
      @NonNull EditText ofmEdtUser, @NonNull ImageView ofmIbtClose, @NonNull ImageView ofmIbtSave,
      @NonNull ImageView ofmImvLogo, @NonNull Spinner ofmSpnCustomerSize,
      @NonNull Spinner ofmSpnDateTime, @NonNull Spinner ofmSpnDepartmentSize,
      @NonNull Spinner ofmSpnIMEISize, @NonNull Spinner ofmSpnOrderNoSize,
      @NonNull Spinner ofmSpnOrderTextSize, @NonNull Spinner ofmSpnTableNoSize,
      @NonNull Spinner ofmSpnUser, @NonNull TextView ofmTxtTitle, @NonNull TextView textView97) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.ofmCbxCustomerPrint = ofmCbxCustomerPrint;
    this.ofmCbxDateTime = ofmCbxDateTime;
    this.ofmCbxDepartment = ofmCbxDepartment;
    this.ofmCbxLogoPrint = ofmCbxLogoPrint;
    this.ofmCbxOrderText = ofmCbxOrderText;
    this.ofmCbxReceiptNo = ofmCbxReceiptNo;
    this.ofmCbxSerialNo = ofmCbxSerialNo;
    this.ofmCbxTableNo = ofmCbxTableNo;
    this.ofmCbxUser = ofmCbxUser;
    this.ofmEdtDateTime = ofmEdtDateTime;
    this.ofmEdtDepartment = ofmEdtDepartment;
    this.ofmEdtIMEI = ofmEdtIMEI;
    this.ofmEdtOrderNo = ofmEdtOrderNo;
    this.ofmEdtOrderText = ofmEdtOrderText;
    this.ofmEdtTableNo = ofmEdtTableNo;
    this.ofmEdtTotalAmountText = ofmEdtTotalAmountText;
    this.ofmEdtUser = ofmEdtUser;
    this.ofmIbtClose = ofmIbtClose;
    this.ofmIbtSave = ofmIbtSave;
    this.ofmImvLogo = ofmImvLogo;
    this.ofmSpnCustomerSize = ofmSpnCustomerSize;
    this.ofmSpnDateTime = ofmSpnDateTime;
    this.ofmSpnDepartmentSize = ofmSpnDepartmentSize;
    this.ofmSpnIMEISize = ofmSpnIMEISize;
    this.ofmSpnOrderNoSize = ofmSpnOrderNoSize;
    this.ofmSpnOrderTextSize = ofmSpnOrderTextSize;
    this.ofmSpnTableNoSize = ofmSpnTableNoSize;
    this.ofmSpnUser = ofmSpnUser;
    this.ofmTxtTitle = ofmTxtTitle;
    this.textView97 = textView97;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can pass the root to
   * setContentView or add it to a container without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off at this point; when attachToParent is true the root is added below
    // by a separate addView call.
    View root = inflater.inflate(R.layout.order_format, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, so callers asking for attachment must supply a
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing. It accepts any view whose children hold all 31 ids, whether it came from
   * inflate or from elsewhere.
   */
  @NonNull
  public static OrderFormatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if every view up to ofmSpnOrderTextSize and ofmSpnTableNoSize is found but
    // ofmSpnUser is absent, 28 lookups succeed. id then holds R.id.ofmSpnUser at the break, and
    // ofmTxtTitle and textView97 are never searched for.
    missingId: {
      // Lookups run in the order the fields are declared, which decides which missing view the
      // error reports when several are absent.
      id = R.id.ScrollView1;
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView1 == null) {
        break missingId;
      }

      id = R.id.ofmCbxCustomerPrint;
      CheckBox ofmCbxCustomerPrint = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxCustomerPrint == null) {
        break missingId;
      }

      id = R.id.ofmCbxDateTime;
      CheckBox ofmCbxDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxDateTime == null) {
        break missingId;
      }

      id = R.id.ofmCbxDepartment;
      CheckBox ofmCbxDepartment = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxDepartment == null) {
        break missingId;
      }

      id = R.id.ofmCbxLogoPrint;
      CheckBox ofmCbxLogoPrint = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxLogoPrint == null) {
        break missingId;
      }

      id = R.id.ofmCbxOrderText;
      CheckBox ofmCbxOrderText = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxOrderText == null) {
        break missingId;
      }

      id = R.id.ofmCbxReceiptNo;
      CheckBox ofmCbxReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxReceiptNo == null) {
        break missingId;
      }

      id = R.id.ofmCbxSerialNo;
      CheckBox ofmCbxSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxSerialNo == null) {
        break missingId;
      }

      id = R.id.ofmCbxTableNo;
      CheckBox ofmCbxTableNo = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxTableNo == null) {
        break missingId;
      }

      id = R.id.ofmCbxUser;
      CheckBox ofmCbxUser = ViewBindings.findChildViewById(rootView, id);
      if (ofmCbxUser == null) {
        break missingId;
      }

      id = R.id.ofmEdtDateTime;
      EditText ofmEdtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtDateTime == null) {
        break missingId;
      }

      id = R.id.ofmEdtDepartment;
      EditText ofmEdtDepartment = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtDepartment == null) {
        break missingId;
      }

      id = R.id.ofmEdtIMEI;
      EditText ofmEdtIMEI = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtIMEI == null) {
        break missingId;
      }

      id = R.id.ofmEdtOrderNo;
      EditText ofmEdtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtOrderNo == null) {
        break missingId;
      }

      id = R.id.ofmEdtOrderText;
      EditText ofmEdtOrderText = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtOrderText == null) {
        break missingId;
      }

      id = R.id.ofmEdtTableNo;
      EditText ofmEdtTableNo = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtTableNo == null) {
        break missingId;
      }

      id = R.id.ofmEdtTotalAmountText;
      EditText ofmEdtTotalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtTotalAmountText == null) {
        break missingId;
      }

      id = R.id.ofmEdtUser;
      EditText ofmEdtUser = ViewBindings.findChildViewById(rootView, id);
      if (ofmEdtUser == null) {
        break missingId;
      }

      id = R.id.ofmIbtClose;
      ImageView ofmIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (ofmIbtClose == null) {
        break missingId;
      }

      id = R.id.ofmIbtSave;
      ImageView ofmIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (ofmIbtSave == null) {
        break missingId;
      }

      id = R.id.ofmImvLogo;
      ImageView ofmImvLogo = ViewBindings.findChildViewById(rootView, id);
      if (ofmImvLogo == null) {
        break missingId;
      }

      id = R.id.ofmSpnCustomerSize;
      Spinner ofmSpnCustomerSize = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnCustomerSize == null) {
        break missingId;
      }

      id = R.id.ofmSpnDateTime;
      Spinner ofmSpnDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnDateTime == null) {
        break missingId;
      }

      id = R.id.ofmSpnDepartmentSize;
      Spinner ofmSpnDepartmentSize = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnDepartmentSize == null) {
        break missingId;
      }

      id = R.id.ofmSpnIMEISize;
      Spinner ofmSpnIMEISize = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnIMEISize == null) {
        break missingId;
      }

      id = R.id.ofmSpnOrderNoSize;
      Spinner ofmSpnOrderNoSize = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnOrderNoSize == null) {
        break missingId;
      }

      id = R.id.ofmSpnOrderTextSize;
      Spinner ofmSpnOrderTextSize = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnOrderTextSize == null) {
        break missingId;
      }

      id = R.id.ofmSpnTableNoSize;
      Spinner ofmSpnTableNoSize = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnTableNoSize == null) {
        break missingId;
      }

      id = R.id.ofmSpnUser;
      Spinner ofmSpnUser = ViewBindings.findChildViewById(rootView, id);
      if (ofmSpnUser == null) {
        break missingId;
      }

      id = R.id.ofmTxtTitle;
      TextView ofmTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ofmTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = ViewBindings.findChildViewById(rootView, id);
      if (textView97 == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeed. The cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new OrderFormatBinding((LinearLayout) rootView, ScrollView1, ofmCbxCustomerPrint,
          ofmCbxDateTime, ofmCbxDepartment, ofmCbxLogoPrint, ofmCbxOrderText, ofmCbxReceiptNo,
          ofmCbxSerialNo, ofmCbxTableNo, ofmCbxUser, ofmEdtDateTime, ofmEdtDepartment, ofmEdtIMEI,
          ofmEdtOrderNo, ofmEdtOrderText, ofmEdtTableNo, ofmEdtTotalAmountText, ofmEdtUser,
          ofmIbtClose, ofmIbtSave, ofmImvLogo, ofmSpnCustomerSize, ofmSpnDateTime,
          ofmSpnDepartmentSize, ofmSpnIMEISize, ofmSpnOrderNoSize, ofmSpnOrderTextSize,
          ofmSpnTableNoSize, ofmSpnUser, ofmTxtTitle, textView97);
    }
    // The label and this String share a name without clashing, because labels and variables live
    // in separate namespaces in Java. getResourceName returns the package:type/entry form, so the
    // message ends with text like biz.syriro.restaurant:id/ofmSpnUser.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true: the caller gets a full
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
