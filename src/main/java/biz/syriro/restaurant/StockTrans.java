/*
 * Shows stock transaction documents for a date range in a grid and opens the chosen one in
 * StockTransView. onCreate builds the screen and reads server, user and saved-range settings from
 * shared preferences. It then wires the date fields, grid, search button and pull-to-refresh, and
 * clicks search once so the list loads at start. Every search, whether from the button, a refresh
 * or a picked date, goes through doSearch. doSearch saves the shown range and calls doShowTrans,
 * which fetches a JSON array from GetStockTrans.php and rebuilds the grid adapter. Row data lives
 * in parallel arrays that each search replaces and that a click reads by grid position.
 */
package biz.syriro.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.CustomFloatAttributes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class StockTrans  extends AppCompatActivity{
	
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfStockStrans;
    
    private String ImageLocation;
  
    private String DefaultDeviceID;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultDocNo;
    private String DefaultAppRoot;
    private String DefaultBaseUrl;
    private String DefaultBaseVer;
    
    private TextView txtDateFrom;
    private TextView txtDateTo;
    private TextView txtTotal;
    private TextView lblTotal;
    
    /**
     * Year, month and day of each end of the range; doSetDefaultDate fills them from the saved
     * text and the picker listeners overwrite them.
     */
    private int intYearFrom, intMonthFrom, intDayFrom; 
    private int intYearTo, intMonthTo, intDayTo; 
    /**
     * Ids passed to showDialog and matched in onCreateDialog: 0 opens the start-date picker and 1
     * the end-date picker.
     */
    static final int DATE_DIALOG_ID = 0;    
    static final int DATE_DIALOG_ID1 = 1;    
     
    private StockHeaderTransAdapter adtStockHeader; 
    private GridView grdStockHeader;
    private ImageButton sttIbtSearch;

    /**
     * Parallel arrays rebuilt together by doShowTrans, all sized to the last response, so index i
     * of each describes grid row i.
     */
    private String[] stYMD;
    private String[] stDMY;
    private String[] stDate;
    private String[] stTime;
    private String[] stStatus;
    private String[] stDocType;
    private String[] stDocNo;
    private String[] stDocRefer;
    private String[] stUserName;
        
    /**
     * Holds each response object as a map before its values are copied into the arrays.
     */
    private ArrayList<HashMap<String, String>> arrTrans;
    
    private CustomFloatAttributes myCalendar;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// doInitial must run first because it sets the content view and finds the views the
    	// following listener setters use; calling them earlier would hit null fields.
    	doInitial();
    	onSelectDate();    	
        onItemClick();    
        onSearch();  
        onRefresh();
        
        // Runs after onSearch has attached the listener, so this click triggers the first doSearch
        // with the range set in doInitial.
        sttIbtSearch.performClick();
    	    	    	
    }
	
    private void onItemClick() {
    	grdStockHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The document number is also written to the stock transaction preferences, next
                // to the saved date range.
                SharedPreferences.Editor savStockTrans = spfStockStrans.edit();
                savStockTrans.putString("prfDocNo", stDocNo[position]);                
                savStockTrans.apply(); 
	            
                Intent newActivity = new Intent(StockTrans.this, StockTransView.class);
                // stDocType holds the localized description from UpdateTypeDesc, not the raw code,
                // so sUpdateType carries that text.
                newActivity.putExtra("sUpdateType", stDocType[position]); 
                newActivity.putExtra("sDocNo", stDocNo[position]); 
                newActivity.putExtra("sDocRefer", stDocRefer[position]); 
                newActivity.putExtra("sDocDate", stDMY[position]); 
                newActivity.putExtra("sUserName", stUserName[position]); 
                StockTrans.this.startActivity(newActivity);         
                // Zero animation ids switch activities with no transition.
                overridePendingTransition(0,0);                 
	        }
        });
  	}
    
    private void doInitial() {
        setContentView(R.layout.stock_trans);
        
        mySwipeRefreshLayout = findViewById(R.id.sttRetBody);
                
        // Immersive mode with hidden navigation keeps the system bars out of view, and the soft
        // keyboard stays hidden while the screen opens.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  
        ActionBar ab = getSupportActionBar();   
        ab.setTitle(getText(R.string.stock_trans).toString());
	    ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
	    ab.setDisplayHomeAsUpEnabled(true);
    
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");        
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache","0");      
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", ""); 
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType=  spfUserInfo.getString("prfUserType","U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");
    
        spfStockStrans = getSharedPreferences("RestaurantStockTransInfo", MODE_PRIVATE);
        // An empty saved start date tells doSetDefaultDate to use today for both ends. A range
        // saved by doSavePref is restored when the screen is reopened, unless back navigation has
        // cleared it.
        DefaultDateFrom = spfStockStrans.getString("prfDateFrom", "");  
        DefaultDateTo = spfStockStrans.getString("prfDateTo", ""); 
        DefaultDocNo= spfStockStrans.getString("prfDocNo", ""); 
        
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // Both addresses are plain HTTP, built from the saved server name followed by the app
        // root. The base URL then adds the version string, while the image location adds the
        // database name and a product image folder.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";       
        
        // Must run before the date fields are filled, since it replaces an empty saved start date
        // with today's.
        doSetDefaultDate();
        txtDateFrom = findViewById(R.id.sttTxtDateFrom);
        txtDateFrom.setText(DefaultDateFrom);   
                  
        txtDateTo = findViewById(R.id.sttTxtDateTo);
        txtDateTo.setText(DefaultDateTo);   
       
        grdStockHeader = findViewById(R.id.sttGrdReceipt);
        sttIbtSearch = findViewById(R.id.sttIbtSearch);

        String strDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        String strDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString()); 
              

    }
    
    @Override
     public void onBackPressed() {
         super.onBackPressed();
         // Clearing the saved range makes the next visit start from today, and the menu screen is
         // then started explicitly with no transition.
         doClearPref();
         Intent newActivity = new Intent(StockTrans.this, StockMenu.class);
         startActivity(newActivity);     
         overridePendingTransition(0,0);
         finish();
     }  
    
    
    /**
     * Seeds the date pickers with the saved range, or today when it cannot be parsed. The month is
     * held as 1 to 12 here; onCreateDialog subtracts 1 for the picker.
     */
    private void doSetDefaultDate() {
        // Get Current Date 
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String strCurrentDate = dateFormat.format(date);	      	
        
        //Convert to Date Format
        String dtStart = strCurrentDate;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date parsedDate = null;
        try {
            parsedDate = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(parsedDate);
        
        if(DefaultDateFrom.isEmpty()) {
            DefaultDateFrom = strCurrentDate;
            DefaultDateTo = strCurrentDate;
        }
       
        Date dateFrom = Utils.parseDate(format, DefaultDateFrom, parsedDate);
        Date dateTo = Utils.parseDate(format, DefaultDateTo, parsedDate);
        
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy");
        // Each part is formatted back to text and parsed as an int, so text starting 05-03 gives
        // day 5 and month 3, with the month still counted from 1.
        intYearFrom = Integer.parseInt(simpleDateformat.format(dateFrom));
        intYearTo = Integer.parseInt(simpleDateformat.format(dateTo));
        
        simpleDateformat = new SimpleDateFormat("MM");
        intMonthFrom = Integer.parseInt(simpleDateformat.format(dateFrom));
        intMonthTo = Integer.parseInt(simpleDateformat.format(dateTo));
        
        simpleDateformat = new SimpleDateFormat("dd");
        intDayFrom = Integer.parseInt(simpleDateformat.format(dateFrom));
        intDayTo = Integer.parseInt(simpleDateformat.format(dateTo));
    }
    
    private void onRefresh() {
	    mySwipeRefreshLayout.setOnRefreshListener(
	        new SwipeRefreshLayout.OnRefreshListener() {
	            @Override
	            public void onRefresh() {
	            	// doSearch runs synchronously on this thread, so the spinner is cleared only
	            	// after the grid has been rebuilt.
	            	mySwipeRefreshLayout.setRefreshing(true);
	            	doSearch();              
	            	mySwipeRefreshLayout.setRefreshing(false);
	            }
	        }
	    );    
    	
    }
    
    private void doSavePref() {
        SharedPreferences.Editor savStockTransInfo = spfStockStrans.edit();
        // The text is saved exactly as displayed, including any trailing space added by
        // updateCurrentDate, and doInitial puts it back into the fields.
        savStockTransInfo.putString("prfDateFrom", txtDateFrom.getText().toString());             
        savStockTransInfo.putString("prfDateTo", txtDateTo.getText().toString());         
        savStockTransInfo.apply(); 
    }
    
    private void doClearPref() {
        SharedPreferences.Editor savStockTransInfo = spfStockStrans.edit();
        savStockTransInfo.putString("prfDateFrom", "");             
        savStockTransInfo.putString("prfDateTo", "");         
        savStockTransInfo.apply();     	
    }
    
    private void onSearch() {
        sttIbtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();                
            }

        });    	
    }
    
    private void doSearch() {
        // The conversion happens before doSavePref, so the preferences keep the displayed
        // day-month-year text and only the converted values go to doShowTrans.
        String strDateFrom = Utils.ConvertDMY2YMD(txtDateFrom.getText().toString());
        String strDateTo = Utils.ConvertDMY2YMD(txtDateTo.getText().toString());  
        
        doSavePref();  
        
        doShowTrans(strDateFrom, strDateTo);                        	
    }
    
  
    private void doShowTrans(String strDateFrom, String strDateTo) {
        String url = DefaultBaseUrl + "/Scripts/GetStockTrans.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));    
        // The time suffixes widen the dates to day bounds, from 00:00:00 on the first day to
        // 23:59:59 on the last.
        params.add(new BasicNameValuePair("sDateFrom", strDateFrom + " 00:00:00"));   
        params.add(new BasicNameValuePair("sDateTo", strDateTo + " 23:59:59"));         
        try {
            // Any JSONException, from a body that is not an array or from a field missing in one
            // object, jumps to the catch block below, which drops rows already copied.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrTrans = new ArrayList<>();
            // All arrays are sized to the response length before the loop, so an empty JSON array
            // gives an empty grid without calling doNetworkBroken.
            int stData = data.length();

            stStatus = new String[stData];
            stDocType = new String[stData];
            stDocNo = new String[stData];
            stDocRefer = new String[stData];
            stDMY = new String[stData];
            stYMD = new String[stData];
            stDate = new String[stData];
            stTime = new String[stData];
            stUserName = new String[stData];

            for (int i = 0; i < stData; i++) {
                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                map.put("stStatus", cc.getString("Status"));   
                map.put("stDocType", cc.getString("DocType"));   
                map.put("stDocNo", cc.getString("DocNo"));   
                map.put("stDocRefer", cc.getString("DocRefer"));
                map.put("stDMY", cc.getString("DMY"));
                map.put("stYMD", cc.getString("YMD"));
                map.put("stDate", cc.getString("DocDate"));                
                map.put("stTime", cc.getString("DocTime"));  
                map.put("stUserName", cc.getString("UserName"));  

                arrTrans.add(map);
                stStatus[i] = arrTrans.get(i).get("stStatus");
                // Only the document type is translated, and an unknown code becomes an empty
                // string.
                stDocType[i] = UpdateTypeDesc(arrTrans.get(i).get("stDocType"));
                stDocNo[i] = arrTrans.get(i).get("stDocNo");
                stDocRefer[i] = arrTrans.get(i).get("stDocRefer");
                stDMY[i] = arrTrans.get(i).get("stDMY");
                stYMD[i] = arrTrans.get(i).get("stYMD");
                stDate[i] = arrTrans.get(i).get("stDate");
                stTime[i] = arrTrans.get(i).get("stTime");
                stUserName[i] = arrTrans.get(i).get("stUserName");
            }
                    
        } catch (JSONException e) {
            arrTrans = new ArrayList<>();
            // One zero-length array is shared by all fields, which works because nothing can be
            // stored in it; the adapter below then shows no rows.
            stStatus = stDocType = stDocNo = stDocRefer = stDMY = stYMD = stDate = stTime = stUserName = new String[0];
            Utils.doNetworkBroken(this);               
        } 
        
        // A new adapter is built on each search because the arrays were replaced; it receives
        // status, type description, document number, reference, display date and user name.
        adtStockHeader = new StockHeaderTransAdapter(StockTrans.this, 
            stStatus,
            stDocType,
            stDocNo,
            stDocRefer,
            stDMY,
            stUserName);
        grdStockHeader.setAdapter(adtStockHeader);             
    }
    
    private String UpdateTypeDesc(String mUpdateType) {
        String Desc = "";
               
        // String.matches tests the whole string against a pattern, and these codes hold only
        // letters, so each branch needs an exact match: "SIP" matches but "SIPX" does not.
        if (mUpdateType.matches("SIP")) {
            Desc = getText(R.string.SIP).toString();
        } else if (mUpdateType.matches("SDO")) {
            Desc = getText(R.string.SDO).toString();                  
        } else if (mUpdateType.matches("SDP")) {
            Desc = getText(R.string.SDP).toString();                  
        } else if (mUpdateType.matches("SDS")) {
            Desc = getText(R.string.SDS).toString();                  
        } else if (mUpdateType.matches("SIR")) {
            Desc = getText(R.string.SIR).toString();
        } else if (mUpdateType.matches("SIM")) {
            Desc = getText(R.string.SIM).toString();                  
        } else if (mUpdateType.matches("SDM")) {
            Desc = getText(R.string.SDM).toString();             
        }
        return Desc;
    }
    
    private void onSelectDate() {
        txtDateFrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	System.out.println("Click date");
            	// Activity calls onCreateDialog only the first time an id is shown and reuses that
            	// dialog afterwards, so later openings keep the picker's own state instead of
            	// rereading the fields.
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
	
    private final DatePickerDialog.OnDateSetListener mDateSetListener =
		      new DatePickerDialog.OnDateSetListener() {
		          public void onDateSet(DatePicker view, int year, 
		                                int monthOfYear, int dayOfMonth) {
		              // The picker reports monthOfYear counting January as 0, and it is stored
		              // unchanged; updateCurrentDate adds 1 when writing the text.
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
		              // Same handling as the start listener, applied to the end of the range.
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
	         	// The stored month is reduced by 1 for the picker, and any other id falls through
	         	// to return null, so no dialog is shown.
	         	return new DatePickerDialog(this, mDateSetListener, intYearFrom, intMonthFrom-1, intDayFrom);
	         	
	      case DATE_DIALOG_ID1:
	         	return new DatePickerDialog(this, mDateSetListener1, intYearTo, intMonthTo-1, intDayTo);
         
	   }
	   return null;       
	}
		
	// updates the date we display in the TextView
	private void updateCurrentDate() { 
	    // Example: day 7 and monthOfYear 2 give text starting "7-3-", followed by the year and a
	    // trailing space; the day is not zero-padded.
	    txtDateFrom.setText(
	         new StringBuilder()
	         // Month is 0 based so add 1
	         .append(intDayFrom).append("-")
	         .append(intMonthFrom + 1).append("-")
	         .append(intYearFrom).append(" "));   
	    
	    // Picking a date reloads the grid right away, and doSearch saves the new text before
	    // fetching.
	    doSearch();     
	}
	
	// updates the date we display in the TextView
	private void updateCurrentDate1() { 
	         
	    txtDateTo.setText(
	         new StringBuilder()
	         // Month is 0 based so add 1
	         .append(intDayTo).append("-")
	         .append(intMonthTo + 1).append("-")
	         .append(intYearTo).append(" "));      
	    
	     // Same rebuild for the end date: the text gains a trailing space and the grid reloads.
	     doSearch();     
	}
  
    @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       switch (item.getItemId()) {        
           // The up arrow set in doInitial acts like the back button, clearing the saved range and
           // returning to the menu; super is still called afterwards.
           case android.R.id.home:
           	onBackPressed();
         	break;        
       }
       return super.onOptionsItemSelected(item);
   }

}
