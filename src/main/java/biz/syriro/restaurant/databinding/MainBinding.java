/*
 * Turns the main layout into one object that holds typed references to its required views. Both
 * inflate methods inflate R.layout.main and pass the resulting root to bind. bind looks up twenty
 * child views by id in a fixed order. If all of them are found, it passes them to the private
 * constructor; otherwise it throws, naming the first id it could not find. The returned binding
 * keeps the LinearLayout root for getRoot, and its view fields never change after construction.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Instances exist only after bind has checked every lookup, so each public field is a non-null
 * view taken from the same inflated tree as getRoot.
 */
public final class MainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the more specific
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is assigned once in the constructor from a lookup that
   * bind has already checked against null, so callers need no null check.
   */
  @NonNull
  public final RadioButton big5;

  @NonNull
  public final Button btnBmp;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnConn;

  @NonNull
  public final Button btnPrintpicture;

  @NonNull
  public final Button btnPrtbarcode;

  @NonNull
  public final Button btnPrtcommand;

  @NonNull
  public final Button btnPrtsma;

  @NonNull
  public final Button btnPrttable;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final CheckBox checkBoxHEX;

  @NonNull
  public final RadioButton gbk12;

  @NonNull
  public final ImageView imageViewPictureUSB;

  @NonNull
  public final RadioButton kor;

  @NonNull
  public final RadioGroup radioGroupPaperSize;

  @NonNull
  public final RadioButton thai;

  @NonNull
  public final EditText txtContent;

  @NonNull
  public final RadioButton width58mm;

  @NonNull
  public final RadioButton width80mm;

  /**
   * Private, so bind is the only caller, which guarantees every argument was found beneath
   * rootView before it reaches a field.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull RadioButton big5,
      @NonNull Button btnBmp, @NonNull Button btnClose, @NonNull Button btnConn,
      @NonNull Button btnPrintpicture, @NonNull Button btnPrtbarcode, @NonNull Button btnPrtcommand,
      @NonNull Button btnPrtsma, @NonNull Button btnPrttable, @NonNull Button btnSend,
      @NonNull Button btnTest, @NonNull CheckBox checkBoxHEX, @NonNull RadioButton gbk12,
      @NonNull ImageView imageViewPictureUSB, @NonNull RadioButton kor,
      @NonNull RadioGroup radioGroupPaperSize, @NonNull RadioButton thai,
      @NonNull EditText txtContent, @NonNull RadioButton width58mm, @NonNull RadioButton width80mm) {
    this.rootView = rootView;
    this.big5 = big5;
    this.btnBmp = btnBmp;
    this.btnClose = btnClose;
    this.btnConn = btnConn;
    this.btnPrintpicture = btnPrintpicture;
    this.btnPrtbarcode = btnPrtbarcode;
    this.btnPrtcommand = btnPrtcommand;
    this.btnPrtsma = btnPrtsma;
    this.btnPrttable = btnPrttable;
    this.btnSend = btnSend;
    this.btnTest = btnTest;
    this.checkBoxHEX = checkBoxHEX;
    this.gbk12 = gbk12;
    this.imageViewPictureUSB = imageViewPictureUSB;
    this.kor = kor;
    this.radioGroupPaperSize = radioGroupPaperSize;
    this.thai = thai;
    this.txtContent = txtContent;
    this.width58mm = width58mm;
    this.width80mm = width80mm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for, so the root's
    // layout_ attributes from the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams suited to the
    // parent's type without adding the view; attaching separately below means bind always receives
    // the layout's own root rather than the parent, which inflate would return if attachToRoot
    // were true.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first id
    // that was not found; the checks stop at the first failure, so only one absent id is reported
    // even if several are absent.
    missingId: {
      id = R.id.big5;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id; the result is then assigned to the declared widget type, so a view of another class
      // under this id fails with ClassCastException rather than a null.
      RadioButton big5 = ViewBindings.findChildViewById(rootView, id);
      if (big5 == null) {
        break missingId;
      }

      id = R.id.btn_bmp;
      Button btnBmp = ViewBindings.findChildViewById(rootView, id);
      if (btnBmp == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_conn;
      Button btnConn = ViewBindings.findChildViewById(rootView, id);
      if (btnConn == null) {
        break missingId;
      }

      id = R.id.btn_printpicture;
      Button btnPrintpicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintpicture == null) {
        break missingId;
      }

      id = R.id.btn_prtbarcode;
      Button btnPrtbarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnPrtbarcode == null) {
        break missingId;
      }

      id = R.id.btn_prtcommand;
      Button btnPrtcommand = ViewBindings.findChildViewById(rootView, id);
      if (btnPrtcommand == null) {
        break missingId;
      }

      id = R.id.btn_prtsma;
      Button btnPrtsma = ViewBindings.findChildViewById(rootView, id);
      if (btnPrtsma == null) {
        break missingId;
      }

      id = R.id.btn_prttable;
      Button btnPrttable = ViewBindings.findChildViewById(rootView, id);
      if (btnPrttable == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.checkBoxHEX;
      CheckBox checkBoxHEX = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxHEX == null) {
        break missingId;
      }

      id = R.id.gbk12;
      RadioButton gbk12 = ViewBindings.findChildViewById(rootView, id);
      if (gbk12 == null) {
        break missingId;
      }

      id = R.id.imageViewPictureUSB;
      ImageView imageViewPictureUSB = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPictureUSB == null) {
        break missingId;
      }

      id = R.id.kor;
      RadioButton kor = ViewBindings.findChildViewById(rootView, id);
      if (kor == null) {
        break missingId;
      }

      id = R.id.radioGroupPaperSize;
      RadioGroup radioGroupPaperSize = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPaperSize == null) {
        break missingId;
      }

      id = R.id.thai;
      RadioButton thai = ViewBindings.findChildViewById(rootView, id);
      if (thai == null) {
        break missingId;
      }

      id = R.id.txt_content;
      EditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.width_58mm;
      RadioButton width58mm = ViewBindings.findChildViewById(rootView, id);
      if (width58mm == null) {
        break missingId;
      }

      id = R.id.width_80mm;
      RadioButton width80mm = ViewBindings.findChildViewById(rootView, id);
      if (width80mm == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast requires the layout's root element
      // to be a LinearLayout, otherwise it throws ClassCastException.
      return new MainBinding((LinearLayout) rootView, big5, btnBmp, btnClose, btnConn,
          btnPrintpicture, btnPrtbarcode, btnPrtcommand, btnPrtsma, btnPrttable, btnSend, btnTest,
          checkBoxHEX, gbk12, imageViewPictureUSB, kor, radioGroupPaperSize, thai, txtContent,
          width58mm, width80mm);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so if the btnSend lookup fails, the message ends with id/btnSend instead of an opaque
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here reports a mismatch between the layout and this binding at bind time, instead of
    // leaving a null that would fail later at some unrelated use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
