package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeOrder extends AppCompatActivity  {
    private ImageView ImgCustomer;
    private TextView TxtCustomer;
    private TextView txtZone;
    private TextView TxtPersonCount;
    private TextView TxtTableName,TxtOrderCount;
    private ImageView ImgSearch;
    private ImageView ImgTable,ImgOrderCount;
    private EditText EdtStringSearch;
    private View ImgPersonCount;
    private Spinner spnProductType,spnOrderType;
    private ImageView ImgExtendSwitch;
    private ImageView ImgFoodEffect;
    private TextView TxtTotalAmount,TxtDiscountDesc,TxtServiceChargeDesc,TxtTotalAfterServiceCharge,TxtTotalAfterDiscount,TxtTaxDesc,TxtGrandTotal;
    private EditText edtBarCode;
    private ImageView imgInputDelete;
    private ImageView imgCamScan;
    private RelativeLayout layoutScan;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfTakeOrderInfo;
    private SharedPreferences pstPassthrough;
    private String DefaultBaseUrl;
    private String ImageLocation;
    private String DefaultProductTypeID;
    private String DefaultProductTypeDesc;
    private String DefaultScanSwitch;
    private String DefaultPosID;
    private String DefaultDeviceID;
    private String DefaultDatabaseName;
    private String DefaultCache;
    private String DefaultDateFormat;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultGroupName;
    private String DefaultUserName;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;
    private String DefaultCrossPrintOrder;
    private String DefaultCrossPrintReceipt;
    private String DefaultCustomerCode;
    private String DefaultCustomerCount;
    private String DefaultTableNo;
    private String DefaultGridView;
    private String DefaultMenuView;
    private String DefaultStringSearch;
    private String DefaultZone;
    private String DefaultZoneDesc;
    private String DefaultExtendSwitch;
    private String pstCallFrom;
    private String pstCallTo;
    private String queCallFrom;
    private String queDocNo;
    private String queDocStatus;
    private String queDocType;
    private String quePrintPath;
    private ArrayList<HashMap<String, String>> arrCustomerList;
    private String _strCustomerType;
    private String _strCustomerCode;
    private String _strCustomerName;
    private String _strDiscountType;
    private String _strDiscountPercent;
    private SharedPreferences spfOrderInfo,spfPrintOrderQueue;
    private String spfCallFrom,spfOrderPrinter,spfReceiptPrinter,spfPrinterID,spfTraderID,spfDocNo;
    private String _strTaxType,_strTaxRate,_strReceiptNoType,_strmPOS,_strmPOSMerchant,_strPromptPayNo,_strPromptPayName;

    private void doInitial() {
        Utils.setStrictMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //-----------------//
        ActionBar ab = getSupportActionBar();
        ab.setTitle((CharSequence)getText(R.string.take_order).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle((CharSequence)getText(R.string.take_order).toString());

        //-----------------//
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
        //--------------//
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
        //--------------//
        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
        DefaultTableNo = spfTakeOrderInfo.getString("prfTableNo", "");
        DefaultCustomerCode = spfTakeOrderInfo.getString("prfCustomerCode", "CASH");
        DefaultCustomerCount = spfTakeOrderInfo.getString("prfCustomerCount", "0");
        DefaultProductTypeID = spfTakeOrderInfo.getString("prfProductTypeID", "");
        DefaultProductTypeDesc = spfTakeOrderInfo.getString("prfProductTypeDesc", "");
        DefaultGridView = spfTakeOrderInfo.getString("prfGridView", "C");
        DefaultMenuView = spfTakeOrderInfo.getString("prfMenuView", "F");
        DefaultStringSearch = spfTakeOrderInfo.getString("prfStringSearch", "");
        DefaultScanSwitch = spfTakeOrderInfo.getString("prfScanSwitch","0");
        DefaultZone = spfTakeOrderInfo.getString("prfZone", "0");
        DefaultZoneDesc = spfTakeOrderInfo.getString("prfZoneDesc", "");
        DefaultExtendSwitch = spfTakeOrderInfo.getString("prfExtendSwitch", "0");
        if (Build.VERSION.SDK_INT==21) {
            DefaultMenuView = "H";
        }
        DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
        DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");
        //-----------------//
        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");
        //-----------------//
        spfOrderInfo = getSharedPreferences("Restaurant_OrderInfo", 0);
        spfCallFrom = spfOrderInfo.getString("prfCallFrom", "TakeOrder");
        spfTraderID =spfOrderInfo.getString("prfTraderID", "");
        spfDocNo =spfOrderInfo.getString("prfDocNo", "");
        spfPrinterID = spfOrderInfo.getString("prfPrinterID", "");
        spfOrderPrinter = spfOrderInfo.getString("prfOrderPrinter", "");
        spfReceiptPrinter = spfOrderInfo.getString("prfReceiptPrinter", "");
        //-----------------//
        spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", MODE_PRIVATE);
        quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "");
        queDocType = spfPrintOrderQueue.getString("prfDocType", "");
        queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
        queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
        queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");
        quePrintPath=DefaultPrintOrderPath;
        SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
        savfPrintOrderQueue.putString("prfPrintPath", quePrintPath);
        savfPrintOrderQueue.apply();
        //-----------------//
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        mySwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.tkoRetProductBody);

        EdtStringSearch =(EditText) findViewById(R.id.tkoEdtSearch);
        EdtStringSearch.setText(DefaultStringSearch);
        ImgCustomer = (ImageView) findViewById(R.id.tkoImgCustomer);
        TxtCustomer = (TextView) findViewById(R.id.tkoTxtCustomerName);
        TxtPersonCount = (TextView) findViewById(R.id.tkoTxtPersonCount);
        TxtPersonCount.setText(DefaultCustomerCount);
        ImgSearch = (ImageView) findViewById(R.id.tkoImgSearch);
        ImgTable = (ImageView) findViewById(R.id.tkoImgTable);
        TxtTableName = (TextView) findViewById(R.id.tkoTxtTableName);
        TxtTableName.setText((CharSequence) DefaultTableNo);
        ImgOrderCount = (ImageView) findViewById(R.id.tkoImgOrderCount);
        TxtOrderCount = (TextView) findViewById(R.id.tkoTxtOrderCount);
        ImgPersonCount = (View) findViewById(R.id.tkoImgPersonCount);
        spnProductType = (Spinner) findViewById(R.id.tkoSpnProductType);
        spnOrderType = (Spinner) findViewById(R.id.tkoSpnOrderType);
        ImgExtendSwitch = (ImageView) findViewById(R.id.tkoImgOrder);
        ImgFoodEffect = (ImageView) findViewById(R.id.tkoImgFood);
        TxtTotalAmount=(TextView)findViewById(R.id.tkoTxtProductAmount);
        TxtTotalAfterDiscount=(TextView)findViewById(R.id.tkoTxtTotalAmount1);
        TxtDiscountDesc=(TextView)findViewById(R.id.tkoTxtDesc1);
        TxtServiceChargeDesc=(TextView)findViewById(R.id.tkoTxtDesc2);
        TxtTotalAfterServiceCharge=(TextView)findViewById(R.id.tkoTxtTotalAmount2);
        TxtTotalAfterServiceCharge.setText("0.00");
        TxtTaxDesc=(TextView)findViewById(R.id.tkoTxtTotalDesc);
        TxtGrandTotal=(TextView)findViewById(R.id.tkoTxtGrandTotal);
        edtBarCode =(EditText) findViewById(R.id.tkoEdtBarCode);
        imgInputDelete = (ImageView)findViewById(R.id.tkoImgInputDelete);
        imgCamScan=(ImageView) findViewById(R.id.tkoImgCamScan);
        txtZone = (TextView)findViewById(R.id.tkoTxtZone);
        txtZone.setText(DefaultZoneDesc);
        layoutScan = (RelativeLayout)findViewById(R.id.tkoRetBarCode);
        layoutScan.getLayoutParams();
        doCheckScanOption();
        //------------------------------//
        doGetOwnerInfo();
        doGetCustomerInfo();
        doBuildSaleItemTemp();
        doSetupSpeak();
        doGetTableList();
        doGetRemarkData();
        doGetDocNoType();
        doGetProductType();
  }

    private void doCheckScanOption() {
        layoutScan.setVisibility(View.GONE);
        if (DefaultScanSwitch.equals("1")) {
            layoutScan.setVisibility(View.VISIBLE);
            edtBarCode.requestFocus();
            edtBarCode.setSelection(0);
        }
    }

    private void doGetOwnerInfo() {
        String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOwnerID", "1"));
        // Getting JSON from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();
            // Parsing JSON
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing JSON item
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("owTraderName", c.getString("Name"));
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
                map.put("opmPOS", c.getString("mPOS"));
                map.put("opmPOSMerchant", c.getString("mPOSMerchant"));
                map.put("owPromptPayNo", c.getString("PromptPayNo"));
                map.put("owPromptPayName", c.getString("PromptPayName"));
                arrList.add(map);
                _strTaxType = arrList.get(i).get("owTaxType");
                _strTaxRate = arrList.get(i).get("owTaxRate");
                _strmPOS = arrList.get(i).get("opmPOS");
                _strmPOSMerchant = arrList.get(i).get("opmPOSMerchant");
                _strReceiptNoType = arrList.get(i).get("owReceiptNoType");
                _strPromptPayNo = arrList.get(i).get("owPromptPayNo");
                _strPromptPayName = arrList.get(i).get("owPromptPayName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
    }

    private void doHideSystemUI() {
        View mDecorView = getWindow().getDecorView();
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void doBuildSaleItemTemp() {
        String url = DefaultBaseUrl+"/Scripts/BuildSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result="+resultServer);
    }

    private void doGetCustomerInfo() {
        _strCustomerName = "";
        String url = DefaultBaseUrl + "/Scripts/GetCustomer.php";
        // building parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sCustomerCode", DefaultCustomerCode));
        // Getting JSON from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrCustomerList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing JSON item
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("csStatus", c.getString("Status"));
                map.put("csRecordType", c.getString("RecordType"));
                map.put("cRecordID", c.getString("RecordID"));
                map.put("csCustomerType", c.getString("CustomerType"));
                map.put("csDiscountType", c.getString("DiscountType"));
                map.put("csCustomerCode", c.getString("CustomerCode"));
                map.put("csCustomerName", c.getString("CustomerName"));
                map.put("csAddress", c.getString("Address"));
                map.put("csPhone", c.getString("Phone"));
                map.put("csDiscountPercent", c.getString("DiscountPercent"));
                map.put("csCreditTerm", c.getString("CreditTerm"));
                map.put("csRemark", c.getString("Remark"));
                map.put("csImageFileName", c.getString("ImageFileName"));
                arrCustomerList.add(map);

                _strDiscountType=arrCustomerList.get(i).get("csDiscountType");
                _strCustomerType=arrCustomerList.get(i).get("csCustomerType");
                _strDiscountPercent=arrCustomerList.get(i).get("csDiscountPercent");
                _strCustomerCode=arrCustomerList.get(i).get("csCustomerCode");
                _strCustomerName=arrCustomerList.get(i).get("csCustomerName");
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
        TxtCustomer.setText(_strCustomerName);
    }

    private void onSelectPersonCount() {
        ImgPersonCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doPersonCount();
            }
        });
    }

    private void doWriteOrderPref() {
        SharedPreferences.Editor savTakeOrderInfo = spfTakeOrderInfo.edit();
        savTakeOrderInfo.putString("prfTableNo", DefaultTableNo);
        savTakeOrderInfo.putString("prfCustomerCode",DefaultCustomerCode);
        savTakeOrderInfo.putString("prfCustomerCount", DefaultCustomerCount);
        savTakeOrderInfo.putString("prfProductTypeID",DefaultProductTypeID);
        savTakeOrderInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
        savTakeOrderInfo.putString("prfStringSearch", DefaultStringSearch);
        savTakeOrderInfo.putString("prfGridView",DefaultGridView);
        savTakeOrderInfo.apply();
    }

    private void doHide() {
        // Hide the navigation bar in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow();
    }

    //------Person Count------//
    private void doPersonCount() {
        final Dialog dialogPersonCount = new Dialog(this);
        dialogPersonCount.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPersonCount.setContentView(R.layout.person_count);
        dialogPersonCount.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogPersonCount.setCancelable(false);
        Window window = dialogPersonCount.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Do not dim the screen behind the dialog
        wlp.flags &= ~0x100;
        window.setAttributes(wlp);
        dialogPersonCount.show();
        EditText EdtPersonCount=(EditText)dialogPersonCount.findViewById(R.id.pscEdtPersonCount);
        EdtPersonCount.setText(DefaultCustomerCount);
        ImageView ImgDecrease=(ImageView)dialogPersonCount.findViewById(R.id.pscImgDecrese);
        ImageView ImgIncrease=(ImageView)dialogPersonCount.findViewById(R.id.pscImgIncrese);
        ImageView IbtRevert=(ImageView)dialogPersonCount.findViewById(R.id.pscIbtClose);
        IbtRevert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogPersonCount.cancel();
            }
        });
        ImageView IbtSave=(ImageView)dialogPersonCount.findViewById(R.id.pscIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DefaultCustomerCount=EdtPersonCount.getText().toString();
                doWriteOrderPref();
                TxtPersonCount.setText(DefaultCustomerCount);
                dialogPersonCount.cancel();
            }
        });
        // Edit Quantity
        ImgIncrease.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EdtPersonCount.getText().toString();
                int inputValue = Integer.parseInt(EdtPersonCount.getText().toString());
                if (inputValue > 999) return;
                EdtPersonCount.setText(String.valueOf(IncreseQty(inputValue)));
            }
        });
        // Edit Quantity
        ImgDecrease.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EdtPersonCount.getText().toString();
                int inputValue = Integer.parseInt(EdtPersonCount.getText().toString());
                if (inputValue < 1) return;
                EdtPersonCount.setText(String.valueOf(DecreseQty(inputValue)));
            }
        });
    }

    private int IncreseQty(int intQty) {
        intQty = intQty + 1;
        return intQty;
    }

    private int DecreseQty(int intQty) {
        intQty = intQty - 1;
        return intQty;
    }

    private void onSelectTable() {
        ImgTable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strSave="N";
                doSelectTable(strSave);
            }
        });
    }

}
