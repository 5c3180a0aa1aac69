/*
 * Inflates or wraps the R.layout.sms_view hierarchy and holds typed references to its
 * RelativeLayout root and nine descendant views. Both inflate overloads funnel into bind, which
 * resolves each view by ID in a fixed order and only then calls the private constructor, so an
 * instance exists only when every view was found. A missing view ends bind with a
 * NullPointerException naming the resource, and the fields are final, so they never change after
 * construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class SmsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView smvCrdView2;

  @NonNull
  public final ImageView smvIbtClose;

  @NonNull
  public final ImageView smvIbtSave;

  @NonNull
  public final TextView smvLblTitle;

  @NonNull
  public final RelativeLayout smvLinTitle;

  @NonNull
  public final ListView smvLsvListView;

  @NonNull
  public final RelativeLayout smvRetCrdView2Body;

  @NonNull
  public final RelativeLayout smvRetCrdView2Title;

  @NonNull
  public final TextView textView39;

  private SmsViewBinding(@NonNull RelativeLayout rootView, @NonNull CardView smvCrdView2,
      @NonNull ImageView smvIbtClose, @NonNull ImageView smvIbtSave, @NonNull TextView smvLblTitle,
      @NonNull RelativeLayout smvLinTitle, @NonNull ListView smvLsvListView,
      @NonNull RelativeLayout smvRetCrdView2Body, @NonNull RelativeLayout smvRetCrdView2Title,
      @NonNull TextView textView39) {
    this.rootView = rootView;
    this.smvCrdView2 = smvCrdView2;
    this.smvIbtClose = smvIbtClose;
    this.smvIbtSave = smvIbtSave;
    this.smvLblTitle = smvLblTitle;
    this.smvLinTitle = smvLinTitle;
    this.smvLsvListView = smvLsvListView;
    this.smvRetCrdView2Body = smvRetCrdView2Body;
    this.smvRetCrdView2Title = smvRetCrdView2Title;
    this.textView39 = textView39;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only so the inflater can build LayoutParams for the root. Attaching is done by
    // hand below, so calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.sms_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Each break jumps straight to the throw below, with id still holding the ID that failed. If
    // smvIbtSave and textView39 were both absent, the break after the smvIbtSave lookup fires
    // first and the message names only smvIbtSave.
    missingId: {
      id = R.id.smvCrdView2;
      // The result type is inferred from the variable, so a view that has this ID but another
      // class throws ClassCastException here rather than yielding null.
      CardView smvCrdView2 = ViewBindings.findChildViewById(rootView, id);
      if (smvCrdView2 == null) {
        break missingId;
      }

      id = R.id.smvIbtClose;
      ImageView smvIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (smvIbtClose == null) {
        break missingId;
      }

      id = R.id.smvIbtSave;
      ImageView smvIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (smvIbtSave == null) {
        break missingId;
      }

      id = R.id.smvLblTitle;
      TextView smvLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (smvLblTitle == null) {
        break missingId;
      }

      id = R.id.smvLinTitle;
      RelativeLayout smvLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (smvLinTitle == null) {
        break missingId;
      }

      id = R.id.smvLsvListView;
      ListView smvLsvListView = ViewBindings.findChildViewById(rootView, id);
      if (smvLsvListView == null) {
        break missingId;
      }

      id = R.id.smvRetCrdView2Body;
      RelativeLayout smvRetCrdView2Body = ViewBindings.findChildViewById(rootView, id);
      if (smvRetCrdView2Body == null) {
        break missingId;
      }

      id = R.id.smvRetCrdView2Title;
      RelativeLayout smvRetCrdView2Title = ViewBindings.findChildViewById(rootView, id);
      if (smvRetCrdView2Title == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      return new SmsViewBinding((RelativeLayout) rootView, smvCrdView2, smvIbtClose, smvIbtSave,
          smvLblTitle, smvLinTitle, smvLsvListView, smvRetCrdView2Body, smvRetCrdView2Title,
          textView39);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
