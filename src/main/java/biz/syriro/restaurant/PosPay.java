/*
 * Runs the payment panel of a restaurant point of sale. On creation it reads the order totals from
 * the launching Intent and from many SharedPreferences, loads owner settings, payment types and
 * this device's temporary sale lines from server scripts under DefaultBaseUrl, and wires a numeric
 * keypad. Saving takes two presses tracked by _strProcess: the first checks the keyed amount
 * against the grand total and shows the change; the second writes the order, KDS rows, bill
 * header, lines, payments and stock movements, then starts printing and shows the document
 * numbers. A co-payment dialog splits the total over several payment types held in a server temp
 * table until the bill is saved. State lives in parallel arrays indexed by row (t* for sale lines,
 * pt* for payment types, ct* for co-payment rows), so each fill method must run before any code
 * that indexes its arrays.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.posin.device.SDK;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosPay extends Activity {
    private TextView LblPaymentType;
    private TextView TxtNumber;
    private TextView HideChangeAmount;
    private TextView HideReadPrint;
    private TextView TxtReceiveAmount;
    private TextView TxtError;
    private ImageView IbtPay;
    private Button pad0, pad00, pad000;
    private Button pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8, pad9;
    private Button padDot;
    private Button padInputClear;
    private Button padBackspace;
    private Button padOpenDrawer;

    private ImageButton padPayWith;
    private ImageButton padCoPayment;
    private ImageButton padQrPayment;
    private ImageButton padSave;
    private TextView lblPayWith;
    private TextView lblPrintCheck;
    private TextView lblQrPayment;
    private ImageButton padClose;
    /**
     * Formats money with grouping and two decimals, so 1234.5 becomes "1,234.50"; the co-payment
     * dialogs use it for the running paid total.
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

    private ListView lsvPayment;
    private Spinner spnPaymentType;
    /**
     * Type code of the chosen payment type, copied from ptType; when it equals "QR", the
     * co-payment add passes _strAccountID as the row's reference and doCheckItemSelect opens the
     * QR screen. doGetPaymentTypeData replaces the "CS" default as soon as types load.
     */
    String _strPaymentCondition = "CS";
    /**
     * Record ID of the chosen payment type. "0" marks a split payment: doBillPayment then writes
     * one payment row per ct* entry instead of one row for the whole total. Only the co-payment
     * dialog's save sets "0"; doInitial sets "1" after loading types.
     */
    String _strPaymentTypeID = "0";
    private ArrayAdapter PaymentAdapter;
    /**
     * Row last tapped in the pay-with list; the dialog's save marks ptSelectItem at this index, so
     * saving without a tap reuses the previous value (0 at first).
     */
    private int intPaymentTypePointer;
    private int potPaymentType;
    /**
     * Index into the pt* arrays of the current payment type; the pay-with dialog scrolls to and
     * checks this row when it opens.
     */
    private int _intPaymentSelect;
    private String _strBrand;
    private String _strModel;
    /**
     * Two-step save state: "R" waits for a received amount, "P" means the amount was accepted and
     * the next press writes the bill. The clear key and the receipt dialog's OK set it back to
     * "R"; appendNumber also reads it.
     */
    private String _strProcess = "R";
    private TextView TxtDiscountDesc;
    private TextView TxtTaxDesc;
    private TextView TxtTotalAmount;
    private TextView TxtTotalAfterDiscount;
    private TextView TxtGrandTotal;
    /**
     * One flag per payment type, all false after loading; onClickPaymentType keeps at most one
     * true, and doCheckItemSelect applies every true entry in index order.
     */
    private Boolean[] ptSelectItem;
    private String[] ptRecordID;
    private String[] ptDescription;
    private String[] ptAccountID;
    private String[] ptAccountName;
    private String[] ptRemark;
    private String[] ptSender;
    private String[] ptSmsNo;
    private String[] ptType;
    private String _strAccountID = "";
    private String _strAccountName;
    private String _strRemark;
    private String _strSender;
    private String _strSmsNo;

    /**
     * Upper bound for the keyed string; appendNumber tests the length before appending, so a
     * 9-character entry still accepts "000" and reaches 12 characters.
     */
    private final int _intMaxNumber = 10;
    /**
     * Grand total parsed from the sGrandTotal extra in doDeclareButton; the received amount and
     * the co-payment balance are measured against it.
     */
    private float _fltGrandTotal;
    private float _fltProductAmount = 0;
    /**
     * Grand total as "%.2f" text, so 150 becomes "150.00"; doErrorBalance compares the co-payment
     * sum with this exact string, and the displays and QR screen receive it.
     */
    private String _strGrandTotal;
    private float _fltTaxAmount;
    private float _fltDiscountAmount;
    private Float _fltTaxRate;
    private String _strPromptPayNo;
    private Float _fltAllowDiscountAmount;
    private float _fltTotalAfterDiscount;
    private Float _fltTotalAmount;
    /**
     * Received minus grand total, set by the first save press; zero when the amounts match.
     */
    private float _fltChangeMoney;
    /**
     * Change as text: exactly "0" when the change is zero, otherwise two decimals such as "14.50";
     * the second save press speaks a change message only when this is not "0".
     */
    private String _strChangeAmount;
    private String _strReceiveAmount;
    private String _strOrderNo;
    private String _strPaymentRecordID;
    private int intLastSalePointer;
    private String _strmPOS, _strmPOSMerchant, _strReceiptNoType;
    private String _strDiscountType;
    private String _strCreditTerm;
    private String _strPaymentTypeDesc;
    private String _strServiceCharge;
    private String _strDiscountPercent;
    private String _strDiscountAmount;
    private String _strTotalAfterDiscount;
    private String _strTaxType;
    private String _strTaxRate;
    private String _strReceiptNo;
    private String _strMacAddress;
    private String _strPrintName;
    private String _strPrinterBrand;
    private String _strPrinterType;
    private ListView lstProductView;
    private ListView lstSaleItems;
    /**
     * Record ID of the last sale row read by doGetSaleItemTemp.
     */
    private Integer intSaleEOR;
    private String _strPayType, _strAllowDiscountAmount, _strProductAmount, _strTaxAmount;
    /**
     * Number of sale rows read by doGetSaleItemTemp; doSaveOrder iterates to this count.
     */
    private int intMaxSaleItem;
    private String[] tRecordID, tProductID, tProductItem, tProductName, tChoiceValue1, tChoiceValue2, tChoiceValue3;
    private String[] tSlideFlag;
    private String[] tCost;
    private String[] tQty;
    private String[] tUnitPrice;
    private String[] tAmount;
    private String[] tDiscountAble;
    private String[] tStock;
    private String[] tRemark;
    private String[] tOptionID;
    private String[] tOptionName1, tOptionValue1, tOptionName2, tOptionValue2, tOptionName3, tOptionValue3;
    private String[] tOptionName4, tOptionValue4, tOptionName5, tOptionValue5, tOptionName6, tOptionValue6;
    private String[] tOptionExtend;
    private String[] tOrderPrice, tOrderQty, tProductCode;
    private String[] tbAmount, tbImagePath, tbTableNo;
    private int intOrderCount;
    private SelectCustomerAdapter CustomerAdapter;
    private CoPaymentViewAdapter CoPaymentAdapter;
    private int _intMaxOrderItem;
    /**
     * Co-payment rows refilled by doGetCoPaymentTemp as parallel arrays of equal length;
     * ctPayAmount stays text and is summed into _fltTotalPayAmount.
     */
    private String[] ctRecordID, ctPayID, ctDescription, ctRemark, ctReferNo, ctPayAmount, ctPayType;
    private ArrayList<HashMap<String, String>> arrPaymentType;
    private ArrayList<HashMap<String, String>> arrOrderItem;
    private String prfActivity, prfValue1, prfValue2, prfValue3, prfValue4, prfValue5;
    private ArrayList<HashMap<String, String>> arrTableView;
    private String DefaultServerType;
    private String DefaultServerName, DefaultGroupName, DefaultCache, DefaultDatabaseName, DefaultDeviceID, DefaultTableNo;
    private String DefaultUserName, DefaultAvatar, DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup;
    private String DefaultUpdateType, DefaultDocNo;
    private String DefaultPrintOrderPath, DefaultPrintReceiptPath;
    private SharedPreferences spfServerInfo, spfUserInfo, spfReceiptManInfo, spfPosInfo;
    private String _strCustomerCode;
    private String _strCustomerName;
    private String DefaultCustomerCode, DefaultCustomerCount;
    private String DefaultGridView;
    private String DefaultMacAddress;
    private String DefaultFromTAG;
    private String pstCallFrom;
    private String pstCallTo;
    private SharedPreferences pstPassthrough;
    private String DefaultProductTypeID;
    private String DefaultProductTypeDesc;
    private String DefaultMenuView;
    private String DefaultStringSearch;
    private String DefaultExtendSwitch;
    private String DefaultBaseVer;
    private String ImageLocation;
    private SharedPreferences spfCustomerScreenInfo;
    private TextView TxtCustomer;
    private String DefaultBaseUrl;
    private SharedPreferences spfReceiptInfo;
    /**
     * "Y" makes doSaveBillProcess reset the table's order header through ResetOrderHeaderN1.php,
     * any other value through ResetOrderHeader.php; doInitial replaces the initializer with the
     * sShowKDS extra.
     */
    private String rShowKDS = "Y";
    private String rCustomerCode;
    private String rCallFrom;
    private String[] csCustomerCode;
    private String[] csCustomerName;
    private String rcpCallFrom;
    private String rcpCustomerCode, rcpTableNo, rcpTableName, rcpOrderPrinter, rcpReceiptPrinter;
    private String[] csImageFilename;
    private SharedPreferences spfPrintReceiptQueue;
    private String quePrintPath, queCallFrom, queDocType, queDocStatus, queDocNo;
    private String[] kdOrderID;
    private String[] kdOrderType;
    private String rOrderType;
    private String[] kdTableNo;
    private String[] kdPersonQTY;
    private String[] kdDMY;
    private String[] kdDocDate;
    private String[] kdUserName;
    private String[] kdDepartmentID;
    private String[] kdDepartment;
    private String[] tCustomerCode;
    private String[] tChoiceValue;
    private String[] tItem;
    private String[] tProductNameExtend;
    private String[] kdTotalAmount;
    private String rTableName;
    private String rPersonCount;
    private int _intOrderCount;
    private String rTaxRate;
    private String rTaxAmount;
    private String _strCustomerType;
    private String rCustomerType;
    private String rDiscountType;
    private String rProductAmount;
    private String rAllowDiscountAmount;
    private String rDiscountPercent;
    private String rDiscountAmount;
    private String rTotalAfterDiscount;
    private String rGrandTotal;
    private String rProductAmountAfterServiceCharge;
    private String rPackages;
    private String rServiceChargeAmount;
    private String spfCallFrom;
    private String spfTraderID;
    private String spfDocNo;
    private SharedPreferences spfOrderInfo;
    private String spfPrinterID, spfOrderPrinter, spfReceiptPrinter;
    private ArrayList<HashMap<String, String>> arrSaleList;
    /**
     * "Y" lets the second save press start PrintOrder once the order queue reports printer rows;
     * doInitial replaces it with the sPrintOrder extra.
     */
    private String rPrintOrder = "Y";
    private ArrayList<HashMap<String, String>> arrCustomerList;
    private ArrayList<HashMap<String, String>> arrPaymentTypeList;
    private SharedPreferences spfPrintOrderQueue;
    private SharedPreferences spfTakeOrderInfo;
    private String DefaultCrossPrintOrder;
    private String DefaultCrossPrintReceipt;
    private ArrayList<HashMap<String, String>> arrCoPaymentList;
    private ListView lstCoPaymentView;
    private String rTableNo;
    private ImageView ImgCustomer;
    private Dialog dialogPayment;
    private Dialog dialogCoPayment;
    private String DefaultAppRoot;
    private boolean _bolCustomerConflict;
    /**
     * Text being keyed on the pad. Digit keys append to it and copy it into TxtNumber without
     * reading TxtNumber first, while dot and backspace reload it from TxtNumber before changing
     * it.
     */
    private String strString = "";
    private int _intCountCustomer = 0;
    private SharedPreferences spfQrPayment;
    private String qrpAccountID, qrpAccountName, qrpAmount, qrpRemark;
    private int ptDataItem;
    private TextToSpeech toSpeech;
    private ArrayList<HashMap<String, String>> arrOrderKDS;
    private ImageView imgAvatar;
    private String goError;

    /**
     * Request code passed to every startActivityForResult call in this activity.
     */
    private int requestCode = 0;

    /**
     * Serial port of the LED customer display, looked up again on every display call.
     */
    private String mLedPort;
    /**
     * Sum of line amounts whose DiscountAble flag is "1", rebuilt by doGetSaleItemTemp.
     */
    private float fltAllowDiscountAmount;

    /**
     * Sum of PayAmount over the co-payment rows; doGetCoPaymentTemp resets it to zero before
     * summing, so it reflects only the latest reply.
     */
    private float _fltTotalPayAmount = 0;

    /**
     * doInitial loads every value and looks up every view, including padSave, before onSave
     * attaches the save handler to that button; reversing the two calls would attach a listener to
     * a null field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_pannel);

        doInitial();
        onSave();

    }

    /**
     * Returns the language code of the first preferred locale from LocaleList on API 24 and later,
     * and of the single default Locale before that; doSetupSpeak passes it to the speech engine.
     */
    private String getCurrentLanguage(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getLanguage();
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    /**
     * The save button drives the whole two-press payment flow through doSavePos.
     */
    private void onSave() {
        padSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSavePos();
            }
        });
    }

    /**
     * First press ("R"): parses TxtNumber and accepts it when it is at least the grand total, then
     * speaks the amount, updates the displays, computes change and locks the pad. Second press
     * ("P"): announces the change, saves order and bill, updates the displays, shows the receipt
     * dialog and may start order printing. Example: total 85.50 with 100 keyed gives change 14.50
     * on the first press.
     */
    private void doSavePos() {

        // Cleared on every press; only the accepted first press sets a new value.
        _fltChangeMoney = 0;
        if (_strProcess.equals("R")) {
            strString = TxtNumber.getText().toString();
            // An empty entry counts as zero, so it fails the comparison below unless the grand
            // total is zero.
            if (strString.isEmpty()) {
                strString = "0";
            }
            float fltTextNumber = Float.parseFloat(strString);
            System.out.println("fltTextNumber,_fltTotalNetAmount=" + fltTextNumber);
            // Equal amounts are accepted: total 50.00 with 50 keyed gives change 0 and
            // _strChangeAmount "0".
            if (fltTextNumber >= _fltGrandTotal) {
                doSpeak(getText(R.string.receipt_amount).toString() + " " + strString + getText(R.string.exchange_unit).toString());
                // The LED display shows the keyed amount, and the launcher call passes the grand
                // total and that amount with no change yet.
                doShowPayment_M102L(strString);
                doZKC_Payment(_strGrandTotal, strString, "");
                // Switching to "P" routes the next press of the save button into the saving
                // branch.
                _strProcess = "P";
                _fltChangeMoney = fltTextNumber - _fltGrandTotal;
                if (_fltChangeMoney == 0) {
                    _strChangeAmount = "0";
                } else {
                    _strChangeAmount = String.format("%.2f", _fltChangeMoney);
                }
                TxtNumber.setText(_strChangeAmount);
                // Keeps the keyed text exactly as typed; doPaymentCDS and doAddBillHeader send it
                // as the received amount.
                _strReceiveAmount = strString;
                TxtNumber.setText(_strChangeAmount);
                // Locks the keypad and payment buttons so the amount cannot change between the two
                // presses; the clear key unlocks them through doShowPad.
                doHidePad();
                TxtError.setText("");
            } else {
                _strProcess = "R";
                doSpeak(getText(R.string.action_receive_not_enough).toString());
                TxtError.setText(getText(R.string.receive_not_enough));

            }
        } else if (_strProcess.equals("P")) {

            if (!_strChangeAmount.equals("0")) {
                doSpeak(getText(R.string.change_amount).toString() + " " + _strChangeAmount + getText(R.string.exchange_unit).toString());
            } else {
                doSpeak(getText(R.string.no_money_return).toString());
            }
            // Disabled before any server call so another tap cannot write a second bill; nothing
            // in this activity enables it again.
            padSave.setEnabled(false);
            // The order must be saved first: doSaveOrderProcess sets _strOrderNo, which
            // doAddBillHeader sends and doShowReceiptNo displays.
            doSaveOrderProcess();
            // Sets _strReceiptNo, which doPaymentCDS, doShowReceiptNo and doPrintReceipt all read,
            // so it has to run before them.
            doSaveBillProcess();
            doPaymentCDS();
            doZKC_Payment(_strGrandTotal, _strReceiveAmount, _strChangeAmount);
            doShowChange_M102L(_strChangeAmount);
            // Also starts receipt printing and deletes this device's temporary sale rows before
            // the dialog appears.
            doShowReceiptNo();
            // Order printing happens only when GetOrderQueue.php returns at least one printer row
            // for the order print path.
            if (doGetPrintQueue() > 0) {
                // Stores the job (path, type "ORDER", status "NEW", order number, caller "POS") in
                // RestaurantPrintOrderQueue for PrintOrder to pick up.
                SharedPreferences.Editor savfPrintOrderQueueEditor = spfPrintOrderQueue.edit();
                savfPrintOrderQueueEditor.putString("prfPrintPath", DefaultPrintOrderPath);
                savfPrintOrderQueueEditor.putString("prfDocType", "ORDER");
                savfPrintOrderQueueEditor.putString("prfDocStatus", "NEW");
                savfPrintOrderQueueEditor.putString("prfDocNo", _strOrderNo);
                savfPrintOrderQueueEditor.putString("prfCallFrom", "POS");
                savfPrintOrderQueueEditor.apply();

                if (rPrintOrder.equals("Y")) {
                    // Both branches start PrintOrder one second later through a Handler on this
                    // thread, after the receipt dialog is already showing.
                    if (_strPrinterType.equals("4")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent newActivity = new Intent(PosPay.this, PrintOrder.class);
                                startActivityForResult(newActivity, requestCode);
                            }
                        }, 1000);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent newActivity = new Intent(PosPay.this, PrintOrder.class);
                                startActivityForResult(newActivity, requestCode);
                            }
                        }, 1000);
                    }
                    // Queries the queue again; the count is not used, but _strPrintName is
                    // refreshed from the reply.
                    doGetPrintQueue();
                }
            }
        }
    }

    /**
     * Asks GetOrderQueue.php for printer rows matching the database, this device and quePrintPath
     * (the order print path set in doInitial) and returns how many rows came back. Each row is
     * copied into a map, and _strPrintName ends holding the last row's PrintName. A reply that is
     * not a JSON array returns 0 after printing the stack trace.
     */
    private int doGetPrintQueue() {
        int _intAllPrinterRecord = 0;
        String url = DefaultBaseUrl + "/Scripts/GetOrderQueue.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sPrintPath", quePrintPath));

        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrPrintOrderList = new ArrayList<HashMap<String, String>>();
            // The count is taken before the loop, so if a row lacks one of the keys and getString
            // throws, the method still returns the full row count.
            _intAllPrinterRecord = data.length();
            for (int i = 0; i < _intAllPrinterRecord; i++) {
                System.out.println("i,pointer=" + String.valueOf(i) + "," + String.valueOf(_intAllPrinterRecord));
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("jsStatus", c.getString("Status"));
                map.put("jsRecordID", c.getString("RecordID"));
                map.put("jsDepartmentID", c.getString("DepartmentID"));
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


                arrPrintOrderList.add(map);
                _strPrintName = arrPrintOrderList.get(i).get("jsPrintName");


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return _intAllPrinterRecord;
    }

    /**
     * Fetches a new order number of type "ODR" from GetDocNo.php, keeps it in _strOrderNo for the
     * bill header and receipt dialog, and saves the order under it; an unreadable reply gives "".
     */
    private void doSaveOrderProcess() {
        String strOrderNo = doGetOrderNo("ODR");
        _strOrderNo = strOrderNo;
        System.out.println("Order no. = " + strOrderNo);
        doSaveOrder(strOrderNo);
    }

    /**
     * Posts each sale line numbered from 1, then the header, then the kitchen rows. The KDS step
     * reads the saved order back by its number, so it must follow the detail and header posts.
     */
    private void doSaveOrder(String strOrderNo) {
        for (int i = 0; i < intMaxSaleItem; i++) {
            doAddOrderDetail(strOrderNo, i + 1, tProductID[i], tQty[i], tCost[i], tUnitPrice[i], tProductName[i], tDiscountAble[i], tStock[i], tProductItem[i], tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i], tOptionID[i], tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i], tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i], tRemark[i]);
        }
        doAddOrderHeader(strOrderNo);
        doAddKDS(strOrderNo);
    }

    /**
     * Reads per-department rows of the just-saved order from GetOrderKDS.php into kd* arrays sized
     * to the reply and posts one AddOrderKDS entry per row, using the table name from the
     * launching Intent. On a parse failure it prints the trace and calls Utils.doNetworkBroken;
     * rows handled before the failure are already posted.
     */
    private void doAddKDS(String strOrderNo) {
        String url = DefaultBaseUrl + "/Scripts/GetOrderKDS.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOrderID", strOrderNo));

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrOrderKDS = new ArrayList<HashMap<String, String>>();
            kdOrderID = new String[data.length()];
            kdOrderType = new String[data.length()];
            kdTableNo = new String[data.length()];
            kdPersonQTY = new String[data.length()];
            kdDMY = new String[data.length()];
            kdDocDate = new String[data.length()];
            kdUserName = new String[data.length()];
            kdDepartmentID = new String[data.length()];
            kdDepartment = new String[data.length()];
            kdTotalAmount = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("kdOrderID", c.getString("OrderID"));
                map.put("kdOrderType", c.getString("OrderTypeName"));
                map.put("kdTableNo", c.getString("TableNo"));
                map.put("kdPersonQTY", c.getString("PersonQTY"));
                map.put("kdDMY", c.getString("DMY"));
                map.put("kdDocDate", c.getString("DocDate"));
                map.put("kdUserName", c.getString("UserName"));
                map.put("kdDepartmentID", c.getString("DepartmentID"));
                map.put("kdDepartment", c.getString("Description"));
                map.put("kdTotalAmount", c.getString("TotalAmount"));
                arrOrderKDS.add(map);

                kdOrderID[i] = arrOrderKDS.get(i).get("kdOrderID");
                kdTableNo[i] = arrOrderKDS.get(i).get("kdTableNo");
                kdPersonQTY[i] = arrOrderKDS.get(i).get("kdPersonQTY");
                kdDMY[i] = arrOrderKDS.get(i).get("kdDMY");
                kdDocDate[i] = arrOrderKDS.get(i).get("kdDocDate");
                kdUserName[i] = arrOrderKDS.get(i).get("kdUserName");
                kdOrderType[i] = arrOrderKDS.get(i).get("kdOrderType");
                kdDepartmentID[i] = arrOrderKDS.get(i).get("kdDepartmentID");
                kdDepartment[i] = arrOrderKDS.get(i).get("kdDescription");
                kdTotalAmount[i] = arrOrderKDS.get(i).get("kdTotalAmount");
                // Each KDS entry is posted inside the loop, right after its row is read.
                doAddOrderKDS(kdOrderID[i], kdDepartmentID[i], kdTableNo[i], rTableName, kdPersonQTY[i], kdDocDate[i], kdUserName[i], kdOrderType[i], kdTotalAmount[i]);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(PosPay.this);
        }


    }

    /**
     * Posts one kitchen display entry for an order and department; sServAll is always "N" and the
     * reply is only logged.
     */
    private void doAddOrderKDS(String strOrderID, String strDepartmentID, String strTableNo, String strTableName, String strPersonQTY, String strDocDate, String strUserName, String strOrderType, String strTotalAmount) {
        String url = DefaultBaseUrl + "/Scripts/AddOrderKDS.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOrderID", strOrderID));
        params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
        params.add(new BasicNameValuePair("sOrderTypeName", strOrderType));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));
        params.add(new BasicNameValuePair("sTableName", strTableName));
        params.add(new BasicNameValuePair("sPersonQTY", strPersonQTY));
        params.add(new BasicNameValuePair("sOrderDate", strDocDate));
        params.add(new BasicNameValuePair("sUserName", strUserName));
        params.add(new BasicNameValuePair("sTotalAmount", strTotalAmount));
        params.add(new BasicNameValuePair("sServAll", "N"));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Posts the order header with status "A"; the type, table, person count, customer and amount
     * fields are the Intent strings passed unchanged.
     */
    private void doAddOrderHeader(String strOrderNo) {
        String url = DefaultBaseUrl + "/Scripts/AddOrderHeader.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sOrderID", strOrderNo));
        params.add(new BasicNameValuePair("sOrderStatus", "A"));
        params.add(new BasicNameValuePair("sOrderType", rOrderType));
        params.add(new BasicNameValuePair("sPersonCount", rPersonCount));
        params.add(new BasicNameValuePair("sTableNo", rTableNo));
        params.add(new BasicNameValuePair("sCustomerCode", rCustomerCode));
        params.add(new BasicNameValuePair("sCustomerType", _strCustomerType));
        params.add(new BasicNameValuePair("sDiscountType", _strDiscountType));
        params.add(new BasicNameValuePair("sOrderAmount", rProductAmount));
        params.add(new BasicNameValuePair("sAllowDiscountAmount", rAllowDiscountAmount));
        params.add(new BasicNameValuePair("sDiscountPercent", rDiscountPercent));
        params.add(new BasicNameValuePair("sDiscountAmount", rDiscountAmount));
        params.add(new BasicNameValuePair("sUserName", DefaultUserName));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Posts one order line with its choices, six option name/value pairs and remark to
     * AddOrderDetail.php. The remark is trimmed and one trailing comma dropped, so "no ice, extra
     * spicy," becomes "no ice, extra spicy", and an empty remark is sent as "".
     */
    private void doAddOrderDetail(String strOrderNo, Integer intITemNo, String strProductCode, String strQty, String strCost, String strUnitPrice, String strProductName, String strDiscountAble, String strStock, String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3,
                                  String strOptionID,
                                  String strOptionName1, String strOptionValue1,
                                  String strOptionName2, String strOptionValue2,
                                  String strOptionName3, String strOptionValue3,
                                  String strOptionName4, String strOptionValue4,
                                  String strOptionName5, String strOptionValue5,
                                  String strOptionName6, String strOptionValue6,
                                  String strRemark) {

        String sRemark = "";

        // Drop a trailing comma from the remark list
        String strRemark1 = strRemark.trim();
        // The emptiness test guards substring(length - 1), which would throw on an empty string.
        if (!strRemark1.isEmpty()) {
            strRemark1.length();
            String strLastString = strRemark1.substring(strRemark1.length() - 1);
            if (strRemark1.length() > 0) {
                if (strLastString.equals(",")) {
                    sRemark = strRemark1.substring(0, strRemark1.length() - 1);
                } else {
                    sRemark = strRemark1;
                }
            }
        }
        String url = DefaultBaseUrl + "/Scripts/AddOrderDetail.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOrderID", strOrderNo));
        params.add(new BasicNameValuePair("sProductCode", strProductCode));
        params.add(new BasicNameValuePair("sItem", strItem));
        params.add(new BasicNameValuePair("sItemNo", intITemNo.toString()));
        params.add(new BasicNameValuePair("sQty", strQty));
        params.add(new BasicNameValuePair("sCost", strCost));
        params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
        params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
        params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
        params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
        params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
        params.add(new BasicNameValuePair("sStock", strStock));
        params.add(new BasicNameValuePair("sOptionID", strOptionID));
        params.add(new BasicNameValuePair("sOptionName1", strOptionName1));
        params.add(new BasicNameValuePair("sOptionValue1", strOptionValue1));
        params.add(new BasicNameValuePair("sOptionName2", strOptionName2));
        params.add(new BasicNameValuePair("sOptionValue2", strOptionValue2));
        params.add(new BasicNameValuePair("sOptionName3", strOptionName3));
        params.add(new BasicNameValuePair("sOptionValue3", strOptionValue3));
        params.add(new BasicNameValuePair("sOptionName4", strOptionName4));
        params.add(new BasicNameValuePair("sOptionValue4", strOptionValue4));
        params.add(new BasicNameValuePair("sOptionName5", strOptionName5));
        params.add(new BasicNameValuePair("sOptionValue5", strOptionValue5));
        params.add(new BasicNameValuePair("sOptionName6", strOptionName6));
        params.add(new BasicNameValuePair("sOptionValue6", strOptionValue6));
        params.add(new BasicNameValuePair("sRemark", sRemark));
        params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
        params.add(new BasicNameValuePair("sProductName", strProductName));


        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    // Shows the amounts on the customer screen of the ZKC device
    private void doZKC_Payment(String strGrandTotal, String strReceiveAmount, String strChangeAmount) {
        // String.matches treats its argument as a regular expression that must cover the whole
        // string, so only this exact brand and model launch the companion app.
        if (_strBrand.matches("alps") && _strModel.matches("joyasz6580_we_l")) {
            // Reuses the companion app's launch Intent, putting an activity key and up to five
            // values in its extras.
            Intent sendIntent = getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
            sendIntent.putExtra("Activity", "EP-Show-POS-Price");
            sendIntent.putExtra("Value1", strGrandTotal);
            sendIntent.putExtra("Value2", strReceiveAmount);
            sendIntent.putExtra("Value3", strChangeAmount);
            sendIntent.putExtra("Value4", "");
            sendIntent.putExtra("Value5", "");
            startActivity(sendIntent);
        }
    }

    /**
     * Sends the finished payment to UpdatePaymentCDS.php keyed by the receipt number: the payment
     * type label as shown, grand total, received and change. It needs _strReceiptNo, so it runs
     * after doSaveBillProcess.
     */
    private void doPaymentCDS() {
        String url = DefaultBaseUrl + "/Scripts/UpdatePaymentCDS.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sDocNo", _strReceiptNo));
        params.add(new BasicNameValuePair("sPayWith", LblPaymentType.getText().toString()));
        params.add(new BasicNameValuePair("sProductAmount", _strGrandTotal));
        params.add(new BasicNameValuePair("sReceiveAmount", _strReceiveAmount));
        params.add(new BasicNameValuePair("sChangeAmount", _strChangeAmount));


        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Builds a message with the order and receipt numbers, tab-separated. Before the dialog
     * appears it vibrates, plays the cash register sound, starts receipt printing and deletes the
     * device's temporary sale rows. The dialog cannot be cancelled; OK resets the save state,
     * resets the customer screen and goes back through onBackPressed, which opens POS and finishes
     * this screen.
     */
    private void doShowReceiptNo() {
        String status;
        status = getText(R.string.order_no) + "\t\t" + _strOrderNo + "\n" + getText(R.string.receipt_no) + "\t\t" + _strReceiptNo;

        AlertDialog.Builder adb = new AlertDialog.Builder(PosPay.this);
        adb.setMessage(status);
        adb.setCancelable(false);
        doVibrator();
        PlayAlarm();
        doPrintReceipt();

        doDeleteSaleFile();
        adb.setPositiveButton(getText(R.string.action_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                _strProcess = "R";
                doWelcome();
                onBackPressed();
            }
        });
        adb.show();

    }

    /**
     * Shows a warning dialog with the given text; its OK button only dismisses it.
     */
    protected void doMessageBox(String strMessage) {
        AlertDialog.Builder adb = new AlertDialog.Builder(PosPay.this);
        adb.setTitle(getText(R.string.warning));
        adb.setMessage(strMessage);
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }


    /**
     * Creates the speech engine only when the user's speak setting is "Y". Initialization reports
     * back asynchronously: on success the language follows getCurrentLanguage, otherwise UK
     * English is set and a toast reports that speech output is not installed.
     */
    private void doSetupSpeak() {
        if (DefaultSpeak.matches("Y")) {
            toSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        String currentLanguage = getCurrentLanguage();
                        toSpeech.setLanguage(Locale.forLanguageTag(currentLanguage));

                    } else {
                        toSpeech.setLanguage(Locale.UK);
                        Toast.makeText(getApplicationContext(), getText(R.string.not_install_text_to_speech_out), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Checks the same setting as doSetupSpeak, which is what keeps toSpeech non-null here;
     * QUEUE_FLUSH drops any utterance still playing, so each message replaces the previous one.
     */
    private void doSpeak(String strTextSpeech) {
        if (DefaultSpeak.matches("Y")) {
            toSpeech.speak(strTextSpeech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Deletes this device's temporary sale rows on the server once the bill has been written.
     */
    private void doDeleteSaleFile() {
        String url = DefaultBaseUrl + "/Scripts/DeleteSaleFileTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Gets a receipt number from GetPosNo.php and stores it with update type "POS" in
     * RestaurantReceiptManInfo. With a nonempty number it writes the bill header, payments, clears
     * the co-payment temp rows, resets the table's order header, posts each line numbered from 1,
     * records stock for stocked lines, and sets the extend switch back to "0". An empty number
     * skips every write.
     */
    private void doSaveBillProcess() {
        _strReceiptNo = doGetPosNo();
        SharedPreferences.Editor spfReceiptManInfoEditor = spfReceiptManInfo.edit();
        spfReceiptManInfoEditor.putString("prfDocNo", _strReceiptNo);
        spfReceiptManInfoEditor.putString("prfUpdateType", "POS");
        spfReceiptManInfoEditor.apply();
        String strDocNo = _strReceiptNo;


        // The number is empty when the GetPosNo reply could not be parsed.
        if (!strDocNo.isEmpty()) {
            doAddBillHeader(strDocNo);

            doBillPayment(strDocNo);
            doDeleteCoPaymentTemp();
            if (rShowKDS.equals("Y")) {
                doResetOrderHeaderN1(rTableNo);
            } else {
                doResetOrderHeader(rTableNo);
            }

            // Counts lines whose Stock flag is "Y"; one stock document is created only when at
            // least one line is stocked.
            int intCountStockRecord = 0;
            for (int i = 0; i < tProductID.length; i++) {
                doAddBillDetail(strDocNo, i + 1, tProductID[i], tQty[i], tCost[i], tUnitPrice[i], tProductName[i], tDiscountAble[i], tStock[i], tProductItem[i], tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i], tOptionID[i], tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i], tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i], tRemark[i]);

                if (tStock[i].equals("Y")) {
                    intCountStockRecord++;
                }
            }
            if (intCountStockRecord > 0) {
                doUpdateStock(strDocNo);
            }
            doSetMainPage();
        }
    }

    /**
     * Posts the table number to ResetOrderHeaderN1.php, the variant chosen when rShowKDS is "Y".
     */
    private void doResetOrderHeaderN1(String strTableNo) {
        String url = DefaultBaseUrl + "/Scripts/ResetOrderHeaderN1.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Posts the table number to ResetOrderHeader.php, the variant chosen when rShowKDS is not "Y".
     */
    private void doResetOrderHeader(String strTableNo) {
        String url = DefaultBaseUrl + "/Scripts/ResetOrderHeader.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Numbers a stock document of type "SDP" through GetDocNo.php and writes its header, which
     * refers to the receipt number, before its detail lines.
     */
    private void doUpdateStock(String strDocRefer) {
        String strDocType = "SDP";
        String strStockNo = doGetStockNo(strDocType);
        doUpdateStockHeader(strDocType, strStockNo, strDocRefer);
        doUpdateStockDetail(strDocType, strStockNo);
    }

    private void doUpdateStockDetail(String strDocType, String strStockNo) {
        int j = 0;
        for (int i = 0; i < tStock.length; i++) {
            if (tStock[i].equals("Y")) {
                j++;
                String urlGetBef = DefaultBaseUrl + "/Scripts/GetQtyForward.php";
                List<NameValuePair> paramsGetBef = new ArrayList<NameValuePair>();
                paramsGetBef.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                paramsGetBef.add(new BasicNameValuePair("sProductID", tProductID[i]));
                paramsGetBef.add(new BasicNameValuePair("sProductItem", tProductItem[i]));
                // The reply text of GetQtyForward.php is passed unchanged as sQtyForward below.
                String resultQtyForward = Utils.getHttpPost(urlGetBef, paramsGetBef);
                System.out.println("Result=" + resultQtyForward);

                String url = DefaultBaseUrl + "/Scripts/AddStockDetail.php";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                params.add(new BasicNameValuePair("sDocType", strDocType));
                params.add(new BasicNameValuePair("sStockNo", strStockNo));
                params.add(new BasicNameValuePair("sItemNo", String.valueOf(j)));
                params.add(new BasicNameValuePair("sProductID", tProductID[i]));
                params.add(new BasicNameValuePair("sProductItem", tProductItem[i]));
                params.add(new BasicNameValuePair("sDescription", tProductNameExtend[i]));
                params.add(new BasicNameValuePair("sQtyForward", resultQtyForward));
                params.add(new BasicNameValuePair("sQty", tQty[i]));
                params.add(new BasicNameValuePair("sCost", tCost[i]));
                params.add(new BasicNameValuePair("sPrice", tUnitPrice[i]));
                String resultServer = Utils.getHttpPost(url, params);
                System.out.println("Result=" + resultServer);

                String urlOnhand = DefaultBaseUrl + "/Scripts/UpdateOnHand.php";
                List<NameValuePair> paramsOnhand = new ArrayList<NameValuePair>();
                paramsOnhand.add(new BasicNameValuePair("sTransType", "D"));
                paramsOnhand.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                paramsOnhand.add(new BasicNameValuePair("sProductID", tProductID[i]));
                paramsOnhand.add(new BasicNameValuePair("sProductItem", tProductItem[i]));
                paramsOnhand.add(new BasicNameValuePair("sQty", tQty[i]));
                String resultServerOnhand = Utils.getHttpPost(urlOnhand, paramsOnhand);
                System.out.println("Result=" + resultServerOnhand);
            }
        }

    }

    /**
     * Posts the stock document header with its type, number, the receipt it refers to, this device
     * and the user name.
     */
    private void doUpdateStockHeader(String strDocType, String strStockNo, String strDocRefer) {

        String url = DefaultBaseUrl + "/Scripts/AddStockHeader.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strDocType));
        params.add(new BasicNameValuePair("sStockNo", strStockNo));
        params.add(new BasicNameValuePair("sDocRefer", strDocRefer));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sUserName", DefaultUserName));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Writes "0" to prfExtendSwitch in RestaurantPosInfo after a bill is saved.
     */
    private void doSetMainPage() {
        SharedPreferences.Editor spfPosInfoEditor = spfPosInfo.edit();
        spfPosInfoEditor.putString("prfExtendSwitch", "0");
        spfPosInfoEditor.apply();
    }

    /**
     * Runs only with a receipt number and a printer record from doGetReceiptPrinter. The two brand
     * strings are checked first, then printer types "3", "4" and "2"; each chosen branch stores
     * the same five queue keys in RestaurantPrintReceiptQueue before starting its print activity.
     * When nothing matches and cross printing is "Y", the bill is flagged for printing on the
     * server.
     */
    private void doPrintReceipt() {

        if (!_strReceiptNo.isEmpty()) {
            if (doGetReceiptPrinter()) {
                if (_strPrinterBrand.equals("POSWARE M102L")) {
                    SharedPreferences.Editor spfPrintReceiptQueueEditor = spfPrintReceiptQueue.edit();
                    spfPrintReceiptQueueEditor.putString("prfPrintPath", DefaultPrintReceiptPath);
                    spfPrintReceiptQueueEditor.putString("prfDocType", "POS");
                    spfPrintReceiptQueueEditor.putString("prfDocStatus", "NEW");
                    spfPrintReceiptQueueEditor.putString("prfDocNo", _strReceiptNo);
                    spfPrintReceiptQueueEditor.putString("prfCallFrom", "POS");
                    spfPrintReceiptQueueEditor.apply();
                    Intent serverIntent = new Intent(PosPay.this, PrintReceipt_M102L.class);
                    startActivityForResult(serverIntent, requestCode);
                } else if (_strPrinterBrand.equals("POSWARE D210S")) {
                    SharedPreferences.Editor spfPrintReceiptQueueEditor = spfPrintReceiptQueue.edit();
                    spfPrintReceiptQueueEditor.putString("prfPrintPath", DefaultPrintReceiptPath);
                    spfPrintReceiptQueueEditor.putString("prfDocType", "POS");
                    spfPrintReceiptQueueEditor.putString("prfDocStatus", "NEW");
                    spfPrintReceiptQueueEditor.putString("prfDocNo", _strReceiptNo);
                    spfPrintReceiptQueueEditor.putString("prfCallFrom", "POS");
                    spfPrintReceiptQueueEditor.apply();
                    Intent serverIntent = new Intent(PosPay.this, PrintReceipt_D210S.class);
                    startActivityForResult(serverIntent, requestCode);
                } else if (_strPrinterType.equals("3")) {
                    SharedPreferences.Editor spfPrintReceiptQueueEditor = spfPrintReceiptQueue.edit();
                    spfPrintReceiptQueueEditor.putString("prfPrintPath", DefaultPrintReceiptPath);
                    spfPrintReceiptQueueEditor.putString("prfDocType", "POS");
                    spfPrintReceiptQueueEditor.putString("prfDocStatus", "NEW");
                    spfPrintReceiptQueueEditor.putString("prfDocNo", _strReceiptNo);
                    spfPrintReceiptQueueEditor.putString("prfCallFrom", "POS");
                    spfPrintReceiptQueueEditor.apply();
                    Intent serverIntent = new Intent(PosPay.this, PrintReceipt_ET.class);
                    startActivityForResult(serverIntent, requestCode);
                } else if (_strPrinterType.equals("4")) {
                    SharedPreferences.Editor spfPrintReceiptQueueEditor = spfPrintReceiptQueue.edit();
                    spfPrintReceiptQueueEditor.putString("prfPrintPath", DefaultPrintReceiptPath);
                    spfPrintReceiptQueueEditor.putString("prfDocType", "POS");
                    spfPrintReceiptQueueEditor.putString("prfDocStatus", "NEW");
                    spfPrintReceiptQueueEditor.putString("prfDocNo", _strReceiptNo);
                    spfPrintReceiptQueueEditor.putString("prfCallFrom", "POS");
                    spfPrintReceiptQueueEditor.apply();
                    // Type "4" also writes the printer's MAC address and a tag into the
                    // "Bluetooth" preferences for PrintReceipt_BT; the earlier values are read
                    // into fields first.
                    SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
                    DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
                    DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");
                    SharedPreferences.Editor prfMacAddressEditor = prfMacAddressSettings.edit();
                    prfMacAddressEditor.putString("prfMacAddress", _strMacAddress);
                    prfMacAddressEditor.putString("prfFromTAG", "PrintReceipt_BT");
                    prfMacAddressEditor.apply();
                    Intent serverIntent = new Intent(PosPay.this, PrintReceipt_BT.class);
                    startActivityForResult(serverIntent, requestCode);
                }  else if (_strPrinterType.equals("2")) {
                    SharedPreferences.Editor savfPrintReceiptQueueEditor = spfPrintReceiptQueue.edit();
                    savfPrintReceiptQueueEditor.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savfPrintReceiptQueueEditor.putString("prfDocType", "POS");
                    savfPrintReceiptQueueEditor.putString("prfDocStatus", "NEW");
                    savfPrintReceiptQueueEditor.putString("prfDocNo", _strReceiptNo);
                    savfPrintReceiptQueueEditor.putString("prfCallFrom", "POS");
                    savfPrintReceiptQueueEditor.apply();
                    Intent serverIntent = new Intent(PosPay.this, PrintReceipt_USB.class);
                    startActivityForResult(serverIntent, requestCode);
                } else if (DefaultCrossPrintReceipt.matches("Y")) {
                    // Leaves printing to the server by setting the bill's print status to "Y".
                    doSetBillPrint("Y");
                }
            }
        }
    }

    /**
     * Posts a print status and the current receipt number to UpdateBillPrint.php.
     */
    private void doSetBillPrint(String strStatus) {
        String url = DefaultBaseUrl + "/Scripts/UpdateBillPrint.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sStatus", strStatus));
        params.add(new BasicNameValuePair("sDocNo", _strReceiptNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Looks up the receipt printer by "NETWORK" when that is the receipt path, otherwise by this
     * device ID. Returns true only when the reply parses and holds all five keys; a failure
     * reports through Utils.doNetworkBroken and returns false.
     */
    private boolean doGetReceiptPrinter() {
        String strPrinterDevice;
        if (DefaultPrintReceiptPath.equals("NETWORK")) {
            strPrinterDevice = DefaultPrintReceiptPath;
        } else {
            strPrinterDevice = DefaultDeviceID;
        }
        boolean bolReturn = false;

        String url = DefaultBaseUrl + "/Scripts/GetReceiptPrinter.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDevice", strPrinterDevice));

        String resultServer = Utils.getHttpPost(url, params);
        // Cleared first so a failed lookup does not leave the previous brand in place.
        _strPrinterBrand = "";
        try {

            JSONObject c = new JSONObject(resultServer);
            _strPrinterType = c.getString("PrinterType");
            // PrintName and PrintAddress are read only so that a reply missing either key fails
            // the lookup.
            c.getString("PrintName");
            c.getString("PrintAddress");
            _strMacAddress = c.getString("MacAddress");
            _strPrinterBrand = c.getString("Brand");
            bolReturn = true;

        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
        return bolReturn;
    }


    /**
     * Touches the returned data only when the request code equals the result code and that code is
     * RESULT_OK; the value read is not kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resultCode) {
            if (resultCode == Activity.RESULT_OK) {
                data.getData().toString();
            }
        }
    }

    /**
     * Posts one bill line with update type "POS" to AddBillDetail.php, with the same parameters as
     * an order line plus the receipt number. The remark is cleaned the same way: trimmed, one
     * trailing comma removed, empty sent as "".
     */
    private void doAddBillDetail(String strReceiptNo, Integer intITemNo, String strProductCode, String strQty,
                                 String strCost, String strUnitPrice, String strProductName, String strDiscountAble, String strStock, String strItem,
                                 String strChoiceValue1, String strChoiceValue2, String strChoiceValue3,
                                 String strOptionID,
                                 String strOptionName1, String strOptionValue1,
                                 String strOptionName2, String strOptionValue2,
                                 String strOptionName3, String strOptionValue3,
                                 String strOptionName4, String strOptionValue4,
                                 String strOptionName5, String strOptionValue5,
                                 String strOptionName6, String strOptionValue6,
                                 String strRemark) {

        String sRemark = "";

        // Drop a trailing comma from the remark list
        String strRemark1 = strRemark.trim();
        if (!strRemark1.isEmpty()) {
            strRemark1.length();
            String strLastString = strRemark1.substring(strRemark1.length() - 1);
            if (strRemark1.length() > 0) {
                if (strLastString.equals(",")) {
                    sRemark = strRemark1.substring(0, strRemark1.length() - 1);
                } else {
                    sRemark = strRemark1;
                }
            }
        }
        String url = DefaultBaseUrl + "/Scripts/AddBillDetail.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUpdateType", "POS"));
        params.add(new BasicNameValuePair("sDocNo", strReceiptNo));
        params.add(new BasicNameValuePair("sItemNo", intITemNo.toString()));
        params.add(new BasicNameValuePair("sProductCode", strProductCode));
        params.add(new BasicNameValuePair("sItem", strItem));
        params.add(new BasicNameValuePair("sQty", strQty));
        params.add(new BasicNameValuePair("sCost", strCost));
        params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
        params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
        params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
        params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
        params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
        params.add(new BasicNameValuePair("sStock", strStock));
        params.add(new BasicNameValuePair("sOptionID", strOptionID));
        params.add(new BasicNameValuePair("sOptionName1", strOptionName1));
        params.add(new BasicNameValuePair("sOptionValue1", strOptionValue1));
        params.add(new BasicNameValuePair("sOptionName2", strOptionName2));
        params.add(new BasicNameValuePair("sOptionValue2", strOptionValue2));
        params.add(new BasicNameValuePair("sOptionName3", strOptionName3));
        params.add(new BasicNameValuePair("sOptionValue3", strOptionValue3));
        params.add(new BasicNameValuePair("sOptionName4", strOptionName4));
        params.add(new BasicNameValuePair("sOptionValue4", strOptionValue4));
        params.add(new BasicNameValuePair("sOptionName5", strOptionName5));
        params.add(new BasicNameValuePair("sOptionValue5", strOptionValue5));
        params.add(new BasicNameValuePair("sOptionName6", strOptionName6));
        params.add(new BasicNameValuePair("sOptionValue6", strOptionValue6));
        params.add(new BasicNameValuePair("sRemark", sRemark));
        params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
        params.add(new BasicNameValuePair("sProductName", strProductName));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * For a split payment ("0") it writes one payment row per co-payment row, numbered from 1,
     * with that row's description, amount, type and reference, then clears the temp rows.
     * Otherwise it writes a single row "1" for the whole grand total with no reference. Example:
     * 200 split as 120 cash and 80 QR gives rows 1 and 2.
     */
    private void doBillPayment(String strBillNo) {
        if (_strPaymentTypeID.equals("0")) {
            for (int i = 0; i < ctRecordID.length; i++) {
                String strItemNo = String.valueOf(i + 1);
                doAddBillPayment(strBillNo, strItemNo, ctDescription[i], String.valueOf(ctPayAmount[i]), ctPayType[i], ctReferNo[i]);
            }
            doDeleteCoPaymentTemp();

        } else {
            // String.valueOf on the float gives text such as "150.0", not the two-decimal form
            // used elsewhere.
            doAddBillPayment(strBillNo, "1", _strPaymentTypeDesc, String.valueOf(_fltGrandTotal), _strPaymentCondition, "");
        }
    }


    /**
     * Deletes this device's co-payment temp rows, sending "-1" as the record ID where doDeleteItem
     * sends a single row's ID.
     */
    private void doDeleteCoPaymentTemp() {
        String url = DefaultBaseUrl + "/Scripts/DeleteCoPaymentItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sRecordID", "-1"));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Posts one payment row of a bill with update type "POS"; the reply is only logged.
     */
    private void doAddBillPayment(String strBillNo, String strItem, String strDescription, String strPayAmount, String strPayType, String strReferNo) {
        String url = DefaultBaseUrl + "/Scripts/AddBillPayment.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUpdateType", "POS"));
        params.add(new BasicNameValuePair("sDocNo", strBillNo));
        params.add(new BasicNameValuePair("sItemNo", strItem));
        params.add(new BasicNameValuePair("sDescription", strDescription));
        params.add(new BasicNameValuePair("sPayAmount", strPayAmount));
        params.add(new BasicNameValuePair("sPayType", strPayType));
        params.add(new BasicNameValuePair("sReferNo", strReferNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Posts the bill header combining the Intent amounts (r* fields), owner settings loaded by
     * doGetOwnerInfo (tax type, tax rate, service charge) and values from this screen (received,
     * change, payment type ID, order number).
     */
    private void doAddBillHeader(String strBillNo) {
        String url = DefaultBaseUrl + "/Scripts/AddBillHeader.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sDocNo", strBillNo));
        params.add(new BasicNameValuePair("sUpdateType", "POS"));
        params.add(new BasicNameValuePair("sOrderType", rOrderType));
        params.add(new BasicNameValuePair("sTableNo", rTableNo));
        params.add(new BasicNameValuePair("sOrderNo", _strOrderNo));
        params.add(new BasicNameValuePair("sUserID", DefaultUserName));
        params.add(new BasicNameValuePair("sCustomerCode", rCustomerCode));
        params.add(new BasicNameValuePair("sCustomerType", _strCustomerType));
        params.add(new BasicNameValuePair("sDiscountType", _strDiscountType));
        params.add(new BasicNameValuePair("sCreditTerm", _strCreditTerm));
        params.add(new BasicNameValuePair("sProductAmount", rProductAmount));
        params.add(new BasicNameValuePair("sAllowDiscountAmount", rAllowDiscountAmount));
        params.add(new BasicNameValuePair("sTotalAfterDiscount", rTotalAfterDiscount));
        params.add(new BasicNameValuePair("sDiscountPercent", rDiscountPercent));
        params.add(new BasicNameValuePair("sDiscountAmount", rDiscountAmount));
        params.add(new BasicNameValuePair("sGrandTotal", rGrandTotal));
        params.add(new BasicNameValuePair("sReceiveAmount", _strReceiveAmount));
        params.add(new BasicNameValuePair("sChangeAmount", _strChangeAmount));
        params.add(new BasicNameValuePair("sTaxType", _strTaxType));
        params.add(new BasicNameValuePair("sTaxRate", _strTaxRate));
        params.add(new BasicNameValuePair("sTaxAmount", rTaxAmount));
        params.add(new BasicNameValuePair("sPaymentType", _strPaymentTypeID));
        params.add(new BasicNameValuePair("sServiceCharge", _strServiceCharge));
        params.add(new BasicNameValuePair("sServiceAmount", rServiceChargeAmount));
        params.add(new BasicNameValuePair("sProductAmountAfterServiceCharge", rProductAmountAfterServiceCharge));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }


    /**
     * Allocates every t* array at the reply length so each index i of the sale loop is valid;
     * tChoiceValue is filled only for lines that have choices.
     */
    private void doDecareT(int DataLength) {
        tSlideFlag = new String[DataLength];
        tRecordID = new String[DataLength];
        tProductID = new String[DataLength];
        tProductItem = new String[DataLength];
        tProductName = new String[DataLength];
        tProductNameExtend = new String[DataLength];
        tChoiceValue = new String[DataLength];
        tChoiceValue1 = new String[DataLength];
        tChoiceValue2 = new String[DataLength];
        tChoiceValue3 = new String[DataLength];
        tCost = new String[DataLength];
        tQty = new String[DataLength];
        tUnitPrice = new String[DataLength];
        tAmount = new String[DataLength];
        tDiscountAble = new String[DataLength];
        tStock = new String[DataLength];
        tRemark = new String[DataLength];
        tOptionID = new String[DataLength];
        tOptionName1 = new String[DataLength];
        tOptionValue1 = new String[DataLength];
        tOptionName2 = new String[DataLength];
        tOptionValue2 = new String[DataLength];
        tOptionName3 = new String[DataLength];
        tOptionValue3 = new String[DataLength];
        tOptionName4 = new String[DataLength];
        tOptionValue4 = new String[DataLength];
        tOptionName5 = new String[DataLength];
        tOptionValue5 = new String[DataLength];
        tOptionName6 = new String[DataLength];
        tOptionValue6 = new String[DataLength];
        tOptionExtend = new String[DataLength];
    }

    /**
     * Reloads the co-payment rows from GetCoPaymentItemTemp.php into fresh ct* arrays and sums
     * their PayAmount into _fltTotalPayAmount. An empty reply array gives empty arrays and a total
     * of 0; an unparsable reply goes to Utils.doNetworkBroken with the rows read so far.
     */
    private void doGetCoPaymentTemp() {
        _fltTotalPayAmount = 0;
        String url = DefaultBaseUrl + "/Scripts/GetCoPaymentItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrCoPaymentList = new ArrayList<HashMap<String, String>>();
            ctRecordID = new String[data.length()];
            ctPayID = new String[data.length()];
            ctDescription = new String[data.length()];
            ctReferNo = new String[data.length()];
            ctPayAmount = new String[data.length()];
            ctPayType = new String[data.length()];
            ctRemark = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tRecordID", c.getString("RecordID"));
                map.put("tPayID", c.getString("PayID"));
                map.put("tDescription", c.getString("Description"));
                map.put("tReferNo", c.getString("ReferNo"));
                map.put("tPayAmount", c.getString("PayAmount"));
                map.put("tPayType", c.getString("PayType"));
                map.put("tRemark", c.getString("Remark"));
                arrCoPaymentList.add(map);
                ctRecordID[i] = arrCoPaymentList.get(i).get("tRecordID");
                ctPayID[i] = arrCoPaymentList.get(i).get("tPayID");
                ctDescription[i] = arrCoPaymentList.get(i).get("tDescription");
                ctReferNo[i] = arrCoPaymentList.get(i).get("tReferNo");
                ctPayAmount[i] = arrCoPaymentList.get(i).get("tPayAmount");
                ctPayType[i] = arrCoPaymentList.get(i).get("tPayType");
                ctRemark[i] = arrCoPaymentList.get(i).get("tRemark");

                System.out.println("" + ctDescription[i]);
                // PayAmount must be numeric text for Float.valueOf; rows 100 and 49.5 sum to
                // 149.5.
                float fltPayAmount = Float.valueOf(ctPayAmount[i]);

                _fltTotalPayAmount = _fltTotalPayAmount + fltPayAmount;

            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
    }

    /**
     * Loads this device's temporary sale lines into the t* arrays and recomputes the totals. A
     * line is worth qty × (unit price + the six option values): qty 2, price 45 and options 10 and
     * 5 give 2 × 60 = 120. Each amount is added to _fltProductAmount, and to
     * fltAllowDiscountAmount when DiscountAble is "1"; intOrderCount sums quantities.
     */
    private void doGetSaleItemTemp() {
        // All totals and counters are reset first so a reload does not add to earlier values.
        _fltProductAmount = 0;
        fltAllowDiscountAmount = 0;
        intMaxSaleItem = 0;
        intOrderCount = 0;
        intLastSalePointer = 0;
        String url = DefaultBaseUrl + "/Scripts/GetSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrSaleList = new ArrayList<HashMap<String, String>>();

            doDecareT(data.length());
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tRecordID", c.getString("RecordID"));
                map.put("tProductID", c.getString("ProductID"));
                map.put("tProductItem", c.getString("ProductItem"));
                map.put("tProductName", c.getString("ProductName"));
                map.put("tChoiceValue1", c.getString("ChoiceValue1"));
                map.put("tChoiceValue2", c.getString("ChoiceValue2"));
                map.put("tChoiceValue3", c.getString("ChoiceValue3"));
                map.put("tCost", c.getString("ProductCost"));
                map.put("tQty", c.getString("Qty"));
                map.put("tUnitPrice", c.getString("UnitPrice"));
                map.put("tDiscountAble", c.getString("DiscountAble"));
                map.put("tStock", c.getString("Stock"));
                map.put("tRemark", c.getString("Remark"));
                map.put("tOptionID", c.getString("OptionID"));
                map.put("tOptionName1", c.getString("OptionName1"));
                map.put("tOptionValue1", c.getString("OptionValue1"));
                map.put("tOptionName2", c.getString("OptionName2"));
                map.put("tOptionValue2", c.getString("OptionValue2"));
                map.put("tOptionName3", c.getString("OptionName3"));
                map.put("tOptionValue3", c.getString("OptionValue3"));
                map.put("tOptionName4", c.getString("OptionName4"));
                map.put("tOptionValue4", c.getString("OptionValue4"));
                map.put("tOptionName5", c.getString("OptionName5"));
                map.put("tOptionValue5", c.getString("OptionValue5"));
                map.put("tOptionName6", c.getString("OptionName6"));
                map.put("tOptionValue6", c.getString("OptionValue6"));

                arrSaleList.add(map);

                tRecordID[i] = arrSaleList.get(i).get("tRecordID");
                tProductID[i] = arrSaleList.get(i).get("tProductID");
                tProductItem[i] = arrSaleList.get(i).get("tProductItem");
                intSaleEOR = Integer.valueOf(tRecordID[i]);
                intLastSalePointer = i;
                // Every line gets the same slide flag text from resources.
                tSlideFlag[i] = String.valueOf(getText(R.string.slide_flag));
                tChoiceValue1[i] = arrSaleList.get(i).get("tChoiceValue1");
                tChoiceValue2[i] = arrSaleList.get(i).get("tChoiceValue2");
                tChoiceValue3[i] = arrSaleList.get(i).get("tChoiceValue3");
                tProductName[i] = arrSaleList.get(i).get("tProductName");
                tOptionID[i] = arrSaleList.get(i).get("tOptionID");
                tRemark[i] = arrSaleList.get(i).get("tRemark");

                // The single & evaluates all three tests; a line with no choices keeps its plain
                // name, otherwise the name gets the text from Utils.doChoiceMix appended after a
                // space.
                if (tChoiceValue1[i].equals("") & tChoiceValue2[i].equals("") & tChoiceValue3[i].equals("")) {
                    tProductNameExtend[i] = arrSaleList.get(i).get("tProductName");
                } else {
                    tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i]);
                    tProductNameExtend[i] = arrSaleList.get(i).get("tProductName") + " " + tChoiceValue[i];
                }

                tCost[i] = arrSaleList.get(i).get("tCost");
                tQty[i] = arrSaleList.get(i).get("tQty");
                tUnitPrice[i] = arrSaleList.get(i).get("tUnitPrice");
                tDiscountAble[i] = arrSaleList.get(i).get("tDiscountAble");
                tStock[i] = arrSaleList.get(i).get("tStock");
                tRemark[i] = arrSaleList.get(i).get("tRemark");

                tOptionName1[i] = arrSaleList.get(i).get("tOptionName1");
                tOptionValue1[i] = arrSaleList.get(i).get("tOptionValue1");
                tOptionName2[i] = arrSaleList.get(i).get("tOptionName2");
                tOptionValue2[i] = arrSaleList.get(i).get("tOptionValue2");
                tOptionName3[i] = arrSaleList.get(i).get("tOptionName3");
                tOptionValue3[i] = arrSaleList.get(i).get("tOptionValue3");

                tOptionName4[i] = arrSaleList.get(i).get("tOptionName4");
                tOptionValue4[i] = arrSaleList.get(i).get("tOptionValue4");
                tOptionName5[i] = arrSaleList.get(i).get("tOptionName5");
                tOptionValue5[i] = arrSaleList.get(i).get("tOptionValue5");
                tOptionName6[i] = arrSaleList.get(i).get("tOptionName6");
                tOptionValue6[i] = arrSaleList.get(i).get("tOptionValue6");
                // Builds a combined option text per line from the six name/value pairs through
                // Utils.doOptionExtend.
                tOptionExtend[i] = Utils.doOptionExtend(tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i], tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i]);

                intMaxSaleItem++;

                // Option values must be numeric text, since Float.valueOf parses each one for the
                // amount below.
                float fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
                float fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
                float fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
                float fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
                float fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
                float fltOptionValue6 = Float.valueOf(tOptionValue6[i]);
                // Qty is parsed with Integer.valueOf, so it must be whole-number text.
                Integer intQty = Integer.valueOf(tQty[i]);
                float fltUnitPrice = Float.valueOf(tUnitPrice[i]);
                float fltAmount = intQty * (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 + fltOptionValue4 + fltOptionValue5 + fltOptionValue6);
                String strAmount = String.valueOf(fltAmount);
                intOrderCount = intOrderCount + intQty;
                tAmount[i] = strAmount;
                _fltProductAmount = _fltProductAmount + fltAmount;
                if (tDiscountAble[i].matches("1")) {
                    fltAllowDiscountAmount = fltAllowDiscountAmount + fltAmount;
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
    }

    /**
     * Returns the next number for a document type from GetDocNo.php, or "" when the reply cannot
     * be parsed; FOUND and SQL are read only, so a reply missing either also gives "".
     */
    private String doGetStockNo(String strDocType) {
        String strDocNo = "";

        String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strDocType));
        String resultServer = Utils.getHttpPost(url, params);

        try {

            JSONObject c = new JSONObject(resultServer);
            String strFound = c.getString("FOUND");
            String strSql = c.getString("SQL");
            strDocNo = c.getString("DocNo");
        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
        return strDocNo;
    }

    /**
     * Same lookup as doGetStockNo, used for order numbers; here only FOUND and DocNo must be
     * present.
     */
    private String doGetOrderNo(String strDocType) {
        String strDocNo = "";

        String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strDocType));
        String resultServer = Utils.getHttpPost(url, params);

        try {

            JSONObject c = new JSONObject(resultServer);
            String strFound = c.getString("FOUND");
            strDocNo = c.getString("DocNo");
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(PosPay.this);
        }
        return strDocNo;
    }

    /**
     * Gets the next receipt number for this device from GetPosNo.php; the number comes from the
     * "doc_no" key, and any parse failure returns "".
     */
    private String doGetPosNo() {
        String strDocNo = "";
        String url = DefaultBaseUrl + "/Scripts/GetPosNo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

        String resultServer = Utils.getHttpPost(url, params);
        try {
            JSONObject c = new JSONObject(resultServer);
            String strFound = c.getString("FOUND");
            String strSql = c.getString("SQL");
            strDocNo = c.getString("doc_no");
        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
        return strDocNo;
    }

    /**
     * On the one device brand and model checked here, it writes "Welcome" with empty values into
     * OACustomerScreen and launches the companion app. commit writes synchronously, so the values
     * are stored before the launch.
     */
    public void doWelcome() {
        String brand = android.os.Build.BRAND;
        String model = android.os.Build.MODEL;

        System.out.println("Brand,Model = " + brand + " x " + model);
        if (brand.matches("alps") && model.matches("joyasz6580_we_l")) {
            SharedPreferences.Editor spfCustomerScreenInfoEditor = spfCustomerScreenInfo.edit();
            spfCustomerScreenInfoEditor.putString("prfActivity", "Welcome");
            spfCustomerScreenInfoEditor.putString("prfValue1", "");
            spfCustomerScreenInfoEditor.putString("prfValue2", "");
            spfCustomerScreenInfoEditor.putString("prfValue3", "");
            spfCustomerScreenInfoEditor.putString("prfValue4", "");
            spfCustomerScreenInfoEditor.putString("prfValue5", "");
            spfCustomerScreenInfoEditor.commit();
            Intent sendIntent = getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
            startActivity(sendIntent);
        }
    }

    /**
     * Sets up the window, then reads Intent extras and preferences, builds the server URLs, and
     * loads data in a fixed order. doDeclareButton must precede doGetPaymentTypeData, which writes
     * LblPaymentType, and it needs rGrandTotal already read. The order of the later calls is just
     * as fixed: sale lines, co-payment temp, listeners, speech, then the first announcements.
     */
    private void doInitial() {
        Window window = PosPay.this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // Clears FLAG_LAYOUT_IN_SCREEN and dims the activity behind this panel by a quarter.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wlp.dimAmount = 0.25f;
        // Both branches place the panel at the bottom right, whatever the sw integer resource
        // says.
        if (this.getResources().getInteger(R.integer.sw) <= 360) {
            wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }

        window.setAttributes(wlp);
        // Touching outside the panel does not finish it; only close, back or the receipt dialog
        // leave this screen.
        PosPay.this.setFinishOnTouchOutside(false);
        _strBrand = android.os.Build.BRAND;
        _strModel = android.os.Build.MODEL;


        Intent intent = getIntent();
        // These extras come from the screen that opens this panel; rGrandTotal must be numeric
        // text because doDeclareButton parses it.
        rOrderType = intent.getStringExtra("sOrderType");
        rTableNo = intent.getStringExtra("sTableNo");
        rTableName = intent.getStringExtra("sTableName");
        rPersonCount = intent.getStringExtra("sPersonCount");
        rShowKDS = intent.getStringExtra("sShowKDS");
        rPrintOrder = intent.getStringExtra("sPrintOrder");
        rTaxRate = intent.getStringExtra("sTaxRate");
        rTaxAmount = intent.getStringExtra("sTaxAmount");
        rCustomerCode = intent.getStringExtra("sCustomerCode");
        rCustomerType = intent.getStringExtra("sCustomerType");
        rDiscountType = intent.getStringExtra("sDiscountType");
        rProductAmount = intent.getStringExtra("sProductAmount");
        rAllowDiscountAmount = intent.getStringExtra("sAllowDiscountAmount");
        rDiscountPercent = intent.getStringExtra("sDiscountPercent");
        rDiscountAmount = intent.getStringExtra("sDiscountAmount");
        rTotalAfterDiscount = intent.getStringExtra("sTotalAfterDiscount");
        rServiceChargeAmount = intent.getStringExtra("sServiceChargeAmount");
        rProductAmountAfterServiceCharge = intent.getStringExtra("sProductAmountAfterServiceCharge");
        rGrandTotal = intent.getStringExtra("sGrandTotal");


        spfCustomerScreenInfo = getSharedPreferences("OACustomerScreen", 0);
        prfActivity = spfCustomerScreenInfo.getString("prfActivity", "Welcome");
        prfValue1 = spfCustomerScreenInfo.getString("prfValue1", "");
        prfValue2 = spfCustomerScreenInfo.getString("prfValue2", "");
        prfValue3 = spfCustomerScreenInfo.getString("prfValue3", "");
        prfValue4 = spfCustomerScreenInfo.getString("prfValue4", "");
        prfValue5 = spfCustomerScreenInfo.getString("prfValue5", "");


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
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        spfReceiptManInfo = getSharedPreferences("RestaurantReceiptManInfo", 0);
        DefaultUpdateType = spfReceiptManInfo.getString("prfUpdateType", "");
        DefaultDocNo = spfReceiptManInfo.getString("prfDocNo", "");


        spfPosInfo = getSharedPreferences("RestaurantPosInfo", 0);
        DefaultTableNo = spfPosInfo.getString("prfTableNo", "");
        DefaultCustomerCode = spfPosInfo.getString("prfCustomerCode", "CASH");
        DefaultCustomerCount = spfPosInfo.getString("prfCustomerCount", "1");
        DefaultProductTypeID = spfPosInfo.getString("prfProductTypeID", "");
        DefaultProductTypeDesc = spfPosInfo.getString("prfProductTypeDesc", "");
        DefaultGridView = spfPosInfo.getString("prfGridView", "C");
        DefaultMenuView = spfPosInfo.getString("prfMenuView", "F");
        DefaultStringSearch = spfPosInfo.getString("prfStringSearch", "");
        DefaultExtendSwitch = spfPosInfo.getString("prfExtendSwitch", "0");


        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");

        spfReceiptInfo = getSharedPreferences("RestaurantReceiptInfo", 0);
        rcpCallFrom = spfReceiptInfo.getString("prfCallFrom", "ReceiptMain");
        rcpCustomerCode = spfReceiptInfo.getString("prfCustomerCode", "");
        rcpTableNo = spfReceiptInfo.getString("prfTableNo", "");
        rcpTableName = spfReceiptInfo.getString("prfTableName", "");
        rcpOrderPrinter = spfReceiptInfo.getString("prfOrderPrinter", "");
        rcpReceiptPrinter = spfReceiptInfo.getString("prfReceiptPrinter", "");

        spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
        // The receipt queue values read here are replaced by the order queue values a few lines
        // below, and quePrintPath is then forced to the order print path.
        quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "");
        queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
        queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
        queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
        queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");

        spfQrPayment = getSharedPreferences("OAQrPayment", 0);
        qrpAccountID = spfQrPayment.getString("qrpAccountID", "");
        qrpAccountName = spfQrPayment.getString("qrpAccountName", "");
        qrpAmount = spfQrPayment.getString("qrpAmount", "");
        qrpRemark = spfQrPayment.getString("qrpRemark", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        //Receive order
        spfOrderInfo = getSharedPreferences("Restaurant_OrderInfo", 0);
        spfCallFrom = spfOrderInfo.getString("prfCallFrom", "TakeOrder");
        spfTraderID = spfOrderInfo.getString("prfTraderID", "");
        spfDocNo = spfOrderInfo.getString("prfDocNo", "");
        spfPrinterID = spfOrderInfo.getString("prfPrinterID", "");
        spfOrderPrinter = spfOrderInfo.getString("prfOrderPrinter", "");
        spfReceiptPrinter = spfOrderInfo.getString("prfReceiptPrinter", "");

        spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", 0);
        quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "");
        queDocType = spfPrintOrderQueue.getString("prfDocType", "");
        queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
        queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
        queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");

        // doGetPrintQueue filters by quePrintPath, so it is pinned to the user's order print path
        // and stored back in RestaurantPrintOrderQueue.
        quePrintPath = DefaultPrintOrderPath;

        SharedPreferences.Editor savfPrintOrderQueueEditor = spfPrintOrderQueue.edit();
        savfPrintOrderQueueEditor.putString("prfPrintPath", quePrintPath);
        savfPrintOrderQueueEditor.apply();

        //Setting Order
        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
        DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
        DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");

        doGetOwnerInfo();

        doDeclareButton();

        doGetPaymentTypeData();
        // After loading types, the type with record ID "1" becomes current; if none has that ID,
        // the last loaded row stays selected.
        _strPaymentTypeID = "1";
        doGetPaymentType(_strPaymentTypeID);

        doGetSaleItemTemp();

        // Asks the server to prepare this device's co-payment temp rows before the co-payment
        // dialog can read them.
        doBuildCoPaymentTemp();
        onPadClose();
        onPayQrPayment();

        // When Click
        onPadInputClear();
        onPad1();
        onPad2();
        onPad3();
        onPad4();
        onPad5();
        onPad6();
        onPad7();
        onPad8();
        onPad9();
        onPad0();
        onPad00();
        onPad000();
        onPadDot();
        onPadBackspace();

        onPadPayWith();
        onPadCoPayment();
        doSetupSpeak();
        // Announces the grand total from the Intent, and further down the product amount; doSpeak
        // only speaks when the user's speak setting is "Y".
        doSpeak(getText(R.string.amount).toString() + " " + rGrandTotal + getText(R.string.exchange_unit).toString());
        // The launcher call passes only the grand total; received and change are blank until the
        // first save press.
        doZKC_Payment(_strGrandTotal, "", "");
        doShowTotal_M102L(rProductAmount);
        doSpeak(getText(R.string.total_amount).toString() + " " + rProductAmount + getText(R.string.exchange_unit).toString());

    }

    // LED customer display on the POSWARE M102L
    private void doClearCDS_M102L() {
        // Initializes the device SDK, reads the display port from ro.customerdisplay.port with
        // "/dev/ttyS1" as fallback, then opens the display, clears it and closes it. Every failure
        // is printed and ignored so the payment flow continues.
        try {
            SDK.init(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");
        LedCustomerDisplay cd = null;
        try {
            cd = new LedCustomerDisplay(mLedPort);
            cd.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cd != null) {
                cd.close();
            }
        }
    }

    private void doShowTotal_M102L(String strPrice) {
        // Shows the product amount from the Intent as a total on the LED display; the display is
        // opened for this one call and closed in finally, and errors are only printed.
        try {
            SDK.init(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");
        LedCustomerDisplay cd = null;
        try {
            cd = new LedCustomerDisplay(mLedPort);
            String price = strPrice;
            cd.showTotal(price);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cd != null) {
                cd.close();
            }
        }
    }

    private void doShowPrice_M102L(String strPrice) {
        // Shows a single price on the LED display with the same open, write and close pattern as
        // the other display methods.
        try {
            SDK.init(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");
        LedCustomerDisplay cd = null;
        try {
            cd = new LedCustomerDisplay(mLedPort);
            String price = strPrice;
            cd.showPrice(price);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cd != null) {
                cd.close();
            }
        }
    }

    private void doShowChange_M102L(String strPrice) {
        // Shows the change on the LED display during the second save press; the port lookup and
        // error handling match the other display methods.
        try {
            SDK.init(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");
        LedCustomerDisplay cd = null;
        try {
            cd = new LedCustomerDisplay(mLedPort);
            String price = strPrice;
            cd.showChange(price);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cd != null) {
                cd.close();
            }
        }
    }

    private void doShowPayment_M102L(String strPrice) {
        // Shows the received amount on the LED display during the first save press; errors are
        // printed and the flow continues.
        try {
            SDK.init(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");
        LedCustomerDisplay cd = null;
        try {
            cd = new LedCustomerDisplay(mLedPort);
            String price = strPrice;
            cd.showPayment(price);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cd != null) {
                cd.close();
            }
        }
    }

    // Reads the device build properties to find the display port
    private static Properties loadSystemProperties() {
        // If the file cannot be opened or read, the returned Properties stays empty, so each
        // getProperty call falls back to its default.
        Properties p = new Properties();
        FileInputStream is = null;
        try {
            is = new FileInputStream("/system/build.prop");
            p.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return p;
    }


    /**
     * Prepares this device's co-payment temp rows on the server through BuildCoPaymentTemp.php;
     * doInitial calls it once at start-up.
     */
    private void doBuildCoPaymentTemp() {
        String url = DefaultBaseUrl + "/Scripts/BuildCoPaymentTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Loads every payment type into the pt* arrays with its selection flag false. The first row's
     * description becomes _strPaymentTypeDesc, and each row in turn overwrites the current
     * selection fields and label, so the last row is current when the loop ends. ptDataItem counts
     * the rows loaded.
     */
    private void doGetPaymentTypeData() {
        arrPaymentTypeList = new ArrayList<HashMap<String, String>>();
        String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        ptDataItem = 0;
        try {

            JSONArray ptData = new JSONArray(Utils.getJSONUrl(url, params));
            arrPaymentTypeList = new ArrayList<HashMap<String, String>>();
            ptRecordID = new String[ptData.length()];
            ptType = new String[ptData.length()];
            ptDescription = new String[ptData.length()];
            ptAccountID = new String[ptData.length()];
            ptAccountName = new String[ptData.length()];
            ptRemark = new String[ptData.length()];
            ptSender = new String[ptData.length()];
            ptSmsNo = new String[ptData.length()];


            ptSelectItem = new Boolean[ptData.length()];

            for (int i = 0; i < ptData.length(); i++) {
                ptDataItem++;
                JSONObject co = ptData.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ptRecordID", co.getString("RecordID"));
                map.put("ptType", co.getString("Type"));
                map.put("ptDescription", co.getString("Description"));
                map.put("ptAccountID", co.getString("AccountID"));
                map.put("ptAccountName", co.getString("AccountName"));
                map.put("ptRemark", co.getString("Remark"));
                map.put("ptSender", co.getString("Sender"));
                map.put("ptSmsNo", co.getString("SmsNo"));
                arrPaymentTypeList.add(map);
                ptRecordID[i] = arrPaymentTypeList.get(i).get("ptRecordID");
                ptType[i] = arrPaymentTypeList.get(i).get("ptType");
                ptDescription[i] = arrPaymentTypeList.get(i).get("ptDescription");
                ptAccountID[i] = arrPaymentTypeList.get(i).get("ptAccountID");
                ptAccountName[i] = arrPaymentTypeList.get(i).get("ptAccountName");
                ptRemark[i] = arrPaymentTypeList.get(i).get("ptRemark");
                ptSender[i] = arrPaymentTypeList.get(i).get("ptSender");
                ptSmsNo[i] = arrPaymentTypeList.get(i).get("ptSmsNo");

                ptSelectItem[i] = false;

                if (i == 0) {
                    _strPaymentTypeDesc = ptDescription[i];
                }
                _intPaymentSelect = i;
                _strPaymentCondition = ptType[i];

                String strDescription = ptDescription[i];
                LblPaymentType.setText(strDescription);
                _strAccountID = ptAccountID[i];
                _strSender = ptSender[i];
                _strSmsNo = ptSmsNo[i];

            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
    }

    /**
     * Makes the type with the given record ID current and shows its description. No match leaves
     * every field unchanged; with duplicate IDs the last match wins. Unlike the loader it also
     * sets the account name and remark that the QR screen needs.
     */
    private void doGetPaymentType(String strPaymentTypeID) {
        for (int i = 0; i < ptRecordID.length; i++) {
            if (strPaymentTypeID.equals(ptRecordID[i])) {
                _intPaymentSelect = i;
                _strPaymentCondition = ptType[i];
                String strDescription = ptDescription[i];
                LblPaymentType.setText(strDescription);
                _strAccountID = ptAccountID[i];
                _strAccountName = ptAccountName[i];
                _strRemark = ptRemark[i];
                _strSender = ptSender[i];
                _strSmsNo = ptSmsNo[i];
            }
        }

    }

    /**
     * Looks up every view, hides the change and ready-to-print labels, and shows the grand total
     * two ways: the receive field as "%.2f" and TxtNumber as the float's own text, so 85.5 appears
     * as "85.50" and "85.5".
     */
    private void doDeclareButton() {

        LblPaymentType = (TextView) findViewById(R.id.pmpLblPaymentType);
        TxtNumber = (TextView) findViewById(R.id.pmpTxtNumber);
        HideChangeAmount = (TextView) findViewById(R.id.pmpLblChangeAmount);
        HideReadPrint = (TextView) findViewById(R.id.pmpLblReadyPrint);
        TxtReceiveAmount = (TextView) findViewById(R.id.pmpTxtReceiveAmount);
        TxtError = (TextView) findViewById(R.id.pmpTxtError);

        pad0 = (Button) findViewById(R.id.pmpBut0);
        pad00 = (Button) findViewById(R.id.pmpBut00);
        pad000 = (Button) findViewById(R.id.pmpBut000);

        pad1 = (Button) findViewById(R.id.pmpBut1);
        pad2 = (Button) findViewById(R.id.pmpBut2);
        pad3 = (Button) findViewById(R.id.pmpBut3);
        pad4 = (Button) findViewById(R.id.pmpBut4);
        pad5 = (Button) findViewById(R.id.pmpBut5);
        pad6 = (Button) findViewById(R.id.pmpBut6);
        pad7 = (Button) findViewById(R.id.pmpBut7);
        pad8 = (Button) findViewById(R.id.pmpBut8);
        pad9 = (Button) findViewById(R.id.pmpBut9);

        padDot = (Button) findViewById(R.id.pmpIbtDot);
        padInputClear = (Button) findViewById(R.id.pmpIbtInputClear);
        padBackspace = (Button) findViewById(R.id.pmpIbtBackSpace);
        padOpenDrawer = (Button) findViewById(R.id.pmpIbtOpenDrawer);

        padPayWith = (ImageButton) findViewById(R.id.pmpIbtPayWith);
        padCoPayment = (ImageButton) findViewById(R.id.pmpIbtCoPayment);
        padQrPayment = (ImageButton) findViewById(R.id.pmpIbtQrPayment);
        padSave = (ImageButton) findViewById(R.id.pmpIbtSave);

        lblPayWith = (TextView) findViewById(R.id.pmpLblPayWith);
        lblPrintCheck = (TextView) findViewById(R.id.pmpLblPrintCheck);
        lblQrPayment = (TextView) findViewById(R.id.pmpLblQrPayment);

        padClose = (ImageButton) findViewById(R.id.pmpImgClose);

        HideChangeAmount.setVisibility(View.GONE);
        HideReadPrint.setVisibility(View.GONE);

        // Float.valueOf throws if rGrandTotal is missing or not numeric, so the launching screen
        // must always pass sGrandTotal.
        _fltGrandTotal = Float.valueOf(rGrandTotal);
        _strGrandTotal = String.format("%.2f", _fltGrandTotal);
        String.format("%.2f", _fltGrandTotal);
        TxtReceiveAmount.setText(String.format("%.2f", _fltGrandTotal));
        String readreceipt = TxtReceiveAmount.getText().toString();


        TxtNumber = (TextView) findViewById(R.id.pmpTxtNumber);
        TxtNumber.setText(String.valueOf(_fltGrandTotal));
        String readTxt = TxtNumber.getText().toString();

        TxtError.setText("");
    }

    /**
     * Loads owner settings for owner ID "1"; if several rows come back, the last one's tax type,
     * tax rate, mPOS fields and service charge remain. With no rows the service charge stays at
     * its "0" default.
     */
    private void doGetOwnerInfo() {
        _strServiceCharge = "0";
        String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOwnerID", "1"));

        try {
            JSONArray jsonOwner = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < jsonOwner.length(); i++) {
                JSONObject c = jsonOwner.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("owName", c.getString("Name"));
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

                map.put("owmPOS", c.getString("mPOS"));
                map.put("owmPOSMerchant", c.getString("mPOSMerchant"));
                map.put("owPromptPayNo", c.getString("PromptPayNo"));
                map.put("owPromptPayName", c.getString("PromptPayName"));

                map.put("owServiceCharge", c.getString("ServiceCharge"));

                arrOwnerList.add(map);

                _strTaxType = arrOwnerList.get(i).get("owTaxType");
                _strTaxRate = arrOwnerList.get(i).get("owTaxRate");

                _strmPOS = arrOwnerList.get(i).get("owmPOS");
                _strmPOSMerchant = arrOwnerList.get(i).get("owmPOSMerchant");

                _strReceiptNoType = arrOwnerList.get(i).get("owReceiptNoType");
                _strServiceCharge = arrOwnerList.get(i).get("owServiceCharge");

            }

        } catch (JSONException e) {
            Utils.doNetworkBroken(PosPay.this);
        }
    }


    /**
     * Opens the co-payment dialog after reloading the rows and the paid total. Add validates the
     * amount and posts a new row in mode "A"; the trash button clears every temp row and closes;
     * save accepts only when the paid sum equals the grand total to two decimals. On save the
     * payment becomes type "0" with the pad locked and the clear key disabled, so the split cannot
     * be undone from this screen.
     */
    private void onPadCoPayment() {
        padCoPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetCoPaymentTemp();
                dialogCoPayment = new Dialog(PosPay.this);
                dialogCoPayment.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogCoPayment.setContentView(R.layout.co_payment);
                dialogCoPayment.setCancelable(false);
                dialogCoPayment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Narrow screens let the dialog fill the width; wider ones dock it to the right.
                if (getResources().getInteger(R.integer.sw) <= 360) {
                    dialogCoPayment.getWindow().setGravity(Gravity.FILL_HORIZONTAL);
                } else {
                    dialogCoPayment.getWindow().setGravity(Gravity.RIGHT);
                }

                dialogCoPayment.show();
                doShowCoPayment();
                lstCoPaymentView = (ListView) dialogCoPayment.findViewById(R.id.cpmLsvPaymentType);

                TextView txtTitle = (TextView) dialogCoPayment.findViewById(R.id.cpmTxtTitle);
                // The title shows the product amount from the Intent, while the balance checks use
                // the grand total.
                txtTitle.setText(getText(R.string.pay_amount) + " " + rProductAmount);

                final TextView edtPayAmount = (TextView) dialogCoPayment.findViewById(R.id.cpmEdtPayAmount);
                final TextView txtTotalAmount = (TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
                String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
                txtTotalAmount.setText(dfTotalAmount);

                spnPaymentType = (Spinner) dialogCoPayment.findViewById(R.id.cpmSpnPaymentType);
                doGetPaymentTypeSpinner();

                lstCoPaymentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        doEditItem(i, ctPayAmount[i]);
                    }
                });

                ImageView imgAdd = (ImageView) dialogCoPayment.findViewById(R.id.cpmImgAdd);
                imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strPayAmount = edtPayAmount.getText().toString();
                        // QR rows carry the account ID as their reference; the spinner listener
                        // keeps _strPaymentRecordID and _strPaymentCondition in step with the
                        // chosen type.
                        if (!doErrorAmount(strPayAmount)) {
                            if (_strPaymentCondition.equals("QR")) {
                                doUpdateCoPaymentItem("A", "-1", _strPaymentRecordID, ptDescription[spnPaymentType.getSelectedItemPosition()], strPayAmount, _strPaymentCondition, _strAccountID);
                            } else {
                                doUpdateCoPaymentItem("A", "-1", _strPaymentRecordID, ptDescription[spnPaymentType.getSelectedItemPosition()], strPayAmount, _strPaymentCondition, "");
                            }
                            edtPayAmount.setText("");
                            doGetCoPaymentTemp();
                            doShowCoPayment();
                            TextView txtTotalAmount = (TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
                            String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
                            txtTotalAmount.setText(dfTotalAmount);
                            // Scrolls to the last row, which the list usually shows as the one
                            // just added.
                            if (ctRecordID.length > 0) {
                                lstCoPaymentView.setSelection(ctRecordID.length - 1);
                            }

                        }
                    }
                });

                ImageView IbtDelete = (ImageView) dialogCoPayment.findViewById(R.id.cpmIbtDelete);
                IbtDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        doDeleteCoPaymentTemp();
                        doShowCoPayment();
                        dialogCoPayment.cancel();

                    }
                });

                ImageView IbtSave = (ImageView) dialogCoPayment.findViewById(R.id.cpmIbtSave);
                IbtSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!doErrorBalance()) {
                            LblPaymentType.setText(R.string.co_payment);
                            _strPaymentTypeID = "0";
                            _strPayType = "QR";
                            doGetPaymentType(_strPaymentTypeID);
                            doHidePad();
                            padInputClear.setEnabled(false);
                            dialogCoPayment.cancel();
                        }
                    }
                });
            }
        });
    }

    /**
     * Compares two-decimal strings, so float noise is rounded away: rows 100 and 50 give "150.00",
     * matching a total of "150.00"; rows 100 and 49.99 give "149.99" and fail with a toast.
     */
    private boolean doErrorBalance() {
        boolean ERROR = false;

        if (!String.format("%.2f", _fltTotalPayAmount).equals(_strGrandTotal)) {
            Toast.makeText(PosPay.this, getText(R.string.receive_not_enough), Toast.LENGTH_SHORT).show();
            ERROR = true;
        }
        return ERROR;
    }

    /**
     * Balance is grand total minus the paid sum. While balance remains, only an amount above it is
     * rejected, so an empty or zero entry passes. With nothing left, every add is rejected.
     * Example: total 150, paid 100: 60 is refused, 50 is accepted.
     */
    private boolean doErrorAmount(String strPayAmount) {
        boolean ERROR = false;
        float fltBalanceAmount = _fltGrandTotal - _fltTotalPayAmount;
        float fltPayAmount = 0;
        if (!strPayAmount.isEmpty()) {
            fltPayAmount = Float.parseFloat(strPayAmount);
        }
        System.out.println("*fltBalanceAmount=_fltTotalPayAmount-fltProductAmount*" + String.valueOf(_fltTotalPayAmount) + " " + String.valueOf(_fltProductAmount));
        System.out.println("*fltPayAmount, fltBalanceAmount*" + String.valueOf(fltPayAmount) + " " + String.valueOf(fltBalanceAmount));
        if (fltBalanceAmount > 0) {
            if (fltPayAmount > fltBalanceAmount) {
                Toast.makeText(PosPay.this, getText(R.string.pay_more_than_price), Toast.LENGTH_SHORT).show();
                ERROR = true;
            }
        } else {
            if (fltPayAmount > 0) {
                Toast.makeText(PosPay.this, getText(R.string.pay_more_than_price), Toast.LENGTH_SHORT).show();
                ERROR = true;
            } else {
                Toast.makeText(PosPay.this, getText(R.string.field_not_empty), Toast.LENGTH_SHORT).show();
                ERROR = true;
            }
        }
        return ERROR;
    }

    /**
     * Used when editing a row: only an empty or zero amount is rejected, and the amount is not
     * compared with the balance.
     */
    private boolean doErrorAmount2(String strPayAmount) {
        boolean ERROR = false;
        float fltBalanceAmount = _fltProductAmount - _fltTotalPayAmount;
        float fltPayAmount = 0;
        if (!strPayAmount.isEmpty()) {
            fltPayAmount = Float.parseFloat(strPayAmount);
        }

        if (fltPayAmount == 0) {
            Toast.makeText(PosPay.this, getText(R.string.field_not_empty), Toast.LENGTH_SHORT).show();
            ERROR = true;
        }
        return ERROR;
    }

    /**
     * Edits the co-payment row at position. The QR button shows only for QR rows and makes that
     * row's type current before showing its QR code for the row amount. Save posts mode "E" for
     * the same record; delete removes it. Both then reload the rows and refresh the outer dialog's
     * list and total before closing.
     */
    private void doEditItem(final int position, String strPayAmount) {
        final Dialog dailogEditItem = new Dialog(PosPay.this);
        dailogEditItem.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailogEditItem.setContentView(R.layout.co_payment_item);
        dailogEditItem.setCancelable(true);
        dailogEditItem.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getResources().getInteger(R.integer.sw) <= 360) {
            dailogEditItem.getWindow().setGravity(Gravity.CENTER);
        } else {
            dailogEditItem.getWindow().setGravity(Gravity.RIGHT);
        }
        TextView txtTitle = (TextView) dailogEditItem.findViewById(R.id.cpiTxtTitle);
        txtTitle.setText(getText(R.string.edit) + " " + String.valueOf(position + 1));
        final EditText edtPayAmount = (EditText) dailogEditItem.findViewById(R.id.cpiEdtPayAmount);
        edtPayAmount.setText(strPayAmount);
        final ImageView ibtQrCode = (ImageView) dailogEditItem.findViewById(R.id.cpiIbtQrCode);
        ibtQrCode.setVisibility(View.GONE);
        if (ctPayType[position].equals("QR")) {
            ibtQrCode.setVisibility(View.VISIBLE);
        }

        ibtQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doGetPaymentType(ctPayID[position]);
                if (!_strAccountID.isEmpty()) {
                    doShowQrCode(_strAccountID, _strAccountName, ctPayAmount[position], _strRemark, _strSender, _strSmsNo);
                }
            }
        });

        ImageView ibtSave = (ImageView) dailogEditItem.findViewById(R.id.cpiIbtSave);
        ibtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edited text is written into ctPayAmount before validation;
                // doGetCoPaymentTemp then rebuilds the arrays from the server.
                ctPayAmount[position] = edtPayAmount.getText().toString();
                if (!doErrorAmount2(ctPayAmount[position])) {
                    doUpdateCoPaymentItem("E", ctRecordID[position], ctPayID[position], ctDescription[position], ctPayAmount[position], ctPayType[position], ctReferNo[position]);
                    edtPayAmount.setText("");
                    CoPaymentAdapter.notifyDataSetChanged();
                    doGetCoPaymentTemp();
                    doShowCoPayment();
                    TextView txtTotalAmount = (TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
                    String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
                    txtTotalAmount.setText(dfTotalAmount);
                    dailogEditItem.cancel();
                }

            }
        });

        ImageView ibtDelete = (ImageView) dailogEditItem.findViewById(R.id.cpiIbtDelete);
        ibtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDeleteItem(position);
                doGetCoPaymentTemp();
                doShowCoPayment();
                TextView txtTotalAmount = (TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
                String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
                txtTotalAmount.setText(dfTotalAmount);
                dailogEditItem.cancel();
            }
        });

        ImageView ibtClose = (ImageView) dailogEditItem.findViewById(R.id.cpiIbtClose);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogEditItem.cancel();
            }
        });

        dailogEditItem.show();
    }

    /**
     * Deletes one co-payment temp row by its record ID from ctRecordID, so the arrays must still
     * match the list shown.
     */
    private void doDeleteItem(Integer position) {

        String strRecordID = ctRecordID[position];
        String url = DefaultBaseUrl + "/Scripts/DeleteCoPaymentItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("URL" + url);
        System.out.println("resultServer" + resultServer);


    }

    /**
     * A new adapter is built on each call because doGetCoPaymentTemp replaces the ct* arrays with
     * new ones, which an old adapter would not see.
     */
    private void doShowCoPayment() {
        lstCoPaymentView = (ListView) dialogCoPayment.findViewById(R.id.cpmLsvPaymentType);
        CoPaymentAdapter = new CoPaymentViewAdapter(PosPay.this, ctRecordID, ctDescription, ctPayAmount);
        lstCoPaymentView.setAdapter(CoPaymentAdapter);
        lstCoPaymentView.deferNotifyDataSetChanged();
    }

    /**
     * Posts a co-payment temp row to AddCoPaymentItemTemp.php; callers use mode "A" with record
     * "-1" to add and mode "E" with the row's own record ID to edit.
     */
    private void doUpdateCoPaymentItem(String StrMode, String strRecordID, String strPaymentRecordID, String strPaymentType, String strPayAmount, String strPayType, String strReferNo) {
        String url = DefaultBaseUrl + "/Scripts/AddCoPaymentItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sAddMode", StrMode));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sPayID", strPaymentRecordID));
        params.add(new BasicNameValuePair("sDescription", strPaymentType));
        params.add(new BasicNameValuePair("sPayAmount", strPayAmount));
        params.add(new BasicNameValuePair("sPayType", strPayType));
        params.add(new BasicNameValuePair("sReferNo", strReferNo));

        Utils.getHttpPost(url, params);
        System.out.println("URL" + url);
    }

    /**
     * Fills the spinner with the payment type descriptions and resets to the first row, with
     * record and type IDs back at "0" and "1". Choosing a row copies its record ID, type and
     * account fields into the current selection, which the add button then uses.
     */
    private void doGetPaymentTypeSpinner() {
        potPaymentType = 0;
        _strPaymentRecordID = "0";
        _strPaymentTypeID = "1";
        ArrayAdapter<String> adtPaymentType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ptDescription);
        adtPaymentType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPaymentType.setAdapter(adtPaymentType);
        spnPaymentType.setSelection(potPaymentType);

        spnPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                _strPaymentRecordID = ptRecordID[position];
                _strPaymentTypeID = ptRecordID[position];
                _strPaymentCondition = ptType[position];
                _strAccountID = ptAccountID[position];
                _strSender = ptSender[position];
                _strSmsNo = ptSmsNo[position];
                _strAccountName = ptAccountName[position];
                _strRemark = ptRemark[position];

                if (_strPaymentTypeID.equals("QR")) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Opens the single-choice payment type dialog with the current type checked. Save marks the
     * last tapped row and applies it through doCheckItemSelect; close only resets the customer
     * screen and dismisses, leaving the selection as it was.
     */
    private void onPadPayWith() {
        padPayWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogSelectPaymentType = new Dialog(PosPay.this);
                dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogSelectPaymentType.setContentView(R.layout.select_payment_type);
                dialogSelectPaymentType.setCancelable(false);
                dialogSelectPaymentType.show();
                lsvPayment = (ListView) dialogSelectPaymentType.findViewById(R.id.sptLsvPaymentType);
                lsvPayment.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                doGetPaymentType(_strPaymentTypeID);
                PaymentAdapter = new ArrayAdapter(PosPay.this, R.layout.choice_single_item, ptDescription);
                lsvPayment.setAdapter(PaymentAdapter);
                lsvPayment.setSelection(_intPaymentSelect);
                lsvPayment.setItemChecked(_intPaymentSelect, true);

                onClickPaymentType();

                ImageView IbtSave = (ImageView) dialogSelectPaymentType.findViewById(R.id.sptIbtSave);
                IbtSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptSelectItem[intPaymentTypePointer] = true;
                        doCheckItemSelect(_strPaymentCondition);
                        dialogSelectPaymentType.cancel();
                    }
                });

                ImageView IbtClose = (ImageView) dialogSelectPaymentType.findViewById(R.id.sptIbtClose);
                IbtClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doWelcome();
                        dialogSelectPaymentType.cancel();
                    }
                });
            }
        });
    }

    /**
     * Applies the flagged payment type: its IDs, account fields, label and description become
     * current. If its type is "QR", it clicks the QR button, which shows the code when the account
     * ID is nonempty.
     */
    private void doCheckItemSelect(String strPaymentCondition) {
        for (int j = 0; j < ptSelectItem.length; j++) {
            if (ptSelectItem[j]) {
                _strPaymentTypeID = ptRecordID[j];
                _strPaymentCondition = ptType[j];
                _strAccountID = ptAccountID[j];
                _strSender = ptSender[j];
                _strSmsNo = ptSmsNo[j];
                _strAccountName = ptAccountName[j];
                _strRemark = ptRemark[j];

                LblPaymentType.setText(ptDescription[j]);
                _strPaymentTypeDesc = ptDescription[j];

                if (_strPaymentCondition.equals("QR")) {
                    padQrPayment.performClick();
                }
            }
        }
    }


    /**
     * Tapping a row clears every flag and sets only the tapped one, so at most one type is flagged
     * when save is pressed.
     */
    private void onClickPaymentType() {

        lsvPayment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                intPaymentTypePointer = position;
                for (int j = 0; j < ptSelectItem.length; j++) {
                    ptSelectItem[j] = false;
                }
                ptSelectItem[position] = true;
            }
        });
    }

    /**
     * Digit keys append to strString and show it. strString starts empty while TxtNumber shows the
     * grand total, so the first digit replaces the shown total: "85.5" on screen, press 1, and the
     * screen shows "1".
     */
    private void onPad1() {
        pad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("1");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad2() {
        pad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("2");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad3() {
        pad3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("3");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad4() {
        pad4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("4");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad5() {
        pad5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("5");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad6() {
        pad6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("6");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad7() {
        pad7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("7");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad8() {
        pad8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("8");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad9() {
        pad9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("9");
                TxtNumber.setText(strString);
            }
        });

    }

    private void onPad0() {
        pad0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("0");
                TxtNumber.setText(strString);
            }
        });
    }

    /**
     * Appends two zeros at once, so "12" becomes "1200"; both characters count toward the length
     * cap.
     */
    private void onPad00() {
        pad00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("00");
                TxtNumber.setText(strString);
            }
        });
    }

    /**
     * Appends three zeros at once, so "5" becomes "5000"; the cap test in appendNumber runs before
     * the append.
     */
    private void onPad000() {
        pad000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumber("000");
                TxtNumber.setText(strString);
            }
        });
    }

    /**
     * Reloads the entry from the screen first and accepts a dot only when none is present, so
     * "12.5" ignores another dot.
     */
    private void onPadDot() {
        padDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strString = TxtNumber.getText().toString();
                if (!strString.contains(".")) {
                    appendNumber(".");
                    TxtNumber.setText(strString);
                }
            }
        });
    }

    /**
     * Reloads the entry from the screen, removes its last character and shows the result, so "120"
     * becomes "12".
     */
    private void onPadBackspace() {
        padBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strString = TxtNumber.getText().toString();
                DeleteNumber();
                TxtNumber.setText(strString);
            }
        });
    }

    /**
     * Removes the last character; an empty entry stays empty.
     */
    void DeleteNumber() {
        int intLength = strString.length();
        String strNewString;
        if (intLength > 0) {
            strNewString = strString.substring(0, intLength - 1);
            strString = strNewString;
        } else {
            strString = "";
        }
    }

    /**
     * Resets the customer screen and the error, applies the "C" rule of appendNumber, shows the
     * result through Utils.doFixLaosDec, returns to state "R" and unlocks the pad.
     */
    private void onPadInputClear() {
        padInputClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWelcome();

                TxtError.setText("");
                appendNumber("C");
                TxtNumber.setText(Utils.doFixLaosDec(strString));
                _strProcess = "R";
                doShowPad();
            }
        });
    }

    /**
     * "C" resets the entry: empty, or after an accepted amount ("P"), it becomes the two-decimal
     * grand total; otherwise it is erased. So with total 150 and "120" keyed, one clear gives ""
     * and a second gives "150.00". Other keys append while the entry is shorter than
     * _intMaxNumber.
     */
    void appendNumber(String inNumb) {
        System.out.println("strProcess=" + _strProcess);
        if (inNumb == "C") {
            if (strString.matches("")) {
                strString = String.format("%.2f", _fltGrandTotal);
            } else {
                if (_strProcess.matches("P")) {
                    strString = String.format("%.2f", _fltGrandTotal);
                } else {
                    strString = ""; //Erase all
                }
            }
        } else {
            if (strString.length() < _intMaxNumber) {
                strString = strString + inNumb;
            }
        }
    }


    /**
     * Vibrates for 500 milliseconds when the receipt dialog is built.
     */
    private void doVibrator() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long vibration = 500; // ON Milliseconds
        v.vibrate(vibration);
    }

    /**
     * Plays the cash register sound and releases the player when playback ends, so each call frees
     * its own player.
     */
    protected void PlayAlarm() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.cash_reg);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                m.release();
            }
        });
        mp.start();
    }

    /**
     * Undoes doHidePad: hides the change and ready-print labels and enables and shows the keys and
     * payment buttons. The clear key is not in either list, so it stays usable.
     */
    private void doShowPad() {
        HideChangeAmount.setVisibility(View.GONE);
        HideReadPrint.setVisibility(View.GONE);
        pad0.setEnabled(true);
        pad00.setEnabled(true);
        pad000.setEnabled(true);

        pad1.setEnabled(true);
        pad2.setEnabled(true);
        pad3.setEnabled(true);
        pad4.setEnabled(true);
        pad5.setEnabled(true);
        pad6.setEnabled(true);
        pad7.setEnabled(true);
        pad8.setEnabled(true);
        pad9.setEnabled(true);
        padDot.setEnabled(true);

        padPayWith.setEnabled(true);
        padCoPayment.setEnabled(true);
        padQrPayment.setEnabled(true);

        padBackspace.setEnabled(true);
        padOpenDrawer.setEnabled(true);


        padPayWith.setVisibility(ImageButton.VISIBLE);
        padCoPayment.setVisibility(ImageButton.VISIBLE);
        padQrPayment.setVisibility(ImageButton.VISIBLE);

        lblPayWith.setVisibility(TextView.VISIBLE);
        lblPrintCheck.setVisibility(TextView.VISIBLE);
        lblQrPayment.setVisibility(TextView.VISIBLE);


    }

    /**
     * Shows the change and ready-print labels and disables the keys and payment buttons, hiding
     * the payment buttons and their labels.
     */
    private void doHidePad() {
        HideChangeAmount.setVisibility(View.VISIBLE);
        HideReadPrint.setVisibility(View.VISIBLE);
        pad0.setEnabled(false);
        pad00.setEnabled(false);
        pad000.setEnabled(false);

        pad1.setEnabled(false);
        pad2.setEnabled(false);
        pad3.setEnabled(false);
        pad4.setEnabled(false);
        pad5.setEnabled(false);
        pad6.setEnabled(false);
        pad7.setEnabled(false);
        pad8.setEnabled(false);
        pad9.setEnabled(false);
        padDot.setEnabled(false);

        padPayWith.setEnabled(false);
        padCoPayment.setEnabled(false);
        padQrPayment.setEnabled(false);

        padBackspace.setEnabled(false);
        padOpenDrawer.setEnabled(false);

        padPayWith.setVisibility(ImageButton.GONE);
        padCoPayment.setVisibility(ImageButton.GONE);
        padQrPayment.setVisibility(ImageButton.GONE);

        lblPayWith.setVisibility(TextView.GONE);
        lblPrintCheck.setVisibility(TextView.GONE);
        lblQrPayment.setVisibility(TextView.GONE);

    }

    /**
     * Shows the QR code for the whole grand total with the current type's account fields; an empty
     * account ID does nothing.
     */
    private void onPayQrPayment() {
        padQrPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!_strAccountID.isEmpty()) {
                    doShowQrCode(_strAccountID, _strAccountName, _strGrandTotal, _strRemark, _strSender, _strSmsNo);
                }
            }
        });

    }

    /**
     * Resets the customer screen, clears the LED display, forgets the account ID, deletes the
     * co-payment temp rows and finishes. Unlike back, it does not start POS.
     */
    private void onPadClose() {
        padClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWelcome();
                doClearCDS_M102L();
                _strAccountID = "";
                doDeleteCoPaymentTemp();
                onReturn();
            }
        });

    }

    /**
     * Beeps, saves the QR details to OAQrPayment for ShowQrPayment to read, and sends them to
     * ActiveQrCDS.php and the companion app. Other devices keep orientation the same as the
     * activity behind and start ShowQrPayment from a new thread under a progress dialog, which is
     * dismissed after the start call.
     */
    private void doShowQrCode(String strAccount, String strName, String strAmount, String strRemark, String strSender, String strSmsNo) {
        Beep();
        SharedPreferences.Editor qrpEditor = spfQrPayment.edit();
        qrpEditor.putString("qrpAccountID", strAccount);
        qrpEditor.putString("qrpAccountName", strName);
        qrpEditor.putString("qrpAmount", strAmount);
        qrpEditor.putString("qrpRemark", strRemark);
        qrpEditor.putString("qrpSender", strSender);
        qrpEditor.putString("qrpSmsNo", strSmsNo);
        qrpEditor.apply();

        doActiveQrCDS(strAccount, strName, strAmount, strRemark);
        doZKC_QrCode(strAccount, strName, strAmount, strRemark);
        if (!(_strBrand.matches("alps") && _strModel.matches("joyasz6580_we_l"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            final ProgressDialog progressDialog = ProgressDialog.show(PosPay.this, "", getText(R.string.loading_wait));
            new Thread() {
                @Override
                public void run() {
                    try {
                        Intent newActivity = new Intent(PosPay.this, ShowQrPayment.class);
                        startActivity(newActivity);

                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    }

                    // dismiss the progress dialog
                    progressDialog.dismiss();
                }
            }.start();
        }
    }

    /**
     * Plays the beep sound and releases the player when playback ends.
     */
    protected void Beep() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                m.release();
            }
        });
        mp.start();
    }

    /**
     * On the checked device it stores the QR details in OACustomerScreen with commit, then passes
     * the same values in the companion app's launch extras; the remark goes in both Value3 and
     * Value5.
     */
    private void doZKC_QrCode(String strAccount, String strName, String strAmount, String strRemark) {
        if (_strBrand.matches("alps") && _strModel.matches("joyasz6580_we_l")) {

            spfCustomerScreenInfo = getSharedPreferences("OACustomerScreen", 0);
            prfActivity = spfCustomerScreenInfo.getString("prfActivity", "Welcome");
            prfValue1 = spfCustomerScreenInfo.getString("prfValue1", "");
            prfValue2 = spfCustomerScreenInfo.getString("prfValue2", "");
            prfValue3 = spfCustomerScreenInfo.getString("prfValue3", "");
            prfValue4 = spfCustomerScreenInfo.getString("prfValue4", "");
            prfValue5 = spfCustomerScreenInfo.getString("prfValue5", "");

            SharedPreferences.Editor spfCustomerScreenInfoEditor = spfCustomerScreenInfo.edit();
            spfCustomerScreenInfoEditor.putString("prfActivity", "EP-Show-Qr-Payment");
            spfCustomerScreenInfoEditor.putString("prfValue1", strName);
            spfCustomerScreenInfoEditor.putString("prfValue2", strAccount);
            spfCustomerScreenInfoEditor.putString("prfValue3", strRemark);
            spfCustomerScreenInfoEditor.putString("prfValue4", strAmount);
            spfCustomerScreenInfoEditor.putString("prfValue5", strRemark);

            spfCustomerScreenInfoEditor.commit();

            Intent sendIntent = getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
            sendIntent.putExtra("Activity", "EP-Show-Qr-Payment");
            sendIntent.putExtra("Value1", strName);
            sendIntent.putExtra("Value2", strAccount);
            sendIntent.putExtra("Value3", strRemark);
            sendIntent.putExtra("Value4", strAmount);
            sendIntent.putExtra("Value5", strRemark);
            startActivity(sendIntent);
        }
    }

    /**
     * Sends the QR payment details for this device to ActiveQrCDS.php; the reply is only logged.
     */
    private void doActiveQrCDS(String strAccount, String strName, String strAmount, String strRemark) {
        String url = DefaultBaseUrl + "/Scripts/ActiveQrCDS.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sAccountID", strAccount));
        params.add(new BasicNameValuePair("sName", strName));
        params.add(new BasicNameValuePair("sRemark", strRemark));
        params.add(new BasicNameValuePair("sAmount", strAmount));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * The speech engine exists only when speech is on, hence the null check before shutdown.
     */
    @Override
    protected void onDestroy() {
        if (toSpeech != null) {
            toSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Leaves this panel by reopening POS with no transition animation and then finishing; the
     * receipt dialog's OK also comes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PosPay.this, POS.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    /**
     * Finishes without starting another activity; close and the back key use it.
     */
    public void onReturn() {
        finish();
    }

    /**
     * A first, non-repeated back key press finishes through onReturn before the default key
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onReturn();
        }
        return super.onKeyDown(keyCode, event);
    }


}
