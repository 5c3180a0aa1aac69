/*
 * Shows the line items of one stock transaction document in a window docked to the right of the
 * screen, or stretched across the width on narrow screens, with a header taken from the Intent
 * that opened it. onCreate runs doInitial, then doShowData, then onClose, and this order is
 * required. doShowData needs DefaultBaseUrl, DefaultDatabaseName and rDocNo, which doInitial fills
 * in, and onClose needs the close button that doInitial looks up. doShowData posts the document
 * number to a server script and copies each returned JSON row into five parallel arrays. Those
 * arrays feed StockTransDetailAdapter.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTransView extends Activity {

    // Setting info
    private SharedPreferences spfServerInfo;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;

    private SharedPreferences spfUserInfo;
    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    private SharedPreferences spfStockStrans;
    private String DefaultDateFrom;
    private String DefaultDateTo;
    private String DefaultDocNo;

    private String DefaultSort;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;

    /**
     * The r-prefixed values are the Intent string extras read in doInitial. A missing extra comes
     * back as null, and string concatenation turns it into the text "null" in the header labels.
     */
    private ImageView IbtClose;
    private String rUpdateType;
    private String rDocNo;
    private String rDocRefer;
    private String rDocDate;
    private String rUserName;

    // List Detail
    private ArrayList<HashMap<String, String>> arrStockTrans;
    private ListView lstStockDetail;

    /**
     * The five arrays are parallel: index i in each one describes the same line item. They are
     * sized to the JSON array length, so an empty response gives zero-length arrays and an empty
     * list.
     */
    private int _intMaxItem;
    private String[] stItemNo;
    private String[] stDescription;
    private String[] stQty;
    private String[] stCost;
    private String[] stPrice;

    private String ImageLocation;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doInitial();
        doShowData();
        onClose();
    }

    private void doShowData() {
        JSONArray  data = null;
        String url = DefaultBaseUrl + "/Scripts/GetStockTransDetail.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocNo", rDocNo));
        try {
            // The response text must parse as a JSON array. Any other shape throws JSONException
            // and goes to the catch below.
            data = new JSONArray(Utils.getJSONUrl(url, params));

            arrStockTrans = new ArrayList<>();
            _intMaxItem = data.length();
            stItemNo = new String[_intMaxItem];
            stDescription = new String[_intMaxItem];
            stQty  = new String[_intMaxItem];
            stCost  = new String[_intMaxItem];
            stPrice = new String[_intMaxItem];

            // Every row must carry Item, Description, Qty, Cost and Price. A missing key makes
            // getString throw, which abandons the whole list rather than skipping the row.
            for(int i = 0; i < data.length(); i++){
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                map.put("stItemNo", c.getString("Item"));
                map.put("stDescription", c.getString("Description"));
                map.put("stQty", c.getString("Qty"));
                map.put("stCost", c.getString("Cost"));
                map.put("stPrice", c.getString("Price"));

                arrStockTrans.add(map);

                // Values are read back from the map just added, so array slot i matches list entry
                // i.
                stItemNo[i] = arrStockTrans.get(i).get("stItemNo");
                stDescription[i] = arrStockTrans.get(i).get("stDescription");
                stQty[i] = arrStockTrans.get(i).get("stQty");
                stCost[i] = arrStockTrans.get(i).get("stCost");
                stPrice[i] = arrStockTrans.get(i).get("stPrice");
            }

        } catch (JSONException e) {
            // The method returns before the adapter is attached, so after a failure the list shows
            // nothing from this load.
            Utils.doNetworkBroken(this);
            System.out.println("Error");
            return;
        }
        lstStockDetail = findViewById(R.id.stvLstTrans);
        // The adapter is attached only after every row has been parsed.
        lstStockDetail.setAdapter(new StockTransDetailAdapter(this,
                stItemNo,
                stDescription,
                stQty,
                stCost,
                stPrice));
    }

    private void doInitial() {
        setContentView(R.layout.stock_trans_view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Window window = getWindow();

        // No background dim
        getWindow().setDimAmount(0f);

        // The gravity set here is replaced by the width check below. Clearing
        // FLAG_LAYOUT_IN_SCREEN keeps the window inside the decor insets.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        int width_dp;
        //get the screen width in DP
        width_dp = getResources().getInteger(R.integer.sw);
        // A resource value of 360 or less fills the width, for example 360 gives FILL_HORIZONTAL.
        // A value of 600 docks the window to the right.
        if (width_dp <= 360) {
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else {
            wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        // Changes to the LayoutParams copy take effect only once they are written back to the
        // window.
        window.setAttributes(wlp);

        // Touches outside the window do not close it, so only the close button or Back ends this
        // screen.
        setFinishOnTouchOutside(false);

        // Setting sharedpreference info
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // Mode 0 is MODE_PRIVATE. Each getString default applies when the key has never been
        // saved.
        DefaultServerType = spfServerInfo.getString ("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString ("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString ("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString ("prfGroupName", "");
        DefaultCache = spfServerInfo.getString ("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString ("prfDeviceID", "");

        // Setting login remember
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString ("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString ("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString ("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString ("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString ("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString ("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString ("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        // setting filter info
        spfStockStrans = getSharedPreferences("RestaurantStockTransInfo", 0);
        DefaultDateFrom = spfStockStrans.getString ("prfDateFrom", "");
        DefaultDateTo = spfStockStrans.getString ("prfDateTo", "");
        DefaultDocNo = spfStockStrans.getString ("prfDocNo", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // Base URL for the server scripts; doShowData appends the script path to it.
        DefaultBaseUrl = "http://"+DefaultServerName+ "/" +DefaultAppRoot + "/" +DefaultBaseVer;
        // Product image folder on the server, kept separately for each database name.
        ImageLocation = "http://"+DefaultServerName +
                "/" +
                DefaultAppRoot +
                "/" +
                "Data" +
                "/" +
                DefaultDatabaseName +
                "/" +
                "Images/Product/";

        // Received info
        Intent i_intent = getIntent();
        rUpdateType = i_intent.getStringExtra("sUpdateType");
        rDocNo = i_intent.getStringExtra("sDocNo");
        rDocRefer = i_intent.getStringExtra("sDocRefer");
        rDocDate = i_intent.getStringExtra("sDocDate");
        rUserName = i_intent.getStringExtra("sUserName");

        IbtClose = findViewById(R.id.stvIbtClose);
        txtTitle = findViewById(R.id.stvTxtTitle);
        // The title shows the transaction's update type exactly as passed in the Intent.
        txtTitle.setText(rUpdateType);

        TextView stvTxtDate = findViewById(R.id.stvTxtDate);
        stvTxtDate.setText(getText(R.string.date) + " " + rDocDate);

        TextView stvDocNo = findViewById(R.id.stvTxtDocNo);
        // A newline separates the label from the value, so the document and reference numbers each
        // take two lines.
        stvDocNo.setText(getText(R.string.doc_no) + "\n" + rDocNo);

        TextView stvDocRefer = findViewById(R.id.stvTxtDocRefer);
        stvDocRefer.setText(getText(R.string.refer_no) + "\n" + rDocRefer);

        TextView stvTxtUserName = findViewById(R.id.stvTxtUserName);
        stvTxtUserName.setText(getText(R.string.user) + " " + rUserName);
    }

    private void onClose() {
        // Routing the close button through onBackPressed gives the button and the Back key the
        // same no-animation exit.
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Passing zero for both animations suppresses the exit transition.
        overridePendingTransition(0, 0);
        finish();
    }
}
