/*
 * Holds typed references to the views of the order_main layout, so callers need no findViewById
 * calls. Either inflate overload creates the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order, then builds the holder through the private constructor. A
 * missing child stops the lookups at once and raises an exception naming that id, so a holder only
 * exists with every field filled.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mnuTxtTitle;

  @NonNull
  public final GridView ormGrdView;

  @NonNull
  public final RelativeLayout relativeLayout7;

  private OrderMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView mnuTxtTitle,
      @NonNull GridView ormGrdView, @NonNull RelativeLayout relativeLayout7) {
    this.rootView = rootView;
    this.mnuTxtTitle = mnuTxtTitle;
    this.ormGrdView = ormGrdView;
    this.relativeLayout7 = relativeLayout7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. Attaching is
    // done separately below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.order_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first view that was not found.
    missingId: {
      id = R.id.mnuTxtTitle;
      TextView mnuTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mnuTxtTitle == null) {
        break missingId;
      }

      id = R.id.ormGrdView;
      GridView ormGrdView = ViewBindings.findChildViewById(rootView, id);
      if (ormGrdView == null) {
        break missingId;
      }

      id = R.id.relativeLayout7;
      RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      return new OrderMainBinding((RelativeLayout) rootView, mnuTxtTitle, ormGrdView,
          relativeLayout7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
