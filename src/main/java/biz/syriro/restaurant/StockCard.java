/*
 * Shows a stock list for the restaurant app: a grid of products fetched from a server, filtered by
 * product type, a search string, an ascending or descending sort and a below-minimum-stock
 * checkbox. doInitial reads saved server, user and filter settings from SharedPreferences, binds
 * the views and fills the product-type spinner. doShowData then sends the current filter fields to
 * GetStockProduct.php, copies each JSON record into parallel arrays and sets a new grid adapter.
 * Each control's listener changes one filter field, saves all filters through doSavePref and calls
 * doShowData again, so the filters are restored the next time the screen opens. Tapping a grid
 * cell opens StockCardDetail with that row's values, and back always returns to StockMenu.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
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

public class StockCard extends AppCompatActivity {
    
    /**
     * Filled from the "RestaurantServerPref" and "RestaurantUserInfo" preferences in doInitial;
     * within this class DefaultServerName and DefaultDatabaseName feed the request URLs and
     * parameters.
     */
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultGroupName,
            DefaultCache, DefaultDeviceID;
    private String DefaultUserName, DefaultAvatar, DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup,
            DefaultPrintOrderPath, DefaultPrintReceiptPath;
    /**
     * DefaultSearchType holds "ASC" or "DSC" and is the sort value sent to the server;
     * DefaultLessThanMin holds "Y" or "N" from the checkbox.
     */
    private String DefaultDateFrom, DefaultDateTo, DefaultSearchType, DefaultSort = "ASC", DefaultLessThanMin;
    /**
     * A type ID of "0" with description "ALL" is the unfiltered choice, matching slot 0 of the
     * spinner arrays.
     */
    private String DefaultProductTypeID,DefaultProductTypeDesc ;
    private String DefaultBaseUrl, DefaultBaseVer, DefaultAppRoot;
    /**
     * Prefix ending in "/Images/Product/" that doShowData puts before each image file name, so the
     * arrays hold full image URLs.
     */
    private String ImageLocation;

    private ArrayList<HashMap<String, String>> arrProductType;
    /**
     * Parallel spinner arrays: index 0 is the "All" entry with ID "0", and index k holds the
     * (k-1)th server record, so a spinner position indexes both directly.
     */
    private String[] ptProductType, ptDescription;

    private ArrayList<HashMap<String, String>> arrStockProduct;
    /**
     * Parallel arrays that all have the length of the last server result; index i is grid position
     * i, which onItemClick relies on.
     */
    private String[] spProductName, spProductImage, spProductTypeID, spRecordID, spItem,
            spCost, spPrice, spBarCode, spOnHand, spMinimumStock, spProductTypeName;
    /**
     * Replaced with a new instance on every doShowData call rather than updated.
     */
    private StockProductAdapter adtStockProduct;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * spfStockCardInfo stores the filter settings that doSavePref writes and doInitial reads back.
     */
    private SharedPreferences spfServerInfo, spfUserInfo, spfStockCardInfo;
    /**
     * DefaultStringSearch is reread from the text box at the start of every doShowData, so
     * unconfirmed typing is also sent when another filter changes.
     */
    private String DefaultDocNo, DefaultStringSearch;
    private RadioGroup radioGroup;
    private RadioButton rdgASC, rdgDSC;
    private ImageView imgSearch;
    private EditText edtStringSearch;
    private CheckBox cbxLessThanMin;
    private GridView grdStockProduct;
    private Spinner spnProductType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_card);

        // SwipeRefreshLayout
        mySwipeRefreshLayout = findViewById(R.id.stcRetBody);

        // doInitial must run first: it binds the views and fills ptDescription, which doShowData
        // and onSelectProductType use before any null check.
        doInitial();
        doShowData();
        onSelectProductType();
        onStringSearch();
        onRefresh();
        onItemClick();
        onCheckMinimum();
    }

    /**
     * Maps the checkbox state to "Y" or "N", saves the filters and reloads the grid.
     */
    private void onCheckMinimum() {
        cbxLessThanMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbxLessThanMin.isChecked()) {
                    DefaultLessThanMin = "Y";
                } else {
                    DefaultLessThanMin = "N";
                }
                doSavePref();
                doShowData();
            }
        });
    }

    /**
     * The search icon, not the text box, triggers a search; the typed text is saved and the grid
     * is reloaded.
     */
    private void onStringSearch() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultStringSearch = edtStringSearch.getText().toString();
                doSavePref();
                doShowData();
            }
        });
    }

    /**
     * Writes the five filter fields under the same keys doInitial reads; apply() commits them to
     * memory at once and writes to disk in the background.
     */
    private void doSavePref() {
        SharedPreferences.Editor savStockCardListInfo = spfStockCardInfo.edit();
        savStockCardListInfo.putString("prfProductTypeID", DefaultProductTypeID);
        savStockCardListInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
        savStockCardListInfo.putString("prfStringSearch", DefaultStringSearch);
        savStockCardListInfo.putString("prfSearchType", DefaultSearchType);
        savStockCardListInfo.putString("prfLessThanMin", DefaultLessThanMin);
        savStockCardListInfo.apply();
    }

    /**
     * position indexes the same arrays that were passed to the current adapter, so the extras
     * describe the tapped cell; sProductImage is already the full image URL.
     */
    private void onItemClick() {
        grdStockProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent newActivity = new Intent(StockCard.this, StockCardDetail.class);
                newActivity.putExtra("sRecordID", spRecordID[position]);
                newActivity.putExtra("sItem", spItem[position]);
                newActivity.putExtra("sProductName", spProductName[position]);
                newActivity.putExtra("sProductTypeName", spProductTypeName[position]);
                newActivity.putExtra("sProductImage", spProductImage[position]);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * doShowData returns only after the new adapter is set, and the indicator is cleared right
     * after it returns.
     */
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(true);
                doShowData(); // request data here
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads stock rows for the current filters and rebuilds the grid. For a reply of 3 records,
     * each of the 11 arrays gets length 3 and cell i shows record i.
     */
    private void doShowData() {
        // ตั้งค่าเริ่มต้น------------------------------------------------------------------------------------------------------
        JSONArray data = null;
        String myUrl = DefaultBaseUrl + "/Scripts/GetStockProduct.php";
        // Takes the box's current text even if the search icon was not tapped.
        DefaultStringSearch = edtStringSearch.getText().toString();

        // ส่งค่า---------------------------------------------------------------------------------------------------------------
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sProductTypeID", DefaultProductTypeID));
        params.add(new BasicNameValuePair("sStringSearch", DefaultStringSearch));
        params.add(new BasicNameValuePair("sSearchType", DefaultSearchType));
        params.add(new BasicNameValuePair("sLessThanMin", DefaultLessThanMin));

        // org.json's getString throws JSONException when a key is missing, so one bad record sends
        // control to the catch block and partly filled arrays are discarded.
        try {
            data = new JSONArray(Utils.getJSONUrl(myUrl, params));
            // Start parse data ทำการ parse ข้อมูล
            arrStockProduct = new ArrayList<>();
            int spData = data.length(); // Count records นับจำนวนข้อมูล

            // Arrays are sized from the record count before the loop, so every index written in
            // the loop is in range.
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

            for (int i = 0; i < spData; i++) { // Loop through all of the records and store
                JSONObject onBoard = data.getJSONObject(i); // Record data in variable "onBoard"
                HashMap<String, String> map = new HashMap<>(); // Create a new map
                map.put("spProductTypeName", onBoard.getString("Description"));
                map.put("spProductName", onBoard.getString("ProductNameFull"));
                map.put("spProductImage", onBoard.getString("ProductImageFile")); // image file name on the server
                map.put("spProductTypeID", onBoard.getString("ProductTypeID"));
                map.put("spRecordID", onBoard.getString("RecordID"));
                map.put("spItem", onBoard.getString("Item"));
                map.put("spCost",onBoard.getString("Cost"));
                map.put("spPrice", onBoard.getString("Price"));
                map.put("spBarCode", onBoard.getString("BarCode"));
                map.put("spOnHand", onBoard.getString("OnHand"));
                map.put("spMinimumStock", onBoard.getString("MinimumStock"));

                arrStockProduct.add(map); // Add to List(ArrayList)

                // นำไปใส่ Array
                spProductTypeName[i] = arrStockProduct.get(i).get("spProductTypeName");
                spProductName[i] = arrStockProduct.get(i).get("spProductName");
                // Turns the server's bare file name into a full URL, e.g. ImageLocation + "a.jpg".
                spProductImage[i] = ImageLocation + arrStockProduct.get(i).get("spProductImage");
                spProductTypeID[i] = arrStockProduct.get(i).get("spProductTypeID");
                spRecordID[i] = arrStockProduct.get(i).get("spRecordID");
                spItem[i] = arrStockProduct.get(i).get("spItem");
                spCost[i] = arrStockProduct.get(i).get("spCost");
                spPrice[i] = arrStockProduct.get(i).get("spPrice");
                spBarCode[i] = arrStockProduct.get(i).get("spBarCode");
                spOnHand[i] = arrStockProduct.get(i).get("spOnHand");
                spMinimumStock[i] = arrStockProduct.get(i).get("spMinimumStock");
            }
            // End parse data จบการ parse ข้อมูล
        } catch (JSONException e1) {
            Utils.doNetworkBroken(StockCard.this);
            // All fields point to one zero-length array; since nothing can be written into it,
            // sharing it is harmless and the grid shows no cells.
            spProductTypeName = spProductName = spProductImage = spProductTypeID = spRecordID = spItem = spCost = spPrice = spBarCode = spOnHand = spMinimumStock = new String[0];
        }

        // spProductTypeID is filled but not passed here; the adapter gets name, image, type name,
        // IDs, prices, bar code, on-hand and minimum values in this order.
        adtStockProduct = new StockProductAdapter(StockCard.this, spProductName, spProductImage,
                spProductTypeName, spRecordID, spItem, spCost, spPrice, spBarCode, spOnHand, spMinimumStock);

        grdStockProduct.setAdapter(adtStockProduct); // Set Adapter Search
    }

    /**
     * Sets up the window, action bar, stored settings, views and spinner; onCreate's later calls
     * depend on everything assigned here.
     */
    private void doInitial() {
        // Set full screen //ตั้งค่าหน้าจอเป็น Fullscreen โหมด------------------------------------------------------------
        // Hide the navigation bar in immersive mode
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Hides the navigation bar in immersive mode, where a swipe from the edge brings it back.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // Keypad Show/Hide//ปิดการใช้งาน (Hide) Keypad(คีย์บอร์ด) อัตโนมัติเมื่อกดเข้าใช้ฟอร์ม----------------------------------
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // ActionBar actBar//สร้าง Actionbar (สร้างเพิ่มเติม)---------------------------------------------------------------------------------------------------
        ActionBar actBar = getSupportActionBar(); //สร้าง Object ชื่อ “actBar”
        actBar.setTitle(getText(R.string.stock_card).toString()); //หัวข้อ Stock Card
        actBar.setHomeAsUpIndicator(R.mipmap.mp_menu_back); //ไอคอนสุดขอบซ้าย
        actBar.setDisplayHomeAsUpEnabled(true); //ปุ่ม Back สุดขอบซ้าย

        // Load preferences //เรียกข้อมูลมาเก็บใส่ในตัวแปร -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // Defaults apply when a key was never saved, e.g. server type "C" and cache "0".
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache","0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        // Primary Data
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer; //Create Base Url;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        spfStockCardInfo = getSharedPreferences("RestaurantStockCardListInfo", 0);
        // First-run filters: all types ("0"/"ALL"), empty search, ascending sort, minimum-stock
        // filter off.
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
        edtStringSearch.setText(DefaultStringSearch);
        imgSearch = findViewById(R.id.stcImgSearch);
        cbxLessThanMin = findViewById(R.id.stcCbxLessThanMin);
        // Restores the checkbox; any stored value other than "Y" leaves it unchecked.
        if(DefaultLessThanMin.equals("Y")) {
            cbxLessThanMin.setChecked(true);
        } else {
            cbxLessThanMin.setChecked(false);
        }
        grdStockProduct = findViewById(R.id.stcLstDataList);

        // Sort order//ตั้งค่าการเรียงลำดับ---------------------------------------------------------------------------------------------------------------
        if (DefaultSearchType.equals("ASC")) {
            // Chooses by child position in the RadioGroup, so the first child must be the
            // ascending button; any stored type other than "ASC" checks the second child.
            radioGroup.check(radioGroup.getChildAt(0).getId());
        } else {
            radioGroup.check(radioGroup.getChildAt(1).getId());
        }

        // Fills the spinner arrays and adapter here so onSelectProductType can look up the saved
        // description afterwards.
        doGetProductType(); //ชนิดอาหาร
    }

    /**
     * Restores the saved product-type selection, then attaches the listener that changes the
     * filter.
     */
    private void onSelectProductType() {
        // Get Current Position And Show It
        int intPointer = Arrays.asList(ptDescription).indexOf(DefaultProductTypeDesc);

        // Slot 0 stores the all_items text while the saved description for it is "ALL", so indexOf
        // only finds it if that text is "ALL"; otherwise the spinner stays at its default position
        // 0, which is the same entry.
        if (intPointer != -1) {
            spnProductType.setSelection(intPointer); // select by index, position
        }

        spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                // On selecting a spinner item
                System.out.println("position="+position);

                // Position 0 gives type ID "0", and its description is saved as "ALL" rather than
                // the resource text. Position 2 gives the ID and description of the second server
                // record.
                DefaultProductTypeID = ptProductType[position];
                if(position == 0) {
                    DefaultProductTypeDesc = "ALL";
                } else {
                    DefaultProductTypeDesc = ptDescription[position];
                }

                System.out.println("Select Product Type : [" + position + "] " + ptProductType[position] + " - " + ptDescription[position]);
                System.out.println("DefaultProductTypeID = " + DefaultProductTypeID);
                System.out.println("DefaultProductTypeDesc = " + DefaultProductTypeDesc);

                // Saves before reloading, so the stored filter matches the rows shown.
                doSavePref();
                doShowData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads product types into the spinner with an extra "All" entry at index 0. For 3 server
     * records the arrays have length 4: index 0 is "0"/all_items and indexes 1 to 3 hold records 0
     * to 2.
     */
    private void doGetProductType() {
        //: Product Type //ดึงข้อมูลจาก Server มาแสดง ---------------------------------------------------------------------------------------------------------------------------------------
        JSONArray data = null;
        String myUrl = DefaultBaseUrl + "/Scripts/GetProductType.php"; //ที่อยู่ของไฟล์ข้อมูล

        // ส่งค่า---------------------------------------------------------------------------------------------------------------
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName)); // ส่งค่า Database

        try {
            data = new JSONArray(Utils.getJSONUrl(myUrl, params));
            // Start parse data ทำการ parse ข้อมูล
            arrProductType = new ArrayList<>();
            ptProductType = new String[data.length()+1];;
            ptDescription = new String[data.length()+1];
            int intMaxItem = data.length();
            // ii is incremented before use, so record i always lands at index i+1.
            int ii=0;
            ptProductType[0] = "0";
            ptDescription[0] = getText(R.string.all_items).toString();
            for (int i = 0; i < intMaxItem; i++) { // Loop through all of the records and store
                JSONObject onBoard = data.getJSONObject(i); // Record data in variable "onBoard"
                HashMap<String, String> map = new HashMap<>(); // Create a new map
                map.put("ptProductType", onBoard.getString("RecordID"));
                map.put("ptDescription", onBoard.getString("Description"));
                arrProductType.add(map); // Add to List(ArrayList)
                ii=ii+1;

                // The i == 0 branch writes index 0 again and then index 1; the other branch writes
                // index ii, which equals i+1, giving the same layout.
                if(i==0) { // : All
                    ptProductType[0] = "0";
                    ptDescription[0] = getText(R.string.all_items).toString();

                    ptProductType[1] = arrProductType.get(0).get("ptProductType");
                    ptDescription[1] = arrProductType.get(0).get("ptDescription");
                } else {
                    ptProductType[ii] = arrProductType.get(i).get("ptProductType");
                    ptDescription[ii] = arrProductType.get(i).get("ptDescription");
                }

                System.out.println("Product Type : [" + i + "] " + ptProductType[i] + " - " + ptDescription[i]);
            }
            // End parse data จบการ parse ข้อมูล
        } catch (JSONException e1) {
            // On a failed or unreadable reply the spinner offers only the "All" entry with ID "0".
            Utils.doNetworkBroken(StockCard.this);
            ptProductType = new String[]{"0"};
            ptDescription = new String[]{getText(R.string.all_items).toString()};
        }

        // The spinner shows ptDescription, so spinner positions line up with ptProductType
        // indexes.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(StockCard.this, R.layout.spinner_item, ptDescription);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(dataAdapter);
    }
    
    // Choose ASC or DSC//เลือกเรียงจาก-----------------------------------------------------------------------------------------------
    public void onStockCardSortSelect(View view) {
        System.out.println(radioGroup.getCheckedRadioButtonId());

        // The grid reloads with the new sort before doSavePref runs; if the checked ID matches
        // neither button, the filters are still saved but nothing reloads.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.stcRdgASC:
                DefaultSearchType = "ASC";
                Toast.makeText(this, R.string.asc_order, Toast.LENGTH_SHORT).show(); // เรียงจาก: น้อยไปมาก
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
    
    // Keypad Back//ปุ่ม Back กลับไปหน้า StockMenu----------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the first key-down of a back press goes to onBackPressed; repeats from a held key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the default back behaviour: it opens StockMenu, suppresses the transition and
     * finishes this screen, so back never returns to whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent newActivity = new Intent(StockCard.this, StockMenu.class); //เก็บไว้ใน Memory
        startActivity(newActivity); //ไป Activity ใหม่
        overridePendingTransition(0,0); //ป้องกันการเห็น animation ตอน Intent-Activity
        finish(); //ปิดหน้า Activity ณ หน้านี้ (เพิ่มเติม)-----------------------------------------------------------------------------
    }

    // Action Bar//เริ่มทำ Action Bar---------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) { //สร้างเมนูบน Action Bar ตอน create
        getMenuInflater().inflate(R.menu.basic, menu);
        // MenuBuilder is an AppCompat class; setOptionalIconsVisible makes icons show for items in
        // the overflow menu.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;
    }
    
    // Action Bar//ปุ่ม Back เป็น Action Bar----------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow (android.R.id.home) behaves like back; the default handler still
        // runs afterwards for every item.
        switch (item.getItemId()) {
            // ----------------------------------------- Navigation Button Home ----------------------------------------------
            case android.R.id.home:
                onBackPressed(); //Back
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item); // ทำงานรองรับการกดปุ่มใน module default
    }

}
