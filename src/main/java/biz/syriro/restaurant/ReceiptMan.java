/*
 * Loads bill headers from a server for a chosen date range, shows the active total and any
 * cancelled amount, and opens a preview when a row is tapped. onCreate runs doInitial first, which
 * reads three preference files, builds the server base URL, picks the start dates and does the
 * first load; only then are the date, click, search and refresh listeners attached to the views it
 * found. Every later reload goes through doSearch, which saves the range and sort order before
 * calling doShowReceipt. doShowReceipt fills a set of parallel arrays indexed by row, and both the
 * grid adapter and the row click handler read them. The date range and sort carry over between
 * openings through a preferences file, and leaving by back or the home arrow clears the range.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.CustomFloatAttributes;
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

public class ReceiptMan extends AppCompatActivity {
	private SwipeRefreshLayout mySwipeRefreshLayout;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; 0 opens the start-date
	 * picker and 1 opens the end-date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;
	
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	/**
	 * Holds this screen's own state: the displayed start and end date text, the sort order, and
	 * the doc number, update type and modify flag handed to the preview screen.
	 */
	private SharedPreferences spfReceiptManInfo;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultSpeak;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String DefaultAccessOrder;
	private String DefaultAccessReceipt;
	private String DefaultCancelReceipt;
	private String DefaultModifyReceipt;

	private String DefaultDateFrom;
	private String DefaultDateTo;
	private String DefaultUpdateType;
	private String DefaultDocNo;
	/**
	 * Either "ASC" or "DSC" once set from the radio group; it is sent unchanged to the server as
	 * sSort and saved as prfSort.
	 */
	private String DefaultSort;

	private CustomFloatAttributes myCalendar;

	private TextView txtDateFrom;
	private TextView txtDateTo;

	private GridView grdReceiptHeader;
	private ReceiptHeaderTransAdapter adtReceiptHeader;
	private ImageView rcmIbtSearch;
	private TextView txtTotal;
	private TextView lblTotal;
	private RadioGroup radioGroup;
	private RadioButton rdgASC;

	private  String DefaultAppRoot;
	private  String DefaultDeviceID;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String ImageLocation;

	/**
	 * Picker start values. doSetDefaultDate fills the months 1-based, while the date-set listeners
	 * store the picker's 0-based month.
	 */
	private int intYearFrom;
	private int intMonthFrom;
	private int intDayFrom;
	private int intYearTo;
	private int intMonthTo;
	private int intDayTo;
	private ArrayList<HashMap<String, String>> arrBillHeader;
	/**
	 * Parallel arrays with one entry per returned row at the same index; they are replaced
	 * together on every load, so a grid position can index any of them.
	 */
	private String[] bhStatus;
	private String[] bhUpdateType;
	private String[] bhDocNo;
	private String[] bhDMY;
	private String[] bhYMD;
	private String[] bhDate;
	private String[] bhTime;
	private String[] bhTableNo;
	private String[] bhTableName;
	private String[] bhUserID;
	private String[] bhDeviceID;    
	private String[] bhCustomerCode;
	private String[] bhCustomerName;
	private String[] bhGrandTotalAmount;
	private String[] bhPaymentType;
	private String[] bhPaymentTypeDesc;
	private String _strPaymentDescription;

	private String rCallFrom;
	private String rPackages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_man);
		mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.rcmRetBody);
		
		// doInitial assigns the views that the following listener setups use, so it must run first
		// or they would reach null fields.
		doInitial();
		onSelectDate();
		onItemClick();
		onSearch();
		onRefresh();

		radioGroup = (RadioGroup) findViewById(R.id.sysRdgSort);
		rdgASC = (RadioButton) findViewById(R.id.sysRdgASC);
		// Any saved value other than "ASC" selects the second radio child, so the group's first
		// two children must be the ascending and descending buttons in that order.
		if ( DefaultSort.equals("ASC")){
			radioGroup.check(radioGroup.getChildAt(0).getId());
		} else {
			radioGroup.check(radioGroup.getChildAt(1).getId());			
		}

	}

	public void onSortSelect(View view){
		// The sort choice takes effect at once: the new value is stored and announced, and a
		// reload runs, which also saves it through doSavePref.
		switch(radioGroup.getCheckedRadioButtonId()){
			case R.id.sysRdgASC:
				DefaultSort="ASC";
				Toast.makeText(this,R.string.asc_order,Toast.LENGTH_SHORT).show();
				doSearch();
				break;
			case R.id.sysRdgDSC:
				DefaultSort="DSC";
				Toast.makeText(this,R.string.dsc_order,Toast.LENGTH_SHORT).show();
				doSearch();
				break;
		}
	}

	private void onRefresh(){
		mySwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {						
						// doSearch runs to completion on this thread, so the spinner is cleared
						// only after the grid has been rebound.
						mySwipeRefreshLayout.setRefreshing(true);
						doSearch();
						mySwipeRefreshLayout.setRefreshing(false);
					}
				}
		);
	}

	private void onSearch(){

		rcmIbtSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				doSearch();
			}
		});
	}

	private void doSearch() {
		// Saving first keeps the stored range and sort in step with what is queried, so the next
		// opening restores this search.
		doSavePref();
		String strDateFrom=Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		String strDateTo=Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
		doShowReceipt(strDateFrom, strDateTo);
	}

	private void onSelectDate(){

		txtDateFrom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				System.out.println("Click date");
				showDialog(DATE_DIALOG_ID);
			}
		});

		txtDateTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				System.out.println("Click date");
				showDialog(DATE_DIALOG_ID1);
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The month fields hold a 1-based month on first use, so one is subtracted to get the
			// picker's 0-based month.
			return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom-1, intDayFrom);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo-1, intDayTo);

		}
		return null;
	}
	
	private final DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			intYearFrom = year;
			// monthOfYear arrives 0-based from the picker; updateCurrentDate adds one when it
			// writes the text.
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
		// Writes day-month-year without zero padding and with a trailing space, e.g. day 5 and
		// picker month 2 give "5-3-" followed by the year; the new date is queried right away.
		txtDateFrom.setText(
				new StringBuilder()
				.append(intDayFrom).append("-")
				.append(intMonthFrom+1).append("-")
				.append(intYearFrom).append(" "));
		doSearch();
	}
	
	private void updateCurrentDate1(){
		txtDateTo.setText(
				new StringBuilder()
				.append(intDayTo).append("-")
				.append(intMonthTo+1).append("-")
				.append(intYearTo).append(" "));
		doSearch();
	}
	
	/**
	 * Two decimal places with groups of three, using the default locale's symbols, e.g. 1234567.5
	 * becomes "1,234,567.50".
	 */
	DecimalFormat df_9_999_999       = new DecimalFormat("##,###,##0.00") ;

	private void doSavePref() {
		SharedPreferences.Editor savReceiptManInfo = spfReceiptManInfo.edit();		
		savReceiptManInfo.putString("prfDateFrom", txtDateFrom.getText().toString());
		savReceiptManInfo.putString("prfDateTo", txtDateTo.getText().toString());
		savReceiptManInfo.putString("prfSort", DefaultSort);	
		// apply() updates the in-memory values at once and writes them to disk in the background.
		savReceiptManInfo.apply();
	}

	private void doShowReceipt(String strDateFrom, String strDateTo){
		Double fltTotalAmount = 0.00;
		Double fltActiveAmount = 0.00;
		Double fltCancelAmount = 0.00;
		Double fltAmount = 0.00;
		
		String paymentTypeKey="bhPaymentType";

		String url = DefaultBaseUrl + "/Scripts/GetBillHeaderTrans.php";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		// The times widen both dates to whole days, so a one-day range covers midnight through the
		// last second of that day.
		params.add(new BasicNameValuePair("sDateFrom", strDateFrom+" 00:00:00"));
		params.add(new BasicNameValuePair("sDateTo", strDateTo+" 23:59:59"));
		params.add(new BasicNameValuePair("sSort", DefaultSort));
		
		try {
			// A reply that is not a JSON array, or any row missing one of the keys read below,
			// raises JSONException and lands in the catch.
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));			
			arrBillHeader = new ArrayList<HashMap<String, String>>();	
			int bhData=data.length();
			
			bhStatus=new String[bhData];
			bhUpdateType=new String[bhData];
			bhDocNo=new String[bhData];	
			bhDMY=new String[bhData];
			bhYMD=new String[bhData];
			bhDate=new String[bhData];
			bhTime=new String[bhData];
			bhTableNo=new String[bhData];
			bhTableName=new String[bhData];	
			bhUserID=new String[bhData];
			bhCustomerCode=new String[bhData];
			bhCustomerName=new String[bhData];
			bhDeviceID=new String[bhData];	
			bhGrandTotalAmount=new String[bhData];
			bhPaymentType=new String[bhData];
			bhPaymentTypeDesc=new String[bhData];

			for (int i = 0; i < bhData; i++) {            			
				JSONObject cc = data.getJSONObject(i);    			              			    			  
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("bhStatus", cc.getString("Status"));	              		
				map.put("bhUpdateType", cc.getString("UpdateType"));
				map.put("bhDocNo", cc.getString("DocNo"));	
				map.put("bhDMY", cc.getString("DMY"));
				map.put("bhYMD", cc.getString("YMD"));
				map.put("bhDate", cc.getString("Date"));
				map.put("bhTime", cc.getString("Time"));
				map.put("bhTableNo", cc.getString("TableNo"));
				map.put("bhTableName", cc.getString("TableName"));
				map.put("bhUserID", cc.getString("UserID"));
				map.put("bhCustomerCode", cc.getString("CustomerCode"));
				map.put("bhCustomerName", cc.getString("CustomerName"));
				map.put("bhDeviceID", cc.getString("DeviceID"));
				map.put("bhGrandTotalAmount", cc.getString("GrandTotalAmount"));
				map.put(paymentTypeKey, cc.getString("PaymentType"));
				
				arrBillHeader.add(map);
				
				//Extract Array
				bhStatus[i]=arrBillHeader.get(i).get("bhStatus").toString();
				bhUpdateType[i]=arrBillHeader.get(i).get("bhUpdateType").toString();
				bhDocNo[i]=arrBillHeader.get(i).get("bhDocNo").toString();
				bhDMY[i]=arrBillHeader.get(i).get("bhDMY").toString();
				bhYMD[i]=arrBillHeader.get(i).get("bhYMD").toString();          		
				bhDate[i]=arrBillHeader.get(i).get("bhDate").toString();
				bhTime[i]=arrBillHeader.get(i).get("bhTime").toString();
				bhTableNo[i]=arrBillHeader.get(i).get("bhTableNo").toString();
				bhTableName[i]=arrBillHeader.get(i).get("bhTableName").toString();
				bhUserID[i]=arrBillHeader.get(i).get("bhUserID").toString();
				bhCustomerCode[i]=arrBillHeader.get(i).get("bhCustomerCode").toString();
				bhCustomerName[i]=arrBillHeader.get(i).get("bhCustomerName").toString();
				bhDeviceID[i]=arrBillHeader.get(i).get("bhDeviceID").toString();
				bhGrandTotalAmount[i]=arrBillHeader.get(i).get("bhGrandTotalAmount").toString();
				bhPaymentType[i]=arrBillHeader.get(i).get(paymentTypeKey).toString();
				// Makes one more server request per row to turn the payment type id into its
				// description, so a load costs one request plus one per row.
				bhPaymentTypeDesc[i]=doGetPaymentTypeDesc(bhPaymentType[i]);
				
				fltAmount=Double.parseDouble(bhGrandTotalAmount[i]);
				
				// Only status "I" counts as cancelled; every other status counts as active. Rows
				// of 300, 150 with status "I", and 50 give active 350, cancelled 150 and total
				// 500.
				if (bhStatus[i].equals("I")){
					fltCancelAmount=fltCancelAmount+ fltAmount;
				} else {
					fltActiveAmount=fltActiveAmount+ fltAmount;
				}
				fltTotalAmount=fltTotalAmount+ fltAmount;
			}
			
		} catch (JSONException e) {            
			// If parsing fails partway, the rows and totals are cleared.
			Utils.doNetworkBroken(this);
			bhStatus = bhUpdateType = bhDocNo = bhDMY = bhYMD = bhDate = bhTime = bhTableNo = bhTableName = bhUserID =
					bhCustomerCode = bhCustomerName = bhDeviceID = bhGrandTotalAmount = bhPaymentType = bhPaymentTypeDesc = new String[0];
			fltTotalAmount = fltActiveAmount = fltCancelAmount = 0.00;
		}
		// The large figure shows the active amount only, with cancelled rows left out.
		String strActivelAmount = df_9_999_999.format(fltActiveAmount);
		txtTotal.setText(strActivelAmount);
		
		// The label shows amounts only when some amount is cancelled. It shows total, then
		// cancelled, e.g. "1,000.00 - (cancel 200.00)" next to an active total of 800.00.
		if (fltCancelAmount > 0.00f) {
			String strCancelAmount = df_9_999_999.format(fltCancelAmount);
			String strTotallAmount = df_9_999_999.format(fltTotalAmount);
			lblTotal.setText(getText(R.string.total_amount).toString() + 
							" " + strTotallAmount + " - ("+
							getText(R.string.cancel).toString() + 
							" " + strCancelAmount + ")");
		} else {
			lblTotal.setText("");
		}
		
		// The arrays are passed by position, so their order must match the adapter constructor's
		// parameters; all have the same length, or zero after a failed parse.
		adtReceiptHeader = new ReceiptHeaderTransAdapter(
				this,
				bhStatus,		
				bhDocNo,
				bhDMY,					
				bhTableName,
				bhUserID,
				bhDeviceID,
				bhCustomerCode,
				bhCustomerName,
				bhGrandTotalAmount,
				bhPaymentTypeDesc);
		grdReceiptHeader.setAdapter(adtReceiptHeader);	
	}
	
	private String doGetPaymentTypeDesc(String strPaymentType) {
		String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php";
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));	                		
		params.add(new BasicNameValuePair("sPaymentTypeID", strPaymentType));

		String resultServer  = Utils.getHttpPost(url,params);
		/*** Default Value ***/
		_strPaymentDescription="";
		/*****  Get Description from JSON ***/
		try {
			// Expects a single JSON object with a Description key; a missing key or an unparsable
			// reply leaves the empty default and reports through Utils.doNetworkBroken.
			JSONObject c = new JSONObject(resultServer);            
			_strPaymentDescription = c.getString("Description");
		} catch (JSONException e) {
			System.out.println("_strPaymentDescription=" + _strPaymentDescription);
			Utils.doNetworkBroken(this);
		}
		return _strPaymentDescription;
	}

	private void doGetPaymentTypeInfo(String strPaymentTypeID) {

	}

	private void onItemClick() {
        grdReceiptHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
        		
        		// The selected row is handed over through the shared preferences file rather than
        		// Intent extras; position indexes the same arrays the adapter was built from.
        		SharedPreferences.Editor savReceiptManInfo = spfReceiptManInfo.edit();		
        		savReceiptManInfo.putString("prfDocNo", bhDocNo[position]);
        		savReceiptManInfo.putString("prfUpdateType", bhUpdateType[position]);
        		// prfModify is set to "Y" on every row tap; doInitial reads it with "N" as the
        		// default.
        		savReceiptManInfo.putString("prfModify", "Y");
        		savReceiptManInfo.apply();
	        	         
        		Intent newActivity = new Intent(ReceiptMan.this, ReceiptPreviewMan.class);
        		startActivity(newActivity);
        		// Zero animations make the screen switch without a transition.
        		overridePendingTransition(0,0);        			
        	}
        });
	}

	
	private void doInitial() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				);
		
		//Set Action Bar
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.receipt_manage).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);

		//Get local parameter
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
		DefaultAccessOrder = spfUserInfo.getString("prfAccessOrder", "N");
		DefaultAccessReceipt = spfUserInfo.getString("prfAccessReceipt", "N");
		DefaultCancelReceipt = spfUserInfo.getString("prfCancelReceipt", "N");

		spfReceiptManInfo = getSharedPreferences("RestaurantReceiptManInfo", 0);
		DefaultDateFrom = spfReceiptManInfo.getString("prfDateFrom", "");
		DefaultDateTo = spfReceiptManInfo.getString("prfDateTo", "");

		DefaultUpdateType = spfReceiptManInfo.getString("prfUpdateType", "");
		DefaultDocNo = spfReceiptManInfo.getString("prfDocNo", "");
		DefaultSort = spfReceiptManInfo.getString("prfSort", "ASC");
		
		DefaultModifyReceipt = spfReceiptManInfo.getString("prfModify", "N");
		
    	DefaultAppRoot = getText(R.string.root).toString();
    	DefaultBaseVer = getText(R.string.base_version).toString();
    	DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
    	ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/"; 

		// Must come before the date views are filled, because it replaces an empty saved start
		// date with today.
		doSetDefaultDate();// set Default Date

		txtDateFrom = (TextView) findViewById(R.id.rcmTxtDateFrom);
		txtDateFrom.setText(DefaultDateFrom);	
		
		txtDateTo = (TextView) findViewById(R.id.rcmTxtDateTo);
		txtDateTo.setText(DefaultDateTo);
		
		grdReceiptHeader = (GridView) findViewById(R.id.rcmGrdReceipt);
		
		rcmIbtSearch = (ImageView) findViewById(R.id.rcmIbtSearch);

		txtTotal = (TextView) findViewById(R.id.rcmTxtTotal);
		
		lblTotal = (TextView) findViewById(R.id.rcmLblTotal);
		
		//Bind Receipt Header
		String strDateFrom=Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
		String strDateTo=Utils.ConvertDMY2YMD(txtDateTo.getText().toString());
		
		// The first load happens here, before onCreate attaches the listeners.
		doShowReceipt(strDateFrom, strDateTo);
		
		
	}

	private void doSetDefaultDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date date = new Date();
		
		// Formatting today and parsing it back yields today at midnight, which is used below as
		// the fallback date.
		String strCurrentDate = dateFormat.format(date);
		//Define Date Format
		String dtStart = strCurrentDate;	
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		Date dateFormat1=null;
	
		try {
			dateFormat1 = format.parse(dtStart);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		
		System.out.println(dateFormat1);
		
		// Only the start date is checked; when it is empty both ends become today, so a fresh
		// opening shows today's receipts.
		if (DefaultDateFrom.isEmpty()){
			DefaultDateFrom = strCurrentDate;
			DefaultDateTo = strCurrentDate;
		}

		Date dateFrom = Utils.parseDate(format, DefaultDateFrom, dateFormat1);
		Date dateTo = Utils.parseDate(format, DefaultDateTo, dateFormat1);
		
		//Set Date
		SimpleDateFormat dYear = new SimpleDateFormat("yyyy") ;
		// The picker start values come from the saved range, or from today if it does not parse.
		// Month is 1-based here.
		intYearFrom = Integer.parseInt(dYear.format(dateFrom));
		intYearTo = Integer.parseInt(dYear.format(dateTo));
		
		SimpleDateFormat dMonth = new SimpleDateFormat("MM") ;
		intMonthFrom = Integer.parseInt(dMonth.format(dateFrom));
		intMonthTo = Integer.parseInt(dMonth.format(dateTo));
		
		SimpleDateFormat dDay = new SimpleDateFormat("dd") ;
		intDayFrom = Integer.parseInt(dDay.format(dateFrom));
		intDayTo = Integer.parseInt(dDay.format(dateTo));
		
		
	}


	@Override
	public void onBackPressed() {
		// The saved range and selection are cleared so the next opening starts from today; prfSort
		// and prfModify are kept.
		super.onBackPressed();
		
		SharedPreferences.Editor savReceiptManInfo = spfReceiptManInfo.edit();		
		savReceiptManInfo.putString("prfDateFrom", "");
		savReceiptManInfo.putString("prfDateTo", "");
		savReceiptManInfo.putString("prfUpdateType", "");
		savReceiptManInfo.putString("prfDocNo", "");
		savReceiptManInfo.apply();
		
		// MainMenu is started explicitly and this screen is finished, so back always leads to the
		// menu.
		Intent backActivity = new Intent(ReceiptMan.this, MainMenu.class);
		startActivity(backActivity);
		overridePendingTransition(0,0);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.basic, menu);
		// Returning true shows the inflated menu.
		return true;
	}
	
	//Menu fuction on Action Bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The home arrow reuses onBackPressed, so it also clears the saved range and returns to
		// the menu.
		case android.R.id.home:
			onBackPressed();
			break;
			
		default:
			break;
		}	
		return super.onOptionsItemSelected(item);
	}
	
}
