/*
 * Wraps the payment_type_edit layout so that callers reach its views through typed fields instead
 * of repeated id lookups. Both inflate overloads build the layout and pass its root to bind.
 * Callers that already hold an inflated view can call bind directly. bind resolves every required
 * id in a fixed order and only then calls the private constructor, so a layout lacking any listed
 * id fails at bind time rather than later, when a field is first used. The instance only stores
 * references, so it shares its views with the hierarchy it was built from.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Each public field is final and is filled once by the constructor, so a field keeps pointing at
 * the same view for the life of the binding.
 */
public final class PaymentTypeEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText pmteEdtAccountID;

  @NonNull
  public final EditText pmteEdtAccountName;

  @NonNull
  public final EditText pmteEdtDescription;

  @NonNull
  public final EditText pmteEdtRemark;

  @NonNull
  public final EditText pmteEdtSmsNo;

  @NonNull
  public final ImageView pmteIbtClose;

  @NonNull
  public final ImageView pmteIbtDelete;

  @NonNull
  public final ImageView pmteIbtSave;

  @NonNull
  public final TextView pmteLblDescription;

  @NonNull
  public final TextView pmteLblTitle;

  @NonNull
  public final RelativeLayout pmteLinTitle;

  @NonNull
  public final RelativeLayout pmteRetQrPayment;

  @NonNull
  public final Spinner pmteSpnBankID;

  @NonNull
  public final Spinner pmteSpnPaymentType;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView68;

  /**
   * Private, so instances come only from bind or inflate, which have already found every argument;
   * the constructor itself checks nothing and only copies references.
   */
  private PaymentTypeEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText pmteEdtAccountID, @NonNull EditText pmteEdtAccountName,
      @NonNull EditText pmteEdtDescription, @NonNull EditText pmteEdtRemark,
      @NonNull EditText pmteEdtSmsNo, @NonNull ImageView pmteIbtClose,
      @NonNull ImageView pmteIbtDelete, @NonNull ImageView pmteIbtSave,
      @NonNull TextView pmteLblDescription, @NonNull TextView pmteLblTitle,
      @NonNull RelativeLayout pmteLinTitle, @NonNull RelativeLayout pmteRetQrPayment,
      @NonNull Spinner pmteSpnBankID, @NonNull Spinner pmteSpnPaymentType,
      @NonNull TextView textView18, @NonNull TextView textView63, @NonNull TextView textView64,
      @NonNull TextView textView65, @NonNull TextView textView67, @NonNull TextView textView68) {
    this.rootView = rootView;
    this.pmteEdtAccountID = pmteEdtAccountID;
    this.pmteEdtAccountName = pmteEdtAccountName;
    this.pmteEdtDescription = pmteEdtDescription;
    this.pmteEdtRemark = pmteEdtRemark;
    this.pmteEdtSmsNo = pmteEdtSmsNo;
    this.pmteIbtClose = pmteIbtClose;
    this.pmteIbtDelete = pmteIbtDelete;
    this.pmteIbtSave = pmteIbtSave;
    this.pmteLblDescription = pmteLblDescription;
    this.pmteLblTitle = pmteLblTitle;
    this.pmteLinTitle = pmteLinTitle;
    this.pmteRetQrPayment = pmteRetQrPayment;
    this.pmteSpnBankID = pmteSpnBankID;
    this.pmteSpnPaymentType = pmteSpnPaymentType;
    this.textView18 = textView18;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView67 = textView67;
    this.textView68 = textView68;
  }

  /**
   * Returns the exact view passed to bind, typed as RelativeLayout; showing it shows every bound
   * child along with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no LayoutParams from a container and stays detached, so
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams from it
    // without adding the view; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.payment_type_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static PaymentTypeEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // Stops at the first miss, so later ids are never checked and the error names only one id even
    // if several are absent.
    missingId: {
      id = R.id.pmteEdtAccountID;
      // The return type of findChildViewById is inferred from the variable, so a view of another
      // class under this id fails here with a ClassCastException rather than yielding null.
      EditText pmteEdtAccountID = ViewBindings.findChildViewById(rootView, id);
      if (pmteEdtAccountID == null) {
        break missingId;
      }

      id = R.id.pmteEdtAccountName;
      EditText pmteEdtAccountName = ViewBindings.findChildViewById(rootView, id);
      if (pmteEdtAccountName == null) {
        break missingId;
      }

      id = R.id.pmteEdtDescription;
      EditText pmteEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (pmteEdtDescription == null) {
        break missingId;
      }

      id = R.id.pmteEdtRemark;
      EditText pmteEdtRemark = ViewBindings.findChildViewById(rootView, id);
      if (pmteEdtRemark == null) {
        break missingId;
      }

      // For example, if pmteEdtSmsNo is absent, the four lookups above succeed, id still holds
      // R.id.pmteEdtSmsNo at the break, and the exception message names that resource.
      id = R.id.pmteEdtSmsNo;
      EditText pmteEdtSmsNo = ViewBindings.findChildViewById(rootView, id);
      if (pmteEdtSmsNo == null) {
        break missingId;
      }

      id = R.id.pmteIbtClose;
      ImageView pmteIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (pmteIbtClose == null) {
        break missingId;
      }

      id = R.id.pmteIbtDelete;
      ImageView pmteIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (pmteIbtDelete == null) {
        break missingId;
      }

      id = R.id.pmteIbtSave;
      ImageView pmteIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (pmteIbtSave == null) {
        break missingId;
      }

      id = R.id.pmteLblDescription;
      TextView pmteLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (pmteLblDescription == null) {
        break missingId;
      }

      id = R.id.pmteLblTitle;
      TextView pmteLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (pmteLblTitle == null) {
        break missingId;
      }

      id = R.id.pmteLinTitle;
      RelativeLayout pmteLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pmteLinTitle == null) {
        break missingId;
      }

      id = R.id.pmteRetQrPayment;
      RelativeLayout pmteRetQrPayment = ViewBindings.findChildViewById(rootView, id);
      if (pmteRetQrPayment == null) {
        break missingId;
      }

      id = R.id.pmteSpnBankID;
      Spinner pmteSpnBankID = ViewBindings.findChildViewById(rootView, id);
      if (pmteSpnBankID == null) {
        break missingId;
      }

      id = R.id.pmteSpnPaymentType;
      Spinner pmteSpnPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (pmteSpnPaymentType == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new PaymentTypeEditBinding((RelativeLayout) rootView, pmteEdtAccountID,
          pmteEdtAccountName, pmteEdtDescription, pmteEdtRemark, pmteEdtSmsNo, pmteIbtClose,
          pmteIbtDelete, pmteIbtSave, pmteLblDescription, pmteLblTitle, pmteLinTitle,
          pmteRetQrPayment, pmteSpnBankID, pmteSpnPaymentType, textView18, textView63, textView64,
          textView65, textView67, textView68);
    }
    // id still holds the failing value because each step assigns id before searching;
    // getResourceName turns that value into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, so code that wants to
    // recover from a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
