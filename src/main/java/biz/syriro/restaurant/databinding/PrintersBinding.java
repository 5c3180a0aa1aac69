/*
 * Wraps the printers layout, a RelativeLayout root holding one ListView, so callers get that list
 * as a typed field. inflate creates the layout and defers to bind. bind throws a
 * NullPointerException naming ptsGrdPoolPrinter if that view is absent under the root.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrintersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView ptsGrdPoolPrinter;

  private PrintersBinding(@NonNull RelativeLayout rootView, @NonNull ListView ptsGrdPoolPrinter) {
    this.rootView = rootView;
    this.ptsGrdPoolPrinter = ptsGrdPoolPrinter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the layout is inflated detached. addView is called on
    // parent only when attachToParent is set, and parent must then be non-null.
    View root = inflater.inflate(R.layout.printers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.ptsGrdPoolPrinter;
      ListView ptsGrdPoolPrinter = ViewBindings.findChildViewById(rootView, id);
      if (ptsGrdPoolPrinter == null) {
        break missingId;
      }

      // Reaching here means the single lookup succeeded. A root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new PrintersBinding((RelativeLayout) rootView, ptsGrdPoolPrinter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
