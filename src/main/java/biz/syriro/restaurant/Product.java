/*
 * Shows the restaurant's product list, filtered by one product type and an optional search text,
 * and lets the user open, add or deactivate products. onCreate wires the screen only after
 * doInitial has loaded server, user and list settings from SharedPreferences, built the server
 * URLs and filled the type spinner from GetProductType.php. Choosing a type, tapping the search
 * icon, pulling to refresh, or swiping a row away each ends in doShowData. doShowData fetches
 * GetProductSearch.php and rebuilds the per-field arrays and the list adapter. State reaches the
 * editor only through the RestaurantProductListInfo and RestaurantProductEditInfo preferences, and
 * the back action returns to SettingMenu.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product extends AppCompatActivity {

    /**
     * Handles to the four preference files opened in doInitial: server settings, user settings,
     * the list's own filter state, and the single product record handed to ProductEdit.
     */
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfProductListInfo;
    private SharedPreferences spfProductEditInfo;

    private String strStringSearch;

    /**
     * Spinner backing arrays built by doGetProductType: index 0 is the all-items entry with ID
     * "0", and index k (k >= 1) is the k-th row from the server, so spinner position and array
     * index match one to one.
     */
    private String[] ptProductType;
    private String[] ptDescription;
    private Spinner spnProductType;

    /**
     * Current filter. It is restored from RestaurantProductListInfo, changed by the spinner and
     * search icon, and written back before each reload or hand-off so that the choice survives a
     * return to this screen.
     */
    private String DefaultProductTypeID;
    private String DefaultProductTypeDesc;
    private String DefaultStringSearch;

    /**
     * One map per fetched product row. Its index is the list position and the index of every
     * m-array below.
     */
    private ArrayList<HashMap<String, String>> arrProductType;
    private ArrayList<HashMap<String, String>> arrProductList;
    /**
     * Parallel per-field arrays filled together by doShowData. Entry i of each describes the same
     * product as arrProductList entry i. The click and swipe handlers read them by list position,
     * so they must be rebuilt together.
     */
    private String[] mProductTypeID;
    private String[] mProductTypeName;
    private String[] mProductName;
    private String[] mProductCode;
    private String[] mRecordID;
    private String[] mItem;
    private String[] mImageFile;
    private String[] mOptionID;
    private String[] mPrice;
    private String[] mbarCode;
    private String[] mChoiceStatus;
    private String[] mDiscountAble;
    private String[] mRetailPrice;
    private String[] mProductCost;
    private String[] mCost;
    private String[] mChoiceValue1;
    private String[] mChoiceValue2;
    private String[] mChoiceValue3;
    private String[] mChoiceLevel1;
    private String[] mChoiceLevel2;
    private String[] mChoiceLevel3;
    private String[] mChoiceList1;
    private String[] mChoiceList2;
    private String[] mChoiceList3;
    private String[] mQrSelfOrder;
    private String[] mRemark;
    private String[] mBuffet;
    private String[] mRank;
    private String[] mStock;
    private String[] mPrintNode;
    private String[] mMinimumStock;
    private String[] mFavorites;

    /**
     * Values of the product record last stored for the edit screen, read back in doInitial.
     */
    private String pdeRecordID;
    private String pdeItem;
    private String pdeProductTypeID;
    private String pdeProductCode;
    private String pdeProductName;
    private String pdeImageFile;
    private String pdeOptionID;
    private String pdeChoiceStatus;
    private String pdeBarCode;
    private String pdeDiscountAble;
    private String pdeChoiceValue1;
    private String pdeChoiceValue2;
    private String pdeChoiceValue3;
    private String pdeRetailPrice;
    private String pdeProductCost;
    private String pdeCost;
    private String pdePrice;
    private String pdeQrSelfOrder;
    private String pdeChoiceLevel1;
    private String pdeChoiceLevel2;
    private String pdeChoiceLevel3;
    private String pdeChoiceList1;
    private String pdeChoiceList2;
    private String pdeChoiceList3;
    private String pdeBuffet;
    private String pdeRank;
    private String pdeStock;
    private String pdeMinimumStock;

    private String DefaultBaseUrl;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultServerName;
    private String DefaultServerType;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultTableNo;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultExtendSwitch;
    private String DefaultCache;
    private String DefaultGridView;
    private String DefaultNumColumn;
    private String DefaultCustomerCode;
    private String DefaultCustomerCount;
    private String DefaultDeviceID;

    /**
     * URL prefix joined to each product's image file name to form the display URL in mImageFile.
     */
    private String ImageLocation;

    private String _strProductTypeID;
    private String rCallFrom;
    private String rPackages;

    private String goError;
    private Intent goMain;

    /**
     * lsvProduct and swipeListView are looked up from the same view ID, so the adapter set through
     * lsvProduct in doShowData is the one the swipe and click handlers act on.
     */
    private ListView lsvProduct;
    private ProductListAdapter adtProductList;
    private SwipeMenuListView swipeListView;

    private EditText EdtStringSearch;

    private ImageView ImgSearch;

    private ImageView imgAvatar;
    private Integer intOrderCount;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of calls matters. doInitial must come first because it finds the views, builds
        // DefaultBaseUrl and fills ptDescription, and the handlers registered next depend on all
        // of these. No direct load happens here. The first list fetch comes from the spinner's
        // selection callback, which Android delivers for the initial selection once the spinner is
        // laid out.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);

        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.pdlRetBody);

        doInitial();
        onSelectProductType();
        setSwipeListView();
        onItemClick();
        onStringSearch();
        onRefresh();

    }

    /**
     * Opens the clicked product in ProductEdit. Every field at that position is copied into
     * RestaurantProductEditInfo, because the intent carries no extras. The position indexes the
     * m-arrays, which stay aligned with the rows shown as long as doShowData built both.
     */
    private void onItemClick() {
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences.Editor savProductEditInfo = spfProductEditInfo.edit();
                savProductEditInfo.putString("prfRecordID", mRecordID[position]);
                savProductEditInfo.putString("prfItem", mItem[position]);
                savProductEditInfo.putString("prfProductCode", mProductCode[position]);
                savProductEditInfo.putString("prfProductName", mProductName[position]);
                savProductEditInfo.putString("prfProductTypeID", mProductTypeID[position]);
                savProductEditInfo.putString("prfDiscountAble", mDiscountAble[position]);
                savProductEditInfo.putString("prfQrSelfOrder", mQrSelfOrder[position]);
                savProductEditInfo.putString("prfBuffet", mBuffet[position]);
                savProductEditInfo.putString("prfRank", mRank[position]);
                savProductEditInfo.putString("prfStock", mStock[position]);
                savProductEditInfo.putString("prfProductCost", mProductCost[position]);
                savProductEditInfo.putString("prfRetailPrice", mRetailPrice[position]);
                savProductEditInfo.putString("prfCost", mCost[position]);
                savProductEditInfo.putString("prfPrice", mPrice[position]);
                savProductEditInfo.putString("prfChoiceStatus", mChoiceStatus[position]);
                savProductEditInfo.putString("prfOptionID", mOptionID[position]);
                // The image is saved as the raw server file name from the row map, not as the
                // ImageLocation-prefixed URL held in mImageFile.
                savProductEditInfo.putString("prfImageFile", arrProductList.get(position).get("mProductImageFile"));
                savProductEditInfo.putString("prfChoiceValue1", mChoiceValue1[position]);
                savProductEditInfo.putString("prfChoiceValue2", mChoiceValue2[position]);
                savProductEditInfo.putString("prfChoiceValue3", mChoiceValue3[position]);
                savProductEditInfo.putString("prfChoiceLevel1", mChoiceLevel1[position]);
                savProductEditInfo.putString("prfChoiceLevel2", mChoiceLevel2[position]);
                savProductEditInfo.putString("prfChoiceLevel3", mChoiceLevel3[position]);
                savProductEditInfo.putString("prfChoiceList1", mChoiceList1[position]);
                savProductEditInfo.putString("prfChoiceList2", mChoiceList2[position]);
                savProductEditInfo.putString("prfChoiceList3", mChoiceList3[position]);
                savProductEditInfo.putString("prfBarCode", mbarCode[position]);
                savProductEditInfo.putString("prfMinimumStock", mMinimumStock[position]);
                // apply() writes asynchronously but updates the in-memory preferences at once, so
                // a reader in the same process sees the new values when the next activity starts.
                savProductEditInfo.apply();

                Intent newActivity = new Intent(Product.this, ProductEdit.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);

            }

        });
    }

    /**
     * Starts ProductEdit on a blank record. The filter state is saved first so the list can be
     * restored on return. Then the edit preferences are overwritten with defaults, which replaces
     * whatever product was opened last.
     */
    private void doAddProduct() {

        SharedPreferences.Editor savProductListInfo = spfProductListInfo.edit();
        savProductListInfo.putString("prfProductTypeID", DefaultProductTypeID);
        savProductListInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
        savProductListInfo.putString("prfStringSearch", DefaultStringSearch);
        savProductListInfo.apply();

        SharedPreferences.Editor savProductEditInfo = spfProductEditInfo.edit();
        // RecordID "-1" is the value that separates a new record from an existing one. The other
        // fields get fixed defaults: numeric fields "0", flags "Y" or "N", ChoiceStatus "I", text
        // empty, and the type taken from the current filter.
        savProductEditInfo.putString("prfRecordID", "-1");
        savProductEditInfo.putString("prfItem", "");
        savProductEditInfo.putString("prfProductCode", "");
        savProductEditInfo.putString("prfProductName", "");
        savProductEditInfo.putString("prfProductTypeID", DefaultProductTypeID);
        savProductEditInfo.putString("prfDiscountAble", "0");
        savProductEditInfo.putString("prfQrSelfOrder", "Y");
        savProductEditInfo.putString("prfBuffet", "N");
        savProductEditInfo.putString("prfRank", "Y");
        savProductEditInfo.putString("prfStock", "N");
        savProductEditInfo.putString("prfProductCost", "0");
        savProductEditInfo.putString("prfRetailPrice", "0");
        savProductEditInfo.putString("prfCost", "0");
        savProductEditInfo.putString("prfPrice", "0");
        savProductEditInfo.putString("prfChoiceStatus", "I");
        savProductEditInfo.putString("prfOptionID", "0");
        savProductEditInfo.putString("prfImageFile", "");
        savProductEditInfo.putString("prfChoiceValue1", "");
        savProductEditInfo.putString("prfChoiceValue2", "");
        savProductEditInfo.putString("prfChoiceValue3", "");
        savProductEditInfo.putString("prfChoiceLevel1", "");
        savProductEditInfo.putString("prfChoiceLevel2", "");
        savProductEditInfo.putString("prfChoiceLevel3", "");
        savProductEditInfo.putString("prfChoiceList1", "");
        savProductEditInfo.putString("prfChoiceList2", "");
        savProductEditInfo.putString("prfChoiceList3", "");
        savProductEditInfo.putString("prfBarCode", "");
        savProductEditInfo.putString("prfMinimumStock", "0");
        savProductEditInfo.apply();

        Intent newActivity = new Intent(Product.this, ProductEdit.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);

    }

    /**
     * Gives each row one swipe action, a bin icon on the secondary colour 170 wide, and handles it
     * as a product deactivation.
     */
    private void setSwipeListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));
                deleteItem.setWidth(170);
                deleteItem.setIcon(R.drawable.ic_bin);
                menu.addMenuItem(deleteItem);

            }
        };
        swipeListView.setMenuCreator(creator);
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // ID and name are read before the list is touched, because doShowData below
                // replaces every array.
                String strRecordID;
                String strDescription;

                strRecordID = mRecordID[position];
                strDescription = mProductName[position];

                // The row is removed from the local list and the adapter notified before the
                // server call, and then doShowData refetches the full list so the arrays and
                // adapter match the server again.
                arrProductList.remove(position);
                adtProductList.notifyDataSetChanged();

                doDeleteItem(strRecordID, strDescription);

                doShowData();

                // Returning false lets the swipe list close the open menu after the action.
                return false;

            }

        });
    }

    /**
     * Posts the database name and record ID to InActiveProduct.php through Utils.getHttpPost. The
     * server's reply is printed. A reply of exactly "1" shows a toast made from the delete string
     * and the product name, for example "<delete> Pad Thai". Any other reply shows nothing.
     */
    private void doDeleteItem(String strRecordID, String strDescription) {
        Toast Message;
        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/InActiveProduct.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        resultServer = Utils.getHttpPost(url, params);

        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

        if (resultServer.equals("1")) {
            Message = Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT);
            Message.show();
        }
    }

    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        doRefresh();
                    }
                }
        );
    }

    /**
     * The spinner is set, the list is rebuilt synchronously, and the spinner is cleared once
     * doShowData returns. This also serves the pull gesture and the clear-cache menu action.
     */
    private void doRefresh() {

        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Search runs only when the icon is tapped, not while typing. The typed text is saved to
     * RestaurantProductListInfo with the current type so that it is restored into the search box
     * next time.
     */
    private void onStringSearch() {
        ImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultStringSearch = EdtStringSearch.getText().toString();

                SharedPreferences.Editor savProductListInfo = spfProductListInfo.edit();
                savProductListInfo.putString("prfProductTypeID", DefaultProductTypeID);
                savProductListInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
                savProductListInfo.putString("prfStringSearch", DefaultStringSearch);
                savProductListInfo.apply();

                doShowData();

            }
        });

    }

    /**
     * Fetches the filtered product list and rebuilds the screen's list data. The server receives
     * the database name, the type description (not its ID) and the search box text. Each JSON row
     * is copied into a map and into the m-arrays at the same index. Then a new ProductListAdapter
     * is built from the name, type name, image URL, option and price arrays. With zero rows, every
     * array has length 0 and the list shows empty.
     */
    private void doShowData() {
        String url = DefaultBaseUrl + "/Scripts/GetProductSearch.php";

        // The search text comes straight from the box rather than from DefaultStringSearch, so
        // text typed but not yet confirmed with the icon still filters a refresh or a type change.
        strStringSearch = EdtStringSearch.getText().toString();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // Example: choosing the first spinner entry sends "ALL", while choosing "Drinks" sends
        // "Drinks". The all-items label itself is never sent.
        params.add(new BasicNameValuePair("sProductTypeDesc", DefaultProductTypeDesc));
        params.add(new BasicNameValuePair("sSearch", strStringSearch));

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            JSONObject row;
            arrProductList = new ArrayList<>();
            // All arrays are sized from the same data.length() so that every index valid in one is
            // valid in all.
            mRecordID = new String[data.length()];
            mItem = new String[data.length()];
            mProductTypeID = new String[data.length()];
            mProductTypeName = new String[data.length()];
            mProductCode = new String[data.length()];
            mProductName = new String[data.length()];
            mChoiceValue1 = new String[data.length()];
            mChoiceValue2 = new String[data.length()];
            mChoiceValue3 = new String[data.length()];
            mImageFile = new String[data.length()];
            mRetailPrice = new String[data.length()];
            mProductCost = new String[data.length()];
            mCost = new String[data.length()];
            mPrice = new String[data.length()];
            mDiscountAble = new String[data.length()];
            mQrSelfOrder = new String[data.length()];
            mBuffet = new String[data.length()];
            mRank = new String[data.length()];
            mStock = new String[data.length()];
            mChoiceStatus = new String[data.length()];
            mOptionID = new String[data.length()];
            mChoiceLevel1 = new String[data.length()];
            mChoiceLevel2 = new String[data.length()];
            mChoiceLevel3 = new String[data.length()];
            mChoiceList1 = new String[data.length()];
            mChoiceList2 = new String[data.length()];
            mChoiceList3 = new String[data.length()];
            mbarCode = new String[data.length()];
            mMinimumStock = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                // getString throws JSONException when a key is missing, which ends the loop and
                // jumps to the catch below.
                row = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("mRecordID", row.getString("RecordID"));
                map.put("mItem", row.getString("Item"));
                map.put("mProductTypeID", row.getString("ProductTypeID"));
                map.put("mProductTypeName", row.getString("ProductTypeName"));
                map.put("mProductCode", row.getString("ProductCode"));
                map.put("mProductName", row.getString("ProductName"));
                map.put("mChoiceValue1", row.getString("ChoiceValue1"));
                map.put("mChoiceValue2", row.getString("ChoiceValue2"));
                map.put("mChoiceValue3", row.getString("ChoiceValue3"));
                map.put("mRetailPrice", row.getString("RetailPrice"));
                map.put("mProductCost", row.getString("ProductCost"));
                map.put("mPrice", row.getString("Price"));
                map.put("mCost", row.getString("Cost"));
                map.put("mProductImageFile", row.getString("ProductImageFile"));
                map.put("mDiscountAble", row.getString("DiscountAble"));
                map.put("mQrSelfOrder", row.getString("SelfOrder"));
                map.put("mBuffet", row.getString("Buffet"));
                map.put("mRank", row.getString("Rank"));
                map.put("mStock", row.getString("Stock"));
                map.put("mChoiceStatus", row.getString("ChoiceStatus"));
                map.put("mOptionID", row.getString("OptionID"));
                map.put("mChoiceLevel1", row.getString("ChoiceLevel1"));
                map.put("mChoiceLevel2", row.getString("ChoiceLevel2"));
                map.put("mChoiceLevel3", row.getString("ChoiceLevel3"));
                map.put("mChoiceList1", row.getString("ChoiceList1"));
                map.put("mChoiceList2", row.getString("ChoiceList2"));
                map.put("mChoiceList3", row.getString("ChoiceList3"));
                map.put("mBarCode", row.getString("BarCode"));
                map.put("mMinimumStock", row.getString("MinimumStock"));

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
                mImageFile[i] = ImageLocation + arrProductList.get(i).get("mProductImageFile");
                mRetailPrice[i] = arrProductList.get(i).get("mRetailPrice");
                mProductCost[i] = arrProductList.get(i).get("mProductCost");
                mCost[i] = arrProductList.get(i).get("mCost");
                mPrice[i] = arrProductList.get(i).get("mPrice");
                mDiscountAble[i] = arrProductList.get(i).get("mDiscountAble");
                mQrSelfOrder[i] = arrProductList.get(i).get("mQrSelfOrder");
                mBuffet[i] = arrProductList.get(i).get("mBuffet");
                mRank[i] = arrProductList.get(i).get("mRank");
                mStock[i] = arrProductList.get(i).get("mStock");
                mChoiceStatus[i] = arrProductList.get(i).get("mChoiceStatus");
                mOptionID[i] = arrProductList.get(i).get("mOptionID");
                mChoiceLevel1[i] = arrProductList.get(i).get("mChoiceLevel1");
                mChoiceLevel2[i] = arrProductList.get(i).get("mChoiceLevel2");
                mChoiceLevel3[i] = arrProductList.get(i).get("mChoiceLevel3");
                mChoiceList1[i] = arrProductList.get(i).get("mChoiceList1");
                mChoiceList2[i] = arrProductList.get(i).get("mChoiceList2");
                mChoiceList3[i] = arrProductList.get(i).get("mChoiceList3");
                mbarCode[i] = arrProductList.get(i).get("mBarCode");
                mMinimumStock[i] = arrProductList.get(i).get("mMinimumStock");

            }

        } catch (JSONException e1) {
            // On a parse failure the adapter below is still built, from whatever the arrays hold
            // at that point.
            Utils.doNetworkBroken(this);
        }

        lsvProduct = (ListView) findViewById(R.id.pdlLsvProductList);

        // A new adapter is created on each load instead of updating the old one, so adtProductList
        // always refers to the arrays of the latest fetch.
        adtProductList = new ProductListAdapter(
                this,
                mProductName,
                mProductTypeName,
                mImageFile,
                mOptionID,
                mPrice);
        lsvProduct.setAdapter(adtProductList);

    }

    /**
     * Loads settings, builds server URLs, finds the views and fills the type spinner. It must run
     * before any handler is registered.
     */
    private void doInitial() {
        Utils.setStrictMode();

        // Keeps the soft keyboard closed when the screen opens, even though the search box is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getText(R.string.product_list).toString());
        actionBar.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
        // The string after each key is the fallback used when the preference has never been
        // written.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", Context.MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");

        // Restores the filter and search text last saved by this screen. Empty strings mean
        // nothing has been saved yet.
        spfProductListInfo = getSharedPreferences("RestaurantProductListInfo", Context.MODE_PRIVATE);
        DefaultProductTypeID = spfProductListInfo.getString("prfProductTypeID", "");
        DefaultProductTypeDesc = spfProductListInfo.getString("prfProductTypeDesc", "");
        DefaultStringSearch = spfProductListInfo.getString("prfStringSearch", "");

        spfProductEditInfo = getSharedPreferences("RestaurantProductEditInfo", Context.MODE_PRIVATE);
        pdeRecordID = spfProductEditInfo.getString("prfRecordID", "");
        pdeItem = spfProductEditInfo.getString("prfItem", "");
        pdeProductCode = spfProductEditInfo.getString("prfProductCode", "");
        pdeBarCode = spfProductEditInfo.getString("prfBarCode", "");
        pdeMinimumStock = spfProductEditInfo.getString("prfMinimumStock", "");
        pdeProductName = spfProductEditInfo.getString("prfProductName", "");
        pdeProductTypeID = spfProductEditInfo.getString("prfProductTypeID", "");
        pdeDiscountAble = spfProductEditInfo.getString("prfDiscountAble", "0");
        pdeQrSelfOrder = spfProductEditInfo.getString("prfQrSelfOrder", "Y");
        pdeBuffet = spfProductEditInfo.getString("prfBuffet", "N");
        pdeRank = spfProductEditInfo.getString("prfRank", "Y");
        pdeStock = spfProductEditInfo.getString("prfStock", "N");
        pdeProductCost = spfProductEditInfo.getString("prfProductCost", "");
        pdeRetailPrice = spfProductEditInfo.getString("prfRetailPrice", "");
        pdeCost = spfProductEditInfo.getString("prfCost", "");
        pdePrice = spfProductEditInfo.getString("prfPrice", "");
        pdeChoiceStatus = spfProductEditInfo.getString("prfChoiceStatus", "");
        pdeOptionID = spfProductEditInfo.getString("prfOptionID", "");
        pdeImageFile = spfProductEditInfo.getString("prfImageFile", "");
        pdeChoiceValue1 = spfProductEditInfo.getString("prfChoiceValue1", "");
        pdeChoiceValue2 = spfProductEditInfo.getString("prfChoiceValue2", "");
        pdeChoiceValue3 = spfProductEditInfo.getString("prfChoiceValue3", "");
        pdeChoiceLevel1 = spfProductEditInfo.getString("prfChoiceLevel1", "");
        pdeChoiceLevel2 = spfProductEditInfo.getString("prfChoiceLevel2", "");
        pdeChoiceLevel3 = spfProductEditInfo.getString("prfChoiceLevel3", "");
        pdeChoiceList1 = spfProductEditInfo.getString("prfChoiceList1", "");
        pdeChoiceList2 = spfProductEditInfo.getString("prfChoiceList2", "");
        pdeChoiceList3 = spfProductEditInfo.getString("prfChoiceList3", "");
        // These two keys are read a second time with the same defaults, so the result equals the
        // earlier read.
        pdeBarCode = spfProductEditInfo.getString("prfBarCode", "");
        pdeMinimumStock = spfProductEditInfo.getString("prfMinimumStock", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        spnProductType = (Spinner) findViewById(R.id.pdlSpnProductType);

        ImgSearch = (ImageView) findViewById(R.id.pdlImgSearch);

        EdtStringSearch = (EditText) findViewById(R.id.pdlEdtSearch);
        EdtStringSearch.setText(DefaultStringSearch);

        // Same view ID as the one later used for lsvProduct, so both fields name one list.
        swipeListView = (SwipeMenuListView) findViewById(R.id.pdlLsvProductList);

        // Called last because it needs both DefaultBaseUrl and spnProductType set above.
        doGetProductType();

    }

    /**
     * Moves the spinner to the entry whose description equals the saved DefaultProductTypeDesc
     * and, when one is found, re-registers the selection handler through onSelectProductType.
     */
    private void doSetProductType() {
        int intPointer;
        intPointer = Arrays.asList(ptDescription).indexOf(DefaultProductTypeDesc);
        if (intPointer != -1) {
            spnProductType.setSelection(intPointer);
            onSelectProductType();
        }

        System.out.println("= Product Type : [" + intPointer + "] " + ptProductType[intPointer] + " - " + ptDescription[intPointer]);

    }

    /**
     * Restores the saved selection and registers the handler that turns a spinner choice into a
     * new filter and reload. A saved "ALL" matches no description unless the all-items label is
     * literally "ALL", so in that case the spinner stays on its first entry, which is the
     * all-items slot anyway.
     */
    private void onSelectProductType() {
        int intPointer = Arrays.asList(ptDescription).indexOf(DefaultProductTypeDesc);
        if (intPointer != -1) {
            spnProductType.setSelection(intPointer);
        }
        spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position=" + position);

                // Position 0 maps to ID "0". Any other position maps to the server RecordID at the
                // same index.
                DefaultProductTypeID = ptProductType[position];
                if (position == 0) {
                    DefaultProductTypeDesc = "ALL";
                } else {
                    DefaultProductTypeDesc = ptDescription[position];
                }

                System.out.println("Select Product Type : [" + position + "] " + ptProductType[position] + " - " + ptDescription[position]);
                System.out.println("DefaultProductTypeID = " + DefaultProductTypeID);
                System.out.println("DefaultProductTypeDesc = " + DefaultProductTypeDesc);

                // The filter is saved before reloading so that a return from ProductEdit or
                // SettingMenu restores this type and search.
                SharedPreferences.Editor savProductListInfo = spfProductListInfo.edit();
                savProductListInfo.putString("prfProductTypeID", DefaultProductTypeID);
                savProductListInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
                savProductListInfo.putString("prfStringSearch", DefaultStringSearch);
                savProductListInfo.apply();

                doShowData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches product types for the database and builds the spinner arrays with the all-items slot
     * first. Example: two server rows [{1,"Food"},{2,"Drinks"}] give ptProductType {"0","1","2"}
     * and ptDescription {all items,"Food","Drinks"}.
     */
    private void doGetProductType() {
        String url = DefaultBaseUrl + "/Scripts/GetProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        int intMaxItem;
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            JSONObject row;

            arrProductType = new ArrayList<>();

            // Slot 0 holds the "all items" entry, so the arrays are one longer than the data
            ptProductType = new String[data.length() + 1];
            ptDescription = new String[data.length() + 1];
            // x counts processed rows and is incremented before use, so on pass i it equals i + 1.
            // The i == 0 branch writes slot 1, the same slot x points to then.
            int x = 0;
            ptProductType[0] = "0";
            ptDescription[0] = getText(R.string.all_items).toString();
            intMaxItem = data.length();
            for (int i = 0; i < intMaxItem; i++) {
                row = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ptProductType", row.getString("RecordID"));
                map.put("ptDescription", row.getString("Description"));
                arrProductType.add(map);
                x += 1;
                if (i == 0) {
                    ptProductType[1] = arrProductType.get(0).get("ptProductType");
                    ptDescription[1] = arrProductType.get(0).get("ptDescription");
                } else {
                    ptProductType[x] = arrProductType.get(i).get("ptProductType");
                    ptDescription[x] = arrProductType.get(i).get("ptDescription");
                }

                System.out.println("Product Type : [" + i + "] " + ptProductType[i] + " - " + ptDescription[i]);

            }
        } catch (JSONException e1) {
            // On failure the spinner falls back to the single all-items entry, so position 0 still
            // resolves to ID "0".
            ptProductType = new String[]{"0"};
            ptDescription = new String[]{getText(R.string.all_items).toString()};
            Utils.doNetworkBroken(this);

        }

        // The spinner shows ptDescription, so its positions line up with both pt arrays.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, ptDescription);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(dataAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, so it takes the same
        // path as the action bar's home button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and SettingMenu is then started explicitly
        // rather than relying on whatever lies below in the back stack.
        super.onBackPressed();
        Intent newActivity = new Intent(Product.this, SettingMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Deletes the "picasso-cache" directory under the app cache directory. It returns false when
     * that directory does not exist, and otherwise returns the result of deleteDir.
     */
    public boolean clearImageDiskCache() {
        File cache = new File(getCacheDir(), "picasso-cache");
        if (cache.exists() && cache.isDirectory()) {
            return deleteDir(cache);
        }

        return false;
    }

    /**
     * Deletes depth first: each child is removed before its parent, because a directory must be
     * empty to be deleted. The first child that fails stops the walk and returns false, leaving
     * the rest in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_add_new:
                doAddProduct();
                break;

            // The image cache is removed first, and then the list is reloaded with a freshly built
            // adapter.
            case R.id.action_clear_cache:
                clearImageDiskCache();
                doRefresh();
                break;

        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_list, menu);
        // MenuBuilder is the support library's internal menu type. Enabling optional icons makes
        // item icons appear in the overflow menu too, and the cast is guarded because other Menu
        // implementations lack this call.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            //noinspection RestrictedApi
            m.setOptionalIconsVisible(true);
        }
        return true;
    }
}
