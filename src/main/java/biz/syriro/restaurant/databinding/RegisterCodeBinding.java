/*
 * Wraps the views of the register_code layout in one object, so callers reach its buttons, text
 * fields and containers through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which looks up each required child by id, takes the root itself as rgcRetRegister, and
 * passes everything to the private constructor. bind throws a NullPointerException naming the
 * first id it cannot find, so a returned binding has every field set.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class RegisterCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button rgcBtnCancel;

  @NonNull
  public final Button rgcBtnRegister;

  @NonNull
  public final EditText rgcEdtDocNo;

  @NonNull
  public final EditText rgcEdtDocPassword;

  @NonNull
  public final RelativeLayout rgcRetBody;

  /**
   * Same object as rootView: bind fills this field by casting the root instead of searching for
   * it, so the layout's top-level RelativeLayout plays both roles.
   */
  @NonNull
  public final RelativeLayout rgcRetRegister;

  @NonNull
  public final RelativeLayout rgcRetTitle;

  @NonNull
  public final TextView textView112;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textView114;

  private RegisterCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button rgcBtnCancel,
      @NonNull Button rgcBtnRegister, @NonNull EditText rgcEdtDocNo,
      @NonNull EditText rgcEdtDocPassword, @NonNull RelativeLayout rgcRetBody,
      @NonNull RelativeLayout rgcRetRegister, @NonNull RelativeLayout rgcRetTitle,
      @NonNull TextView textView112, @NonNull TextView textView113, @NonNull TextView textView114) {
    this.rootView = rootView;
    this.rgcBtnCancel = rgcBtnCancel;
    this.rgcBtnRegister = rgcBtnRegister;
    this.rgcEdtDocNo = rgcEdtDocNo;
    this.rgcEdtDocPassword = rgcEdtDocPassword;
    this.rgcRetBody = rgcRetBody;
    this.rgcRetRegister = rgcRetRegister;
    this.rgcRetTitle = rgcRetTitle;
    this.textView112 = textView112;
    this.textView113 = textView113;
    this.textView114 = textView114;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent's layout parameters are generated for the root and it is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout parameters. Attaching is done by hand
    // below, so that root is the inflated layout and not the parent, which inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.register_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and a failed search breaks out of this labeled
    // block. Afterwards id holds the first id not found: if rgcEdtDocNo is absent, id is
    // R.id.rgcEdtDocNo and later views are not searched.
    missingId: {
      id = R.id.rgcBtnCancel;
      Button rgcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (rgcBtnCancel == null) {
        break missingId;
      }

      id = R.id.rgcBtnRegister;
      Button rgcBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (rgcBtnRegister == null) {
        break missingId;
      }

      id = R.id.rgcEdtDocNo;
      EditText rgcEdtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (rgcEdtDocNo == null) {
        break missingId;
      }

      id = R.id.rgcEdtDocPassword;
      EditText rgcEdtDocPassword = ViewBindings.findChildViewById(rootView, id);
      if (rgcEdtDocPassword == null) {
        break missingId;
      }

      id = R.id.rgcRetBody;
      RelativeLayout rgcRetBody = ViewBindings.findChildViewById(rootView, id);
      if (rgcRetBody == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, which throws ClassCastException if the layout's
      // top-level view is not a RelativeLayout.
      RelativeLayout rgcRetRegister = (RelativeLayout) rootView;

      id = R.id.rgcRetTitle;
      RelativeLayout rgcRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (rgcRetTitle == null) {
        break missingId;
      }

      id = R.id.textView112;
      TextView textView112 = ViewBindings.findChildViewById(rootView, id);
      if (textView112 == null) {
        break missingId;
      }

      id = R.id.textView113;
      TextView textView113 = ViewBindings.findChildViewById(rootView, id);
      if (textView113 == null) {
        break missingId;
      }

      id = R.id.textView114;
      TextView textView114 = ViewBindings.findChildViewById(rootView, id);
      if (textView114 == null) {
        break missingId;
      }

      return new RegisterCodeBinding((RelativeLayout) rootView, rgcBtnCancel, rgcBtnRegister,
          rgcEdtDocNo, rgcEdtDocPassword, rgcRetBody, rgcRetRegister, rgcRetTitle, textView112,
          textView113, textView114);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
