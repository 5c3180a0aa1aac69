/*
 * Shows the items of one saved restaurant order and keeps its totals, the server's order header
 * and its kitchen display rows in step when an item is removed. onCreate runs the steps in order:
 * doInitial sets up the window, reads preferences, builds DefaultBaseUrl and loads the owner's tax
 * settings. doShowData then fetches the items into parallel arrays and a list adapter and sums the
 * amounts, and DynamicChange reads the customer's discount and works out the discount, tax and
 * grand total. setSwipeListView wires swipe-to-delete, and onReprint wires the reprint button. All
 * the methods share state through fields, so doInitial must run before anything that calls the
 * server or touches a view.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTransDetail extends Activity {

    private SharedPreferences spfServerInfo, spfUserInfo, spfOrderTransInfo,spfPrintOrderQueue,spfQrPayment;

    /**
     * Two decimal places with a comma every three digits, so 1234567.5 is shown as "1,234,567.50";
     * used for every amount on screen.
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

    /**
     * Tax type "N" and rate "0" are the fallback when the owner lookup returns no row, and give a
     * grand total equal to the total after discount.
     */
    private String _strCustomerCode, _strCustomerName,_strDiscountType, _strCustomerType,_strDiscountPercent, _strTaxType = "N", _strTaxRate = "0", _strCreditTerm;

    private String _strProcess = "R";

    private int _intOrderCount;
    private int _intMaxOrderItem;
    private int _intPaymentSelect;

    private String _strAccountName, _strProductAmount, _strAllowDiscountAmount, _strDiscountAmount,_strTotalAfterDiscount, _strTaxAmount, _strGrandTotal,_strRemark;
    private String _strReceiveAmount, _strChangeAmount;
    private String _strmPOS,_strmPOSMerchant,_strPromptPayNo, _strReceiptNoType;


    private String goError;

    /**
     * Boxed running totals; doShowData resets them to 0 before each fetch so that a refresh after
     * a delete does not add onto the old sums.
     */
    private Float _fltProductAmount, _fltAllowDiscountAmount, _fltTotalAmount;

    /**
     * Discount in money, worked out in DynamicChange as the allowed base times the percent divided
     * by 100; doUpdateOrderHeader sends it to the server.
     */
    private float _fltDiscountAmount;
    private Float _fltDiscountPercent, _fltTaxRate;

    private Button pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8, pad9, pad0, pad00, pad000, padBackspace;
    private Button padDot, padInputClear, padOpenDrawer;
    private ImageButton padPayWith, padSave, padClose;
    private ImageButton padPrintCheck,padQrPayment;

    private ListView lstSaleItems;

    private TextView TxtError, TxtTableName, TxtGrandTotal;

    private ImageView IbtClose, IbtReprint;

    private String DefaultServerName, DefaultServerType, DefaultGroupName, DefaultDatabaseName, DefaultAppRoot, DefaultBaseVer,DefaultBaseUrl;
    private String DefaultTableNo, DefaultTableName, DefaultOrderID,DefaultUserName,DefaultRemember,DefaultUserType,DefaultCustomerCode;
    private String DefaultPrintOrderPath, DefaultPrintReceiptPath;
    private String DefaultSpeak,DefaultCache,DefaultAvatar,DefaultDeviceID;
    private String DefaultUserLevel, DefaultUserGroup;
    private String ImageLocation;

    private String quePrintPath,queDocType,queDocStatus,queDocNo,queCallFrom;

    private String qrpAccountID, qrpAccountName, qrpAmount,qrpRemark;

    private float _fltTaxAmount, _fltTotalAfterDiscount, _fltGrandTotal;

    private ImageView ImgCustomer,imgAvatar;

    private TextView TxtCustomer;

    private TextView lblPayWith, lblPrintCheck,lblQrPayment,LblPaymentType, TxtTaxDesc, TxtDiscountDesc;
    private TextView TxtTotalAmount, TxtTotalAfterDiscount,TxtNumber;

    private int ptDataItem;
    private String[] ptAccountID, ptAccountName, ptRecordID, ptType, ptRemark;
    private String[] ptDescription;
    private Boolean[] ptSelectItem;
    private TextView TxtReceiveAmount, HideChangeAmount, HideReadPrint;
    private ListView lstProductView, lsvPayment;
    private Dialog dialogPayment;

    String _strPaymentCondition = "CS";
    String _strPaymentTypeID = "-1";

    private ArrayAdapter PaymentAdapter;

    private String strString = "";
    private int _intCountCustomer = 0;

    private String _strAccountID = "";

    private ArrayList<HashMap<String, String>> arrCustomerList;

    private ArrayList<HashMap<String, String>> arrOrderItem;
    private ArrayList<HashMap<String, String>> arrTableView;
    private ArrayList<HashMap<String, String>> arrPaymentTypeList;

    /**
     * Passed to startActivityForResult when PrintOrder is opened for a reprint.
     */
    private int requestCode = 0;

    // items in table
    private String[] tRecordID, tProductCode, tItem, tProductName, tChoiceValue, tChoiceValue1,tChoiceValue2,tChoiceValue3, tCustomerCode, tOrderQty, tOrderPrice, tCost, tStock, tRemark;
    /**
     * Per-row parallel arrays. doShowData rebuilds each one at the length of the server response,
     * so index i in every array and in arrOrderItem describes the same order line, and they are
     * handed together to TakeOrderSaleAdapter.
     */
    private String[] tOptionID, tOptionName1, tOptionValue1, tOptionName2, tOptionValue2, tOptionName3, tOptionValue3, tOptionName4, tOptionValue4, tOptionName5, tOptionValue5, tOptionName6, tOptionValue6;
    private String[] tSlideFlag, tProductNameExtend, tOptionExtend;
    /**
     * tAmount holds each line's computed amount as text. tDiscountAble holds the server flag,
     * where "1" means the line counts toward the discount base.
     */
    private String[] tAmount, tbAmount, tDiscountAble;

    /**
     * Assigned inside doShowData, so setSwipeListView can only run after the first doShowData
     * call.
     */
    private SwipeMenuListView swipeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before doInitial, because doInitial looks up and fills its
        // views.
        setContentView(R.layout.order_trans_detail);

        // The order matters. doInitial sets DefaultBaseUrl, DefaultOrderID, the tax fields and the
        // text views, and doShowData needs all of them. doShowData assigns swipeListView before
        // setSwipeListView attaches the menu, and IbtReprint is found in doInitial before
        // onReprint sets its listener.
        doInitial();
        doShowData();
        setSwipeListView();
        onReprint();
    }

    /**
     * Attaches the reprint action to the image found in doInitial; tapping it queues a reprint of
     * the current order.
     */
    private void onReprint(){
        IbtReprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doReprint();
            }
        });
    }

    // Swipe Menu Creator
    private void setSwipeListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Called by the library for each row menu; every row gets a single delete item with
            // the bin icon, 170 pixels wide.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(OrderTransDetail.this);
                // set background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));
                // set swipe width
                deleteItem.setWidth(170);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_bin);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        swipeListView.setMenuCreator(creator);
        // set MenuItemClickListener
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only lines with a quantity above zero can be deleted; Float.valueOf throws
                // NumberFormatException if the quantity text is not numeric. The position indexes
                // arrOrderItem, which doShowData built in the same order as the adapter rows.
                if(Float.valueOf(arrOrderItem.get(position).get("tOrderQty"))> 0) {
                    String strOrderID = arrOrderItem.get(position).get("tOrderID");
                    String strItemNo = arrOrderItem.get(position).get("tItemNo");
                    String strProductName = arrOrderItem.get(position).get("tProductName");

                    doDeleteItemConfirm(strOrderID,strItemNo,strProductName);
                }

                // Returning false lets the library close the swiped menu after the click.
                return false;
            }
        });
    }

    /**
     * Removes one line with no prompt. The item is cancelled on the server first, so that
     * doShowData re-fetches without it and recomputes the total fields. Only then does
     * doUpdateOrderHeader send those fresh totals, and doUpdateKDS rebuilds the kitchen rows from
     * the updated order. Changing this order would push stale totals.
     */
    private void doDeleteItemConfirm(String strOrderID,String strItemNo, String strProductName)  {

        doCancelItemTemp(strOrderID,strItemNo);
        doShowData();
        doUpdateOrderHeader(strOrderID);
        doUpdateKDS(strOrderID);
    }

    /**
     * Fetches one row per department for the order and posts a reorder for each with that
     * department's total. An empty response sends nothing. A malformed response goes to
     * Utils.doNetworkBroken, and rows already processed keep their posts.
     */
    private void doUpdateKDS(String strOrderID) {

        String url = DefaultBaseUrl + "/Scripts/GetOrderKDS.php";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sOrderID", strOrderID));
        try {
            String result = Utils.getJSONUrl(url,nameValuePairs);
            JSONArray jsonArray =  new JSONArray(result);

            ArrayList<HashMap<String, String>> arrOrderKDS = new ArrayList<HashMap<String, String>>();

            String[] kdOrderID, kdDepartmentID, kdTotalAmount;
            kdOrderID = new String[jsonArray.length()];
            kdDepartmentID = new String[jsonArray.length()];
            kdTotalAmount = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("kdOrderID",c.getString("OrderID"));
                map.put("kdOrderType",c.getString("OrderTypeName"));
                map.put("kdTableNo",c.getString("TableNo"));
                map.put("kdPersonQTY",c.getString("PersonQTY"));
                map.put("kdUserName",c.getString("UserName"));
                map.put("kdDepartmentID",c.getString("DepartmentID"));
                map.put("kdDepartment",c.getString("Description"));
                map.put("kdTotalAmount",c.getString("TotalAmount"));

                arrOrderKDS.add(map);

                kdOrderID[i]= arrOrderKDS.get(i).get("kdOrderID");
                kdDepartmentID[i] = arrOrderKDS.get(i).get("kdDepartmentID");
                kdTotalAmount[i] = arrOrderKDS.get(i).get("kdTotalAmount");

                doReorderKDS(kdOrderID[i], kdDepartmentID[i], kdTotalAmount[i]);
            }

        }  catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Posts the order ID, department ID and department total to ReOrderKDS.php; the server reply
     * is only printed and not checked.
     */
    private void doReorderKDS(String strOrderID, String strDepartmentID, String strTotalAmount ){

        String url = DefaultBaseUrl + "/Scripts/ReOrderKDS.php";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sOrderID", strOrderID));
        nameValuePairs.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
        nameValuePairs.add(new BasicNameValuePair("sTotalAmount", strTotalAmount));


        String resultServer  = Utils.getHttpPost(url,nameValuePairs);

        System.out.println("resultServer="+resultServer);
    }


    /**
     * Sends the header totals held in fields by the last doShowData and DynamicChange run.
     * String.valueOf on the boxed fields gives plain float text such as "130.0", not the formatted
     * screen text.
     */
    private void doUpdateOrderHeader(String strOrderID) {
        String strProductAmount = String.valueOf(_fltProductAmount);
        String strAllowDiscountAmount = String.valueOf(_fltAllowDiscountAmount);
        String strDiscountPercent = String.valueOf(_fltDiscountPercent);
        String strDiscountAmount = String.valueOf(_fltDiscountAmount);

        String url = DefaultBaseUrl + "/Scripts/ReOrderHeader.php";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sOrderID", strOrderID));
        nameValuePairs.add(new BasicNameValuePair("sOrderAmount", strProductAmount));
        nameValuePairs.add(new BasicNameValuePair("sAllowDiscountAmount", strAllowDiscountAmount));
        nameValuePairs.add(new BasicNameValuePair("sDiscountPercent", strDiscountPercent));
        nameValuePairs.add(new BasicNameValuePair("sDiscountAmount", strDiscountAmount));

        String resultServer  = Utils.getHttpPost(url,nameValuePairs);
        System.out.println("resultServer="+resultServer);
    }

    /**
     * Posts the order ID and item number to CancelOrderItem.php; the reply is printed only, so a
     * failed cancel is not detected here.
     */
    private void doCancelItemTemp(String strOrderID,String strItemNo){

        String url = DefaultBaseUrl + "/Scripts/CancelOrderItem.php";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sOrderID",strOrderID));
        nameValuePairs.add(new BasicNameValuePair("sItemNo",strItemNo));

        String resultServer  = Utils.getHttpPost(url,nameValuePairs);
        System.out.println("resultServer="+resultServer);
    }

    /**
     * Fetches the items of DefaultOrderID and rebuilds all the row arrays, the totals and the list
     * adapter, then refreshes the summary through DynamicChange. Each call replaces arrOrderItem,
     * so swipe positions always refer to the latest fetch.
     */
    private void doShowData() {
        String url = DefaultBaseUrl + "/Scripts/GetOrderDetail.php";
        System.out.println("url="+url);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sDocNo", DefaultOrderID));

        arrOrderItem = new ArrayList<HashMap<String, String>>();

        // Totals and counters start from zero on every refresh.
        _fltProductAmount = _fltTotalAmount = _fltAllowDiscountAmount = 0.00f;
        _intOrderCount = 0;
        _intCountCustomer = 0;
        _intMaxOrderItem = 0;

        try {
            String result = Utils.getJSONUrl(url,nameValuePairs);

            JSONArray jsonArray =  new JSONArray(result);

            // Every per-row array is sized to this count; an empty response gives zero-length
            // arrays and an empty list.
            _intMaxOrderItem = jsonArray.length();

            tRecordID = new String[_intMaxOrderItem];
            tSlideFlag = new String[_intMaxOrderItem];
            tProductCode = new String[_intMaxOrderItem];
            tCustomerCode = new String[_intMaxOrderItem];
            tItem = new String[_intMaxOrderItem];

            tProductName = new String[_intMaxOrderItem];
            tProductNameExtend = new String[_intMaxOrderItem];
            tChoiceValue = new String[_intMaxOrderItem];
            tChoiceValue1 = new String[_intMaxOrderItem];
            tChoiceValue2 = new String[_intMaxOrderItem];
            tChoiceValue3 = new String[_intMaxOrderItem];
            tOrderQty = new String[_intMaxOrderItem];
            tOrderPrice = new String[_intMaxOrderItem];
            tCost = new String[_intMaxOrderItem];
            tAmount = new String[_intMaxOrderItem];
            tDiscountAble = new String[_intMaxOrderItem];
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

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("tOrderID", c.getString("OrderID"));
                map.put("tItemNo", c.getString("ItemNo"));
                map.put("tProductUrl", c.getString("ProductUrl"));
                map.put("tProductCode", c.getString("ProductCode"));
                map.put("tItem", c.getString("Item"));
                map.put("tProductName", c.getString("ProductName"));

                map.put("tOrderQty", c.getString("OrderQty"));
                map.put("tOrderCost", c.getString("OrderCost"));
                map.put("tOrderPrice", c.getString("OrderPrice"));
                map.put("tRemark", c.getString("Remark"));
                map.put("tDiscountAble", c.getString("DiscountAble"));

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

                tRecordID[i] = arrOrderItem.get(i).get("tRecordID");
                // Every row gets the same slide flag text from resources.
                tSlideFlag[i] = String.valueOf(getText(R.string.slide_flag));
                tProductCode[i] = arrOrderItem.get(i).get("tProductCode");
                tChoiceValue1[i] = arrOrderItem.get(i).get("tChoiceValue1");
                tChoiceValue2[i] = arrOrderItem.get(i).get("tChoiceValue2");
                tChoiceValue3[i] = arrOrderItem.get(i).get("tChoiceValue3");
                tProductName[i] = arrOrderItem.get(i).get("tProductName");
                tOptionID[i] = arrOrderItem.get(i).get("tOptionID");

                // When all three choice values are empty the plain product name is shown.
                // Otherwise Utils.doChoiceMix combines them and the result is appended after a
                // space.
                if(tChoiceValue1[i].equals("") & tChoiceValue2[i].equals("") & tChoiceValue3[i].equals("")){
                    tProductNameExtend[i] =  arrOrderItem.get(i).get("tProductName");
                }else{
                    tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i],tChoiceValue2[i],tChoiceValue3[i]);
                    tProductNameExtend[i] =  arrOrderItem.get(i).get("tProductName") + " " + tChoiceValue[i] ;
                }

                tCost[i] = arrOrderItem.get(i).get("tCost");
                tOrderQty[i] = arrOrderItem.get(i).get("tOrderQty");
                tOrderPrice[i] = arrOrderItem.get(i).get("tOrderPrice");
                tDiscountAble[i] = arrOrderItem.get(i).get("tDiscountAble");
                tStock[i] = arrOrderItem.get(i).get("tStock");
                tRemark[i] = arrOrderItem.get(i).get("tRemark");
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

                // Builds the option description text for the row from its six name and value
                // pairs.
                tOptionExtend[i] = Utils.doOptionExtend(tOptionName1[i],tOptionValue1[i],tOptionName2[i],tOptionValue2[i],tOptionName3[i],tOptionValue3[i],tOptionName4[i],tOptionValue4[i],tOptionName5[i],tOptionValue5[i], tOptionName6[i],tOptionValue6[i]);

                // All six option values must be numeric text; an empty or non-numeric value throws
                // NumberFormatException, which the JSONException handler does not catch.
                float fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
                float fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
                float fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
                float fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
                float fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
                float fltOptionValue6 = Float.valueOf(tOptionValue6[i]);

                // The quantity must be whole-number text, because Integer.valueOf rejects a value
                // such as "2.0".
                Integer intOrderQty = Integer.valueOf(tOrderQty[i]);
                float fltUnitPrice = Float.valueOf(tOrderPrice[i]);
                // Options are priced per unit, so for example quantity 2, price 50 and options 10
                // and 5 give 2 × (50 + 10 + 5) = 130.
                float fltAmount = intOrderQty * (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 + fltOptionValue4 + fltOptionValue5 + fltOptionValue6) ; //Calculate subamount in currently row

                String strAmount = String.valueOf(fltAmount); // Convert fllAmount to String for use in List View

                // _intOrderCount adds up quantities, not rows.
                _intOrderCount = _intOrderCount + intOrderQty; // Sum Quantity order
                tAmount[i] = strAmount;
                _fltProductAmount = _fltProductAmount + fltAmount; // Sum Total Amount

                // Only lines flagged "1" add to the discount base; DynamicChange overrides this
                // base when the customer's discount type is not DSP.
                if(tDiscountAble[i].equals("1")){
                    _fltAllowDiscountAmount = _fltAllowDiscountAmount + fltAmount;
                }

            }

        } catch (JSONException e) {
            // A malformed or failed response is handed to Utils.doNetworkBroken; any rows parsed
            // before the failure stay in arrOrderItem and the totals.
            Utils.doNetworkBroken(this);
        }

        swipeListView = findViewById(R.id.otdLstOrderTrans);

        if(!(arrOrderItem==null)) {
            swipeListView.setAdapter(new TakeOrderSaleAdapter(this, tSlideFlag, tProductCode, tProductNameExtend,tOptionExtend, tOrderQty, tOrderPrice, tAmount, tDiscountAble, tDiscountAble, tItem, tChoiceValue, tChoiceValue1, tChoiceValue2, tChoiceValue3, tRemark));
        }else {

            swipeListView.setAdapter(null);
        }

        // Show Summary Information
        DynamicChange();
    }

    /**
     * Works out and displays the summary from _fltProductAmount and _fltAllowDiscountAmount set by
     * doShowData. It re-reads the customer first so the discount reflects the current customer
     * record.
     */
    private void DynamicChange() {

        doGetCustomerInfo();

        // Show Customer code
        TxtCustomer.setText(DefaultCustomerCode + " : " + _strCustomerName);

        // No discount unless the discount type is DSP
        if(!("DSP".equals(_strDiscountType))){
            // For a non-DSP customer the percent is forced to "0" and the base becomes the full
            // amount, so the discount shown is zero.
            _strDiscountPercent = "0";
            _fltAllowDiscountAmount = _fltProductAmount;
        }

        _strProductAmount = String.valueOf(_fltProductAmount);
        String strProductAmount = df_9_999_999.format(_fltProductAmount);
        TxtTotalAmount.setText(strProductAmount);

        _strAllowDiscountAmount = String.valueOf(_fltAllowDiscountAmount);
        String strAllowDiscountAmount = df_9_999_999.format(_fltAllowDiscountAmount);


        // With a DSP customer, product 200, allowed base 150 and 10% give a discount of 15 and a
        // total after discount of 185.
        _fltDiscountPercent = Float.valueOf(_strDiscountPercent);
        // Calculate DiscountAmount
        _fltDiscountAmount = _fltAllowDiscountAmount * _fltDiscountPercent / 100;
        // Calculate Total After Discount
        _fltTotalAfterDiscount = _fltProductAmount - _fltDiscountAmount;
        _strTotalAfterDiscount = String.valueOf(_fltTotalAfterDiscount);
        _strDiscountAmount = String.valueOf(_fltDiscountAmount);

        String strDiscountAmount = df_9_999_999.format(_fltDiscountAmount);
        String strTotalAfterDiscount = df_9_999_999.format(_fltTotalAfterDiscount);

        TxtTotalAfterDiscount.setText(strTotalAfterDiscount);
        TxtDiscountDesc.setText(getText(R.string.discount).toString() + "("+strAllowDiscountAmount+")" + "-" + _strDiscountPercent + "%=" + strDiscountAmount);

        // Calculate Tax Amount
        _fltTaxRate = Float.valueOf(_strTaxRate);

        // matches with a literal single letter acts as an exact comparison. If the type is not
        // "I", "E" or "N", the tax and grand total keep their values from the previous run.
        if(_strTaxType.matches("I")) {  // Tax included in amount
            // Takes the tax out of a tax-inclusive price. At 7% on 185 this gives 185 − 185 × 100
            // / 107 ≈ 12.10, and the grand total stays 185.
            _fltTaxAmount = _fltTotalAfterDiscount - ((_fltTotalAfterDiscount*100)/(_fltTaxRate + 100));  // Calculate TaxAmount in Total
            _fltGrandTotal = _fltTotalAfterDiscount;    // Tax is not added to the total
            _strTaxAmount = String.valueOf(_fltTaxAmount);

            String strTaxAmount = df_9_999_999.format(_fltTaxAmount);

            TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + _strTaxRate + "%="+ strTaxAmount);

        }else if(_strTaxType.matches("E")){ // Tax exclude in amount
            // Adds tax on top of the price. At 7% on 185 the tax is 12.95 and the grand total is
            // 197.95.
            _fltTaxAmount = _fltTotalAfterDiscount * _fltTaxRate / 100;
            _fltGrandTotal = _fltTotalAfterDiscount + _fltTaxAmount;
            String strTaxAmount = df_9_999_999.format(_fltTaxAmount);

            TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + _strTaxRate + "%="+ strTaxAmount);

        }else if(_strTaxType.matches("N")){ // No tax
            _fltTaxAmount = 0.00f;
            _fltGrandTotal = _fltTotalAfterDiscount;
            TxtTaxDesc.setText(getText(R.string.total_amount).toString());
        }

        String strGrandTotal= df_9_999_999.format(_fltGrandTotal);
        TxtGrandTotal.setText(strGrandTotal);

    }

    /**
     * Looks up DefaultCustomerCode and copies its discount type, percent, type, name and credit
     * term into fields. With several rows the last one wins. With none, the name stays empty and
     * the other fields keep their earlier values, or stay null on the first run.
     */
    private void doGetCustomerInfo(){
        String url;
        // Initial

        _strCustomerName = "";

        url  = DefaultBaseUrl + "/Scripts/GetCustomer.php";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sCustomerCode", DefaultCustomerCode));
        try {
            String result = Utils.getJSONUrl(url,nameValuePairs);

            JSONArray jsonArray =  new JSONArray(result);

            arrCustomerList = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("mStatus",c.getString("Status"));
                map.put("mRecordType",c.getString("RecordType"));
                map.put("mRecordID",c.getString("RecordID"));
                map.put("mCustomerType",c.getString("CustomerType"));
                map.put("mDiscountType", c.getString("DiscountType"));

                map.put("mCustomerCode",c.getString("CustomerCode"));
                map.put("mCustomerName",c.getString("CustomerName"));
                map.put("mAddress",c.getString("Address"));
                map.put("mPhone",c.getString("Phone"));
                map.put("mDiscountPercent",c.getString("DiscountPercent"));
                map.put("mCreditTerm",c.getString("CreditTerm"));
                map.put("mRemark",c.getString("Remark"));

                map.put("mImageFileName",c.getString("ImageFileName"));

                arrCustomerList.add(map);

                _strDiscountType= arrCustomerList.get(i).get("mDiscountType");
                _strCustomerType = arrCustomerList.get(i).get("mCustomerType");
                _strDiscountPercent = arrCustomerList.get(i).get("mDiscountPercent");
                _strCustomerCode= arrCustomerList.get(i).get("mCustomerCode");
                _strCustomerName = arrCustomerList.get(i).get("mCustomerName");
                _strCreditTerm = arrCustomerList.get(i).get("mCreditTerm");
            }

        }  catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        // Show Customer Name
        TxtCustomer.setText(DefaultCustomerCode + " : " + _strCustomerName);

    }

    /**
     * Sets up the window and reads saved settings, builds the server URLs, loads the owner's tax
     * settings, then finds and fills the header views. It must run after setContentView and before
     * any server call.
     */
    private void doInitial() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = OrderTransDetail.this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // The sw integer resource chooses the placement. Values up to 360 centre the window
        // vertically and stretch it across the screen, and larger values pin it to the right edge.
        if(getResources().getInteger(R.integer.sw)<=360){
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        }else{
            wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }

        window.setAttributes(wlp);

        // Touching outside the window does not close the screen; it closes only through the close
        // button or back.
        setFinishOnTouchOutside(false);

        // Get value from Server Preference
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // Mode 0 is private preferences. DefaultServerName and DefaultDatabaseName default to
        // empty, which leaves a URL with no host.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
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

        spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", 0);
        quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "");
        queDocType = spfPrintOrderQueue.getString("prfDocType","");
        queDocStatus = spfPrintOrderQueue.getString("prfDocStatus","");
        queDocNo = spfPrintOrderQueue.getString("prfDocNo","");
        queCallFrom  = spfPrintOrderQueue.getString("prfCallFrom","");

        DefaultAppRoot = String.valueOf(getText(R.string.root));
        DefaultBaseVer = String.valueOf(getText(R.string.base_version));
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // Loads the tax type and rate here, before doShowData and DynamicChange use them.
        doGetOwnerInfo();

        // Find control

        TextView txtTitle = (TextView) findViewById(R.id.otdTxtTitle);

        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", 0);
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultTableName = spfOrderTransInfo.getString("prfTableName", "");
        // DefaultOrderID selects which order is shown; when it is empty, doReprint does nothing.
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        txtTitle.setText("# "+DefaultOrderID);

        ImgCustomer  = (ImageView) findViewById(R.id.otdImgCustomer);
        TxtCustomer = (TextView) findViewById(R.id.otdTxtCustomerName);
        TxtCustomer = (TextView) findViewById(R.id.otdTxtCustomerName);
        TxtTableName = (TextView) findViewById(R.id.otdTxtTableName);
        TxtTableName.setText(DefaultTableName);
        TxtTotalAmount = (TextView) findViewById(R.id.otdTxtProductAmount);
        TxtTotalAfterDiscount =(TextView) findViewById(R.id.otdTxtTotalAfterDiscount);
        TxtDiscountDesc = (TextView) findViewById(R.id.otdTxtDiscountDesc);
        TxtTaxDesc = (TextView) findViewById(R.id.otdTxtTotalDesc);
        TxtGrandTotal = (TextView) findViewById(R.id.otdTxtGrandTotal);

        IbtReprint = (ImageView) findViewById(R.id.otdIbtReprint);
        IbtClose  = (ImageView) findViewById(R.id.otdIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Writes a reprint job for the current order into the print queue preferences, then opens
     * PrintOrder. apply updates the in-memory preferences at once, so PrintOrder can read the job
     * even though the disk write happens later.
     */
    private void doReprint() {
        if(!(DefaultOrderID.isEmpty())) { // Check Order No. exist ?
            SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
            savfPrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath); // For print ORDER
            savfPrintOrderQueue.putString("prfDocType", "ORDER"); // For print ORDER
            savfPrintOrderQueue.putString("prfDocStatus", "REPRINT"); // For print ORDER
            savfPrintOrderQueue.putString("prfDocNo", DefaultOrderID);
            savfPrintOrderQueue.putString("prfCallFrom", "OrderTransDetail");
            savfPrintOrderQueue.apply();

            Intent newActivity = new Intent(this, PrintOrder.class);
            startActivityForResult(newActivity, requestCode);
        }
    }

    /**
     * Fetches owner 1 and copies its tax type, tax rate and payment settings into fields. With
     * several rows the last one wins; an empty response leaves the "N" and "0" defaults.
     */
    private void doGetOwnerInfo(){
        String url  = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sOwnerID", "1"));
        try {
            String result = Utils.getJSONUrl(url,nameValuePairs);

            JSONArray jsonArray =  new JSONArray(result);

            ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("owName",c.getString("Name"));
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
                map.put("owmPOS",c.getString("mPOS"));
                map.put("owmPOSMerchant",c.getString("mPOSMerchant"));
                map.put("owPromptPayNo",c.getString("PromptPayNo"));
                map.put("owPromptPayName",c.getString("PromptPayName"));

                arrOwnerList.add(map);

                // The tax type letter decides which branch DynamicChange takes.
                _strTaxType  = arrOwnerList.get(i).get("owTaxType");  // I=Include , E=Exclude VAT, N=No VAT
                _strTaxRate = arrOwnerList.get(i).get("owTaxRate");
                _strmPOS = arrOwnerList.get(i).get("owmPOS");
                _strmPOSMerchant = arrOwnerList.get(i).get("owmPOSMerchant");
                _strReceiptNoType = arrOwnerList.get(i).get("owReceiptNoType");
            }

        }  catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Leaves by opening OrderTrans with the same table number and no transition animation.
     * super.onBackPressed and finish both end this screen, so it is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newActivity = new Intent(this, OrderTrans.class);
        newActivity.putExtra("sTableNo", DefaultTableNo);
        startActivity(newActivity);

        // Activity transition
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key is sent through onBackPressed so it returns to OrderTrans;
        // returning true keeps the default key handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
