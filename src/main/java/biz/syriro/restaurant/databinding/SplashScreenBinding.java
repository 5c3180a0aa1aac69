/*
 * Inflates or wraps R.layout.splash_screen and exposes its RelativeLayout root plus three
 * descendants: splRetLogo, sysLogo and textView85. bind resolves the three by ID in that order and
 * builds the instance only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent ID.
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

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout splRetLogo;

  @NonNull
  public final ImageView sysLogo;

  @NonNull
  public final TextView textView85;

  private SplashScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout splRetLogo,
      @NonNull ImageView sysLogo, @NonNull TextView textView85) {
    this.rootView = rootView;
    this.splRetLogo = splRetLogo;
    this.sysLogo = sysLogo;
    this.textView85 = textView85;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw only after a
    // failed lookup.
    missingId: {
      id = R.id.splRetLogo;
      // Searches below rootView by ID at any depth, so sysLogo is still found if it sits inside
      // splRetLogo.
      RelativeLayout splRetLogo = ViewBindings.findChildViewById(rootView, id);
      if (splRetLogo == null) {
        break missingId;
      }

      id = R.id.sysLogo;
      ImageView sysLogo = ViewBindings.findChildViewById(rootView, id);
      if (sysLogo == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      return new SplashScreenBinding((RelativeLayout) rootView, splRetLogo, sysLogo, textView85);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message. If the ID
    // is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
