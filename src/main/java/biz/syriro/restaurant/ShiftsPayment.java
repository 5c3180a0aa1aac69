/*
 * A dialog-style activity that lists the sales of one shift broken down by payment type, with
 * their grand total. onCreate runs doInitial, which reads the shift number from the sShiftsNo
 * intent extra, places and sizes the window, loads the server and user preferences, builds
 * DefaultBaseUrl and finds the views. doShowData then posts the database name and shift number to
 * GetShiftsPayment.php, fills the parallel arrays arPayment and arSale for SalePaymentAdapter, and
 * sums the SALE values into the total label. Two more helpers post to GetPaymentTypeInfo.php and
 * AddBillPayment.php, and their results go into fields or to standard output.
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

public class ShiftsPayment extends Activity {

    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName,DefaultCache,DefaultDeviceID,
            DefaultUserName,DefaultAvatar,DefaultRemember,DefaultSpeak,DefaultUserType,DefaultUserLevel,
            DefaultUserGroup,DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl,DefaultDateFrom,DefaultDateTo,DefaultSort,
            DefaultPrintOrderPath,DefaultPrintReceiptPath,DefaultDocNo,
            _strPaymentType,_strPaymentDescription,rCashier,DefaultGroupNamei;
    private ListView lstSale;
    private SalePaymentAdapter adtSalePaymentAdapter;
    private String[] arBlank,arPayment,arSale,arDocDate,arDate,arCost;
    private ArrayList<HashMap<String, String>> arrArrayList ;
    private String rDateFrom,rDateTo,rPeriod,rShiftsNo,rTitle;
    private TextView txtDateFrom,txtDateTo,txtTotalAmount;
    private ImageView ibtClose;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Groups thousands and keeps two decimals, so 1234567.5 is formatted as "1,234,567.50".
     */
    DecimalFormat df_9_999_999_99= new DecimalFormat("##,###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_payment);
        doInitial();
        // doInitial must come first, because doShowData reads rShiftsNo, DefaultBaseUrl, lstSale
        // and txtTotalAmount, which doInitial assigns.
        doShowData();
        onClose();
    }

    private void onClose() {
        ibtClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void doShowData() {
        double fltSale, fltSaleAmount;
        fltSaleAmount=0;

        String url = DefaultBaseUrl+"/Scripts/GetShiftsPayment.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sShiftsNo", rShiftsNo));
        try {
            String pstJson = Utils.getJSONUrl(url, params);
            JSONArray data = new JSONArray(pstJson);
            arrArrayList = new ArrayList<HashMap<String, String>>();
            // Both arrays have the length of the reply, so row i pairs a payment description with
            // its sale amount.
            arPayment = new String[data.length()];
            arSale = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arPayment", c.getString("Description"));
                map.put("arSale", c.getString("SALE"));
                arrArrayList.add(map);

                arPayment[i] = arrArrayList.get(i).get("arPayment");
                arSale[i] = arrArrayList.get(i).get("arSale");

                // Each SALE string is parsed as a double and added to the running total. For
                // example, "150.00" and "1200.5" add up to 1350.5.
                fltSale = Double.parseDouble(arSale[i]);
                fltSaleAmount += fltSale;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            // When parsing fails, both arrays point to one shared empty array and the total is
            // reset. The list then shows no rows and the label shows "0".
            arPayment = arSale = new String[0];
            fltSaleAmount = 0;
        }

        // A zero total is shown as plain "0" rather than through the formatter. Any other total is
        // formatted, so 1350.5 appears as "1,350.50".
        if ( ( fltSaleAmount==0) ) {
            txtTotalAmount.setText("0");
        } else {
            String dfAmount = df_9_999_999_99.format(fltSaleAmount);
            txtTotalAmount.setText(dfAmount);
        };

        adtSalePaymentAdapter = new SalePaymentAdapter(this, arPayment, arSale);
        lstSale.setAdapter(adtSalePaymentAdapter);
    }

    /**
     * Returns its result through _strPaymentType and _strPaymentDescription, which are reset to
     * "CS" and "" before parsing. If "Type" parses but "Description" is missing, the new type is
     * kept and the description stays empty.
     */
    private void doGetPaymentTypeInfo(String strPaymentTypeID) {
        String url = DefaultBaseUrl+"/Scripts/GetPaymentTypeInfo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sPaymentTypeID", strPaymentTypeID));
        String resultServer=Utils.getHttpPost(url, params);
        _strPaymentType="CS";
        _strPaymentDescription="";
        try {
            JSONObject c = new JSONObject(resultServer);
            _strPaymentType = c.getString("Type");
            _strPaymentDescription = c.getString("Description");
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Posts one payment line for a document as form fields, with sReferNo always sent empty. The
     * server's reply is only printed, and nothing here changes in response to it.
     */
    private void doAddBillPayment(String strUpdateType,String strDocNo,String strItemNo,String strDescription,String strPayAmount,String strPayType) {
        String url = DefaultBaseUrl+"/Scripts/AddBillPayment.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUpdateType", strUpdateType));
        params.add(new BasicNameValuePair("sDocNo", strDocNo));
        params.add(new BasicNameValuePair("sItemNo", strItemNo));
        params.add(new BasicNameValuePair("sDescription", strDescription));
        params.add(new BasicNameValuePair("sPayAmount", strPayAmount));
        params.add(new BasicNameValuePair("sPayType", strPayType));
        params.add(new BasicNameValuePair("sReferNo", ""));

        String resultServer=Utils.getHttpPost(url, params);

        System.out.println("Result="+resultServer);

    }

    private void doInitial() {
        Intent intent = getIntent();
        rShiftsNo= intent.getStringExtra("sShiftsNo");

        // Keeps the soft keyboard hidden when this window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;

        // Clears only the FLAG_LAYOUT_IN_SCREEN bit and leaves every other window flag unchanged.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // When the R.integer.sw value is at most 360, the window fills the width. Otherwise it is
        // anchored to the right edge, and in both cases it is centred vertically.
        if (this.getResources().getInteger(R.integer.sw) <=360) {
            wlp.gravity = Gravity.FILL_HORIZONTAL|Gravity.CENTER_VERTICAL;
        } else {
            wlp.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        }

        window.setAttributes(wlp);

        // A touch outside the window does not dismiss it. Only the close button, Back or Home
        // closes it.
        setFinishOnTouchOutside(false);

        spfServerInfo = this.getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType","C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");
        DefaultCache = spfServerInfo.getString("prfCache","0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");

        spfUserInfo = this.getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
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
        DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;

        TextView txtTitle = (TextView) findViewById(R.id.spmTxtSubTitle);
        txtTitle.setText("# "+rShiftsNo);
        txtTotalAmount = (TextView) findViewById(R.id.spmTxtTotalAmount);
        lstSale = (ListView) findViewById(R.id.spmLstSale);

        ibtClose = (ImageView) findViewById(R.id.spmIbtClose);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting both animations to 0 removes the exit transition when this window closes.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home item is handled here and routed through onBackPressed. Every item is still
        // passed on to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
