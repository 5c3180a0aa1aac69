/*
 * Gives typed access to the views of the graph_web_view layout: two ImageViews, a WebView and a
 * TextView under a RelativeLayout root. inflate builds that layout and passes its root to bind.
 * bind collects the four children by id and returns an instance holding them, or throws with the
 * first id it cannot find. The instance does not touch the views afterwards; callers use its final
 * fields.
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

public final class GraphWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gwvImgClose;

  @NonNull
  public final ImageView gwvImgLogo;

  @NonNull
  public final WebView webView1;

  @NonNull
  public final TextView wwvTxtTitle;

  /**
   * Points to the root view itself, not a child, and getRoot returns the same reference.
   */
  @NonNull
  public final RelativeLayout wwwRetRoot;

  private GraphWebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gwvImgClose,
      @NonNull ImageView gwvImgLogo, @NonNull WebView webView1, @NonNull TextView wwvTxtTitle,
      @NonNull RelativeLayout wwwRetRoot) {
    this.rootView = rootView;
    this.gwvImgClose = gwvImgClose;
    this.gwvImgLogo = gwvImgLogo;
    this.webView1 = webView1;
    this.wwvTxtTitle = wwvTxtTitle;
    this.wwwRetRoot = wwwRetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when a parent is given, so the parent only informs the
    // layout params and the addView below performs the attach when asked.
    View root = inflater.inflate(R.layout.graph_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought,
    // which skips the return, so only the first missing view is reported.
    missingId: {
      id = R.id.gwvImgClose;
      ImageView gwvImgClose = ViewBindings.findChildViewById(rootView, id);
      if (gwvImgClose == null) {
        break missingId;
      }

      id = R.id.gwvImgLogo;
      ImageView gwvImgLogo = ViewBindings.findChildViewById(rootView, id);
      if (gwvImgLogo == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      id = R.id.wwvTxtTitle;
      TextView wwvTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (wwvTxtTitle == null) {
        break missingId;
      }

      RelativeLayout wwwRetRoot = (RelativeLayout) rootView;

      return new GraphWebViewBinding((RelativeLayout) rootView, gwvImgClose, gwvImgLogo, webView1,
          wwvTxtTitle, wwwRetRoot);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
