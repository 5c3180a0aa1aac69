/*
 * Lists closed shifts for a date range chosen with two date pickers, fetched as a JSON array from
 * the server's GetCloseShiftsList.php script and shown in a GridView. onCreate runs doInitial
 * first, to read three preference files and find the views, and then wires the listeners. Its
 * doSearch then loads the first page. Every search, whether by button, swipe or date pick, saves
 * the date texts to preferences, converts them, downloads the rows into parallel arrays and
 * replaces the adapter. A tapped cell opens CloseShiftsTrans with that row's shift number. Going
 * back clears the saved range, so the next visit starts on today.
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

public class CloseShiftsList extends AppCompatActivity {
	/**
	 * Grouping size comes from the last group: a total of 98765.4 is shown as "98,765.40".
	 */
	DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfCloseShiftInfo;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultGroupNamei;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultRemember;
	private String DefaultSpeak;
	/**
	 * Date texts saved by doSavePref; doSetDefaultDate replaces an empty from-date with today.
	 */
	private String DefaultDateFrom;
	private String DefaultDateTo;
	private String DefaultSort;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultDocNo;
	private String ImageLocation;
	
	private SwipeRefreshLayout mySwipeRefreshLayout;
	private TextView txtDateFrom;
	private TextView txtDateTo;
	private TextView txtSaleAmount;
	private TextView txtProfit;
	private RadioGroup radioGroup;
	private RadioButton rgdQty;
	private RadioButton rgdAmount;
	private GridView grdGridView;
	private ListView lstBestSeller;
    private ImageView ibtSearch;

    /**
     * Parallel row arrays rebuilt by each doShowData; only the date, number, sale and cashier
     * arrays are filled and passed to the adapter.
     */
    private String[] arStatus;
	private String[] arDocDate;
	private String[] arDocNo;
	private String[] arPercent;
	private String[] arCashier;
	private String[] arSale;
	private String[] arPayment;
	private String[] arSumQTY;
	private String[] arSumAmount;
	private String[] arCost;
	private String[] arProfit;
	private String[] arProductFullName;
	private String[] arProductImageFile;
	
	/**
	 * The last searched range as returned by Utils.ConvertDMY2YMD; doSalePayment and
	 * doSaleOrderType read these, so they hold values only after a doSearch.
	 */
	private String rDateFrom;
	private String rDateTo;
	/**
	 * Running total of SaleAmount over the fetched rows; it is reset at the start of each
	 * doShowData and on a JSON failure.
	 */
	private double _fltSaleAmount;
	/**
	 * Rows fetched by the last doShowData; doDataExist reports whether it is non-zero.
	 */
	private int _intRecord;
	
	private String rParam1;
	private String rParam2;
	private String rParam3;
	private String rChartTitle;
	private String rChartType;
	
	private String rItemN1;
	private String rItemC1;
	private String rItemN2;
	private String rItemC2;
	private String rItemN3;
	private String rItemC3;
	private String rItemN4;
	private String rItemC4;
	private String rItemN5;
	private String rItemC5;
	private String rItemN6;
	private String rItemC6;
	private String rItemN7;
	private String rItemC7;
	private String rItemN8;
	private String rItemC8;
	private String rItemN9;
	private String rItemC9;
	private String rItemN10;
	private String rItemC10;

	private ArrayList<HashMap<String, String>> arrArrayList;
	
	private CloseShiftsListAdapter adtCloseShiftsListAdapter;

    /**
     * Ids passed to showDialog; onCreateDialog maps each to the picker for one end of the range.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;
	/**
	 * Filled by doSetDefaultDate with one-based months parsed from "MM"; after a pick they hold
	 * the picker's zero-based month instead.
	 */
	private int intYearFrom, intMonthFrom, intDayFrom;
	private int intYearTo, intMonthTo, intDayTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_report);
		mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.slrRetBody);

		// doInitial must come first: it finds the TextViews, ImageView and GridView that the next
		// calls attach listeners to. It also sets the default dates that doSearch reads.
		doInitial();
		onSelectDate();
		onSearch();
		doSearch();
		onRefresh();
		onItemClick();
	}

	/**
	 * The clicked position indexes arDocNo from the same doShowData that built the current
	 * adapter, so cell and shift number line up.
	 */
	private void onItemClick() {
		grdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {

				Intent newActivity = new Intent(CloseShiftsList.this, CloseShiftsTrans.class);
				newActivity.putExtra("sShiftsNo", arDocNo[myItemInt]);
				startActivity(newActivity);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			};
		});
	}

	/**
	 * doSearch returns only after the adapter has been replaced, so the refresh indicator is
	 * cleared right after the reload.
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
	 * Both fields open a dialog through showDialog. The activity creates each dialog once per id
	 * via onCreateDialog and reuses it afterwards.
	 */
	private void onSelectDate() {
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
	 * From-date picker callback: it stores the zero-based month as given, and updateCurrentDate
	 * adds one back for display.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			intYearFrom = year;
			intMonthFrom = monthOfYear;
			intDayFrom = dayOfMonth;
			updateCurrentDate();
		}
	};

	/**
	 * To-date picker callback, the counterpart of mDateSetListener for the end of the range.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			intYearTo = year;
			intMonthTo = monthOfYear;
			intDayTo = dayOfMonth;
			updateCurrentDate1();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// One is subtracted from the month because doSetDefaultDate stores it one-based while
		// DatePickerDialog expects zero-based. An unknown id returns null, so no dialog is shown.
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom - 1, intDayFrom);
			case DATE_DIALOG_ID1:
				return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo - 1, intDayTo);
		}
		return null;
	}
	
	private void doInitial() {
		// getSupportActionBar() is used without a null check, so the activity's theme must provide
		// an action bar.
		ActionBar ab = getSupportActionBar();
		ab.setTitle(this.getText(R.string.close_shifts_list).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);
		
		// Server settings; the host name and database name feed the base URL and the sDBF
		// parameter of every request.
		spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache =  spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID =  spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", Context.MODE_PRIVATE);
		DefaultUserName = spfUserInfo.getString("prfUserName", "");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");

		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel =  spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup =  spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath =  spfUserInfo.getString("prfPrintOrderPath", "");
		DefaultPrintReceiptPath =  spfUserInfo.getString("prfPrintReceiptPath", "");

		// Range and sort settings kept between visits; doSavePref writes them and onBackPressed
		// blanks the two dates.
		spfCloseShiftInfo = getSharedPreferences("RestaurantSaleReportInfo", Context.MODE_PRIVATE);  
		DefaultDateFrom = spfCloseShiftInfo.getString("prfDateFrom", "");
		DefaultDateTo = spfCloseShiftInfo.getString("prfDateTo", "");
		DefaultSort = spfCloseShiftInfo.getString("prfSort", "Amount");
        DefaultAppRoot = this.getText(R.string.root).toString();
        DefaultBaseVer = this.getText(R.string.base_version).toString();
    	// Base URL for the server scripts; an empty server name yields a URL with no host, so the
    	// request cannot reach a server.
    	DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
    	ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

    	// Needs DefaultDateFrom and DefaultDateTo, which were read from preferences just above.
    	doSetDefaultDate();
   		TextView txtYearFrom;
   		TextView LblFrom;
   		TextView txtYearTo;
   		TextView LblTo;
        
        // The sale_report layout is reused here; its year and range label fields are blanked, and
        // the month fields hold the full date texts.
        txtYearFrom = (TextView)findViewById(R.id.slrTxtYearFrom);
    	txtYearFrom.setText("");
    	LblFrom= (TextView)findViewById(R.id.slrLblFrom);
   		LblFrom.setText("");
   		txtYearTo = (TextView)findViewById(R.id.slrTxtYearTo);
   		txtYearTo.setText("");
   		LblTo= (TextView)findViewById(R.id.slrLblTo);
   		LblTo.setText("");
        
    	txtDateFrom = (TextView)findViewById(R.id.slrTxtMonthFrom);   	
    	txtDateFrom.setText(DefaultDateFrom);
    	txtDateTo = (TextView)findViewById(R.id.slrTxtMonthTo);   	
    	txtDateTo.setText(DefaultDateTo);
    	grdGridView = (GridView)findViewById(R.id.slrGridView);
		ibtSearch = (ImageView)findViewById(R.id.slrIbtSearch);
		txtSaleAmount = (TextView)findViewById(R.id.slrTxtSaleAmount);
		txtProfit = (TextView)findViewById(R.id.slrTxtProfit);

		// The second total line shows a fixed total_amount label rather than a value.
		txtProfit.setText(R.string.total_amount);
	}
	
	private void updateCurrentDate() {
		// Day 5 with zero-based month 2 renders as "5-3-" followed by the year and a trailing
		// space, with no zero padding, and then reloads the list at once.
		txtDateFrom.setText(new StringBuilder().append(intDayFrom).append("-").append(intMonthFrom + 1).append("-").append(intYearFrom).append(" "));
		doSearch();
	}

	private void updateCurrentDate1() {
		// Same formatting as updateCurrentDate for the to-date, also followed by a reload.
		txtDateTo.setText(new StringBuilder().append(intDayTo).append("-").append(intMonthTo + 1).append("-").append(intYearTo).append(" "));
		doSearch();
	}

	private void onSearch() {
		ibtSearch.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	doSearch();
		    }
		 });
	}

	private void doSearch() {
		// Saves the current texts before reading them, so a restart or return restores the last
		// range searched.
		this.doSavePref();
		// The converted strings get " 00:00:00" and " 23:59:59" appended in doShowData, so the
		// whole of both end days is included.
		rDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		rDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
		doShowData(rDateFrom,rDateTo);
	}
	
	/**
	 * Runs on the calling thread: it builds the POST parameters, parses the reply into arrays and
	 * totals, and then sets the total label and a new adapter.
	 */
	private void doShowData(String strDateFrom,String strDateTo)
    {  
    	int i;
    	
    	double fltSale;
    	double fltCancelSaleAmount=0;
    	_fltSaleAmount=0;
    	_intRecord = 0;
        
    	String sURL = DefaultBaseUrl+"/Scripts/GetCloseShiftsList.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	    nameValuePairs.add(new BasicNameValuePair("sDateFrom", strDateFrom+ " 00:00:00"));
	    nameValuePairs.add(new BasicNameValuePair("sDateTo", strDateTo+ " 23:59:59"));
		// The signed-in user name is sent as sUserID along with the database name and range.
		nameValuePairs.add(new BasicNameValuePair("sUserID",DefaultUserName));

		// Utils.getJSONUrl returns the reply text; text that is not a JSON array throws
		// JSONException and lands in the catch below.
		try {
			// Get JSONArray from URL
			JSONArray arData = new JSONArray(Utils.getJSONUrl(sURL, nameValuePairs));

			// The arrays are sized from the reply length, so each index i is written exactly once
			// by the loop.
			arrArrayList = new ArrayList<HashMap<String, String>>();
			arDocDate = new String[arData.length()];
			arDocNo = new String[arData.length()];
			arSale = new String[arData.length()];
			arCashier = new String[arData.length()];
			
			for (i = 0; i < arData.length(); i++) {
				JSONObject jsonObject = arData.getJSONObject(i);
				
				HashMap<String, String> map = new HashMap<String, String>();
				// A missing key among ShiftsNo, Date, SaleAmount or UserID throws JSONException,
				// which abandons the whole list.
				map.put("arDocNo", jsonObject.getString("ShiftsNo"));
				map.put("arDocDate", jsonObject.getString("Date"));
				map.put("arSale", jsonObject.getString("SaleAmount"));
				map.put("arCashier", jsonObject.getString("UserID"));
				
				arrArrayList.add(map);
				_intRecord++;
				arDocNo[i] = arrArrayList.get(i).get("arDocNo");
				// The date cell gets the localized date label in front, for example the label, a
				// space, and the server's Date text.
				arDocDate[i] = this.getText(R.string.date)+" "+arrArrayList.get(i).get("arDocDate");
				arSale[i] = arrArrayList.get(i).get("arSale");
				arCashier[i] = arrArrayList.get(i).get("arCashier");
				// SaleAmount must parse as a double; rows with values 100.5 and 49.5 give a
				// running total of 150.0.
				fltSale = Double.parseDouble(arSale[i]);
				
				_fltSaleAmount=_fltSaleAmount+fltSale;
			}
		} catch (JSONException e) {
			// On failure the network message is shown and every row array becomes zero-length. The
			// adapter then reports no rows and the total resets to zero.
			e.printStackTrace();
			Utils.doNetworkBroken(this);
			arDocDate = arDocNo = arSale = arCashier = new String[0];
			_fltSaleAmount = 0;
			_intRecord = 0;
		}

	    doDataExist();	

        // Sale Amount
        if (_fltSaleAmount == 0) {
        	// A zero total, including an empty or failed fetch, shows a bare "0" without the
        	// sale_amount label.
        	txtSaleAmount.setText("0");
        } else {
        	String dfAmount = df_9_999_999_99.format(_fltSaleAmount);
        	txtSaleAmount.setText(this.getText(R.string.sale_amount)+" "+dfAmount);
        	// The cancel prefix is shown only for a negative fltCancelSaleAmount; otherwise the
        	// plain sale_amount text stays.
        	if (fltCancelSaleAmount <0) { 
          		String dfAmount2 = df_9_999_999_99.format(fltCancelSaleAmount);
                txtSaleAmount.setText(this.getText(R.string.cancel)+" ("+dfAmount2+") "+this.getText(R.string.sale_amount)+" "+dfAmount);
         	} else {
         		txtSaleAmount.setText(this.getText(R.string.sale_amount)+" "+dfAmount);
           	} 
      	}  
        // A fresh adapter per search, built over the arrays just filled, so onItemClick positions
        // match what is drawn.
        adtCloseShiftsListAdapter = new CloseShiftsListAdapter(this, arDocDate,arDocNo,arSale,arCashier);
		grdGridView.setAdapter(adtCloseShiftsListAdapter);
    }
	
	private void doSavePref() {
		// apply() writes asynchronously; the values are already visible to later reads on this
		// SharedPreferences object.
		SharedPreferences.Editor savBestSellerInfo = spfCloseShiftInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
		savBestSellerInfo.putString("prfDateTo", txtDateTo.getText().toString());
		savBestSellerInfo.putString("prfSort", DefaultSort);
		savBestSellerInfo.apply();
	}
	
    private void doSetDefaultDate() {
		java.util.Date date2 = null;
		// Formatting today as dd-MM-yyyy and parsing it back gives date2 as today at midnight,
		// which is passed to Utils.parseDate with each stored text.
		java.util.Date date = new java.util.Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		String strCurrentDate = dateFormat.format(date);
		String dtStart = strCurrentDate;
		
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		try {
			date2 = format.parse(dtStart);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		System.out.println(date2);

		// Only the from-date is checked: when it is empty, both ends start on today.
		if (DefaultDateFrom.isEmpty()) {
			DefaultDateFrom = strCurrentDate;
			DefaultDateTo = strCurrentDate;
		}

		Date dateFrom = Utils.parseDate(format, DefaultDateFrom, date2);
		Date dateTo = Utils.parseDate(format, DefaultDateTo, date2);
		
		SimpleDateFormat dYear = new SimpleDateFormat("yyyy");
		// Year, month and day are cut out as integers; the month here is one-based, for example
		// "07" gives 7.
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
		// Opens the payment breakdown for the last searched range and this user, with no
		// transition animation.
		Intent newActivity = new Intent(CloseShiftsList.this, SalePayment.class);
		newActivity.putExtra("sPeriod", "Daily");
		newActivity.putExtra("sTitle", rDateFrom+" : "+rDateTo);
		newActivity.putExtra("sDateFrom",rDateFrom+ " 00:00:00");
		newActivity.putExtra("sDateTo",rDateTo+ " 23:59:00");
	    newActivity.putExtra("sCashier",DefaultUserName);
		startActivity(newActivity);
	    overridePendingTransition(0, 0);
	}
	
	private void doSaleOrderType() {
		// Same range and user as doSalePayment, but opens the order-type breakdown.
		Intent newActivity = new Intent(CloseShiftsList.this, SaleOrderType.class);
		newActivity.putExtra("sPeriod", "Daily");
		newActivity.putExtra("sTitle", rDateFrom+" : "+rDateTo);
		newActivity.putExtra("sDateFrom",rDateFrom+ " 00:00:00");
		newActivity.putExtra("sDateTo",rDateTo+ " 23:59:00");
	    newActivity.putExtra("sCashier",DefaultUserName);
		startActivity(newActivity);
	    overridePendingTransition(0, 0);
	}
	
	/**
	 * True when the last doShowData counted at least one row.
	 */
	private boolean doDataExist() {
		boolean bolExistData = true;
		if (_intRecord == 0) {
			bolExistData = false;
		}
		return bolExistData;
	}
	
    @Override
	public void onBackPressed() {
       	super.onBackPressed();
		// Blanking the saved dates makes doSetDefaultDate fall back to today on the next visit.
		SharedPreferences.Editor savBestSellerInfo = spfCloseShiftInfo.edit();
		savBestSellerInfo.putString("prfDateFrom", "");
		savBestSellerInfo.putString("prfDateTo", "");
		savBestSellerInfo.apply();
       	// Returns to ReportMenu explicitly and finishes, so this screen is not left on the back
       	// stack.
       	Intent newActivity = new Intent(CloseShiftsList.this, ReportMenu.class);			
		startActivity(newActivity);
		overridePendingTransition(0, 0);
        finish();
      } 
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.basic, menu);
		// Returning true makes the menu inflated from R.menu.basic visible.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The action bar's up arrow behaves exactly like the back key, clearing the dates and
		// returning to ReportMenu.
		case android.R.id.home: {
			onBackPressed();
			break;
		}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
