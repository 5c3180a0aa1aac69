/*
 * Wraps the inflated take_order layout in one object that holds a typed reference to each of its
 * identified views, so screen code reads fields instead of repeating lookups. Either inflate
 * overload inflates R.layout.take_order and hands the root to bind. Bind finds every child by ID
 * and passes them all to the private constructor, and it can also be called alone on a view
 * inflated elsewhere. Lookups run in a fixed order, and the first required view that is absent
 * ends binding with a NullPointerException naming its resource. Four views are optional and may be
 * null, and the root doubles as tkoRetFirst.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class TakeOrderBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind passes the same root view for both this
   * field and tkoRetFirst, so the two are one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText tkoEdtBarCode;

  @NonNull
  public final EditText tkoEdtSearch;

  @NonNull
  public final GridView tkoGrdProduct;

  /**
   * Optional: bind stores whatever the lookup returns without checking, so this is null whenever
   * the inflated layout has no view with this ID, and callers must test it before use.
   */
  @Nullable
  public final ImageView tkoImgCamScan;

  @NonNull
  public final ImageView tkoImgCustomer;

  /**
   * Optional in the same way as tkoImgCamScan: bind does no null check, so test before use.
   */
  @Nullable
  public final ImageView tkoImgFood;

  @NonNull
  public final ImageView tkoImgInputDelete;

  @NonNull
  public final ImageView tkoImgOrder;

  @NonNull
  public final ImageView tkoImgOrderCount;

  @NonNull
  public final ImageView tkoImgPersonCount;

  @NonNull
  public final ImageView tkoImgSearch;

  @NonNull
  public final ImageView tkoImgTable;

  /**
   * Optional like tkoImgCamScan; null when the layout has no view with this ID.
   */
  @Nullable
  public final LinearLayout tkoLnlPayent;

  @NonNull
  public final SwipeMenuListView tkoLstSale;

  @NonNull
  public final RelativeLayout tkoRelTitle1;

  @NonNull
  public final RelativeLayout tkoRetBarCode;

  /**
   * Not a searched child: bind casts the root itself into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout tkoRetFirst;

  @NonNull
  public final RelativeLayout tkoRetProduct;

  @NonNull
  public final SwipeRefreshLayout tkoRetProductBody;

  @NonNull
  public final RelativeLayout tkoRetProductTitle;

  @NonNull
  public final RelativeLayout tkoRetSaleItems;

  @NonNull
  public final RelativeLayout tkoRetSalesBody;

  @NonNull
  public final RelativeLayout tkoRetSalesFooter;

  @NonNull
  public final RelativeLayout tkoRetSalesTitle;

  @NonNull
  public final RelativeLayout tkoRetTitle;

  @Nullable
  public final RelativeLayout tkoRetTop;

  @NonNull
  public final Spinner tkoSpnOrderType;

  @NonNull
  public final Spinner tkoSpnProductType;

  @NonNull
  public final TextView tkoTxtCustomerName;

  @NonNull
  public final TextView tkoTxtDesc1;

  @NonNull
  public final TextView tkoTxtDesc2;

  @NonNull
  public final TextView tkoTxtGrandTotal;

  @NonNull
  public final TextView tkoTxtOrderCount;

  @NonNull
  public final TextView tkoTxtPersonCount;

  @NonNull
  public final TextView tkoTxtProductAmount;

  @NonNull
  public final TextView tkoTxtTableName;

  @NonNull
  public final TextView tkoTxtTotalAmount;

  @NonNull
  public final TextView tkoTxtTotalAmount1;

  @NonNull
  public final TextView tkoTxtTotalAmount2;

  @NonNull
  public final TextView tkoTxtTotalDesc;

  @NonNull
  public final TextView tkoTxtZone;

  /**
   * Private, so bind is the only way to create an instance; it receives views that are already
   * resolved and does no checks of its own.
   */
  private TakeOrderBinding(@NonNull RelativeLayout rootView, @NonNull EditText tkoEdtBarCode,
      @NonNull EditText tkoEdtSearch, @NonNull GridView tkoGrdProduct,
      @Nullable ImageView tkoImgCamScan, @NonNull ImageView tkoImgCustomer,
      @Nullable ImageView tkoImgFood, @NonNull ImageView tkoImgInputDelete,
      @NonNull ImageView tkoImgOrder, @NonNull ImageView tkoImgOrderCount,
      @NonNull ImageView tkoImgPersonCount, @NonNull ImageView tkoImgSearch,
      @NonNull ImageView tkoImgTable, @Nullable LinearLayout tkoLnlPayent,
      @NonNull SwipeMenuListView tkoLstSale, @NonNull RelativeLayout tkoRelTitle1,
      @NonNull RelativeLayout tkoRetBarCode, @NonNull RelativeLayout tkoRetFirst,
      @NonNull RelativeLayout tkoRetProduct, @NonNull SwipeRefreshLayout tkoRetProductBody,
      @NonNull RelativeLayout tkoRetProductTitle, @NonNull RelativeLayout tkoRetSaleItems,
      @NonNull RelativeLayout tkoRetSalesBody, @NonNull RelativeLayout tkoRetSalesFooter,
      @NonNull RelativeLayout tkoRetSalesTitle, @NonNull RelativeLayout tkoRetTitle,
      @Nullable RelativeLayout tkoRetTop, @NonNull Spinner tkoSpnOrderType,
      @NonNull Spinner tkoSpnProductType, @NonNull TextView tkoTxtCustomerName,
      @NonNull TextView tkoTxtDesc1, @NonNull TextView tkoTxtDesc2,
      @NonNull TextView tkoTxtGrandTotal, @NonNull TextView tkoTxtOrderCount,
      @NonNull TextView tkoTxtPersonCount, @NonNull TextView tkoTxtProductAmount,
      @NonNull TextView tkoTxtTableName, @NonNull TextView tkoTxtTotalAmount,
      @NonNull TextView tkoTxtTotalAmount1, @NonNull TextView tkoTxtTotalAmount2,
      @NonNull TextView tkoTxtTotalDesc, @NonNull TextView tkoTxtZone) {
    // Plain assignments; the argument order at the bind call site must match this parameter list
    // exactly, because many parameters share a type and a swap would compile but wire the wrong
    // view.
    this.rootView = rootView;
    this.tkoEdtBarCode = tkoEdtBarCode;
    this.tkoEdtSearch = tkoEdtSearch;
    this.tkoGrdProduct = tkoGrdProduct;
    this.tkoImgCamScan = tkoImgCamScan;
    this.tkoImgCustomer = tkoImgCustomer;
    this.tkoImgFood = tkoImgFood;
    this.tkoImgInputDelete = tkoImgInputDelete;
    this.tkoImgOrder = tkoImgOrder;
    this.tkoImgOrderCount = tkoImgOrderCount;
    this.tkoImgPersonCount = tkoImgPersonCount;
    this.tkoImgSearch = tkoImgSearch;
    this.tkoImgTable = tkoImgTable;
    this.tkoLnlPayent = tkoLnlPayent;
    this.tkoLstSale = tkoLstSale;
    this.tkoRelTitle1 = tkoRelTitle1;
    this.tkoRetBarCode = tkoRetBarCode;
    this.tkoRetFirst = tkoRetFirst;
    this.tkoRetProduct = tkoRetProduct;
    this.tkoRetProductBody = tkoRetProductBody;
    this.tkoRetProductTitle = tkoRetProductTitle;
    this.tkoRetSaleItems = tkoRetSaleItems;
    this.tkoRetSalesBody = tkoRetSalesBody;
    this.tkoRetSalesFooter = tkoRetSalesFooter;
    this.tkoRetSalesTitle = tkoRetSalesTitle;
    this.tkoRetTitle = tkoRetTitle;
    this.tkoRetTop = tkoRetTop;
    this.tkoSpnOrderType = tkoSpnOrderType;
    this.tkoSpnProductType = tkoSpnProductType;
    this.tkoTxtCustomerName = tkoTxtCustomerName;
    this.tkoTxtDesc1 = tkoTxtDesc1;
    this.tkoTxtDesc2 = tkoTxtDesc2;
    this.tkoTxtGrandTotal = tkoTxtGrandTotal;
    this.tkoTxtOrderCount = tkoTxtOrderCount;
    this.tkoTxtPersonCount = tkoTxtPersonCount;
    this.tkoTxtProductAmount = tkoTxtProductAmount;
    this.tkoTxtTableName = tkoTxtTableName;
    this.tkoTxtTotalAmount = tkoTxtTotalAmount;
    this.tkoTxtTotalAmount1 = tkoTxtTotalAmount1;
    this.tkoTxtTotalAmount2 = tkoTxtTotalAmount2;
    this.tkoTxtTotalDesc = tkoTxtTotalDesc;
    this.tkoTxtZone = tkoTxtZone;
  }

  /**
   * Implements ViewBinding by returning the same reference that inflate created or that was handed
   * to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_* attributes get no
   * container to apply to; use the three-argument form when a parent is known.
   */
  @NonNull
  public static TakeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called on it; with a null parent and false, this behaves like the one-argument form.
   */
  @NonNull
  public static TakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the returned View is the layout root itself and not the
    // parent; the parent still supplies layout parameters for that root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.take_order, parent, false);
    // Attaching after inflation keeps root pointing at the new layout, so bind gets the view it
    // expects; because bind runs after addView, a missing view throws only after the root is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every identified view under rootView and builds the binding, or throws if a required
   * one is absent; rootView must be a RelativeLayout, since it is cast for tkoRetFirst and for the
   * constructor, and any other root type fails with ClassCastException.
   */
  @NonNull
  public static TakeOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labelled block instead of nested ifs: each required lookup that returns null breaks out to
    // the code after the block while id still holds the ID just tried, so one shared throw reports
    // which view was missing.
    missingId: {
      // id is reassigned before every lookup, so on leaving the block it holds the failing ID;
      // lookups run in this order, so if both tkoEdtBarCode and tkoEdtSearch are missing, only
      // tkoEdtBarCode is reported.
      id = R.id.tkoEdtBarCode;
      EditText tkoEdtBarCode = ViewBindings.findChildViewById(rootView, id);
      if (tkoEdtBarCode == null) {
        break missingId;
      }

      id = R.id.tkoEdtSearch;
      EditText tkoEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (tkoEdtSearch == null) {
        break missingId;
      }

      id = R.id.tkoGrdProduct;
      GridView tkoGrdProduct = ViewBindings.findChildViewById(rootView, id);
      if (tkoGrdProduct == null) {
        break missingId;
      }

      // Optional view: no null test follows, so a missing tkoImgCamScan leaves this null and
      // binding goes on; the same holds for tkoImgFood, tkoLnlPayent and tkoRetTop.
      id = R.id.tkoImgCamScan;
      ImageView tkoImgCamScan = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tkoImgCustomer;
      ImageView tkoImgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgCustomer == null) {
        break missingId;
      }

      id = R.id.tkoImgFood;
      ImageView tkoImgFood = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tkoImgInputDelete;
      ImageView tkoImgInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgInputDelete == null) {
        break missingId;
      }

      id = R.id.tkoImgOrder;
      ImageView tkoImgOrder = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgOrder == null) {
        break missingId;
      }

      id = R.id.tkoImgOrderCount;
      ImageView tkoImgOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgOrderCount == null) {
        break missingId;
      }

      id = R.id.tkoImgPersonCount;
      ImageView tkoImgPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgPersonCount == null) {
        break missingId;
      }

      id = R.id.tkoImgSearch;
      ImageView tkoImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgSearch == null) {
        break missingId;
      }

      id = R.id.tkoImgTable;
      ImageView tkoImgTable = ViewBindings.findChildViewById(rootView, id);
      if (tkoImgTable == null) {
        break missingId;
      }

      id = R.id.tkoLnlPayent;
      LinearLayout tkoLnlPayent = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tkoLstSale;
      SwipeMenuListView tkoLstSale = ViewBindings.findChildViewById(rootView, id);
      if (tkoLstSale == null) {
        break missingId;
      }

      id = R.id.tkoRelTitle1;
      RelativeLayout tkoRelTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tkoRelTitle1 == null) {
        break missingId;
      }

      id = R.id.tkoRetBarCode;
      RelativeLayout tkoRetBarCode = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetBarCode == null) {
        break missingId;
      }

      // The root itself fills this slot by a cast rather than a search, so no missing-view check
      // is needed and id is left unchanged.
      RelativeLayout tkoRetFirst = (RelativeLayout) rootView;

      id = R.id.tkoRetProduct;
      RelativeLayout tkoRetProduct = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetProduct == null) {
        break missingId;
      }

      id = R.id.tkoRetProductBody;
      // findChildViewById is generic, so the found view is cast to the declared type; if the
      // layout gives this ID a different class, the line throws ClassCastException instead of
      // taking the missing-ID path.
      SwipeRefreshLayout tkoRetProductBody = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetProductBody == null) {
        break missingId;
      }

      id = R.id.tkoRetProductTitle;
      RelativeLayout tkoRetProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetProductTitle == null) {
        break missingId;
      }

      id = R.id.tkoRetSaleItems;
      RelativeLayout tkoRetSaleItems = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetSaleItems == null) {
        break missingId;
      }

      id = R.id.tkoRetSalesBody;
      RelativeLayout tkoRetSalesBody = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetSalesBody == null) {
        break missingId;
      }

      id = R.id.tkoRetSalesFooter;
      RelativeLayout tkoRetSalesFooter = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetSalesFooter == null) {
        break missingId;
      }

      id = R.id.tkoRetSalesTitle;
      RelativeLayout tkoRetSalesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetSalesTitle == null) {
        break missingId;
      }

      id = R.id.tkoRetTitle;
      RelativeLayout tkoRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tkoRetTitle == null) {
        break missingId;
      }

      id = R.id.tkoRetTop;
      RelativeLayout tkoRetTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tkoSpnOrderType;
      Spinner tkoSpnOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tkoSpnOrderType == null) {
        break missingId;
      }

      id = R.id.tkoSpnProductType;
      Spinner tkoSpnProductType = ViewBindings.findChildViewById(rootView, id);
      if (tkoSpnProductType == null) {
        break missingId;
      }

      id = R.id.tkoTxtCustomerName;
      TextView tkoTxtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtCustomerName == null) {
        break missingId;
      }

      id = R.id.tkoTxtDesc1;
      TextView tkoTxtDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtDesc1 == null) {
        break missingId;
      }

      id = R.id.tkoTxtDesc2;
      TextView tkoTxtDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtDesc2 == null) {
        break missingId;
      }

      id = R.id.tkoTxtGrandTotal;
      TextView tkoTxtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtGrandTotal == null) {
        break missingId;
      }

      id = R.id.tkoTxtOrderCount;
      TextView tkoTxtOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtOrderCount == null) {
        break missingId;
      }

      id = R.id.tkoTxtPersonCount;
      TextView tkoTxtPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtPersonCount == null) {
        break missingId;
      }

      id = R.id.tkoTxtProductAmount;
      TextView tkoTxtProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtProductAmount == null) {
        break missingId;
      }

      id = R.id.tkoTxtTableName;
      TextView tkoTxtTableName = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtTableName == null) {
        break missingId;
      }

      id = R.id.tkoTxtTotalAmount;
      TextView tkoTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtTotalAmount == null) {
        break missingId;
      }

      id = R.id.tkoTxtTotalAmount1;
      TextView tkoTxtTotalAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtTotalAmount1 == null) {
        break missingId;
      }

      id = R.id.tkoTxtTotalAmount2;
      TextView tkoTxtTotalAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtTotalAmount2 == null) {
        break missingId;
      }

      id = R.id.tkoTxtTotalDesc;
      TextView tkoTxtTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtTotalDesc == null) {
        break missingId;
      }

      id = R.id.tkoTxtZone;
      TextView tkoTxtZone = ViewBindings.findChildViewById(rootView, id);
      if (tkoTxtZone == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the root is cast again for the rootView
      // field, so rootView and tkoRetFirst end up as the same object.
      return new TakeOrderBinding((RelativeLayout) rootView, tkoEdtBarCode, tkoEdtSearch,
          tkoGrdProduct, tkoImgCamScan, tkoImgCustomer, tkoImgFood, tkoImgInputDelete, tkoImgOrder,
          tkoImgOrderCount, tkoImgPersonCount, tkoImgSearch, tkoImgTable, tkoLnlPayent, tkoLstSale,
          tkoRelTitle1, tkoRetBarCode, tkoRetFirst, tkoRetProduct, tkoRetProductBody,
          tkoRetProductTitle, tkoRetSaleItems, tkoRetSalesBody, tkoRetSalesFooter,
          tkoRetSalesTitle, tkoRetTitle, tkoRetTop, tkoSpnOrderType, tkoSpnProductType,
          tkoTxtCustomerName, tkoTxtDesc1, tkoTxtDesc2, tkoTxtGrandTotal, tkoTxtOrderCount,
          tkoTxtPersonCount, tkoTxtProductAmount, tkoTxtTableName, tkoTxtTotalAmount,
          tkoTxtTotalAmount1, tkoTxtTotalAmount2, tkoTxtTotalDesc, tkoTxtZone);
    }
    // Reached only through a break, with id set to the required view that was not found;
    // getResourceName turns that integer into the package:type/entry form, for example a name
    // ending in id/tkoTxtZone when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause, and
    // a malformed layout fails at bind time with the missing resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
