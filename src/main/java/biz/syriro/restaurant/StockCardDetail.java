/*
 * Shows one product's stock card. It reads server and user settings from shared preferences and
 * takes the product's identity from the launching intent. It then asks two server scripts for the
 * product's stock transactions in a date range and for its on-hand, cost and price figures, and
 * fills a list and summary views with them. Picking a date or pulling to refresh saves the range
 * and fetches again. Back clears the saved range and returns to StockCard. The base URL and the
 * views set up in doInitial must exist before any fetch, and doSetDefaultDate seeds the int date
 * fields that the date dialogs open on.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockCardDetail extends AppCompatActivity {
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfStockCardDetail;

    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String DefaultDeviceID;
    private String DefaultCache;
    private String DefaultSort = "ASC";
    /**
     * Groups whole numbers by thousands with no decimals, so 1234567 is shown as "1,234,567".
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0");
    /**
     * Always prints two decimals with thousands grouping, so 1234.5 is shown as "1,234.50". The
     * integer part has no required digit, so 0.5 is shown as ".50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###.00");

    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    private String DefaultDocNo;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    /**
     * Row count of the last transaction response, used to size every st array.
     */
    private int _intMaxItem; //global value in class

    private String rRecordID;
    private String rItem;
    private String rProductName;
    private String rProductTypeName;
    private String rProductImage;
    private String ImageLocation;

    /**
     * One entry per row of the product-info response; the summary views end up showing the last
     * row.
     */
    private String[] coOnHand;
    private String[] coCost;
    private String[] coPrice;

    private ListView lstStockDetail;
    private ArrayList<HashMap<String, String>> arrStockTrans;
    private ArrayList<HashMap<String, String>> arrChoiceItem;
    private TextView txtDateFrom, txtDateTo;
    private ImageView ImgProductImage;
    private TextView txtOnHand, txtCost, txtPrice, txtCostAmount, txtPriceAmount;

    private int intDayFrom, intMonthFrom, intYearFrom;
    private int intDayTo, intMonthTo, intYearTo;

    /**
     * Parallel arrays where index i holds field values of response row i and list position i. They
     * are rebuilt on every fetch.
     */
    private String[] stDocType, stUpdateType;
    private String[] stDocNo;
    private String[] stItemNo;
    private String[] stDocRefer;
    private String[] stUserName;
    private String[] stDocDate;
    private String[] stDocTime;
    private String[] stProductItem;
    private String[] stDescription;
    private String[] stBefQty;
    private String[] stQty;
    private String[] stCost;
    private String[] stPrice;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Ids passed to showDialog and matched in onCreateDialog to choose the from or to picker.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_card_detail);
        doInitial();
        onSelectDate();
        onRefresh();
    }

    /**
     * doSearch runs synchronously between the two setRefreshing calls, so the spinner is cleared
     * only after the fetch and the list rebuild return.
     */
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mySwipeRefreshLayout.setRefreshing(true);
                        doSearch();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Fetches transactions for rItem between the two dates, fills the parallel arrays and rebuilds
     * the list adapter. The times added to the dates make both end days count in full, from
     * midnight to the last second.
     */
    private void doShowData(String strDateFrom, String strDateTo){
        //------------------- Get Stock Trans -------------------------
        int i = 0;
        String url = DefaultBaseUrl + "/Scripts/GetStockTransDetailWithProductItem.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sItem", rItem));
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom + " 00:00:00"));
        params.add(new BasicNameValuePair("sDateTo", strDateTo + " 23:59:59"));

        try {
            // If the response can't be parsed as a JSON array, or a row lacks one of the keys read
            // below, a JSONException jumps to the catch.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));

            // Recreated on each call so a new range replaces the old rows instead of adding to
            // them.
            arrStockTrans = new ArrayList<>();
            _intMaxItem = data.length();

            stDocType = new String[_intMaxItem];
            stDocNo = new String[_intMaxItem];
            stDocRefer = new String[_intMaxItem];
            stUserName = new String[_intMaxItem];
            stUpdateType = new String[_intMaxItem];
            stItemNo = new String[_intMaxItem];
            stDocDate = new String[_intMaxItem];
            stDocTime = new String[_intMaxItem];
            stProductItem = new String[_intMaxItem];
            stDescription = new String[_intMaxItem];
            stBefQty = new String[_intMaxItem];
            stQty = new String[_intMaxItem];
            stCost = new String[_intMaxItem];
            stPrice = new String[_intMaxItem];

            for(i = 0; i < data.length(); i++){
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                map.put("stDocType", c.getString("DocType"));
                map.put("stDocNo", c.getString("DocNo"));
                map.put("stDocRefer", c.getString("DocRefer"));
                map.put("stUserName", c.getString("UserName"));
                map.put("stDocDate", c.getString("DocDate"));
                map.put("stDocTime", c.getString("DocTime"));
                map.put("stProductItem", c.getString("ProductItem"));
                map.put("stDescription", c.getString("Description"));
                map.put("stBefQty", c.getString("BefQty"));
                map.put("stQty", c.getString("Qty"));
                map.put("stCost", c.getString("Cost"));
                map.put("stPrice", c.getString("Price"));

                arrStockTrans.add(map);

                // Row numbers are 1-based positions, so the third row is labelled "3".
                stItemNo[i] = String.valueOf(i+1);
                stUpdateType[i] = UpdateTypeDesc(arrStockTrans.get(i).get("stDocType"));
                stDocType[i] = arrStockTrans.get(i).get("stDocType");
                stDocNo[i] = arrStockTrans.get(i).get("stDocNo");
                stDocRefer[i] = arrStockTrans.get(i).get("stDocRefer");
                stUserName[i] = arrStockTrans.get(i).get("stUserName");
                stDocDate[i] = arrStockTrans.get(i).get("stDocDate");
                stDocTime[i] = arrStockTrans.get(i).get("stDocTime");
                stProductItem[i] = arrStockTrans.get(i).get("stProductItem");
                stDescription[i] = arrStockTrans.get(i).get("stDescription");
                stBefQty[i] = arrStockTrans.get(i).get("stBefQty");
                stQty[i] = arrStockTrans.get(i).get("stQty");
                stCost[i] = arrStockTrans.get(i).get("stCost");
                stPrice[i] = arrStockTrans.get(i).get("stPrice");
            }

        } catch (JSONException e) {
            // Any failure, even part way through the loop, discards partly filled arrays. All
            // fields then point to one shared zero-length array, so the adapter shows an empty
            // list.
            stDocType = stDocNo = stDocRefer = stUserName = stUpdateType = stItemNo = stDocDate = stDocTime = stProductItem = stDescription = stBefQty = stQty = stCost = stPrice = new String[0];
            Utils.doNetworkBroken(StockCardDetail.this);
            System.out.println("Error");
        }

        // The adapter takes the arrays in this positional order. stDocType and stDescription are
        // filled but not passed, and stUpdateType carries the readable type label instead.
        lstStockDetail=(ListView)findViewById(R.id.stdLstDataList);
        StockCardDetailAdapter adapter = new StockCardDetailAdapter(StockCardDetail.this,
                stUpdateType,
                stDocNo,
                stItemNo,
                stDocRefer,
                stDocDate,
                stDocTime,
                stUserName,
                stProductItem,
                stBefQty,
                stQty,
                stCost,
                stPrice);
        lstStockDetail.setAdapter(adapter);

        // Summary figures are refreshed after every transaction fetch, including one that failed.
        doGetProductInfo(rRecordID, rItem);
    }

    /**
     * Maps a document type code to its localized label. matches() tests the whole string as a
     * regex; these codes contain no regex symbols, so it works as an exact match. Any other code
     * yields an empty label.
     */
    private String UpdateTypeDesc(String mUpdateType){
        String Desc = "";
        if (mUpdateType.matches("SIP")){
            Desc = getText(R.string.SIP).toString();
        }else if (mUpdateType.matches("SDO")){
            Desc = getText(R.string.SDO).toString();
        }else if (mUpdateType.matches("SDP")){
            Desc = getText(R.string.SDP).toString();
        }else if (mUpdateType.matches("SDS")){
            Desc = getText(R.string.SDS).toString();
        }else if (mUpdateType.matches("SIR")){
            Desc = getText(R.string.SIR).toString();
        }else if (mUpdateType.matches("SIM")){
            Desc = getText(R.string.SIM).toString();
        }else if (mUpdateType.matches("SDM")){
            Desc = getText(R.string.SDM).toString();
        }
        return Desc;
    }

    /**
     * Order matters here. Preferences are read before the URLs are built from them,
     * doSetDefaultDate runs before the date views are filled, and every view is looked up before
     * the first doShowData, which runs from here during onCreate.
     */
    private void doInitial(){
        //----------------- Hide Virtual Key ---------------------------
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //-------------------------- Setting ------------------------------------
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //---------------------- Manage Action Bar -----------------------------------//
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.stock_card).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        //---------------------- Get Preference ------------------------------------//
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // Defaults apply when a key has never been saved, e.g. server type "C" and user type "U".
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName= spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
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
        //------------------------- Get App Global ---------------------------------
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        // Product image folder for the current database, under the same server and app root.
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        //---------------------------- call passing ----------------------------------------------
        Intent intent = getIntent();
        // rRecordID and rItem identify the product to both server scripts. The name and type name
        // are only displayed.
        rRecordID = intent.getStringExtra("sRecordID");
        rItem = intent.getStringExtra("sItem");
        rProductName = intent.getStringExtra("sProductName");
        rProductTypeName = intent.getStringExtra("sProductTypeName");
        rProductImage = intent.getStringExtra("sProductImage");
        //----------------------- Get Save Setting --------------------------------
        spfStockCardDetail = getSharedPreferences("RestaurantStockCardDetail", 0);
        // The range saved by doSavePref. It is empty after doClearPref runs on back, so reopening
        // starts from today.
        DefaultDateFrom = spfStockCardDetail.getString("prfDateFrom", "");
        DefaultDateTo = spfStockCardDetail.getString("prfDateTo", "");
        //--------------------------- assign ------------------------------------
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.stdRetBody);
        TextView txtProductName = (TextView)findViewById(R.id.stdTxtProductName); txtProductName.setText(rProductName);
        TextView txtProductTypeName = (TextView)findViewById(R.id.stdTxtProductTypeName); txtProductTypeName.setText(getText(R.string.product_type) + " : " + rProductTypeName);
        txtOnHand = (TextView)findViewById(R.id.stdTxtOnHand);
        txtCost = (TextView)findViewById(R.id.stdTxtCost);
        txtPrice = (TextView)findViewById(R.id.stdTxtPrice);
        txtCostAmount = (TextView)findViewById(R.id.stdTxtCostAmount);
        txtPriceAmount = (TextView)findViewById(R.id.stdTxtProductAmount);

        // Must come before the two setText calls because it replaces an empty saved range with
        // today's date.
        doSetDefaultDate();
        txtDateFrom = (TextView)findViewById(R.id.stdTxtDateFrom) ;  txtDateFrom.setText(DefaultDateFrom);
        txtDateTo = (TextView)findViewById(R.id.stdTxtDateTo) ;  txtDateTo.setText(DefaultDateTo);
        ImgProductImage = (ImageView)findViewById(R.id.stdImgProductImage);
        doGetProductImage();
        //------------------------ call transaction ---------------------------------
        String strDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        String strDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
        doShowData(strDateFrom, strDateTo);
    }

    /**
     * showDialog calls onCreateDialog only the first time for each id and reuses that dialog
     * afterwards, so the int date fields only seed the first opening.
     */
    private void onSelectDate() {
        txtDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Click date");
                showDialog(DATE_DIALOG_ID);
            }
        });

        txtDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Click date");
                showDialog(DATE_DIALOG_ID1);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // DatePickerDialog months are 0-based while doSetDefaultDate stores 1-based "MM"
                // values, so a stored month 3 opens the picker on index 2.
                return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom - 1, intDayFrom);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo - 1, intDayTo);
        }
        return null;
    }

    /**
     * Stores the picker's 0-based month as given. updateCurrentDate adds 1 back when it writes the
     * text.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            intYearFrom= year;
            intMonthFrom= monthOfYear;
            intDayFrom = dayOfMonth;
            updateCurrentDate();
        }
    };

    private final DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            intYearTo= year;
            intMonthTo= monthOfYear;
            intDayTo = dayOfMonth;
            updateCurrentDate1();
        }
    };

    /**
     * Writes day-month-year without zero padding and with a trailing space. Day 5 and month index
     * 2 give "5-3-" followed by the year and a space. It then saves and fetches at once.
     */
    private void updateCurrentDate() {
        txtDateFrom.setText(
                new StringBuilder()
                        .append(intDayFrom).append("-")
                        .append((intMonthFrom + 1)).append("-")
                        .append(intYearFrom).append(" "));

        doSearch();
    }

    private void updateCurrentDate1() {
        txtDateTo.setText(
                new StringBuilder()
                        .append(intDayTo).append("-")
                        .append((intMonthTo + 1)).append("-")
                        .append(intYearTo).append(" "));
        doSearch();
    }

    /**
     * Shared by pull-to-refresh and both date pickers. It persists the current range first and
     * then fetches using the text now shown.
     */
    private void doSearch() {
        //----------------- Save Setting -------------------
        doSavePref();
        String strDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        String strDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
        doShowData(strDateFrom, strDateTo);
    }

    /**
     * apply() writes in the background. The saved range is read back by doInitial the next time
     * this activity is created.
     */
    private void doSavePref(){
        SharedPreferences.Editor savStockCardDetail = spfStockCardDetail.edit();
        savStockCardDetail.putString("prfDateFrom", txtDateFrom.getText().toString());
        savStockCardDetail.putString("prfDateTo", txtDateTo.getText().toString());
        savStockCardDetail.apply();
    }

    /**
     * Blanks both dates so doSetDefaultDate falls back to today on the next open.
     */
    private void doClearPref(){
        SharedPreferences.Editor savStockCardDetail = spfStockCardDetail.edit();
        savStockCardDetail.putString("prfDateFrom", "");
        savStockCardDetail.putString("prfDateTo", "");
        savStockCardDetail.apply();
    }

    /**
     * Formats today as dd-MM-yyyy and parses it back into d, today at midnight, which is handed to
     * Utils.parseDate with each saved date. It then splits each date into year, 1-based month and
     * day ints using separate single-field formats.
     */
    private void doSetDefaultDate() {
        //Get Start Date Month
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String strCurrentDate = dateFormat.format(date);
        String dtStart = strCurrentDate;
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");

        Date d = null;
        try {
            d = dateFormat1.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(d);

        // Only the from date is checked, because doSavePref and doClearPref always write both keys
        // together.
        if (DefaultDateFrom.isEmpty()) {
            DefaultDateFrom = strCurrentDate;
            DefaultDateTo = strCurrentDate;
        }

        Date dateFrom = Utils.parseDate(dateFormat1, DefaultDateFrom, d);
        Date dateTo = Utils.parseDate(dateFormat1, DefaultDateTo, d);

        SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
        intYearFrom = Integer.parseInt(dYear.format(dateFrom));
        intYearTo = Integer.parseInt(dYear.format(dateTo));

        SimpleDateFormat dMonth = new SimpleDateFormat("MM");
        intMonthFrom = Integer.parseInt(dMonth.format(dateFrom));
        intMonthTo = Integer.parseInt(dMonth.format(dateTo));

        SimpleDateFormat dDay = new SimpleDateFormat("dd");
        intDayFrom = Integer.parseInt(dDay.format(dateFrom));
        intDayTo = Integer.parseInt(dDay.format(dateTo));

    }

    /**
     * Fetches on-hand, cost and price for the product and writes them to the summary views. Each
     * row overwrites the same views, so with several rows the last one shows, and with zero rows
     * the views keep their earlier text.
     */
    private void doGetProductInfo(String strRecordID, String strItem) {
        arrChoiceItem = new ArrayList<HashMap<String, String>>();
        int coDataItem = 0;
        String url = DefaultBaseUrl + "/Scripts/GetChoiceItem.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sItem", strItem));
        try {
            JSONArray codata = new JSONArray(Utils.getJSONUrl(url,params));
            arrChoiceItem = new ArrayList<HashMap<String, String>>();
            coOnHand = new String[codata.length()];
            coCost = new String[codata.length()];
            coPrice = new String[codata.length()];
            for(int i = 0; i < codata.length(); i++){
                coDataItem += 1;
                JSONObject co = codata.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("coOnHand",co.getString("OnHand"));
                map.put("coCost", co.getString("Cost"));
                map.put("coPrice", co.getString("Price"));
                arrChoiceItem.add(map);
                coOnHand[i] = arrChoiceItem.get(i).get("coOnHand");
                coCost[i] = arrChoiceItem.get(i).get("coCost");
                coPrice[i] = arrChoiceItem.get(i).get("coPrice");

                //----------------------- Assign -----------------------
                int intOnHand = Integer.valueOf(coOnHand[i]);
                String dfOnHand = df_9_999_999.format(intOnHand);
                txtOnHand.setText(dfOnHand);

                // Green only above zero; zero or a negative stock shows red.
                if (intOnHand > 0){
                    txtOnHand.setTextColor(Color.GREEN);
                }
                else
                {
                    txtOnHand.setTextColor(Color.RED);
                }

                float fltCost = Float.valueOf(coCost[i]);
                String dfCost = df_9_999_999_99.format(fltCost);
                txtCost.setText(dfCost);

                // Price is parsed as an int but shown with two decimals, so 150 becomes "150.00".
                int intPrice = Integer.valueOf(coPrice[i]);
                String dfPrice = df_9_999_999_99.format(intPrice);
                txtPrice.setText(dfPrice);


                // Value of the stock on hand. For on-hand 12, cost 3.5 and price 150, the cost
                // amount is 42.0, shown as "42.00", and the product amount is 1800, shown as
                // "1,800.00".
                float fltCostAmount =  intOnHand * fltCost;
                int intProductAmount =  intOnHand * intPrice;
                String dfCostAmount = df_9_999_999_99.format(fltCostAmount);
                String dfProductAmount = df_9_999_999_99.format(intProductAmount);

                txtCostAmount.setText(dfCostAmount);
                txtPriceAmount.setText(dfProductAmount);

            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(StockCardDetail.this);
        }
    }

    /**
     * Loads the product image from the intent's path, scales it to a 500 by 500 square without
     * keeping its aspect ratio and rounds its corners through Utils. Any exception leaves the view
     * unchanged and prints the path.
     */
    private void doGetProductImage(){
        try{
            Bitmap bm = Utils.loadBitmap(rProductImage);
            int intQua = 500;
            Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
            Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
            ImgProductImage.setImageBitmap(conv_bm);
        }catch (Exception e){
            System.out.println(rProductImage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, so a held key doesn't fire onBackPressed repeatedly.
        // Other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the saved range, opens StockCard without a transition animation, then finishes this
     * activity so it is not kept on the back stack.
     */
    @Override
    public void onBackPressed() {
        doClearPref();
        Intent newActivity = new Intent(this, StockCard.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.basic, menu);
        // Menus built on MenuBuilder can show their optional icons, which this turns on.
        if (menu instanceof MenuBuilder){
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in doInitial behaves exactly like the back key. The superclass
            // result is still returned afterwards.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
