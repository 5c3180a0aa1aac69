/*
 * Prints a kitchen order ticket for one queued document and department on a locally attached
 * printer opened through Printer.newInstance, then finishes the dialog after a delay. onCreate
 * calls doInitial to read server, user and queue settings from shared preferences, then calls
 * doGetPrintQueue. doGetPrintQueue fetches the printer records and the order lines over HTTP,
 * keeps the lines whose product type the department filter returns, and on the first kept line
 * plays a beep and loads the ticket layout. The header, each line and the footer are posted to the
 * main-thread Handler (1000 ms, 1000 ms, PrintDelay), so they run in that order after the fetch
 * loop returns. Every text line is drawn into a bitmap and sent as raster data; each printing
 * method opens and closes its own printer handle, and the mInPrinting flag gates the logo, header
 * and cut steps.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.posin.device.Printer;
import com.zj.wfsdk.WifiCommunication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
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

public class PrintOrder_USB extends Activity {

	//### Thermal Printer
	private boolean mInPrinting = false;
	private Context mContext = this;
	/**
	 * Picks between the Chinese and English strings in the toast messages that test it.
	 */
	private boolean isChinese = true;
	/**
	 * When false, genFooter adds a barcode and a QR code after its dashed rule; when true it goes
	 * straight to feed and cut.
	 */
	boolean mIsSerialPortPrinter = false;

	/**
	 * Pixel sizes that genFooter passes to BitImageEncoder: the barcode is BARCODE_WIDTH by
	 * BARCODE_HEIGHT and the QR code is a QRCODE_SIZE square.
	 */
	private static final int BARCODE_WIDTH = 500;
	private static final int BARCODE_HEIGHT = 80;
	private static final int QRCODE_SIZE = 350;

	/**
	 * Raw command bytes written straight to the printer stream. CMD_FEED_AND_CUT begins with four
	 * copies of the CMD_LINE_FEED byte, so the paper advances four lines before its last bytes are
	 * sent.
	 */
	private static final byte[] CMD_LINE_FEED = { 0x0a };
	private static final byte[] CMD_INIT = { 0x1B, 0x40 };
	private static final byte[] CMD_ALIGN_CENTER = new byte[] { 0x1B, 0x61, 1 };
	private static final byte[] CMD_ALIGN_LEFT = new byte[] { 0x1B, 0x61, 0 };
	private static final byte[] CMD_ALIGN_RIGHT = new byte[] { 0x1B, 0x61, 2 };
	private static final byte[] CMD_FEED_AND_CUT = new byte[] { 0x0a, 0x0a, 0x0a, 0x0a, 0x1d, 0x56, 0x01 };
	private static final byte[] CMD_OPEN_CASHDRAWER = new byte[] { 0x1B, 0x70, 0, 0x48, 0x49 };

	private static final byte[] CMD_BEI_GAO = new byte[] { 0x1C, 0x21, 0x08 };
	private static final byte[] CMD_BEI_KUAN = new byte[] { 0x1C, 0x21, 0x04 };
	private static final byte[] CMD_BEI_GAOKUAN = new byte[] { 0x1C, 0x21,0x0C };

	private static final byte[] CMD_HANZI_INIT = new byte[] { 0x1C, 0x21,0x00};
	
	private static final byte[] CMD_ZIFU_BEI_GAO = new byte[] { 0x1B, 0x21, 0x16 };
	private static final byte[] CMD_ZIFU_BEI_KUAN = new byte[] { 0x1B, 0x21, 0x32 };
	private static final byte[] CMD_ZIFU_INIT = new byte[] { 0x1B, 0x21, 0x00};
	/**
	 * Widest raster row genBitmapCode will encode, in pixels. Wider bitmaps are cut off on the
	 * right rather than scaled. 384 pixels pack into 48 bytes per row, and the logo methods scale
	 * images to this same width.
	 */
	public static final int MAX_BIT_WIDTH = 384;
    	private static final String TAG = "ZxingPrinter";
    	    	 
	private SharedPreferences spfPrinterOrderQueue;
	private SharedPreferences spfBillInfo;
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfOrderInfo;
	private SharedPreferences spfPrintOrderQueue;

	public String strPrinterType="";
	public String strPrintAddress="";
	public String strPaperSize="";
	public String strMacAddress="";
	public String pMacAddress="";	
	public String DefaultMacAddress="";	

	public String DefaultFromTAG="PrintOrder_ET";

	PrintOrder_ET.revMsgThread revThred = null;
	private ProgressDialog progressDialog;
	/**
	 * Groups thousands and always shows two decimals, e.g. 1234.5 becomes 1,234.50.
	 * doPrintOrderDetail formats each line total with it.
	 */
	DecimalFormat dfAmount = new DecimalFormat("###,##0.00");

	private String rCallFrom;
	private String rBillNo;
	private String rPackages;

	private Intent goMain;
	private String goError;

	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultBaseUrl;
	private String DefaultBaseVer;
	private String DefaultAppRoot;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultOwnerName;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultDateFormat;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;

	private String spfPrinterID;
	private String spfDocNo;
	private String spfTraderID;
	private String spfCallFrom;

	private ArrayList<HashMap<String, String>> MyArrList;
	private ArrayList<HashMap<String, String>> arrList;
	private ArrayList<HashMap<String, String>> arrOrderDetail;
	private ArrayList<HashMap<String, String>> arrPrintOrderList;
	private ArrayList<HashMap<String, String>> arrReceiptFormat;

	private String quePrintPath;
	private String queDocStatus;
	private String queDocNo;
	private String queDepartmentID;
	private String queDepartmentName;
	private String queCallFrom;

	/**
	 * Holds the logo between loading and encoding. The logo methods put the resized or asset
	 * bitmap into this view, then read it back through its BitmapDrawable for genBitmapCode, so
	 * whatever the view shows at that moment is what gets printed.
	 */
	ImageView imageViewPicture;
	private Bitmap rszBitmap;
	private String _strLogoHeader;

	ArrayList<HashMap<String, String>> arrOrderFormat;

	/**
	 * Layout switches, label texts and size codes that doGetOrderFormat fills from the first
	 * format row. Size codes are the strings PrintGraphiText matches (S, M, L, XL, XXL); any other
	 * code prints at the M size.
	 */
	public boolean rfmLogoPrint;

	public boolean rfmOwnerNamePrint;
	public String rfmOwnerNameSize;
	private String rfmOrderTextSize;
	public String rfmDateText;
	public String rfmDateTextSize;
	private String rfmDepartmentText;
	private String rfmDepartmentTextTextSize;
	public String rfmUserText;
	public String rfmUserTextSize;
	public boolean rfmUserTextPrint;

	private boolean rfmDeviceIDPrint;
	private String rfmDeviceIDText;
	private String rfmDeviceIDTextSize;

	public boolean rfmCustomerPrint;
	public String rfmCustomerSize;
	public String rfmTableNoText;
	public String rfmTableNoTextSize;
	public String rfmPhoneText;
	private String rfmOrderText;
	public boolean rfmPhoneTextPrint;
	public String rfmPhoneTextSize;

	public String rfmFooterText;
	public String rfmFooterText2;
	public String rfmFooterText3;
	public boolean rfmFooterTextPrint;
	public String rfmFooterTextSize;

	private String rfmSeparateItem;
	
	public String rfmTotalAmountText;
	private String rfmTotalText;
	private String rfmTotalTextSize;

	public String rfmNoteText;
	public boolean rfmNoteTextPrint;
	public String rfmNoteTextSize;

	private String rfmOrderTypeTextSize;

	// Receipt
	public String rfmReceiptText;
	public String rfmReceiptText2;
	public boolean rfmReceiptTextPrint;
	public String rfmReceiptTextSize;
	public String rfmReceiptNoText;
	public boolean rfmReceiptNoTextPrint;
	public String rfmReceiptNoTextSize;
	public String rfmAmountText;
	public boolean rfmSerialNoTextPrint;
	public String rfmSerialNoText;
	public String rfmSerialNoTextSize;
	public String rfmAddressSize;
	public String rfmAddress;
	public String rfmAddress2;
	public String rfmAddress3;
	public boolean rfmAddressPrint;
	public boolean rfmZipCodeTextPrint;
	public String rfmZipCodeText;
	public String rfmZipCodeTextSize;
	public boolean rfmDateTextPrint;


	public boolean rfmTableNoTextPrint;

	public String rfmPayWithCreditText;
	public String rfmPayWithOtherText;
	public String rfmChargeText;
	public String rfmDiscountText;
	public String rfmTaxText;
	public String rfmReceiptAmountText;
	public String rfmGrandTotalAmountText;
	public String rfmChangeAmountText;

	/**
	 * Running sum of quantity times price over the printed lines. doGetPrintQueue zeroes it for
	 * each printer record, and the posted line tasks add to it later.
	 */
	private float fltTotalProductAmount;
	private float fltTotalCashAmount;

	private String strDocDate;
	private String strOrderDate;
	private String strOrderTime;
	private String strDeviceID;
	private String strTableName;
	private String strPersonQTY;


	private int _intAllOrderRecord;


	// Record Data Variables
	private int _intPrintPointer = 0;


	//-------------------------- PRINTER -------------------//
	private boolean is58mm;
	/**
	 * Printer handle shared by every printing method. Each method puts a new instance here and
	 * closes it in a finally block, so no open handle is carried from one step to the next.
	 */
	private Printer prt = null;
	/**
	 * Delay in milliseconds for the posted footer and for the delayed finish in onBackPressed. The
	 * header and line tasks use a fixed 1000 ms, so with 2000 here the footer is due after all of
	 * them.
	 */
	private int PrintDelay = 2000;	//	2 seconds delay
	private WifiCommunication wfComm = null;

	private Button ibtPrint = null;;
	private Button ibtClose = null;
	private TextView txtMessage = null;
	private int connFlag = 0;

	private boolean PrinterIsReady = false;

	/**
	 * Number of printer records in the queue response; the outer loop of doGetPrintQueue runs once
	 * per record.
	 */
	private int _intAllPrinterRecord;
	/**
	 * Lines of the current order kept by the department filter. It is reset for each printer
	 * record. The first kept line starts the ticket, and a count above zero makes doGetPrintQueue
	 * post a footer.
	 */
	private int intCountRecord = 0;

	/**
	 * Quantity sum printed as the footer total. doPrintHeaderDetail resets it to zero, and each
	 * posted line task adds its quantity and truncates after the addition: 2 plus 1.5 gives
	 * (int)3.5 = 3.
	 */
	private int _intTotalItem;

	private String _strPrinterID;
	private String _strDeviceID;
	private String _strPrinterName;
	private String _strPrintAddress;
	private String _strMacAddress;
	private String _strPrinterType;
	/**
	 * Paper width code. "58" selects the ORDER58 layout and the 58 mm flag for text bitmaps; any
	 * other value selects the 80 mm variants. doGetPrintQueue overwrites it with each printer
	 * record's PaperSize.
	 */
	private String _strPaperSize = "58";

	private String _strTaxType;

	private float _fltProductAmount;
	private float _fltTaxAmount;
	private float _fltGrandTotalAmount;
	private Float _fltTotalAfterDiscount;
	private float _fltChangeAmount;
	private float _fltReceiveAmount;
	private String _strOrderNo;
	private float _fltTaxRate;
	private float _fltAllowDiscountAmount;
	private Float _fltDiscountAmount;
	private float _fltDiscountPercent;
	private String _strDepartmentID;
	private String _strOtherNo;
	private String _strNoteText;
	private String _strCreditNo;
	private String _strPaymentType;
	private String _strDocNo;
	private String _strAlarmBuzzer;
	private String _strCustomerCode;
	private String _strCustomerName;
	private String _strCustomerPhone;
	private String _strCustomerAddress;
	private String _strPhone;
	private String _strZipCode;
	private String strOrderTypeName;
		
	private String rfmItemTextSize;
	private String rfmMainTextSize;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.print_dialog);
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);

		// Must come after setContentView because doInitial looks up the message view and the
		// buttons. It must also come before doGetPrintQueue, which reads the base URL, the
		// database name and the queue values that doInitial sets.
		doInitial();
		doGetPrintQueue();
		
		ibtPrint.performClick();
	}
	
	/**
	 * Prints everything that comes before the order lines. The layout is loaded first because the
	 * logo switch and every header text and size come from it; with no layout nothing prints, and
	 * the caller stops. The logo is written at once, the header is posted for 1000 ms later, and a
	 * delayed finish is queued through onBackPressed.
	 */
	private void doPrintOrder() {	
		doGetOrderFormat();
		if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
			return;
		}

		if (rfmLogoPrint) {
			doPrintLogo();
		}

		// Posted, not called, so the header enters the main-thread queue ahead of the line tasks
		// that doGetPrintQueue posts with the same 1000 ms delay. Tasks due at the same time run
		// in posting order, so the header, with its reset of _intTotalItem, runs first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
					doPrintHeaderDetail();
			}
		}, 1000);
		
		onBackPressed();
	}
	
	/**
	 * Runs a whole print job for the queued document. It fetches the printers for this device,
	 * print path and department. For each record it copies the printer settings into fields,
	 * fetches the lines of _strDocNo and keeps those whose product type the department filter
	 * returns. The first kept line starts the ticket, each kept line gets a posted detail task,
	 * and a footer is posted when at least one line was kept.
	 */
	private void doGetPrintQueue() {

		String urlQueue = DefaultBaseUrl + "/Scripts/GetOrderQueueWithDepartment.php";
    	List<NameValuePair> paramsQ = new ArrayList<NameValuePair>();
   	 	paramsQ.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
   	 	paramsQ.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
   	 	paramsQ.add(new BasicNameValuePair("sPrintPath", quePrintPath));
   	 	paramsQ.add(new BasicNameValuePair("sDepartmentID", queDepartmentID));
		
		try {

			JSONArray dataQ = new JSONArray(Utils.getJSONUrl(urlQueue, paramsQ));
			arrPrintOrderList = new ArrayList<HashMap<String, String>>();

			// An empty response skips the loop, so nothing prints and only the final onBackPressed
			// runs.
			_intAllPrinterRecord = dataQ.length();

			for (int q = 0; q < _intAllPrinterRecord; q++) {
				System.out.println("q,pointer=" + q + "," + _intAllPrinterRecord);
				JSONObject c = dataQ.getJSONObject(q);

				// Storing each json item in variable
				HashMap<String, String> mapQ = new HashMap<String, String>();

				mapQ.put("jsStatus", c.getString("Status"));
				mapQ.put("jsRecordID", c.getString("RecordID"));
				mapQ.put("jsDepartmentID", c.getString("DepartmentID"));

				mapQ.put("jsPrinterType", c.getString("PrinterType"));
				mapQ.put("jsDeviceID", c.getString("DeviceID"));
				mapQ.put("jsDeviceType", c.getString("Type"));
				mapQ.put("jsPaperSize", c.getString("PaperSize"));
				mapQ.put("jsPrintName", c.getString("PrintName"));
				mapQ.put("jsShareName", c.getString("ShareName"));
				mapQ.put("jsPrintAddress", c.getString("PrintAddress"));
				mapQ.put("jsSerialNo", c.getString("SerialNo"));
				mapQ.put("jsMacAddress", c.getString("MacAddress"));
				mapQ.put("jsDescription", c.getString("Description"));
				mapQ.put("jsBrand", c.getString("Brand"));
				mapQ.put("jsModel", c.getString("Model"));
				mapQ.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
				mapQ.put("jsReferDesc", c.getString("ReferDesc"));

				arrPrintOrderList.add(mapQ);

				// Each record overwrites these fields, so after the loop they hold the last
				// record's settings. PrintGraphiText and doGetOrderFormat read _strPaperSize from
				// here.
				_strPrinterID = arrPrintOrderList.get(q).get("jsRecordID");
				_strDeviceID = arrPrintOrderList.get(q).get("jsDeviceID");
				_strPrinterName = arrPrintOrderList.get(q).get("jsPrintName");
				_strPrintAddress = arrPrintOrderList.get(q).get("jsPrintAddress");
				_strMacAddress = arrPrintOrderList.get(q).get("jsMacAddress");
				_strPrinterType = arrPrintOrderList.get(q).get("jsPrinterType");
				_strPaperSize = arrPrintOrderList.get(q).get("jsPaperSize");
				_strAlarmBuzzer = arrPrintOrderList.get(q).get("jsAlarmBuzzer");
				_strDepartmentID = arrPrintOrderList.get(q).get("jsDepartmentID");

				txtMessage.setText("Print " + _strDocNo +"\n - " + queDepartmentName);
				
				//  Start Print Order Detail	
				String url = DefaultBaseUrl + "/Scripts/GetOrderDetailProduct.php";
		    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		   	 	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		   	 	params.add(new BasicNameValuePair("sDocNo", _strDocNo));
		   	 	
		   	 	// Reset for each printer record. _intTotalItem is not reset here; the header task
		   	 	// resets it when it runs.
		   	 	fltTotalProductAmount = 0;
		   	 	intCountRecord = 0;
		   	 	if(_strPaperSize.equals("58")){
		   	 	}
		   	 		
		        try {
		        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
		        	arrOrderDetail = new ArrayList<HashMap<String, String>>();

		        	// Counts every fetched line, whether or not the filter keeps it.
		        	_intAllOrderRecord =data.length();
		            for(int i = 0; i < data.length(); i++){
		                JSONObject cc = data.getJSONObject(i);

		                // Storing each json item in variable
		                HashMap<String, String> map = new HashMap<String, String>();

		                map.put("bdItemNo", cc.getString("ItemNo"));
		                map.put("bdProductTypeID", cc.getString("ProductTypeID"));
		                map.put("bdProductName", cc.getString("ProductName"));
		                map.put("bdQty", cc.getString("OrderQty"));
		                map.put("bdPrice", cc.getString("OrderPrice"));
		                map.put("bdChoiceValue1", cc.getString("ChoiceValue1"));
		                map.put("bdChoiceValue2", cc.getString("ChoiceValue2"));
		                map.put("bdChoiceValue3", cc.getString("ChoiceValue3"));
		                map.put("bdOptionName1", cc.getString("OptionName1"));
		                map.put("bdOptionName2", cc.getString("OptionName2"));
		                map.put("bdOptionName3", cc.getString("OptionName3"));
		                map.put("bdOptionName4", cc.getString("OptionName4"));
		                map.put("bdOptionName5", cc.getString("OptionName5"));
		                map.put("bdOptionName6", cc.getString("OptionName6"));
		                map.put("bdRemark", cc.getString("Remark"));
		                
		                // adding HashList to ArrayList
		                arrOrderDetail.add(map);
		                String strProductTypeID = arrOrderDetail.get(i).get("bdProductTypeID");
		                // One extra HTTP call per line. The result is the product type configured
		                // for this department, or an empty string when there is none or the call
		                // fails.
		                String strFilterProductTypeID = doGetFilter(queDepartmentID, strProductTypeID);
		                
		                // A line is kept when the returned type equals its own. Example: a line of
		                // type "7" with filter result "7" is kept. An empty filter result matches
		                // only a line whose own type is empty.
		                if (strProductTypeID.equals(strFilterProductTypeID)) {
		                	intCountRecord++;
		                	
		                	// Only the first kept line starts the ticket: beep, load the layout,
		                	// print the logo and post the header. This has to happen before the
		                	// first doPrintOrderDetail call, because the posted line tasks read
		                	// the size fields that doGetOrderFormat sets.
		                	if(intCountRecord == 1){	                		
		                		PlayAlarm();
		                		doPrintOrder();
		                		// With no layout the whole method returns here and skips the
		                		// footer and the closing onBackPressed. doPrintOrder also returned
		                		// before its own onBackPressed, so this path queues no delayed
		                		// finish.
		                		if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
		                			return;
		                		}
		                	}

		            	   	///Print Order Detail
		                	doPrintOrderDetail(i);	                			           
		                }
		            }

		        	
		    		// The footer is due PrintDelay ms from now, after the header and line tasks
		    		// due at 1000 ms, so the total it prints includes every kept line's quantity.
		    		if (intCountRecord > 0) {		    			
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								doPrintFooter();											}
						}, PrintDelay);
		    		}

		        } catch (JSONException e) {
		        	// A failed line fetch ends the whole run here, without reaching the final
		        	// onBackPressed.
		        	Utils.doNetworkBroken(PrintOrder_USB.this);
		        	return;
		        }
		        		    		
			}
			
		} catch (JSONException e) {
			Utils.doNetworkBroken(PrintOrder_USB.this); 
			onBackPressed();
		}
		
		// Reached after all printer records and queues the delayed result and finish. When
		// doPrintOrder also ran, this queues a second finish.
		onBackPressed();
		
	}
	

	/**
	 * Asks the server which product type this department prints for the given type. Each returned
	 * row overwrites the result, so the last row's ProductTypeID wins. No rows, or a JSON failure,
	 * gives an empty string.
	 */
	public String doGetFilter(String strDepartmentID, String strProductTypeID){
		//@ GetProductTypeCheckPrint.php
		String strReturn ="";
		String url = DefaultBaseUrl + "/Scripts/GetProductTypeCheckPrint.php";
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
   	 	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
   	 	params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
   	 	params.add(new BasicNameValuePair("sProductTypeID", strProductTypeID));
   	 	
        try {
        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
        	arrRecordFillerList = new ArrayList<HashMap<String, String>>();
            for(int i = 0; i < data.length(); i++){
                JSONObject cc = data.getJSONObject(i);

                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ftProductTypeID", cc.getString("ProductTypeID"));
                  
                // adding HashList to ArrayList
                arrRecordFillerList.add(map);
                String sProductTypeID = arrRecordFillerList.get(i).get("ftProductTypeID");
                
        		strReturn = sProductTypeID;
            }
        } catch (JSONException e) {
        	Utils.doNetworkBroken(PrintOrder_USB.this); 
        }
        
		return strReturn;
	}

	
	/**
	 * Rows of the latest doGetFilter response; each call rebuilds it.
	 */
	private ArrayList<HashMap<String, String>> arrRecordFillerList;
	
	/**
	 * Posts one order line to print 1000 ms later and updates the running totals at that time, not
	 * now. The line prints as "qty x name" with Utils.doChoiceMix output appended, then each
	 * non-empty option name and the remark on its own line, indented by three spaces.
	 */
	private void doPrintOrderDetail(final int i) {	
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
		    	
		    	String strQty = arrOrderDetail.get(i).get("bdQty");
		    	String strAmount = arrOrderDetail.get(i).get("bdPrice");
		    	// Example: qty "2" and price "45.50" give a line total of 91.0, formatted as
		    	// "91.00", and add 2 to _intTotalItem. A quantity or price that is not a number
		    	// makes Float.valueOf throw inside this posted task.
		    	float fltQty = Float.valueOf(strQty);
		    	float fltUnitPrice = Float.valueOf(strAmount);
		    	float fltTotalAmount = fltQty * fltUnitPrice;

		    	_intTotalItem = (int)(_intTotalItem + fltQty);
		    	fltTotalProductAmount = fltTotalProductAmount + fltTotalAmount;
		    	
		    	String curAmount = dfAmount.format(fltTotalAmount);
		    	
		    	
	            String strProductName = arrOrderDetail.get(i).get("bdProductName") + Utils.doChoiceMix(arrOrderDetail.get(i).get("bdChoiceValue1"),arrOrderDetail.get(i).get("bdChoiceValue2"),arrOrderDetail.get(i).get("bdChoiceValue3"));
			
		    	// Uses the raw quantity text, so "2.0" prints as "2.0 x ..." while the total adds
		    	// 2.
		    	String strList = arrOrderDetail.get(i).get("bdQty") + " x " + strProductName;
		    	PrintGraphiText(strList, rfmMainTextSize); 
					
				// Each of the six option slots, and the remark, prints only when its text is
				// non-empty and uses the item size, so blank slots leave no empty line.
				String strText = arrOrderDetail.get(i).get("bdOptionName1");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;
					PrintGraphiText(strList, rfmItemTextSize); 
				}
		    	
				strText = arrOrderDetail.get(i).get("bdOptionName2");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;
					PrintGraphiText(strList, rfmItemTextSize); 
				}
				
				strText = arrOrderDetail.get(i).get("bdOptionName3");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;	
					PrintGraphiText(strList, rfmItemTextSize); 
				}

				strText = arrOrderDetail.get(i).get("bdOptionName4");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;
					PrintGraphiText(strList, rfmItemTextSize); 
				}
				
				strText = arrOrderDetail.get(i).get("bdOptionName5");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;	
					PrintGraphiText(strList, rfmItemTextSize); 
				}

				strText = arrOrderDetail.get(i).get("bdOptionName6");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;
					PrintGraphiText(strList, rfmItemTextSize); 
				}

				strText = arrOrderDetail.get(i).get("bdRemark");	 
				if (!strText.isEmpty()) {
					strList = "   " + strText;		
					PrintGraphiText(strList, rfmItemTextSize); 
				}

				if (rfmSeparateItem.equals("1") && (i >= _intAllOrderRecord)) {
					strList = "----------------------------------------------------------"; 
					PrintGraphiText(strList, "M");
				}

			}
		}, 1000);
	}


	
	/**
	 * Runs from the task posted in doPrintOrder. It resets _intTotalItem, fetches the order header
	 * and prints the ticket head through PrintGraphiText: a copy mark on reprint, owner name,
	 * order number, date, staff, optional device, a rule, the target department, the table with
	 * guest count, the order type and a closing rule. The strings are cleared first, so a failed
	 * or empty fetch leaves them empty rather than holding another order's values.
	 */
	private void doPrintHeaderDetail(){
		
	    // Start Print Order Header
	    	_intTotalItem = 0;
	    	
	    	String url = DefaultBaseUrl + "/Scripts/GetOrderHeader.php";
	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
	   	 	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	    	params.add(new BasicNameValuePair("sOrderNo", _strDocNo));

	    	is58mm = true;
	    	if(_strPaperSize.equals("58")){
	    	}

            strUserID = "";
            strOrderTypeName = "";
            strDeviceID = "";
            strOrderDate = "";
            strOrderTime = "";
            strTableName = "";
            strPersonQTY = "";
	    	
	        try {
	        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
	        	arrOrderHeader = new ArrayList<HashMap<String, String>>();
	            for(int i = 0; i < data.length(); i++){
	                JSONObject cc = data.getJSONObject(i);
						
	                // Storing each json item in variable
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put("ohStatus", cc.getString("OrderStatus"));
	                map.put("ohDeviceID", cc.getString("DeviceID"));
	                map.put("ohOrderID", cc.getString("OrderID"));
	                map.put("ohOrderTypeName", cc.getString("OrderTypeName"));
	                map.put("ohTableName", cc.getString("TableName"));
	                map.put("ohPersonQTY", cc.getString("PersonQTY"));
	                map.put("ohDMY", cc.getString("DMY"));
	                map.put("ohDocDate", cc.getString("DocDate"));
	                map.put("ohDate", cc.getString("OrderDate"));
	                map.put("ohTime", cc.getString("OrderTime"));
	                map.put("ohUserName", cc.getString("UserName"));
	                
	                // adding HashList to ArrayList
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
	                
	            	System.out.println(mInPrinting);                
	            }
	            
				// In the normal flow the flag is false here, because the logo method and every
				// PrintGraphiText call clear it in their finally blocks. The check stops the
				// header only while another step still holds the flag.
				if (mInPrinting) {
					Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
					return;
				}
	        	
				// Set here, but the first PrintGraphiText below clears it again in its finally
				// block, so the flag does not stay set while the head prints.
				mInPrinting = true;

				String strPrintCopy = "";
				// A document queued with status "REPRINT" gets the copy label in parentheses
				// before the owner name, at the order-number size.
				if(queDocStatus.equals("REPRINT")){
					strPrintCopy = "(" + getText(R.string.print_copy).toString() + ")";
					PrintGraphiText(strPrintCopy, rfmOrderTextSize);
				}

				String strList;
				String strText;

				// Header 1 - Company Name
				if(rfmOwnerNamePrint){
					strList=DefaultOwnerName; 
					PrintGraphiText(strList, rfmOwnerNameSize);
				}

				//Header 2 - Document No
				strList = rfmOrderText + " " + _strOrderNo;
				PrintGraphiText(strList, rfmOrderTextSize);

				// Header 3 - Order Date
				strList = rfmDateText + strDMY;
				PrintGraphiText(strList, rfmDateTextSize);

				//Header 4 - Staff
				strList = rfmUserText + strUserID;
				PrintGraphiText(strList, rfmUserTextSize);

				if (rfmDeviceIDPrint) {
					//Header 5 - Device Name
					strList = rfmDeviceIDText + strDeviceID;
					PrintGraphiText(strList, rfmDeviceIDTextSize);
				}

				strText = "----------------------------------------------------------";
				PrintGraphiText(strText, "M");	

				// Send To
				strList = rfmDepartmentText + " " + queDepartmentName;
				PrintGraphiText(strList, rfmDepartmentTextTextSize);
				
				// The guest count is added after a slash unless it is exactly "0". Table "A3" with
				// "4" guests prints rfmTableNoText + "A3/4"; with "0" it prints rfmTableNoText +
				// "A3".
				if(strPersonQTY.equals("0")){
					strList = rfmTableNoText + strTableName;
					PrintGraphiText(strList, rfmTableNoTextSize);
				}else{
					strList = rfmTableNoText + strTableName + "/" + strPersonQTY;
					PrintGraphiText(strList, rfmTableNoTextSize);
				}
				
				strList = strOrderTypeName ;
				PrintGraphiText(strList, rfmOrderTypeTextSize);

				strText = "----------------------------------------------------------";
				PrintGraphiText(strText, "M");

	        } catch (JSONException e) {
	        	Utils.doNetworkBroken(PrintOrder_USB.this); 
	        }
		
	}


	/**
	 * Prints the logo once, before the head. It opens the printer and checks readiness. It then
	 * loads logo_header.bmp from the database-named folder under external Pictures, or the bundled
	 * document_logo.bmp asset when that file is absent. The image is scaled to the 384-pixel paper
	 * width, shown in the dialog's image view, read back, encoded by genBitmapCode and written
	 * between two CMD_INIT commands.
	 */
	private void doPrintLogo() {
		if (mInPrinting) {
			Toast.makeText(mContext, "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
			return;
		}
		mInPrinting = true;
		try {
			this.prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream(); 
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.",
	                    Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			
			///	BEGIN Document Logo
			_strLogoHeader = "logo_header.bmp";
			final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" + _strLogoHeader;
			final File imgFile = new  File(strPath);
			///	END  Document Logo
			
			new Thread() {
				// The body is invoked with run(), not start(), so it executes on the calling
				// thread and completes before this method returns. The image-view calls inside it
				// rely on running on that thread.
				@Override
				public void run() {							
					try {		
						if (imgFile.exists()){	
							Bitmap rsBitmap = BitmapFactory.decodeFile(strPath);
						                                        
							int nPaperWidth = 384;
							// Rounds the width up to a multiple of 8 (384 stays 384), scales the
							// height by the same factor, then rounds it up too. A 600 x 250 source
							// gives 250 * 384 / 600 = 160, already a multiple of 8. A 500 x 130
							// source gives 99, which rounds up to 104.
							int nWidth = (nPaperWidth + 7) / 8 * 8;
							int nHeight = rsBitmap.getHeight() * nWidth / rsBitmap.getWidth();
							nHeight = (nHeight + 7) / 8 * 8;
							
							rszBitmap = rsBitmap;
							
					        rszBitmap = Other.resizeImage(rsBitmap, nWidth, nHeight);
								
					        // When resizing returns null the view keeps its earlier drawable, and
					        // that drawable is what gets encoded below.
					        if(rszBitmap != null) {        				        	
					        	imageViewPicture.setImageBitmap(rszBitmap);	        	
					        }
						}else{
							Bitmap bmp_logo_org2 = getImageFromAssetsFile("document_logo.bmp"); 	        	 	
				        	imageViewPicture.setImageBitmap(bmp_logo_org2); 	
						}

					   	// If the view holds no bitmap, for example because the asset fallback
					   	// decoded to null, this lookup throws. The Throwable handler then shows
					   	// the message in a toast.
					   	byte[] data = PrintOrder_USB.genBitmapCode(((BitmapDrawable)imageViewPicture.getDrawable()).getBitmap(),false,false);							
						
						os.write(CMD_INIT);
						os.write(data);
						os.write(CMD_INIT);
		
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(PrintOrder_USB.this, e.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						// prt is closed both here and in the outer finally, and both blocks clear
						// mInPrinting.
						if (prt != null) {
							prt.close();
						}
						mInPrinting = false;
					}
				}
			}.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			if (prt != null) {
				prt.close();
			}
			mInPrinting = false;
		}
	}


	/**
	 * Uses the same guard, load, resize, encode, write and close sequence as doPrintLogo.
	 */
	private void doPrintLogo22() {
		if (mInPrinting) {
			Toast.makeText(mContext, "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
			return;
		}
		mInPrinting = true;
		try {
			this.prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream(); 
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.",
	                    Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			
			///	BEGIN Document Logo
			_strLogoHeader = "logo_header.bmp";
			final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" + _strLogoHeader;
			final File imgFile = new  File(strPath);
			///	END  Document Logo
			
			new Thread() {
				@Override
				public void run() {							
					try {		
						if (imgFile.exists()){	
							Bitmap rsBitmap = BitmapFactory.decodeFile(strPath);
						                                        
							int nPaperWidth = 384;
							int nWidth = (nPaperWidth + 7) / 8 * 8;
							int nHeight = rsBitmap.getHeight() * nWidth / rsBitmap.getWidth();
							nHeight = (nHeight + 7) / 8 * 8;
							
							rszBitmap = rsBitmap;
							
					        rszBitmap = Other.resizeImage(rsBitmap, nWidth, nHeight);
								
					        if(rszBitmap != null) {        				        	
					        	imageViewPicture.setImageBitmap(rszBitmap);	        	
					        }
						}else{
							Bitmap bmp_logo_org2 = getImageFromAssetsFile("document_logo.bmp"); 	        	 	
				        	imageViewPicture.setImageBitmap(bmp_logo_org2); 	
						}

					   	byte[] data = PrintOrder_USB.genBitmapCode(((BitmapDrawable)imageViewPicture.getDrawable()).getBitmap(),false,false);							
						
						os.write(CMD_INIT);
						os.write(data);
						os.write(CMD_INIT);
		
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(PrintOrder_USB.this, e.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						if (prt != null) {
							prt.close();
						}
						mInPrinting = false;
					}
				}

				private void doPrintHeaderDetail() {
					if (mInPrinting) {
						Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
						return;
					}
					mInPrinting = true;

					String strPrintCopy = "";
					if(queDocStatus.equals("REPRINT")){
						strPrintCopy = "(" + getText(R.string.print_copy).toString() + ")";
					}

					String strList;

					if(rfmOwnerNamePrint){
						strList = DefaultOwnerName; 
						PrintGraphiText(strList, rfmOwnerNameSize);
					}

					strList = rfmOrderText + " " + _strOrderNo;
					PrintGraphiText(strList, rfmOrderTextSize);

					strList = rfmDateText + strDMY;
					PrintGraphiText(strList, rfmDateTextSize);

					strList = rfmUserText + strUserID;
					PrintGraphiText(strList, rfmUserTextSize);

					if (rfmDeviceIDPrint) {
						strList = rfmDeviceIDText + strDeviceID;
						PrintGraphiText(strList, rfmDeviceIDTextSize);
					}

					strList = rfmDepartmentText + " " + queDepartmentName;
					PrintGraphiText(strList, rfmDepartmentText);

					if(strPersonQTY.equals("0")){
						strList = rfmTableNoText + strTableName;
						PrintGraphiText(strList, rfmTableNoTextSize);
					}else{
						strList = rfmTableNoText + strTableName + "/" + strPersonQTY;
						PrintGraphiText(strList, rfmTableNoTextSize);
					}

					strList = strOrderTypeName;
					PrintGraphiText(strList, rfmOrderTypeTextSize);

					strList = "1"; 
					PrintGraphiText(strList, rfmOrderTypeTextSize);

					strList = "2"; 
					PrintGraphiText(strList, rfmOrderTypeTextSize);				

					strList = "3"; 
					PrintGraphiText(strList, rfmOrderTypeTextSize);								

					strList = "4"; 
					PrintGraphiText(strList, rfmOrderTypeTextSize);
				}
			}.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			if (prt != null) {
				prt.close();
			}
			mInPrinting = false;
		}
	}


	/**
	 * Prints the closing block: a rule, rfmTotalText followed by the quantity sum, another rule,
	 * then the drawer, feed and cut step. It always returns true. Lines of 2 and 3 print
	 * rfmTotalText + "5".
	 */
	private boolean doPrintFooter(){
		String strList;

		strList = "----------------------------------------------------------";
		PrintGraphiText(strList, "M");			

		strList = rfmTotalText + _intTotalItem;
		PrintGraphiText(strList, rfmTotalTextSize);	

		strList = "----------------------------------------------------------";
		PrintGraphiText(strList, "M");	

		doFeedAndCut();
		return true;
	}



	/**
	 * Before the printer is closed, sends the reset and left-align prefix from genFooter2, opens the
	 * cash drawer, then feeds and cuts. Nothing is cut if another print holds mInPrinting.
	 */
	private void doFeedAndCut() {
		// PrintGraphiText clears the flag just before this in the footer path, so the check passes
		// there.
		if (mInPrinting) {
			Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
			return;
		}
		mInPrinting = true;
		try {
			// The prefix bytes are built before the printer handle is opened.
			final byte[] data = genFooter2();
			this.prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			Thread thread = new Thread() {
				public void run() {
					try {
						os.write(data); 
						os.write(CMD_OPEN_CASHDRAWER); // open cash drawer
						os.write(CMD_FEED_AND_CUT);
						// This readiness check after the writes only logs; it does not undo or
						// repeat them. The finally block below clears mInPrinting whether or not a
						// write threw.
						if (!prt.ready()) {
							Log.e("TAG", "error: 打印机未准备就绪！");
							return;
						}

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						mInPrinting = false;
					}
				}
			};
			// run() performs the writes on this thread, so the outer finally closes prt only after
			// all three writes.
			thread.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			mInPrinting = false;
		} finally {
			if (prt != null) {
				prt.close();
			}
		}
	}

	/**
	 * Uses the same guard, open, check and write steps as doFeedAndCut. The data comes from
	 * genFooter, which already ends with feed and cut, and the cash-drawer command is sent after
	 * it.
	 */
	private void doPrintFooterX() {
		if (mInPrinting) {
			Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
			return;
		}
		mInPrinting = true;
		try {
			final byte[] data = genFooter();
			this.prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			Thread thread = new Thread() {
				public void run() {
					try {
						os.write(data);
						os.write(CMD_OPEN_CASHDRAWER); // open cash drawer
						if (!prt.ready()) {
							Log.e("TAG", "error: 打印机未准备就绪！");
							return;
						}

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						mInPrinting = false;
					}
				}
			};
			thread.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			mInPrinting = false;
		} finally {
			if (prt != null) {
				prt.close();
			}
		}
	}

	/**
	 * Builds a footer block in memory: init, left align, then a dashed rule encoded as GBK. Unless
	 * mIsSerialPortPrinter is set, it adds a centred barcode, the same digits as text with two
	 * line feeds, and a QR code, both drawn by BitImageEncoder at the size constants. It ends with
	 * feed and cut.
	 */
	private byte[] genFooter() throws UnsupportedEncodingException,
			IOException, WriterException {

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(CMD_INIT);
		os.write(CMD_ALIGN_LEFT);

		os.write("---------------------------------".getBytes("GBK"));

		if(!mIsSerialPortPrinter){

		
			os.write(CMD_ALIGN_CENTER);
			os.write(BitImageEncoder.genBarcodePrinterCommand("6955885000208", BARCODE_WIDTH, BARCODE_HEIGHT));
			os.write("6955885000208\n\n".getBytes());
	 
			os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, "http://pos-vendor.example", QRCODE_SIZE, QRCODE_SIZE));
	}

		os.write(CMD_FEED_AND_CUT);

		return os.toByteArray();
	}

	/**
	 * Five bytes: CMD_INIT followed by CMD_ALIGN_LEFT, written into a new stream on each call.
	 */
	private byte[] genFooter2() throws UnsupportedEncodingException, IOException, WriterException {

		ByteArrayOutputStream os2 = new ByteArrayOutputStream();
		os2.write(CMD_INIT);
		os2.write(CMD_ALIGN_LEFT);
	
		return os2.toByteArray();	
	}

	/**
	 * Back, the cancel button and doGetPrintQueue all end the dialog here. Instead of closing at
	 * once, it updates the message and finishes after PrintDelay, so tasks due earlier on the same
	 * queue, the header and lines at 1000 ms, still run first. Each call posts its own finish.
	 */
	@Override
	public void onBackPressed() {
		txtMessage.setText(getText(R.string.order) + " " + _strDocNo +"\n - " +getText(R.string.process_complete));

		final Intent data = new Intent();
		final String text = "Print order with Ethernet";

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This local hides Activity.RESULT_OK, so the caller receives result code 0. The
				// data Intent carries the fixed text as its URI.
				int RESULT_OK = 0;
				data.setData(Uri.parse(text));

				setResult(RESULT_OK, data);
				finish();
			}
		}, PrintDelay);
	}


	/**
	 * Plays the beep resource once, and the completion listener releases each player after
	 * playback. In this class it is called only for the first kept line of each printer record.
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


	/////////////////////////////////////
	// Begin Print Image //////////////
	/////////////////////////////////////
 
	private void doPrintLogo2() {
		if (mInPrinting) {
			Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
			return;
		}
		// print_image3 clears this flag in its finally blocks, including on the not-ready return.
		mInPrinting = true;
		print_image3("document_logo.bmp");
	}
	    	    
	/**
	 * Loads the same external file, with the same asset fallback, as doPrintLogo. It writes
	 * CMD_INIT followed by the raster data, with no closing init.
	 */
	void print_image3(String bmp_name) {
		try {
			this.prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream(); 
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.",
	                    Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			
			///	BEGIN Document Logo
			_strLogoHeader = "logo_header.bmp";
			String strPath = "";
			strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" + _strLogoHeader;
			
			final String  strPath2  = strPath;
			
			final File imgFile = new  File(strPath2);
			///	END  Document Logo
			
			new Thread() {
				@Override
				public void run() {							
						try {		
						if (imgFile.exists()){	
							Bitmap rsBitmap = BitmapFactory.decodeFile(strPath2);
						                                        
							int nPaperWidth = 384;
							int nWidth = (nPaperWidth + 7) / 8 * 8;
							int nHeight = rsBitmap.getHeight() * nWidth / rsBitmap.getWidth();
							nHeight = (nHeight + 7) / 8 * 8;
							
							rszBitmap = rsBitmap;
							
					        rszBitmap = Other.resizeImage(rsBitmap, nWidth, nHeight);
								
					        if(rszBitmap != null) {        				        	
					        	imageViewPicture.setImageBitmap(rszBitmap);	        	
					        }
							
				       			
						}else{
							Bitmap bmp_logo_org2;
							bmp_logo_org2 = getImageFromAssetsFile("document_logo.bmp"); 	        	 	
				        	imageViewPicture.setImageBitmap(bmp_logo_org2); 	
						}

					   	byte[] data = PrintOrder_USB.genBitmapCode(((BitmapDrawable)imageViewPicture.getDrawable()).getBitmap(),false,false);							
						
						os.write(CMD_INIT);
						os.write(data);
		
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(PrintOrder_USB.this, e.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						if (prt != null) {
							prt.close();
						}
						mInPrinting = false;
					}
				}
			}.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			if (prt != null) {
				prt.close();
			}
			mInPrinting = false;
		}
	}
	
	
	/**
	 * Turns a bitmap into one raster command: an 8-byte header followed by packed 1-bit rows. Byte
	 * 3 holds the flags (bit 0 for doubleWidth, bit 1 for doubleHeight), bytes 4-5 the row length
	 * in bytes and bytes 6-7 the row count, each low byte first. Example: a 384 x 300 bitmap gives
	 * pitch 48, header bytes 48, 0, 44, 1, and 300 * 48 = 14400 data bytes, 14408 in all.
	 */
	private static byte[] genBitmapCode(Bitmap bm, boolean doubleWidth, boolean doubleHeight) {		                 		
		int w = bm.getWidth();
	    int h = bm.getHeight();
	    if (w > MAX_BIT_WIDTH)
	    {
	    	  w = MAX_BIT_WIDTH;
	    }
	    // Rows are rounded up to whole bytes: w = 100 gives bitw 104 and pitch 13, and the last 4
	    // bits of each row stay clear.
	    int bitw = (w +7)/8 *8;
	    int bith = h; 
	        
	    int pitch = bitw/8;
	    byte cmd[] = new byte[]{0x1d,0x76,0x30,0x00, (byte)(pitch & 0xff), (byte)((pitch>>8) & 0xff), (byte)(bith & 0xff), (byte)((bith>>8) & 0xff) };
	    byte[] bits = new byte[bith * pitch];
	            
	    if(doubleWidth) cmd[3] |= 1;
	    if(doubleHeight) cmd[3] |= 2;
	    
	    for (int y = 0; y < h; ++y) {
	        for (int x = 0; x < w; ++x) {                	        	
	            // get color
	        		int color = bm.getPixel(x, y); 
		      
		         // Only the lowest 8 bits of the ARGB colour, the blue channel, are compared; red,
		         // green and alpha are ignored. Pure red 0xFFFF0000 has blue 0 and prints dark,
		         // and so does a fully transparent pixel 0x00000000.
		         int v = color & 0xff;	            		                
		         if (v < 128) { 
		         	      // Bits are packed most significant first: pixel x = 10 in row y sets
		         	      // byte y * pitch + 1 with mask 0x80 >> 2 = 0x20.
		         	      int i = y * pitch + x / 8;	                		                	
	                		bits[i] = (byte)(bits[i] | (0x80 >> (x % 8))); 
	            } 
	        }
	    }

	    // The buffer is exactly header plus bits in size, so array() returns the command with no
	    // spare bytes.
	    ByteBuffer bb = ByteBuffer.allocate(cmd.length+bits.length);
	    bb.put(cmd);
	    bb.put(bits);
	    return bb.array();
	}	   	    

	/**
	 * Decodes a bitmap from the app's assets. It returns null when the file cannot be opened, and
	 * BitmapFactory also yields null for data it cannot decode, so callers get null in both cases.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) { 
		Bitmap image = null;
		AssetManager am = getResources().getAssets(); 
		try { 
			InputStream is = am.open(fileName); 
			image = BitmapFactory.decodeStream(is);
			is.close(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return image; 
	}
	

	/**
	 * Prints one line of text as an image. The size code picks a width and height.
	 * Other.createAppIconText receives the demo.bmp asset, the text, that width, the 58 mm flag
	 * and the height, and the bitmap it returns is encoded by genBitmapCode and written after
	 * CMD_INIT to a newly opened printer. Each call ends with the printer closed and mInPrinting
	 * false, which lets the next guarded step start.
	 */
	private void PrintGraphiText(String strText, String strSize){

		boolean is58mm;
		
		if(_strPaperSize.equals("58")){
			is58mm = true;
		}else{
			is58mm = false;
		}

		int intWidth = 25;
		int intHeight = 40;

		// Size codes, case-insensitive, as width/height: S 20/30, M 25/40, L 30/50, XL 35/65, XXL
		// 40/70. Any other code keeps 25/40. A null code throws here, before the try, so the
		// exception leaves this method.
		if(strSize.equalsIgnoreCase("S")){
			intWidth = 20;
			intHeight = 30; 
		}else if(strSize.equalsIgnoreCase("M")){
			intWidth = 25;
			intHeight = 40; 
		}else if(strSize.equalsIgnoreCase("L")){
			intWidth = 30;
			intHeight = 50; 
		} else if (strSize.equalsIgnoreCase("XL")) {
			intWidth = 35;
			intHeight = 65; 
		} else if (strSize.equalsIgnoreCase("XXL")) {
			intWidth = 40;
			intHeight = 70; 
		}

		try {
			this.prt = Printer.newInstance();
			OutputStream os = prt.getOutputStream();
			// When the printer is not ready the handle is closed here and again in the finally
			// block. The early return still runs finally, so mInPrinting ends false either way.
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
				prt.close();
				mInPrinting = false;
				return;
			}

			Bitmap bmp_logo_demo = getImageFromAssetsFile("demo.bmp");
		
			Bitmap mBitmap = Other.createAppIconText(bmp_logo_demo, strText, intWidth, is58mm, intHeight);
			
			byte[] cmd = genBitmapCode(mBitmap, false, false);
		
			// Any failure from drawing or writing is only logged, so one missing line does not
			// stop the rest of the ticket.
			prt.write(CMD_INIT);
			prt.write(cmd);
		    						
		   } catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (prt != null) {
					prt.close();
				}
				mInPrinting = false;
			}
	}


	/**
	 * Renders and writes text the same way as PrintGraphiText, but its finally block only closes
	 * the printer. It changes mInPrinting only on the not-ready path.
	 */
	void PrintTextAsBitmap2(String strText, String strSize){
		boolean is58mm;
		
		if(_strPaperSize.equals("58")){
			is58mm = true;
		}else{
			is58mm = false;
		}

		int intWidth = 25;
		int intHeight = 40;

		if(strSize.equalsIgnoreCase("S")){
			intWidth = 20;
			intHeight = 30; 
		}else if(strSize.equalsIgnoreCase("M")){
			intWidth = 25;
			intHeight = 40; 
		}else if(strSize.equalsIgnoreCase("L")){
			intWidth = 30;
			intHeight = 50; 
		} else if (strSize.equalsIgnoreCase("XL")) {
			intWidth = 35;
			intHeight = 65; 
		} else if (strSize.equalsIgnoreCase("XXL")) {
			intWidth = 40;
			intHeight = 70; 
		}

		try {
			this.prt = Printer.newInstance();
			OutputStream os = prt.getOutputStream();
			if (!prt.ready()) {
				Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
				prt.close();
				mInPrinting = false;
				return;
			}

			Bitmap bmp_logo_demo = getImageFromAssetsFile("demo.bmp");
		
			Bitmap mBitmap = Other.createAppIconText(bmp_logo_demo, strText, intWidth, is58mm, intHeight);
			
			byte[] cmd = genBitmapCode(mBitmap, false, false);
		
			prt.write(CMD_INIT);
			prt.write(cmd);
    								
	} catch (Throwable e) {
		e.printStackTrace();
	} finally {
		if (prt != null) {
			prt.close();
		}
	}
}
	
	

	/**
	 * Loads the ticket layout, keyed ORDER58 for paper "58" and ORDER80 otherwise, for
	 * DefaultGroupName. Only the first row is read; when the request fails or returns no row,
	 * printing stops. Flag fields mean true only when they are "1"; any other value is false.
	 */
	private void doGetOrderFormat(){

		String url = DefaultBaseUrl + "/Scripts/GetOrderFormat.php";
		String strKey = "ORDER80";
		if(_strPaperSize.equals("58")){
			 strKey = "ORDER58";
		}

    	List<NameValuePair> params = new ArrayList<NameValuePair>();
   	 	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    	params.add(new BasicNameValuePair("sDocType", strKey));
    	params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
    	        
        try {
        	// A response that is not a JSON array goes to the catch below, which sets
        	// arrOrderFormat to null. doPrintOrder and doGetPrintQueue check for both null and
        	// empty.
        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

        	arrOrderFormat = new ArrayList<HashMap<String, String>>();
            for(int i = 0; i < data.length(); i++){
                JSONObject c = data.getJSONObject(i);
				
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();
                // getString throws when any of these keys is missing from a row, so every row must
                // carry all of these fields or the whole layout is dropped.
                map.put("mLogoPrint", c.getString("LogoPrint"));
                map.put("mOwnerNamePrint", c.getString("OwnerNamePrint"));
                map.put("mOwnerNameSize", c.getString("OwnerNameSize"));
                map.put("mOrderText", c.getString("OrderText"));
                map.put("mOrderTextSize", c.getString("OrderTextSize"));
                map.put("mDateText", c.getString("DateText"));
                map.put("mDateTextSize", c.getString("DateTextSize"));
                map.put("mDepartmentText", c.getString("DepartmentText"));
                map.put("mDepartmentTextSize", c.getString("DepartmentTextSize"));
                map.put("mUserText", c.getString("UserText"));
                map.put("mUserTextSize", c.getString("UserTextSize"));
                map.put("mDeviceIDPrint", c.getString("DeviceIDPrint"));
                map.put("mDeviceIDText", c.getString("DeviceIDText"));
                map.put("mDeviceIDTextSize", c.getString("DeviceIDTextSize"));
                map.put("mCustomerTextPrint", c.getString("CustomerTextPrint"));
                map.put("mCustomerTextSize", c.getString("CustomerTextSize"));
                map.put("mTableNoText", c.getString("TableNoText"));
                map.put("mTableNoTextSize", c.getString("TableNoTextSize"));
                map.put("mOrderTypeTextSize", c.getString("OrderTypeTextSize"));
                map.put("mTotalText", c.getString("TotalText"));
                map.put("mTotalTextSize", c.getString("TotalTextSize"));
                
                map.put("mPrint2Lang", c.getString("Print2Lang"));
                map.put("mSeparateItem", c.getString("SeparateItem"));
                map.put("mItemTextSize", c.getString("ItemTextSize"));
                map.put("mMainTextSize", c.getString("MainTextSize"));
                
                // adding HashList to ArrayList
                arrOrderFormat.add(map);
            }
			if (arrOrderFormat.isEmpty()) {
				return;
			}

			// Step 2 - LOGO 
			String strBoolean = arrOrderFormat.get(0).get("mLogoPrint");
			if (strBoolean.equals("1")){
				strBoolean = "true";
			} else {
				strBoolean = "false";
			
			}
			rfmLogoPrint = Boolean.valueOf(strBoolean);

			// Step 2 - Owner Name
			String strBoolean1 = arrOrderFormat.get(0).get("mOwnerNamePrint");
			if (strBoolean1.equals("1")){
				strBoolean1 = "true";
			} else {
				strBoolean1 = "false";			
			}
			rfmOwnerNamePrint = Boolean.valueOf(strBoolean1);

			// Texts and sizes are copied as given. Labels are printed with the value directly
			// after them, e.g. a DateText of "Date: " followed by the DMY string, while the order
			// number gets one space after OrderText.
			rfmOwnerNameSize = arrOrderFormat.get(0).get("mOwnerNameSize");
			rfmOrderText = arrOrderFormat.get(0).get("mOrderText");
			rfmOrderTextSize = arrOrderFormat.get(0).get("mOrderTextSize");
			rfmDateText = arrOrderFormat.get(0).get("mDateText");
			rfmDateTextSize = arrOrderFormat.get(0).get("mDateTextSize");
			rfmDepartmentText = arrOrderFormat.get(0).get("mDepartmentText");
			rfmDepartmentTextTextSize = arrOrderFormat.get(0).get("mDepartmentTextSize");
			rfmUserText = arrOrderFormat.get(0).get("mUserText");
			rfmUserTextSize = arrOrderFormat.get(0).get("mUserTextSize");
			
			// Step 2 - Show Device ID
			String strBoolean2 = arrOrderFormat.get(0).get("mDeviceIDPrint");
			if (strBoolean2.equals("1")){
				strBoolean2 = "true";
			} else {
				strBoolean2 = "false";
			}
			rfmDeviceIDPrint = Boolean.valueOf(strBoolean2);
			rfmDeviceIDText = arrOrderFormat.get(0).get("mDeviceIDText");
			rfmDeviceIDTextSize = arrOrderFormat.get(0).get("mDeviceIDTextSize");


			// Step 2 - Show Customer
			strBoolean2 = arrOrderFormat.get(0).get("mCustomerTextPrint");
			if (strBoolean2.equals("1")){
				strBoolean2 = "true";
			} else {
				strBoolean2 = "false";
			}
			rfmCustomerPrint = Boolean.valueOf(strBoolean2);
			rfmCustomerSize = arrOrderFormat.get(0).get("mCustomerTextSize");

			rfmTableNoText = arrOrderFormat.get(0).get("mTableNoText");
			rfmTableNoTextSize = arrOrderFormat.get(0).get("mTableNoTextSize");
			rfmOrderTypeTextSize = arrOrderFormat.get(0).get("mOrderTypeTextSize");
			rfmTotalText = arrOrderFormat.get(0).get("mTotalText");
			rfmTotalTextSize = arrOrderFormat.get(0).get("mTotalTextSize");
		
			// doPrintOrderDetail compares SeparateItem with "1". MainTextSize sizes the "qty x
			// name" line, and ItemTextSize sizes its option and remark lines.
			rfmSeparateItem = arrOrderFormat.get(0).get("mSeparateItem");
			rfmMainTextSize = arrOrderFormat.get(0).get("mMainTextSize");
			rfmItemTextSize = arrOrderFormat.get(0).get("mItemTextSize");
	   		
        } catch (JSONException e) {
        	arrOrderFormat = null;
        	Utils.doNetworkBroken(PrintOrder_USB.this); 
        }
        
	}

	
	private  ArrayList<HashMap<String, String>> arrOrderHeader;
	
	/**
	 * doPrintHeaderDetail fills these from the header's UserName and DMY fields and prints them
	 * after rfmUserText and rfmDateText.
	 */
	private String strUserID;
	private String strDMY;
	  

	/**
	 * Reads settings and sets up the dialog's views. Server values come from RestaurantServerPref,
	 * user values from RestaurantUserInfo and the job from RestaurantPrintOrderQueue, each using
	 * the default shown when a key is missing.
	 */
	private void doInitial() {

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A tap outside the dialog does not finish the activity, so the posted print tasks are not
		// cut short that way.
		this.setFinishOnTouchOutside(false);   //disable touch outside		
		
		///Server
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0); 
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
		DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
		
		// Staff HR
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0); 
		DefaultUserName = spfUserInfo.getString("prfUserName", "");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
						
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl ="http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		
		// print queue
		spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", 0); 
		quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
		queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
		queDepartmentID = spfPrintOrderQueue.getString("prfDepartmentID", "");
		queDepartmentName = spfPrintOrderQueue.getString("prfDepartmentName", "");
		queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");
		
		// The queued document number becomes _strDocNo, which the line fetch, the header fetch and
		// the status message all use.
		_strDocNo = queDocNo;
		
		// Called before doGetPrintQueue makes its HTTP calls from onCreate.
		Utils.setStrictMode();

		txtMessage = (TextView)findViewById(R.id.ptdTxtMessage);
		txtMessage.setText(getText(R.string.bill_no).toString() + " " + queDocNo);
		
		Button.OnClickListener onClickListener = new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
		
			
				switch (v.getId()) {
				case R.id.ptdButPrint:


					break;

				// Cancel goes through onBackPressed, so it also finishes after PrintDelay and
				// returns the same result.
				case R.id.ptdButCancel:
					onBackPressed();
					break;
				}
			}
		};

		ibtPrint = (Button)findViewById(R.id.ptdButPrint);
		ibtPrint.setOnClickListener(onClickListener);

		ibtClose = (Button)findViewById(R.id.ptdButCancel);
		ibtClose.setOnClickListener(onClickListener);
		
	}

	
}
