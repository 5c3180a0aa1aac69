/*
 * Prints one restaurant bill on a Bluetooth receipt printer, drawing every line as a bitmap and
 * sending it as raster data through BluetoothService. On creation it reads server, user and
 * print-queue settings from shared preferences and loads the owner and printer details from the
 * server. It then starts the device picker and, after a fixed delay, clicks its own print button.
 * A print run loads the layout, payments, header and item rows for the queued bill into fields,
 * then prints the header, the items and the footer. After another delay the dialog closes itself
 * with RESULT_OK.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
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
 * Runs as a dialog (print_dialog layout, not dismissed by outside touches) whose whole life is one
 * print job for the bill number held in the print-queue preferences; the fetch methods fill fields
 * that the print methods read later, so their call order matters.
 */
public class PrintReceipt_BT extends Activity {

	private static final String TAG = "PrintReceipt_BT";

	private static final int REQUEST_CAMER = 4;
	private static final boolean DEBUG = true;
	/**
	 * Static, so the value set by mHandler on a lost connection outlives this activity and other
	 * classes can read it; in this class it is only ever set to "Lost".
	 */
	public static String BT_MESSAGE = "";
	/**
	 * Static, so it is shared across instances, and each rendering method rewrites it from
	 * _strPaperSize; it holds the result of whichever method ran last.
	 */
	private static boolean is58mm = true;
	/**
	 * The QR matrix and the pixel array in doPrintQrCode are both sized from these, so changing
	 * them keeps the bitmap and the matrix consistent.
	 */
	private static final int QR_WIDTH = 350, QR_HEIGHT = 350;

	// Message types sent from the BluetoothService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	/**
	 * These values must match the message codes BluetoothService posts to mHandler; READ and WRITE
	 * messages are received and ignored.
	 */
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;
	public static final int MESSAGE_CONNECTION_LOST = 6;
	public static final int MESSAGE_UNABLE_CONNECT = 7;

	/**
	 * Bundle keys: DEVICE_NAME carries the name in MESSAGE_DEVICE_NAME messages, and TOAST carries
	 * the text in MESSAGE_TOAST messages.
	 */
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	// Encoding type
	private static final String CHINESE = "GBK";
	private static final String THAI = "CP874";
	private static final String KOREAN = "EUC-KR";
	private static final String BIG5 = "BIG5";

	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE = 1;
	/**
	 * These codes let onActivityResult tell the device-picker result (REQUEST_CONNECT_DEVICE)
	 * apart from the enable-Bluetooth prompt (REQUEST_ENABLE_BT).
	 */
	private static final int REQUEST_ENABLE_BT = 2;
	private static final int REQUEST_CHOSE_BMP = 3;

	/**
	 * Read once in doInitial; DefaultDatabaseName is sent as sDBF with every server request, and
	 * DefaultServerName is the host in DefaultBaseUrl.
	 */
	private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultCache,
			DefaultDeviceID;
	private String DefaultUserName, DefaultAvatar, DefaultRemember, DefaultOwnerName, DefaultUserType,
			DefaultUserLevel, DefaultUserGroup, DefaultPrintOrderPath, DefaultPrintReceiptPath;
	private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
	private SharedPreferences spfServerInfo, spfUserInfo, spfPrintReceiptQueue;
	/**
	 * The queued job: queDocNo is the bill number for every fetch, queDocType is part of the
	 * layout key and the payment query, and a queDocStatus of "REPRINT" keeps the cash drawer
	 * shut.
	 */
	private String queDocStatus, quePrintPath, queDocType, queDocNo, queCallFrom;

	private TextView txtMessage;
	private Button ibtPrint, ibtClose;
	private ImageView imageViewPicture;

	/**
	 * _strDeviceID and _strUserID are taken from the last header row and printed after the
	 * serial-number and cashier labels.
	 */
	private String _strDocNo, _strDeviceID, _strUserID;

	/**
	 * _strPaperSize drives the layout: "58" selects a 384-pixel raster width and the larger font
	 * sizes, and any other value selects 576 pixels.
	 */
	private String _strPrinterType, _strMacAddress, _strPrintAddress, _strPaperSize, _strAlarmBuzzer;

	/**
	 * Owner details from doGetOwnerInfo. _strOpenDrawer is read by doKickDrawer through matches(),
	 * so it has to hold a string even when the owner lookup fails.
	 */
	private String _strAddress1, _strAddress2, _strZipCode, _strPhone, _strPromptPayNo, _strTaxType, _strOpenDrawer,
			_strLogoHeader;

	/**
	 * Bill amounts parsed from the last header row by doGetHeader and read by doPrintFooter. A
	 * _fltDiscountPercent above zero turns on the discount lines.
	 */
	private float _fltProductAmount, _fltAllowDiscountAmount, _fltDiscountPercent, _fltGrandTotalAmount,
			_fltReceiveAmount, _fltChangeAmount, _fltTaxAmount, _fltTaxRate, _fltTotalCashAmount;
	private Float _fltDiscountAmount, _fltTotalAfterDiscount;

	/**
	 * Server rows held as maps with prefixed keys (m for layout, bd for detail, bh for header).
	 * Each fetch builds a new list only when the response parses.
	 */
	private ArrayList<HashMap<String, String>> arrReceiptFormat, arrReceiptDetail, arrHeader, arrPaymentList;
	/**
	 * Layout texts and sizes copied from the first layout row by doGetBillFormat. The size fields
	 * hold the S, M, L, XL or XXL codes that PrintGraphiText understands.
	 */
	public String rfmOwnerName, rfmOwnerNameSize, rfmAddress, rfmAddressSize, rfmAddress2, rfmAddress3;
	public String rfmDateText, rfmDateTextSize, rfmCashierText, rfmCashierTextSize, rfmZipCodeText, rfmZipCodeTextSize;
	public String rfmReceiptText, rfmReceiptText2, rfmReceiptTextSize, rfmReceiptNoText, rfmReceiptNoTextSize;
	public String rfmTotalAmountText;
	public String rfmDiscountText;
	public String rfmAmountText;
	public String rfmChargeText;
	public String rfmTaxText;
	public String rfmGrandTotalAmountText;
	public String rfmReceiptAmountText;
	public String rfmChangeAmountText;
	public String rfmPayWithCreditText;
	public String rfmPayWithOtherText;
	public String rfmSerialNoText, rfmSerialNoTextSize, rfmPhoneText, rfmPhoneTextSize;
	public String rfmCustomerSize;
	public String rfmFooterText;
	public String rfmFooterText2;
	public String rfmFooterText3;
	public String rfmFooterTextSize;
	public String rfmNoteText;
	public String rfmNoteTextSize;
	public String rfmTableNoText;
	public String rfmTableNoTextSize;
	private String rfmQty1NotPrint;
	private String rfmQrCodeLink;
	/**
	 * Each flag is set by doGetBillFormat and is true only when its layout column is the string
	 * "1".
	 */
	public boolean rfmLogoPrint;
	public boolean rfmOwnerNamePrint;
	public boolean rfmAddressPrint;
	public boolean rfmPhoneTextPrint;
	public boolean rfmZipCodeTextPrint;
	public boolean rfmDateTextPrint;
	public boolean rfmCashierTextPrint;
	public boolean rfmReceiptTextPrint;
	public boolean rfmReceiptNoTextPrint;
	public boolean rfmCustomerPrint;
	public boolean rfmSerialNoTextPrint;
	public boolean rfmFooterTextPrint;
	private boolean rfmQrCodePrint;
	public boolean rfmNoteTextPrint;
	public boolean rfmTableNoTextPrint;

	/**
	 * doGetDetail sets _intPaperFontSize to 25 or 20, but doPrintHeader runs after it and sets 27
	 * or 22, so item and footer lines use 27 or 22. _intAllReceiptRecord bounds the loop in
	 * doPrintDetail.
	 */
	private int _intPaperFontSize, _intAllReceiptRecord, _intHeader, _intTotalItem, intCountRecord;

	// Name of the connected device
	private String mConnectedDeviceName = null;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the services
	private BluetoothService mService = null;
	/**
	 * Written by mHandler, which clears it on every message and sets it only for a connected state
	 * change. onPrint and doPrint read it to decide whether to open the device picker.
	 */
	private boolean PrinterIsReady = false;
	/**
	 * Milliseconds. It is used twice: as the wait before the automatic print click and as the wait
	 * before the automatic close after printing.
	 */
	private int PrintDelay = 2500;
	public boolean PrinterIsBluetooth = false;

	private String DefaultMacAddress;
	private String DefaultFromTAG;
	/**
	 * Parallel arrays of the same length filled by doGetBillPayment; index i of each array gives
	 * one payment line for doBillPayment.
	 */
	private String[] ctDescription, ctPayAmount;
	private String _strCustomerCode, _strCustomerName, _strCustomerAddress, _strCustomerPhone;

	/**
	 * _strPaymentType starts as "CS". doGetPaymentTypeInfo overwrites it for each header row
	 * before the footer and the cash drawer read it.
	 */
	private String _strPaymentType = "CS", _strPaymentDescription, _strNoteText, _strOtherNo, _strCreditNo,
			_strAccountName, _strAccountID, _strRemark;
	/**
	 * Kept as strings and parsed in doPrintFooter. The "0" defaults parse to zero, which
	 * suppresses the service-charge line.
	 */
	private String _strServiceCharge = "0", _strServiceAmount = "0", _strProductAmountAfterServiceCharge = "0";

	/**
	 * Running sum of the line totals added by doPrintItem. doGetDetail resets it, and
	 * doPrintFooter prints it as the total line.
	 */
	private float _fltTotalProductAmount;
	/**
	 * Both patterns group thousands and keep two decimals, so 1234.5 prints as "1,234.50" and 0
	 * prints as "0.00".
	 */
	DecimalFormat df82 = new DecimalFormat("###,##0.00");
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	/**
	 * _strSpace pads the right-hand amount column on the payment-split lines in doBillPayment.
	 */
	private String _strBlackSpace = "        ", _strSpace = "   ";
	/**
	 * Prefix from the owner record. When it is not empty, POS bills print it followed by the last
	 * four characters of the order number, in place of the order-number label.
	 */
	private String _strQueueNoText = "";

	/**
	 * Raw command rows; doKickDrawer sends the row at index 18.
	 */
	final byte[][] byteCommands = { { 0x1b, 0x40, 0x0a }, // 初始化
			{ 0x0a }, // 打印并换行
			{ 0x1b, 0x4d, 0x00 }, // ESC Font A
			{ 0x1b, 0x4d, 0x01 }, // ESC Font B
			{ 0x1d, 0x21, 0x00 }, // GS ! 0
			{ 0x1d, 0x21, 0x11 }, // GS ! 1
			{ 0x1d, 0x21, 0x22 }, // GS ! 2
			{ 0x1d, 0x21, 0x33 }, // GS ! 3
			{ 0x1b, 0x45, 0x00 }, // ESC E 0--取消加粗模式
			{ 0x1b, 0x45, 0x01 }, // ESC E 1--选择加粗模式
			{ 0x1b, 0x7b, 0x00 }, // ESC { 0--取消倒置打印
			{ 0x1b, 0x7b, 0x01 }, // ESC { 1--选择倒置打印
			{ 0x1d, 0x42, 0x00 }, // GS B 0--取消黑白反显
			{ 0x1d, 0x42, 0x01 }, // GS B 1--选择黑白反显
			{ 0x1b, 0x56, 0x00 }, // ESC V 0--取消顺时针旋转90度
			{ 0x1b, 0x56, 0x01 }, // ESC V 1--选择顺时针旋转90度

			{ 0x0A, 0x1d, 0x56, 0x42, 0x01, 0x0A }, // 走纸到切刀位置后切纸

			{ 0x1b, 0x42, 0x03, 0x03 },

			{ 0x1b, 0x70, 0x00, 0x50, 0x50 }, // 钱箱

			{ 0x10, 0x14, 0x00, 0x05, 0x05 },

			{ 0x1c, 0x2e }, { 0x1c, 0x26 }, { 0x1f, 0x11, 0x04 }, { 0x1b, 0x63, 0x35, 0x01 }, { 0x1b, 0x63, 0x35, 0x00 },
			{ 0x1b, 0x2d, 0x02, 0x1c, 0x2d, 0x02 }, { 0x1b, 0x2d, 0x00, 0x1c, 0x2D, 0x00 },
			{ 0x1f, 0x11, 0x03 } };

	/**
	 * doInitial must run first, because onPrint and the print path depend on the buttons,
	 * preferences, owner details and paper size it loads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		doInitial();
		onPrint();
	}

	/**
	 * Without an adapter the print click runs at once, and doPrint shows the not-connected toast
	 * because no service exists. Otherwise the device picker starts unless the printer is ready.
	 * Either way, the print button is clicked after PrintDelay whether or not a connection has
	 * been made, and a click before the connection completes ends with the same toast.
	 */
	private void onPrint() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			PrinterIsReady = false;
			Toast.makeText(this, getText(R.string.printer_not_ready).toString(), Toast.LENGTH_LONG).show();
			ibtPrint.performClick();
			return;
		} else {
			if (!PrinterIsReady) {
				doGetMacAddress();
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ibtPrint.performClick();
				}
			}, PrintDelay);
		}
	}

	/**
	 * GetMacAddress returns its choice through onActivityResult under REQUEST_CONNECT_DEVICE,
	 * where the address is read from the DeviceListActivity address extra.
	 */
	private void doGetMacAddress() {
		Intent serverIntent = new Intent(this, GetMacAddress.class);
		startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG)
			Log.d(TAG, "onActivityResult " + resultCode);
		// Picker result: the activity connects only when the returned address is valid and the
		// service exists. The outcome of the connection arrives later through mHandler, not here.
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			// When DeviceListActivity returns with a device to connect
			if (resultCode == Activity.RESULT_OK) {
				// Get the device MAC address
				String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				// Get the BluetoothDevice object
				if (BluetoothAdapter.checkBluetoothAddress(address) && mService != null) {
					BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
					// Attempt to connect to the device
					mService.connect(device);
				}
			}
			break;
		// Bluetooth enable prompt: on success the service is created; on refusal the activity
		// closes without printing.
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled, so set up a session
				KeyListenerInit();
			} else {
				// User did not enable Bluetooth or an error occured
				Log.d(TAG, "BT not enabled");
				finish();
			}
		}
	}

	/**
	 * Loads all settings and wires both buttons to one listener. The owner and printer lookups run
	 * here, before the activity is shown, so the paper size is known before any print.
	 */
	private void doInitial() {
		// Get local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			// finish() only schedules the close, so the rest of this method still runs after the
			// toast.
			Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
			finish();
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Keeps a touch outside the dialog from closing it partway through a print.
		setFinishOnTouchOutside(false);
		// Preference defaults decide what happens when nothing has been saved. For example, a
		// receipt path of "NETWORK" makes doGetPrinterInfo query by that literal instead of by the
		// device ID.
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
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
		quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
		queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
		queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
		queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");
		SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
		DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
		DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");

		txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
		txtMessage.setText(getText(R.string.bill_no).toString() + " " + queDocNo);
		ibtPrint = (Button) findViewById(R.id.ptdButPrint);
		ibtPrint.setOnClickListener(new ClickPrint());
		ibtClose = (Button) findViewById(R.id.ptdButCancel);
		ibtClose.setOnClickListener(new ClickPrint());
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		_strDocNo = queDocNo;
		doGetOwnerInfo();
		// The size is preset here, and doGetPrinterInfo also resets it to "58" before parsing, so
		// a failed printer lookup still leaves a usable size.
		_strPaperSize = "58";
		doGetPrinterInfo();
	}

	/**
	 * Requests the owner record with owner ID "1". If several rows come back, each one overwrites
	 * the owner fields, so the last row wins. An empty array leaves the fields unchanged.
	 */
	private void doGetOwnerInfo() {
		String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOwnerID", "1"));
		JSONArray data = null;

		try {
			data = new JSONArray(Utils.getJSONUrl(url, params));
			final ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("owName", c.getString("Name"));
				map.put("owBranch", c.getString("Branch"));
				map.put("owAddress1", c.getString("Address1"));
				map.put("owAddress2", c.getString("Address2"));
				map.put("owZipCode", c.getString("ZipCode"));
				map.put("owPhone", c.getString("Phone"));
				map.put("owFax", c.getString("Fax"));
				map.put("owEmail", c.getString("Email"));
				map.put("owBranch", c.getString("Branch"));
				map.put("owTaxID", c.getString("TaxID"));
				map.put("owTaxType", c.getString("TaxType"));
				map.put("owTaxRate", c.getString("TaxRate"));
				map.put("owPOS", c.getString("mPOS"));
				map.put("owmPOSMerchant", c.getString("mPOSMerchant"));
				map.put("owPromptPayNo", c.getString("PromptPayNo"));
				map.put("owOpenDrawer", c.getString("OpenDrawer"));
				map.put("owQueueNoText", c.getString("QueueNoText"));
				arrOwnerList.add(map);
				// The values are read back from the map just added, so the fields always hold the
				// current row.
				DefaultOwnerName = arrOwnerList.get(i).get("owName");
				_strAddress1 = arrOwnerList.get(i).get("owAddress1");
				_strAddress2 = arrOwnerList.get(i).get("owAddress2");
				_strZipCode = arrOwnerList.get(i).get("owZipCode");
				_strPhone = arrOwnerList.get(i).get("owPhone");
				_strPromptPayNo = arrOwnerList.get(i).get("owPromptPayNo");
				_strOpenDrawer = arrOwnerList.get(i).get("owOpenDrawer");
				_strQueueNoText = arrOwnerList.get(i).get("owQueueNoText");
			}

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			// A failed lookup may leave _strOpenDrawer null. It is set to an empty string, which
			// matches neither drawer mode in doKickDrawer.
			if (_strOpenDrawer == null) { _strOpenDrawer = ""; }
		}

	}

	/**
	 * Runs after onCreate, so the service is normally created here before the delayed print click
	 * fires. With Bluetooth off, the enable prompt appears only when PrinterIsBluetooth is true;
	 * otherwise mService stays null and doPrint reports the printer as not connected.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// If BT is not on, offer to print to BT Printer
		if (!mBluetoothAdapter.isEnabled()) {
			if (PrinterIsBluetooth) {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			}
		} else {
			if (mService == null)
				KeyListenerInit();
		}
	}

	@Override
	public synchronized void onPause() {
		super.onPause();
		if (DEBUG)
			Log.e(TAG, "- ON PAUSE -");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (DEBUG)
			Log.e(TAG, "-- ON STOP --");
	}

	/**
	 * Stopping the service releases the printer connection when the dialog closes, including the
	 * automatic close after printing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mService != null)
			mService.stop();
		if (DEBUG)
			Log.e(TAG, "--- ON DESTROY ---");
	}

	/**
	 * Creates the connection service, bound to mHandler, and shows the demo.bmp asset as a
	 * preview. It is called from onStart when no service exists yet, or after the user enables
	 * Bluetooth.
	 */
	private void KeyListenerInit() {

		// Initialize the BluetoothService to perform bluetooth connections
		mService = new BluetoothService(this, mHandler);
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		Bitmap bm = getImageFromAssetsFile("demo.bmp");
		if (bm != null) {
			imageViewPicture.setImageBitmap(bm);
		}
	}

	/**
	 * Returns null when the asset cannot be opened or decoded; the stack trace is printed and no
	 * exception leaves the method.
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
	 * Shared by both buttons and also triggered through performClick by the timers, so automatic
	 * and manual actions take the same path. It reloads the saved Bluetooth preferences before
	 * acting.
	 */
	class ClickPrint implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			SharedPreferences prfSettings = getSharedPreferences("Bluetooth", 0);
			DefaultMacAddress = prfSettings.getString("prfMacAddress", "");
			DefaultFromTAG = prfSettings.getString("prfFromTAG", "");
			if (v == ibtPrint) {
				doPrint();
			} else if (v == ibtClose) {
				if (DEBUG) {
					System.out.println("Close");
				}
				// Closes through onBackPressed so that the caller receives RESULT_OK.
				onBackPressed();
			}

		}
	}

	/**
	 * Order matters. The layout loads first because its flags and texts drive every later step,
	 * and a missing or empty layout stops the run before any data is sent. Payments, header and
	 * details are fetched before printing, so the footer sees the amounts, the payment type and
	 * the item totals.
	 */
	private void doPrint() {
		if (mService == null || mService.getState() != BluetoothService.STATE_CONNECTED) {
			PrinterIsReady = false;
			Toast.makeText(this, R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		doGetBillFormat();
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
			return;
		}
		doGetBillPayment();
		doGetHeader();
		doGetDetail();
		doPrintHeader();
		doPrintDetail();

		// Closes the dialog PrintDelay milliseconds after all data has been handed to the service.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ibtClose.performClick();
			}
		}, PrintDelay);

	}

	/**
	 * Fetches the bill's item rows into arrReceiptDetail and sets _intAllReceiptRecord, which
	 * bounds the loop in doPrintDetail. The item total and the record counter are reset first. If
	 * parsing fails, the list and _intAllReceiptRecord keep their previous values.
	 */
	private void doGetDetail() {
		String url = DefaultBaseUrl + "/Scripts/GetBillDetail.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocNo", queDocNo));
		JSONArray data = null;
		_fltTotalProductAmount = 0;
		intCountRecord = 0;
		// Overwritten by doPrintHeader, which runs later in doPrint.
		if (_strPaperSize.equals("58")) {
			_intPaperFontSize = 25;
		} else {
			_intPaperFontSize = 20;
		}
		try {
			data = new JSONArray(Utils.getJSONUrl(url, params));
			arrReceiptDetail = new ArrayList<HashMap<String, String>>();

			_intAllReceiptRecord = data.length();

			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("bdItemNo", cc.getString("ItemNo"));
				map.put("bdProductName", cc.getString("ProductName"));
				map.put("bdQty", cc.getString("Qty"));
				map.put("bdPrice", cc.getString("UnitPrice"));
				map.put("bdChoiceValue1", (String) cc.getString("ChoiceValue1"));
				map.put("bdChoiceValue2", (String) cc.getString("ChoiceValue2"));
				map.put("bdChoiceValue3", (String) cc.getString("ChoiceValue3"));
				//
				map.put("bdOptionName1", (String) cc.getString("OptionName1"));
				map.put("bdOptionName2", (String) cc.getString("OptionName2"));
				map.put("bdOptionName3", (String) cc.getString("OptionName3"));
				map.put("bdOptionName4", (String) cc.getString("OptionName4"));
				map.put("bdOptionName5", (String) cc.getString("OptionName5"));
				map.put("bdOptionName6", (String) cc.getString("OptionName6"));
				//
				map.put("bdOptionValue1", (String) cc.getString("OptionValue1"));
				map.put("bdOptionValue2", (String) cc.getString("OptionValue2"));
				map.put("bdOptionValue3", (String) cc.getString("OptionValue3"));
				map.put("bdOptionValue4", (String) cc.getString("OptionValue4"));
				map.put("bdOptionValue5", (String) cc.getString("OptionValue5"));
				map.put("bdOptionValue6", (String) cc.getString("OptionValue6"));
				//
				map.put("bdRemark", cc.getString("Remark"));
				map.put("bdDiscountAble", cc.getString("DiscountAble"));
				map.put("bdBuffet", cc.getString("Buffet"));

				// Add a final map into an array for display
				arrReceiptDetail.add(map);

				intCountRecord++;
			}

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

	}

	/**
	 * Fetches the header rows. Each row overwrites the amount fields, so the last row's values are
	 * the ones printed. An empty array leaves the previous amounts and only clears the user and
	 * device IDs.
	 */
	private void doGetHeader() {
		is58mm = _strPaperSize.equals("58");
		if (_strPaperSize.equals("58")) {
			_intPaperFontSize = 27;
		} else {
			_intPaperFontSize = 22;
		}

		String url = DefaultBaseUrl + "/Scripts/GetBillHeader.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sBillNo", queDocNo));
		JSONArray data = null;
		// Cleared first, so a failed or empty fetch prints empty cashier and serial values instead
		// of values left from before.
		_strUserID = "";
		_strDeviceID = "";
		try {
			data = new JSONArray(Utils.getJSONUrl(url, params));
			arrHeader = new ArrayList<HashMap<String, String>>();
			_intHeader = data.length();

			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("bhStatus", cc.getString("Status"));
				map.put("bhDeviceID", cc.getString("DeviceID"));
				map.put("bhUpdateType", cc.getString("UpdateType"));
				map.put("bhDocNo", cc.getString("DocNo"));
				map.put("bhOrderNo", cc.getString("OrderNo"));
				map.put("bhTableName", cc.getString("TableName"));
				map.put("bhDMY", cc.getString("DMY"));
				map.put("bhDate", cc.getString("Date"));
				map.put("bhTime", cc.getString("Time"));
				map.put("bhUserID", cc.getString("UserID"));
				map.put("bhProductAmount", cc.getString("ProductAmount"));
				map.put("bhAllowDiscountAmount", cc.getString("AllowDiscountAmount"));
				map.put("bhDiscountPercent", cc.getString("DiscountPercent"));
				map.put("bhDiscountAmount", cc.getString("DiscountAmount"));
				//
				map.put("bhTotalAfterDiscount", cc.getString("TotalAfterDiscount"));
				map.put("bhServiceCharge", cc.getString("ServiceCharge"));
				map.put("bhServiceAmount", cc.getString("ServiceAmount"));
				map.put("bhProductAmountAfterServiceCharge", cc.getString("ProductAmountAfterServiceCharge"));
				//
				map.put("bhTaxType", cc.getString("TaxType"));
				map.put("bhTaxRate", cc.getString("TaxRate"));
				map.put("bhTaxAmount", cc.getString("TaxAmount"));
				map.put("bhGrandTotalAmount", cc.getString("GrandTotalAmount"));
				map.put("bhReceiveAmount", cc.getString("ReceiveAmount"));
				map.put("bhChangeAmount", cc.getString("ChangeAmount"));
				map.put("bhPaymentType", cc.getString("PaymentType"));
				map.put("bhCreditNo", cc.getString("CreditNo"));
				map.put("bhOtherNo", cc.getString("OtherNo"));
				map.put("bhNoteText", cc.getString("Note"));
				map.put("bhCustomerCode", cc.getString("CustomerCode"));
				// Add a final map into an array for display

				arrHeader.add(map);
				_strDeviceID = arrHeader.get(i).get("bhDeviceID");
				_strUserID = arrHeader.get(i).get("bhUserID");

				// Amounts arrive as strings and are parsed with Float.valueOf; for example,
				// "1250.50" becomes 1250.5f.
				_fltProductAmount = Float.valueOf(arrHeader.get(i).get("bhProductAmount")).floatValue();
				_fltAllowDiscountAmount = Float.valueOf(arrHeader.get(i).get("bhAllowDiscountAmount")).floatValue();
				_fltDiscountPercent = Float.valueOf(arrHeader.get(i).get("bhDiscountPercent"));
				_fltDiscountAmount = Float.valueOf(arrHeader.get(i).get("bhDiscountAmount"));
				_strServiceCharge = arrHeader.get(i).get("bhServiceCharge");
				_strServiceAmount = arrHeader.get(i).get("bhServiceAmount");
				_strProductAmountAfterServiceCharge = arrHeader.get(i).get("bhProductAmountAfterServiceCharge");
				_fltTotalAfterDiscount = Float.valueOf(arrHeader.get(i).get("bhTotalAfterDiscount"));
				_strTaxType = arrHeader.get(i).get("bhTaxType");
				_fltTaxRate = Float.valueOf(arrHeader.get(i).get("bhTaxRate")).floatValue();
				_fltTaxAmount = Float.valueOf(arrHeader.get(i).get("bhTaxAmount")).floatValue();
				_fltGrandTotalAmount = Float.valueOf(arrHeader.get(i).get("bhGrandTotalAmount")).floatValue();
				_fltReceiveAmount = Float.valueOf(arrHeader.get(i).get("bhReceiveAmount")).floatValue();
				_fltChangeAmount = Float.valueOf(arrHeader.get(i).get("bhChangeAmount")).floatValue();
				_strCreditNo = arrHeader.get(i).get("bhCreditNo");
				_strOtherNo = arrHeader.get(i).get("bhOtherNo");
				_strNoteText = arrHeader.get(i).get("bhNoteText");
				_strCustomerCode = arrHeader.get(i).get("bhCustomerCode");

			}

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

	}

	/**
	 * The only caller is doPrintFooter, and only when a footer text or QR code was printed, so
	 * receipts without either are not cut here.
	 */
	private void doFeedAndCut() {
		SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(30));// 进纸
		SendDataByte(Command.LF);
		SendDataByte(PrinterCommand.POS_Set_Cut(1));// 切纸
		SendDataByte(PrinterCommand.POS_Set_PrtInit());// 初始化打印机

	}

	/**
	 * Prints each non-buffet row in order. intCountRecord already holds the fetched row count and
	 * grows by one per row, so the footer prints whenever at least one row was fetched, even if
	 * every row is a buffet row.
	 */
	private void doPrintDetail() {

		int item = 0;

		for (item = 0; item < _intAllReceiptRecord; item++) {
			intCountRecord++;

			if (!arrReceiptDetail.get(item).get("bdBuffet").equals("Y")) {
				doPrintItem(item);
			}
		}

		if (intCountRecord > 0) {
			doPrintFooter();
		}

	}

	/**
	 * Prints one item: a name line with the line total on the right, an optional quantity line,
	 * one line per named option, and the remark. The line total is (unit price + the six option
	 * values) × quantity; for example, price 50, option 10 and quantity 2 give 120.00, which is
	 * also added to _fltTotalProductAmount.
	 */
	private void doPrintItem(int i) {
		float fltOptionValue1, fltOptionValue2, fltOptionValue3, fltOptionValue4, fltOptionValue5, fltOptionValue6;
		String txt_msg, rfmItemTextSize;
		String strQty, strUnitPrice;

		strQty = arrReceiptDetail.get(i).get("bdQty");
		strUnitPrice = arrReceiptDetail.get(i).get("bdPrice");
		fltOptionValue1 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1")).floatValue();
		fltOptionValue2 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2")).floatValue();
		fltOptionValue3 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3")).floatValue();
		fltOptionValue4 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4")).floatValue();
		fltOptionValue5 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5")).floatValue();
		fltOptionValue6 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6")).floatValue();
		float fltQty = Float.valueOf(strQty).floatValue();
		float fltUnitPrice = Float.valueOf(strUnitPrice);
		float fltTotalPrice;
		if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")) {
			fltTotalPrice = 0.00f;
		} else {
			fltTotalPrice = ((fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 + fltOptionValue4
					+ fltOptionValue5 + fltOptionValue6) * fltQty);
		}

		// The quantity is added as a float and the sum is truncated, so a running count of 3 plus
		// quantity 1.5 gives 4.
		_intTotalItem = (int) (_intTotalItem + fltQty);
		_fltTotalProductAmount += fltTotalPrice;
		String dfTotalAmount = df82.format(fltTotalPrice);

		String dfUnitPrice = df82.format(fltUnitPrice);

		// Marker after the amount: "*" for rows whose DiscountAble is "0", and "^" for buffet
		// rows, which takes precedence. Otherwise a space keeps the amounts aligned.
		String strRepair = " ";
		if (arrReceiptDetail.get(i).get("bdDiscountAble").equals("0")) {
			strRepair = "*";
		}
		if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")) {
			strRepair = "^";
		}

		// Utils.doChoiceMix combines the three choice values, and the result is appended after the
		// product name and a space.
		String strProductName = (String) arrReceiptDetail.get(i).get("bdProductName") + " "
				+ Utils.doChoiceMix(arrReceiptDetail.get(i).get("bdChoiceValue1"),
						arrReceiptDetail.get(i).get("bdChoiceValue2"), arrReceiptDetail.get(i).get("bdChoiceValue3"));
		PrintFixedCol(strProductName, dfTotalAmount + strRepair + " ", _intPaperFontSize);
		rfmItemTextSize = "M";

		// Quantity-line rule: with Qty1NotPrint set to "0" the line always prints, for example "1
		// x 50.00". With any other value it prints only when the quantity is greater than 1.
		if (rfmQty1NotPrint.equals("0")) {
			txt_msg = (String) arrReceiptDetail.get(i).get("bdQty") + " x " + dfUnitPrice;
			PrintFixedCol("   " + txt_msg, "", _intPaperFontSize);
		} else {
			if (fltQty > 1) {
				txt_msg = (String) arrReceiptDetail.get(i).get("bdQty") + " x " + dfUnitPrice;
				PrintFixedCol("   " + txt_msg, "", _intPaperFontSize);
			}
		}

		Float fltPrice = 0.00f;
		String dfPrice;
		{
			// An option prints only when its name is not empty. Its price is shown unless the
			// value string is exactly "0", so a value of "0.00" still prints "(0.00)". Options 2
			// to 6 follow the same pattern below.
			if (!arrReceiptDetail.get(i).get("bdOptionName1").equals("")) {
				if (!arrReceiptDetail.get(i).get("bdOptionValue1").equals("0")) {
					fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1")).floatValue();
					dfPrice = df_9_999_999.format(fltPrice);
					txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName1") + " (" + dfPrice + ")";
				} else {
					txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName1");
				}
				PrintGraphiText(txt_msg, rfmItemTextSize);
			}
		}
		if (!arrReceiptDetail.get(i).get("bdOptionName2").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue2").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2")).floatValue();
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName2") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName2");
			}
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}

		if (!arrReceiptDetail.get(i).get("bdOptionName3").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue3").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3")).floatValue();
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName3") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName3");
			}
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}

		if (!arrReceiptDetail.get(i).get("bdOptionName4").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue4").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4")).floatValue();
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName4") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName4");
			}
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}

		if (!arrReceiptDetail.get(i).get("bdOptionName5").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue5").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5")).floatValue();
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName5") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName5");
			}
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}

		if (!arrReceiptDetail.get(i).get("bdOptionName6").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue6").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6")).floatValue();
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName6") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName6");
			}
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}

		// An empty remark prints nothing; a non-empty remark is printed with a one-space indent.
		txt_msg = arrReceiptDetail.get(i).get("bdRemark");
		if (!txt_msg.isEmpty()) {
			PrintFixedCol(" " + txt_msg, "", _intPaperFontSize);
		}

		String termP5major = "1";
		if (termP5major.equals("1") && i >= _intAllReceiptRecord) {
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);
		}

	}

	/**
	 * Prints the totals, the adjustments, the payment details, the footer texts and the QR code,
	 * using fields filled by the fetch methods and by doPrintItem. It always returns true.
	 */
	private boolean doPrintFooter() {

		String dfTotalAmount, dfDiscountAmount, dfTotalAfterDiscount;
		int intFooterPrint = 0;
		String txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg, 25);

		// The total is the sum of the printed item totals from doPrintItem, not the header's
		// ProductAmount.
		dfTotalAmount = df82.format(_fltTotalProductAmount);
		PrintFixedCol(rfmTotalAmountText, dfTotalAmount + "  ", _intPaperFontSize);
		txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg, 25);

		int intRepeatTotal = 0;
		String df2format;

		// A discount alone does not add a grand total line; the amount after discount is printed here
		if (_fltDiscountPercent > 0) {
			dfTotalAmount = df82.format(_fltAllowDiscountAmount);
			dfDiscountAmount = df82.format(_fltDiscountAmount);
			// The float fields use Java's default text form, so 500 and 10 appear as
			// "500.0-10.0%".
			PrintFixedCol(rfmDiscountText + _fltAllowDiscountAmount + "-" + _fltDiscountPercent + "%",
					dfDiscountAmount + " ", _intPaperFontSize);

			dfTotalAfterDiscount = df82.format(_fltTotalAfterDiscount);
			PrintFixedCol(rfmAmountText, dfTotalAfterDiscount + "   ", _intPaperFontSize);
		}

		// A service-charge rate above zero prints the charge line and counts toward the
		// grand-total rule. For example, rate "10" and amount "45" print the label with "10.0%"
		// and then "45.00".
		float fltServiceCharge = Float.valueOf(_strServiceCharge).floatValue();
		if (fltServiceCharge > 0) {
			intRepeatTotal += 1;
			float fltServiceAmount = Float.valueOf(_strServiceAmount).floatValue();
			df2format = df82.format(fltServiceAmount);
			fltServiceCharge = Float.valueOf(_strServiceCharge).floatValue();
			PrintFixedCol(rfmChargeText + fltServiceCharge + "%", df2format + " ", _intPaperFontSize);

		}

		// Tax types "I" and "E" print the tax line with the type and rate, for example "(I) 7.0%
		// ". Any other type prints nothing and does not count toward the grand total.
		if (_strTaxType.matches("I") || _strTaxType.matches("E")) {
			intRepeatTotal += 1;
			df2format = df82.format(_fltTaxAmount);
			PrintFixedCol(rfmTaxText + "(" + _strTaxType + ") " + _fltTaxRate + "% ", df2format + " ", _intPaperFontSize);
		}

		// intRepeatTotal counts the service and tax lines; when there is neither, no grand-total
		// line is printed.
		if (intRepeatTotal > 0) {
			df2format = df82.format(_fltGrandTotalAmount) + " ";
			PrintFixedCol(rfmGrandTotalAmountText, df2format + "   ", _intPaperFontSize);
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);
		}

		// Payment Type
		if (_strPaymentType.matches("CS")) {
			// For cash, the received and change amounts print only when there is change, so an
			// exact payment prints neither line.
			if (_fltChangeAmount > 0) {
				df2format = df82.format(_fltReceiveAmount);
				PrintFixedCol(rfmReceiptAmountText, df2format + "   ", _intPaperFontSize);
				df2format = df82.format(_fltChangeAmount);
				PrintFixedCol(rfmChangeAmountText, df2format + "   ", _intPaperFontSize);
			}
		} else if (_strPaymentType.matches("CR")) {
			// The description comes from doGetPaymentTypeInfo, which ran in doPrintHeader for this
			// bill.
			txt_msg = rfmPayWithCreditText + " " + _strPaymentDescription;
			PrintFixedCol(txt_msg, "", _intPaperFontSize);
		} else if (_strPaymentType.matches("OT")) {
			txt_msg = rfmPayWithOtherText + "  " + _strPaymentDescription;
			PrintFixedCol(txt_msg, "", _intPaperFontSize);
		} else if (_strPaymentType.matches("QR")) {
			df2format = df82.format(_fltReceiveAmount);
			txt_msg = rfmPayWithOtherText + " " + _strPaymentDescription;
			PrintFixedCol(txt_msg, "", _intPaperFontSize);
			txt_msg = "ID. " + _strAccountID;
			dfTotalAmount = df82.format(_fltReceiveAmount);
			PrintFixedCol(txt_msg, dfTotalAmount + "   ", _intPaperFontSize);
		} else if (_strPaymentType.matches("CO")) {
			// A combined payment lists each split fetched by doGetBillPayment.
			doBillPayment();
		}

		// This first pass only counts what will print, so the decision to draw the closing rule
		// and cut the paper is known before any footer text is sent.
		if (rfmFooterTextPrint) {
			if (!rfmFooterText.isEmpty()) {
				intFooterPrint++;
			}
			if (!rfmFooterText2.isEmpty()) {
				intFooterPrint++;
			}
			if (!rfmFooterText3.isEmpty()) {
				intFooterPrint++;
			}

		}

		// A QR code counts only when it is enabled and its link is not empty.
		if (rfmQrCodePrint && !rfmQrCodeLink.equals("")) {
			intFooterPrint++;
		}

		if (rfmFooterTextPrint) {
			if (!rfmFooterText.isEmpty()) {
				PrintGraphiText(rfmFooterText, rfmFooterTextSize);

			}
			if (!rfmFooterText2.isEmpty()) {
				PrintGraphiText(rfmFooterText2, rfmFooterTextSize);
			}
			if (!rfmFooterText3.isEmpty()) {
				PrintGraphiText(rfmFooterText3, rfmFooterTextSize);
			}
		}

		if (rfmQrCodePrint && !rfmQrCodeLink.equals("")) {
			doPrintQrCode(rfmQrCodeLink);
		}

		// The closing rule, with its trailing "+", followed by the feed and cut, is sent only when
		// at least one footer item was printed.
		if (intFooterPrint > 0) {
			txt_msg = "-----------------------------+";
			PrintFixedFont(txt_msg, 25);
			doFeedAndCut();

		}

		return true;

	}

	/**
	 * Fetches the payment splits for the bill into two parallel arrays sized from the response. On
	 * failure both arrays become empty, so doBillPayment prints only its title and the separator.
	 */
	private void doGetBillPayment() {

		String url = DefaultBaseUrl + "/Scripts/GetBillPayment.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sUpdateType", queDocType));
		params.add(new BasicNameValuePair("sBillNo", queDocNo));
		JSONArray data = null;
		try {
			data = new JSONArray(Utils.getJSONUrl(url, params));
			arrPaymentList = new ArrayList<HashMap<String, String>>();
			ctDescription = new String[data.length()];
			ctPayAmount = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tDescription", c.getString("Description"));
				map.put("tPayAmount", c.getString("PayAmount"));

				arrPaymentList.add(map);

				ctDescription[i] = arrPaymentList.get(i).get("tDescription");
				ctPayAmount[i] = arrPaymentList.get(i).get("tPayAmount");
				System.out.println(ctDescription[i]);

			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			ctDescription = new String[0];
			ctPayAmount = new String[0];
		}
	}

	/**
	 * Prints the payment-type title, then one numbered line per split, then a separator. For
	 * example, description "Cash" with amount "100" prints " 1.Cash" on the left and "100.00" plus
	 * padding on the right.
	 */
	private void doBillPayment() {
		String txt_msg;

		txt_msg = _strPaymentDescription + " :-";
		PrintFixedCol(txt_msg, "", _intPaperFontSize);
		String dfTotalAmount;

		for (int i = 0; i < ctDescription.length; i++) {
			dfTotalAmount = df82.format(Double.valueOf(ctPayAmount[i]).doubleValue());
			txt_msg = " " + String.valueOf(i + 1) + "." + ctDescription[i];
			PrintFixedCol(txt_msg, dfTotalAmount + _strSpace, _intPaperFontSize);
		}
		txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg, 25);
	}

	/**
	 * Renders the link as a 350×350 QR bitmap, shows it in the preview and sends it as raster data
	 * after ESC_Init. A null or empty link returns before any encoding.
	 */
	private void doPrintQrCode(String strQrCodeLink) {

		try {
			QRCodeWriter writer = new QRCodeWriter();
			if (strQrCodeLink == null || "".equals(strQrCodeLink) || strQrCodeLink.length() < 1) {
				return;
			}

			// ······ 使用硬编解码器将字符串生成二维码的位图矩阵
			BitMatrix matrix = writer.encode(strQrCodeLink, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

			System.out.println("w:" + matrix.getWidth() + "h:" + matrix.getHeight());

			// ······ 对字符串转码转换为遍码格式
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The printed matrix is encoded with a UTF-8 character-set hint; the matrix encoded
			// above only feeds the size log.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			BitMatrix bitMatrix = new QRCodeWriter().encode(strQrCodeLink, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,
					hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

			// Each set module becomes an opaque black pixel and each clear module an opaque white
			// one, stored row by row at index y × QR_WIDTH + x.
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			imageViewPicture.setImageBitmap(bitmap);
			byte[] data = PrintPicture.POS_PrintBMP(bitmap, 184, 0);
			SendDataByte(Command.ESC_Init);
			SendDataByte(data);

		} catch (WriterException e) {
			Utils.doNetworkBroken(this);
		}
	}

	/**
	 * Uses logo_header.bmp from the external Pictures/<database>L folder when that file exists,
	 * otherwise the document_logo.bmp asset. The bitmap that prints is read back from the
	 * ImageView, so if the file exists but fails to decode, the image already shown there prints.
	 * The drawer step runs only after a logo has been sent, so it happens only when the layout
	 * prints a logo.
	 */
	private void doPrintLogo() {
		// Merchant Logo Image
		_strLogoHeader = "logo_header.bmp";
		String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/"
				+ _strLogoHeader;
		File imgFile = new File(strPath);
		Bitmap bitmap = null;
		if (imgFile.exists()) {
			bitmap = BitmapFactory.decodeFile(strPath);
			if (bitmap != null) {
				imageViewPicture.setImageBitmap(bitmap);
			}

		} else {
			bitmap = getImageFromAssetsFile("document_logo.bmp");
			imageViewPicture.setImageBitmap(bitmap);
		}

		Bitmap mBitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();

		int nMode = 0;
		boolean is58 = _strPaperSize.equals("58");
		is58mm = is58;
		// 58 mm paper maps to 384 pixels; any other size maps to 576.
		int nPaperWidth = 576;
		if (is58)
			nPaperWidth = 384;
		if (mBitmap != null) {
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			SendDataByte(Command.ESC_Init);
			SendDataByte(Command.LF);
			SendDataByte(data);
			doKickDrawer();
		}
	}

	/**
	 * Reprints skip this step entirely. Drawer modes other than "0" and "1", including the empty
	 * string left by a failed owner lookup, send nothing.
	 */
	private void doKickDrawer() {
		if (!queDocStatus.equals("REPRINT")) {
			// Open the cash drawer: always for "0", only for cash payments for "1"
			if (_strOpenDrawer.matches("0")) {
				SendDataByte(byteCommands[18]);
				SendDataByte(PrinterCommand.POS_Set_PrtInit());// 初始化打印机
			} else if (_strOpenDrawer.matches("1")) {
				if (_strPaymentType.matches("CS")) {
					SendDataByte(byteCommands[18]);
					SendDataByte(PrinterCommand.POS_Set_PrtInit());// 初始化打印机
				}
			}
		}
	}

	/**
	 * Looks up one payment type and fills the type, description, account and remark fields. They
	 * are cleared first, so a response that cannot be parsed leaves them empty; then no payment
	 * branch in doPrintFooter matches and drawer mode "1" keeps the drawer shut.
	 */
	private void doGetPaymentTypeInfo(String strPaymentTypeID) {
		String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sPaymentTypeID", strPaymentTypeID));
		String resultServer = Utils.getHttpPost(url, params);

		_strPaymentType = "";
		_strPaymentDescription = "";
		_strAccountID = "";
		_strAccountName = "";
		_strRemark = "";
		try {
			JSONObject c = new JSONObject(resultServer);
			_strPaymentType = c.getString("Type");
			_strPaymentDescription = c.getString("Description");
			_strAccountID = c.getString("AccountID");
			_strAccountName = c.getString("AccountName");
			_strRemark = c.getString("Remark");
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

	}

	/**
	 * Renders one text line through Other.createAppIconText, based on the demo.jpg asset, and
	 * sends the result framed by ESC_Init and a printer init. This is the path for lines whose
	 * size comes from a layout code.
	 */
	private void PrintGraphiText(String strText, String strSize) {
		int nMode = 0;
		int TEXT_SIZE = 40;
		boolean is58 = _strPaperSize.equals("58");
		is58mm = is58;
		int nPaperWidth = 576;
		if (is58)
			nPaperWidth = 384;
		TEXT_SIZE = 25;
		int intHeightSize = 40;

		// Size codes are compared ignoring case and map to text and height in pixels: S 20/30, M
		// 25/40, L 30/50, XL 35/65, XXL 40/70. Any other code, including an empty one, keeps the M
		// values.
		if (strSize.equalsIgnoreCase("S")) {
			TEXT_SIZE = 20;
			intHeightSize = 30;
		} else if (strSize.equalsIgnoreCase("M")) {
			TEXT_SIZE = 25;
			intHeightSize = 40;
		} else if (strSize.equalsIgnoreCase("L")) {
			TEXT_SIZE = 30;
			intHeightSize = 50;
		} else if (strSize.equalsIgnoreCase("XL")) {
			TEXT_SIZE = 35;
			intHeightSize = 65;
		} else if (strSize.equalsIgnoreCase("XXL")) {
			TEXT_SIZE = 40;
			intHeightSize = 70;
		}

		nMode = 0;
		Bitmap bm1 = getImageFromAssetsFile("demo.jpg");
		Bitmap mBitmap = Other.createAppIconText(bm1, strText, TEXT_SIZE, is58, intHeightSize);
		PrinterCommand.POS_Set_PrtInit();
		PrinterCommand.POS_Set_LineSpace(0);
		if (mBitmap != null) {
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			SendDataByte(Command.ESC_Init);
			SendDataByte(data);
			SendDataByte(PrinterCommand.POS_Set_PrtInit());// 初始化打印机
		}
	}

	/**
	 * Passes a left and a right text to Converter.textColAsBitmap with the default typeface,
	 * giving the label-and-amount lines; callers pass an empty right text for single-column lines.
	 * The bitmap is also stored under the name "FontText" before it is sent.
	 */
	private void PrintFixedCol(String strLeftText, String strRightText, int TEXT_SIZE) {
		int nMode = 0;
		boolean is58 = _strPaperSize.equals("58");
		is58mm = is58;
		int nPaperWidth = 576;
		if (is58)
			nPaperWidth = 384;

		Converter convert = new Converter();
		Bitmap mBitmap = null;
		mBitmap = convert.textColAsBitmap(strLeftText, strRightText, TEXT_SIZE, 0.0f, Color.BLACK, Typeface.DEFAULT);

		String filename = "FontText";
		SaveImage saveimg = new SaveImage();
		saveimg.storeImage(mBitmap, filename);
		if (mBitmap != null) {
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			SendDataByte(Command.ESC_Init); // 初始化打印机
			SendDataByte(data);
			SendDataByte(PrinterCommand.POS_Set_PrtInit());// 初始化打印机
		}
	}

	/**
	 * Renders one text with the phaisarn.ttf asset font; the separator rules use it at size 25.
	 * Unlike PrintFixedCol and PrintGraphiText, it sends no printer init after the image.
	 */
	private void PrintFixedFont(String strMessage, int TEXT_SIZE) {
		int nMode = 0;
		boolean is58 = _strPaperSize.equals("58");
		is58mm = is58;
		int nPaperWidth = 576;
		if (is58)
			nPaperWidth = 384;

		String txt_msg = "";
		txt_msg = strMessage;
		Converter convert = new Converter();
		Bitmap mBitmap = null;
		mBitmap = convert.textAsBitmap(txt_msg, TEXT_SIZE, 0.0f, Color.BLACK,
				Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf"));
		String filename = "FontText";
		SaveImage saveimg = new SaveImage();
		saveimg.storeImage(mBitmap, filename);
		if (mBitmap != null) {
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			SendDataByte(Command.ESC_Init); // 初始化打印机
			SendDataByte(data);
		}
	}

	/**
	 * Prints the header block once for each header row. The order is: payment-type lookup, logo
	 * and drawer, shop details, title, bill number, order or queue number, cancel mark, date,
	 * cashier and serial number, customer, table, note, and the closing rule. It resets the column
	 * font size that doPrintItem and doPrintFooter use afterward.
	 */
	private void doPrintHeader() {

		is58mm = _strPaperSize.equals("58");
		if (_strPaperSize.equals("58")) {
			_intPaperFontSize = 27;
		} else {
			_intPaperFontSize = 22;
		}
		for (int i = 0; i < _intHeader; i++) {

			String txt_msg;

			// Payment type of this bill
			doGetPaymentTypeInfo(arrHeader.get(i).get("bhPaymentType"));

			// The payment type is loaded first because doKickDrawer, called from doPrintLogo,
			// checks it for drawer mode "1".
			if (rfmLogoPrint) {
				doPrintLogo();
			}

			if (rfmOwnerNamePrint) {
				txt_msg = rfmOwnerName;
				PrintGraphiText(txt_msg, rfmOwnerNameSize);
			}

			if (rfmAddressPrint) {
				if (!rfmAddress.isEmpty()) {
					PrintGraphiText(rfmAddress, rfmAddressSize);
				}
				if (!rfmAddress2.isEmpty()) {
					PrintGraphiText(rfmAddress2, rfmAddressSize);
				}
				if (!rfmAddress3.isEmpty()) {
					PrintGraphiText(rfmAddress3, rfmAddressSize);
				}
			}

			if (rfmZipCodeTextPrint) {
				txt_msg = rfmZipCodeText + " " + _strZipCode;
				PrintGraphiText(txt_msg, rfmZipCodeTextSize);
			}

			if (rfmPhoneTextPrint) {
				// The phone line prints the layout's phone text, not the phone number from the
				// owner record.
				txt_msg = getText(R.string.phone) + " : " + rfmPhoneText;
				PrintGraphiText(txt_msg, rfmPhoneTextSize);
			}

			// A raw line feed separates the shop details from the receipt title.
			SendDataByte(Command.LF);
			if (rfmReceiptTextPrint) {
				// When the layout title is empty, the receipt string resource is printed instead,
				// and the second title line is skipped in that case.
				if (rfmReceiptText.isEmpty()) {
					txt_msg = getText(R.string.receipt).toString();
					PrintGraphiText(txt_msg, rfmReceiptTextSize);
				} else {
					txt_msg = rfmReceiptText;
					PrintGraphiText(txt_msg, rfmReceiptTextSize);
					if (!rfmReceiptText2.isEmpty()) {
						txt_msg = rfmReceiptText2;
						PrintGraphiText(txt_msg, rfmReceiptTextSize);
					}
				}

			}

			txt_msg = rfmReceiptNoText + arrHeader.get(i).get("bhDocNo");
			PrintGraphiText(txt_msg, rfmReceiptNoTextSize);

			// Only POS bills with an order number print it. With a queue prefix, only the last
			// four characters follow it: "A000123" gives "0123", while "12" stays "12" because
			// Math.max keeps the start index at 0.
			if (arrHeader.get(i).get("bhUpdateType").equals("POS")) {
				if (!arrHeader.get(i).get("bhOrderNo").equals("")) {
					if (_strQueueNoText.isEmpty()) {
						txt_msg = getText(R.string.order_no) + " : " + arrHeader.get(i).get("bhOrderNo");
					} else {
						int lenString = arrHeader.get(i).get("bhOrderNo").length();
						txt_msg = _strQueueNoText
								+ arrHeader.get(i).get("bhOrderNo").substring(Math.max(0, lenString - 4));
					}
					PrintGraphiText(txt_msg, rfmReceiptNoTextSize);
				}
			}

			// A header with status "I" gets a cancel mark printed at XL size.
			if (arrHeader.get(i).get("bhStatus").matches("I")) {
				txt_msg = "(" + getText(R.string.cancel).toString() + ")";
				PrintGraphiText(txt_msg, "XL");
			}

			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);
			txt_msg = rfmDateText + " " + arrHeader.get(i).get("bhDMY");
			PrintGraphiText(txt_msg, rfmDateTextSize);
			// On 58 mm paper, the cashier and serial number get separate lines. Wider paper joins
			// them on the cashier line with a comma, as cashier label + user ID + "," + serial
			// label + device ID.
			if (_strPaperSize.equals("58")) {
				if (rfmCashierTextPrint) {
					txt_msg = rfmCashierText + _strUserID;
					PrintGraphiText(txt_msg, rfmCashierTextSize);
				}
				if (rfmSerialNoTextPrint) {
					txt_msg = rfmSerialNoText + _strDeviceID;
					PrintGraphiText(txt_msg, rfmSerialNoTextSize);
				}
			} else {
				if (rfmCashierTextPrint) {
					String strSerialNo = "";
					if (rfmSerialNoTextPrint) {
						strSerialNo = "," + rfmSerialNoText + _strDeviceID;
					}
					txt_msg = rfmCashierText + _strUserID + strSerialNo;
					PrintGraphiText(txt_msg, rfmCashierTextSize);
				} else {
					if (rfmSerialNoTextPrint) {
						txt_msg = rfmSerialNoText + _strDeviceID;
						PrintGraphiText(txt_msg, rfmSerialNoTextSize);
					}
				}
			}

			// The customer lookup runs for each header row; an empty name prints nothing.
			if (rfmCustomerPrint) {
				getCustomerInfo(_strCustomerCode);
				txt_msg = _strCustomerName;
				if (!txt_msg.isEmpty()) {
					PrintGraphiText(txt_msg, rfmCustomerSize);
				}
			}
			if (rfmTableNoTextPrint) {
				// An empty table label prints just the table name, and an empty result prints
				// nothing.
				if (rfmTableNoText.equals("")) {
					txt_msg = arrHeader.get(i).get("bhTableName");
				} else {
					txt_msg = rfmTableNoText + arrHeader.get(i).get("bhTableName");
				}

				if (!txt_msg.isEmpty()) {
					PrintGraphiText(txt_msg, rfmTableNoTextSize);
				}
			}
			// The note prints only when the layout enables it and the header carries a non-empty
			// note.
			if (rfmNoteTextPrint && !_strNoteText.isEmpty()) {
				txt_msg = rfmNoteText + _strNoteText;
				PrintGraphiText(txt_msg, rfmNoteTextSize);
			}
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);

		}

	}

	/**
	 * The fields are reset to empty strings before parsing, so the caller's isEmpty check works
	 * even when the lookup fails.
	 */
	private void getCustomerInfo(String strCustomerCode) {
		String url = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
		String resultServer = Utils.getHttpPost(url, params);
		_strCustomerName = "";
		_strCustomerAddress = "";
		_strCustomerPhone = "";
		try {
			JSONObject c = new JSONObject(resultServer);
			_strCustomerName = c.getString("CustomerName");
			_strCustomerAddress = c.getString("CustomerAddress");
			_strCustomerPhone = c.getString("CustomerPhone");

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}
	}

	/**
	 * Queries printer settings for "NETWORK" when receipts use that path, otherwise for this
	 * device's ID. Defaults are set before parsing and keys are read in order, so a failure keeps
	 * the defaults for the failing key and every key after it; a missing PaperSize therefore
	 * leaves "58".
	 */
	protected void doGetPrinterInfo() {
		String strPrinterDevice = "";
		if (DefaultPrintReceiptPath.equals("NETWORK")) {
			strPrinterDevice = DefaultPrintReceiptPath;
		} else {
			strPrinterDevice = DefaultDeviceID;
		}
		String url = DefaultBaseUrl + "/Scripts/GetPrinterInfo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDevice", strPrinterDevice));
		String resultServer = Utils.getHttpPost(url, params);
		_strPrinterType = "";
		_strPrintAddress = "";
		_strMacAddress = "";

		_strPaperSize = "58";
		String _strFound = "";
		try {
			JSONObject c = new JSONObject(resultServer);
			_strFound = c.getString("FOUND");
			_strPrinterType = c.getString("PrinterType");
			_strPrintAddress = c.getString("PrintAddress");
			_strMacAddress = c.getString("MacAddress");
			_strPaperSize = c.getString("PaperSize");
			_strAlarmBuzzer = c.getString("AlarmBuzzer");

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}
		System.out.println("_strFound=++++++++++++++++++++++++++++++++++++++++++++++++" + _strFound);
	}

	/**
	 * Renders text centred across the paper width in the TAHOMA.TTF asset font, logs the paper
	 * size and width, stores the bitmap as "FontText", and sends it after ESC_Init.
	 */
	private void doPrintCenter(String strString, int TEXT_SIZE) {
		String txt_msg = "";
		boolean is58 = _strPaperSize.equals("58");
		is58mm = is58;
		int nPaperWidth = 576;
		if (is58)
			nPaperWidth = 384;

		System.out.println("*************** strPaperSize= " + _strPaperSize);
		System.out.println("*************** nPaperWidth= " + nPaperWidth);
		txt_msg = strString;
		Converter convert = new Converter();
		Bitmap mBitmap = null;
		mBitmap = convert.textCenterAsBitmap(txt_msg, nPaperWidth, TEXT_SIZE, 0.0f, Color.BLACK,
				Typeface.createFromAsset(getAssets(), "font/TAHOMA.TTF"));

		String filename = "FontText";
		SaveImage saveimg = new SaveImage();
		saveimg.storeImage(mBitmap, filename);
		if (mBitmap != null) {
			// give the print image data to printer
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, 0);
			SendDataByte(Command.ESC_Init); // 初始化打印机
			SendDataByte(data);
		}
	}

	/**
	 * Plays the beep_alarm raw resource once through a new MediaPlayer.
	 */
	protected void PlayAlarm() {
		// Enable Alarm Sound
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
		mp.start();
	}

	/*
	 * *******************************
	 * 
	 * Send Data to Printer
	 * 
	 ******************************/
	private void SendDataByte(byte[] data) {

		if (mService.getState() != BluetoothService.STATE_CONNECTED) {
			// Anything sent while the service is not connected is discarded. A toast is shown for
			// every such call, so one disconnected receipt can raise many toasts.
			PrinterIsReady = false;
			Toast.makeText(this, R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only while connected; every print method sends its bytes through this one call.
		mService.write(data);
	}

	// The Handler that gets information back from the BluetoothService
	private final Handler mHandler = new Handler() {
		// Created as a field so it exists before KeyListenerInit passes it to BluetoothService.
		// Because PrinterIsReady is cleared before the switch, any later message, even a toast or
		// a write, marks the printer as not ready until the next connected state change.
		@Override
		public void handleMessage(Message msg) {
			PrinterIsReady = false;
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				if (DEBUG)
					Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				switch (msg.arg1) {
				case 3: // connected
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
				Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT)
						.show();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
				break;
			// BT_MESSAGE is static, so the lost-connection flag stays visible after this dialog
			// has closed.
			case MESSAGE_CONNECTION_LOST: // Bluetooth Connect Lost
				BT_MESSAGE = "Lost";
				Toast.makeText(getApplicationContext(), "Device connection was lost", Toast.LENGTH_SHORT).show();
				break;
			case MESSAGE_UNABLE_CONNECT: // Bluetooth Unable to connect device
				Toast.makeText(getApplicationContext(), "Unable to connect device", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Fetches layouts for the key queDocType + _strPaperSize; for example, type "RC" on 80 mm
	 * paper requests "RC80", so this must run after doGetPrinterInfo. Only the first row is used.
	 * A parse failure sets arrReceiptFormat to null, and an empty result leaves the rfm fields
	 * unchanged; doPrint stops in both cases.
	 */
	public void doGetBillFormat() {
		String url = DefaultBaseUrl + "/Scripts/GetBillFormat.php";
		String strKey = "";
		rfmOwnerName = "";
		strKey = queDocType + _strPaperSize;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strKey));
		JSONArray data = null;
		try {
			data = new JSONArray(Utils.getJSONUrl(url, params));
			arrReceiptFormat = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mLogoPrint", c.getString("LogoPrint"));
				//
				map.put("mOwnerNamePrint", c.getString("OwnerNamePrint"));
				map.put("mOwnerName", c.getString("OwnerName"));
				map.put("mOwnerNameSize", c.getString("OwnerNameSize"));
				//
				map.put("mAddressPrint", c.getString("AddressPrint"));
				map.put("mAddress", c.getString("Address"));
				map.put("mAddress2", c.getString("Address2"));
				map.put("mAddress3", c.getString("Address3"));
				map.put("mAddressSize", c.getString("AddressSize"));
				//
				map.put("mZipCodeTextPrint", c.getString("ZipCodeTextPrint"));
				map.put("mZipCodeText", c.getString("ZipCodeText"));
				map.put("mZipCodeTextSize", c.getString("ZipCodeTextSize"));
				//
				map.put("mPhoneTextPrint", c.getString("PhoneTextPrint"));
				map.put("mPhoneText", c.getString("PhoneText"));
				map.put("mPhoneTextSize", c.getString("PhoneTextSize"));
				//
				map.put("mReceiptTextPrint", c.getString("ReceiptTextPrint"));
				map.put("mReceiptText", c.getString("ReceiptText"));
				map.put("mReceiptText2", c.getString("ReceiptText2"));
				map.put("mReceiptTextSize", c.getString("ReceiptTextSize"));
				//
				map.put("mReceiptNoTextPrint", c.getString("ReceiptNoTextPrint"));
				map.put("mReceiptNoText", c.getString("ReceiptNoText"));
				map.put("mReceiptNoTextSize", c.getString("ReceiptNoTextSize"));
				//
				map.put("mDateTextPrint", c.getString("DateTextPrint"));
				map.put("mDateText", c.getString("DateText"));
				map.put("mDateTextSize", c.getString("DateTextSize"));
				//
				map.put("mCashierTextPrint", c.getString("CashierTextPrint"));
				map.put("mCashierText", c.getString("CashierText"));
				map.put("mCashierTextSize", c.getString("CashierTextSize"));
				//
				map.put("mNoteTextPrint", c.getString("NotePrint"));
				map.put("mNoteText", c.getString("NoteText"));
				map.put("mNoteTextSize", c.getString("NoteSize"));
				//
				map.put("mSerialNoTextPrint", c.getString("SerialNoTextPrint"));
				map.put("mSerialNoText", c.getString("SerialNoText"));
				map.put("mSerialNoTextSize", c.getString("SerialNoTextSize"));
				map.put("mCustomerPrint", c.getString("CustomerPrint"));
				map.put("mCustomerSize", c.getString("CustomerSize"));
				map.put("mTableNoTextPrint", c.getString("TableNoTextPrint"));
				map.put("mTableNoText", c.getString("TableNoText"));
				map.put("mTableNoTextSize", c.getString("TableNoTextSize"));

				//
				map.put("mFooterTextPrint", c.getString("FooterTextPrint"));
				map.put("mFooterText", c.getString("FooterText"));
				map.put("mFooterText2", c.getString("FooterText2"));
				map.put("mFooterText3", c.getString("FooterText3"));
				map.put("mFooterTextSize", c.getString("FooterTextSize"));
				//
				map.put("mTotalAmountText", c.getString("TotalAmountText"));
				map.put("mDiscountText", c.getString("DiscountText"));
				map.put("mAmountText", c.getString("AmountText"));
				map.put("mChargeText", c.getString("ChargeText"));
				map.put("mTaxText", c.getString("TaxText"));
				//
				map.put("mGrandTotalAmountText", c.getString("GrandTotalAmountText"));
				map.put("mReceiptAmountText", c.getString("ReceiptAmountText"));
				map.put("mChangeAmountText", c.getString("ChangeAmountText"));
				map.put("mPayWithCreditText", c.getString("PayWithCreditText"));
				map.put("mPayWithOtherText", c.getString("PayWithOtherText"));
				//

				map.put("mQrCodePrint", c.getString("QrCodePrint"));
				map.put("mQrCodeLink", c.getString("QrCodeLink"));
				//
				map.put("mQty1NotPrint", c.getString("Qty1NotPrint"));

				arrReceiptFormat.add(map);

			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			arrReceiptFormat = null;
			return;
		}
		if (arrReceiptFormat.isEmpty()) {
			return;
		}
		String strBoolean = "false";
		// Each print flag becomes true only for the string "1"; "0", an empty string or any other
		// value turns it off.
		if (arrReceiptFormat.get(0).get("mLogoPrint").equals("1")) {
			strBoolean = "true";
		} else {
			strBoolean = "false";
		}
		rfmLogoPrint = Boolean.valueOf(strBoolean);
		//
		if (arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1")) {
			strBoolean = "true";
		} else {
			strBoolean = "false";
		}
		rfmOwnerNamePrint = Boolean.valueOf(strBoolean);
		rfmOwnerName = arrReceiptFormat.get(0).get("mOwnerName");
		rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize");
		//
		if (arrReceiptFormat.get(0).get("mAddressPrint").equals("1")) {
			strBoolean = "true";
		} else {
			strBoolean = "false";
		}
		rfmAddressPrint = Boolean.valueOf(strBoolean);
		rfmAddress = arrReceiptFormat.get(0).get("mAddress");
		rfmAddressSize = arrReceiptFormat.get(0).get("mAddressSize");
		rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2");
		rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3");
		//
		if (arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1")) {
			strBoolean = "true";
		} else {
			strBoolean = "false";
		}
		rfmZipCodeTextPrint = Boolean.valueOf(strBoolean);
		rfmZipCodeText = arrReceiptFormat.get(0).get("mZipCodeText");
		rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");
		//
		rfmPhoneTextPrint = arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1");
		rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText");
		rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");
		//
		rfmReceiptTextPrint = arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1");
		rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText");
		rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");
		rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");
		//
		rfmReceiptNoTextPrint = arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1");
		rfmReceiptNoText = arrReceiptFormat.get(0).get("mReceiptNoText");
		rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize");
		//
		rfmDateTextPrint = arrReceiptFormat.get(0).get("mDateTextPrint").equals("1");
		rfmDateText = arrReceiptFormat.get(0).get("mDateText");
		rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");
		//
		rfmCashierTextPrint = arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1");
		rfmCashierText = arrReceiptFormat.get(0).get("mCashierText");
		rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");
		//
		rfmNoteTextPrint = arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1");
		rfmNoteText = arrReceiptFormat.get(0).get("mNoteText");
		rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");
		//
		rfmSerialNoTextPrint = arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1");
		rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText");
		rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");
		rfmCustomerPrint = arrReceiptFormat.get(0).get("mCustomerPrint").equals("1");
		rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");
		rfmTableNoTextPrint = arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1");
		rfmTableNoText = arrReceiptFormat.get(0).get("mTableNoText");
		rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize");
		//
		rfmQrCodePrint = arrReceiptFormat.get(0).get("mQrCodePrint").equals("1");
		rfmQrCodeLink = arrReceiptFormat.get(0).get("mQrCodeLink");
		//
		rfmQty1NotPrint = arrReceiptFormat.get(0).get("mQty1NotPrint");

		rfmTotalAmountText = arrReceiptFormat.get(0).get("mTotalAmountText");
		rfmDiscountText = arrReceiptFormat.get(0).get("mDiscountText");
		rfmAmountText = arrReceiptFormat.get(0).get("mAmountText");
		rfmChargeText = arrReceiptFormat.get(0).get("mChargeText");
		rfmTaxText = arrReceiptFormat.get(0).get("mTaxText");
		//
		rfmGrandTotalAmountText = arrReceiptFormat.get(0).get("mGrandTotalAmountText");
		rfmReceiptAmountText = arrReceiptFormat.get(0).get("mReceiptAmountText");
		rfmChangeAmountText = arrReceiptFormat.get(0).get("mChangeAmountText");
		rfmPayWithCreditText = arrReceiptFormat.get(0).get("mPayWithCreditText");
		rfmPayWithOtherText = arrReceiptFormat.get(0).get("mPayWithOtherText");
		//
		rfmFooterTextPrint = arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1");
		rfmFooterText = arrReceiptFormat.get(0).get("mFooterText");
		rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");
		rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");
		rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize");

	}

	/**
	 * Closes without setting a result.
	 */
	public void onBackPressedX() {
		finish();
	}

	/**
	 * Sets RESULT_OK with an Intent whose data is a URI parsed from a fixed text, then closes.
	 * Both the close button and the automatic close after printing end here.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		String text = "Result to be returned....";
		data.setData(Uri.parse(text));
		setResult(RESULT_OK, data);
		finish();
	}
}
