/*
 * Shows a print dialog for a receipt. It loads server, user and receipt-queue settings from
 * SharedPreferences, fetches this device's receipt printers from the server, and steps through
 * them one per click of the print button. doInitial must run before doGetPrintQueue, which needs
 * the base URL, the print path and the bound views. Each click copies the current printer's fields
 * into the _str fields, updates the message and advances _intPrintPointer. After the last printer,
 * or on a failed fetch, the activity closes through onBackPressed; the close button closes it at
 * any time.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintReceipt extends Activity {

	public String DefaultServerType;
	public String DefaultServerName;
	public String DefaultDatabaseName;
	public String DefaultGroupName;
	public String DefaultUserName;
	public String DefaultDeviceID;
	public String DefaultAvatar;
	public String DefaultRemember;
	private Object DefaultOwnerName;
	private Object DefaultUserType;
	private Object DefaultUserLevel;
	private Object DefaultUserGroup;
	
	private Object DefaultAppRoot;
	/**
	 * Built in doInitial from the server name and the root and version resources; the queue script
	 * path is appended to it.
	 */
	private Object DefaultBaseUrl;
	private Object DefaultBaseVer;
	
	private Object DefaultPrintOrderPath;
	private Object DefaultPrintReceiptPath;
	
	private SharedPreferences spfUserInfo;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfPrintReceiptQueue;
    
    private String queCallFrom;
    /**
     * Print path from the receipt queue preferences (default "NETWORK"), sent to the server as
     * sPrintPath.
     */
    private String quePrintPath;
    private String queDocStatus;
    private String queDocType;
    private String queDocNo;
    
    private String _strPrinterID;
    private String _strPrinterName;
    private String _strPrinterType;
    private String _strPrintAddress;
    private String _strDeviceID;
    private String _strMacAddress;
    private String _strPaperSize;
    private String _strAlarmBuzzer;
    private String _strDocNo;
    
    /**
     * One map per fetched printer, with keys prefixed "js"; null if the reply is not a JSON array.
     */
    private ArrayList<HashMap<String, String>> arrPrintQueueList;

    private TextView txtMessage;
    private Button ibtPrint;  
    private Button ibtClose;
    
    /**
     * Next entry to handle; as an int field it starts at 0 in each new activity.
     */
    private int _intPrintPointer;
    /**
     * Number of fetched printers; stays 0 if parsing fails before it is set, which keeps the print
     * button inert.
     */
    private int _intAllPrinterRecord;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		
		// doInitial binds the views and builds the URL that doGetPrintQueue needs, so it must come
		// first.
		doInitial();
		doGetPrintQueue();
	}

		
	private void doGetPrintQueue(){
		// Posts the database, device ID and print path, and expects a JSON array of printer
		// records.
		String get_pending_job_url = DefaultBaseUrl + "/Scripts/GetReceiptQueue.php";	
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sPrintPath", quePrintPath));
		
        try {
        	JSONArray jsActiveQueue = new JSONArray(Utils.getJSONUrl(get_pending_job_url,params));
			
			arrPrintQueueList = new ArrayList<HashMap<String, String>>();
	         
			_intAllPrinterRecord = jsActiveQueue.length();
				
			for (int i =0; i <_intAllPrinterRecord; i++){
				
				System.out.println("i,pointer=" +i+","+_intAllPrinterRecord);
				
				JSONObject c = jsActiveQueue.getJSONObject(i);
				
				HashMap<String, String> map = new HashMap<String, String>();
				
				map.put("jsStatus", c.getString("Status"));
				map.put("jsRecordID", c.getString("RecordID"));
				map.put("jsPrinterType", c.getString("PrinterType"));				
				map.put("jsDeviceID", c.getString("DeviceID"));
				map.put("jsDeviceType", c.getString("Type"));
				map.put("jsPaperSize", c.getString("PaperSize"));
				map.put("jsPrintName", c.getString("PrintName"));				
				map.put("jsShareName", c.getString("ShareName"));
				map.put("jsPrintAddress", c.getString("PrintAddress"));
				map.put("jsSerialNo", c.getString("SerialNo"));
				map.put("jsMacAddress", c.getString("MacAddress"));
				map.put("jsDescription", c.getString("Description"));
				map.put("jsBrand", c.getString("Brand"));
				map.put("jsModel", c.getString("Model"));				
				map.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
				map.put("jsReferDesc", c.getString("ReferDesc"));
	
				arrPrintQueueList.add(map);	
				// Runs on every pass but always reads entry 0, so the message names the first
				// printer.
				txtMessage.setText("Print " + _strDocNo + "\n - " + arrPrintQueueList.get(0).get("jsPrintName"));				
			}//for loop
		} catch (JSONException e) {
	   		Utils.doNetworkBroken(PrintReceipt.this);
	   		// onBackPressed is not overridden here, so the platform default finishes the activity
	   		// after the network message.
	   		onBackPressed();
	   	}	
        
        ibtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
      
        ibtPrint.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {    
		    	
		    // Guards an empty or failed queue, in which case arrPrintQueueList may be null.
		    if(_intAllPrinterRecord != 0){
		    	
		    	// The last index is the count less one; it is compared with the pointer.
		    	int intLastIndex = _intAllPrinterRecord -1;
		    	
		    	// With two printers the last index is 1. The first click handles entry 0 and moves
		    	// the pointer to 1; the second handles entry 1, moves it to 2 and closes.
		    	if(_intPrintPointer <= intLastIndex){
				   
		    		_strPrinterID  = arrPrintQueueList.get(_intPrintPointer).get("jsRecordID");
			    	_strDeviceID = arrPrintQueueList.get(_intPrintPointer).get("jsDeviceID");
		    		_strPrinterName = arrPrintQueueList.get(_intPrintPointer).get("jsPrintName");
			    	_strPrintAddress = arrPrintQueueList.get(_intPrintPointer).get("jsPrintAddress");
			    	_strMacAddress = arrPrintQueueList.get(_intPrintPointer).get("jsMacAddress");
			    	_strPrinterType = arrPrintQueueList.get(_intPrintPointer).get("jsPrinterType");
			    	_strPaperSize = arrPrintQueueList.get(_intPrintPointer).get("jsPaperSize");
			    	_strAlarmBuzzer = arrPrintQueueList.get(_intPrintPointer).get("jsAlarmBuzzer");
				    
					// Shows the confirm text, the document number and the printer just selected.
					txtMessage.setText(getText(R.string.confirm_print_to) + _strDocNo + "\n - " + arrPrintQueueList.get(_intPrintPointer).get("jsPrintName"));
					String strPrintAddress = arrPrintQueueList.get(_intPrintPointer).get("jsPrintAddress");
					
					_intPrintPointer ++;
				    
					// Once the pointer passes the last index, the dialog closes.
					if(_intPrintPointer > intLastIndex){			    	
				    	onBackPressed();	
				    }
		    	}
		    }
		    }
		});		
	}

	
	
    
	private void doInitial(){
		
		// Keeps the soft keyboard hidden when the window opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Touches outside the dialog window do not finish the activity, so only the buttons or
		// back close it.
		setFinishOnTouchOutside(false);

		//Get soft pref for Server info
	    spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		this.DefaultServerType = spfServerInfo.getString("prfServerType", "C");		
		this.DefaultServerName = spfServerInfo.getString("prfServerName", "");
		this.DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName",  "");
		this.DefaultGroupName = spfServerInfo.getString("prfGroupName",  "");
		this.DefaultDeviceID = spfServerInfo.getString("prfDeviceID",  "");	
		
	    //Get soft pref for User info
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
	    this.DefaultUserName = spfUserInfo.getString("prfUserName", "");
	    this.DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
	    this.DefaultRemember = spfUserInfo.getString("prfRemember", "0");
	    this.DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
	    this.DefaultUserType = spfUserInfo.getString("prfUserType", "U");
	    this.DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
	    this.DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
	    this.DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
	    this.DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
	    
	    this.DefaultAppRoot = this.getText(R.string.root).toString();	    
		this.DefaultBaseVer = this.getText(R.string.base_version).toString();
		
		this.DefaultBaseUrl = "http://" + this.DefaultServerName + "/" + this.DefaultAppRoot + "/" + this.DefaultBaseVer;
	    
	    this.spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", MODE_PRIVATE);
	    this.quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath",  "NETWORK");
	    this.queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
	    this.queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
	    this.queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
	    this.queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");
	    
	    // Document number used in every message text.
	    this._strDocNo = this.queDocNo;
		
    	Utils.setStrictMode();
		
        this.ibtPrint = (Button) this.findViewById(R.id.ptdButPrint);
        this.ibtClose = (Button) this.findViewById(R.id.ptdButCancel);
        this.txtMessage = (TextView) this.findViewById(R.id.ptdTxtMessage);
        // Shows the bill number until a fetched printer replaces the text.
        this.txtMessage.setText(this.getText(R.string.bill_no).toString() + " " + this.queDocNo);
	}
}
