/*
 * Holds typed references to the views of the choice_edit layout, so callers can use them without
 * looking each one up. A caller gets an instance from inflate, which inflates the layout and
 * passes the new root to bind, or calls bind directly on a view that already holds this layout.
 * bind finds each of the fifteen required children by id in a fixed order and builds the object
 * only once all are found. The first missing child stops the process with a NullPointerException
 * that names its id. Every field is final, so the references never change after construction.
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

public final class ChoiceEditBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot. bind casts the view it receives to
   * RelativeLayout after all lookups succeed, so a root of another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four EditText fields are plain references; the binding neither reads nor checks their
   * text.
   */
  @NonNull
  public final EditText cheEdtBarCode;

  @NonNull
  public final EditText cheEdtCost;

  @NonNull
  public final EditText cheEdtMinimumStock;

  @NonNull
  public final EditText cheEdtPrice;

  /**
   * No click listeners are attached here, so close and save behaviour must be wired by whoever
   * holds this binding.
   */
  @NonNull
  public final ImageView cheIbtClose;

  @NonNull
  public final ImageView cheIbtSave;

  @NonNull
  public final TextView cheLblBarCode;

  @NonNull
  public final TextView cheLblCost;

  @NonNull
  public final TextView cheLblMinimumStock;

  @NonNull
  public final TextView cheLblPrice;

  @NonNull
  public final RelativeLayout cheRetBody;

  @NonNull
  public final RelativeLayout cheRetTitle;

  @NonNull
  public final TextView cheTxtChoiceName;

  @NonNull
  public final TextView cheTxtTitle;

  @NonNull
  public final TextView textView40;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking
   * that it was found.
   */
  private ChoiceEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText cheEdtBarCode,
      @NonNull EditText cheEdtCost, @NonNull EditText cheEdtMinimumStock,
      @NonNull EditText cheEdtPrice, @NonNull ImageView cheIbtClose, @NonNull ImageView cheIbtSave,
      @NonNull TextView cheLblBarCode, @NonNull TextView cheLblCost,
      @NonNull TextView cheLblMinimumStock, @NonNull TextView cheLblPrice,
      @NonNull RelativeLayout cheRetBody, @NonNull RelativeLayout cheRetTitle,
      @NonNull TextView cheTxtChoiceName, @NonNull TextView cheTxtTitle,
      @NonNull TextView textView40) {
    this.rootView = rootView;
    this.cheEdtBarCode = cheEdtBarCode;
    this.cheEdtCost = cheEdtCost;
    this.cheEdtMinimumStock = cheEdtMinimumStock;
    this.cheEdtPrice = cheEdtPrice;
    this.cheIbtClose = cheIbtClose;
    this.cheIbtSave = cheIbtSave;
    this.cheLblBarCode = cheLblBarCode;
    this.cheLblCost = cheLblCost;
    this.cheLblMinimumStock = cheLblMinimumStock;
    this.cheLblPrice = cheLblPrice;
    this.cheRetBody = cheRetBody;
    this.cheRetTitle = cheRetTitle;
    this.cheTxtChoiceName = cheTxtChoiceName;
    this.cheTxtTitle = cheTxtTitle;
    this.textView40 = textView40;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object given to bind. After a detached inflate, this is the view the caller
    // must add to a container itself.
    return rootView;
  }

  @NonNull
  public static ChoiceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout parameters for,
    // so the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout parameters that suit parent while
    // leaving the view detached. Attaching happens below instead, so the result is always the
    // inflated view, not the parent.
    View root = inflater.inflate(R.layout.choice_edit, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; if parent is null in that case, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing it throws while the root may already
    // sit in parent.
    return bind(root);
  }

  @NonNull
  public static ChoiceEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Works as a single exit. Each lookup sets id first, so at a break id still holds the id that
    // failed; reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.cheEdtBarCode;
      // findChildViewById searches below rootView and returns null when no view has the id.
      EditText cheEdtBarCode = ViewBindings.findChildViewById(rootView, id);
      if (cheEdtBarCode == null) {
        break missingId;
      }

      id = R.id.cheEdtCost;
      EditText cheEdtCost = ViewBindings.findChildViewById(rootView, id);
      if (cheEdtCost == null) {
        break missingId;
      }

      id = R.id.cheEdtMinimumStock;
      EditText cheEdtMinimumStock = ViewBindings.findChildViewById(rootView, id);
      if (cheEdtMinimumStock == null) {
        break missingId;
      }

      id = R.id.cheEdtPrice;
      EditText cheEdtPrice = ViewBindings.findChildViewById(rootView, id);
      if (cheEdtPrice == null) {
        break missingId;
      }

      id = R.id.cheIbtClose;
      ImageView cheIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (cheIbtClose == null) {
        break missingId;
      }

      id = R.id.cheIbtSave;
      ImageView cheIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (cheIbtSave == null) {
        break missingId;
      }

      id = R.id.cheLblBarCode;
      TextView cheLblBarCode = ViewBindings.findChildViewById(rootView, id);
      if (cheLblBarCode == null) {
        break missingId;
      }

      id = R.id.cheLblCost;
      TextView cheLblCost = ViewBindings.findChildViewById(rootView, id);
      if (cheLblCost == null) {
        break missingId;
      }

      id = R.id.cheLblMinimumStock;
      TextView cheLblMinimumStock = ViewBindings.findChildViewById(rootView, id);
      if (cheLblMinimumStock == null) {
        break missingId;
      }

      id = R.id.cheLblPrice;
      TextView cheLblPrice = ViewBindings.findChildViewById(rootView, id);
      if (cheLblPrice == null) {
        break missingId;
      }

      id = R.id.cheRetBody;
      RelativeLayout cheRetBody = ViewBindings.findChildViewById(rootView, id);
      if (cheRetBody == null) {
        break missingId;
      }

      id = R.id.cheRetTitle;
      RelativeLayout cheRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cheRetTitle == null) {
        break missingId;
      }

      id = R.id.cheTxtChoiceName;
      TextView cheTxtChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (cheTxtChoiceName == null) {
        break missingId;
      }

      id = R.id.cheTxtTitle;
      TextView cheTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cheTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      // The arguments are positional and several share a type, so swapping two EditTexts or
      // TextViews would still compile but bind the wrong views.
      return new ChoiceEditBinding((RelativeLayout) rootView, cheEdtBarCode, cheEdtCost,
          cheEdtMinimumStock, cheEdtPrice, cheIbtClose, cheIbtSave, cheLblBarCode, cheLblCost,
          cheLblMinimumStock, cheLblPrice, cheRetBody, cheRetTitle, cheTxtChoiceName, cheTxtTitle,
          textView40);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, a layout lacking cheEdtCost passes the first lookup, fails the second, and the
    // message names cheEdtCost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
