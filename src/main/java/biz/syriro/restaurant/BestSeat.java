/*
 * Lists the Description and TotalAmount pairs the server returns for a date range, shows them in a
 * grid with a grand total, and can open BestSeatView to chart the same range. onCreate calls
 * doInitial first, which reads three preference files, restores the saved date range or defaults
 * it to today, and finds the views. It then attaches the date, search and swipe listeners and runs
 * an initial doSearch. A search can start from the button, a swipe or a picked date, and each of
 * these goes through doSearch. doSearch saves the range, converts the label dates and calls
 * doShowData, which posts them to GetBestSeat.php and rebuilds the grid adapter.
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
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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

public class BestSeat extends AppCompatActivity {

    // Initial preference
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfBestSellerInfo;

    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;

    private String DefaultDocNo;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String DefaultSort;

    private String DefaultUserGroup;
    private String DefaultGroupNamei;

    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    private String ImageLocation;

    // arList to store server result
    private ArrayList<HashMap<String, String>> arrArrayList;

    private ProductBestSellerAdapter adtProductBestSellerAdapter;

    private ImageView ibtSearch;

    // Date
    private TextView txtDateFrom;
    private TextView txtDateTo;
    /**
     * These fields seed the date dialogs. doSetDefaultDate stores a 1-based month here, while the
     * date-set listeners store the picker's 0-based month.
     */
    private int intYearFrom, intMonthFrom, intDayFrom;
    private int intYearTo, intMonthTo, intDayTo;

    private ListView lstBestSeller;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Ids passed to showDialog and matched in onCreateDialog to choose the From picker or the To
     * picker.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;

    private String rDateFrom;
    private String rDateTo;
    private String rChartType;

    private TextView txtTotalAmount;

    private BestSeatAdapter adtBestSeatAdapter;

    /**
     * Parallel arrays filled by doShowData: index i of each holds the Description and the
     * TotalAmount of the i-th row in the server response, and both are given to BestSeatAdapter.
     */
    private String[] arTableName;
    private String[] arTotalAmount;
    private GridView grdGridView;

    /**
     * Running sum of every row's TotalAmount; doShowData resets it to 0 at its start.
     */
    private double fltTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_seat);

        // SwipeRefreshLayout
        mySwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.sbsRetBody);

        // doInitial must run first because it finds txtDateFrom, txtDateTo, ibtSearch and
        // grdGridView, which the listener setup and doSearch use.
        doInitial();
        onSelectDate();
        onSearch();
        doSearch();
        onRefresh();

    }

    private void onRefresh(){
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // doSearch runs inside this callback before setRefreshing(false), so the
                        // indicator clears only after doShowData has returned.
                        mySwipeRefreshLayout.setRefreshing(true);
                        doSearch();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void doInitial(){
        // Set title and menu button action bar
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.best_seat).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType","C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");
        DefaultCache = spfServerInfo.getString("prfCache","0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName","");
        DefaultAvatar = spfUserInfo.getString("prfAvatar","");
        DefaultRemember = spfUserInfo.getString("prfRemember","0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak","N");
        DefaultUserType = spfUserInfo.getString("prfUserType","U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel","0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup","0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath","");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath","");

        spfBestSellerInfo = getSharedPreferences("RestaurantBestSeatInfo", MODE_PRIVATE);
        DefaultDateFrom = spfBestSellerInfo.getString("prfDateFrom","");
        DefaultDateTo = spfBestSellerInfo.getString("prfDateTo","");
        DefaultSort = spfBestSellerInfo.getString("prfSort","Amount");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        // doShowData appends the script path to this prefix to form the request URL.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://"+ DefaultServerName+ "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/" ;

        // Set current date
        doSetDefaultDate();

        // Create view pointers
        txtTotalAmount = (TextView)findViewById(R.id.sbsTxtTotalAmount); txtTotalAmount.setText("0");
        txtDateFrom = (TextView)findViewById(R.id.sbsTxtDateFrom); txtDateFrom.setText(DefaultDateFrom);
        txtDateTo = (TextView)findViewById(R.id.sbsTxtDateTo); txtDateTo.setText(DefaultDateTo);
        grdGridView = (GridView)findViewById(R.id.sbsGridView);
        ibtSearch = (ImageView) findViewById(R.id.sbsIbtSearch);
    }

    private void updateCurrentDate(){
        // The label is written as day-month-year with no zero padding and a trailing space. The
        // picker month is 0-based, so 1 is added: index 5 is shown as 6.
        txtDateFrom.setText(intDayFrom+ "-" + (intMonthFrom+1) + "-" + intYearFrom+ " ");
        doSearch();
    }

    private void updateCurrentDate1(){
        txtDateTo.setText(intDayTo+ "-" + (intMonthTo+1) + "-" + intYearTo+ " ");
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

        // value from SharedPreference
        doSavePref();

        // Date
        rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());

        // Get table data from server and create list adapter
        doShowData(rDateFrom, rDateTo);
    }

    private void doShowData(String strDateFrom, String strDateTo) {

        fltTotalAmount = 0;

        String url = DefaultBaseUrl + "/Scripts/GetBestSeat.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // The times make whole days: the From date starts at 00:00:00 and the To date ends at
        // 23:59:59, so a one-day range covers that entire day.
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom + " 00:00:00"));
        params.add(new BasicNameValuePair("sDateTo", strDateTo + " 23:59:59"));

        try {
            // The text from Utils.getJSONUrl must parse as a JSON array; anything else throws
            // JSONException and goes to the catch below.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrArrayList = new ArrayList<HashMap<String, String>>();

            arTableName = new String[data.length()];
            arTotalAmount = new String[data.length()];

            // loop to store json field value to adapter
            for (int i = 0; i < data.length(); i++) {

                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("arTableName", c.getString("Description"));
                map.put("arTotalAmount", c.getString("TotalAmount"));

                arrArrayList.add(map);

                arTableName[i] = arrArrayList.get(i).get("arTableName") ;
                arTotalAmount[i] = arrArrayList.get(i).get("arTotalAmount") ;

                //Compute Total Amount
                fltTotalAmount = fltTotalAmount + Double.valueOf(arrArrayList.get(i).get("arTotalAmount"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse failure the grid is emptied and the total is shown as 0.00, once
            // Utils.doNetworkBroken has been called.
            Utils.doNetworkBroken(this);
            arTableName = arTotalAmount = new String[0];
            fltTotalAmount = 0;
        }
        // Parser Double to String
        DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
        String dfAmount = df_9_999_999_99.format(fltTotalAmount);
        txtTotalAmount.setText(dfAmount);

        // A new adapter is built on every search and replaces whatever the grid showed before.
        adtBestSeatAdapter = new BestSeatAdapter(this, arTableName, arTotalAmount );
        grdGridView.setAdapter(adtBestSeatAdapter);

    }

    private void onSelectDate(){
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
    /**
     * Receives the chosen start date and stores the picker's 0-based month as it comes.
     * updateCurrentDate then rewrites the label and runs the search again.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    intYearFrom = year;
                    intMonthFrom = monthOfYear;
                    intDayFrom = dayOfMonth;
                    updateCurrentDate();
                }
            };

    private final DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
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
                // showDialog calls this only once per id, while the month still holds
                // doSetDefaultDate's 1-based value. Subtracting 1 matches DatePickerDialog's 0 to
                // 11 months, so month 6 opens on index 5. Any other id returns null.
                return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom-1, intDayFrom);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo-1, intDayTo);
        }
        return null;
    }

    private void doSavePref(){

        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        // The label texts are stored as they are, in the day-month-year form that doSetDefaultDate
        // parses back in.
        savBestSellerInfo.putString("prfDateFrom",txtDateFrom.getText().toString());
        savBestSellerInfo.putString("prfDateTo",txtDateTo.getText().toString());
        // DefaultSort is written back unchanged, because nothing in this class changes it.
        savBestSellerInfo.putString("prfSort", DefaultSort);

        savBestSellerInfo.apply();
    }

    private void doSetDefaultDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = new Date();
        String strCurrentDate = dateFormat.format(date1);

        String dtStart= strCurrentDate;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        try {
            // Formatting today and parsing it back gives a Date at midnight of the current day,
            // which is then passed as the third argument to Utils.parseDate.
            date = (Date)format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(date);

        // Only the start date is checked. If it is empty, both ends become today; otherwise both
        // stored values are kept.
        if(DefaultDateFrom.isEmpty()){
            DefaultDateFrom = strCurrentDate;
            DefaultDateTo = strCurrentDate;
        }

        Date dateFrom = Utils.parseDate(format, DefaultDateFrom, date);
        Date dateTo = Utils.parseDate(format, DefaultDateTo, date);

        SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
        // Each part is taken out by formatting with a single-field pattern and parsing the digits,
        // so "05" gives 5; the month stays 1-based here.
        intYearFrom = Integer.parseInt(dYear.format(dateFrom));
        intYearTo = Integer.parseInt(dYear.format(dateTo));

        SimpleDateFormat dMonth = new SimpleDateFormat("MM");
        intMonthFrom = Integer.parseInt(dMonth.format(dateFrom));
        intMonthTo = Integer.parseInt(dMonth.format(dateTo));

        SimpleDateFormat dDay = new SimpleDateFormat("dd");
        intDayFrom = Integer.parseInt(dDay.format(dateFrom));
        intDayTo = Integer.parseInt(dDay.format(dateTo));

    }

    private void doViewGraph() {

        String strTitle = "";
        // The title joins the report name with the label texts, which may end in the trailing
        // space added when a date is picked.
        strTitle = getText(R.string.best_seat) + " " +
                getText(R.string.date_from) + " " +
                txtDateFrom.getText().toString() +
                " " + getText(R.string.to) + " " +
                txtDateTo.getText().toString();
        Intent newActivity = new Intent(BestSeat.this, BestSeatView.class);
        newActivity.putExtra("sChartTitle", strTitle);
        newActivity.putExtra("sChartType", rChartType);
        // rDateFrom and rDateTo come from the last doSearch and carry the same time suffixes as
        // the server request, so the chart covers the range last listed.
        newActivity.putExtra("sDateFrom", rDateFrom+ " 00:00:00");
        newActivity.putExtra("sDateTo", rDateTo+ " 23:59:59");
        newActivity.putExtra("sSort", DefaultSort);
        startActivity(newActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clearing both dates makes the next visit default to today through doSetDefaultDate;
        // after that, ReportMenu is started and this activity is finished.
        SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        savBestSellerInfo.putString("prfDateFrom","");
        savBestSellerInfo.putString("prfDateTo","");

        savBestSellerInfo.apply();

        Intent newActivity = new Intent(BestSeat.this, ReportMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Each chart item stores its type in rChartType before doViewGraph reads it into the
            // intent.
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
        }
        // The home case also reaches this superclass call, after onBackPressed has already
        // finished the activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.product_best_seller, menu);
        // Returning true shows the items inflated from product_best_seller, which
        // onOptionsItemSelected handles.
        return true;

    }
}
