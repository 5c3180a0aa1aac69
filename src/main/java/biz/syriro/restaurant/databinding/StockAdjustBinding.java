/*
 * Binds R.layout.stock_adjust: inflating it or wrapping an existing view yields an object holding
 * the RelativeLayout root and fifteen descendant views as public final fields, among them an
 * EditText, a Spinner, a ListView and a LinearLayout. Every inflate call ends in bind, which looks
 * the fifteen up by ID in declaration order and passes them to the private constructor only if
 * none is null. The first absent view stops the sequence and is reported in a
 * NullPointerException, so callers get either a complete binding or an exception, never a partial
 * one.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class StockAdjustBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText adsEdtBarCode;

  @NonNull
  public final ImageView adsImgScan;

  @NonNull
  public final ImageView adsImgSearch;

  @NonNull
  public final TextView adsLblDocRefer;

  @NonNull
  public final TextView adsLblUpdateType;

  @NonNull
  public final ListView adsLstTable;

  @NonNull
  public final LinearLayout adsRetBody;

  @NonNull
  public final RelativeLayout adsRetFooter;

  @NonNull
  public final RelativeLayout adsRetHeader;

  @NonNull
  public final RelativeLayout adsRetTitle;

  @NonNull
  public final Spinner adsSpnUpdateType;

  @NonNull
  public final TextView adsTxtDocRefer;

  @NonNull
  public final TextView adsTxtTotal;

  @NonNull
  public final TextView textView83;

  @NonNull
  public final TextView textView84;

  /**
   * Arguments are stored in the same order bind passes them. Swapping two parameters of the same
   * type, such as two of the six TextViews, would compile yet bind the wrong views.
   */
  private StockAdjustBinding(@NonNull RelativeLayout rootView, @NonNull EditText adsEdtBarCode,
      @NonNull ImageView adsImgScan, @NonNull ImageView adsImgSearch,
      @NonNull TextView adsLblDocRefer, @NonNull TextView adsLblUpdateType,
      @NonNull ListView adsLstTable, @NonNull LinearLayout adsRetBody,
      @NonNull RelativeLayout adsRetFooter, @NonNull RelativeLayout adsRetHeader,
      @NonNull RelativeLayout adsRetTitle, @NonNull Spinner adsSpnUpdateType,
      @NonNull TextView adsTxtDocRefer, @NonNull TextView adsTxtTotal, @NonNull TextView textView83,
      @NonNull TextView textView84) {
    this.rootView = rootView;
    this.adsEdtBarCode = adsEdtBarCode;
    this.adsImgScan = adsImgScan;
    this.adsImgSearch = adsImgSearch;
    this.adsLblDocRefer = adsLblDocRefer;
    this.adsLblUpdateType = adsLblUpdateType;
    this.adsLstTable = adsLstTable;
    this.adsRetBody = adsRetBody;
    this.adsRetFooter = adsRetFooter;
    this.adsRetHeader = adsRetHeader;
    this.adsRetTitle = adsRetTitle;
    this.adsSpnUpdateType = adsSpnUpdateType;
    this.adsTxtDocRefer = adsTxtDocRefer;
    this.adsTxtTotal = adsTxtTotal;
    this.textView83 = textView83;
    this.textView84 = textView84;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is always inflated detached and
    // only added to parent afterwards, so bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.stock_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockAdjustBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // With fifteen lookups, a layout lacking both adsTxtTotal and textView84 reports only
    // adsTxtTotal, because the checks run in the order written and the first break wins.
    missingId: {
      id = R.id.adsEdtBarCode;
      EditText adsEdtBarCode = ViewBindings.findChildViewById(rootView, id);
      if (adsEdtBarCode == null) {
        break missingId;
      }

      id = R.id.adsImgScan;
      ImageView adsImgScan = ViewBindings.findChildViewById(rootView, id);
      if (adsImgScan == null) {
        break missingId;
      }

      id = R.id.adsImgSearch;
      ImageView adsImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (adsImgSearch == null) {
        break missingId;
      }

      id = R.id.adsLblDocRefer;
      TextView adsLblDocRefer = ViewBindings.findChildViewById(rootView, id);
      if (adsLblDocRefer == null) {
        break missingId;
      }

      id = R.id.adsLblUpdateType;
      TextView adsLblUpdateType = ViewBindings.findChildViewById(rootView, id);
      if (adsLblUpdateType == null) {
        break missingId;
      }

      id = R.id.adsLstTable;
      ListView adsLstTable = ViewBindings.findChildViewById(rootView, id);
      if (adsLstTable == null) {
        break missingId;
      }

      id = R.id.adsRetBody;
      // Declared as LinearLayout, unlike the RelativeLayout containers around it. The variable
      // type decides the cast, so the layout must define adsRetBody as a LinearLayout or a
      // subclass.
      LinearLayout adsRetBody = ViewBindings.findChildViewById(rootView, id);
      if (adsRetBody == null) {
        break missingId;
      }

      id = R.id.adsRetFooter;
      RelativeLayout adsRetFooter = ViewBindings.findChildViewById(rootView, id);
      if (adsRetFooter == null) {
        break missingId;
      }

      id = R.id.adsRetHeader;
      RelativeLayout adsRetHeader = ViewBindings.findChildViewById(rootView, id);
      if (adsRetHeader == null) {
        break missingId;
      }

      id = R.id.adsRetTitle;
      RelativeLayout adsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (adsRetTitle == null) {
        break missingId;
      }

      id = R.id.adsSpnUpdateType;
      // bind sets no adapter, listener or selection on this Spinner or on any other view; it only
      // resolves references.
      Spinner adsSpnUpdateType = ViewBindings.findChildViewById(rootView, id);
      if (adsSpnUpdateType == null) {
        break missingId;
      }

      id = R.id.adsTxtDocRefer;
      TextView adsTxtDocRefer = ViewBindings.findChildViewById(rootView, id);
      if (adsTxtDocRefer == null) {
        break missingId;
      }

      id = R.id.adsTxtTotal;
      TextView adsTxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (adsTxtTotal == null) {
        break missingId;
      }

      id = R.id.textView83;
      TextView textView83 = ViewBindings.findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      // Reached only when all fifteen variables are non-null. The RelativeLayout cast on rootView
      // comes last, so a wrong root class surfaces as ClassCastException only for an otherwise
      // complete layout.
      return new StockAdjustBinding((RelativeLayout) rootView, adsEdtBarCode, adsImgScan,
          adsImgSearch, adsLblDocRefer, adsLblUpdateType, adsLstTable, adsRetBody, adsRetFooter,
          adsRetHeader, adsRetTitle, adsSpnUpdateType, adsTxtDocRefer, adsTxtTotal, textView83,
          textView84);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
