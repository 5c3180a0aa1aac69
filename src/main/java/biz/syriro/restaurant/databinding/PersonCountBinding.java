/*
 * Wraps the person_count layout so its six required child views are reached through typed fields.
 * inflate builds the layout, optionally attaches it, and hands the root to bind. bind checks the
 * ids one by one and either returns a fully populated binding or throws, naming the first id it
 * could not find.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PersonCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText pscEdtPersonCount;

  @NonNull
  public final ImageView pscIbtClose;

  @NonNull
  public final ImageView pscIbtSave;

  @NonNull
  public final ImageView pscImgDecrese;

  @NonNull
  public final ImageView pscImgIncrese;

  @NonNull
  public final RelativeLayout pscLinTitle;

  /**
   * Only copies references; bind has already ensured that none of them is null.
   */
  private PersonCountBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText pscEdtPersonCount, @NonNull ImageView pscIbtClose,
      @NonNull ImageView pscIbtSave, @NonNull ImageView pscImgDecrese,
      @NonNull ImageView pscImgIncrese, @NonNull RelativeLayout pscLinTitle) {
    this.rootView = rootView;
    this.pscEdtPersonCount = pscEdtPersonCount;
    this.pscIbtClose = pscIbtClose;
    this.pscIbtSave = pscIbtSave;
    this.pscImgDecrese = pscImgDecrese;
    this.pscImgIncrese = pscImgIncrese;
    this.pscLinTitle = pscLinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived LayoutParams; the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent without
    // adding it to it.
    View root = inflater.inflate(R.layout.person_count, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // For example, if only pscImgDecrese is missing, three lookups succeed, the fourth breaks out
    // with id equal to R.id.pscImgDecrese, and pscImgIncrese and pscLinTitle are never searched.
    missingId: {
      id = R.id.pscEdtPersonCount;
      EditText pscEdtPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (pscEdtPersonCount == null) {
        break missingId;
      }

      id = R.id.pscIbtClose;
      ImageView pscIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (pscIbtClose == null) {
        break missingId;
      }

      id = R.id.pscIbtSave;
      ImageView pscIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (pscIbtSave == null) {
        break missingId;
      }

      id = R.id.pscImgDecrese;
      ImageView pscImgDecrese = ViewBindings.findChildViewById(rootView, id);
      if (pscImgDecrese == null) {
        break missingId;
      }

      id = R.id.pscImgIncrese;
      ImageView pscImgIncrese = ViewBindings.findChildViewById(rootView, id);
      if (pscImgIncrese == null) {
        break missingId;
      }

      id = R.id.pscLinTitle;
      RelativeLayout pscLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pscLinTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new PersonCountBinding((RelativeLayout) rootView, pscEdtPersonCount, pscIbtClose,
          pscIbtSave, pscImgDecrese, pscImgIncrese, pscLinTitle);
    }
    // id holds the lookup that failed, and getResourceName converts it into the name used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
