/*
 * Prints one restaurant bill as a receipt on a Bluetooth thermal printer and then leaves for
 * another screen. On creation it reads server and bill settings from shared preferences, builds
 * the base URL for the server scripts, and fetches the trader, printer and receipt-layout data.
 * onPrint then opens the device picker when no printer is connected, and after PrintDelay
 * milliseconds it clicks the print button itself. Printing runs header, detail and footer in that
 * order: doPrintHeader fills the bill totals that doPrintDetail later reads. Each line is rendered
 * as a bitmap, turned into printer bytes and written through BluetoothService, whose state
 * messages reach mHandler and set PrinterIsReady.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import print.biz.command.sdk.BluetoothService;
import print.biz.command.sdk.Command;
import print.biz.command.sdk.Converter;
import print.biz.command.sdk.DeviceListActivity;
import print.biz.command.sdk.GetMacAddress;
import print.biz.command.sdk.PrintPicture;
import print.biz.command.sdk.PrinterCommand;

import zj.com.customize.sdk.Other;

/**
 * Activity behind the print dialog layout; most of its state lives in fields shared between the
 * fetch methods and the print methods, so the order in which they run matters.
 */
public class PrintDelivery_BT extends Activity {
	/**
	 * Server connection settings, read once in doInitial from the "RestaurantServerPref"
	 * preferences.
	 */
	private SharedPreferences spfServerInfo;
	private String  DefaultServerType,DefaultUserName,DefaultCache,DefaultDeviceID;
	/**
	 * DefaultDatabaseName and DefaultGroupName go into almost every server request, as sDBF and as
	 * sTraderID or sTrader.
	 */
	public String DefaultServerName,DefaultDatabaseName,DefaultGroupName;
	/**
	 * DefaultBaseUrl is the prefix of every script URL in this class; doInitial builds it from the
	 * server name and two string resources.
	 */
	private String	DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl;

	/**
	 * Bill preferences written by the calling screen and read in doInitial.
	 */
	private SharedPreferences spfBillInfo;
	/**
	 * Class name, relative to the package_name resource, of the screen that onBackPressed tries to
	 * open.
	 */
	private String spfCallFrom;
	private String spfTraderID;
	/**
	 * Bill number; sent as sBillNo to the header and detail scripts and shown in txtMessage.
	 */
	private String spfDocNo;
	/**
	 * Sent as sDevice to GetPrinterInfo.php to pick this bill's printer.
	 */
	private String spfPrinterID;
	/**
	 * Receipt layout rows from GetBillFormat.php; only row 0 is read. It is null after a failed
	 * parse, and Print_Bill then prints nothing.
	 */
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
	/**
	 * Reused by doPrintHeader and doPrintDetail; each one replaces the list before filling it, so
	 * it only holds the rows of the last fetch.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;

//==============================Printer============================
	   	private static final String TAG = "PrintDelivery_BT";
	     private static final boolean DEBUG = true;

	    /**
	     * Request codes for startActivityForResult; onActivityResult handles only
	     * REQUEST_CONNECT_DEVICE and REQUEST_ENABLE_BT.
	     */
	    private static final int REQUEST_CONNECT_DEVICE = 1;
	    private static final int REQUEST_ENABLE_BT = 2;
	    private static final int REQUEST_CHOSE_BMP = 3;
	    private static final int REQUEST_CAMER = 4;

	    private static final int QR_WIDTH = 350;
	    private static final int QR_HEIGHT = 350;

	    /**
	     * Charset names; SendDataString encodes its text with CHINESE.
	     */
	    private static final String CHINESE = "GBK";
	    private static final String THAI = "CP874";
	    private static final String KOREAN = "EUC-KR";
	    private static final String BIG5 = "BIG5";

	    /**
	     * Values of Message.what that mHandler switches on; the handler goes to BluetoothService
	     * in KeyListenerInit.
	     */
	    public static final int MESSAGE_STATE_CHANGE = 1;
	    public static final int MESSAGE_READ = 2;
	    public static final int MESSAGE_WRITE = 3;
	    public static final int MESSAGE_DEVICE_NAME = 4;
	    public static final int MESSAGE_TOAST = 5;
	    public static final int MESSAGE_CONNECTION_LOST = 6;
	    public static final int MESSAGE_UNABLE_CONNECT = 7;

	    /**
	     * Bundle keys read from the device-name and toast messages.
	     */
	    public static final String DEVICE_NAME = "device_name";
	    public static final String TOAST = "toast";

	    /**
	     * Static and public, so its value outlives this activity; mHandler sets it to "Lost" when
	     * the connection drops.
	     */
	    public static String BT_MESSAGE = "";

	    /**
	     * Static flag shared by the print helpers; each recomputes it from strPaperSize before
	     * use, so its earlier value does not carry over into a print.
	     */
	    private static boolean is58mm = true;
	    /**
	     * Filled by doGetPrinterInfo. strPaperSize equal to "58" selects the 384-dot width and the
	     * POS58 layout; any other value, "" included, selects 576 dots and POS80.
	     */
	    private String strPrinterType = "";
	    private String strPrintAddress = "";
	    private String strPaperSize = "";

	    private String rPrinter,rDevice,rPrinterType,rPrintAddress,rProductCode,rPrintName,rPackages;
    	private String goError,rDescription,rLevel,rIMEI,rDeviceType;
    	private String rMode,rStatus,rOrderID,rBillNo,rCallFrom,rUserName;
    	public String rMacAddress,rSerialNo,rModel,rBrand;

    	/**
    	 * Intent and dialog used by the background thread started in onBackPressed.
    	 */
    	private Intent goMain;
    	private ProgressDialog progressDialog;

    	/**
    	 * Bill amounts parsed from the header row in doPrintHeader and printed by doPrintDetail,
    	 * so the header has to be printed first.
    	 */
    	private float _fltProductAmount;
    	private float _fltChangeAmount;
    	private float _fltReceiveAmount;
    	private float _fltTaxRate;
    	private float _fltTaxAmount;
    	private float _fltGrandTotalAmount;
    	private float _fltDiscountPercent;
    	private float _fltAllowDiscountAmount;
    	/**
    	 * Boxed Float fields; dfAmount.format unboxes them when the discount block prints.
    	 */
    	private Float _fltDiscountAmount;
    	private Float _fltTotalAfterDiscount;
    	/**
    	 * Sum of qty times price over the detail lines, rebuilt from zero on each doPrintDetail
    	 * call.
    	 */
    	private float fltTotalProductAmount;
    	/**
    	 * Logo file name that Print_Logo looks up; doGetTraderInfo sets it to the group name plus
    	 * "_Logo.bmp".
    	 */
    	private String _strLogoHeader;
    	private String _strZipCode;
    	private String _strPhone;
    	/**
    	 * Payment type code from the header; doPrintDetail branches on "CS", "CD", "OT" and "QR".
    	 */
    	private String _strPaymentType;
    	private String _strCreditNo;
    	private String _strCustomerAddress;
    	private String _strCustomerCode;
    	private String _strCustomerName;
    	private String _strCustomerPhone;
    	private String _strNoteText;
    	private String _strOtherNo;
    	private String _strTaxType;
    	private float fltTotalCashAmount;

	   	/**
	   	 * Layout switches from row 0 of the format data; doGetBillFormat sets each to true only
	   	 * when the server value is exactly "1".
	   	 */
	   	public boolean rfmLogoPrint, rfmOwnerNamePrint, rfmAddressPrint, rfmZipCodeTextPrint, rfmPhoneTextPrint, rfmReceiptTextPrint, rfmReceiptNoTextPrint;
	   	public boolean rfmDateTextPrint, rfmCashierTextPrint, rfmNoteTextPrint, rfmSerialNoTextPrint, rfmCustomerPrint, rfmTableNoTextPrint, rfmFooterTextPrint;
	   	/**
	   	 * Layout texts and size codes; the size codes are the S/M/L/XL/XXL strings that
	   	 * PrintGraphiText maps to glyph dimensions.
	   	 */
	   	public String rfmOwnerName,rfmOwnerNameSize, rfmAddress, rfmAddress2,rfmAddress3, rfmAddressSize, rfmZipCodeText,rfmZipCodeTextSize;
	   	public String rfmPhoneText,rfmPhoneTextSize, rfmReceiptText,rfmReceiptText2,rfmReceiptTextSize;
	   	public String rfmReceiptNoText,rfmReceiptNoTextSize, rfmDateText,rfmDateTextSize;
	   	public String rfmCashierText,rfmCashierTextSize, rfmNoteText,rfmNoteTextSize;
	   	public String rfmSerialNoText,rfmSerialNoTextSize;
	    public String rfmCustomerSize;
		public String rfmTableNoText,rfmTableNoTextSize;
		/**
		 * Labels for the totals and payment lines printed by doPrintDetail.
		 */
		public String  rfmTotalAmountText,rfmAmountText,rfmChargeText,rfmDiscountText,rfmTaxText,rfmGrandTotalAmountText,rfmReceiptAmountText,rfmChangeAmountText;
		public String rfmPayWithCreditText,rfmPayWithOtherText;
		public String rfmFooterText,rfmFooterText2,rfmFooterText3,rfmFooterTextSize;

	    /**
	     * Trader rows from GetTrader.php; the zip code, phone and logo name are copied out of
	     * them.
	     */
	    private ArrayList<HashMap<String, String>> arrList;
	    /**
	     * Holds the bitmap that Print_Logo reads back and sends to the printer.
	     */
	    ImageView imageViewPicture;
		final byte[][] byteCommands = {
    	       {0x1b, 0x40, 0x0A},  //Initialize
    	       {0x0a},				//Line Feed
    	       {0x1b, 0x4d, 0x00},// FONT A (12 x 24)
    	       {0x1b, 0x4d, 0x01},// FONT B (9 x 17)
    	       {0x1d, 0x21, 0x00},// Normal
    	       {0x1d, 0x21, 0x11},// Normal 2 lines
    	       {0x1b, 0x45, 0x00},// Bold cancel
    	       {0x1b, 0x45, 0x01},// Bold
    	       {0x1b, 0x7b, 0x00},// Reverse cancel
    	       {0x1b, 0x7b, 0x01},// Reverse
    	       {0x1d, 0x42, 0x00},// Black on White
    	       {0x1d, 0x42, 0x01},// White on Black (Reverse)
    	       {0x1b, 0x56, 0x00},// Cut paper without feed
    	       {0x1b, 0x56, 0x01},// Cut paper with feed
    	       {0x0a, 0x1d, 0x56, 0x42, 0x01,  0x0a },// Fedd and cut paper
    	       {0x1b, 0x42, 0x03, 0x03},// Print and Repeat
    	       {0x1b, 0x70, 0x00, 0x50, 0x50},//Open Cash Drawer
    	       {0x10, 0x14, 0x00, 0x05, 0x05},// Status of Cash Drawer
    		   {0x1c, 0x2e},				// Cancel Chinese Code System
    		   {0x1c, 0x26},				// Select Chinese Code System
    		   {0x1f, 0x11, 0x04},          // Get Printer Model
    	      {0x1b, 0x63, 0x35, 0x01}  ,          // Print by Red
    	      {0x1b, 0x63, 0x35, 0x00}  ,          // Print by Black
    		   {0x1b, 0x2d, 0x02, 0x1c, 0x2d, 0x02},			// Underline on
    		   {0x1b, 0x2d, 0x00, 0x1c, 0x2d, 0x00},			// Underline off
    		   {0x1f, 0x11, 0x03}
    		   };	// Get Printer Status
    	/**
    	 * Separator line, printed as a size-M bitmap between the header, item, totals and payment
    	 * blocks.
    	 */
    	String strUnderLine = "-------------------------------------------------------";
    	/**
    	 * Milliseconds onPrint waits before it clicks the print button itself.
    	 */
    	int PrintDelay = 2000;
		private final boolean PrinterIsNetwork = true;
		private final int connFlag = 0;
		public boolean PrinterIsBluetooth = true;
		public boolean BluetoothIsReady = false;
		/**
		 * pMacAddress is written to the "Bluetooth" preferences before GetMacAddress starts; the
		 * Default values hold what those preferences had before.
		 */
		public String  DefaultMacAddress = "",pMacAddress= "",DefaultFromTAG="PrintDelivery_BT";
		/**
		 * strMacAddress comes from GetPrinterInfo.php and becomes pMacAddress.
		 */
		String strMacAddress = "",strSerialNo = "",strBrand = "",strModel = "";
		/**
		 * Two decimals with thousands grouping: 1234.5 formats as "1,234.50" and 0.5 as "0.50".
		 */
		DecimalFormat dfAmount = new DecimalFormat("###,##0.00");

//==============================Printer============================
	private String mConnectedDeviceName = null;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Created in KeyListenerInit and null until then; SendDataByte, SendDataString and
	 * onBackPressed call it directly.
	 */
	private BluetoothService mService = null;
	/**
	 * Only mHandler changes this flag. The print button and onBackPressed test it.
	 */
	private boolean PrinterIsReady = false;
	/**
	 * Created during field initialisation on the main thread, so its messages are handled there
	 * and can show toasts.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			   case MESSAGE_STATE_CHANGE:
					if(DEBUG) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
					// The flag is cleared on every state change and set again only for state value
					// 3. A message with arg1 = 3 gives true; any other value, including a later
					// drop, gives false.
					PrinterIsReady = false;
					switch (msg.arg1) {
					case 3:
		    		PrinterIsReady = true;
				 break;
			  }
			  break;
			   case MESSAGE_WRITE:
				break;
			   case MESSAGE_READ:
				break;
			   case MESSAGE_DEVICE_NAME:
					// save the connected device's name
					mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
					Toast.makeText(getApplicationContext(), "Connected to "
							+ mConnectedDeviceName, Toast.LENGTH_SHORT).show();
					break;
			   case MESSAGE_TOAST:
					Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
							Toast.LENGTH_SHORT).show();
					break;
			   case MESSAGE_CONNECTION_LOST:
					// Only the static marker and a toast change here; PrinterIsReady is cleared by
					// the state-change message instead.
					BT_MESSAGE = "Lost";
					Toast.makeText(getApplicationContext(), "Device connection was lost",
							Toast.LENGTH_SHORT).show();
					break;
			   case MESSAGE_UNABLE_CONNECT:
					Toast.makeText(getApplicationContext(), "Unable to connect device",
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
//==========================================================================================================
	   private Button ibtPrint = null;
	   private Button ibtClose = null;
	   private TextView txtMessage = null;
//==========================================================================================================
	    public void onCreate(Bundle savedInstanceState) {
	    	// doInitial has to run before onPrint, because onPrint uses ibtPrint and
	    	// strMacAddress, which doInitial sets.
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.print_dialog);
	        doInitial();
	        onPrint();
	    }
//==========================================================================================================
		   private  void onPrint () {
			   // getDefaultAdapter returns null on a device without Bluetooth; the activity then
			   // shows printer_not_ready and finishes.
			   mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		       if (mBluetoothAdapter == null) {
		           Toast.makeText(this, getText(R.string.printer_not_ready).toString(), Toast.LENGTH_LONG).show();
		           finish();
		       } else {
		    	   // Before the first connection, the MAC address from the server is handed to
		    	   // GetMacAddress through preferences so a printer can be picked.
		    	   if(PrinterIsReady == false) {
			   	    	pMacAddress = "";
			  	    	pMacAddress = strMacAddress;
				   		doGetMacAddress();
			   	   }
				   // After PrintDelay (2000 ms) the print button is clicked from code. If the
				   // printer is still not ready, that click opens the picker again instead of
				   // printing.
				   new Handler().postDelayed(new Runnable(){
				       public void run() {
				    	   ibtPrint.performClick();
				       }
				       }, PrintDelay);
		       }
		   }
		   /**
		    * One listener class for both buttons; it tells them apart by comparing the view with
		    * the stored Button references.
		    */
		   class ClickPrint implements View.OnClickListener {
				public void onClick(View v) {
					  if (v == ibtPrint) {
						   // Not connected: ask for a printer again; nothing is printed on this
						   // click.
						   if(PrinterIsReady == false) {
							   pMacAddress = "";
				    	    	   pMacAddress = strMacAddress;
						   		doGetMacAddress();
						   } else {
								// A beep, then the whole bill, then onBackPressed, which stops the
								// service and leaves, so each successful click prints one copy.
								PlayAlarm();
					    		 Print_Bill();
					    		 onBackPressed();
							}
					  } else if (v == ibtClose) {
						  onBackPressed();
					  }
				}
			}
		   /**
		    * POSTs the database and printer id and reads one JSON object. strPrinterType and
		    * strPrintAddress are cleared first, while strMacAddress and strPaperSize keep their
		    * old values, "" at start, if the reply does not parse. A missing key stops the copy at
		    * that key, leaving the fields after it unchanged.
		    */
		   protected void doGetPrinterInfo() {
	   		String strUrl = DefaultBaseUrl + "/Scripts/GetPrinterInfo.php";
	           System.out.println(strUrl);
	   		List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
	   	    nvPairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	   	    nvPairs.add(new BasicNameValuePair("sDevice", spfPrinterID));
	   	    String resultServer = Utils.getHttpPost(strUrl,nvPairs);
	   	    strPrinterType = "";
	   	    strPrintAddress = ""   ;
	   		JSONObject c;
	   		try {
	   			c = new JSONObject(resultServer);
	   			strPrinterType = c.getString("PrinterType");
	   			strPrintAddress = c.getString("PrintAddress");
	   			strMacAddress = c.getString("MacAddress");
	   			strPaperSize = c.getString("PaperSize");
	   		} catch (JSONException e) {
				   // Parse failures go to Utils.doNetworkBroken and do not stop doInitial.
				   Utils.doNetworkBroken(this);
	   		}

	   }
		   /**
		    * Loads the receipt layout for the paper width and copies row 0 into the rfm fields.
		    * Must run after doGetPrinterInfo, because strPaperSize chooses the layout key.
		    */
		   public void doGetBillFormat(){
		   		String strUrl = DefaultBaseUrl + "/Scripts/GetBillFormat.php";
		   		rfmOwnerName  =  "";
		   		String strKey = "POS80";
		   		// matches() needs the whole string to fit, so only exactly "58" picks POS58;
		   		// "58mm" or "" keeps POS80.
		   		if(strPaperSize.matches("58"))
		   			strKey = "POS58";
		   		List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
		   	    nvPairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		   	    nvPairs.add(new BasicNameValuePair("sDocType", strKey));
		   	    nvPairs.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
		   		JSONArray c;
		   			try {
		   				String result = Utils.getJSONUrl(strUrl,nvPairs);
		   				c = new JSONArray(result);
		   				// Each JSON row becomes a map with "m"-prefixed keys; the note settings
		   				// come from NotePrint, NoteText and NoteSize, not from the "NoteText…"
		   				// keys.
		   				arrReceiptFormat = new ArrayList<HashMap<String, String>>();
						for(int i = 0; i < c.length(); i ++){
							JSONObject jsonObj = c.getJSONObject(i);
				            HashMap<String, String> map = new HashMap<String, String>();
				            map.put("mLogoPrint", jsonObj.getString("LogoPrint"));
				            map.put("mOwnerNamePrint", jsonObj.getString("OwnerNamePrint"));
				            map.put("mOwnerName", jsonObj.getString("OwnerName"));
				            map.put("mOwnerNameSize", jsonObj.getString("OwnerNameSize"));
				            map.put("mAddressPrint", jsonObj.getString("AddressPrint"));
				            map.put("mAddress", jsonObj.getString("Address"));
				            map.put("mAddress2", jsonObj.getString("Address2"));
				            map.put("mAddress3", jsonObj.getString("Address3"));
				            map.put("mAddressSize", jsonObj.getString("AddressSize"));
				            map.put("mZipCodeTextPrint", jsonObj.getString("ZipCodeTextPrint"));
				            map.put("mZipCodeText", jsonObj.getString("ZipCodeText"));
				            map.put("mZipCodeTextSize", jsonObj.getString("ZipCodeTextSize"));
				            map.put("mPhoneTextPrint", jsonObj.getString("PhoneTextPrint"));
				            map.put("mPhoneText", jsonObj.getString("PhoneText"));
				            map.put("mPhoneTextSize", jsonObj.getString("PhoneTextSize"));
				            map.put("mReceiptTextPrint", jsonObj.getString("ReceiptTextPrint"));
				            map.put("mReceiptText", jsonObj.getString("ReceiptText"));
				            map.put("mReceiptText2", jsonObj.getString("ReceiptText2"));
				            map.put("mReceiptTextSize", jsonObj.getString("ReceiptTextSize"));
				            map.put("mReceiptNoTextPrint", jsonObj.getString("ReceiptNoTextPrint"));
				            map.put("mReceiptNoText", jsonObj.getString("ReceiptNoText"));
				            map.put("mReceiptNoTextSize", jsonObj.getString("ReceiptNoTextSize"));
				            map.put("mDateTextPrint", jsonObj.getString("DateTextPrint"));
				            map.put("mDateText", jsonObj.getString("DateText"));
				            map.put("mDateTextSize", jsonObj.getString("DateTextSize"));
				            map.put("mCashierTextPrint", jsonObj.getString("CashierTextPrint"));
				            map.put("mCashierText", jsonObj.getString("CashierText"));
				            map.put("mCashierTextSize", jsonObj.getString("CashierTextSize"));
				            map.put("mNoteTextPrint", jsonObj.getString("NotePrint"));
				            map.put("mNoteText", jsonObj.getString("NoteText"));
				            map.put("mNoteTextSize", jsonObj.getString("NoteSize"));
				            map.put("mSerialNoTextPrint", jsonObj.getString("SerialNoTextPrint"));
				            map.put("mSerialNoText", jsonObj.getString("SerialNoText"));
				            map.put("mSerialNoTextSize", jsonObj.getString("SerialNoTextSize"));
				            map.put("mCustomerPrint", jsonObj.getString("CustomerPrint"));
				            map.put("mCustomerSize", jsonObj.getString("CustomerSize"));
				            map.put("mTableNoTextPrint", jsonObj.getString("TableNoTextPrint"));
				            map.put("mTableNoText", jsonObj.getString("TableNoText"));
				            map.put("mTableNoTextSize", jsonObj.getString("TableNoTextSize"));
				            map.put("mFooterTextPrint", jsonObj.getString("FooterTextPrint"));
				            map.put("mFooterText", jsonObj.getString("FooterText"));
				            map.put("mFooterText2", jsonObj.getString("FooterText2"));
				            map.put("mFooterText3", jsonObj.getString("FooterText3"));
				            map.put("mFooterTextSize", jsonObj.getString("FooterTextSize"));

				            map.put("mTotalAmountText", jsonObj.getString("TotalAmountText"));
				            map.put("mDiscountText", jsonObj.getString("DiscountText"));
				            map.put("mAmountText", jsonObj.getString("AmountText"));
				            map.put("mChargeText", jsonObj.getString("ChargeText"));
				            map.put("mTaxText", jsonObj.getString("TaxText"));
				            map.put("mGrandTotalAmountText", jsonObj.getString("GrandTotalAmountText"));
				            map.put("mReceiptAmountText", jsonObj.getString("ReceiptAmountText"));
				            map.put("mChangeAmountText", jsonObj.getString("ChangeAmountText"));

				            map.put("mPayWithCreditText", jsonObj.getString("PayWithCreditText"));
				            map.put("mPayWithOtherText", jsonObj.getString("PayWithOtherText"));

				            arrReceiptFormat.add(map);
							}
		   			} catch (JSONException e) {
						   Utils.doNetworkBroken(this);
						   // Nulling the list makes Print_Bill return at once, so a bad layout
						   // reply prints nothing.
						   arrReceiptFormat = null;
						   return;
		   			}
					   	// An empty array leaves every rfm flag false and every text null;
					   	// Print_Bill also returns early for an empty list.
					   	if (arrReceiptFormat.isEmpty()) {
						   return;
					   	}
					   	// Each flag repeats one test on row 0: "1" gives true, and any other text
					   	// such as "0" or "Y" gives false. A key whose value is null would throw
					   	// here.
					   	boolean isTrue = true;
						if(arrReceiptFormat.get(0).get("mLogoPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmLogoPrint       =  isTrue;
					   	if(arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmOwnerNamePrint  = isTrue;
						rfmOwnerName   = arrReceiptFormat.get(0).get("mOwnerName");
						rfmOwnerNameSize   = arrReceiptFormat.get(0).get("mOwnerNameSize");
				     	if(arrReceiptFormat.get(0).get("mAddressPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmAddressPrint  = isTrue;
						rfmAddress = arrReceiptFormat.get(0).get("mAddress");
						rfmAddressSize   = arrReceiptFormat.get(0).get("mAddressSize");
						rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2");
						rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3");
						if(arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
				        rfmZipCodeTextPrint =  isTrue;
						rfmZipCodeText  = arrReceiptFormat.get(0).get("mZipCodeText");
						rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");
						if(arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmPhoneTextPrint = isTrue;
						rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText");
						rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");
						if(arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmReceiptTextPrint = isTrue;
						rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText");
						rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");
						rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");
				        if(arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmReceiptNoTextPrint = isTrue;
						rfmReceiptNoText  = arrReceiptFormat.get(0).get("mReceiptNoText");
						rfmReceiptNoTextSize   = arrReceiptFormat.get(0).get("mReceiptNoTextSize");
				       if(arrReceiptFormat.get(0).get("mDateTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmDateTextPrint = isTrue;
						rfmDateText = arrReceiptFormat.get(0).get("mDateText");
				   		rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");
				   	    if(arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmCashierTextPrint =isTrue;
						rfmCashierText  = arrReceiptFormat.get(0).get("mCashierText");
						rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");
					    if(arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmNoteTextPrint = isTrue;
						rfmNoteText = arrReceiptFormat.get(0).get("mNoteText");
						rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");
					    if(arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmSerialNoTextPrint = isTrue;
						rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText");
						rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");
					    if(arrReceiptFormat.get(0).get("mCustomerPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmCustomerPrint = isTrue;
						rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");
					    if(arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmTableNoTextPrint = isTrue;
						rfmTableNoText = arrReceiptFormat.get(0).get("mTableNoText");
						rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize");

						rfmTotalAmountText = arrReceiptFormat.get(0).get("mTotalAmountText");
						rfmDiscountText = arrReceiptFormat.get(0).get("mDiscountText");
						rfmAmountText = arrReceiptFormat.get(0).get("mAmountText");
						rfmChargeText = arrReceiptFormat.get(0).get("mChargeText");
						rfmTaxText = arrReceiptFormat.get(0).get("mTaxText");
						rfmGrandTotalAmountText = arrReceiptFormat.get(0).get("mGrandTotalAmountText");
						rfmReceiptAmountText = arrReceiptFormat.get(0).get("mReceiptAmountText");
						rfmChangeAmountText = arrReceiptFormat.get(0).get("mChangeAmountText");

						rfmPayWithCreditText = arrReceiptFormat.get(0).get("mPayWithCreditText");
						rfmPayWithOtherText = arrReceiptFormat.get(0).get("mPayWithOtherText");

					    if(arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1")){
							isTrue = true;
						} else {
							isTrue = false;
						}
						rfmFooterTextPrint = isTrue;
						rfmFooterText = arrReceiptFormat.get(0).get("mFooterText");
						rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");
						rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");

				    	rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize");

			}

//==========================================================================================================
		   public void onActivityResult(int requestCode, int resultCode, Intent data) {
		        Log.d(TAG, "onActivityResult " + resultCode);
		        switch (requestCode) {
		        case REQUEST_CONNECT_DEVICE:
		            if (resultCode == Activity.RESULT_OK) {
		                // The picked address arrives under
		                // DeviceListActivity.EXTRA_DEVICE_ADDRESS; an address that fails
		                // checkBluetoothAddress is dropped without a connect attempt.
		                String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		                if (BluetoothAdapter.checkBluetoothAddress(address)) {
		                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		                    // connect only starts the connection; PrinterIsReady becomes true
		                    // later, when mHandler gets the state-change message with value 3.
		                    mService.connect(device);
		                }
		            }
		            break;
		        case REQUEST_ENABLE_BT:
		            if (resultCode == Activity.RESULT_OK) {
		                // Bluetooth was just switched on, so the service can be created now; if
		                // the user refused, the activity closes.
		                KeyListenerInit();
		            } else {
		                Log.d(TAG, "BT not enabled");
		                finish();
		            }
		            break;
		        }
		    }
	   /**
	    * Shows demo.bmp as a placeholder in the image view and creates the Bluetooth service bound
	    * to mHandler. Print_Logo later replaces that image.
	    */
	   private void KeyListenerInit() {
		   imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		   Bitmap bm = getImageFromAssetsFile("demo.bmp");
		   if (null != bm) {
			   imageViewPicture.setImageBitmap(bm);
		   }
		   mService = new BluetoothService(this, mHandler);
	   }
//==========================================================================================================
	    private void doInitial () {
	    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    	setFinishOnTouchOutside(false);
	    	spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
	    	DefaultServerType = spfServerInfo.getString("prfServerType", "C");
	      	DefaultServerName = spfServerInfo.getString("prfServerName", "");
	      	DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
	      	DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
	      	DefaultCache = spfServerInfo.getString("prfCache", "0");
	      	DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
	      	SharedPreferences prfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
	      	DefaultUserName = prfUserInfo.getString("prfUserName", "");
	      	DefaultAppRoot = this.getText(R.string.root).toString();
	      	DefaultBaseVer = this.getText(R.string.base_version).toString();
	      	DefaultBaseUrl = "http://"+ DefaultServerName +"/" + DefaultAppRoot + "/" +DefaultBaseVer ;

	      	spfBillInfo = getSharedPreferences("Restaurant_BillInfo", 0);
	      	spfCallFrom = spfBillInfo.getString("prfCallFrom", "");
	      	spfTraderID = spfBillInfo.getString("prfTraderID", "");
	      	spfDocNo = spfBillInfo.getString("prfDocNo", "");
	      	spfPrinterID = spfBillInfo.getString("prfPrinterID", "");

	    	  // The server requests below run directly inside onCreate on the main thread.
	    	  Utils.setStrictMode();
	    	  imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
	    	ibtPrint = (Button) findViewById(R.id.ptdButPrint);
	      	// One ClickPrint instance per button; both send their clicks to the same onClick
	      	// logic.
	      	ibtPrint.setOnClickListener(new ClickPrint());
	      	ibtClose = (Button) findViewById(R.id.ptdButCancel);
	      	ibtClose.setOnClickListener(new ClickPrint());
	      	txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
	      	txtMessage.setText(getText(R.string.bill_no).toString() + " " + spfDocNo);

	      	// Must stay before the print calls: it sets _strZipCode, _strPhone and _strLogoHeader,
	      	// which the header uses.
	      	doGetTraderInfo();
	    	 doGetPrinterInfo();
	    	 doGetBillFormat();
	    }
	    @Override
	    public void onStart() {
	        super.onStart();
	        if (!mBluetoothAdapter.isEnabled()) {
	        	if(PrinterIsBluetooth) {
		            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	        	}
	        } else {
	            if (mService == null) KeyListenerInit();
	        }
	    }

	    /**
	     * Saves the previous preference values in DefaultMacAddress and DefaultFromTAG, writes
	     * pMacAddress and this activity's tag to the "Bluetooth" preferences, and opens
	     * GetMacAddress for REQUEST_CONNECT_DEVICE. commit writes synchronously, so the values are
	     * stored before the picker starts.
	     */
	    private  void doGetMacAddress ()   {
		   	SharedPreferences prfSettings = getSharedPreferences("Bluetooth", 0);
		   	DefaultMacAddress = prfSettings.getString("prfMacAddress", "");
		   	DefaultFromTAG = prfSettings.getString("prfFromTAG", "");
			SharedPreferences.Editor prfEditor = prfSettings.edit();
			prfEditor.putString("prfMacAddress", pMacAddress);
			prfEditor.putString("prfFromTAG", "PrintDelivery_BT");
			prfEditor.commit();
	        Intent serverIntent = new Intent(this, GetMacAddress.class);
	        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
	   }

	   /**
	    * Stops when the layout is missing. The header parses the bill totals; if it fails (false),
	    * neither detail nor footer prints. The footer prints whatever doPrintDetail returns.
	    */
	   public void Print_Bill () {
		   if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) return;
		   if(doPrintHeader()) {
			   doPrintDetail();
			   doPrintFooter();
		   }
	   }

	 /**
	  * GET-style fetch of the trader rows. Each row overwrites the zip code, phone and logo name,
	  * so with several rows the last one wins; on a parse error the fields keep any values already
	  * copied.
	  */
	 private void doGetTraderInfo(){
		 String strUrl = DefaultBaseUrl + "/Scripts/GetTrader.php";
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
    	    nvPairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    	    nvPairs.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
    		JSONArray c;
    		try {
    			String result = Utils.getJSONUrl(strUrl,nvPairs);
    			  c = new JSONArray(result);
    			  arrList = new ArrayList<HashMap<String, String>>();
    			  for(int i = 0; i < c.length(); i ++){
    				 JSONObject jsonObj = c.getJSONObject(i);
    				 HashMap<String, String> map = new HashMap<String, String>();
    	             map.put("tdTraderName", jsonObj.getString("TraderName"));
    	             map.put("tdBranch", jsonObj.getString("Branch"));
    	             map.put("tdAddress1", jsonObj.getString("Address1"));
    	             map.put("tdAddress2", jsonObj.getString("Address2"));
    	             map.put("tdZipCode", jsonObj.getString("ZipCode"));
    	             map.put("tdPhone", jsonObj.getString("Phone"));
    	             map.put("tdFax", jsonObj.getString("Fax"));
    	             map.put("tdEmail", jsonObj.getString("Email"));
    	             map.put("tdBranch", jsonObj.getString("Branch"));
    	             map.put("tdTaxID", jsonObj.getString("TaxID"));
    	             map.put("tdTaxType", jsonObj.getString("TaxType"));
    	             map.put("tdTaxRate", jsonObj.getString("TaxRate"));
    	             //  opmPOS
    	             map.put("opmPOS",  jsonObj.getString("mPOS"));
    	             map.put("opmPOSMerchant",  jsonObj.getString("mPOSMerchant"));
    	             map.put("tdLogoHeader", jsonObj.getString("LogoHeader"));
    	             arrList.add(map);
    	             String tdTraderName  =  arrList.get(i).get("tdTraderName");
    	             _strZipCode  = arrList.get(i).get("tdZipCode");
    	             _strPhone = arrList.get(i).get("tdPhone");
    	             _strLogoHeader = arrList.get(i).get("tdLogoHeader");
    	             // The server's LogoHeader is replaced by the group name plus "_Logo.bmp", so
    	             // group "T01" gives "T01_Logo.bmp", the name Print_Logo looks up.
    	             _strLogoHeader = DefaultGroupName + "_Logo.bmp";
    	    	}
    		} catch (JSONException e) {
				   Utils.doNetworkBroken(this);
    		}
	}

	 /**
	  * Up to three footer lines, each skipped when empty, then three size-M "." lines at the very
	  * end. Always returns true.
	  */
	 private boolean doPrintFooter() {
			String msg;
			if(rfmFooterTextPrint) {
				if(!rfmFooterText.isEmpty()){
					PrintGraphiText(rfmFooterText, rfmFooterTextSize);
				}
				if(!rfmFooterText2.isEmpty()){
					PrintGraphiText(rfmFooterText2, rfmFooterTextSize);
				}
				if(!rfmFooterText3.isEmpty()){
					PrintGraphiText(rfmFooterText3, rfmFooterTextSize);
				}
			}
           msg = ".";
           PrintGraphiText(msg, "M");
           msg = ".";
           PrintGraphiText(msg, "M");
           msg = ".";
           PrintGraphiText(msg, "M");
		return true;
	 }

	 /**
	  * Fetches the bill lines and prints each one with its amount, then the totals, tax and
	  * payment blocks from the header fields. Returns false only when the detail JSON fails, and
	  * then no totals are printed.
	  */
	 private boolean doPrintDetail () {
			String strUrl = DefaultBaseUrl + "/Scripts/GetBillDetail.php";
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
			nvPairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			nvPairs.add(new BasicNameValuePair("sTrader", DefaultGroupName));
			nvPairs.add(new BasicNameValuePair("sBillNo", spfDocNo));
		   	String dfTotalAmount = "";
		   	fltTotalProductAmount = 0;

			// Text size for the column bitmaps: 20 on 80 mm paper, 25 on 58 mm.
			int intPaperFontSize = 20;
			if(strPaperSize.equals("58")) intPaperFontSize = 25;
			String strQty = ""; String strAmount = "";
			float fltQty; float fltUnitPrice;float fltTotalAmount;
			JSONArray data;
				try {
					data = new JSONArray(Utils.getJSONUrl(strUrl,nvPairs));
					MyArrList = new ArrayList<HashMap<String, String>>();
			  	    for(int i = 0; i < data.length(); i ++){
						 JSONObject row = data.getJSONObject(i);
				            HashMap<String, String> map = new HashMap<String, String>();
				            map.put("bdItemNo",  row.getString("ItemNo"));
				            map.put("bdProductName", row.getString("ProductName"));
				            map.put("bdUnitName", row.getString("ProductUnitName"));
				            map.put("bdQty", row.getString("Qty"));
				            map.put("bdPrice", row.getString("Price"));
				            map.put("bdNetPrice", row.getString("NetPrice"));
				            MyArrList.add(map);
				            strQty = MyArrList.get(i).get("bdQty");
				            strAmount = MyArrList.get(i).get("bdPrice");
				            // Net-price items get "*" after the amount; others get two spaces, so
				            // the amounts in the right column stay aligned.
				            String strNetPrice = "  ";
				            if(MyArrList.get(i).get("bdNetPrice").matches("Y"))
				            	strNetPrice = "*";
				            // Qty "2" and Price "45.5" give 91.0, printed as "91.00" on the right;
				            // since qty is over 1, a second line " 2 x 45.5" follows. Text that is
				            // not a number throws NumberFormatException, which the JSONException
				            // catch does not handle.
				            fltQty = Float.valueOf(strQty);
				            fltUnitPrice = Float.valueOf(strAmount);
				            fltTotalAmount = fltQty * fltUnitPrice;
				            fltTotalProductAmount = fltTotalProductAmount + fltTotalAmount;
				            dfTotalAmount = dfAmount.format(fltTotalAmount);
				            PrintFixedCol(MyArrList.get(i).get("bdProductName") + " " + MyArrList.get(i).get("bdUnitName"), dfTotalAmount + strNetPrice, intPaperFontSize);
				            if(fltQty > 1){
				            	PrintFixedCol(" " + strQty + " x " + strAmount, "", intPaperFontSize);
				            }

			  	    }
				} catch (JSONException e) {
					   Utils.doNetworkBroken(this);
					   return false;
				}

			String msg = strUnderLine;
			PrintGraphiText(msg, "M");
		       	// The total printed is the local sum of the lines, not the header's ProductAmount.
		       	dfTotalAmount = dfAmount.format(fltTotalProductAmount) ;

		       	PrintFixedCol(rfmTotalAmountText, dfTotalAmount + "  ", intPaperFontSize);

		     // Decides whether a grand-total line follows. The discount block sets it back to 0,
		     // so only a tax type of "I" or "E" leads to the grand total: with a 10% discount and
		     // tax type "N" there is none, and with tax type "I" there is one.
		     int intRepeatTotal = 0;
		     String df2format;
			 if(_fltDiscountPercent > 0) {
					intRepeatTotal = intRepeatTotal + 1;
					df2format = dfAmount.format(_fltAllowDiscountAmount) + " ";
					dfTotalAmount = dfAmount.format(_fltDiscountAmount) + " ";
					// The label joins the raw floats: label "Disc", 500.0 and 10.0 give
					// "Disc500.0-10.0%", with the discount amount on the right.
					PrintFixedCol(rfmDiscountText + _fltAllowDiscountAmount + "-" + _fltDiscountPercent + "%", dfTotalAmount + " ", intPaperFontSize);
					df2format = dfAmount.format(_fltTotalAfterDiscount) + " ";
					PrintFixedCol(rfmAmountText, df2format + " ", intPaperFontSize);
					intRepeatTotal = 0;
			 }
		        	    if(_strTaxType.matches("I") || _strTaxType.matches("E")){
		        	    	intRepeatTotal = intRepeatTotal + 1;
		        	    	df2format = dfAmount.format(_fltTaxAmount) + " ";
			            	PrintFixedCol(rfmTaxText + "(" + _strTaxType + ") " + _fltTaxRate + "% ", df2format + " ", intPaperFontSize);
		        	    }
		        	    if(intRepeatTotal > 0) {
		        	    	df2format = dfAmount.format(_fltGrandTotalAmount ) + " ";
		        			PrintFixedCol(rfmGrandTotalAmountText, df2format + " ", intPaperFontSize);
		        	    }
		        	      msg = strUnderLine;
		        	      PrintGraphiText(msg, "M");
		        	      // "CS" prints the amount received and the change, then a separator. "CD"
		        	      // prints the credit label and the card number on two lines. "OT" prints
		        	      // the other label and number. "QR" prints the other label and the
		        	      // prompt_pay string. Any other code prints nothing here.
		        	      if(_strPaymentType.matches("CS")) {
		        	    	  df2format = dfAmount.format(_fltReceiveAmount) + " ";
		        			    PrintFixedCol(rfmReceiptAmountText, df2format + " ", intPaperFontSize);
		        			    df2format = dfAmount.format(_fltChangeAmount) + " ";
		        			    PrintFixedCol(rfmChangeAmountText, df2format + " ", intPaperFontSize);
		        	    		msg = strUnderLine;
		        	    		PrintGraphiText(msg, "M");
		        	      } else {
		        	    	  if(_strPaymentType.matches("CD")) {
		        	    		  msg = rfmPayWithCreditText ;
		        	    		  PrintFixedCol(msg, "", intPaperFontSize);
		        	    		  msg = _strCreditNo;
		        	    		  PrintFixedCol(msg, "", intPaperFontSize);
		        	    	  } else {
		        	    		if(_strPaymentType.matches("OT")) {
		        	    			msg = rfmPayWithOtherText + " : " + _strOtherNo ;
		        	    			PrintFixedCol(msg, "", intPaperFontSize);
		        	    		} else {
			        	    		if(_strPaymentType.matches("QR")) {
			        	    			msg = rfmPayWithOtherText + " "+ this.getText(R.string.prompt_pay).toString();
			        			    	PrintFixedCol(msg, "", intPaperFontSize);
			        	    		}
		        	    		}
		        	    	  }
		        	      }

		return true;
	    }

	 /**
	  * Renders one text line as a bitmap for the current paper width and sends it. Size codes map
	  * to width/height: S 20/30, M 25/40, L 30/50, XL 35/65, XXL 40/70; an unknown code keeps
	  * 25/40. The text is drawn on the demo.jpg asset, turned into printer bytes by POS_PrintBMP,
	  * and sent between an init command and a reset command.
	  */
	 private void PrintGraphiText(String strText, String strSize) {
	   		is58mm = false;
	   		if(strPaperSize.equals("58")) is58mm = true;
				// Dot width of the printed image: 384 for 58 mm paper, 576 otherwise.
				int nWidth = 576;
				if(is58mm)	nWidth = 384;
		 		int intWidth = 25;
		 		int intHeight = 40;
		 		if(strSize.equalsIgnoreCase("S")){
		 			intWidth = 20;
		 			intHeight = 30;
		 		} else if(strSize.equalsIgnoreCase("M")){
		 			intWidth = 25;
		 			intHeight = 40;
		 		} else if(strSize.equalsIgnoreCase("L")){
		 			intWidth = 30;
		 			intHeight = 50;
		 		} else if(strSize.equalsIgnoreCase("XL")){
		 			intWidth = 35;
		 			intHeight = 65;
		 		} else if(strSize.equalsIgnoreCase("XXL")){
		 			intWidth = 40;
		 			intHeight = 70;
		 		}
		 		int nMode = 0;
				Bitmap mBitmap = null;
				Bitmap bm1  = getImageFromAssetsFile("demo.jpg");
				mBitmap = Other.createAppIconText(bm1 , strText, intWidth, is58mm, intHeight);
		         PrinterCommand.POS_Set_PrtInit();
		         PrinterCommand.POS_Set_LineSpace(0);
		         if (mBitmap != null) {
		            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nWidth, nMode);
		            SendDataByte(Command.ESC_Init);
		            SendDataByte(data);
		            SendDataByte(PrinterCommand.POS_Set_PrtInit());
		         }
	 }
        /**
         * Prints a left text and a right text on one row. Converter.textColAsBitmap draws both
         * into a single bitmap at TEXT_SIZE, and that bitmap is sent like a text line. Each call
         * also stores the bitmap under the name "FontText" through SaveImage.
         */
        private void PrintFixedCol(String strLeftText, String strRightText, int TEXT_SIZE) {
   	   		is58mm = false;
   	   		if(strPaperSize.equals("58")) is58mm = true;
			    int nMode = 0;
				int nWidth = 576;
				if(is58mm)	nWidth = 384;
        		Bitmap mBitmap = null;
        		Converter convert = new Converter();
 	              mBitmap = convert.textColAsBitmap(strLeftText, strRightText, TEXT_SIZE,
 	                        0f, Color.BLACK, Typeface.DEFAULT);
 	                    String filename = "FontText";
 	                    SaveImage saveimg = new SaveImage();
 	                    saveimg.storeImage(mBitmap, filename);
        		         if (mBitmap != null) {
        		            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nWidth, nMode);
        		            SendDataByte(Command.ESC_Init);
        		            SendDataByte(data);
        		            SendDataByte(PrinterCommand.POS_Set_PrtInit());
        		         }

        	}

	 /**
	  * Fetches the bill header. For each row it parses the amounts into the shared fields, then
	  * prints the logo, shop data, receipt number, cancel marker, date, cashier, customer and
	  * note, followed by a separator. Returns true even for zero rows; false only on a JSON error.
	  */
	 private boolean doPrintHeader () {
	   		String strUrl = DefaultBaseUrl + "/Scripts/GetBillHeader.php";
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
			nvPairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			nvPairs.add(new BasicNameValuePair("sTrader", DefaultGroupName));
			nvPairs.add(new BasicNameValuePair("sBillNo", spfDocNo));
			JSONArray c;
			// The doc-number key is kept in a variable because it is used both to fill the map and
			// to read it back for the receipt line.
			String HeaderString = "bhDocNo";
			JSONObject jsonObj;
			try {
				c = new JSONArray(Utils.getJSONUrl(strUrl,nvPairs));
		        MyArrList = new ArrayList<HashMap<String, String>>();
				   for(int i = 0; i < c.length(); i ++){
				       jsonObj = c.getJSONObject(i);
				            HashMap<String, String> map = new HashMap<String, String>();
				            map.put("bhStatus",  jsonObj.getString("Status"));
				            map.put("bhDeviceID",  jsonObj.getString("DeviceID"));
				            map.put(HeaderString,  jsonObj.getString("DocNo"));
				            map.put("bhDate",  jsonObj.getString("Date"));
				            map.put("bhTime",  jsonObj.getString("Time"));
				            map.put("bhUserID",  jsonObj.getString("UserID"));
				            map.put("bhProductAmount",  jsonObj.getString("ProductAmount"));
				            map.put("bhAllowDiscountAmount",  jsonObj.getString("AllowDiscountAmount"));
				            map.put("bhDiscountPercent",  jsonObj.getString("DiscountPercent"));
				            map.put("bhDiscountAmount",  jsonObj.getString("DiscountAmount"));
				            map.put("bhTotalAfterDiscount",  jsonObj.getString("TotalAfterDiscount"));
				            map.put("bhTaxType",  jsonObj.getString("TaxType"));
				            map.put("bhTaxRate",  jsonObj.getString("TaxRate"));
				            map.put("bhTaxAmount",  jsonObj.getString("TaxAmount"));
				            map.put("bhGrandTotalAmount",  jsonObj.getString("GrandTotalAmount"));
				            map.put("bhReceiveAmount",  jsonObj.getString("ReceiveAmount"));
				            map.put("bhChangeAmount",  jsonObj.getString("ChangeAmount"));
				            map.put("bhPaymentType",  jsonObj.getString("PaymentType"));
				            map.put("bhCreditNo",  jsonObj.getString("CreditNo"));
				            map.put("bhOtherNo",  jsonObj.getString("OtherNo"));
				            map.put("bhNoteText",  jsonObj.getString("Note"));
				            map.put("bhCustomerCode",  jsonObj.getString("CustomerCode"));
				            MyArrList.add(map);
				            String strDeviceID = MyArrList.get(i).get("bhDeviceID");
				            String strUserID = MyArrList.get(i).get("bhUserID");
				            // Float.valueOf on these header strings throws NumberFormatException
				            // on text that is not a number; the catch below handles JSONException
				            // only.
				            _fltProductAmount = Float.valueOf(MyArrList.get(i).get("bhProductAmount"));
				            _fltAllowDiscountAmount = Float.valueOf(MyArrList.get(i).get("bhAllowDiscountAmount"));
				            _fltDiscountPercent = Float.valueOf(MyArrList.get(i).get("bhDiscountPercent"));
				            _fltDiscountAmount = Float.valueOf(MyArrList.get(i).get("bhDiscountAmount"));
				            _fltTotalAfterDiscount = Float.valueOf(MyArrList.get(i).get("bhTotalAfterDiscount"));
				            _strTaxType = MyArrList.get(i).get("bhTaxType");
				            _fltTaxRate = Float.valueOf(MyArrList.get(i).get("bhTaxRate"));
				            _fltTaxAmount = Float.valueOf(MyArrList.get(i).get("bhTaxAmount"));
				            _fltGrandTotalAmount = Float.valueOf(MyArrList.get(i).get("bhGrandTotalAmount"));
				            _fltReceiveAmount = Float.valueOf(MyArrList.get(i).get("bhReceiveAmount"));
				            _fltChangeAmount = Float.valueOf(MyArrList.get(i).get("bhChangeAmount"));
				            _strPaymentType = MyArrList.get(i).get("bhPaymentType");
				            _strCreditNo = MyArrList.get(i).get("bhCreditNo");
				            _strOtherNo = MyArrList.get(i).get("bhOtherNo");
				            _strNoteText = MyArrList.get(i).get("bhNoteText");
				            _strCustomerCode = MyArrList.get(i).get("bhCustomerCode");
				            String fmMessage;
				            if(rfmLogoPrint) {
				              Print_Logo();
				            }
				            // Recomputed here and passed explicitly to the three-argument
				            // PrintGraphiText, which takes the width as a parameter instead of
				            // deriving it.
				            is58mm = strPaperSize.equals("58");
				            if(rfmOwnerNamePrint) {
				              fmMessage = rfmOwnerName;
						      PrintGraphiText(fmMessage, rfmOwnerNameSize, is58mm);
				            }
				            if(rfmAddressPrint) {
				            	if(!rfmAddress.isEmpty()){
							      PrintGraphiText(rfmAddress, rfmAddressSize);
				            	}
				            	if(!rfmAddress2.isEmpty()){
								    PrintGraphiText(rfmAddress2, rfmAddressSize);
				            	}
				            	if(!rfmAddress3.isEmpty()){
								      PrintGraphiText(rfmAddress3, rfmAddressSize);
				            	}
				            }
				            if(rfmZipCodeTextPrint) {
				            	fmMessage = rfmZipCodeText + " " + _strZipCode;
						        PrintGraphiText(fmMessage, rfmZipCodeTextSize);
				            }
				            if(rfmPhoneTextPrint) {
				            	fmMessage = rfmPhoneText + " " + _strPhone;
				            	PrintGraphiText(fmMessage, rfmPhoneTextSize);
				            }
			                 fmMessage = rfmReceiptText + " " + MyArrList.get(i).get(HeaderString);
					         PrintGraphiText(fmMessage, rfmReceiptTextSize, is58mm);
					         // Status "I" adds a "(cancel)" line in XL size under the receipt
					         // number.
					         if(MyArrList.get(i).get("bhStatus").matches("I")) {
					        	 fmMessage = "(" + this.getText(R.string.cancel).toString()  + ")";
				                 PrintGraphiText(fmMessage, "XL", is58mm);
					         }
					         fmMessage = rfmDateText + " " + MyArrList.get(i).get("bhDate") + " " + MyArrList.get(i).get("bhTime");
				             PrintGraphiText(fmMessage, rfmDateTextSize, is58mm);
				             // On 58 mm paper the cashier and serial lines print separately, each
				             // under its own flag. On wider paper they share one line under the
				             // cashier flag, e.g. "Cashier:" + "u1" + " , " + "SN:" + "D9".
				             if(strPaperSize.equals("58")) {
				            	 if(rfmCashierTextPrint) {
				              	   fmMessage = rfmCashierText + strUserID  ;
				            	   PrintGraphiText(fmMessage, rfmCashierTextSize );
				            	 }
				            	 if(rfmSerialNoTextPrint) {
				            	   fmMessage = rfmSerialNoText + strDeviceID;
				            	   PrintGraphiText(fmMessage, rfmSerialNoTextSize);
				            	 }
				             } else
				                 if(rfmCashierTextPrint) {
				              	   fmMessage = rfmCashierText + strUserID  + " , " + rfmSerialNoText + strDeviceID;
				            	   PrintGraphiText(fmMessage, rfmCashierTextSize );
				            	 }
				            if(rfmCustomerPrint) {
				            	    // One customer request per printed header; if it fails, the
				            	    // name and address print as empty lines and the phone line as
				            	    // only its label.
				            	    getCustomerInfo(_strCustomerCode);
				            		fmMessage = _strCustomerName;
				            		PrintGraphiText(fmMessage, rfmCustomerSize);
				            		fmMessage = _strCustomerAddress;
				            		PrintGraphiText(fmMessage, rfmCustomerSize);
				            		fmMessage = this.getText(R.string.phone).toString()  + " " + _strCustomerPhone;
				            		PrintGraphiText(fmMessage, rfmCustomerSize);
					        }
				            if(rfmNoteTextPrint) {
				            	// The note line is skipped when the bill has no note, even with
				            	// the note switch on.
				            	if(!_strNoteText.isEmpty()){
					            	fmMessage = rfmNoteText + _strNoteText;
					            	PrintGraphiText(fmMessage, rfmNoteTextSize);
				            	}
					        }
					        fmMessage = strUnderLine;
					        PrintGraphiText(fmMessage, "M");
					  }
				   return true;

			} catch (JSONException e) {
				   Utils.doNetworkBroken(this);
				   return false;
			}

	 }
		/**
		 * POSTs the customer code and copies name, address and phone. All three are blanked first,
		 * so a failed or partial reply leaves empty strings, not values from an earlier bill.
		 */
		private void getCustomerInfo(String strCustomerCode) {
	   		String strUrl = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
    	    nvPairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    	    nvPairs.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
    	    String resultServer = Utils.getHttpPost(strUrl,nvPairs);
    	    System.out.println("*******************     GetPrinterInfo resultServer=" + resultServer);
    	    _strCustomerName = "";
    	    _strCustomerAddress = ""   ;
    	    _strCustomerPhone = "";
    		JSONObject c;
    		try {
    			  c = new JSONObject(resultServer);
    	          _strCustomerName = c.getString("CustomerName");
    	          _strCustomerAddress = c.getString("CustomerAddress");
    	          _strCustomerPhone = c.getString("CustomerPhone");
    		} catch (JSONException e) {
				   Utils.doNetworkBroken(this);
    		}
    	}

	 /**
	  * Variant that takes the paper flag as a parameter. It handles S/M/L/XL only, so "XXL" and
	  * unknown codes print at the M size 25/40, and it sends no reset command after the image.
	  */
	 private void PrintGraphiText(String strText, String strSize, Boolean is58mm) {
	 		int intWidth = 25;
	 		int intHeight = 40;
	 		if(strSize.equalsIgnoreCase("S")){
	 			intWidth = 20;
	 			intHeight = 30;
	 		} else if(strSize.equalsIgnoreCase("M")){
	 			intWidth = 25;
	 			intHeight = 40;
	 		} else if(strSize.equalsIgnoreCase("L")){
	 			intWidth = 30;
	 			intHeight = 50;
	 		} else if(strSize.equalsIgnoreCase("XL")){
	 			intWidth = 35;
	 			intHeight = 65;
	 		}

	 		int nMode = 0;
			int nWidth = 576;
			if(is58mm)	nWidth = 384;
		 	Bitmap mBitmap = null;
			Bitmap bm1  = getImageFromAssetsFile("demo.jpg");
		    mBitmap = Other.createAppIconText(bm1, strText, intWidth, is58mm, intHeight);
		         if (mBitmap != null) {
		            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nWidth, nMode);
		            SendDataByte(Command.ESC_Init);
		            SendDataByte(data);
		      }
	 }
		/**
		 * Looks for the logo under external storage at Pictures/<database>L/<logo name>; database
		 * "shop" and logo "T01_Logo.bmp" give ".../Pictures/shopL/T01_Logo.bmp". If the file is
		 * missing, the logo_default.bmp asset is used instead.
		 */
		private void Print_Logo() {
			   	String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" +_strLogoHeader;
		 		File imgFile = new  File(strPath);
			    	 if(imgFile.exists()){
				         Bitmap bitmap =  BitmapFactory.decodeFile(strPath);
				        	 // A file that exists but does not decode leaves the image view
				        	 // unchanged, so the bitmap set earlier, such as demo.bmp, is printed
				        	 // instead.
				        	 if(bitmap != null) {
					        	 imageViewPicture.setImageBitmap(bitmap);
				         }
				      } else  {
				    	  Bitmap bitmap  = getImageFromAssetsFile("logo_default.bmp") ;
				    	  imageViewPicture.setImageBitmap(bitmap);
				      }

		         // The image view holds the chosen logo; the bitmap to print is read back from it.
		         Bitmap mBitmap  = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();

		   		int nMode = 0;
		   		is58mm = false;
		   		if(strPaperSize.equals("58")) is58mm = true;
		   		int nWidth = 576;
				if(is58mm)	nWidth = 384;
		         if (mBitmap != null) {
		            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nWidth, nMode);
		            SendDataByte(Command.ESC_Init);
		            SendDataByte(data);
		            SendDataByte(PrinterCommand.POS_Set_PrtInit());
		         }
	   }

	   /**
	    * Every write passes through this state check. While disconnected each call shows a toast
	    * and drops its bytes, so one bill can show many toasts and print nothing.
	    */
	   private void SendDataByte(byte[] data) {
	        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
	            Toast.makeText(this, R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
	            return;
	        }
	        mService.write(data);
	    }

	    /**
	     * Encodes text with the GBK charset and writes it. Empty strings are skipped, and an
	     * encoding error is reported through doNetworkBroken.
	     */
	    private void SendDataString(String data) {
	       if (mService.getState() != BluetoothService.STATE_CONNECTED) {
	            Toast.makeText(this, R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if (data.length() > 0) {
	            try {
	            	  mService.write(data.getBytes(CHINESE));
	            } catch (UnsupportedEncodingException e) {
						   Utils.doNetworkBroken(this);
	            }
	        }
	    }

	    /**
	     * Loads and decodes a bundled asset. Returns null when the asset cannot be opened, after
	     * reporting through doNetworkBroken, or when decoding fails.
	     */
	    private Bitmap getImageFromAssetsFile(String fileName) {
	        Bitmap image = null;
	        AssetManager am = getResources().getAssets();
	        try {
	            InputStream is = am.open(fileName);
	            image = BitmapFactory.decodeStream(is);
	            is.close();
	        } catch (IOException e) {
					   Utils.doNetworkBroken(this);
	        }
	        return image;
	    }
//==========================================================================================================
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	         return super.onKeyDown(keyCode, event);
	    }
//==========================================================================================================
	    @Override
	    public void onBackPressed() {
	    	// The service is stopped only when the flag shows a connection; otherwise it is left
	    	// to onDestroy.
	    	if(PrinterIsReady) mService.stop();
	    	rPackages = this.getText(R.string.package_name).toString();
	    	goMain = null;
	    	goError = "N";
	    	// SCREEN_ORIENTATION_BEHIND makes this activity take the orientation of the activity
	    	// below it while the loading dialog shows.
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
	    	progressDialog = ProgressDialog.show(PrintDelivery_BT.this, "",  this.getText(R.string.loading_wait));
	    	 // The thread builds the class name from package_name plus spfCallFrom, starts that
	    	 // screen and dismisses the dialog. If the class is not found, goError becomes "Y" and
	    	 // the dialog is cancelled.
	    	 new Thread() {
	    		 public void run() {
	    		        try{
	    		           goError = "N";
	    		           goMain = new Intent(PrintDelivery_BT.this, Class.forName(rPackages + spfCallFrom));
	    		           startActivity(goMain);
	    		        	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    		        	progressDialog.dismiss();

	    		        	} catch (Exception e) {
	    		           goError = "Y";
	    		           System.out.println("Error");
	    		        	progressDialog.cancel();
	    		        }
	    			 }
	    		 }.start();
	    	 // Meanwhile, on the main thread, OrderDetail is started and this activity finishes,
	    	 // without waiting for the thread above.
	    	 Intent newActivity = new Intent(PrintDelivery_BT.this,OrderDetail.class);
			 startActivity(newActivity);
			 finish();
	    }
//==========================================================================================================
	    protected void PlayAlarm() {
		   	    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
		   	    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		   	    	public void onCompletion(MediaPlayer player) {
		   	    		player.release();
		   	    	}
		   	    });
		   	    mp.start();
  	}
		@Override
		protected void onDestroy() {
			// mService is null when Bluetooth was never enabled here, hence the check before
			// stopping it.
			if (mService != null) mService.stop();
			super.onDestroy();
	}
}
