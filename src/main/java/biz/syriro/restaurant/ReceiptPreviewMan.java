/*
 * Shows one saved receipt, chosen by the document number stored in preferences: it loads the
 * header, customer, line items and payments from server scripts and lets the user reprint or
 * cancel it. onCreate must call doInitial first, because that step reads preferences, builds
 * DefaultBaseUrl and finds the views the later steps write to. doShowData then loads header totals
 * through doGetBillHeader before it adds line amounts from the detail rows. The per-row parallel
 * arrays filled there stay in fields and are read again by doUpdateStockDetail when a cancel
 * returns stock. Cancelling posts the cancel, checks the receipt's stock count, writes a stock
 * return document when that count is above zero, and goes back to the receipt list. Reprinting
 * looks up this device's receipt printer, writes a print queue into preferences and opens the
 * print activity that fits the printer.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each server call builds name/value parameters, always including sDBF with the database name, and
 * posts them to a script under DefaultBaseUrl. The response is then parsed as JSON, and a
 * JSONException is routed to Utils.doNetworkBroken.
 */
public class ReceiptPreviewMan extends Activity {

    /**
     * lstOrderHeader lists the receipt's line items. lstCoPaymentView lists the payments inside
     * the payment dialog, and it is looked up again each time that dialog opens.
     */
    private ListView lstOrderHeader, lstCoPaymentView;
    private Dialog dialogPayment;
    private TextView TxtServiceChargeDesc, TxtTotalAfterServiceCharge, TxtGrandTotal, TxtTotalDesc;
    private ImageView IbtClose, IbtReprint, IbtCancel, imgAvatar, imgPayment;
    /**
     * arrOrderItem holds one map per detail row, keyed by the same names as the parallel arrays.
     * It stays null until the bill detail response parses as a JSON array, and doShowData uses
     * that null to decide whether to set an adapter.
     */
    private ArrayList<HashMap<String, String>> arrOrderHeader, arrOrderItem;

    /**
     * Parallel arrays indexed by detail row position, all sized to _intMaxOrderItem in doShowData.
     * Index i in every array describes the same line item, so any new per-row field must be
     * allocated and filled in the same loop.
     */
    private String[] tSlideFlag, tItem, tProductID, tProductName, tProductNameExtend, tRemark;
    private String[] tQty, tUnitPrice, tUnitCost, tAmount, tChoiceValue, tChoiceValue1, tChoiceValue2, tChoiceValue3;
    private String[] tDiscountAble, tSKU, tBuffet, tStock, tRecordID, tOptionID, tOptionExtend, tCost, tCustomerCode;
    private String[] tOptionName1, tOptionValue1, tOptionName2, tOptionValue2, tOptionName3, tOptionValue3, tOptionName4, tOptionValue4,
            tOptionName5, tOptionValue5, tOptionName6, tOptionValue6;
    /**
     * Number of rows in the bill detail response. It sets the length of every per-row array.
     */
    private int _intMaxOrderItem;
    /**
     * Results of the service-charge step in doShowOrderHeader. The amount is a percentage of the
     * total after discount, and the "after service charge" product amount is that total plus the
     * charge.
     */
    private float fltServiceChargeAmount, fltTotalAfterServiceCharge, fltProductAmountAfterServiceCharge;

    /**
     * Header totals from doGetBillHeader. _fltProductAmount and _fltAllowDiscountAmount are not
     * reset before doShowData adds each non-buffet line amount on top of the header value.
     */
    private float _fltProductAmount, _fltAllowDiscountAmount, _fltDiscountPercent;
    /**
     * Boxed Float values, so doGetBillHeader sets both to 0f before parsing. This keeps the
     * formatting in doShowOrderHeader from receiving null when the header has no rows.
     */
    private Float _fltDiscountAmount, _fltTotalAfterDiscount;
    private String _strTaxType;
    private float _fltTaxRate, _fltTaxAmount, _fltGrandTotalAmount;
    private float _fltReceiveAmount, _fltChangeAmount;
    private String _strCreditNo, _strOtherNo, _strNoteText, _strCustomerCode, _strServiceCharge, _strServiceAmount;
    /**
     * Row number, description and pay amount of each payment, filled by doShowBillPayment and
     * handed to CoPaymentViewAdapter. The row number is the 1-based position, not the server's
     * ItemNo.
     */
    private String[] ctItemNo, ctDescription, ctPayAmount;
    private String _strPaymentType = "CS";
    /**
     * Formats money with grouping and exactly two decimals, for example 1234567.5 becomes
     * "1,234,567.50" and 0 becomes "0.00".
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
    private CoPaymentViewAdapter BillPaymentAdapter;
    /**
     * Sum of all PayAmount values from the last doShowBillPayment call, reset to 0 at the start of
     * each call.
     */
    private float _fltTotalPayAmount;

    private SharedPreferences spfUserInfo, spfServerInfo, spfTakeOrderInfo, spfPrintReceiptQueue, spfReceiptManInfo;
    private String DefaultSpeak, DefaultUserType, DefaultBaseVer, DefaultBaseUrl, DefaultGroupName, DefaultCache, DefaultDeviceID;
    private String DefaultPrintReceiptPath, DefaultRemember, DefaultAvatar, DefaultMacAddress, DefaultFromTAG, DefaultPrintOrderPath;
    private String _strStatus, DefaultDatabaseName, DefaultServerName, DefaultServerType, DefaultUserName, DefaultUserLevel,
            DefaultUserGroup, DefaultAppRoot, DefaultAccessOrder, DefaultAccessReceipt, DefaultCancelReceipt;
    private String DefaultModifyReceipt, DefaultUpdateType, DefaultDocNo, DefaultCrossPrintOrder, DefaultCrossPrintReceipt;
    /**
     * Print queue values read in doInitial. doReprint writes new queue values into the same
     * preferences file before it starts a print activity.
     */
    private String quePrintPath, queDocType, queDocStatus, queDocNo, queCallFrom;
    private String _strCustomerName, _strCustomerAddress, _strCustomerPhone;
    private String _strDeviceID, _strPrinterName, _strPrinterType, _strPrinterBrand;
    private String _strPrintAddress, _strMacAddress;
    private String _strPrinterDevice, _strTableNo, _strTableName, _strUserID, _strUpdateType;
    /**
     * Passed to startActivityForResult when the Bluetooth print activity is launched. It stays 0.
     */
    private int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_preview);

        // doInitial must run before the calls below, because they rely on DefaultBaseUrl,
        // DefaultDocNo, the database name and the view fields it assigns. doShowData runs before
        // the listeners are attached, so the receipt data is loaded before any button can act on
        // it.
        doInitial();    // default initial (layout position etc.)
        doShowData();   // show order item
        onReprint();    // print receipt
        onCancel();     // cancel receipt bill
        onClose();      // back to receipt
        onToolTip();    // component show tool tip
        onClickPayment();

    }

    /**
     * Each tap builds a new payment dialog, loads the payments from the server and shows their
     * total. The dialog is not cancelable, so only its close icon dismisses it.
     */
    private void onClickPayment() {
        imgPayment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogPayment = new Dialog(ReceiptPreviewMan.this);
                dialogPayment.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogPayment.setContentView(R.layout.bill_payment);
                dialogPayment.setCancelable(false);
                dialogPayment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Window window = dialogPayment.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // The sw integer resource splits narrow screens (360 or less) from wider ones.
                // Narrow screens place the dialog bottom-centre, and wider screens place it
                // bottom-right.
                if (getResources().getInteger(R.integer.sw) <= 360) { // small device (360 dpi , phone)
                    dialogPayment.getWindow().setGravity(Gravity.CENTER);
                    wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else { // big device
                    wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                }
                // The dialog is shown and stored in dialogPayment before doShowBillPayment runs,
                // because that method looks up its list view through the dialogPayment field.
                dialogPayment.show();

                // find control
                lstCoPaymentView = (ListView) dialogPayment.findViewById(R.id.bpmLsvPaymentType);

                // This call must come before the total is formatted, because it recomputes
                // _fltTotalPayAmount from the server rows.
                doShowBillPayment();

                TextView txtTotalAmount = (TextView) dialogPayment.findViewById(R.id.bpmTxtTotalAmount);
                String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);

                txtTotalAmount.setText(dfTotalAmount);
                // close dialog
                ImageView IbtClose = (ImageView) dialogPayment.findViewById(R.id.bpmIbtClose);
                IbtClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogPayment.cancel();
                    }
                });

            }
        });
    }

    /**
     * Fetches the bill's payments for the current update type and document number, builds the row
     * arrays for the adapter, and sums the amounts. For example, rows paying "100.00" and "35.50"
     * give _fltTotalPayAmount 135.5, which the dialog shows as "135.50".
     */
    private void doShowBillPayment() {
        _fltTotalPayAmount = 0;
        String url = DefaultBaseUrl + "/Scripts/GetBillPayment.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUpdateType", DefaultUpdateType));
        params.add(new BasicNameValuePair("sBillNo", DefaultDocNo));
        // getting JSON string from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            final ArrayList<HashMap<String, String>> arrPaymentList = new ArrayList<HashMap<String, String>>();

            // The arrays are sized to the response length, so an empty JSON array gives an empty
            // list and a total of 0.
            ctItemNo = new String[data.length()];
            ctDescription = new String[data.length()];
            ctPayAmount = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {

                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tItemNo", c.getString("ItemNo"));
                map.put("tDescription", c.getString("Description"));
                map.put("tPayAmount", c.getString("PayAmount"));

                arrPaymentList.add(map);

                // The displayed item number is the 1-based loop position, so the rows are numbered
                // 1, 2, 3 in response order whatever ItemNo the server sent.
                ctItemNo[i] = String.valueOf(i + 1);
                ctDescription[i] = arrPaymentList.get(i).get("tDescription");
                ctPayAmount[i] = arrPaymentList.get(i).get("tPayAmount");

                // Each PayAmount string is parsed as a float and added to the running total. The
                // total is kept as a float and formatted only when the dialog shows it.
                float fltPayAmount = Float.valueOf(ctPayAmount[i]);
                _fltTotalPayAmount = _fltTotalPayAmount + fltPayAmount;

                System.out.println(ctDescription[i]);
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        // show on listview
        lstCoPaymentView = (ListView) dialogPayment.findViewById(R.id.bpmLsvPaymentType);
        BillPaymentAdapter = new CoPaymentViewAdapter(this, ctItemNo, ctDescription, ctPayAmount);
        lstCoPaymentView.setAdapter(BillPaymentAdapter);
    }

    /**
     * A receipt whose header status is "I" only shows a toast. Any other status opens the
     * confirmation dialog. _strStatus comes from doGetBillHeader, which runs during onCreate.
     */
    private void onCancel() {
        IbtCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (_strStatus.equals("I")) {
                    Toast.makeText(ReceiptPreviewMan.this, getText(R.string.receipt_already_cancel), Toast.LENGTH_SHORT).show();
                } else {
                    doDialogCancel();
                }
            }
        });
    }

    /**
     * Asks for confirmation, naming the document number. Choosing yes runs the cancel sequence,
     * and choosing no just closes the dialog.
     */
    private void doDialogCancel() {
        AlertDialog.Builder adbCancelOrder = new AlertDialog.Builder(this);
        adbCancelOrder.setTitle(getText(R.string.warning));
        adbCancelOrder.setMessage(getText(R.string.do_you_want_cancel_receipt_of) + " " + DefaultDocNo + " ?");
        adbCancelOrder.setCancelable(false);
        adbCancelOrder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The cancel is posted first, and then the server is asked how many stock rows the
                // receipt has. A stock return is written only when that count is above zero, and
                // the activity then always returns to the receipt list through onBackPressed.
                doCancelReceipt();
                int stock = doReceiptCountStock();
                if (stock > 0) {
                    doUpdateStockReturn();
                }
                onBackPressed();
            }
        });
        adbCancelOrder.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adbCancelOrder.show();
    }

    /**
     * Posts the cancel for DefaultDocNo and shows a toast with the number. The server response is
     * only printed, so the toast appears whatever the server answered.
     */
    private void doCancelReceipt() {
        String url = DefaultBaseUrl + "/Scripts/UpdateCancelReceipt.php";
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocNo", DefaultDocNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
        Toast.makeText(this, getText(R.string.cancel_receipt_no) + " " + DefaultDocNo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the cancel for the given document number, which shadows the field of the same name,
     * and shows a toast. It then either writes a stock return, when the stock count is above zero,
     * or goes back to the receipt list.
     */
    private void doUpdateCancelReceipt(String DefaultDocNo) {
        String url = DefaultBaseUrl + "/Scripts/UpdateCancelReceipt.php";
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocNo", DefaultDocNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
        Toast.makeText(this, getText(R.string.cancel_receipt_no) + " " + DefaultDocNo, Toast.LENGTH_SHORT).show();

        int stock = doReceiptCountStock();
        if (stock > 0) {
            doUpdateStockReturn();
        } else {
            onBackPressed();
        }
    }

    /**
     * Asks the server how many stock rows the current document has, reading the "Stock" string of
     * the JSON reply as an integer. On a parse failure it reports a broken network and returns 0,
     * so the caller skips the stock return.
     */
    private int doReceiptCountStock() {
        String url = DefaultBaseUrl + "/Scripts/CheckReceiptStock.php";
        System.out.println("url" + url);
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocNo", DefaultDocNo));
        String resultServer = Utils.getHttpPost(url, params);
        // if find
        int intStockCount = 0;
        try {
            JSONObject c = new JSONObject(resultServer);

            intStockCount = Integer.valueOf(c.getString("Stock"));

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        return intStockCount;
    }

    /**
     * Writes a stock return document of type "SIR". It first asks the server for a new stock
     * number for that type, then writes the header and then the detail rows under that number. An
     * empty number, which doGetStockNo returns on failure, stops the method before anything is
     * written.
     */
    private void doUpdateStockReturn() {
        String strDocType = "SIR";
        String strStockNo = doGetStockNo(strDocType);
        if (strStockNo.isEmpty()) {
            return;
        }
        doUpdateStockHeader(strDocType, strStockNo, DefaultDocNo);
        doUpdateStockDetail(strDocType, strStockNo);
    }

    /**
     * Walks the per-row arrays from doShowData and handles only rows whose stock flag is "Y".
     * Those rows get consecutive item numbers, so flags Y, N, Y produce items 1 and 2.
     */
    private void doUpdateStockDetail(String strDocType, String strStockNo) {
        int j = 0;
        for (int i = 0; i < tStock.length; i++) {
            if (tStock[i].equals("Y")) {     // Checking is Stock item =Y

                j = j + 1;

                // Get qty forward
                String urlGetBef = DefaultBaseUrl + "/Scripts/GetQtyForward.php";
                List<NameValuePair> paramsGetBef = new ArrayList<NameValuePair>();
                paramsGetBef.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                paramsGetBef.add(new BasicNameValuePair("sProductID", tProductID[i]));
                paramsGetBef.add(new BasicNameValuePair("sProductItem", tItem[i]));
                String resultQtyForward = Utils.getHttpPost(urlGetBef, paramsGetBef);
                System.out.println("Result=" + resultQtyForward);

                // The detail row carries the extended product name, which includes any mixed
                // choice text, along with the row's quantity, unit cost and unit price as strings
                // from the bill detail.
                String url = DefaultBaseUrl + "/Scripts/AddStockDetail.php";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                params.add(new BasicNameValuePair("sDocType", strDocType));
                params.add(new BasicNameValuePair("sStockNo", strStockNo));
                params.add(new BasicNameValuePair("sItemNo", String.valueOf(j)));
                params.add(new BasicNameValuePair("sProductID", tProductID[i]));
                params.add(new BasicNameValuePair("sProductItem", tItem[i]));
                params.add(new BasicNameValuePair("sDescription", tProductNameExtend[i]));
                params.add(new BasicNameValuePair("sQtyForward", resultQtyForward));
                params.add(new BasicNameValuePair("sQty", tQty[i]));
                params.add(new BasicNameValuePair("sCost", tUnitCost[i]));
                params.add(new BasicNameValuePair("sPrice", tUnitPrice[i]));
                String resultServer = Utils.getHttpPost(url, params);
                System.out.println("Result=" + resultServer);

                // Update On Hand
                String urlOnhand = DefaultBaseUrl + "/Scripts/UpdateOnHand.php";
                List<NameValuePair> paramsOnhand = new ArrayList<NameValuePair>();
                paramsOnhand.add(new BasicNameValuePair("sTransType", "I"));
                paramsOnhand.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                paramsOnhand.add(new BasicNameValuePair("sProductID", tProductID[i]));
                paramsOnhand.add(new BasicNameValuePair("sProductItem", tItem[i]));
                paramsOnhand.add(new BasicNameValuePair("sQty", tQty[i]));
                String resultServerOnhand = Utils.getHttpPost(urlOnhand, paramsOnhand);
                System.out.println("Result=" + resultServerOnhand);
            }
        }
    }

    /**
     * Adds the stock document header, linking it to the receipt through sDocRefer and recording
     * the device ID and user name read from preferences. The response is only printed.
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
     * Asks the server for the next document number of the given type and returns the DocNo field.
     * It returns "" when the reply cannot be parsed or lacks any of the FOUND, SQL or DocNo keys.
     */
    private String doGetStockNo(String strDocType) {
        // get doc No from server
        String strDocNo = "";
        String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", strDocType));
        String resultServer = Utils.getHttpPost(url, params);
        try {
            JSONObject c = new JSONObject(resultServer);
            String strSuccess = c.getString("FOUND");
            String strMessage = c.getString("SQL");
            strDocNo = c.getString("DocNo");
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        return strDocNo;
    }

    /**
     * Loads the bill header for DefaultDocNo into fields. Defaults are set first, a service charge
     * and amount of "0", zero discount and total after discount, and tax type "N", so the display
     * still has values when the response has no rows.
     */
    private void doGetBillHeader() {
        String url = DefaultBaseUrl + "/Scripts/GetBillHeader.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sBillNo", DefaultDocNo));
        _strServiceCharge = "0";
        _strServiceAmount = "0";
        _fltDiscountAmount = 0f;
        _fltTotalAfterDiscount = 0f;
        _strTaxType = "N";

        // getting JSON string from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            final ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();

            // Each row overwrites the same fields, so with several header rows the last one wins.
            for (int i = 0; i < data.length(); i++) {
                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("bhStatus", cc.getString("Status"));
                map.put("bhDeviceID", cc.getString("DeviceID"));
                map.put("bhUpdateType", cc.getString("UpdateType"));
                map.put("bhDocNo", cc.getString("DocNo"));
                map.put("bhTableNo", cc.getString("TableNo"));
                map.put("bhTableName", cc.getString("TableName"));
                map.put("bhDate", cc.getString("Date"));
                map.put("bhTime", cc.getString("Time"));
                map.put("bhUserID", cc.getString("UserID"));
                map.put("bhProductAmount", cc.getString("ProductAmount"));
                map.put("bhAllowDiscountAmount", cc.getString("AllowDiscountAmount"));
                map.put("bhDiscountPercent", cc.getString("DiscountPercent"));
                map.put("bhDiscountAmount", cc.getString("DiscountAmount"));
                map.put("bhTotalAfterDiscount", cc.getString("TotalAfterDiscount"));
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
                map.put("bhServiceCharge", cc.getString("ServiceCharge"));
                map.put("bhServiceAmount", cc.getString("ServiceAmount"));

                MyArrList.add(map);

                _strUpdateType = MyArrList.get(i).get("bhUpdateType");
                _strStatus = MyArrList.get(i).get("bhStatus");
                _strDeviceID = MyArrList.get(i).get("bhDeviceID");
                _strTableNo = MyArrList.get(i).get("bhTableNo");
                _strTableName = MyArrList.get(i).get("bhTableName");
                _strUserID = MyArrList.get(i).get("bhUserID");

                // The numeric strings are parsed with Float.valueOf. Only JSONException is caught
                // below, so these parses rely on the server sending valid numbers.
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
                _strCreditNo = MyArrList.get(i).get("bhCreditNo");
                _strOtherNo = MyArrList.get(i).get("bhOtherNo");
                _strNoteText = MyArrList.get(i).get("bhNoteText");
                _strCustomerCode = MyArrList.get(i).get("bhCustomerCode");
                _strServiceCharge = MyArrList.get(i).get("bhServiceCharge");
                _strServiceAmount = MyArrList.get(i).get("bhServiceAmount");

            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * A long press on each toolbar icon shows its content description as a toast at the top right.
     * Each icon uses its own horizontal offset, with a shared vertical offset of 110.
     */
    private void onToolTip() {
        // tool tips
        IbtCancel.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                Toast aboutToast = Toast.makeText(getApplicationContext(), view.getContentDescription(), Toast.LENGTH_SHORT);
                aboutToast.setGravity(Gravity.TOP | Gravity.RIGHT, 200, 110);
                aboutToast.show();
                return true;
            }
        });
        IbtReprint.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                Toast aboutToast = Toast.makeText(getApplicationContext(), view.getContentDescription(), Toast.LENGTH_SHORT);
                aboutToast.setGravity(Gravity.TOP | Gravity.RIGHT, 80, 110);
                aboutToast.show();
                return true;
            }
        });
        IbtClose.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                Toast aboutToast = Toast.makeText(getApplicationContext(), view.getContentDescription(), Toast.LENGTH_SHORT);
                aboutToast.setGravity(Gravity.TOP | Gravity.RIGHT, 10, 110);
                aboutToast.show();
                return true;
            }
        });
    }

    /**
     * Computes a toast position from where the view sits on screen. For a root of 800 by 600, a
     * visible view centred at (600, 100) and a parent 50 high, the y offset is -(300-100)-50 =
     * -250 and the x offset is 600-400 = 200. Adding the fixed 700 and 190 gives a final offset of
     * (900, -60) from the screen centre.
     */
    private void doShowTooltip(View v, String strMessage) {

        int xOffset = 0, yOffset = 0;
        Rect gvr = new Rect();
        View parent = (View) v.getParent();

        int parentHeight = parent.getHeight();

        // When the view has no visible rectangle, both offsets stay 0 and only the fixed offsets
        // below apply.
        if (v.getGlobalVisibleRect(gvr)) {

            View root = v.getRootView();

            int halfWidth = root.getRight() / 2;
            int halfHeight = root.getBottom() / 2;

            int parentCenterX = ((gvr.right - gvr.left) / 2) + gvr.left;
            int parentCenterY = ((gvr.bottom - gvr.top) / 2) + gvr.top;


            if (parentCenterY <= halfHeight) {
                yOffset = -(halfHeight - parentCenterY) - parentHeight;
            } else {
                yOffset = (parentCenterY - halfHeight) - parentHeight;
            }
            if (parentCenterX < halfWidth) {
                xOffset = -(halfWidth - parentCenterX);
            }
            if (parentCenterX >= halfWidth) {
                xOffset = parentCenterX - halfWidth;
            }
        }

        xOffset = xOffset + 700;
        yOffset = yOffset + 190;

        Toast toast = Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.show();
    }

    /**
     * Loads the header first, so header amounts and the service charge and tax lines are set. It
     * then fetches the bill detail rows, fills the per-row arrays, adds each non-buffet line
     * amount to the product and discountable totals, and binds the rows to the sale list.
     */
    private void doShowData() {
        // Order heder
        doShowOrderHeader();

        // Order Detail
        String url = DefaultBaseUrl + "/Scripts/GetBillDetail.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocNo", DefaultDocNo));

        // getting JSON string from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            // Every per-row array is allocated to this length before the loop, so index i in the
            // loop is always in range.
            _intMaxOrderItem = data.length();

            tProductID = new String[_intMaxOrderItem];
            tSlideFlag = new String[_intMaxOrderItem];
            tCustomerCode = new String[_intMaxOrderItem];
            tItem = new String[_intMaxOrderItem];
            tProductName = new String[_intMaxOrderItem];
            tProductNameExtend = new String[_intMaxOrderItem];
            tChoiceValue = new String[_intMaxOrderItem];
            tChoiceValue1 = new String[_intMaxOrderItem];
            tChoiceValue2 = new String[_intMaxOrderItem];
            tChoiceValue3 = new String[_intMaxOrderItem];
            tQty = new String[_intMaxOrderItem];
            tUnitPrice = new String[_intMaxOrderItem];
            tUnitCost = new String[_intMaxOrderItem];
            tAmount = new String[_intMaxOrderItem];
            tDiscountAble = new String[_intMaxOrderItem];
            tBuffet = new String[_intMaxOrderItem];
            tStock = new String[_intMaxOrderItem];
            tRemark = new String[_intMaxOrderItem];
            tOptionID = new String[_intMaxOrderItem];
            tOptionName1 = new String[_intMaxOrderItem];
            tOptionValue1 = new String[_intMaxOrderItem];
            tOptionName2 = new String[_intMaxOrderItem];
            tOptionValue2 = new String[_intMaxOrderItem];
            tOptionName3 = new String[_intMaxOrderItem];
            tOptionValue3 = new String[_intMaxOrderItem];
            tOptionName4 = new String[_intMaxOrderItem];
            tOptionValue4 = new String[_intMaxOrderItem];
            tOptionName5 = new String[_intMaxOrderItem];
            tOptionValue5 = new String[_intMaxOrderItem];
            tOptionName6 = new String[_intMaxOrderItem];
            tOptionValue6 = new String[_intMaxOrderItem];
            tOptionExtend = new String[_intMaxOrderItem];

            arrOrderItem = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < data.length(); i++) {

                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tProductID", c.getString("ProductCode"));
                map.put("tItem", c.getString("Item"));
                map.put("tProductName", c.getString("ProductName"));
                map.put("tQty", c.getString("Qty"));
                map.put("tUnitCost", c.getString("UnitCost"));
                map.put("tUnitPrice", c.getString("UnitPrice"));
                map.put("tRemark", c.getString("Remark"));
                map.put("tDiscountAble", c.getString("DiscountAble"));
                map.put("tBuffet", c.getString("Buffet"));
                map.put("tStock", c.getString("Stock"));
                map.put("tChoiceValue1", c.getString("ChoiceValue1"));
                map.put("tChoiceValue2", c.getString("ChoiceValue2"));
                map.put("tChoiceValue3", c.getString("ChoiceValue3"));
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

                arrOrderItem.add(map);

                tSlideFlag[i] = " ";
                tProductID[i] = arrOrderItem.get(i).get("tProductID");
                tItem[i] = arrOrderItem.get(i).get("tItem");
                tChoiceValue1[i] = arrOrderItem.get(i).get("tChoiceValue1");
                tChoiceValue2[i] = arrOrderItem.get(i).get("tChoiceValue2");
                tChoiceValue3[i] = arrOrderItem.get(i).get("tChoiceValue3");
                tProductName[i] = arrOrderItem.get(i).get("tProductName");
                tOptionID[i] = arrOrderItem.get(i).get("tOptionID");

                // When all three choice values are empty, the display name is the product name
                // alone. Otherwise the three values are combined by Utils.doChoiceMix and appended
                // after a space. tChoiceValue is only assigned in the second case.
                if (tChoiceValue1[i].equals("") & tChoiceValue2[i].equals("") & tChoiceValue3[i].equals("")) {
                    tProductNameExtend[i] = arrOrderItem.get(i).get("tProductName");
                } else {
                    tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i]);
                    tProductNameExtend[i] = arrOrderItem.get(i).get("tProductName") + " " + tChoiceValue[i];
                }

                tUnitCost[i] = arrOrderItem.get(i).get("tUnitCost");
                tQty[i] = arrOrderItem.get(i).get("tQty");
                tUnitPrice[i] = arrOrderItem.get(i).get("tUnitPrice");
                tDiscountAble[i] = arrOrderItem.get(i).get("tDiscountAble");
                // Buffet status comes from a separate server request for each product, not from
                // the Buffet field in this row's JSON.
                tBuffet[i] = doBuffetStatus(tProductID[i]);
                tStock[i] = arrOrderItem.get(i).get("tStock");
                tRemark[i] = arrOrderItem.get(i).get("tRemark");
                tCustomerCode[i] = arrOrderItem.get(i).get("tCustomerCode");

                tOptionName1[i] = arrOrderItem.get(i).get("tOptionName1");
                tOptionValue1[i] = arrOrderItem.get(i).get("tOptionValue1");
                tOptionName2[i] = arrOrderItem.get(i).get("tOptionName2");
                tOptionValue2[i] = arrOrderItem.get(i).get("tOptionValue2");
                tOptionName3[i] = arrOrderItem.get(i).get("tOptionName3");
                tOptionValue3[i] = arrOrderItem.get(i).get("tOptionValue3");
                tOptionName4[i] = arrOrderItem.get(i).get("tOptionName4");
                tOptionValue4[i] = arrOrderItem.get(i).get("tOptionValue4");
                tOptionName5[i] = arrOrderItem.get(i).get("tOptionName5");
                tOptionValue5[i] = arrOrderItem.get(i).get("tOptionValue5");
                tOptionName6[i] = arrOrderItem.get(i).get("tOptionName6");
                tOptionValue6[i] = arrOrderItem.get(i).get("tOptionValue6");

                // The six option name/value pairs are combined into one display string for the
                // row.
                tOptionExtend[i] = Utils.doOptionExtend(tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i],
                        tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i],
                        tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i]);

                float fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
                float fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
                float fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
                float fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
                float fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
                float fltOptionValue6 = Float.valueOf(tOptionValue6[i]);

                Integer intQty = Integer.valueOf(tQty[i]);
                float fltUnitPrice = Float.valueOf(tUnitPrice[i]);

                // The line amount is the quantity times the unit price plus all six option values.
                // For example, qty 2, price 50 and option values 5, 0, 0, 0, 0, 0 give 2 × 55 =
                // 110.
                float fltAmount = intQty * (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 + fltOptionValue4 + fltOptionValue5 + fltOptionValue6);
                String strAmount = String.valueOf(fltAmount);

                // Non-buffet rows keep their amount and add it to the product total, and to the
                // discountable total when DiscountAble is "1". Buffet rows show "0" and add
                // nothing.
                if (tBuffet[i].equals("N")) {
                    tAmount[i] = strAmount;
                    _fltProductAmount = _fltProductAmount + fltAmount;
                    if (tDiscountAble[i].equals("1")) {
                        // sum amount to dicountable
                        _fltAllowDiscountAmount = _fltAllowDiscountAmount + fltAmount;
                    }
                } else {
                    tAmount[i] = "0";
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        lstOrderHeader = (ListView) findViewById(R.id.rpvLstSale);
        // The adapter is set only if the detail array was parsed. If it was not, the list is
        // cleared with a null adapter.
        if (arrOrderItem != null) {
            lstOrderHeader.setAdapter(new TakeOrderSaleAdapter(this, tSlideFlag, tProductID, tProductNameExtend,
                    tOptionExtend, tQty, tUnitPrice, tAmount, tDiscountAble, tProductID, tSKU, tChoiceValue,
                    tChoiceValue1, tChoiceValue2, tChoiceValue3, tRemark));
        } else {
            lstOrderHeader.setAdapter(null);
        }
    }

    /**
     * Returns the Buffet value for a product code, starting from "N". With several rows the last
     * row's value is returned, and an empty response or a parse failure leaves "N".
     */
    private String doBuffetStatus(String strProductCode) {
        String strBuffetStatus = "N";
        String url = DefaultBaseUrl + "/Scripts/GetBuffetStatus.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sProductCode", strProductCode));
        // getting JSON string from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrBuffet = new ArrayList<HashMap<String, String>>();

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
     * Fills the header views from the fields set by doGetBillHeader and doGetCustomerInfo, so
     * those two calls come first. It then computes the service charge, tax and grand total from
     * the total after discount.
     */
    private void doShowOrderHeader() {
        doGetBillHeader();
        // The customer code comes from the header just loaded. If the header had no rows, this
        // passes whatever _strCustomerCode already held.
        doGetCustomerInfo(_strCustomerCode);
        // display
        TextView txtTitle = (TextView) findViewById(R.id.rpvTxtTitle);
        txtTitle.setText("# " + DefaultDocNo);

        TextView txtCustomerName = (TextView) findViewById(R.id.rpvTxtCustomerName);
        txtCustomerName.setText(_strCustomerName);

        TextView TxtTableName = (TextView) findViewById(R.id.rpvTxtTableName);
        TxtTableName.setText(_strTableName);

        String dfProductAmount = df_9_999_999.format(_fltProductAmount);
        TextView txtProductAmount = (TextView) findViewById(R.id.rpvTxtProductAmount);
        txtProductAmount.setText(dfProductAmount);

        String strAllowDiscountAmount = df_9_999_999.format(_fltAllowDiscountAmount);
        String dfTotalAfterDiscount = df_9_999_999.format(_fltTotalAfterDiscount);

        TextView txtTotalAfterDiscount = (TextView) findViewById(R.id.rpvTxtTotalAfterDiscount);
        txtTotalAfterDiscount.setText(dfTotalAfterDiscount);

        String strDiscountAmount = df_9_999_999.format(_fltDiscountAmount);
        String strDiscountPercent = String.valueOf(_fltDiscountPercent);

        TextView txtDiscountDesc = (TextView) findViewById(R.id.rpvTxtDiscountDesc);
        // The discount line shows the discount label, the discountable amount, the percent and the
        // discount, for example "(1,000.00)-10.0%=100.00" after the label. The percent uses plain
        // float text, so it always shows at least one decimal.
        txtDiscountDesc.setText(getText(R.string.discount).toString() + "(" + strAllowDiscountAmount + ")-" + strDiscountPercent + "%=" + strDiscountAmount);

        // Cal service charge
        float fltServiceChargePerC = Float.valueOf(_strServiceCharge);
        fltServiceChargeAmount = _fltTotalAfterDiscount * fltServiceChargePerC / 100;
        fltTotalAfterServiceCharge = (float) (_fltTotalAfterDiscount - fltServiceChargeAmount);
        fltProductAmountAfterServiceCharge = _fltTotalAfterDiscount + fltServiceChargeAmount;

        String strServiceCharge = df_9_999_999.format(fltServiceChargeAmount);
        String strProductAmountAfterServiceCharge = df_9_999_999.format(fltProductAmountAfterServiceCharge);

        TxtServiceChargeDesc.setText(getText(R.string.service_charge).toString() + " " + _strServiceCharge + "%=" + strServiceCharge);
        TxtTotalAfterServiceCharge.setText(strProductAmountAfterServiceCharge);

        Float _fltGrandTotal = 0.0f;
        String strTaxRate = String.valueOf(_fltTaxRate);
        // For tax type "I", tax is taken out of the total after discount and not added to the
        // grand total. With a total of 107 and a rate of 7, tax = 107 - 10700/107 = 7, and the
        // grand total is 107 plus the service charge. This branch and the "E" branch replace the
        // text of TxtServiceChargeDesc with the tax description.
        if (_strTaxType.matches("I")) {
            _fltTaxAmount = _fltTotalAfterDiscount - ((_fltTotalAfterDiscount * 100) / (_fltTaxRate + 100));
            String strTaxAmount = String.valueOf(_fltTaxAmount);
            _fltGrandTotal = _fltTotalAfterDiscount + fltServiceChargeAmount;
            strTaxAmount = df_9_999_999.format(_fltTaxAmount);

            TxtServiceChargeDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + strTaxRate + "%=" + strTaxAmount);
        } else if (_strTaxType.matches("E")) {
            _fltTaxAmount = (fltProductAmountAfterServiceCharge * _fltTaxRate) / 100;
            _fltGrandTotal = _fltTotalAfterDiscount + fltServiceChargeAmount + _fltTaxAmount;

            String strTaxAmount = df_9_999_999.format(_fltTaxAmount);
            TxtServiceChargeDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + strTaxRate + "%=" + strTaxAmount);
        } else if (_strTaxType.matches("N")) {
            _fltTaxAmount = 0;
            _fltGrandTotal = _fltTotalAfterDiscount + fltServiceChargeAmount;
        }
        String strText = TxtTotalDesc.getText().toString();
        String dfGrandTotal = df_9_999_999.format(_fltGrandTotal);

        String strGrandTotal = String.valueOf(_fltGrandTotal);
        TxtGrandTotal.setText(dfGrandTotal);
    }

    /**
     * Closing only finishes this activity. Unlike onBackPressed, it does not start the receipt
     * list activity.
     */
    private void onClose() {
        IbtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ReceiptPreviewMan.this.finish();
            }
        });
    }

    private void onReprint() {
        IbtReprint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doReprint();
            }
        });
    }

    /**
     * Does nothing when no document number is stored or when the printer lookup fails. The two
     * brand checks are tested before the printer type codes, so a matching brand wins over its
     * type. Every printer branch writes the same queue keys, with status "REPRINT" and caller
     * "POS", before it opens its print activity.
     */
    private void doReprint() {    // printer setting (wireless print, Bluetooth, USB)
        if (!DefaultDocNo.isEmpty()) {
            // always get printer info
            // chk printer module
            System.out.println("Printer type : " + _strPrinterType);
            if (doGetReceiptPrinter()) {
                if (_strPrinterBrand.equals("POSWARE M102L")) {
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", DefaultUpdateType);
                    savPrintReceiptQueue.putString("prfDocStatus", "REPRINT");
                    savPrintReceiptQueue.putString("prfDocNo", DefaultDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();

                    Intent newActivity = new Intent(ReceiptPreviewMan.this, PrintReceipt_M102L.class);
                    startActivity(newActivity);
                    overridePendingTransition(0, 0);
                } else if (_strPrinterBrand.equals("POSWARE D210S")) {
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", DefaultUpdateType);
                    savPrintReceiptQueue.putString("prfDocStatus", "REPRINT");
                    savPrintReceiptQueue.putString("prfDocNo", DefaultDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();

                    Intent newActivity = new Intent(ReceiptPreviewMan.this, PrintReceipt_D210S.class);
                    startActivity(newActivity);
                    overridePendingTransition(0, 0);
                } else if (_strPrinterType.equals("3")) {      // is Ethernet
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", DefaultUpdateType);
                    savPrintReceiptQueue.putString("prfDocStatus", "REPRINT");
                    savPrintReceiptQueue.putString("prfDocNo", DefaultDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();

                    Intent newActivity = new Intent(ReceiptPreviewMan.this, PrintReceipt_ET.class);
                    startActivity(newActivity);
                    overridePendingTransition(0, 0);
                } else if (_strPrinterType.equals("4")) {   // is Bluetooth
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", DefaultUpdateType);
                    savPrintReceiptQueue.putString("prfDocStatus", "REPRINT");
                    savPrintReceiptQueue.putString("prfDocNo", DefaultDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();
                    //chk bluetooth
                    SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
                    DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
                    DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");
                    SharedPreferences.Editor prfMacAddressEditor = prfMacAddressSettings.edit();
                    prfMacAddressEditor.putString("prfMacAddress", _strMacAddress);
                    prfMacAddressEditor.putString("prfFromTAG", "PrintReceipt_BT");
                    prfMacAddressEditor.apply();

                    // Launch the Bluetooth receipt printing
                    Intent serverIntent = new Intent(ReceiptPreviewMan.this, PrintReceipt_BT.class);
                    startActivityForResult(serverIntent, requestCode);
                } else if (_strPrinterType.equals("2")) {   // is USB
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", DefaultUpdateType);
                    savPrintReceiptQueue.putString("prfDocStatus", "REPRINT");
                    savPrintReceiptQueue.putString("prfDocNo", DefaultDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();

                    Intent newActivity = new Intent(ReceiptPreviewMan.this, PrintReceipt_USB.class);
                    startActivity(newActivity);
                    overridePendingTransition(0, 0);
                } else if (DefaultCrossPrintReceipt.matches("Y")) {
                    doSetBillPrint("Y");    //set bill print
                    onBackPressed();
                } // is Cross print
            }

        }
    }

    /**
     * Posts the given print status for DefaultDocNo. The response is only printed.
     */
    private void doSetBillPrint(String strStatus) {
        String url = DefaultBaseUrl + "/Scripts/UpdateBillPrint.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sStatus", strStatus));
        params.add(new BasicNameValuePair("sDocNo", DefaultDocNo));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Looks up the receipt printer for this device. A print path of "NETWORK" is sent as the
     * device key itself, and any other path sends the device ID. The printer fields are cleared
     * before the request, so a failed parse leaves them empty and the method returns false. It
     * returns true only when all five keys were read.
     */
    private boolean doGetReceiptPrinter() {
        // return true if success
        System.out.println("Print path : " + DefaultPrintReceiptPath);
        if (DefaultPrintReceiptPath.equals("NETWORK")) {
            _strPrinterDevice = DefaultPrintReceiptPath;
        } else {
            _strPrinterDevice = DefaultDeviceID;
        }

        // default return false
        boolean bolReturn = false;
        String url = DefaultBaseUrl + "/Scripts/GetReceiptPrinter.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDevice", _strPrinterDevice));
        String resultServer = Utils.getHttpPost(url, params);
        _strPrinterName = "";
        _strPrinterType = "";
        _strPrintAddress = "";
        _strPrinterBrand = "";

        try {
            JSONObject c = new JSONObject(resultServer);
            _strPrinterType = c.getString("PrinterType");
            _strPrinterName = c.getString("PrintName");
            _strPrintAddress = c.getString("PrintAddress");
            _strMacAddress = c.getString("MacAddress");
            _strPrinterBrand = c.getString("Brand");
            bolReturn = true;
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
        System.out.println("Return : " + bolReturn);
        return bolReturn;
    }

    /**
     * Sets up the window, loads every preference the screen depends on, builds the server base
     * URL, finds the views, and hides buttons the user may not use. It must run before any other
     * step in onCreate.
     */
    private void doInitial() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Clearing FLAG_LAYOUT_IN_SCREEN and setting gravity places this window at the right edge
        // on wider screens and fills the width on screens where sw is 360 or less.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (getResources().getInteger(R.integer.sw) <= 360) { // small device (360 dpi , phone)
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else { // big device
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        window.setAttributes(wlp);

        // Touches outside the window do not finish the activity, so it can only be left through
        // its buttons or Back.
        this.setFinishOnTouchOutside(false);
        // Take order
        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
        DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
        DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");

        // Server
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        // Load data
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
        DefaultAccessOrder = spfUserInfo.getString("prfAccessOrder", "N");
        DefaultAccessReceipt = spfUserInfo.getString("prfAccessReceipt", "N");
        DefaultCancelReceipt = spfUserInfo.getString("prfCancelReceipt", "N");
        // spfReceiptManInfo
        spfReceiptManInfo = getSharedPreferences("RestaurantReceiptManInfo", 0);
        DefaultUpdateType = spfReceiptManInfo.getString("prfUpdateType", "");
        // The receipt to show comes from this preference. Every server call on this screen uses
        // DefaultDocNo, so an empty value makes the requests ask for an empty document and makes
        // doReprint do nothing.
        DefaultDocNo = spfReceiptManInfo.getString("prfDocNo", "");
        DefaultModifyReceipt = spfReceiptManInfo.getString("prfModify", "N");

        // print receipt queue
        spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
        quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "NETWORK");
        queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
        queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
        queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
        queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // Every script URL is built from this base, made of the server name preference and the
        // root and version string resources. An empty server name still yields a URL, and the
        // requests then fail in Utils.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        IbtClose = (ImageView) findViewById(R.id.rpvIbtClose);
        IbtReprint = (ImageView) findViewById(R.id.rpvIbtReprint);
        IbtCancel = (ImageView) findViewById(R.id.rpvIbtCancel);
        TxtServiceChargeDesc = (TextView) findViewById(R.id.rpvTxtServiceChargeDesc);
        TxtTotalAfterServiceCharge = (TextView) findViewById(R.id.rpvTxtTotalAfterServiceCharge);
        TxtGrandTotal = (TextView) findViewById(R.id.rpvTxtGrandTotal);
        TxtTotalDesc = (TextView) findViewById(R.id.rpvTxtTotalDesc);
        imgPayment = (ImageView) findViewById(R.id.rvpImgPayment);

        // When receipt modification is "N", both reprint and cancel are hidden. When only cancel
        // permission is "N", just cancel is hidden. INVISIBLE keeps their space in the layout, so
        // the toolbar positions do not shift.
        if (DefaultModifyReceipt.equals("N")) {
            IbtReprint.setVisibility(View.INVISIBLE);
            IbtCancel.setVisibility(View.INVISIBLE);
        }
        if (DefaultCancelReceipt.equals("N")) {
            IbtCancel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the customer's name, address and phone for the given code. All three are cleared
     * first, so a failed or incomplete reply leaves them empty and the header shows a blank
     * customer name.
     */
    private void doGetCustomerInfo(String strCustomerCode) {
        String url = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("*******************     resultServer=" + resultServer);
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
     * The default Back handling finishes this activity, and then the receipt list activity is
     * started with no transition animation. The cancel flow and the cross-print reprint also end
     * here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newActivity = new Intent(ReceiptPreviewMan.this, ReceiptMan.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
