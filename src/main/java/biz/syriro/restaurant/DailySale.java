/*
 * Shows total sales, cost and profit for each day in a chosen date range, in a grid with summary
 * totals. onCreate calls doInitial, which reads the preferences, builds the script URLs and
 * restores the saved range or falls back to today. It then wires the date pickers, search button,
 * pull-to-refresh and grid clicks, and runs a first search. Each search saves the range and
 * converts it to year-first form. doShowData then loads one row per day and calls doGetCost once
 * per row, so a range of N days waits for N+1 Utils.getJSONUrl calls on the calling thread.
 * Tapping a day opens SalePayment, a chart menu item opens DailySaleView, and Back clears the
 * saved range.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

public class DailySale extends AppCompatActivity {

	/**
	 * Month fields hold a 1-based month after doSetDefaultDate. The set listeners store the
	 * picker's 0-based month, and updateCurrentDate adds one back for display.
	 */
	private int intYearFrom, intMonthFrom, intDayFrom;
	private int intYearTo, intMonthTo, intDayTo;

    private GridView grdGridView;
    private ImageView ibtSearch;

    private TextView txtDateFrom, txtDateTo;
	private TextView txtSaleAmount, txtProfit;

	// Re-Store key
	private String rDateFrom, rDateTo, rChartTitle, rChartType;
	private String rParam1, rParam2, rParam3;
	private String rItemC1, rItemC2, rItemC3, rItemC4, rItemC5, rItemC6, rItemC7, rItemC8, rItemC9, rItemC10;
	private String rItemN1, rItemN2, rItemN3, rItemN4, rItemN5, rItemN6, rItemN7, rItemN8, rItemN9, rItemN10;

	// Local value
	private String DefaultServerName, DefaultDatabaseName, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultAvatar,
			DefaultRemember, DefaultSpeak, DefaultServerType, DefaultUserType, DefaultUserLevel, DefaultUserGroup,
			DefaultSort, DefaultGroupName, DefaultGroupNamei, DefaultCache, DefaultUserName, DefaultDeviceID, DefaultDocNo,
			DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultDateFrom, DefaultDateTo;
	private String ImageLocation;
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfBestSellerInfo;

	/**
	 * Rebuilt on every doShowData call, one map per returned day, and read back to fill the
	 * parallel arrays below.
	 */
	private ArrayList<HashMap<String, String>> arrArrayList;
	
	/**
	 * The parallel arrays share an index with the JSON rows and the grid positions, so
	 * arDate[position] in the click handler is the tapped day.
	 */
	private String[] arDocDate;
	private String[] arDate;
	private String[] arDateDesc;
	private String[] arSale;
	private String[] arCost;
	private String[] arBlank;
	
	private SaleReportAdapter adtSaleReportAdapter;    
 	
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressDialog pDialog;
    private ProgressDialog progress;

	private RadioGroup radioGroup;
	private RadioButton rgdQty, rgdAmount;
	private ListView lstBestSeller;
	private ProductBestSellerAdapter adtProductBestSellerAdapter;
	private String[] arProductImageFile, arSumQTY, arDocNo;
	private String[] arPercent, arProductFullName, arSumAmount, arProfit;

	/**
	 * The grouping size comes from the last group, so 1234567.5 formats as 1,234,567.50.
	 */
	DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_report);        
        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.slrRetBody);
         
		// doInitial must run first because it looks up the views that the following listener
		// methods attach to. doSearch needs the restored dates already in the text views.
		doInitial();
		onSelectDate();
		onSearch();
		doSearch();
	    onRefresh();
	    onItemClick();
    }

    private void onItemClick() {
    	// The grid position indexes arDate, which doShowData replaces together with the adapter,
    	// so positions always match the shown rows.
    	grdGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			Intent newActivity = new Intent(DailySale.this, SalePayment.class);
    			newActivity.putExtra("sPeriod","Daily");
    			newActivity.putExtra("sTitle",arDate[position]);
    			// A day is queried from 00:00:00 to 23:59:00.
    			newActivity.putExtra("sDateFrom",arDate[position]+" 00:00:00");
    			newActivity.putExtra("sDateTo",arDate[position]+" 23:59:00");
    			startActivity(newActivity);
    			overridePendingTransition(0, 0);
    		}
    	});
    }

    private void onRefresh() {
    	mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
    		@Override
    		public void onRefresh() {
    			// doSearch runs synchronously between these two calls, so the spinner is cleared
    			// only after the grid has been rebuilt.
    			mySwipeRefreshLayout.setRefreshing(true);
    			doSearch();
    			mySwipeRefreshLayout.setRefreshing(false);
    		}
    	});
    }

	/**
	 * These ids select the From or To picker in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;

	private void onSelectDate() {
		txtDateFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("Click date");
				// showDialog creates the dialog through onCreateDialog on first use for each id
				// and shows the same instance afterwards.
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

	// the callback received when the user "sets" the date in the dialog
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// monthOfYear is 0-based here, unlike the value doSetDefaultDate stores.
			intYearFrom = year;
			intMonthFrom = monthOfYear;
			intDayFrom = dayOfMonth;
			updateCurrentDate();
		}
	};

	// the callback received when the user "sets" the date in the dialog
	private final DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			intYearTo = year;
			intMonthTo = monthOfYear;
			intDayTo = dayOfMonth;
			updateCurrentDate1();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Subtracting one turns the stored 1-based month into the picker's 0-based index; a stored
		// 3 opens the picker on index 2, which is March.
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this,
						mDateSetListener,
						intYearFrom, intMonthFrom-1, intDayFrom);
			case DATE_DIALOG_ID1:
				return new DatePickerDialog(this,
						mDateSetListener1,
						intYearTo, intMonthTo-1, intDayTo);
		}
		// Any other id gets no dialog.
		return null;
	}	

    @SuppressWarnings("deprecation")
	private void doInitial() {

		ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.daily_sale).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

		// Get Reference to variables
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		// Of these values, only the server and database names feed the URLs built below.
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
		DefaultSpeak =  spfUserInfo.getString("prfSpeak", "N");
		DefaultUserType =  spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel =  spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup =  spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath =  spfUserInfo.getString("prfPrintOrderPath", "");
		DefaultPrintReceiptPath =  spfUserInfo.getString("prfPrintReceiptPath", "");

		// This file holds the last searched range. It is empty on first use and after
		// onBackPressed clears it.
		spfBestSellerInfo = getSharedPreferences("RestaurantDailySaleInfo", 0);
		DefaultDateFrom = spfBestSellerInfo.getString("prfDateFrom", "");
		DefaultDateTo = spfBestSellerInfo.getString("prfDateTo", "");
		DefaultSort = spfBestSellerInfo.getString("prfSort", "Amount");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
		// The base is plain HTTP built from the server name, the app root string and the base
		// version string. Both scripts used here are requested under it.
		DefaultBaseUrl = "http://" + DefaultServerName +"/"+ DefaultAppRoot +"/" + DefaultBaseVer;
		// Product image folder for the selected database.
		ImageLocation = "http://" + DefaultServerName +"/"+ DefaultAppRoot +"/Data/" + DefaultDatabaseName + "/Images/Product/";

		// Initial Page
		doSetDefaultDate();

		// The year and label views are blanked, and the month views show the full day-month-year
		// text.
		TextView txtYearFrom = (TextView) this.findViewById(R.id.slrTxtYearFrom);
		txtYearFrom.setText("");
		TextView LblFrom = (TextView) this.findViewById(R.id.slrLblFrom);
		LblFrom.setText("");
		TextView txtYearTo = (TextView) this.findViewById(R.id.slrTxtYearTo);
		txtYearTo.setText("");
		TextView LblTo = (TextView) this.findViewById(R.id.slrLblTo);
		LblTo.setText("");
		txtDateFrom = (TextView) this.findViewById(R.id.slrTxtMonthFrom);
		txtDateFrom.setText(DefaultDateFrom);
		txtDateTo = (TextView) this.findViewById(R.id.slrTxtMonthTo);
		txtDateTo.setText(DefaultDateTo);

        // Find Control in Layout
        grdGridView = (GridView) this.findViewById(R.id.slrGridView);
        ibtSearch = (ImageView) this.findViewById(R.id.slrIbtSearch);
		txtSaleAmount = (TextView) this.findViewById(R.id.slrTxtSaleAmount);
		txtProfit = (TextView) this.findViewById(R.id.slrTxtProfit);

	}

	private void doViewGraph() {

		// Saves the range so that returning here restores it. rChartType must already be set by
		// onOptionsItemSelected.
		doSavePref();

		rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
		String strTitle = getText(R.string.daily_sale) +" "+getText(R.string.date_from)+" "+
				txtDateFrom.getText().toString()+" "+getText(R.string.to)+" "+txtDateTo.getText().toString();

		// Transfer value to other page
		Intent newActivity = new Intent(this, DailySaleView.class);
		newActivity.putExtra("sChartTitle",strTitle);
		newActivity.putExtra("sChartType",rChartType);
		newActivity.putExtra("sDateFrom",rDateFrom+" 00:00:00");
		// The chart range ends at 23:59:59 of the last day.
		newActivity.putExtra("sDateTo",rDateTo+" 23:59:59");
		startActivity(newActivity);
	}

	private void updateCurrentDate() {
		// No zero padding and a trailing space: day 5 with picker month 2 gives "5-3-", then the
		// year and a space. This text is what doSearch converts and saves.
		txtDateFrom.setText(String.valueOf(intDayFrom) + "-" + String.valueOf(intMonthFrom + 1) + "-" + String.valueOf(intYearFrom) + " ");
		// Picking either end of the range reloads the data at once.
		doSearch();
	}

	private void updateCurrentDate1() {
		txtDateTo.setText(String.valueOf(intDayTo) + "-" + String.valueOf(intMonthTo + 1) + "-" + String.valueOf(intYearTo) + " ");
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

	private void doSearch() {

		// Saving before the fetch keeps the range even if the request fails.
		doSavePref();

		rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());

		doShowData(rDateFrom, rDateTo);
	}

	/**
	 * Sums every day's sale and its separately fetched cost. It writes the totals and profit
	 * percentage to the summary views, then replaces the grid adapter with one built from the new
	 * arrays.
	 */
	private void doShowData(String strDateFrom, String strDateTo) {

		// Totals start at zero, so an empty result leads to the "0" branch below.
		double fltSaleAmount=0, fltCostAmount=0;
		double fltSale =0, fltCost =0, fltProfit=0, fltPerc=0;
		String dfAmount, dfProfit, dfPerc;

		// Get HTTP data
		String url = DefaultBaseUrl + "/Scripts/GetDailySale.php";
		List<NameValuePair> params;
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		// The day-only dates are widened to cover the full days from the first to the last.
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom+" 00:00:00"));
		params.add(new BasicNameValuePair("sDateTo", strDateTo+" 23:59:59"));

		try {
			// A response that is not a JSON array throws JSONException and goes to the catch
			// block.
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			// Start parse data
			arrArrayList = new ArrayList<HashMap<String, String>>();

			// Sized to the row count so that index i in every array is row i.
			arDocDate = new String[data.length()];
			arDate = new String[data.length()];
			arDateDesc = new String[data.length()];
			arSale = new String[data.length()];
			arCost = new String[data.length()];
			arBlank = new String[data.length()];

			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				// Storing each json item in variable
				HashMap<String, String> map = new HashMap<String, String>();
				// Add key & value
				map.put("arDocDate", c.getString("DocDate"));
				map.put("arDate", c.getString("DATE"));
				map.put("arSale", c.getString("SALE"));
				arrArrayList.add(map);
				// collect value to Array
				arDocDate[i] = arrArrayList.get(i).get("arDocDate");
				arDate[i] = arrArrayList.get(i).get("arDate");
				arDateDesc[i] = getText(R.string.date) +" "+ arrArrayList.get(i).get("arDate");
				arSale[i] = arrArrayList.get(i).get("arSale");
				// Filler values for the adapter slots that get empty text.
				arBlank[i] = "";

				// Adds one request per day, passing the bare date as both ends with no time
				// appended. A failed cost request yields "0", so that day's profit equals its
				// sale.
				arCost[i] = doGetCost(arDate[i], arDate[i]);
				
				// SALE and COST must parse as numbers. Double.parseDouble throws
				// NumberFormatException on anything else, and only JSONException is caught here.
				fltSale = Double.parseDouble(arSale[i]);
				fltSaleAmount += fltSale;
				// cost
				fltCost = Double.parseDouble(arCost[i]);
				fltCostAmount += fltCost;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(this);
			// All six arrays now share one empty array, so the grid shows no rows. Rows parsed
			// before the failure are dropped, and the totals are reset.
			arDocDate = arDate = arDateDesc = arSale = arCost = arBlank = new String[0];
			fltSaleAmount = 0;
			fltCostAmount = 0;
		}

		// A zero sale total skips the percentage, which would divide by zero. Any cost is then not
		// shown.
		if(fltSaleAmount==0) {
			txtSaleAmount.setText("0");
			txtProfit.setText("");
		} else {
			dfAmount = df_9_999_999_99.format(fltSaleAmount);
			txtSaleAmount.setText(getText(R.string.sale_amount)+" "+dfAmount);
			fltProfit = fltSaleAmount-fltCostAmount;
			// Profit margin as a share of sales. Sales of 1000 with cost of 750 give a profit of
			// 250 and 25.00%.
			fltPerc = (100 * fltProfit) / fltSaleAmount;
			dfProfit = df_9_999_999_99.format(fltProfit);
			dfPerc = df_9_999_999_99.format(fltPerc);
			txtProfit.setText(getText(R.string.profit)+" "+dfProfit+" = "+dfPerc + "%");
		}

		// Populate data on gridview
		adtSaleReportAdapter = new SaleReportAdapter(DailySale.this, arBlank, arDate, arBlank, arSale, arCost, arBlank);
		grdGridView.setAdapter(adtSaleReportAdapter);

	}

	/**
	 * Returns the sum of the COST field over every returned row as a string, parsed again by the
	 * caller. Costs of 12.5 and 7.5 give "20.0", and no rows give "0.0".
	 */
	private String doGetCost(String strDateFrom, String strDateTo) {

		// Get HTTP data
		String url = DefaultBaseUrl + "/Scripts/GetDailySaleCost.php";
		List<NameValuePair> params;
		double fltCostAmount = 0;
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
		params.add(new BasicNameValuePair("sDateTo", strDateTo));
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			// Start parse data
			ArrayList<HashMap<String, String>> arrCostList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				// Storing each json item in variable
				HashMap<String, String> map = new HashMap<String, String>();
				// Add key & value
				map.put("arCost", c.getString("COST"));

				arrCostList.add(map);

				double fltCost = Double.parseDouble(arrCostList.get(i).get("arCost"));
				fltCostAmount += fltCost;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(this);
			// The network notice can repeat once per day when several cost calls fail in the same
			// search.
			return "0";
		}

		return String.valueOf(fltCostAmount);
	}

	private void doSavePref() {
		// The current sort is rewritten along with the range so that it survives the save. apply
		// writes in the background.
		SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
		savBestSellerInfo.putString("prfDateTo", txtDateTo.getText().toString());
		savBestSellerInfo.putString("prfSort", DefaultSort);
		savBestSellerInfo.apply();
	}

	private void doSetDefaultDate() {
		// Formatting today and parsing it back gives today at midnight, the fallback for dates
		// that do not parse. parsedDate stays null only if that parse throws.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date date = new Date();
		String strCurrentDate = dateFormat.format(date);
		String dtStart = strCurrentDate;
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		Date parsedDate = null;
		try {
			parsedDate = format.parse(dtStart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(parsedDate);

		// Only the start date is checked, so a saved start with an empty end keeps the empty end.
		if (DefaultDateFrom.isEmpty()) {
			DefaultDateFrom = strCurrentDate;
			DefaultDateTo = strCurrentDate;
		}

		Date dateFrom = Utils.parseDate(format, DefaultDateFrom, parsedDate);
		Date dateTo = Utils.parseDate(format, DefaultDateTo, parsedDate);

		SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
		// The picker fields start from the restored date range, or from today if it does not parse.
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
		// Clearing the saved range makes the next visit start from today. ReportMenu is then
		// opened explicitly and this activity finished.
		super.onBackPressed();

		SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", "");
		savBestSellerInfo.putString("prfDateTo", "");
		savBestSellerInfo.apply();

		Intent newActivity = new Intent(DailySale.this, ReportMenu.class);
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
		// Handle action bar item clicks here.
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				// The toolbar's up arrow behaves like Back, including clearing the range.
				onBackPressed();
				break;
			case R.id.action_view_Line:
				// Each chart case sets rChartType before doViewGraph reads it into the intent.
				rChartType = "Line";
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
			case R.id.action_view_Area:
				rChartType = "Area";
				doViewGraph();
				break;
			case R.id.action_view_Pie:
				rChartType = "Pie";
				doViewGraph();
				break;
		}

		// The superclass result is returned even for items handled above.
		return super.onOptionsItemSelected(item);
	}
}
