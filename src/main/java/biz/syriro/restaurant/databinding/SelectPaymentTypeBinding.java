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

/**
 * A view binding for {@link RelativeLayout} root object.
 */
public final class SelectPaymentTypeBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot(); each public field is a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sptIbtClose} in {@code select_payment_type.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sptIbtClose;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sptIbtSave} in {@code select_payment_type.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sptIbtSave;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sptLsvPaymentType} in {@code select_payment_type.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ListView sptLsvPaymentType;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sptRetBody} in {@code select_payment_type.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout sptRetBody;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sptRetTitle} in {@code select_payment_type.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout sptRetTitle;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sptTxtTitle} in {@code select_payment_type.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView sptTxtTitle;

  /**
   * Private, so a binding always has all six views; bind() is the only caller.
   */
  private SelectPaymentTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sptIbtClose,
      @NonNull ImageView sptIbtSave, @NonNull ListView sptLsvPaymentType,
      @NonNull RelativeLayout sptRetBody, @NonNull RelativeLayout sptRetTitle,
      @NonNull TextView sptTxtTitle) {
    this.rootView = rootView;
    this.sptIbtClose = sptIbtClose;
    this.sptIbtSave = sptIbtSave;
    this.sptLsvPaymentType = sptLsvPaymentType;
    this.sptRetBody = sptRetBody;
    this.sptRetTitle = sptRetTitle;
    this.sptTxtTitle = sptTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout attributes of the root element are not turned into layout
   * params.
   */
  @NonNull
  public static SelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root get layout params; it is required when attachToParent is true.
   */
  @NonNull
  public static SelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; addView below does the
    // attaching instead.
    View root = inflater.inflate(R.layout.select_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentTypeBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it identifies the first view not found.
    int id;
    // Views are looked up in field order, and the first null ends the search, so only one missing
    // id is reported.
    missingId: {
      id = R.id.sptIbtClose;
      ImageView sptIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (sptIbtClose == null) {
        break missingId;
      }

      id = R.id.sptIbtSave;
      ImageView sptIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (sptIbtSave == null) {
        break missingId;
      }

      id = R.id.sptLsvPaymentType;
      // The lookup is generic, so a view with this id that is not a ListView fails here with
      // ClassCastException.
      ListView sptLsvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (sptLsvPaymentType == null) {
        break missingId;
      }

      id = R.id.sptRetBody;
      RelativeLayout sptRetBody = ViewBindings.findChildViewById(rootView, id);
      if (sptRetBody == null) {
        break missingId;
      }

      id = R.id.sptRetTitle;
      RelativeLayout sptRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sptRetTitle == null) {
        break missingId;
      }

      id = R.id.sptTxtTitle;
      TextView sptTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sptTxtTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the bound root is a RelativeLayout.
      return new SelectPaymentTypeBinding((RelativeLayout) rootView, sptIbtClose, sptIbtSave,
          sptLsvPaymentType, sptRetBody, sptRetTitle, sptTxtTitle);
    }
    // getResourceName gives the package:type/entry form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
