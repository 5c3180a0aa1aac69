/*
 * Prints one restaurant bill on a network receipt printer, then leaves the screen. On creation it
 * reads server and bill settings from shared preferences, fetches trader details, the printer
 * record and the receipt layout from server scripts, opens a WifiCommunication socket and, after a
 * delay, taps its own print button. Printing fetches the bill header and item lines, renders each
 * text line as a bitmap and sends it as raster data, 384 or 576 wide depending on paper size.
 * Fetch methods fill shared fields that the print methods read, so the fetches must run first,
 * while a handler tracks connection state and printer status bytes.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.wfsdk.WifiCommunication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import print.biz.command.sdk.Command;
import print.biz.command.sdk.Converter;
import print.biz.command.sdk.PrintPicture;
import print.biz.command.sdk.PrinterCommand;

import zj.com.customize.sdk.Other;

/**
 * Each instance prints the bill saved under prfDocNo in the Restaurant_BillInfo preferences, on
 * the printer record chosen by prfPrinterID in the same file.
 */
public class PrintDelivery_ET extends Activity {

	public PrintDelivery_ET()
	{

	}

	/**
	 * MyArrList holds the rows of whichever bill query ran last: doPrintHeader fills it with
	 * header rows and doPrintDetail then replaces it with item rows. arrList keeps the trader rows
	 * and arrReceiptFormat the layout rows, of which only the first is read.
	 */
	private ArrayList<HashMap<String, String>> MyArrList, arrList, arrReceiptFormat;

	private SharedPreferences spfServerInfo, spfBillInfo;
	private String DefaultServerType,DefaultCache,DefaultUserName;
	public String DefaultServerName,DefaultDatabaseName,DefaultGroupName;
	private String DefaultDeviceID,DefaultAppRoot,DefaultBaseUrl,DefaultBaseVer;
	private String spfTraderID,spfDocNo,spfCallFrom,spfPrinterID,rCallFrom;

	/**
	 * Layout switches set by doGetBillFormat; each is true only when the server sent exactly "1",
	 * and all stay false if the layout query returns no rows.
	 */
	public boolean rfmLogoPrint,rfmOwnerNamePrint,rfmAddressPrint,rfmZipCodeTextPrint,rfmPhoneTextPrint;
	public boolean rfmReceiptTextPrint,rfmReceiptNoTextPrint,rfmDateTextPrint,rfmCashierTextPrint;
	public boolean rfmNoteTextPrint,rfmSerialNoTextPrint,rfmCustomerPrint,rfmTableNoTextPrint;
	public boolean rfmFooterTextPrint;

	/**
	 * Texts and size codes from the first layout row; size codes are the S, M, L, XL and XXL
	 * letters that PrintGraphiText maps to font sizes, and any other value prints at the medium
	 * size.
	 */
	public String rfmOwnerName,rfmOwnerNameSize,rfmAddress,rfmAddress2,rfmAddress3,rfmAddressSize,rfmZipCodeText,rfmZipCodeTextSize;
	public String rfmPhoneText,rfmPhoneTextSize,rfmReceiptText,rfmReceiptText2,rfmReceiptTextSize,rfmReceiptNoText,rfmReceiptNoTextSize;
	public String rfmDateText,rfmDateTextSize,rfmCashierText,rfmCashierTextSize;
	public String rfmNoteText,rfmNoteTextSize,rfmSerialNoText,rfmSerialNoTextSize,rfmCustomerSize,rfmTableNoText,rfmTableNoTextSize,rfmFooterText,rfmFooterText2,rfmFooterText3,rfmFooterTextSize;
	public String rfmTotalAmountText,rfmDiscountText,rfmAmountText,rfmChargeText,rfmTaxText,rfmGrandTotalAmountText,rfmReceiptAmountText,rfmChangeAmountText,rfmPayWithCreditText,rfmPayWithOtherText;

	/**
	 * Values copied out of the last fetched row by doGetTraderInfo, doPrintHeader and
	 * getCustomerInfo; doPrintDetail reads the header values, so it needs doPrintHeader to have
	 * processed at least one row first.
	 */
	private String _strLogoHeader,_strZipCode,_strPhone,_strTaxType,_strPaymentType,_strCreditNo,_strOtherNo,_strNoteText,_strCustomerCode;
	private String _strCustomerName,_strCustomerAddress,_strCustomerPhone;
	private float _fltProductAmount,_fltAllowDiscountAmount,_fltDiscountPercent,_fltTaxRate,_fltTaxAmount,_fltGrandTotalAmount,_fltReceiveAmount,_fltChangeAmount;
	private float fltTotalCashAmount,fltTotalProductAmount;

	private Float _fltDiscountAmount,_fltTotalAfterDiscount;

	/**
	 * Both are cleared before each printer fetch, so a failed fetch leaves an empty address for
	 * initSocket.
	 */
	public String strPrintAddress="",strPrinterType="";

	private String goError,rBillNo,rPackages;
	private Intent goMain;
	private ProgressDialog progressDialog;

	/**
	 * Static, so every instance shares it; each print helper recomputes it from strPaperSize
	 * before use.
	 */
	private static boolean is58mm = true;
	private Handler mHandler;

	private final boolean PrinterIsNetwork = true;
	public String DefaultMacAddress="";
	public String DefaultFromTAG="PrintDelivery_ET";

	/**
	 * Handler message code for a status byte from revMsgThread, distinct from the connection codes
	 * 0, 1 and 2 the handler also receives.
	 */
	private static final int WFPRINTER_REVMSG = 6;

	revMsgThread revThred = null;

	/**
	 * Milliseconds between opening the socket and the automatic print tap.
	 */
	int PrintDelay =2000;

	/**
	 * Grouped amount with two decimals, e.g. 1234.5 formats as 1,234.50 and 0 as 0.00.
	 */
	DecimalFormat dfAmount = new DecimalFormat("###,##0.00");

	/**
	 * Replaced with a new connection each time print is tapped while not ready; every send goes
	 * through the current instance.
	 */
	private WifiCommunication wfComm = null;

	private Button  ibtPrint = null,ibtClose = null;
	private TextView txtMessage = null;

	private int connFlag = 0;
	/**
	 * Set only by the handler: true after connect message 0, false after any other connection
	 * message.
	 */
	private boolean PrinterIsReady = false;
	ImageView imageViewPicture;

	/**
	 * The layout must be set before doInitial looks up its views, and doInitial must run before
	 * onPrint, which needs the handler and printer address that doInitial prepares.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);

		doInitial();
		onPrint();
	}

	/**
	 * Fetches printer and layout data again, opens the socket on port 9100 and schedules a single
	 * print tap; the connect result reaches mHandler later as message 0 or 2.
	 */
	private void onPrint() {
		doGetPrinterInfo();
		doGetBillFormat();
		wfComm = new WifiCommunication(mHandler);
		wfComm.initSocket(strPrintAddress, 9100);

		// If the connection has not reported success within PrintDelay, the tap opens another
		// connection instead of printing, and the user must tap print again.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				ibtPrint.performClick();
			}
		}, PrintDelay);
	}

	/**
	 * Loads the receipt layout for the paper size and trader group, then copies the first row into
	 * the rfm fields. A non-array reply or any missing key raises JSONException, which is reported
	 * through Utils.doNetworkBroken and sets arrReceiptFormat to null so Print_Bill skips
	 * printing; an empty reply returns early and leaves the rfm fields unchanged.
	 */
	public void doGetBillFormat() {
		String sGetURL,strDocType;
		sGetURL = DefaultBaseUrl + "/Scripts/GetBillFormat.php";

		rfmOwnerName = "";
		// matches needs the whole string to equal 58, so "58" requests the POS58 layout while an
		// empty size or "80" requests POS80; strPaperSize comes from doGetPrinterInfo, which must
		// run first.
		if ( strPaperSize.matches("58") ) strDocType = "POS58";
		else strDocType = "POS80";

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
		try {

			JSONArray data = new JSONArray(Utils.getJSONUrl(sGetURL, params));
			arrReceiptFormat = new ArrayList<HashMap<String, String>>();
			// Every row is stored, but only row 0 is used below.
			for (int i = 0; i < data.length(); i++) {

				JSONObject c = data.getJSONObject(i); 

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("mLogoPrint",c.getString("LogoPrint"));
				map.put("mOwnerNamePrint",c.getString("OwnerNamePrint"));
				map.put("mOwnerName",c.getString("OwnerName"));
				map.put("mOwnerNameSize",c.getString("OwnerNameSize"));
				map.put("mAddressPrint",c.getString("AddressPrint"));
				map.put("mAddress",c.getString("Address"));
				map.put("mAddress2",c.getString("Address2"));
				map.put("mAddress3",c.getString("Address3"));
				map.put("mAddressSize",c.getString("AddressSize"));
				map.put("mZipCodeTextPrint",c.getString("ZipCodeTextPrint"));
				map.put("mZipCodeText",c.getString("ZipCodeText"));
				map.put("mZipCodeTextSize",c.getString("ZipCodeTextSize"));
				map.put("mPhoneTextPrint",c.getString("PhoneTextPrint"));
				map.put("mPhoneText",c.getString("PhoneText"));
				map.put("mPhoneTextSize",c.getString("PhoneTextSize"));
				map.put("mReceiptTextPrint",c.getString("ReceiptTextPrint"));
				map.put("mReceiptText",c.getString("ReceiptText"));
				map.put("mReceiptText2",c.getString("ReceiptText2"));
				map.put("mReceiptTextSize",c.getString("ReceiptTextSize"));
				map.put("mReceiptNoTextPrint",c.getString("ReceiptNoTextPrint"));
				map.put("mReceiptNoText",c.getString("ReceiptNoText"));
				map.put("mReceiptNoTextSize",c.getString("ReceiptNoTextSize"));
				map.put("mDateTextPrint",c.getString("DateTextPrint"));
				map.put("mDateText",c.getString("DateText"));
				map.put("mDateTextSize",c.getString("DateTextSize"));
				map.put("mCashierTextPrint",c.getString("CashierTextPrint"));
				map.put("mCashierText",c.getString("CashierText"));
				map.put("mCashierTextSize",c.getString("CashierTextSize"));
				map.put("mNoteTextPrint",c.getString("NotePrint"));
				map.put("mNoteText",c.getString("NoteText"));
				map.put("mNoteTextSize",c.getString("NoteSize"));
				map.put("mSerialNoTextPrint",c.getString("SerialNoTextPrint"));
				map.put("mSerialNoText",c.getString("SerialNoText"));
				map.put("mSerialNoTextSize",c.getString("SerialNoTextSize"));
				map.put("mCustomerPrint",c.getString("CustomerPrint"));
				map.put("mCustomerSize",c.getString("CustomerSize"));
				map.put("mTableNoTextPrint",c.getString("TableNoTextPrint"));
				map.put("mTableNoText",c.getString("TableNoText"));
				map.put("mTableNoTextSize",c.getString("TableNoTextSize"));
				map.put("mFooterTextPrint",c.getString("FooterTextPrint"));
				map.put("mFooterText",c.getString("FooterText"));
				map.put("mFooterText2",c.getString("FooterText2"));
				map.put("mFooterText3",c.getString("FooterText3"));
				map.put("mFooterTextSize",c.getString("FooterTextSize"));
				map.put("mTotalAmountText",c.getString("TotalAmountText"));
				map.put("mDiscountText",c.getString("DiscountText"));
				map.put("mAmountText",c.getString("AmountText"));
				map.put("mChargeText",c.getString("ChargeText"));
				map.put("mTaxText",c.getString("TaxText"));
				map.put("mGrandTotalAmountText",c.getString("GrandTotalAmountText"));
				map.put("mReceiptAmountText",c.getString("ReceiptAmountText"));
				map.put("mChangeAmountText",c.getString("ChangeAmountText"));
				map.put("mPayWithCreditText",c.getString("PayWithCreditText"));
				map.put("mPayWithOtherText",c.getString("PayWithOtherText"));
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

		// A flag becomes true only for the text "1"; "0", "true" or anything else gives false. A
		// key absent from the reply would already have thrown at getString, so these lookups do
		// not return null.
		if (arrReceiptFormat.get(0).get("mLogoPrint").equals("1")) {
			rfmLogoPrint = Boolean.valueOf("true");
		} else { rfmLogoPrint = Boolean.valueOf("false"); }
		if (arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1")) {
			rfmOwnerNamePrint = Boolean.valueOf("true");
		} else { rfmOwnerNamePrint = Boolean.valueOf("false"); }
		rfmOwnerName = arrReceiptFormat.get(0).get("mOwnerName");
		rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize");
		if (arrReceiptFormat.get(0).get("mAddressPrint").equals("1")) {
			rfmAddressPrint = Boolean.valueOf("true");
		} else { rfmAddressPrint = Boolean.valueOf("false"); }
		rfmAddress = arrReceiptFormat.get(0).get("mAddress");
		rfmAddressSize = arrReceiptFormat.get(0).get("mAddressSize");
		rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2");
		rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3");
		if (arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1")) {
			rfmZipCodeTextPrint = Boolean.valueOf("true");
		} else { rfmZipCodeTextPrint = Boolean.valueOf("false"); }
		rfmZipCodeText = arrReceiptFormat.get(0).get("mZipCodeText");
		rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");
		if (arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1")) {
			rfmPhoneTextPrint = Boolean.valueOf("true");
		} else { rfmPhoneTextPrint = Boolean.valueOf("false"); }
		rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText");
		rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");
		if (arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1")) {
			rfmReceiptTextPrint = Boolean.valueOf("true");
		} else { rfmReceiptTextPrint = Boolean.valueOf("false"); }
		rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText");
		rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");
		rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");
		if (arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1")) {
			rfmReceiptNoTextPrint = Boolean.valueOf("true");
		} else { rfmReceiptNoTextPrint = Boolean.valueOf("false"); }
		rfmReceiptNoText = arrReceiptFormat.get(0).get("mReceiptNoText");
		rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize");
		if (arrReceiptFormat.get(0).get("mDateTextPrint").equals("1")) {
			rfmDateTextPrint = Boolean.valueOf("true");
		} else { rfmDateTextPrint = Boolean.valueOf("false"); }
		rfmDateText = arrReceiptFormat.get(0).get("mDateText");
		rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");
		if (arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1")) {
			rfmCashierTextPrint = Boolean.valueOf("true");
		} else { rfmCashierTextPrint = Boolean.valueOf("false"); }
		rfmCashierText = arrReceiptFormat.get(0).get("mCashierText");
		rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");
		if (arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1")) {
			rfmNoteTextPrint = Boolean.valueOf("true");
		} else { rfmNoteTextPrint = Boolean.valueOf("false"); }
		rfmNoteText = arrReceiptFormat.get(0).get("mNoteText");
		rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");
		if (arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1")) {
			rfmSerialNoTextPrint = Boolean.valueOf("true");
		} else { rfmSerialNoTextPrint = Boolean.valueOf("false"); }
		rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText");
		rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");
		if (arrReceiptFormat.get(0).get("mCustomerPrint").equals("1")) {
			rfmCustomerPrint = Boolean.valueOf("true");
		} else { rfmCustomerPrint = Boolean.valueOf("false"); }
		rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");
		if (arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1")) {
			rfmTableNoTextPrint = Boolean.valueOf("true");
		} else { rfmTableNoTextPrint = Boolean.valueOf("false"); }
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

		if (arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1")) {
			rfmFooterTextPrint = Boolean.valueOf("true");
		} else { rfmFooterTextPrint = Boolean.valueOf("false"); }
		rfmFooterText = arrReceiptFormat.get(0).get("mFooterText");
		rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");
		rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");
		rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize");

	}

	/**
	 * Posts the saved printer id and reads type, address, MAC and paper size from one JSON object.
	 * Only type and address are cleared beforehand, so after a parse failure MAC and paper size
	 * keep whatever an earlier call stored; keys are read in order, so a reply missing PaperSize
	 * still sets the three read before it.
	 */
	protected void doGetPrinterInfo() {

		String sGetURL,resultServer;
		sGetURL = DefaultBaseUrl + "/Scripts/GetPrinterInfo.php";
		System.out.println(sGetURL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDevice", spfPrinterID));
		resultServer = Utils.getHttpPost(sGetURL, params);

		strPrinterType = "";
		strPrintAddress = "";

		try {
			JSONObject c = new JSONObject(resultServer);
			strPrinterType = c.getString("PrinterType");
			strPrintAddress = c.getString("PrintAddress");
			strMacAddress = c.getString("MacAddress");
			strPaperSize = c.getString("PaperSize");
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		} 
	}

	/**
	 * Reads server and bill settings, wires both buttons to ClickPrint, and runs the trader,
	 * printer and layout fetches in that order, since the layout fetch needs the paper size from
	 * the printer fetch. The handler is created last, so nothing can be given it before this
	 * method returns.
	 */
	private void doInitial() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setFinishOnTouchOutside(false);

		// Mode 0 is Context.MODE_PRIVATE.
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
		DefaultUserName = getSharedPreferences("RestaurantUserInfo", 0).getString("prfUserName", "");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;

		spfBillInfo = getSharedPreferences("Restaurant_BillInfo", 0);
		// prfCallFrom names the screen onBackPressed tries to return to, prfDocNo is the bill to
		// print, and prfPrinterID selects the printer record.
		spfCallFrom = spfBillInfo.getString("prfCallFrom", "");
		spfTraderID = spfBillInfo.getString("prfTraderID", ""); 
		spfDocNo = spfBillInfo.getString("prfDocNo", "");
		spfPrinterID = spfBillInfo.getString("prfPrinterID", "");

		Utils.setStrictMode();

		ibtPrint = (Button) findViewById(R.id.ptdButPrint);
		ibtPrint.setOnClickListener(new ClickPrint());
		ibtClose = (Button) findViewById(R.id.ptdButCancel);
		ibtClose.setOnClickListener(new ClickPrint());
		txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
		txtMessage.setText(getText(R.string.bill_no).toString()+" "+spfDocNo);

		// These fetches run on the calling thread, which in onCreate is the UI thread.
		doGetTraderInfo();
		doGetPrinterInfo();
		doGetBillFormat();

		this.mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg) {
				// Every connection message clears readiness first and case 0 sets it again, so
				// only a successful connect leaves PrinterIsReady true; status bytes leave it
				// unchanged.
				if (msg.what != WFPRINTER_REVMSG) PrinterIsReady = false;
				switch (msg.what)
				{
				case 0: // connected
					PrinterIsReady = true;
					Toast.makeText(getApplicationContext(), "Connect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
					// A new polling thread starts on each connect, and revThred keeps only the
					// latest one for the disconnect case to interrupt.
					revThred = new revMsgThread();
					revThred.start();
					// A connection made after the screen was closed (the delayed print tap reconnects) is closed again.
					if (isFinishing()) wfComm.close();
					break;

				case 1: // disconnected
					Toast.makeText(getApplicationContext(), "Disconnect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
					revThred.interrupt();//终端接收线程
					break;

				case 2: // connection error
					connFlag = 0;
					Toast.makeText(getApplicationContext(), "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
					break;

				case WFPRINTER_REVMSG:
					// The polling thread stores an Integer, so its text is parsed back and
					// narrowed to a byte; with bit 6 set, for example a value of 64, the
					// out-of-paper notice shows.
					byte revData = (byte) Integer.parseInt(msg.obj.toString());//回调得到的数据
					if ((revData >> 6 & 0x01) == 1) {
						Toast.makeText(getApplicationContext(), "The printer has no paper", Toast.LENGTH_SHORT).show();
					}
					break;

				}
			}

		};

	}

	/**
	 * Fetches the trader rows for the group; each row overwrites the zip code, phone and logo
	 * name, so the last row wins. The logo name always ends up as the group name plus _Logo.bmp,
	 * e.g. group G1 gives G1_Logo.bmp, which Print_Logo looks up on external storage. On a parse
	 * error the fields keep their earlier values.
	 */
	private void doGetTraderInfo() {

		String sGetURL;
		sGetURL = DefaultBaseUrl + "/Scripts/GetTrader.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));

		try {

			JSONArray data = new JSONArray(Utils.getJSONUrl(sGetURL, params));
			arrList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {

				JSONObject c = data.getJSONObject(i); 

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tdTraderName",c.getString("TraderName"));
				map.put("tdBranch",c.getString("Branch"));
				map.put("tdAddress1",c.getString("Address1"));
				map.put("tdAddress2",c.getString("Address2"));
				map.put("tdZipCode",c.getString("ZipCode"));
				map.put("tdPhone",c.getString("Phone"));
				map.put("tdFax",c.getString("Fax"));
				map.put("tdEmail",c.getString("Email"));
				map.put("tdBranch",c.getString("Branch"));
				map.put("tdTaxID",c.getString("TaxID"));
				map.put("tdTaxType",c.getString("TaxType"));
				map.put("tdTaxRate",c.getString("TaxRate"));
				map.put("opmPOS",c.getString("mPOS"));
				map.put("opmPOSMerchant",c.getString("mPOSMerchant"));
				map.put("tdLogoHeader",c.getString("LogoHeader"));
				arrList.add(map);
				String strTraderName = arrList.get(i).get("tdTraderName");
				_strZipCode = arrList.get(i).get("tdZipCode");
				_strPhone = arrList.get(i).get("tdPhone");
				_strLogoHeader = arrList.get(i).get("tdLogoHeader");
				_strLogoHeader = DefaultGroupName + "_Logo.bmp";

			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends entries 14 and 15 of byteCommands in that order over the current connection, so
	 * reordering the table rows changes what is sent here.
	 */
	public void CashOut(){
		SendDataByte(byteCommands[14]);
		SendDataByte(byteCommands[15]);

	}

	/**
	 * Sends nothing when the layout fetch failed or returned no rows. Detail and footer follow
	 * only a header that parsed; doPrintDetail's result is ignored, so the footer still prints
	 * when the item fetch fails.
	 */
	public void Print_Bill() {
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) return;
		if ( doPrintHeader() )
		{
			doPrintDetail();
			doPrintFooter();
		}
	}

	/**
	 * Prints up to three footer lines at the footer size, skipping empty ones, and always returns
	 * true.
	 */
	private boolean doPrintFooter() {

		if (rfmFooterTextPrint) {
			if (!rfmFooterText.isEmpty()) {
				PrintGraphiText(rfmFooterText,rfmFooterTextSize);
			}
			if (!rfmFooterText2.isEmpty()) {
				PrintGraphiText(rfmFooterText2,rfmFooterTextSize);
			}
			if (!rfmFooterText3.isEmpty()) {
				PrintGraphiText(rfmFooterText3,rfmFooterTextSize);
			}
		}

		return true;
	}

	/**
	 * Fetches the bill lines, prints one two-column row per item, then the totals and payment
	 * block from the fields doPrintHeader filled. Item font size is 25 on 58 paper and 20
	 * otherwise, while the rules always use 25.
	 */
	private boolean doPrintDetail() {
		String strQty,strAmount,strNetPrice;
		String sGetURL = DefaultBaseUrl + "/Scripts/GetBillDetail.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sTrader", DefaultGroupName));
		params.add(new BasicNameValuePair("sBillNo", spfDocNo));

		float fltQty;
		float fltTotalAmount;
		float fltNetUnitPrice;
		int intDiscountCount=0;
		String dfTotalAmount;
		fltTotalProductAmount = (float)0;

		int intPaperFontSize;
		if ( strPaperSize.equals("58") ) intPaperFontSize=25;
		else intPaperFontSize=20;
		try {

			JSONArray data = new JSONArray(Utils.getJSONUrl(sGetURL, params));
			MyArrList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i); 
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("bdItemNo",cc.getString("ItemNo"));
				map.put("bdProductName",cc.getString("ProductName"));
				map.put("bdUnitName",cc.getString("ProductUnitName"));
				map.put("bdQty",cc.getString("Qty")); 
				map.put("bdPrice",cc.getString("Price")); 
				map.put("bdNetPrice",cc.getString("NetPrice")); 

				MyArrList.add(map);
				strQty = MyArrList.get(i).get("bdQty");
				strAmount = MyArrList.get(i).get("bdPrice");
				strNetPrice = "*";
				// Items whose NetPrice flag is exactly Y get two spaces after the amount; all
				// others get an asterisk.
				if ( MyArrList.get(i).get("bdNetPrice").matches("Y") ) strNetPrice="  ";

				// Example: Qty "2" and Price "45.50" give 91.0, printed on the right as 91.00 plus
				// the marker, then a second row " 2 x 45.50" because the quantity exceeds 1.
				// Non-numeric text makes Float.valueOf throw NumberFormatException, which this try
				// does not catch.
				fltQty = Float.valueOf(strQty);
				fltNetUnitPrice = Float.valueOf(strAmount);
				fltTotalAmount = (float) ( fltQty * fltNetUnitPrice );
				fltTotalProductAmount += fltTotalAmount;
				dfTotalAmount = dfAmount.format(fltTotalAmount);
				PrintFixedCol((String) MyArrList.get(i).get("bdProductName")+" "+MyArrList.get(i).get("bdUnitName"), dfTotalAmount+strNetPrice, intPaperFontSize);
				if( fltQty > 1 ){ 
					PrintFixedCol(" "+strQty+" x "+strAmount, "", intPaperFontSize);
				}
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			return false;
		}

		String txt_msg;
		String strNetPrice2;
		txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg,25);

		// The printed total is the sum of the line totals computed above, not the header's
		// ProductAmount.
		dfTotalAmount = dfAmount.format(fltTotalProductAmount);
		PrintFixedCol(rfmTotalAmountText, dfTotalAmount+"  ", intPaperFontSize);

		// only the tax line makes the grand total get printed
		intDiscountCount=0;
		// Printed only for a positive percent. The left text joins the label with the raw float
		// values, e.g. 500.0-10.0%, while the right column holds the formatted discount amount;
		// the next row shows the amount after discount.
		if (_fltDiscountPercent>0) {
			strNetPrice2 = dfAmount.format(_fltAllowDiscountAmount)+" ";
			dfTotalAmount = dfAmount.format(_fltDiscountAmount)+" ";
			PrintFixedCol(rfmDiscountText+_fltAllowDiscountAmount+"-"+_fltDiscountPercent+"%", dfTotalAmount+" ", intPaperFontSize);

			dfTotalAmount = dfAmount.format(_fltTotalAfterDiscount)+" ";
			PrintFixedCol(rfmAmountText, dfTotalAmount+" ", intPaperFontSize);
		}

		if (_strTaxType.matches("I") || _strTaxType.matches("E") ) {
			intDiscountCount++;
			dfTotalAmount = dfAmount.format(_fltTaxAmount)+" ";
			PrintFixedCol(rfmTaxText+"("+_strTaxType+") "+_fltTaxRate+"% ", dfTotalAmount+" ", intPaperFontSize);
		}

		if (intDiscountCount>0) {
			dfTotalAmount = dfAmount.format(_fltGrandTotalAmount)+" ";
			PrintFixedCol(rfmGrandTotalAmountText, dfTotalAmount+" ", intPaperFontSize);
		}

		txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg,25);

		// CS prints the received and change amounts and a closing rule, CD prints the credit label
		// and card number on separate rows, and QR prints the other-payment label followed by the
		// prompt_pay string.
		if (_strPaymentType.matches("CS")) {

			dfTotalAmount = dfAmount.format(_fltReceiveAmount)+" ";
			PrintFixedCol(rfmReceiptAmountText, dfTotalAmount+" ", intPaperFontSize);

			dfTotalAmount = dfAmount.format(_fltChangeAmount)+" ";
			PrintFixedCol(rfmChangeAmountText, dfTotalAmount+" ", intPaperFontSize);

			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg,25);

		} else if (_strPaymentType.matches("CD")) {
			txt_msg = rfmPayWithCreditText;
			PrintFixedCol(txt_msg, "", intPaperFontSize);
			txt_msg = _strCreditNo;
			PrintFixedCol(txt_msg, "", intPaperFontSize);
		} else if (_strPaymentType.matches("OT")) {
			txt_msg = rfmPayWithOtherText+" : "+_strOtherNo;
		} else if (_strPaymentType.matches("QR")) {
			txt_msg = rfmPayWithOtherText+" "+getText(R.string.prompt_pay).toString();
			PrintFixedCol(txt_msg, "", intPaperFontSize);
		}

		return true;
	}

	/**
	 * Renders a left and right text pair as one bitmap row and sends it as raster data, framed by
	 * ESC_Init before and POS_Set_PrtInit after so that each row starts from reset printer
	 * settings. Width is 384 on 58 paper and 576 otherwise; a null bitmap sends nothing. Each row
	 * is also handed to SaveImage under the name FontText.
	 */
	private void PrintFixedCol(String strLeftText, String strRightText, int TEXT_SIZE) {
		int nMode = 0;
		is58mm = strPaperSize.equals("58");
		int nPaperWidth = 576;
		if(is58mm){
			nPaperWidth = 384;
		}
		Bitmap mBitmap ;

		Converter convert = new Converter();

		mBitmap = convert.textColAsBitmap(strLeftText,strRightText,TEXT_SIZE, 0.0F , Color.BLACK, Typeface.DEFAULT);

		String filename = "FontText";
		SaveImage  saveimg = new SaveImage();
		saveimg.storeImage(mBitmap,filename);

		if (mBitmap != null) {
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			wfComm.sndByte(Command.ESC_Init);
			wfComm.sndByte(data);      
			wfComm.sndByte(PrinterCommand.POS_Set_PrtInit());
		}

	}

	/**
	 * Same sending sequence as PrintFixedCol for a single text, drawn in the phaisarn.ttf asset
	 * font, which is loaded from assets on every call.
	 */
	private void PrintFixedFont(String strMessage, int TEXT_SIZE) {
		int nMode = 0;
		is58mm = strPaperSize.equals("58");
		int nPaperWidth = 576;
		if(is58mm){
			nPaperWidth = 384;
		}

		String txt_msg = strMessage;

		Converter convert = new Converter();
		Bitmap mBitmap;

		mBitmap= convert.textAsBitmap(txt_msg, TEXT_SIZE, 0.0F , Color.BLACK, Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf"));

		String filename = "FontText";
		SaveImage  saveimg = new SaveImage();
		saveimg.storeImage(mBitmap,filename);
		if (mBitmap != null) {
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			wfComm.sndByte(Command.ESC_Init);
			wfComm.sndByte(data);      
			wfComm.sndByte(PrinterCommand.POS_Set_PrtInit());
		}
	}

	/**
	 * Fetches the bill header rows and, for each row, copies amounts, tax, payment and note into
	 * fields, then prints the header block. A JSON error is reported and returns false, which
	 * makes Print_Bill skip detail and footer, and any rows already printed stay printed; an empty
	 * reply returns true with nothing printed and the fields as they were.
	 */
	private boolean doPrintHeader() {
		String sGetURL;
		is58mm = true;
		// strDocNo is the map key under which DocNo is stored and read back below.
		String strDeviceID,strUserID,strDocNo="bhDocNo";
		if ( strPaperSize.equals("58") ) is58mm=true;
		sGetURL = DefaultBaseUrl + "/Scripts/GetBillHeader.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sTrader", DefaultGroupName));
		params.add(new BasicNameValuePair("sBillNo", spfDocNo));
		try {

			JSONArray data = new JSONArray(Utils.getJSONUrl(sGetURL, params));
			MyArrList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i); 
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("bhStatus",cc.getString("Status"));
				map.put("bhDeviceID",cc.getString("DeviceID")); 
				map.put(strDocNo,cc.getString("DocNo")); 
				map.put("bhDate",cc.getString("Date")); 
				map.put("bhTime",cc.getString("Time"));
				map.put("bhUserID",cc.getString("UserID"));
				map.put("bhProductAmount",cc.getString("ProductAmount"));
				map.put("bhAllowDiscountAmount",cc.getString("AllowDiscountAmount"));
				map.put("bhDiscountPercent",cc.getString("DiscountPercent"));
				map.put("bhDiscountAmount",cc.getString("DiscountAmount"));
				map.put("bhTotalAfterDiscount",cc.getString("TotalAfterDiscount"));
				map.put("bhTaxType",cc.getString("TaxType"));
				map.put("bhTaxRate",cc.getString("TaxRate"));
				map.put("bhTaxAmount",cc.getString("TaxAmount"));
				map.put("bhGrandTotalAmount",cc.getString("GrandTotalAmount"));
				map.put("bhReceiveAmount",cc.getString("ReceiveAmount"));
				map.put("bhChangeAmount",cc.getString("ChangeAmount"));
				map.put("bhPaymentType",cc.getString("PaymentType"));
				map.put("bhCreditNo",cc.getString("CreditNo"));
				map.put("bhOtherNo",cc.getString("OtherNo"));
				map.put("bhNoteText",cc.getString("Note"));
				map.put("bhCustomerCode",cc.getString("CustomerCode"));
				MyArrList.add(map); 
				strDeviceID = MyArrList.get(i).get("bhDeviceID");
				strUserID = MyArrList.get(i).get("bhUserID");
				// These values feed doPrintDetail; Float.valueOf accepts text such as 12.50 but
				// throws NumberFormatException on empty or non-numeric text, which is not caught
				// here.
				_fltProductAmount = Float.valueOf( MyArrList.get(i).get("bhProductAmount"));
				_fltAllowDiscountAmount = Float.valueOf( MyArrList.get(i).get("bhAllowDiscountAmount"));
				_fltDiscountPercent = Float.valueOf( MyArrList.get(i).get("bhDiscountPercent"));
				_fltDiscountAmount = Float.valueOf( MyArrList.get(i).get("bhDiscountAmount"));
				_fltTotalAfterDiscount = Float.valueOf( MyArrList.get(i).get("bhTotalAfterDiscount"));
				_strTaxType = MyArrList.get(i).get("bhTaxType");
				_fltTaxRate = Float.valueOf( MyArrList.get(i).get("bhTaxRate"));
				_fltTaxAmount = Float.valueOf( MyArrList.get(i).get("bhTaxAmount"));
				_fltGrandTotalAmount = Float.valueOf( MyArrList.get(i).get("bhGrandTotalAmount"));
				_fltReceiveAmount = Float.valueOf( MyArrList.get(i).get("bhReceiveAmount"));
				_fltChangeAmount = Float.valueOf( MyArrList.get(i).get("bhChangeAmount"));
				_strPaymentType = MyArrList.get(i).get("bhPaymentType");
				_strCreditNo = MyArrList.get(i).get("bhCreditNo");
				_strOtherNo = MyArrList.get(i).get("bhOtherNo");
				_strNoteText = MyArrList.get(i).get("bhNoteText");
				_strCustomerCode = MyArrList.get(i).get("bhCustomerCode");



				// Logo, owner name and address lines print under their own flags; the zip and
				// phone lines append the trader values loaded by doGetTraderInfo.
				if (rfmLogoPrint) Print_Logo();
				if (rfmOwnerNamePrint) {
					String txt_msg = rfmOwnerName;
					PrintGraphiText(txt_msg,rfmOwnerNameSize);
				}

				if (rfmAddressPrint) {
					if (!rfmAddress.isEmpty()) {
						PrintGraphiText(rfmAddress,rfmAddressSize);
					}
					if (!rfmAddress2.isEmpty()) {
						PrintGraphiText(rfmAddress2,rfmAddressSize);
					}
					if (!rfmAddress3.isEmpty()) {
						PrintGraphiText(rfmAddress3,rfmAddressSize);
					}
				}

				if (rfmZipCodeTextPrint) {
					String txt_msg = rfmZipCodeText+" "+_strZipCode;
					PrintGraphiText(txt_msg,rfmZipCodeTextSize);
				}
				if (rfmPhoneTextPrint) {
					String txt_msg = rfmPhoneText+" "+_strPhone;
					PrintGraphiText(txt_msg,rfmPhoneTextSize);
				}
				// The receipt line prints whatever the receipt flags hold, joining the receipt
				// label with the document number.
				String txt_msg = rfmReceiptText+" "+MyArrList.get(i).get(strDocNo);
				PrintGraphiText(txt_msg,rfmReceiptTextSize);

				if (MyArrList.get(i).get("bhStatus").matches("I")) {
					PrintGraphiText("("+getText(R.string.cancel).toString()+")","XL");
				}

				String txt_msg1 = rfmDateText+" "+doDateFormat(MyArrList.get(i).get("bhDate"))+" "+MyArrList.get(i).get("bhTime");
				PrintGraphiText(txt_msg1,rfmDateTextSize);

				// On 58 paper, cashier and serial number go on separate lines, each under its own
				// flag; on wider paper both share one line, shown only when the cashier flag is
				// set.
				if ( strPaperSize.equals("58") ) { 
					if (rfmCashierTextPrint) {
						String txt_msg2 = rfmCashierText+strUserID;
						PrintGraphiText(txt_msg2,rfmCashierTextSize);
					}
					if (rfmSerialNoTextPrint) {
						String txt_msg2 = rfmSerialNoText+strDeviceID;
						PrintGraphiText(txt_msg2,rfmSerialNoTextSize);
					}
				} else {
					if (rfmCashierTextPrint) {
						String txt_msg2 = rfmCashierText+strUserID+" , "+rfmSerialNoText+strDeviceID;
						PrintGraphiText(txt_msg2,rfmCashierTextSize);
					}
				}

				String txt_msg2;
				// Customer details come from a separate request for each header row; if it fails,
				// name, address and phone print empty.
				if (rfmCustomerPrint) {
					getCustomerInfo(_strCustomerCode);
					String txt_msg3 = _strCustomerName;
					PrintGraphiText(txt_msg3,rfmCustomerSize);
					txt_msg3 = _strCustomerAddress;
					PrintGraphiText(txt_msg3,rfmCustomerSize);
					txt_msg2 = getText(R.string.phone).toString()+" "+_strCustomerPhone;
					PrintGraphiText(txt_msg2,rfmCustomerSize);
				}

				// The note prints only when the flag is set and the bill note is non-empty.
				if (rfmNoteTextPrint) {
					if (!_strNoteText.isEmpty()) {
						txt_msg2 = rfmNoteText+_strNoteText;
						PrintGraphiText(txt_msg2,rfmNoteTextSize);
					}
				}

				// A size-25 rule closes each header block.
				txt_msg2 = "-----------------------------";
				PrintFixedFont(txt_msg2,25);

			}

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			System.out.println("Error *******************************************");
			return false;
		}

		return true;
	}

	/**
	 * Rewrites a year-month-day date as day-month-year with two-digit day and month, formatting in
	 * the default locale.
	 */
	private String doDateFormat(String strDate) {
		Date date1 = null;
		try {
			date1 = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
		} catch (ParseException e) {
			Utils.doNetworkBroken(this);
		}
		String pattern = "dd-MM-yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		String formattedDate = sdf.format(date1);
		return formattedDate;
	}

	/**
	 * Rewrites a year-month-day date as the full weekday name, day, full month name and year in
	 * the default locale.
	 */
	private String doFullDate(String strDate) {
		Date date1 = null;
		try {
			date1 = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
		} catch (ParseException e) {
			Utils.doNetworkBroken(this);
		}
		String pattern = "EEEE dd MMMM yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		String formattedDate = sdf.format(date1);
		return formattedDate;
	}
	/**
	 * Clears the three customer fields, then posts the code and reads name, address and phone from
	 * one JSON object. All three are assigned only after every key has been read, so a reply
	 * missing any key leaves all three empty.
	 */
	private void getCustomerInfo(String strCustomerCode) {

		String sGetURL,resultServer,CustomerName,CustomerAddress,CustomerPhone;
		sGetURL = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
		resultServer = Utils.getHttpPost(sGetURL, params);
		System.out.println("*******************     GetPrinterInfo resultServer="+resultServer);

		_strCustomerName = "";
		_strCustomerAddress = "";
		_strCustomerPhone = "";

		try {

			JSONObject c = new JSONObject(resultServer);
			CustomerName = c.getString("CustomerName");
			CustomerAddress = c.getString("CustomerAddress");
			CustomerPhone = c.getString("CustomerPhone");
			_strCustomerName = CustomerName;
			_strCustomerAddress = CustomerAddress;
			_strCustomerPhone = CustomerPhone;

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		} 

	}

	
	/**
	 * Opens OrderList without finishing this screen.
	 */
	public void onBackPressed3() {
		Intent newActivity = new Intent(PrintDelivery_ET.this, OrderList.class);
		startActivity(newActivity);
	}    

	@Override
		public void onBackPressed() {
		if ( PrinterIsReady ) {
				wfComm.close();
		}
		rPackages = getText(R.string.package_name).toString();
		goMain = null;
		goError = "N";
		// SCREEN_ORIENTATION_BEHIND makes this activity follow the orientation of the activity
		// beneath it while the dialog shows.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		progressDialog = ProgressDialog.show(PrintDelivery_ET.this, "", getText(R.string.loading_wait));
		new Thread() {
			public void run() {
				try{
					goError = "N";
					String inten = rPackages + spfCallFrom;
					Class c = Class.forName(inten);
					goMain = new Intent(PrintDelivery_ET.this, c);
					startActivity(goMain);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					progressDialog.dismiss();
				} 
				catch (Exception e) { 
					goError = "Y";
					System.out.println("Error");
					progressDialog.cancel();
				}
			}
		}.start(); 
		
		Intent newActivity = new Intent(PrintDelivery_ET.this, OrderList.class);
		startActivity(newActivity);
		finish();
		
		}    

	/**
	 * Looks for the logo at Pictures/<database name>L/<logo name> on external storage and
	 * otherwise uses the logo_default.bmp asset, shows it in the image view, then prints whatever
	 * bitmap the view holds. If the file exists but fails to decode, the view keeps its previous
	 * image and that image is printed. Only ESC_Init precedes the raster data and no reset follows
	 * it.
	 */
	private void Print_Logo() {

		String strPath = Environment.getExternalStorageDirectory()+"/Pictures/"+DefaultDatabaseName+"L/" + _strLogoHeader;
		File imgFile = new  File(strPath);
		Bitmap bitmap;
		if(imgFile.exists()){              
			bitmap = BitmapFactory.decodeFile(strPath);
			if (bitmap != null) {
				imageViewPicture.setImageBitmap(bitmap);
			}
		} else	{
			bitmap = getImageFromAssetsFile("logo_default.bmp");
			imageViewPicture.setImageBitmap(bitmap);
		}

		Bitmap mBitmap = ((BitmapDrawable)imageViewPicture.getDrawable()).getBitmap();

		int nMode = 0;
		is58mm = strPaperSize.equals("58");
		int nPaperWidth = 576;
		if(is58mm){
			nPaperWidth = 384;
		}

		if(mBitmap != null){
			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			wfComm.sndByte(Command.ESC_Init);
			wfComm.sndByte(data);                
		}
	}

	/**
	 * Size codes, compared ignoring case, map to text size and line height: S 20/30, M 25/40, L
	 * 30/50, XL 35/65, XXL 40/70; any other code, including empty, uses 25/40. The text is drawn
	 * by Other.createAppIconText over the demo.jpg asset and sent after a printer init and zero
	 * line spacing, with another init after it.
	 */
	private void PrintGraphiText(String strText, String strSize) {
		is58mm = strPaperSize.equals("58");
		int nPaperWidth = 576;
		if(is58mm){
			nPaperWidth = 384;
		}
		int TEXT_SIZE=25;
		int intLineHeight=40;
		if (strSize.equalsIgnoreCase("S")) {
			TEXT_SIZE=20;
			intLineHeight=30;
		} else if (strSize.equalsIgnoreCase("M")) {
			TEXT_SIZE=25;
			intLineHeight=40;
		} else if (strSize.equalsIgnoreCase("L")) {
			TEXT_SIZE=30;
			intLineHeight=50;
		} else if (strSize.equalsIgnoreCase("XL")) {
			TEXT_SIZE=35;
			intLineHeight=65;
		} else if (strSize.equalsIgnoreCase("XXL")) {
			TEXT_SIZE=40;
			intLineHeight=70;
		}

		int nMode = 0;
		Bitmap bm1 = getImageFromAssetsFile("demo.jpg");

		Bitmap mBitmap ;

		mBitmap = Other.createAppIconText(bm1      //图片
				,strText     //显示的文字
				,TEXT_SIZE     //字体大小
				,is58mm
				,intLineHeight
		);

		byte[] buffer=PrinterCommand.POS_Set_PrtInit();
		byte[] sp=PrinterCommand.POS_Set_LineSpace(0);

		if (mBitmap != null) {
			wfComm.sndByte(buffer);
			wfComm.sndByte(sp);

			byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			wfComm.sndByte(data); 
			wfComm.sndByte(buffer);
		}
	}

	/**
	 * Returns null when the asset cannot be opened, after reporting through Utils.doNetworkBroken,
	 * so callers that use the result must allow for null.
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

	/**
	 * Each call creates its own player, which releases itself when playback completes.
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
	 * Serves both buttons, telling them apart by view identity. Print while connected beeps,
	 * prints the bill, sends the CashOut bytes and leaves through onBackPressed; print while not
	 * connected only opens a new socket, whose success arrives later as handler message 0, so
	 * printing needs another tap.
	 */
	class ClickPrint implements View.OnClickListener
	{
		public void onClick(View v) {
			if (v == ibtPrint){
				if ( PrinterIsReady ) {
					PlayAlarm();
					Print_Bill();
					CashOut();
					onBackPressed();
				} else {
					wfComm = new WifiCommunication(mHandler);
					wfComm.initSocket(strPrintAddress, 9100);
				}
			}
			else if (v == ibtClose) onBackPressed();

		}
	}

	/**
	 * Writes the bytes unchanged to the current wfComm.
	 */
	private void SendDataByte(byte[] data) {
		wfComm.sndByte(data);
	}

	/**
	 * Polls the printer every 20 ms and forwards each value other than -1 to the handler as a
	 * WFPRINTER_REVMSG message with an Integer payload. The loop ends only through
	 * InterruptedException from sleep; an interrupt that arrives during revByte leaves the flag
	 * set, so the next sleep throws at once.
	 */
	class revMsgThread extends Thread
	{
		public void run() {
			try{
				Message msg = new Message();
				int revData;
				while (true){
					revData = wfComm.revByte();
					if(revData != -1){
						msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
						msg.obj = revData;
						mHandler.sendMessage(msg);
					}
					sleep(20);
				}
			}catch(InterruptedException e){
				e.printStackTrace();
				Log.d("wifi调试","退出线程");
			}
		}
	}



	/**
	 * Paper size from the printer record; only the exact text 58 selects the 384 width and the
	 * larger item font, and any other value, empty included, selects the 576 width.
	 */
	public String strPaperSize="",strMacAddress="",pMacAddress="";

	/**
	 * Raw command sequences addressed by position; CashOut is the only code here that reads from
	 * this table, using entries 14 and 15.
	 */
	final byte[][] byteCommands =
		{

				{
					0x1b,0x40,0x0a
				},  //Init   
				{
					0x0a
				},
				{
					0x1b,0x4d,0
				},
				{
					0x1b,0x4d,1
				},
				{
					0x1d,0x21,0
				},
				{
					0x1d,0x21,17
				},
				{
					0x1b,0x45,0
				},
				{
					0x1b,0x45,1
				},
				{
					0x1b,0x7b,0
				},              //倒顺向打印
				{
					0x1b,0x7b,1
				},
				{
					0x1d,0x42,0
				},               //黑白反显
				{
					0x1d,0x42,1
				},
				{
					0x1b,0x56,0
				},
				{
					0x1b,0x56,1
				},
				{
					0x0a,0x1d,0x56,0x42,1,0x0a
				},      //切纸
				{
					0x1b,0x42,3,3
				},                   //蜂鸣
				{
					0x1b,0x70,0,80,80	
				},                //打开钱箱
				{
					0x10,0x14,0,5,5
				},               //查询状态
				{
					0x1c,0x2e
				},                           //汉字不变
				{
					0x1c,0x26
				},                           //汉字引用
				{
					0x1f,0x11,4
				},
				{
					0x1B,0x63,0x35,1
				},                    //禁止面板操作
				{
					0x1B,0x63,0x35,0
				}, 
				{
					0x1b,0x2d,2,0x1c,0x2d,2
				},   //2倍下划线
				{
					0x1b,0x2d,0,0x1c,0x2d,0
				},   //取消下划线
				{
					0x1f,0x11,3
				},                      //发响
		};	

}
