/*
 * Binds R.layout.stock_card, exposing its RelativeLayout root and twelve descendants as public
 * final fields: a CheckBox, an EditText, an ImageView, a GridView, a RadioGroup with two
 * RadioButtons, a SwipeRefreshLayout, two RelativeLayouts, a Spinner and a TextView. inflate
 * builds the hierarchy and passes its root to bind. bind fetches the twelve by ID in a fixed order
 * and constructs the binding only once every one is non-null. Otherwise the first missing ID is
 * turned into its resource name and thrown in a NullPointerException.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class StockCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox stcCbxLessThanMin;

  @NonNull
  public final EditText stcEdtStringSearch;

  @NonNull
  public final ImageView stcImgSearch;

  /**
   * Typed as GridView, so the layout entry must be a GridView or a subclass.
   */
  @NonNull
  public final GridView stcLstDataList;

  @NonNull
  public final RadioButton stcRdgASC;

  @NonNull
  public final RadioButton stcRdgDSC;

  @NonNull
  public final RadioGroup stcRdgSort;

  /**
   * Typed as the androidx SwipeRefreshLayout, so the layout's stcRetBody entry must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout stcRetBody;

  @NonNull
  public final RelativeLayout stcRetSubTitle;

  @NonNull
  public final RelativeLayout stcRetTitle;

  @NonNull
  public final Spinner stcSpnProductType;

  @NonNull
  public final TextView stcTxtTitle;

  private StockCardBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox stcCbxLessThanMin,
      @NonNull EditText stcEdtStringSearch, @NonNull ImageView stcImgSearch,
      @NonNull GridView stcLstDataList, @NonNull RadioButton stcRdgASC,
      @NonNull RadioButton stcRdgDSC, @NonNull RadioGroup stcRdgSort,
      @NonNull SwipeRefreshLayout stcRetBody, @NonNull RelativeLayout stcRetSubTitle,
      @NonNull RelativeLayout stcRetTitle, @NonNull Spinner stcSpnProductType,
      @NonNull TextView stcTxtTitle) {
    this.rootView = rootView;
    this.stcCbxLessThanMin = stcCbxLessThanMin;
    this.stcEdtStringSearch = stcEdtStringSearch;
    this.stcImgSearch = stcImgSearch;
    this.stcLstDataList = stcLstDataList;
    this.stcRdgASC = stcRdgASC;
    this.stcRdgDSC = stcRdgDSC;
    this.stcRdgSort = stcRdgSort;
    this.stcRetBody = stcRetBody;
    this.stcRetSubTitle = stcRetSubTitle;
    this.stcRetTitle = stcRetTitle;
    this.stcSpnProductType = stcSpnProductType;
    this.stcTxtTitle = stcTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and is added only when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.stock_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockCardBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // If stcRdgSort were absent but both RadioButtons were present, the lookups for stcRdgASC and
    // stcRdgDSC would still pass, and the break would fire at stcRdgSort, naming it.
    missingId: {
      id = R.id.stcCbxLessThanMin;
      CheckBox stcCbxLessThanMin = ViewBindings.findChildViewById(rootView, id);
      if (stcCbxLessThanMin == null) {
        break missingId;
      }

      id = R.id.stcEdtStringSearch;
      EditText stcEdtStringSearch = ViewBindings.findChildViewById(rootView, id);
      if (stcEdtStringSearch == null) {
        break missingId;
      }

      id = R.id.stcImgSearch;
      ImageView stcImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (stcImgSearch == null) {
        break missingId;
      }

      id = R.id.stcLstDataList;
      GridView stcLstDataList = ViewBindings.findChildViewById(rootView, id);
      if (stcLstDataList == null) {
        break missingId;
      }

      id = R.id.stcRdgASC;
      // Found by searching from the root, not from stcRdgSort, so the button resolves wherever it
      // sits under the root. bind does not check that it belongs to that RadioGroup.
      RadioButton stcRdgASC = ViewBindings.findChildViewById(rootView, id);
      if (stcRdgASC == null) {
        break missingId;
      }

      id = R.id.stcRdgDSC;
      RadioButton stcRdgDSC = ViewBindings.findChildViewById(rootView, id);
      if (stcRdgDSC == null) {
        break missingId;
      }

      id = R.id.stcRdgSort;
      RadioGroup stcRdgSort = ViewBindings.findChildViewById(rootView, id);
      if (stcRdgSort == null) {
        break missingId;
      }

      id = R.id.stcRetBody;
      SwipeRefreshLayout stcRetBody = ViewBindings.findChildViewById(rootView, id);
      if (stcRetBody == null) {
        break missingId;
      }

      id = R.id.stcRetSubTitle;
      RelativeLayout stcRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (stcRetSubTitle == null) {
        break missingId;
      }

      id = R.id.stcRetTitle;
      RelativeLayout stcRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (stcRetTitle == null) {
        break missingId;
      }

      id = R.id.stcSpnProductType;
      Spinner stcSpnProductType = ViewBindings.findChildViewById(rootView, id);
      if (stcSpnProductType == null) {
        break missingId;
      }

      id = R.id.stcTxtTitle;
      TextView stcTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (stcTxtTitle == null) {
        break missingId;
      }

      // The argument order mirrors the field order. The two RadioButtons share a type, so swapping
      // them here would compile but give stcRdgASC the other button.
      return new StockCardBinding((RelativeLayout) rootView, stcCbxLessThanMin, stcEdtStringSearch,
          stcImgSearch, stcLstDataList, stcRdgASC, stcRdgDSC, stcRdgSort, stcRetBody,
          stcRetSubTitle, stcRetTitle, stcSpnProductType, stcTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and so also from both inflate overloads, since they return bind(root)
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
