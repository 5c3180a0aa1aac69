/*
 * Prints one order for one department on the printer reached through com.posin.device.Printer,
 * then closes itself. On creation it reads server, user and print-queue settings from shared
 * preferences and fetches the printer rows for the department. For each printer row it fetches the
 * order lines and keeps only those whose product type the server confirms for the department. The
 * first kept line plays an alarm, loads the layout format, prints the logo and schedules the
 * header; each kept line and then the footer with feed, drawer pulse and cut are posted on a
 * Handler with delays so they print in that order. Every text line is drawn into a bitmap and sent
 * as a raster command, and the logo, header and footer entry points check the shared mInPrinting
 * flag. onBackPressed finishes the activity after PrintDelay.
 */
package biz.syriro.restaurant;

import android.annotation.SuppressLint;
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

/**
 * All print steps share this instance's fields: the current printer row, the loaded format, the
 * header values and the running totals. Runnables posted for later therefore read whatever values
 * the most recent queue row and fetch left in place.
 */
@SuppressLint("SetTextI18n")
public class PrintOrder_M102L extends Activity {
    // 基本设置
    public static final int MAX_BIT_WIDTH = 384;   // 根据打印机型号修改像素宽度
    /**
     * Log tag used by the catch blocks of the logo and footer methods.
     */
    private static final String TAG = "ZxingPrinter";
    /**
     * The barcode width and height and the QR code size are passed only by genFooter, to
     * BitImageEncoder.
     */
    private static final int BARCODE_WIDTH = 500; // 设置条形码宽度
    private static final int BARCODE_HEIGHT = 80; // 设置条形码高度
    private static final int QRCODE_SIZE = 350;  // 设置二维码宽度
    private static final byte[] CMD_LINE_FEED = {0x0A};                        // 换行
    private static final byte[] CMD_INIT = {0x1B, 0x40};                // 重置
    private static final byte[] CMD_ALIGN_CENTER = {0x1B, 0x61, 0x01};  // 居中对齐
    private static final byte[] CMD_ALIGN_LEFT = {0x1B, 0x61, 0x00};    // 居左对齐
    private static final byte[] CMD_ALIGN_RIGHT = {0x1B, 0x61, 0x02};   // 居右对齐
    /**
     * Starts with four of the same line feed byte as CMD_LINE_FEED, so the paper advances before
     * the cut; doFeedAndCut and genFooter send it last.
     */
    private static final byte[] CMD_FEED_AND_CUT = {0x0A, 0x0A, 0x0A, 0x0A, 0x1D, 0x56, 0x01};               // 走纸并切纸
    private static final byte[] CMD_OPEN_CASHDRAWER = {0x1B, 0x70, 0x00, 0x48, 0x49};   // 打开钱箱
    // 设置字体大小
    private static final byte[] CMD_BEI_GAO = {0x1C, 0x21, 0x08};   // 倍高
    private static final byte[] CMD_BEI_KUAN = {0x1C, 0x21, 0x04};  // 倍宽
    private static final byte[] CMD_BEI_GAOKUAN = {0x1C, 0x21, 0x0C}; // 倍高倍宽

    private static final byte[] CMD_HANZI_INIT = {0x1C, 0x21, 0x00};
    private static final byte[] CMD_ZIFU_BEI_GAO = {0x1B, 0x21, 0x16};
    private static final byte[] CMD_ZIFU_BEI_KUAN = {0x1B, 0x21, 0x32};
    private static final byte[] CMD_ZIFU_INIT = {0x1B, 0x21, 0x00};

    /**
     * Busy flag shared by every print entry point. A call that finds it set shows a toast and
     * returns without printing. Each entry point clears it in its finally block, once its bytes are
     * written.
     */
    private boolean mInPrinting = false; // 正在打印中
    /**
     * This activity itself, set at field initialisation and used as the context for every toast.
     */
    private Context mContext = PrintOrder_M102L.this;
    /**
     * Chooses the Chinese or the English text for toasts; it stays true unless something else
     * changes it.
     */
    private boolean isChinese = true;
    private Intent goMain;

    private SharedPreferences spfServerInfo, spfUserInfo, spfPrintOrderQueue, spfBillInfo, spfOrderInfo, spfPrinterOrderQueue;
    private String spfCallFrom, spfDocNo, spfPrinterID, spfTraderID;
    private String DefaultServerType,DefaultServerName,DefaultUserName,DefaultOwnerName,DefaultDateFormat,DefaultPrintOrderPath, DefaultPrintReceiptPath;
    private String DefaultUserType,DefaultAppRoot,DefaultDatabaseName,DefaultUserLevel,DefaultUserGroup,DefaultGroupName,DefaultCache,DefaultDeviceID;
    private String DefaultAvatar,DefaultRemember,DefaultBaseVer,DefaultBaseUrl;

    private  String quePrintPath, queDepartmentID, queDepartmentName, queCallFrom;
    private  String queDocNo,queDocStatus;

    private ArrayList<HashMap<String, String>> MyArrList,arrList,arrPrintOrderList,arrOrderDetail,arrOrderHeader,arrRecordFillerList,arrReceiptFormat;

    ArrayList<HashMap<String, String>> arrOrderFormat;

    /**
     * The rfm fields that doGetOrderFormat fills hold values from the first format row; the
     * boolean ones are true only when the server sent "1".
     */
    public String rfmAddress,rfmAddress2,rfmAddress3,rfmUserText,rfmDateText,rfmTableNoText,rfmReceiptText,rfmReceiptText2;
    public String rfmTaxText,rfmSerialNoText,rfmAmountText,rfmChargeText,rfmChangeAmountText,rfmFooterText,rfmFooterText2,rfmFooterText3,rfmDiscountText,rfmReceiptAmountText;
    public String rfmTotalAmountText,rfmPayWithOtherText,rfmPayWithCreditText,rfmPhoneText,rfmDateTextSize,rfmSerialNoTextSize,rfmUserTextSize;
    public String rfmFooterTextSize,rfmReceiptTextSize,rfmReceiptNoText,rfmReceiptNoTextSize,rfmTableNoTextSize,rfmAddressSize;
    public String rfmZipCodeText,rfmZipCodeTextSize,rfmPhoneTextSize,rfmCustomerSize,rfmOwnerNameSize;
    public String rfmGrandTotalAmountText,rfmNoteText,rfmNoteTextSize;
    public boolean rfmAddressPrint,rfmCustomerPrint,rfmDateTextPrint,rfmFooterTextPrint,rfmLogoPrint,rfmNoteTextPrint,rfmOwnerNamePrint;
    public boolean rfmPhoneTextPrint,rfmReceiptNoTextPrint,rfmReceiptTextPrint,rfmSerialNoTextPrint,rfmTableNoTextPrint,rfmUserTextPrint,rfmZipCodeTextPrint;
    private String rfmOrderText,rfmOrderTextSize,rfmOrderTypeTextSize,rfmDeviceIDText,rfmDeviceIDTextSize;
    private boolean rfmDeviceIDPrint;
    private String rfmDepartmentText,rfmDepartmentTextTextSize;
    private String rfmItemTextSize,rfmMainTextSize,rfmTotalText,rfmTotalTextSize,rfmSeparateItem;

    private String rCallFrom,rPackages, rBillNo;
    /**
     * _strDocNo is copied from the queue preference in doInitial and is the document number sent
     * to the detail and header requests.
     */
    private String _strDocNo, _strOrderNo, _strCreditNo, _strOtherNo, _strCustomerCode, _strCustomerName, _strCustomerAddress, _strPaymentType;
    private String _strPrinterID,_strPrinterName,_strPrintAddress,_strMacAddress,_strAlarmBuzzer,_strDeviceID,_strPrinterType,_strDepartmentID,_strTaxType;
    private String _strLogoHeader;
    private String _strCustomerPhone,_strZipCode, _strNoteText, _strPhone;

    /**
     * Amount fields for receipt printing; the order path only touches fltTotalProductAmount and
     * _intTotalItem.
     */
    private float _fltGrandTotalAmount, _fltChangeAmount, _fltReceiveAmount, _fltProductAmount;
    private float _fltDiscountPercent,_fltTaxAmount,_fltTaxRate,_fltAllowDiscountAmount;
    private Float _fltDiscountAmount, _fltTotalAfterDiscount;
    /**
     * fltTotalProductAmount is reset to 0 for each printer row and grows by quantity times price
     * in each posted detail runnable.
     */
    private float fltTotalCashAmount,fltTotalProductAmount;
    private Bitmap rszBitmap;
    /**
     * These header values are set to empty strings before each header fetch, so an empty response
     * prints labels with nothing after them.
     */
    private String strTableName,strOrderTypeName,strOrderDate,strOrderTime,strUserID,strDeviceID,strDocDate,strDMY,strPersonQTY;
    private boolean is58mm;
    /**
     * _intAllPrinterRecord is the number of queue rows, _intAllOrderRecord the number of detail
     * rows for the current printer, and _intTotalItem the item count the footer prints.
     */
    private int _intAllPrinterRecord, _intAllOrderRecord, _intTotalItem;
    private ProgressDialog progressDialog;
    private String goError;

    /**
     * While false, genFooter adds the barcode, its digits and the QR code after the dashed line.
     */
    boolean mIsSerialPortPrinter = false; // 使用串口打印机
    /**
     * Every print method assigns a fresh Printer.newInstance() here and closes it in its finally
     * block, so two print calls must not overlap on this field.
     */
    private Printer prt = null;  // 内置打印机
    /**
     * Delay in milliseconds before the footer prints and before onBackPressed finishes the
     * activity; the header and the detail lines use a fixed 1000.
     */
    private int PrintDelay = 2000;
    public String strPrinterType = "",strPrintAddress = "",strPaperSize="",strMacAddress = "";
    public String pMacAddress = "",DefaultMacAddress = "",DefaultFromTAG="PrintOrder_ET";
    // 打印回复线程
    PrintOrder_ET.revMsgThread revThred = null;
    // 格式化数量、金额格式，保留小数点后面两位
    DecimalFormat dfAmount = new DecimalFormat("###,##0.00");
    /**
     * The Wi-Fi printer and connection fields are not touched by the order path.
     */
    private WifiCommunication wfComm = null;
    private Button ibtPrint = null;
    private Button ibtClose = null;
    private TextView txtMessage = null;
    private int connFlag = 0;
    private boolean PrinterIsReady = false;
    /**
     * Paper width code for the current printer row, "58" until the first row overwrites it; "58"
     * selects the ORDER58 format and the narrow text rendering, any other value the ORDER80
     * format.
     */
    private String _strPaperSize = "58";
    private int  _intPrintPointer = 0;
    /**
     * Number of lines that passed the department filter for the current printer row; the first
     * match triggers the alarm and the header, and a count above 0 schedules the footer.
     */
    private int intCountRecord = 0;

    /**
     * doInitial must run first: it sets the base URL, the database name, the queue values and
     * txtMessage that doGetPrintQueue reads. The queue and its network requests are handled
     * synchronously inside onCreate, while header, lines and footer print later from runnables
     * posted on this thread's Handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_dialog);
        // Must be assigned before the queue is processed, because the logo printers put the logo
        // into this view and then read it back to build the printer command.
        imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
        doInitial();
        doGetPrintQueue();
        ibtPrint.performClick();
    }
    ImageView imageViewPicture;
    /**
     * Loads the format and returns without printing when it is missing; the caller checks
     * arrOrderFormat again to stop processing. The logo, if enabled, is sent at once, and the
     * header is posted to run after the current call chain returns to the looper.
     */
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    private void doPrintOrder() {
        doGetOrderFormat();
        if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
            return;
        }

        if (rfmLogoPrint){
            doPrintLogo();
        }
        // Detail runnables are posted after this one with the same 1000 ms delay, so the header
        // runs first and resets _intTotalItem before any line adds to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                doPrintHeaderDetail();
            }
        }, 1000);
        // onBackPressed only updates the message and schedules finish after PrintDelay; execution
        // continues here and the queue loop goes on.
        onBackPressed();
    }

    /**
     * For each printer row of the department queue it loads that row's printer settings, fetches
     * all lines of the document, filters them by department, and prints the header, the matching
     * lines and the footer through delayed runnables.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"Wakelock", "SimpleDateFormat", "InflateParams", "NewApi", "Recycle"})
    private void doGetPrintQueue() {
        String printAddressKey = "jsPrintAddress";
        // The queue request sends the database, device ID, print path and department ID read from
        // preferences in doInitial.
        String urlQueue = DefaultBaseUrl + "/Scripts/GetOrderQueueWithDepartment.php";
        List<NameValuePair> paramsQ = new ArrayList<>();
        String productTypeKey = "bdProductTypeID";
        paramsQ.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        paramsQ.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        paramsQ.add(new BasicNameValuePair("sPrintPath", quePrintPath));
        paramsQ.add(new BasicNameValuePair("sDepartmentID", queDepartmentID));
        try {
            // A response that is not a JSON array throws JSONException and lands in the outer
            // catch, which reports the network error and closes the activity.
            JSONArray dataQ = new JSONArray(Utils.getJSONUrl(urlQueue, paramsQ));
            arrPrintOrderList = new ArrayList<>();
            _intAllPrinterRecord = dataQ.length();
            // The printer fields are overwritten for each row, so after the loop they hold the
            // values of the last row.
            for (int q = 0; q < _intAllPrinterRecord; q++) {
                System.out.println("q,pointer="+q+","+_intAllPrinterRecord);
                JSONObject c = dataQ.getJSONObject(q);
                HashMap<String, String> mapQ = new HashMap<>();
                // adding each child node to HashMap key => value
                mapQ.put("jsStatus", c.getString("Status"));
                mapQ.put("jsRecordID", c.getString("RecordID"));
                mapQ.put("jsDepartmentID", c.getString("DepartmentID"));
                mapQ.put("jsPrinterType", c.getString("PrinterType"));
                mapQ.put("jsDeviceID", c.getString("DeviceID"));
                mapQ.put("jsDeviceType", c.getString("Type"));
                mapQ.put("jsPaperSize", c.getString("PaperSize"));
                mapQ.put("jsPrintName", c.getString("PrintName"));
                mapQ.put("jsShareName", c.getString("ShareName"));
                mapQ.put(printAddressKey, c.getString("PrintAddress"));
                mapQ.put("jsSerialNo", c.getString("SerialNo"));
                mapQ.put("jsMacAddress", c.getString("MacAddress"));
                mapQ.put("jsDescription", c.getString("Description"));
                mapQ.put("jsBrand", c.getString("Brand"));
                mapQ.put("jsModel", c.getString("Model"));
                mapQ.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
                mapQ.put("jsReferDesc", c.getString("ReferDesc"));
                // adding HashList to ArrayList
                arrPrintOrderList.add(mapQ);
                // These copies are what the print methods read: _strPaperSize picks the format key
                // and text width, and the others describe the current printer.
                _strPrinterID = arrPrintOrderList.get(q).get("jsRecordID");
                _strDeviceID = arrPrintOrderList.get(q).get("jsDeviceID");
                _strPrinterName = arrPrintOrderList.get(q).get("jsPrintName");
                _strPrintAddress = arrPrintOrderList.get(q).get(printAddressKey);
                _strMacAddress = arrPrintOrderList.get(q).get("jsMacAddress");
                _strPrinterType = arrPrintOrderList.get(q).get("jsPrinterType");
                _strPaperSize = arrPrintOrderList.get(q).get("jsPaperSize");
                _strAlarmBuzzer = arrPrintOrderList.get(q).get("jsAlarmBuzzer");
                _strDepartmentID = arrPrintOrderList.get(q).get("jsDepartmentID");

                // Status text in the dialog naming the document and department being printed.
                txtMessage.setText("Print " + _strDocNo + "\n - " + queDepartmentName);

                String url = DefaultBaseUrl + "/Scripts/GetOrderDetailProduct.php";
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                params.add(new BasicNameValuePair("sDocNo", _strDocNo));
                // Reset per printer row so the count and the amount describe only that printer's
                // lines.
                fltTotalProductAmount = 0.00f;
                intCountRecord = 0;

                if (_strPaperSize.equals("58")) {
                }
                try {
                    // This request depends only on the document number, not on the queue row, so
                    // each printer row gets the whole order and filters it itself.
                    JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
                    arrOrderDetail = new ArrayList<>();
                    _intAllOrderRecord = data.length();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // adding each child node to HashMap key => value
                        map.put("bdItemNo", item.getString("ItemNo"));
                        map.put(productTypeKey, item.getString("ProductTypeID"));
                        map.put("bdProductName", item.getString("ProductName"));
                        map.put("bdQty", item.getString("OrderQty"));
                        map.put("bdPrice", item.getString("OrderPrice"));
                        map.put("bdChoiceValue1", item.getString("ChoiceValue1"));
                        map.put("bdChoiceValue2", item.getString("ChoiceValue2"));
                        map.put("bdChoiceValue3", item.getString("ChoiceValue3"));
                        map.put("bdOptionName1", item.getString("OptionName1"));
                        map.put("bdOptionName2", item.getString("OptionName2"));
                        map.put("bdOptionName3", item.getString("OptionName3"));
                        map.put("bdOptionName4", item.getString("OptionName4"));
                        map.put("bdOptionName5", item.getString("OptionName5"));
                        map.put("bdOptionName6", item.getString("OptionName6"));
                        map.put("bdRemark", item.getString("Remark"));

                        // adding HashList to ArrayList
                        arrOrderDetail.add(map);
                        // One filter request per line. For example, a line of type "12" prints
                        // when the server returns a row with ProductTypeID "12", and is skipped
                        // when the response is empty because doGetFilter then returns "".
                        String strProductTypeID = arrOrderDetail.get(i).get(productTypeKey);
                        if (strProductTypeID.equals(doGetFilter(queDepartmentID, strProductTypeID))) {
                            intCountRecord++;
                            // The first matching line plays the alarm and starts the slip. If the
                            // format could not be loaded, the whole method returns here and no
                            // later lines or printer rows are processed.
                            if (intCountRecord == 1) {
                                PlayAlarm();
                                doPrintOrder();
                                if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
                                    return;
                                }
                            }
                            // Each matching line is scheduled with its index; the runnable reads
                            // arrOrderDetail when it runs, after this loop has filled it.
                            doPrintOrderDetail(i);
                        }
                    }


                } catch (JSONException e) {
                    Utils.doNetworkBroken(this);
                    return;
                }
                // The footer runs after PrintDelay, 2000 ms, so with the default it comes after
                // the header and the lines posted at 1000 ms; rows with no matching line get no
                // footer.
                if (intCountRecord > 0) {new Handler().postDelayed(new Runnable() {
                    public void run() {
                        doPrintFooter();}}, PrintDelay);
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);

            onBackPressed();
        }

        // Reached after all rows are processed; it schedules another finish after PrintDelay.
        onBackPressed();
    }
    /**
     * Fetches the order header, keeping the values of the last row returned, then prints the
     * header lines as text bitmaps. A JSON error returns before anything is printed. mInPrinting
     * is set here but is not cleared at the end: the finally block of the first PrintGraphiText
     * call clears it.
     */
    @SuppressLint("SetTextI18n")
    private void doPrintHeaderDetail() {

        // Reset here, in the header runnable, so the detail runnables that follow start counting
        // from 0.
        _intTotalItem = 0;
        is58mm = true;
        if (_strPaperSize.equals("58")) {is58mm = true;}
        // Parsing data Header
        String url = DefaultBaseUrl +"/Scripts/GetOrderHeader.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOrderNo", _strDocNo));
        strUserID = "";
        strOrderTypeName = "";
        strDeviceID = "";
        strOrderDate = "";
        strOrderTime = "";
        strTableName = "";
        strPersonQTY = "";
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrOrderHeader = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<>();
                // adding each child node to HashMap key => value
                map.put("ohStatus", item.getString("OrderStatus"));
                map.put("ohDeviceID", item.getString("DeviceID"));
                map.put("ohOrderID", item.getString("OrderID"));
                map.put("ohOrderTypeName", item.getString("OrderTypeName"));
                map.put("ohTableName", item.getString("TableName"));
                map.put("ohPersonQTY", item.getString("PersonQTY"));
                map.put("ohDMY", item.getString("DMY"));
                map.put("ohDocDate", item.getString("DocDate"));
                map.put("ohDate", item.getString("OrderDate"));
                map.put("ohTime", item.getString("OrderTime"));
                map.put("ohUserName", item.getString("UserName"));
                // adding HashList to ArrayList
                arrOrderHeader.add(map);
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

        } catch (JSONException e) {Utils.doNetworkBroken(this);return;}

            // If another print is still marked busy, the whole header is skipped with a toast.
            if (mInPrinting) {
                Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
                return;
            }
            mInPrinting = true;

           // queDocStatus comes from the queue preferences; "REPRINT" adds the copy label above
           // the header.
           if (queDocStatus.equals("REPRINT")) {
                String txt_msg = "("+getText(R.string.print_copy).toString()+")";
                PrintGraphiText(txt_msg,rfmOrderTextSize);
            }
            String txt_msg;
            if (rfmOwnerNamePrint) {txt_msg = DefaultOwnerName;PrintGraphiText(txt_msg,rfmOwnerNameSize);}

            txt_msg = rfmOrderText + " " + _strOrderNo;PrintGraphiText(txt_msg,rfmOrderTextSize);
            txt_msg = rfmDateText + strDMY;PrintGraphiText(txt_msg,rfmDateTextSize);
            txt_msg = rfmUserText + strUserID;PrintGraphiText(txt_msg,rfmUserTextSize);
            if (rfmDeviceIDPrint) {txt_msg = rfmDeviceIDText + strDeviceID;PrintGraphiText(txt_msg,rfmDeviceIDTextSize);}

            txt_msg = "----------------------------------------------------------";PrintGraphiText(txt_msg,"M");

            txt_msg = rfmDepartmentText + " " + queDepartmentName;PrintGraphiText(txt_msg, rfmDepartmentTextTextSize);
            // With persons "0" only the table is printed; table "A5" with persons "4" prints as
            // A5/4 after the table label.
            if (strPersonQTY.equals("0")) {
                txt_msg = rfmTableNoText + strTableName;PrintGraphiText(txt_msg,rfmTableNoTextSize);
            } else {
                txt_msg = rfmTableNoText + strTableName + "/" + strPersonQTY;PrintGraphiText(txt_msg,rfmTableNoTextSize);
            }

            txt_msg = strOrderTypeName;PrintGraphiText(txt_msg,rfmOrderTypeTextSize);
            txt_msg = "----------------------------------------------------------";PrintGraphiText(txt_msg,"M");

    }
    /**
     * Asks the server whether the product type is printed for the department and returns the
     * ProductTypeID of the last row in the response. An empty response or a JSON error gives "",
     * after the network error handler runs in the error case. The caller treats a result equal to
     * the line's own type as a match, so a line whose type is "" also matches an empty response.
     */
    public String doGetFilter(String strDepartmentID, String strProductTypeID){
        String strReturn = "";
        String url = DefaultBaseUrl +"/Scripts/GetProductTypeCheckPrint.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
        params.add(new BasicNameValuePair("sProductTypeID", strProductTypeID));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrRecordFillerList = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                // Storing each json item in variable
                HashMap<String,String> map = new HashMap<>();
                // adding each child node to HashMap key => value
                map.put("ftProductTypeID", item.getString("ProductTypeID"));
                arrRecordFillerList.add(map);
                String sProductTypeID = arrRecordFillerList.get(i).get("ftProductTypeID");
                strReturn =  sProductTypeID;
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        return strReturn;
    }
    /**
     * Posts the printing of line i to run after 1000 ms. It adds the quantity to the item total,
     * adds quantity times price to the amount, then prints the main line and any non-empty options
     * and remark.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("DefaultLocale")
    private void doPrintOrderDetail(final int i) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
        String strQty = arrOrderDetail.get(i).get("bdQty");
        String strAmount = arrOrderDetail.get(i).get("bdPrice");
                // A quantity or price that is not a number throws NumberFormatException out of the
                // runnable.
                float fltQty = Float.valueOf(strQty);
                float fltUnitPrice = Float.valueOf(strAmount);
                float fltTotalAmount = fltQty * fltUnitPrice;
                // The compound assignment truncates to int at each step: quantities 1.5 and 1.5
                // give 1 after the first line and 2 after the second.
                _intTotalItem += fltQty;
                fltTotalProductAmount += fltTotalAmount;


                // dfAmount rounds to two decimals with grouping: quantity 2 at price 35.5 gives
                // 71.00, and 1234.5 gives 1,234.50.
                String sAmount = dfAmount.format(fltTotalAmount);

                // The product name followed by whatever Utils.doChoiceMix returns for the three
                // choice values.
                String strProductName = arrOrderDetail.get(i).get("bdProductName") +
                        Utils.doChoiceMix(arrOrderDetail.get(i).get("bdChoiceValue1"),
                                arrOrderDetail.get(i).get("bdChoiceValue2"),
                                arrOrderDetail.get(i).get("bdChoiceValue3")  );

        // The main line is the quantity string as received, " x ", and the name: quantity "2" and
        // name "Tea" print as 2 x Tea.
        String txt_msg = arrOrderDetail.get(i).get("bdQty") +  " x " + strProductName;PrintGraphiText(txt_msg,rfmMainTextSize);

        // Each option and the remark print on their own line, indented by three spaces, only when
        // non-empty.
        txt_msg = arrOrderDetail.get(i).get("bdOptionName1");
        if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}

        txt_msg = arrOrderDetail.get(i).get("bdOptionName2");
        if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}

        txt_msg = arrOrderDetail.get(i).get("bdOptionName3");
        if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}

                txt_msg = arrOrderDetail.get(i).get("bdOptionName4");
                if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}
                txt_msg = arrOrderDetail.get(i).get("bdOptionName5");
                if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}
                txt_msg = arrOrderDetail.get(i).get("bdOptionName6");
                if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}

                txt_msg = arrOrderDetail.get(i).get("bdRemark");
                if (!txt_msg.isEmpty()) {PrintGraphiText("   "+txt_msg,rfmItemTextSize);}

                if (rfmSeparateItem.equals("1")) {
                if (i >= _intAllOrderRecord) {
                    txt_msg = "----------------------------------------------------------";PrintGraphiText(txt_msg,"M");
                }
                }
            }
            }, 1000);

    }
    /**
     * Prints the logo from external storage at Pictures/<database>L/logo_header.bmp, or falls back
     * to the document_logo.bmp asset. The bitmap is built and sent before the printer is closed,
     * wrapped between two printer resets.
     */
    private void doPrintLogo() {
        // If another print is still marked busy, the logo is skipped with a toast.
        if (mInPrinting) {
            Toast.makeText(mContext, "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;}
        mInPrinting = true;
        try {
            // A new printer instance is opened for the logo; the finally block at the end closes
            // it.
            prt = Printer.newInstance();

            OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                _strLogoHeader = "logo_header.bmp";
                // The logo folder is the database name followed by "L" under Pictures in external
                // storage.
                final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" +_strLogoHeader;
                File imgFile = new File(strPath);
                new Thread() {

                    public void run() {
                        try {
                            if (imgFile.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(strPath);
                                // 设置Logo图片宽度（根据纸张宽度调整参数），高度自适应
                                final int nPaperWidth = 384;
                                // 384 is already a multiple of 8, so width stays 384. The height
                                // keeps the aspect ratio and is rounded up to a multiple of 8: a
                                // 500x123 bitmap gives 123*384/500 = 94, rounded up to 96.
                                int width = ((nPaperWidth + 7) / 8) * 8;
                                int height = bitmap.getHeight() * width / bitmap.getWidth();
                                int height1 = ((height + 7) / 8) * 8;
                                rszBitmap = bitmap;
                                // The result of Other.resizeImage replaces the decoded bitmap and
                                // is shown in the view only when it is not null.
                                rszBitmap = Other.resizeImage(bitmap, width, height1);
                                if (rszBitmap != null) {
                                    imageViewPicture.setImageBitmap(rszBitmap);}
                            } else {
                                // Without a stored logo the asset document_logo.bmp is shown
                                // instead.
                                Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
                                imageViewPicture.setImageBitmap(bitmap);}
                            // The bitmap is read back from the view, so if nothing usable was set
                            // the cast or getBitmap throws, and the catch below toasts the
                            // message, closes the printer and clears the flag.
                            byte[] data = genBitmapCode(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(),
                                    false, false);
                            // Resets before the image and again after it, so the lines that follow
                            // start from the default printer settings.
                            os.write(CMD_INIT);
                            os.write(data);
                            os.write(CMD_INIT);
                        } catch (Throwable e) {
                            try {
                                e.printStackTrace();
                                Toast.makeText(PrintOrder_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } finally {
                                if (prt != null) {
                                    prt.close();
                                }
                                mInPrinting = false;
                            }
                            return;
                        }
                        if (prt == null) {
                            mInPrinting = false;
                            return;
                        } else {
                            prt.close();
                        }
                        mInPrinting = false;
                    }
                }.run();

            } else {
                Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.",
                        Toast.LENGTH_SHORT).show();
                mInPrinting = false;
            }

        } catch (Throwable e) {
            Log.e(TAG, "error: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (prt != null) {
                prt.close();
            }
            mInPrinting = false;
        }
    }
    /**
     * Follows the same steps as doPrintLogo: busy check, printer open, logo from storage or the
     * asset, raster between two resets, then close and clear the flag.
     */
    private void doPrintLogo22() {
        if (mInPrinting) {
            Toast.makeText(mContext, "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;}
        mInPrinting = true;
        try {
            prt = Printer.newInstance();

            OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                _strLogoHeader = "logo_header.bmp";
                final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" +_strLogoHeader;
                File imgFile = new File(strPath);
                new Thread() {

                    public void run() {
                        try {
                            if (imgFile.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(strPath);
                                // 设置Logo图片宽度（根据纸张宽度调整参数），高度自适应
                                final int nPaperWidth = 384;
                                int width = ((nPaperWidth + 7) / 8) * 8;
                                int height = bitmap.getHeight() * width / bitmap.getWidth();
                                int height1 = ((height + 7) / 8) * 8;
                                rszBitmap = bitmap;
                                rszBitmap = Other.resizeImage(bitmap, width, height1);
                                if (rszBitmap != null) {
                                    imageViewPicture.setImageBitmap(rszBitmap);}
                            } else {
                                Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
                                imageViewPicture.setImageBitmap(bitmap);}
                            byte[] data = genBitmapCode(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(),
                                    false, false);
                            os.write(CMD_INIT);
                            os.write(data);
                            os.write(CMD_INIT);
                        } catch (Throwable e) {
                            try {
                                e.printStackTrace();
                                Toast.makeText(PrintOrder_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } finally {
                                if (prt != null) {
                                    prt.close();
                                }
                                mInPrinting = false;
                            }
                            return;
                        }
                        if (prt == null) {
                            mInPrinting = false;
                            return;
                        } else {
                            prt.close();
                        }
                        mInPrinting = false;
                    }

                    // Declared inside the anonymous thread object; it prints header lines from the
                    // order fields already stored on the activity, without fetching the header.
                    private void doPrintHeaderDetail() {
                        if (mInPrinting) {
                            Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mInPrinting = true;
                        if (queDocStatus.equals("REPRINT")) {
                            String txt_msg = "("+getText(R.string.print_copy).toString()+")";
                        }
                        String txt_msg;
                        if (rfmOwnerNamePrint) {txt_msg = DefaultOwnerName;PrintGraphiText(txt_msg,rfmOwnerNameSize);}

                        txt_msg = rfmOrderText + " " + _strOrderNo;PrintGraphiText(txt_msg,rfmOrderTextSize);
                        txt_msg = rfmDateText + strDMY;PrintGraphiText(txt_msg,rfmDateTextSize);
                        txt_msg = rfmUserText + strUserID;PrintGraphiText(txt_msg,rfmUserTextSize);
                        if (rfmDeviceIDPrint) {txt_msg = rfmDeviceIDText + strDeviceID;PrintGraphiText(txt_msg,rfmDeviceIDTextSize);}

                        txt_msg = rfmDepartmentText + " " + queDepartmentName;PrintGraphiText(txt_msg, rfmDepartmentText);
                        if (strPersonQTY.equals("0")) {
                            txt_msg = rfmTableNoText + strTableName;PrintGraphiText(txt_msg,rfmTableNoTextSize);
                        } else {
                            txt_msg = rfmTableNoText + strTableName + "/" + strPersonQTY;PrintGraphiText(txt_msg,rfmTableNoTextSize);
                        }

                        txt_msg = strOrderTypeName;PrintGraphiText(txt_msg,rfmOrderTypeTextSize);
                        txt_msg = "1";PrintGraphiText(txt_msg,rfmOrderTypeTextSize);
                        txt_msg = "2";PrintGraphiText(txt_msg,rfmOrderTypeTextSize);
                        txt_msg = "3";PrintGraphiText(txt_msg,rfmOrderTypeTextSize);
                        txt_msg = "4";PrintGraphiText(txt_msg,rfmOrderTypeTextSize);
                    }
                }.run();

            } else {
                Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.",
                        Toast.LENGTH_SHORT).show();
                mInPrinting = false;
            }

        } catch (Throwable e) {
            Log.e(TAG, "error: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (prt != null) {
                prt.close();
            }
            mInPrinting = false;
        }
    }

    /**
     * Prints a dashed line, the total label with the item count, another dashed line, then feeds
     * and cuts. With a total label "Total: " and 5 items the middle line reads Total: 5.
     * PrintGraphiText clears mInPrinting, so the busy check in doFeedAndCut lets it through.
     */
    private boolean doPrintFooter() {
        String txt_msg = "----------------------------------------------------------";PrintGraphiText(txt_msg,"M");
        txt_msg = rfmTotalText + _intTotalItem;PrintGraphiText(txt_msg,rfmTotalTextSize);
        txt_msg = "----------------------------------------------------------";PrintGraphiText(txt_msg,"M");
        doFeedAndCut();
        return true;
    }
    /**
     * Sends a reset and left alignment, then the cash drawer pulse, then four line feeds and the
     * cut, in that order, before the printer is closed.
     */
    private void doFeedAndCut() {
        // If another print is still marked busy, nothing is sent and the paper is not cut.
        if (mInPrinting) {Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;}
        mInPrinting = true;
        try {
            // The reset and left alignment bytes are built before the printer is opened.
            byte[] data = genFooter2();
            prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                // run() executes on the calling thread, so all three writes finish before the
                // outer finally closes the printer.
                new Thread(){

                    public void run() {
                        try {
                            os.write(data);
                            os.write(CMD_OPEN_CASHDRAWER);
                            os.write(CMD_FEED_AND_CUT);
                            // The ready check after the writes only logs; it does not retry or
                            // report to the user.
                            if (!prt.ready()) {Log.e("TAG", "error: 打印机未准备就绪！");
                            }
                        } catch (IOException e) {e.printStackTrace();
                        } finally {
                            mInPrinting = false;
                        }
                    }
                }.run();

            } else {
                Toast.makeText(mContext, isChinese?"错误 打印机未准备就绪!":"Error The printer is not ready.",
                        Toast.LENGTH_SHORT).show();
                mInPrinting = false;
            }


        } catch (Throwable e) {
            Log.e(TAG, "error: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(mContext, isChinese?"错误 : " + e.getMessage():"Error: " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            // The flag is cleared on every path: in the inner finally, in the not-ready branch and
            // here.
            mInPrinting = false;
        } finally {
            if (prt != null) {
                prt.close();
            }
        }

    }
    /**
     * Same flow as doFeedAndCut but sends the full genFooter bytes, which already end with the
     * feed and cut, and then the cash drawer pulse.
     */
    private void doPrintFooterX() {
        if (mInPrinting) {Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;}
        mInPrinting = true;
        try {
            byte[] data = genFooter();
            prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                new Thread(){

                    public void run() {
                        try {
                            os.write(data);
                            os.write(CMD_OPEN_CASHDRAWER);
                            if (!prt.ready()) {Log.e("TAG", "error: 打印机未准备就绪！");
                            }
                        } catch (IOException e) {e.printStackTrace();
                        } finally {
                            mInPrinting = false;
                        }
                    }
                }.run();

            } else {
                Toast.makeText(mContext, isChinese?"错误 打印机未准备就绪!":"Error The printer is not ready.",
                        Toast.LENGTH_SHORT).show();
                mInPrinting = false;
            }


        } catch (Throwable e) {
            Log.e(TAG, "error: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(mContext, isChinese?"错误 : " + e.getMessage():"Error: " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            mInPrinting = false;
        } finally {
            if (prt != null) {
                prt.close();
            }
        }

    }
    /**
     * Builds the long footer in memory: reset, left alignment, a dashed line in GBK, and, unless
     * mIsSerialPortPrinter is set, a centred barcode for a fixed number, that number as text with
     * two blank lines, and a QR code with high error correction at QRCODE_SIZE square, followed by
     * the feed and cut.
     */
    private byte[] genFooter() throws UnsupportedEncodingException, IOException, WriterException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(CMD_INIT);
        os.write(CMD_ALIGN_LEFT);
        os.write("---------------------------------".getBytes("GBK"));
        if (!mIsSerialPortPrinter) {
            os.write(CMD_ALIGN_CENTER);
            os.write(BitImageEncoder.genBarcodePrinterCommand("6955885000208", BARCODE_WIDTH, BARCODE_HEIGHT));
            os.write("6955885000208\n\n".getBytes());
            os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, "http://qrmenu.example",
                    QRCODE_SIZE, QRCODE_SIZE));
        }
        os.write(CMD_FEED_AND_CUT);
        return os.toByteArray();
    }
    /**
     * Only a reset followed by left alignment, five bytes in all, which doFeedAndCut sends before
     * the drawer pulse and the cut.
     */
    private byte[] genFooter2() throws UnsupportedEncodingException, IOException, WriterException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(CMD_INIT);
        os.write(CMD_ALIGN_LEFT);
        return os.toByteArray();
    }
    /**
     * Replaces the default back handling: the message shows the order as complete, and after
     * PrintDelay the activity returns RESULT_CANCELED with a data URI parsed from a fixed text and
     * finishes. Each call posts its own delayed finish.
     */
    @Override
    public void onBackPressed() {
        // 鍵盤返回鈕
        txtMessage.setText(getText(R.string.order) + " " + _strDocNo + "\n - "+getText(R.string.process_complete));

        final Intent data = new Intent();
        final String text = "Print order with Ethernet";

        new Handler().postDelayed(new Runnable() {
            public void run() {
                data.setData(Uri.parse(text));
                setResult(RESULT_CANCELED, data);
                finish();
            }
        }, PrintDelay);
    }
    /**
     * A new player for each call; the completion listener releases it once the alarm sound has
     * finished.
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
     * Sets the busy flag and hands over to print_image3, which does not check the flag but clears
     * it in its finally block.
     */
    private void doPrintLogo2() {
        if (mInPrinting) {
            Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;}
        mInPrinting = true;
        print_image3("document_logo.bmp");
    }

    // 打印位图
    @SuppressLint("SdCardPath")
    void print_image3( final String bmp_name) {
        // Same logo steps as doPrintLogo, except that only one reset is sent, before the image and
        // not after it.
        try {
            prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                _strLogoHeader = "logo_header.bmp";
                final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" +_strLogoHeader;
                File imgFile = new File(strPath);
                // 新开一个线程打印图片，以免阻塞主线程
                new Thread() {
                    public void run() {
                        try {
                            if (imgFile.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(strPath);
                            // 设置Logo图片宽度（根据纸张宽度调整参数），高度自适应
                                final int nPaperWidth = 384;
                                int width = ((nPaperWidth + 7) / 8) * 8;
                                int height = bitmap.getHeight() * width / bitmap.getWidth();
                                int height1 = ((height + 7) / 8) * 8;
                                rszBitmap = bitmap;
                                rszBitmap = Other.resizeImage(bitmap, width, height1);
                            if (rszBitmap != null) {
                                imageViewPicture.setImageBitmap(rszBitmap);}
                            } else {
                                Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
                                imageViewPicture.setImageBitmap(bitmap);}
                            byte[] data = genBitmapCode(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(),
                                    false, false);
                            os.write(CMD_INIT);
                            os.write(data);
                        } catch (Throwable e) {
                            try {
                                e.printStackTrace();
                                Toast.makeText(PrintOrder_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } finally {
                                if (prt != null) {
                                    prt.close();
                                }
                                mInPrinting = false;
                            }
                            return;
                        }
                        if (prt == null) {
                            mInPrinting = false;
                            return;
                        } else {
                            prt.close();
                        }
                        mInPrinting = false;
                    }
                }.run();
            } else {
                Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                mInPrinting = false;
            }
        } catch (Throwable e) {
            Log.e(TAG, "error: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(mContext, isChinese ? "错误 : " + e.getMessage() : "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (prt != null) {
                prt.close();
            }
            mInPrinting = false;
        }
    }

    // 取bitmap的ESC指令
    private static byte[] genBitmapCode(Bitmap bm, boolean doubleWidth, boolean doubleHeight) {

        // Encodes the bitmap as one raster command: an 8-byte header followed by one bit per
        // pixel, 8 pixels per byte. Columns past MAX_BIT_WIDTH (384) are dropped, not scaled: a
        // 390-pixel-wide bitmap prints its first 384 columns.
        int w = bm.getWidth();
        int h = bm.getHeight();
        if (w > MAX_BIT_WIDTH) {
            w = MAX_BIT_WIDTH;
        }
        // 宽度必须是8的倍数
        int bitw = ((w + 7) / 8) * 8;
        int bith = h;
        int pitch = bitw / 8;

        // Bytes 4 and 5 carry the pitch and bytes 6 and 7 the height, low byte first: height 300
        // becomes 0x2C, 0x01. Byte 3 is the mode that the two flags below change.
        byte[] cmd = {0x1D, 0x76, 0x30, 0x00, (byte) (pitch & 0xff),
                (byte) ((pitch >> 8) & 0xff), (byte) (bith & 0xff),
                (byte) ((bith >> 8) & 0xff)};
        // A 384-wide, 100-high image needs 48 * 100 = 4800 bytes. The array starts zeroed, so only
        // dark pixels need setting.
        byte[] bits = new byte[bith * pitch];

        // 设置倍宽/倍高
        if (doubleWidth) {
            cmd[3] |= 0x01;
        }
        if (doubleHeight) {
            cmd[3] |= 0x02;
        }

        int color;
        int i, j;
        for (j = 0; j < h; j++) {
            for (i = 0; i < w; i++) {
                int index = (j * pitch) + (i / 8);
                // Only the low 8 bits of the ARGB pixel, the blue channel, decide the colour; a
                // value below 128 becomes a printed dot.
                color = bm.getPixel(i, j) & 0xff;

                if (color < 128) {
                    // Bits are filled from the most significant bit: pixel x = 9 in a row with
                    // pitch 13 sets byte j*13 + 1 with mask 0x40.
                    bits[index] |= 128 >> (i % 8);
                }
            }
        }

        // The buffer has exactly the header plus the bits, so array() returns the full command
        // with no spare bytes.
        ByteBuffer bb = ByteBuffer.allocate(cmd.length + bits.length);
        bb.put(cmd);
        bb.put(bits);

        return bb.array();
    }

    // 获取assets下文件夹的图片
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null when the asset cannot be opened, since the IOException is only printed;
        // BitmapFactory also gives null for data it cannot decode.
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
     * Prints one line of text as an image. The size code picks the values passed to
     * Other.createAppIconText, the resulting bitmap is raster-encoded, and a reset and the image
     * go to a freshly opened printer, which is closed again at the end. The finally block clears
     * mInPrinting, and this is what releases the flag that doPrintHeaderDetail sets.
     */
    @SuppressWarnings("deprecation")
    private void PrintGraphiText(String strText, String strSize ) {
        // This local, not the field, tells Other.createAppIconText whether the paper is 58 mm.
        boolean is58mm = _strPaperSize.equals("58");
        // The default is the M size, so an unknown code such as "XS" prints as M; the codes are
        // matched ignoring case, so "xl" selects XL. strSize is used before the try, so null
        // throws out of this method.
        int intWidth = 25;
        int intHeight = 40;
        if (strSize.equalsIgnoreCase("S")){intWidth = 20; intHeight = 30;}
        if (strSize.equalsIgnoreCase("M")){intWidth = 25; intHeight = 40;}
        if (strSize.equalsIgnoreCase("L")){intWidth = 30; intHeight = 50;}
        if (strSize.equalsIgnoreCase("XL")){intWidth = 35; intHeight = 65;}
        if (strSize.equalsIgnoreCase("XXL")){intWidth = 40; intHeight = 70;}
        try {
            prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                // demo.bmp from the assets is the base bitmap passed to Other.createAppIconText
                // together with the text and the two sizes.
                Bitmap bitmap = getImageFromAssetsFile("demo.bmp");
                Bitmap mBitmap = Other.createAppIconText(bitmap, strText, intWidth, is58mm, intHeight);
                byte[] cmd = genBitmapCode(mBitmap, false, false);
                prt.write(CMD_INIT);
                prt.write(cmd);
            } else {Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                prt.close();mInPrinting = false;}

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (prt != null) {prt.close();}
            mInPrinting = false;}

    }
    /**
     * Same rendering and sending as PrintGraphiText, but it neither checks nor clears mInPrinting.
     */
    @SuppressWarnings("deprecation")
    void PrintTextAsBitmap2(String strText, String strSize ) {
        boolean is58mm = _strPaperSize.equals("58");
        int intWidth = 25;
        int intHeight = 40;
        if (strSize.equalsIgnoreCase("S")){intWidth = 20; intHeight = 30;}
        if (strSize.equalsIgnoreCase("M")){intWidth = 25; intHeight = 40;}
        if (strSize.equalsIgnoreCase("L")){intWidth = 30; intHeight = 50;}
        if (strSize.equalsIgnoreCase("XL")){intWidth = 35; intHeight = 65;}
        if (strSize.equalsIgnoreCase("XXL")){intWidth = 40; intHeight = 70;}
        try {
            prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();
            if (prt.ready()) {
                Bitmap bitmap = getImageFromAssetsFile("demo.bmp");
                Bitmap mBitmap = Other.createAppIconText(bitmap, strText, intWidth, is58mm, intHeight);
                byte[] cmd = genBitmapCode(mBitmap, false, false);
                prt.write(CMD_INIT);
                prt.write(cmd);
            } else {Toast.makeText(mContext, isChinese ? "错误 打印机未准备就绪!" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                prt.close();}

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (prt != null) {prt.close();}
        }

    }
    /**
     * Loads the order slip layout for the current paper size and copies the first row into the rfm
     * fields. Paper "58" asks for ORDER58, any other value for ORDER80, and the trader parameter
     * is the group name from preferences. On a JSON error arrOrderFormat becomes null; on an empty
     * response it stays empty. Both make doPrintOrder and its caller stop before printing.
     */
    @SuppressLint("DefaultLocale")
    private void doGetOrderFormat() {
        String url = DefaultBaseUrl +"/Scripts/GetOrderFormat.php";
        String strKey = "ORDER80";
        if (_strPaperSize.equals("58")){strKey = "ORDER58";}
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strKey));
        params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrOrderFormat = new ArrayList<>();
            // looping through All records
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                // adding each child node to HashMap key => value
                map.put("mLogoPrint", row.getString("LogoPrint"));
                map.put("mOwnerNamePrint", row.getString("OwnerNamePrint"));
                map.put("mOwnerNameSize", row.getString("OwnerNameSize"));
                map.put("mOrderText", row.getString("OrderText"));
                map.put("mOrderTextSize", row.getString("OrderTextSize"));
                map.put("mDateText", row.getString("DateText"));
                map.put("mDateTextSize", row.getString("DateTextSize"));
                map.put("mDepartmentText", row.getString("DepartmentText"));
                map.put("mDepartmentTextSize", row.getString("DepartmentTextSize"));
                map.put("mUserText", row.getString("UserText"));
                map.put("mUserTextSize", row.getString("UserTextSize"));
                map.put("mDeviceIDPrint", row.getString("DeviceIDPrint"));
                map.put("mDeviceIDText", row.getString("DeviceIDText"));
                map.put("mDeviceIDTextSize", row.getString("DeviceIDTextSize"));
                map.put("mCustomerTextPrint", row.getString("CustomerTextPrint"));
                map.put("mCustomerTextSize", row.getString("CustomerTextSize"));
                map.put("mTableNoText", row.getString("TableNoText"));
                map.put("mTableNoTextSize", row.getString("TableNoTextSize"));
                map.put("mOrderTypeTextSize", row.getString("OrderTypeTextSize"));
                map.put("mTotalText", row.getString("TotalText"));
                map.put("mTotalTextSize", row.getString("TotalTextSize"));
                map.put("mPrint2Lang", row.getString("Print2Lang"));
                map.put("mSeparateItem", row.getString("SeparateItem"));
                map.put("mItemTextSize", row.getString("ItemTextSize"));
                map.put("mMainTextSize", row.getString("MainTextSize"));

                // adding HashList to ArrayList
                arrOrderFormat.add(map);
            }
            if (arrOrderFormat.isEmpty()) {
                return;
            }
            String deviceIdTextSizeKey = "mDeviceIDTextSize";
            // Only the first row is used. An empty response returns above, before get(0).
            String strBoolean  = arrOrderFormat.get(0).get("mLogoPrint");
            // Only "1" turns into true; "0", "Y" or "true" all give false.
            if (strBoolean .equals("1")) {strBoolean  = "true";} else {strBoolean  = "false";}
            rfmLogoPrint = Boolean.valueOf(strBoolean);
            strBoolean  = arrOrderFormat.get(0).get("mOwnerNamePrint");
            if (strBoolean .equals("1")) {strBoolean  = "true";} else {strBoolean  = "false";}
            rfmOwnerNamePrint = Boolean.valueOf(strBoolean);
            rfmOwnerNameSize = arrOrderFormat.get(0).get("mOwnerNameSize");
            rfmOrderText = arrOrderFormat.get(0).get("mOrderText");
            rfmOrderTextSize = arrOrderFormat.get(0).get("mOrderTextSize");
            rfmDateText = arrOrderFormat.get(0).get("mDateText");
            rfmDateTextSize = arrOrderFormat.get(0).get("mDateTextSize");
            rfmDepartmentText = arrOrderFormat.get(0).get("mDepartmentText");
            rfmDepartmentTextTextSize = arrOrderFormat.get(0).get("mDepartmentTextSize");
            rfmUserText = arrOrderFormat.get(0).get("mUserText");
            rfmUserTextSize = arrOrderFormat.get(0).get("mUserTextSize");
            strBoolean  = arrOrderFormat.get(0).get("mDeviceIDPrint");
            if (strBoolean .equals("1")) {strBoolean  = "true";} else {strBoolean  = "false";}
            rfmDeviceIDPrint = Boolean.valueOf(strBoolean);
            rfmDeviceIDText = arrOrderFormat.get(0).get("mDeviceIDText");
            rfmDeviceIDTextSize = arrOrderFormat.get(0).get(deviceIdTextSizeKey);
            strBoolean  = arrOrderFormat.get(0).get("mCustomerTextPrint");
            if (strBoolean .equals("1")) {strBoolean  = "true";} else {strBoolean  = "false";}
            rfmCustomerPrint = Boolean.valueOf(strBoolean);
            rfmCustomerSize = arrOrderFormat.get(0).get("mCustomerTextSize");
            rfmTableNoText = arrOrderFormat.get(0).get("mTableNoText");
            rfmTableNoTextSize = arrOrderFormat.get(0).get("mTableNoTextSize");
            rfmOrderTypeTextSize = arrOrderFormat.get(0).get("mOrderTypeTextSize");
            rfmTotalText = arrOrderFormat.get(0).get("mTotalText");
            rfmTotalTextSize = arrOrderFormat.get(0).get("mTotalTextSize");
            // rfmSeparateItem "1" enables the separator check in doPrintOrderDetail.
            rfmSeparateItem = arrOrderFormat.get(0).get("mSeparateItem");
            rfmMainTextSize = arrOrderFormat.get(0).get("mMainTextSize");
            rfmItemTextSize = arrOrderFormat.get(0).get("mItemTextSize");

        } catch (JSONException e) {
            arrOrderFormat = null;
            Utils.doNetworkBroken(this);
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"Wakelock", "SdCardPath", "ClickableViewAccessibility"})
    private void doInitial() {
        // Avoid virtual keyboard overlap screen
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A touch outside the dialog window does not close it, so queue processing is not cut
        // short.
        this.setFinishOnTouchOutside(false);
        // Restore preferences
        spfServerInfo = getSharedPreferences("RestaurantServerPref",0);
        // Server settings come from RestaurantServerPref; an empty server or database name still
        // builds a URL, so the requests then fail and go to the network error handler.
        DefaultServerType = spfServerInfo.getString("prfServerType","C");// get server type
        DefaultServerName = spfServerInfo.getString("prfServerName","");// get server name
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");
        DefaultCache = spfServerInfo.getString("prfCache","0");// get cache
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");// get DeviceID
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat","DMY");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo",0);
        DefaultUserName = spfUserInfo.getString("prfUserName","");// get User name
        DefaultAvatar = spfUserInfo.getString("prfAvatar","");// get user Avatar
        DefaultRemember = spfUserInfo.getString("prfRemember","0");// get Remember me
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName","");
        DefaultUserType = spfUserInfo.getString("prfUserType","U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel","0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup","0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath","NETWORK");
        DefaultPrintReceiptPath  = spfUserInfo.getString("prfPrintReceiptPath","NETWORK");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // The base URL is the http scheme, the server name, the root string and the version string
        // joined by slashes: server srv, root app and version v1 give srv/app/v1 after the scheme.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // The queue preferences choose what to print: print path, document status, document number
        // and department.
        spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue",0);
        quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "NETWORK");// get Print Path
        queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");// get Doc Status
        queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");// get DocNo
        queDepartmentID = spfPrintOrderQueue.getString("prfDepartmentID", "");// get Department ID
        queDepartmentName = spfPrintOrderQueue.getString("prfDepartmentName", "");// get Department Name
        queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");// get CallFrom
        // The queue document number becomes the order number used by the detail and header
        // requests.
        _strDocNo = queDocNo;

        Utils.setStrictMode();

        txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
        txtMessage.setText(getText(R.string.bill_no).toString() + " " + queDocNo);
        ibtPrint = findViewById(R.id.ptdButPrint);
        ibtPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ibtClose =  findViewById(R.id.ptdButCancel);
        // The close button goes through onBackPressed, so the activity finishes after PrintDelay
        // instead of at once.
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();}});
    }




}
