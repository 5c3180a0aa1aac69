/*
 * Shows yearly sales totals over a saved year range. It fetches per-year rows from a PHP endpoint,
 * fetches each year's cost with a second request, and shows totals, profit and margin above a
 * grid. onCreate loads server and user settings from SharedPreferences, builds the base URL and
 * defaults the range to the current year. It then wires the listeners and runs the first search.
 * Years are chosen in the DatePickerYY activity through the "DatePickerYY" preferences, and the
 * range persists in "RestaurantYearlySaleInfo" until back navigation clears it.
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

public class YearlySale extends AppCompatActivity{
	
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultGroupNamei;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultSpeak;	
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String DefaultField;
	private String DefaultYear;
	private String DefaultDocNo;
	private String DefaultDateFrom;
	private String DefaultDateTo;
	private String DefaultSort;
	/**
	 * Range start as a year string, read from "RestaurantYearlySaleInfo" in doInitial and sent as
	 * sDateFrom; an empty saved value is replaced by the current year in doSetDefaultDate.
	 */
	private String DefaultYearFrom;
	private String DefaultYearTo;
    private String ImageLocation;

    /**
     * Chart kind chosen in onOptionsItemSelected just before doViewGraph, which forwards it as
     * sChartType.
     */
    private String rChartType;
    /**
     * The range used by the last doSearch, kept so the chart screen queries the same years as the
     * grid.
     */
    private String rDateFrom;
    private String rDateTo;

	/**
	 * Groups thousands and always prints two decimals, e.g. 1234567.5 becomes "1,234,567.50".
	 */
	DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

	private SwipeRefreshLayout mySwipeRefreshLayout;

	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfBestSellerInfo;
	private SharedPreferences spfDatePickerYY;

	private ImageView ibtSearch;
	private TextView txtSaleAmount;
	private TextView txtProfit;
	private GridView grdGridView;
	private ListView lstBestSeller;
	private ArrayList<HashMap<String, String>> arrArrayList;
	private SaleReportAdapter adtSaleReportAdapter;
	private ProductBestSellerAdapter adtProductBestSellerAdapter;

	/**
	 * Parallel arrays rebuilt by doShowData, one slot per returned row; grid position i reads
	 * index i of each.
	 */
	private String arDocDate[];
	private String arDate[];
	private String arSale[];
	private String arCost[];
	private String arBlank[];
	private String arProductImageFile[];
	private String arProductFullName[];
	private String arSumQTY[];
	private String arSumAmount[];
	private String arPercent[];
	private String arDocNo[];

	static final int DATE_DIALOG_ID = 0;
	private int intYearFrom, intMonthFrom, intDayFrom;
	private TextView txtMonthFrom;
	static final int DATE_DIALOG_ID1 = 1;
	private int intYearTo, intMonthTo, intDayTo;
	private TextView txtMonthTo;
	private TextView txtDateFrom;
	private TextView txtDateTo;
	private RadioGroup radioGroup;
	private RadioButton rgdAmount;
	private RadioButton rgdQty;

	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			intYearFrom = year;
			intMonthFrom = monthOfYear;
			intDayFrom = dayOfMonth;
			updateCurrentDate();
		}
	};

	private final DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			intYearTo = year;
			intMonthTo = monthOfYear;
			intDayTo = dayOfMonth;
			updateCurrentDate1();
		}
	};

	/**
	 * doInitial must run first, because it finds the views and builds DefaultBaseUrl that the
	 * listeners and doSearch use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_report);
		mySwipeRefreshLayout = findViewById(R.id.slrRetBody);
		
		doInitial();
		onSelectDate();
		onSearch();
		doSearch();
		onRefresh();
		onItemClick();
	}

	/**
	 * Opens SalePayment for the tapped year, passing that year as both bounds so the detail covers
	 * one year; arDate comes from the most recent doShowData.
	 */
	private void onItemClick(){
		// GridView item click listener
		grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent newActivity = new Intent(YearlySale.this, SalePayment.class);
				newActivity.putExtra("sPeriod", "Yearly");
				newActivity.putExtra("sTitle", arDate[position]);
				newActivity.putExtra("sDateFrom", arDate[position]);
				newActivity.putExtra("sDateTo", arDate[position]);
				startActivity(newActivity);
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * doSearch finishes its network calls before returning, so the spinner can be switched off
	 * right after it.
	 */
	private void onRefresh(){
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mySwipeRefreshLayout.setRefreshing(true);
				doSearch();
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * Each label click records which end is edited ("From" or "To"), that end's current year and
	 * the caller name in the shared DatePickerYY preferences, instead of Intent extras, then opens
	 * the picker with no transition.
	 */
	private void onSelectDate(){
		txtMonthFrom.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View vw) {
				SharedPreferences.Editor saveDatePickerMY = spfDatePickerYY.edit();
				saveDatePickerMY.putString("prfField", "From");
				saveDatePickerMY.putString("prfYear",DefaultYearFrom);
				saveDatePickerMY.putString("prfCallFrom", "YearlySale");
				saveDatePickerMY.apply();	

				Intent newActivity = new Intent(YearlySale.this, DatePickerYY.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);
			}
		});

		txtMonthTo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View vw) {
				SharedPreferences.Editor saveDatePickerMY = spfDatePickerYY.edit();
				saveDatePickerMY.putString("prfField", "To");
				saveDatePickerMY.putString("prfYear",DefaultYearTo);
				saveDatePickerMY.putString("prfCallFrom", "YearlySale");
				saveDatePickerMY.apply();	

				Intent newActivity = new Intent(YearlySale.this, DatePickerYY.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);
			}
		});
	}

	private void doInitial(){
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.yearly_sale).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);

		spfServerInfo = getSharedPreferences("RestaurantServerPref",0);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName  = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName  = spfServerInfo.getString("prfGroupName", "");
		DefaultCache  = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo",0);
		DefaultUserName = spfUserInfo.getString("prfUserName", "");  
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");  
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

		spfBestSellerInfo = getSharedPreferences("RestaurantYearlySaleInfo",0);
		DefaultYearFrom = spfBestSellerInfo.getString("prfYearFrom","");
		DefaultYearTo = spfBestSellerInfo.getString("prfYearTo", "");

		spfDatePickerYY = getSharedPreferences("DatePickerYY",0);
		DefaultField = spfDatePickerYY.getString("prfField","");
		DefaultYear = spfDatePickerYY.getString("prfYear", "2000");

		DefaultAppRoot = getText(R.string.root).toString();	    
		DefaultBaseVer = getText(R.string.base_version).toString();	    
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // Must run before the year labels are filled so they show the current year when no range
        // is saved.
        doSetDefaultDate();

		// The year range is shown in the month labels below, so these year fields and their
		// captions are blanked.
		TextView txtYearFrom = (TextView) findViewById(R.id.slrTxtYearFrom);
        txtYearFrom.setText("");
        TextView LblFrom = (TextView) findViewById(R.id.slrLblFrom);
        LblFrom.setText("");
		TextView txtYearTo = (TextView) findViewById(R.id.slrTxtYearTo);
		txtYearTo.setText("");
		TextView LblTo = (TextView) findViewById(R.id.slrLblTo);
		LblTo.setText("");

		// These labels hold the year text that doSavePref writes back to preferences and
		// doViewGraph puts in the chart title.
		txtMonthFrom = (TextView) findViewById(R.id.slrTxtMonthFrom);
		txtMonthFrom.setText(DefaultYearFrom);
		txtMonthTo = (TextView) findViewById(R.id.slrTxtMonthTo);
		txtMonthTo.setText(DefaultYearTo);

		grdGridView = (GridView) findViewById(R.id.slrGridView);
		ibtSearch = (ImageView) findViewById(R.id.slrIbtSearch);

		txtSaleAmount = (TextView) findViewById(R.id.slrTxtSaleAmount);
		txtProfit = (TextView) findViewById(R.id.slrTxtProfit);
	}

    /**
     * Title joins the localized captions with the two label texts; rChartType must already be set
     * by the menu handler.
     */
    private void doViewGraph(){
        String strTitle = getText(R.string.yearly_sale) + " " + getText(R.string.year_from) + " " + txtMonthFrom.getText().toString() + " " + getText(R.string.to) + " " + txtMonthTo.getText().toString();
        Intent newActivity = new Intent(YearlySale.this, YearlySaleView.class);
        newActivity.putExtra("sChartTitle", strTitle);
        newActivity.putExtra("sChartType", rChartType);
        newActivity.putExtra("sDateFrom", rDateFrom);
        newActivity.putExtra("sDateTo", rDateTo);
        startActivity(newActivity);
    }

	/**
	 * Writes day-month-year with a trailing space, e.g. year 2023, monthOfYear 0, day 5 gives
	 * "5-1-2023 ".
	 */
	private void updateCurrentDate() {
		txtDateFrom.setText(
				new StringBuilder()
				// Month is 0 based, just add 1
				.append(intDayFrom).append("-").append(intMonthFrom + 1).append("-")
				.append(intYearFrom).append(" "));
		doSearch();
	}

	private void updateCurrentDate1() {
		txtDateTo.setText(
				new StringBuilder()
				// Month is 0 based, just add 1
				.append(intDayTo).append("-").append(intMonthTo + 1).append("-")
				.append(intYearTo).append(" "));
		doSearch();
	}


	private void onSearch(){
		ibtSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				doSearch();
			}});
	}

	/**
	 * Saves the label text first, but the query takes DefaultYearFrom and DefaultYearTo, which in
	 * this class are set only during doInitial and doSetDefaultDate.
	 */
	private void doSearch(){		
		doSavePref();

		rDateFrom = DefaultYearFrom;
		rDateTo = DefaultYearTo;
		doShowData(rDateFrom, rDateTo);
	}
	/**
	 * One request returns the year rows, then one cost request per row; e.g. sales 1000 and 500
	 * with costs 600 and 300 give sale 1,500.00 and profit 600.00 = 40.00%.
	 */
	private void doShowData(String strDateFrom, String strDateTo){
		double fltSaleAmount = 0;
		double fltProfit = 0;
		double fltPerc = 0;
		double fltCostAmount = 0;
		double fltCost = 0;
		String url = DefaultBaseUrl + "/Scripts/GetYearlySale.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));  
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
		params.add(new BasicNameValuePair("sDateTo", strDateTo));	    	
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			// Everything is rebuilt from scratch, so rows from an earlier search never mix with
			// new ones.
			arrArrayList = new ArrayList<HashMap<String,String>>();

			arDocDate = new String[data.length()];
			arDate = new String[data.length()];
			arSale = new String[data.length()];
			arCost = new String[data.length()];
			arBlank = new String[data.length()];

			for(int i = 0; i < data.length(); i++){
				JSONObject c = data.getJSONObject(i);
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("arDocDate" , c.getString("DocDate"));
				map.put("arDate", c.getString("DATE"));
				map.put("arSale", c.getString("SALE"));
				arrArrayList.add(map);

				// Reads back the map just added at index i, so the arrays and arrArrayList stay in
				// the same order.
				arDocDate[i] = arrArrayList.get(i).get("arDocDate");
				arDate[i] = arrArrayList.get(i).get("arDate");
				arSale[i] = arrArrayList.get(i).get("arSale");
				// Uses the row's DATE as both bounds, so each cost covers exactly that row's year.
				arCost[i] = doGetCost(arDate[i],arDate[i]);
				arBlank[i] =  "";

				//Calculate Sale Amount
				double fltAmount = Double.parseDouble(arSale[i]);
				fltSaleAmount = fltSaleAmount + fltAmount;

				fltCost = Double.parseDouble(arCost[i]);
				fltCostAmount = fltCostAmount + fltCost;			
			}
		} catch (JSONException e) {
			// If parsing fails partway, the rows and totals are cleared.
			e.printStackTrace();
			Utils.doNetworkBroken(this);
			// All five names point to one shared empty array, so the adapter gets zero rows rather
			// than half-filled arrays.
			arDocDate = arDate = arSale = arCost = arBlank = new String[0];
			fltSaleAmount = 0;
			fltCostAmount = 0;
		}
		// A zero total skips the margin step, where dividing by zero would give NaN; it also
		// covers the empty and failed cases.
		if(fltSaleAmount == 0){
			txtSaleAmount.setText("0");
			txtProfit.setText("");
		}else{
			String dfAmount = df_9_999_999_99.format(fltSaleAmount); 
			txtSaleAmount.setText(getText(R.string.sale_amount) + " " + dfAmount);

			fltProfit = fltSaleAmount - fltCostAmount;
			fltPerc = (fltProfit * 100) / fltSaleAmount;

			String dfProfit = df_9_999_999_99.format(fltProfit); 
			String dfPerc = df_9_999_999_99.format(fltPerc); 
			txtProfit.setText(getText(R.string.profit) + " " + dfProfit + " = " + dfPerc + "%");
		}

		// arBlank fills three columns with empty strings; every array has the same length, so the
		// adapter's positions line up.
		adtSaleReportAdapter = new SaleReportAdapter(this,
				arBlank,
				arDate,
				arBlank,
				arSale,
				arCost,
				arBlank);
		grdGridView.setAdapter(adtSaleReportAdapter);
	}

	/**
	 * Sums every COST value returned for the range. An empty response gives "0.0". A JSON error
	 * gives "0", so the caller's parseDouble still gets a number.
	 */
	private String doGetCost(String strDateFrom, String strDateTo){
		// Same request shape as doShowData, with a separate script that returns COST rows instead
		// of sales.
		String url = DefaultBaseUrl + "/Scripts/GetYearlySaleCost.php";
		double fltCostAmount = 0;
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));  
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom));
		params.add(new BasicNameValuePair("sDateTo", strDateTo));	    	
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			// The list only holds each parsed value long enough to read it back for the sum.
			ArrayList<HashMap<String,String>> arrCostList = new ArrayList<HashMap<String,String>>();
			for(int i = 0; i < data.length(); i++){
				JSONObject c = data.getJSONObject(i);
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("arCost", c.getString("COST"));
				arrCostList.add(map);

				//Calculate Cost Amount
				double fltCost = Double.parseDouble(arrCostList.get(i).get("arCost"));
				fltCostAmount = fltCostAmount + fltCost;			
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(this);
			return "0";
		}
		// String.valueOf(double) gives text like "1500.0", which Double.parseDouble reads back.
		return String.valueOf(fltCostAmount);
	}

	/**
	 * Stores the label text so that reopening the screen restores the range through doInitial.
	 */
	private void doSavePref(){
		SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
		savBestSellerInfo.putString("prfYearFrom", txtMonthFrom.getText().toString());
		savBestSellerInfo.putString("prfYearTo", txtMonthTo.getText().toString());
		savBestSellerInfo.apply();
	}

	/**
	 * Only the start year is checked; when it is empty both ends become the device's current
	 * four-digit year, and when it is set an empty end year stays empty.
	 */
	private void doSetDefaultDate(){
		SimpleDateFormat fdY = new SimpleDateFormat("yyyy");
		Date dfYYYY = new Date();
		String sfYYYY = fdY.format(dfYYYY);

		if(DefaultYearFrom.isEmpty()){
			DefaultYearFrom = sfYYYY;
			DefaultYearTo = sfYYYY;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Clear the saved year range
		SharedPreferences.Editor savBestSellerInfo = spfBestSellerInfo.edit();
        savBestSellerInfo.putString("prfYearFrom", "");
        savBestSellerInfo.putString("prfYearTo", "");
        savBestSellerInfo.apply();

		Intent newActivity = new Intent(YearlySale.this, ReportMenu.class);
		startActivity(newActivity);
		overridePendingTransition(0, 0);
		finish();
	}

    /**
     * The product_best_seller menu supplies the chart-type actions handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_best_seller, menu);
        return true;
    }

    /**
     * Every chart action sets rChartType before doViewGraph reads it; home goes through
     * onBackPressed so the saved range is cleared there too. Every case still returns the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_view_Pie:
                rChartType = "Pie";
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
            case R.id.action_view_Area:
                rChartType = "Area";
                doViewGraph();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
