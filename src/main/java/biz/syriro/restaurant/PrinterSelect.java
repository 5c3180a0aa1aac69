/*
 * Lets the user pick a printer from a list fetched from the server and store it as the default for
 * the calling screen's document type, then returns to that screen. onCreate runs doInitial, which
 * reads preferences and intent extras, builds the base URL and calls doGetSpinerPrinter to load
 * printer IDs over HTTP into the spinner and preselect the incoming one. The spinner listener
 * keeps rPrinterID and pointer in step with the choice. Save posts that ID to the server before
 * going back; Revert goes back without posting.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrinterSelect extends Activity {

	private Spinner spnPrinter;
	private ImageButton ibtSave, ibtRevert;
	private SharedPreferences spfServerInfo;
	private InputStream iStream;
	private String line, result;
	/**
	 * rCallFrom is the simple class name of the screen that opened this one; it is used both to
	 * navigate back and to choose the document type sent to the server.
	 */
	private String rPrinterID, rCallFrom;
	private String DefaultCache, DefaultDeviceID, DefaultServerType, DefaultAppRoot, DefaultBaseVer, 
	DefaultBaseUrl;
	public String DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultUserName;

	private ArrayList<String> lstSpnPrinter;
	/**
	 * Each map holds one printer under the key "ptPrinterID", and its index matches the spinner
	 * position, so a selected position can be looked up directly.
	 */
	private ArrayList<HashMap<String, String>> arrPrinter;  // use in dropdown list
	/**
	 * Index of the printer to show as selected; it stays 0 (the first entry) when no fetched ID
	 * equals the incoming one.
	 */
	private int pointer;
	
    // JSON Node names
	private static final String TAG_PrinterID = "PrinterID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printer_list);
		
    	// hide navigation bar (immersive sticky)
    	View decorView = getWindow().getDecorView();
    	int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    	decorView.setSystemUiVisibility(uiOptions);
		
		// doInitial must run first because it looks up the buttons that the two listener setups
		// below attach to.
		doInitial();  // to initial a variable
		onRevert();	
	    onSave();		
	}
	
	private void onSave() {
		ibtSave.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {				
				doSetDefaultPrinter();
				onBackPressed();	
			}
		});			
	}
	
	private void onRevert() {
		ibtRevert.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();							
			}
		});		
	}
	
	/**
	 * Rebuilds the caller's full class name from the package_name string plus rCallFrom, starts
	 * that activity and closes this one, so both Save and Revert end up back on the caller.
	 */
	@Override
    public void onBackPressed(){
    	String strPackages = getText(R.string.package_name).toString();
		
		Intent goMain = null;
		try {
			
			// include package name in Class
			String className = strPackages + rCallFrom;
			
			goMain =  new Intent(PrinterSelect.this, Class.forName(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace(); // to print out error
		}		
		startActivity(goMain);
		finish();
    }
	
	private void doInitial() {
    	// get app root from strings.xml 
    	DefaultAppRoot = getText(R.string.root).toString();
    	
        // disable touch outside of dialog for preventing auto-dismiss 
        setFinishOnTouchOutside(false);		
        
        // -------------- start get data from preference - main part ----------
     	spfServerInfo   = getSharedPreferences("RestaurantServerPref", 0);
     	// Each preference falls back to a default when the key is absent, such as "C" for the
     	// server type and an empty string for names.
     	DefaultServerType  = spfServerInfo.getString("prfServerType", "C");
     	DefaultServerName  = spfServerInfo.getString("prfServerName", ""); 
     	DefaultDatabaseName= spfServerInfo.getString("prfDatabaseName", ""); 
     	DefaultGroupName   = spfServerInfo.getString("prfGroupName", "");
     	DefaultCache       = spfServerInfo.getString("prfCache", "0");
     	DefaultDeviceID    = spfServerInfo.getString("prfDeviceID", "");
     	
		// get user name data from preference file RestaurantUserInfo
		SharedPreferences spfUserInfo   = getSharedPreferences("RestaurantUserInfo", 0);   
		DefaultUserName   = spfUserInfo.getString("prfUserName", "");      	    	
        // --------------end get data from preference - main part ----------
		
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer; 
		
	     // ---------------------------start get data from previous screen and assign into vars ---
        Intent intent = getIntent();
        rCallFrom  	= intent.getStringExtra("sCallFrom"); 	    	    
        rPrinterID 	= intent.getStringExtra("sPrinterID"); 	    	    
        // ---------------------------end get data from previous screen and assign into vars ---	     	
        
		ibtSave		= (ImageButton)findViewById(R.id.ptlButSave);   
		ibtRevert	= (ImageButton)findViewById(R.id.ptlButRevert);   
		
		spnPrinter	= (Spinner)findViewById(R.id.ptlSpnPrinter);   
		doGetSpinerPrinter();
	}
	
	/**
	 * Maps the caller to the document type the server expects: "OrderMain" and "OrderDetail"
	 * become "Delivery", "TakeOrder" becomes "ORDER", and both close-job screens become "REPORT".
	 * Any other caller name is sent unchanged.
	 */
	private void doSetDefaultPrinter() {
		String url = DefaultBaseUrl + "/Scripts/SetDefaultPrinter.php"; 
		String rCall = rCallFrom;
		
		// change some call from value
		if (rCallFrom.matches("OrderMain") || rCallFrom.matches("OrderDetail")){
			rCall = "Delivery";
        } else if (rCallFrom.matches("TakeOrder")){
        	rCall = "ORDER";
        } else if (rCallFrom.matches("CloseJobMain")) {
        	rCall = "REPORT";
        } else if (rCallFrom.matches("CloseJobDetail")) {
        	rCall = "REPORT";
        } 
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sDocType", rCall));
		params.add(new BasicNameValuePair("sPrinterID", rPrinterID));
		// The server's reply is only printed; nothing here checks it before the screen closes.
		String resultServer = Utils.getHttpPost(url,params);   
		System.out.println("resultServer=" + resultServer);
	}
	
	private void doGetSpinerPrinter() {
		lstSpnPrinter = new ArrayList<String>();
		
		String url = DefaultBaseUrl + "/Scripts/ReadPrinter.php"; 
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		
		JSONArray data;
		try {
			// Expects a JSON array of objects that each carry a "PrinterID" field; a parse failure
			// goes to the catch below, and the spinner is still filled with whatever was added
			// before the failure.
			data = new JSONArray(Utils.getJSONUrl(url,params));
			arrPrinter = new ArrayList<HashMap<String, String>>();  // use in dropdown list
			HashMap<String, String> map ;
			
			for(int i = 0; i < data.length(); i++){
				JSONObject c = data.getJSONObject(i);
				
				map = new HashMap<String, String>();
				
				map.put("ptPrinterID", c.getString(TAG_PrinterID));
				arrPrinter.add(map);	
				
				lstSpnPrinter.add(arrPrinter.get(i).get("ptPrinterID"));	// fill data into spinner list
				String s = arrPrinter.get(i).get("ptPrinterID");
				// find out pointer
				if (rPrinterID.matches(arrPrinter.get(i).get("ptPrinterID"))) {
					pointer = i;	
				}
			}
		} catch (JSONException e) {
		  	Utils.doNetworkBroken(this);	
		}
		
		// Installs the adapter and the selection listener; the adapter set just after replaces
		// that one, but the listener stays.
		doSetSpinerPrinter();
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, lstSpnPrinter);

		// Drop down layout style - list view with radio button
		dataAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spnPrinter.setAdapter(dataAdapter);
		System.out.println(pointer);
		// Selecting pointer makes the listener fire for that position once the spinner is laid
		// out, so rPrinterID takes the value of the shown entry.
		spnPrinter.setSelection(pointer);
		
	}
	
	private void doSetSpinerPrinter() {
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, lstSpnPrinter);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spnPrinter.setAdapter(dataAdapter);

		// Take action if spinner is selected
		spnPrinter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Runs on each user choice and also for the initial selection, so whatever
					// Save posts is always the printer currently displayed.
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						pointer = position;
						rPrinterID = arrPrinter.get(position).get("ptPrinterID");
						System.out.println("rPrinterID=" + rPrinterID);
					}

					// Leaves rPrinterID as it was when the selection is cleared.
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});		
	}

}
