/*
 * Binds the co_payment layout: inflate builds the view tree from that resource and passes its root
 * to bind, which fetches fifteen child views by id in a fixed order and keeps them as final fields
 * on an object rooted at a RelativeLayout. The children are a CardView, an EditText, three
 * ImageViews, a ListView, four RelativeLayouts, a Spinner and four TextViews. A binding is built
 * only once every lookup has succeeded, so code holding one can use any field without a null
 * check.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CoPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cpmCrdEntryPayment;

  @NonNull
  public final EditText cpmEdtPayAmount;

  @NonNull
  public final ImageView cpmIbtDelete;

  @NonNull
  public final ImageView cpmIbtSave;

  @NonNull
  public final ImageView cpmImgAdd;

  @NonNull
  public final ListView cpmLsvPaymentType;

  @NonNull
  public final RelativeLayout cpmRetBody;

  @NonNull
  public final RelativeLayout cpmRetEntryPayment;

  @NonNull
  public final RelativeLayout cpmRetFooter;

  @NonNull
  public final RelativeLayout cpmRetTitle;

  @NonNull
  public final Spinner cpmSpnPaymentType;

  @NonNull
  public final TextView cpmTxtTitle;

  @NonNull
  public final TextView cpmTxtTotalAmount;

  @NonNull
  public final TextView textView103;

  @NonNull
  public final TextView textView107;

  /**
   * Private and unchecked: it relies on bind, its only caller, to pass fifteen views that were
   * each found.
   */
  private CoPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cpmCrdEntryPayment, @NonNull EditText cpmEdtPayAmount,
      @NonNull ImageView cpmIbtDelete, @NonNull ImageView cpmIbtSave,
      @NonNull ImageView cpmImgAdd, @NonNull ListView cpmLsvPaymentType,
      @NonNull RelativeLayout cpmRetBody, @NonNull RelativeLayout cpmRetEntryPayment,
      @NonNull RelativeLayout cpmRetFooter, @NonNull RelativeLayout cpmRetTitle,
      @NonNull Spinner cpmSpnPaymentType, @NonNull TextView cpmTxtTitle,
      @NonNull TextView cpmTxtTotalAmount, @NonNull TextView textView103,
      @NonNull TextView textView107) {
    this.rootView = rootView;
    this.cpmCrdEntryPayment = cpmCrdEntryPayment;
    this.cpmEdtPayAmount = cpmEdtPayAmount;
    this.cpmIbtDelete = cpmIbtDelete;
    this.cpmIbtSave = cpmIbtSave;
    this.cpmImgAdd = cpmImgAdd;
    this.cpmLsvPaymentType = cpmLsvPaymentType;
    this.cpmRetBody = cpmRetBody;
    this.cpmRetEntryPayment = cpmRetEntryPayment;
    this.cpmRetFooter = cpmRetFooter;
    this.cpmRetTitle = cpmRetTitle;
    this.cpmSpnPaymentType = cpmSpnPaymentType;
    this.cpmTxtTitle = cpmTxtTitle;
    this.cpmTxtTotalAmount = cpmTxtTotalAmount;
    this.textView103 = textView103;
    this.textView107 = textView107;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container
    // and must be added to one by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the inflated root itself rather than
    // the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.co_payment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: a true flag with a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPaymentBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    // If both cpmRetFooter and cpmTxtTitle are absent, the search stops at cpmRetFooter, the ninth
    // lookup, so id still holds that id when the block is left and only that name appears in the
    // exception.
    missingId: {
      id = R.id.cpmCrdEntryPayment;
      // The lookup result is cast to the type of the variable it is assigned to, so a view that
      // has this id but is of another class fails with a ClassCastException rather than coming
      // back null.
      CardView cpmCrdEntryPayment = ViewBindings.findChildViewById(rootView, id);
      if (cpmCrdEntryPayment == null) {
        break missingId;
      }

      id = R.id.cpmEdtPayAmount;
      EditText cpmEdtPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (cpmEdtPayAmount == null) {
        break missingId;
      }

      id = R.id.cpmIbtDelete;
      ImageView cpmIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (cpmIbtDelete == null) {
        break missingId;
      }

      id = R.id.cpmIbtSave;
      ImageView cpmIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (cpmIbtSave == null) {
        break missingId;
      }

      id = R.id.cpmImgAdd;
      ImageView cpmImgAdd = ViewBindings.findChildViewById(rootView, id);
      if (cpmImgAdd == null) {
        break missingId;
      }

      id = R.id.cpmLsvPaymentType;
      ListView cpmLsvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (cpmLsvPaymentType == null) {
        break missingId;
      }

      id = R.id.cpmRetBody;
      RelativeLayout cpmRetBody = ViewBindings.findChildViewById(rootView, id);
      if (cpmRetBody == null) {
        break missingId;
      }

      id = R.id.cpmRetEntryPayment;
      RelativeLayout cpmRetEntryPayment = ViewBindings.findChildViewById(rootView, id);
      if (cpmRetEntryPayment == null) {
        break missingId;
      }

      id = R.id.cpmRetFooter;
      RelativeLayout cpmRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (cpmRetFooter == null) {
        break missingId;
      }

      id = R.id.cpmRetTitle;
      RelativeLayout cpmRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpmRetTitle == null) {
        break missingId;
      }

      id = R.id.cpmSpnPaymentType;
      Spinner cpmSpnPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (cpmSpnPaymentType == null) {
        break missingId;
      }

      id = R.id.cpmTxtTitle;
      TextView cpmTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpmTxtTitle == null) {
        break missingId;
      }

      id = R.id.cpmTxtTotalAmount;
      TextView cpmTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (cpmTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.textView103;
      TextView textView103 = ViewBindings.findChildViewById(rootView, id);
      if (textView103 == null) {
        break missingId;
      }

      id = R.id.textView107;
      TextView textView107 = ViewBindings.findChildViewById(rootView, id);
      if (textView107 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, with the views passed in the same order the
      // constructor declares its parameters.
      return new CoPaymentBinding((RelativeLayout) rootView, cpmCrdEntryPayment, cpmEdtPayAmount,
          cpmIbtDelete, cpmIbtSave, cpmImgAdd, cpmLsvPaymentType, cpmRetBody, cpmRetEntryPayment,
          cpmRetFooter, cpmRetTitle, cpmSpnPaymentType, cpmTxtTitle, cpmTxtTotalAmount, textView103,
          textView107);
    }
    // id still holds the value set just before the failed lookup, because a break leaves it
    // unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
