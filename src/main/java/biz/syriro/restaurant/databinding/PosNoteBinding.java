/*
 * Wraps the pos_note layout, exposing one EditText and two ImageButtons as typed fields. inflate
 * builds the layout and passes its root to bind, which finds the three ids in order and either
 * builds the binding or throws, naming the first id it could not find.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PosNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText psnEdtNote;

  @NonNull
  public final ImageButton psnIbtClose;

  @NonNull
  public final ImageButton psnIbtSave;

  /**
   * Only stores references that bind has already checked for null.
   */
  private PosNoteBinding(@NonNull RelativeLayout rootView, @NonNull EditText psnEdtNote,
      @NonNull ImageButton psnIbtClose, @NonNull ImageButton psnIbtSave) {
    this.rootView = rootView;
    this.psnEdtNote = psnEdtNote;
    this.psnIbtClose = psnIbtClose;
    this.psnIbtSave = psnIbtSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for LayoutParams; a true attachToParent then needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.pos_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // For example, if psnIbtSave is absent, the first two lookups succeed, id equals
    // R.id.psnIbtSave at the break, and the error names that resource.
    missingId: {
      id = R.id.psnEdtNote;
      EditText psnEdtNote = ViewBindings.findChildViewById(rootView, id);
      if (psnEdtNote == null) {
        break missingId;
      }

      id = R.id.psnIbtClose;
      // The ImageButton type comes from the variable, so a plain ImageView under this id fails
      // with ClassCastException rather than null.
      ImageButton psnIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (psnIbtClose == null) {
        break missingId;
      }

      id = R.id.psnIbtSave;
      ImageButton psnIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (psnIbtSave == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new PosNoteBinding((RelativeLayout) rootView, psnEdtNote, psnIbtClose, psnIbtSave);
    }
    // id keeps the value of the lookup that failed, and getResourceName turns it into text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
