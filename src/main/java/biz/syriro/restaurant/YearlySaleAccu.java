/*
 * Shows yearly sales for a range of years. The range comes from shared preferences, or the current
 * year if none is saved. It is sent to a server script, and each returned year and its sale amount
 * fill a grid, with a formatted grand total above it. onCreate must call doInitial first, because
 * every later step uses the views, preference handles and base URL it sets up. doSearch saves the
 * shown range and reloads the grid, and it runs at start, from the search icon and on
 * swipe-to-refresh. Tapping a year field opens the year picker, a grid row opens a payment
 * breakdown for that year, and the menu opens a chart of the last queried range.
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

public class YearlySaleAccu extends AppCompatActivity {

    /**
     * Settings copied from preferences and string resources in doInitial. DefaultYearFrom and
     * DefaultYearTo are the range that doSearch queries, and they are only assigned in doInitial
     * and doSetDefaultDate.
     */
    private String
            DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName,DefaultCache,DefaultDeviceID
            ,DefaultUserName,DefaultAvatar,DefaultRemember,DefaultSpeak,DefaultUserType,DefaultUserLevel,DefaultUserGroup,DefaultPrintOrderPath,DefaultPrintReceiptPath
            ,DefaultYearFrom,DefaultYearTo,DefaultField,DefaultYear,DefaultCallFrom,DefaultGroupNamei
            ,DefaultAppRoot
            ,DefaultBaseVer
            ,DefaultBaseUrl

            ,DefaultDateFrom
            ,DefaultDateTo
            ,DefaultSort
            ,DefaultDocNo;

    /**
     * Handles to four preference files. spfBestSellerInfo actually opens
     * "RestaurantYearlySaleInfo", which stores this screen's year range.
     */
    private SharedPreferences
            spfServerInfo
            ,spfUserInfo
            ,spfBestSellerInfo
            ,spfDatePickerYY;

    private ImageView ibtSearch;

    /**
     * The pattern groups thousands with commas and always shows two decimals, so 1234567.5 formats
     * as "1,234,567.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    private GridView grdGridView;
    private ListView lstBestSeller;
    private SaleReportAccAdapter adtSaleReportAdapter;
    private ProductBestSellerAdapter adtProductBestSellerAdapter;
    private String ImageLocation;
    private TextView txtDateFrom,txtDateTo;
    private TextView txtSaleAmount,txtMonthFrom,txtMonthTo,txtProfit;

    /**
     * The range last sent to the server and the chart type last picked from the menu, both handed
     * on to the chart screen by doViewGraph.
     */
    private String rDateFrom,rDateTo,rChartType;

    private ArrayList<HashMap<String, String>> arrArrayList;

    /**
     * Parallel per-row arrays. doShowData fills only arDate, arSale, arCost and arBlank, all with
     * the same length as the server's result.
     */
    private String
            arCost[]
            ,arDocDate[]
            ,arDocNo[]
            ,arDate[]
            ,arSale[]
            ,arBlank[]
            ,arSumAmount[]
            ,arSumQTY[]
            ,arPercent[]
            ,arProductFullName[]
            ,arProductImageFile[]
            ,arProfit[];

    private RadioGroup radioGroup;
    private RadioButton rgdAmount,rgdQty;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_report);
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.slrRetBody);
        // doInitial must run before the listener setup below, because those methods dereference
        // the views it looks up.
        doInitial();
        onSelectDate();
        onSearch();
        // Loads the grid once at start, which also sets rDateFrom and rDateTo before any menu item
        // can use them.
        doSearch();
        onRefresh();
        onItemClick();
    }

    private void onItemClick(){
        grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent newActivity = new Intent(getBaseContext(), SalePayment.class);
                newActivity.putExtra("sPeriod","Yearly");
                // position indexes arDate, the same array the grid's adapter was built from. The
                // year string is sent as the title and as both bounds, so the payment screen
                // covers that single year.
                newActivity.putExtra("sTitle",arDate[position]);
                newActivity.putExtra("sDateFrom",arDate[position]);
                newActivity.putExtra("sDateTo",arDate[position]);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    private void onRefresh(){
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // doSearch runs synchronously on this thread, so the indicator is cleared as soon
                // as the reload and grid rebind return.
                mySwipeRefreshLayout.setRefreshing(true);
                doSearch();
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void onSelectDate() {
        txtMonthFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the request to the year picker through the shared "DatePickerYY" file:
                // which end of the range is being edited, its current year, and this screen's name
                // as the caller.
                SharedPreferences.Editor saveDatePickerMY = spfDatePickerYY.edit();
                saveDatePickerMY.putString("prfField", "From");
                saveDatePickerMY.putString("prfYear", DefaultYearFrom);
                saveDatePickerMY.putString("prfCallFrom", "YearlySaleAccu");
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the picker started next already sees these values.
                saveDatePickerMY.apply();
                Intent newActivity = new Intent(getBaseContext(), DatePickerYY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        txtMonthTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the "From" field, but marks the "To" end and seeds it with the
                // current end year.
                SharedPreferences.Editor saveDatePickerMY = spfDatePickerYY.edit();
                saveDatePickerMY.putString("prfField", "To");
                saveDatePickerMY.putString("prfYear", DefaultYearTo);
                saveDatePickerMY.putString("prfCallFrom", "YearlySaleAccu");
                saveDatePickerMY.apply();
                Intent newActivity = new Intent(getBaseContext(), DatePickerYY.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    private void doInitial(){
        // getSupportActionBar() is used without a null check, so the activity's theme must provide
        // an action bar.
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.yearly_sale).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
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
        spfBestSellerInfo = getSharedPreferences("RestaurantYearlySaleInfo", MODE_PRIVATE);
        // An empty saved range means nothing was stored yet or onBackPressed cleared it, and
        // doSetDefaultDate then substitutes the current year.
        DefaultYearFrom = spfBestSellerInfo.getString("prfYearFrom", "");
        DefaultYearTo = spfBestSellerInfo.getString("prfYearTo", "");
        spfDatePickerYY = getSharedPreferences("DatePickerYY", MODE_PRIVATE);
        DefaultField = spfDatePickerYY.getString("prfField", "");
        DefaultYear = spfDatePickerYY.getString("prfYear", "2000");
        DefaultCallFrom= spfDatePickerYY.getString("prfCallFrom", "YearlySaleAccu");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + "Data" + "/" + DefaultDatabaseName + "/Images/Product/";
        // Must run after DefaultYearFrom and DefaultYearTo are read and before they are written
        // into the year fields below.
        doSetDefaultDate();
        TextView txtYearFrom = (TextView) findViewById(R.id.slrTxtYearFrom);
        // The shared sale_report layout's separate year and label views are blanked, and this
        // screen shows its year range in the month-from and month-to views instead.
        txtYearFrom.setText("");
        TextView LblFrom = (TextView) findViewById(R.id.slrLblFrom);
        LblFrom.setText("");
        TextView txtYearTo = (TextView) findViewById(R.id.slrTxtYearTo);
        txtYearTo.setText("");
        TextView LblTo = (TextView) findViewById(R.id.slrLblTo);
        LblTo.setText("");
        txtMonthFrom = (TextView) findViewById(R.id.slrTxtMonthFrom);
        txtMonthFrom.setText(DefaultYearFrom);
        txtMonthTo = (TextView) findViewById(R.id.slrTxtMonthTo);
        txtMonthTo.setText(DefaultYearTo);
        grdGridView = (GridView) findViewById(R.id.slrGridView);
        ibtSearch = (ImageView) findViewById(R.id.slrIbtSearch);
        txtSaleAmount = (TextView)findViewById(R.id.slrTxtSaleAmount);
        txtProfit = (TextView)findViewById(R.id.slrTxtProfit);
        txtProfit.setText("");
    }

    private void doViewGraph(){
        // The title uses the text currently shown in the year fields, while the range passed below
        // is the one from the last doSearch.
        String strTitle = getText(R.string.yearly_sale) + " " + getText(R.string.year_from) + " " + txtMonthFrom.getText().toString()
                + " " + getText(R.string.to) + " " + txtMonthTo.getText().toString();
        Intent newActivity = new Intent(getBaseContext(), YearlySaleView.class);
        newActivity.putExtra("sChartTitle",strTitle);
        newActivity.putExtra("sChartType",rChartType);
        newActivity.putExtra("sDateFrom",rDateFrom);
        newActivity.putExtra("sDateTo",rDateTo);
        startActivity(newActivity);

    }

    final static int DATE_DIALOG_ID = 0;
    final static int DATE_DIALOG_ID1 = 1;
    private int intYearFrom,intYearTo,intMonthFrom,intMonthTo,intDayFrom,intDayTo;

    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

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

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    intYearTo = year;
                    intMonthTo = monthOfYear;
                    intDayTo = dayOfMonth;

                    updateCurrentDate1();
                }
            };

    private void updateCurrentDate(){
        txtDateFrom.setText(new StringBuilder().append(intDayFrom).append("-").append(intMonthFrom+1).append("-")
                .append(intYearFrom).append(" "));
        doSearch();
    }

    private void updateCurrentDate1(){
        txtDateTo.setText(new StringBuilder().append(intDayTo).append("-").append(intMonthTo+1).append("-")
                .append(intYearTo).append(" "));
        doSearch();
    }

    private void onSearch(){
        ibtSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    private void doSearch(){
        // Saves whatever the year fields show. The query itself still uses DefaultYearFrom and
        // DefaultYearTo as loaded in doInitial, not a fresh read of the views or preferences.
        doSavePref();
        rDateFrom = DefaultYearFrom;
        rDateTo = DefaultYearTo;
        doShowData(rDateFrom,rDateTo);
    }

    private void doShowData(String strDateFrom,String strDateTo){
        // fltSaleAmount starts at 0 and accumulates each row's SALE, so an empty result leaves it
        // at 0.
        double fltSale,fltSaleAmount=0,fltCostAmount=0,fltProfit;
        String dfSaleAmount;
        JSONArray data;
        String url = DefaultBaseUrl + "/Scripts/GetYearlySaleAccu.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
        params.add(new BasicNameValuePair("sDateTo", strDateTo));
        try {
            // Expects a JSON array of objects, each with string-readable "DATE" and "SALE" fields.
            // If the text is not a JSON array or a field is missing, control goes to the catch
            // below.
            data = new JSONArray(Utils.getJSONUrl(url,params));
            // Each call builds fresh arrays sized to this result, so rows from an earlier search
            // never remain.
            arrArrayList = new ArrayList<HashMap<String, String>>();
            arDate = new String[data.length()];
            arSale = new String[data.length()];
            arCost = new String[data.length()];
            arBlank = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arDate", c.getString("DATE"));
                map.put("arSale", c.getString("SALE"));
                arrArrayList.add(map);
                arDate[i] = arrArrayList.get(i).get("arDate");
                arSale[i] = arrArrayList.get(i).get("arSale");
                // The server script returns no cost, so every row gets "0" for cost and an empty
                // string for the adapter's blank columns.
                arCost[i]="0";
                arBlank[i]="";
                // Sample trace: rows with SALE "1500.5" and "2499.5" sum to 4000.0, which is shown
                // as the sale_amount label followed by "4,000.00".
                fltSale = Double.parseDouble(arSale[i]);
                fltSaleAmount += fltSale;
            }
        }catch(JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(YearlySaleAccu.this);
            // All four arrays point to one shared zero-length array, so the grid shows no rows and
            // no click can index into stale data.
            arDate = arSale = arCost = arBlank = new String[0];
            fltSaleAmount = 0;
        }
        // A total of exactly zero, from an empty result, a failed request or sales that cancel
        // out, shows a bare "0" with no label.
        if (fltSaleAmount==0){
            txtSaleAmount.setText("0");
            txtProfit.setText("");
        } else {
            dfSaleAmount = df_9_999_999_99.format(fltSaleAmount);
            txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfSaleAmount);
            fltProfit = fltSaleAmount - fltCostAmount;
        }
        // arBlank fills the first, third and sixth adapter columns, and the date, sale and cost
        // arrays take the others, all of equal length.
        adtSaleReportAdapter = new SaleReportAccAdapter(YearlySaleAccu.this, arBlank,arDate,arBlank,arSale,arCost,arBlank);
        grdGridView.setAdapter(adtSaleReportAdapter);
    }

    private String doGetCost(String strDateFrom,String strDateTo){
        String url = DefaultBaseUrl + "/Scripts/GetYearlySaleCost.php";
        JSONArray data;
        float fltCost,fltCostAmount=0;
        ArrayList<HashMap<String,String>> arrCostList;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDateFrom",strDateFrom));
        params.add(new BasicNameValuePair("sDateTo",strDateTo));
        try{
            data = new JSONArray(Utils.getJSONUrl(url,params));
            arrCostList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arCost", c.getString("COST"));

                arrCostList.add(map);
                fltCost = Float.parseFloat(arrCostList.get(i).get("arCost"));
                fltCostAmount += fltCost;
            }
        }catch(JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(YearlySaleAccu.this);
            return "0";
        }
        return String.valueOf(fltCostAmount);
    }

    private void doSavePref(){
        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        // Stores the shown years, not the DefaultYear fields, so the next doInitial starts from
        // what the user last saw.
        savBestSellerInfo.putString("prfYearFrom", txtMonthFrom.getText().toString());
        savBestSellerInfo.putString("prfYearTo", txtMonthTo.getText().toString());
        savBestSellerInfo.apply();
    }

    // Falls back to the current year when no range has been saved yet
    private void doSetDefaultDate(){
        // Formats today as a four-digit year in the device's default time zone.
        SimpleDateFormat fdY=new SimpleDateFormat("yyyy");
        Date dfYYYY= new Date();
        String sfYYYY = fdY.format(dfYYYY);
        // Only the start year is tested. A saved start with an empty end keeps the end empty.
        if (DefaultYearFrom.isEmpty()) {
            DefaultYearFrom = sfYYYY;
            DefaultYearTo = sfYYYY;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity, but the code after it still runs
        // within this call.
        super.onBackPressed();
        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        // Clearing the saved range makes the next visit start again from the current year.
        savBestSellerInfo.putString("prfYearFrom", "");
        savBestSellerInfo.putString("prfYearTo", "");
        savBestSellerInfo.apply();
        Intent newActivity;
        // Explicitly reopens the report menu rather than relying on the back stack.
        newActivity = new Intent(this, ReportMenu.class);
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
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it also clears the saved
                // range and returns to the report menu.
                onBackPressed();
                break;
            case R.id.action_view_Area:
                // Each chart item only differs in the type string that doViewGraph passes to the
                // chart screen, together with the last queried range.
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
        }
        // The result of the superclass handler is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }
}
