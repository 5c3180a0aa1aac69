/*
 * Shows one sale-payment summary for the period, date range and cashier passed in the Intent, in a
 * window placed at the right edge or stretched across a narrow screen. onCreate runs doInitial
 * first, because it sets the base URL, the request values and the views that every later step
 * reads. doShowData then runs doBuildBillPayment, which looks up each bill's payment type and
 * posts a bill-payment row for it. Only after that does it fetch the per-payment sale lines, total
 * them and hand them to SalePaymentAdapter. The Close image and the Home item both end the
 * activity through onBackPressed.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// คำอธิบาย,จำนวนเงิน
public class SalePayment extends Activity {

    private String DefaultBaseUrl;
    private SharedPreferences spfServerInfo, spfUserInfo;
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultCache, DefaultDeviceID, DefaultUserName, DefaultAvatar, DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup, DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultAppRoot, DefaultBaseVer, DefaultGroupNamei, DefaultSort, DefaultDateFrom, DefaultDateTo,DefaultDocNo;

    /**
     * Copied from the Intent extras in doInitial; rPeriod, rDateFrom and rDateTo go to both server
     * scripts, and rCashier only to the sale-payment query.
     */
    private String rTitle, rPeriod, rDateFrom, rDateTo, rCashier;
    private ListView lstSale;
    private ImageView ibtClose;
    private TextView txtDateFrom, txtDateTo, txtTotalAmount;
    private SalePaymentAdapter adtSalePaymentAdapter;
    private ArrayList<HashMap<String, String>> arrArrayList;
    /**
     * The arrays are sized to the response length in doShowData; arPayment[i] and arSale[i] come
     * from the same response row and are passed together to the adapter.
     */
    private String[] arDocDate, arDate, arPayment,arBlank, arSale,arCost;
    /**
     * Scratch results written by doGetPaymentTypeInfo and read by doBuildBillPayment straight
     * after each call, so each lookup overwrites the previous one.
     */
    private String _strPaymentDescription, _strPaymentType;
    private SwipeRefreshLayout mySwipeRefreshLayout ;
    /**
     * Its last group ",##0" sets the grouping size to 3, so 1234567.8 is shown as "1,234,567.80".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_payment);

        // Has to run before doShowData, which reads the base URL, database name, date range and
        // views set here.
        doInitial();
        doShowData();

        onClose();
    }

    private void onClose() {
        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Runs the bill-payment build before the query, so the rows it posts are in place before
     * GetSalePaymentN1 is read.
     */
    private void doShowData() {
        doBuildBillPayment();
        double fltSaleAmount = 0;
        String url = DefaultBaseUrl + "/Scripts/GetSalePaymentN1.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sPeriod", rPeriod));
        params.add(new BasicNameValuePair("sDateFrom", rDateFrom));
        params.add(new BasicNameValuePair("sDateTo", rDateTo));
        params.add(new BasicNameValuePair("sCashier", rCashier));

        JSONArray data;
        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));
            arrArrayList = new ArrayList<HashMap<String, String>>();
            arDocDate = new String[data.length()];
            arPayment = new String[data.length()];
            arDate = new String[data.length()];
            arSale = new String[data.length()];
            // Each row is copied into a map and then into the parallel arrays at the same index.
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arDocDate", c.getString("DocDate"));
                map.put("arDate", c.getString("DATE"));
                map.put("arPayment", c.getString("Description"));
                map.put("arSale", c.getString("SALE"));
                arrArrayList.add(map);
                arDocDate[i] = arrArrayList.get(i).get("arDocDate");
                arDate[i] = arrArrayList.get(i).get("arDate");
                arPayment[i] = arrArrayList.get(i).get("arPayment");
                arSale[i] = arrArrayList.get(i).get("arSale");

                //Total Sale
                String strSale = arSale[i].toString();
                // Double.parseDouble throws NumberFormatException for a SALE value that is not
                // numeric, and only JSONException is caught below.
                double fltSale = Double.parseDouble(strSale);
                // For example, rows with SALE "120.50" and "79.50" add up to 200.0, which is shown
                // as "200.00".
                fltSaleAmount += fltSale;

            }//for

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(SalePayment.this);
        }

        // An exact zero, including an empty response or a parse failure before any row, is shown
        // as a bare "0" rather than "0.00".
        if(fltSaleAmount == 0){
            txtTotalAmount.setText("0");
        }else {
            String dfAmount = df_9_999_999_99.format(fltSaleAmount);
            txtTotalAmount.setText(dfAmount);
        }

        SalePaymentAdapter adapter = adtSalePaymentAdapter = new SalePaymentAdapter(SalePayment.this, arPayment,arSale);
        lstSale.setAdapter(adapter);

    }

    /**
     * Fetches the bills for the period and date range, resolves each bill's payment type, and
     * posts one AddBillPayment request per bill whose type was resolved.
     */
    private void doBuildBillPayment() {
        String url = DefaultBaseUrl + "/Scripts/BuildBillPaymentOld.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sPeriod", rPeriod));
        params.add(new BasicNameValuePair("sDateFrom", rDateFrom));
        params.add(new BasicNameValuePair("sDateTo", rDateTo));

        JSONArray data;
        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrBillPayment = new ArrayList<HashMap<String, String>>();
            String[] bpUpdateType = new String[data.length()];
            String[] bpDocNo = new String[data.length()];
            String[] bpPaymentType = new String[data.length()];
            String[] bpGrandTotalAmount = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("bpUpdateType", c.getString("UpdateType"));
                map.put("bpDocNo", c.getString("DocNo"));
                map.put("bpPaymentType", c.getString("PaymentType"));
                map.put("bpGrandTotalAmount", c.getString("GrandTotalAmount"));

                arrBillPayment.add(map);
                bpUpdateType[i] = arrBillPayment.get(i).get("bpUpdateType");
                bpDocNo[i] = arrBillPayment.get(i).get("bpDocNo");
                bpPaymentType[i] = arrBillPayment.get(i).get("bpPaymentType");
                bpGrandTotalAmount[i] = arrBillPayment.get(i).get("bpGrandTotalAmount");
                // Sets _strPaymentType and _strPaymentDescription, which the next line reads, so
                // nothing may run between the lookup and the check.
                doGetPaymentTypeInfo(bpPaymentType[i]);
                // A null type means the lookup reply could not be parsed, so that bill is skipped
                // and the loop goes on to the next one.
                if (_strPaymentType != null) {
                    // The item number is the 1-based position in this response, so the third bill
                    // is sent as "3".
                    doAddBillPayment(bpUpdateType[i], bpDocNo[i], String.valueOf(i + 1), _strPaymentDescription, bpGrandTotalAmount[i], _strPaymentType);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(SalePayment.this);
        }

    }


    /**
     * Asks the server for one payment type and leaves the result in the two shared fields instead
     * of returning it.
     */
    private void doGetPaymentTypeInfo(String strPaymentTypeID) {
        String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sPaymentTypeID", strPaymentTypeID));

        String resultServer = Utils.getHttpPost(url, params);
        // Defaults that stay in place only if the reply parses. If "Type" parses but "Description"
        // is missing, the catch still clears the type.
        _strPaymentType = "CS";
        _strPaymentDescription = "";
        JSONObject c;
        try {
            c = new JSONObject(resultServer);
            _strPaymentType = c.getString("Type");
            _strPaymentDescription = c.getString("Description");

        } catch (JSONException e) {
            // Null marks a failed lookup for the check in doBuildBillPayment.
            _strPaymentType = null;
            Utils.doNetworkBroken(SalePayment.this);
        }
    }

    /**
     * Sends one bill-payment line with an empty reference number; the reply is only printed to
     * standard output.
     */
    private void doAddBillPayment(String strUpdateType, String strDocNo, String strItemNo, String strDescription, String strPayAmount, String strPayType) {
        String url = DefaultBaseUrl + "/Scripts/AddBillPayment.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUpdateType", strUpdateType));
        params.add(new BasicNameValuePair("sDocNo", strDocNo));
        params.add(new BasicNameValuePair("sItemNo", strItemNo));
        params.add(new BasicNameValuePair("sDescription", strDescription));
        params.add(new BasicNameValuePair("sPayAmount", strPayAmount));
        params.add(new BasicNameValuePair("sPayType", strPayType));
        params.add(new BasicNameValuePair("sReferNo", ""));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    private void doInitial() {
        Intent intent = getIntent();
        rPeriod = intent.getStringExtra("sPeriod");
        rTitle = intent.getStringExtra("sTitle");
        rDateFrom = intent.getStringExtra("sDateFrom");
        rDateTo = intent.getStringExtra("sDateTo");
        rCashier = intent.getStringExtra("sCashier");

        // Keeps the soft keyboard hidden while this screen is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //Hide keyboard when start activity
        // Get the Window object of this activity and change the gravity (position) on the screen
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // This assignment is always replaced by the width check below, so it never reaches
        // setAttributes.
        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Clears FLAG_LAYOUT_IN_SCREEN so the window is no longer laid out over the whole screen.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        int intTabLandspaceWidth = (getResources().getInteger(R.integer.sw));
        // A width resource of 360 or less stretches the window horizontally; anything larger keeps
        // it at the right edge, centred vertically.
        if (intTabLandspaceWidth <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        }
        // The changed gravity and flags take effect only once they are written back here.
        window.setAttributes(wlp);

        //Non dismiss dialog when outside touch ;
        setFinishOnTouchOutside(false);

        // An empty saved server name gives a base URL with no host, so every script call depends
        // on this preference having been saved.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // The title view is needed only once, so it is kept local instead of in a field.
        TextView txtTitle = (TextView) findViewById(R.id.spmTxtSubTitle);
        txtTitle.setText(rTitle);
        txtTotalAmount = (TextView) findViewById(R.id.spmTxtTotalAmount);
        lstSale = (ListView) findViewById(R.id.spmLstSale);
        ibtClose = (ImageView) findViewById(R.id.spmIbtClose);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button goes back.
        switch (item.getItemId()) {
            // The Home/Up item closes this screen the same way the Close image does.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
