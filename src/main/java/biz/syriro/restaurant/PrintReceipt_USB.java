/*
 * Prints the receipt for the bill number queued in shared preferences, inside a dialog-style
 * activity, on a printer reached through com.posin.device.Printer. onCreate runs doInitial, which
 * loads preferences plus owner and printer settings over HTTP, then doPrint. doPrint loads the
 * receipt format and prints an optional logo. One second later, on the main-thread Handler, it
 * prints the bill header, then the item lines and the totals footer, and then closes the dialog.
 * Every text line is drawn into a bitmap, turned into raster bytes by genBitmapCode, and sent
 * through a printer handle opened and closed for that line alone.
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

public class PrintReceipt_USB extends Activity {
		
	/**
	 * Busy flag checked by doPrintQrCode, doPrintLogo and doPrintHeaderDetail. The line-printing
	 * helpers clear it when they finish, so it only stops overlapping calls, not later ones.
	 */
	private boolean mInPrinting = false;
	private Context mContext = this;
	private boolean isChinese = true;

	private TextView txtMessage;
	private Button ibtPrint, ibtClose;
	private ImageView imageViewPicture;
	
	/**
	 * Set from _strPaperSize by PrintFixedFont and PrintFixedCol; PrintGraphiText declares a local
	 * of the same name and uses that instead.
	 */
	private boolean is58mm;
	
	private String _strLogoHeader;
	private Bitmap rszBitmap;
	    	
	private SharedPreferences spfServerInfo;	
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
		
	private SharedPreferences spfUserInfo;
	private String DefaultUserName;	
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultOwnerName;  	
	private String DefaultUserType;
	private String DefaultUserLevel;	
	private String DefaultUserGroup;
	
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultFromTAG;
	
	private SharedPreferences spfPrintReceiptQueue;
	private String quePrintPath;
	private String queDocStatus;
	private String queDocType;
	private String queDocNo;
	private String queCallFrom;	
	
	private String DefaultMacAddress;	
	private String DefaultDateFormat;
		
	private String _strPrinterType;
	private String _strPrintAddress;
	private String _strMacAddress;
	private String _strPaperSize;
	private String _strAlarmBuzzer;
	
	private String _strAddress1;
	private String _strAddress2;
	private String _strZipCode;
	private String _strPromptPayNo;
	private String _strPhone;
	private String _strOpenDrawer;
	
	private String _strCustomerCode;	
	private String _strCustomerName;
	private String _strCustomerAddress;
	private String _strCustomerPhone;
	
	/**
	 * Column text size set by doPrintDetail: 25 when the paper size is "58" and 20 for any other
	 * value. doPrintFooter reuses it.
	 */
	private int _intPaperFontSize;

	/**
	 * Running item count, reset by doPrintHeaderDetail and increased by doPrintItem; fractional
	 * quantities are truncated at each addition.
	 */
	private int _intTotalItem;
	private float _fltProductAmount;
	/**
	 * Sum of the printed line totals, reset in doPrintDetail. The footer prints this value as its
	 * first amount, not the header's ProductAmount.
	 */
	private float _fltTotalProductAmount;
	private float _fltTotalCashAmount;
	/**
	 * Discount, tax, receive and change values come from the last header row parsed by
	 * doPrintHeaderDetail and are read back by doPrintFooter.
	 */
	private float _fltAllowDiscountAmount;
	private float _fltDiscountPercent;
	private Float _fltDiscountAmount;
	private Float _fltTotalAfterDiscount;
	
	private float _fltTaxRate;
	private float _fltTaxAmount;
	private float _fltGrandTotalAmount;
		
	private float _fltReceiveAmount;
	private float _fltChangeAmount;
	
	private String _strPaymentDescription; 
		
	private String _strCreditNo;
	private String _strOtherNo;

	private String _strAccountID;
	private String _strAccountName;
	private String _strRemark;
		
	private String _strNoteText;
	private String _strTaxType;
	private String _strServiceCharge="0";
	private String _strServiceAmount="0";
    private String _strProductAmountAfterServiceCharge="0";
    private String _strDocNo;
	
	/**
	 * Header rows of the bill, one map per JSON row, with keys prefixed bh.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;	
	/**
	 * Format rows from the server; only element 0 is copied into the rfm* fields.
	 */
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
	/**
	 * Item rows keyed bd*, filled one row at a time by doPrintDetail while doPrintItem reads index
	 * i.
	 */
	private ArrayList<HashMap<String, String>> arrReceiptDetail;

	/**
	 * Number of rows in the item response, compared by doPrintItemX with the row index.
	 */
	private int _intAllReceiptRecord;
	/**
	 * Number of item rows added so far; the footer prints only when it is above zero.
	 */
	private int intCountRecord;
	
	/**
	 * Grouped amount with two decimals: 1234.5 formats as 1,234.50 and 0 as 0.00.
	 */
	DecimalFormat df82 = new DecimalFormat("###,##0.00");
	/**
	 * Same output style as df82, e.g. 15 formats as 15.00; used for option prices in doPrintItemX.
	 */
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	
	// Printer parameter Start
	
	private static final String TAG = "ZxingPrinter";
	
	/**
	 * Widest raster row in dots. genBitmapCode cuts wider bitmaps to this width, and doPrintLogo
	 * scales the logo to it.
	 */
	public static final int MAX_BIT_WIDTH=384;
	
	private static final byte[] CMD_LINE_FEED = {0x0A};
	
	
	private static final byte[] CMD_INIT = {0x1B, 0x40};
	private static final byte[] CMD_ALIGN_CENTER = {0x1B, 0x61, 1};
	private static final byte[] CMD_ALIGN_LEFT = {0x1B, 0x61, 0};
	private static final byte[] CMD_ALIGN_RIGHT = {0x1B, 0x61, 2};
	private static final byte[] CMD_FEED_AND_CUT = {0x0a, 0x0a, 0x0a, 0x0a, 
		0x1D, 0x56, 0x01};
	private static final byte[] CMD_OPEN_CASHDRAWER = {0x1B, 0x70, 0x00, 0x48, 0x49};
	
	private static final byte[] CMD_BEI_GAO = {0x1C, 0x21, 0x08};
	private static final byte[] CMD_BEI_KUAN = {0x1C, 0x21, 0x04};
	private static final byte[] CMD_BEI_GAOKUAN = {0x1C, 0x21, 0x0C};
	private static final byte[] CMD_HANZI_INIT = {0x1C, 0x21, 0x00};
	

	private static final byte[] CMD_ZIFU_BEI_GAO = {0x1B, 0x21, 0x16};
	private static final byte[] CMD_ZIFU_BEI_KUAN = {0x1B, 0x21, 0x32};
	private static final byte[] CMD_ZIFU_INIT = {0x1B, 0x21, 0x0};
	/**
	 * Width and height handed to the QR generator in genQrCode.
	 */
	private static final int QR_WIDTH = 350;
	private static final int QR_HEIGHT = 350;	
	private static final int BARCODE_WIDTH=500;
	private static final int BARCODE_HEIGHT=80;	
	private static final int QRCODE_SIZE = 350;	
	
	/**
	 * When true, genQrCode returns only the CMD_INIT bytes and no QR image.
	 */
	boolean mIsSerialPortPrinter = false;
	/**
	 * Printer handle shared by every print method. Each call replaces it with
	 * Printer.newInstance() and closes it in its own finally block.
	 */
	private Printer prt=null;
	/**
	 * Delay in milliseconds before doPrint clicks the close button, and again before onBackPressed
	 * finishes the activity.
	 */
	private int PrintDelay = 2000 ;
	private boolean PrinterIsReady = false;
	public boolean PrinterIsBluetooth = false;

	/**
	 * Payment kind that doPrintFooter compares with CS, CR, OT and QR. doGetPaymentTypeInfo
	 * overwrites it with the server's Type, or leaves it "" when parsing fails.
	 */
	private String _strPaymentType = "CS" ; 	

	// Printer parameter End


	public String rfmTableNoText;
	public String rfmOwnerName;
	public String rfmNoteText;
	/**
	 * QR content printed at the end of the footer when rfmQrCodePrint is set and the link is not
	 * empty.
	 */
	private String rfmQrCodeLink;	
    /**
     * Raw string from the format. "0" prints a quantity x unit price line for every item; any
     * other value prints it only for quantities above 1.
     */
    private String rfmQty1NotPrint;

	public String rfmZipCodeText;	
	public String rfmPhoneText;	
	public String rfmAddress;
	public String rfmAddress2;
	public String rfmAddress3;
	public String rfmDateText;
	public String rfmCashierText;
	public String rfmSerialNoText;
	public String rfmReceiptText;
	public String rfmReceiptText2;
	public String rfmReceiptNoText;
	public String rfmFooterText;
	public String rfmFooterText2;
	public String rfmFooterText3;
	public String rfmChargeText;
	public String rfmDiscountText;
	public String rfmTaxText;
	public String rfmPayWithCreditText;
	public String rfmPayWithOtherText;
		
	public String rfmTotalAmountText;
	public String rfmGrandTotalAmountText;
	public String rfmReceiptAmountText;
	public String rfmAmountText;
	public String rfmChangeAmountText;

	/**
	 * Size codes read by PrintGraphiText: S, M, L, XL or XXL, compared case-insensitively. Any
	 * other code prints at the M size.
	 */
	public String rfmOwnerNameSize;			
	public String rfmNoteTextSize;
	public String rfmTableNoTextSize;		
	public String rfmCustomerSize;
	public String rfmZipCodeTextSize;
	public String rfmPhoneTextSize;
	public String rfmDateTextSize;
	public String rfmCashierTextSize;
	public String rfmSerialNoTextSize;
	public String rfmReceiptTextSize;
	public String rfmReceiptNoTextSize;
	public String rfmFooterTextSize;		
	public String rfmAddressSize;

	/**
	 * Print switches, each true only when its format column holds exactly "1".
	 */
	public boolean rfmLogoPrint;
	private boolean rfmQrCodePrint;	
	public boolean rfmOwnerNamePrint;		
	public boolean rfmNoteTextPrint;
	public boolean rfmTableNoTextPrint;
	public boolean rfmCustomerPrint;		
	public boolean rfmZipCodeTextPrint;
	public boolean rfmPhoneTextPrint;
	public boolean rfmDateTextPrint;
	public boolean rfmCashierTextPrint;
	public boolean rfmSerialNoTextPrint;
	public boolean rfmReceiptTextPrint;		
	public boolean rfmReceiptNoTextPrint;		
	public boolean rfmFooterTextPrint;	
	public boolean rfmAddressPrint;			

    /**
     * Queue label from the owner record. When it is non-empty, the header prints it followed by
     * the last four characters of the order number instead of the order-number label.
     */
    private String _strQueueNoText = "";

	/**
	 * The layout must be inflated before doInitial looks up its views. doPrint runs only after
	 * preferences, owner info and printer info are loaded, all on the main thread.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) { 
 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);	
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
		
		doInitial();		
		doPrint();
    }  

		
	/**
	 * The format is loaded synchronously because every later step reads the rfm fields. The logo
	 * goes first.
	 */
	private void doPrint(){
				
		doGetBillFormat();
		// A null list means the format request or its parsing failed; an empty list means no
		// format exists for this document type and paper size. In both cases nothing prints, and
		// no close is scheduled, so the dialog stays open.
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
			return;
		}
										
		if(rfmLogoPrint){
			doPrintLogo();
		}
		
		// Both runnables are posted with the same one-second delay on handlers bound to the main
		// looper, so they run in posting order: the header first, then the items and footer.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				doPrintHeaderDetail();			
			} 
		}, 1 * 1000); 
		
		new Handler().postDelayed(new Runnable(){
			public void run() {
				doPrintDetail();			
			} 
		}, 1 * 1000);		
		
		// The close click fires after PrintDelay. Because the header and detail runnables block
		// the main thread while they fetch and print, the click cannot run before they return.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				ibtClose.performClick();	
			} 
		}, PrintDelay);		
	}	
				
	/**
	 * Fetches the bill's item rows, prints each row as soon as it is parsed, then prints the
	 * totals footer. It returns false when parsing fails; rows already printed stay on paper, and
	 * no footer follows.
	 */
	private boolean doPrintDetail() {

		String url = DefaultBaseUrl + "/Scripts/GetBillDetail.php" ;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocNo",queDocNo)); 
                
        // Reset here so that doPrintItem accumulates totals for this run only.
        _fltTotalProductAmount = 0 ;
        intCountRecord = 0 ;
        
        if (_strPaperSize.equals("58")){
    		_intPaperFontSize = 25 ; 	
    	}else{
    		_intPaperFontSize = 20 ; 	
    	}
        
        
		try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));
            
            arrReceiptDetail = new ArrayList<HashMap<String, String>>();						    			
			_intAllReceiptRecord = data.length();						
			for(int i = 0; i < data.length(); i++){
                JSONObject cc = data.getJSONObject(i);                        
     			HashMap<String, String> map = new HashMap<String, String>();

    			map.put("bdItemNo",cc.getString("ItemNo"));            
    			map.put("bdProductName",cc.getString("ProductName")); 
				map.put("bdQty",cc.getString("Qty"));
				map.put("bdPrice",cc.getString("UnitPrice"));
				map.put("bdChoiceValue1",cc.getString("ChoiceValue1"));
				map.put("bdChoiceValue2",cc.getString("ChoiceValue2"));
				map.put("bdChoiceValue3",cc.getString("ChoiceValue3"));
				map.put("bdOptionName1",cc.getString("OptionName1"));        
				map.put("bdOptionName2",cc.getString("OptionName2"));            
				map.put("bdOptionName3",cc.getString("OptionName3"));          
				map.put("bdOptionName4",cc.getString("OptionName4"));
				map.put("bdOptionName5",cc.getString("OptionName5"));
				map.put("bdOptionName6",cc.getString("OptionName6"));				         			         			 
				map.put("bdOptionValue1",cc.getString("OptionValue1"));
				map.put("bdOptionValue2",cc.getString("OptionValue2"));
				map.put("bdOptionValue3",cc.getString("OptionValue3"));        
				map.put("bdOptionValue4",cc.getString("OptionValue4"));
				map.put("bdOptionValue5",cc.getString("OptionValue5"));
				map.put("bdOptionValue6",cc.getString("OptionValue6"));
				map.put("bdRemark",cc.getString("Remark")); 
				map.put("bdDiscountAble",cc.getString("DiscountAble")); 				
				map.put("bdBuffet",cc.getString("Buffet"));
				// The map must be added before doPrintItem(i) runs, because doPrintItem reads
				// arrReceiptDetail.get(i).
				arrReceiptDetail.add(map);
	
				intCountRecord++ ;
				
				doPrintItem(i);				
            }			
		} catch (JSONException e) {	
			// A missing key in any row also lands here, so the remaining rows and the footer are
			// skipped.
			Utils.doNetworkBroken(this);
			return false ;
        }
				
		// An empty item list prints no footer and still returns true.
		if ( intCountRecord>0 ){
			doPrintFooter() ;	
		}		
		return true ;	
	} 
		
	
	/**
	 * Prints one item: the name with its choices and the line total on a column line, then an
	 * optional quantity line. It also adds to the running item count and the running amount that
	 * the footer prints.
	 */
	private void doPrintItem(int i) {

		String strBlackSpace ;
		strBlackSpace =  "           ";
		float fltTotalPrice ;
		String dfTotalAmount ;
		String strDiscountAble ;
		
		String strQty = arrReceiptDetail.get(i).get("bdQty");
		String strUnitPrice = arrReceiptDetail.get(i).get("bdPrice");        					
        
        // Every value must parse as a float; a non-numeric string throws NumberFormatException,
        // and doPrintDetail catches only JSONException.
        float fltOptionValue1 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1"));       						
        float fltOptionValue2 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2"));
		float fltOptionValue3 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3"));
		float fltOptionValue4 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4"));
		float fltOptionValue5 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5"));       						
		float fltOptionValue6 = Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6"));
				
		float fltQty = Float.valueOf(strQty);
		float fltUnitPrice = Float.valueOf(strUnitPrice); 		

		// The line total includes all six option surcharges per unit. Unit price 50, options 10
		// and 5, and quantity 2 give (50 + 10 + 5) x 2 = 130, printed as 130.00.
		fltTotalPrice = (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 + fltOptionValue4 + fltOptionValue5 + fltOptionValue6)*fltQty;
    	
		// buffet items are printed without a price
		if ( "Y".equals(arrReceiptDetail.get(i).get("bdBuffet")) ) {
			// Only the line total and the running amount become zero; the quantity line below
			// still shows the unit price.
			fltTotalPrice = 0 ;
		}

		// The sum is truncated after each addition: a count of 3 plus quantity 1.5 becomes 4.
		_intTotalItem = (int)(_intTotalItem + fltQty) ;
		_fltTotalProductAmount = _fltTotalProductAmount + fltTotalPrice ;

		dfTotalAmount = df82.format(fltTotalPrice);        					
		String dfUnitPrice = df82.format(fltUnitPrice);           					
        
		// A "*" after the amount marks items whose bdDiscountAble is "0". Other items get a space,
		// which keeps the amount text the same length.
		strDiscountAble = " " ;
		if ( arrReceiptDetail.get(i).get("bdDiscountAble").equals("0") ) {					
			strDiscountAble = "*" ;
		}
		
								
		String strProductName ;
		// Choice values are merged by Utils.doChoiceMix and appended after a single space.
		strProductName = (String) arrReceiptDetail.get(i).get("bdProductName")+" " + Utils.doChoiceMix((String) arrReceiptDetail.get(i).get("bdChoiceValue1"),(String) arrReceiptDetail.get(i).get("bdChoiceValue2"),(String) arrReceiptDetail.get(i).get("bdChoiceValue3"));					 
						
		// The right column text is the formatted amount, the marker and eleven spaces, passed
		// whole to Converter.textColAsBitmap.
		PrintFixedCol(strProductName,dfTotalAmount+strDiscountAble + strBlackSpace , _intPaperFontSize);				
								
		// With flag "0", every item gets a quantity line. Otherwise only quantities above 1 get
		// one: qty 1 prints nothing, and qty 2 at 50 prints "2 x 50.00".
		if ( rfmQty1NotPrint.equals("0") ){
			String txt_msg = (String) arrReceiptDetail.get(i).get("bdQty")+" x " + dfUnitPrice ;	
			PrintFixedCol( "   " + txt_msg , "",_intPaperFontSize );	
		}else {						
			if (fltQty > 1){
				String txt_msg = (String) arrReceiptDetail.get(i).get("bdQty")+" x " + dfUnitPrice ;	
				PrintFixedCol( "   " + txt_msg , "", _intPaperFontSize);		
			} 
		}
				
	}

		
	/**
	 * Item variant that prints, at the M graphic size, the quantity line, one line per named
	 * option and then the remark. Like doPrintItem, it adds the line total to the running count
	 * and amount.
	 */
	private void doPrintItemX(int i) {
				
		String strQty = arrReceiptDetail.get(i).get("bdQty");
		String strUnitPrice = arrReceiptDetail.get(i).get("bdPrice");        					
        
        float fltOptionValue1 = Float.valueOf(  arrReceiptDetail.get(i).get("bdOptionValue1"));       						
        float fltOptionValue2 = Float.valueOf(  arrReceiptDetail.get(i).get("bdOptionValue2"));
		float fltOptionValue3 = Float.valueOf(  arrReceiptDetail.get(i).get("bdOptionValue3"));
		float fltOptionValue4 = Float.valueOf(  arrReceiptDetail.get(i).get("bdOptionValue4"));
		float fltOptionValue5 = Float.valueOf(  arrReceiptDetail.get(i).get("bdOptionValue5"));       						
		float fltOptionValue6 = Float.valueOf(  arrReceiptDetail.get(i).get("bdOptionValue6"));
				
		float fltQty = Float.valueOf(strQty);
		float fltUnitPrice = Float.valueOf(strUnitPrice); 		
		float fltTotalPrice = (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 + fltOptionValue4 + fltOptionValue5 + fltOptionValue6)*fltQty;

	 	_intTotalItem = (int)(_intTotalItem + fltQty) ;
		_fltTotalProductAmount = _fltTotalProductAmount + fltTotalPrice ;

		String dfTotalAmount = df82.format(fltTotalPrice);        					
		String dfUnitPrice = df82.format(fltUnitPrice);           					
        
		if ( arrReceiptDetail.get(i).get("bdDiscountAble").equals("0") ) {					
			String txt_msg = "* " ;	
		}
										
		String strProductName ;
		strProductName = (String) arrReceiptDetail.get(i).get("bdProductName")+" " + Utils.doChoiceMix((String) arrReceiptDetail.get(i).get("bdChoiceValue1"),(String) arrReceiptDetail.get(i).get("bdChoiceValue2"),(String) arrReceiptDetail.get(i).get("bdChoiceValue3"));					 
								
		String rfmItemTextSize ;
		rfmItemTextSize = "M" ;
						
		if ( rfmQty1NotPrint.equals("0") ){
			String txt_msg = (String) arrReceiptDetail.get(i).get("bdQty")+" x " + dfUnitPrice ;	
			PrintGraphiText("   "+txt_msg, rfmItemTextSize);	
		}else {						
			if (fltQty > 1){
				String txt_msg = (String) arrReceiptDetail.get(i).get("bdQty")+" x " + dfUnitPrice ;	
				PrintGraphiText("   "+txt_msg, rfmItemTextSize );		
			} 
		}
						
		Float fltPrice=Float.valueOf(0);		    	
    	String dfPrice = "";
		String txt_msg ;
		
		// An option prints only when its name is non-empty. The bracketed price is added unless
		// the value string is exactly "0", so "15" prints "  + name (15.00)", while "0.00" still
		// prints "(0.00)".
		if ( !( arrReceiptDetail.get(i).get("bdOptionName1").equals("") ) ) {
			txt_msg = "" ;
			if ( !( arrReceiptDetail.get(i).get("bdOptionValue1").equals("0") ) ) {	
				fltPrice = Float.valueOf( arrReceiptDetail.get(i).get("bdOptionValue1") );
				dfPrice = df_9_999_999.format(fltPrice);	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName1") + " ("+dfPrice+")" ;
			}else { 	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName1") ;
			}
			PrintGraphiText(txt_msg,rfmItemTextSize);	
		}           					

		if ( !( arrReceiptDetail.get(i).get("bdOptionName2").equals("") ) ) {
			if ( !( arrReceiptDetail.get(i).get("bdOptionValue2").equals("0") ) ) {	
				fltPrice = Float.valueOf( arrReceiptDetail.get(i).get("bdOptionValue2") );		        					
				dfPrice = df_9_999_999.format(fltPrice);		        				
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName2") +  " ("+dfPrice+")" ;
			}else { 	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName2") ;
			}
			PrintGraphiText(txt_msg,rfmItemTextSize);	
		}           					

		if ( !( arrReceiptDetail.get(i).get("bdOptionName3").equals("") ) ) {
			if ( !( arrReceiptDetail.get(i).get("bdOptionValue3").equals("0") ) ) {	
				fltPrice = Float.valueOf( arrReceiptDetail.get(i).get("bdOptionValue3") );		        				
				dfPrice = df_9_999_999.format(fltPrice);		        				
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName3") +  " ("+dfPrice+")" ;
			}else { 	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName3") ;
			}
			PrintGraphiText(txt_msg,rfmItemTextSize);	
		}           					

		if ( !( arrReceiptDetail.get(i).get("bdOptionName4").equals("") ) ) {
			if ( !( arrReceiptDetail.get(i).get("bdOptionValue4").equals("0") ) ) {	
				fltPrice = Float.valueOf( arrReceiptDetail.get(i).get("bdOptionValue4") );		        				
				dfPrice = df_9_999_999.format(fltPrice);		        				
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName4") +  " ("+dfPrice+")" ;
			}else { 	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName4") ;
			}
			PrintGraphiText(txt_msg,rfmItemTextSize);	
		}           					

		if ( !( arrReceiptDetail.get(i).get("bdOptionName5").equals("") ) ) {
			if ( !( arrReceiptDetail.get(i).get("bdOptionValue5").equals("0") ) ) {	
				fltPrice = Float.valueOf( arrReceiptDetail.get(i).get("bdOptionValue5") );		        				
				dfPrice = df_9_999_999.format(fltPrice);		        				
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName5") +  " ("+dfPrice+")" ;
			}else { 	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName5") ;
			}
			PrintGraphiText(txt_msg,rfmItemTextSize);	
		}           					

		if ( !( arrReceiptDetail.get(i).get("bdOptionName6").equals("") ) ) {
			if ( !( arrReceiptDetail.get(i).get("bdOptionValue6").equals("0") ) ) {	
				fltPrice = Float.valueOf( arrReceiptDetail.get(i).get("bdOptionValue6") );		        				
				dfPrice = df_9_999_999.format(fltPrice);		        				
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName6") +  " ("+dfPrice+")" ;
			}else { 	
				txt_msg = "  + " + (String) arrReceiptDetail.get(i).get("bdOptionName6") ;
			}
			PrintGraphiText(txt_msg,rfmItemTextSize);	
		}           					
				
		// The remark goes out as a column line with an empty right side, at the column text size.
		txt_msg =  arrReceiptDetail.get(i).get("bdRemark") ;
					
		if ( !txt_msg.isEmpty() ) {
			PrintFixedCol(" "+txt_msg,"",_intPaperFontSize );
		}
                				
		boolean bolUsePrinter = true;
		if ( bolUsePrinter && (i >= _intAllReceiptRecord ) ) {
			txt_msg = "-----------------------------" ;
			PrintFixedFont(txt_msg, 25 );
		}
						
	}

			
	/**
	 * Prints the totals block, payment lines, footer texts and QR code. The amounts come from the
	 * header fields set by doPrintHeaderDetail, except the first total, which is the item sum
	 * built by doPrintItem.
	 */
	private boolean doPrintFooter() {

		String strBlackSpace ;
		strBlackSpace =  "             ";

		int intRepeatTotal ;		
		String txt_msg ;
		String df2format;
		
		txt_msg = "-----------------------------" ;
		PrintFixedFont(txt_msg, 25 );
		
		String dfTotalAmount = df82.format(_fltTotalProductAmount) ;	
				
		// Amount
		String strColumnText;
		strColumnText = rfmTotalAmountText ;
		PrintFixedCol(strColumnText,dfTotalAmount+strBlackSpace , _intPaperFontSize);
		intRepeatTotal = 0 ;
		
		// The discount label is built from raw floats, so allow amount 200 and percent 10 read as
		// the label followed by 200.0-10.0%, with the discount amount on the right.
		if ( _fltDiscountPercent > 0 ) {
			intRepeatTotal ++ ;
			
			df2format = df82.format(_fltAllowDiscountAmount);        					
			String strDiscountText = df82.format(_fltDiscountAmount) ;			
			strColumnText = rfmDiscountText+_fltAllowDiscountAmount+"-"+_fltDiscountPercent+"%";
			PrintFixedCol(strColumnText,strDiscountText+" " , _intPaperFontSize);
			
			df2format = df82.format(_fltTotalAfterDiscount);        					
			strColumnText = rfmAmountText ;
			PrintFixedCol(strColumnText, df2format+strBlackSpace , _intPaperFontSize);
			// the discount line alone does not trigger the grand total line
			intRepeatTotal = 0 ;
		}

		// The service charge is kept as the header's string. A value above 0 adds a line showing
		// its percent and amount.
		Float fltServiceCharge = Float.valueOf( _strServiceCharge );
		if ( fltServiceCharge > 0 )  {
			intRepeatTotal ++;
			Float fltServiceAmount = Float.valueOf( _strServiceAmount );        					
			df2format = df82.format(fltServiceAmount);        					
			
			strColumnText = rfmChargeText + fltServiceCharge +"%";
			PrintFixedCol(strColumnText,df2format+strBlackSpace , _intPaperFontSize);			
		}

		if ( _strTaxType.matches("I") || _strTaxType.matches("E") ) {		
			intRepeatTotal ++;
			df2format = df82.format(_fltTaxAmount);        					
			strColumnText = rfmTaxText + "(" + _strTaxType + ") " + _fltTaxRate + "% ";
			PrintFixedCol(strColumnText,df2format+strBlackSpace , _intPaperFontSize);			
		}

		// Discount plus tax leaves a count of 1, so the grand total prints. Discount alone leaves
		// 0, so it is skipped.
		if (intRepeatTotal > 0)  {
			df2format = df82.format(_fltGrandTotalAmount) + " ";        				        					
			strColumnText = rfmGrandTotalAmountText ;
			PrintFixedCol(strColumnText,df2format+strBlackSpace , _intPaperFontSize);
		}
	
		txt_msg = "-----------------------------" ;
		PrintFixedFont(txt_msg, 25 );

		// Footer Comment	
		int intFooter ;	
		intFooter = 0 ;
		
        // Counts the footer texts and the QR code that will print; a non-zero count adds a
        // separator after them further down.
        if ( rfmFooterTextPrint ) {
			if ( !rfmFooterText.isEmpty() ) {
				intFooter ++ ;									
			}
			if ( !rfmFooterText2.isEmpty() ) {
				intFooter ++ ;									
			}
			if ( !rfmFooterText3.isEmpty() ) {
				intFooter ++ ;									
			}
		}
		
		if ( rfmQrCodePrint && !rfmQrCodeLink.equals("") ) {
			intFooter ++ ;														
		}
		
		// Payment lines follow the type from doGetPaymentTypeInfo. CS shows received and change
		// only when change is above 0. CR shows the description and credit number, and OT shows
		// the description. QR shows the description, then the account ID with the received amount.
		if ( _strPaymentType.matches("CS") ) {
			if ( _fltChangeAmount > 0) {
            	df2format = df82.format(_fltReceiveAmount);     					
				PrintFixedCol(rfmReceiptAmountText,  df2format+strBlackSpace , _intPaperFontSize);
            	df2format = df82.format(_fltChangeAmount);         				        					
				PrintFixedCol( rfmChangeAmountText , df2format+strBlackSpace , _intPaperFontSize);
			}
		} else if ( _strPaymentType.matches("CR") ) {
			txt_msg = rfmPayWithCreditText+" " + _strPaymentDescription ;
			PrintFixedCol( txt_msg , "" , _intPaperFontSize);
			
			txt_msg = _strCreditNo ;		
			PrintFixedCol( txt_msg , "", _intPaperFontSize );
		} else if ( _strPaymentType.matches("OT") ) {
			txt_msg = rfmPayWithOtherText+"  " + _strPaymentDescription;			
			PrintFixedCol( txt_msg , "" , _intPaperFontSize);				
		} else if ( _strPaymentType.matches("QR") ) {
			df2format = df82.format(_fltReceiveAmount);
			txt_msg = rfmPayWithOtherText+" " + _strPaymentDescription;			
			PrintFixedCol( txt_msg , "" , _intPaperFontSize);
					
			txt_msg = "ID. "+_strAccountID ;		
			String dfTotalAmount1 = df82.format(_fltReceiveAmount) ;		
			PrintFixedCol( txt_msg , dfTotalAmount1+strBlackSpace , _intPaperFontSize);			
		}					
		
		if (intFooter > 0 ) {		
			txt_msg = "-----------------------------" ;
			PrintFixedFont(txt_msg, 25 );
		}else{
			txt_msg = "-----------------------------" ;
			PrintFixedFont(txt_msg, 25 );
		}
		
        if ( rfmFooterTextPrint ) {
			if ( !rfmFooterText.isEmpty() ) {
				PrintGraphiText(rfmFooterText, rfmFooterTextSize);									
			}
			if ( !rfmFooterText2.isEmpty() ) {
				PrintGraphiText(rfmFooterText2, rfmFooterTextSize);	
			}
			if ( !rfmFooterText3.isEmpty() ) {
				PrintGraphiText(rfmFooterText3, rfmFooterTextSize);										
			}
		}
		
		// The QR is printed by its own printer session in doPrintQrCode, after the footer texts.
		if ( rfmQrCodePrint && !rfmQrCodeLink.equals("") ) {
			doPrintQrCode(rfmQrCodeLink);
		}
		
		if (intFooter > 0 ) {		
			txt_msg = "-----------------------------" ;
			PrintFixedFont(txt_msg, 25 );
		}
				
		// Two blank M-size lines end the receipt, feeding paper past the last printed line.
		txt_msg = " ";				
		PrintGraphiText(txt_msg, "M");			

		txt_msg = " ";
		PrintGraphiText(txt_msg, "M");			

		return true ;
				
	}

	
	/**
	 * The flag is set before the printer opens and cleared once the bytes are written, before the
	 * printer is closed.
	 */
	private void doPrintQrCode(String strQrCodeLink) {
		
  		// A call made while another print is in progress only shows a toast and prints nothing.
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
			// The QR bytes are built before the printer is opened, so a generation failure goes
			// straight to the outer catch, which shows the error and clears the flag.
			final byte[] data = genQrCode(strQrCodeLink);   
			prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
						
			// On not-ready the method returns here; the outer finally still closes the printer.
			if (!prt.ready()) {
				Toast.makeText(
						mContext,
						isChinese ? "错误 打印机未准备就绪!"
								: "Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			
			// Calling run() rather than start() executes this body on the calling thread, so the
			// write finishes before the outer finally closes the printer.
			new Thread() {
				@Override
				public void run() {
					try {
						os.write(CMD_LINE_FEED);
						os.write(data);  

						if (!prt.ready()) {
							Log.e("TAG", "error: 打印机未准备就绪！");			
						}
					} catch (IOException e2) {
						e2.printStackTrace();
					}finally{						
						// Cleared only when the bytes are written, or in the outer catch.
						mInPrinting = false;  
					}
				}
			}.run(); // end of thread	

		} catch (Throwable e) {
			
			Log.e("ZxingPrinter", "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
					mContext,
					isChinese ? "错误 : " + e.getMessage() : "Error: "
							+ e.getMessage(), Toast.LENGTH_SHORT).show();
			mInPrinting = false;
		} finally {					
			if (prt!=null) {				
				prt.close();				
			}
		}		
	}
	
	/**
	 * Builds the QR print job in memory: CMD_INIT, then, for non-serial printers, CMD_ALIGN_CENTER
	 * and the image from BitImageEncoder at error correction level H and 350 by 350.
	 */
	private byte[] genQrCode(String strQrCodeLink) throws UnsupportedEncodingException, IOException,
		WriterException {
       ByteArrayOutputStream os = new ByteArrayOutputStream();

       os.write(CMD_INIT);
       if (!mIsSerialPortPrinter) {
          os.write(CMD_ALIGN_CENTER);
	  	 	
          os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, //L,M,Q,H
	  	 	strQrCodeLink, QR_WIDTH, QR_HEIGHT)
          );
       }

       return os.toByteArray();
    }
		

	/**
	 * Prints one line in the bundled TrueType font asset at the given size. The text is drawn to a
	 * bitmap, saved through SaveImage under the name FontText, shown in the dialog preview and
	 * sent as raster bytes. The dashed separators use it at size 25.
	 */
	private void PrintFixedFont(String strMessage, int TEXT_SIZE ){
		
		if (_strPaperSize.equals("58"))	{
			is58mm = true ;		
		}else{
			is58mm = false ;	
		}
		
  		final String txt_msg = strMessage;

		// Bitmap Line Font		
		try {					
			
			// A fresh handle is opened for this single line and closed in the finally block.
			prt = Printer.newInstance();			
	        prt.getOutputStream();
						
			// When the printer is not ready, the line is dropped after a toast, and the caller
			// goes on to its next line.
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
			Bitmap mBitmap ;
			
			// The font is loaded from assets again on every call.
			mBitmap = convert.textAsBitmap(txt_msg, TEXT_SIZE, 0,Color.BLACK, Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf" ) );	
									
				
		    final String filename="FontText";
		    SaveImage saveimg = new SaveImage();
		    saveimg.storeImage(mBitmap,filename);
			

           	imageViewPicture.setImageBitmap(mBitmap);
            
			// false, false: neither double width nor double height is set in the raster header.
			byte[] data = genBitmapCode(mBitmap,false,false);    
			
			prt.write(CMD_INIT);
	 		prt.write(data);

		} catch (Throwable e) {			
			e.printStackTrace();
		} finally {					
			if (prt!=null) {				
				prt.close();				
			}
		}		
				
		// Reached on every path except the not-ready return, which clears the flag itself.
		mInPrinting=false;	
	}
	
	/**
	 * Same flow as PrintFixedFont, but draws left and right text as two columns in the default
	 * typeface through Converter.textColAsBitmap. Callers pass "" as the right text for lines
	 * without an amount.
	 */
	private void PrintFixedCol(String strLeftText, String strRightText, int TEXT_SIZE ){
		
		if (_strPaperSize.equals("58"))	{
			is58mm = true ;		
		}else{
			is58mm = false ;	
		}
		

		// Bitmap Line Font		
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
			Bitmap mBitmap ;
			
			mBitmap = convert.textColAsBitmap(strLeftText, strRightText, TEXT_SIZE, 0,Color.BLACK, Typeface.DEFAULT);	
								
		    final String filename="FontText";
		    SaveImage saveimg = new SaveImage();
		    saveimg.storeImage(mBitmap,filename);
			

           	imageViewPicture.setImageBitmap(mBitmap);
            
			byte[] data = genBitmapCode(mBitmap,false,false);    
			
			prt.write(CMD_INIT);
	 		prt.write(data);

		} catch (Throwable e) {			
			e.printStackTrace();
		} finally {					
			if (prt!=null) {				
				prt.close();				
			}
		}		
				
		mInPrinting=false;	
	}

	/**
	 * Fetches the bill header by number and copies its amounts, tax and payment fields into the
	 * shared fields the footer reads. It then prints the header block between dashed lines: shop
	 * details, title, receipt and order numbers, date, cashier, customer, table and note. With
	 * several rows, each row prints its own block, and the last row's values remain for the
	 * footer.
	 */
	private void doPrintHeaderDetail(){

		// Reset here and counted up later by doPrintItem, so this method has to run before
		// doPrintDetail.
		_intTotalItem = 0 ;
				
		is58mm = true ;
				
		String url = DefaultBaseUrl + "/Scripts/GetBillHeader.php" ;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sBillNo",queDocNo)); 
	
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));
            MyArrList = new ArrayList<HashMap<String, String>>();			
			
			for(int i = 0; i < data.length(); i++){
                JSONObject cc = data.getJSONObject(i);                        

				HashMap<String, String> map = new HashMap<String, String>();				
				map.put("bhStatus",cc.getString("Status"));																																											
				map.put("bhDeviceID",cc.getString("DeviceID"));            
				map.put("bhUpdateType",cc.getString("UpdateType")); 				
				map.put("bhDocNo",cc.getString("DocNo"));
				map.put("bhOrderNo",cc.getString("OrderNo"));
				map.put("bhTableName",cc.getString("TableName"));
				map.put("bhDMY",cc.getString("DMY"));
				map.put("bhDate",cc.getString("Date"));
				map.put("bhTime",cc.getString("Time"));
				map.put("bhUserID",cc.getString("UserID"));
				map.put("bhProductAmount",cc.getString("ProductAmount"));
				map.put("bhAllowDiscountAmount",cc.getString("AllowDiscountAmount"));
				map.put("bhDiscountPercent",cc.getString("DiscountPercent"));
				map.put("bhDiscountAmount",cc.getString("DiscountAmount"));
				map.put("bhTotalAfterDiscount",cc.getString("TotalAfterDiscount"));
												
				map.put("bhServiceCharge",cc.getString("ServiceCharge"));
				map.put("bhServiceAmount",cc.getString("ServiceAmount"));
				map.put("bhProductAmountAfterServiceCharge",cc.getString("ProductAmountAfterServiceCharge"));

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
			
				String strDeviceID	= MyArrList.get(i).get("bhDeviceID");
				String strUserID = MyArrList.get(i).get("bhUserID");
				
				_fltProductAmount = Float.valueOf( MyArrList.get(i).get("bhProductAmount") );  
				_fltAllowDiscountAmount = Float.valueOf( MyArrList.get(i).get("bhAllowDiscountAmount") );        					
				_fltDiscountPercent		= Float.valueOf( MyArrList.get(i).get("bhDiscountPercent") ); 
				_fltDiscountAmount = Float.valueOf( MyArrList.get(i).get("bhDiscountAmount") );
					        					
				_strServiceCharge = MyArrList.get(i).get("bhServiceCharge");
				_strServiceAmount = MyArrList.get(i).get("bhServiceAmount");
				_strProductAmountAfterServiceCharge=MyArrList.get(i).get("bhProductAmountAfterServiceCharge");		

                _fltTotalAfterDiscount = Float.valueOf( MyArrList.get(i).get("bhTotalAfterDiscount") );
				_strTaxType	= MyArrList.get(i).get("bhTaxType");
				_fltTaxRate	= Float.valueOf( MyArrList.get(i).get("bhTaxRate") );
				_fltTaxAmount = Float.valueOf( MyArrList.get(i).get("bhTaxAmount") );
				_fltGrandTotalAmount		= Float.valueOf( MyArrList.get(i).get("bhGrandTotalAmount") );
				_fltReceiveAmount	= Float.valueOf( MyArrList.get(i).get("bhReceiveAmount") );				        					
				_fltChangeAmount	= Float.valueOf( MyArrList.get(i).get("bhChangeAmount") );

				_strCreditNo = MyArrList.get(i).get("bhCreditNo");
				_strOtherNo =  MyArrList.get(i).get("bhOtherNo");
				_strNoteText =  MyArrList.get(i).get("bhNoteText");
				_strCustomerCode =  MyArrList.get(i).get("bhCustomerCode");
				_strDocNo=MyArrList.get(i).get("bhDocNo");

                // A second request per row sets _strPaymentType and the payment description used
                // by the footer.
                doGetPaymentTypeInfo(MyArrList.get(i).get("bhPaymentType"));
				
				 	
		  		// If another print is running, the method returns here, leaving this row and any
		  		// later rows unprinted.
		  		if (mInPrinting) {
					Toast.makeText(
							mContext,
							isChinese ? "正在打印,请等待打印完成后再重新测试...."
									: "It's printing. Please wait for the printing to complete and retest it.",
							Toast.LENGTH_SHORT).show();
					return;
				}		
				// The line-printing helpers clear this flag when they finish. The receipt number
				// line below is unconditional, so the flag is released by then at the latest.
				mInPrinting = true;
								
				
				if (rfmOwnerNamePrint) {
					String txt_msg = rfmOwnerName ;			
					PrintGraphiText(txt_msg, rfmOwnerNameSize);	
				}
				
				if (rfmAddressPrint) {
					if ( !rfmAddress.isEmpty() ) {
						PrintGraphiText(rfmAddress, rfmAddressSize);
					}
			
					if ( !rfmAddress2.isEmpty() ) {
						PrintGraphiText(rfmAddress2, rfmAddressSize);
					}
			
					if ( !rfmAddress3.isEmpty() ) {
						PrintGraphiText(rfmAddress3, rfmAddressSize);
					}										
				}


				if (rfmZipCodeTextPrint) {				
					String txt_msg = rfmZipCodeText + " " + _strZipCode;			
					PrintGraphiText(txt_msg, rfmZipCodeTextSize);
				}
				
				if (rfmPhoneTextPrint) {										
					// The printed phone comes from the format's PhoneText, not from the owner
					// record's phone.
					String txt_msg = getText(R.string.phone)+" : " + rfmPhoneText + "";
					PrintGraphiText(txt_msg, rfmPhoneTextSize);
				}
				
				if (rfmReceiptTextPrint) {						
					// An empty custom title falls back to the receipt string resource. The second
					// title line prints only together with a custom title.
					if ( rfmReceiptText.isEmpty() ) {
						String txt_msg= getText(R.string.receipt).toString();				
						PrintGraphiText(txt_msg, rfmReceiptTextSize);						
					}else{
						String txt_msg = rfmReceiptText;			
						PrintGraphiText(txt_msg, rfmReceiptTextSize);										
						if ( !rfmReceiptText2.isEmpty() ) {
							txt_msg = rfmReceiptText2;			
							PrintGraphiText(txt_msg, rfmReceiptTextSize);
						}
					}
				}
				
				// The receipt number line has no print switch and is printed in every header
				// block.
				String txt_msg = rfmReceiptNoText + MyArrList.get(i).get("bhDocNo") ;
				PrintGraphiText(txt_msg, rfmReceiptNoTextSize);
		
		        // Order numbers are shown only for bills whose UpdateType is POS and whose order
		        // number is not empty.
		        if ( MyArrList.get(i).get("bhUpdateType").equals("POS") ){				        					
			        if ( !MyArrList.get(i).get("bhOrderNo").equals("") ) {		
						String strText;
						if ( _strQueueNoText.isEmpty() ) {				
							strText = getText(R.string.order_no)+" : " + MyArrList.get(i).get("bhOrderNo");      
						}else{
							// Only the last four characters of the order number follow the queue
							// label. For example, "A1234567" prints as "4567". An order number
							// shorter than four characters is printed whole.
							int lenString = MyArrList.get(i).get("bhOrderNo").length();
							strText = _strQueueNoText + MyArrList.get(i).get("bhOrderNo").substring(Math.max(0, lenString - 4));      
						}													
						PrintGraphiText(strText, rfmReceiptNoTextSize);	     
			        }
		        }
				
				if ( MyArrList.get(i).get("bhStatus").matches("I") ) {
					PrintGraphiText( "("+getText(R.string.cancel).toString()+")",  "XL");
				}	
							
				txt_msg = "-----------------------------" ;
				PrintFixedFont(txt_msg, 25 );
				
				// The date line is printed in every header block, using the DMY value as the
				// server sends it.
				txt_msg = rfmDateText + " " + MyArrList.get(i).get("bhDMY") ;
				PrintGraphiText(txt_msg, rfmDateTextSize);
				
				// On "58" paper, cashier and serial number take separate lines. On any other size
				// they share one line when both are on (cashier text, user ID, a comma, serial
				// text, device ID) at the cashier size.
				if (_strPaperSize.equals("58")) {
				
					if (rfmCashierTextPrint) {
						txt_msg = rfmCashierText + strUserID ;
						PrintGraphiText(txt_msg, rfmCashierTextSize);
					}		
			
					if (rfmSerialNoTextPrint) {
						txt_msg = rfmSerialNoText + strDeviceID ;
						PrintGraphiText(txt_msg, rfmSerialNoTextSize);
					}			

				}else {
					if (rfmCashierTextPrint) {
						String strSerialNo = "";
						if (rfmSerialNoTextPrint) {
							strSerialNo = ","+ rfmSerialNoText + strDeviceID ;							
						}
						txt_msg = rfmCashierText + strUserID + strSerialNo;
						PrintGraphiText(txt_msg, rfmCashierTextSize);
					}else{
						if (rfmSerialNoTextPrint) {
							txt_msg = rfmSerialNoText + strDeviceID ;
							PrintGraphiText(txt_msg, rfmSerialNoTextSize);
						}
					}
				}
				
				// One customer request is made per row. A failed lookup leaves the name empty, so
				// no customer line prints.
				if (rfmCustomerPrint) {
					getCustomerInfo(_strCustomerCode);					
					txt_msg = _strCustomerName ;						
					if ( !txt_msg.isEmpty() ) {
						PrintGraphiText(txt_msg, rfmCustomerSize);
					}
				}
			
				// Without a table label only the table name prints, and an empty name with no
				// label prints nothing.
				if (rfmTableNoTextPrint) {
					if ( rfmTableNoText.equals("") ) {
						txt_msg = MyArrList.get(i).get("bhTableName") ;
					}else{
						txt_msg = rfmTableNoText + MyArrList.get(i).get("bhTableName") ;
					}
					
					if ( !txt_msg.isEmpty() ) {
						PrintGraphiText(txt_msg, rfmTableNoTextSize);
					}
				}
				
				if (rfmNoteTextPrint) {
					if ( !_strNoteText.isEmpty() ) {
						txt_msg = rfmNoteText + _strNoteText ;						
						PrintGraphiText(txt_msg, rfmNoteTextSize);
					}
				}
								
				txt_msg = "-----------------------------" ;
				PrintFixedFont(txt_msg, 25 );

				
			}
                        
        }catch (JSONException e) {
        	// A parse failure skips the rest of the header, but doPrintDetail still runs
        	// afterwards from its own delayed runnable.
        	Utils.doNetworkBroken(this);
	  
        }		
	}
	
	/**
	 * Looks up one customer and stores the name, address and phone in the shared fields.
	 */
	private void getCustomerInfo(String strCustomerCode) {
		
		String url = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php" ; 		
		List<NameValuePair> params = new ArrayList<NameValuePair>();       			    
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sCustomerCode",strCustomerCode));
			                    
		String resultServer  = Utils.getHttpPost(url,params);
		// Cleared before parsing so values from an earlier lookup never survive. If parsing stops
		// part way, fields after the failing key stay empty.
		_strCustomerName = "";
		_strCustomerAddress = "";
		_strCustomerPhone = ""; 	                                    	            

	    try {   
    	    JSONObject c = new JSONObject(resultServer);                        
    	    _strCustomerName	= c.getString("CustomerName");
    	    _strCustomerAddress	= c.getString("CustomerAddress");
    	    _strCustomerPhone   = c.getString("CustomerPhone"); 
                    	                         				    
	    } catch (JSONException e) {
        	Utils.doNetworkBroken(this);

	    }
	}

	
	/**
	 * Resolves a payment type ID to its Type code, description, account ID, account name and
	 * remark.
	 */
	private void doGetPaymentTypeInfo(String strPaymentTypeID) {
		
		String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php" ; 		
		List<NameValuePair> params = new ArrayList<NameValuePair>();       			    
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sPaymentTypeID",strPaymentTypeID));
			                    
		String resultServer  = Utils.getHttpPost(url,params);
		// Reset first: a failed request leaves _strPaymentType empty, which matches none of the
		// footer's payment branches, so no payment line prints.
		_strPaymentType = "";
		_strPaymentDescription = "";
		_strAccountID = "";
		_strAccountName = ""; 	
		_strRemark = "";

	    try {   
    	    JSONObject c = new JSONObject(resultServer);                        
    	    _strPaymentType	= c.getString("Type");
    	    _strPaymentDescription = c.getString("Description");
    	    _strAccountID	= c.getString("AccountID");
    	    _strAccountName	= c.getString("AccountName");
    	    _strRemark   = c.getString("Remark");
                    	                         				    
	    } catch (JSONException e) {
        	Utils.doNetworkBroken(this);
	    }
	}

	
	/**
	 * Prints the shop logo. It uses logo_header.bmp from a folder named after the database plus L
	 * under Pictures on external storage, scaled to the printer width, or the document_logo.bmp
	 * asset when that file is absent.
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
		
			_strLogoHeader = "logo_header.bmp" ;			
			final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/"+ DefaultDatabaseName + "L/"  + _strLogoHeader ;	
			final File imgFile = new  File( strPath );
			
			// The body is invoked with run(), so it executes synchronously before the outer
			// finally closes the printer again.
			new Thread(){
				@Override
				public void run() {			
										
					try {
						if(imgFile.exists()){
							Bitmap bitmap = BitmapFactory.decodeFile(strPath);			
														
							// Scaling keeps the aspect ratio, with width and height rounded up to
							// multiples of 8. A 500 x 130 image gives height 130 x 384 / 500 = 99,
							// rounded up to 104.
							int nPaperWidth = MAX_BIT_WIDTH;			
							int width = (nPaperWidth + 7) / 8 * 8;
							int height = bitmap.getHeight() * width / bitmap.getWidth();
							int height1 =  (height + 7) / 8 * 8;
													
							rszBitmap = bitmap; 
							// The resized bitmap replaces the decoded one, and only a non-null
							// result is put into the preview.
							rszBitmap = Other.resizeImage(bitmap, width, height1);
							
							if(rszBitmap!=null){
								imageViewPicture.setImageBitmap(rszBitmap);
							}		            
							
							 		            
						}else{
							Bitmap bitmap = getImageFromAssetsFile( "document_logo.bmp");
							imageViewPicture.setImageBitmap(bitmap);																																																																															
						}
					
						// The print bytes are taken from whatever the preview ImageView holds, so
						// both branches above must set it first.
						byte[] data = genBitmapCode(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(),false,false);    
						

				 			os.write(CMD_INIT);
				 			os.write(data); 
				 			
 			
							os.write(CMD_INIT);				 			
							
						} catch (Throwable e) {			
							e.printStackTrace();
							Toast.makeText( PrintReceipt_USB.this, e.getMessage(), Toast.LENGTH_LONG).show();																		
					} finally {					
							if (prt!=null) {
								prt.close();
								mInPrinting=false;
							}
					
							mInPrinting=false;		
					}
				} 
			}.run();	// end of thread			
            			 																												
			
		} catch (Throwable e) {
			Log.e("ZxingPrinter", "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
					mContext,
					isChinese ? "错误 : " + e.getMessage() : "Error: "
							+ e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {					
			if (prt!=null) {				
				prt.close();
				mInPrinting=false;
			}
			mInPrinting=false;
		}		
	}
	
		
	 /**
	  * Returns the decoded asset bitmap, or null when the asset cannot be opened.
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
	 * Loads the receipt layout for this document type and paper size, and copies row 0 into the
	 * rfm* fields. On a parse failure it sets arrReceiptFormat to null so that doPrint stops.
	 */
	public void doGetBillFormat() {
		
    	String url = DefaultBaseUrl + "/Scripts/GetBillFormat.php" ;
		
    	String strDocType ;
		strDocType = ""; 
		
		rfmOwnerName = ""; 
		// The type sent is queDocType followed by the paper size, e.g. type X on "80" paper asks
		// for X80, so doGetPrinterInfo must already have run.
		strDocType = queDocType + _strPaperSize ;
		         	
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType",strDocType)); 

		try {
	    	    
            JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));
            arrReceiptFormat = new ArrayList<HashMap<String, String>>();			
			
            // Every listed key must exist in each row; a single missing key throws JSONException
            // and discards the whole format.
            for(int i = 0; i < data.length(); i++){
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

				map.put("mQrCodePrint",c.getString("QrCodePrint"));
				map.put("mQrCodeLink",c.getString("QrCodeLink"));
				
     			map.put("mQty1NotPrint",c.getString("Qty1NotPrint"));
     			     			 			
				arrReceiptFormat.add(map);
            }
            
        }catch (JSONException e) {
        	Utils.doNetworkBroken(this);
        	arrReceiptFormat = null;
        	return;
        }
        if (arrReceiptFormat.isEmpty()) {
        	return;
        }
		
        // Only row 0 of the format result is used. If the request failed or returned no rows, the
        // method returns early and nothing is printed.
        String strBoolean;
        // "1" means on; any other value, including "true", reads as off.
        if (arrReceiptFormat.get(0).get("mLogoPrint").equals("1")) {
    	    strBoolean = "true";
    	} else {
    	    strBoolean = "false";
    	}
        rfmLogoPrint = Boolean.valueOf(strBoolean);

        if (arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1")) {
    	    strBoolean = "true";
    	} else {
    	    strBoolean = "false";
    	}
        rfmOwnerNamePrint = Boolean.valueOf(strBoolean);	

        rfmOwnerName = arrReceiptFormat.get(0).get("mOwnerName");
    	rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize");
    	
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
    	
        if (arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1")) {
    	    strBoolean = "true";
    	} else {
    	    strBoolean = "false";
    	}
    	rfmZipCodeTextPrint = Boolean.valueOf(strBoolean);
    	
        rfmZipCodeText = arrReceiptFormat.get(0).get("mZipCodeText");
        rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");
        
        rfmPhoneTextPrint = arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1");      
	    rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText");
	    rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");

		rfmReceiptTextPrint = arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1");      
		rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText");      
		rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");      
		rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");      
        
		rfmReceiptNoTextPrint = arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1");     
		rfmReceiptNoText = arrReceiptFormat.get(0).get("mReceiptNoText");     
		rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize");      

		rfmDateTextPrint = arrReceiptFormat.get(0).get("mDateTextPrint").equals("1");     
		rfmDateText = arrReceiptFormat.get(0).get("mDateText");     
		rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");      

		rfmCashierTextPrint = arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1");     
		rfmCashierText = arrReceiptFormat.get(0).get("mCashierText");     
		rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");     

		rfmNoteTextPrint = arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1");		
		rfmNoteText = arrReceiptFormat.get(0).get("mNoteText");
		rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");
		
		rfmSerialNoTextPrint = arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1");     
		rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText");     
		rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");      
		
		rfmCustomerPrint = arrReceiptFormat.get(0).get("mCustomerPrint").equals("1");     
		rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");
		
		rfmTableNoTextPrint = arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1");   	
        
		rfmTableNoText = arrReceiptFormat.get(0).get("mTableNoText");  
		rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize");

		rfmQrCodePrint = arrReceiptFormat.get(0).get("mQrCodePrint").equals("1");  
		rfmQrCodeLink = arrReceiptFormat.get(0).get("mQrCodeLink");  
	
        // Kept as the raw string; doPrintItem and doPrintItemX compare it with "0".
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

 		rfmFooterTextPrint = arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1");  
 		rfmFooterText = arrReceiptFormat.get(0).get("mFooterText");		
		rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");	
		rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");	

		rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize");      		 		

	}
		
	
	/**
	 * Prints one text line as a bitmap built by Other.createAppIconText. It receives the demo.bmp
	 * asset, the text, a font size and line height chosen from the size code, and the paper flag.
	 */
	private void PrintGraphiText(String strText, String strSize ){
		int intTextSize ;
		int intHeight ;
		
		// This local hides the field of the same name, and only this copy reaches
		// createAppIconText.
		boolean is58mm = false ;
		
		if (_strPaperSize.equals("58"))	{
			is58mm = true ;		
		}else{
			is58mm = false ;	
		}
		
		// Size code to font size and line height: S 20/30, M 25/40, L 30/50, XL 35/65, XXL 40/70.
		// An unknown code keeps the M values.
		intTextSize = 25;
		intHeight = 40;
		if ( strSize.equalsIgnoreCase("S") ) {			
			intTextSize = 20;
			intHeight = 30;
		} else	if ( strSize.equalsIgnoreCase("M") ) {					
			intTextSize = 25;
			intHeight = 40;			
		} else if ( strSize.equalsIgnoreCase("L") ) {
			intTextSize = 30;
			intHeight = 50;
		} else if ( strSize.equalsIgnoreCase("XL") ) {
			intTextSize = 35;
			intHeight = 65;			
		} else if ( strSize.equalsIgnoreCase("XXL") ) {
			intTextSize = 40;
			intHeight = 70;						
		}

		// Bitmap Line Font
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
    	    			
			// The base asset is decoded again for every printed line.
			Bitmap bm1 = getImageFromAssetsFile("demo.bmp");  
			Bitmap mBitmap ;
				    			
				mBitmap = Other.createAppIconText(bm1,strText, intTextSize, is58mm,intHeight);	
         	
				final byte[] cmd = genBitmapCode(mBitmap,false,false);    
			
 				prt.write(CMD_INIT);
		 		prt.write(cmd);


		} catch (Throwable e) {			
			e.printStackTrace();
		} finally {					
			if (prt!=null) {				
				prt.close();				
			}
		}		

		mInPrinting=false;	
	}
		
			
    /**
     * Turns a bitmap into one raster print command: an 8-byte header followed by the dot rows, one
     * bit per dot, with the most significant bit leftmost.
     */
    private static byte[] genBitmapCode(Bitmap bm,boolean doubleWidth,boolean doubleHeight) {
        int w = bm.getWidth();
        int h = bm.getHeight();
        // Columns beyond MAX_BIT_WIDTH are dropped, not scaled.
        if(w>MAX_BIT_WIDTH){
        	w=MAX_BIT_WIDTH;
        }
        // The width rounds up to whole bytes: 100 dots gives bitw 104 and pitch 13 bytes per row,
        // and 384 gives pitch 48.
        int bitw = (w + 7) / 8 * 8;
        int bith = h;
        int pitch = bitw / 8;
        // The last four header bytes hold the row pitch and the row count, each as a little-endian
        // 16-bit value. Pitch 48 and 200 rows give 48, 0, 200, 0.
        byte cmd[] = new byte[] { 0x1d, 0x76, 0x30, 0x00,
                (byte) (pitch & 0xff), (byte) ((pitch >> 8) & 0xff),
                (byte) (bith & 0xff), (byte) ((bith >> 8) & 0xff),


        };

        byte[] bits = new byte[bith * pitch];
        // The fourth header byte is ORed with 1 for double width and with 2 for double height.
        if (doubleWidth) {
            cmd[3] |= 1;
        }
        if (doubleHeight) {
            cmd[3] |= 2;
        }

        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                int color = bm.getPixel(x, y);
                // Takes the low byte of the ARGB pixel, which is its blue component; below 128
                // prints a dot. Black 0xFF000000 prints, and white 0xFFFFFFFF does not.
                int alpha = color & 0xff;
                if (alpha < 128) {
                    // Dot x of row y lives in byte y * pitch + x / 8 under mask 0x80 >> (x % 8): x
                    // = 10 sets 0x20 in the second byte of its row.
                    int i = y * pitch + x / 8;

                    bits[i] |= 0x80 >> (x % 8);
                }
            }
        }

        ByteBuffer bb = ByteBuffer.allocate(cmd.length + bits.length);
        bb.put(cmd);
        bb.put(bits);

        return bb.array();
    }

	
	/**
	 * Reads the server, user, queue and device settings from shared preferences, builds the server
	 * base URL and wires the dialog buttons. It then loads owner and printer settings, all before
	 * doPrint runs.
	 */
	private void doInitial(){
	
		// The soft keyboard stays hidden while the dialog is shown.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 

		// A touch outside the dialog window does not finish the activity, so printing is not cut
		// short that way.
		setFinishOnTouchOutside(false);   
				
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
        DefaultOwnerName= spfUserInfo.getString("prfOwnerName", "");  	        
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");	
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");	        
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
				
		DefaultAppRoot = getText(R.string.root).toString();		
		DefaultBaseVer = getText(R.string.base_version).toString();		
		DefaultBaseUrl = "http://"+ DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;  

        // The queue preferences name the bill to print: queDocNo selects the bill, and queDocType
        // feeds the format request.
        spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
        quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "NETWORK");
        queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
        queDocType = spfPrintReceiptQueue.getString("prfDocType", "");	
        queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");	
        queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");	

		SharedPreferences prfMacAddressSettings;
		prfMacAddressSettings = getSharedPreferences("Bluetooth", 0); 			
		DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");	
		DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG","");

		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);		
		txtMessage = (TextView) findViewById(R.id.ptdTxtMessage); 		
		txtMessage.setText(getText(R.string.bill_no).toString()+" "+queDocNo);

        ibtPrint = (Button) findViewById(R.id.ptdButPrint); 
        ibtPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }); 
                                          
		// Close goes through onBackPressed, so the programmatic click from doPrint and a user tap
		// take the same delayed finish path.
		ibtClose = (Button) findViewById(R.id.ptdButCancel); 
		ibtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();		
			}
		});
		
		// Owner info loads first. The paper size is preset to "58" and then replaced by the
		// server's value in doGetPrinterInfo.
		doGetOwnerInfo();
		_strPaperSize = "58"; 
		doGetPrinterInfo();	
    }
	
	/**
	 * Asks the server for the printer settings of either the shared NETWORK entry or this device's
	 * ID, depending on the receipt print path preference.
	 */
	protected void doGetPrinterInfo() {
		
		String strPrinterDevice;
  		if (	DefaultPrintReceiptPath.equals("NETWORK") ) {
  			strPrinterDevice = DefaultPrintReceiptPath ;
  		}else {
  			strPrinterDevice = DefaultDeviceID ;
  		}
		
	    String url = DefaultBaseUrl + "/Scripts/GetPrinterInfo.php" ;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
	    params.add(new BasicNameValuePair("sDevice",strPrinterDevice));
		        
	    String resultServer  = Utils.getHttpPost(url,params);

	    // Defaults are set before parsing. If FOUND, the first key read, is missing, the paper
	    // size stays "58"; a later missing key leaves the keys read before it applied.
	    _strPrinterType = "";
	    _strPrintAddress = ""; 	       
	    _strMacAddress = "";
	    _strPaperSize = "58"; 

	    try {   
    	    JSONObject c = new JSONObject(resultServer);                        
    	    
    	    String strFound  = c.getString("FOUND");
    	    
    	    _strPrinterType	= c.getString("PrinterType");
    	    _strPrintAddress = c.getString("PrintAddress"); 
    	    _strMacAddress   = c.getString("MacAddress"); 
    	    _strPaperSize = c.getString("PaperSize"); 
    	    _strAlarmBuzzer = c.getString("AlarmBuzzer"); 
                    	                         				    
	    } catch (JSONException e) {
        	Utils.doNetworkBroken(this);
	    }
	}

	
	/**
	 * Loads owner record 1 and copies its address, zip code, phone, PromptPay number and queue
	 * label into fields. With several rows, the last row's values win.
	 */
	private void doGetOwnerInfo() {
		
    	String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php" ;
		
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOwnerID","1")); 

		try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));
			ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();						    			
			for(int i = 0; i < data.length(); i++){
                JSONObject c = data.getJSONObject(i);                        
     			HashMap<String, String> map = new HashMap<String, String>();
     			map.put("owName",c.getString("Name"));  
			 	map.put("owBranch",c.getString("Branch"));   
     			map.put("owAddress1",c.getString("Address1")); 
     			map.put("owAddress2",c.getString("Address2"));           
				map.put("owZipCode",c.getString("ZipCode"));
				map.put("owPhone",c.getString("Phone"));
				map.put("owFax",c.getString("Fax"));
				map.put("owEmail",c.getString("Email"));
				map.put("owBranch",c.getString("Branch")); 
				map.put("owTaxID",c.getString("TaxID")); 
				map.put("owTaxType",c.getString("TaxType")); 
				map.put("owTaxRate",c.getString("TaxRate")); 
				map.put("owPOS",c.getString("mPOS")); 
				map.put("owmPOSMerchant",c.getString("mPOSMerchant")); 
				map.put("owPromptPayNo",c.getString("PromptPayNo")); 
				map.put("owQueueNoText",c.getString("QueueNoText"));
								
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
        }catch (JSONException e) {
        	Utils.doNetworkBroken(this);
        }
    }
	

    /**
     * Does not call the superclass, so Back only updates the message and schedules the finish. The
     * receipt number shown is the last bhDocNo parsed from the header.
     */
    @Override
    public void onBackPressed() {
		
		txtMessage.setText(getText(R.string.receipt_no).toString()+" "+_strDocNo + "\n - " +  getText(R.string.process_complete).toString()  );
			
		final Intent data = new Intent();								
        final String text = "Result to be returned....";
        // return the result and close after the print delay
        new Handler().postDelayed(new Runnable(){
            public void run() {
				// The caller receives RESULT_OK and an Intent whose data URI is parsed from the
				// fixed text above.
				data.setData(Uri.parse(text));
                setResult(RESULT_OK, data);

				finish();
            } 
		}, PrintDelay);
    }
     	
}
