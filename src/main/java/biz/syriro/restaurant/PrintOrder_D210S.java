/*
 * Prints the kitchen order slips for one queued document on a USB printer through the
 * AutoReplyPrint library, then closes itself. onCreate reads server, user and queue settings from
 * shared preferences. Still on the calling thread, it asks the server for the printer queue
 * records of this device, print path and department. For each record it downloads the order's
 * items, keeps those whose product type the server reports as printable for the department, and
 * prints them. The first matching item of a record plays the alarm, loads the slip format, reopens
 * the USB port and prints the heading; a footer with the item count follows when any item matched.
 * Every text line is drawn into a bitmap and printed as a raster image, so output appears only
 * while portHandle holds an open port.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.LongByReference;
import com.zj.wfsdk.WifiCommunication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.com.customize.sdk.Other;

public class PrintOrder_D210S extends Activity {
	
	private static final String TAG = "PrintOrder_D210S";
	private static final byte[] CMD_LINE_FEED = new byte[] { 0x0A };
	private static final byte[] CMD_INIT     = new byte[] { 0x1B, 0x40 };
	private static final byte[] CMD_ALIGN_CENTER = new byte[] { 0x1B, 0x61, 0x01 };
	private static final byte[] CMD_ALIGN_LEFT   = new byte[] { 0x1B, 0x61, 0x00 };
	private static final byte[] CMD_ALIGN_RIGHT  = new byte[] { 0x1B, 0x61, 0x02 };
	private static final byte[] CMD_FEED_AND_CUT = new byte[] { 0x0A, 0x0A, 0x0A, 0x0A, 0x1D, 0x56, 0x01};
	private static final byte[] CMD_OPEN_CASHDRAWER = new byte[] { 0x1B, 0x70, 0x00, 0x48, 0x49 };
	
	private static final byte[] CMD_BEI_GAO = new byte[]{ 0x1C, 0x21, 0x08 };
	private static final byte[] CMD_BEI_KUAN = new byte[]{ 0x1C, 0x21, 0x04 };
	private static final byte[] CMD_BEI_GAOKUAN = new byte[]{ 0x1C, 0x21, 0x0C };
	private static final byte[] CMD_HANZI_INIT = new byte[]{ 0x1C, 0x21, 0x00 };
	
	private static final byte[] CMD_ZIFU_BEI_GAO = new byte[]{ 0x1B, 0x21, 0x16 };
	private static final byte[] CMD_ZIFU_BEI_KUAN = new byte[]{ 0x1B, 0x21, 0x32 };
	private static final byte[] CMD_ZIFU_INIT = new byte[]{ 0x1B, 0x21, 0x00 };
	
	/**
	 * Open USB port handle, or Pointer.NULL when none; every print helper checks it before
	 * sending, doPrintHeader replaces it for each queue record, and the delayed task in
	 * onBackPressed closes and clears it.
	 */
	private Pointer portHandle;
	private PrintOrder_D210S activity;

	/**
	 * Milliseconds between onBackPressed and the delayed port close and finish.
	 */
	private int PrintDelay = 1000;
	private String rfmItemTextSize, rfmMainTextSize;
	private String rfmOrderText, rfmOrderTextSize, rfmTotalText, rfmTotalTextSize;
	private String rfmDepartmentText, rfmDepartmentTextTextSize;
	private String rfmOrderTypeTextSize;
	public String rfmTableNoText;
	public String rfmUserText;
	public String rfmDateText;
	private boolean rfmDeviceIDPrint;
	private String rfmDeviceIDText, rfmDeviceIDTextSize;
	public boolean rfmCustomerPrint;
	public String rfmCustomerSize;
	/**
	 * Stays null until doGetOrderFormat succeeds once; doPrintHeader and doGetPrintQueue treat
	 * null as a missing format and stop printing.
	 */
	private String rfmSeparateItem;
	public String rfmFooterText, rfmFooterText2, rfmFooterText3, rfmNoteText;
	public String rfmReceiptText,rfmReceiptText2,rfmTaxText,rfmPhoneText,rfmZipCodeText,rfmAddress,rfmAddress2,rfmAddress3,rfmPayWithCreditText,rfmPayWithOtherText;
	public String rfmTotalAmountText,rfmDiscountText,rfmReceiptAmountText,rfmChargeText,rfmAmountText,rfmChangeAmountText;
	public String rfmFooterTextSize, rfmNoteTextSize,rfmReceiptNoText,rfmReceiptTextSize,rfmUserTextSize,rfmPhoneTextSize,rfmZipCodeTextSize,rfmAddressSize,rfmDateTextSize,rfmGrandTotalAmountText;
	public String rfmReceiptNoTextSize, rfmTableNoTextSize, rfmSerialNoText,rfmSerialNoTextSize,rfmOwnerNameSize;
	public boolean rfmLogoPrint,rfmFooterTextPrint,rfmNoteTextPrint,rfmReceiptNoTextPrint,rfmReceiptTextPrint,rfmUserTextPrint,rfmPhoneTextPrint,rfmZipCodeTextPrint,rfmAddressPrint,rfmDateTextPrint;
	public boolean rfmTableNoTextPrint, rfmSerialNoTextPrint,rfmOwnerNamePrint;
	private String queDocStatus,queDocNo,queCallFrom,quePrintPath;
	private String queDepartmentID, queDepartmentName;
	private String spfDocNo,spfCallFrom,spfPrinterID,spfTraderID;
	private int _intAllOrderRecord,_intAllPrinterRecord;
	private String rPackages,rBillNo,rCallFrom;
	
    private String _strPrinterType,_strPrinterName,_strPrintAddress,_strMacAddress,_strDeviceID;
    private String _strDocNo,_strOrderNo,_strPrinterID,_strPaymentType,_strNoteText,_strCreditNo;
    private String _strCustomerCode,_strCustomerName,_strPhone,_strZipCode,_strAlarmBuzzer;
    private String _strCustomerPhone,_strCustomerAddress,_strTaxType,_strOtherNo,_strDepartmentID;
    private float _fltDiscountPercent,_fltTaxRate,_fltTaxAmount,_fltGrandTotalAmount,_fltReceiveAmount,_fltChangeAmount;
    private Float _fltDiscountAmount, _fltTotalAfterDiscount;
    private float _fltProductAmount,_fltAllowDiscountAmount;
    private String _strUnderLine;
    private String _strLogoHeader;
    /**
     * Sum of item quantities on the current slip, reset by doPrintHeaderDetail, grown by
     * doPrintOrderDetail and printed by doPrintFooter.
     */
    private int _intTotalItem;

	private int _intPrintPointer;
    private String goError,strDMY,strDocDate;
    private boolean is58mm;
    private Bitmap rszBitmap;

	public String strPrinterType ="";
	public String strPrintAddress ="";
	public String strPaperSize ="";
	public String strMacAddress= "";
	public String pMacAddress = "";

	public String DefaultMacAddress ="";
	public String DefaultFromTAG = "PrintOrder_ET";
	PrintOrder_ET.revMsgThread revThred=null;
	/**
	 * Formats amounts with thousands grouping and two decimals, e.g. 1234.5 becomes "1,234.50" and
	 * 0 becomes "0.00".
	 */
	DecimalFormat dfAmount = new DecimalFormat("###,##0.00");
	private WifiCommunication wfComm = null;
	
	private TextView txtMessage;
	private Button ibtPrint, ibtClose;
	private int connFlag = 0;
	/**
	 * Items of the current queue record that passed the department filter; the value 1 triggers
	 * the header and any value above 0 the footer.
	 */
	private int intCountRecord;
	private Intent goMain;
	ImageView imageViewPicture;
    private SharedPreferences spfOrderInfo,spfServerInfo,spfUserInfo,spfPrintOrderQueue,spfPrinterOrderQueue;
    private SharedPreferences spfBillInfo;
	private ProgressDialog progressDialog;
	private String DefaultDatabaseName,DefaultUserName,DefaultAvatar,DefaultRemember,DefaultOwnerName,DefaultServerType,DefaultServerName,DefaultPrintOrderPath,DefaultPrintReceiptPath,DefaultUserType,DefaultUserLevel,DefaultUserGroup;
	private String DefaultDeviceID,DefaultGroupName,DefaultCache,DefaultBaseUrl,DefaultAppRoot,DefaultBaseVer,DefaultDateFormat;
    private ArrayList<HashMap<String, String>> arrPrintOrderList;
    private ArrayList<HashMap<String, String>> arrOrderHeader;
    private ArrayList<HashMap<String, String>> arrOrderDetail;
    ArrayList<HashMap<String, String>> arrOrderFormat;
    private ArrayList<HashMap<String, String>> arrRecordFillerList;
	private float fltTotalProductAmount,fltTotalCashAmount;
    private ArrayList<HashMap<String, String>> MyArrList;
    private ArrayList<HashMap<String, String>> arrList;
    private ArrayList<HashMap<String, String>> arrReceiptFormat;
    private String strTableName,strOrderTypeName,strUserID,strOrderDate,strOrderTime,strPersonQTY,strDeviceID;
    
    private boolean PrinterIsReady=false;
    /**
     * Paper width code taken from the current queue record; "58" selects the narrow layout
     * (384-dot logo, ORDER58 format, realSize text), any other value the 576-dot ORDER80 layout.
     */
    private String _strPaperSize = "58";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);

		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		
		// doInitial must run first because it sets activity, the base URL, the queue values and
		// txtMessage that doGetPrintQueue uses.
		doInitial();
		// All network requests and printing run synchronously here, inside onCreate.
		doGetPrintQueue();
	    // The print button's listener is empty, so this click does not print anything; the
	    // printing has already run in the call above.
	    ibtPrint.performClick();
	    
	}

	/**
	 * Loads the format, opens a fresh USB port and prints the logo and heading; called once per
	 * queue record, at its first matching item.
	 */
	private void doPrintHeader() {
		doGetOrderFormat();
		// A null separator setting means no format has ever loaded, so no port is opened.
		if (rfmSeparateItem == null) {
			return;
		}
		
		// Closes the port left open by the previous queue record so each record works on its own
		// handle.
		if (portHandle != Pointer.NULL) {
			AutoReplyPrint.INSTANCE.CP_Port_Close(portHandle);
		}
		portHandle = OpenPort();
		// On open failure OpenPort has already shown a toast; the heading is skipped and later
		// print calls do nothing on the null handle.
		if (portHandle != Pointer.NULL) {
			if (rfmLogoPrint) {
				doPrintLogo();
			}
			doPrintHeaderDetail();
		}
	}

	/**
	 * Enumerates USB ports and opens the first whose name contains either hex ID string; returns
	 * Pointer.NULL, with a toast, when nothing matches or the open fails.
	 */
	private Pointer OpenPort() {
		Pointer ret = Pointer.NULL;
		String[] ports = AutoReplyPrint.CP_Port_EnumUsb_Helper.EnumUsb();
		if (ports != null) {
			for (String port : ports) {
				if (port.contains("0x4B43") || port.contains("0x0FE6")) {
					ret = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb(port, 1);
					break;
				}
			}
		}
		Log.i(TAG, ((ret == Pointer.NULL) ? "OpenPort Failed" : "OpenPort Success"));
		if (ret == Pointer.NULL) {
			showMessageOnUiThread("OpenPort Failed");
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Posts the toast through runOnUiThread so it can be called from any thread; it relies on the
	 * activity field that doInitial sets.
	 */
	private void showMessageOnUiThread(final String msg) {
	    activity.runOnUiThread(new Runnable() {
	        public void run() {
	            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	        }
	    }); 
	}
	
	/**
	 * Waits for the printer to report the outcome of the data sent so far, passing 30000 as the
	 * timeout, toasts success or failure, and on failure reads the status words to list which
	 * error flags are set.
	 */
	private boolean QueryPrintResult(Pointer portHandle) {
		boolean ret = AutoReplyPrint.INSTANCE.CP_Pos_QueryPrintResult(portHandle, 30000);
		Log.i(TAG, ((ret == true) ? "Print Success" : "Print Failed"));
		showMessageOnUiThread(String.valueOf(getText(((ret == true) ? R.string.print_sucess : R.string.print_failed))));
		if (!ret) {
			LongByReference printer_error_status = new LongByReference();
			LongByReference printer__info_status = new LongByReference();
			LongByReference timestamp_ms_printer_status = new LongByReference();
			boolean b = AutoReplyPrint.INSTANCE.CP_Printer_GetPrinterStatusInfo(portHandle, printer_error_status, printer__info_status,timestamp_ms_printer_status);
			if (b) {
				AutoReplyPrint.CP_PrinterStatus status = new AutoReplyPrint.CP_PrinterStatus(printer_error_status.getValue(), printer__info_status.getValue());
				// Only the low 16 bits are shown, e.g. a raw value of 0x10020 prints as 0x0020.
				String error_status_string = String.format("Printer Error Status: 0x%04X", printer_error_status.getValue() & 0xFFFF);
				if (status.ERROR_OCCURED()) {
					if (status.ERROR_CUTTER()) error_status_string += "[ERROR_CUTTER]";
					if (status.ERROR_FLASH()) error_status_string += "[ERROR_FLASH]";
					if (status.ERROR_NOPAPER()) error_status_string += "[ERROR_NOPAPER]";
					if (status.ERROR_VOLTAGE()) error_status_string += "[ERROR_VOLTAGE]";
					if (status.ERROR_MARKER()) error_status_string += "[ERROR_MARKER]";
					if (status.ERROR_ENGINE()) error_status_string += "[ERROR_ENGINE]";
					if (status.ERROR_OVERHEAT()) error_status_string += "[ERROR_OVERHEAT]";
					if (status.ERROR_COVERUP()) error_status_string += "[ERROR_COVERUP]";
					if (status.ERROR_MOTOR()) error_status_string += "[ERROR_MOTOR]";
				}
				Log.i(TAG, error_status_string);
				showMessageOnUiThread(error_status_string);
			}
			else {
				Log.i(TAG, "CP_Printer_GetPrinterStatusInfo Failed");
				showMessageOnUiThread("CP_Printer_GetPrinterStatusInfo Failed");
			}
		}
		return ret;
	}
	
    /**
     * Fetches the printer queue records for this device, print path and department, then prints
     * the order's matching items once per record. It always ends by calling onBackPressed, except
     * when a detail request or the first format request fails.
     */
    private void doGetPrintQueue() {

        String urlQueue = (DefaultBaseUrl +"/Scripts/GetOrderQueueWithDepartment.php");
        List<NameValuePair> paramsQ = new ArrayList<NameValuePair>();

        paramsQ.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        paramsQ.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        paramsQ.add(new BasicNameValuePair("sPrintPath", quePrintPath));
        paramsQ.add(new BasicNameValuePair("sDepartmentID", queDepartmentID));
        
        try {
            JSONArray dataQ = new JSONArray(Utils.getJSONUrl(urlQueue, paramsQ));
            
            arrPrintOrderList = new ArrayList<HashMap<String, String>>();
            
            // Each queue record is a printer target, so the filtered order is printed once per
            // record.
            _intAllPrinterRecord = dataQ.length();
            for(int q = 0; q < _intAllPrinterRecord ; q++){
            	System.out.println("q,pointer=" + q + "," + _intAllPrinterRecord);
                JSONObject c = dataQ.getJSONObject(q);
                
                HashMap<String, String> mapQ = new HashMap<String, String>();
                
                mapQ.put("jsStatus" , c.getString("Status"));
                mapQ.put("jsRecordID" , c.getString("RecordID"));
                mapQ.put("jsDepartmentID" , c.getString("DepartmentID"));
                mapQ.put("jsPrinterType" , c.getString("PrinterType"));
                mapQ.put("jsDeviceID" , c.getString("DeviceID"));
                mapQ.put("jsDeviceType" , c.getString("Type"));
                mapQ.put("jsPaperSize" , c.getString("PaperSize"));
                mapQ.put("jsPrintName" , c.getString("PrintName"));
                mapQ.put("jsShareName" , c.getString("ShareName"));
                mapQ.put("jsPrintAddress" , c.getString("PrintAddress"));
                mapQ.put("jsSerialNo" , c.getString("SerialNo"));
                mapQ.put("jsMacAddress" , c.getString("MacAddress"));
                mapQ.put("jsDescription" , c.getString("Description"));
                mapQ.put("jsBrand" , c.getString("Brand"));
                mapQ.put("jsModel" , c.getString("Model"));
                mapQ.put("jsAlarmBuzzer" , c.getString("AlarmBuzzer"));
                mapQ.put("jsReferDesc" , c.getString("ReferDesc"));

                arrPrintOrderList.add(mapQ);

                // The fields keep only the current record's values; _strPaperSize from here drives
                // the format key, logo width and text rendering for this pass.
                _strPrinterID = (String) arrPrintOrderList.get(q).get("jsRecordID");
                _strDeviceID = (String) arrPrintOrderList.get(q).get("jsDeviceID");
                _strPrinterName = (String) arrPrintOrderList.get(q).get("jsPrintName");
                _strPrintAddress = (String) arrPrintOrderList.get(q).get("jsPrintAddress");
                _strMacAddress = (String) arrPrintOrderList.get(q).get("jsMacAddress");
                _strPrinterType = (String) arrPrintOrderList.get(q).get("jsPrinterType");
                _strPaperSize = (String) arrPrintOrderList.get(q).get("jsPaperSize");
                _strAlarmBuzzer = (String) arrPrintOrderList.get(q).get("jsAlarmBuzzer"); 
                _strDepartmentID = (String) arrPrintOrderList.get(q).get("jsDepartmentID");
                
                txtMessage.setText("Print " + _strDocNo + "\n - "+queDepartmentName);

                String url = (DefaultBaseUrl +"/Scripts/GetOrderDetailProduct.php");
                List<NameValuePair> params = new ArrayList<NameValuePair>();
            	
                params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                params.add(new BasicNameValuePair("sDocNo", _strDocNo));
                // Total and match count restart per record so each slip counts only its own items.
                fltTotalProductAmount = 0;
                intCountRecord = 0;
                
        		if (_strPaperSize.equals("58")) {
        		}
                try {
                    JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
                    // Get arrOrderDetail
                    arrOrderDetail = new ArrayList<HashMap<String, String>>();
                    // _intAllOrderRecord holds the item count that doPrintOrderDetail compares
                    // against.
                    _intAllOrderRecord = data.length(); 
                    for(int i = 0; i < data.length() ; i++){
                        JSONObject cc = data.getJSONObject(i);
                        
                        HashMap<String, String> map = new HashMap<String, String>();
                        
                        map.put("bdItemNo" , cc.getString("ItemNo"));
                        map.put("bdProductTypeID" , cc.getString("ProductTypeID"));
                        map.put("bdProductName" , cc.getString("ProductName"));
                        map.put("bdQty" , cc.getString("OrderQty"));
                        map.put("bdPrice" , cc.getString("OrderPrice"));
                        map.put("bdChoiceValue1" , cc.getString("ChoiceValue1"));
                        map.put("bdChoiceValue2" , cc.getString("ChoiceValue2"));
                        map.put("bdChoiceValue3" , cc.getString("ChoiceValue3"));
                        map.put("bdOptionName1" , cc.getString("OptionName1"));
                        map.put("bdOptionName2" , cc.getString("OptionName2"));
                        map.put("bdOptionName3" , cc.getString("OptionName3"));
                        map.put("bdOptionName4" , cc.getString("OptionName4"));
                        map.put("bdOptionName5" , cc.getString("OptionName5"));
                        map.put("bdOptionName6" , cc.getString("OptionName6"));
                        map.put("bdRemark" , cc.getString("Remark"));
    
                        arrOrderDetail.add(map);
                            
                        // The filter below asks the server once per item; e.g. type "12" prints
                        // only if doGetFilter returns "12", and an empty reply gives "", which
                        // matches only an item whose type is empty.
                        String strProductTypeID = arrOrderDetail.get(i).get("bdProductTypeID");
                        
                        // *** Start Filter Detail by DepartmentID *** //
                        if (strProductTypeID.equals(doGetFilter(queDepartmentID, strProductTypeID))) {
                        	intCountRecord++;
                            // Header work waits for the first matching item, so a record with no
                            // matching items opens no port, plays no alarm and prints nothing.
                            if (intCountRecord == 1) {
                   			 	PlayAlarm();
                   			 	doPrintHeader();
                   			 	// When the format is unavailable the whole queue stops here,
                   			 	// without onBackPressed.
                   			 	if (rfmSeparateItem == null) {
                   			 		return;
                   			 	}
                            }
                            // Print Detail
                            doPrintOrderDetail(i);
                        }
                        // *** End Filter Detail by DepartmentID *** //
                    }
                } catch (JSONException e) {
					// A failed detail request ends the method here, skipping the remaining records
					// and the closing onBackPressed.
					Utils.doNetworkBroken(PrintOrder_D210S.this);
					return;
                }
                // Print Footer
                if (intCountRecord > 0) {
                	doPrintFooter();
                }
            }        	
        } catch (JSONException e) {
			// A failed queue request reports the network error and leaves through onBackPressed;
			// control then also reaches the final call below.
			Utils.doNetworkBroken(PrintOrder_D210S.this);
			PrintOrder_D210S.this.onBackPressed();
        }
        // Schedules the delayed port close and finish once every record has been handled.
        PrintOrder_D210S.this.onBackPressed();
	}
    
    /**
     * Downloads the order header for _strDocNo and prints the slip heading; it depends on the rfm
     * texts and sizes from doGetOrderFormat and on an open port.
     */
    private void doPrintHeaderDetail() {
		
        // Resetting here ties the item count to one slip, since this runs once per record before
        // its items print.
        _intTotalItem = 0;
        is58mm = true;
		if (_strPaperSize.equals("58")) {			
		}
		String url = (DefaultBaseUrl +"/Scripts/GetOrderHeader.php");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
    	
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOrderNo", _strDocNo));
        
        // These fields start blank for each heading; strDMY and _strOrderNo are not reset and keep
        // earlier values, or null, when the reply has no rows.
        strUserID = "";strOrderTypeName = ""; strDeviceID = "";
        strOrderDate = ""; strOrderTime = ""; strTableName = ""; strPersonQTY = "";
        
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // Get arrOrderHeader
            arrOrderHeader = new ArrayList<HashMap<String, String>>();
            for(int i = 0; i < data.length() ; i++){
                JSONObject cc = data.getJSONObject(i);
                
                HashMap<String, String> map = new HashMap<String, String>();
                
                map.put("ohStatus" , cc.getString("OrderStatus"));
                map.put("ohDeviceID" , cc.getString("DeviceID"));
                map.put("ohOrderID" , cc.getString("OrderID"));
                map.put("ohOrderTypeName" , cc.getString("OrderTypeName"));
                map.put("ohTableName" , cc.getString("TableName"));
                map.put("ohPersonQTY" , cc.getString("PersonQTY"));
                map.put("ohDMY" , cc.getString("DMY"));
                map.put("ohDocDate" , cc.getString("DocDate"));
                map.put("ohDate" , cc.getString("OrderDate"));
                map.put("ohTime" , cc.getString("OrderTime"));
                map.put("ohUserName" , cc.getString("UserName"));

                arrOrderHeader.add(map);
                // With several header rows, the last row's values are the ones printed.
                _strOrderNo = arrOrderHeader.get(i).get("ohOrderID").toString();
                strTableName = arrOrderHeader.get(i).get("ohTableName").toString();
                strOrderTypeName = arrOrderHeader.get(i).get("ohOrderTypeName").toString();
                strPersonQTY = arrOrderHeader.get(i).get("ohPersonQTY").toString();
                strDMY = arrOrderHeader.get(i).get("ohDMY").toString();
                strDocDate = arrOrderHeader.get(i).get("ohDocDate").toString();
                strOrderDate = arrOrderHeader.get(i).get("ohDate").toString();
                strOrderTime = arrOrderHeader.get(i).get("ohTime").toString();
                strUserID = arrOrderHeader.get(i).get("ohUserName").toString();
                strDeviceID = arrOrderHeader.get(i).get("ohDeviceID").toString();
           }
        } catch (JSONException e) {
			Utils.doNetworkBroken(PrintOrder_D210S.this);
			// On failure none of the heading prints, but doGetPrintQueue still goes on to print
			// the items.
			return;
        }
        
        String txt_msg = "";
        String tab_customer2 = "";
        
        // REPRINT jobs start with a bracketed copy label in the order text size.
        if (queDocStatus.equals("REPRINT")) {
        	tab_customer2 = "(" + getText(R.string.print_copy).toString() + ")"; 
        	PrintGraphiText(tab_customer2, rfmOrderTextSize);
        }
        
        if (rfmOwnerNamePrint) {
            txt_msg = DefaultOwnerName;
            PrintGraphiText(txt_msg, rfmOwnerNameSize);
        }
		
        /********************** Start Header *****************************************/
        
        txt_msg = rfmOrderText + " " + _strOrderNo;
		PrintGraphiText(txt_msg,rfmOrderTextSize);
		
		txt_msg = rfmDateText + strDMY;
		PrintGraphiText(txt_msg,rfmDateTextSize);     
		
		txt_msg= rfmUserText + strUserID;
		PrintGraphiText(txt_msg, rfmUserTextSize);
        
          
        if (rfmDeviceIDPrint) {
        	txt_msg = rfmDeviceIDText + strDeviceID;
    		PrintGraphiText(txt_msg,rfmDeviceIDTextSize);
        }
        PrintGraphiText(_strUnderLine, "M");

            txt_msg = rfmDepartmentText +" "+ queDepartmentName; 
            PrintGraphiText(txt_msg, rfmDepartmentTextTextSize);

            // A person count of "0" is left out; e.g. table "A5" with "4" persons prints the table
            // text followed by "A5/4".
            if (strPersonQTY.equals("0")) {
            	txt_msg = rfmTableNoText + strTableName;
            	PrintGraphiText(txt_msg, rfmTableNoTextSize);
            } else {
            	txt_msg = rfmTableNoText + strTableName + "/" + strPersonQTY;
            	PrintGraphiText(txt_msg, rfmTableNoTextSize);
            }
        
        txt_msg = strOrderTypeName;
		PrintGraphiText(txt_msg, rfmOrderTypeTextSize); 

        PrintGraphiText(_strUnderLine, "M");
        /********************** End Header ******************************************/
    }
    
	/**
	 * Renders one text line into a bitmap and prints it as a raster image; the size code picks
	 * width/height S 20/30, M 25/40, L 30/50, XL 35/65, XXL 40/70, and any other code falls back
	 * to the M values.
	 */
	private void PrintGraphiText(String strText, String strSize) {
		Bitmap bm, mBitmap;
		// realSize is true only for 58 mm paper and is handed to the renderer.
		boolean realSize = _strPaperSize.equals("58"); 

		int intWidth = 25;
		int intHeight = 40;

		if (strSize.equalsIgnoreCase("S")) {
			 intWidth = 20;
			 intHeight = 30;
		}else if (strSize.equalsIgnoreCase("M")) {
			 intWidth = 25;
			 intHeight = 40;
		}else if (strSize.equalsIgnoreCase("L")) {
			 intWidth = 30;
			 intHeight = 50;
		}else if (strSize.equalsIgnoreCase("XL")) {
			 intWidth = 35;
			 intHeight = 65;
		}else if (strSize.equalsIgnoreCase("XXL")) {
			 intWidth = 40;
			 intHeight = 70;
		}
		if (portHandle != Pointer.NULL) {
			// The base image is reloaded from assets for every line printed.
			bm = getImageFromAssetsFile("demo.bmp");
			mBitmap = Other.createAppIconText(bm, strText, intWidth, realSize, intHeight);
			AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(portHandle, mBitmap.getWidth(), mBitmap.getHeight(), mBitmap, 1, 0);
		}
	}
    
    /**
     * Asks the server whether a product type prints at a department and returns the ProductTypeID
     * of the last returned row, or "" when the reply is empty or unreadable.
     */
    public String doGetFilter(String strDepartmentID, String strProductTypeID) {

        String strReturn = "";
        // Returns the product type ID when it is set to print at the department, else ""
        String url = (DefaultBaseUrl +"/Scripts/GetProductTypeCheckPrint.php");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
        params.add(new BasicNameValuePair("sProductTypeID", strProductTypeID));
        
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // Get arrRecordFillerList
            arrRecordFillerList = new ArrayList<HashMap<String, String>>();

            for(int i = 0; i < data.length() ; i++){
                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                    
                map.put("ftProductTypeID" , cc.getString("ProductTypeID"));
                    
                arrRecordFillerList.add(map);
                String sProductTypeID = arrRecordFillerList.get(i).get("ftProductTypeID"); 
                strReturn = sProductTypeID;
            }
        } catch (JSONException e) {
			// Errors report a network problem and fall through to return "", so the item is
			// skipped unless its own type is empty.
			Utils.doNetworkBroken(PrintOrder_D210S.this);
        }    
    	return strReturn;
    }
    
    /**
     * Prints one order item (quantity and name with choices, then each non-empty option and remark
     * indented three spaces) and adds it to the slip totals.
     */
    private void doPrintOrderDetail(int i) {

        String txt_msg;
        String strQty = (String) arrOrderDetail.get(i).get("bdQty");
        String strAmount = (String) arrOrderDetail.get(i).get("bdPrice");      

        // A non-numeric quantity or price throws NumberFormatException, which the JSONException
        // handlers in doGetPrintQueue do not catch.
        float fltQty = Float.valueOf(strQty);
        float fltUnitPrice = Float.valueOf(strAmount);
        
        float fltTotalAmount = fltQty * fltUnitPrice;
        // The running sum is truncated on every add, e.g. quantities 1.5 then 1.5 give (int)1.5 =
        // 1, then (int)(1 + 1.5) = 2.
        _intTotalItem = (int) (_intTotalItem + fltQty);
        fltTotalProductAmount += fltTotalAmount;
        
        String strTotalAmount = dfAmount.format(fltTotalAmount);

		String strProductName = (String) arrOrderDetail.get(i).get("bdProductName") + 
			Utils.doChoiceMix(arrOrderDetail.get(i).get("bdChoiceValue1"), arrOrderDetail.get(i).get("bdChoiceValue2"), arrOrderDetail.get(i).get("bdChoiceValue3"));

		// The quantity prints as the raw server text, e.g. "2 x " followed by the name.
		txt_msg = (String) arrOrderDetail.get(i).get("bdQty") + " x " + strProductName;
		PrintGraphiText(txt_msg,rfmMainTextSize); 
		        
        txt_msg = (String) arrOrderDetail.get(i).get("bdOptionName1");
        // Values come from JSONObject.getString, so only the empty check matters for these lines.
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }

        txt_msg = (String) arrOrderDetail.get(i).get("bdOptionName2");
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }

        txt_msg = (String) arrOrderDetail.get(i).get("bdOptionName3");
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }

        txt_msg = (String) arrOrderDetail.get(i).get("bdOptionName4");
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }
        
        txt_msg = (String) arrOrderDetail.get(i).get("bdOptionName5");
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }

        txt_msg = (String) arrOrderDetail.get(i).get("bdOptionName6");
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }
        
        txt_msg = (String) arrOrderDetail.get(i).get("bdRemark");
        if (!txt_msg.isEmpty()) {
            PrintGraphiText("   " + txt_msg,rfmItemTextSize);
        }

        
        if (rfmSeparateItem.equals("1") && (i >= (_intAllOrderRecord))) {
        	 txt_msg = "----------------------------------------------------------";
             PrintGraphiText(txt_msg, "M");
        }
    }
    
    /**
     * Prints the logo scaled to the full paper width, then waits for the print result before the
     * heading continues.
     */
    private void doPrintLogo() {
        
    	if (portHandle != Pointer.NULL)
    	{
        	_strLogoHeader = "logo_header.bmp";
        	
    		String strPath = (Environment.getExternalStorageDirectory()+"/Pictures/"+DefaultDatabaseName+"L/"+ _strLogoHeader);
    		File imgFile = new  File(strPath);
    		// A stored logo in the external Pictures folder for this database takes priority over
    		// the bundled asset; if that file exists but fails to decode, the image view keeps
    		// whatever it showed before.
    		if(imgFile.exists()){
    			Bitmap bitmap = BitmapFactory.decodeFile(strPath);
    			if (bitmap != null) {
    				imageViewPicture.setImageBitmap(bitmap);
    			}
    		} else {
    			Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
    			imageViewPicture.setImageBitmap(bitmap);
    		}
				
    		// The bitmap is read back from the image view, so whichever logo was set above is the
    		// one printed.
    		Bitmap mBitmap = ((BitmapDrawable)imageViewPicture.getDrawable()).getBitmap();
    		
        	is58mm = _strPaperSize.equals("58");
    		
    		int nPaperWidth = 576;
    		if (is58mm) nPaperWidth = 384;
    		// Width is rounded up to a multiple of 8 (384 and 576 already are) and height keeps
    		// the aspect ratio, then is rounded up too; e.g. a 500x130 logo on 58 mm paper gives
    		// 130*384/500 = 99, rounded to 104.
    		int width = (nPaperWidth + 7) / 8 * 8;
    		int height = mBitmap.getHeight() * width / mBitmap.getWidth();
    		height = (height + 7) / 8 * 8;
    		
    		AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(portHandle, width, height, mBitmap, 1, 0);

    		QueryPrintResult(portHandle);
    	}
    }
    
    /**
     * Decodes an asset into a bitmap; returns null when the asset cannot be opened.
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        } 
        return image;
    }
    
    /**
     * Prints the total item count between two underlines, then advances the paper.
     */
    private void doPrintFooter() {

        String txt_msg = "";
        
        PrintGraphiText(_strUnderLine, "M");

		txt_msg = rfmTotalText + _intTotalItem;
		PrintGraphiText(txt_msg,rfmTotalTextSize);
        
        PrintGraphiText(_strUnderLine, "M");
        
        doFeedAndCut();
    }

    /**
     * Feeds four lines and waits for the print result, which also reports any printer error.
     */
    private void doFeedAndCut() {
        if (portHandle != Pointer.NULL) {
    		AutoReplyPrint.INSTANCE.CP_Pos_FeedLine(portHandle, 4);
    		QueryPrintResult(portHandle);
        }
    }
	
	/**
	 * Pulses drawer pins 0 and 1 with the same 100/100 timing; only the second call's result
	 * decides the failure toast, which is shown directly and so must run on the UI thread.
	 */
	private void KickDrawer() {	
	    boolean ret;
	    ret = AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(portHandle, 0, 100, 100);
	    ret = AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(portHandle, 1, 100, 100);
		if (ret) {
		}else {
			Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
		}
	}
    
    /**
     * Shows completion, then after PrintDelay ms closes the port and finishes; the close button
     * and the end of doGetPrintQueue both come through here.
     */
    @Override
    public void onBackPressed() {
    	txtMessage.setText(getText(R.string.order)+ " "+_strDocNo+"\n - "+getText(R.string.process_complete));    	
    	final Intent data = new Intent();
    	final String text = "Print order with Ethernet";

    	// The Handler is bound to the calling thread's looper, which here is the main thread.
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {

    	    @Override
    	    public void run() {
                // The port stays open until the delay ends and is closed only inside this task.
                if (portHandle != Pointer.NULL) {
            		AutoReplyPrint.INSTANCE.CP_Port_Close(portHandle);
            		portHandle = Pointer.NULL;
                }

    	        // The local constant shadows Activity.RESULT_OK; the caller receives 0, the
    	        // platform's RESULT_CANCELED value, with the text as the data URI.
    	        final int RESULT_OK = 0;
    	        data.setData(Uri.parse(text));
    	        PrintOrder_D210S.this.setResult(RESULT_OK, data);
    	        PrintOrder_D210S.this.finish();
    	    }

    	}, PrintDelay);
    }
    
    /**
     * Plays the bundled alarm sound without blocking; the player releases itself when playback
     * completes.
     */
    protected void PlayAlarm() {
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
    }
    
    /**
     * Loads the slip layout for the current paper width and trader group into the rfm fields,
     * reading only the first returned row; flags are "1" for true and anything else for false.
     */
    private void doGetOrderFormat() {

        // ORDER58 is requested for "58" paper and ORDER80 for any other size.
        String strKey = "ORDER80";
        if (_strPaperSize.equals("58")) {
        	strKey = "ORDER58";
        }
        
        String url = (DefaultBaseUrl +"/Scripts/GetOrderFormat.php");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strKey));
        params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
        
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // Get Array
            arrOrderFormat = new ArrayList<HashMap<String, String>>();
            for(int i = 0; i < data.length() ; i++){
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mLogoPrint" , c.getString("LogoPrint"));
                map.put("mOwnerNamePrint" , c.getString("OwnerNamePrint"));
                map.put("mOwnerNameSize" , c.getString("OwnerNameSize"));
                
                map.put("mOrderText" , c.getString("OrderText"));
                map.put("mOrderTextSize" , c.getString("OrderTextSize"));
                
                map.put("mDateText" , c.getString("DateText"));
                map.put("mDateTextSize" , c.getString("DateTextSize"));

                map.put("mDepartmentText" , c.getString("DepartmentText"));
                map.put("mDepartmentTextSize" , c.getString("DepartmentTextSize"));
                
                map.put("mUserText" , c.getString("UserText"));
                map.put("mUserTextSize" , c.getString("UserTextSize"));
                
                map.put("mDeviceIDPrint" , c.getString("DeviceIDPrint"));
                map.put("mDeviceIDText" , c.getString("DeviceIDText"));
                map.put("mDeviceIDTextSize" , c.getString("DeviceIDTextSize"));

                map.put("mCustomerTextPrint" , c.getString("CustomerTextPrint"));
                map.put("mCustomerTextSize" , c.getString("CustomerTextSize"));

                map.put("mTableNoText" , c.getString("TableNoText"));
                map.put("mTableNoTextSize" , c.getString("TableNoTextSize"));

                map.put("mOrderTypeTextSize" , c.getString("OrderTypeTextSize"));
                
                map.put("mTotalText" , c.getString("TotalText"));
                map.put("mTotalTextSize" , c.getString("TotalTextSize"));

                map.put("mPrint2Lang" , c.getString("Print2Lang"));
                map.put("mSeparateItem" , c.getString("SeparateItem"));
                map.put("mItemTextSize" , c.getString("ItemTextSize"));
                map.put("mMainTextSize" , c.getString("MainTextSize"));

                arrOrderFormat.add(map);
            }
            String strBoolean ="false";
            
            // An empty reply makes get(0) throw IndexOutOfBoundsException, which the JSONException
            // handler below does not catch.
            strBoolean =arrOrderFormat.get(0).get("mLogoPrint");
            if(strBoolean.equals("1")){strBoolean = "true";}else{strBoolean = "false";}
        	rfmLogoPrint =Boolean.valueOf(strBoolean);
        	
            strBoolean =arrOrderFormat.get(0).get("mOwnerNamePrint");
            if(strBoolean.equals("1")){strBoolean = "true";}else{strBoolean = "false";}
        	rfmOwnerNamePrint =Boolean.valueOf(strBoolean);        	
            rfmOwnerNameSize =arrOrderFormat.get(0).get("mOwnerNameSize");
            
            rfmOrderText =arrOrderFormat.get(0).get("mOrderText");            
            rfmOrderTextSize =arrOrderFormat.get(0).get("mOrderTextSize");
            
            rfmDateText =arrOrderFormat.get(0).get("mDateText");
            rfmDateTextSize =arrOrderFormat.get(0).get("mDateTextSize");   
            
            rfmDepartmentText =arrOrderFormat.get(0).get("mDepartmentText");
            rfmDepartmentTextTextSize =arrOrderFormat.get(0).get("mDepartmentTextSize");
            
            rfmUserText =arrOrderFormat.get(0).get("mUserText");
            rfmUserTextSize =arrOrderFormat.get(0).get("mUserTextSize");
            
            strBoolean =arrOrderFormat.get(0).get("mDeviceIDPrint");
            if(strBoolean.equals("1")){strBoolean = "true";}else{strBoolean = "false";}
        	rfmDeviceIDPrint =Boolean.valueOf(strBoolean);     
            rfmDeviceIDText =arrOrderFormat.get(0).get("mDeviceIDText");
            rfmDeviceIDTextSize =arrOrderFormat.get(0).get("mDeviceIDTextSize");

            strBoolean =arrOrderFormat.get(0).get("mCustomerTextPrint");
            if(strBoolean.equals("1")){strBoolean = "true";}else{strBoolean = "false";}
        	rfmCustomerPrint =Boolean.valueOf(strBoolean);    
            rfmCustomerSize =arrOrderFormat.get(0).get("mCustomerTextSize");
            
            rfmTableNoText =arrOrderFormat.get(0).get("mTableNoText");
            rfmTableNoTextSize =arrOrderFormat.get(0).get("mTableNoTextSize");
            
            rfmOrderTypeTextSize =arrOrderFormat.get(0).get("mOrderTypeTextSize");
            
            rfmTotalText =arrOrderFormat.get(0).get("mTotalText");
            rfmTotalTextSize =arrOrderFormat.get(0).get("mTotalTextSize");
            
            rfmSeparateItem =arrOrderFormat.get(0).get("mSeparateItem");  
            rfmMainTextSize =arrOrderFormat.get(0).get("mMainTextSize"); 
            rfmItemTextSize =arrOrderFormat.get(0).get("mItemTextSize");
            
        } catch (JSONException e) {
			// On a JSON failure the rfm fields keep their earlier values, or stay null on the
			// first load, in which case printing of the record stops.
			Utils.doNetworkBroken(PrintOrder_D210S.this);
        }
    }   

    /**
     * Reads server, user and print queue settings from shared preferences and wires the two
     * buttons; it must run before any network or print method.
     */
    private void doInitial() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setFinishOnTouchOutside(false);
        
        activity = this;
        
        //Set Default 
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", ""); 
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
        
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath","NETWORK");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath","NETWORK");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();        
        DefaultBaseUrl = ("http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer);
        
        spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", 0);  
        quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "NETWORK");
        queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
        queDocNo =	spfPrintOrderQueue.getString("prfDocNo", "");
        queDepartmentID =	spfPrintOrderQueue.getString("prfDepartmentID", "");
        queDepartmentName =	spfPrintOrderQueue.getString("prfDepartmentName", "");
        queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");
        // The queued document number is the order that every request in this activity fetches and
        // prints.
        _strDocNo = queDocNo;
		
		// Called before the first network request, which runs on the main thread from onCreate.
		Utils.setStrictMode();
		
        txtMessage = (TextView)findViewById(R.id.ptdTxtMessage);
        txtMessage.setText(getText(R.string.bill_no).toString() + " " + queDocNo);
        
        ibtPrint = (Button) findViewById(R.id.ptdButPrint);
        // The print listener is empty; printing is started from onCreate instead.
        ibtPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        
        ibtClose = (Button) findViewById(R.id.ptdButCancel);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	PrintOrder_D210S.this.onBackPressed();
            }
        });
        // Underline text printed between heading, items and footer; it must be set before any slip
        // prints.
        _strUnderLine = "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - ";
    }
	
}
