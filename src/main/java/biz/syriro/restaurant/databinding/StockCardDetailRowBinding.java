/*
 * Binds one stock_card_detail_row layout. The inflate methods inflate the layout and hand its root
 * to bind, which looks up ten required TextViews and seven optional ones by ID. bind then builds
 * an immutable holder around the RelativeLayout root. A missing required view makes bind throw a
 * NullPointerException naming the first ID not found, while an absent optional view leaves its
 * field null.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Instances come only from bind, through the private constructor, and each field keeps the view
 * found at that moment.
 */
public final class StockCardDetailRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView stdrTxtAftQty;

  @NonNull
  public final TextView stdrTxtBefQty;

  @NonNull
  public final TextView stdrTxtDate;

  @NonNull
  public final TextView stdrTxtDocNo;

  @NonNull
  public final TextView stdrTxtDocRefer;

  @NonNull
  public final TextView stdrTxtItem;

  @NonNull
  public final TextView stdrTxtQty;

  @NonNull
  public final TextView stdrTxtTime;

  @NonNull
  public final TextView stdrTxtUpdateType;

  @NonNull
  public final TextView stdrTxtUserName;

  /**
   * Null when this ID is absent from the inflated layout, as with the other textView fields below.
   * bind never checks them, so test for null before use.
   */
  @Nullable
  public final TextView textView;

  @Nullable
  public final TextView textView19;

  @Nullable
  public final TextView textView2;

  @Nullable
  public final TextView textView79;

  @Nullable
  public final TextView textView80;

  @Nullable
  public final TextView textView81;

  @Nullable
  public final TextView textView82;

  /**
   * The argument order must match the call in bind. All seventeen views are TextView, so a swapped
   * pair would compile and bind the wrong widget.
   */
  private StockCardDetailRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView stdrTxtAftQty, @NonNull TextView stdrTxtBefQty,
      @NonNull TextView stdrTxtDate, @NonNull TextView stdrTxtDocNo,
      @NonNull TextView stdrTxtDocRefer, @NonNull TextView stdrTxtItem,
      @NonNull TextView stdrTxtQty, @NonNull TextView stdrTxtTime,
      @NonNull TextView stdrTxtUpdateType, @NonNull TextView stdrTxtUserName,
      @Nullable TextView textView, @Nullable TextView textView19, @Nullable TextView textView2,
      @Nullable TextView textView79, @Nullable TextView textView80, @Nullable TextView textView81,
      @Nullable TextView textView82) {
    this.rootView = rootView;
    this.stdrTxtAftQty = stdrTxtAftQty;
    this.stdrTxtBefQty = stdrTxtBefQty;
    this.stdrTxtDate = stdrTxtDate;
    this.stdrTxtDocNo = stdrTxtDocNo;
    this.stdrTxtDocRefer = stdrTxtDocRefer;
    this.stdrTxtItem = stdrTxtItem;
    this.stdrTxtQty = stdrTxtQty;
    this.stdrTxtTime = stdrTxtTime;
    this.stdrTxtUpdateType = stdrTxtUpdateType;
    this.stdrTxtUserName = stdrTxtUserName;
    this.textView = textView;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView79 = textView79;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller places getRoot() itself.
   */
  @NonNull
  public static StockCardDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater. When attachToParent is true the root
   * is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static StockCardDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater returns the row's own root rather than parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.stock_card_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout and must contain all ten required IDs, or this throws.
   */
  @NonNull
  public static StockCardDetailRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup that returns null leaves the block with id set to that view's ID, so
    // lookup order decides which ID is reported. Example: if stdrTxtDate and stdrTxtQty are both
    // absent, only stdrTxtDate is named.
    missingId: {
      id = R.id.stdrTxtAftQty;
      TextView stdrTxtAftQty = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtAftQty == null) {
        break missingId;
      }

      id = R.id.stdrTxtBefQty;
      TextView stdrTxtBefQty = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtBefQty == null) {
        break missingId;
      }

      id = R.id.stdrTxtDate;
      TextView stdrTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtDate == null) {
        break missingId;
      }

      id = R.id.stdrTxtDocNo;
      TextView stdrTxtDocNo = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtDocNo == null) {
        break missingId;
      }

      id = R.id.stdrTxtDocRefer;
      TextView stdrTxtDocRefer = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtDocRefer == null) {
        break missingId;
      }

      id = R.id.stdrTxtItem;
      TextView stdrTxtItem = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtItem == null) {
        break missingId;
      }

      id = R.id.stdrTxtQty;
      TextView stdrTxtQty = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtQty == null) {
        break missingId;
      }

      id = R.id.stdrTxtTime;
      TextView stdrTxtTime = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtTime == null) {
        break missingId;
      }

      id = R.id.stdrTxtUpdateType;
      TextView stdrTxtUpdateType = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtUpdateType == null) {
        break missingId;
      }

      id = R.id.stdrTxtUserName;
      TextView stdrTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (stdrTxtUserName == null) {
        break missingId;
      }

      // From here on no lookup is checked, so a missing ID simply yields a null field.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView79;
      TextView textView79 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView80;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all ten required views were found; the cast fails if the root is not a
      // RelativeLayout.
      return new StockCardDetailRowBinding((RelativeLayout) rootView, stdrTxtAftQty, stdrTxtBefQty,
          stdrTxtDate, stdrTxtDocNo, stdrTxtDocRefer, stdrTxtItem, stdrTxtQty, stdrTxtTime,
          stdrTxtUpdateType, stdrTxtUserName, textView, textView19, textView2, textView79,
          textView80, textView81, textView82);
    }
    // Reached only through a break, so id always holds the ID that failed. getResourceName turns
    // that int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
