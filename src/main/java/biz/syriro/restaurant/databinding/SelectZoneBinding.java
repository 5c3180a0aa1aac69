package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * A view binding for {@link RelativeLayout} root object.
 */
public final class SelectZoneBinding implements ViewBinding {
  /**
   * Private; getRoot() returns it, and the three views below are found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sznIbtClose} in {@code select_zone.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sznIbtClose;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sznLinTitle} in {@code select_zone.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout sznLinTitle;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sznSpnZone} in {@code select_zone.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final Spinner sznSpnZone;

  /**
   * Only bind() calls this, after every required view has been found.
   */
  private SelectZoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sznIbtClose,
      @NonNull RelativeLayout sznLinTitle, @NonNull Spinner sznSpnZone) {
    this.rootView = rootView;
    this.sznIbtClose = sznIbtClose;
    this.sznLinTitle = sznLinTitle;
    this.sznSpnZone = sznSpnZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only if attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static SelectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the zone layout's root view, which bind() expects.
    View root = inflater.inflate(R.layout.select_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectZoneBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.sznIbtClose;
      ImageView sznIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (sznIbtClose == null) {
        break missingId;
      }

      id = R.id.sznLinTitle;
      RelativeLayout sznLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (sznLinTitle == null) {
        break missingId;
      }

      id = R.id.sznSpnZone;
      // A view with this id that is not a Spinner fails with ClassCastException at this
      // assignment.
      Spinner sznSpnZone = ViewBindings.findChildViewById(rootView, id);
      if (sznSpnZone == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new SelectZoneBinding((RelativeLayout) rootView, sznIbtClose, sznLinTitle, sznSpnZone);
    }
    // Gives the missing view's resource name for the message instead of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
