/*
 * Activity that dispatches one stored order to every printer queued for this device, one printer
 * at a time. doInitial loads server, user and print-queue settings from shared preferences and
 * wires the views; doGetPrintQueue then fetches the printer list from the server and installs the
 * print button listener, and onPrint clicks that button after a short delay. Each click takes the
 * printer at _intPrintPointer, rewrites the print-order-queue preferences with the document and
 * department, and starts the matching print activity for a result. onActivityResult clicks again
 * to move on to the next printer. doCheckOrder and doGetFilter count the order lines whose product
 * type is assigned to the current printer.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintOrder extends Activity {
	// Set Default Value
	public String DefaultServerName,DefaultGroupName;
	/**
	 * Settings read from preferences in doInitial; DefaultBaseUrl and DefaultDatabaseName go into
	 * every server request.
	 */
	private String DefaultServerType,DefaultCache;
	public String DefaultDatabaseName;
	private String DefaultUserName,DefaultAvatar,DefaultRemember,DefaultOwnerName,DefaultPrintOrderPath,DefaultPrintReceiptPath;
	private String DefaultBaseUrl,DefaultBaseVer,DefaultAppRoot,DefaultDateFormat;
	private String DefaultDeviceID,DefaultUserType,DefaultUserLevel,DefaultUserGroup;
	public String DefaultMacAddress = "";

	// Initial Variable
	int PrintDelay = 500;
	/**
	 * Pattern with grouping and two fixed decimals, e.g. 1234.5 formats as 1,234.50 (separators
	 * follow the default locale).
	 */
	DecimalFormat dfAmount = new DecimalFormat("###,##0.00");
	private String strDMY;
	private String strDocDate;
	private String rfmTotalText;
	private String rfmItemTextSize;
	private String rfmOrderText;
	private String rfmDepartmentText;
	private String rfmDepartmentTextTextSize;
	
	private String rfmSeparateItem;
	private String rfmDeviceIDText;
	private String rfmDeviceIDTextSize;
	private boolean rfmDeviceIDPrint;
	private String rfmMainTextSize;
	private String rfmTotalTextSize;
	private String rfmOrderTextSize;

	private ArrayList<HashMap<String, String>> arrList;
	private ArrayList<HashMap<String, String>> MyArrList;
	/**
	 * Printer queue rows from GetOrderQueue, one map per printer, keyed by the "js" names; indexed
	 * by _intPrintPointer.
	 */
	private ArrayList<HashMap<String, String>> arrPrintOrderList;
	private ArrayList<HashMap<String, String>> arrOrderHeader;
	/**
	 * Order lines for _strDocNo, rebuilt by each doCheckOrder call.
	 */
	private ArrayList<HashMap<String, String>> arrOrderDetail;
	/**
	 * Product-type rows from the last doGetFilter call, replaced on every call.
	 */
	private ArrayList<HashMap<String, String>> arrRecordFillerList;
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
	ArrayList<HashMap<String, String>> arrOrderFormat;
	/**
	 * Number of queued printers; zero makes the print button close the screen instead of printing.
	 */
	private int _intAllPrinterRecord;
	private int _intAllOrderRecord;
	private int _intTotalItem;
	/**
	 * spfPrintOrderQueue is read once in doInitial and written again before each print activity
	 * starts, so that activity gets the current printer's department.
	 */
	private SharedPreferences spfUserInfo, spfOrderInfo, spfPrintOrderQueue, spfServerInfo, spfPrinterOrderQueue,spfBillInfo;

	private String _strMacAddress,_strPrinterName,_strPrinterID,_strPrinterType,_strPhone;
	private String _strPrintAddress;
	private String _strDepartmentID;
	private String _strDocNo,_strDeviceID,_strDepartmentName;
	private String _strAlarmBuzzer;
	private String _strOrderNo,_strTaxType,_strCustomerCode,_strCustomerName,_strCustomerAddress,_strCustomerPhone,_strZipCode,_strOtherNo;

	private float fltTotalCashAmount;
	/**
	 * Default only; each click overwrites it with the selected printer's PaperSize.
	 */
	private String _strPaperSize = "58";
	/**
	 * Index of the next printer to dispatch; reset to 0 when the queue loads and advanced once per
	 * click.
	 */
	private int _intPrintPointer = 0;

	private ProgressDialog progressDialog;

	private Button ibtPrint = null;
	private Button ibtClose = null;
	private TextView txtMessage = null;
	private String goError,spfDocNo, rBillNo,rCallFrom, queCallFrom,spfCallFrom,spfTraderID;
	private String queDocNo;
	private String queDocStatus;
	private String quePrintPath;
	private String queDepartmentID;
	private String queDepartmentName;
	private String spfPrinterID;
	private Intent goMain;
	private int connFlag = 0;
	private boolean PrinterIsReady = false;

	private String _strLogoHeader, _strCreditNo;
	private String _strNoteText;
	private String _strPrinterBrand;
	private float _fltAllowDiscountAmount;
	private Float _fltDiscountAmount;
	private float _fltProductAmount;
	private float _fltDiscountPercent;
	private float _fltTaxRate;
	private Float _fltTotalAfterDiscount;
	private float _fltTaxAmount;
	private float _fltGrandTotalAmount;
	private float _fltReceiveAmount;
	private float _fltChangeAmount;
	private String _strPaymentType;
	private String rPackages;
	private float fltTotalProductAmount;
	private int intCountRecord = 0;
	/**
	 * Every child print activity is started with this code (0), and onActivityResult compares the
	 * returned result code against it.
	 */
	private int requestCode = 0;
	ImageView imageViewPicture;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);

		doInitial();
		doGetPrintQueue();
		onPrint();
	}
	
    // Auto Print
    private void onPrint() {
        // Fires the print button after PrintDelay (500 ms), so the first printer is dispatched
        // without user input; the listener comes from doGetPrintQueue, so that method must already
        // have run.
        new Handler().postDelayed(() -> ibtPrint.performClick(), PrintDelay);
    }

	private void doGetPrintQueue() {
		// Server endpoint for this device's printer queue, filtered by database, device ID and the
		// print path stored in the queue preferences.
		String url = DefaultBaseUrl + "/Scripts/GetOrderQueue.php";

		List<NameValuePair> value = new ArrayList<>();
		value.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		value.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		value.add(new BasicNameValuePair("sPrintPath", quePrintPath));

		_intAllPrinterRecord = 0;
		try {
			// The request runs on the calling thread, inside onCreate; a reply that is not a JSON
			// array lands in the catch below.
			JSONArray data 		= new JSONArray(Utils.getJSONUrl(url,value));
			arrPrintOrderList 	= new ArrayList<>();
			// Record count is set before the loop, so a row that fails to parse midway leaves the
			// count larger than the list until the catch resets it to zero.
			_intAllPrinterRecord = data.length();
			for(int i = 0; i < _intAllPrinterRecord; i++){
				System.out.println("i,pointer=" + i + "," + _intAllPrinterRecord);
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
				map.put("jsStatus"			, c.getString("Status"));
				map.put("jsRecordID"		, c.getString("RecordID"));
				map.put("jsDepartmentID"	, c.getString("DepartmentID"));
				map.put("jsDepartmentName"	, c.getString("DepartmentName"));
				map.put("jsPrinterType"		, c.getString("PrinterType"));
				map.put("jsDeviceID"		, c.getString("DeviceID"));
				map.put("jsDeviceType"		, c.getString("Type"));
				map.put("jsPaperSize"		, c.getString("PaperSize"));
				map.put("jsPrintName"		, c.getString("PrintName"));
				map.put("jsShareName"		, c.getString("ShareName"));
				map.put("jsPrintAddress"	, c.getString("PrintAddress"));
				map.put("jsSerialNo"		, c.getString("SerialNo"));
				map.put("jsMacAddress"		, c.getString("MacAddress"));
				map.put("jsDescription"		, c.getString("Description"));
				map.put("jsBrand"			, c.getString("Brand"));
				map.put("jsModel"			, c.getString("Model"));
				map.put("jsAlarmBuzzer"		, c.getString("AlarmBuzzer"));
				map.put("jsReferDesc"		, c.getString("ReferDesc"));
				arrPrintOrderList.add(map);

				// Display Device Name
				txtMessage.setText(getText(R.string.searching) + " " + arrPrintOrderList.get(0).get("jsPrintName") + "\n > " + arrPrintOrderList.get(0).get("jsDepartmentName"));
			}

		}catch (JSONException e) {
			// On failure the count is forced to zero, so any later click closes the screen instead
			// of indexing a partial list.
			_intAllPrinterRecord = 0;
			Utils.doNetworkBroken(PrintOrder.this);
			this.onBackPressed();
		}

		// The listener below does all the dispatching; each press handles exactly one queue entry.
		_intPrintPointer = 0;
		ibtPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // An empty queue, e.g. no printers configured for this device, ends the screen on
                // the first automatic click.
                if(_intAllPrinterRecord == 0){
                    onBackPressed();
                }else{
                    // Once every entry has been dispatched, further clicks do nothing.
                    if(_intPrintPointer >= _intAllPrinterRecord){
                    }else{
                        // Copies the selected printer's fields into shared state that
                        // doCheckOrder, doGetFilter and the queue preferences written below all
                        // use.
                        _strPrinterID = arrPrintOrderList.get(_intPrintPointer).get("jsRecordID");
                        _strDeviceID = arrPrintOrderList.get(_intPrintPointer).get("jsDeviceID");
                        _strPrinterName = arrPrintOrderList.get(_intPrintPointer).get("jsPrintName");
                        _strPrintAddress = arrPrintOrderList.get(_intPrintPointer).get("jsPrintAddress");
                        _strMacAddress = arrPrintOrderList.get(_intPrintPointer).get("jsMacAddress");
                        _strPrinterType = arrPrintOrderList.get(_intPrintPointer).get("jsPrinterType");
                        _strPaperSize = arrPrintOrderList.get(_intPrintPointer).get("jsPaperSize");
                        _strAlarmBuzzer = arrPrintOrderList.get(_intPrintPointer).get("jsAlarmBuzzer");
                        _strDepartmentID = arrPrintOrderList.get(_intPrintPointer).get("jsDepartmentID");
                        _strDepartmentName = arrPrintOrderList.get(_intPrintPointer).get("jsDepartmentName");
                        _strPrinterBrand = arrPrintOrderList.get(_intPrintPointer).get("jsBrand");

                        String rDevicePrint = arrPrintOrderList.get(_intPrintPointer).get("jsPrintAddress");

                        // Display Device Name
                        txtMessage.setText(getText(R.string.searching) + " " + _strPrinterName + "\n > " + _strDepartmentName);

                        // Brand is checked before printer type, so these two models always get
                        // their own screens whatever their PrinterType value is.
                        if (_strPrinterBrand.equals("POSWARE D210S") || _strPrinterBrand.equals("POSWARE M102L")) {
                            // Same seven queue keys are written in every branch; only the activity
                            // started afterwards differs.
                            SharedPreferences.Editor SavePrintOrderQueue = spfPrintOrderQueue.edit();
                            SavePrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
                            SavePrintOrderQueue.putString("prfDocType", "ORDER");
                            SavePrintOrderQueue.putString("prfDocStatus", queDocStatus);
                            SavePrintOrderQueue.putString("prfDocNo", _strDocNo);
                            SavePrintOrderQueue.putString("prfDepartmentID", _strDepartmentID);
                            SavePrintOrderQueue.putString("prfDepartmentName", _strDepartmentName);
                            SavePrintOrderQueue.putString("prfCallFrom", queCallFrom);
                            SavePrintOrderQueue.apply();

                            Intent goPrint = new Intent(PrintOrder.this, PrintOrder_D210S.class);
                            if (_strPrinterBrand.equals("POSWARE M102L")) {
                                goPrint = new Intent(PrintOrder.this, PrintOrder_M102L.class);
                            }
                            // Started for a result so that onActivityResult can trigger the next
                            // printer when this one returns.
                            startActivityForResult(goPrint, requestCode);
                        } else {
                            // ET
                            if (_strPrinterType.equals("3")) {
                                // PrinterType "3" goes to the ET print screen.
                                SharedPreferences.Editor SavePrintOrderQueue = spfPrintOrderQueue.edit();
                                SavePrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
                                SavePrintOrderQueue.putString("prfDocType", "ORDER");
                                SavePrintOrderQueue.putString("prfDocStatus", queDocStatus);
                                SavePrintOrderQueue.putString("prfDocNo", _strDocNo);
                                SavePrintOrderQueue.putString("prfDepartmentID", _strDepartmentID);
                                SavePrintOrderQueue.putString("prfDepartmentName", _strDepartmentName);
                                SavePrintOrderQueue.putString("prfCallFrom", queCallFrom);
                                SavePrintOrderQueue.apply();

                                Intent goETPrint = new Intent(PrintOrder.this, PrintOrder_ET.class);
                                startActivityForResult(goETPrint, requestCode);
                            } else {
                                if (_strPrinterType.equals("4")) {
                                    // PrinterType "4" goes to the BT print screen.
                                    SharedPreferences.Editor SavePrintOrderQueue = spfPrintOrderQueue.edit();
                                    SavePrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
                                    SavePrintOrderQueue.putString("prfDocType", "ORDER");
                                    SavePrintOrderQueue.putString("prfDocStatus", queDocStatus);
                                    SavePrintOrderQueue.putString("prfDocNo", _strDocNo);
                                    SavePrintOrderQueue.putString("prfDepartmentID", _strDepartmentID);
                                    SavePrintOrderQueue.putString("prfDepartmentName", _strDepartmentName);
                                    SavePrintOrderQueue.putString("prfCallFrom", queCallFrom);
                                    SavePrintOrderQueue.apply();

                                    Intent goETPrint = new Intent(PrintOrder.this, PrintOrder_BT.class);
                                    startActivityForResult(goETPrint, requestCode);
                                } else {
                                    // Type "2" goes to the USB screen. Any other type posts the
                                    // click instead of calling it directly, so it runs after the
                                    // pointer below has been advanced and picks up the next
                                    // printer.
                                    if (_strPrinterType.equals("2")) {
                                        SharedPreferences.Editor SavePrintOrderQueue = spfPrintOrderQueue.edit();
                                        SavePrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
                                        SavePrintOrderQueue.putString("prfDocType", "ORDER");
                                        SavePrintOrderQueue.putString("prfDocStatus", queDocStatus);
                                        SavePrintOrderQueue.putString("prfDocNo", _strDocNo);
                                        SavePrintOrderQueue.putString("prfDepartmentID", _strDepartmentID);
                                        SavePrintOrderQueue.putString("prfDepartmentName", _strDepartmentName);
                                        SavePrintOrderQueue.putString("prfCallFrom", queCallFrom);
                                        SavePrintOrderQueue.apply();

                                        Intent goETPrint = new Intent(PrintOrder.this, PrintOrder_USB.class);
                                        startActivityForResult(goETPrint, requestCode);
                                    } else {
                                        // No print screen handles this printer, so move on to the next one.
                                        ibtPrint.post(() -> ibtPrint.performClick());
                                    }
                                }
                            }
                        }
                        // Count Printing Record
                        _intPrintPointer++;

                        // Back when finished
                        if (_intPrintPointer == _intAllPrinterRecord) {
                            // Trace with three printers of types 3, 9 and 2: click one starts ET
                            // and the pointer becomes 1; a returned result of 0 clicks again, type
                            // 9 posts a click and the pointer becomes 2; the posted click starts
                            // USB and the pointer becomes 3, which equals the count, so the screen
                            // finishes right after launching the last print activity.
                            onBackPressed();
                        }
                    }
                }
            }
		});
		
	}

	/**
	 * Fetches the lines of _strDocNo and counts those whose product type is assigned to the
	 * current printer, making one doGetFilter request per line. For example, lines of types A, B
	 * and A on a printer assigned A give 2. Returns 0 if the reply cannot be parsed.
	 */
	private int doCheckOrder()  {
		// Get Order Record
		String url = DefaultBaseUrl + "/Scripts/GetOrderDetail.php";

		List<NameValuePair> value = new ArrayList<>();
		value.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		value.add(new BasicNameValuePair("sDocNo", _strDocNo));

		JSONArray data;
		intCountRecord = 0;
		try {
			data = new JSONArray(Utils.getJSONUrl(url,value));
			arrOrderDetail = new ArrayList<>();
			// Stores the total line count, which differs from the returned count whenever some
			// lines belong to other printers.
			_intAllOrderRecord = data.length();
			for(int i = 0; i < data.length(); i++){
				JSONObject cc = data.getJSONObject(i);
				HashMap<String,String> map = new HashMap<>();
				map.put("bdItemNo"			, cc.getString("ItemNo"));
				map.put("bdProductTypeID"	, cc.getString("ProductTypeID"));
				map.put("bdProductName"		, cc.getString("ProductName"));
				map.put("bdQty"				, cc.getString("OrderQty"));
				map.put("bdPrice"			, cc.getString("OrderPrice"));
				map.put("bdChoiceValue1"	, cc.getString("ChoiceValue1"));
				map.put("bdChoiceValue2"	, cc.getString("ChoiceValue2"));
				map.put("bdChoiceValue3"	, cc.getString("ChoiceValue3"));
				map.put("bdOptionName1"		, cc.getString("OptionName1"));
				map.put("bdOptionName2"		, cc.getString("OptionName2"));
				map.put("bdOptionName3"		, cc.getString("OptionName3"));
				map.put("bdOptionName4"		, cc.getString("OptionName4"));
				map.put("bdOptionName5"		, cc.getString("OptionName5"));
				map.put("bdOptionName6"		, cc.getString("OptionName6"));
				map.put("bdRemark"			, cc.getString("Remark"));

				arrOrderDetail.add(map);

				String strProductTypeID = arrOrderDetail.get(i).get("bdProductTypeID");
				// doGetFilter echoes the type back only when the server lists it for this printer
				// and department, so a match marks the line as printable here.
				if(strProductTypeID.equals(doGetFilter(strProductTypeID))) {
					intCountRecord++;
				}
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(PrintOrder.this);
			return 0;
		}

		return intCountRecord;
	}

	/**
	 * Asks the server which product types the current device, printer and department handle for
	 * the given type. Returns the ProductTypeID of the last row received, or the empty default
	 * when no rows come back or the reply fails to parse.
	 */
	private String doGetFilter(String strProductTypeID){
		String strReturn = "";

		// Get product types assigned to this printer
		String url = DefaultBaseUrl + "/Scripts/GetOrderWithProductType.php";

		List<NameValuePair> value = new ArrayList<>();
		value.add(new BasicNameValuePair("sDBF", 			DefaultDatabaseName));
		// _strDeviceID, _strPrinterID and _strDepartmentID come from the printer selected by the
		// last click, so this must run after a dispatch has set them.
		value.add(new BasicNameValuePair("sDeviceID", 		_strDeviceID));// Device that receiving
		value.add(new BasicNameValuePair("sPrinterID", 		_strPrinterID));// printer that print out
		value.add(new BasicNameValuePair("sDepartmentID", 	_strDepartmentID));
		value.add(new BasicNameValuePair("sProductTypeID", 	strProductTypeID));

		JSONArray data;
		try {
			data 				= new JSONArray(Utils.getJSONUrl(url,value));
			arrRecordFillerList = new ArrayList<>();
			for(int i = 0; i < data.length(); i++){
				JSONObject cc 			= data.getJSONObject(i);
				HashMap<String,String> map 	= new HashMap<>();
				map.put("ftProductTypeID"	, cc.getString("ProductTypeID"));
				arrRecordFillerList.add(map);
				String sProductTypeID = arrRecordFillerList.get(i).get("ftProductTypeID");
				strReturn = sProductTypeID;
			}
		} catch (JSONException e) {
			// The failure is reported but not rethrown, so the caller sees the empty default and
			// treats the line as not matching.
			Utils.doNetworkBroken(PrintOrder.this);
		}

		return strReturn;
	}

	/**
	 * Advances the queue when a print activity returns.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All requests use code 0, so only a child result of 0 (RESULT_CANCELED) matches and moves
		// on to the next printer; any other result leaves the queue where it is.
		if(requestCode == resultCode) {
			// The click happens before the result is inspected, so the next printer is dispatched
			// whatever data the child returned.
			ibtPrint.performClick();
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getData().toString();
			}
		}
	}

	/**
	 * Single exit path: the close button, an empty or failed queue and the end of the queue all
	 * come here.
	 */
	@Override
	public void onBackPressed() {
		// Shows the order number as the final status before the screen closes.
		txtMessage.setText(getText(R.string.order) + " " + _strDocNo);
		Intent returnIntent = new Intent();
		returnIntent.setData(Uri.parse("Result to be returned...."));
		// The caller always receives RESULT_CANCELED with a fixed data Uri, whether or not any
		// printer was dispatched.
		setResult(RESULT_CANCELED, returnIntent);
		finish();
	}

	/**
	 * Must run first in onCreate: every request URL, the document number and the print button
	 * reference come from here.
	 */
	private void doInitial(){
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Touching outside the window does not close it, so the automatic queue run cannot be cut
		// short that way.
		setFinishOnTouchOutside(false);
		
    	// Get Client Information
		spfServerInfo 		= getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		// Each setting falls back to the default shown when the key has never been saved.
		DefaultServerType 	= spfServerInfo.getString("prfServerType", "C");
		DefaultServerName 	= spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName 	= spfServerInfo.getString("prfGroupName", "");
		DefaultCache 		= spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID 	= spfServerInfo.getString("prfDeviceID", "");
		DefaultDateFormat 	= spfServerInfo.getString("prfDateFormat","DMY");

    	spfUserInfo 			= getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
		DefaultUserName 		= spfUserInfo.getString("prfUserName", "");
		DefaultAvatar 			= spfUserInfo.getString("prfAvatar", "");
		DefaultRemember 		= spfUserInfo.getString("prfRemember", "0");
		DefaultOwnerName 		= spfUserInfo.getString("prfOwnerName","");
		DefaultUserType 		= spfUserInfo.getString("prfUserType","U");
		DefaultUserLevel 		= spfUserInfo.getString("prfUserLevel","0");
		DefaultUserGroup 		= spfUserInfo.getString("prfUserGroup","0");
    	DefaultPrintOrderPath 	= spfUserInfo.getString("prfPrintOrderPath","NETWORK");
    	DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath","NETWORK");

		DefaultAppRoot  = getText(R.string.root).toString();
		DefaultBaseVer  = getText(R.string.base_version).toString();

		DefaultBaseUrl 	= "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		
		//-Print order data -//
		spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", MODE_PRIVATE);
		// The print path filters the server queue lookup, and the document number below becomes
		// _strDocNo, which is forwarded to every print activity.
		quePrintPath  = spfPrintOrderQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
		queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
		queDepartmentID = spfPrintOrderQueue.getString("prfDepartmentID", "");
		queDepartmentName = spfPrintOrderQueue.getString("prfDepartmentName", "");
		queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");
		// Keeps the queued document number in the field used by doCheckOrder, the queue
		// preferences and the closing message.
		_strDocNo = queDocNo;

		// ------------------------------------------ Define Object ------------------------------------------ //
        Utils.setStrictMode();

		// Define Button Print and cancel
		ibtPrint = (Button)findViewById(R.id.ptdButPrint);
		// Cancel goes through onBackPressed, so the caller receives the same cancelled result as
		// at the end of the queue.
		ibtClose = (Button)findViewById(R.id.ptdButCancel);
		ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

		// Define status message text
		txtMessage = ((TextView)findViewById(R.id.ptdTxtMessage));
		// Placeholder status until doGetPrintQueue replaces it with the printer and department
		// being searched.
		txtMessage.setText(R.string.check_printer);

	}

}
