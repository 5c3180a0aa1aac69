/*
 * Binds the option_edit layout, whose root is a RelativeLayout, to typed fields for its cards,
 * text fields, image views, list view and nested RelativeLayouts. The inflate methods create the
 * layout and pass its root to bind; bind can also be called directly on an existing view. bind
 * looks up all fourteen child views by id and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OptionEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, so every public field is a view in its
   * subtree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * opteCrdView1 and opteCrdView2 are androidx CardView, so the layout must use that class for
   * these ids or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CardView opteCrdView1;

  @NonNull
  public final CardView opteCrdView2;

  @NonNull
  public final EditText opteEdtDescription;

  @NonNull
  public final ImageView opteIbtAddItem;

  @NonNull
  public final ImageView opteIbtClose;

  @NonNull
  public final ImageView opteIbtDelete;

  @NonNull
  public final ImageView opteIbtSave;

  @NonNull
  public final TextView opteLblDescription;

  @NonNull
  public final TextView opteLblTitle;

  @NonNull
  public final RelativeLayout opteLinTitle;

  @NonNull
  public final ListView opteLsvOptionList;

  @NonNull
  public final RelativeLayout opteRetCrdView2Body;

  @NonNull
  public final RelativeLayout opteRetCrdView2Title;

  @NonNull
  public final TextView textView39;

  /**
   * Only bind calls this constructor. Several arguments share a type (four ImageView, three
   * RelativeLayout, three TextView), so a reordered argument list would compile yet bind fields to
   * the wrong views.
   */
  private OptionEditBinding(@NonNull RelativeLayout rootView, @NonNull CardView opteCrdView1,
      @NonNull CardView opteCrdView2, @NonNull EditText opteEdtDescription,
      @NonNull ImageView opteIbtAddItem, @NonNull ImageView opteIbtClose,
      @NonNull ImageView opteIbtDelete, @NonNull ImageView opteIbtSave,
      @NonNull TextView opteLblDescription, @NonNull TextView opteLblTitle,
      @NonNull RelativeLayout opteLinTitle, @NonNull ListView opteLsvOptionList,
      @NonNull RelativeLayout opteRetCrdView2Body, @NonNull RelativeLayout opteRetCrdView2Title,
      @NonNull TextView textView39) {
    this.rootView = rootView;
    this.opteCrdView1 = opteCrdView1;
    this.opteCrdView2 = opteCrdView2;
    this.opteEdtDescription = opteEdtDescription;
    this.opteIbtAddItem = opteIbtAddItem;
    this.opteIbtClose = opteIbtClose;
    this.opteIbtDelete = opteIbtDelete;
    this.opteIbtSave = opteIbtSave;
    this.opteLblDescription = opteLblDescription;
    this.opteLblTitle = opteLblTitle;
    this.opteLinTitle = opteLinTitle;
    this.opteLsvOptionList = opteLsvOptionList;
    this.opteRetCrdView2Body = opteRetCrdView2Body;
    this.opteRetCrdView2Title = opteRetCrdView2Title;
    this.textView39 = textView39;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given LayoutParams from a parent; the
   * caller adds getRoot to a container.
   */
  @NonNull
  public static OptionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.option_edit, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each null result jumps past the return to the throw below. For example, if all views through
    // opteLinTitle are found but opteLsvOptionList is not, id holds R.id.opteLsvOptionList at the
    // break and the remaining two ids are never looked up.
    missingId: {
      id = R.id.opteCrdView1;
      CardView opteCrdView1 = ViewBindings.findChildViewById(rootView, id);
      if (opteCrdView1 == null) {
        break missingId;
      }

      id = R.id.opteCrdView2;
      CardView opteCrdView2 = ViewBindings.findChildViewById(rootView, id);
      if (opteCrdView2 == null) {
        break missingId;
      }

      id = R.id.opteEdtDescription;
      EditText opteEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (opteEdtDescription == null) {
        break missingId;
      }

      id = R.id.opteIbtAddItem;
      ImageView opteIbtAddItem = ViewBindings.findChildViewById(rootView, id);
      if (opteIbtAddItem == null) {
        break missingId;
      }

      id = R.id.opteIbtClose;
      ImageView opteIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (opteIbtClose == null) {
        break missingId;
      }

      id = R.id.opteIbtDelete;
      ImageView opteIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (opteIbtDelete == null) {
        break missingId;
      }

      id = R.id.opteIbtSave;
      ImageView opteIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (opteIbtSave == null) {
        break missingId;
      }

      id = R.id.opteLblDescription;
      TextView opteLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (opteLblDescription == null) {
        break missingId;
      }

      id = R.id.opteLblTitle;
      TextView opteLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (opteLblTitle == null) {
        break missingId;
      }

      id = R.id.opteLinTitle;
      RelativeLayout opteLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (opteLinTitle == null) {
        break missingId;
      }

      id = R.id.opteLsvOptionList;
      ListView opteLsvOptionList = ViewBindings.findChildViewById(rootView, id);
      if (opteLsvOptionList == null) {
        break missingId;
      }

      id = R.id.opteRetCrdView2Body;
      RelativeLayout opteRetCrdView2Body = ViewBindings.findChildViewById(rootView, id);
      if (opteRetCrdView2Body == null) {
        break missingId;
      }

      id = R.id.opteRetCrdView2Title;
      RelativeLayout opteRetCrdView2Title = ViewBindings.findChildViewById(rootView, id);
      if (opteRetCrdView2Title == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      // Reached only when all fourteen views exist; the root must itself be a RelativeLayout or
      // this cast throws ClassCastException.
      return new OptionEditBinding((RelativeLayout) rootView, opteCrdView1, opteCrdView2,
          opteEdtDescription, opteIbtAddItem, opteIbtClose, opteIbtDelete, opteIbtSave,
          opteLblDescription, opteLblTitle, opteLinTitle, opteLsvOptionList, opteRetCrdView2Body,
          opteRetCrdView2Title, textView39);
    }
    // The resource name, in package:type/entry form, makes the message name the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
