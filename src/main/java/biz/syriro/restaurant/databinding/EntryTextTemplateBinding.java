/*
 * Gives typed references to the views of the R.layout.entry_text_template layout: an EditText, two
 * ImageViews, a RelativeLayout and a TextView. The inflate overloads inflate the layout and
 * delegate to bind, and bind can also be called directly on an existing view. bind checks the five
 * required child ids in a fixed order and throws on the first one missing, so every public field
 * of a returned binding is set. getRoot gives back the RelativeLayout passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class EntryTextTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText ettEdtText;

  @NonNull
  public final ImageView ettIbtClose;

  @NonNull
  public final ImageView ettIbtSave;

  @NonNull
  public final RelativeLayout ettLinTitle;

  @NonNull
  public final TextView ettTxtTitle;

  /**
   * Only bind constructs this, once all five views have been found.
   */
  private EntryTextTemplateBinding(@NonNull RelativeLayout rootView, @NonNull EditText ettEdtText,
      @NonNull ImageView ettIbtClose, @NonNull ImageView ettIbtSave,
      @NonNull RelativeLayout ettLinTitle, @NonNull TextView ettTxtTitle) {
    this.rootView = rootView;
    this.ettEdtText = ettEdtText;
    this.ettIbtClose = ettIbtClose;
    this.ettIbtSave = ettIbtSave;
    this.ettLinTitle = ettLinTitle;
    this.ettTxtTitle = ettTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryTextTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the inflated root receives no LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is this layout's top view; attaching, if requested, happens
    // next.
    View root = inflater.inflate(R.layout.entry_text_template, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryTextTemplateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If ettIbtSave and ettTxtTitle were both missing, the break happens with id set to
      // R.id.ettIbtSave, so only that view is named.
      id = R.id.ettEdtText;
      EditText ettEdtText = ViewBindings.findChildViewById(rootView, id);
      if (ettEdtText == null) {
        break missingId;
      }

      id = R.id.ettIbtClose;
      ImageView ettIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (ettIbtClose == null) {
        break missingId;
      }

      id = R.id.ettIbtSave;
      ImageView ettIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (ettIbtSave == null) {
        break missingId;
      }

      id = R.id.ettLinTitle;
      RelativeLayout ettLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (ettLinTitle == null) {
        break missingId;
      }

      id = R.id.ettTxtTitle;
      TextView ettTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ettTxtTitle == null) {
        break missingId;
      }

      // The cast only runs after every lookup succeeds, and a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new EntryTextTemplateBinding((RelativeLayout) rootView, ettEdtText, ettIbtClose,
          ettIbtSave, ettLinTitle, ettTxtTitle);
    }
    // Looks up the name for whichever id was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
