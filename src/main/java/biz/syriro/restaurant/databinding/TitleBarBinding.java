/*
 * Holds typed references to a title bar layout: a RelativeLayout root with a TextView and an
 * ImageView inside it. inflate reads R.layout.title_bar, optionally attaches the root to a parent,
 * and passes it to bind. bind looks up both children by ID in a fixed order and builds the binding
 * only when both exist. Otherwise it throws with the resource name of the first missing ID.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ImageView barImgLogo;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionBarTitle,
      @NonNull ImageView barImgLogo) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.barImgLogo = barImgLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView attaches the root exactly once; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, a present title but an absent logo breaks with id equal to
    // R.id.barImgLogo.
    missingId: {
      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.barImgLogo;
      ImageView barImgLogo = ViewBindings.findChildViewById(rootView, id);
      if (barImgLogo == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, actionBarTitle, barImgLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
