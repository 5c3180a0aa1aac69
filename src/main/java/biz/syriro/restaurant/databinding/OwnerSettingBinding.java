/*
 * Gives typed references to the views of the owner_setting layout that carry ids, so callers can
 * read and fill the settings form without their own lookups. The inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up each id under the root in a fixed
 * order and then hands all results to the private constructor. If any lookup fails, bind throws
 * and names the first id it could not find, so an instance only exists with every field set. The
 * root stays private behind getRoot, while the other references are public final fields assigned
 * once.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Implements ViewBinding, whose one required method is getRoot. The class keeps no state beyond
 * the view references, so one instance belongs to one inflated tree, and a new tree needs a new
 * instance from bind.
 */
public final class OwnerSettingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout. It is kept private and returned by getRoot,
   * and it is the same object that owsRetRoot holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ownLinMixitem;

  /**
   * Field types must match the classes the layout declares for these ids. bind assigns the lookup
   * result to each typed local without a check, so a mismatch surfaces inside bind as a
   * ClassCastException rather than later at use.
   */
  @NonNull
  public final CheckBox owsChkCrossPrintOrder;

  @NonNull
  public final CheckBox owsChkCrossPrintReceipt;

  @NonNull
  public final CheckBox owsChkPrintOrder;

  @NonNull
  public final CheckBox owsChkReceiptMixOrder;

  @NonNull
  public final CheckBox owsChkSelfOrder;

  @NonNull
  public final CheckBox owsChkShowKDS;

  /**
   * The card and relative-layout fields are containers in the layout, but they are looked up and
   * null-checked like any control. Removing one from the layout therefore makes bind throw, even
   * if no caller ever touches that field.
   */
  @NonNull
  public final CardView owsCrdBisName;

  @NonNull
  public final CardView owsCrdCrossPrint;

  @NonNull
  public final CardView owsCrdDate;

  @NonNull
  public final CardView owsCrdOrder;

  @NonNull
  public final CardView owsCrdPOS;

  @NonNull
  public final CardView owsCrdReceipt;

  @NonNull
  public final CardView owsCrdSelfOrder;

  @NonNull
  public final CardView owsCrdService;

  @NonNull
  public final EditText owsEdtAddress1;

  @NonNull
  public final EditText owsEdtAddress2;

  @NonNull
  public final EditText owsEdtEmail;

  @NonNull
  public final EditText owsEdtFax;

  @NonNull
  public final EditText owsEdtName;

  @NonNull
  public final EditText owsEdtPhone;

  @NonNull
  public final EditText owsEdtServiceCharge;

  @NonNull
  public final EditText owsEdtTaxID;

  @NonNull
  public final EditText owsEdtTaxRate;

  @NonNull
  public final EditText owsEdtZipCode;

  /**
   * Close and save are held as ImageViews. Nothing in this class sets a listener on them, so any
   * click handling must be attached by the code that uses the binding.
   */
  @NonNull
  public final ImageView owsIbtClose;

  @NonNull
  public final ImageView owsIbtSave;

  @NonNull
  public final RadioButton owsRdbAllTable;

  @NonNull
  public final RadioButton owsRdbAllType;

  @NonNull
  public final RadioButton owsRdbCashOnly;

  @NonNull
  public final RadioButton owsRdbExistData;

  /**
   * Two RadioGroup fields sit beside four RadioButton fields. Which buttons belong to which group
   * is set by the layout, not by anything in this class.
   */
  @NonNull
  public final RadioGroup owsRdgDrawer;

  @NonNull
  public final RadioGroup owsRdgShowTable;

  @NonNull
  public final RelativeLayout owsRetBisName;

  @NonNull
  public final RelativeLayout owsRetCrossPrint;

  @NonNull
  public final RelativeLayout owsRetDateTime;

  @NonNull
  public final RelativeLayout owsRetOrder;

  @NonNull
  public final RelativeLayout owsRetPOS;

  @NonNull
  public final RelativeLayout owsRetReceipt;

  /**
   * This field is not looked up by id. bind fills it with the root view itself, so owsRetRoot and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout owsRetRoot;

  @NonNull
  public final RelativeLayout owsRetSelfOrder;

  @NonNull
  public final RelativeLayout owsRetService;

  @NonNull
  public final RelativeLayout owsRetTax;

  @NonNull
  public final RelativeLayout owsRetTitle;

  @NonNull
  public final Spinner owsSpnDateFormat;

  @NonNull
  public final Spinner owsSpnTaxType;

  @NonNull
  public final TextView owsTxtBizInfo;

  @NonNull
  public final TextView owsTxtDateFormat;

  @NonNull
  public final TextView owsTxtTitleTax;

  /**
   * The numbered textView fields follow the same rule as the rest: each one is required. A layout
   * change that drops or renames one of these ids makes bind throw.
   */
  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView61;

  /**
   * Private, so bind is the only way to get an instance, and its arguments have all passed the
   * null checks. Parameters are matched by position only, so this list and the call in bind must
   * keep the same order.
   */
  private OwnerSettingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ownLinMixitem,
      @NonNull CheckBox owsChkCrossPrintOrder, @NonNull CheckBox owsChkCrossPrintReceipt,
      @NonNull CheckBox owsChkPrintOrder, @NonNull CheckBox owsChkReceiptMixOrder,
      @NonNull CheckBox owsChkSelfOrder, @NonNull CheckBox owsChkShowKDS,
      @NonNull CardView owsCrdBisName, @NonNull CardView owsCrdCrossPrint,
      @NonNull CardView owsCrdDate, @NonNull CardView owsCrdOrder, @NonNull CardView owsCrdPOS,
      @NonNull CardView owsCrdReceipt, @NonNull CardView owsCrdSelfOrder,
      @NonNull CardView owsCrdService, @NonNull EditText owsEdtAddress1,
      @NonNull EditText owsEdtAddress2, @NonNull EditText owsEdtEmail, @NonNull EditText owsEdtFax,
      @NonNull EditText owsEdtName, @NonNull EditText owsEdtPhone,
      @NonNull EditText owsEdtServiceCharge, @NonNull EditText owsEdtTaxID,
      @NonNull EditText owsEdtTaxRate, @NonNull EditText owsEdtZipCode,
      @NonNull ImageView owsIbtClose, @NonNull ImageView owsIbtSave,
      @NonNull RadioButton owsRdbAllTable, @NonNull RadioButton owsRdbAllType,
      @NonNull RadioButton owsRdbCashOnly, @NonNull RadioButton owsRdbExistData,
      @NonNull RadioGroup owsRdgDrawer, @NonNull RadioGroup owsRdgShowTable,
      @NonNull RelativeLayout owsRetBisName, @NonNull RelativeLayout owsRetCrossPrint,
      @NonNull RelativeLayout owsRetDateTime, @NonNull RelativeLayout owsRetOrder,
      @NonNull RelativeLayout owsRetPOS, @NonNull RelativeLayout owsRetReceipt,
      @NonNull RelativeLayout owsRetRoot, @NonNull RelativeLayout owsRetSelfOrder,
      @NonNull RelativeLayout owsRetService, @NonNull RelativeLayout owsRetTax,
      @NonNull RelativeLayout owsRetTitle, @NonNull Spinner owsSpnDateFormat,
      @NonNull Spinner owsSpnTaxType, @NonNull TextView owsTxtBizInfo,
      @NonNull TextView owsTxtDateFormat, @NonNull TextView owsTxtTitleTax,
      @NonNull TextView textView110, @NonNull TextView textView46, @NonNull TextView textView49,
      @NonNull TextView textView50, @NonNull TextView textView51, @NonNull TextView textView52,
      @NonNull TextView textView54, @NonNull TextView textView55, @NonNull TextView textView56,
      @NonNull TextView textView57, @NonNull TextView textView58, @NonNull TextView textView59,
      @NonNull TextView textView60, @NonNull TextView textView61) {
    // Plain reference assignments. The views stay owned by the inflated tree, and this object only
    // points into it.
    this.rootView = rootView;
    this.ownLinMixitem = ownLinMixitem;
    this.owsChkCrossPrintOrder = owsChkCrossPrintOrder;
    this.owsChkCrossPrintReceipt = owsChkCrossPrintReceipt;
    this.owsChkPrintOrder = owsChkPrintOrder;
    this.owsChkReceiptMixOrder = owsChkReceiptMixOrder;
    this.owsChkSelfOrder = owsChkSelfOrder;
    this.owsChkShowKDS = owsChkShowKDS;
    this.owsCrdBisName = owsCrdBisName;
    this.owsCrdCrossPrint = owsCrdCrossPrint;
    this.owsCrdDate = owsCrdDate;
    this.owsCrdOrder = owsCrdOrder;
    this.owsCrdPOS = owsCrdPOS;
    this.owsCrdReceipt = owsCrdReceipt;
    this.owsCrdSelfOrder = owsCrdSelfOrder;
    this.owsCrdService = owsCrdService;
    this.owsEdtAddress1 = owsEdtAddress1;
    this.owsEdtAddress2 = owsEdtAddress2;
    this.owsEdtEmail = owsEdtEmail;
    this.owsEdtFax = owsEdtFax;
    this.owsEdtName = owsEdtName;
    this.owsEdtPhone = owsEdtPhone;
    this.owsEdtServiceCharge = owsEdtServiceCharge;
    this.owsEdtTaxID = owsEdtTaxID;
    this.owsEdtTaxRate = owsEdtTaxRate;
    this.owsEdtZipCode = owsEdtZipCode;
    this.owsIbtClose = owsIbtClose;
    this.owsIbtSave = owsIbtSave;
    this.owsRdbAllTable = owsRdbAllTable;
    this.owsRdbAllType = owsRdbAllType;
    this.owsRdbCashOnly = owsRdbCashOnly;
    this.owsRdbExistData = owsRdbExistData;
    this.owsRdgDrawer = owsRdgDrawer;
    this.owsRdgShowTable = owsRdgShowTable;
    this.owsRetBisName = owsRetBisName;
    this.owsRetCrossPrint = owsRetCrossPrint;
    this.owsRetDateTime = owsRetDateTime;
    this.owsRetOrder = owsRetOrder;
    this.owsRetPOS = owsRetPOS;
    this.owsRetReceipt = owsRetReceipt;
    this.owsRetRoot = owsRetRoot;
    this.owsRetSelfOrder = owsRetSelfOrder;
    this.owsRetService = owsRetService;
    this.owsRetTax = owsRetTax;
    this.owsRetTitle = owsRetTitle;
    this.owsSpnDateFormat = owsSpnDateFormat;
    this.owsSpnTaxType = owsSpnTaxType;
    this.owsTxtBizInfo = owsTxtBizInfo;
    this.owsTxtDateFormat = owsTxtDateFormat;
    this.owsTxtTitleTax = owsTxtTitleTax;
    this.textView110 = textView110;
    this.textView46 = textView46;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView52 = textView52;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView58 = textView58;
    this.textView59 = textView59;
    this.textView60 = textView60;
    this.textView61 = textView61;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout kept in rootView. After inflating without attaching, a caller
    // must add this view to a parent itself.
    return rootView;
  }

  @NonNull
  public static OwnerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The returned root gets no layout params from a parent
    // and is not part of any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. bind needs that root, because it casts it to RelativeLayout and searches below it.
    View root = inflater.inflate(R.layout.owner_setting, parent, false);
    // Attaching is done by hand after inflating. With attachToParent true the parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a lookup in bind fails, the exception is thrown with the
    // view already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, not only one made by inflate. rootView
   * must be a RelativeLayout, because it is cast to one both for owsRetRoot and for the
   * constructor call.
   */
  @NonNull
  public static OwnerSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    // Each step stores the next id in id before its lookup, so a break always leaves the id of the
    // lookup that failed. For example, if only owsChkShowKDS is absent, the six lookups before it
    // succeed, id is set to R.id.owsChkShowKDS, that lookup returns null, and the break skips
    // every later lookup. When several ids are missing, only the first one in this order is
    // reported.
    missingId: {
      id = R.id.ownLinMixitem;
      // findChildViewById searches under each direct child of rootView in turn and returns the
      // first match, so rootView itself is never matched. A view that is not a ViewGroup yields
      // null for every id.
      LinearLayout ownLinMixitem = ViewBindings.findChildViewById(rootView, id);
      if (ownLinMixitem == null) {
        break missingId;
      }

      id = R.id.owsChkCrossPrintOrder;
      CheckBox owsChkCrossPrintOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsChkCrossPrintOrder == null) {
        break missingId;
      }

      id = R.id.owsChkCrossPrintReceipt;
      CheckBox owsChkCrossPrintReceipt = ViewBindings.findChildViewById(rootView, id);
      if (owsChkCrossPrintReceipt == null) {
        break missingId;
      }

      id = R.id.owsChkPrintOrder;
      CheckBox owsChkPrintOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsChkPrintOrder == null) {
        break missingId;
      }

      id = R.id.owsChkReceiptMixOrder;
      CheckBox owsChkReceiptMixOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsChkReceiptMixOrder == null) {
        break missingId;
      }

      id = R.id.owsChkSelfOrder;
      CheckBox owsChkSelfOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsChkSelfOrder == null) {
        break missingId;
      }

      id = R.id.owsChkShowKDS;
      CheckBox owsChkShowKDS = ViewBindings.findChildViewById(rootView, id);
      if (owsChkShowKDS == null) {
        break missingId;
      }

      id = R.id.owsCrdBisName;
      CardView owsCrdBisName = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdBisName == null) {
        break missingId;
      }

      id = R.id.owsCrdCrossPrint;
      CardView owsCrdCrossPrint = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdCrossPrint == null) {
        break missingId;
      }

      id = R.id.owsCrdDate;
      CardView owsCrdDate = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdDate == null) {
        break missingId;
      }

      id = R.id.owsCrdOrder;
      CardView owsCrdOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdOrder == null) {
        break missingId;
      }

      id = R.id.owsCrdPOS;
      CardView owsCrdPOS = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdPOS == null) {
        break missingId;
      }

      id = R.id.owsCrdReceipt;
      CardView owsCrdReceipt = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdReceipt == null) {
        break missingId;
      }

      id = R.id.owsCrdSelfOrder;
      CardView owsCrdSelfOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdSelfOrder == null) {
        break missingId;
      }

      id = R.id.owsCrdService;
      CardView owsCrdService = ViewBindings.findChildViewById(rootView, id);
      if (owsCrdService == null) {
        break missingId;
      }

      id = R.id.owsEdtAddress1;
      EditText owsEdtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtAddress1 == null) {
        break missingId;
      }

      id = R.id.owsEdtAddress2;
      EditText owsEdtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtAddress2 == null) {
        break missingId;
      }

      id = R.id.owsEdtEmail;
      EditText owsEdtEmail = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtEmail == null) {
        break missingId;
      }

      id = R.id.owsEdtFax;
      EditText owsEdtFax = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtFax == null) {
        break missingId;
      }

      id = R.id.owsEdtName;
      EditText owsEdtName = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtName == null) {
        break missingId;
      }

      id = R.id.owsEdtPhone;
      EditText owsEdtPhone = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtPhone == null) {
        break missingId;
      }

      id = R.id.owsEdtServiceCharge;
      EditText owsEdtServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtServiceCharge == null) {
        break missingId;
      }

      id = R.id.owsEdtTaxID;
      EditText owsEdtTaxID = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtTaxID == null) {
        break missingId;
      }

      id = R.id.owsEdtTaxRate;
      EditText owsEdtTaxRate = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtTaxRate == null) {
        break missingId;
      }

      id = R.id.owsEdtZipCode;
      EditText owsEdtZipCode = ViewBindings.findChildViewById(rootView, id);
      if (owsEdtZipCode == null) {
        break missingId;
      }

      id = R.id.owsIbtClose;
      ImageView owsIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (owsIbtClose == null) {
        break missingId;
      }

      id = R.id.owsIbtSave;
      ImageView owsIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (owsIbtSave == null) {
        break missingId;
      }

      id = R.id.owsRdbAllTable;
      RadioButton owsRdbAllTable = ViewBindings.findChildViewById(rootView, id);
      if (owsRdbAllTable == null) {
        break missingId;
      }

      id = R.id.owsRdbAllType;
      RadioButton owsRdbAllType = ViewBindings.findChildViewById(rootView, id);
      if (owsRdbAllType == null) {
        break missingId;
      }

      id = R.id.owsRdbCashOnly;
      RadioButton owsRdbCashOnly = ViewBindings.findChildViewById(rootView, id);
      if (owsRdbCashOnly == null) {
        break missingId;
      }

      id = R.id.owsRdbExistData;
      RadioButton owsRdbExistData = ViewBindings.findChildViewById(rootView, id);
      if (owsRdbExistData == null) {
        break missingId;
      }

      id = R.id.owsRdgDrawer;
      RadioGroup owsRdgDrawer = ViewBindings.findChildViewById(rootView, id);
      if (owsRdgDrawer == null) {
        break missingId;
      }

      id = R.id.owsRdgShowTable;
      RadioGroup owsRdgShowTable = ViewBindings.findChildViewById(rootView, id);
      if (owsRdgShowTable == null) {
        break missingId;
      }

      id = R.id.owsRetBisName;
      RelativeLayout owsRetBisName = ViewBindings.findChildViewById(rootView, id);
      if (owsRetBisName == null) {
        break missingId;
      }

      id = R.id.owsRetCrossPrint;
      RelativeLayout owsRetCrossPrint = ViewBindings.findChildViewById(rootView, id);
      if (owsRetCrossPrint == null) {
        break missingId;
      }

      id = R.id.owsRetDateTime;
      RelativeLayout owsRetDateTime = ViewBindings.findChildViewById(rootView, id);
      if (owsRetDateTime == null) {
        break missingId;
      }

      id = R.id.owsRetOrder;
      RelativeLayout owsRetOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsRetOrder == null) {
        break missingId;
      }

      id = R.id.owsRetPOS;
      RelativeLayout owsRetPOS = ViewBindings.findChildViewById(rootView, id);
      if (owsRetPOS == null) {
        break missingId;
      }

      id = R.id.owsRetReceipt;
      RelativeLayout owsRetReceipt = ViewBindings.findChildViewById(rootView, id);
      if (owsRetReceipt == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which looks only below rootView, so it is
      // taken directly by a cast. id is not updated here, but the next step overwrites it before
      // any null check, so a break can never report the root.
      RelativeLayout owsRetRoot = (RelativeLayout) rootView;

      // From here on, the lookups continue in the same set-id, look-up, check pattern as before.
      id = R.id.owsRetSelfOrder;
      RelativeLayout owsRetSelfOrder = ViewBindings.findChildViewById(rootView, id);
      if (owsRetSelfOrder == null) {
        break missingId;
      }

      id = R.id.owsRetService;
      RelativeLayout owsRetService = ViewBindings.findChildViewById(rootView, id);
      if (owsRetService == null) {
        break missingId;
      }

      id = R.id.owsRetTax;
      RelativeLayout owsRetTax = ViewBindings.findChildViewById(rootView, id);
      if (owsRetTax == null) {
        break missingId;
      }

      id = R.id.owsRetTitle;
      RelativeLayout owsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (owsRetTitle == null) {
        break missingId;
      }

      id = R.id.owsSpnDateFormat;
      Spinner owsSpnDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (owsSpnDateFormat == null) {
        break missingId;
      }

      id = R.id.owsSpnTaxType;
      Spinner owsSpnTaxType = ViewBindings.findChildViewById(rootView, id);
      if (owsSpnTaxType == null) {
        break missingId;
      }

      id = R.id.owsTxtBizInfo;
      TextView owsTxtBizInfo = ViewBindings.findChildViewById(rootView, id);
      if (owsTxtBizInfo == null) {
        break missingId;
      }

      id = R.id.owsTxtDateFormat;
      TextView owsTxtDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (owsTxtDateFormat == null) {
        break missingId;
      }

      id = R.id.owsTxtTitleTax;
      TextView owsTxtTitleTax = ViewBindings.findChildViewById(rootView, id);
      if (owsTxtTitleTax == null) {
        break missingId;
      }

      id = R.id.textView110;
      TextView textView110 = ViewBindings.findChildViewById(rootView, id);
      if (textView110 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every id was found, control falls through to the
      // constructor call, and the code after the labeled block is never reached.
      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      // Arguments are positional, and many of them share a type. This list must follow the
      // constructor's parameter order exactly: swapping two CheckBox arguments would still compile
      // but would point the two fields at each other's views.
      return new OwnerSettingBinding((RelativeLayout) rootView, ownLinMixitem, owsChkCrossPrintOrder,
          owsChkCrossPrintReceipt, owsChkPrintOrder, owsChkReceiptMixOrder, owsChkSelfOrder,
          owsChkShowKDS, owsCrdBisName, owsCrdCrossPrint, owsCrdDate, owsCrdOrder, owsCrdPOS,
          owsCrdReceipt, owsCrdSelfOrder, owsCrdService, owsEdtAddress1, owsEdtAddress2,
          owsEdtEmail, owsEdtFax, owsEdtName, owsEdtPhone, owsEdtServiceCharge, owsEdtTaxID,
          owsEdtTaxRate, owsEdtZipCode, owsIbtClose, owsIbtSave, owsRdbAllTable, owsRdbAllType,
          owsRdbCashOnly, owsRdbExistData, owsRdgDrawer, owsRdgShowTable, owsRetBisName,
          owsRetCrossPrint, owsRetDateTime, owsRetOrder, owsRetPOS, owsRetReceipt, owsRetRoot,
          owsRetSelfOrder, owsRetService, owsRetTax, owsRetTitle, owsSpnDateFormat,
          owsSpnTaxType, owsTxtBizInfo, owsTxtDateFormat, owsTxtTitleTax, textView110, textView46,
          textView49, textView50, textView51, textView52, textView54, textView55, textView56,
          textView57, textView58, textView59, textView60, textView61);
    }
    // Reached only through a break, so id holds the first id that was not found. The name comes
    // out in package:type/entry form, for example "biz.syriro.restaurant:id/owsEdtTaxRate".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding. The failure appears at
    // bind time and names the first missing id, instead of appearing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
