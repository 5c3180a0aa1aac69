/*
 * Inflates or attaches the stock_card_detail layout and collects references to its views into one
 * immutable object, so screen code can reach each widget through a field instead of repeated ID
 * lookups. Both inflate overloads lead into bind, which looks up every view by its resource ID
 * under the root and passes them all to the private constructor. Most views are required, and a
 * missing one aborts binding with a NullPointerException naming its ID. Six TextView fields are
 * optional and are left null when absent. The root must be a RelativeLayout, which getRoot
 * returns.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Instances come only
 * from the static inflate and bind methods, because the constructor is private.
 */
public final class StockCardDetailBinding implements ViewBinding {
  /**
   * The layout's own root, cast from the view given to bind; it stays private and is exposed
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stdImgProductImage;

  @NonNull
  public final TextView stdLblBefQty;

  @NonNull
  public final TextView stdLblBefQty2;

  @NonNull
  public final TextView stdLblCost;

  @NonNull
  public final TextView stdLblCostAmount;

  @NonNull
  public final TextView stdLblDate;

  /**
   * Null when the inflated layout has no view with this ID. bind never checks it, so callers must
   * test for null before use.
   */
  @Nullable
  public final TextView stdLblDocNo;

  /**
   * May be null, for the same reason as stdLblDocNo.
   */
  @Nullable
  public final TextView stdLblDocRefer;

  @NonNull
  public final TextView stdLblInventory;

  @NonNull
  public final TextView stdLblItemNo;

  @NonNull
  public final TextView stdLblProductAmount;

  /**
   * May be null; bind stores whatever the lookup returned.
   */
  @Nullable
  public final TextView stdLblProductPrice;

  @NonNull
  public final TextView stdLblQty;

  /**
   * May be null; bind stores whatever the lookup returned.
   */
  @Nullable
  public final TextView stdLblTime;

  /**
   * May be null; bind stores whatever the lookup returned.
   */
  @Nullable
  public final TextView stdLblUpdateType;

  /**
   * May be null; bind stores whatever the lookup returned.
   */
  @Nullable
  public final TextView stdLblUserName;

  @NonNull
  public final ListView stdLstDataList;

  @NonNull
  public final RadioGroup stdRdgSort;

  @NonNull
  public final SwipeRefreshLayout stdRetBody;

  @NonNull
  public final RelativeLayout stdRetFooter;

  @NonNull
  public final RelativeLayout stdRetHeader;

  @NonNull
  public final RelativeLayout stdRetSubTitle;

  @NonNull
  public final RelativeLayout stdRetTitle;

  @NonNull
  public final TextView stdTxtCost;

  @NonNull
  public final TextView stdTxtCostAmount;

  @NonNull
  public final TextView stdTxtDateFrom;

  @NonNull
  public final TextView stdTxtDateTo;

  @NonNull
  public final TextView stdTxtOnHand;

  @NonNull
  public final TextView stdTxtPrice;

  @NonNull
  public final TextView stdTxtProductAmount;

  @NonNull
  public final TextView stdTxtProductName;

  @NonNull
  public final TextView stdTxtProductTypeName;

  @NonNull
  public final TextView stdTxtTitle;

  @NonNull
  public final TextView stdTxtlDate;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  /**
   * Only bind calls this, and only after every required lookup succeeded, so the non-null fields
   * never hold null. The parameter order must match the argument list in bind. Almost all
   * parameters are TextView, so two swapped arguments would still compile and silently bind the
   * wrong widget.
   */
  private StockCardDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stdImgProductImage, @NonNull TextView stdLblBefQty,
      @NonNull TextView stdLblBefQty2, @NonNull TextView stdLblCost,
      @NonNull TextView stdLblCostAmount, @NonNull TextView stdLblDate,
      @Nullable TextView stdLblDocNo, @Nullable TextView stdLblDocRefer,
      @NonNull TextView stdLblInventory, @NonNull TextView stdLblItemNo,
      @NonNull TextView stdLblProductAmount, @Nullable TextView stdLblProductPrice,
      @NonNull TextView stdLblQty, @Nullable TextView stdLblTime,
      @Nullable TextView stdLblUpdateType, @Nullable TextView stdLblUserName,
      @NonNull ListView stdLstDataList, @NonNull RadioGroup stdRdgSort,
      @NonNull SwipeRefreshLayout stdRetBody, @NonNull RelativeLayout stdRetFooter,
      @NonNull RelativeLayout stdRetHeader, @NonNull RelativeLayout stdRetSubTitle,
      @NonNull RelativeLayout stdRetTitle, @NonNull TextView stdTxtCost,
      @NonNull TextView stdTxtCostAmount, @NonNull TextView stdTxtDateFrom,
      @NonNull TextView stdTxtDateTo, @NonNull TextView stdTxtOnHand, @NonNull TextView stdTxtPrice,
      @NonNull TextView stdTxtProductAmount, @NonNull TextView stdTxtProductName,
      @NonNull TextView stdTxtProductTypeName, @NonNull TextView stdTxtTitle,
      @NonNull TextView stdTxtlDate, @NonNull TextView textView10, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.stdImgProductImage = stdImgProductImage;
    this.stdLblBefQty = stdLblBefQty;
    this.stdLblBefQty2 = stdLblBefQty2;
    this.stdLblCost = stdLblCost;
    this.stdLblCostAmount = stdLblCostAmount;
    this.stdLblDate = stdLblDate;
    this.stdLblDocNo = stdLblDocNo;
    this.stdLblDocRefer = stdLblDocRefer;
    this.stdLblInventory = stdLblInventory;
    this.stdLblItemNo = stdLblItemNo;
    this.stdLblProductAmount = stdLblProductAmount;
    this.stdLblProductPrice = stdLblProductPrice;
    this.stdLblQty = stdLblQty;
    this.stdLblTime = stdLblTime;
    this.stdLblUpdateType = stdLblUpdateType;
    this.stdLblUserName = stdLblUserName;
    this.stdLstDataList = stdLstDataList;
    this.stdRdgSort = stdRdgSort;
    this.stdRetBody = stdRetBody;
    this.stdRetFooter = stdRetFooter;
    this.stdRetHeader = stdRetHeader;
    this.stdRetSubTitle = stdRetSubTitle;
    this.stdRetTitle = stdRetTitle;
    this.stdTxtCost = stdTxtCost;
    this.stdTxtCostAmount = stdTxtCostAmount;
    this.stdTxtDateFrom = stdTxtDateFrom;
    this.stdTxtDateTo = stdTxtDateTo;
    this.stdTxtOnHand = stdTxtOnHand;
    this.stdTxtPrice = stdTxtPrice;
    this.stdTxtProductAmount = stdTxtProductAmount;
    this.stdTxtProductName = stdTxtProductName;
    this.stdTxtProductTypeName = stdTxtProductTypeName;
    this.stdTxtTitle = stdTxtTitle;
    this.stdTxtlDate = stdTxtlDate;
    this.textView10 = textView10;
    this.textView12 = textView12;
  }

  /**
   * Returns the root given to bind, which contains every bound view; this is the view to display
   * or attach.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container and nothing is attached. The caller must place getRoot() itself.
   */
  @NonNull
  public static StockCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout parameters suited to it;
   * attaching is done by hand when attachToParent is true. parent must then be non-null, or
   * addView throws a NullPointerException. Example: inflate(inflater, container, false) gives a
   * root with container-style layout params that is not yet inside container.
   */
  @NonNull
  public static StockCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and returning the parent. This makes the
    // addView below the only attach path, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.stock_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. rootView must itself be a RelativeLayout,
   * because the cast at the end throws ClassCastException otherwise, and it must contain every
   * required ID.
   */
  @NonNull
  public static StockCardDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed required lookup jump straight to the throw below, with id
    // still holding the ID just tried. Lookups run in field order, so only the first missing
    // required view is reported. Example: if stdLblCost and stdTxtPrice are both missing, the
    // search stops at stdLblCost and the message names stdLblCost only.
    missingId: {
      id = R.id.stdImgProductImage;
      // findChildViewById searches the views under rootView; a null result means the layout lacks
      // this ID.
      ImageView stdImgProductImage = ViewBindings.findChildViewById(rootView, id);
      if (stdImgProductImage == null) {
        break missingId;
      }

      id = R.id.stdLblBefQty;
      TextView stdLblBefQty = ViewBindings.findChildViewById(rootView, id);
      if (stdLblBefQty == null) {
        break missingId;
      }

      id = R.id.stdLblBefQty2;
      TextView stdLblBefQty2 = ViewBindings.findChildViewById(rootView, id);
      if (stdLblBefQty2 == null) {
        break missingId;
      }

      id = R.id.stdLblCost;
      TextView stdLblCost = ViewBindings.findChildViewById(rootView, id);
      if (stdLblCost == null) {
        break missingId;
      }

      id = R.id.stdLblCostAmount;
      TextView stdLblCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (stdLblCostAmount == null) {
        break missingId;
      }

      id = R.id.stdLblDate;
      TextView stdLblDate = ViewBindings.findChildViewById(rootView, id);
      if (stdLblDate == null) {
        break missingId;
      }

      // There is no null check here: a missing stdLblDocNo or stdLblDocRefer is stored as null and
      // binding continues.
      id = R.id.stdLblDocNo;
      TextView stdLblDocNo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stdLblDocRefer;
      TextView stdLblDocRefer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stdLblInventory;
      TextView stdLblInventory = ViewBindings.findChildViewById(rootView, id);
      if (stdLblInventory == null) {
        break missingId;
      }

      id = R.id.stdLblItemNo;
      TextView stdLblItemNo = ViewBindings.findChildViewById(rootView, id);
      if (stdLblItemNo == null) {
        break missingId;
      }

      id = R.id.stdLblProductAmount;
      TextView stdLblProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (stdLblProductAmount == null) {
        break missingId;
      }

      // Optional like stdLblDocNo, so a null result passes straight through to the constructor.
      id = R.id.stdLblProductPrice;
      TextView stdLblProductPrice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stdLblQty;
      TextView stdLblQty = ViewBindings.findChildViewById(rootView, id);
      if (stdLblQty == null) {
        break missingId;
      }

      // stdLblTime, stdLblUpdateType and stdLblUserName are also optional; none of the three can
      // stop binding.
      id = R.id.stdLblTime;
      TextView stdLblTime = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stdLblUpdateType;
      TextView stdLblUpdateType = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stdLblUserName;
      TextView stdLblUserName = ViewBindings.findChildViewById(rootView, id);

      // Required lookups resume here, and any null from this point on still breaks to the throw.
      id = R.id.stdLstDataList;
      ListView stdLstDataList = ViewBindings.findChildViewById(rootView, id);
      if (stdLstDataList == null) {
        break missingId;
      }

      id = R.id.stdRdgSort;
      RadioGroup stdRdgSort = ViewBindings.findChildViewById(rootView, id);
      if (stdRdgSort == null) {
        break missingId;
      }

      id = R.id.stdRetBody;
      SwipeRefreshLayout stdRetBody = ViewBindings.findChildViewById(rootView, id);
      if (stdRetBody == null) {
        break missingId;
      }

      id = R.id.stdRetFooter;
      RelativeLayout stdRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (stdRetFooter == null) {
        break missingId;
      }

      id = R.id.stdRetHeader;
      RelativeLayout stdRetHeader = ViewBindings.findChildViewById(rootView, id);
      if (stdRetHeader == null) {
        break missingId;
      }

      id = R.id.stdRetSubTitle;
      RelativeLayout stdRetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (stdRetSubTitle == null) {
        break missingId;
      }

      id = R.id.stdRetTitle;
      RelativeLayout stdRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (stdRetTitle == null) {
        break missingId;
      }

      id = R.id.stdTxtCost;
      TextView stdTxtCost = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtCost == null) {
        break missingId;
      }

      id = R.id.stdTxtCostAmount;
      TextView stdTxtCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtCostAmount == null) {
        break missingId;
      }

      id = R.id.stdTxtDateFrom;
      TextView stdTxtDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtDateFrom == null) {
        break missingId;
      }

      id = R.id.stdTxtDateTo;
      TextView stdTxtDateTo = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtDateTo == null) {
        break missingId;
      }

      id = R.id.stdTxtOnHand;
      TextView stdTxtOnHand = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtOnHand == null) {
        break missingId;
      }

      id = R.id.stdTxtPrice;
      TextView stdTxtPrice = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtPrice == null) {
        break missingId;
      }

      id = R.id.stdTxtProductAmount;
      TextView stdTxtProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtProductAmount == null) {
        break missingId;
      }

      id = R.id.stdTxtProductName;
      TextView stdTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtProductName == null) {
        break missingId;
      }

      id = R.id.stdTxtProductTypeName;
      TextView stdTxtProductTypeName = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtProductTypeName == null) {
        break missingId;
      }

      id = R.id.stdTxtTitle;
      TextView stdTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtTitle == null) {
        break missingId;
      }

      id = R.id.stdTxtlDate;
      TextView stdTxtlDate = ViewBindings.findChildViewById(rootView, id);
      if (stdTxtlDate == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // Reached only when every required lookup returned non-null. The cast requires the root
      // itself, not just a child, to be a RelativeLayout.
      return new StockCardDetailBinding((RelativeLayout) rootView, stdImgProductImage, stdLblBefQty,
          stdLblBefQty2, stdLblCost, stdLblCostAmount, stdLblDate, stdLblDocNo, stdLblDocRefer,
          stdLblInventory, stdLblItemNo, stdLblProductAmount, stdLblProductPrice, stdLblQty,
          stdLblTime, stdLblUpdateType, stdLblUserName, stdLstDataList, stdRdgSort, stdRetBody,
          stdRetFooter, stdRetHeader, stdRetSubTitle, stdRetTitle, stdTxtCost, stdTxtCostAmount,
          stdTxtDateFrom, stdTxtDateTo, stdTxtOnHand, stdTxtPrice, stdTxtProductAmount,
          stdTxtProductName, stdTxtProductTypeName, stdTxtTitle, stdTxtlDate, textView10,
          textView12);
    }
    // This is reached only through a break above. getResourceName gives the full name, e.g.
    // "biz.syriro.restaurant:id/stdRdgSort".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null guarantees that every @NonNull field of a returned
    // binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
