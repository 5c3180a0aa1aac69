/*
 * Shows a print dialog for an order, fetches this device's pending printer queue from the server
 * and works through it one printer per click of the print button. doInitial loads server, order
 * and queue settings from SharedPreferences and binds the views. It must run before
 * doGetPrintQueue, which needs the base URL, the views and queDocNo. doGetPrintQueue fills
 * arrPrintQueue and installs the print listener, and onCreate then clicks it once. Each step
 * stores the chosen printer in the RestaurantPrintOrderQueue preferences, then starts
 * PrintOrder_ET for type "3" or calls doPrintBluetooth for any other type. On the last printer it
 * returns to TakeOrder first.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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

public class PrintOrder2 extends Activity {

	
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfPrinterOrderQueue;
    private SharedPreferences spfOrderInfo;
    private SharedPreferences pstPassthrough;
    
    /**
     * Loaded from prfPrintPointer (default -1) and raised by one for each queue entry fetched,
     * then saved back by doSaveSpfQueue; e.g. a stored -1 with three entries becomes 2.
     */
    private int quePrintPointer;
    /**
     * Read from prfAllRecord (default -1) and written back unchanged by doSaveSpfQueue and
     * doResetSpfQueue2.
     */
    private int queAllRecord; 
    /**
     * Document number from the queue preferences, shown in the dialog message for each printer.
     */
    private String queDocNo;
    private String quePrinterID;
    private String quePrinterName;
    private String quePrinterType;
    private String quePrintAddress;
    private String queMacAddress;
    private String quePaperSize;
    private String queAlarmBuzzer;
    
    private String spfCallFrom;
    private String spfPrinterID;
    private String spfTraderID;
    private String spfDocNo;
    private String spfOrderPrinter;
    private String spfReceiptPrinter;
    
    private String pstCallFrom;
    private String pstCallTo;
    
    private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	public String DefaultDatabaseName;
	public String DefaultGroupName;
	public String DefaultImageBuffering;
	private String DefaultUserName;
	public String DefaultServerName;
	private String DefaultServerType;
	private String DefaultDeviceID;
	private String DefaultCache;
	
	/**
	 * One map per queue entry, keyed by the server's field names with a "js" prefix; stays null if
	 * the reply is not a JSON array.
	 */
	private ArrayList<HashMap<String, String>> arrPrintQueue;
	private TextView TxtMessage;
    private Button ibtPrint;  
    private Button ibtCancel;    
    
    /**
     * Index of the next entry to print; starts at 0 and moves up by one for each click that
     * prints.
     */
    private int sPrintPointer = 0;
    /**
     * Holds the entry count after the fetch, then the last valid index (count minus one), which
     * the print listener compares sPrintPointer against.
     */
    private int intPrinterItem;
    int PrintDelay = 2000;
	
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		
		// doInitial must come first: it binds the views and builds the DefaultBaseUrl that
		// doGetPrintQueue uses.
		doInitial();
		doGetPrintQueue();
		
		// Fires the first print step at once, so the first printer is handled without the user
		// pressing anything.
		onPrint();
	}
	
	
	private void onPrint(){
		// performClick runs the listener set last in doGetPrintQueue, because a view keeps one
		// click listener and that one replaced ClickPrint.
		ibtPrint.performClick();
	}

	
	@Override
	public void onBackPressed() {
	     // Back always opens a fresh TakeOrder and finishes this dialog, which is also how the
	     // dialog closes after the last printer.
	     Intent newActivity = new Intent(PrintOrder2.this, TakeOrder.class);
	     startActivity(newActivity);
	     finish();
	}

	
	private void doGetPrintQueue(){
		// Posts the database name and device ID to GetOrderQueue.php and expects a JSON array of
		// printer records in reply.
		String get_pending_job_url = DefaultBaseUrl + "/Scripts/GetOrderQueue.php";		
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		
        try {
        	// getString throws for a missing key, so a record lacking any of the listed fields
        	// also ends in the catch below.
        	JSONArray jsActiveQueue = new JSONArray(Utils.getJSONUrl(get_pending_job_url,params));
			
			arrPrintQueue = new ArrayList<HashMap<String, String>>();
	         
			intPrinterItem = jsActiveQueue.length();
				
			for (int i =0; i <intPrinterItem; i++){
				System.out.println("i,pointer=" +i+","+intPrinterItem);
				JSONObject c = jsActiveQueue.getJSONObject(i);
				
				HashMap<String, String> map = new HashMap<String, String>();				
				
				map.put("jsStatus", c.getString("Status"));
				map.put("jsRecordID", c.getString("RecordID"));
				map.put("jsPrinterType", c.getString("PrinterType"));				
				map.put("jsDevice", c.getString("DeviceID"));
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
	 				
				arrPrintQueue.add(map);	
				
				// Only the first entry sets the message, so it names the printer that the opening
				// click will use.
				if(i==0){
				  TxtMessage.setText("Print " + queDocNo + "\n on " + arrPrintQueue.get(0).get("jsPrintName").toString());  
				}
				// Adds one per fetched entry on top of the value read from preferences.
				quePrintPointer++;
			}//for loop
		} catch (JSONException e) {
			// If the reply is not a JSON array, intPrinterItem is still 0 here, so it becomes -1
			// below and the print listener's guard blocks every click.
			Utils.doNetworkBroken(PrintOrder2.this);
		}		
        
        // index of the last printer in the queue
        intPrinterItem = intPrinterItem - 1;
        
        // Replaces the ClickPrint listener set in doInitial. With three entries intPrinterItem is
        // 2: clicks handle indexes 0, 1 and 2, and later clicks fail the guard and do nothing.
        ibtPrint.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {    
		    	
		    	if(sPrintPointer <= intPrinterItem){

		    		TxtMessage.setText("Print " + queDocNo + "\n on " + arrPrintQueue.get(sPrintPointer).get("jsPrintName").toString());
		    		
			    	// Copies the entry into the que fields so that doSaveSpfQueue can store it.
			    	quePrinterID = arrPrintQueue.get(sPrintPointer).get("jsRecordID");
			    	quePrinterName = arrPrintQueue.get(sPrintPointer).get("jsPrintName");
			    	quePrintAddress = arrPrintQueue.get(sPrintPointer).get("jsPrintAddress");
			    	queMacAddress = arrPrintQueue.get(sPrintPointer).get("jsMacAddress");
			    	quePrinterType = arrPrintQueue.get(sPrintPointer).get("jsPrinterType");
			    	quePaperSize = arrPrintQueue.get(sPrintPointer).get("jsPaperSize");
			    	queAlarmBuzzer = arrPrintQueue.get(sPrintPointer).get("jsAlarmBuzzer");
				            
			    	// Stored before the print step starts, so the chosen printer is already in the
			    	// queue preferences when the next screen opens.
			    	doSaveSpfQueue();
			    	
				    // The last printer leaves for TakeOrder first, so its print screen opens over
				    // TakeOrder. Earlier printers need another click to move on.
				    if(sPrintPointer == intPrinterItem){
				    	onBackPressed();	
				    }
				    
				    // Type "3" goes to doPrintToEthernet, which starts PrintOrder_ET; any other
				    // type goes to doPrintBluetooth.
				    if(arrPrintQueue.get(sPrintPointer).get("jsPrinterType").toString().equals("3")){
				    	doPrintToEthernet();	
				    } else {
				    	doPrintBluetooth();
				    }
				    
				    // Advanced after the print step, so the next click moves on to the next entry.
				    sPrintPointer++;
				    
		    	}//if
		    }
		});		
	}
	
	

	
	private void doPrintBluetooth(){
    }
	
	 
	private void doPrintToEthernet(){
		// No extras are put on the intent; the printer details were committed to the queue
		// preferences just before.
		Intent newActivity = new Intent(PrintOrder2.this, PrintOrder_ET.class);
    	startActivity(newActivity);
	}
	
	
    @SuppressWarnings("deprecation")
	private void doSaveSpfQueue(){
  	    @SuppressWarnings("static-access")
		SharedPreferences.Editor savPrinterOrderQueue = spfPrinterOrderQueue.edit();
      	
      	savPrinterOrderQueue.putString("prfPrinterID", this.quePrinterID);
      	savPrinterOrderQueue.putString("prfPrinterName", this.quePrinterName);
      	savPrinterOrderQueue.putString("prfPrinterType", this.quePrinterType);
      	savPrinterOrderQueue.putString("prfPrintAddress", this.quePrintAddress);
      	savPrinterOrderQueue.putString("prfMacAddress", this.queMacAddress);
      	savPrinterOrderQueue.putString("prfPaperSize", this.quePaperSize);
      	savPrinterOrderQueue.putString("prfAlarmBuzzer", this.queAlarmBuzzer);
      	
	    savPrinterOrderQueue.putString("prfDocNo", this.queDocNo);	    
	    savPrinterOrderQueue.putInt("prfAllRecord", this.queAllRecord);
	    savPrinterOrderQueue.putInt("prfPrintPointer", this.quePrintPointer);
	    
	    savPrinterOrderQueue.commit();
    }
	    
  	
    @SuppressWarnings("deprecation")
	private void doResetSpfQueue(){
  	    @SuppressWarnings("static-access")
		SharedPreferences.Editor savPrinterOrderQueue = spfPrinterOrderQueue.edit();
		      	 	      	
	    savPrinterOrderQueue.putString("prfPrinterID", "");
      	savPrinterOrderQueue.putString("prfPrinterName", "");
      	savPrinterOrderQueue.putString("prfPrinterType", "");
      	savPrinterOrderQueue.putString("prfPrintAddress",""); 
      	savPrinterOrderQueue.putString("prfMacAddress", "");
      	savPrinterOrderQueue.putString("prfPaperSize", "");
      	savPrinterOrderQueue.putString("prfAlarmBuzzer", "");
      	
	    savPrinterOrderQueue.putString("prfDocNo", "");	    
	    savPrinterOrderQueue.putInt("prfAllRecord", -1);
	    savPrinterOrderQueue.putInt("prfPrintPointer", -1);
	    
	    savPrinterOrderQueue.commit();
    }
    
    
    @SuppressWarnings("deprecation")
	private void doResetSpfQueue2(){
  	    @SuppressWarnings("static-access")
		SharedPreferences.Editor savPrinterOrderQueue = spfPrinterOrderQueue.edit();
		      	 	      	
	    savPrinterOrderQueue.putString("prfPrinterID", "");
      	savPrinterOrderQueue.putString("prfPrinterName", "");
      	savPrinterOrderQueue.putString("prfPrinterType", "");
      	savPrinterOrderQueue.putString("prfPrintAddress",""); 
      	savPrinterOrderQueue.putString("prfMacAddress", "");
      	savPrinterOrderQueue.putString("prfPaperSize", "");
      	savPrinterOrderQueue.putString("prfAlarmBuzzer", "");
      	
	    savPrinterOrderQueue.putString("prfDocNo", "");	    
	    savPrinterOrderQueue.putInt("prfAllRecord", this.queAllRecord);
	    savPrinterOrderQueue.putInt("prfPrintPointer", this.queAllRecord);
	    
	    savPrinterOrderQueue.commit();
    }
    
    
    
	/**
	 * Must run after setContentView, because the findViewById calls here need the print_dialog
	 * layout.
	 */
	private void doInitial(){
		//Get soft pref for Server info
	    spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		this.DefaultServerType = spfServerInfo.getString("prfServerType", "C");		
		this.DefaultServerName = spfServerInfo.getString("prfServerName", "");
		this.DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName",  "");
		this.DefaultGroupName = spfServerInfo.getString("prfGroupName",  "");
		this.DefaultCache = spfServerInfo.getString("prfCache",  "0");		
		this.DefaultDeviceID = spfServerInfo.getString("prfDeviceID",  "");	
		
	    this.DefaultUserName = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE).getString("prfUserName", "");
	    
	    this.pstPassthrough = getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
	    this.pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
	    this.pstCallTo = pstPassthrough.getString("pstCallTo", "");
	    
	    this.spfOrderInfo = getSharedPreferences("Restaurant_OrderInfo", MODE_PRIVATE);
	    this.spfCallFrom = spfOrderInfo.getString("prfCallFrom", "TakeOrder");
    	this.spfTraderID = spfOrderInfo.getString("prfTraderID", "");
    	this.spfDocNo = spfOrderInfo.getString("prfDocNo", "");
    	this.spfPrinterID = spfOrderInfo.getString("prfPrinterID", "");
    	this.spfOrderPrinter = spfOrderInfo.getString("prfOrderPrinter", "");
    	this.spfReceiptPrinter = spfOrderInfo.getString("prfReceiptPrinter", "");
	    
	    this.DefaultAppRoot = this.getText(R.string.root).toString();	    
		this.DefaultBaseVer = this.getText(R.string.base_version).toString();
		
	  	this.DefaultBaseUrl = "http://" + this.DefaultServerName + "/" + this.DefaultAppRoot + "/" + this.DefaultBaseVer;
	  	String DefaultImageUrl = "http://" + this.DefaultServerName + "/" + this.DefaultAppRoot + "/Data/" + this.DefaultDatabaseName + "/Images/Product/";

	    
	    this.spfPrinterOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", MODE_PRIVATE);
		this.quePrinterID = spfPrinterOrderQueue.getString("prfPrinterID", "");
		this.quePrinterName = spfPrinterOrderQueue.getString("prfPrinterName", "");
		this.quePrinterType = spfPrinterOrderQueue.getString("prfPrinterType", "");
		this.quePrintAddress = spfPrinterOrderQueue.getString("prfPrintAddress", "");
		this.queMacAddress = spfPrinterOrderQueue.getString("prfMacAddress", "");
		this.quePaperSize = spfPrinterOrderQueue.getString("prfPaperSize", "");
		this.queAlarmBuzzer = spfPrinterOrderQueue.getString("prfAlarmBuzzer", "");
		this.queDocNo = spfPrinterOrderQueue.getString("prfDocNo", "");
		
    	this.queAllRecord = spfPrinterOrderQueue.getInt("prfAllRecord", -1);
		// The -1 defaults match the values doResetSpfQueue writes.
		this.quePrintPointer = spfPrinterOrderQueue.getInt("prfPrintPointer", -1);
		System.out.println("quePrintPointer=" + this.quePrintPointer);
		   
        this.ibtPrint = (Button) this.findViewById(R.id.ptdButPrint);
        // This ClickPrint on the print button is replaced once doGetPrintQueue sets its own
        // listener.
        this.ibtPrint.setOnClickListener(new ClickPrint());
        
        this.ibtCancel = (Button) this.findViewById(R.id.ptdButCancel);
        this.ibtCancel.setOnClickListener(new ClickPrint());
        this.TxtMessage = (TextView) this.findViewById(R.id.ptdTxtMessage);
	}
	  
	  
	/**
	 * Both buttons return to TakeOrder; after doGetPrintQueue runs, it stays attached only to the
	 * cancel button.
	 */
	public class ClickPrint implements View.OnClickListener{
    	public void onClick(View v) {
            if(v == ibtPrint){
        	   onBackPressed();
           } else if (v == ibtCancel){
        	   onBackPressed();
           }
        }  
    }
}
