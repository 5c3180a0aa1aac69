/*
 * Binds a layout whose RelativeLayout root contains twelve child views: four TextViews, two
 * CardViews, two ImageViews, three RelativeLayouts and a ListView. inflate reads
 * R.layout.user_group_edit and hands the root to bind. bind walks the twelve IDs in a fixed order
 * and either builds a binding holding all of them or throws with the name of the first ID not
 * found. Callers reach the children through the public final fields and the root through getRoot.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class UserGroupEditBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView39;

  /**
   * These fields use the androidx CardView. The layout must declare that class, or a subclass, at
   * these IDs, or the assignment in bind fails.
   */
  @NonNull
  public final CardView ugeCrdView1;

  @NonNull
  public final CardView ugeCrdView2;

  @NonNull
  public final ImageView ugeIbtClose;

  @NonNull
  public final ImageView ugeIbtSave;

  @NonNull
  public final TextView ugeLblDescription;

  @NonNull
  public final TextView ugeLblTitle;

  @NonNull
  public final RelativeLayout ugeLinTitle;

  /**
   * This class sets no adapter on the ListView, so it shows nothing until a caller assigns one.
   */
  @NonNull
  public final ListView ugeLsvUserGroup;

  @NonNull
  public final RelativeLayout ugeRetCrdView2Body;

  @NonNull
  public final RelativeLayout ugeRetCrdView2Title;

  @NonNull
  public final TextView ugeTxtDescription;

  /**
   * The constructor only stores its arguments. Neighbouring pairs such as ugeCrdView1 and
   * ugeCrdView2, or ugeRetCrdView2Body and ugeRetCrdView2Title, share a type, so swapping them
   * would compile and bind the wrong view.
   */
  private UserGroupEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView39,
      @NonNull CardView ugeCrdView1, @NonNull CardView ugeCrdView2, @NonNull ImageView ugeIbtClose,
      @NonNull ImageView ugeIbtSave, @NonNull TextView ugeLblDescription,
      @NonNull TextView ugeLblTitle, @NonNull RelativeLayout ugeLinTitle,
      @NonNull ListView ugeLsvUserGroup, @NonNull RelativeLayout ugeRetCrdView2Body,
      @NonNull RelativeLayout ugeRetCrdView2Title, @NonNull TextView ugeTxtDescription) {
    this.rootView = rootView;
    this.textView39 = textView39;
    this.ugeCrdView1 = ugeCrdView1;
    this.ugeCrdView2 = ugeCrdView2;
    this.ugeIbtClose = ugeIbtClose;
    this.ugeIbtSave = ugeIbtSave;
    this.ugeLblDescription = ugeLblDescription;
    this.ugeLblTitle = ugeLblTitle;
    this.ugeLinTitle = ugeLinTitle;
    this.ugeLsvUserGroup = ugeLsvUserGroup;
    this.ugeRetCrdView2Body = ugeRetCrdView2Body;
    this.ugeRetCrdView2Title = ugeRetCrdView2Title;
    this.ugeTxtDescription = ugeTxtDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_group_edit, parent, false);
    // Attaching here after a detached inflate adds the root exactly once; a null parent with
    // attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGroupEditBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: with textView39 and ugeCrdView1 found but ugeCrdView2 absent, id holds
    // R.id.ugeCrdView2 at the break. The remaining nine lookups are skipped.
    missingId: {
      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.ugeCrdView1;
      CardView ugeCrdView1 = ViewBindings.findChildViewById(rootView, id);
      if (ugeCrdView1 == null) {
        break missingId;
      }

      id = R.id.ugeCrdView2;
      CardView ugeCrdView2 = ViewBindings.findChildViewById(rootView, id);
      if (ugeCrdView2 == null) {
        break missingId;
      }

      id = R.id.ugeIbtClose;
      ImageView ugeIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (ugeIbtClose == null) {
        break missingId;
      }

      id = R.id.ugeIbtSave;
      ImageView ugeIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (ugeIbtSave == null) {
        break missingId;
      }

      id = R.id.ugeLblDescription;
      TextView ugeLblDescription = ViewBindings.findChildViewById(rootView, id);
      if (ugeLblDescription == null) {
        break missingId;
      }

      id = R.id.ugeLblTitle;
      TextView ugeLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (ugeLblTitle == null) {
        break missingId;
      }

      id = R.id.ugeLinTitle;
      // ugeLinTitle is resolved as a RelativeLayout. A view of another class at that ID fails the
      // cast here instead of breaking out.
      RelativeLayout ugeLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (ugeLinTitle == null) {
        break missingId;
      }

      id = R.id.ugeLsvUserGroup;
      ListView ugeLsvUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (ugeLsvUserGroup == null) {
        break missingId;
      }

      id = R.id.ugeRetCrdView2Body;
      RelativeLayout ugeRetCrdView2Body = ViewBindings.findChildViewById(rootView, id);
      if (ugeRetCrdView2Body == null) {
        break missingId;
      }

      id = R.id.ugeRetCrdView2Title;
      RelativeLayout ugeRetCrdView2Title = ViewBindings.findChildViewById(rootView, id);
      if (ugeRetCrdView2Title == null) {
        break missingId;
      }

      id = R.id.ugeTxtDescription;
      TextView ugeTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (ugeTxtDescription == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null. The root cast is unchecked, so a
      // root of another class throws ClassCastException here.
      return new UserGroupEditBinding((RelativeLayout) rootView, textView39, ugeCrdView1,
          ugeCrdView2, ugeIbtClose, ugeIbtSave, ugeLblDescription, ugeLblTitle, ugeLinTitle,
          ugeLsvUserGroup, ugeRetCrdView2Body, ugeRetCrdView2Title, ugeTxtDescription);
    }
    // getResourceName turns the ID into its full resource name, so the NullPointerException
    // message names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
