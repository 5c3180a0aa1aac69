/*
 * Lists stock products from a server and lets the user tap one to record a scan of it against the
 * device, for use when adjusting stock. onCreate loads saved server, user and filter preferences,
 * fetches the product types into a spinner, then fetches the product list into a grid. The filters
 * are the product type, search text, sort order and a below-minimum flag. Each filter handler
 * saves the filters back to preferences and calls doShowData to refetch. doShowData rebuilds
 * parallel arrays indexed by grid position, and doAddItem reads those arrays when an item is
 * tapped. Back and the home button both open StockAdjust and close this screen.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAdjustSearch extends AppCompatActivity {

    private ImageView imgSearch;
    private Spinner spnProductType;
    private EditText edtStringSearch;
    private GridView grdStockProduct;
    private RadioGroup radioGroup;
    private RadioButton rdgASC, rdgDSC;

    private ArrayList<HashMap<String, String>> arrProductType, arrStockProduct;
    private StockProductAdapter adtStockProduct;

    /**
     * Parallel arrays behind the product type spinner: slot 0 is always the all-items entry with
     * ID "0", and slot p holds server row p-1.
     */
    private String[] ptProductType, ptDescription;
    /**
     * Parallel arrays indexed by grid position, rebuilt together by each doShowData call, so the
     * position passed to doAddItem picks out the same product in every array.
     */
    private String[] spProductName, spProductImage, spProductTypeName;
    private String[] spProductTypeID, spRecordID, spItem, spCost, spPrice, spBarCode, spOnHand, spMinimumStock;

    private SharedPreferences spfStockCardInfo, spfUserInfo, spfServerInfo;
    /**
     * URL prefix joined to each product's image file name in doShowData.
     */
    private String ImageLocation;
    private String DefaultProductTypeID, DefaultProductTypeDesc, DefaultSearchType, DefaultSort = "ASC", DefaultStringSearch, DefaultLessThanMin;
    private String DefaultUserName, DefaultAvatar, DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup;
    private String DefaultPrintOrderPath, DefaultPrintReceiptPath;
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultCache, DefaultDeviceID;
    private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultDocNo, DefaultDateFrom, DefaultDateTo;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private CheckBox cbxLessThanMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: doInitial binds the views, builds DefaultBaseUrl and fills the
        // type arrays, and doShowData and onSelectProductType both depend on that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_card);

        mySwipeRefreshLayout = findViewById(R.id.stcRetBody);

        Utils.setStrictMode();
        doInitial();
        doShowData();
        onSelectProductType();
        onStringSearch();
        onRefresh();
        onItemClick();
        onCheckMinimum();
    }

    private void onCheckMinimum() {

        cbxLessThanMin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The flag is sent to the server as "Y" or "N" in sLessThanMin.
                if (cbxLessThanMin.isChecked()) {
                    DefaultLessThanMin = "Y";
                } else {
                    DefaultLessThanMin = "N";
                }

                doSavePref();
                doShowData();
            }

        });
    }

    private void onStringSearch() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // doShowData rereads the edit text itself, but setting the field here means
                // doSavePref stores the new text first.
                DefaultStringSearch = edtStringSearch.getText().toString();
                doSavePref();
                doShowData();

            }

        });
    }

    private void doSavePref() {
        // Writes all five filter values each time, so the next visit restores the last filters;
        // apply saves asynchronously.
        SharedPreferences.Editor savStockCardListInfo = spfStockCardInfo.edit();
        savStockCardListInfo.putString("prfProductTypeID", DefaultProductTypeID);
        savStockCardListInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
        savStockCardListInfo.putString("prfStringSearch", DefaultStringSearch);
        savStockCardListInfo.putString("prfSearchType", DefaultSearchType);
        savStockCardListInfo.putString("prfLessThanMin", DefaultLessThanMin);
        savStockCardListInfo.apply();
    }

    private void onItemClick() {
        grdStockProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doAddItem(position);
            }

        });
    }

    private void doAddItem(int position) {

        String strRecordID, strItem, strProductName, strCost, strPrice, strQty;
        // Arrays are indexed by grid position and come from the last doShowData call, so they
        // match what the grid is showing.
        strRecordID = spRecordID[position];
        strItem = spItem[position];
        strProductName = spProductName[position];
        strCost = spCost[position];
        strPrice = spPrice[position];

        // Rows with an empty record ID are ignored: no sound and no server call.
        if (!strRecordID.isEmpty()) {

            PlayBarCode();

            // Each tap counts as one scanned unit. The server's raw reply is shown in the toast as
            // the quantity, for example "<update text> Soup 3".
            strQty = doUpdateStockItem("Scan", strRecordID, strItem, strProductName, strCost, strPrice, 1);
            Toast.makeText(getApplicationContext(), getText(R.string.update).toString() + " " + strProductName + " " + strQty, Toast.LENGTH_SHORT).show();
        }
    }

    private String doUpdateStockItem(String strUpdate, String strProductID, String strProductItem, String strProductName, String strCost, String strPrice, Integer Qty) {

        String Result;

        // The device ID and a Scan action with a quantity are posted to the temporary stock update
        // script; the result is returned unparsed.
        String url = DefaultBaseUrl + "/Scripts/UpdateStockTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUpdate", strUpdate));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sProductID", strProductID));
        params.add(new BasicNameValuePair("sProductItem", strProductItem));
        params.add(new BasicNameValuePair("sProductName", strProductName));
        params.add(new BasicNameValuePair("sCost", strCost));
        params.add(new BasicNameValuePair("sPrice", strPrice));
        params.add(new BasicNameValuePair("sQty", Qty.toString()));

        // Utils.getHttpPost runs on the calling thread, which is the UI thread here.
        Result = Utils.getHttpPost(url, params);

        System.out.println("Result=" + Result);

        return Result;

    }

    protected void PlayBarCode() {
        // A new player is made for each scan and released in its completion callback, so repeated
        // taps do not keep players alive.
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.barcode);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    private void onRefresh() {
        // Refresh data list
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // doShowData runs synchronously, so the spinner is turned off as soon as
                        // the reload and new adapter are done.
                        mySwipeRefreshLayout.setRefreshing(true);
                        doShowData();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

    }

    private void doShowData() {

        // Shared key for the minimum stock value, used both when storing and when reading it back.
        String s = "spMinimumStock";
        JSONArray data;

        String url = DefaultBaseUrl + "/Scripts/GetStockProduct.php";

        // Takes the search text straight from the field, so unsaved edits still apply on refresh
        // or a filter change.
        DefaultStringSearch = edtStringSearch.getText().toString();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sProductTypeID", DefaultProductTypeID));
        params.add(new BasicNameValuePair("sStringSearch", DefaultStringSearch));
        params.add(new BasicNameValuePair("sSearchType", DefaultSearchType));
        params.add(new BasicNameValuePair("sLessThanMin", DefaultLessThanMin));

        try {

            // Utils.getJSONUrl blocks the UI thread while it fetches. Bad or non-array JSON falls
            // into the catch block below.
            data = new JSONArray(Utils.getJSONUrl(url, params));
            arrStockProduct = new ArrayList<>();

            int spData = data.length();
            spProductTypeName = new String[spData];
            spProductName = new String[spData];
            spProductImage = new String[spData];
            spProductTypeID = new String[spData];
            spRecordID = new String[spData];
            spItem = new String[spData];
            spCost = new String[spData];
            spPrice = new String[spData];
            spBarCode = new String[spData];
            spOnHand = new String[spData];
            spMinimumStock = new String[spData];

            // Each row is copied into a map and then into the arrays at the same index i, so array
            // slot i always matches list entry i.
            for (int i = 0; i < spData; i++) {

                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                // Storing  JSON item in a Variable
                map.put("spProductTypeName", cc.getString("Description"));
                map.put("spProductName", cc.getString("ProductNameFull"));
                map.put("spProductImage", cc.getString("ProductImageFile"));
                map.put("spProductTypeID", cc.getString("ProductTypeID"));
                map.put("spRecordID", cc.getString("RecordID"));
                map.put("spItem", cc.getString("Item"));
                map.put("spCost", cc.getString("Cost"));
                map.put("spPrice", cc.getString("Price"));
                map.put("spBarCode", cc.getString("BarCode"));
                map.put("spOnHand", cc.getString("OnHand"));
                map.put(s, cc.getString("MinimumStock"));

                arrStockProduct.add(map);

                // Insert into Array
                spProductTypeName[i] = arrStockProduct.get(i).get("spProductTypeName");
                spProductName[i] = arrStockProduct.get(i).get("spProductName");
                // The image path is stored with ImageLocation as its prefix, so the adapter gets a
                // complete URL.
                spProductImage[i] = ImageLocation + arrStockProduct.get(i).get("spProductImage");
                spProductTypeID[i] = arrStockProduct.get(i).get("spProductTypeID");
                spRecordID[i] = arrStockProduct.get(i).get("spRecordID");
                spItem[i] = arrStockProduct.get(i).get("spItem");
                spCost[i] = arrStockProduct.get(i).get("spCost");
                spPrice[i] = arrStockProduct.get(i).get("spPrice");
                spBarCode[i] = arrStockProduct.get(i).get("spBarCode");
                spOnHand[i] = arrStockProduct.get(i).get("spOnHand");
                spMinimumStock[i] = arrStockProduct.get(i).get(s);

            }

        } catch (JSONException e) {
            // On failure, every array points to the same empty array, so the grid shows nothing
            // and any tap is out of range.
            spProductTypeName = spProductName = spProductImage = spProductTypeID = spRecordID = spItem = spCost = spPrice = spBarCode = spOnHand = spMinimumStock = new String[0];
            Utils.doNetworkBroken(this);
        }

        // A fresh adapter is built on each call instead of updating the old one.
        adtStockProduct = new StockProductAdapter(this,
                spProductName, spProductImage, spProductTypeName, spRecordID, spItem, spCost, spPrice, spBarCode, spOnHand, spMinimumStock);
        grdStockProduct.setAdapter(adtStockProduct);

    }

    private void doInitial() {
        // Hides the navigation bar in sticky immersive mode and keeps the keyboard hidden until
        // the search field is tapped.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.search_item).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Server Preferences
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        // The server name and database name default to empty, which gives host-less URLs until the
        // server settings are saved.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        // User Preferences
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        // App Preferences
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // Stock card list preferences
        spfStockCardInfo = getSharedPreferences("RestaurantStockCardListInfo", MODE_PRIVATE);
        // The default type ID "0" matches the all-items entry that doGetProductType puts at slot
        // 0.
        DefaultProductTypeID = spfStockCardInfo.getString("prfProductTypeID", "0");
        DefaultProductTypeDesc = spfStockCardInfo.getString("prfProductTypeDesc", "ALL");
        DefaultStringSearch = spfStockCardInfo.getString("prfStringSearch", "");
        DefaultSearchType = spfStockCardInfo.getString("prfSearchType", "ASC");
        DefaultLessThanMin = spfStockCardInfo.getString("prfLessThanMin", "N");

        radioGroup = findViewById(R.id.stcRdgSort);
        rdgASC = findViewById(R.id.stcRdgASC);
        rdgDSC = findViewById(R.id.stcRdgDSC);
        spnProductType = findViewById(R.id.stcSpnProductType);
        edtStringSearch = findViewById(R.id.stcEdtStringSearch);
        // Restores the last saved search text so the first doShowData call uses it.
        edtStringSearch.setText(DefaultStringSearch);
        imgSearch = findViewById(R.id.stcImgSearch);
        cbxLessThanMin = findViewById(R.id.stcCbxLessThanMin);

        if (DefaultLessThanMin.equals("Y")){
            cbxLessThanMin.setChecked(true);
        } else {
            cbxLessThanMin.setChecked(false);
        }

        grdStockProduct = findViewById(R.id.stcLstDataList);

        // Any saved value other than "ASC" checks the second radio button, so the group's child
        // order must stay ASC then DSC.
        if (DefaultSearchType.equals("ASC")) {
            radioGroup.check(radioGroup.getChildAt(0).getId());
        } else {
            radioGroup.check(radioGroup.getChildAt(1).getId());
        }

        // Runs last, because it needs DefaultBaseUrl and spnProductType, which are set above.
        doGetProductType();

    }

    private void onSelectProductType() {

        int intPointer;
        // Finds the saved description in the spinner list. Position 0 saves "ALL" instead of the
        // localized all-items text, so that choice usually finds no match here and the spinner
        // stays on its default first entry, which is all items anyway.
        intPointer = Arrays.asList(ptDescription).indexOf(DefaultProductTypeDesc);

        if (intPointer != -1) {
            spnProductType.setSelection(intPointer);
        }

        spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                System.out.println("position=" + position);

                // ptProductType and ptDescription line up with spinner positions, so the position
                // indexes both directly.
                DefaultProductTypeID = ptProductType[position];
                if (position == 0) {
                    DefaultProductTypeDesc = "ALL";
                } else {
                    DefaultProductTypeDesc = ptDescription[position];
                }

                System.out.println("Select Product Type : [" + position + "] " + ptProductType[position] + " - " + ptDescription[position]);
                System.out.println("DefaultProductTypeID = " + DefaultProductTypeID);
                System.out.println("DefaultProductTypeDesc = " + DefaultProductTypeDesc);

                // Saves before the refetch, so a failed fetch still keeps the chosen filter.
                doSavePref();
                doShowData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    private void doGetProductType() {

        JSONArray data;

        String url = DefaultBaseUrl + "/Scripts/GetProductType.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {

            data = new JSONArray(Utils.getJSONUrl(url, params));
            arrProductType = new ArrayList<>();

            // One extra slot is kept for the all-items entry. For example, three server rows give
            // four entries, with rows 0 to 2 at slots 1 to 3.
            ptProductType = new String[data.length() + 1];
            ptDescription = new String[data.length() + 1];

            int intMaxItem = data.length();
            int ii = 0;

            // Set before the loop so an empty server list still gives a one-entry spinner showing
            // all items.
            ptProductType[0] = "0";
            ptDescription[0] = getText(R.string.all_items).toString();

            for (int i = 0; i < intMaxItem; i++) {

                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                // Storing  JSON item in a Variable
                map.put("ptProductType", c.getString("RecordID"));
                map.put("ptDescription", c.getString("Description"));

                arrProductType.add(map);

                // ii is always i + 1 after this increment, which shifts every server row up by one
                // to leave slot 0 free.
                ii++;

                if (i == 0) {
                    ptProductType[0] = "0";
                    ptDescription[0] = getText(R.string.all_items).toString();

                    ptProductType[1] = arrProductType.get(0).get("ptProductType");
                    ptDescription[1] = arrProductType.get(0).get("ptDescription");
                } else {
                    // Insert into Array
                    ptProductType[ii] = arrProductType.get(i).get("ptProductType");
                    ptDescription[ii] = arrProductType.get(i).get("ptDescription");
                }

                System.out.println("Product Type : [" + i + "] " + ptProductType[i] + " - " + ptDescription[i]);

            }

        } catch (JSONException e) {
            // On failure the spinner offers only all items, so onItemSelected can only pick ID
            // "0".
            ptProductType = new String[]{"0"};
            ptDescription = new String[]{getText(R.string.all_items).toString()};
            Utils.doNetworkBroken(this);
        }

        // The adapter reads ptDescription, so spinner positions match the ptProductType indexes
        // used in onSelectProductType.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, ptDescription);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(dataAdapter);

    }

    /**
     * Takes a View so it can work as a click handler, but reads the checked button from the group
     * instead of the view. If the checked ID matches neither button, the list is not reloaded,
     * though preferences are still saved.
     */
    public void onStockCardSortSelect(View view) {

        System.out.println(radioGroup.getCheckedRadioButtonId());

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.stcRdgASC:
                DefaultSearchType = "ASC";
                Toast.makeText(this, R.string.asc_order, Toast.LENGTH_SHORT).show();
                doShowData();
                break;
            case R.id.stcRdgDSC:
                DefaultSearchType = "DSC";
                Toast.makeText(this, R.string.dsc_order, Toast.LENGTH_SHORT).show();
                doShowData();
                break;
        }

        doSavePref();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled; repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Back opens a new StockAdjust screen with no transition animation and closes this one,
        // rather than returning to the previous screen.
        Intent newActivity = new Intent(StockAdjustSearch.this, StockAdjust.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic, menu);

        // MenuBuilder is the support library's menu class; this makes icons show beside items in
        // the overflow menu.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in doInitial goes the same way as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
