/*
 * Gives typed access to the three text views of the choice_row layout: the choice name, cost and
 * price. inflate builds the layout and passes its root to bind, which finds the three views in
 * that order and throws a NullPointerException naming the first one absent.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ChoiceRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chnrTxtChoiceName;

  @NonNull
  public final TextView chnrTxtCost;

  @NonNull
  public final TextView chnrTxtPrice;

  /**
   * Private, so only bind can create an instance, and only with all three views found.
   */
  private ChoiceRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView chnrTxtChoiceName,
      @NonNull TextView chnrTxtCost, @NonNull TextView chnrTxtPrice) {
    this.rootView = rootView;
    this.chnrTxtChoiceName = chnrTxtChoiceName;
    this.chnrTxtCost = chnrTxtCost;
    this.chnrTxtPrice = chnrTxtPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds suitable layout parameters but leaves the row detached
    // until the step below.
    View root = inflater.inflate(R.layout.choice_row, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so a break reports the view that was missing.
    missingId: {
      id = R.id.chnrTxtChoiceName;
      TextView chnrTxtChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (chnrTxtChoiceName == null) {
        break missingId;
      }

      id = R.id.chnrTxtCost;
      TextView chnrTxtCost = ViewBindings.findChildViewById(rootView, id);
      if (chnrTxtCost == null) {
        break missingId;
      }

      id = R.id.chnrTxtPrice;
      TextView chnrTxtPrice = ViewBindings.findChildViewById(rootView, id);
      if (chnrTxtPrice == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even after all three
      // lookups succeed.
      return new ChoiceRowBinding((RelativeLayout) rootView, chnrTxtChoiceName, chnrTxtCost,
          chnrTxtPrice);
    }
    // getResourceName turns the id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
