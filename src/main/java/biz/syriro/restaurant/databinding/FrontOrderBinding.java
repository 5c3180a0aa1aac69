/*
 * Binds the R.layout.front_order layout, whose root is a LinearLayout, to three typed fields: a
 * GridView, an ImageView and a TextView. The inflate overloads inflate the layout and pass its
 * root to bind, and bind also accepts a view inflated elsewhere. bind either finds all three
 * children or throws, naming the first one it could not find, so a returned binding never holds
 * null.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class FrontOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView fnoGrdTable;

  @NonNull
  public final ImageView fnoImgClose;

  @NonNull
  public final TextView fnoTxtTitle;

  private FrontOrderBinding(@NonNull LinearLayout rootView, @NonNull GridView fnoGrdTable,
      @NonNull ImageView fnoImgClose, @NonNull TextView fnoTxtTitle) {
    this.rootView = rootView;
    this.fnoGrdTable = fnoGrdTable;
    this.fnoImgClose = fnoImgClose;
    this.fnoTxtTitle = fnoTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, keeping root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.front_order, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontOrderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With fnoGrdTable and fnoTxtTitle both missing, id is R.id.fnoGrdTable at the break, so
      // only that view is reported.
      id = R.id.fnoGrdTable;
      GridView fnoGrdTable = ViewBindings.findChildViewById(rootView, id);
      if (fnoGrdTable == null) {
        break missingId;
      }

      id = R.id.fnoImgClose;
      ImageView fnoImgClose = ViewBindings.findChildViewById(rootView, id);
      if (fnoImgClose == null) {
        break missingId;
      }

      id = R.id.fnoTxtTitle;
      TextView fnoTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (fnoTxtTitle == null) {
        break missingId;
      }

      // Casting last means a missing child is reported first, while a root that is not a
      // LinearLayout throws ClassCastException.
      return new FrontOrderBinding((LinearLayout) rootView, fnoGrdTable, fnoImgClose, fnoTxtTitle);
    }
    // Uses the id left by the failing step to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
