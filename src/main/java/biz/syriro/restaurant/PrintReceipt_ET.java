/*
 * Prints one bill as a receipt on each network printer queued for this device, drawing every line
 * as a bitmap and sending it as raw printer bytes over a socket to port 9100. onCreate loads
 * preferences and owner data, fetches the printer queue, then clicks Print after a delay; each
 * click opens a WifiCommunication socket to the next queued printer and advances _intPrintPointer.
 * The socket reports back through mHandler: code 0 starts the receive thread and runs
 * doPrintReceipt, while codes 1 and 2 schedule another click for the next printer. doPrintReceipt
 * fetches the bill format, detail, payments and header over HTTP and prints header, items and
 * footer in that order, ending with CashOut, which closes the socket.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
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
import java.util.Hashtable;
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
 * All receipt state lives in fields. doGetBillFormat fills the rfm fields, doPrintHeader fills the
 * amounts and payment type, and doPrintFooter and CashOut read them, so within one print pass
 * these calls must run in that order.
 */
public class PrintReceipt_ET extends Activity {

    public String strPrinterType = "";
    public String strPrintAddress="";
    public String strPaperSize = "";
    public String strMacAddress = "";
    public String pMacAddress = "";
    public String DefaultMacAddress = "";
    public String DefaultFromTAG = "PrintReceipt_ET";

    revMsgThread revThred = null;
    /**
     * Delay in milliseconds before each simulated Print click. It applies to the first click from
     * onCreate and to each click scheduled after a socket reports code 1 or 2.
     */
    int PrintDelay = 2000;

    ImageView imageViewPicture;
    /**
     * Side in pixels of the square QR bitmap built by doPrintQrCode. The pixel array there is
     * indexed as y * QR_WIDTH + x, so both constants must match the size of the encoded matrix.
     */
    private static final int QR_WIDTH = 350;
    private static final int QR_HEIGHT = 350;

    private String DefaultServerType;
    public String DefaultServerName;
    public String DefaultDatabaseName;
    public String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;

    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultOwnerName;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;

    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    /**
     * Preference stores read once in doInitial. RestaurantPrintReceiptQueue holds the document to
     * print, and its keys default to NETWORK or to empty strings when unset.
     */
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfBillInfo;
    private SharedPreferences spfPrintReceiptQueue;

    /**
     * Queue values from RestaurantPrintReceiptQueue: queDocNo becomes the bill number, queDocType
     * is joined with the paper size to pick the format, and a queDocStatus of REPRINT keeps
     * CashOut from opening the drawer.
     */
    private  String quePrintPath;
    private  String queDocStatus;
    private  String queDocType;
    private  String queDocNo;
    private  String queCallFrom;

    private String spfCallFrom;
    private String spfDocNo;
    private String spfTraderID;
    private String spfPrinterID;

    /**
     * Lists rebuilt by each fetch: arrPrintQueueList holds one map per printer, arrReceiptFormat
     * the format rows (only the first is applied), arrReceiptDetail the bill lines, arrPaymentList
     * the payment lines and MyArrList the header rows.
     */
    private ArrayList<HashMap<String, String>> MyArrList;
    private ArrayList<HashMap<String, String>> arrList;
    private ArrayList<HashMap<String, String>> arrPrintQueueList;
    private ArrayList<HashMap<String, String>> arrRecordFillerList;
    private  ArrayList<HashMap<String, String>> arrReceiptFormat ;
    private  ArrayList<HashMap<String, String>> arrReceiptDetail ;
    private  ArrayList<HashMap<String, String>> arrPaymentList ;

    /**
     * Both patterns round to two decimals with comma grouping, so 1234.5 prints as 1,234.50 under
     * either one. df82 formats amounts and df_9_999_999 formats option prices.
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
    DecimalFormat df82 = new DecimalFormat("###,##0.00");

    /**
     * Receipt layout taken from the first format row in doGetBillFormat. Each Print flag is true
     * only when the server sent "1", and each Size string is a size letter that PrintGraphiText
     * reads.
     */
    public String rfmOwnerName;
    public String rfmOwnerNameSize;
    public String rfmAddress;
    public String rfmAddressSize;
    public String rfmAddress2;
    public String rfmAddress3;
    public boolean rfmAddressPrint;
    public String rfmZipCodeText;
    public String rfmZipCodeTextSize;
    public boolean rfmZipCodeTextPrint;
    public String rfmPhoneText;
    public String rfmPhoneTextSize;
    public boolean rfmPhoneTextPrint;
    public String rfmReceiptText;
    public String rfmReceiptText2;
    public String rfmReceiptTextSize;
    public String rfmReceiptNoText;
    public String rfmReceiptNoTextSize;
    public String rfmDateText;
    public String rfmDateTextSize;
    public String rfmCashierText;
    public String rfmCashierTextSize;
    public boolean rfmCustomerPrint;
    public String rfmCustomerSize;
    public String rfmNoteText;
    public String rfmNoteTextSize;
    public String rfmSerialNoText;
    public String rfmSerialNoTextSize;
    public String rfmTableNoText;
    public String rfmTableNoTextSize;
    public String rfmFooterText;
    public String rfmFooterText2;
    public String rfmFooterText3;
    public String rfmFooterTextSize;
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

    private boolean rfmQrCodePrint;
    private String rfmQrCodeLink;
    private String rfmQty1NotPrint;

    public boolean rfmLogoPrint;
    public boolean rfmOwnerNamePrint;
    public boolean rfmReceiptTextPrint;
    public boolean rfmReceiptNoTextPrint;
    public boolean rfmDateTextPrint;
    public boolean rfmCashierTextPrint;
    public boolean rfmNoteTextPrint;
    public boolean rfmSerialNoTextPrint;
    public boolean rfmTableNoTextPrint;
    public boolean rfmFooterTextPrint;

    private int intCountRecord;

    private String rBillNo;
    private String rPackages;
    private String rCallFrom;
    private Intent goMain;
    private String goError;

    private ProgressDialog progressDialog;
    /**
     * _intPrintPointer indexes the next printer in arrPrintQueueList and only grows, so each
     * queued printer is tried at most once per activity.
     */
    private int _intTotalItem;
    private int _intPrintPointer;

    private String _strLogoHeader;
    private String _strDocNo;
    private String _strQueueNoText;
    private String _strPaymentType = "CS";
    private String _strPaymentDescription;
    private String _strAlarmBuzzer;
    private String _strNoteText;
    private String _strCreditNo;
    private String _strOtherNo;
    private String _strAccountID;
    private String _strAccountName;
    private String _strCustomerCode;
    private String _strCustomerName;
    private String _strCustomerAddress;
    private String _strCustomerPhone;
    private String _strRemark;


    /**
     * Row counts from the last queue fetch and the last bill detail fetch.
     */
    private int _intAllPrinterRecord;
    private int _intAllReceiptRecord;

    private String _strPrinterName;
    private String _strPrinterID;
    private String _strDeviceID;
    private String _strPrintAddress;
    private String _strMacAddress;
    private String _strPrinterType;
    private String _strAddress1;
    private String _strAddress2;
    private String _strZipCode;
    private String _strPhone;
    /**
     * Bill amounts copied from the header row in doPrintHeader and printed by doPrintFooter. The
     * one exception is _fltTotalProductAmount, which doPrintDetail builds from the item lines.
     */
    private float _fltProductAmount;

    private float _fltTotalProductAmount;

    private float _fltAllowDiscountAmount;

    private Float _fltDiscountAmount;

    private float _fltDiscountPercent;
    private Float _fltTotalAfterDiscount;

    /**
     * The service charge values stay strings and are parsed with Float.valueOf in doPrintFooter.
     * With the "0" default, no service charge line is printed.
     */
    private String _strServiceCharge = "0";

    private String _strServiceAmount = "0";

    private String _strProductAmountAfterServiceCharge = "0";


    private String _strTaxType;

    private float _fltTaxRate;
    private float _fltTaxAmount;

    private float _fltGrandTotalAmount;
    private float _fltReceiveAmount;
    private float _fltChangeAmount;

    /**
     * Parallel arrays filled by doGetBillPayment, one entry per payment line. In doBillPayment,
     * index i of ctDescription pairs with index i of ctPayAmount.
     */
    private String[] ctDescription;
    private String[] ctPayAmount;
    private float _fltTotalCashAmount;
    private String _strPromptPayNo;
    private String _strOpenDrawer;
    private String _strDepartmentID;
    private String _strPaperSize;
    /**
     * Font size used for the fixed-column lines. doPrintReceipt sets it to 25 or 20, then
     * doPrintHeader resets it to 27 or 22, so items and footer are drawn at the header's values.
     */
    private int _intPaperFontSize;
    /**
     * Static, so all instances of this activity share it. Every print helper recomputes it from
     * _strPaperSize before drawing.
     */
    private static boolean is58mm = true;

    private final boolean PrinterIsNetwork = true;
    private final static int REQUEST_CHOSE_BMP = 1;
    private final static int REQUEST_CAMER = 2;

    /**
     * Message code that revMsgThread uses to post a received byte to mHandler. It must not clash
     * with the connection codes 0, 1 and 2 handled in the same switch.
     */
    private final static int WFPRINTER_REVMSG = 0x06;


    /**
     * Command rows are picked by index in CashOut (rows 14, 15 and 16). Inserting or removing a
     * row shifts those indexes and sends a different command.
     */
    final byte[][] byteCommands = {
            {

                    0x1b, 0x40, 0x0a }
            ,
            {
                    0x0a }
            ,
            {

                    0x1b, 0x4d, 0x00 }
            ,
            {

                    0x1b, 0x4d, 0x01 }
            ,

            {

                    0x1d, 0x21, 0x00 }
            ,
            {

                    0x1d, 0x21, 0x11 }
            ,

            {

                    0x1b, 0x45, 0x00 }
            ,
            {

                    0x1b, 0x45, 0x01 }
            ,

            {

                    0x1b, 0x7b, 0x00 }
            ,
            {

                    0x1b, 0x7b, 0x01 }
            ,

            {

                    0x1d, 0x42, 0x00 }
            ,
            {

                    0x1d, 0x42, 0x01 }
            ,

            {

                    0x1b, 0x56, 0x00 }
            ,
            {

                    0x1b, 0x56, 0x01 }
            ,
            {
                    0x0A, 0x1D, 0x56, 0x42, 0x01, 0x0A }
            ,

            {
                    0x1b, 0x42, 0x3, 0x3 }
            ,

            {0x1b,0x70,0x00,0x50,80} // Print Cash Drawer
            ,
            {0x10,0x14,0x00,0x05,0x05}
            ,
            {0x1c, 0x2e} // cancel Chinese char mode
            ,
            {0x1c, 0x26} // select Chinese char mode
            ,
            {0x1F, 0x11, 0x04}
            ,
            {0x1B,0x63,0x35,0x01}
            ,

            {0x1B,0x63,0x35,0x00}
            ,

            {0x1b,0x2d, 0x02,	0x1C,0x2d, 0x02} // print down line
            ,

            {0x1b,0x2d, 0x00,	0x1C,0x2d, 0x00} // print NOT down line
            ,

            {0x1F, 0x11, 0x03}
            ,


    };

    /**
     * Status text in the dialog, showing the bill number and the printer currently in use.
     */
    private   TextView txtMessage;

    /**
     * The three calls must keep this order. doInitial builds DefaultBaseUrl and finds the views;
     * doGetPrintQueue needs both to fetch printers and attach the button listeners; onPrint clicks
     * the Print button those listeners serve.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_dialog);
        imageViewPicture = (ImageView)findViewById(R.id.ptdImageView);
        doInitial();
        doGetPrintQueue();
        onPrint();

    }
    /**
     * Starts printing without user input by clicking Print after PrintDelay. The Handler is
     * created on the UI thread, so the click runs there.
     */
    private void onPrint() {
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            ibtPrint.performClick();
        }
    }, PrintDelay);

    }


    /**
     * Fetches the printers queued for this device and print path, then wires Close and Print. The
     * listeners are attached even when the fetch fails, after onBackPressed has already asked the
     * activity to finish.
     */
    private void doGetPrintQueue() {
        String urlString = DefaultBaseUrl + "/Scripts/GetReceiptQueue.php";

        List<NameValuePair> jsDocument = new ArrayList<NameValuePair>();
        jsDocument.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        jsDocument.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        jsDocument.add(new BasicNameValuePair("sPrintPath", quePrintPath));

        try{
            // Each array element becomes one map with js-prefixed keys. A missing key makes
            // getString throw JSONException, and the whole queue is then dropped through the catch
            // below.
            JSONArray data = new JSONArray(Utils.getJSONUrl(urlString,jsDocument));
            arrPrintQueueList = new ArrayList<HashMap<String, String>>();
            _intAllPrinterRecord = data.length();
            for(int i = 0; i < _intAllPrinterRecord; i++){
                System.out.println("i,pointer="+i+","+_intAllPrinterRecord);
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("jsStatus", c.getString("Status"));
                map.put("jsRecordID", c.getString("RecordID"));

                map.put("jsPrinterType", c.getString("PrinterType"));
                map.put("jsDeviceID", c.getString("DeviceID"));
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

                arrPrintQueueList.add(map);
                // Shows the first printer's name, because every pass of the loop sets the message
                // from index 0.
                txtMessage.setText("Print "+_strDocNo +"\n"+ " - " + arrPrintQueueList.get(0).get("jsPrintName") );

            }

        }
        catch(JSONException e){
            Utils.doNetworkBroken(this);
            onBackPressed();
        }


        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                onBackPressed();
            }
        });

        ibtPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // With no queued printers a click does nothing, so the activity stays open until
                // Close is pressed.
                if (_intAllPrinterRecord == 0) {

                } else {
                    if (_intPrintPointer < _intAllPrinterRecord) {

                        // The selected printer's fields are copied into the _str fields because
                        // the printing methods read them later, from the handler, rather than from
                        // the list.
                        _strPrinterID = arrPrintQueueList.get(_intPrintPointer).get("jsRecordID");
                        _strDeviceID = arrPrintQueueList.get(_intPrintPointer).get("jsDeviceID");
                        _strPrinterName = arrPrintQueueList.get(_intPrintPointer).get("jsPrintName");
                        _strPrintAddress = arrPrintQueueList.get(_intPrintPointer).get("jsPrintAddress");
                        _strMacAddress = arrPrintQueueList.get(_intPrintPointer).get("jsMacAddress");

                        _strPrinterType = arrPrintQueueList.get(_intPrintPointer).get("jsPrinterType");
                        _strPaperSize = arrPrintQueueList.get(_intPrintPointer).get("jsPaperSize");
                        _strAlarmBuzzer = arrPrintQueueList.get(_intPrintPointer).get("jsAlarmBuzzer");
                        txtMessage.setText("Print " +_strDocNo +"\n"+ " - " + arrPrintQueueList.get(_intPrintPointer).get("jsPrintName"));
                        String strPrintAddress=arrPrintQueueList.get(_intPrintPointer).get("jsPrintAddress");

                        // A new WifiCommunication is created for each printer and bound to
                        // mHandler. Connection results and status bytes for this printer therefore
                        // arrive as messages on the UI thread.
                        wfComm = new WifiCommunication(mHandler);

                        // Opening the socket only starts the connection. Printing begins when
                        // mHandler receives message 0.
                        wfComm.initSocket(strPrintAddress, 9100);


                        // The pointer advances before the connection result arrives. Once it
                        // reaches the printer count, the activity is finished right after the last
                        // socket is started; with 2 printers, the second click moves the pointer
                        // to 2 and calls onBackPressed.
                        _intPrintPointer = _intPrintPointer + 1;
                        if (_intPrintPointer >= _intAllPrinterRecord) {
                            onBackPressed();
                        }
                    } else {

                    }
                }
            }
        });
    }    // doGetPrintQueue --------------------------

    // ============================ doGetBillFormat
public void doGetBillFormat() {
    // Loads the receipt layout keyed by document type plus paper size; type R with paper 58
    // requests R58. _strPaperSize must be set by the Print click before this runs, because it
    // forms part of the key.
    String urlString = DefaultBaseUrl + "/Scripts/GetBillFormat.php";
    rfmOwnerName="";
    String strKey = queDocType + _strPaperSize;

    List<NameValuePair> allFormat = new ArrayList<NameValuePair>();
    allFormat.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    allFormat.add(new BasicNameValuePair("sDocType", strKey));
    try{
        // Every field is copied into a map first. Only row 0 is applied to the rfm fields below,
        // so any extra rows are ignored.
        JSONArray data = new JSONArray(Utils.getJSONUrl(urlString,allFormat));
        arrReceiptFormat = new ArrayList<HashMap<String, String>>();
        for(int i = 0; i < data.length(); i++){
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
    }
    catch(JSONException e){
        Utils.doNetworkBroken(this);
        // A null list tells doPrintReceipt that the format could not be read. An empty list
        // returns early instead and leaves the rfm fields at their previous values, apart from
        // rfmOwnerName, which is cleared above.
        arrReceiptFormat = null;
        return;
    }
    if (arrReceiptFormat.isEmpty()) {
        return;
    }


    String strBoolean="false";
    // Each flag is true only for the exact string "1". Any other value, including "true" or "Y",
    // leaves that element off the receipt.
    if (arrReceiptFormat.get(0).get("mLogoPrint").equals("1")){
        strBoolean = "true";
    }
    else {
        strBoolean = "false";
    }
    rfmLogoPrint =strBoolean.equals("true");
    if (arrReceiptFormat.get(0).get("mOwnerNamePrint").equals("1")){
        strBoolean = "true";
    }
    else {
        strBoolean = "false";
    }
    rfmOwnerNamePrint = strBoolean.equals("true");
    rfmOwnerName= arrReceiptFormat.get(0).get("mOwnerName");
    rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize");

    if (arrReceiptFormat.get(0).get("mAddressPrint").equals("1")){
        strBoolean = "true";
    }
    else {
        strBoolean = "false";
    }
    rfmAddressPrint = strBoolean.equals("true");
    rfmAddress= arrReceiptFormat.get(0).get("mAddress");
    rfmAddressSize = arrReceiptFormat.get(0).get("mAddressSize");

    rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2");
    rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3");
    if (arrReceiptFormat.get(0).get("mZipCodeTextPrint").equals("1")){
        strBoolean = "true";
    }
    else {
        strBoolean = "false";
    }
    rfmZipCodeTextPrint = strBoolean.equals("true");
    rfmZipCodeText= arrReceiptFormat.get(0).get("mZipCodeText");
    rfmZipCodeTextSize = arrReceiptFormat.get(0).get("mZipCodeTextSize");


    rfmPhoneTextPrint= arrReceiptFormat.get(0).get("mPhoneTextPrint").equals("1");
    rfmPhoneText= arrReceiptFormat.get(0).get("mPhoneText");
    rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize");

    rfmReceiptTextPrint= arrReceiptFormat.get(0).get("mReceiptTextPrint").equals("1");
    rfmReceiptText= arrReceiptFormat.get(0).get("mReceiptText");
    rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2");
    rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize");

    rfmReceiptNoTextPrint= arrReceiptFormat.get(0).get("mReceiptNoTextPrint").equals("1");
    rfmReceiptNoText= arrReceiptFormat.get(0).get("mReceiptNoText");
    rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize");

    rfmDateTextPrint= arrReceiptFormat.get(0).get("mDateTextPrint").equals("1");
    rfmDateText= arrReceiptFormat.get(0).get("mDateText");
    rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize");

    rfmCashierTextPrint= arrReceiptFormat.get(0).get("mCashierTextPrint").equals("1");
    rfmCashierText= arrReceiptFormat.get(0).get("mCashierText");
    rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize");

    rfmNoteTextPrint= arrReceiptFormat.get(0).get("mNoteTextPrint").equals("1");
    rfmNoteText= arrReceiptFormat.get(0).get("mNoteText");
    rfmNoteTextSize = arrReceiptFormat.get(0).get("mNoteTextSize");

    rfmSerialNoTextPrint= arrReceiptFormat.get(0).get("mSerialNoTextPrint").equals("1");
    rfmSerialNoText= arrReceiptFormat.get(0).get("mSerialNoText");
    rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize");

    rfmCustomerPrint= arrReceiptFormat.get(0).get("mCustomerPrint").equals("1");
    rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize");

    rfmTableNoTextPrint= arrReceiptFormat.get(0).get("mTableNoTextPrint").equals("1");
    rfmTableNoText= arrReceiptFormat.get(0).get("mTableNoText");
    rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize");

    rfmQrCodePrint= arrReceiptFormat.get(0).get("mQrCodePrint").equals("1");
    rfmQrCodeLink= arrReceiptFormat.get(0).get("mQrCodeLink");
    // Kept as a string. doPrintDetail compares it with "0" to decide whether a quantity line
    // prints for single items.
    rfmQty1NotPrint= arrReceiptFormat.get(0).get("mQty1NotPrint");




    rfmTotalAmountText= arrReceiptFormat.get(0).get("mTotalAmountText");
    rfmDiscountText= arrReceiptFormat.get(0).get("mDiscountText");
    rfmAmountText= arrReceiptFormat.get(0).get("mAmountText");
    rfmChargeText= arrReceiptFormat.get(0).get("mChargeText");
    rfmTaxText= arrReceiptFormat.get(0).get("mTaxText");
    rfmGrandTotalAmountText= arrReceiptFormat.get(0).get("mGrandTotalAmountText");
    rfmReceiptAmountText= arrReceiptFormat.get(0).get("mReceiptAmountText");
    rfmChangeAmountText= arrReceiptFormat.get(0).get("mChangeAmountText");
    rfmPayWithCreditText= arrReceiptFormat.get(0).get("mPayWithCreditText");
    rfmPayWithOtherText= arrReceiptFormat.get(0).get("mPayWithOtherText");




    rfmFooterTextPrint= arrReceiptFormat.get(0).get("mFooterTextPrint").equals("1");
    rfmFooterText= arrReceiptFormat.get(0).get("mFooterText");
    rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2");
    rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3");
    rfmFooterTextSize= arrReceiptFormat.get(0).get("mFooterTextSize");
}

    // ----------------------------   doInitial()
    private void doInitial() {
        // Keeps the keyboard hidden and stops touches outside the dialog from closing it, so a
        // stray tap cannot cancel a print run.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setFinishOnTouchOutside(false);

        // Each preference falls back to its default when unset, such as server type C or the
        // NETWORK print paths.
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
        // Every script URL in this class is built from this base, as in DefaultBaseUrl +
        // "/Scripts/GetBillDetail.php". The scheme is fixed to plain http.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
        quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath","NETWORK");
        queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus","");
        queDocType = spfPrintReceiptQueue.getString("prfDocType","");
        queDocNo = spfPrintReceiptQueue.getString("prfDocNo","");
        queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom","");


        // _strDocNo is the bill number sent to the detail and header scripts and shown in the
        // status text. doGetBillPayment uses queDocNo directly, which holds the same value.
        _strDocNo = queDocNo;

        // The network requests in this class run on the UI thread, both from onCreate and from
        // handler callbacks.
        Utils.setStrictMode();

        ibtPrint = (Button)findViewById(R.id.ptdButPrint);
        ibtClose  = (Button)findViewById(R.id.ptdButCancel);
        txtMessage = (TextView)findViewById(R.id.ptdTxtMessage);
        txtMessage.setText(getText(R.string.bill_no).toString()+" "+queDocNo);

        // Owner info loads before the queue fetch, so the drawer rule and the queue text exist
        // before any receipt prints.
        doGetOwnerInfo();
    }    // doInitial ----------------------------------
    // ----------------- doGetOwnerInfo -------------------------------
    private void doGetOwnerInfo() {
        // Reads owner data for owner ID 1. With several rows, the fields keep the values of the
        // last row, because each pass overwrites them.
        String urlString = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        List<NameValuePair> allOwnerInfo = new ArrayList<NameValuePair>();
        allOwnerInfo.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        allOwnerInfo.add(new BasicNameValuePair("sOwnerID", "1"));
        try{
            JSONArray dataOwnerInfo = new JSONArray(Utils.getJSONUrl(urlString, allOwnerInfo));
            ArrayList<HashMap<String, String>> arrOwnerList;
            arrOwnerList = new ArrayList<HashMap<String, String>>();
            for(int i = 0; i < dataOwnerInfo.length(); i++){
                JSONObject c = dataOwnerInfo.getJSONObject(i);
                // Storing each json item ใน variable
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
                DefaultOwnerName=arrOwnerList.get(i).get("owName");
                _strAddress1=arrOwnerList.get(i).get("owAddress1");
                _strAddress2=arrOwnerList.get(i).get("owAddress2");
                _strZipCode=arrOwnerList.get(i).get("owZipCode");
                _strPhone=arrOwnerList.get(i).get("owPhone");
                _strPromptPayNo=arrOwnerList.get(i).get("owPromptPayNo");
                _strOpenDrawer=arrOwnerList.get(i).get("owOpenDrawer");
                _strQueueNoText=arrOwnerList.get(i).get("owQueueNoText");
            }
        }
        catch(JSONException e){
            Utils.doNetworkBroken(this);
            // On a parse failure the drawer flag and queue text fall back to empty strings, so
            // CashOut and doPrintHeader have a value to compare.
            if (_strOpenDrawer == null) { _strOpenDrawer = ""; }
            if (_strQueueNoText == null) { _strQueueNoText = ""; }
        }
    }

@Override
protected void onDestroy() {
    super.onDestroy();
}
    /**
     * Ends a receipt: sends row 14, resets the printer, may open the drawer and sound the buzzer,
     * then closes the socket. It must be the last call of a pass, because wfComm is closed
     * afterwards.
     */
    public void CashOut() {
      SendDataByte(byteCommands[14]);// feed and cut paper
        SendDataByte(Command.ESC_Init);
        SendDataByte(Command.LF);
        SendDataByte(PrinterCommand.POS_Set_PrtInit());

    // The drawer rule comes from owner info and is skipped for reprints. "0" opens every time, "1"
    // opens only for cash payments (CS), and any other value never opens; flag 1 with payment type
    // CR leaves the drawer shut.
    if (!queDocStatus.equals("REPRINT")){
        if (_strOpenDrawer.matches("0")){  // ALWAYS
            SendDataByte(byteCommands[16]);// open cash drawer
        }
        else if (_strOpenDrawer.matches("1") && _strPaymentType.matches("CS") ){ // AFTER_PAY
            SendDataByte(byteCommands[16]);// open cash drawer
        }
    }

    // The buzzer flag comes from the selected printer's queue row, so each printer has its own
    // setting.
    if (_strAlarmBuzzer.equals("Y")){
        SendDataByte(byteCommands[15]);// alarm buzzer
    }

    wfComm.close();
}

    /**
     * Prints totals and payment details, then footer text and the QR code, then calls CashOut; it
     * always returns true. It reads the amounts set by doPrintHeader and the
     * _fltTotalProductAmount built by doPrintDetail.
     */
    private boolean doPrintFooter() {
        String txt_msg="-----------------------------";
        PrintFixedFont(txt_msg, 25);

        // The first total is the sum of the printed item lines, not the header's ProductAmount;
        // items of 130 and 70 print 200.00.
        String dfTotalAmount = df82.format(_fltTotalProductAmount);
        PrintFixedCol(rfmTotalAmountText, dfTotalAmount + " ", _intPaperFontSize);
        int intRepeatTotal=0;
        // Discount lines appear only for a positive percent. The label joins the discountable
        // amount and the percent, so a base of 200.0 at 10.0 prints the label followed by
        // 200.0-10.0%, with the header's discount amount on the right.
        if ( _fltDiscountPercent >0 ) {
            intRepeatTotal=intRepeatTotal+1;
            String df1format = df82.format(_fltAllowDiscountAmount);
            String df2format = df82.format(_fltDiscountAmount);
            PrintFixedCol(rfmDiscountText + _fltAllowDiscountAmount +"-"+_fltDiscountPercent+"%", df2format + " ", _intPaperFontSize);
            df2format = df82.format(_fltTotalAfterDiscount);
            PrintFixedCol(rfmAmountText, df2format + " ", _intPaperFontSize);
        }


        // The counter is reset here, so the grand total line depends only on a service charge line
        // or a tax line; a discount alone prints no grand total.
        intRepeatTotal=0;
        // Float.valueOf throws NumberFormatException if the header's charge string is not numeric.
        float fltServiceCharge = Float.valueOf(_strServiceCharge);
        if (fltServiceCharge > 0) {
            intRepeatTotal=intRepeatTotal+1;
            float fltServiceAmount = Float.valueOf(_strServiceAmount);
            String df2format = df82.format(fltServiceAmount);
            String df2formatCharge = df82.format(fltServiceCharge);
            PrintFixedCol(rfmChargeText + fltServiceCharge +"%", df2format + " ", _intPaperFontSize);

        }

        // matches needs the whole string to match, so only the single letters I (included) and E
        // (excluded) print a tax line. Any other tax type prints none.
        if (_strTaxType.matches("I") || _strTaxType.matches("E") ){
            intRepeatTotal=intRepeatTotal+1;
            String df2format = df82.format(_fltTaxAmount);
            String strTaxDesc="";
            if (_strTaxType.matches("I") ){
                strTaxDesc= getText(R.string.tax_include).toString();
            }
            else if (_strTaxType.matches("E")  ){
                strTaxDesc= getText(R.string.tax_exclude).toString();
            }

            PrintFixedCol(strTaxDesc+" "+_fltTaxRate+"% ", df2format + " ", _intPaperFontSize);
        }

        if (intRepeatTotal > 0) {
            String df2format = df82.format(_fltGrandTotalAmount);
            PrintFixedCol(rfmGrandTotalAmountText, df2format+ " ", _intPaperFontSize);
        }

        txt_msg="-----------------------------";
        PrintFixedFont(txt_msg, 25);
        // The payment section depends on the type from doGetPaymentTypeInfo. CS prints received
        // and change only when change is positive; CR and OT print the method description; QR adds
        // the account ID and received amount; CO lists each payment line. An empty type, as left
        // by a failed lookup, prints nothing here.
        if (_strPaymentType.matches("CS")) {
            if (_fltChangeAmount > 0) {
                String df2format = df82.format(_fltReceiveAmount);
                PrintFixedCol(rfmReceiptAmountText, df2format+ " ", _intPaperFontSize);
                df2format = df82.format(_fltChangeAmount);
                PrintFixedCol(rfmChangeAmountText, df2format+ " ", _intPaperFontSize);

                txt_msg="-----------------------------";
                PrintFixedFont(txt_msg, 25);
            }
        }
        else if (_strPaymentType.matches("CR")) {
            txt_msg=rfmPayWithCreditText+" "+ _strPaymentDescription;
            PrintFixedCol(txt_msg,  "", _intPaperFontSize);

            txt_msg="-----------------------------";
            PrintFixedFont(txt_msg, 25);
        }
        else if (_strPaymentType.matches("OT")) {
            txt_msg=rfmPayWithOtherText+"  "+ _strPaymentDescription;
            PrintFixedCol(txt_msg,  "", _intPaperFontSize);

            txt_msg="-----------------------------";
            PrintFixedFont(txt_msg, 25);
        }
        else if (_strPaymentType.matches("QR")) {
            String df2format = df82.format(_fltReceiveAmount);
            txt_msg=rfmPayWithOtherText+" "+ _strPaymentDescription;
            PrintFixedCol(txt_msg,  "", _intPaperFontSize);

            txt_msg="ID. "+ _strAccountID;
            String dfTotalAmount1 = df82.format(_fltReceiveAmount);
            PrintFixedCol(txt_msg,   dfTotalAmount1+ " ", _intPaperFontSize);

            txt_msg="-----------------------------";
            PrintFixedFont(txt_msg, 25);
        }
        else if (_strPaymentType.matches("CO")) { // list each payment line of the bill
            // Uses the ctDescription and ctPayAmount arrays filled when the first detail row was
            // read.
            doBillPayment();
        }


        // Each footer line prints only if it is non-empty, and all three share one size letter.
        if (rfmFooterTextPrint) {
            if (!rfmFooterText.isEmpty()) {
                PrintGraphiText(rfmFooterText,  rfmFooterTextSize);
            }
            if (!rfmFooterText2.isEmpty()) {
                PrintGraphiText(rfmFooterText2,  rfmFooterTextSize);
            }
            if (!rfmFooterText3.isEmpty()) {
                PrintGraphiText(rfmFooterText3,  rfmFooterTextSize);
            }
        }
        // The QR code prints after the footer text, at the end of the receipt body and before
        // CashOut.
        if (rfmQrCodePrint && !rfmQrCodeLink.equals("")){
            doPrintQrCode(rfmQrCodeLink);
        }


        CashOut();
        return true;
    }
    /**
     * Prints the payment description as a heading, then one numbered line per payment with its
     * amount in the right column; two payments print 1. and 2. entries. With empty arrays, only
     * the heading and the divider appear.
     */
    private void doBillPayment() {
        String txt_msg = _strPaymentDescription+" :-";
        PrintFixedCol(txt_msg,  "", _intPaperFontSize);
        for (int i = 0; i < ctDescription.length; i++) {
            // Double.valueOf throws NumberFormatException for a non-numeric amount. That is not a
            // JSONException, so the JSON catch blocks here do not handle it.
            String dfTotalAmount1 = df82.format(Double.valueOf(ctPayAmount[i]));
            txt_msg = " " + String.valueOf(i + 1) + "." + ctDescription[i];
            PrintFixedCol(txt_msg, dfTotalAmount1 + " ",_intPaperFontSize);
        }

        txt_msg = "-----------------------------";
        PrintFixedFont(txt_msg, 25);
    }

    /**
     * Runs one full print pass for the current printer, called from mHandler once its socket
     * reports code 0. It returns false when the format or the detail cannot be read, and sends
     * header, items and footer in that order.
     */
    private boolean doPrintReceipt() {
        // The format must load first, because the rfm fields drive every printed line. Without it
        // the socket is closed and nothing prints.
        doGetBillFormat();
        if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
            wfComm.close();
            return false;
        }

        String urlString = DefaultBaseUrl + "/Scripts/GetBillDetail.php";

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param.add(new BasicNameValuePair("sDocNo", _strDocNo));

        // The total and the row counter are reset on each pass, so a second printer's receipt does
        // not add to the first one's total.
        _fltTotalProductAmount = 0;
        intCountRecord = 0;
        // This is only a preliminary size; doPrintHeader overrides it before any item prints.
        if (_strPaperSize.equals("58")) {  _intPaperFontSize=25;} else{_intPaperFontSize=20;}
        try{
            JSONArray data = new JSONArray(Utils.getJSONUrl(urlString, param));
            arrReceiptDetail = new ArrayList<HashMap<String, String>>();
            // Loop ตาม array ของ JSON objects

            _intAllReceiptRecord = data.length();
            for(int i = 0; i < data.length(); i++){
                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("bdItemNo",cc.getString("ItemNo"));    // b: bill bdxxxxx: bill detail
                map.put("bdProductName",cc.getString("ProductName"));    // b: bill bdxxxxx: bill detail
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

                map.put("bdRemark",cc.getString("Remark"));    // b: bill bdxxxxx: bill detail
                map.put("bdDiscountAble",cc.getString("DiscountAble"));    // b: bill bdxxxxx: bill detail
                map.put("bdBuffet",cc.getString("Buffet"));    // b: bill bdxxxxx: bill detail

                arrReceiptDetail.add(map);
                intCountRecord=intCountRecord+1;
                // Header work is triggered by the first detail row, so a bill with no lines prints
                // nothing at all: no alarm, no header and no footer. Payments are read before the
                // header so that the CO footer has them.
                if (intCountRecord == 1) {
                    PlayAlarm();
                    doGetBillPayment();
                    doPrintHeader();
                }
                // Buffet lines are stored in arrReceiptDetail but are neither printed nor added to
                // the total.
                if (!arrReceiptDetail.get(i).get("bdBuffet").equals("Y")){
                    doPrintDetail(i);

                }
            }
        }
        catch(JSONException e){
            Utils.doNetworkBroken(this);
            return  false;
        }

        // The footer needs at least one detail row, because the header and the amounts it prints
        // are loaded only on the first row.
        if (intCountRecord != 0) {
            doPrintFooter();
        }

        return  true;
    }

    // _______  read bill payment lines
    private void doGetBillPayment() {
        // Fetches the bill's payment lines by update type and bill number. Both arrays are sized
        // from the response, so index i exists in both.
        String urlString = DefaultBaseUrl + "/Scripts/GetBillPayment.php";

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param.add(new BasicNameValuePair("sUpdateType", queDocType));
        param.add(new BasicNameValuePair("sBillNo", queDocNo));
        try{
            JSONArray data = new JSONArray(Utils.getJSONUrl(urlString, param));
            arrPaymentList = new ArrayList<HashMap<String, String>>();
            ctDescription=new String [data.length()];
            ctPayAmount=new String [data.length()];
            // Loop ตาม array ของ JSON objects
            for(int i = 0; i < data.length(); i++){

                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tDescription",c.getString("Description"));
                map.put("tPayAmount",c.getString("PayAmount"));
                arrPaymentList.add(map);

                ctDescription[i] = arrPaymentList.get(i).get("tDescription");
                ctPayAmount[i] = arrPaymentList.get(i).get("tPayAmount");
                System.out.println(ctDescription[i]);
            }

        }
        catch(JSONException e){
            Utils.doNetworkBroken(this);
            // On failure, empty arrays keep doBillPayment from reading null.
            ctDescription = new String[0];
            ctPayAmount = new String[0];
        }


    }

    // _______  doPrintDetail	item
    private void doPrintDetail(int i) {
        SendDataByte(Command.ESC_Init);
        SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(20));
        SendDataByte(PrinterCommand.POS_Set_PrtInit());

        String strQty=arrReceiptDetail.get(i).get("bdQty");
        String strUnitPrice=arrReceiptDetail.get(i).get("bdPrice");
        // Option values are parsed as floats, so an empty or non-numeric value throws
        // NumberFormatException.
        float fltOptionValue1=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1"));
        float fltOptionValue2=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2"));
        float fltOptionValue3=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3"));
        float fltOptionValue4=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4"));
        float fltOptionValue5=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5"));
        float fltOptionValue6=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6"));

        float fltTotalPrice=0;
        float fltQty=Float.valueOf(strQty);
        float fltUnitPrice=Float.valueOf(strUnitPrice);
        if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")){
            fltTotalPrice=0;
        }
        else{
            // The line total is the unit price plus all six option prices, times the quantity;
            // unit 50 with options 10 and 5 at qty 2 gives (50+10+5)*2 = 130.00.
            fltTotalPrice= (fltUnitPrice+ fltOptionValue1+fltOptionValue2+fltOptionValue3+fltOptionValue4+fltOptionValue5+fltOptionValue6)*fltQty;
        }

        // The float quantity is added and then truncated; 3 items so far plus 1.5 gives 4.
        _intTotalItem = (int) (_intTotalItem + fltQty);
        _fltTotalProductAmount = _fltTotalProductAmount + fltTotalPrice;
        String dfTotalAmount = df82.format(fltTotalPrice);
        String dfUnitPrice= df82.format(fltUnitPrice);
        // Marker after the amount in the right column: * for a line that is not discountable, ^
        // for buffet, otherwise a space.
        String strDiscountAble=" ";
        if (arrReceiptDetail.get(i).get("bdDiscountAble").equals("0")){
            strDiscountAble="*";
        }
        if (arrReceiptDetail.get(i).get("bdBuffet").equals("Y")){
            strDiscountAble="^";
        }


        // The product name is followed by the choice values combined by Utils.doChoiceMix.
        String strProductName=arrReceiptDetail.get(i).get("bdProductName")+" "+Utils.doChoiceMix(arrReceiptDetail.get(i).get("bdChoiceValue1"),arrReceiptDetail.get(i).get("bdChoiceValue2"),arrReceiptDetail.get(i).get("bdChoiceValue3"));
        PrintFixedCol( strProductName, dfTotalAmount+strDiscountAble,_intPaperFontSize);

        String rfmItemTextSize="M";
        // When rfmQty1NotPrint is "0", a qty x unit price line prints for every item; otherwise it
        // prints only for quantities above 1. Qty 1 prints no second line, and qty 2 at 50 prints
        // 2 x 50.00.
        if (rfmQty1NotPrint.equals("0")) {
            String txt_msg = arrReceiptDetail.get(i).get("bdQty") + " x " + dfUnitPrice;
            PrintFixedCol("   " + txt_msg, "", _intPaperFontSize);
        }
            else if (fltQty > 1) {
            String txt_msg = arrReceiptDetail.get(i).get("bdQty") + " x " + dfUnitPrice;
            PrintFixedCol("   " + txt_msg, "", _intPaperFontSize);
        }





        // Each of the six options prints only if it has a name. A price is added when the raw
        // value is not the string "0", so a value sent as "0.00" still prints (0.00).
        Float fltPrice=0.0f;
//    -----------------------    Options 1
        if (!arrReceiptDetail.get(i).get("bdOptionName1").equals("")) {
            String txt_msg="";
        if (!arrReceiptDetail.get(i).get("bdOptionValue1").equals("0")) {
            fltPrice=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue1"));
            String dfPrice= df_9_999_999.format(fltPrice);
            txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName1") + " (" + dfPrice+")";
        }
        else{
            txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName1");
        }
            PrintGraphiText(txt_msg, rfmItemTextSize);
        }
        if (!arrReceiptDetail.get(i).get("bdOptionName2").equals("")) {
            String txt_msg="";
            if (!arrReceiptDetail.get(i).get("bdOptionValue2").equals("0")) {
                fltPrice=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue2"));
                String dfPrice= df_9_999_999.format(fltPrice);
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName2") + " (" + dfPrice+")";
            }
            else{
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName2");
            }
            PrintGraphiText(txt_msg, rfmItemTextSize);
        }
        if (!arrReceiptDetail.get(i).get("bdOptionName3").equals("")) {
            String txt_msg="";
            if (!arrReceiptDetail.get(i).get("bdOptionValue3").equals("0")) {
                fltPrice=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue3"));
                String dfPrice= df_9_999_999.format(fltPrice);
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName3") + " (" + dfPrice+")";
            }
            else{
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName3");
            }
            PrintGraphiText(txt_msg, rfmItemTextSize);
        }
        if (!arrReceiptDetail.get(i).get("bdOptionName4").equals("")) {
            String txt_msg="";
            if (!arrReceiptDetail.get(i).get("bdOptionValue4").equals("0")) {
                fltPrice=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue4"));
                String dfPrice= df_9_999_999.format(fltPrice);
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName4") + " (" + dfPrice+")";
            }
            else{
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName4");
            }
            PrintGraphiText(txt_msg, rfmItemTextSize);
        }
        if (!arrReceiptDetail.get(i).get("bdOptionName5").equals("")) {
            String txt_msg="";
            if (!arrReceiptDetail.get(i).get("bdOptionValue5").equals("0")) {
                fltPrice=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue5"));
                String dfPrice= df_9_999_999.format(fltPrice);
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName5") + " (" + dfPrice+")";
            }
            else{
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName5");
            }
            PrintGraphiText(txt_msg, rfmItemTextSize);
        }
        if (!arrReceiptDetail.get(i).get("bdOptionName6").equals("")){
            String txt_msg="";
            if (!arrReceiptDetail.get(i).get("bdOptionValue6").equals("0")) {
                fltPrice=Float.valueOf(arrReceiptDetail.get(i).get("bdOptionValue6"));
                String dfPrice= df_9_999_999.format(fltPrice);
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName6") + " (" + dfPrice+")";
            }
            else{
                txt_msg = "  + " + arrReceiptDetail.get(i).get("bdOptionName6");
            }
            PrintGraphiText(txt_msg, rfmItemTextSize);
        }


        // The item remark prints as one indented line when it is non-empty.
        String txt_msg = arrReceiptDetail.get(i).get("bdRemark");
        if (!txt_msg.isEmpty()) {
            PrintFixedCol(" "  +txt_msg, "",_intPaperFontSize);
        }

        if ("1".equals("1")){
            if (i >= _intAllReceiptRecord) {
                txt_msg="-----------------------------";
                PrintFixedFont(txt_msg, 25);
            }
        }
    }

    /**
     * Draws a left and right text pair into one bitmap with the monospace font asset. It sends
     * that bitmap as a raster image 384 dots wide for paper 58, else 576, framed by ESC_Init and
     * POS_Set_PrtInit. A null bitmap sends nothing.
     */
    private  void PrintFixedCol(String strLeftText,String strRightText, int TEXT_SIZE)
    {
        int nMode=0;
        int nPaperWidth=576;
        is58mm = _strPaperSize.equals("58");
        if (_strPaperSize.equals("58")) {
            nPaperWidth=384;
        }

        Converter convert=new Converter();
        // Typeface.createFromAsset loads the font file on every call.
        Bitmap mBitmap = convert.textColAsBitmap(strLeftText,strRightText,TEXT_SIZE,0.0f , Color.BLACK, Typeface.createFromAsset(getAssets(), "font/DroidSansMono.ttf"));

        final String filename = "FontText";
        SaveImage saveimg = new SaveImage();
        saveimg.storeImage(mBitmap, filename);

        if(mBitmap!=null){

            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
            wfComm.sndByte(Command.ESC_Init);
            wfComm.sndByte(data);
            wfComm.sndByte(PrinterCommand.POS_Set_PrtInit());

        }

    }



    /**
     * Same steps as PrintFixedCol, but with a single text and a different font asset. The dashed
     * dividers in this class use it at size 25.
     */
    private  void PrintFixedFont(String strMessage, int TEXT_SIZE)
    {
        int nMode=0;
        int nPaperWidth=576;
        is58mm = _strPaperSize.equals("58");

        if (_strPaperSize.equals("58")) {
            nPaperWidth=384;
        }

        String txt_msg=strMessage;
        Converter convert=new Converter();
        Bitmap mBitmap = convert.textAsBitmap(txt_msg,TEXT_SIZE,0.0f , Color.BLACK, Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf"));

        final String filename = "FontText";
        SaveImage saveimg = new SaveImage();
        saveimg.storeImage(mBitmap, filename);

        if(mBitmap!=null){

            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
            wfComm.sndByte(Command.ESC_Init);
            wfComm.sndByte(data);
            wfComm.sndByte(PrinterCommand.POS_Set_PrtInit());

        }

    }

    /**
     * Fetches the bill header and, for each header row, stores the amounts and payment type used
     * by the footer and CashOut. It then prints logo, owner, address, title, numbers, date,
     * cashier, device, customer, table and note as the format enables them, and returns false on a
     * parse failure.
     */
    private boolean doPrintHeader() {
        is58mm = _strPaperSize.equals("58");
        // These sizes replace the ones set in doPrintReceipt and stay in effect for the items and
        // the footer.
        if (_strPaperSize.equals("58")) {  _intPaperFontSize=27;} else{_intPaperFontSize=22;}
        String urlString = DefaultBaseUrl + "/Scripts/GetBillHeader.php";

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param.add(new BasicNameValuePair("sBillNo", _strDocNo));

        try{
            JSONArray data = new JSONArray(Utils.getJSONUrl(urlString, param));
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

                String strDeviceID= MyArrList.get(i).get("bhDeviceID");
                String strUserID= MyArrList.get(i).get("bhUserID");
                // Float.valueOf throws NumberFormatException for an empty or non-numeric amount,
                // which the JSONException catch does not handle.
                _fltProductAmount=Float.valueOf(MyArrList.get(i).get("bhProductAmount"));

                _fltAllowDiscountAmount=Float.valueOf(MyArrList.get(i).get("bhAllowDiscountAmount"));
                _fltDiscountPercent=Float.valueOf(MyArrList.get(i).get("bhDiscountPercent"));
                _fltDiscountAmount=Float.valueOf(MyArrList.get(i).get("bhDiscountAmount"));
                _fltTotalAfterDiscount=Float.valueOf(MyArrList.get(i).get("bhTotalAfterDiscount"));
                _strServiceCharge=MyArrList.get(i).get("bhServiceCharge");
                _strServiceAmount=MyArrList.get(i).get("bhServiceAmount");
                _strProductAmountAfterServiceCharge=MyArrList.get(i).get("bhProductAmountAfterServiceCharge");

                _strTaxType=MyArrList.get(i).get("bhTaxType");
                _fltTaxRate=Float.valueOf(MyArrList.get(i).get("bhTaxRate"));
                _fltTaxAmount=Float.valueOf(MyArrList.get(i).get("bhTaxAmount"));
                _fltGrandTotalAmount=Float.valueOf(MyArrList.get(i).get("bhGrandTotalAmount"));

                _fltReceiveAmount=Float.valueOf(MyArrList.get(i).get("bhReceiveAmount"));
                _fltChangeAmount=Float.valueOf(MyArrList.get(i).get("bhChangeAmount"));

                _strCreditNo=MyArrList.get(i).get("bhCreditNo");
                _strOtherNo=MyArrList.get(i).get("bhOtherNo");
                _strNoteText=MyArrList.get(i).get("bhNoteText");

                _strCustomerCode=MyArrList.get(i).get("bhCustomerCode");
                // Sets _strPaymentType and the payment description. It must run before
                // doPrintFooter and CashOut, which both branch on them.
                doGetPaymentTypeInfo(MyArrList.get(i).get("bhPaymentType"));



                if (rfmLogoPrint) {
                    Print_Logo();
                }
                if (rfmOwnerNamePrint) {
                    String txt_msg = rfmOwnerName;
                    PrintGraphiText(txt_msg,  rfmOwnerNameSize);
                }

                if (rfmAddressPrint) {
                    if (!rfmAddress.isEmpty()) {
                        PrintGraphiText(rfmAddress,  rfmAddressSize);
                    }
                    if (!rfmAddress2.isEmpty()) {
                        PrintGraphiText(rfmAddress2,  rfmAddressSize);
                    }
                    if (!rfmAddress3.isEmpty()) {
                        PrintGraphiText(rfmAddress3,  rfmAddressSize);
                    }
                }

                if (rfmZipCodeTextPrint) {
                    String  txt_msg = rfmZipCodeText+" "+  _strZipCode;
                    PrintGraphiText(txt_msg,  rfmZipCodeTextSize);
                }

                if (rfmPhoneTextPrint) {
                    String txt_msg = rfmPhoneText;
                    PrintGraphiText(txt_msg,  rfmPhoneTextSize);
                }


                // An enabled title with empty text falls back to the app's receipt string. The
                // second title line prints only alongside custom text.
                if (rfmReceiptTextPrint) {
                    if (rfmReceiptText.isEmpty()) {
                        String txt_msg = getText(R.string.receipt).toString();
                        PrintGraphiText(txt_msg,  rfmReceiptTextSize);

                    } else {
                        String txt_msg =rfmReceiptText;
                        PrintGraphiText(txt_msg,  rfmReceiptTextSize);
                        if (!rfmReceiptText2.isEmpty()) {
                            txt_msg =rfmReceiptText2;
                            PrintGraphiText(txt_msg,  rfmReceiptTextSize);
                        }
                    }
                }



                // The bill number and the divider always print, whatever the ReceiptNoTextPrint
                // flag says.
                if (true) {
                    String  txt_msg = rfmReceiptNoText + MyArrList.get(i).get("bhDocNo");
                    PrintGraphiText(txt_msg,  rfmReceiptNoTextSize);
                    txt_msg="-----------------------------";
                    PrintFixedFont(txt_msg, 25);

                    // The order or queue number prints only for POS bills that have an order
                    // number. With queue text set, only the last four characters follow it: order
                    // A000123 prints the queue text plus 0123, and a two-character order prints
                    // whole because Math.max keeps the start at 0.
                    if (MyArrList.get(i).get("bhUpdateType").equals("POS") && !MyArrList.get(i).get("bhOrderNo").equals("")){
                        String  txt_msg1="";
                        if (_strQueueNoText.isEmpty()) {
                            txt_msg1 = getText(R.string.order_no)+" : " + MyArrList.get(i).get("bhOrderNo");
                        }
                        else{ // queue text followed by the last 4 digits of the order number
                            int lenString=MyArrList.get(i).get("bhOrderNo").length();
                                txt_msg1=_strQueueNoText+ MyArrList.get(i).get("bhOrderNo").substring(Math.max(0, lenString-4));
                        }
                        PrintGraphiText(txt_msg1,  rfmReceiptNoTextSize);
                    }
                }

                if (MyArrList.get(i).get("bhStatus").matches("I")) {
                    PrintGraphiText("(" + getText(R.string.cancel).toString() + ")", "XL");
                }


                // The date line has no print flag and always prints, using the DMY string as the
                // server sent it.
                String txt_msg1 = rfmDateText +" "+ MyArrList.get(i).get("bhDMY");
                PrintGraphiText(txt_msg1,  rfmDateTextSize);
            if (_strPaperSize.equals("58")) {
                if (rfmCashierTextPrint) {
                    txt_msg1 = rfmCashierText + strUserID;
                    PrintGraphiText(txt_msg1,  rfmCashierTextSize);
                }
                if (rfmSerialNoTextPrint) {
                    txt_msg1 = rfmSerialNoText + strDeviceID;
                    PrintGraphiText(txt_msg1,  rfmSerialNoTextSize);
                }
            } else {
                if (rfmCashierTextPrint) {
                    txt_msg1 = rfmCashierText + strUserID;
                    PrintGraphiText(txt_msg1,  rfmCashierTextSize);
                }
                if (rfmSerialNoTextPrint) {
                    txt_msg1 = rfmSerialNoText + strDeviceID;
                    PrintGraphiText(txt_msg1,  rfmSerialNoTextSize);
                }
            }


                // The customer lookup runs for each header row only when enabled. An empty name,
                // which is also what a failed lookup leaves, prints nothing.
                if (rfmCustomerPrint) {
                    // _________________ Customer
                    getCustomerInfo(_strCustomerCode);
                    txt_msg1 = _strCustomerName;

                    if (!txt_msg1.isEmpty()) {
                        PrintGraphiText(txt_msg1, rfmCustomerSize);
                    }
                }

                // With no table label, the bare table name prints; an empty result is skipped.
                if (rfmTableNoTextPrint) {
                    if (rfmTableNoText.equals("")) {
                        txt_msg1 = MyArrList.get(i).get("bhTableName");
                    } else {
                        txt_msg1 = rfmTableNoText + MyArrList.get(i).get("bhTableName");
                    }
                    if (!txt_msg1.isEmpty()) {
                        PrintGraphiText(txt_msg1,  rfmTableNoTextSize);
                    }
                }

                // The note prints only when enabled and non-empty, and its label is joined to it
                // without a space.
                if (rfmNoteTextPrint && !_strNoteText.isEmpty()) {
                    String txt_msg2= rfmNoteText+_strNoteText;
                    PrintGraphiText(txt_msg2,  rfmNoteTextSize);
                }



                // A divider closes the header block before the first item line.
                txt_msg1="-----------------------------";
                PrintFixedFont(txt_msg1, 25);
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
            return false;
        }
        return  true;
    }

/**
 * Renders text with textCenterAsBitmap over the full paper width using the TAHOMA font asset, then
 * sends it like the other raster helpers.
 */
private  void doPrintCenter(String strString, int TEXT_SIZE)
{
    int nMode=0;
    int nPaperWidth=576;
    is58mm = _strPaperSize.equals("58");
    if (_strPaperSize.equals("58")) {
        nPaperWidth=384;
    }
    System.out.println("*************** strPaperSize= "+_strPaperSize);
    System.out.println("*************** nPaperWidth= "+nPaperWidth);

    Converter convert=new Converter();
    Bitmap mBitmap = convert.textCenterAsBitmap(strString, nPaperWidth,TEXT_SIZE,0.0f , Color.BLACK, Typeface.createFromAsset(getAssets(), "font/TAHOMA.TTF"));
    final String filename = "FontText";
    SaveImage saveimg = new SaveImage();
    saveimg.storeImage(mBitmap, filename);


    if(mBitmap!=null){

        byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
        wfComm.sndByte(Command.ESC_Init);
        wfComm.sndByte(data);
        wfComm.sndByte(PrinterCommand.POS_Set_PrtInit());


    }

}



    /**
     * Encodes the link as a 350x350 QR matrix, turns it into black and white ARGB pixels, shows it
     * in the dialog image and sends it as a raster image at width 184. A null or empty link
     * returns before encoding, and a WriterException is only logged.
     */
    private void doPrintQrCode(String strQrCodeLink) {
        try {

            QRCodeWriter writer = new QRCodeWriter();

            if (strQrCodeLink == null  || "".equals(strQrCodeLink) || strQrCodeLink.length() < 1)   {
                return;
            }
            BitMatrix martix = writer.encode(strQrCodeLink, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
            System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // This second encoding, with the UTF-8 character set hint, is the one that gets drawn.
            BitMatrix bitMatrix = new QRCodeWriter().encode(strQrCodeLink, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // The pixels are stored row by row, so pixel (x, y) sits at y * 350 + x; (2, 1) is
            // index 352.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000; // black pixel
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            imageViewPicture.setImageBitmap(bitmap);

            // Sent without ESC_Init or a trailing reset, unlike the text helpers.
            byte[] data =  PrintPicture.POS_PrintBMP(bitmap, 184, 0);
            wfComm.sndByte(data);
        } catch (WriterException e) {
            e.printStackTrace();
        }




    }




    /**
     * Looks up the payment type by ID. The fields are cleared first, so a failed lookup leaves
     * _strPaymentType empty, which matches no footer branch and no cash-only drawer rule.
     */
    private void doGetPaymentTypeInfo(String strPaymentTypeID) {
        String urlString = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php";

        List<NameValuePair> allPaymentType = new ArrayList<NameValuePair>();
        allPaymentType.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        allPaymentType.add(new BasicNameValuePair("sPaymentTypeID", strPaymentTypeID));

        // The reply is parsed as a single JSON object rather than an array.
        String resultServer  = Utils.getHttpPost(urlString,allPaymentType);

        _strPaymentType="";
        _strPaymentDescription="";
        _strAccountID="";
        _strAccountName="";
        _strRemark="";


        JSONObject c;
        try {
            c = new JSONObject(resultServer);
            // Storing each json item ใน variable


            _strPaymentType= c.getString("Type");
            _strPaymentDescription= c.getString("Description");
            _strAccountID= c.getString("AccountID");
            _strAccountName= c.getString("AccountName");
            _strRemark= c.getString("Remark");

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }






    /**
     * Converts a yyyy-MM-dd string to dd-MM-yyyy in the device's default locale.
     */
    private String doDateFormat(String strDate) {
        Date date1 = null;
        try {
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String pattern = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,  Locale.getDefault());
        String formattedDate = sdf.format(date1);
        return formattedDate;
    }

    /**
     * Converts a yyyy-MM-dd string to a long form with weekday and month names in the device's
     * default locale.
     */
    private String doFullDate(String strDate) {
        Date date1 = null;
        try {
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String pattern = "EEEE dd MMMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,  Locale.getDefault());
        String formattedDate = sdf.format(date1);
        return formattedDate;
    }

    /**
     * Looks up a customer by code and sets name, address and phone. All three start empty, so a
     * failed lookup leaves empty strings.
     */
    private void getCustomerInfo(String strCustomerCode) {
        String urlString = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";

        List<NameValuePair> param1 = new ArrayList<NameValuePair>();
        param1.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param1.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));

        String resultServer  = Utils.getHttpPost(urlString,param1);
        System.out.println("*******************     GetPrinterInfo resultServer="+resultServer);
        _strCustomerName = "";
        _strCustomerAddress = "";
        _strCustomerPhone = "";
        JSONObject c;
        try {
            c = new JSONObject(resultServer);
            // Storing each json item ใน variable
            _strCustomerName = c.getString("CustomerName");
            _strCustomerAddress = c.getString("CustomerAddress");
            _strCustomerPhone = c.getString("CustomerPhone");
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Returns RESULT_OK with a fixed data URI to the caller and finishes. Close, a failed queue
     * fetch and the click that starts the last printer all use it.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("Result to be returned...."));
        setResult(RESULT_OK, returnIntent);
        finish();
    }



    /**
     * Closes the socket if a connection was reported, then starts the activity whose class name is
     * the package name string followed by queCallFrom, with no transition animation, and finishes.
     */
    public void onBackPressedX() {
        if (PrinterIsReady) {
            wfComm.close();
        }
            rPackages = getText(R.string.package_name).toString();
            goMain = null;
            goError = "N";
            String  inten = rPackages + queCallFrom;
            try {
                goMain = new Intent( this, Class.forName(inten));

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                inten=rPackages  + "MainMenu";
            }

            startActivity(goMain);
            overridePendingTransition(0, 0);
            finish();
    }



    /**
     * Prints the logo from Pictures/<database>L/logo_header.bmp on external storage, or from the
     * document_logo.bmp asset when that file is absent. The bitmap goes through imageViewPicture
     * and is read back from its drawable, so the dialog also shows what was printed.
     */
    private void Print_Logo() {
        _strLogoHeader = "logo_header.bmp";
        String strPath = Environment.getExternalStorageDirectory() + "/Pictures/"+ DefaultDatabaseName +"L/" + _strLogoHeader;
        File imgFile = new File(strPath);
        // If the file exists but fails to decode, the view keeps its previous image, and that
        // image is printed instead.
        if (imgFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(strPath);
            if (bitmap != null) {
                imageViewPicture.setImageBitmap(bitmap);
            }
        } else {
            Bitmap bitmap;
            bitmap = getImageFromAssetsFile("document_logo.bmp");
            imageViewPicture.setImageBitmap(bitmap);
        }
        Bitmap mBitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();

        int nMode = 0;
        int nPaperWidth = 576;
        is58mm = _strPaperSize.equals("58");

        if (_strPaperSize.equals("58")) {
            nPaperWidth=384;
        }

        if (mBitmap != null) {
            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
            wfComm.sndByte(Command.ESC_Init);
            wfComm.sndByte(data);
        }

    }


    /**
     * Renders text with Other.createAppIconText over the demo.jpg asset and sends it with line
     * spacing 0 between two POS_Set_PrtInit commands. Size letters ignore case: S is 20x30, M
     * 25x40, L 30x50, XL 35x65, XXL 40x70, and any other letter falls back to the M values.
     */
    private void PrintGraphiText(String strText, String strSize) {

        int nPaperWidth=576;
        is58mm = _strPaperSize.equals("58");

        if (_strPaperSize.equals("58")) { nPaperWidth=384; }

        int intWidth=25;
        int intHeight=40;
        if (strSize.equalsIgnoreCase("S")) {
            intWidth=20;
            intHeight=30;
        }
        else if (strSize.equalsIgnoreCase("M")) {
            intWidth=25;
            intHeight=40;
        }
        else if (strSize.equalsIgnoreCase("L")) {
            intWidth=30;
            intHeight=50;
        }
        else if (strSize.equalsIgnoreCase("XL")) {
            intWidth=35;
            intHeight=65;
        }
        else if (strSize.equalsIgnoreCase("XXL")) {
            intWidth=40;
            intHeight=70;
        }
        // demo.jpg is decoded from assets on every call.
        Bitmap bm1 = getImageFromAssetsFile("demo.jpg");
        Bitmap mBitmap = Other.createAppIconText(bm1, strText, intWidth, is58mm, intHeight);
        byte[] buffer = PrinterCommand.POS_Set_PrtInit();
        byte[] sp = PrinterCommand.POS_Set_LineSpace(0);
        if(mBitmap !=null){

            wfComm.sndByte(buffer);
            wfComm.sndByte(sp);
            byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, 0);


            wfComm.sndByte(data);
            wfComm.sndByte(buffer);
        }

    }



    /**
     * Returns null when the asset cannot be opened, after logging the IOException.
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
     * Plays the alarm sound once per receipt. The player releases itself when playback completes,
     * so no reference to it is kept.
     */
    protected void PlayAlarm() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /**
     * Sends through whatever wfComm currently holds, so it must not run before a Print click has
     * created a socket.
     */
    private void SendDataByte(byte[] data) {
        wfComm.sndByte(data);
    }


    private Button ibtPrint = null;
    private Button ibtClose = null;
    private int connFlag = 0;
    /**
     * Replaced on every Print click. The handler and all print helpers use whichever socket was
     * created last.
     */
    private WifiCommunication wfComm = null;

    /**
     * Set true only while handling message 0 and cleared by every other message, including the
     * status-byte messages from the receive thread.
     */
    private boolean PrinterIsReady = false;


    /**
     * Polls the socket every 20 ms and forwards each received byte to mHandler as
     * WFPRINTER_REVMSG; -1 means nothing was received. The loop ends only when interrupted during
     * the sleep, which mHandler does on message 1.
     */
    class revMsgThread extends Thread {
        @Override
        public void run() {
            try {
                Message msg = new Message();
                while (true) {
                    int revData = wfComm.revByte();
                    if (revData == -1) {
                    } else {
                        msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
                        msg.obj = revData;
                        mHandler.sendMessage(msg);
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("wifi调试", "退出线程");
            }
        }
    }



    /**
     * Receives connection results and status bytes on the UI thread. Messages 1 and 2 both
     * schedule the next Print click, so the queue moves on only after one of those codes, while
     * message 0 prints the receipt on the current connection.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // click print again after a delay to move on to the next queued printer
            if (msg.what == 1 || msg.what == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ibtPrint.performClick();
                }
            }, PrintDelay);
            }

            // Cleared before the switch, so only code 0 leaves it true.
            PrinterIsReady = false;
            switch (msg.what) {
                case 0:
                    PrinterIsReady = true;
                    revThred = new revMsgThread();
                    revThred.start();
                    // Printing runs inside the message handler on the UI thread, including all of
                    // its HTTP requests.
                    doPrintReceipt();
                    break;
                case 1:
                    // stop the thread
                    revThred.interrupt();
                    break;
                // Connection error: the toast appears, and the delayed click scheduled above moves
                // on to the next printer.
                case 2:
                    connFlag = 0;
                    Toast.makeText(getApplicationContext(), "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
                    break;
                case WFPRINTER_REVMSG:
                    // The received int was boxed into msg.obj and is read back through its string
                    // form.
                    byte revData = (byte) Integer.parseInt(msg.obj.toString());
                    // Bit 6 of the status byte triggers the no-paper message: 0x40 gives (0x40 >>
                    // 6) & 1 = 1, while 0x12 gives 0.
                    if (((revData >> 6) & 0x01) == 1) {
                        Toast.makeText(getApplicationContext(), "The printer has no paper", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


}
