/*
 * Holds typed references to the views of the coupon_edit layout, so callers reach its fourteen
 * child views without repeated lookups. Either inflate overload loads the layout and hands the
 * root to bind, or a caller passes an already inflated root straight to bind. bind resolves every
 * child id in a fixed order, and only when all are found does it call the private constructor,
 * which stores the root and each child in final fields. The root must be a RelativeLayout, and
 * getRoot returns that same instance.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CouponEditBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the child that bind found under the id of the same name; all are
   * set once in the constructor and never reassigned.
   */
  @NonNull
  public final CardView cpeCrdView1;

  @NonNull
  public final EditText cpeEdtBarCode;

  @NonNull
  public final EditText cpeEdtDescription;

  @NonNull
  public final EditText cpeEdtValue;

  @NonNull
  public final ImageView cpeIbtClose;

  @NonNull
  public final ImageView cpeIbtDelete;

  @NonNull
  public final ImageView cpeIbtSave;

  @NonNull
  public final TextView cpeLblDescription;

  @NonNull
  public final TextView cpeLblTitle;

  @NonNull
  public final RelativeLayout cpeLinTitle;

  @NonNull
  public final Spinner cpeSpnCouponType;

  @NonNull
  public final TextView textView101;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final TextView textView105;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private CouponEditBinding(@NonNull RelativeLayout rootView, @NonNull CardView cpeCrdView1,
      @NonNull EditText cpeEdtBarCode, @NonNull EditText cpeEdtDescription,
      @NonNull EditText cpeEdtValue, @NonNull ImageView cpeIbtClose,
      @NonNull ImageView cpeIbtDelete, @NonNull ImageView cpeIbtSave,
      @NonNull TextView cpeLblDescription, @NonNull TextView cpeLblTitle,
      @NonNull RelativeLayout cpeLinTitle, @NonNull Spinner cpeSpnCouponType,
      @NonNull TextView textView101, @NonNull TextView textView102, @NonNull TextView textView105) {
    this.rootView = rootView;
    this.cpeCrdView1 = cpeCrdView1;
    this.cpeEdtBarCode = cpeEdtBarCode;
    this.cpeEdtDescription = cpeEdtDescription;
    this.cpeEdtValue = cpeEdtValue;
    this.cpeIbtClose = cpeIbtClose;
    this.cpeIbtDelete = cpeIbtDelete;
    this.cpeIbtSave = cpeIbtSave;
    this.cpeLblDescription = cpeLblDescription;
    this.cpeLblTitle = cpeLblTitle;
    this.cpeLinTitle = cpeLinTitle;
    this.cpeSpnCouponType = cpeSpnCouponType;
    this.textView101 = textView101;
    this.textView102 = textView102;
    this.textView105 = textView105;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached, and its layout_ attributes are not turned into
   * layout params because no container exists to build them.
   */
  @NonNull
  public static CouponEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches and returns the layout's own root rather than
    // parent; the parent, when given, only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.coupon_edit, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception
    // below, so lookups after the first missing view are never made.
    missingId: {
      id = R.id.cpeCrdView1;
      // findChildViewById searches below rootView and returns null when no view has the id; the
      // result is typed by the assignment, so a view of another class under that id fails with
      // ClassCastException.
      CardView cpeCrdView1 = ViewBindings.findChildViewById(rootView, id);
      if (cpeCrdView1 == null) {
        break missingId;
      }

      id = R.id.cpeEdtBarCode;
      EditText cpeEdtBarCode = ViewBindings.findChildViewById(rootView, id);
      if (cpeEdtBarCode == null) {
        break missingId;
      }

      id = R.id.cpeEdtDescription;
      EditText cpeEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (cpeEdtDescription == null) {
        break missingId;
      }

      id = R.id.cpeEdtValue;
      EditText cpeEdtValue = ViewBindings.findChildViewById(rootView, id);
      if (cpeEdtValue == null) {
        break missingId;
      }

      id = R.id.cpeIbtClose;
      ImageView cpeIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (cpeIbtClose == null) {
        break missingId;
      }

      id = R.id.cpeIbtDelete;
      ImageView cpeIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (cpeIbtDelete == null) {
        break missingId;
      }

      id = R.id.cpeIbtSave;
      ImageView cpeIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (cpeIbtSave == null) {
        break missingId;
      }

      id = R.id.cpeLblDescription;
      TextView cpeLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (cpeLblDescription == null) {
        break missingId;
      }

      id = R.id.cpeLblTitle;
      TextView cpeLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpeLblTitle == null) {
        break missingId;
      }

      id = R.id.cpeLinTitle;
      RelativeLayout cpeLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpeLinTitle == null) {
        break missingId;
      }

      id = R.id.cpeSpnCouponType;
      Spinner cpeSpnCouponType = ViewBindings.findChildViewById(rootView, id);
      if (cpeSpnCouponType == null) {
        break missingId;
      }

      id = R.id.textView101;
      TextView textView101 = ViewBindings.findChildViewById(rootView, id);
      if (textView101 == null) {
        break missingId;
      }

      id = R.id.textView102;
      TextView textView102 = ViewBindings.findChildViewById(rootView, id);
      if (textView102 == null) {
        break missingId;
      }

      id = R.id.textView105;
      TextView textView105 = ViewBindings.findChildViewById(rootView, id);
      if (textView105 == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RelativeLayout; any other root class
      // throws ClassCastException here.
      return new CouponEditBinding((RelativeLayout) rootView, cpeCrdView1, cpeEdtBarCode,
          cpeEdtDescription, cpeEdtValue, cpeIbtClose, cpeIbtDelete, cpeIbtSave, cpeLblDescription,
          cpeLblTitle, cpeLinTitle, cpeSpnCouponType, textView101, textView102, textView105);
    }
    // Example: if cpeEdtBarCode is absent, id is still R.id.cpeEdtBarCode, getResourceName yields
    // its package:type/entry name ending in id/cpeEdtBarCode, and the message reports that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
