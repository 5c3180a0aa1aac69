/*
 * Holds typed references to the twelve child views of the paring_pscd layout beneath a
 * RelativeLayout root: two androidx CardViews, two ImageViews, three nested RelativeLayouts and
 * five TextViews. Each inflate method passes the new tree to bind, which looks the ids up in a
 * fixed order and builds the object through the private constructor only when all twelve are
 * present. The first missing id is reported by its resource name in a NullPointerException. The
 * object holds nothing but these final references and the root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ParingPscdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CardView from androidx, found by the same generic lookup as the platform widgets.
   */
  @NonNull
  public final CardView cdsCrdDescription;

  @NonNull
  public final CardView cdsCrdIcon;

  /**
   * An ImageView, like imageView9 further down; the binding only gives access and sets no
   * listener.
   */
  @NonNull
  public final ImageView cdsImgClose;

  @NonNull
  public final RelativeLayout cdsRetDescription;

  @NonNull
  public final RelativeLayout cdsRetLogo;

  @NonNull
  public final RelativeLayout cdsRetTitle;

  @NonNull
  public final TextView cdsTxtCloudID;

  @NonNull
  public final TextView cdsTxtCode;

  @NonNull
  public final TextView cdsTxtServerName;

  /**
   * Named imageView9 and textView100 and textView62 below, yet handled like the cds-prefixed
   * views: each is required, and its absence throws.
   */
  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView62;

  /**
   * Takes all twelve views in the order bind finds them; bind calls it only after every lookup
   * returned non-null.
   */
  private ParingPscdBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdsCrdDescription,
      @NonNull CardView cdsCrdIcon, @NonNull ImageView cdsImgClose,
      @NonNull RelativeLayout cdsRetDescription, @NonNull RelativeLayout cdsRetLogo,
      @NonNull RelativeLayout cdsRetTitle, @NonNull TextView cdsTxtCloudID,
      @NonNull TextView cdsTxtCode, @NonNull TextView cdsTxtServerName,
      @NonNull ImageView imageView9, @NonNull TextView textView100, @NonNull TextView textView62) {
    this.rootView = rootView;
    this.cdsCrdDescription = cdsCrdDescription;
    this.cdsCrdIcon = cdsCrdIcon;
    this.cdsImgClose = cdsImgClose;
    this.cdsRetDescription = cdsRetDescription;
    this.cdsRetLogo = cdsRetLogo;
    this.cdsRetTitle = cdsRetTitle;
    this.cdsTxtCloudID = cdsTxtCloudID;
    this.cdsTxtCode = cdsTxtCode;
    this.cdsTxtServerName = cdsTxtServerName;
    this.imageView9 = imageView9;
    this.textView100 = textView100;
    this.textView62 = textView62;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParingPscdBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the caller gets a detached tree to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParingPscdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so the add below is the only attach.
    View root = inflater.inflate(R.layout.paring_pscd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParingPscdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Each check leaves id at the view just tried. For example, if cdsTxtCode is missing, the
      // seven lookups before it succeed, id is R.id.cdsTxtCode, and cdsTxtServerName, imageView9,
      // textView100 and textView62 are never searched.
      id = R.id.cdsCrdDescription;
      CardView cdsCrdDescription = ViewBindings.findChildViewById(rootView, id);
      if (cdsCrdDescription == null) {
        break missingId;
      }

      id = R.id.cdsCrdIcon;
      // The declared CardView type sets the expected class; any other class under this id throws
      // ClassCastException at this assignment.
      CardView cdsCrdIcon = ViewBindings.findChildViewById(rootView, id);
      if (cdsCrdIcon == null) {
        break missingId;
      }

      id = R.id.cdsImgClose;
      ImageView cdsImgClose = ViewBindings.findChildViewById(rootView, id);
      if (cdsImgClose == null) {
        break missingId;
      }

      id = R.id.cdsRetDescription;
      RelativeLayout cdsRetDescription = ViewBindings.findChildViewById(rootView, id);
      if (cdsRetDescription == null) {
        break missingId;
      }

      id = R.id.cdsRetLogo;
      RelativeLayout cdsRetLogo = ViewBindings.findChildViewById(rootView, id);
      if (cdsRetLogo == null) {
        break missingId;
      }

      id = R.id.cdsRetTitle;
      RelativeLayout cdsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cdsRetTitle == null) {
        break missingId;
      }

      id = R.id.cdsTxtCloudID;
      TextView cdsTxtCloudID = ViewBindings.findChildViewById(rootView, id);
      if (cdsTxtCloudID == null) {
        break missingId;
      }

      id = R.id.cdsTxtCode;
      TextView cdsTxtCode = ViewBindings.findChildViewById(rootView, id);
      if (cdsTxtCode == null) {
        break missingId;
      }

      id = R.id.cdsTxtServerName;
      TextView cdsTxtServerName = ViewBindings.findChildViewById(rootView, id);
      if (cdsTxtServerName == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView100;
      TextView textView100 = ViewBindings.findChildViewById(rootView, id);
      if (textView100 == null) {
        break missingId;
      }

      id = R.id.textView62;
      // Last lookup; once it succeeds, the object is built.
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or the cast throws ClassCastException even
      // though every child was found.
      return new ParingPscdBinding((RelativeLayout) rootView, cdsCrdDescription, cdsCrdIcon,
          cdsImgClose, cdsRetDescription, cdsRetLogo, cdsRetTitle, cdsTxtCloudID, cdsTxtCode,
          cdsTxtServerName, imageView9, textView100, textView62);
    }
    // getResourceName gives the package:type/entry form of id, so the message names the view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
