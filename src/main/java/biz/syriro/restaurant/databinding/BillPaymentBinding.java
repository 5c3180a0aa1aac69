/*
 * Binds the bill_payment layout to typed fields. Either inflate method builds the view tree and
 * passes its root to bind. bind looks up eight children in a fixed order and passes them, with the
 * root cast to RelativeLayout, to the private constructor. If a lookup fails, the method throws a
 * NullPointerException that names that view's resource, so a returned binding always has every
 * field set.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class BillPaymentBinding implements ViewBinding {
  /**
   * The inflated root, held privately and returned by getRoot; bind casts it to RelativeLayout
   * before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bpmIbtClose;

  /**
   * Declared as a ListView, so the view with this id in the layout must be a ListView, or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final ListView bpmLsvPaymentType;

  @NonNull
  public final RelativeLayout bpmRetBody;

  @NonNull
  public final RelativeLayout bpmRetFooter;

  @NonNull
  public final RelativeLayout bpmRetTitle;

  @NonNull
  public final TextView bpmTxtTitle;

  @NonNull
  public final TextView bpmTxtTotalAmount;

  @NonNull
  public final TextView textView103;

  /**
   * Stores references without checking them; only bind calls it, and only after each lookup has
   * returned non-null.
   */
  private BillPaymentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bpmIbtClose,
      @NonNull ListView bpmLsvPaymentType, @NonNull RelativeLayout bpmRetBody,
      @NonNull RelativeLayout bpmRetFooter, @NonNull RelativeLayout bpmRetTitle,
      @NonNull TextView bpmTxtTitle, @NonNull TextView bpmTxtTotalAmount,
      @NonNull TextView textView103) {
    this.rootView = rootView;
    this.bpmIbtClose = bpmIbtClose;
    this.bpmLsvPaymentType = bpmLsvPaymentType;
    this.bpmRetBody = bpmRetBody;
    this.bpmRetFooter = bpmRetFooter;
    this.bpmRetTitle = bpmRetTitle;
    this.bpmTxtTitle = bpmTxtTitle;
    this.bpmTxtTotalAmount = bpmTxtTotalAmount;
    this.textView103 = textView103;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value for bind, instead of the parent that
    // attaching would return.
    View root = inflater.inflate(R.layout.bill_payment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is updated before every lookup so that the code after the block can name the first view
      // not found.
      id = R.id.bpmIbtClose;
      ImageView bpmIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (bpmIbtClose == null) {
        break missingId;
      }

      id = R.id.bpmLsvPaymentType;
      ListView bpmLsvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (bpmLsvPaymentType == null) {
        break missingId;
      }

      id = R.id.bpmRetBody;
      RelativeLayout bpmRetBody = ViewBindings.findChildViewById(rootView, id);
      if (bpmRetBody == null) {
        break missingId;
      }

      id = R.id.bpmRetFooter;
      RelativeLayout bpmRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (bpmRetFooter == null) {
        break missingId;
      }

      id = R.id.bpmRetTitle;
      RelativeLayout bpmRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpmRetTitle == null) {
        break missingId;
      }

      id = R.id.bpmTxtTitle;
      TextView bpmTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpmTxtTitle == null) {
        break missingId;
      }

      id = R.id.bpmTxtTotalAmount;
      TextView bpmTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (bpmTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.textView103;
      TextView textView103 = ViewBindings.findChildViewById(rootView, id);
      if (textView103 == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast still throws ClassCastException if the root is not a
      // RelativeLayout.
      return new BillPaymentBinding((RelativeLayout) rootView, bpmIbtClose, bpmLsvPaymentType,
          bpmRetBody, bpmRetFooter, bpmRetTitle, bpmTxtTitle, bpmTxtTotalAmount, textView103);
    }
    // getResourceName maps the failing numeric id to its resource name, which the message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
