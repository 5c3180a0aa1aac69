/*
 * Gives typed access to the views of the cloud_list_row layout: the inflate overloads build that
 * layout and pass its root to bind, which finds one CardView and three TextViews beneath the root
 * and stores them, with the root, in final fields. The constructor is private, so every instance
 * comes from bind, and bind throws rather than build an object with any view missing.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CloudListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView clrCrdCardView;

  @NonNull
  public final TextView clrTxtBalanceAmount;

  @NonNull
  public final TextView clrTxtDatabase;

  @NonNull
  public final TextView clrTxtName;

  private CloudListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView clrCrdCardView, @NonNull TextView clrTxtBalanceAmount,
      @NonNull TextView clrTxtDatabase, @NonNull TextView clrTxtName) {
    this.rootView = rootView;
    this.clrCrdCardView = clrCrdCardView;
    this.clrTxtBalanceAmount = clrTxtBalanceAmount;
    this.clrTxtDatabase = clrTxtDatabase;
    this.clrTxtName = clrTxtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding happens below under
    // attachToParent, and that flag set with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cloud_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudListRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.clrCrdCardView;
      CardView clrCrdCardView = ViewBindings.findChildViewById(rootView, id);
      if (clrCrdCardView == null) {
        break missingId;
      }

      id = R.id.clrTxtBalanceAmount;
      TextView clrTxtBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (clrTxtBalanceAmount == null) {
        break missingId;
      }

      id = R.id.clrTxtDatabase;
      TextView clrTxtDatabase = ViewBindings.findChildViewById(rootView, id);
      if (clrTxtDatabase == null) {
        break missingId;
      }

      id = R.id.clrTxtName;
      TextView clrTxtName = ViewBindings.findChildViewById(rootView, id);
      if (clrTxtName == null) {
        break missingId;
      }

      return new CloudListRowBinding((RelativeLayout) rootView, clrCrdCardView,
          clrTxtBalanceAmount, clrTxtDatabase, clrTxtName);
    }
    // getResourceName yields a name like biz.syriro.restaurant:id/clrTxtName, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
