/*
 * Shows daily sale totals for a date range that the user picks, and lets them drill into one day
 * or open a chart. In onCreate, doInitial loads the server, user and saved-range preferences,
 * builds the server base URL and finds the views. The listeners are then attached and doSearch
 * runs once. Each search first saves the range text, converts it with Utils.ConvertDMY2YMD, posts
 * to a generate script, and then fetches and binds the per-day rows. The from and to dates live in
 * two places that must stay in step: the text views, which the search reads, and the int year,
 * month and day fields, which seed the picker dialogs.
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

public class DailySaleAccu extends AppCompatActivity {

	/**
	 * Ids handed to showDialog; 0 opens the From picker and 1 opens the To picker, and
	 * onCreateDialog switches on them.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;
	
	/**
	 * With a grouping size of 3, a total of 1500.5 formats as "1,500.50", and a total of 0.5 as
	 * "0.50".
	 */
	DecimalFormat	df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
	
	private 	String DefaultServerType;
	private 	String DefaultServerName;
	private 	String DefaultDatabaseName;
	private 	String DefaultGroupName;
	private 	String DefaultCache;
	private 	String DefaultDeviceID;
	private 	String DefaultUserName;
	private 	String DefaultAvatar;
	private 	String DefaultRemember;
	private 	String DefaultSpeak;
	private 	String DefaultUserType;
	private 	String DefaultUserLevel;
	private 	String DefaultUserGroup;
	
	private 	String rParam1;
	private 	String rParam2;
	private 	String rParam3;
	private 	String rItemN1;
	private 	String rItemN2;
	private 	String rItemN3;
	private 	String rItemN4;
	private 	String rItemN5;
	private 	String rItemN6;
	private 	String rItemN7;
	private 	String rItemN8;
	private 	String rItemN9;
	private 	String rItemN10;
	private 	String rItemC1;
	private 	String rItemC2;
	private 	String rItemC3;
	private 	String rItemC4;
	private 	String rItemC5;
	private 	String rItemC6;
	private 	String rItemC7;
	private 	String rItemC8;
	private 	String rItemC9;
	private 	String rItemC10;

	private 	String DefaultAppRoot;
	private 	String DefaultBaseVer;
	private 	String DefaultBaseUrl;
	private 	String ImageLocation;

	private 	String DefaultPrintOrderPath;
	private 	String DefaultPrintReceiptPath;

	/**
	 * Range restored from the RestaurantDailySaleInfo preferences as dd-MM-yyyy text; an empty
	 * value means no range was saved.
	 */
	private 	String DefaultDateFrom;
	private 	String DefaultDateTo;
	private 	String	DefaultSort;
	
	private 	String rChartTitle;
	private 	String rChartType;
	/**
	 * The range after Utils.ConvertDMY2YMD has converted it; these are sent to the scripts and to
	 * the chart activity.
	 */
	private 	String rDateFrom;
	private 	String rDateTo;
	/**
	 * The month fields are 1-based after doSetDefaultDate, which reads them with the "MM" pattern.
	 * After a pick they hold the picker's 0-based month, and the update methods add 1 back when
	 * they write the text.
	 */
	private 	int intYearFrom;
	private 	int intMonthFrom;
	private 	int intDayFrom;
	private 	int intYearTo;
	private 	int intMonthTo;
	private 	int intDayTo;
	
	private GridView								grdGridView;
	private SaleReportAccAdapter			adtSaleReportAccAdapter;
	private ProductBestSellerAdapter		adtProductBestSellerAdapter;
	private ProgressDialog 						pDialog;
	private ProgressDialog 						progress;
	private ListView 								lstBestSeller;
	private ArrayList<HashMap<String, String>>  arrArrayList;
	/**
	 * Parallel arrays indexed by grid row, and rebuilt by each doShowData call; arDate feeds the
	 * item click handler.
	 */
	private String 								arDate[];
	private String 								arDateDesc[];
	private String 								arProductFullName[];
	private String 								arProductImageFile[];
	private String 								arSale[];
	private String 								arCost[];
	private String 								arProfit[];
	private String 								arPercent[];
	private String 								arBlank[];
		
	private TextView txtDateFrom;
	private TextView txtDateTo;

	private TextView txtSaleAmount;
	private TextView txtProfit;

	private ImageView ibtSearch;
	private SwipeRefreshLayout mySwipeRefreshLayout;
	private RadioGroup radioGroup;
	private RadioButton rgdAmount;
	private RadioButton rgdQty;
	
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfBestSellerInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_report);

		// Must be found before onRefresh attaches its listener.
		mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.slrRetBody);

		// Runs first because the later calls use the views, preferences and date fields it sets
		// up.
		doInitial();

		onSelectDate();
		onSearch();
		// Loads the grid once on open, using the restored or default range.
		doSearch();
		onRefresh();
		onItemClick();
	}

	private void onItemClick(){
		// A tap opens SalePayment for that row's day, using the arDate entry that doShowData
		// filled, with a range from 00:00:00 to 23:59:00.
		grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent newActivity = new Intent(getBaseContext(), SalePayment.class);
				newActivity.putExtra("sPeriod", "Daily");
				newActivity.putExtra("sTitle",arDate[position]);
				newActivity.putExtra("sDateFrom",arDate[position] + " " + "00:00:00");
				newActivity.putExtra("sDateTo",arDate[position] + " " + "23:59:00");
				startActivity(newActivity);
				overridePendingTransition(0, 0);

			}
		});
	}
	private void onRefresh() {
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// doSearch makes its requests in line and returns only after the grid is rebuilt,
				// so the indicator is cleared as soon as that call ends.
				mySwipeRefreshLayout.setRefreshing(true);
				doSearch();
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void onSelectDate() {
		txtDateFrom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("Click date");
				// The Activity keeps dialogs created through showDialog by id, so onCreateDialog
				// is called only the first time each id is shown, and the picker's own state
				// carries later picks.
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
		switch (id) {
		case DATE_DIALOG_ID:
			// The fields hold a 1-based month from doSetDefaultDate, and DatePickerDialog wants
			// 0-based; for March, 3 becomes 2.
			return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom-1, intDayFrom);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo-1, intDayTo);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			// monthOfYear is 0-based here and is stored as is; updateCurrentDate adds 1 when it
			// writes the text.
			intYearFrom = year;
			intMonthFrom = monthOfYear;
			intDayFrom = dayOfMonth;
			updateCurrentDate();
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener1 =
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			intYearTo = year;
			intMonthTo = monthOfYear;
			intDayTo = dayOfMonth;
			updateCurrentDate1();
		}
	};

	private void doInitial() {
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.daily_sale).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);
		
		// Mode 0 is private mode; each getString default applies when its key has never been
		// written.
		spfServerInfo		= getSharedPreferences("RestaurantServerPref",0);
		DefaultServerType	= spfServerInfo.getString("prfServerType","C");
		DefaultServerName	= spfServerInfo.getString("prfServerName","");
		DefaultDatabaseName	= spfServerInfo.getString("prfDatabaseName","");
		DefaultGroupName	= spfServerInfo.getString("prfGroupName","");
		DefaultCache		= spfServerInfo.getString("prfCache","0");
		DefaultDeviceID		= spfServerInfo.getString("prfDeviceID","");
		
		spfUserInfo			= getSharedPreferences("RestaurantUserInfo",0);
		DefaultUserName		= spfUserInfo.getString("prfUserName","");
		DefaultAvatar		= spfUserInfo.getString("prfAvatar","");
		DefaultRemember		= spfUserInfo.getString("prfRemember","0");
		DefaultSpeak		= spfUserInfo.getString("prfSpeak","N");
		DefaultUserType		= spfUserInfo.getString("prfUserType","U");
		DefaultUserLevel	= spfUserInfo.getString("prfUserLevel","0");
		DefaultUserGroup	= spfUserInfo.getString("prfUserGroup","0");

		DefaultPrintOrderPath	  = spfUserInfo.getString("prfPrintOrderPath","");
		DefaultPrintReceiptPath	  = spfUserInfo.getString("prfPrintReceiptPath","");

		// Keeps the last range between openings; doSavePref writes it and onBackPressed clears it.
		spfBestSellerInfo	= getSharedPreferences("RestaurantDailySaleInfo",0);
		DefaultDateFrom		= spfBestSellerInfo.getString("prfDateFrom","");
		DefaultDateTo		= spfBestSellerInfo.getString("prfDateTo","");
		DefaultSort			= spfBestSellerInfo.getString("prfSort","Amount");

		DefaultAppRoot		= getText(R.string.root).toString();
		DefaultBaseVer		= getText(R.string.base_version).toString();
		// Every script URL in this activity is built on this base, so an empty server name gives a
		// host-less URL.
		DefaultBaseUrl		= "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		ImageLocation		= "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

		// Must run before the date text views are filled, because it replaces an empty
		// DefaultDateFrom with today.
		doSetDefaultDate();

		TextView txtYearFrom;
		txtYearFrom = (TextView)findViewById(R.id.slrTxtYearFrom);
		// The shared sale_report layout has year and label fields that this daily view blanks out,
		// and it uses only the month fields to show full dates.
		txtYearFrom.setText("");
		TextView LblFrom;
		LblFrom = (TextView)findViewById(R.id.slrLblFrom);
		LblFrom.setText("");

		TextView txtYearTo;
		txtYearTo = (TextView)findViewById(R.id.slrTxtYearTo);
		txtYearTo.setText("");
		TextView LblTo;
		LblTo = (TextView)findViewById(R.id.slrLblTo);
		LblTo.setText("");
		
		txtDateFrom = (TextView)findViewById(R.id.slrTxtMonthFrom);	
		// The From field shows the saved text as is, including the trailing space if it was saved
		// after a pick.
		txtDateFrom.setText(DefaultDateFrom);

		txtDateTo = (TextView)findViewById(R.id.slrTxtMonthTo);
		txtDateTo.setText(DefaultDateTo);

		grdGridView = ( GridView )findViewById(R.id.slrGridView);

		ibtSearch = (ImageView)findViewById(R.id.slrIbtSearch);

		txtSaleAmount = (TextView)findViewById(R.id.slrTxtSaleAmount);
		txtProfit = (TextView)findViewById(R.id.slrTxtProfit);
	}

	/**
	 * Opens the chart for the range shown; the end time is 23:59:59.
	 */
	private void doViewGraph(){
		// Saves the shown range first, so the same range comes back when the user returns from the
		// chart.
		doSavePref();
		rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());

		String strTitle = getText(R.string.daily_sale) + " " +
				getText(R.string.date_from) + " " + txtDateFrom.getText().toString() + " " +
				getText(R.string.to) + " " + txtDateTo.getText().toString();

		Intent newActivity = new Intent(getBaseContext(), DailySaleView.class);
		newActivity.putExtra("sChartTitle", strTitle);
		newActivity.putExtra("sChartType", rChartType);
		newActivity.putExtra("sDateFrom",rDateFrom + " " + "00:00:00");
		newActivity.putExtra("sDateTo",rDateTo + " " + "23:59:59");
		startActivity(newActivity);
	}

	private void updateCurrentDate() {
		// Writes the date without zero padding and with a trailing space; a day of 5 with
		// monthOfYear 2 shows as "5-3-" followed by the year.
		txtDateFrom.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(intDayFrom).append("-").append(intMonthFrom+1).append("-")
				.append(intYearFrom).append(" "));
		// A new From date refreshes the grid at once, without a tap on the search button.
		doSearch();
	}

	private void updateCurrentDate1() {
		txtDateTo.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(intDayTo).append("-").append(intMonthTo+1).append("-")
				.append(intYearTo).append(" "));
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
		// Saving first keeps the stored range in step with every search, whether it comes from a
		// button, a swipe or a pick.
		doSavePref();
		rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());

		// The generate post is sent before the rows are fetched, and the fetch sends the bare
		// converted dates with no time part.
		doGenData(rDateFrom, rDateTo);
		doShowData(rDateFrom, rDateTo);
	}

	private void doGenData(String strDateFrom, String strDateTo) {

		String resultServer = "";
		String getURL = "";

		// Posts a range that covers the whole of both end days; the reply is only printed and is
		// not parsed.
		getURL = DefaultBaseUrl + "/Scripts/GenDailySale.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom + " " + "00:00:00"));
		params.add(new BasicNameValuePair("sDateTo", strDateTo + " " + "23:59:59"));
		resultServer  = Utils.getHttpPost(getURL,params);
		System.out.println("resultServer=" + resultServer);

	}
	private void doShowData(String strDateFrom, String strDateTo) {

		String getURL = "";

		double fltSale = 0;
		double fltSaleAmount = 0;
		float fltCost = 0;
		float fltCostAmount = 0;
		
		getURL = DefaultBaseUrl + "/Scripts/GetDailySaleAccu.php";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
		params.add(new BasicNameValuePair("sDateTo", strDateTo));
		
		try 
        {
		    // A reply that is not a JSON array throws JSONException, which goes to the catch
		    // below.
		    JSONArray data = new JSONArray(Utils.getJSONUrl(getURL, params));
		        
		    arrArrayList = new ArrayList<HashMap<String, String>>();
		
		    // All four arrays get the reply's length, so a grid row i always has a date, a sale, a
		    // cost and a blank.
		    arDate    = new String[data.length()];
		    arSale    = new String[data.length()];
		    arCost    = new String[data.length()];
		    arBlank   = new String[data.length()];

		        for (int i = 0; i < data.length(); i++) {

		            JSONObject c = data.getJSONObject(i);
		
		            // Adding value HashMap key => value
		            HashMap<String, String> map = new HashMap<String, String>();
		
		            // Every object must have DATE and SALE keys; if one is missing, getString
		            // throws, and the catch empties all rows.
		            map.put("arDate",    c.getString("DATE"));
		            map.put("arSale",    c.getString("SALE"));
		            arrArrayList.add(map);
		            arDate[i]					  = arrArrayList.get(i).get("arDate");
		            arSale[i]					  = arrArrayList.get(i).get("arSale");
		            arBlank[i]					  = "";
		            
		            // Cost is fixed at "0" for every row, so fltCostAmount stays 0 and the profit
		            // field is left blank below.
		            arCost[i] = String.valueOf(0);
		            
		            // Sums the sales as doubles; rows of "1200.50" and "300" give 1500.5.
		            fltSale = Double.parseDouble(arSale[i]);
		            fltSaleAmount = fltSaleAmount + fltSale;
		            
		            fltCost = Float.parseFloat(arCost[i]);
		            fltCostAmount = fltCostAmount + fltCost;
		        }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            // Points all four arrays at one shared empty array, so the adapter gets an empty grid
            // instead of rows that were only partly filled.
            arDate = arSale = arCost = arBlank = new String[0];
            fltSaleAmount = 0;
        }

		// A zero total, from no rows or from a failed reply, shows a bare "0" without the
		// sale_amount label.
		if (fltSaleAmount == 0) {
			txtSaleAmount.setText("0");
			txtProfit.setText("");
		} else {
			txtProfit.setText("");
			// For example, 1500.5 shows as the sale_amount label followed by "1,500.50".
			String dfAmount = df_9_999_999_99.format(fltSaleAmount);
			txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfAmount);
		}

		// Bind the daily sale rows to the grid
		adtSaleReportAccAdapter = new SaleReportAccAdapter(this, arBlank, arDate, arBlank, arSale, arCost, arBlank);
		grdGridView.setAdapter(adtSaleReportAccAdapter);

	}

	private String doGetCost(String strDateFrom, String strDateTo) {

		String getURL = DefaultBaseUrl + "/Scripts/GetDailySaleCost.php";
		String strCost = "0";

		float fltCost = 0;
		float fltCostAmount = 0;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
		params.add(new BasicNameValuePair("sDateTo", strDateTo));
		
		try 
        {
		    JSONArray data = new JSONArray(Utils.getJSONUrl(getURL, params));
		        
		    ArrayList<HashMap<String, String>> arrCostList = new ArrayList<HashMap<String, String>>();
		    
		        for (int i = 0; i < data.length(); i++) {

		            JSONObject c = data.getJSONObject(i);
		
		            HashMap<String, String> map = new HashMap<String, String>();
		
		            map.put("arCost",    c.getString("COST"));
		            arrCostList.add(map);
		            
		            fltCost = Float.parseFloat(arrCostList.get(i).get("arCost"));
		            fltCostAmount = fltCostAmount + fltCost;
		        }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            return strCost;
        }

		strCost = String.valueOf(fltCostAmount);
		
		return strCost;
	}
	
	/**
	 * Stores the text exactly as shown, so doInitial and doSetDefaultDate later read back this
	 * same format.
	 */
	private void doSavePref(){
		SharedPreferences.Editor savBestSellerInfo;
		savBestSellerInfo		  = spfBestSellerInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
		savBestSellerInfo.putString("prfDateTo", txtDateTo.getText().toString());
		// DefaultSort is written back unchanged; the default "Amount" is kept until some other
		// code sets it.
		savBestSellerInfo.putString("prfSort", DefaultSort);
		savBestSellerInfo.apply();
	}

	/**
	 * The picker fields start at the saved range restored into the text views, or at today's date
	 * if it does not parse. Formatting and re-parsing drops the time of day, so date2 is today at
	 * midnight; the parse reads its own output and so succeeds.
	 */
	private void doSetDefaultDate() {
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

		// A From of "" resets both ends to today, even when a To value is stored.
		if (DefaultDateFrom.isEmpty()) {
			DefaultDateFrom = strCurrentDate;
			DefaultDateTo = strCurrentDate;
		}

		Date dateFrom = Utils.parseDate(dateFormat2, DefaultDateFrom, date2);
		Date dateTo = Utils.parseDate(dateFormat2, DefaultDateTo, date2);
        
        SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
        // Each part is taken with its own pattern and parsed as an int; March gives 3 for the
        // month, and day 07 gives 7.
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
		super.onBackPressed();
		SharedPreferences.Editor savBestSellerInfo;
		savBestSellerInfo		  = spfBestSellerInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", "");
		savBestSellerInfo.putString("prfDateTo", "");
		savBestSellerInfo.apply();

		Intent newActivity = new Intent(this,ReportMenu.class);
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
		// Home acts like back; each chart item sets rChartType before doViewGraph, which reads it
		// into the intent.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_view_Bar:
			rChartType = "Bar";
			doViewGraph();
			break;
		case R.id.action_view_Line:
			rChartType = "Line";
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
		// Handled items also fall through to the superclass result instead of returning true.
		return super.onOptionsItemSelected(item);
	}


}
