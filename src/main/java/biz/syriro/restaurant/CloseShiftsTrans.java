/*
 * Lists the bill headers of one shift, whose number arrives in the "sShiftsNo" intent extra, by
 * posting the database name and shift number to a server script and showing the rows in a grid,
 * with totals for active and cancelled bills. doInitial must run first because it builds the base
 * URL, reads preferences and binds the views that the other methods use. doShowData fills a set of
 * parallel arrays indexed by grid position, and the item-click handler relies on that indexing.
 * Each bill's payment type code is turned into a description by a separate server request.
 * Pull-to-refresh reloads everything, and the payment image opens ShiftsPayment for the same
 * shift.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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

public class CloseShiftsTrans extends AppCompatActivity {

    private GridView grdReceiptHeader;
    private ReceiptHeaderTransAdapter adtReceiptHeader;
    private TextView txtTotal;
    private TextView lblTotal;
    private ImageView imgPayment;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Shift number from the launching intent; it is sent to the server script and passed on to
     * ShiftsPayment.
     */
    private String rShiftsNo;

    /**
     * One map per JSON row, rebuilt from scratch on every doShowData call.
     */
    private ArrayList<HashMap<String, String>> arrBillHeader;

    /**
     * Parallel arrays: index i in each one describes the same bill and matches grid position i.
     * They are replaced as a whole on each load, and set to length 0 when parsing fails.
     */
    private String[] bhStatus;
    private String[] bhUpdateType;
    private String[] bhDocNo;
    private String[] bhDMY;
    private String[] bhYMD;
    private String[] bhDate;
    private String[] bhTime;
    private String[] bhTableNo;
    private String[] bhTableName;
    private String[] bhUserID;
    private String[] bhCustomerCode;
    private String[] bhCustomerName;
    private String[] bhDeviceID;
    private String[] bhGrandTotalAmount;
    private String[] bhPaymentType;
    private String[] bhPaymentTypeDesc;

    /**
     * Reset to an empty string on every doGetPaymentTypeDesc call, so a failed lookup yields "".
     */
    private String _strPaymentDescription;

    /**
     * Read in doInitial and written on item click; ReceiptPreviewMan receives the chosen receipt
     * through these preferences rather than through intent extras.
     */
    private SharedPreferences spfReceiptManInfo;
    private SharedPreferences spfServerInfo;

    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;

    private String DefaultUpdateType;
    private String DefaultDocNo;
    private String DefaultModifyReceipt;

    private String DefaultAppRoot;
    private String DefaultBaseVer;

    private String DefaultBaseUrl;

    /**
     * Grouping uses the last interval (3), so 1234567.5 formats as "1,234,567.50" and 0 as "0.00".
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_sale_trans);

        mySwipeRefreshLayout = findViewById(R.id.cttRetBody);

        // doInitial must precede doShowData, which needs DefaultBaseUrl, rShiftsNo and the grid
        // and text views. The listeners are attached after the first load.
        doInitial();
        doShowData();
        doShowPayment();

        onRefresh();
        onItemClick();
    }

    /**
     * The shift number is forwarded so that ShiftsPayment can show payments for the same shift.
     */
    private void doShowPayment() {
        imgPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newActivity = new Intent(CloseShiftsTrans.this, ShiftsPayment.class);
                newActivity.putExtra("sShiftsNo", rShiftsNo);
                startActivity(newActivity);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * The position indexes arrays from the latest doShowData, which also built the adapter, so
     * grid rows and array entries line up.
     */
    private void onItemClick() {
        grdReceiptHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor savReceiptManInfo = spfReceiptManInfo.edit();
                savReceiptManInfo.putString("prfDocNo", bhDocNo[position]);
                savReceiptManInfo.putString("prfUpdateType", bhUpdateType[position]);
                savReceiptManInfo.putString("prfModify", "N");
                // apply updates the in-memory preferences at once, so the activity started next
                // reads the new prfDocNo, prfUpdateType and prfModify "N".
                savReceiptManInfo.apply();
                Intent newActivity = new Intent(CloseShiftsTrans.this, ReceiptPreviewMan.class);
                startActivity(newActivity);
                // Zero resource ids switch off the transition animation.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * doShowData runs synchronously inside the listener, so the spinner is cleared only after the
     * reload has finished.
     */
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mySwipeRefreshLayout.setRefreshing(true);
                        doShowData();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Fetches the shift's bills, copies each JSON row into a map and into the parallel arrays,
     * looks up payment descriptions, sums the amounts, then updates the totals and replaces the
     * grid adapter.
     */
    private void doShowData() {
        String strActivelAmount;
        String strCancelAmount;
        String strTotallAmount;

        Double fltTotalAmount = 0.00;
        Double fltActiveAmount = 0.00;
        Double fltCancelAmount = 0.00;
        Double fltAmount = 0.00;

        String paymentTypeKey = "bhPaymentType";

        String url = DefaultBaseUrl + "/Scripts/GetBillHeaderTransShifts.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sShiftsNo", rShiftsNo));

        JSONArray data;
        try {
            // Any response that is not a JSON array, or a row that lacks a key, raises
            // JSONException and jumps to the catch block.
            data = new JSONArray(Utils.getJSONUrl(url, params));

            arrBillHeader = new ArrayList<HashMap<String, String>>();
            int bhData = data.length();

            bhStatus = new String[bhData];
            bhUpdateType = new String[bhData];
            bhDocNo = new String[bhData];
            bhDMY = new String[bhData];
            bhYMD = new String[bhData];
            bhDate = new String[bhData];
            bhTime = new String[bhData];
            bhTableNo = new String[bhData];
            bhTableName = new String[bhData];
            bhUserID = new String[bhData];
            bhCustomerCode = new String[bhData];
            bhCustomerName = new String[bhData];
            bhDeviceID = new String[bhData];
            bhGrandTotalAmount = new String[bhData];
            bhPaymentType = new String[bhData];
            bhPaymentTypeDesc = new String[bhData];

            for (int i = 0; i < bhData; i++) {
                JSONObject cc = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("bhStatus", cc.getString("Status"));
                map.put("bhUpdateType", cc.getString("UpdateType"));
                map.put("bhDocNo", cc.getString("DocNo"));
                map.put("bhDMY", cc.getString("DMY"));
                map.put("bhYMD", cc.getString("YMD"));
                map.put("bhDate", cc.getString("Date"));
                map.put("bhTime", cc.getString("Time"));
                map.put("bhTableNo", cc.getString("TableNo"));
                map.put("bhTableName", cc.getString("TableName"));
                map.put("bhUserID", cc.getString("UserID"));
                map.put("bhCustomerCode", cc.getString("CustomerCode"));
                map.put("bhCustomerName", cc.getString("CustomerName"));
                map.put("bhDeviceID", cc.getString("DeviceID"));
                map.put("bhGrandTotalAmount", cc.getString("GrandTotalAmount"));
                map.put(paymentTypeKey, cc.getString("PaymentType"));

                arrBillHeader.add(map);

                bhStatus[i] = arrBillHeader.get(i).get("bhStatus").toString();
                bhUpdateType[i] = arrBillHeader.get(i).get("bhUpdateType").toString();
                bhDocNo[i] = arrBillHeader.get(i).get("bhDocNo").toString();
                bhDMY[i] = arrBillHeader.get(i).get("bhDMY").toString();
                bhYMD[i] = arrBillHeader.get(i).get("bhYMD").toString();
                bhDate[i] = arrBillHeader.get(i).get("bhDate").toString();
                bhTime[i] = arrBillHeader.get(i).get("bhTime").toString();
                bhTableNo[i] = arrBillHeader.get(i).get("bhTableNo").toString();
                bhTableName[i] = arrBillHeader.get(i).get("bhTableName").toString();
                bhUserID[i] = arrBillHeader.get(i).get("bhUserID").toString();
                bhCustomerCode[i] = arrBillHeader.get(i).get("bhCustomerCode").toString();
                bhCustomerName[i] = arrBillHeader.get(i).get("bhCustomerName").toString();
                bhDeviceID[i] = arrBillHeader.get(i).get("bhDeviceID").toString();
                bhGrandTotalAmount[i] = arrBillHeader.get(i).get("bhGrandTotalAmount").toString();
                bhPaymentType[i] = arrBillHeader.get(i).get(paymentTypeKey).toString();

                // One extra request per bill, so a shift with N bills makes N+1 server calls.
                bhPaymentTypeDesc[i] = doGetPaymentTypeDesc(bhPaymentType[i]);

                // parseDouble throws NumberFormatException on non-numeric text, and the
                // JSONException handler below does not catch it. For example, bills of 100
                // (active) and 40 (status "I") give active 100, cancel 40 and total 140.
                fltAmount = Double.parseDouble(bhGrandTotalAmount[i]);

                // Status "I" marks a cancelled bill
                if (bhStatus[i].equals("I")) {
                    fltCancelAmount += fltAmount;
                } else {
                    fltActiveAmount += fltAmount;
                }
                fltTotalAmount += fltAmount;
            }

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
            // Every array becomes empty, so the adapter shows no rows and item clicks have nothing
            // to index. The sums are zeroed as well.
            bhStatus = bhUpdateType = bhDocNo = bhDMY = bhYMD = bhDate = bhTime = bhTableNo = bhTableName = bhUserID =
                    bhCustomerCode = bhCustomerName = bhDeviceID = bhGrandTotalAmount = bhPaymentType = bhPaymentTypeDesc = new String[0];
            fltTotalAmount = fltActiveAmount = fltCancelAmount = 0.00;
        }

        strActivelAmount = df_9_999_999.format(fltActiveAmount);
        // The headline figure excludes cancelled bills.
        txtTotal.setText(strActivelAmount);

        // Only when something was cancelled does the label change, to "<total_amount> 140.00 -
        // (<cancel> 40.00)" in the example above. Otherwise lblTotal is not touched here.
        if (fltCancelAmount > 0.00f) {
            strCancelAmount = df_9_999_999.format(fltCancelAmount);
            strTotallAmount = df_9_999_999.format(fltTotalAmount);
            lblTotal.setText(getText(R.string.total_amount).toString() + " " +
                    strTotallAmount + " - (" + getText(R.string.cancel).toString() + " " +
                    strCancelAmount + ")");
        }

        // Only some of the parallel arrays reach the adapter. The others serve the click handler
        // or go unused for display.
        adtReceiptHeader = new ReceiptHeaderTransAdapter(this,
                bhStatus,
                bhDocNo,
                bhDMY,
                bhTableName,
                bhUserID,
                bhDeviceID,
                bhCustomerCode,
                bhCustomerName,
                bhGrandTotalAmount,
                bhPaymentTypeDesc
        );

        grdReceiptHeader.setAdapter(adtReceiptHeader);
    }

    /**
     * Posts the database name and payment type id, then returns the "Description" field of the
     * JSON object. On a parse failure it shows the network-broken handling and returns "".
     */
    private String doGetPaymentTypeDesc(String strPaymentType) {

        String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeInfo.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sPaymentTypeID", strPaymentType));

        String resultServer = Utils.getHttpPost(url, params);

        _strPaymentDescription = "";
        try {
            JSONObject JsonData = new JSONObject(resultServer);
            _strPaymentDescription = JsonData.getString("Description");
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        return _strPaymentDescription;
    }

    private void doInitial() {

        rShiftsNo = getIntent().getStringExtra("sShiftsNo");

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // Screens whose sw resource is 360 or less get the shorter " # <no>" title to save space.
        if (getResources().getInteger(R.integer.sw) <= 360) {
            ab.setTitle(" # " + rShiftsNo);
        } else {
            ab.setTitle(getText(R.string.shifts_no).toString() + " : " + rShiftsNo);
        }

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        spfReceiptManInfo = getSharedPreferences("RestaurantReceiptManInfo", MODE_PRIVATE);
        DefaultUpdateType = spfReceiptManInfo.getString("prfUpdateType", "");
        DefaultDocNo = spfReceiptManInfo.getString("prfDocNo", "");
        DefaultModifyReceipt = spfReceiptManInfo.getString("prfModify", "N");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        grdReceiptHeader = findViewById(R.id.cttGrdTable);

        txtTotal = findViewById(R.id.cttTxtTotal);
        lblTotal = findViewById(R.id.cttLblTotal);
        imgPayment = findViewById(R.id.cttImgPayment);
    }

    /**
     * Rather than relying on the back stack, this explicitly opens CloseShiftsList and finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        Intent newActivity = new Intent(this, CloseShiftsList.class);
        startActivity(newActivity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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
        // The action-bar home arrow takes the same path as the back key. The super call still
        // receives the event afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
