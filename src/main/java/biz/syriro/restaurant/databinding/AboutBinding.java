/*
 * Gives typed access to the views of the about layout. Either inflate method builds the view tree
 * from that layout and passes its root to bind. bind looks up each required child by id and only
 * then hands them all to the private constructor. Since bind is the only caller of that
 * constructor and reaches it only after all nine lookups succeed, every instance holds non-null
 * view references that stay fixed for its lifetime.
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

import biz.syriro.restaurant.R;

public final class AboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the root to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView abtImgCloud;

  @NonNull
  public final TextView abtTxtDBF;

  @NonNull
  public final TextView abtTxtDeviceID;

  @NonNull
  public final TextView abtTxtDeviceIP;

  @NonNull
  public final TextView abtTxtServerName;

  @NonNull
  public final TextView abtTxtVersion;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView44;

  /**
   * Stores the references bind found and checks nothing itself, which is why it stays private to
   * bind.
   */
  private AboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView abtImgCloud,
      @NonNull TextView abtTxtDBF, @NonNull TextView abtTxtDeviceID,
      @NonNull TextView abtTxtDeviceIP, @NonNull TextView abtTxtServerName,
      @NonNull TextView abtTxtVersion, @NonNull ImageView imageView6, @NonNull TextView textView43,
      @NonNull TextView textView44) {
    this.rootView = rootView;
    this.abtImgCloud = abtImgCloud;
    this.abtTxtDBF = abtTxtDBF;
    this.abtTxtDeviceID = abtTxtDeviceID;
    this.abtTxtDeviceIP = abtTxtDeviceIP;
    this.abtTxtServerName = abtTxtServerName;
    this.abtTxtVersion = abtTxtVersion;
    this.imageView6 = imageView6;
    this.textView43 = textView43;
    this.textView44 = textView44;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated view itself rather
    // than the parent; a given parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; calling with attachToParent true and a null
      // parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.abtImgCloud;
      // findChildViewById searches the views beneath the root, and the result type comes from this
      // assignment, so a view of another class with this id throws ClassCastException rather than
      // reaching the null check.
      ImageView abtImgCloud = ViewBindings.findChildViewById(rootView, id);
      if (abtImgCloud == null) {
        break missingId;
      }

      id = R.id.abtTxtDBF;
      TextView abtTxtDBF = ViewBindings.findChildViewById(rootView, id);
      if (abtTxtDBF == null) {
        break missingId;
      }

      id = R.id.abtTxtDeviceID;
      TextView abtTxtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (abtTxtDeviceID == null) {
        break missingId;
      }

      id = R.id.abtTxtDeviceIP;
      TextView abtTxtDeviceIP = ViewBindings.findChildViewById(rootView, id);
      if (abtTxtDeviceIP == null) {
        break missingId;
      }

      id = R.id.abtTxtServerName;
      TextView abtTxtServerName = ViewBindings.findChildViewById(rootView, id);
      if (abtTxtServerName == null) {
        break missingId;
      }

      id = R.id.abtTxtVersion;
      TextView abtTxtVersion = ViewBindings.findChildViewById(rootView, id);
      if (abtTxtVersion == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; a root of any other type throws
      // ClassCastException.
      return new AboutBinding((RelativeLayout) rootView, abtImgCloud, abtTxtDBF, abtTxtDeviceID,
          abtTxtDeviceIP, abtTxtServerName, abtTxtVersion, imageView6, textView43, textView44);
    }
    // Turns the numeric id of the first missing view into its resource name, in the
    // package:type/entry form, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
