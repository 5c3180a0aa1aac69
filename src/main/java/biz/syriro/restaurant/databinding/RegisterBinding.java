/*
 * Binds the register layout's RelativeLayout root to seven child views, among them an EditText and
 * an AppCompatImageView, so callers can use them as typed fields. inflate builds the view tree and
 * always routes through bind. bind checks each id in order and builds the binding only when all
 * seven are present. The first absent id is reported through a NullPointerException carrying its
 * resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class RegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout10;

  @NonNull
  public final EditText rgnEdtPassCode;

  @NonNull
  public final ImageView rgnIbtClose;

  @NonNull
  public final ImageView rgnIbtRegister;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view under this id must be that
   * class or a subclass. Otherwise assigning the lookup result in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView rgnIbtUnRegister;

  @NonNull
  public final TextView rgnTxtTitle;

  @NonNull
  public final TextView textView11;

  private RegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout10, @NonNull EditText rgnEdtPassCode,
      @NonNull ImageView rgnIbtClose, @NonNull ImageView rgnIbtRegister,
      @NonNull AppCompatImageView rgnIbtUnRegister, @NonNull TextView rgnTxtTitle,
      @NonNull TextView textView11) {
    this.rootView = rootView;
    this.relativeLayout10 = relativeLayout10;
    this.rgnEdtPassCode = rgnEdtPassCode;
    this.rgnIbtClose = rgnIbtClose;
    this.rgnIbtRegister = rgnIbtRegister;
    this.rgnIbtUnRegister = rgnIbtUnRegister;
    this.rgnTxtTitle = rgnTxtTitle;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the register root itself is returned, with parent used only for
    // layout params.
    View root = inflater.inflate(R.layout.register, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relativeLayout10;
      RelativeLayout relativeLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout10 == null) {
        break missingId;
      }

      id = R.id.rgnEdtPassCode;
      EditText rgnEdtPassCode = ViewBindings.findChildViewById(rootView, id);
      if (rgnEdtPassCode == null) {
        break missingId;
      }

      id = R.id.rgnIbtClose;
      ImageView rgnIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (rgnIbtClose == null) {
        break missingId;
      }

      id = R.id.rgnIbtRegister;
      ImageView rgnIbtRegister = ViewBindings.findChildViewById(rootView, id);
      if (rgnIbtRegister == null) {
        break missingId;
      }

      id = R.id.rgnIbtUnRegister;
      // The generic lookup result is assigned to AppCompatImageView here, so a plain ImageView
      // under this id would fail at this step rather than return null.
      AppCompatImageView rgnIbtUnRegister = ViewBindings.findChildViewById(rootView, id);
      if (rgnIbtUnRegister == null) {
        break missingId;
      }

      id = R.id.rgnTxtTitle;
      TextView rgnTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (rgnTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a register layout with any other root type throws a
      // ClassCastException here.
      return new RegisterBinding((RelativeLayout) rootView, relativeLayout10, rgnEdtPassCode,
          rgnIbtClose, rgnIbtRegister, rgnIbtUnRegister, rgnTxtTitle, textView11);
    }
    // Example: if relativeLayout10 and rgnEdtPassCode are found but rgnIbtClose is not, id is
    // R.id.rgnIbtClose, and the message reports its resource name, such as package:id/rgnIbtClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
