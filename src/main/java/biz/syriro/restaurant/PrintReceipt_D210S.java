/*
 * Prints one restaurant bill on a USB receipt printer through AutoReplyPrint, turning every
 * receipt line into a bitmap first. onCreate runs doInitial, which reads shared preferences,
 * builds the server base URL and fetches owner and printer settings, and then doPrint. doPrint
 * opens the port, loads the receipt format, payments, bill header and item rows over HTTP into
 * fields, and prints the logo and header straight away. The item rows and footer are posted to the
 * main looper, and about a second later the drawer kick and finish follow. The header fetch fills
 * the total fields, and doPrintDetail builds the subtotal that doPrintFooter prints, so that order
 * must hold.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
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

import print.biz.command.sdk.Converter;
import print.biz.command.sdk.PrintPicture;

import zj.com.customize.sdk.Other;

/**
 * A dialog-style activity that does all its fetching and printing on its own. Nearly every step
 * talks to the others through the instance fields below rather than through parameters, so the
 * order of calls in doInitial and doPrint decides which values are in place when each print helper
 * runs.
 */
public class PrintReceipt_D210S extends Activity {

	private static final String TAG = "PrinterTest_D210S";
	private static final int QR_WIDTH = 350;
	private static final int QR_HEIGHT = 350;
	/**
	 * Milliseconds that doPrint waits before posting CashOut and onBackPressed. The wait is
	 * counted from when doPrint queues it, not from when the item printing ends.
	 */
	private int PrintDelay = 1000;
	/**
	 * Set at the end of doInitial. showMessageOnUiThread and the TestUtils messages use it as
	 * their Context, so any toast shown before it is assigned would fail.
	 */
	private PrintReceipt_D210S activity;
	/**
	 * Printer port handle returned by OpenPort. Pointer.NULL means no printer was opened. doPrint,
	 * CashOut, PrintGraphiText and doPrintLogo check it, and onDestroy closes it and sets it back
	 * to NULL.
	 */
	private Pointer h;
	private boolean PrinterIsReady = false;

	public boolean PrinterIsBluetooth = false;
	/**
	 * Payment type code ("CS", "CR", "OT", "QR", "CO") that picks the payment block in
	 * doPrintFooter. doGetPaymentTypeInfo clears it to "" and then fills it from the server.
	 */
	private String _strPaymentType = "CS";
	/**
	 * Service charge percent and amount are kept as strings from the header row and parsed with
	 * Float.valueOf only in doPrintFooter. The "0" defaults keep that parse working if no header
	 * row was read.
	 */
	private String _strServiceCharge = "0";
	private String _strServiceAmount = "0";
	private String _strProductAmountAfterServiceCharge = "0";
    /**
     * Two decimals with thousands grouping, for example 1234.5 formats as "1,234.50" and 0 as
     * "0.00". Used for every amount in the right-hand column.
     */
    DecimalFormat df82 = new DecimalFormat("###,##0.00");
    /**
     * Formats the same way as df82 (1234.5 gives "1,234.50"). Used only for the option prices
     * shown in brackets under an item.
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	private Bitmap rszBitmap;
	/**
	 * Padding appended to most right-column amounts so they sit in from the right edge of the
	 * printed bitmap.
	 */
	private String strSpace = "    "; //4*Space
	
	/**
	 * One map per bill item from GetBillDetail, with keys starting "bd". Indexed by the same i
	 * that doPrintReceiptDetail passes to doPrintDetail.
	 */
	private ArrayList<HashMap<String, String>> arrReceiptDetail;
	/**
	 * Payment split rows from GetBillPayment. ctDescription and ctPayAmount hold the same rows as
	 * parallel arrays, where index i in one matches index i in the other, and doBillPayment reads
	 * them.
	 */
	private ArrayList<HashMap<String, String>> arrPaymentList;
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
	private String []ctDescription;
	private String []ctPayAmount;
	
	/**
	 * Number of item rows the server returned, set in doGetDetail. It is the loop bound in
	 * doPrintReceiptDetail.
	 */
	private int _intAllReceiptRecord;
	/**
	 * Running sum of item quantities, cut down to an int on each item. doGetHederDetail resets it
	 * and doPrintDetail adds to it.
	 */
	private int _intTotalItem;
	/**
	 * Number of header rows from GetBillHeader. doPrintHeader prints one full header block for
	 * each of them.
	 */
	private int _intHeader = 0;
	
	/**
	 * Text size passed to PrintFixedCol for item and total lines: 25 on 58 mm paper and 20
	 * otherwise, set in doGetDetail.
	 */
	private int _intPaperFontSize;
	/**
	 * Paper width code from the printer settings. Only "58" is tested for; any other value gets
	 * the 576-dot layout.
	 */
	private String _strPaperSize;
	private String _strUnderLine;
	
    private String _strDeviceID;
	private String _strUserID;
	private float _fltProductAmount;
	private float _fltAllowDiscountAmount;
	private float _fltDiscountPercent;
	private Float _fltDiscountAmount;
	private String _strTaxType;
	private float _fltTaxRate;
	private float _fltTaxAmount;
	private float _fltGrandTotalAmount;
	private float _fltReceiveAmount;
	private float _fltChangeAmount;
	private Float _fltTotalAfterDiscount;
	private float _fltTotalCashAmount;
	private String _strNoteText;
	private String _strDocNo;
	private String _strCustomerCode;
	
	private String _strPrinterType;
	private String _strPrintAddress;
	private String _strMacAddress;
	private String _strOpenDrawer;
	private String _strAlarmBuzzer;
	
	/**
	 * Prefix for the short order number on POS bills, from owner info. When empty, the full order
	 * number is printed with the order_no label instead.
	 */
	private String _strQueueNoText = "";

	/**
	 * Plays the beep_alarm raw sound once through a new MediaPlayer.
	 */
	protected void PlayAlarm() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
                R.raw.beep_alarm);
		mp.start();
	}

	/**
	 * Plays the drawer sound and releases the MediaPlayer when playback completes, so each call
	 * owns and frees its own player.
	 */
	protected void PlayKickDrawer() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
                R.raw.kick_drawer);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	private String _strAccountName;
	private String _strOtherNo;
	private String _strCreditNo;
	private float _fltTotalProductAmount;
	/**
	 * Bill header rows with keys starting "bh". doPrintHeader reads the document number, order,
	 * table, date and status from here. doPrint stops when this is null, which is how a failed
	 * header fetch is signalled.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
    private ImageView imageViewPicture;
    private Button ibtPrint, ibtClose;
	private String _strCustomerName;
	private String _strCustomerAddress;
	private String _strCustomerPhone;
	private String _strLogoHeader;
	private String _strAddress1;
	private String _strAddress2;
	private String _strZipCode;
	private String _strPhone;
	private String _strPromptPayNo;
	/**
	 * Written by PrintFixedCol, PrintFixedFont, doPrintLogo and doGetHederDetail. PrintGraphiText
	 * works out its own local copy from the paper size instead.
	 */
	private boolean is58mm; //for 58mm
    private String _strPaymentDescription;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
	/**
	 * Print request read from the RestaurantPrintReceiptQueue preferences. queDocType and queDocNo
	 * choose the bill, and queDocStatus must be "NEW" for CashOut to open the drawer.
	 */
	private String queDocStatus;
	private String queDocType;
	private String queDocNo;
	private String queCallFrom;
	private String quePrintPath;

	private SharedPreferences spfPrintReceiptQueue;
	/**
	 * doGetDetail resets this to 0 and adds one per fetched row, and doPrintReceiptDetail adds one
	 * per loop pass. doPrintReceiptDetail prints the footer only when it is above zero, so a bill
	 * with no item rows gets no totals.
	 */
	private int intCountRecord;
	private TextView txtMessage;
	private String _strAccountID;
	private String _strRemark;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultOwnerName;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String DefaultDateFormat;
	private String DefaultFromTAG;
	private String DefaultMacAddress;

	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	
	/**
	 * Receipt layout values that doGetBillFormat copies from the first row of GetBillFormat. Each
	 * *Print flag is true only when the server sent "1", and each *Size is a code for
	 * PrintGraphiText (S, M, L, XL, XXL).
	 */
	public String rfmOwnerName;
	public String rfmAddress;
	public String rfmAddress2;
	public String rfmAddress3;
	public String rfmReceiptText;
	public String rfmReceiptText2;
	public String rfmAmountText;
	public String rfmChargeText;
	public String rfmTaxText;
	public String rfmFooterText;
	public String rfmFooterText2;
	public String rfmFooterText3;
	public String rfmCashierText;
	public String rfmNoteText;
	public String rfmSerialNoText;
	public String rfmTableNoText;

	public String rfmTotalAmountText;
	public String rfmDiscountText;
	/**
	 * "0" prints a "qty x unit price" line under every item. Any other value prints it only when
	 * the quantity is above 1.
	 */
	private String rfmQty1NotPrint;
	public String rfmGrandTotalAmountText;
	public String rfmReceiptAmountText;
	public String rfmChangeAmountText;
	public String rfmPayWithCreditText;
	public String rfmPayWithOtherText;
	public boolean rfmLogoPrint;
	public boolean rfmOwnerNamePrint;
	public String rfmOwnerNameSize;
	public boolean rfmAddressPrint;
	public String rfmAddressSize;
	public boolean rfmZipCodeTextPrint;
	public String rfmZipCodeText;
	public String rfmZipCodeTextSize;
	public boolean rfmPhoneTextPrint;
	public String rfmPhoneText;
	public String rfmPhoneTextSize;
	public boolean rfmReceiptTextPrint;
	public String rfmReceiptTextSize;

	public boolean rfmReceiptNoTextPrint;
	public String rfmReceiptNoText;
	public String rfmReceiptNoTextSize;
	public boolean rfmDateTextPrint;
	public String rfmDateText;
	public String rfmDateTextSize;
	public boolean rfmFooterTextPrint;
	public String rfmFooterTextSize;
	public boolean rfmCashierTextPrint;
	public String rfmCashierTextSize;
	public boolean rfmSerialNoTextPrint;
	public String rfmSerialNoTextSize;
	public boolean rfmNoteTextPrint;
	public String rfmNoteTextSize;
	public boolean rfmCustomerPrint;
	public String rfmCustomerSize;
	public boolean rfmTableNoTextPrint;
	public String rfmTableNoTextSize;
	private boolean rfmQrCodePrint;
	private String rfmQrCodeLink;

	/**
	 * All setup and printing run from here in order. doInitial must finish first because doPrint
	 * needs the base URL, paper size, document number and the activity field that it sets.
	 */
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.print_dialog);  //dialog

			imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
			
			doInitial();
			doPrint();

		}

	/**
	 * Printing pipeline. The fetch order matters: the format must load before anything prints, and
	 * the header must load before the item rows because doGetHederDetail sets the _strDocNo that
	 * doGetDetail sends.
	 */
	private void doPrint() {
		// If no USB printer opens, nothing else in this method runs and the activity stays open
		// until the user presses cancel.
		h = OpenPort();
		if (h != Pointer.NULL) {

		    doGetBillFormat();
			// With no format row, the rfm fields were never filled and printing would read null
			// texts, so the method returns here.
			if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
				return;
			}
            doGetBillPayment();
			// Fills MyArrList, the total fields, the document number and, through
			// doGetPaymentTypeInfo, the payment type used by the footer.
			doGetHederDetail();
			doGetDetail();
			// MyArrList is null only when the header fetch threw JSONException.
			if (MyArrList == null) {
				return;
			}


			if (rfmLogoPrint) {
				doPrintLogo();
			}
			doPrintHeader();
			
			// delay print detail
			new Handler().postDelayed(new Runnable() {
				public void run() {
					doPrintReceiptDetail();
				}
			}, 1);
			
			
			// Posted to the same main looper with a later time, so it runs only after the item and
			// footer message has finished, even if printing those takes longer than PrintDelay. It
			// feeds paper, may open the drawer, then finishes the activity.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// call cash out while open drawer setting
					CashOut();
					// exit activity
					onBackPressed();
				}
			}, PrintDelay);
		}
	}

	/**
	 * Prints each item row whose Buffet flag is not "Y" and then the footer. Skipped buffet rows
	 * add nothing to _fltTotalProductAmount, so they are left out of the printed subtotal. A row
	 * without the "bdBuffet" key would throw here.
	 */
	private boolean doPrintReceiptDetail() {
		for (int i = 0; i < _intAllReceiptRecord; i++) {
			intCountRecord++;
			
			if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")) {
				//not print
			} else {
				doPrintDetail(i);
			}
		}

		if (intCountRecord > 0) {
			doPrintFooter();
		}
				
		return true;
	}

	/**
	 * Prints one header block for each header row. The format flags decide which shop lines
	 * appear, and the document number, order, date and table come from row i of MyArrList.
	 */
	private void doPrintHeader() {
		for (int i = 0; i < _intHeader; i++) {
			
			// owner name
			if(rfmOwnerNamePrint){
				String txt_msg = rfmOwnerName;
				PrintGraphiText(txt_msg, rfmOwnerNameSize);
			}

			// address
			if(rfmAddressPrint){
				// Empty address lines are skipped, so unused address slots in the format leave no
				// blank lines.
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
			
			if (rfmZipCodeTextPrint){
				// The label comes from the format and the code itself from owner info, for example
				// "Zip 10110".
				String txt_msg = rfmZipCodeText + " " + _strZipCode;
				PrintGraphiText(txt_msg, rfmZipCodeTextSize);
			}
			
			if (rfmPhoneTextPrint){
				// The phone value comes from the format's PhoneText, not from the owner's
				// _strPhone. Only the "phone" label comes from the string resources.
				String txt_msg = getText(R.string.phone) + " : " + rfmPhoneText;
				PrintGraphiText(txt_msg, rfmPhoneTextSize);
			}

			// Receipt title
			if (rfmReceiptTextPrint){
				// An empty custom title falls back to the "receipt" resource string. The second
				// title line is printed only when a custom first line exists.
				if(rfmReceiptText.isEmpty()){
					String txt_msg = getText(R.string.receipt).toString();
					PrintGraphiText(txt_msg, rfmReceiptTextSize);
				}else{
					String txt_msg = rfmReceiptText;
					PrintGraphiText(txt_msg, rfmReceiptTextSize);
					if (!rfmReceiptText2.isEmpty()) {
						txt_msg = rfmReceiptText2;
						PrintGraphiText(txt_msg, rfmReceiptTextSize);	
					}
				}
			}
			
			//GetReceiptNoText
			String txt_msg = rfmReceiptNoText + MyArrList.get(i).get("bhDocNo");
			PrintGraphiText(txt_msg, rfmReceiptNoTextSize);
			
			// For a POS bill with a queue prefix, only the last four characters of the order
			// number are kept. For example "A000123" has length 7, so substring(3) gives "0123".
			// An order "12" gives max(0, -2) = 0 and is printed whole.
			if (MyArrList.get(i).get("bhUpdateType").equals("POS") && !MyArrList.get(i).get("bhOrderNo").equals("")) {
				if(_strQueueNoText.isEmpty()){
					txt_msg = getText(R.string.order_no) + " : " + MyArrList.get(i).get("bhOrderNo");
				}else{
					int lenString = MyArrList.get(i).get("bhOrderNo").length() ;
					txt_msg = _strQueueNoText + MyArrList.get(i).get("bhOrderNo").substring(Math.max(0, lenString-4));	
				}
				PrintGraphiText(txt_msg,rfmReceiptNoTextSize);				
			}
			
			// show status of receipt
			if (MyArrList.get(i).get("bhStatus").matches("I")) {
				PrintGraphiText("(" + getText(R.string.cancel).toString() + ")", "XL");
			}
			
			// ------
			txt_msg = "-----------------------------";
			// Dividers go through PrintFixedFont at size 25 on both paper widths.
			PrintFixedFont(txt_msg, 25);  
			
			txt_msg = rfmDateText + " " + MyArrList.get(i).get("bhDMY");
			PrintGraphiText(txt_msg, rfmDateTextSize);


			String strSerialNo = "";
			// On 58 mm paper the cashier and serial lines print separately. On wider paper they
			// are joined into one line at the cashier size, for example cashier text "Cashier "
			// with user "U1" and serial "SN " with device "D2" gives "Cashier U1,SN D2".
			if (_strPaperSize.equals("58")) {
				if(rfmCashierTextPrint){
					txt_msg = rfmCashierText + _strUserID;
					PrintGraphiText(txt_msg, rfmCashierTextSize);
				}
				if(rfmSerialNoTextPrint){
					txt_msg = rfmSerialNoText + _strDeviceID;
					PrintGraphiText(txt_msg, rfmSerialNoTextSize);
				}
			}else{
				if(rfmCashierTextPrint){
					if(rfmSerialNoTextPrint){
						strSerialNo = "," + rfmSerialNoText + _strDeviceID;
					}
					txt_msg = rfmCashierText + _strUserID + strSerialNo;
					PrintGraphiText(txt_msg, rfmCashierTextSize);
				}else{
					if(rfmSerialNoTextPrint){
						txt_msg = rfmSerialNoText + _strDeviceID;
						PrintGraphiText(txt_msg, rfmSerialNoTextSize);
					}
				}
			}

			// Makes one GetCustomerInfo request for each header row. A failed or empty lookup
			// leaves the name "", and the line is skipped.
			if(rfmCustomerPrint){
				getCustomerInfo(_strCustomerCode);
				txt_msg = _strCustomerName;
				if (!txt_msg.isEmpty()) {
					PrintGraphiText(txt_msg, rfmCustomerSize);
				}
			}
			
			// table no or seat
			if(rfmTableNoTextPrint){
				// An empty table label prints just the table name. An empty table name prints no
				// line at all.
				if (rfmTableNoText.equals("")){
					txt_msg = MyArrList.get(i).get("bhTableName");
				}else{
					txt_msg = rfmTableNoText + MyArrList.get(i).get("bhTableName");
				}

				if (!txt_msg.isEmpty()) {
					PrintGraphiText(txt_msg, rfmTableNoTextSize);
				}
			}

			// note
			if(rfmNoteTextPrint){
				// Only a non-empty note from the header is printed, prefixed by the format's note
				// label.
				if (!_strNoteText.isEmpty()) {
					txt_msg = rfmNoteText + _strNoteText;
					PrintGraphiText(txt_msg, rfmNoteTextSize);
				}
			}
			// ------
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);  
		}
	}
	
    /**
     * Loads the payment split for the queued document type and number. On JSONException both
     * arrays are set to length 0, so doBillPayment still prints its heading and closing divider
     * but no payment lines.
     */
    private void doGetBillPayment() {

        String url = DefaultBaseUrl + "/Scripts/GetBillPayment.php";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sUpdateType", queDocType));
        nameValuePairs.add(new BasicNameValuePair("sBillNo", queDocNo));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, nameValuePairs));
            arrPaymentList = new ArrayList<HashMap<String, String>>();

            // The arrays are sized from the JSON length before the loop, so a row that fails part
            // way leaves the later slots null.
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
	 * Fetches the item rows for _strDocNo and sets the column text size from the paper code. It
	 * resets _fltTotalProductAmount here, so it must run before doPrintDetail starts adding line
	 * totals to it.
	 */
	private boolean doGetDetail() {
		
		String url = DefaultBaseUrl + "/Scripts/GetBillDetail.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sDocNo", _strDocNo));
		_fltTotalProductAmount = 0;
		intCountRecord = 0;

		if (_strPaperSize.equals("58")) {
	        _intPaperFontSize = 25;
		} else {
	        _intPaperFontSize = 20;
		}   
		
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, nameValuePairs));
			arrReceiptDetail = new ArrayList<HashMap<String, String>>();
			// The record count is taken from the JSON length before any row is parsed.
			_intAllReceiptRecord = data.length();

			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				// getString throws JSONException for a missing key, so every field listed here
				// must be present in each row or the whole fetch fails.
				map.put("bdItemNo", cc.getString("ItemNo"));
				map.put("bdProductCode", cc.getString("ProductCode"));
				map.put("bdProductName", cc.getString("ProductName"));
				map.put("bdQty", cc.getString("Qty"));
				map.put("bdPrice", cc.getString("UnitPrice"));
				
				map.put("bdChoiceValue1", cc.getString("ChoiceValue1"));
				map.put("bdChoiceValue2", cc.getString("ChoiceValue2"));
				map.put("bdChoiceValue3", cc.getString("ChoiceValue3"));

				map.put("bdOptionName1", cc.getString("OptionName1"));
				map.put("bdOptionName2", cc.getString("OptionName2"));
				map.put("bdOptionName3", cc.getString("OptionName3"));
				map.put("bdOptionName4", cc.getString("OptionName4"));
				map.put("bdOptionName5", cc.getString("OptionName5"));
				map.put("bdOptionName6", cc.getString("OptionName6"));

				map.put("bdOptionValue1", cc.getString("OptionValue1"));
				map.put("bdOptionValue2", cc.getString("OptionValue2"));
				map.put("bdOptionValue3", cc.getString("OptionValue3"));
				map.put("bdOptionValue4", cc.getString("OptionValue4"));
				map.put("bdOptionValue5", cc.getString("OptionValue5"));
				map.put("bdOptionValue6", cc.getString("OptionValue6"));
				
				map.put("bdRemark", cc.getString("Remark"));
				map.put("bdDiscountAble", cc.getString("DiscountAble"));
				
				map.put("bdBuffet", cc.getString("Buffet"));
				
				
				arrReceiptDetail.add(map);
				intCountRecord ++;
			}
			return true;
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			return false;
		}

	}
	
	/**
	 * Asks GetBuffetStatus for one product and returns the Buffet value of the last row received.
	 * It returns "N" when there are no rows or the response does not parse.
	 */
	private String doBuffetStatus(String strProductCode) {
		String strBuffetStatus = "N";
		
		String url = DefaultBaseUrl + "/Scripts/GetBuffetStatus.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sProductCode", strProductCode));
		
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, nameValuePairs));
			

			ArrayList<HashMap<String, String>> arrBuffet;
			arrBuffet = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length(); i++) {

				JSONObject c = data.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mBuffetStatus", c.getString("Buffet"));

				arrBuffet.add(map);

				strBuffetStatus = arrBuffet.get(i).get("mBuffetStatus");

			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}		
		return strBuffetStatus;
	}
	
	/**
	 * Prints totals, payment lines and footer texts from the fields filled by doGetHederDetail,
	 * doGetPaymentTypeInfo and the detail pass. It returns true on every path.
	 */
	private boolean doPrintFooter() {
		String txt_msg;
		String dfAllowDiscount;
		String df3format;
		String dfTotalAmount;
		String dfTotalAmount1;
		
		String dfAmount;
		int intRepeatTotal;
		float fltServiceCharge;
		float fltServiceAmount;
		
		intRepeatTotal = 0;
		txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg, 25);
		
		// The subtotal is the sum of the printed item line totals from doPrintDetail, not the
		// header's ProductAmount, so buffet rows and skipped rows are left out.
		dfAmount = df82.format(_fltTotalProductAmount);
		PrintFixedCol(rfmTotalAmountText,dfAmount+" "+strSpace ,_intPaperFontSize);

		// Discount
		if (_fltDiscountPercent > 0) {
			// show discount after
			
			// Total Discount Amount
			dfTotalAmount = df82.format(_fltAllowDiscountAmount);

			dfTotalAmount1 = df82.format(_fltDiscountAmount);
			
		    PrintFixedCol(rfmDiscountText+_fltAllowDiscountAmount+"-"+_fltDiscountPercent+"%",dfTotalAmount1+" "+strSpace ,_intPaperFontSize); 

			// Total Amount
			df3format = df82.format(_fltTotalAfterDiscount);
			PrintFixedCol(rfmAmountText,df3format+" " ,_intPaperFontSize);	
			
		}

		// Service Charge
		fltServiceCharge = Float.valueOf(_strServiceCharge);
		if (fltServiceCharge > 0) {
            // intRepeatTotal counts the service and tax lines. The grand total line is printed
            // only when at least one of them appeared.
            intRepeatTotal++;  //for show grand total
            fltServiceAmount = Float.valueOf(_strServiceAmount);
            df3format = df82.format(fltServiceAmount);
            dfAllowDiscount = df82.format(fltServiceCharge);
			
            PrintFixedCol(rfmChargeText + fltServiceCharge + "%", df3format + " " + strSpace, _intPaperFontSize);
		}
		
		// Tax
		if (_strTaxType.matches("I") || _strTaxType.matches("E")) {
			intRepeatTotal++;  //for show grand total

            df3format = df82.format(_fltTaxAmount);
            PrintFixedCol(rfmTaxText + "(" + _strTaxType + ") " + _fltTaxRate + "% ", df3format + " " + strSpace,
                    _intPaperFontSize);
		}

		if (intRepeatTotal > 0) {
			// Grand Total Amount
			df3format = df82.format(_fltGrandTotalAmount);
			PrintFixedCol(rfmGrandTotalAmountText,df3format+" "+strSpace,_intPaperFontSize);	
		}
		
		// ------
		txt_msg = "-----------------------------";
		PrintFixedFont(txt_msg, 25);

		// Payment Type
		if (_strPaymentType.matches("CS")) { // Cash

			if (_fltChangeAmount > 0) { // Receive > Grand Total
				// Receive Amount
				df3format = df82.format(_fltReceiveAmount);
				PrintFixedCol(rfmReceiptAmountText,df3format+" "+strSpace,_intPaperFontSize);	
				
				// Change Amount
				df3format = df82.format(_fltChangeAmount);
				PrintFixedCol(rfmChangeAmountText,df3format+" "+strSpace,_intPaperFontSize);	
				
				// ------
				txt_msg = "-----------------------------";
				PrintFixedFont(txt_msg, 25);
			}

		} else if (_strPaymentType.matches("CR")) { // Credit
			txt_msg = rfmPayWithCreditText + " "
					+ _strPaymentDescription;
			PrintFixedCol(txt_msg,"",_intPaperFontSize);	
			// ------
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);

		} else if (_strPaymentType.matches("OT")) { // Other
			txt_msg = rfmPayWithOtherText + "  " +   _strPaymentDescription;
			PrintFixedCol(txt_msg,"",_intPaperFontSize);	
			
			// ------
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);
			
		} else if (_strPaymentType.matches("QR")) { // QR Code

			dfTotalAmount = df82.format(_fltReceiveAmount);
            txt_msg = rfmPayWithOtherText + " " +  _strPaymentDescription;
            PrintFixedCol(txt_msg, "",_intPaperFontSize);
            
            txt_msg = "ID. " + _strAccountID;
            dfTotalAmount1 = df82.format(_fltReceiveAmount);
            PrintFixedCol(txt_msg, dfTotalAmount1+" "+strSpace,_intPaperFontSize); 

			// ------
			txt_msg = "-----------------------------";
			PrintFixedFont(txt_msg, 25);

		}else if (_strPaymentType.matches("CO")){  // Bill Payment
		    doBillPayment();
        }

		
		// The three footer lines share one size and each is skipped when empty.
		if(rfmFooterTextPrint){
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
		
		if (rfmQrCodePrint) {
			if(!rfmQrCodeLink.equals("")){
			}else{
			}
		} 
		return true;
	}
	
	/**
	 * Lists each part of a split payment, numbered from 1, for example " 1.Cash" with "150.00" on
	 * the right. Each amount is parsed with Double.valueOf, so a non-numeric PayAmount throws
	 * NumberFormatException.
	 */
	private void doBillPayment(){

        String txt_msg = _strPaymentDescription + " :-";
        PrintFixedCol(txt_msg,"",_intPaperFontSize);
        for(int i = 0; i < ctDescription.length; i ++){
            String dfTotalAmount1 = df82.format(Double.valueOf(ctPayAmount[i]));
            txt_msg = " " + String.valueOf(i+1) + "." + ctDescription[i];
            PrintFixedCol(txt_msg,dfTotalAmount1+ "     ",_intPaperFontSize);
        }
        txt_msg = "-----------------------------";
        PrintFixedFont(txt_msg, 25);
    }

	/**
	 * Feeds paper and, for a document whose queue status is "NEW", opens the cash drawer.
	 * Open-drawer setting "0" opens it for any payment type, "1" only for cash ("CS"), and any
	 * other value, including the "" set after a failed owner fetch, leaves it closed.
	 */
	public void CashOut() {

		// CashOut is public, so the handle check keeps it from calling into the library without an
		// open port.
		if (h != Pointer.NULL) {

			AutoReplyPrint.INSTANCE.CP_Pos_FeedLine(h, 5);

			if (queDocStatus.equals("NEW")) {

				if (_strOpenDrawer.matches("0")) {
                    PlayKickDrawer();
                    // Both drawer outputs, 0 and 1, are pulsed with the same 100/100 timing
                    // arguments. Only the result of the second call is checked and reported.
                    AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(h, 0, 100, 100);
					boolean result = AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(h, 1, 100, 100);
					if (!result) {
						TestUtils.showMessageOnUiThread(activity, "Write failed");
					}
				} else if (_strOpenDrawer.matches("1") && _strPaymentType.matches("CS")) {
					PlayKickDrawer();
					AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(h, 0, 100, 100);
					boolean result = AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(h, 1, 100, 100);
					if (!result) {
						TestUtils.showMessageOnUiThread(activity, "Write failed");
					}
				}
			}
		}

	}
	
	/**
	 * Waits up to 30 000 ms for the printer to report the outcome of the data sent so far and
	 * shows the result as a toast.
	 */
	void Test_Pos_QueryPrintResult(Pointer h) {
		boolean result = AutoReplyPrint.INSTANCE.CP_Pos_QueryPrintResult(h, 30 * 1000);
		if (!result) {
			TestUtils.showMessageOnUiThread(activity, "Print failed");
		} else {
			TestUtils.showMessageOnUiThread(activity, "Print Success");
		}
	}

	/**
	 * Prints one item: a name line with the line total, an optional quantity line, one line per
	 * named option and the remark. It also adds to the running quantity and the subtotal that
	 * doPrintFooter prints.
	 */
	private void doPrintDetail(int i) {
		float fltOptionValue1;
		float fltOptionValue2;
		float fltOptionValue3;
		float fltOptionValue4;
		float fltOptionValue5;
		float fltOptionValue6;
		
		Float fltPrice;
		String dfTotalAmount;
		String dfUnitPrice;
		String dfPrice;
		String strProductName;
		float fltQty;
		float fltUnitPrice;
		float fltTotalPrice;
		String strQty;
		String strUnitPrice;
		String strDiscountAble;
		String txt_msg;
		String rfmItemTextSize = "M";

		strQty = arrReceiptDetail.get(i).get("bdQty");
		strUnitPrice = arrReceiptDetail.get(i).get("bdPrice");

		// Each option value must parse as a float. An empty string throws NumberFormatException
		// even when the option name is blank.
		fltOptionValue1 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1"));
		fltOptionValue2 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2"));		
		fltOptionValue3 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3"));
		fltOptionValue4 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4"));
		fltOptionValue5 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5"));
		fltOptionValue6 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6"));
		
		fltQty = Float.valueOf(strQty);
		fltUnitPrice = Float.valueOf(strUnitPrice);
		
		fltTotalPrice = 0;
		if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")) {
			// no price
		} else {
			// Line total = (unit price + the six option values) × quantity. For example unit 50,
			// options 10 and 5, and quantity 2 give (50 + 10 + 5) × 2 = 130, printed as "130.00".
			// Buffet rows stay at 0.
			fltTotalPrice = (fltUnitPrice
					+ (fltOptionValue1)
					+ (fltOptionValue2)
					+ (fltOptionValue3)
					+ (fltOptionValue4)
					+ (fltOptionValue5)
					+ (fltOptionValue6)
			)* fltQty;						
		}
		
		// The running quantity plus this quantity is cut down to an int on each item, so 3 + 1.5
		// becomes 4 and the fraction is lost.
		_intTotalItem = (int) (+_intTotalItem + fltQty);
		_fltTotalProductAmount = _fltTotalProductAmount + fltTotalPrice;
				
		dfTotalAmount = df82.format(fltTotalPrice);
		dfUnitPrice = df82.format(fltUnitPrice);
		
		// The marker after the amount is a space normally, "*" when the item cannot be discounted,
		// and "^" for buffet rows, which replaces "*".
		strDiscountAble = " ";
		if (arrReceiptDetail.get(i).get("bdDiscountAble").equals("0")) {
			// discount not avalaiable
			strDiscountAble = "*";
		}
		
		if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")) {
			strDiscountAble = "^";
		}

		String strQtyNoPrint = "";
		
		strProductName = arrReceiptDetail.get(i).get("bdProductName") + " " + Utils.doChoiceMix(arrReceiptDetail.get(i).get("bdChoiceValue1"), arrReceiptDetail.get(i).get("bdChoiceValue2"), arrReceiptDetail.get(i).get("bdChoiceValue3")); 

		// The right column is the total, then the marker, then four spaces, for example "130.00*
		// ".
		PrintFixedCol(strProductName, strQtyNoPrint+ dfTotalAmount+strDiscountAble+strSpace ,_intPaperFontSize);

		
		if(rfmQty1NotPrint.equals("0")){
			txt_msg = arrReceiptDetail.get(i).get("bdQty") + " x " + dfUnitPrice;
			PrintFixedCol("   " + txt_msg, "",_intPaperFontSize);
		}else{
			if (fltQty > 1) {
				txt_msg = arrReceiptDetail.get(i).get("bdQty") + " x " + dfUnitPrice;
				PrintFixedCol("   " + txt_msg, "",_intPaperFontSize);
			}
		}
		
		fltPrice = Float.valueOf(0);
		
		// An option line shows its price in brackets unless the value string is exactly "0". The
		// test is on the text, so a value of "0.00" still prints "(0.00)". A row with an empty
		// name prints nothing for that option.
		if (!arrReceiptDetail.get(i).get("bdOptionName1").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue1").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1"));
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName1") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName1");
			}
			
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}

		if (!arrReceiptDetail.get(i).get("bdOptionName2").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue2").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2"));
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName2") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName2");
			}
			
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}
		
		if (!arrReceiptDetail.get(i).get("bdOptionName3").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue3").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3"));
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName3") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName3");
			}
			
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}
		
		if (!arrReceiptDetail.get(i).get("bdOptionName4").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue4").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4"));
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName4") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName4");
			}
			
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}
		
		if (!arrReceiptDetail.get(i).get("bdOptionName5").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue5").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5"));
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName5") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName5");
			}
			
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}
		
		if (!arrReceiptDetail.get(i).get("bdOptionName6").equals("")) {
			if (!arrReceiptDetail.get(i).get("bdOptionValue6").equals("0")) {
				fltPrice = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6"));
				dfPrice = df_9_999_999.format(fltPrice);
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName6") + " (" + dfPrice + ")";
			} else {
				txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName6");
			}
			
			PrintGraphiText(txt_msg, rfmItemTextSize);
		}
		
		// RemarkText
		txt_msg = arrReceiptDetail.get(i).get("bdRemark");
		if (!txt_msg.isEmpty()) {
			PrintFixedCol(" " + txt_msg, "", _intPaperFontSize);			
		}
		
		boolean blnRemark = true;
		if (blnRemark) {
			if (i >= _intAllReceiptRecord) {
				txt_msg = "-----------------------------";
				PrintFixedFont(txt_msg, 25);			
			}
		}
		
	}
	
	/**
	 * Draws the left and right texts into one bitmap in the monospaced DroidSansMono asset font at
	 * the given size, hands it to SaveImage under the name "FontText", and sends it to the printer
	 * as a raster image. A null bitmap is not printed.
	 */
	private void PrintFixedCol(String strLeftText, String strRightText, int TEXT_SIZE) {
		Bitmap mBitmap = null;
		
		if (_strPaperSize.equals("58")) {
			is58mm = true;
		} else {
			is58mm = false;
		}
		
		Converter convert = new Converter();

	    mBitmap = convert.textColAsBitmap(strLeftText, strRightText, TEXT_SIZE, 0.0f, Color.BLACK, Typeface.createFromAsset(getAssets(), "font/DroidSansMono.ttf"));
	    
	    String filename = "FontText";
	    SaveImage saveimg = new SaveImage();
	    saveimg.storeImage(mBitmap, filename);	    
	    
		if (mBitmap != null) {
			AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(h,
					mBitmap.getWidth(), mBitmap.getHeight(), mBitmap, 1,
					0);
		
		}
	}
	
	/**
	 * Draws a single text line in the phaisarn asset font. The paper width is 384 dots for "58"
	 * and 576 otherwise. PrintPicture.POS_PrintBMP is called with that width and mode 0 before the
	 * same bitmap goes to the printer as a raster image.
	 */
	private void PrintFixedFont(String strMessage, int TEXT_SIZE) {
		String txt_msg;
		Bitmap mBitmap = null;
		int nPaperWidth = 576;
		int nMode = 0;
		
		if (_strPaperSize.equals("58")) {
			nPaperWidth = 384;
			is58mm = true;			
		} else {
			nPaperWidth = 576;
			is58mm = false;
		}
		
		txt_msg = strMessage;
		
		Converter convert = new Converter();

	    mBitmap = convert.textAsBitmap(txt_msg, TEXT_SIZE, 0.0f, Color.BLACK, Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf"));

	    String filename = "FontText";
	    SaveImage saveimg = new SaveImage();
	    saveimg.storeImage(mBitmap, filename);	    
		
		if (mBitmap != null) {		
			PrintPicture.POS_PrintBMP(mBitmap,nPaperWidth,nMode);
			
			AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(h,
					mBitmap.getWidth(), mBitmap.getHeight(), mBitmap, 1,
					0);

		}
	}

	/**
	 * Loads the bill header rows. Each row is stored in MyArrList and also copied into the scalar
	 * total, tax and payment fields, so with several rows the last row's values are the ones the
	 * footer prints. Each row also triggers a payment type request.
	 */
	private void doGetHederDetail() {
		String url;
		_intTotalItem = 0;
		
		is58mm = true;

		url = DefaultBaseUrl + "/Scripts/GetBillHeader.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sBillNo", queDocNo));


        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, nameValuePairs));
            MyArrList = new ArrayList<HashMap<String, String>>();

            // The header count is set before the loop, so a row that fails to parse still counts.
            // However, MyArrList is then set to null and doPrint stops.
            _intHeader = data.length();
            for (int i = 0; i < data.length(); i++) {
                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("bhStatus", cc.getString("Status"));

                // Store data a hashmap array list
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

                // Service Charge
                map.put("bhServiceCharge", cc.getString("ServiceCharge"));
                map.put("bhServiceAmount", cc.getString("ServiceAmount"));
                map.put("bhProductAmountAfterServiceCharge",
                        cc.getString("ProductAmountAfterServiceCharge"));

                // Amount
                map.put("bhTotalAfterDiscount", cc.getString("TotalAfterDiscount")); // Total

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

                MyArrList.add(map);

                _strDeviceID = MyArrList.get(i).get("bhDeviceID");
                _strUserID = MyArrList.get(i).get("bhUserID");

                // Float.valueOf on these amounts throws NumberFormatException on non-numeric text.
                // That exception is not caught here, unlike JSONException.
                _fltProductAmount = Float.valueOf(MyArrList.get(i).get("bhProductAmount"));
                _fltAllowDiscountAmount = Float.valueOf(MyArrList.get(i).get("bhAllowDiscountAmount"));

                _fltDiscountPercent = Float.valueOf(MyArrList.get(i).get("bhDiscountPercent"));
                _fltDiscountAmount = Float.valueOf(MyArrList.get(i).get("bhDiscountAmount"));

                _strServiceCharge = MyArrList.get(i).get("bhServiceCharge");
                _strServiceAmount = MyArrList.get(i).get("bhServiceAmount");
                _strProductAmountAfterServiceCharge = MyArrList.get(i).get("bhProductAmountAfterServiceCharge");

                _fltTotalAfterDiscount = Float.valueOf(MyArrList.get(i).get("bhTotalAfterDiscount"));

                _strTaxType = MyArrList.get(i).get("bhTaxType");
                _fltTaxRate = Float.valueOf(MyArrList.get(i).get("bhTaxRate"));
                _fltTaxAmount = Float.valueOf(MyArrList.get(i).get("bhTaxAmount"));

                _fltGrandTotalAmount = Float.valueOf(MyArrList.get(i).get("bhGrandTotalAmount"));
                _fltReceiveAmount = Float.valueOf(MyArrList.get(i).get("bhReceiveAmount"));
                _fltChangeAmount = Float.valueOf(MyArrList.get(i).get("bhChangeAmount"));

                _strCreditNo = MyArrList.get(i).get("bhCreditNo");
                _strOtherNo = MyArrList.get(i).get("bhOtherNo");

                _strNoteText = MyArrList.get(i).get("bhNoteText");
                _strCustomerCode = MyArrList.get(i).get("bhCustomerCode");

                // Replaces the queued document number with the one from the header. doGetDetail
                // sends this value, which is why the header must be fetched first.
                _strDocNo = MyArrList.get(i).get("bhDocNo");
                doGetPaymentTypeInfo(MyArrList.get(i).get("bhPaymentType"));
            }
        } catch (JSONException e) {
            MyArrList = null;
            Utils.doNetworkBroken(this);
        }
	}

	/**
	 * Looks up the payment type by ID. All five fields are cleared to "" before parsing, so a
	 * failed lookup leaves the payment type empty and doPrintFooter prints no payment block.
	 */
	private void doGetPaymentTypeInfo(String strPaymentTypeID) {
		String resultServer;
		
		String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sPaymentTypeID", strPaymentTypeID));

		resultServer = Utils.getHttpPost(url, nameValuePairs);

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
	 * Looks up the customer by code. The three fields are cleared to "" first, so a failed lookup
	 * gives an empty name and the header skips the customer line.
	 */
	private void getCustomerInfo(String strCustomerCode) {
		String resultServer;
		
		String url = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sCustomerCode",	strCustomerCode));

		resultServer = Utils.getHttpPost(url, nameValuePairs);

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
	 * Prints text at a size code. S is 20×30, M is 25×40, L is 30×50, XL is 35×65 and XXL is
	 * 40×70. Codes are compared without regard to case, any other code falls back to M, and a null
	 * code throws NullPointerException.
	 */
	private void PrintGraphiText(String strText, String strSize) {
		Bitmap mBitmap = null;		
		int intWidth = 25;  //default size , M
		int intHeight = 40; 

		// This local value shadows the field and is passed to Other.createAppIconText together
		// with the width and height chosen below.
		boolean is58mm = _strPaperSize.equals("58");
		
		if (strSize.equalsIgnoreCase("S")) {
			intWidth = 20;	
			intHeight = 30;		
		} else if (strSize.equalsIgnoreCase("M")){  // M
			intWidth = 25;   // 25
			intHeight = 40;  // 40
		} else if (strSize.equalsIgnoreCase("L")){  // L
			intWidth = 30;   // 30  
			intHeight = 50;  // 50
		} else if (strSize.equalsIgnoreCase("XL")){  // XL
			intWidth = 35;   // 35
			intHeight = 65;  // 65
		} else if (strSize.equalsIgnoreCase("XXL")){  // XXL
			intWidth = 40;   // 40
			intHeight = 70;  // 70
		}
		
		if (h != Pointer.NULL) {
			// The demo.bmp asset is read again on every call. Nothing is printed when the port
			// handle is NULL.
			Bitmap bm1 = getImageFromAssetsFile("demo.bmp");
			mBitmap = Other.createAppIconText(bm1, strText, intWidth, is58mm, intHeight);
			AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(h,
					mBitmap.getWidth(), mBitmap.getHeight(), mBitmap, 1, 0);				
		}
	}

	/**
	 * Prints the shop logo scaled to the paper width. It uses logo_header.bmp from the
	 * "<database>L" folder under external Pictures when that file exists, and otherwise the
	 * document_logo.bmp asset. The bitmap passes through the ImageView and is read back from its
	 * drawable.
	 */
	private void doPrintLogo() {
		Bitmap bitmap;

		if (h != Pointer.NULL) {

			_strLogoHeader = "logo_header.bmp";
			String strPath = Environment.getExternalStorageDirectory()
					+ "/Pictures/" + DefaultDatabaseName + "L/" + _strLogoHeader;
			File imgFile = new File(strPath);
			if (imgFile.exists()) {
				bitmap = BitmapFactory.decodeFile(strPath);
				// A file that exists but does not decode leaves the ImageView with whatever image
				// it already had, and that image is printed.
				if (bitmap != null) {
					imageViewPicture.setImageBitmap(bitmap);
				}
			} else {
				bitmap = getImageFromAssetsFile("document_logo.bmp");
				imageViewPicture.setImageBitmap(bitmap);					
			}

			Bitmap mBitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();

			int nWidth;
			int nHeight;

			int nPaperWidth = 576;
			if (_strPaperSize.equals("58")) {
				nPaperWidth = 384;
				is58mm = true;
			} else {
				nPaperWidth = 576;
				is58mm = false;
			}

			nWidth = nPaperWidth;
			// The width and the scaled height are rounded up to a multiple of 8. For example a
			// 500×123 logo on 384-dot paper gives 384 × 123 / 500 = 94 by integer division,
			// rounded up to 96.
			nWidth = ((nWidth + 7) / 8 * 8);
			nHeight = nWidth * mBitmap.getHeight() / mBitmap.getWidth();
			nHeight = ((nHeight + 7) / 8 * 8);

			// Print header logo
			AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(h,
					nWidth, nHeight, mBitmap, 1, 0);

		}
	}

	/**
	 * Opens the first USB port whose name contains either of the two substrings below and stops
	 * looking after that port. It returns Pointer.NULL when nothing is found, the enumeration
	 * returns null, or the open fails, and then logs and shows "OpenPort Failed".
	 */
	private Pointer OpenPort() {
		Pointer h = Pointer.NULL;
		
		String[] listUsbPort = AutoReplyPrint.CP_Port_EnumUsb_Helper.EnumUsb();
		if (listUsbPort != null) {
			for (String usbPort : listUsbPort) {
				if (usbPort.contains("0x4B43") || usbPort.contains("0x0FE6")) {
					h = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb(usbPort, 1);
					break;
				}
			}
		}
		
		Log.i(TAG, h == Pointer.NULL ? "OpenPort Failed" : "OpenPort Success");
		if (h == Pointer.NULL) {
			// Uses the activity field, so OpenPort must only run after doInitial has assigned it.
			this.showMessageOnUiThread("OpenPort Failed");
		}
		return h;
	}
	
	
	@Override
	protected void onDestroy() {
		// Resetting the handle after closing keeps any later check from using a closed port.
		if (h != Pointer.NULL) {
			AutoReplyPrint.INSTANCE.CP_Port_Close(h);
			h = Pointer.NULL;
		}
		super.onDestroy();
	}

	/**
	 * Posts a short toast to the UI thread so it can be called from any thread. It depends on the
	 * activity field being set.
	 */
	private void showMessageOnUiThread(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Decodes a bitmap from the app assets. It returns null when the asset cannot be opened, after
	 * printing the stack trace.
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

	/*
	 * @return true if print success
	 */
	private boolean QueryPrintResult(Pointer h) {
		// Waits up to 30 seconds for the print result. On failure it reads the status words and
		// builds a message from the low 16 bits as four hex digits (a value of 0x12345 shows as
		// 0x2345), followed by a bracketed name for each error bit the library reports.
		boolean result = AutoReplyPrint.INSTANCE.CP_Pos_QueryPrintResult(h, 30 * 1000);
		Log.i(TAG, result ? "Print Success" : "Print Failed");
		showMessageOnUiThread(String.valueOf(getText(result ? R.string.print_sucess : R.string.print_failed)));
		if (!result) {
			LongByReference printer_error_status = new LongByReference();
			LongByReference printer__info_status = new LongByReference();
			LongByReference timestamp_ms_printer_status = new LongByReference();
			if (AutoReplyPrint.INSTANCE.CP_Printer_GetPrinterStatusInfo(h, printer_error_status,
					printer__info_status, timestamp_ms_printer_status)) {
				AutoReplyPrint.CP_PrinterStatus status = new AutoReplyPrint.CP_PrinterStatus(
						printer_error_status.getValue(), printer__info_status.getValue());
				String error_status_string = String.format("Printer Error Status: 0x%04X", printer_error_status.getValue() & 0xFFFF);
				if (status.ERROR_OCCURED()) {
					if (status.ERROR_CUTTER()) {
						error_status_string += "[ERROR_CUTTER]";
					}
					if (status.ERROR_FLASH()) {
						error_status_string += "[ERROR_FLASH]";
					}
					if (status.ERROR_NOPAPER()) {
						error_status_string += "[ERROR_NOPAPER]";
					}
					if (status.ERROR_VOLTAGE()) {
						error_status_string += "[ERROR_VOLTAGE]";
					}
					if (status.ERROR_MARKER()) {
						error_status_string += "[ERROR_MARKER]";
					}
					if (status.ERROR_ENGINE()) {
						error_status_string += "[ERROR_ENGINE]";
					}
					if (status.ERROR_OVERHEAT()) {
						error_status_string += "[ERROR_OVERHEAT]";
					}
					if (status.ERROR_COVERUP()) {
						error_status_string += "[ERROR_COVERUP]";
					}
					if (status.ERROR_MOTOR()) {
						error_status_string += "[ERROR_MOTOR]";
					}
				}
				Log.i(TAG, error_status_string);
				showMessageOnUiThread(error_status_string);
			} else {
				Log.i(TAG, "CP_Printer_GetPrinterStatusInfo Failed");
				showMessageOnUiThread("CP_Printer_GetPrinterStatusInfo Failed");
			}
		}
		return result;
	}

	/**
	 * Loads the receipt layout. The key joins the queued document type and the paper size, for
	 * example "POS" and "58" give "POS58". The paper size must therefore already be set by
	 * doGetPrinterInfo. Only the first returned row is used.
	 */
	public void doGetBillFormat() {
		String url;

		url = DefaultBaseUrl + "/Scripts/GetBillFormat.php"; 
		rfmOwnerName = "";
		String strKey = queDocType + _strPaperSize;
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sDocType",	strKey));

		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, nameValuePairs));
			arrReceiptFormat = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length(); i++) {

				JSONObject c = data.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mLogoPrint", c.getString("LogoPrint"));
				map.put("mOwnerNamePrint", c.getString("OwnerNamePrint"));
				map.put("mOwnerName", c.getString("OwnerName"));
				map.put("mOwnerNameSize", c.getString("OwnerNameSize"));
				map.put("mAddressPrint", c.getString("AddressPrint"));
				map.put("mAddress", c.getString("Address"));
				map.put("mAddress2", c.getString("Address2"));
				map.put("mAddress3", c.getString("Address3"));
				map.put("mAddressSize", c.getString("AddressSize"));
				map.put("mZipCodeTextPrint", c.getString("ZipCodeTextPrint"));
				map.put("mZipCodeText", c.getString("ZipCodeText"));
				map.put("mZipCodeTextSize", c.getString("ZipCodeTextSize"));
				map.put("mPhoneTextPrint", c.getString("PhoneTextPrint"));
				map.put("mPhoneText", c.getString("PhoneText"));
				map.put("mPhoneTextSize", c.getString("PhoneTextSize"));
				map.put("mReceiptTextPrint", c.getString("ReceiptTextPrint"));
				map.put("mReceiptText", c.getString("ReceiptText"));
				map.put("mReceiptText2", c.getString("ReceiptText2"));
				map.put("mReceiptTextSize", c.getString("ReceiptTextSize"));

				map.put("mReceiptNoTextPrint", c.getString("ReceiptNoTextPrint"));
				map.put("mReceiptNoText", c.getString("ReceiptNoText"));
				map.put("mReceiptNoTextSize", c.getString("ReceiptNoTextSize"));
				map.put("mDateTextPrint", c.getString("DateTextPrint"));
				map.put("mDateText", c.getString("DateText"));
				map.put("mDateTextSize", c.getString("DateTextSize"));

				map.put("mCashierTextPrint", c.getString("CashierTextPrint"));
				map.put("mCashierText", c.getString("CashierText"));
				map.put("mCashierTextSize", c.getString("CashierTextSize"));
				
				map.put("mNoteTextPrint", c.getString("NotePrint"));
				map.put("mNoteText", c.getString("NoteText"));
				map.put("mNoteTextSize", c.getString("NoteSize"));			
				
				map.put("mSerialNoTextPrint", c.getString("SerialNoTextPrint"));
				map.put("mSerialNoText", c.getString("SerialNoText"));
				map.put("mSerialNoTextSize", c.getString("SerialNoTextSize"));
				
				map.put("mCustomerPrint", c.getString("CustomerPrint"));
				map.put("mCustomerSize", c.getString("CustomerSize"));
				
				map.put("mTableNoTextPrint", c.getString("TableNoTextPrint"));
				map.put("mTableNoText", c.getString("TableNoText"));
				map.put("mTableNoTextSize", c.getString("TableNoTextSize"));				

				map.put("mFooterTextPrint", c.getString("FooterTextPrint"));
				map.put("mFooterText", c.getString("FooterText"));
				map.put("mFooterText2", c.getString("FooterText2"));
				map.put("mFooterText3", c.getString("FooterText3"));
				map.put("mFooterTextSize", c.getString("FooterTextSize"));				
				
				
				map.put("mTotalAmountText", c.getString("TotalAmountText"));
				map.put("mDiscountText", c.getString("DiscountText"));
				map.put("mAmountText", c.getString("AmountText"));
				map.put("mChargeText", c.getString("ChargeText"));
				map.put("mTaxText", c.getString("TaxText"));
					
				map.put("mGrandTotalAmountText", c.getString("GrandTotalAmountText"));
				map.put("mReceiptAmountText", c.getString("ReceiptAmountText"));
				map.put("mChangeAmountText", c.getString("ChangeAmountText"));
				map.put("mPayWithCreditText", c.getString("PayWithCreditText"));
				map.put("mPayWithOtherText", c.getString("PayWithOtherText"));
				
				map.put("mQrCodePrint", c.getString("QrCodePrint"));
				map.put("mQrCodeLink", c.getString("QrCodeLink"));
				
				map.put("mQty1NotPrint", c.getString("Qty1NotPrint"));
				
				arrReceiptFormat.add(map);
				
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		// The list stays null when the request failed before it was created, and is empty when the
		// server returned no rows. Either way the rfm fields keep their previous values.
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
			return;
		}
		// Every *Print flag is true only for the exact string "1". Other values, such as "Y" or
		// "true", turn the element off.
		rfmLogoPrint = arrReceiptFormat.get(0).get("mLogoPrint").equals("1") ? Boolean.valueOf("true") : Boolean.valueOf("false");	
		rfmOwnerNamePrint = arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1") ? Boolean.valueOf("true") : Boolean.valueOf("false");
		rfmOwnerName = arrReceiptFormat.get(0).get("mOwnerName");
		rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize");
		
		rfmAddressPrint = arrReceiptFormat.get(0).get("mAddressPrint").equals("1") ? Boolean.valueOf("true") : Boolean.valueOf("false");
		rfmAddress = arrReceiptFormat.get(0).get("mAddress");
		rfmAddressSize = arrReceiptFormat.get(0).get("mAddressSize");		
		rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2");
		rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3");
		
		rfmZipCodeTextPrint = arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1") ? Boolean.valueOf("true") : Boolean.valueOf("false");
		rfmZipCodeText = arrReceiptFormat.get(0).get("mZipCodeText");
		rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");
		
		rfmPhoneTextPrint = arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1") ? true: false;
		rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText");
		rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");
		
		rfmReceiptTextPrint = arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1") ? true: false; 
		rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText");
		rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");
		rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");

		rfmReceiptNoTextPrint = arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1") ? true: false; 
		rfmReceiptNoText = arrReceiptFormat.get(0).get("mReceiptNoText");
		rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize");
		
		rfmDateTextPrint = arrReceiptFormat.get(0).get("mDateTextPrint").equals("1") ? true: false;
		rfmDateText = arrReceiptFormat.get(0).get("mDateText");
		rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");
		

		rfmCashierTextPrint = arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1") ? true: false;
		rfmCashierText = arrReceiptFormat.get(0).get("mCashierText");
		rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");
		
		rfmNoteTextPrint = arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1") ? true: false;
		rfmNoteText = arrReceiptFormat.get(0).get("mNoteText");	
		rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");			
		
		rfmSerialNoTextPrint = arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1") ? true: false;
		rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText");
		rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");

		rfmCustomerPrint = arrReceiptFormat.get(0).get("mCustomerPrint").equals("1") ? true: false;
		rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");
		
		rfmTableNoTextPrint = arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1") ? true: false;
		rfmTableNoText = arrReceiptFormat.get(0).get("mTableNoText");
		rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize");

		rfmQrCodePrint = arrReceiptFormat.get(0).get("mQrCodePrint").equals("1") ? true: false;
		rfmQrCodeLink = arrReceiptFormat.get(0).get("mQrCodeLink");
		rfmQty1NotPrint = arrReceiptFormat.get(0).get("mQty1NotPrint");
		
		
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
		
		rfmFooterTextPrint = arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1") ? true: false;
		rfmFooterText = arrReceiptFormat.get(0).get("mFooterText");
		rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");
		rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");
		rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize");
	}

	/**
	 * Prepares the dialog and the shared state that doPrint relies on: preference values, the base
	 * URL, the queued document, owner info and printer settings. The activity field is assigned at
	 * the end.
	 */
	private void doInitial() {

		// Avoid keyboard show up
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Touches outside the dialog do not close it. It closes only through onBackPressed.
		setFinishOnTouchOutside(false);
		
		// Load preference
		spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

       	spfUserInfo = getSharedPreferences("RestaurantUserInfo", Context.MODE_PRIVATE);
		DefaultUserName = spfUserInfo.getString("prfUserName", "");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");

		DefaultAppRoot = String.valueOf(getText(R.string.root));
		DefaultBaseVer = String.valueOf(getText(R.string.base_version));
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		
		spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", Context.MODE_PRIVATE);
		quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
		queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
		queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
		queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");
		
		SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", Context.MODE_PRIVATE);
		DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
		DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");		
		
		// Starts from the queued number. doGetHederDetail later replaces it with the header's
		// DocNo.
		_strDocNo = queDocNo;
			
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		txtMessage = (TextView)findViewById(R.id.ptdTxtMessage);
		String txt_msg = getText(R.string.bill_no).toString() + " " + queDocNo;
		txtMessage.setText(txt_msg);

		// Setup print button
		ibtPrint = (Button)findViewById(R.id.ptdButPrint);
		ibtPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		}); 
    	
    	// Setup cancel button
    	ibtClose = (Button)findViewById(R.id.ptdButCancel);    	
    	// The cancel button and the automatic path after printing both end in onBackPressed, which
    	// sets the result and finishes.
    	ibtClose.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View view) {
    			PrintReceipt_D210S.this.onBackPressed();
    		}
    	});	
    	
    	// Owner info supplies the open-drawer setting and the queue number prefix read later by
    	// CashOut and doPrintHeader.
    	doGetOwnerInfo();

		// "58" is the fallback paper size. doGetPrinterInfo sets it again before parsing and keeps
		// it when the response does not parse.
		_strPaperSize = "58";
		doGetPrinterInfo();
		
    	activity = this;
		_strUnderLine = "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - ";



	}
	
	/**
	 * Asks the server for the receipt printer's settings, keyed by "NETWORK" when the receipt path
	 * preference is NETWORK and by the device ID otherwise. Only the paper size read here affects
	 * printing in this class.
	 */
	protected void doGetPrinterInfo() {
		String resultServer;
		String strPrinterDevice = "";

		if (DefaultPrintReceiptPath.equals("NETWORK")) {
			strPrinterDevice = DefaultPrintReceiptPath;
		} else {
			strPrinterDevice = DefaultDeviceID;
		}

		String url = DefaultBaseUrl + "/Scripts/GetPrinterInfo.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sDevice", strPrinterDevice));

		resultServer = Utils.getHttpPost(url, nameValuePairs);

		_strPrinterType = "";
		_strPrintAddress = "";
		_strMacAddress = "";
		_strPaperSize = "58";
		
		
		
		try {
			
			JSONObject c = new JSONObject(resultServer);
			// getString throws when "FOUND" is missing, so such a response skips every assignment
			// below and the paper size stays "58".
			String strCmd = c.getString("FOUND");

			_strPrinterType =  c.getString("PrinterType");
			_strPrintAddress =  c.getString("PrintAddress");
			_strMacAddress =  c.getString("MacAddress");
			_strPaperSize =  c.getString("PaperSize");
			_strAlarmBuzzer =  c.getString("AlarmBuzzer");

		
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}		
		
	}

	/**
	 * Reads owner settings for owner ID "1". With several rows, the last row's values stay in the
	 * fields. On failure the open-drawer setting becomes "" when it was never set, so CashOut's
	 * string checks run without a null and the drawer stays closed.
	 */
	private void doGetOwnerInfo() {

        String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sOwnerID", "1"));

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, nameValuePairs));
            ArrayList<HashMap<String, String>> arrOwnerList;
            arrOwnerList = new ArrayList<HashMap<String, String>>();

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
            if (_strOpenDrawer == null) { _strOpenDrawer = ""; }
        }

    }
	
	@Override
	public void onBackPressed() {
        String txt_msg = getText(R.string.receipt_no).toString() + " " + _strDocNo + "\n - " + getText(R.string.process_complete);
        txtMessage.setText(txt_msg);

		// Prepare data intent 
        Intent data = new Intent();   
        String text = "Result to be returned....";  
        // Activity finished ok, return the data    
        data.setData(Uri.parse(text));    
        setResult(RESULT_OK, data);

        finish();
    }
}
