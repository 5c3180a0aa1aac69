/*
 * Binds a layout whose RelativeLayout root contains a GridView, a SwipeRefreshLayout, a second
 * RelativeLayout and a TextView. Both inflate overloads read R.layout.user_account and end in
 * bind, which also serves a view that was inflated elsewhere. bind resolves the four children in
 * declaration order and stops at the first one that is absent. It turns that ID into a resource
 * name for the exception message.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class UserAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView usaGrdUser;

  @NonNull
  public final SwipeRefreshLayout usaRetBody;

  @NonNull
  public final RelativeLayout usaRetTitle;

  @NonNull
  public final TextView usaTxtTitle;

  private UserAccountBinding(@NonNull RelativeLayout rootView, @NonNull GridView usaGrdUser,
      @NonNull SwipeRefreshLayout usaRetBody, @NonNull RelativeLayout usaRetTitle,
      @NonNull TextView usaTxtTitle) {
    this.rootView = rootView;
    this.usaGrdUser = usaGrdUser;
    this.usaRetBody = usaRetBody;
    this.usaRetTitle = usaRetTitle;
    this.usaTxtTitle = usaTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAccountBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when several are missing. If both
    // usaRetBody and usaTxtTitle are absent, the break happens at usaRetBody and only that name
    // appears.
    missingId: {
      id = R.id.usaGrdUser;
      GridView usaGrdUser = ViewBindings.findChildViewById(rootView, id);
      if (usaGrdUser == null) {
        break missingId;
      }

      id = R.id.usaRetBody;
      SwipeRefreshLayout usaRetBody = ViewBindings.findChildViewById(rootView, id);
      if (usaRetBody == null) {
        break missingId;
      }

      id = R.id.usaRetTitle;
      RelativeLayout usaRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (usaRetTitle == null) {
        break missingId;
      }

      id = R.id.usaTxtTitle;
      TextView usaTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (usaTxtTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here even after every child was found.
      return new UserAccountBinding((RelativeLayout) rootView, usaGrdUser, usaRetBody, usaRetTitle,
          usaTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
