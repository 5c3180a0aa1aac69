/*
 * Shows the tables as a grid with each table's total and image, and passes the chosen table on to
 * the take-order screen. doInitial reads server, user and take-order preferences, builds the base
 * URL and binds the views. doShowTable then posts the database and group name to
 * GetTableViewByOrder.php and fills three parallel arrays for FrontOrderAdapter. A tap stores the
 * table number under prfTableNo in RestaurantTakeOrderInfo and starts TakeOrder. Back, the close
 * icon, logout and the home arrow all open TakeOrder and finish this screen.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrontOrder extends Activity {
	private ImageView imgAvatar, imgClose;
	private String DefaultServerName, DefaultUserName, DefaultPassword, DefaultGroupName, DefaultAvatar, DefaultRemember,
		   DefaultServerType, DefaultUserType, DefaultUserLevel, DefaultUserGroup, DefaultDatabaseName, 
		   DefaultTableNo, DefaultCustomerCode, DefaultCustomerCount, DefaultOrderCount, DefaultProductType;
	private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
	private String rCallFrom, rPackages, goError;
	/**
	 * One map per returned table, with keys mTableNo, mTotalAmount and mImagePath; the click
	 * handler reads the table number from it by grid position.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
	/**
	 * Parallel arrays for the adapter, in the same order as MyArrList; mTotalAmount holds already
	 * formatted display text.
	 */
	private String[] mTableNo, mTotalAmount, mImagePath; 
	private SharedPreferences spfServerInfo, spfUserInfo, spfTakeOrderInfo;
	FrontOrderAdapter adapter;
	private GridView grdItem;
	private Intent goMain;
	private Float intOrderCount;
	 
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front_order); 
		// doInitial must run first: it builds DefaultBaseUrl for doShowTable and binds grdItem and
		// imgClose, which the later calls use.
		doInitial();
		doShowTable(); 
		doSelectTable();  
		onClose();
	}  
	
	private void onClose() {
		imgClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The close icon behaves like back and opens TakeOrder.
				onBackPressed();
			}
		});
	}
	
	private void doSelectTable() {
		//----------------------------------------
		//-- Grid Item Click
		//----------------------------------------
		grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {     
	        public void onItemClick(AdapterView<?> parent,	View v, int position, long id) {	
	            // Position indexes MyArrList, which is filled in the same order as the adapter's
	            // arrays, so the tapped cell and the stored table number match.
	            String strTableNo = (String) (MyArrList.get(position).get("mTableNo"));
	            //-------------------------------------------------
				//-- Store selected table for take order
				//-------------------------------------------------
				SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
				// commit writes synchronously, so prfTableNo is stored before TakeOrder starts;
				// this screen is not finished and stays underneath.
				tkoEditor.putString("prfTableNo", strTableNo);
				tkoEditor.commit();
	            Intent newActivity = new Intent(FrontOrder.this, TakeOrder.class);
	            startActivity(newActivity);
	        } 
	    }); 
	}
	
	//-------------------------------
	//-- Show table to select
	//-------------------------------
	private void doShowTable() { 
		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";
		String url = DefaultBaseUrl + "/Scripts/GetTableViewByOrder.php"; 
		System.out.println("url=" + url);
		//-------------------------------------- 
		//-- Check Color
		//--------------------------------------   
		Integer[] integers = { R.drawable.box_bg, R.drawable.box_bg_light,
        	                   R.drawable.box_bg_dark  }; 
		//------------------------------------------------- 
        //-- Send Pass parameters to php 
        //-------------------------------------------------
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // The group name from the server preferences is sent as sTraderID.
        params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
        //--------------------------------------------
        //-- Json Decode
        //--------------------------------------------
        try {
        	// The body must be a JSON array of objects with Table_No, Total_Amount and ImagePath;
        	// a missing key throws JSONException.
        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
        	MyArrList = new ArrayList<HashMap<String, String>>();
        	mTableNo = new String[data.length()]; 
        	mTotalAmount = new String[data.length()];
        	mImagePath = new String[data.length()];
        	for (int i = 0; i < data.length(); i++) {
        		JSONObject c = data.getJSONObject(i);
        		HashMap<String, String> map = new HashMap<String, String>();
    
        		map.put("mTableNo", c.getString("Table_No")); 
        		map.put("mTotalAmount", c.getString("Total_Amount"));
        		map.put("mImagePath", c.getString("ImagePath")); 
        		//then set it to ArrayList
        		MyArrList.add(map);
        		//-------------------
    			//-- Price Display
        		//-------------------
	        	String strPrice = MyArrList.get(i).get("mTotalAmount");
	        	// getString returns the text null for a JSON null, so a null or empty total is
	        	// shown as blank.
	        	if ("null".equals(strPrice) || strPrice.isEmpty()) {
	        		mTotalAmount[i] = "";
	        	} else {
	        		// Other totals are parsed and shown with grouping and two decimals, e.g.
	        		// 1234.5 becomes 1,234.50 and 0 becomes 0.00 in a locale with comma grouping
	        		// and a dot decimal.
	        		DecimalFormat df = new DecimalFormat("###,##0.00");
		        	Double fltTotalAmount = Double.valueOf(strPrice); 
		        	mTotalAmount[i] = df.format(fltTotalAmount);  
	        	}
	        	mTableNo[i] = MyArrList.get(i).get("mTableNo"); 
	        	mImagePath[i] = MyArrList.get(i).get("mImagePath");
	        }
        } catch (JSONException e) {
        	// A parse failure prints the trace and shows the network notice; the adapter below is
        	// built from the arrays as they stand at that point.
        	e.printStackTrace();
        	Utils.doNetworkBroken(FrontOrder.this);
		} 
        
        adapter = new FrontOrderAdapter(this, mTableNo, mTotalAmount, mImagePath);
		grdItem.setAdapter(adapter);   
	} 
	
	private void doInitial() {
		// This runs before doShowTable, whose Utils.getJSONUrl call returns the body directly and
		// so blocks onCreate until the request ends.
		Utils.setStrictMode();
		//------------------------------------------------
		//-- These items are part of each form
		//--------------------------------------------------
		//-- Disable all Edit Text from showing keyboard
		//--------------------------------------------------
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//-----------------------------------------------
		//-- System Server Preferences
		//-----------------------------------------------
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", null);
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", null);
		DefaultGroupName = spfServerInfo.getString("prfGroupName", null);
		//-----------------------------------------------
		//-- User Preferences
		//-----------------------------------------------
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		DefaultUserName = spfUserInfo.getString("prfUserName", null);
		DefaultPassword = spfUserInfo.getString("prfPassword", null);
		DefaultAvatar = spfUserInfo.getString("prfAvatar", null);
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		//-----------------------------------------------
		//-- Take Order Preferences
		//-----------------------------------------------
		spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
		// Take-order defaults: no table, customer Cash, one customer and zero orders.
		DefaultTableNo = spfTakeOrderInfo.getString("prfTableNo", "");
		DefaultCustomerCode = spfTakeOrderInfo.getString("prfCustomerCode", "Cash");
		DefaultCustomerCount = spfTakeOrderInfo.getString("prfCustomerCount", "1");
		DefaultOrderCount = spfTakeOrderInfo.getString("prfOrderCount", "0");
		DefaultProductType = spfTakeOrderInfo.getString("prfProductType", "");
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		//-------------------------------------------------------------------------------------------------------------
		//-- Assign Stuffs
		//-------------------------------------------------------------------------------------------------------------
		grdItem = (GridView)findViewById(R.id.fnoGrdTable);
		//----------------------------------------------------
		//-- Display
		//---------------------------------------------------- 
		imgClose = (ImageView)findViewById(R.id.fnoImgClose);
	} 
	
	 @Override
	 public boolean onKeyDown ( int keyCode, KeyEvent event ){
		 return super.onKeyDown(keyCode, event);
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 // Logout and the home arrow both reuse onBackPressed and go to TakeOrder.
		 if (item.getItemId() == R.id.action_logout) {
			 onBackPressed();	
	     } 
		 if (item.getItemId() == android.R.id.home) {
	        onBackPressed();
	     }
	     return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back opens a new TakeOrder and finishes this screen instead of popping the back stack.
		Intent newActivity = new Intent(FrontOrder.this, TakeOrder.class); 
		startActivity(newActivity);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated basic menu visible.
		getMenuInflater().inflate(R.menu.basic, menu);
		return true;
	}                                                         
}
