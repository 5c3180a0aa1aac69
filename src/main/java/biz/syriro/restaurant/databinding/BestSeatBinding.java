/*
 * Binds the best_seat layout into typed view fields. Either inflate method builds the view tree
 * and passes its root to bind. bind looks up all eleven children in a fixed order and calls the
 * private constructor only after every lookup succeeds. If any child is missing, the lookup ends
 * with a NullPointerException that names that view, so a BestSeatBinding never holds a null field.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class BestSeatBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to RelativeLayout before it is stored here, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView sbsGridView;

  @NonNull
  public final ImageView sbsIbtSearch;

  /**
   * Declared as a SwipeRefreshLayout, so the layout must use that class for this id, or bind
   * throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final SwipeRefreshLayout sbsRetBody;

  @NonNull
  public final RelativeLayout sbsRetFooter;

  @NonNull
  public final RelativeLayout sbsRetTitle;

  @NonNull
  public final TextView sbsTxtDateFrom;

  @NonNull
  public final TextView sbsTxtDateTo;

  @NonNull
  public final TextView sbsTxtTitle;

  @NonNull
  public final TextView sbsTxtTotalAmount;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView25;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null and each field
   * is set exactly once.
   */
  private BestSeatBinding(@NonNull RelativeLayout rootView, @NonNull GridView sbsGridView,
      @NonNull ImageView sbsIbtSearch, @NonNull SwipeRefreshLayout sbsRetBody,
      @NonNull RelativeLayout sbsRetFooter, @NonNull RelativeLayout sbsRetTitle,
      @NonNull TextView sbsTxtDateFrom, @NonNull TextView sbsTxtDateTo,
      @NonNull TextView sbsTxtTitle, @NonNull TextView sbsTxtTotalAmount,
      @NonNull TextView textView109, @NonNull TextView textView25) {
    this.rootView = rootView;
    this.sbsGridView = sbsGridView;
    this.sbsIbtSearch = sbsIbtSearch;
    this.sbsRetBody = sbsRetBody;
    this.sbsRetFooter = sbsRetFooter;
    this.sbsRetTitle = sbsRetTitle;
    this.sbsTxtDateFrom = sbsTxtDateFrom;
    this.sbsTxtDateTo = sbsTxtDateTo;
    this.sbsTxtTitle = sbsTxtTitle;
    this.sbsTxtTotalAmount = sbsTxtTotalAmount;
    this.textView109 = textView109;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view rather than the parent, which bind
    // needs as its root; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.best_seat, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestSeatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first missing id; if both the grid and the
      // search image are missing, the error names only the grid, because it is checked first.
      id = R.id.sbsGridView;
      GridView sbsGridView = ViewBindings.findChildViewById(rootView, id);
      if (sbsGridView == null) {
        break missingId;
      }

      id = R.id.sbsIbtSearch;
      ImageView sbsIbtSearch = ViewBindings.findChildViewById(rootView, id);
      if (sbsIbtSearch == null) {
        break missingId;
      }

      id = R.id.sbsRetBody;
      // The generic lookup takes its type from this declaration, so a view with this id must be a
      // SwipeRefreshLayout.
      SwipeRefreshLayout sbsRetBody = ViewBindings.findChildViewById(rootView, id);
      if (sbsRetBody == null) {
        break missingId;
      }

      id = R.id.sbsRetFooter;
      RelativeLayout sbsRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (sbsRetFooter == null) {
        break missingId;
      }

      id = R.id.sbsRetTitle;
      RelativeLayout sbsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbsRetTitle == null) {
        break missingId;
      }

      id = R.id.sbsTxtDateFrom;
      TextView sbsTxtDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (sbsTxtDateFrom == null) {
        break missingId;
      }

      id = R.id.sbsTxtDateTo;
      TextView sbsTxtDateTo = ViewBindings.findChildViewById(rootView, id);
      if (sbsTxtDateTo == null) {
        break missingId;
      }

      id = R.id.sbsTxtTitle;
      TextView sbsTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbsTxtTitle == null) {
        break missingId;
      }

      id = R.id.sbsTxtTotalAmount;
      TextView sbsTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (sbsTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.textView109;
      TextView textView109 = ViewBindings.findChildViewById(rootView, id);
      if (textView109 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast also requires the root to be a
      // RelativeLayout.
      return new BestSeatBinding((RelativeLayout) rootView, sbsGridView, sbsIbtSearch, sbsRetBody,
          sbsRetFooter, sbsRetTitle, sbsTxtDateFrom, sbsTxtDateTo, sbsTxtTitle, sbsTxtTotalAmount,
          textView109, textView25);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
