/*
 * Holds typed references to the thirteen views of the zone_edit layout under a RelativeLayout
 * root: three TextViews, two CardViews, an EditText, three ImageViews, three RelativeLayouts and a
 * ListView. inflate builds the view tree and hands it to bind. bind finds each view by id in field
 * order and constructs the binding only when every lookup succeeds. The first id that is not found
 * ends the lookups and is reported in a NullPointerException, so a layout that drops or renames
 * one of these ids fails as soon as it is bound.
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

/**
 * Every instance comes from bind, which constructs one only after all thirteen lookups have
 * returned non-null views.
 */
public final class ZoneEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final CardView zneCrdView1;

  @NonNull
  public final CardView zneCrdView2;

  @NonNull
  public final EditText zneEdtDescription;

  @NonNull
  public final ImageView zneIbtClose;

  @NonNull
  public final ImageView zneIbtDelete;

  @NonNull
  public final ImageView zneIbtSave;

  @NonNull
  public final TextView zneLblDescription;

  @NonNull
  public final TextView zneLblTitle;

  /**
   * Declared as RelativeLayout, so the view with this id in the layout must be one; the generic
   * lookup in bind casts to this type when it assigns the result.
   */
  @NonNull
  public final RelativeLayout zneLinTitle;

  @NonNull
  public final ListView zneLsvProductType;

  @NonNull
  public final RelativeLayout zneRetCrdView2Body;

  @NonNull
  public final RelativeLayout zneRetCrdView2Title;

  private ZoneEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView39,
      @NonNull CardView zneCrdView1, @NonNull CardView zneCrdView2,
      @NonNull EditText zneEdtDescription, @NonNull ImageView zneIbtClose,
      @NonNull ImageView zneIbtDelete, @NonNull ImageView zneIbtSave,
      @NonNull TextView zneLblDescription, @NonNull TextView zneLblTitle,
      @NonNull RelativeLayout zneLinTitle, @NonNull ListView zneLsvProductType,
      @NonNull RelativeLayout zneRetCrdView2Body, @NonNull RelativeLayout zneRetCrdView2Title) {
    this.rootView = rootView;
    this.textView39 = textView39;
    this.zneCrdView1 = zneCrdView1;
    this.zneCrdView2 = zneCrdView2;
    this.zneEdtDescription = zneEdtDescription;
    this.zneIbtClose = zneIbtClose;
    this.zneIbtDelete = zneIbtDelete;
    this.zneIbtSave = zneIbtSave;
    this.zneLblDescription = zneLblDescription;
    this.zneLblTitle = zneLblTitle;
    this.zneLinTitle = zneLinTitle;
    this.zneLsvProductType = zneLsvProductType;
    this.zneRetCrdView2Body = zneRetCrdView2Body;
    this.zneRetCrdView2Title = zneRetCrdView2Title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container and
    // the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent is used only to resolve layout params.
    View root = inflater.inflate(R.layout.zone_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument inflate passes
      // false and so never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and only the first absent id is reported:
      // with both zneIbtSave and zneLsvProductType gone, the message names zneIbtSave because it
      // is checked earlier.
      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.zneCrdView1;
      CardView zneCrdView1 = ViewBindings.findChildViewById(rootView, id);
      if (zneCrdView1 == null) {
        break missingId;
      }

      id = R.id.zneCrdView2;
      CardView zneCrdView2 = ViewBindings.findChildViewById(rootView, id);
      if (zneCrdView2 == null) {
        break missingId;
      }

      id = R.id.zneEdtDescription;
      EditText zneEdtDescription = ViewBindings.findChildViewById(rootView, id);
      if (zneEdtDescription == null) {
        break missingId;
      }

      id = R.id.zneIbtClose;
      ImageView zneIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (zneIbtClose == null) {
        break missingId;
      }

      id = R.id.zneIbtDelete;
      ImageView zneIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (zneIbtDelete == null) {
        break missingId;
      }

      id = R.id.zneIbtSave;
      ImageView zneIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (zneIbtSave == null) {
        break missingId;
      }

      id = R.id.zneLblDescription;
      TextView zneLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (zneLblDescription == null) {
        break missingId;
      }

      id = R.id.zneLblTitle;
      TextView zneLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (zneLblTitle == null) {
        break missingId;
      }

      id = R.id.zneLinTitle;
      RelativeLayout zneLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (zneLinTitle == null) {
        break missingId;
      }

      id = R.id.zneLsvProductType;
      ListView zneLsvProductType = ViewBindings.findChildViewById(rootView, id);
      if (zneLsvProductType == null) {
        break missingId;
      }

      id = R.id.zneRetCrdView2Body;
      RelativeLayout zneRetCrdView2Body = ViewBindings.findChildViewById(rootView, id);
      if (zneRetCrdView2Body == null) {
        break missingId;
      }

      id = R.id.zneRetCrdView2Title;
      RelativeLayout zneRetCrdView2Title = ViewBindings.findChildViewById(rootView, id);
      if (zneRetCrdView2Title == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; this cast runs only after every lookup succeeds, so a
      // wrong root type surfaces as ClassCastException rather than as the missing-view message.
      return new ZoneEditBinding((RelativeLayout) rootView, textView39, zneCrdView1, zneCrdView2,
          zneEdtDescription, zneIbtClose, zneIbtDelete, zneIbtSave, zneLblDescription, zneLblTitle,
          zneLinTitle, zneLsvProductType, zneRetCrdView2Body, zneRetCrdView2Title);
    }
    // getResourceName gives the package-qualified name, e.g.
    // "biz.syriro.restaurant:id/zneIbtSave", so the message names the absent layout view
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    // None of the views already found are kept; the exception carries only the resource name of
    // the absent one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
