/*
 * Pop-up activity that lists sales by order type for the period, date range and cashier passed in
 * the starting intent. doInitial reads those extras and the stored server settings, positions the
 * window and finds the views. doShowData posts the filters to GetSaleOrderType.php, collects each
 * row's description and sale value, and adds the sale values into a running total. The total goes
 * to txtTotalAmount, and the descriptions and sale values go to SalePaymentAdapter. The close
 * button and the home item both leave through onBackPressed.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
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

public class SaleOrderType extends Activity {

    /**
     * Filter values taken from the starting intent's extras and sent unchanged as request
     * parameters.
     */
    private String rPeriod, rTitle, rDateFrom, rDateTo, rCashier;
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultUserName, DefaultAvatar, DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup, DefaultCache, DefaultDeviceID;
    private SharedPreferences spfServerInfo, spfUserInfo;
    private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultDateFrom, DefaultDateTo, DefaultSort, DefaultDocNo, DefaultGroupNamei;
    private String[] arDate, arDocDate, arPayment, arBlank, arCost, arSale;
    private ArrayList<HashMap<String, String>> arrArrayList;
    /**
     * For example, 1234567.5 is formatted as "1,234,567.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private TextView txtDateFrom, txtDateTo, txtTotalAmount;
    private ListView lstSale;
    private ImageView ibtClose;
    private SalePaymentAdapter adtSalePaymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_order_type);
        doInitial();
        doShowData();
        onClose();
    }

    private void onClose() {
        ibtClose.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Requests the rows, fills the arrays, sums SALE into fltSaleAmount, then shows the total and
     * installs a new list adapter.
     */
    private void doShowData() {

        double fltSaleAmount = 0;
        String strAmount;

        String url = DefaultBaseUrl+"/Scripts/GetSaleOrderType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sPeriod", rPeriod));
        params.add(new BasicNameValuePair("sDateFrom", rDateFrom));
        params.add(new BasicNameValuePair("sDateTo", rDateTo));
        params.add(new BasicNameValuePair("sCashier", rCashier));

        try {
            // A response that is not a JSON array, or a row missing any of the four keys, throws
            // JSONException.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrArrayList = new ArrayList<HashMap<String, String>>();
            arDocDate = new String[data.length()];
            arPayment = new String[data.length()];
            arDate = new String[data.length()];
            arSale = new String[data.length()];

            for( int i = 0 ; i<data.length() ; i++ ) {

                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("arDocDate", c.getString("DocDate"));
                // The upper-case keys "DATE" and "SALE" must match the server's field names
                // exactly, or getString throws.
                map.put("arDate", c.getString("DATE"));
                map.put("arPayment", c.getString("Description"));
                map.put("arSale", c.getString("SALE"));
                arrArrayList.add(map);

                arDocDate[i] = arrArrayList.get(i).get("arDocDate");
                arDate[i] = arrArrayList.get(i).get("arDate");
                arPayment[i] = arrArrayList.get(i).get("arPayment");
                arSale[i] = arrArrayList.get(i).get("arSale");

                // Each SALE string is parsed as a double and added. For example, "100.5" and "20"
                // give 120.5.
                double fltSale = Double.parseDouble(arSale[i]);
                fltSaleAmount = fltSaleAmount+fltSale;
            }

        } catch (JSONException e) {
            // After a failure, the total keeps any rows already summed, and Utils.doNetworkBroken
            // is called with this activity.
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        // A total of exactly zero, such as from an empty result, is shown as "0" rather than
        // "0.00".
        if(fltSaleAmount==0) {
            txtTotalAmount.setText("0");
        }else{
            strAmount = df_9_999_999_99.format(fltSaleAmount);
            txtTotalAmount.setText(strAmount);
        }

        // Only the description and sale arrays reach the adapter; the date arrays stay in this
        // activity.
        adtSalePaymentAdapter=new SalePaymentAdapter(this, arPayment, arSale);
        lstSale.setAdapter(adtSalePaymentAdapter);
    }

    /**
     * Reads the intent extras and preferences, builds DefaultBaseUrl, and sets the window's
     * placement and behaviour before finding the views that doShowData fills.
     */
    private void doInitial() {

        Intent intent = getIntent();
        rPeriod = intent.getStringExtra("sPeriod");
        rTitle = intent.getStringExtra("sTitle");
        rDateFrom = intent.getStringExtra("sDateFrom");
        rDateTo = intent.getStringExtra("sDateTo");
        rCashier = intent.getStringExtra("sCashier");

        // Keeps the soft keyboard hidden when the window opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Clears FLAG_LAYOUT_IN_SCREEN, so the window is laid out inside the screen's decorations.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // When the R.integer.sw resource is 360 or less, the window fills the width. Otherwise it
        // is pinned to the right edge. It is vertically centred in both cases.
        if( getResources().getInteger(R.integer.sw) <= 360 ) {
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else {
            wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        window.setAttributes(wlp);
        // Touching outside the window does not close it; only the close button or back does.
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
        DefaultRemember= spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak= spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType= spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel= spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup= spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;

        TextView txtTitle = (TextView) findViewById(R.id.sodtTxtSubTitle);
        txtTitle.setText(rTitle);

        txtTotalAmount = (TextView) findViewById(R.id.sodtTxtTotalAmount);

        lstSale = (ListView)findViewById(R.id.sodtLstSale);
        ibtClose = (ImageView)findViewById(R.id.sodtIbtClose);
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling is followed by a no-animation transition and an explicit
        // finish.
        super.onBackPressed();
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.basic, menu);

        // Only a MenuBuilder supports setOptionalIconsVisible, which shows icons beside overflow
        // menu entries.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home arrow is handled. Every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
