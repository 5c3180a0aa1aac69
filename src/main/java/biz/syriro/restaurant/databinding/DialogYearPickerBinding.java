/*
 * Gives typed access to the child views of the R.layout.dialog_year_picker layout through the
 * androidx ViewBinding contract. Both inflate overloads end in bind, and callers that already hold
 * the inflated view can call bind directly. bind resolves all seven required child ids before the
 * private constructor runs, so a layout missing any of them never yields an instance. The object
 * only stores references, and getRoot hands back the same RelativeLayout that bind received.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class DialogYearPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dyyIbtClose;

  @NonNull
  public final ImageView dyyIbtSave;

  @NonNull
  public final LinearLayout dyyRetBody;

  @NonNull
  public final RelativeLayout dyyRetTitle;

  @NonNull
  public final Spinner dyySpnYear;

  @NonNull
  public final TextView dyyTxtTitle;

  @NonNull
  public final TextView textView96;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private DialogYearPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dyyIbtClose, @NonNull ImageView dyyIbtSave,
      @NonNull LinearLayout dyyRetBody, @NonNull RelativeLayout dyyRetTitle,
      @NonNull Spinner dyySpnYear, @NonNull TextView dyyTxtTitle, @NonNull TextView textView96) {
    this.rootView = rootView;
    this.dyyIbtClose = dyyIbtClose;
    this.dyyIbtSave = dyyIbtSave;
    this.dyyRetBody = dyyRetBody;
    this.dyyRetTitle = dyyRetTitle;
    this.dyySpnYear = dyySpnYear;
    this.dyyTxtTitle = dyyTxtTitle;
    this.textView96 = textView96;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a container, and placing it
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout's own root rather than the
    // parent, while passing parent still lets its LayoutParams be built.
    View root = inflater.inflate(R.layout.dialog_year_picker, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYearPickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides what gets reported: if both dyyIbtSave and dyySpnYear were absent, id
      // would hold R.id.dyyIbtSave at the break, and only that name would appear.
      id = R.id.dyyIbtClose;
      ImageView dyyIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (dyyIbtClose == null) {
        break missingId;
      }

      id = R.id.dyyIbtSave;
      ImageView dyyIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (dyyIbtSave == null) {
        break missingId;
      }

      id = R.id.dyyRetBody;
      LinearLayout dyyRetBody = ViewBindings.findChildViewById(rootView, id);
      if (dyyRetBody == null) {
        break missingId;
      }

      id = R.id.dyyRetTitle;
      RelativeLayout dyyRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (dyyRetTitle == null) {
        break missingId;
      }

      id = R.id.dyySpnYear;
      Spinner dyySpnYear = ViewBindings.findChildViewById(rootView, id);
      if (dyySpnYear == null) {
        break missingId;
      }

      id = R.id.dyyTxtTitle;
      TextView dyyTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (dyyTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView96;
      TextView textView96 = ViewBindings.findChildViewById(rootView, id);
      if (textView96 == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new DialogYearPickerBinding((RelativeLayout) rootView, dyyIbtClose, dyyIbtSave,
          dyyRetBody, dyyRetTitle, dyySpnYear, dyyTxtTitle, textView96);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a full name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
