/*
 * Lists the signed-in user's bills for a chosen date range, totals active and cancelled sales, and
 * lets the user close the shift on the server. onCreate calls doInitial to read the stored server,
 * user and date settings, build the base URL and find the views, then wires the listeners and runs
 * a first search. Each search saves the range, then doShowData posts it to a server script and
 * fills parallel row arrays, the row count and the sales total. The close-shift, order-type and
 * payment actions all read that state, so they need a successful load first; doDataExist checks
 * this.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class CloseShifts extends AppCompatActivity {

    /**
     * Picker state for both ends of the range. doSetDefaultDate fills the month fields 1-based
     * from "MM", while the picker callbacks store the picker's 0-based month.
     */
    private int intYearFrom;
    private int intMonthFrom;
    private int intDayFrom;
    private int intYearTo;
    private int intMonthTo;
    private int intDayTo;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: one for the start date and
     * one for the end date.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;

    /**
     * Groups thousands and keeps two decimals, so 1234567.5 is shown as "1,234,567.50" and 0.5 as
     * "0.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    /**
     * Sum of SALE over rows with status "A" from the last load. doAddSaleShifts sends it to the
     * server when a shift is closed.
     */
    private double _fltSaleAmount;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultSort;
    private String DefaultGroupName;
    private String DefaultGroupNamei;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultRemember;
    private String DefaultAvatar;
    private String DefaultUserName;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    private String DefaultDocNo;

    private ImageView ibtSearch;
    private TextView txtDateFrom;
    private TextView txtDateTo;
    private TextView txtProfit;
    private TextView txtSaleAmount;
    private ListView lstBestSeller;
    private GridView grdGridView;

    private RadioGroup radioGroup;
    private RadioButton rgdQty;
    private RadioButton rgdAmount;

    /**
     * One map per JSON row, keyed by the array names. It is copied into the parallel arrays below
     * as the rows are read.
     */
    private ArrayList<HashMap<String, String>> arrArrayList;

    /**
     * Parallel per-row arrays, all indexed by the JSON row position. arDocNo drives the per-bill
     * updates when a shift is closed.
     */
    private String[] arDocNo;
    private String[] arDocDate;
    private String[] arSale;
    private String[] arCost;
    private String[] arProfit;
    private String[] arPercent;
    private String[] arSumQTY;
    private String[] arSumAmount;
    private String[] arProductFullName;
    private String[] arStatus;
    private String[] arPayment;
    private String[] arProductImageFile;

    private CloseShiftsAdapter adtCloseShiftsAdapter;

    /**
     * Row count from the last load. It bounds the update loop in doUpdateBillHeaderShifts and
     * decides doDataExist.
     */
    private int _intRecord;

    private Intent newIntent;
    private String goError;

    private String ImageLocation;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;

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
    private String rItemC10;
    private String rItemC9;
    private String rItemC8;
    private String rItemC7;
    private String rItemC6;
    private String rItemC5;
    private String rItemC4;
    private String rItemC3;
    private String rItemC2;
    private String rItemC1;

    private String rChartTitle;
    private String rChartType;
    private String rParam1;
    private String rParam2;
    private String rParam3;
    private String rDateFrom;
    private String rDateTo;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfCloseShiftInfo;
    /**
     * The "pstCallFrom" entry in this store is the activity class name that onBackPressed returns
     * to.
     */
    private SharedPreferences pstPassthrough;

    private String pstCallFrom;
    private String pstCallTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // doInitial must run before the listener setup, because it assigns txtDateFrom, txtDateTo
        // and ibtSearch. The doSearch call then loads data as soon as the screen opens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_report);
        mySwipeRefreshLayout = findViewById(R.id.slrRetBody);

        doInitial();
        onSelectDate();
        onSearch();
        doSearch();
        onRefresh();
    }

    /**
     * A pull-to-refresh reruns the search. The spinner is turned off right after doSearch because
     * doSearch finishes its request and updates the grid before it returns.
     */
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(true);
                doSearch();
                mySwipeRefreshLayout.setRefreshing(false); // Disables the refresh icon
            }
        }
        );
    }

    /**
     * Each date label opens its own picker dialog by id. Picking a date updates the label and
     * searches again.
     */
    private void onSelectDate() {
        txtDateFrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("Click date");
                showDialog(DATE_DIALOG_ID);
            }
        });

        txtDateTo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("Click date");
                showDialog(DATE_DIALOG_ID1);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Seeds each picker from the stored ints. One is subtracted because the start values come
        // 1-based from doSetDefaultDate, while DatePickerDialog expects a 0-based month. Any other
        // id returns null.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom - 1, intDayFrom);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo - 1, intDayTo);
        }
        return null;
    }

    //second date
    private final DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
                // Stores the chosen end date with the picker's 0-based month. updateCurrentDate1
                // adds one back when it writes the label.
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    intYearTo = year;
                    intMonthTo = monthOfYear;
                    intDayTo = dayOfMonth;
                    updateCurrentDate1();
                }
            };

    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Same as the end-date listener, but for the start date. updateCurrentDate
                    // renders the label and triggers a search.
                    intYearFrom = year;
                    intMonthFrom = monthOfYear;
                    intDayFrom = dayOfMonth;
                    updateCurrentDate();
                }
            };

    private void doInitial() {
        // Reads three preference stores: server settings, user identity, and the saved date range.
        // Both URLs are built from the server name, so an empty saved name gives a URL with an
        // empty host.
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.close_shifts).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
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

        spfCloseShiftInfo = getSharedPreferences("RestaurantSaleReportInfo", 0);
        DefaultDateFrom = spfCloseShiftInfo.getString("prfDateFrom", "");
        DefaultDateTo = spfCloseShiftInfo.getString("prfDateTo", "");
        DefaultSort = spfCloseShiftInfo.getString("prfSort", "Amount");

        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        //view element
        doSetDefaultDate();
        TextView txtYearFrom = (TextView) findViewById(R.id.slrTxtYearFrom);
        txtYearFrom.setText("");
        TextView LblFrom = (TextView) findViewById(R.id.slrLblFrom);
        LblFrom.setText("");
        TextView txtYearTo = (TextView) findViewById(R.id.slrTxtYearTo);
        txtYearTo.setText("");
        TextView LblTo = (TextView) findViewById(R.id.slrLblTo);
        LblTo.setText("");

        txtDateFrom = (TextView) findViewById(R.id.slrTxtMonthFrom);
        txtDateFrom.setText(DefaultDateFrom);
        txtDateTo = (TextView) findViewById(R.id.slrTxtMonthTo);
        txtDateTo.setText(DefaultDateTo);
        grdGridView = (GridView) findViewById(R.id.slrGridView);
        ibtSearch = (ImageView) findViewById(R.id.slrIbtSearch);
        txtSaleAmount = (TextView) findViewById(R.id.slrTxtSaleAmount);
        txtProfit = (TextView) findViewById(R.id.slrTxtProfit);
        // The profit view is repurposed as a static caption showing the total-amount text.
        txtProfit.setText(R.string.total_amount);

    }

    // display selected date
    private void updateCurrentDate() {
        // Writes day-month-year without zero padding and with a trailing space. For example, day 5
        // with picker month index 2 becomes "5-3-" followed by the year and a space. The new range
        // is searched at once.
        txtDateFrom.setText(new StringBuilder()
                // month is 0 based so add 1
                .append(intDayFrom).append("-")
                .append(intMonthFrom + 1).append("-")
                .append(intYearFrom).append(" "));
        doSearch();
    }

    // display selected date
    private void updateCurrentDate1() {
        // End-date version of updateCurrentDate, with the same format and an immediate search.
        txtDateTo.setText(new StringBuilder()
                // month is 0 based so add 1
                .append(intDayTo).append("-")
                .append(intMonthTo + 1).append("-")
                .append(intYearTo).append(" "));
        doSearch();
    }

    private void onSearch() {
        // The search icon reruns the query with whatever the two labels currently show.
        ibtSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    private void doSearch() {
        // Saves the labels before querying, so the range is restored the next time the screen
        // opens. rDateFrom and rDateTo are kept because the order-type and payment launchers reuse
        // them.
        doSavePref();
        rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
        doShowData(rDateFrom, rDateTo);
    }

    private void doShowData(String strDateFrom, String strDateTo) {
        // Totals and the row count are reset first, so a failed or empty response never leaves
        // earlier figures behind.
        _fltSaleAmount = 0;
        double fltCostAmount = 0;
        double fltCancelSaleAmount = 0;
        double fltCancelCostAmount = 0;

        _intRecord = 0;
        // POST
        String url = DefaultBaseUrl + "/Scripts/GetCloseShifts.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // Appending start-of-day and end-of-day times makes both end dates fully inclusive. A
        // single-day range covers that whole day.
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom + " 00:00:00"));
        params.add(new BasicNameValuePair("sDateTo", strDateTo + " 23:59:59"));
        params.add(new BasicNameValuePair("sUserID", DefaultUserName));

        try {
            // The response must be a JSON array of objects with Status, PaymentTypeDesc, DocDate,
            // DocNo, SALE and COST. A missing key or non-array text throws JSONException.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            arrArrayList = new ArrayList<HashMap<String, String>>();
            // Each array is sized to the row count. Index i in every array refers to the same
            // bill.
            arStatus = new String[data.length()];
            arPayment = new String[data.length()];
            arDocDate = new String[data.length()];
            arDocNo = new String[data.length()];
            arSale = new String[data.length()];
            arCost = new String[data.length()];
            arProfit = new String[data.length()];
            arPercent = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arStatus", c.getString("Status"));
                map.put("arPayment", c.getString("PaymentTypeDesc"));
                map.put("arDocDate", c.getString("DocDate"));
                map.put("arDocNo", c.getString("DocNo"));
                map.put("arSale", c.getString("SALE"));
                map.put("arCost", c.getString("COST"));
                arrArrayList.add(map);

                // Counted per parsed row, so after a full loop it equals data.length().
                _intRecord = _intRecord + 1;
                arStatus[i] = arrArrayList.get(i).get("arStatus");
                arPayment[i] = arrArrayList.get(i).get("arPayment");
                // The displayed date carries the localized "date" caption as a prefix.
                arDocDate[i] = getText(R.string.date) + " " + arrArrayList.get(i).get("arDocDate");
                arDocNo[i] = arrArrayList.get(i).get("arDocNo");
                arSale[i] = arrArrayList.get(i).get("arSale");
                arCost[i] = arrArrayList.get(i).get("arCost");

                double fltSale = Double.parseDouble(arSale[i]);
                double fltCost = Double.parseDouble(arCost[i]);

                // Only status "A" counts as a sale. Any other status is subtracted into the cancel
                // totals, which therefore end up zero or negative. For example, rows A 100, A 50
                // and C 30 give a sale total of 150 and a cancel total of -30.
                if (arStatus[i].equals("A")) {
                    _fltSaleAmount = _fltSaleAmount + fltSale;
                    fltCostAmount = fltCostAmount + fltCost;
                } else {
                    fltCancelSaleAmount = fltCancelSaleAmount - fltSale;
                    fltCancelCostAmount = fltCancelCostAmount - fltCost;
                }
            }
        } catch (JSONException e) {
            // On a parse failure every row array becomes empty and the counters return to zero.
            // The grid is then cleared and doDataExist reports false, which blocks the menu
            // actions.
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            arStatus = arPayment = arDocDate = arDocNo = arSale = arCost = arProfit = arPercent = new String[0];
            _fltSaleAmount = 0;
            _intRecord = 0;
        }

        doDataExist();
        // When the active total is zero the label shows only "0", even if cancelled bills exist.
        if (_fltSaleAmount == 0) {
            txtSaleAmount.setText("0");
        } else {
            double tot = _fltSaleAmount;
            String dfAmount = df_9_999_999_99.format(tot);
            txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfAmount);
            // A negative cancel total is shown in brackets ahead of the sale total. With the
            // example above, the text reads the cancel caption, then "(-30.00)", then the sale
            // caption and "150.00".
            if (fltCancelSaleAmount < 0) {
                tot = fltCancelSaleAmount;
                dfAmount = df_9_999_999_99.format(tot);
                txtSaleAmount.setText(getText(R.string.cancel) + " (" + dfAmount + ") " + getText(R.string.sale_amount) + " " + df_9_999_999_99.format(_fltSaleAmount));
            } else {
                txtSaleAmount.setText(getText(R.string.sale_amount) + " " + df_9_999_999_99.format(_fltSaleAmount));
            }
        }

        // The adapter receives five of the parallel arrays in matching order, so each grid cell
        // shows one bill.
        adtCloseShiftsAdapter = new CloseShiftsAdapter(CloseShifts.this, arStatus, arDocDate, arDocNo, arSale, arPayment);
        grdGridView.setAdapter(adtCloseShiftsAdapter);

    }

    private void doSavePref() {
        // Writes back the label texts under the keys doInitial reads. prfSort is stored unchanged.
        SharedPreferences.Editor savBestSellerInfo = spfCloseShiftInfo.edit();
        savBestSellerInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
        savBestSellerInfo.putString("prfDateTo", txtDateTo.getText().toString());
        savBestSellerInfo.putString("prfSort", DefaultSort);

        savBestSellerInfo.apply();
    }

    private void doSetDefaultDate() {
        // Today is formatted and parsed back, giving date2 as today at midnight. date2 is passed
        // to Utils.parseDate together with each saved string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String strCurrentDate = dateFormat.format(date);

        String dtStart = strCurrentDate;
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date2 = null;
        try {
            date2 = dateFormat2.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(date2);

        // The end date is reset to today only when the start date is empty. A saved start date
        // keeps whatever end date was stored with it.
        if (DefaultDateFrom.isEmpty()) {
            DefaultDateFrom = strCurrentDate;
            DefaultDateTo = strCurrentDate;
        }

        Date dateFrom = Utils.parseDate(dateFormat2, DefaultDateFrom, date2);
        Date dateTo = Utils.parseDate(dateFormat2, DefaultDateTo, date2);

        SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
        // Splits each date into ints through single-field formats. The months here are 1-based,
        // which onCreateDialog allows for.
        intYearFrom = Integer.parseInt(dYear.format(dateFrom));
        intYearTo = Integer.parseInt(dYear.format(dateTo));

        SimpleDateFormat dMonth = new SimpleDateFormat("MM");
        intMonthFrom = Integer.parseInt(dMonth.format(dateFrom));
        intMonthTo = Integer.parseInt(dMonth.format(dateTo));

        SimpleDateFormat dDay = new SimpleDateFormat("dd");
        intDayFrom = Integer.parseInt(dDay.format(dateFrom));
        intDayTo = Integer.parseInt(dDay.format(dateTo));

    }

    private void doSalePayment() {
        // Opens the payment breakdown for the last searched range and the current user. The menu
        // calls this only after doDataExist confirms rows were loaded, so rDateFrom is set.
        Intent newActivity = new Intent(this, SalePayment.class);
        //Pass value
        String sPeriod = "Daily";
        newActivity.putExtra("sPeriod", sPeriod);
        newActivity.putExtra("sTitle", rDateFrom + " : " + rDateTo);
        newActivity.putExtra("sDateFrom", rDateFrom + " 00:00:00");
        newActivity.putExtra("sDateTo", rDateTo + " 23:59:00");
        newActivity.putExtra("sCashier", DefaultUserName);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    private void doSaleOrderType() {
        // Same extras as doSalePayment, but opens the order-type breakdown.
        Intent newActivity = new Intent(this, SaleOrderType.class);
        //Pass value
        String sPeriod = "Daily";
        newActivity.putExtra("sPeriod", sPeriod);
        newActivity.putExtra("sTitle", rDateFrom + " : " + rDateTo);
        newActivity.putExtra("sDateFrom", rDateFrom + " 00:00:00");
        newActivity.putExtra("sDateTo", rDateTo + " 23:59:00");
        newActivity.putExtra("sCashier", DefaultUserName);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    private boolean doDataExist() {
        // True only when the last load produced at least one row.
        boolean bolExistData = true;

        if (_intRecord == 0) {
            bolExistData = false;
        }
        return bolExistData;
    }

    private void doCloseShifts() {

        // Asks for confirmation before closing the shift. OK runs the close process, then leaves
        // through onBackPressed, which clears the saved range and opens the calling screen.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(getText(R.string.close_shifts))
                .setMessage(getText(R.string.confirm_close_sale));
        dialog.setPositiveButton(getText(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                doShiftsProcess();
                dialog.cancel();
                onBackPressed();
            }
        });//End Dialog Positive button
        dialog.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });//End Dialog Negative button
        final AlertDialog alert = dialog.create();
        alert.show();
        // If the dialog is still open after 10 seconds, it is dismissed with a cancel toast. The
        // dismiss listener removes the pending runnable, so answering early stops the timer from
        // firing later.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (alert.isShowing()) {
                    Toast.makeText(getApplicationContext(), getText(R.string.cancel), Toast.LENGTH_SHORT).show();
                    alert.dismiss();
                }
            }
        };
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });
        handler.postDelayed(runnable, 10000);

    }

    private void doShiftsProcess() {
        // Requests a new document number of type "CST". An empty result, which follows any parse
        // failure, skips both server updates.
        String strShiftsNo = "";
        strShiftsNo = doGetShiftsNo("CST");
        if (!strShiftsNo.isEmpty()) {
            //Update Bill Shifts Code
            doAddSaleShifts(strShiftsNo);
            doUpdateBillHeaderShifts(strShiftsNo);
            Toast.makeText(getApplicationContext(), getText(R.string.doc_no) + " : " + strShiftsNo, Toast.LENGTH_LONG).show();
        }
    }

    private void doUpdateBillHeaderShifts(String strShiftsNo) {
        // Sends two posts per bill from the last load, one for the header and one for the payment.
        // _intRecord matches arDocNo's length after a successful load and is zero after a failed
        // one, so the loop stays in bounds.
        for (int i = 0; i < _intRecord; i++) {
            // Update Bill Header
            String url = DefaultBaseUrl + "/Scripts/UpdateBillHeaderShifts.php";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
            params.add(new BasicNameValuePair("sDocNo", arDocNo[i]));
            params.add(new BasicNameValuePair("sShiftsNo", strShiftsNo));

            String resultServer = Utils.getHttpPost(url, params);
            System.out.println("resultServer=" + resultServer);

            // Update Bill Payment
            String url2 = DefaultBaseUrl + "/Scripts/UpdateBillPaymentShifts.php";
            List<NameValuePair> params2 = new ArrayList<NameValuePair>();
            params2.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
            params2.add(new BasicNameValuePair("sDocNo", arDocNo[i]));
            params2.add(new BasicNameValuePair("sShiftsNo", strShiftsNo));

            String resultServer2 = Utils.getHttpPost(url2, params2);
            System.out.println("resultServer=" + resultServer2);
        }
    }

    private void doAddSaleShifts(String strShiftsNo) {

        // Records the shift with the user and the active sales total from the last load. Cancelled
        // amounts are not included.
        String url = DefaultBaseUrl + "/Scripts/AddSaleShifts.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sShiftsNo", strShiftsNo));
        params.add(new BasicNameValuePair("sUserID", DefaultUserName));
        params.add(new BasicNameValuePair("sSaleAmount", String.valueOf(_fltSaleAmount)));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    private String doGetShiftsNo(String strDocType) {
        String strDocNo = "";
        String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strDocType));

        // Expects a JSON object with "FOUND" and "DocNo". If either key is missing, the
        // network-broken notice is shown and the method returns an empty string.
        String resultServer = Utils.getHttpPost(url, params);
        try {
            JSONObject c = new JSONObject(resultServer);

            String strError = c.getString("FOUND");
            strDocNo = c.getString("DocNo");

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
        return strDocNo;
    }


    @Override
    public void onBackPressed() {
        // Clears the saved range, so the next visit starts on today's date. It then opens the
        // activity named by the package string plus pstCallFrom; a bad class name only sets
        // goError to "Y".
        super.onBackPressed();
        SharedPreferences.Editor savBestSellerInfo = spfCloseShiftInfo.edit();
        savBestSellerInfo.putString("prfDateFrom", "");
        savBestSellerInfo.putString("prfDateTo", "");
        savBestSellerInfo.apply();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        String rPackages = getText(R.string.package_name).toString();
        newIntent = null;
        goError = "N";
        try {
            goError = "N";
            String inten = rPackages + pstCallFrom;
            newIntent = new Intent(this, Class.forName(inten));
            startActivity(newIntent);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            goError = "Y";
            System.out.println("Error");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.close_shifts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it also clears the saved range. Each other action
        // runs only when the last search returned rows.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_close_shifts:
                if (doDataExist()) {
                    doCloseShifts();
                }
                break;
            case R.id.action_sale_order_type:
                if (doDataExist()) {
                    doSaleOrderType();
                }
                break;
            case R.id.action_sale_payment:
                if (doDataExist()) {
                    doSalePayment();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
