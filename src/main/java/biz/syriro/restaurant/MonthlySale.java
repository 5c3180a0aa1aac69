/*
 * Shows total sales per month over a chosen month-and-year range, with overall profit and margin,
 * for a restaurant back office. The range lives in the "RestaurantMonthlySaleInfo" preferences and
 * defaults to January through the current month of the current year. Each search fetches the sales
 * rows for the range from a server script, then makes one extra request per row to fetch that
 * month's cost. It fills a grid and two summary labels from the results. Tapping a month opens a
 * payment breakdown for it, and the menu opens a chart of the last searched range.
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
 * Activity behind the monthly sale report screen; its state is the preference-backed range, the
 * parallel per-row arrays filled by each search, and the range strings last sent to the server.
 */
public class MonthlySale extends AppCompatActivity {
    /**
     * Four preference files are used: server settings, user info, this screen's saved range, and
     * the hand-off area shared with the month/year picker screen.
     */
    private SharedPreferences spfServerInfo,spfUserInfo, spfBestSellerInfo,spfDatePickerMY;
    private GridView grdGridView;
    private TextView txtSaleAmount,txtMonthFrom,txtMonthTo,txtYearFrom,txtYearTo,txtProfit,txtDateFrom,txtDateTo;
    private RadioButton rgdQty,rgdAmount;
    private RadioGroup radioGroup;
    private ListView lstBestSeller;
    private ImageView ibtSearch;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName;
    private String DefaultCache,DefaultDeviceID,DefaultUserName,DefaultAvatar,DefaultRemember,DefaultSort;
    private String DefaultSpeak,DefaultUserType,DefaultUserLevel,DefaultUserGroup;
    private String DefaultAppRoot,DefaultBaseUrl,DefaultBaseVer,DefaultMonthFrom,DefaultYearFrom,DefaultDocNo;
    private String DefaultField,DefaultMonth,DefaultYear,DefaultCallFrom,ImageLocation,DefaultMonthTo,DefaultYearTo;
    private String DefaultPrintOrderPath,DefaultPrintReceiptPath;
    private String DefaultGroupNamei,DefaultDateFrom,DefaultDateTo;
    /**
     * Arrays filled by doShowData share one index per grid row, so arDate[position] in the click
     * handler names the month of the tapped cell.
     */
    private String[] arProductImageFile,arProductFullName,arSumQTY,arSumAmount,arDate,arSale,arCost,arProfit,arPercent,arBlank,arDocDate;

    private String rDateFrom,rDateTo;
    private String rChartType,rChartTitle,rParam1,rParam2,rParam3;
    private String rItemN1,rItemN2,rItemN3,rItemN4,rItemN5,rItemN6,rItemN7,rItemN8,rItemN9,rItemN10;
    private String rItemC1,rItemC2,rItemC3,rItemC4,rItemC5,rItemC6,rItemC7,rItemC8,rItemC9,rItemC10;
    private ArrayList<HashMap<String, String>> arrArrayList;
    private ProductBestSellerAdapter adtProductBestSellerAdapter;
    private SaleReportAdapter adtSaleReportAdapter;
    private int intYearFrom,intMonthFrom,intDayFrom,intYearTo,intMonthTo,intDayTo;
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;
    /**
     * Groups thousands and keeps two decimals, so 1500 is shown as "1,500.00" and 46.666 as
     * "46.67".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_report);

        // Bound here rather than in doInitial because only the refresh listener uses it, and it
        // must exist before onRefresh attaches that listener.
        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.slrRetBody);

        // Order matters: doInitial binds the views and loads the range first, the listeners need
        // those views, and doSearch reads the text views and writes the grid, so the first load
        // can only run after binding.
        doInitial();
        onSelectDate();
        onSearch();
        doSearch();
        onRefresh();
        onItemClick();
    }

    private void onItemClick() {
        // Each cell opens the payment screen for a single month, passing that row's month value as
        // the title and as both ends of the range.
        grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent newActivity = new Intent(MonthlySale.this, SalePayment.class);
                newActivity.putExtra("sPeriod","Monthly");
                newActivity.putExtra("sTitle",arDate[position]);
                newActivity.putExtra("sDateFrom",arDate[position]);
                newActivity.putExtra("sDateTo",arDate[position]);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // doSearch finishes its requests before returning, so the spinner is cleared as
                // soon as the reload completes.
                mySwipeRefreshLayout.setRefreshing(true);
                doSearch();
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onSelectDate() {
        // All four range labels open the same picker; the From labels and the To labels differ
        // only in which end of the range they hand over.
        txtMonthFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets its inputs through shared preferences instead of intent extras:
                // which end is being edited, the current year and month for that end, and this
                // screen's name so the picker knows who called it.
                SharedPreferences.Editor saveDatePickerMY = spfDatePickerMY.edit();
                saveDatePickerMY.putString("prfField","From");
                saveDatePickerMY.putString("prfYear",DefaultYearFrom);
                saveDatePickerMY.putString("prfMonth",DefaultMonthFrom);
                saveDatePickerMY.putString("prfCallFrom","MonthlySale");
                saveDatePickerMY.apply();

                Intent newActivity = new Intent(MonthlySale.this,DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtYearFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor saveDatePickerMY = spfDatePickerMY.edit();
                saveDatePickerMY.putString("prfField","From");
                saveDatePickerMY.putString("prfYear",DefaultYearFrom);
                saveDatePickerMY.putString("prfMonth",DefaultMonthFrom);
                saveDatePickerMY.putString("prfCallFrom","MonthlySale");
                saveDatePickerMY.apply();

                Intent newActivity = new Intent(MonthlySale.this,DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtMonthTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor saveDatePickerMY = spfDatePickerMY.edit();
                saveDatePickerMY.putString("prfField","To");
                saveDatePickerMY.putString("prfYear",DefaultYearTo);
                saveDatePickerMY.putString("prfMonth",DefaultMonthTo);
                saveDatePickerMY.putString("prfCallFrom","MonthlySale");
                saveDatePickerMY.apply();

                Intent newActivity = new Intent(MonthlySale.this,DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtYearTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor saveDatePickerMY = spfDatePickerMY.edit();
                saveDatePickerMY.putString("prfField","To");
                saveDatePickerMY.putString("prfYear",DefaultYearTo);
                saveDatePickerMY.putString("prfMonth",DefaultMonthTo);
                saveDatePickerMY.putString("prfCallFrom","MonthlySale");
                saveDatePickerMY.apply();

                Intent newActivity = new Intent(MonthlySale.this,DatePickerMY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Loads every setting this screen needs from preferences, builds the server URLs, fills in a
     * default range when none is saved, and binds the views that show the range and totals.
     */
    private void doInitial() {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.monthly_sale).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType","C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");
        DefaultCache = spfServerInfo.getString("prfCache","0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName","");
        DefaultAvatar = spfUserInfo.getString("prfAvatar","");
        DefaultRemember = spfUserInfo.getString("prfRemember","0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak","N");
        DefaultUserType = spfUserInfo.getString("prfUserType","U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel","0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup","0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath","");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath","");

        // The saved range is cleared in onBackPressed, so after leaving and reopening the screen
        // these reads return empty strings and doSetDefaultDate supplies fresh defaults.
        spfBestSellerInfo = getSharedPreferences("RestaurantMonthlySaleInfo", 0);
        DefaultYearFrom = spfBestSellerInfo.getString("prfYearFrom","");
        DefaultYearTo = spfBestSellerInfo.getString("prfYearTo","");
        DefaultMonthFrom = spfBestSellerInfo.getString("prfMonthFrom","");
        DefaultMonthTo = spfBestSellerInfo.getString("prfMonthTo","");

        spfDatePickerMY = getSharedPreferences("DatePickerMY", 0);
        DefaultField = spfDatePickerMY.getString("prfField","");
        DefaultMonth = spfDatePickerMY.getString("prfMonth","01");
        DefaultYear = spfDatePickerMY.getString("prfYear","2000");
        DefaultCallFrom = spfDatePickerMY.getString("prfCallFrom","MonthlySale");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // All script URLs in this class are built on this base, for example DefaultBaseUrl plus
        // "/Scripts/GetMonthlySale.php"; an empty server name yields a host-less URL.
        DefaultBaseUrl = "http://" + DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;
        ImageLocation = "http://" +  DefaultServerName+"/"+DefaultAppRoot+"/Data/"+DefaultDatabaseName+"/Images/Product/";

        // Must run after the saved range is read and before the labels are filled, so the labels
        // show the defaults when nothing was saved.
        doSetDefaultDate();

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
        txtSaleAmount = (TextView) findViewById(R.id.slrTxtSaleAmount);
        txtProfit = (TextView) findViewById(R.id.slrTxtProfit);
    }

    private void updateCurrentDate() {
        txtDateFrom.setText(new StringBuilder().append(intDayFrom)
                .append("-").append(intMonthFrom + 1).append("-")
                .append(intYearFrom).append(" "));
        doSearch();
    }

    private void updateCurrentDate1() {
        txtDateTo.setText(new StringBuilder().append(intDayTo)
                .append("-").append(intMonthTo + 1).append("-")
                .append(intYearTo).append(" "));
        doSearch();
    }

    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            intYearFrom = year;
            intMonthFrom = monthOfYear;
            intDayFrom = dayOfMonth;
            updateCurrentDate();
        }
    };

    private final DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            intYearTo = year;
            intMonthTo = monthOfYear;
            intDayTo = dayOfMonth;
            updateCurrentDate1();
        }
    };

    private void onSearch() {
        // A manual search both saves whatever the labels show and reloads the grid.
        ibtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    /**
     * Saves the labels into preferences first, then builds the server range in "year-month" form
     * from the Default fields, for example year-from "2023" and month-from "01" give "2023-01".
     * The saved range and the sent range are separate values, and both are later read by
     * doViewGraph.
     */
    private void doSearch() {
        doSavePref();

        rDateFrom = DefaultYearFrom + "-" + DefaultMonthFrom;
        rDateTo = DefaultYearTo + "-" + DefaultMonthTo;
        doShowData(rDateFrom,rDateTo);
    }

    /**
     * Requests the monthly rows for the range, makes one cost request per row, sums sales and
     * costs, then writes the totals and rebuilds the grid adapter.
     */
    private void doShowData(String strDateFrom,String strDateTo) {
        String rUrl = DefaultBaseUrl + "/Scripts/GetMonthlySale.php";
        double fltSaleAmount = 0;
        double fltCostAmount = 0;

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sDateFrom", strDateFrom));
        nameValuePairs.add(new BasicNameValuePair("sDateTo", strDateTo));

        try {
            // The response must be a JSON array whose objects carry "DocDate", "DATE" and "SALE";
            // a missing key or a non-array body throws JSONException and lands in the catch below.
            JSONArray json = new JSONArray(Utils.getJSONUrl(rUrl,nameValuePairs));
            arrArrayList = new ArrayList<HashMap<String, String>>();

            // Arrays are sized from the response before the loop, so each index i written below is
            // in range.
            arDocDate = new String[json.length()];
            arDate = new String[json.length()];
            arSale = new String[json.length()];
            arCost = new String[json.length()];
            arBlank = new String[json.length()];

            for(int i=0;i < json.length();i++){
                JSONObject jsonChildNode = json.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("arDocDate", jsonChildNode.getString("DocDate"));
                map.put("arDate",jsonChildNode.getString("DATE"));
                map.put("arSale",jsonChildNode.getString("SALE"));

                arrArrayList.add(map);

                arDocDate[i] = arrArrayList.get(i).get("arDocDate");
                arDate[i] = arrArrayList.get(i).get("arDate");
                arSale[i] = arrArrayList.get(i).get("arSale");

                // Passes the row's month as both ends of the range, so each cost request covers
                // exactly that month; n rows mean n+1 requests per search.
                arCost[i] = doGetCost(arDate[i],arDate[i]);
                arBlank[i] = "";

                // SALE and the cost string must both parse as numbers. For rows with sale 1000 and
                // 500 and costs 600 and 200, the totals become 1500 and 800.
                double fltSale = Double.parseDouble(arSale[i]);
                fltSaleAmount += fltSale;
                double fltCost = Double.parseDouble(arCost[i]);
                fltCostAmount += fltCost;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            // On failure, all arrays are replaced with empty ones and the totals are zeroed, so
            // the grid below is rebuilt empty instead of showing a partial result.
            arDocDate = arDate = arSale = arCost = arBlank = new String[0];
            fltSaleAmount = 0;
            fltCostAmount = 0;
        }

        // A zero total shows "0" and clears the profit label, which also keeps the margin below
        // from dividing by zero.
        if(fltSaleAmount == 0 ){
            txtSaleAmount.setText("0");
            txtProfit.setText("");
        }else{
            String dfAmount = df_9_999_999_99.format(fltSaleAmount);
            txtSaleAmount.setText(getText(R.string.sale_amount) +" "+ dfAmount);

            // Continuing the example, profit is 1500 − 800 = 700 and margin is 700 × 100 / 1500 =
            // 46.666…, shown as "700.00 = 46.67%".
            double fltProfit = fltSaleAmount - fltCostAmount;
            double fltPerc = fltProfit * 100 / fltSaleAmount;
            String dfProfit = df_9_999_999_99.format(fltProfit);
            String dfPerc = df_9_999_999_99.format(fltPerc);
            txtProfit.setText(getText(R.string.profit) +" "+ dfProfit +" = "+ dfPerc +"%");
        }

        // arBlank fills three of the six adapter columns, so only the month, sale and cost columns
        // carry data.
        adtSaleReportAdapter = new SaleReportAdapter(this,arBlank,arDate,arBlank,arSale,arCost,arBlank);
        grdGridView.setAdapter(adtSaleReportAdapter);
    }

    /**
     * Sums every "COST" value the cost script returns for the range and hands the total back as
     * text for the caller to parse. An empty array returns "0.0".
     */
    private String doGetCost(String strDateFrom,String strDateTo){
        String rUrl = DefaultBaseUrl + "/Scripts/GetMonthlySaleCost.php";
        double fltCostAmount = 0;

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sDateFrom", strDateFrom));
        nameValuePairs.add(new BasicNameValuePair("sDateTo", strDateTo));

        double fltCost;
        try {
            JSONArray json = new JSONArray(Utils.getJSONUrl(rUrl,nameValuePairs));
            ArrayList<HashMap<String, String>> arrCostList = new ArrayList<HashMap<String, String>>();

            for(int i=0;i < json.length();i++){
                JSONObject jsonChildNode = json.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("arCost",jsonChildNode.getString("COST"));

                arrCostList.add(map);

                fltCost = Double.parseDouble(arrCostList.get(i).get("arCost"));
                fltCostAmount += fltCost;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            // Returns "0" instead of null so the caller's Double.parseDouble still succeeds and the
            // row just counts no cost.
            return "0";
        }

        // String.valueOf keeps a form Double.parseDouble can read back, for example 800.0 becomes
        // "800.0".
        return String.valueOf(fltCostAmount);
    }

    /**
     * Persists the range exactly as the labels show it, so the next onCreate restores the same
     * range unless the screen was left with Back.
     */
    private void doSavePref() {
        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        savBestSellerInfo.putString("prfMonthFrom",txtMonthFrom.getText().toString());
        savBestSellerInfo.putString("prfMonthTo",txtMonthTo.getText().toString());
        savBestSellerInfo.putString("prfYearFrom",txtYearFrom.getText().toString());
        savBestSellerInfo.putString("prfYearTo",txtYearTo.getText().toString());
        savBestSellerInfo.apply();
    }

    /**
     * Computes the current year and month as text; "MM" is zero-padded, so the month reads like
     * "07" and matches the "01" used for the start.
     */
    private void doSetDefaultDate() {
//Current Date
        SimpleDateFormat fdY = new SimpleDateFormat("yyyy");
        Date dfYYYY = new Date();
        String sfYYYY = fdY.format(dfYYYY);

        SimpleDateFormat fdM = new SimpleDateFormat("MM");
        Date dfMM = new Date();
        String sfMM = fdM.format(dfMM);

//Set Default Date From
        if(DefaultYearFrom.isEmpty()){
            DefaultYearFrom = sfYYYY;
            DefaultYearTo = sfYYYY;
            DefaultMonthFrom = "01";
            DefaultMonthTo = sfMM;
        }
    }

    /**
     * The chart covers the range from the last search (rDateFrom and rDateTo), not any newer label
     * values, and its title lists only the months, without years.
     */
    private void doViewGraph() {
        String strTitle = getText(R.string.monthly_sale) +" "+ getText(R.string.month_from) +" "+ txtMonthFrom.getText().toString() +" "+ getText(R.string.to) +" "+ txtMonthTo.getText().toString();
        Intent newActivity = new Intent(MonthlySale.this, MonthlySaleView.class);

        newActivity.putExtra("sChartTitle",strTitle);
        // rChartType is set by onOptionsItemSelected just before this call; it is the only caller.
        newActivity.putExtra("sChartType",rChartType);
        newActivity.putExtra("sDateFrom",rDateFrom);
        newActivity.putExtra("sDateTo",rDateTo);

        startActivity(newActivity);
    }

    /**
     * Leaving clears the saved range so the next visit starts from the defaults, then returns to
     * the report menu explicitly and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        savBestSellerInfo.putString("prfYearFrom","");
        savBestSellerInfo.putString("prfYearTo","");
        savBestSellerInfo.putString("prfMonthFrom","");
        savBestSellerInfo.putString("prfMonthTo","");
        savBestSellerInfo.apply();

        Intent newActivity = new Intent(MonthlySale.this, ReportMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_best_seller, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each chart item records its type and opens the chart; the toolbar home arrow behaves
        // like Back. The method still returns the superclass result after any of these cases.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_view_Bar:
                rChartType = "Bar";
                doViewGraph();
                break;
            case R.id.action_view_Column:
                rChartType = "Column";
                doViewGraph();
                break;
            case R.id.action_view_Pie:
                rChartType = "Pie";
                doViewGraph();
                break;
            case R.id.action_view_Line:
                rChartType = "Line";
                doViewGraph();
                break;
            case R.id.action_view_Area:
                rChartType = "Area";
                doViewGraph();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
