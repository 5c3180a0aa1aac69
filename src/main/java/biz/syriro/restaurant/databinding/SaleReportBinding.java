/*
 * Connects the sale_report layout to typed fields. A caller either inflates the layout or passes
 * an existing root view to bind. bind looks up fifteen views in a fixed order and builds the
 * binding only when all of them are present. The views have mixed types: a GridView, an ImageView,
 * a SwipeRefreshLayout, two RelativeLayouts and ten TextViews. Each is stored in a final public
 * field, and the root, a RelativeLayout, is kept private behind getRoot.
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

public final class SaleReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView slrGridView;

  @NonNull
  public final ImageView slrIbtSearch;

  @NonNull
  public final TextView slrLblFrom;

  @NonNull
  public final TextView slrLblTo;

  /**
   * Typed as androidx SwipeRefreshLayout, so the view under this ID in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final SwipeRefreshLayout slrRetBody;

  @NonNull
  public final RelativeLayout slrRetFooter;

  @NonNull
  public final RelativeLayout slrRetTitle;

  @NonNull
  public final TextView slrTxtMonthFrom;

  @NonNull
  public final TextView slrTxtMonthTo;

  @NonNull
  public final TextView slrTxtProfit;

  @NonNull
  public final TextView slrTxtSaleAmount;

  @NonNull
  public final TextView slrTxtTitle;

  @NonNull
  public final TextView slrTxtYearFrom;

  @NonNull
  public final TextView slrTxtYearTo;

  @NonNull
  public final TextView textView25;

  /**
   * Private, so bind is the only way to create a binding; each argument has already been
   * null-checked there.
   */
  private SaleReportBinding(@NonNull RelativeLayout rootView, @NonNull GridView slrGridView,
      @NonNull ImageView slrIbtSearch, @NonNull TextView slrLblFrom, @NonNull TextView slrLblTo,
      @NonNull SwipeRefreshLayout slrRetBody, @NonNull RelativeLayout slrRetFooter,
      @NonNull RelativeLayout slrRetTitle, @NonNull TextView slrTxtMonthFrom,
      @NonNull TextView slrTxtMonthTo, @NonNull TextView slrTxtProfit,
      @NonNull TextView slrTxtSaleAmount, @NonNull TextView slrTxtTitle,
      @NonNull TextView slrTxtYearFrom, @NonNull TextView slrTxtYearTo, @NonNull TextView textView25) {
    this.rootView = rootView;
    this.slrGridView = slrGridView;
    this.slrIbtSearch = slrIbtSearch;
    this.slrLblFrom = slrLblFrom;
    this.slrLblTo = slrLblTo;
    this.slrRetBody = slrRetBody;
    this.slrRetFooter = slrRetFooter;
    this.slrRetTitle = slrRetTitle;
    this.slrTxtMonthFrom = slrTxtMonthFrom;
    this.slrTxtMonthTo = slrTxtMonthTo;
    this.slrTxtProfit = slrTxtProfit;
    this.slrTxtSaleAmount = slrTxtSaleAmount;
    this.slrTxtTitle = slrTxtTitle;
    this.slrTxtYearFrom = slrTxtYearFrom;
    this.slrTxtYearTo = slrTxtYearTo;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // keeps the return value the root instead of parent.
    View root = inflater.inflate(R.layout.sale_report, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws even though the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static SaleReportBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null jumps past the return below; id keeps the last assigned ID.
    // For example, if slrRetBody and slrTxtTitle are both absent, the block exits at slrRetBody,
    // and that name goes into the message.
    missingId: {
      id = R.id.slrGridView;
      // findChildViewById casts its result to the declared type without a check, so a view of
      // another class under this ID makes the assignment throw ClassCastException.
      GridView slrGridView = ViewBindings.findChildViewById(rootView, id);
      if (slrGridView == null) {
        break missingId;
      }

      id = R.id.slrIbtSearch;
      ImageView slrIbtSearch = ViewBindings.findChildViewById(rootView, id);
      if (slrIbtSearch == null) {
        break missingId;
      }

      id = R.id.slrLblFrom;
      TextView slrLblFrom = ViewBindings.findChildViewById(rootView, id);
      if (slrLblFrom == null) {
        break missingId;
      }

      id = R.id.slrLblTo;
      TextView slrLblTo = ViewBindings.findChildViewById(rootView, id);
      if (slrLblTo == null) {
        break missingId;
      }

      id = R.id.slrRetBody;
      SwipeRefreshLayout slrRetBody = ViewBindings.findChildViewById(rootView, id);
      if (slrRetBody == null) {
        break missingId;
      }

      id = R.id.slrRetFooter;
      RelativeLayout slrRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (slrRetFooter == null) {
        break missingId;
      }

      id = R.id.slrRetTitle;
      RelativeLayout slrRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (slrRetTitle == null) {
        break missingId;
      }

      id = R.id.slrTxtMonthFrom;
      TextView slrTxtMonthFrom = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtMonthFrom == null) {
        break missingId;
      }

      id = R.id.slrTxtMonthTo;
      TextView slrTxtMonthTo = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtMonthTo == null) {
        break missingId;
      }

      id = R.id.slrTxtProfit;
      TextView slrTxtProfit = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtProfit == null) {
        break missingId;
      }

      id = R.id.slrTxtSaleAmount;
      TextView slrTxtSaleAmount = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtSaleAmount == null) {
        break missingId;
      }

      id = R.id.slrTxtTitle;
      TextView slrTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtTitle == null) {
        break missingId;
      }

      id = R.id.slrTxtYearFrom;
      TextView slrTxtYearFrom = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtYearFrom == null) {
        break missingId;
      }

      id = R.id.slrTxtYearTo;
      TextView slrTxtYearTo = ViewBindings.findChildViewById(rootView, id);
      if (slrTxtYearTo == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new SaleReportBinding((RelativeLayout) rootView, slrGridView, slrIbtSearch, slrLblFrom,
          slrLblTo, slrRetBody, slrRetFooter, slrRetTitle, slrTxtMonthFrom, slrTxtMonthTo,
          slrTxtProfit, slrTxtSaleAmount, slrTxtTitle, slrTxtYearFrom, slrTxtYearTo, textView25);
    }
    // Converts the failing numeric ID into its resource name so the exception tells which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
