package biz.syriro.restaurant;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeOrder extends AppCompatActivity {
  private ImageView ImgFoodEffect, ImgOrderCount, ImgTable;
  private String DefaultDatabaseName, DefaultDeviceID, DefaultBaseUrl, ImageLocation,
      DefaultProductTypeDesc, DefaultGridView, strSuitableScreen;
  private TextView slpTxtTotal;
  private int intWidth, intScreenRotate;
  private Integer intSaleEOR;
  DecimalFormat df_9_999_999;
  private float touchX, touchY;
  private ArrayList<HashMap<String, String>> arrProductList;
  GridView grid;
  private TakeOrderAdapter adapterGrid;
  TakeOrderAdapterList adapterList;

  String _strClearCache;
  private String strStringSearch;
  private String L1_ProductID, L1_Item, L1_ChoiceValue1,
      L1_ChoiceValue2, L1_ChoiceValue3;
  private String _strOptionName1, _strOptionName2, _strOptionName3, _strOptionName4,
      _strOptionName5, _strOptionName6;
  private String _strOptionValue1, _strOptionValue2, _strOptionValue3, _strOptionValue4,
      _strOptionValue5, _strOptionValue6;

  String[] mRecordID, mProductTypeID, mProductTypeName, mProductCode, mProductName,
      mFileName, mUnitPrice, mCost;
  private String[] mItem, mChoiceValue1, mChoiceValue2, mChoiceValue3, mDiscountAble, mStock,
      mOptionID, mRemark, mFavorites;

  private EditText EdtStringSearch;

  private void doAddSaleItem(String strAddMode, String strQty, String strProductID,
      String strProductItem, String strChoiceValue1,
      String strChoiceValue2, String strChoiceValue3, String strUnitCost, String strUnitPrice,
      String strProductName, String strDiscountAble,
      String strItemStock, String strRemark, String strOptionID) {
    // Missing option names are sent as "" and missing values as "0". The defaults are written back
    // into the fields, so they persist for later calls.
    if (_strOptionName1 == null) {
      _strOptionName1 = "";
    }
    if (_strOptionName2 == null) {
      _strOptionName2 = "";
    }
    if (_strOptionName3 == null) {
      _strOptionName3 = "";
    }
    if (_strOptionName4 == null) {
      _strOptionName4 = "";
    }
    if (_strOptionName5 == null) {
      _strOptionName5 = "";
    }
    if (_strOptionName6 == null) {
      _strOptionName6 = "";
    }
    if (_strOptionValue1 == null) {
      _strOptionValue1 = "0";
    }
    if (_strOptionValue2 == null) {
      _strOptionValue2 = "0";
    }
    if (_strOptionValue3 == null) {
      _strOptionValue3 = "0";
    }
    if (_strOptionValue4 == null) {
      _strOptionValue4 = "0";
    }
    if (_strOptionValue5 == null) {
      _strOptionValue5 = "0";
    }
    if (_strOptionValue6 == null) {
      _strOptionValue6 = "0";
    }

    String url = DefaultBaseUrl + "/Scripts/AddSaleItemTemp.php";
    List<NameValuePair> nameValuePairs = new ArrayList<>();
    nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    nameValuePairs.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
    nameValuePairs.add(new BasicNameValuePair("sAddMode", strAddMode));
    // String.valueOf on a null Integer sends the text "null" rather than throwing.
    nameValuePairs.add(new BasicNameValuePair("sRecordID", String.valueOf(intSaleEOR)));
    nameValuePairs.add(new BasicNameValuePair("sProductID", strProductID));
    nameValuePairs.add(new BasicNameValuePair("sProductItem", strProductItem));
    nameValuePairs.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
    nameValuePairs.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
    nameValuePairs.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
    nameValuePairs.add(new BasicNameValuePair("sQty", strQty));
    nameValuePairs.add(new BasicNameValuePair("sCost", strUnitCost));
    nameValuePairs.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
    nameValuePairs.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
    nameValuePairs.add(new BasicNameValuePair("sStock", strItemStock));
    nameValuePairs.add(new BasicNameValuePair("sRemark", strRemark));
    nameValuePairs.add(new BasicNameValuePair("sOptionID", strOptionID));
    nameValuePairs.add(new BasicNameValuePair("sOptionName1", _strOptionName1));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue1", _strOptionValue1));
    nameValuePairs.add(new BasicNameValuePair("sOptionName2", _strOptionName2));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue2", _strOptionValue2));
    nameValuePairs.add(new BasicNameValuePair("sOptionName3", _strOptionName3));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue3", _strOptionValue3));
    nameValuePairs.add(new BasicNameValuePair("sOptionName4", _strOptionName4));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue4", _strOptionValue4));
    nameValuePairs.add(new BasicNameValuePair("sOptionName5", _strOptionName5));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue5", _strOptionValue5));
    nameValuePairs.add(new BasicNameValuePair("sOptionName6", _strOptionName6));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue6", _strOptionValue6));
    String resultServer = Utils.getHttpPost(url, nameValuePairs);
    System.out.println("resultServer" + resultServer);

    // Runs after the post whatever the server replied.
    doSetLeveChange(strProductID, strProductItem, strChoiceValue1, strChoiceValue2,
        strChoiceValue3);
  }

  private boolean doCheckL1(String strSProductID, String strSProductItem, String strSChoiceValue1,
      String strSChoiceValue2, String strSChoiceValue3, String strOptionID) {
    // Returns true when any of the product ID, item or three choice values differs from the stored
    // L1_ values.
    if (!(L1_ProductID.equals(strSProductID))
        || !(L1_Item.equals(strSProductItem))
        || !(L1_ChoiceValue1.equals(strSChoiceValue1))
        || !(L1_ChoiceValue2.equals(strSChoiceValue2))
        || !(L1_ChoiceValue3.equals(strSChoiceValue3))) {
      return true;
    } else {
      return false;
    }
  }

  private void doPriceChange(float fltTotalAmount) {
    String dfTotalPrice;
    // Display only. The float total is formatted with df_9_999_999 and not stored.
    dfTotalPrice = df_9_999_999.format(fltTotalAmount);
    slpTxtTotal.setText(dfTotalPrice);
  }

  private void doViewProduct() {
    // Only "C" (auto-fit grid) and "L" (one column) assign grid. Any other value leaves grid as it
    // was, so on a first call it is still null when the listener is set.
    if (DefaultGridView.equals("C")) {
      grid = (GridView) this.findViewById(R.id.tkoGrdProduct);
      registerForContextMenu(grid);

      grid.setNumColumns(GridView.AUTO_FIT);
      adapterGrid = new TakeOrderAdapter(TakeOrder.this, _strClearCache, mProductTypeID, mProductCode,
          mProductName, mFileName, mUnitPrice, mFavorites);
      grid.setAdapter(adapterGrid);
      adapterGrid.notifyDataSetChanged();
    }

    if (DefaultGridView.equals("L")) {
      grid = (GridView) this.findViewById(R.id.tkoGrdProduct);
      registerForContextMenu(grid);
      grid.setNumColumns(1);
      adapterList = new TakeOrderAdapterList(TakeOrder.this, mProductTypeID, mProductCode,
          mProductName, mFileName, mUnitPrice, mFavorites);
      grid.setAdapter(adapterList);
    }

    // Records where the finger touched for doSlideUpEffect. Returning false lets the GridView
    // still handle item clicks and scrolling.
    grid.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return false;
      }
    });
  }

  private void doGetProductData() {
    String url = DefaultBaseUrl + "/Scripts/GetProductSearch.php";

    strStringSearch = EdtStringSearch.getText().toString();

    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    params.add(new BasicNameValuePair("sProductTypeDesc", DefaultProductTypeDesc));
    params.add(new BasicNameValuePair("sSearch", strStringSearch));

    JSONArray data;
    try {
      // Utils.getJSONUrl result must parse as a JSON array. If that parse fails, the arrays from
      // the previous load are kept. A missing key part-way through the loop leaves the new arrays
      // only partly filled.
      data = new JSONArray(Utils.getJSONUrl(url, params));
      arrProductList = new ArrayList<>();
      // All m* arrays are parallel and indexed by row position. An empty response gives
      // zero-length arrays.
      mRecordID = new String[data.length()];
      mItem = new String[data.length()];
      mProductTypeID = new String[data.length()];
      mProductTypeName = new String[data.length()];
      mProductCode = new String[data.length()];
      mProductName = new String[data.length()];
      mChoiceValue1 = new String[data.length()];
      mChoiceValue2 = new String[data.length()];
      mChoiceValue3 = new String[data.length()];
      mFileName = new String[data.length()];
      mCost = new String[data.length()];
      mUnitPrice = new String[data.length()];
      mDiscountAble = new String[data.length()];
      mStock = new String[data.length()];
      mOptionID = new String[data.length()];
      mRemark = new String[data.length()];
      mFavorites = new String[data.length()];

      for (int i = 0; i < data.length(); i++) {
        JSONObject c = data.getJSONObject(i);
        HashMap<String, String> map = new HashMap<>();
        map.put("mRecordID", c.getString("RecordID"));
        map.put("mProductTypeID", c.getString("ProductTypeID"));
        map.put("mProductCode", c.getString("ProductCode"));
        map.put("mItem", c.getString("Item"));
        map.put("mProductName", c.getString("ProductName"));
        map.put("mChoiceValue1", c.getString("ChoiceValue1"));
        map.put("mChoiceValue2", c.getString("ChoiceValue2"));
        map.put("mChoiceValue3", c.getString("ChoiceValue3"));
        map.put("mCost", c.getString("Cost"));
        map.put("mProductImageFile", c.getString("ProductImageFile"));
        map.put("mUnitPrice", c.getString("Price"));
        map.put("mDiscountAble", c.getString("DiscountAble"));
        map.put("mStock", c.getString("Stock"));
        map.put("mOptionID", c.getString("OptionID"));
        map.put("mFavorites", c.getString("Favorites"));

        arrProductList.add(map);

        mRecordID[i] = arrProductList.get(i).get("mRecordID");
        mItem[i] = arrProductList.get(i).get("mItem");
        mProductTypeID[i] = arrProductList.get(i).get("mProductTypeID");
        mProductTypeName[i] = arrProductList.get(i).get("mProductTypeName");
        mProductCode[i] = arrProductList.get(i).get("mProductCode");
        mProductName[i] = arrProductList.get(i).get("mProductName");
        mChoiceValue1[i] = arrProductList.get(i).get("mChoiceValue1");
        mChoiceValue2[i] = arrProductList.get(i).get("mChoiceValue2");
        mChoiceValue3[i] = arrProductList.get(i).get("mChoiceValue3");
        // ImageLocation is prepended so adapters receive a full image path.
        mFileName[i] = ImageLocation + arrProductList.get(i).get("mProductImageFile");
        mCost[i] = arrProductList.get(i).get("mCost");
        mUnitPrice[i] = arrProductList.get(i).get("mUnitPrice");
        mDiscountAble[i] = arrProductList.get(i).get("mDiscountAble");
        mStock[i] = arrProductList.get(i).get("mStock");
        mOptionID[i] = arrProductList.get(i).get("mOptionID");
        mRemark[i] = arrProductList.get(i).get("mRemark");
        mFavorites[i] = arrProductList.get(i).get("mFavorites");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Utils.doNetworkBroken(TakeOrder.this);
    }
  }

  private void doProductIconFit() {
    // "Y" is compared first so a null strSuitableScreen simply skips the resize.
    if ("Y".equals(strSuitableScreen)) {
      RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
      ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();
      // Width left for the product grid after the sale-items panel. For example, intWidth 1280
      // minus a panel width of 400 leaves 880, and 880 / 220 gives 4 columns. A remainder under
      // 220 gives 0.
      int iSaleItemWidth = intWidth - paramsSaleItems.width;
      int iImageWidth = 220;
      int iNumberOfColumns = iSaleItemWidth / iImageWidth;

      grid.setNumColumns(iNumberOfColumns);
      grid.setStretchMode(GridView.NO_STRETCH);
    }
  }

  private boolean doLevelChange(String strProductID, String strItem, String strChoiceValue1,
      String strChoiceValue2,
      String strChoiceValue3) {
    boolean blnExchange;
    // Non-short-circuit & evaluates every equals call, so all five L1_ fields must be non-null;
    // the result is true when any one of the five values differs from the stored L1_ values.
    blnExchange =
        !((L1_ProductID.equals(strProductID) & (L1_Item.equals(strItem)))
            & ((L1_ChoiceValue1.equals(strChoiceValue1)) & (L1_ChoiceValue2.equals(strChoiceValue2))
                & L1_ChoiceValue3.equals(strChoiceValue3)));
    return blnExchange;
  }

  private void doSlideUpEffect(String strImageFileName) {
    // equals on strSuitableScreen requires it to be non-null. Any value other than "N" takes the
    // fade branch.
    if (strSuitableScreen.equals("N")) {
      System.out.println("strImageFileName=+" + strImageFileName);
      if (intScreenRotate == 1) {
        try {
          Bitmap bm = Utils.loadBitmap(strImageFileName);
          int intQua = 500;
          // Scaled to a fixed 500 x 500 square. If loading fails, the previous bitmap stays and
          // the animation still runs.
          Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
          ImgFoodEffect.setImageBitmap(resized);
        } catch (Exception e) {
          System.out.println("Image error");
        }
        ImgFoodEffect.setX(touchX);
        // Starts 300 px below the touch point.
        ImgFoodEffect.setY(touchY + 300);

        int intX1 = -100;
        // Moves from 100 px left to the start column while rising by twice the screen width. For
        // example, a 1080 px width rises 2160 px in 500 ms. Fill-after keeps the image at that end
        // position.
        TranslateAnimation anim2 =
            new TranslateAnimation(intX1, 0, 0, -intWidth * 2);
        anim2.setDuration(500);
        anim2.setFillEnabled(true);
        anim2.setFillBefore(true);
        anim2.setFillAfter(true);
        ImgFoodEffect.startAnimation(anim2);
      }
    } else {
      AlphaAnimation anim;
      // Fades the order-count image from invisible to fully visible over one second and holds it
      // visible.
      anim = new AlphaAnimation(0, 1);
      anim.setDuration(1000);
      anim.setFillEnabled(true);
      anim.setFillBefore(true);
      anim.setFillAfter(true);
      ImgOrderCount.startAnimation(anim);
    }
  }

  private void doBlinkTable() {
    AlphaAnimation anim;
    // Fades the table image from invisible to fully visible over one second, then holds it at full
    // opacity.
    anim = new AlphaAnimation(0, 1);
    anim.setDuration(1000);
    anim.setFillEnabled(true);
    anim.setFillBefore(true);
    anim.setFillAfter(true);
    ImgTable.startAnimation(anim);
  }
}
