/*
 * Gives typed access to the views of the help_center layout: a RelativeLayout root holding a
 * WebView, two ImageViews, an inner RelativeLayout and a TextView. inflate creates the layout and
 * passes its root to bind. bind finds the five children by id in declaration order and builds the
 * binding only if all are present. A missing child ends binding with a NullPointerException that
 * names the first absent id, so no partly filled instance is returned.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class HelpCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ImageView wwvImgBack;

  @NonNull
  public final ImageView wwvImgClose;

  /**
   * A nested RelativeLayout, found by id like the other children, not the root.
   */
  @NonNull
  public final RelativeLayout wwvRetTitle;

  @NonNull
  public final TextView wwvTxtTitle;

  /**
   * Alias of rootView, filled from the same cast in bind.
   */
  @NonNull
  public final RelativeLayout wwwRetRoot;

  private HelpCenterBinding(@NonNull RelativeLayout rootView, @NonNull WebView webview,
      @NonNull ImageView wwvImgBack, @NonNull ImageView wwvImgClose,
      @NonNull RelativeLayout wwvRetTitle, @NonNull TextView wwvTxtTitle,
      @NonNull RelativeLayout wwwRetRoot) {
    this.rootView = rootView;
    this.webview = webview;
    this.wwvImgBack = wwvImgBack;
    this.wwvImgClose = wwvImgClose;
    this.wwvRetTitle = wwvRetTitle;
    this.wwvTxtTitle = wwvTxtTitle;
    this.wwwRetRoot = wwwRetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attach set to false keeps the inflater from
    // adding the root, so the branch below controls it. Calling with true and a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCenterBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. With both wwvImgBack and wwvTxtTitle
    // absent, the block exits at wwvImgBack, so id names that view.
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.wwvImgBack;
      ImageView wwvImgBack = ViewBindings.findChildViewById(rootView, id);
      if (wwvImgBack == null) {
        break missingId;
      }

      id = R.id.wwvImgClose;
      ImageView wwvImgClose = ViewBindings.findChildViewById(rootView, id);
      if (wwvImgClose == null) {
        break missingId;
      }

      id = R.id.wwvRetTitle;
      RelativeLayout wwvRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (wwvRetTitle == null) {
        break missingId;
      }

      id = R.id.wwvTxtTitle;
      TextView wwvTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (wwvTxtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; the same cast is
      // repeated in the constructor call.
      RelativeLayout wwwRetRoot = (RelativeLayout) rootView;

      return new HelpCenterBinding((RelativeLayout) rootView, webview, wwvImgBack, wwvImgClose,
          wwvRetTitle, wwvTxtTitle, wwwRetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
