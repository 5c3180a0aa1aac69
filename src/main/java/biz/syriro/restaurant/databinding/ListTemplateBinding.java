/*
 * Gives typed access to the list_template layout: a title bar with its text, a SwipeRefreshLayout
 * body and a SwipeMenuListView for the data. inflate creates the layout and passes the root to
 * bind. bind checks four child ids in order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first absent id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class ListTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeMenuListView ltpLstDataList;

  @NonNull
  public final SwipeRefreshLayout ltpRetBody;

  @NonNull
  public final RelativeLayout ltpRetTitle;

  @NonNull
  public final TextView ltpTxtTitle;

  /**
   * Reachable only from bind after every lookup succeeded, so all fields hold found views.
   */
  private ListTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeMenuListView ltpLstDataList, @NonNull SwipeRefreshLayout ltpRetBody,
      @NonNull RelativeLayout ltpRetTitle, @NonNull TextView ltpTxtTitle) {
    this.rootView = rootView;
    this.ltpLstDataList = ltpLstDataList;
    this.ltpRetBody = ltpRetBody;
    this.ltpRetTitle = ltpRetTitle;
    this.ltpTxtTitle = ltpTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ltpLstDataList;
      // The generic lookup casts to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      SwipeMenuListView ltpLstDataList = ViewBindings.findChildViewById(rootView, id);
      if (ltpLstDataList == null) {
        break missingId;
      }

      id = R.id.ltpRetBody;
      SwipeRefreshLayout ltpRetBody = ViewBindings.findChildViewById(rootView, id);
      if (ltpRetBody == null) {
        break missingId;
      }

      id = R.id.ltpRetTitle;
      RelativeLayout ltpRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltpRetTitle == null) {
        break missingId;
      }

      id = R.id.ltpTxtTitle;
      TextView ltpTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltpTxtTitle == null) {
        break missingId;
      }

      return new ListTemplateBinding((RelativeLayout) rootView, ltpLstDataList, ltpRetBody,
          ltpRetTitle, ltpTxtTitle);
    }
    // For example, if the title TextView is the only missing view, the first three lookups pass
    // and id holds R.id.ltpTxtTitle, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
