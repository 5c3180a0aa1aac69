/*
 * Prints one bill as a receipt on a built-in printer and then closes itself. On creation it reads
 * connection and queue settings from shared preferences, then fetches owner, printer, layout,
 * payment, header and item data as JSON from server scripts. Receipt text is rendered to bitmaps
 * and sent as raster images, and each print helper opens and closes its own printer connection.
 * The header and item sections run from main-thread Handler callbacks one second later, and the
 * close button is clicked after PrintDelay. The mInPrinting flag is shared by the print methods,
 * and the footer reads amounts that the fetch methods leave in fields, so every fetch must run
 * before printing.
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

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.posin.device.CashDrawer;
import com.posin.device.Printer;
import com.posin.device.SDK;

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

import print.biz.command.sdk.Converter;

import zj.com.customize.sdk.Other;

public class PrintReceipt_M102L extends Activity 
{
	/**
	 * Widest raster row, in dots, that genBitmapCode sends; columns past it are dropped, and
	 * doPrintLogo scales the logo to exactly this width.
	 */
	public static final int MAX_BIT_WIDTH = 384;
	private static final String TAG = "ZxingPrinter";
	/**
	 * Width and height passed with the link when genQrCode builds the QR image.
	 */
	private static final int QR_WIDTH = 350;
	private static final int QR_HEIGHT = 350;

	private static final int BARCODE_WIDTH = 500;
	private static final int BARCODE_HEIGHT = 80;
	private static final int QRCODE_SIZE = 350;

	/**
	 * Busy flag shared by the print methods. doPrintHeader, doPrintQrCode and doPrintLogo refuse
	 * to start while it is set, and each print helper clears it in its finally block, so the flag
	 * normally drops back after every helper call.
	 */
	private boolean mInPrinting = false;
	private Context mContext = this;
	/**
	 * Picks the Chinese or English toast text; it is only assigned here, so the Chinese messages
	 * are the ones shown, except in doPrintLogo's busy toast, which is English only.
	 */
	private boolean isChinese = true;

	private static final byte[] CMD_LINE_FEED = {0x0A};
	private static final byte[] CMD_INIT = { 0x1B, 0x40 };// 复位打印机
	private static final byte[] CMD_ALIGN_CENTER = { 0x1B, 0x61, 1 };
	private static final byte[] CMD_ALIGN_LEFT = { 0x1B, 0x61, 0 };//左对齐
	private static final byte[] CMD_ALIGN_RIGHT = {0x1B, 0x61, 2};
	/**
	 * Written by doFeedAndCut after CMD_INIT and CMD_LINE_FEED as the last output of a receipt.
	 */
	private static final byte[] CMD_FEED_AND_CUT = { 10, 10, 10, 10, 0x1D, 'V', 1 };//走纸并切纸
	private static final byte[] CMD_OPEN_CASHDRAWER = new byte[] { 0x1B, 0x70,
			0x00, 0x48, 0x49 };
	private static final byte[] CMD_BEI_GAO = new byte[] {0x1C,0x21,0x08};//倍高
	private static final byte[] CMD_BEI_KUAN = new byte[] {0x1C,0x21,0x04};//倍宽
	private static final byte[] CMD_BEI_GAOKUAN = new byte[] {0x1C,0x21,0x0C};//倍高倍宽
	private static final byte[] CMD_HANZI_INIT = {0x1C,0x21,0x00};
	
	private static final byte[] CMD_ZIFU_BEI_GAO = new byte[] { 0x1B, 0x21,(byte) (0x10 | 0x04 | 0x02) };
	private static final byte[] CMD_ZIFU_BEI_KUAN = new byte[] { 0x1B, 0x21, (byte) (0x20 | 0x10 | 0x02) };
	private static final byte[] CMD_ZIFU_INIT = new byte[] {0x1B, 0x21,0x00};
    /**
     * Printer handle reused by every print method: each assigns a fresh Printer.newInstance() here
     * and closes it in a finally block, so no connection outlives a single print call.
     */
    private Printer prt = null;
    public String rfmOwnerName;
    public String rfmAddress;
    public String rfmAddress2;
    public String rfmAddress3;
    private String rfmQrCodeLink;
    /**
     * Layout value "0" makes doPrintItem print the quantity line for every item; any other value
     * prints it only when the quantity exceeds 1.
     */
    private String rfmQty1NotPrint;
    public String rfmZipCodeText;
    public String rfmReceiptNoText;
    public String rfmDateText;
    public String rfmPhoneText;
    public String rfmCashierText;
    public String rfmNoteText;
    public String rfmSerialNoText;
    public String rfmTableNoText;
    public String rfmFooterText;
    public String rfmFooterText2;
    public String rfmFooterText3;
    public String rfmReceiptText;
    public String rfmReceiptText2;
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
    public String rfmCustomerSize;
    public String rfmTableNoTextSize;
    public String rfmOwnerNameSize;
    public String rfmAddressSize;	
    public String rfmZipCodeTextSize;	
    public String rfmReceiptNoTextSize;	
    public String rfmPhoneTextSize;	
    public String rfmNoteTextSize;	
    public String rfmReceiptTextSize;	
    public String rfmDateTextSize;	
    public String rfmCashierTextSize;	
    public String rfmSerialNoTextSize;	
    public String rfmFooterTextSize;
    public boolean rfmFooterTextPrint;
    public boolean rfmOwnerNamePrint;
    private boolean rfmQrCodePrint;
    private boolean rfmLogoPrint;
    public boolean rfmCustomerPrint;
    public boolean rfmAddressPrint;	
    public boolean rfmTableNoTextPrint;
    public boolean rfmZipCodeTextPrint;	
    public boolean rfmReceiptNoTextPrint;	
    public boolean rfmPhoneTextPrint;	
    public boolean rfmNoteTextPrint;	
    public boolean rfmReceiptTextPrint;	
    public boolean rfmDateTextPrint;	
    public boolean rfmCashierTextPrint;	
    public boolean rfmSerialNoTextPrint;	
    boolean mIsSerialPortPrinter = false;

    /**
     * Milliseconds used twice: doPrint clicks the close button after this delay, and onBackPressed
     * waits it again before finishing, so the dialog stays up about twice this long after doPrint
     * posts its callbacks.
     */
    private int PrintDelay=2000;
    private boolean PrinterIsReady = false;
	public boolean PrinterIsBluetooth = false;	
	/**
	 * Padding appended after right-column amounts in PrintFixedCol calls; totals get both strings
	 * (6 + 5 = 11 spaces), while item amounts and the after-discount amount get fewer, so the
	 * right-hand strings differ in length.
	 */
	private String _strBlackSpace = "      ";
	private String _strSpace = "     ";
	/**
	 * Number of header rows from doGetHeaderDetail; doPrintHeader prints one header block per row,
	 * and it stays 0 on the first run when the header response doesn't parse.
	 */
	private int _intHeader = 0;
	/**
	 * Count of item rows loaded by doGetReceiptDetail; doPrintReceiptDetail loops exactly this
	 * many times over arrReceiptDetail.
	 */
	private int _intAllReceiptRecord;
	/**
	 * Text size for item and footer column lines: 25 on 58 mm paper, 20 otherwise, set before the
	 * item loop.
	 */
	private int _intPaperFontSize;
	/**
	 * Running quantity total, reset by doGetHeaderDetail and doPrintHeader and raised by
	 * doPrintItem.
	 */
	private int _intTotalItem;
	private boolean is58mm;
	private String _strDeviceID;
	private String _strUserID;
	private float _fltProductAmount;
	private float _fltAllowDiscountAmount;
	private float _fltDiscountPercent;
	private Float _fltDiscountAmount;
	private Float _fltTotalAfterDiscount;
	private float _fltTaxRate;
	private float _fltTaxAmount;
	private float _fltGrandTotalAmount;
	private float _fltReceiveAmount;
	private float _fltChangeAmount;
	private String _strCreditNo;
	private String _strOtherNo;
	private String _strNoteText;
	private String _strCustomerCode;
	private String _strDocNo;
	private String _strCustomerName;
	private String _strCustomerAddress;
	private String _strCustomerPhone;
	/**
	 * Queue label from owner info; when non-empty, POS order numbers print as this label plus the
	 * last four characters of the order number.
	 */
	private String _strQueueNoText = "";
	private String _strPaperSize;
	private String _strTaxType;
	private int intCountRecord;
	private String _strLogoHeader;
	private ArrayList<HashMap<String,String>> arrPaymentList;
	private ArrayList<HashMap<String,String>> arrReceiptDetail;
	private float _fltTotalProductAmount;
	/**
	 * Payment code from doGetPaymentTypeInfo. doPrintFooter branches on "CS", "CR", "OT", "QR" and
	 * "CO", and the drawer rule "1" opens only for "CS".
	 */
	private String _strPaymentType = "CS";
	/**
	 * Service charge values stay strings until doPrintFooter parses them; the "0" default means no
	 * service line when the header never loads them.
	 */
	private String _strServiceCharge = "0";
	private String _strServiceAmount = "0";
	private String _strProductAmountAfterServiceCharge = "0";
	private String _strPrinterType;
	private String _strPrintAddress;
	private String _strMacAddress;
	private String _strPaymentDescription;
	private String _strRemark;
	private String _strAlarmBuzzer;
	private String _strPromptPayNo;
	/**
	 * Drawer rule from owner info: "0" opens the drawer after every new receipt, "1" only after a
	 * cash payment, and any other value opens it after none.
	 */
	private String _strOpenDrawer;
	/**
	 * Parallel arrays filled by doGetBillPayment: entry i of each describes the same payment line,
	 * and both are empty after a failed fetch.
	 */
	private String[] ctPayAmount;
	private String[] ctDescription;
	/**
	 * Amount format with thousands separators and exactly two decimals: 1234.5 prints as
	 * "1,234.50" and 0 as "0.00".
	 */
	DecimalFormat df82 = new DecimalFormat( "###,##0.00");
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	private ImageView imageViewPicture;
	private Bitmap rszBitmap;
	private SharedPreferences spfUserInfo;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultDatabaseName;
	private String DefaultUserName;
	private SharedPreferences spfServerInfo;
	private String DefaultServerName;
	private String DefaultServerType;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultOwnerName;
	private String DefaultUserLevel;
	private String DefaultUserType;
	private String DefaultUserGroup;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private ArrayList<HashMap<String, String>> MyArrList;
	private String DefaultFromTAG;
	private String DefaultDateFormat;
	/**
	 * Layout rows from doGetBillFormat; only row 0 is used, and the list is null after a failed
	 * fetch, which makes doPrint print nothing.
	 */
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
	private SharedPreferences spfPrintReceiptQueue;
	private String quePrintPath;
	private String queDocStatus;
	private String queDocType;
	private String queDocNo;
	private String queCallFrom;
	private String DefaultMacAddress;
	private TextView txtMessage;
	private Button ibtPrint;
	private Button ibtClose;
	/**
	 * Stays null when SDK or drawer setup throws; doKickDrawer catches any Throwable, so a null
	 * drawer only logs a stack trace.
	 */
	private CashDrawer mCashDrawer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);  
    	// doInitial must run first: it supplies the server URL, document number, paper size and
    	// drawer rule that every step of doPrint reads.
    	doInitial();
    	doPrint();
	}


	/**
	 * Fetches all data, plays the alarm, prints the logo at once, then schedules the header, the
	 * items with footer, and the close click on the main thread.
	 */
	private void doPrint() {
    	// Without a layout row every rfm field would keep its default, so the whole print is
    	// skipped; the close click below is then never scheduled and the dialog stays open.
    	doGetBillFormat();
    	if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
    		return;
    	}
    	// All data is loaded before any text prints; doGetHeaderDetail leaves the last header
    	// row's totals in the fields that doPrintFooter reads.
    	doGetBillPayment();
    	doGetHeaderDetail();
    	doGetReceiptDetail();
		PlayAlarm();
    	// The logo is printed synchronously here, before the delayed header and items, so it comes
    	// out at the top of the receipt.
    	if (rfmLogoPrint){
    		doPrintLogo();
    	}
    	// Header and detail are posted with the same one-second delay to the main looper; the
    	// header is queued first, so it prints before the items, footer and cut.
    	new Handler().postDelayed(new Runnable() {
			public void run() {
				doPrintHeader();
			}
		}, 1000 );
    	new Handler().postDelayed(new Runnable() {
			public void run() {
				doPrintReceiptDetail();
			}
		}, 1000 );
    	new Handler().postDelayed(new Runnable() {
			public void run() {
		    	ibtClose.performClick();
			}
		}, PrintDelay );		
	}


	/**
	 * Prints every non-buffet item, then the footer with payment section and cut, and finally
	 * opens the cash drawer for new receipts.
	 */
	private void doPrintReceiptDetail() {
		String ServerURL1 = DefaultBaseUrl+"/Scripts/GetBillDetail.php"; 
	    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params1.add(new BasicNameValuePair("sDocNo",queDocNo));
	    // Totals restart at zero so doPrintItem's sums cover only this pass; doGetReceiptDetail
	    // set the same starting values earlier.
	    _fltTotalProductAmount = 0;
    	intCountRecord = 0;
    	if (_strPaperSize.equals("58")){
    		_intPaperFontSize = 25;
    	} else {
    		_intPaperFontSize = 20;
    	}
	    // intCountRecord counts every row, buffet rows included, so a bill holding only buffet
	    // items still gets a footer while none of its items print.
	    for(int i=0;i<_intAllReceiptRecord;i++){
    		intCountRecord = intCountRecord + 1;
	    	if (!arrReceiptDetail.get(i).get("bdBuffet").equals("Y")){
	    		doPrintItem(i);
	    	}
	    }
	    if (intCountRecord > 0){
	    	doPrintFooter();
	    	// A REPRINT never opens the drawer. Otherwise "0" opens it for any payment type and
	    	// "1" only for cash; matches needs the whole string to fit the pattern, so "10"
	    	// matches neither.
	    	if (!queDocStatus.equals("REPRINT")){
	    		if (_strOpenDrawer.matches("0")){
	    			doKickDrawer();
	    		} else if (_strOpenDrawer.matches("1")){
	    			if (_strPaymentType.matches("CS")){
		    			doKickDrawer();
	    			}
    			}
	    	}
	    }
	}


	/**
	 * Prints one header block per header row: shop lines, titles, document and order numbers,
	 * date, cashier, customer, table and note, with separators.
	 */
	private void doPrintHeader() {
    	_intTotalItem = 0;
    	is58mm = true;
    	if (_strPaperSize.equals("58")){
    		is58mm = true;
    	}
    	// Each row reloads the amount and text fields, so with several rows the footer later uses
    	// the last row's values; the payment type lookup also runs once per row.
    	for(int i=0;i<_intHeader;i++){
    		_strDeviceID = MyArrList.get(i).get("bhDeviceID");
    		_strUserID = MyArrList.get(i).get("bhUserID");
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
    		_strDocNo = MyArrList.get(i).get("bhDocNo");	    		
    		// Fills _strPaymentType, the description and the account fields, resetting them to ""
    		// when the lookup fails.
    		doGetPaymentTypeInfo(MyArrList.get(i).get("bhPaymentType"));	    		
    		
    		String txt_msg;
		    // The busy check sits inside the loop; the flag set just below is cleared by the first
		    // PrintGraphiText call's finally block, so later rows pass it. A refused start returns
		    // from the whole method, skipping the remaining rows.
		    if (mInPrinting) {
		        Toast.makeText(
		                mContext,
		                isChinese ? "正在打印,请等待打印完成后再重新测试...."
		                        : "It's printing. Please wait for the printing to complete and retest it.",
		                Toast.LENGTH_SHORT).show();
		        return;
		    }
		    mInPrinting = true;

			    if(rfmOwnerNamePrint){
			    	txt_msg = rfmOwnerName;
			    	PrintGraphiText(txt_msg, rfmOwnerNameSize);
			    }
			    if(rfmAddressPrint){
			    	// Each address line is skipped when empty, so an address of one or two lines
			    	// leaves no blank gaps.
			    	if (!rfmAddress.isEmpty()){
			    		txt_msg = rfmAddress;
				    	PrintGraphiText(txt_msg, rfmAddressSize);
			    	}
			    	if (!rfmAddress2.isEmpty()){
				    	txt_msg = rfmAddress2;
				    	PrintGraphiText(txt_msg, rfmAddressSize);
			    	}
			    	if (!rfmAddress3.isEmpty()){
				    	txt_msg = rfmAddress3;
				    	PrintGraphiText(txt_msg, rfmAddressSize);
			    	}
			    }
			    if(rfmZipCodeTextPrint){
		    		// The label comes from the layout, but the zip code itself comes from owner
		    		// info loaded by doGetOwnerInfo.
		    		txt_msg = rfmZipCodeText + " " + _strZipCode;
			    	PrintGraphiText(txt_msg, rfmZipCodeTextSize);
			    }
			    if(rfmPhoneTextPrint){
		    		// Combines the fixed phone resource label with the layout's phone text; the
		    		// owner record's phone is not used here.
		    		txt_msg = getText(R.string.phone).toString() + " : " + rfmPhoneText;
			    	PrintGraphiText(txt_msg, rfmPhoneTextSize);
			    }
			    if(rfmReceiptTextPrint){
			    	// An empty first title falls back to the receipt string resource; the second
			    	// title prints only under a non-empty first one.
			    	if (rfmReceiptText.isEmpty()){
			    		txt_msg = getText(R.string.receipt).toString();
			    		PrintGraphiText(txt_msg, rfmReceiptTextSize);
			    	} else {
			    		txt_msg = rfmReceiptText;
				    	PrintGraphiText(txt_msg, rfmReceiptTextSize);
			    		if (!rfmReceiptText2.isEmpty()){
				    		txt_msg = rfmReceiptText2;
					    	PrintGraphiText(txt_msg, rfmReceiptTextSize);
			    		}
			    	}
			    }
	    		// The document number line prints for every header row, with its size taken from
	    		// the layout.
	    		txt_msg = rfmReceiptNoText + MyArrList.get(i).get("bhDocNo");
		    	PrintGraphiText(txt_msg, rfmReceiptNoTextSize);
			    // The order number line prints only for rows whose update type is "POS" and whose
			    // order number is non-empty.
			    if(MyArrList.get(i).get("bhUpdateType").equals("POS")){
			    	if (!MyArrList.get(i).get("bhOrderNo").equals("")){
			    		if (_strQueueNoText.isEmpty()){
				    		txt_msg = getText(R.string.order_no).toString() + " : " + MyArrList.get(i).get("bhOrderNo");
			    		} else {
				    		// With a queue label, only the last four characters of the order
				    		// number follow it: "A0001234" gives the label plus "1234". A shorter
				    		// order number follows it whole.
				    		int lenString = MyArrList.get(i).get("bhOrderNo").length();
				    		txt_msg = _strQueueNoText + MyArrList.get(i).get("bhOrderNo").substring(Math.max(0, lenString - 4));
			    		}
			    		PrintGraphiText(txt_msg, rfmReceiptNoTextSize);
			    	}
			    }
			    // A status of exactly "I" adds the cancel mark in brackets at size XL.
			    if (MyArrList.get(i).get("bhStatus").matches("I")){
			    	txt_msg = "("+getText(R.string.cancel).toString()+")";
		    		PrintGraphiText(txt_msg, "XL");
			    }
	    		// Separators go through PrintFixedFont at size 25 on both paper widths.
	    		txt_msg = "-----------------------------";
		    	PrintFixedFont(txt_msg, 25);
	    		txt_msg = rfmDateText + " " + MyArrList.get(i).get("bhDMY");
		    	PrintGraphiText(txt_msg, rfmDateTextSize);
		        // On 58 mm paper cashier and serial get their own lines. Wider paper joins them on
		        // one line in the cashier size, e.g. "Cashier:" + "U1" + "," + "SN:" + "D7" gives
		        // "Cashier:U1,SN:D7", or prints the serial alone when the cashier line is off.
		        if (_strPaperSize.equals("58")){
					if(rfmCashierTextPrint){
	    	    		txt_msg = rfmCashierText + _strUserID;
				    	PrintGraphiText(txt_msg, rfmCashierTextSize);
					}
					if(rfmSerialNoTextPrint){
		    	    	txt_msg = rfmSerialNoText + _strDeviceID;
				    	PrintGraphiText(txt_msg, rfmSerialNoTextSize);
					}
		        } else {
					if(rfmCashierTextPrint){
		    	    	String strSerialNo = "";
						if(rfmSerialNoTextPrint){
							strSerialNo = "," + rfmSerialNoText+_strDeviceID;
						}
		    	    	txt_msg = rfmCashierText + _strUserID + strSerialNo;
		    	    	PrintGraphiText(txt_msg, rfmCashierTextSize);
					} else {
						if(rfmSerialNoTextPrint){
			    	    	txt_msg = rfmSerialNoText + _strDeviceID;
					    	PrintGraphiText(txt_msg, rfmSerialNoTextSize);			    	    	
						}
					}
		        }
				if(rfmCustomerPrint){
		    		// Fetches the customer for each header row; a failed lookup leaves the name
		    		// empty, and the line is then skipped.
		    		getCustomerInfo(_strCustomerCode);
		    		txt_msg = _strCustomerName;
		    		if (!txt_msg.isEmpty()){
		    			PrintGraphiText(txt_msg, rfmCustomerSize);
		    		}
				}
				if(rfmTableNoTextPrint){
					// An empty table label prints the table name alone; an empty result prints no
					// line.
					if (rfmTableNoText.equals("")){
			    		txt_msg = MyArrList.get(i).get("bhTableName");
					} else {
			    		txt_msg = rfmTableNoText + MyArrList.get(i).get("bhTableName");
					}
					if (!txt_msg.isEmpty()){
						PrintGraphiText(txt_msg, rfmTableNoTextSize);
					}
				}
				if(rfmNoteTextPrint){
		    		// The note prints only when the bill itself carries a non-empty note.
		    		if (!_strNoteText.isEmpty()){
			    		txt_msg = rfmNoteText + _strNoteText;
						PrintGraphiText(txt_msg, rfmNoteTextSize);
		    		}
				}
	    		txt_msg = "-----------------------------";
		    	PrintFixedFont(txt_msg, 25);
    	}
	}


	/**
	 * Plays the beep sound once; the player releases itself when playback completes, so no
	 * reference needs to be kept.
	 */
	protected void PlayAlarm() {
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
				R.raw.beep_alarm);		 
		 
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();		
	}


	/**
	 * Loads the bill's item rows into arrReceiptDetail and sets _intAllReceiptRecord, which
	 * doPrintReceiptDetail loops over.
	 */
	private void doGetReceiptDetail() {
		String ServerURL = DefaultBaseUrl+"/Scripts/GetBillDetail.php"; 
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocNo",queDocNo));
	    // Resets the totals and picks the font size as doPrintReceiptDetail does again before
	    // printing.
	    _fltTotalProductAmount = 0;
    	intCountRecord = 0;
    	if (_strPaperSize.equals("58")){
    		_intPaperFontSize = 25;
    	} else {
    		_intPaperFontSize = 20;
    	}
    	try
    	{
    	    // The count comes from the array length; on the first run a response that doesn't
    	    // parse leaves it 0, so no items and no footer print.
    	    JSONArray data = new JSONArray(Utils.getJSONUrl(ServerURL,params));	
    	    arrReceiptDetail = new ArrayList<HashMap<String, String>>();
		    _intAllReceiptRecord = data.length();	
    	    for(int i = 0; i < data.length(); i++){
    	    	JSONObject cc = data.getJSONObject(i);	    
    	    	// Storing each json item in variable
	    		HashMap<String, String> map 	= new HashMap<String, String>();
    	    	// Every column is read with getString, so a missing key throws JSONException and
    	    	// ends the copy at that row; doPrintItem later parses the option values, quantity
    	    	// and price as floats.
    	    	map.put("bdItemNo", cc.getString("ItemNo"));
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
    	        
    	        // adding HashList to ArrayList
    	        arrReceiptDetail.add(map);
    	    }
    	
    	} catch (JSONException e) {
    		Utils.doNetworkBroken(PrintReceipt_M102L.this);
    	}
	}


	/**
	 * Pulses the drawer and then plays the drawer sound; the sound plays even when the pulse
	 * throws, because any Throwable is only logged.
	 */
	private void doKickDrawer() {
		try {
			mCashDrawer.kickOutPin2(100);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		PlayOpenDrawer();
	}


	/**
	 * Prints one item as a name and amount line plus an optional quantity line, adding to the
	 * running item count and to the product total that doPrintFooter prints.
	 */
	private void doPrintItem(int i) {
		float fltTotalPrice;
		String strQty = arrReceiptDetail.get(i).get("bdQty");
    	String strUnitPrice = arrReceiptDetail.get(i).get("bdPrice");
		// Float.valueOf throws NumberFormatException on an empty or non-numeric option value,
		// quantity or price.
		float fltChoiceValue1 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1"));
		float fltChoiceValue2 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2"));
		float fltChoiceValue3 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3"));
		float fltChoiceValue4 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4"));
		float fltChoiceValue5 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5"));
		float fltChoiceValue6 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6"));
		float fltQty = Float.valueOf(strQty);
		float fltUnitPrice = Float.valueOf(strUnitPrice);
    	// Line total example: quantity 2, unit price 50 and option values 10 and 5 give 2 × (50 +
    	// 10 + 5) = 130, printed as "130.00". Buffet rows count 0, though doPrintReceiptDetail
    	// already skips them.
    	if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")){
    		fltTotalPrice = 0;
    	} else {
    		fltTotalPrice = (fltQty * (fltUnitPrice+fltChoiceValue1+fltChoiceValue2+fltChoiceValue3+fltChoiceValue4+fltChoiceValue5+fltChoiceValue6));
    	}
    	// The cast happens after adding, so fractions are dropped each time: a running count of 3
    	// plus a quantity of 0.5 stays 3.
    	_intTotalItem = (int) (_intTotalItem + fltQty);
    	_fltTotalProductAmount = _fltTotalProductAmount + fltTotalPrice;
    	String dfTotalAmount = df82.format(fltTotalPrice);
    	String dfUnitPrice = df82.format(fltUnitPrice);
    	// Marker after the amount: "*" for non-discountable items, "^" for buffet items (buffet
    	// wins when both apply), otherwise two spaces.
    	String strDiscountAble = "  ";
    	if (arrReceiptDetail.get(i).get("bdDiscountAble").equals("0")){
        	strDiscountAble = "*";
    	}
    	if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")){
        	strDiscountAble = "^";
    	}
    	// The product name is joined with a space to the result of Utils.doChoiceMix for the three
    	// choice values.
    	String strProductName = (String) arrReceiptDetail.get(i).get("bdProductName")+" "+Utils.doChoiceMix(arrReceiptDetail.get(i).get("bdChoiceValue1"), arrReceiptDetail.get(i).get("bdChoiceValue2"), arrReceiptDetail.get(i).get("bdChoiceValue3"));
    	PrintFixedCol(strProductName, dfTotalAmount+strDiscountAble+_strBlackSpace+"   ", _intPaperFontSize );
    	// Quantity line example: quantity "3" at price 45 prints "   3 x 45.00" with an empty
    	// right column.
    	if(rfmQty1NotPrint.equals("0")){
    		String txt_msg = (String) arrReceiptDetail.get(i).get("bdQty") +" x " + dfUnitPrice;
        	PrintFixedCol("   "+txt_msg, "", _intPaperFontSize );
    	} else {
    		if (fltQty > 1){
        		String txt_msg = (String) arrReceiptDetail.get(i).get("bdQty") +" x " + dfUnitPrice;
            	PrintFixedCol("   "+txt_msg, "", _intPaperFontSize );
    		}
    	}
	}


	/**
	 * Prints totals, the payment section, footer texts and the QR code, then feeds and cuts; it
	 * returns true on every path.
	 */
	private boolean doPrintFooter() {
		int intFooter;
		String txt_msg = "-----------------------------";
    	PrintFixedFont(txt_msg, 25 );
    	String dfTotalAmount = df82.format(_fltTotalProductAmount);
    	// This total is the sum doPrintItem built over the printed items, not the header's product
    	// amount.
    	PrintFixedCol(rfmTotalAmountText, dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
		// With a 10% discount on an allowed amount of 500, the label is followed by "500.0-10.0%",
		// since float concatenation keeps one decimal, and the discount amount is formatted with
		// df82.
		if (_fltDiscountPercent > 0){
	    	dfTotalAmount = df82.format(_fltAllowDiscountAmount); 
	    	dfTotalAmount = df82.format(_fltDiscountAmount);
	    	PrintFixedCol(rfmDiscountText+_fltAllowDiscountAmount+"-"+_fltDiscountPercent+"%", dfTotalAmount+" ", _intPaperFontSize );
	    	dfTotalAmount = df82.format(_fltTotalAfterDiscount);
	    	PrintFixedCol(rfmAmountText, dfTotalAmount+_strBlackSpace+"  ", _intPaperFontSize );
		}
		// intFooter counts the service and tax lines here; the grand total prints only when at
		// least one of them printed.
		intFooter = 0;
		// Float.valueOf needs a numeric string; the "0" default parses to 0, which prints no
		// service line.
		float fltServiceCharge = Float.valueOf(_strServiceCharge);
		if (fltServiceCharge > 0){
    		intFooter = intFooter + 1;
			float fltServiceAmount = Float.valueOf(_strServiceAmount);
			dfTotalAmount = df82.format(fltServiceAmount); 
			df82.format(fltServiceCharge); 
	    	PrintFixedCol(rfmChargeText+fltServiceCharge+"%", dfTotalAmount+_strBlackSpace, _intPaperFontSize );
		}
		// Tax types "I" and "E" print a tax line with type and rate, e.g. "(E) 7.0% "; any other
		// type prints none.
		if (_strTaxType.matches("I") ||_strTaxType.matches("E") ){
    		intFooter = intFooter + 1;
	    	dfTotalAmount = df82.format(_fltTaxAmount); 
	    	PrintFixedCol(rfmTaxText+"("+_strTaxType+") "+String.valueOf(_fltTaxRate)+"% ", dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
		}	    		
		if (intFooter > 0){
	    	dfTotalAmount = df82.format(_fltGrandTotalAmount);
	    	PrintFixedCol(rfmGrandTotalAmountText, dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
		}
		txt_msg = "-----------------------------";
    	PrintFixedFont(txt_msg, 25 );
		intFooter = 0;
		if(rfmFooterTextPrint){
			if (!rfmFooterText.isEmpty()){
	    		intFooter = intFooter + 1;
			}
			if (!rfmFooterText2.isEmpty()){
	    		intFooter = intFooter + 1;
			}
			if (!rfmFooterText3.isEmpty()){
				intFooter = intFooter + 1;
			}	    	    	
		} 

		if (rfmQrCodePrint){
			if(!rfmQrCodeLink.equals("")){
	    		intFooter = intFooter + 1;	    		
			}
		} 
    	// Only one branch runs for a payment type; an empty type left by a failed lookup prints no
    	// payment section. Cash shows received and change only when change is above 0.
    	if (_strPaymentType.matches("CS")){
			if (_fltChangeAmount > 0){
		    	dfTotalAmount = df82.format(_fltReceiveAmount);
		    	PrintFixedCol(rfmReceiptAmountText, dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
		    	dfTotalAmount = df82.format(_fltChangeAmount);
		    	PrintFixedCol(rfmChangeAmountText, dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
			}
    	} else if (_strPaymentType.matches("CR")){
    		txt_msg = rfmPayWithCreditText + " " + _strPaymentDescription ;
	    	PrintFixedCol(txt_msg, "", _intPaperFontSize );
    		txt_msg = _strCreditNo ;
	    	PrintFixedCol(txt_msg, "", _intPaperFontSize );
    		txt_msg = "-----------------------------";
        	PrintFixedFont(txt_msg, 25 );
    	} else if (_strPaymentType.matches("OT")){
    		txt_msg = rfmPayWithOtherText + "  " + _strPaymentDescription ;
	    	PrintFixedCol(txt_msg, "", _intPaperFontSize );
    		txt_msg = "-----------------------------";
	    	PrintFixedFont(txt_msg, 25 );
    	} else if (_strPaymentType.matches("QR")){
	    	dfTotalAmount = df82.format(_fltReceiveAmount);
    		txt_msg = rfmPayWithOtherText + " "  + _strPaymentDescription ;
	    	PrintFixedCol(txt_msg, "", _intPaperFontSize );
    		txt_msg = "ID. " + _strAccountID ;
	    	dfTotalAmount = df82.format(_fltReceiveAmount);
	    	PrintFixedCol(txt_msg, dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
    		txt_msg = "-----------------------------";
        	PrintFixedFont(txt_msg, 25 );
    	} else if (_strPaymentType.matches("CO")){
    		doBillPayment();
    	}

		// Footer texts print after the payment section, and each empty text is skipped.
		if(rfmFooterTextPrint){
			if (!rfmFooterText.isEmpty()){
				PrintGraphiText(rfmFooterText, rfmFooterTextSize);
			}
			if (!rfmFooterText2.isEmpty()){
				PrintGraphiText(rfmFooterText2, rfmFooterTextSize);
			}
			if (!rfmFooterText3.isEmpty()){
				PrintGraphiText(rfmFooterText3, rfmFooterTextSize);
			}	    	    	
		} 

		
		// The QR code comes after the footer texts; an empty link prints nothing.
		if (rfmQrCodePrint){
			if(!rfmQrCodeLink.equals("")){
				doPrintQrCode(rfmQrCodeLink);
			}
		} 
    	// Feed and cut come last, so the cut falls after all receipt content.
    	doFeedAndCut();		
		return true;
	}


	/**
	 * Lists split payments: a heading from the payment description, then one numbered line per
	 * entry; entry 0 "Cash" with "300" prints " 1.Cash" with "300.00".
	 */
	private void doBillPayment() {
		String txt_msg = _strPaymentDescription + " :-";
    	PrintFixedCol(txt_msg, "", _intPaperFontSize );
    	for(int i=0;i<ctDescription.length;i++){
        	// Amounts are parsed as Double before formatting, so each pay amount must be a numeric
        	// string.
        	String dfTotalAmount = df82.format(Double.valueOf(ctPayAmount[i])); 
    		txt_msg = " "+String.valueOf(i+1)+"."+ctDescription[i];
	    	PrintFixedCol(txt_msg, dfTotalAmount+_strBlackSpace+_strSpace, _intPaperFontSize );
    	}
		txt_msg = "-----------------------------";
    	PrintFixedFont(txt_msg, 25 );
	}
	
	/**
	 * Loads the bill's payment lines into arrPaymentList and into the parallel ctDescription and
	 * ctPayAmount arrays used by doBillPayment.
	 */
	private void doGetBillPayment() {
		String ServerURL = DefaultBaseUrl+"/Scripts/GetBillPayment.php"; 
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
	    params1.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params1.add(new BasicNameValuePair("sUpdateType",queDocType));
	    params1.add(new BasicNameValuePair("sBillNo",queDocNo));
    	try
    	{
    	    JSONArray data1 = new JSONArray(Utils.getJSONUrl(ServerURL,params1));
    	    arrPaymentList = new ArrayList<HashMap<String, String>>();
            // Both arrays are sized to the response length before the loop, so index i matches row
            // i.
            ctDescription = new String[data1.length()];
            ctPayAmount = new String[data1.length()];
    	    for(int i = 0; i < data1.length(); i++){
    	    	JSONObject c = data1.getJSONObject(i);	    
    	    	// Storing each json item in variable
	    		HashMap<String, String> map 	= new HashMap<String, String>();
    	    	map.put("tDescription", c.getString("Description"));
    	    	map.put("tPayAmount", c.getString("PayAmount"));
    	        // adding HashList to ArrayList
    	        arrPaymentList.add(map);
    	        ctDescription[i] = arrPaymentList.get(i).get("tDescription");
    	        ctPayAmount[i] = arrPaymentList.get(i).get("tPayAmount");
    	        String test = ctDescription[i];
    	        System.out.println(test);
    	    }
    	
    	} catch (JSONException e) {
    		Utils.doNetworkBroken(PrintReceipt_M102L.this);
    		// Empty arrays after a failure make doBillPayment's loop run zero times, leaving only
    		// its heading and separator.
    		ctDescription = new String[0];
    		ctPayAmount = new String[0];
    	}		
	}


	/**
	 * Opens its own printer connection and sends reset, one line feed and the feed-and-cut
	 * sequence; a not-ready printer only shows a toast and clears the busy flag.
	 */
	private void doFeedAndCut() {
	    try {
			prt = Printer.newInstance();

			prt.getOutputStream();
			if (!prt.ready()) {
			    Toast.makeText(
			            mContext,
			            isChinese ? "错误 打印机未准备就绪!"
			                    : "Error The printer is not ready.",
			            Toast.LENGTH_SHORT).show();
			    prt.close();
			    mInPrinting = false;
			    return;
			}
			prt.write(CMD_INIT);
			prt.write(CMD_LINE_FEED);
			prt.write(CMD_FEED_AND_CUT);
			
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (prt != null) {
				prt.close();
			}
		}
		
	}


	/**
	 * Sends the genQrCode output before the printer is closed. mInPrinting stays set until the
	 * writer's finally block, or until the not-ready or error path clears it.
	 */
	private void doPrintQrCode(String strQrCodeLink) {
	    if (mInPrinting) {
	        Toast.makeText(
	                mContext,
	                isChinese ? "正在打印,请等待打印完成后再重新测试...."
	                        : "It's printing. Please wait for the printing to complete and retest it.",
	                Toast.LENGTH_SHORT).show();
	        return;
	    }
	    mInPrinting = true;
	    try {
			// The QR bytes are built before the printer opens, so a WriterException from genQrCode
			// skips opening and lands in the outer catch.
			final byte[] data = genQrCode(strQrCodeLink);

			prt = Printer.newInstance();

			final OutputStream os = prt.getOutputStream();
			if (!prt.ready()) {
			    Toast.makeText(
			            mContext,
			            isChinese ? "错误 打印机未准备就绪!"
			                    : "Error The printer is not ready.",
			            Toast.LENGTH_SHORT).show();
			    mInPrinting = false;
			    return;
			}
	        // run() is called directly, not start(), so the writes happen on the current thread
	        // and finish before the finally below closes the printer.
	        new Thread() {

	            @Override
	            public void run() {
	                try {
	        			os.write(CMD_LINE_FEED);
	                    os.write(data);
	                    if (!prt.ready()) {
	                        Log.e("TAG", "error: 打印机未准备就绪！");
	                    }
	                } catch (IOException e) {
	                    e.printStackTrace();
	                } finally {
	                    mInPrinting = false;
	                }
	            }
	        }.run();
		} catch (Throwable e) {
	        Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
			        mContext,
			        isChinese ? "错误 : " + e.getMessage()
			                : "Error: " + e.getMessage(), Toast.LENGTH_SHORT)
			        .show();
		    mInPrinting = false;
		} finally {
			if (prt != null) {
				prt.close();
			}
			
		}
	
}


/**
 * Builds the QR print bytes. It always starts with a reset. Printers not flagged as serial then
 * get centre alignment and a QR image of the link, QR_WIDTH x QR_HEIGHT at error correction level H.
 */
private byte[] genQrCode(String strQrCodeLink) throws UnsupportedEncodingException, IOException,
            WriterException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(CMD_INIT);
        if (!mIsSerialPortPrinter) {
        	os.write(CMD_ALIGN_CENTER);
        	os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, strQrCodeLink,
                                QR_WIDTH, QR_HEIGHT));
        }
        return os.toByteArray();
    }


	/**
	 * Draws one line of text in the bundled font at TEXT_SIZE, shows it in the preview image, and
	 * prints it as a raster image after a reset.
	 */
	private void PrintFixedFont(String strMessage, int TEXT_SIZE) {
		is58mm = false;
		if (_strPaperSize.equals("58")){
			is58mm = true;
		}
    	byte[] data = null;
    	String txt_msg = strMessage;
    	
        try {
            prt = Printer.newInstance();
            
            prt.getOutputStream();
            if (!prt.ready()) {
                Toast.makeText(
                        mContext,
                        isChinese ? "错误 打印机未准备就绪!"
                                : "Error The printer is not ready.",
                        Toast.LENGTH_SHORT).show();
                prt.close();
                mInPrinting = false;
                return;
            }
    	    Converter convert = new Converter();
    	    // The typeface is loaded from the asset font/phaisarn.ttf on every call.
    	    Bitmap mBitmap =  convert.textAsBitmap(txt_msg, TEXT_SIZE, 0,  Color.BLACK,  Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf"));
    	    String filename = "FontText";
    	    SaveImage saveimg = new SaveImage();
    	    // The bitmap is stored through SaveImage under the name "FontText" before printing,
    	    // the same name on every call.
    	    saveimg.storeImage(mBitmap,filename );
    	    imageViewPicture.setImageBitmap(mBitmap); 
    	    
    	    // No double width or height, so the raster mode byte stays 0.
    	    data = genBitmapCode(mBitmap,false,false);	        	
        	prt.write(CMD_INIT);
	        prt.write(data);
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
	 * Same flow as PrintFixedFont, but renders a left and a right string on one line with the
	 * default typeface; callers pass "" as the right string for lines without an amount.
	 */
	private void PrintFixedCol(String strLeftText, String strRightText, int TEXT_SIZE) {
		is58mm = false;
		if (_strPaperSize.equals("58")){
			is58mm = true;
		}
	    	byte[] data = null;
	    	
	        try {
	            prt = Printer.newInstance();
	            
	            prt.getOutputStream();
	            if (!prt.ready()) {
	                Toast.makeText(
	                        mContext,
	                        isChinese ? "错误 打印机未准备就绪!"
	                                : "Error The printer is not ready.",
	                        Toast.LENGTH_SHORT).show();
	                prt.close();
	                mInPrinting = false;
	                return;
	            }
	    	    Converter convert = new Converter();
	    	    Bitmap mBitmap =  convert.textColAsBitmap(strLeftText, strRightText, TEXT_SIZE, 0, Color.BLACK, Typeface.DEFAULT);
	    	    String filename = "FontText";
	    	    SaveImage saveimg = new SaveImage();
	    	    saveimg.storeImage(mBitmap,filename );
	    	    imageViewPicture.setImageBitmap(mBitmap); 
	    	    
	    	    data = genBitmapCode(mBitmap,false,false);	        	
	        	prt.write(CMD_INIT);
	        	prt.write(data);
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
	 * Loads the bill's header rows into MyArrList and copies each row into the amount and text
	 * fields, so after the loop the fields hold the last row.
	 */
	private void doGetHeaderDetail() {
    	_intTotalItem = 0;
    	is58mm = true;
    	if (_strPaperSize.equals("58")){
    		is58mm = true;
    	}

		String ServerURL = DefaultBaseUrl+"/Scripts/GetBillHeader.php"; 
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sBillNo",queDocNo));
    	// Cleared first so an empty header response leaves blank cashier and serial values.
    	_strUserID = "";
    	_strDeviceID = "";
    	try
    	{
    	    JSONArray data = new JSONArray(Utils.getJSONUrl(ServerURL,params));	
    	    MyArrList = new ArrayList<HashMap<String, String>>();
		    // Set before the rows are copied; when the response doesn't parse on the first run it
		    // stays 0, and doPrintHeader prints nothing.
		    _intHeader = data.length();	
    	    for(int i = 0; i < data.length(); i++){
    	    	JSONObject cc = data.getJSONObject(i);	    
    	    	// Storing each json item in variable
	    		HashMap<String, String> map 	= new HashMap<String, String>();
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
    	        map.put("bhTotalAfterDiscount", cc.getString("TotalAfterDiscount"));
    	        map.put("bhServiceCharge", cc.getString("ServiceCharge"));
    	        map.put("bhServiceAmount", cc.getString("ServiceAmount"));
    	        map.put("bhProductAmountAfterServiceCharge", cc.getString("ProductAmountAfterServiceCharge"));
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
    	        // adding HashList to ArrayList
    	        MyArrList.add(map);
    	    	_strDeviceID = MyArrList.get(i).get("bhDeviceID");
	    		_strUserID = MyArrList.get(i).get("bhUserID");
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
	    		_strDocNo = MyArrList.get(i).get("bhDocNo");	    		
    	    }
    	
    	} catch (JSONException e) {
    		Utils.doNetworkBroken(PrintReceipt_M102L.this);
    	}
	}


	/**
	 * Posts the customer code and reads name, address and phone from a single JSON object.
	 */
	private void getCustomerInfo(String strCustomerCode) {
		String ServerURL = DefaultBaseUrl+"/Scripts/GetCustomerInfo.php";
		 
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params.add(new BasicNameValuePair("sCustomerCode",strCustomerCode));
		String resultServer = Utils.getHttpPost(ServerURL,params);
		// Cleared first, so a failed or unparseable reply leaves the name empty and the header
		// skips the customer line.
		_strCustomerName = "";
		_strCustomerAddress = "";
		_strCustomerPhone = "";
		
        JSONObject c;
		try {
			c = new JSONObject(resultServer);
			_strCustomerName = c.getString("CustomerName");
			_strCustomerAddress = c.getString("CustomerAddress");
			_strCustomerPhone = c.getString("CustomerPhone");
		} catch (JSONException e) {
			Utils.doNetworkBroken(PrintReceipt_M102L.this);
		}
	}


	/**
	 * Posts the payment type ID and reads type, description, account ID, account name and remark
	 * from a single JSON object.
	 */
	private void doGetPaymentTypeInfo(String strPaymentTypeID) {
		String ServerURL = DefaultBaseUrl+"/Scripts/GetPaymentTypeInfo.php";
		 
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params.add(new BasicNameValuePair("sPaymentTypeID",strPaymentTypeID));
		String resultServer = Utils.getHttpPost(ServerURL,params);
		// Cleared first, so a failed lookup leaves the type empty: doPrintFooter then prints no
		// payment section, and a drawer rule of "1" opens nothing.
		_strPaymentType = "";
		_strPaymentDescription = "";
		_strAccountID = "";
		_strAccountName = "";
		_strRemark = "";
		
        JSONObject c;
		try {
			c = new JSONObject(resultServer);
			_strPaymentType = c.getString("Type");
			_strPaymentDescription = c.getString("Description");
			_strAccountID = c.getString("AccountID");
			_strAccountName = c.getString("AccountName");
			_strRemark = c.getString("Remark");
		} catch (JSONException e) {
			Utils.doNetworkBroken(PrintReceipt_M102L.this);
		}
	}
	
	/**
	 * Account fields from doGetPaymentTypeInfo; the ID is printed in the footer's QR payment
	 * branch.
	 */
	private String _strAccountID;
	private String _strAccountName;
	/**
	 * Prints the logo before the printer is closed. The file at external storage /Pictures/<database
	 * name>L/logo_header.bmp is used when it exists; otherwise the asset document_logo.bmp is
	 * used.
	 */
	private void doPrintLogo() {
	    if (mInPrinting) {
	        Toast.makeText(
	                mContext,
	                "It's printing. Please wait for the printing to complete and retest it.",
	                Toast.LENGTH_SHORT).show();
	        return;
	    }
	    mInPrinting = true;
	    try {
			prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if (!prt.ready()) {
			    Toast.makeText(
			            mContext,
			            isChinese ? "错误 打印机未准备就绪!"
			                    : "Error The printer is not ready.",
			            Toast.LENGTH_SHORT).show();
			    mInPrinting = false;
			    return;
			}
			_strLogoHeader = "logo_header.bmp";
			String strPath = Environment.getExternalStorageDirectory()
					+ "/Pictures/" + DefaultDatabaseName + "L/" + _strLogoHeader;
			final File imgFile = new File(strPath);
	        // run() is called directly, not start(), so the logo is written on the current thread
	        // before the outer finally closes the printer.
	        new Thread() {

	            @Override
	            public void run() {
	                try {
	        			byte[] data;
	        	        if( imgFile.exists()){

	        	            Bitmap bitmap = BitmapFactory.decodeFile(strPath);
	        		        // Scaling keeps the aspect ratio at 384 dots wide and rounds the
	        		        // height up to a multiple of 8: a 500 × 333 image gives 333 × 384 /
	        		        // 500 = 255, rounded to 256.
	        		        int p_width = 384;
	        		        int p_height = 384;
	        		        p_width = (p_width + 7) / 8 * 8;
	        	            p_height = bitmap.getHeight() * p_width / bitmap.getWidth();
	        		        p_height = (p_height + 7) / 8 * 8;
	        		        rszBitmap = bitmap;
	        		        rszBitmap = Other.resizeImage(bitmap, p_width, p_height);
	        		        // When resizing returns null, the preview keeps whatever it already
	        		        // showed, and that is what gets printed.
	        		        if (rszBitmap != null) {
	        		        	imageViewPicture.setImageBitmap(rszBitmap);
	        		        }
	        	        } else {
	        	        	Bitmap bm = getImageFromAssetsFile("document_logo.bmp");
	        	        	imageViewPicture.setImageBitmap(bm);
	        	        }
	        	    	// The bitmap sent is read back from the preview ImageView, so whichever
	        	    	// branch set the preview decides what prints.
	        	    	data = genBitmapCode(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(),false,false);	        	
	                    os.write(CMD_INIT);
	                    os.write(data);
	                    os.write(CMD_INIT);
	                    
	                } catch (Throwable e) {
	        			e.printStackTrace();    			
	        			Toast.makeText(PrintReceipt_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();
	                } finally {
	                	
	            		try {
	            			// Close the connection.
	            			if (prt != null) {
	            				prt.close();
	            			}
	            		} finally {
	            			mInPrinting = false;
	            		}
	                }
	            }
	        }.run();
			
		} catch (Throwable e) {
	        Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
			        mContext,
			        isChinese ? "错误 : " + e.getMessage()
			                : "Error: " + e.getMessage(), Toast.LENGTH_SHORT)
			        .show();
		} finally {
			if (prt != null) {
				prt.close();
			}
			// The busy flag is cleared here as well, so a failure before the writer ran doesn't
			// leave it set.
			mInPrinting = false;
		}
	
	}
	
	/**
	 * Decodes a bitmap from the app's assets; returns null when the asset can't be opened.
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
	 * Loads the receipt layout for queDocType with the paper size appended; paper "58" adds "58"
	 * to the doc type. Only the first row is used. When the request fails or returns no row, the
	 * method returns early and doPrint prints nothing.
	 */
	public void doGetBillFormat() {
		String docType;
		
		String ServerURL = DefaultBaseUrl+"/Scripts/GetBillFormat.php"; 
		// Cleared before the fetch, so a failed fetch leaves the owner name empty.
		rfmOwnerName = "";
		// Example: doc type "BL" with paper size "80" asks the server for layout "BL80".
		docType = queDocType+_strPaperSize;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType",docType));

    	try
    	{
    	    JSONArray data = new JSONArray(Utils.getJSONUrl(ServerURL,params));
    	    arrReceiptFormat = new ArrayList<HashMap<String, String>>();
    	    for(int i = 0; i < data.length(); i++){
    	    	JSONObject c = data.getJSONObject(i);	    
    	    	// Storing each json item in variable
	    		HashMap<String, String> map 	= new HashMap<String, String>();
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
    		Utils.doNetworkBroken(PrintReceipt_M102L.this);
    		// Null tells doPrint to stop before fetching anything else.
    		arrReceiptFormat = null;
    		return;
    	}
    	if (arrReceiptFormat.isEmpty()) {
    		return;
    	}
    	// Flags are "1" for true; any other value, "true" included, gives false.
    	String strBoolean;
    	if(arrReceiptFormat.get(0).get("mLogoPrint").equals("1")){
    		strBoolean = "true";
    	} else {
    		strBoolean = "false";
    	}
    	rfmLogoPrint = Boolean.valueOf(strBoolean);
    	
    	if(arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1")){
    		strBoolean = "true";
    	} else {
    		strBoolean = "false";
    	}
    	rfmOwnerNamePrint = Boolean.valueOf(strBoolean);
    	rfmOwnerName = arrReceiptFormat.get(0).get("mOwnerName");
    	rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize");
    	
    	if(arrReceiptFormat.get(0).get("mAddressPrint").equals("1")){
    		strBoolean = "true";
    	} else {
    		strBoolean = "false";
    	}
    	rfmAddressPrint = Boolean.valueOf(strBoolean);
    	rfmAddress = arrReceiptFormat.get(0).get("mAddress");
    	rfmAddressSize = arrReceiptFormat.get(0).get("mAddressSize");
    	rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2");
    	rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3");
    	
    	if(arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1")){
    		strBoolean = "true";
    	} else {
    		strBoolean = "false";
    	}
    	rfmZipCodeTextPrint = Boolean.valueOf(strBoolean);
    	rfmZipCodeText = arrReceiptFormat.get(0).get("mZipCodeText");
    	rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");

    	// Same rule as above, written as a conditional: only "1" turns the flag on.
    	rfmPhoneTextPrint = arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1")?true:false;
    	rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText");
    	rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");

    	rfmReceiptTextPrint = arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1")?true:false;
    	rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText");
    	rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");
    	rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");

    	rfmReceiptNoTextPrint = arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1")?true:false;
    	rfmReceiptNoText = arrReceiptFormat.get(0).get("mReceiptNoText");
    	rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize");
    	
	    rfmDateTextPrint = arrReceiptFormat.get(0).get("mDateTextPrint").equals("1")?true:false;
    	rfmDateText = arrReceiptFormat.get(0).get("mDateText");
    	rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");

    	rfmCashierTextPrint = arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1")?true:false;
    	rfmCashierText = arrReceiptFormat.get(0).get("mCashierText");
    	rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");
    	
    	rfmNoteTextPrint = arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1")?true:false;
    	rfmNoteText = arrReceiptFormat.get(0).get("mNoteText");
    	rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");
    	
    	rfmSerialNoTextPrint = arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1")?true:false;
    	rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText");
    	rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");

	    rfmCustomerPrint = arrReceiptFormat.get(0).get("mCustomerPrint").equals("1")?true:false;
    	rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");    	
    	
    	rfmTableNoTextPrint = arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1")?true:false;
    	rfmTableNoText = arrReceiptFormat.get(0).get("mTableNoText");
    	rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize");

    	rfmQrCodePrint = arrReceiptFormat.get(0).get("mQrCodePrint").equals("1")?true:false;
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

    	rfmFooterTextPrint = arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1")?true:false;
    	rfmFooterText = arrReceiptFormat.get(0).get("mFooterText");
    	rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");
    	rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");
    	rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize");
	}	
	
	/**
	 * Prints one text line at a named size: S 20×30, M 25×40, L 30×50, XL 35×65, XXL 40×70. Codes
	 * match ignoring case, and any other code gets the M pair.
	 */
	private void PrintGraphiText(String strText, String strSize) {
		// Local flag hiding the field of the same name; it is computed on each call and passed to
		// Other.createAppIconText.
		boolean is58mm;
		int intWidth = 25;
		int intHeight = 40;
    	is58mm = false;
    	if (_strPaperSize.equals("58")){
    		is58mm = true;
    	}
		if (strSize.equalsIgnoreCase("S")){
			intWidth = 20;
			intHeight = 30;
		} else if (strSize.equalsIgnoreCase("M")){
			intWidth = 25;
			intHeight = 40;
		} else if (strSize.equalsIgnoreCase("L")){
			intWidth = 30;
			intHeight = 50;
		} else if (strSize.equalsIgnoreCase("XL")){
			intWidth = 35;
			intHeight = 65;
		} else if (strSize.equalsIgnoreCase("XXL")){
			intWidth = 40;
			intHeight = 70;
		}
	    try {
	        prt = Printer.newInstance();
	        
	        prt.getOutputStream();
	        if (!prt.ready()) {
	            Toast.makeText(
	                    mContext,
	                    isChinese ? "错误 打印机未准备就绪!"
	                            : "Error The printer is not ready.",
	                    Toast.LENGTH_SHORT).show();
	            prt.close();
	            mInPrinting = false;
	            return;
	        }
	        // The asset demo.bmp is loaded on every call and passed with the text, size and paper
	        // flag to Other.createAppIconText.
	        Bitmap bm1 = getImageFromAssetsFile("demo.bmp");
	    	Bitmap mBitmap =  Other.createAppIconText(bm1,strText,  intWidth,is58mm, intHeight);
	    	byte[] cmd = genBitmapCode(mBitmap,false,false);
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
     * Plays the drawer sound once; the player releases itself when playback completes.
     */
    private void PlayOpenDrawer() {
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
				R.raw.kick_drawer);
		 
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}


	/**
	 * Packs a bitmap into a raster image command: an 8-byte header followed by one bit per dot,
	 * rows pitch bytes wide, leftmost dot in the high bit.
	 */
	private static byte[] genBitmapCode(Bitmap bm, boolean doubleWidth,
		    boolean doubleHeight) {
		int w = bm.getWidth();
		int h = bm.getHeight();
		// Wider bitmaps are cut to MAX_BIT_WIDTH; their columns past 384 are not encoded.
		if (w > MAX_BIT_WIDTH) {
		    w = MAX_BIT_WIDTH;
		}
		// The width rounds up to whole bytes: 300 dots give bitw 304 and pitch 38, and a 500-dot
		// bitmap is capped to 384, giving pitch 48.
		int bitw = (w + 7) / 8 * 8;
		int bith = h;
		int pitch = bitw / 8;
		// Pitch and height are stored low byte first: height 100 gives 100, 0 and height 300 gives
		// 44, 1.
		byte[] cmd = new byte[] { 0x1d, 0x76, 0x30, 0,
		        (byte) (pitch & 0xff), (byte) (pitch >> 8 & 0xff),
		        (byte) (bith & 0xff), (byte) (bith >> 8 & 0xff) };
		byte[] bits = new byte[bith * pitch];
		// Byte 3 takes bit 0 for double width and bit 1 for double height; every caller in this
		// class passes false for both.
		if (doubleWidth) {
		    cmd[3] = (byte) (cmd[3] | 0x1);
		}
		if (doubleHeight) {
		    cmd[3] = (byte) (cmd[3] | 0x2);
		}
		for (int y = 0; y < h; y++) {
		    for (int x = 0; x < w; x++) {
		        int color = bm.getPixel(x, y);
		        // A dot is black when the pixel's lowest 8 bits, its blue channel, are below 128;
		        // for x = 9 the bit goes to byte 1 of the row as 0x80 >> 1 = 0x40.
		        if ((color & 0xff) < 128) {
		            int i = y * pitch + x / 8;
		            bits[i] = (byte) (bits[i] | 0x80 >> x % 8);
		        }
		    }
		}
		ByteBuffer bb = ByteBuffer.allocate(cmd.length + bits.length);
		bb.put(cmd);
		bb.put(bits);
		return bb.array();
	}


	/**
	 * Reads settings, builds the server base URL, wires the buttons, loads owner and printer info
	 * and sets up the device SDK and cash drawer; doPrint depends on everything set here.
	 */
	private void doInitial() {
		// Keeps the keyboard hidden, and touches outside the dialog don't close it.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setFinishOnTouchOutside(false);
		
		// Each setting falls back to the default given here when the preference is missing.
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

		// The queue preferences name the bill to print: its status, type and number.
		spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
		quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
		queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
		queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
		queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");
		
		SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
    	DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
    	DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");		
		
		_strDocNo = queDocNo;
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		txtMessage = (TextView)findViewById(R.id.ptdTxtMessage);
		txtMessage.setText(getText(R.string.bill_no).toString()+" "+queDocNo);
		ibtPrint = (Button)findViewById(R.id.ptdButPrint);
		// The Print button does nothing; printing starts from onCreate.
		ibtPrint.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
			}
		});

		ibtClose = (Button)findViewById(R.id.ptdButCancel);
		// Cancel goes through onBackPressed, which finishes only after PrintDelay.
		ibtClose.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// Owner info comes first; the paper size defaults to "58" and is then replaced by the
		// printer lookup's value.
		doGetOwnerInfo();
		_strPaperSize = "58";
		doGetPrinterInfo();

		mCashDrawer = null;
		try {
			// SDK.init runs before CashDrawer.newInstance; each failure is only logged, leaving
			// mCashDrawer null.
			SDK.init(this);
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		try {
			mCashDrawer = CashDrawer.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		} 
	}


	/**
	 * Looks up the receipt printer: with the path "NETWORK" the literal "NETWORK" is sent as the
	 * device, otherwise the device ID.
	 */
	protected void doGetPrinterInfo() {
		String strPrinterDevice;
		if (DefaultPrintReceiptPath.equals("NETWORK")){
			strPrinterDevice = DefaultPrintReceiptPath;
		} else {
			strPrinterDevice = DefaultDeviceID;
		}
		
		String ServerURL = DefaultBaseUrl+"/Scripts/GetPrinterInfo.php";
		 
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params.add(new BasicNameValuePair("sDevice",strPrinterDevice));
		String resultServer = Utils.getHttpPost(ServerURL,params);
		_strPrinterType = "";
		_strPrintAddress = "";
		_strMacAddress = "";
		// Reset to "58" so a lookup that fails before the paper size is read keeps the 58 mm
		// layout.
		_strPaperSize = "58";
		
        JSONObject c;
		try {
			c = new JSONObject(resultServer);
			String strResulted = c.getString("FOUND");
			_strPrinterType = c.getString("PrinterType");
			_strPrintAddress = c.getString("PrintAddress");
			_strMacAddress = c.getString("MacAddress");
			_strPaperSize = c.getString("PaperSize");
			_strAlarmBuzzer = c.getString("AlarmBuzzer");
		} catch (JSONException e) {
			Utils.doNetworkBroken(PrintReceipt_M102L.this);
		}
	}


	/**
	 * Reads owner rows for owner ID "1"; each row overwrites the fields, so the last row wins.
	 */
	private void doGetOwnerInfo() {
		String ServerURL = DefaultBaseUrl+"/Scripts/GetOwnerInfo.php";
		 
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params.add(new BasicNameValuePair("sOwnerID","1"));
    	try
    	{
    	    JSONArray data = new JSONArray(Utils.getJSONUrl(ServerURL,params));
    	    ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();
    	    for(int i = 0; i < data.length(); i++){
    	    	JSONObject c = data.getJSONObject(i);	    
    	    	// Storing  JSON item in a Variable
	    		HashMap<String, String> map 	= new HashMap<String, String>();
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
    	        // adding HashList to ArrayList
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
    		Utils.doNetworkBroken(PrintReceipt_M102L.this);
    		// On failure the drawer rule becomes "" when still null, so the matches calls in
    		// doPrintReceiptDetail get a value and open nothing.
    		if (_strOpenDrawer == null) { _strOpenDrawer = ""; }
    	}
		
	}
	private String _strZipCode;
	private String _strPhone;
	private String _strAddress1;
	private String _strAddress2;

	/**
	 * Shows the completion message, then after PrintDelay returns RESULT_OK with a fixed URI and
	 * finishes; super is not called, so the back key only starts this delay.
	 */
	@Override
	public void onBackPressed() {
		txtMessage.setText(getText(R.string.receipt_no).toString()+" "+_strDocNo+"\n - "+getText(R.string.process_complete).toString());

		Intent data = new Intent();
		final String text = "Result to be returned....";

        new Handler().postDelayed(new Runnable() {
			public void run() {
				data.setData(Uri.parse(text));
			    setResult(RESULT_OK, data);
				finish();
			}
		}, PrintDelay );
	}
}
