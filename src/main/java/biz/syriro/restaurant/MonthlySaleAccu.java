/*
 * Shows accumulated sales per month for a year-and-month range in a grid, with the grand total
 * above it, by posting the range to a server script and reading back DATE and SALE pairs. The
 * range starts from values saved in the "RestaurantMonthlySaleInfo" preferences, falls back to
 * January through the current month of the current year, and is saved again before each search.
 * Tapping a grid cell opens SalePayment for that month, the options menu opens MonthlySaleView in
 * a chosen chart type, and Back clears the saved range before returning to ReportMenu.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DecimalFormat;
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

/**
 * The screen is built in onCreate by doInitial, which must run first because every later step
 * reads the views, preferences and base URL it fills in.
 */
public class MonthlySaleAccu extends AppCompatActivity {
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ProductBestSellerAdapter adtProductBestSellerAdapter;

    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    /**
     * Shared with the DatePickerMY activity: the month and year text views write the side being
     * edited and its current year and month here before opening the picker.
     */
    private SharedPreferences spfDatePickerMY;
    /**
     * Backed by "RestaurantMonthlySaleInfo", which keeps the chosen range between visits until
     * onBackPressed blanks it.
     */
    private SharedPreferences spfBestSellerInfo;

    private String DefaultUserName;
    private String DefaultAvatar ;
    private String DefaultServerName;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;
    private String DefaultServerType;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultSpeak;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultRemember;

    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String ImageLocation;

    private ListView lstBestSeller;
    private GridView grdGridView;
    private TextView txtProfit;
    private TextView txtMonthFrom;
    private TextView txtMonthTo;
    private TextView txtYearFrom;
    private TextView txtYearTo;
    private RadioGroup radioGroup;
    private RadioButton rgdAmount;
    private RadioButton rgdQty;
    private ImageView ibtSearch;
    private TextView txtSaleAmount;
    private ArrayList<HashMap<String, String>> arrArrayList;
    /**
     * Parallel arrays indexed by grid position. doShowData rebuilds them on every search, so the
     * grid click handler always reads the same rows the adapter shows.
     */
    private String[] arDate;
    private String[] arSale;
    private String[] arCost;
    private String[] arProductFullName;
    private String[] arDocDate;
    private String[] arDocNo;
    private String[] arProductImageFile;
    private String[] arSumAmount;
    private String[] arSumQTY;
    private String[] arProfit;
    private SaleReportAccAdapter adtSaleReportAdapter;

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

    private String rDateFrom;
    private String rDateTo;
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
    private String rChartTitle;
    private String rChartType;
    private String rParam1;
    private String rParam2;
    private String rParam3;

    /**
     * Has one empty string per row. doShowData passes it to the adapter in three of its positions.
     */
    private String[] arBlank;
    private String[] arPercent;

    /**
     * Groups thousands and keeps two decimals, so a total of 2000.5 shows as "2,000.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    private TextView txtDateFrom;
    private TextView txtDateTo;
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;
    private int intYearFrom;
    private int intMonthFrom;
    private int intDayFrom;
    private int intYearTo;
    private int intMonthTo;
    private int intDayTo;
    private String DefaultField;
    private String DefaultMonth;
    private String DefaultYear;
    private String DefaultCallFrom;
    /**
     * The active range as text: months in two-digit "MM" form and years in "yyyy" form, as set by
     * doSetDefaultDate or read from preferences. doSearch joins them into the request values.
     */
    private String DefaultMonthFrom;
    private String DefaultMonthTo;
    private String DefaultYearFrom;
    private String DefaultYearTo;
    private String DefaultSort;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultDocNo;
    private String DefaultGroupNamei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sale_report);

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.slrRetBody);

        // Order matters: the listeners below attach to views bound in doInitial, and doSearch
        // needs the base URL and range it prepares.
        doInitial();
        onSelectDate();
        onSearch();
        doSearch();
        onRefresh();
        onItemClick();

    }

    /**
     * Each tapped cell passes its DATE value as the title and as both ends of the period, so
     * SalePayment covers a single month.
     */
    private void onItemClick() {
        grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent newActivity;
                newActivity = new Intent(getBaseContext(), SalePayment.class);
                newActivity.putExtra("sPeriod", "Monthly");
                newActivity.putExtra("sTitle", arDate[position]);
                newActivity.putExtra("sDateFrom", arDate[position]);
                newActivity.putExtra("sDateTo", arDate[position]);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    private void onRefresh() {
        // doSearch finishes its request before control returns here, so the refresh indicator is
        // cleared only after the grid has been rebuilt.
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
     * All four range views launch the same picker. The month and year views of one side send
     * identical values, with prfField "From" or "To" telling the picker which side to edit. The
     * values travel through preferences rather than intent extras, and prfCallFrom names this
     * screen.
     */
    private void onSelectDate() {
        txtMonthFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity;
                SharedPreferences.Editor prfDatePickerMY;
                prfDatePickerMY = spfDatePickerMY.edit();
                prfDatePickerMY.putString("prfField", "From");
                prfDatePickerMY.putString("prfYear", DefaultYearFrom);
                prfDatePickerMY.putString("prfMonth", DefaultMonthFrom);
                prfDatePickerMY.putString("prfCallFrom", "MonthlySaleAccu");
                prfDatePickerMY.apply();
                newActivity = new Intent(getBaseContext(), DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtYearFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity;
                SharedPreferences.Editor prfDatePickerMY;
                prfDatePickerMY = spfDatePickerMY.edit();
                prfDatePickerMY.putString("prfField", "From");
                prfDatePickerMY.putString("prfYear", DefaultYearFrom);
                prfDatePickerMY.putString("prfMonth", DefaultMonthFrom);
                prfDatePickerMY.putString("prfCallFrom", "MonthlySaleAccu");
                prfDatePickerMY.apply();
                newActivity = new Intent(getBaseContext(), DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtMonthTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity;
                SharedPreferences.Editor prfDatePickerMY;
                prfDatePickerMY = spfDatePickerMY.edit();
                prfDatePickerMY.putString("prfField", "To");
                prfDatePickerMY.putString("prfYear", DefaultYearTo);
                prfDatePickerMY.putString("prfMonth", DefaultMonthTo);
                prfDatePickerMY.putString("prfCallFrom", "MonthlySaleAccu");
                prfDatePickerMY.apply();
                newActivity = new Intent(getBaseContext(), DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtYearTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity;
                SharedPreferences.Editor prfDatePickerMY;
                prfDatePickerMY = spfDatePickerMY.edit();
                prfDatePickerMY.putString("prfField", "To");
                prfDatePickerMY.putString("prfYear", DefaultYearTo);
                prfDatePickerMY.putString("prfMonth", DefaultMonthTo);
                prfDatePickerMY.putString("prfCallFrom", "MonthlySaleAccu");
                prfDatePickerMY.apply();
                newActivity = new Intent(getBaseContext(), DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Loads server, user and saved-range settings from three preference files, builds the script
     * base URL, applies default dates, and binds the views.
     */
    private void doInitial() {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.monthly_sale).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        // When nothing is stored, the fallbacks are "C" for the server type, "0" for the cache and
        // empty strings for names.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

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

        // An empty prfYearFrom here is what makes doSetDefaultDate pick a default range, as after
        // onBackPressed has cleared these keys.
        spfBestSellerInfo = getSharedPreferences("RestaurantMonthlySaleInfo", MODE_PRIVATE);
        DefaultYearFrom = spfBestSellerInfo.getString("prfYearFrom", "");
        DefaultYearTo = spfBestSellerInfo.getString("prfYearTo", "");
        DefaultMonthFrom = spfBestSellerInfo.getString("prfMonthFrom", "");
        DefaultMonthTo = spfBestSellerInfo.getString("prfMonthTo", "");

        spfDatePickerMY = getSharedPreferences("DatePickerMY", MODE_PRIVATE);
        DefaultField = spfDatePickerMY.getString("prfField", "");
        DefaultMonth = spfDatePickerMY.getString("prfMonth", "01");
        DefaultYear = spfDatePickerMY.getString("prfYear", "2000");
        DefaultCallFrom = spfDatePickerMY.getString("prfCallFrom", "MonthlySaleAccu");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // Must run before the text views are filled so they show the defaulted range rather than
        // empty strings.
        doSetDefaultDate();      // Default Date

        txtMonthFrom = (TextView) findViewById(R.id.slrTxtMonthFrom);
        txtMonthFrom.setText(DefaultMonthFrom);
        txtMonthTo = (TextView) findViewById(R.id.slrTxtMonthTo);
        txtMonthTo.setText(DefaultMonthTo);
        txtYearFrom = (TextView) findViewById(R.id.slrTxtYearFrom);
        txtYearFrom.setText(DefaultYearFrom);
        txtYearTo = (TextView) findViewById(R.id.slrTxtYearTo);
        txtYearTo.setText(DefaultYearTo);

        grdGridView = (GridView) findViewById(R.id.slrGridView);
        ibtSearch = (ImageView) findViewById(R.id.slrIbtSearch);
        txtSaleAmount = (TextView)findViewById(R.id.slrTxtSaleAmount);
        txtProfit = (TextView) findViewById(R.id.slrTxtProfit);
        txtProfit.setText("");
    }

    private void updateCurrentDate(){
        // DatePickerDialog months are zero-based, hence the +1. The text reads day-month-year with
        // a trailing space, and a new search runs right after.
        txtDateFrom.setText(new StringBuilder().append(intDayFrom).append("-").append(intMonthFrom+1).append("-").append(intYearFrom).append(" "));
        doSearch();
    }
    private void updateCurrentDate1(){
        txtDateTo.setText(new StringBuilder().append(intDayTo).append("-").append(intMonthTo+1).append("-").append(intYearTo).append(" "));
        doSearch();
    }
    private void onSearch() {
        ibtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    /**
     * Saves the text views to preferences, then queries with the Default range fields rather than
     * the text views. Both start from the same values in doInitial.
     */
    private void doSearch() {
        doSavePref();

        // Joins year and month with a hyphen, for example year "yyyy" with month "01" becomes
        // "yyyy-01", which is the form sent as sDateFrom and sDateTo.
        rDateFrom = DefaultYearFrom + "-" + DefaultMonthFrom;
        rDateTo = DefaultYearTo + "-" + DefaultMonthTo;
        doShowData(rDateFrom, rDateTo);
    }

    /**
     * Posts sDBF, sDateFrom and sDateTo to GetMonthlySaleAccu.php. Each returned object must have
     * DATE and SALE, and the SALE values are summed as doubles. Cost stays zero because every
     * arCost entry is set to "0".
     */
    private void doShowData(String strDateFrom, String strDateTo) {
        double fltSale;
        double fltSaleAmount = 0D;
        double fltCostAmount = 0D;

        String url;
        url = DefaultBaseUrl + "/Scripts/GetMonthlySaleAccu.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
        params.add(new BasicNameValuePair("sDateTo", strDateTo));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrArrayList = new ArrayList<>();
            // Arrays are sized to the response, so an empty JSON array yields an empty grid and a
            // total of 0.
            arDate = new String[data.length()];
            arSale = new String[data.length()];
            arCost = new String[data.length()];
            arBlank = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("arDate", c.getString("DATE"));
                map.put("arSale", c.getString("SALE"));
                arrArrayList.add(map);
                arDate[i] = arrArrayList.get(i).get("arDate");
                arSale[i] = arrArrayList.get(i).get("arSale");
                arCost[i] = "0";
                arBlank[i] = "";
                // -------------- Sum --------------
                fltSale = Double.parseDouble(arSale[i]);
                fltSaleAmount = fltSaleAmount + fltSale;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(MonthlySaleAccu.this);
            // All four arrays share one zero-length array, and the total is reset, so any rows
            // parsed before the failure are dropped and the grid is emptied.
            arDate = arSale = arCost = arBlank = new String[0];
            fltSaleAmount = 0D;
        }

        // doSummary
        if (fltSaleAmount == 0) {
            txtSaleAmount.setText("0");
            txtProfit.setText("");
        } else  {
            String dfAmount;
            dfAmount = df_9_999_999_99.format(fltSaleAmount);
            txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfAmount);
            double fltProfit;
            fltProfit = fltSaleAmount - fltCostAmount;
        }

        // A new adapter is set on every search, replacing the grid contents rather than updating
        // them in place.
        adtSaleReportAdapter = new SaleReportAccAdapter(MonthlySaleAccu.this, arBlank, arDate, arBlank, arSale, arCost, arBlank);
        grdGridView.setAdapter(adtSaleReportAdapter);
    }

    /**
     * Posts the same three parameters to GetMonthlySaleCost.php and sums every COST field as a
     * float. It returns that sum as text, or "0" after a JSON failure.
     */
    private String doGetCost(String strDateFrom, String strDateTo) {
        String url;
        float fltCost;
        float fltCostAmount = 0F;

        url = DefaultBaseUrl + "/Scripts/GetMonthlySaleCost.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
        params.add(new BasicNameValuePair("sDateTo", strDateTo));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrCostList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("arCost", c.getString("COST"));
                arrCostList.add(map);
                fltCost = Float.parseFloat(arrCostList.get(i).get("arCost"));
                fltCostAmount = fltCostAmount + fltCost;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(MonthlySaleAccu.this);
            return "0";
        }
        return String.valueOf(fltCostAmount);
    }

    /**
     * Stores exactly what the four text views show, so the next visit reopens on the same range
     * unless Back clears it.
     */
    private void doSavePref() {
        SharedPreferences.Editor prfBestSellerInfo;
        prfBestSellerInfo = spfBestSellerInfo.edit();
        prfBestSellerInfo.putString("prfMonthFrom", txtMonthFrom.getText().toString());
        prfBestSellerInfo.putString("prfMonthTo", txtMonthTo.getText().toString());
        prfBestSellerInfo.putString("prfYearFrom", txtYearFrom.getText().toString());
        prfBestSellerInfo.putString("prfYearTo", txtYearTo.getText().toString());
        prfBestSellerInfo.apply();
    }

    /**
     * Only an empty from-year triggers the defaults, and then all four fields are replaced
     * together. For example, in month 07 the range becomes months 01 to 07 of the current year.
     */
    private void doSetDefaultDate() {
        SimpleDateFormat fdY = new SimpleDateFormat("yyyy");
        Date dfYYYY = new Date();
        String sfYYYY = fdY.format(dfYYYY);
        SimpleDateFormat fdM = new SimpleDateFormat("MM");
        Date dfMM = new Date();
        String sfMM = fdM.format(dfMM);

        if (DefaultYearFrom.isEmpty()) {
            DefaultYearFrom = sfYYYY;
            DefaultYearTo = sfYYYY;
            DefaultMonthFrom = "01";
            DefaultMonthTo = sfMM;
        }
    }

    /**
     * The title uses the month text views, but the dates sent are rDateFrom and rDateTo from the
     * most recent doSearch. onCreate always runs one search, so they are set.
     */
    private void doViewGraph() {
        String strTitle;
        strTitle = getText(R.string.monthly_sale) + " " + getText(R.string.month_from) + " " + txtMonthFrom.getText().toString() + " " + getText(R.string.to) + " " + txtMonthTo.getText().toString();

        Intent newActivity;
        newActivity = new Intent(getBaseContext(), MonthlySaleView.class);
        newActivity.putExtra("sChartTitle", strTitle);
        newActivity.putExtra("sChartType", rChartType);
        newActivity.putExtra("sDateFrom", rDateFrom);
        newActivity.putExtra("sDateTo", rDateTo);
        startActivity(newActivity);
    }

    /**
     * Blanks the four saved range keys, so the next visit falls back to doSetDefaultDate's range,
     * then reopens ReportMenu without a transition and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences.Editor prfBestSellerInfo;
        prfBestSellerInfo = spfBestSellerInfo.edit();
        prfBestSellerInfo.putString("prfYearFrom", "");
        prfBestSellerInfo.putString("prfYearTo", "");
        prfBestSellerInfo.putString("prfMonthFrom", "");
        prfBestSellerInfo.putString("prfMonthTo", "");
        prfBestSellerInfo.apply();
        Intent newActivity;
        newActivity = new Intent(MonthlySaleAccu.this, ReportMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.product_best_seller, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The five chart items differ only in the chart type string handed to doViewGraph. Home
        // goes through the same path as Back.
        switch(item.getItemId()){
            case R.id.action_view_Area:
                rChartType = "Area";
                doViewGraph();
                break;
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
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Updates the date we display in the TextView */
    private final DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                intYearFrom = year;
                intMonthFrom = monthOfYear;
                intDayFrom = dayOfMonth;
                updateCurrentDate();
            }
    };
    private final DatePickerDialog.OnDateSetListener mDateSetListener1 =
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                intYearTo = year;
                intMonthTo = monthOfYear;
                intDayTo = dayOfMonth;
                updateCurrentDate1();
            }
    };
}
