/*
 * Shows a per-receipt sales report for a chosen date range, reading server and user settings from
 * shared preferences and building the server URLs from them. Each search saves the two date labels
 * and converts them, posts a generation request for that range, then fetches the report as JSON,
 * totals sales and costs, and fills the summary labels and the grid. A search runs when the
 * activity opens, when the search button is tapped, when either date is picked in its dialog, and
 * on swipe refresh. The chosen dates persist in preferences between searches, and going back
 * clears them before returning to the report menu.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

@SuppressWarnings("deprecation")
public class SaleReport extends AppCompatActivity {

	/**
	 * Formats amounts with thousands grouping and exactly two decimals, so 1234.5 becomes
	 * "1,234.50".
	 */
	DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    private TextView txtSaleAmount, txtProfit;
    private TextView txtDateFrom, txtDateTo;
	private ImageView ibtSearch;
    private ListView lstBestSeller;

    private SaleReportAdapter adtSaleReportAdapter;
    private ProductBestSellerAdapter adtProductBestSellerAdapter;

    /**
     * Parallel arrays filled in doShowData with one slot per receipt row of the server response
     * and handed to the grid adapter; index i of each array describes the same receipt.
     */
    private String[] arStatus;
    private String[] arPayment;
    private String[] arDocNo;
    private String[] arDocDate;
    private String[] arSale;
    private String[] arCost;
    private String[] arSumQTY;
    private String[] arProductImageFile;
    private String[] arProductFullName;

    private String[] arPercent;
    private String[] arProfit;
    private String[] arSumAmount;

	/**
	 * One map per receipt row, holding the raw JSON fields under keys named like the arrays;
	 * rebuilt on each doShowData call.
	 */
	private ArrayList<HashMap<String, String>> arrArrayList;

	private String DefaultServerType;
	private String DefaultServerName;
    private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultGroupNamei;
    private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultSpeak;
    private String DefaultCache;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
    private String DefaultDeviceID;
    private String DefaultDocNo;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultSort;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String ImageLocation;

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
    private String rChartType;
    private String rChartTitle;

	private RadioGroup radioGroup;
	private RadioButton rgdAmount;
	private RadioButton rgdQty;

	private GridView grdGridView;

	/**
	 * Parts of the range start and end that seed the two date dialogs.
	 */
	private int intYearFrom, intYearTo;
	private int intMonthFrom, intMonthTo;
	private int intDayFrom, intDayTo;

	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	/**
	 * Holds the last searched range so that reopening the screen shows it again; onBackPressed
	 * empties it.
	 */
	private SharedPreferences spfBestSellerInfo;

    private SwipeRefreshLayout mySwipeRefreshLayout;

	/**
	 * Dialog ids passed to showDialog and resolved in onCreateDialog: 0 for the start date and 1
	 * for the end date.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before doInitial looks up views, and doInitial must run before
		// onSelectDate and onSearch, which attach listeners to views that doInitial assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_report);

        mySwipeRefreshLayout = findViewById(R.id.slrRetBody);

		doInitial();
		onSelectDate();
		onSearch();

        // Loads the report once on open, using the saved range or today's date.
        doSearch();

        onRefresh();

	}
    /**
     * doSearch runs inside the swipe callback, between showing and hiding the refresh indicator.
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
	 * Tapping either date label opens the dialog for its id, and onCreateDialog builds that
	 * dialog.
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

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The stored month is decremented because DatePickerDialog counts months from 0, so a
			// month of 3 set by doSetDefaultDate opens the picker on March.
			return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom - 1, intDayFrom);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo - 1, intDayTo);
		}
		return null;
	}

	/**
	 * Sets up the action bar, loads the settings, builds the URLs and default dates, and binds the
	 * views used later; it must run before any search.
	 */
	private void doInitial() {
		ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.sale_report_by_receipt).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
		
		// Server settings: DefaultServerName and DefaultDatabaseName feed the URLs below and the
		// sDBF parameter of every request.
		spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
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
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        spfBestSellerInfo = getSharedPreferences("RestaurantSaleReportInfo", Context.MODE_PRIVATE);
        DefaultDateFrom = spfBestSellerInfo.getString("prfDateFrom", "");
        DefaultDateTo = spfBestSellerInfo.getString("prfDateTo", "");
        DefaultSort = spfBestSellerInfo.getString("prfSort", "Amount");
		
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
		
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot+ "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // Must run before the date labels are filled, because it replaces an empty saved start
        // with today's date.
        doSetDefaultDate();

        // The year and connector labels are blanked; the full day-month-year text is carried by
        // the labels bound to the month ids.
        TextView txtYearFrom = findViewById(R.id.slrTxtYearFrom);
        txtYearFrom.setText("");

        TextView LblFrom = findViewById(R.id.slrLblFrom);
        LblFrom.setText("");

        TextView txtYearTo = findViewById(R.id.slrTxtYearTo);
        txtYearTo.setText("");

        TextView LblTo = findViewById(R.id.slrLblTo);
        LblTo.setText("");

		txtDateFrom = findViewById(R.id.slrTxtMonthFrom);
        txtDateFrom.setText(DefaultDateFrom);

        txtDateTo = findViewById(R.id.slrTxtMonthTo);
        txtDateTo.setText(DefaultDateTo);

		grdGridView = findViewById(R.id.slrGridView);
		ibtSearch = findViewById(R.id.slrIbtSearch);

        txtSaleAmount = findViewById(R.id.slrTxtSaleAmount);
        txtProfit = findViewById(R.id.slrTxtProfit);

	}
	
	/**
	 * Stores the start date picked in dialog 0 and reruns the search through updateCurrentDate.
	 */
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

	/**
	 * Stores the end date picked in dialog 1 and reruns the search through updateCurrentDate1.
	 */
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
	        
	/**
	 * Writes the start as day-month-year, adding one to the picker's month index and ending with a
	 * space; day 5 with month index 2 gives "5-3-", then the year and a space. The search then
	 * runs again.
	 */
	private void updateCurrentDate() {
        txtDateFrom.setText(new StringBuilder().append(intDayFrom).append("-").append(intMonthFrom + 1).append("-").append(intYearFrom).append(" "));
        doSearch();
	}

	/**
	 * Same as updateCurrentDate, for the end label.
	 */
	private void updateCurrentDate1() {
        txtDateTo.setText(new StringBuilder().append(intDayTo).append("-").append(intMonthTo + 1).append("-").append(intYearTo).append(" "));
        doSearch();
	}
	
	private void onSearch() {
		ibtSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSearch();
			}
		});
	}

	/**
	 * Saving comes first so the labels' current text persists. The labels then go through
	 * Utils.ConvertDMY2YMD, and the same range is used for the generation request first and the
	 * report fetch second.
	 */
	private void doSearch() {	
			doSavePref();
            rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
            rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
            doGenData(rDateFrom,rDateTo);
            doShowData(rDateFrom,rDateTo);
	}

    /**
     * Posts the database name and range to GenDailySale.php, widening the start to 00:00:00 and
     * the end to 23:59:59 so both end days are covered in full; the reply is only printed.
     */
    private void doGenData(String strDateFrom, String strDateTo) {

        String urlGenSale = DefaultBaseUrl + "/Scripts/GenDailySale.php";
        List<NameValuePair> paramsGenSale = new ArrayList<>();

        paramsGenSale.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        paramsGenSale.add(new BasicNameValuePair("sDateFrom", strDateFrom + " 00:00:00"));
        paramsGenSale.add(new BasicNameValuePair("sDateTo", strDateTo + " 23:59:59"));

        String resultServer = Utils.getHttpPost(urlGenSale, paramsGenSale);
        System.out.println("resultServer=" + resultServer);

    }

    /**
     * Fetches the receipts for the range from GetSaleReport.php with sLimit "0", fills the
     * parallel arrays and totals, then writes the summary labels and sets a fresh adapter on the
     * grid.
     */
    private void doShowData(String strDateFrom, String strDateTo) {

        String urlSale = DefaultBaseUrl + "/Scripts/GetSaleReport.php";
        List<NameValuePair> paramsSale = new ArrayList<>();
        JSONArray myarray;

        double fltSale, fltCost, fltProfit, fltPerc;
        double fltSaleAmount = 0;
        double fltCostAmount = 0;
        double fltCancelSaleAmount = 0;
        double fltCancelCostAmount = 0;

        paramsSale.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        paramsSale.add(new BasicNameValuePair("sLimit", "0"));
        paramsSale.add(new BasicNameValuePair("sDateFrom", strDateFrom+" 00:00:00"));
        paramsSale.add(new BasicNameValuePair("sDateTo", strDateTo+" 23:59:59"));

        try {
            myarray = new JSONArray(Utils.getJSONUrl(urlSale,paramsSale));
            // Fresh list and arrays on each call, so a second search replaces the previous rows
            // instead of appending to them.
            arrArrayList = new ArrayList<>();

            arStatus = new String[myarray.length()];
            arPayment = new String[myarray.length()];
            arDocDate = new String[myarray.length()];
            arDocNo = new String[myarray.length()];
            arSale = new String[myarray.length()];
            arCost = new String[myarray.length()];
            arProfit = new String[myarray.length()];
            arPercent = new String[myarray.length()];

            for (int i = 0; i < myarray.length(); i++) {

                JSONObject c = myarray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();

                map.put("arStatus", c.getString("Status"));
                map.put("arPayment", c.getString("PaymentTypeDesc"));
                map.put("arDocDate", c.getString("DocDate"));
                map.put("arDocNo", c.getString("DocNo"));
                map.put("arSale", c.getString("SALE"));
                map.put("arCost", c.getString("COST"));

                arrArrayList.add(map);

                arStatus[i] = arrArrayList.get(i).get("arStatus");
                arPayment[i] = arrArrayList.get(i).get("arPayment");
                // Date and receipt number are prefixed with their localized captions for display,
                // while the raw values stay in the map.
                arDocDate[i] = getText(R.string.date) + " " + arrArrayList.get(i).get("arDocDate");
                arDocNo[i] = getText(R.string.receipt_no) + " " + arrArrayList.get(i).get("arDocNo");
                arSale[i] = arrArrayList.get(i).get("arSale");
                arCost[i] = arrArrayList.get(i).get("arCost");

                // SALE and COST must be numeric strings, because they are parsed for the totals.
                fltSale = Double.parseDouble(arSale[i]);
                fltCost = Double.parseDouble(arCost[i]);

                // Status "A" adds to the sale and cost totals. Any other status counts as
                // cancelled and is subtracted into the cancel totals, so cancelled receipts of 100
                // and 50 leave fltCancelSaleAmount at -150.
                if (arStatus[i].equals("A")) {
                    fltSaleAmount += fltSale;
                    fltCostAmount += fltCost;
                } else {
                    fltCancelSaleAmount = fltCancelSaleAmount - fltSale;
                    fltCancelCostAmount = fltCancelCostAmount - fltCost;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            //Internet Connection broken or Server Down.
            Utils.doNetworkBroken(SaleReport.this);
            // On a JSON parse failure, after the network-broken notice, every array becomes empty
            // and the sale total becomes zero, so the grid empties and the label shows "0".
            arStatus = arPayment = arDocDate = arDocNo = arSale = arCost = arProfit = arPercent = new String[0];
            fltSaleAmount = 0;
        }

        // A zero total shows "0" with no profit line, which also keeps the percentage below from
        // dividing by zero.
        if (fltSaleAmount==0) {
            txtSaleAmount.setText("0");
            txtProfit.setText("");
        } else {
            String dfAmount,dfAmount2,dfProfit,dfPerc;

            dfAmount = df_9_999_999_99.format(fltSaleAmount);
            txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfAmount);

            // A negative cancel total is shown in parentheses before the sale amount, so -150
            // appears as "(-150.00)".
            if (fltCancelSaleAmount < 0) {
                dfAmount2 = df_9_999_999_99.format(fltCancelSaleAmount);
                txtSaleAmount.setText(getText(R.string.cancel) + " (" + dfAmount2 + ") " + getText(R.string.sale_amount) + " " + dfAmount);
            } else {
                txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfAmount);
            }

            // Margin on active sales only: sales of 1000 and cost of 600 give a profit of 400 and
            // "40.00%".
            fltProfit = fltSaleAmount - fltCostAmount;
            fltPerc = (fltProfit * 100) / fltSaleAmount;

            dfProfit = df_9_999_999_99.format(fltProfit);
            dfPerc = df_9_999_999_99.format(fltPerc);

            txtProfit.setText(getText(R.string.profit) + " " + dfProfit + " = " + dfPerc + "%");
        }

        adtSaleReportAdapter = new SaleReportAdapter(SaleReport.this, arStatus, arDocDate, arDocNo, arSale, arCost, arPayment);

        grdGridView.setAdapter(adtSaleReportAdapter);

    }

	/**
	 * Stores the labels' text as shown, in day-month-year form, together with the unchanged sort
	 * value.
	 */
	private void doSavePref() {
		SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        savBestSellerInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
        savBestSellerInfo.putString("prfDateTo", txtDateTo.getText().toString());
        savBestSellerInfo.putString("prfSort", DefaultSort);
		savBestSellerInfo.apply();
	}

    /**
     * Gets today's date at midnight by formatting and then parsing with dd-MM-yyyy. It uses that
     * date for both ends when no start is saved, then splits each end into year, 1-based month and
     * day for the dialogs.
     */
    private void doSetDefaultDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = new Date();

        String strCurrentDate = dateFormat.format(currentDate);
        String dtStart = strCurrentDate;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;

        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println(date);

        // Only the saved start is tested, and the end is set to today only in that same case.
        if (DefaultDateFrom.isEmpty()) {
            DefaultDateFrom = strCurrentDate;
            DefaultDateTo = strCurrentDate;
        }

        // Utils.parseDate is given today's date as its third argument.
        Date dateFrom = Utils.parseDate(format, DefaultDateFrom, date);
        Date dateTo = Utils.parseDate(format, DefaultDateTo, date);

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
     * Opens the payment breakdown for the last searched range, with the end time set to 23:59:00
     * here.
     */
    private void doSalePayment() {
        Intent newActivity = new Intent(SaleReport.this, SalePayment.class);
        newActivity.putExtra("sPeriod", "Daily");
        newActivity.putExtra("sTitle", rDateFrom + " : " + rDateTo);
        newActivity.putExtra("sDateFrom", rDateFrom + " 00:00:00");
        newActivity.putExtra("sDateTo", rDateTo + " 23:59:00");
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the order-type breakdown for the last searched range, using the same extras as
     * doSalePayment.
     */
    private void doSaleOrderType() {
        Intent newActivity = new Intent(SaleReport.this, SaleOrderType.class);
        newActivity.putExtra("sPeriod", "Daily");
        newActivity.putExtra("sTitle", rDateFrom + " : " + rDateTo);
        newActivity.putExtra("sDateFrom", rDateFrom+" 00:00:00");
        newActivity.putExtra("sDateTo", rDateTo+" 23:59:00");
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

	@Override
	public void onBackPressed() {
		// Clearing the saved range makes the next opening start from today's date; the report menu
		// is then started and this activity finished.
		super.onBackPressed();
		SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", "");
		savBestSellerInfo.putString("prfDateTo", "");
		savBestSellerInfo.apply();
		Intent newActivity = new Intent(SaleReport.this, ReportMenu.class);
		startActivity(newActivity);
		overridePendingTransition(0, 0);
		finish();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sale_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it also clears the saved range; the other two
        // actions open detail screens for the last searched range.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_sale_payment:
                doSalePayment();
                break;
            case R.id.action_sale_order_type:
                doSaleOrderType();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
