/*
 * Shows a best-seller report for a restaurant database: a grid of products with summed quantity
 * and amount over a date range, filtered by product type, sorted by amount or quantity and
 * optionally ranked, with a formatted grand total. onCreate wires everything through doInitial,
 * which reads three SharedPreferences files, builds the server URLs, finds the views and fills the
 * product-type spinner, and then runs a first doSearch. Every filter change (the date pickers,
 * sort radios, rank checkbox, spinner, search icon and pull to refresh) ends in doSavePref and
 * then doShowData, which posts the filters to GetBestSeller.php and rebuilds the grid adapter. The
 * options menu passes the same filters and a chart type to ProductBestSellerView. Back clears the
 * saved dates and returns to ReportMenu.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBestSeller extends AppCompatActivity {
    private SharedPreferences spfServerInfo;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;
    private SharedPreferences spfUserInfo;
    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;
    /**
     * Keeps the report filters between visits under prfDateFrom, prfDateTo, prfProductType,
     * prfProductTypeDesc, prfSort and prfRank. doSavePref writes all six, and onBackPressed blanks
     * only the two dates.
     */
    private SharedPreferences spfBestSellerInfo;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultProductType;
    private String DefaultProductTypeDesc;
    private String DefaultSort;
    private String DefaultRank;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    /**
     * Per-database image folder URL. doShowData appends each row's ProductImageFile to it, so the
     * server's file names are taken as relative to this folder.
     */
    private String ImageLocation;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    private Spinner spnProductType;
    private TextView txtTotalAmount;
    private TextView txtDateFrom;
    private TextView txtDateTo;
    /**
     * Ids passed to showDialog by the date fields and matched in onCreateDialog: 0 opens the
     * start-date picker and 1 the end-date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;
    /**
     * Date parts for the pickers. doSetDefaultDate fills the month from the "MM" pattern, where
     * January is 1, and onCreateDialog subtracts 1. The set listeners store DatePicker's month,
     * where January is 0, and the update methods add 1 for display.
     */
    private int intYearFrom;
    private int intMonthFrom;
    private int intDayFrom;
    private int intYearTo;
    private int intMonthTo;
    private int intDayTo;
    private RadioGroup radioGroup;
    private RadioButton rgdAmount;
    private RadioButton rgdQty;
    private CheckBox chkRank;
    private GridView grdGridView;
    /**
     * One map per JSON row from the last fetch, keyed by the same names as the ar* arrays;
     * doShowData copies each map into those arrays.
     */
    private ArrayList<HashMap<String, String>> arrArrayList;
    private ProductBestSellerAdapter adtProductBestSellerAdapter;
    private ListView lstBestSeller;
    private ImageView ibtSearch;
    /**
     * Parallel per-row arrays refilled by every doShowData call; all of them except arDocDate are
     * handed to ProductBestSellerAdapter.
     */
    private String[] arDocDate;
    private String[] arProductFullName;
    private String[] arProductImageFile;
    private String[] arSumQTY;
    private String[] arSumAmount;
    private ArrayList<HashMap<String, String>> arrProductType;
    /**
     * Parallel with ptDescription and one longer than the server list: index 0 is the all-types
     * entry with id "0", and index k+1 holds server row k, so a spinner position indexes both
     * arrays directly.
     */
    private String[] ptProductType;
    private String[] ptDescription;

    /**
     * Query bounds produced by doSearch from the date fields. The rank checkbox, the spinner
     * listener and doViewGraph reuse them without reading the fields again.
     */
    private String rDateFrom;
    private String rDateTo;
    private String rParam1;
    private String rParam2;
    private String rParam3;
    private String rItemC1;
    private String rItemC2;
    private String rItemC3;
    private String rItemC4;
    private String rItemC5;
    private String rItemC6;
    private String rItemC7;
    private String rItemC8;
    private String rItemC9;
    private String rItemC10;
    private String rItemN1;
    private String rItemN2;
    private String rItemN3;
    private String rItemN4;
    private String rItemN5;
    private String rItemN6;
    private String rItemN7;
    private String rItemN8;
    private String rItemN9;
    private String rItemN10;
    private String rChartTitle;
    /**
     * Set by onOptionsItemSelected just before doViewGraph, which sends it as sChartType.
     */
    private String rChartType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_best_seller);

        mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.pbsRetBody);

        // Must run first, because the listener setup and doSearch below use the views, preferences
        // and URLs it prepares.
        doInitial();
        onSelectDate();
        onItemClick();
        onSearch();
        // Loads the grid once on open, using the saved or default filters.
        doSearch();
        onRefresh();
    }

    private void onRefresh() {
        // Setup refresh listener which triggers new data loading
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    // The indicator is switched on and off around the call. doSearch returns only
                    // after doShowData has rebuilt the adapter, so the indicator clears as soon as
                    // the reload is done.
                    mySwipeRefreshLayout.setRefreshing(true);
                    //Refresh new data
                    doSearch();
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void onSortSelect(View v) {
        // Reads the group's checked button rather than v, so either radio button can route here. A
        // checked id outside the two cases leaves the sort and the grid unchanged.
        switch(radioGroup.getCheckedRadioButtonId()){
            case R.id.pbsRdgAmount:
                DefaultSort = "Amount";
                Toast.makeText(ProductBestSeller.this, R.string.order_by_amount, Toast.LENGTH_SHORT).show();
                doSearch();
                break;
            case R.id.pbsRdgQty:
                DefaultSort = "Qty";
                Toast.makeText(ProductBestSeller.this, R.string.order_by_qty, Toast.LENGTH_SHORT).show();
                doSearch();
                break;
        }
    }

    private void onItemClick() {
        grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            }
        });
    }

    //Onclick Product Type
    private void onSelectProductType(){
        //Select Default Product Type
        int intPointer = Arrays
                .asList(ptDescription)
                .indexOf(DefaultProductTypeDesc);
        // Preselects the saved type by its description. Position 0 is saved as "ALL" rather than
        // the localized all-types text, so unless that text is "ALL" the lookup returns -1 and the
        // spinner keeps its first position, which is the same all-types entry anyway.
        if (intPointer != -1) {
            spnProductType.setSelection(intPointer);
        }

        spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                System.out.println("position="+position);
                // position indexes the shifted arrays from doGetProductType, so position 0 yields
                // the id "0" for all types.
                DefaultProductType = ptProductType[position];
                if (position == 0) {
                    DefaultProductTypeDesc = "ALL";
                }else{
                    DefaultProductTypeDesc = ptDescription[position];
                }

                System.out.println("Select Product Type : ["+position+"] "+ptProductType[position]+" - "+ptDescription[position]);
                System.out.println("DefaultProductTypeID = "+DefaultProductType);
                System.out.println("DefaultProductTypeDesc = "+DefaultProductTypeDesc);
                // Saves the filters first, then reloads with the range of the last search held in
                // rDateFrom and rDateTo.
                doSavePref();
                doShowData(rDateFrom, rDateTo, DefaultProductType, DefaultProductTypeDesc);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void updateCurrentDate() {
        // Builds an unpadded day-month-year string with a trailing space. For day 5 and
        // monthOfYear 2 it shows "5-3-" followed by the year, and doSearch later reads this text
        // back.
        txtDateFrom.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(intDayFrom).append("-")
                        .append(intMonthFrom + 1).append("-")
                        .append(intYearFrom).append(" ")
        );
        // A newly picked start date reloads the grid at once.
        doSearch();
    }

    private void updateCurrentDate1() {
        txtDateTo.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(intDayTo).append("-")
                        .append(intMonthTo + 1).append("-")
                        .append(intYearTo).append(" ")
        );
        // A newly picked end date reloads the grid at once, in the same way as the start date.
        doSearch();
    }

    private void onSearch() {
        ibtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
    }

    private void doSearch() {
        // Saves first, so the stored filters match what is about to be shown.
        doSavePref();
        // The field text is in day-month-year form, set by the picker or restored from
        // preferences, and goes through Utils.ConvertDMY2YMD before it is used as a query bound.
        rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
        doShowData(rDateFrom, rDateTo, DefaultProductType, DefaultProductTypeDesc);
    }

    /**
     * Runs one blocking fetch and rebuilds the grid and total from scratch. The five ar* arrays
     * are parallel: index i in each belongs to the same JSON row. On a JSONException the arrays
     * are emptied and the total set to 0 before the adapter is rebuilt.
     */
    private void doShowData(String strDateFrom, String strDateTo, String strProductType, String strProductTypeDesc) {
        // Built on DefaultBaseUrl, so the server name, app root and version all come from
        // doInitial.
        String strUrl = DefaultBaseUrl + "/Scripts/GetBestSeller.php";
        double fltTotalAmount = 0;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sLimit", "0"));
        // The range runs from the start of the first day to 23:59:59 of the last day. doViewGraph
        // sends the same bounds, so the chart and the grid cover the same rows.
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom + " 00:00:00"));
        params.add(new BasicNameValuePair("sDateTo", strDateTo + " 23:59:59"));
        params.add(new BasicNameValuePair("sProductType", strProductType));
        params.add(new BasicNameValuePair("sProductTypeDesc", strProductTypeDesc));
        // sSort is "Amount" or "Qty" as set by the radios; sRank is "1" when the rank box is
        // checked and "0" otherwise.
        params.add(new BasicNameValuePair("sSort", DefaultSort));
        params.add(new BasicNameValuePair("sRank", DefaultRank));
        // getting JSON string from URL
        JSONArray json = null;
        try {
            String jsonStr = Utils.getJSONUrl(strUrl, params);
            json = new JSONArray(jsonStr);
            // New collections are created on each call, so rows from an earlier search never
            // linger in them.
            arrArrayList = new ArrayList<HashMap<String, String>>();
            arDocDate = new String[json.length()];
            arProductFullName = new String[json.length()];
            arProductImageFile = new String[json.length()];
            arSumQTY = new String[json.length()];
            arSumAmount = new String[json.length()];

            for (int i = 0; i < json.length(); i++) {
                JSONObject c = json.getJSONObject(i);
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arDocDate", c.getString("DocDate"));
                map.put("arProductFullName", c.getString("ProductFullName"));
                map.put("arProductImageFile", c.getString("ProductImageFile"));
                map.put("arSumQTY", c.getString("SumQTY"));
                map.put("arSumAmount", c.getString("SumAmount"));
                arrArrayList.add(map);

                arDocDate[i] = arrArrayList.get(i).get("arDocDate");
                arProductFullName[i] = arrArrayList.get(i).get("arProductFullName");
                // Prefixed with ImageLocation so the adapter receives a full image URL.
                arProductImageFile[i] = ImageLocation + arrArrayList.get(i).get("arProductImageFile");
                arSumQTY[i] = arrArrayList.get(i).get("arSumQTY");
                arSumAmount[i] = arrArrayList.get(i).get("arSumAmount");
                // Summed as double while the rows are read; a parse failure mid-list clears the rows
                // and the total.
                fltTotalAmount = fltTotalAmount + Double.valueOf(arrArrayList.get(i).get("arSumAmount"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(ProductBestSeller.this);
            // All five fields share one empty array. The adapter is still rebuilt below, so the
            // grid shows nothing rather than the previous rows.
            arDocDate = arProductFullName = arProductImageFile = arSumQTY = arSumAmount = new String[0];
            fltTotalAmount = 0;
        }
        // The pattern groups digits by threes and always shows two decimals: a total of 1234567.5
        // becomes "1,234,567.50", and an empty result becomes "0.00".
        DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
        String dfAmount = df_9_999_999_99.format(fltTotalAmount);
        txtTotalAmount.setText(dfAmount);
        // A new adapter is created on every call; arDocDate is not passed to it.
        adtProductBestSellerAdapter = new ProductBestSellerAdapter(ProductBestSeller.this, arProductFullName, arProductImageFile, arSumQTY, arSumAmount);
        grdGridView.setAdapter(adtProductBestSellerAdapter);
    }

    private void onSelectDate() {
        txtDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Click date");
                // showDialog obtains the dialog through onCreateDialog with this id.
                showDialog(DATE_DIALOG_ID);
            }
        });
        txtDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Click date");
                showDialog(DATE_DIALOG_ID1);
            }
        });
    }

    /**
     * Start-date listener: it stores the picked parts and rewrites the field, which also runs a
     * search.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            intYearFrom = year;
            intMonthFrom = monthOfYear;
            intDayFrom = dayOfMonth;
            updateCurrentDate();

        }
    };

    /**
     * End-date listener; it does the same for the end fields through updateCurrentDate1.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            intYearTo = year;
            intMonthTo = monthOfYear;
            intDayTo = dayOfMonth;
            updateCurrentDate1();
        }
    };


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Subtracts 1 because the month stored by doSetDefaultDate runs from 1 to 12,
                // while the picker counts from 0. A saved start of "07-03-" plus a year therefore
                // opens the picker on month index 2.
                return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom - 1, intDayFrom);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo - 1, intDayTo);
        }
        // Any other id produces no dialog.
        return null;
    }

    private void doSavePref() {
        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        // Stores the raw field text rather than the converted bounds, so the next visit restores
        // the fields exactly as they were shown. apply writes in the background.
        savBestSellerInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
        savBestSellerInfo.putString("prfDateTo", txtDateTo.getText().toString());
        savBestSellerInfo.putString("prfProductType", DefaultProductType);
        savBestSellerInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
        savBestSellerInfo.putString("prfSort", DefaultSort);
        savBestSellerInfo.putString("prfRank", DefaultRank);
        savBestSellerInfo.apply();
    }

    private void doViewGraph(){
        // The title is built from the displayed field text, while the date extras use the
        // converted bounds from the last search.
        String strTitle = getText(R.string.product_best_seller) + " " + getText(R.string.date_from) + " " + txtDateFrom.getText().toString() + " " + getText(R.string.to) + " " + txtDateTo.getText().toString();
        Intent newActivity = new Intent(ProductBestSeller.this, ProductBestSellerView.class);
        newActivity.putExtra("sChartTitle", strTitle);
        newActivity.putExtra("sChartType", rChartType);
        newActivity.putExtra("sDateFrom", rDateFrom + " 00:00:00");
        newActivity.putExtra("sDateTo", rDateTo + " 23:59:59");
        newActivity.putExtra("sProductType", DefaultProductType);
        newActivity.putExtra("sProductTypeDesc", DefaultProductTypeDesc);
        newActivity.putExtra("sSort", DefaultSort);
        newActivity.putExtra("sRank", DefaultRank);
        startActivity(newActivity);
    }

    private void doInitial() {
        ActionBar ab=getSupportActionBar();
        ab.setTitle(getText(R.string.product_best_seller).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0); //0 - for private mode
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0); //0 - for private mode
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup","0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath= spfUserInfo.getString("prfPrintReceiptPath", "");

        spfBestSellerInfo = getSharedPreferences("RestaurantBestSellerInfo", 0); //0 - for private mode
        DefaultDateFrom = spfBestSellerInfo.getString("prfDateFrom", "");
        DefaultDateTo = spfBestSellerInfo.getString("prfDateTo", "");
        DefaultProductType = spfBestSellerInfo.getString("prfProductType", "");
        DefaultProductTypeDesc = spfBestSellerInfo.getString("prfProductTypeDesc", "");
        DefaultSort = spfBestSellerInfo.getString("prfSort", "Amount");
        DefaultRank = spfBestSellerInfo.getString("prfRank", "0");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl =  "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // Runs before the fields are filled, because it replaces an empty saved start date with
        // today.
        doSetDefaultDate();

        //View Defined
        txtDateFrom = (TextView) findViewById(R.id.pbsTxtDateFrom);
        txtDateFrom.setText(DefaultDateFrom);
        txtTotalAmount = (TextView) findViewById(R.id.pbsTxtTotalAmount);
        txtTotalAmount.setText("0");
        txtDateTo = (TextView) findViewById(R.id.pbsTxtDateTo);
        txtDateTo.setText(DefaultDateTo);
        radioGroup = (RadioGroup)findViewById(R.id.pbsRdgType);
        rgdAmount = (RadioButton)findViewById(R.id.pbsRdgAmount);
        rgdQty = (RadioButton)findViewById(R.id.pbsRdgQty);
        // Any stored sort other than "Amount" checks the Qty button.
        if (DefaultSort.equals("Amount")) {
            rgdAmount.setChecked(true);
        }else{
            rgdQty.setChecked(true);
        }
        grdGridView = (GridView) findViewById(R.id.pbsGridView);
        ibtSearch = (ImageView) findViewById(R.id.pbsIbtSearch);
        chkRank = (CheckBox) findViewById(R.id.pbsChkRank);
        chkRank.setChecked(DefaultRank.equals("1"));
        chkRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset to "0", then set to "1" when the box is checked, so the value always
                // follows the box.
                DefaultRank = "0";
                if (chkRank.isChecked()) {
                    DefaultRank = "1";
                }
                doSavePref();
                // Reloads with the range of the last search, not the field text.
                doShowData(rDateFrom, rDateTo, DefaultProductType, DefaultProductTypeDesc);
            }
        });
        spnProductType = (Spinner) findViewById(R.id.pbsSpnProductType);
        // Types are loaded before onSelectProductType, which needs ptDescription to preselect the
        // saved entry.
        doGetProductType();
        onSelectProductType();
    }

    private void doGetProductType() {
        String strUrl = DefaultBaseUrl + "/Scripts/GetProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // getting JSON string from URL
        JSONArray json = null;
        try {
            String jsonStr = Utils.getJSONUrl(strUrl, params);

            json = new JSONArray(jsonStr);
            arrProductType = new ArrayList<HashMap<String, String>>();
            // Sized one larger than the server list to leave room for the all-types slot at index
            // 0.
            ptProductType = new String[json.length()+1];
            ptDescription = new String[json.length()+1];
            ptProductType [0] = "0";
            ptDescription [0] = getText(R.string.all).toString();
            int ii = 0;
            for (int i = 0; i < json.length(); i++) {
                JSONObject c = json.getJSONObject(i);
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ptProductType", c.getString("RecordID"));
                map.put("ptDescription", c.getString("Description"));
                arrProductType.add(map);
                // Slot 0 holds the "all" entry, so items are shifted by one
                ii++;
                // The i == 0 branch fills slot 1 just as the else branch would, and also rewrites
                // slot 0.
                if (i == 0) {
                    ptProductType [0] = "0";
                    ptDescription [0] = getText(R.string.all).toString();
                    ptProductType [1] = arrProductType.get(0).get("ptProductType");
                    ptDescription [1] = arrProductType.get(0).get("ptDescription");
                }else{
                    ptProductType [ii] = arrProductType.get(i).get("ptProductType");
                    ptDescription [ii] = arrProductType.get(i).get("ptDescription");
                }
                System.out.println("Product Type : ["+i+"] "+ptProductType[i]+" - "+ptDescription[i]);
            }
        } catch (JSONException e) {
            // On failure the spinner still receives the single all-types entry, so position 0
            // stays valid in the listener.
            ptProductType = new String[]{"0"};
            ptDescription = new String[]{getText(R.string.all).toString()};
            Utils.doNetworkBroken(ProductBestSeller.this);
        }
        // Adding Product Type to spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, ptDescription);
        // The closed spinner uses spinner_item, while the open list uses the platform's standard
        // dropdown row.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(dataAdapter);
    }

    /**
     * The picker fields start from the saved dates, or from today when they do not parse. The
     * saved dates are replaced by today only when the saved start date is empty, and then both
     * ends get today.
     */
    private void doSetDefaultDate() {
        // Current Date Start
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date dtDate = new Date();
        // Today is formatted and then parsed back, which gives a midnight Date used as the
        // fallback for both ends.
        String strCurrentDate = dateFormat.format(dtDate);
        String dtStart = strCurrentDate;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date strDate = null;
        try {
            strDate = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(strDate);
        // Only the start date is checked. When it is empty, both ends become today, even if an end
        // date was saved.
        if(DefaultDateFrom.isEmpty()){
            DefaultDateFrom = strCurrentDate;
            DefaultDateTo = strCurrentDate;
        }

        Date dateFrom = Utils.parseDate(format, DefaultDateFrom, strDate);
        Date dateTo = Utils.parseDate(format, DefaultDateTo, strDate);

        SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
        // Each part is taken by formatting with a single-field pattern; the month from "MM" is
        // 1-based.
        intYearFrom = Integer.parseInt(dYear.format(dateFrom));
        intYearTo = Integer.parseInt(dYear.format(dateTo));

        SimpleDateFormat dMonth = new SimpleDateFormat("MM");
        intMonthFrom = Integer.parseInt(dMonth.format(dateFrom));
        intMonthTo = Integer.parseInt(dMonth.format(dateTo));

        SimpleDateFormat dDay = new SimpleDateFormat("dd");
        intDayFrom = Integer.parseInt(dDay.format(dateFrom));
        intDayTo = Integer.parseInt(dDay.format(dateTo));
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then the saved dates are blanked so the next visit starts
        // at today; type, sort and rank stay saved.
        super.onBackPressed();
        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        savBestSellerInfo.putString("prfDateFrom", "");
        savBestSellerInfo.putString("prfDateTo", "");
        savBestSellerInfo.apply();
        // Opens ReportMenu explicitly with no transition animation and finishes this screen.
        Intent newActivity = new Intent(ProductBestSeller.this, ReportMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_best_seller, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow behaves exactly like Back.
            case android.R.id.home:
                onBackPressed();
                break;
            // Each chart item only sets the chart type and opens the same viewer with the current
            // filters.
            case R.id.action_view_Bar:
                rChartType = "Bar";
                doViewGraph();
                break;
            case R.id.action_view_Column:
                rChartType = "Column";
                doViewGraph();
                break;
            case R.id.action_view_Line:
                rChartType = "Line";
                doViewGraph();
                break;
            case R.id.action_view_Pie:
                rChartType = "Pie";
                doViewGraph();
                break;
            case R.id.action_view_Area:
                rChartType = "Area";
                doViewGraph();
                break;
        }
        // After any of the cases the method returns the base class's result.
        return super.onOptionsItemSelected(item);
    }
}
