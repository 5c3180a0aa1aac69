/*
 * Gives typed access to the title bar, body and list views of the list_level_template layout.
 * inflate creates the layout under an optional parent and passes the root to bind. bind looks up
 * seven children by id, in the order the fields are declared, and constructs the binding only if
 * all of them exist. The first absent id ends the lookup with a NullPointerException carrying its
 * resource name, and the root must be a RelativeLayout.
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

import biz.syriro.restaurant.DynamicListView;
import biz.syriro.restaurant.R;

public final class ListLevelTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lltIbtClose;

  @NonNull
  public final ImageView lltIbtSaveArrange;

  @NonNull
  public final ImageView lltImgToolTip;

  @NonNull
  public final DynamicListView lltListView;

  @NonNull
  public final RelativeLayout lltRetBody;

  @NonNull
  public final RelativeLayout lltRetTitle;

  @NonNull
  public final TextView lltTxtTitle;

  /**
   * Only bind calls this private constructor, and only after every view was found, so no field is
   * ever null.
   */
  private ListLevelTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lltIbtClose, @NonNull ImageView lltIbtSaveArrange,
      @NonNull ImageView lltImgToolTip, @NonNull DynamicListView lltListView,
      @NonNull RelativeLayout lltRetBody, @NonNull RelativeLayout lltRetTitle,
      @NonNull TextView lltTxtTitle) {
    this.rootView = rootView;
    this.lltIbtClose = lltIbtClose;
    this.lltIbtSaveArrange = lltIbtSaveArrange;
    this.lltImgToolTip = lltImgToolTip;
    this.lltListView = lltListView;
    this.lltRetBody = lltRetBody;
    this.lltRetTitle = lltRetTitle;
    this.lltTxtTitle = lltTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static ListLevelTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLevelTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call; a true attachToParent is handled by addView right
    // after, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.list_level_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLevelTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lltIbtClose;
      ImageView lltIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (lltIbtClose == null) {
        break missingId;
      }

      id = R.id.lltIbtSaveArrange;
      ImageView lltIbtSaveArrange = ViewBindings.findChildViewById(rootView, id);
      if (lltIbtSaveArrange == null) {
        break missingId;
      }

      id = R.id.lltImgToolTip;
      ImageView lltImgToolTip = ViewBindings.findChildViewById(rootView, id);
      if (lltImgToolTip == null) {
        break missingId;
      }

      // lltListView is typed as DynamicListView, so the view with this id must be that class or a
      // subclass. Otherwise the assignment from the generic lookup fails with ClassCastException
      // rather than breaking out.
      id = R.id.lltListView;
      DynamicListView lltListView = ViewBindings.findChildViewById(rootView, id);
      if (lltListView == null) {
        break missingId;
      }

      id = R.id.lltRetBody;
      RelativeLayout lltRetBody = ViewBindings.findChildViewById(rootView, id);
      if (lltRetBody == null) {
        break missingId;
      }

      id = R.id.lltRetTitle;
      RelativeLayout lltRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (lltRetTitle == null) {
        break missingId;
      }

      id = R.id.lltTxtTitle;
      TextView lltTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (lltTxtTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point; the cast of rootView to RelativeLayout throws
      // ClassCastException for any other root type.
      return new ListLevelTemplateBinding((RelativeLayout) rootView, lltIbtClose,
          lltIbtSaveArrange, lltImgToolTip, lltListView, lltRetBody, lltRetTitle, lltTxtTitle);
    }
    // id still holds the lookup that failed. For instance, if lltRetBody and lltTxtTitle are both
    // absent, the break happens at lltRetBody, the fifth lookup, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
