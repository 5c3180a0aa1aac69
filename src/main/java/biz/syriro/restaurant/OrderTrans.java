/*
 * Lists the orders of one table, fetched from the server, and lets the user open, cancel or move
 * an order. onCreate reads the server, user and order preferences and the table number from the
 * launching intent, builds the base URL, and then loads orders through doShowOrder into parallel
 * arrays that feed OrderTransAdapter. Swipe refresh, cancel and move all reload through
 * doShowOrder in the same way. Tapping a row writes the chosen table and order to the
 * RestaurantOrderTransInfo preferences before starting OrderTransDetail. A long press offers
 * cancel or move; both are allowed only when the stored order-access flag is "Y", and both post to
 * a server script and then reload. doInitial must run before doShowOrder because it sets the URL,
 * database name, table number and grid.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Activity for one table's order list; the oh arrays are rebuilt together on each load and share
 * their indices with the grid rows.
 */
public class OrderTrans extends AppCompatActivity {

    private SwipeRefreshLayout mySwipeRefreshLayout;

    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfOrderTransInfo ;

    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;

    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    private String DefaultAccessOrder;
    private String DefaultAccessReceipt;

    private String DefaultTableNo;
    private String DefaultTableName;
    private String DefaultOrderID;
    private String DefaultCustomerCode;

    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;

    /**
     * A new adapter is built from the oh arrays on every load and replaces the old one on the
     * grid, rather than being updated in place.
     */
    private OrderTransAdapter adtOrderHeader;
    /**
     * Raw rows from the last order load, one map per JSON object; index i matches grid position i,
     * which onItemClick relies on to read the customer code.
     */
    private ArrayList<HashMap<String, String>> arrOrderHeader;
    /**
     * Table rows from the last doGetTableview call; the spinner is built from mTableFullName of
     * the same length and order, so a spinner position also indexes this list.
     */
    private ArrayList<HashMap<String, String>> arrTableView;

    private ImageView imgAvatar;
    private GridView grdOrderHeader;
    private Spinner spnTable;

    private Dialog dialogMoveTable;
    /**
     * Table number from the intent extra "sTableNo"; it filters the order query and is also the
     * table saved when a row is opened.
     */
    private String rTableNo;
    /**
     * Spinner selection that doGetTableview sets to the first table; it stays -1 until a non-empty
     * table list arrives.
     */
    private int tbPointer = -1;

    /**
     * Destination table for a move. It is preset to the first listed table, changed by the
     * spinner, and read by doUpdateMove when the user saves.
     */
    private String _strTableNoTo;
    private String _strTableNameTo;
    /**
     * Parallel per-order arrays filled by doShowOrder; entry i of each belongs to grid row i, and
     * the context-menu actions index them by the pressed position.
     */
    private String[] ohStatus;
    private String[] ohOrderID;
    private String[] ohTableNo;
    private String[] ohTableName;
    private String[] ohOrderTypeName;
    private String[] ohPersonQTY;
    private String[] ohOrderDate;
    private String[] ohDMY;
    private String[] ohOrderTime;
    private String[] ohUserID;
    private String[] ohDeviceID;
    private String[] ohCustomer;
    private String[] ohOrderAmount;
    /**
     * Parallel table arrays from doGetTableview; mTableFullName is the spinner text, and when it
     * is empty doMoveTable knows there is nothing to choose.
     */
    private String[] mTableNo;
    private String[] mTableName;
    private String[] mTableFullName;

    private String strOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in doInitial or below.
        setContentView(R.layout.order_trans);

        mySwipeRefreshLayout = findViewById(R.id.otsRetBody);

        // Order matters: doInitial sets the base URL, database name, table number and grid that
        // doShowOrder and onItemClick depend on.
        doInitial();

        doShowOrder();

        onItemClick();

        onRefresh();
    }

    /**
     * Ties the pull-to-refresh gesture to a full reload of the order list.
     */
    private void onRefresh() {

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        mySwipeRefreshLayout.setRefreshing(true);

                        doShowOrder();

                        // Utils.getJSONUrl hands back its text before doShowOrder continues, so
                        // the new adapter is already on the grid when the indicator is turned off.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

    }

    /**
     * On a tap, records which order was chosen so that OrderTransDetail can read it back from the
     * shared preferences.
     */
    private void onItemClick() {

        grdOrderHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //Save to Preferences
                SharedPreferences.Editor savOrderTransInfo = spfOrderTransInfo.edit();

                // The saved table number is the one this screen was opened with, not the tapped
                // row's own TableNo field.
                savOrderTransInfo.putString("prfTableNo", rTableNo);
                savOrderTransInfo.putString("prfTableName", ohTableName[position]);
                savOrderTransInfo.putString("prfOrderID", ohOrderID[position]);
                // The customer code comes from the raw map because ohCustomer only holds it joined
                // to the customer name.
                savOrderTransInfo.putString("prfCustomerCode", arrOrderHeader.get(position).get("ohCustomerCode").toString());

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next activity already sees these values.
                savOrderTransInfo.apply();

                //Go to Order Transaction Detail Window
                Intent newActivity = new Intent(OrderTrans.this, OrderTransDetail.class);
                startActivity(newActivity);
                // Zero enter and exit animations make the switch to the detail screen instant.
                OrderTrans.this.overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Requests the order headers for rTableNo as a JSON array, copies each object into a map and
     * into the parallel oh arrays, then binds a fresh adapter to the grid.
     */
    private void doShowOrder() {

        //Get Order
        String url = DefaultBaseUrl + "/Scripts/GetOrderHeaderTable.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName)) ;
        params.add(new BasicNameValuePair("sTableNo", rTableNo)) ;

        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            arrOrderHeader = new ArrayList<HashMap<String, String>>();

            // Every array is sized from the response length; an empty JSON array gives zero-length
            // arrays and an empty grid.
            int DataRecord = data.length();

            ohStatus = new String[DataRecord];
            ohOrderID = new String[DataRecord];
            ohTableNo = new String[DataRecord];
            ohTableName = new String[DataRecord];
            ohOrderTypeName = new String[DataRecord];
            ohPersonQTY = new String[DataRecord];
            ohOrderDate = new String[DataRecord];
            ohDMY = new String[DataRecord];
            ohOrderTime = new String[DataRecord];
            ohUserID = new String[DataRecord];
            ohDeviceID = new String[DataRecord];
            ohCustomer = new String[DataRecord];
            ohDeviceID = new String[DataRecord];
            ohOrderAmount = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                // JSON keys are renamed to the oh-prefixed map keys, which the lines below read
                // back by the same names; a missing key makes getString throw JSONException.
                map.put("ohStatus", c.getString("OrderStatus"));
                map.put("ohDeviceID", c.getString("DeviceID"));
                map.put("ohOrderID", c.getString("OrderID"));
                map.put("ohOrderTypeName", c.getString("OrderTypeName"));
                map.put("ohTableNo", c.getString("TableNo"));
                map.put("ohTableName", c.getString("TableName"));
                map.put("ohPersonQTY", c.getString("PersonQTY"));
                map.put("ohDMY", c.getString("DMY"));
                map.put("ohDate", c.getString("OrderDate"));
                map.put("ohTime", c.getString("OrderTime"));
                map.put("ohUserName", c.getString("UserName"));
                map.put("ohCustomerCode", c.getString("CustomerCode"));
                map.put("ohCustomerName", c.getString("CustomerName"));
                map.put("ohOrderAmount", c.getString("OrderAmount"));

                arrOrderHeader.add(map);

                ohStatus[i] = arrOrderHeader.get(i).get("ohStatus").toString();
                ohOrderID[i] = arrOrderHeader.get(i).get("ohOrderID").toString();
                ohTableNo[i] = arrOrderHeader.get(i).get("ohTableNo").toString();
                ohTableName[i] = arrOrderHeader.get(i).get("ohTableName").toString();
                ohOrderTypeName[i] = arrOrderHeader.get(i).get("ohOrderTypeName").toString();
                ohPersonQTY[i] = arrOrderHeader.get(i).get("ohPersonQTY").toString();
                ohDMY[i] = arrOrderHeader.get(i).get("ohDMY").toString();
                ohOrderDate[i] = arrOrderHeader.get(i).get("ohDate").toString();
                ohOrderTime[i] = arrOrderHeader.get(i).get("ohTime").toString();
                ohUserID[i] = arrOrderHeader.get(i).get("ohUserName").toString();
                ohDeviceID[i] = arrOrderHeader.get(i).get("ohDeviceID").toString();
                // Customer text joins code and name, for example code "C01" and name "Walk-in"
                // become "C01 : Walk-in".
                ohCustomer[i] = arrOrderHeader.get(i).get("ohCustomerCode").toString() + " : " + arrOrderHeader.get(i).get("ohCustomerName").toString();
                ohOrderAmount[i] = arrOrderHeader.get(i).get("ohOrderAmount").toString();
            }

        } catch (JSONException e) {

            // A parse failure goes to Utils.doNetworkBroken; the adapter below is still built from
            // whatever the arrays hold at that point.
            Utils.doNetworkBroken(OrderTrans.this);
        }

        // The adapter's table slot receives the table name, and its date slot receives ohDMY
        // rather than ohOrderDate. Its row count is the length of ohOrderID.
        final OrderTransAdapter OrderTransAdapter = adtOrderHeader = new OrderTransAdapter(OrderTrans.this,  ohStatus, ohOrderID, ohTableName,
                ohOrderTypeName, ohPersonQTY, ohDMY, ohUserID, ohDeviceID, ohCustomer, ohOrderAmount);

        grdOrderHeader.setAdapter(OrderTransAdapter);

    }

    /**
     * Reads the preferences and the intent and finds the grid; every value it sets is used by the
     * later network calls.
     */
    private void doInitial() {

        //Keyboard always hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Enable ActionBar back button
        final ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.order_list).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        //Get Server Shared Preferences, the second to 0 is private
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        //In case there return null, there will return "C" value
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        //Get User Information from Shared Preferences, the second parameter "0" to private
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        //In case there return null, there will return "" value
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");
        // The order-access flag gates cancel and move in onContextItemSelected; only "Y" allows
        // them, and the default "N" blocks them.
        DefaultAccessOrder = spfUserInfo.getString("prfAccessOrder", "N");
        DefaultAccessReceipt = spfUserInfo.getString("prfAccessReceipt", "N");

        //Get Order Transaction from Shared Preferences, the second parameter "0" to private
        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", 0);
        //In case there return null, there will return "" value
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultTableName = spfOrderTransInfo.getString("prfTableName", "");
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        //Get Base URL
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        //Get Parameter from intent
        Intent caIntent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // sTableNo parameter.
        rTableNo = caIntent.getStringExtra("sTableNo");

        //Set event to grid view
        grdOrderHeader = (GridView) findViewById(R.id.otsLstOrderTrans);
        // Registration makes a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(grdOrderHeader);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hands every key event to the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the possible destination tables for moving an order away from strTableNo, fills
     * arrTableView and the m arrays, and presets the destination to the first entry.
     */
    private void doGetTableview(String strTableNo) {

        String strUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";

        //Create url
        String url = DefaultBaseUrl + "/Scripts/GetTableViewMove.php";

        System.out.println("url=" + url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName)) ;
        params.add(new BasicNameValuePair("sTableNo", strTableNo)) ;

        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            arrTableView = new ArrayList<HashMap<String, String>>();

            // The arrays are sized from the response; zero entries leave mTableFullName empty, and
            // doMoveTable then shows "not found" and closes.
            mTableNo = new String[data.length()];
            mTableName = new String[data.length()];
            mTableFullName = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("mTableNo", c.getString("RecordID"));
                map.put("mTableName", c.getString("Description"));

                arrTableView.add(map);

                mTableNo[i] = arrTableView.get(i).get("mTableNo");
                mTableName[i] = arrTableView.get(i).get("mTableName");
                mTableFullName[i] = mTableName[i];

                // Only the first row presets the destination, so saving without touching the
                // spinner moves the order to the first listed table.
                if (i == 0) {
                    _strTableNoTo = mTableNo[i];
                    _strTableNameTo = mTableName[i];
                    tbPointer = i;
                }

            }

        } catch (JSONException e) {
            // On a parse error mTableFullName is reset to empty, so doMoveTable closes the dialog
            // instead of showing tables from an earlier call.
            mTableFullName = new String[0];
            Utils.doNetworkBroken(OrderTrans.this);
        }
    }

    @Override
    public void onBackPressed() {

        // After the default back handling, the Order screen is started explicitly and this
        // activity is finished, so back from here leads to Order.
        super.onBackPressed();

        //Go to Order Window
        Intent newActivity = new Intent(OrderTrans.this, Order.class);
        startActivity(newActivity);

        OrderTrans.this.overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Shows a dialog with a spinner of destination tables; Save posts the move and reloads the
     * list, and Close only dismisses.
     */
    private void doMoveTable(String strTableNo, String strTableName, final String strOrderNo) {

        /** do dialog */
        dialogMoveTable = new Dialog(OrderTrans.this);
        dialogMoveTable.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMoveTable.setContentView(R.layout.move_table);

        //Keyboard always hidden
        dialogMoveTable.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Not cancelable, so only the Save and Close buttons dismiss the dialog.
        dialogMoveTable.setCancelable(false);

        Window window = dialogMoveTable.getWindow(); //Get the Layout attributes
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        // The dialog is shown before the tables are fetched; if the fetch yields none, it is
        // cancelled straight after the toast below.
        dialogMoveTable.show();

        TextView TxtTitle = (TextView) dialogMoveTable.findViewById(R.id.mvtTxtTitle);

        TxtTitle.setText(getText(R.string.order_no).toString() + " " + strOrderNo);

        spnTable = (Spinner) dialogMoveTable.findViewById(R.id.mvtSpnTable);

        //Call doGetTableview method
        doGetTableview(strTableNo);
        if (mTableFullName.length == 0) {
            Toast.makeText(this, getText(R.string.data_not_found), Toast.LENGTH_SHORT).show();
            dialogMoveTable.cancel();
            return;
        }

        ArrayAdapter<String> adaTableView = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mTableFullName);
        adaTableView.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTable.setAdapter(adaTableView);

        // tbPointer is 0 here, because an empty list has already returned above.
        spnTable.setSelection(tbPointer);

        spnTable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner position indexes arrTableView directly, because both come from the
                // same response in the same order.
                _strTableNoTo = arrTableView.get(position).get("mTableNo");
                _strTableNameTo = arrTableView.get(position).get("mTableName");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ImageView imgSave = (ImageView) dialogMoveTable.findViewById(R.id.mvtIbtSave);
        imgSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Update move order to Server
                doUpdateMove(strTableNo, strOrderNo);

                //Refresh Order
                doShowOrder();

                //Close dialog
                dialogMoveTable.cancel();
            }
        });

        ImageView imgClose = (ImageView) dialogMoveTable.findViewById(R.id.mvtIbtClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses the dialog without posting anything.
                dialogMoveTable.cancel();
            }
        });

    }

    /**
     * Posts the move, using the destination fields that doGetTableview and the spinner set, which
     * is why this is only reached from the dialog's Save button.
     */
    private void doUpdateMove(String strTableNo, String strOrderNo) {

        //Create url
        String url = DefaultBaseUrl + "/Scripts/UpdateMoveTableWithOrder.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName)) ;
        params.add(new BasicNameValuePair("sOrderNo", strOrderNo)) ;
        params.add(new BasicNameValuePair("sTableNoFrom", strTableNo)) ;
        params.add(new BasicNameValuePair("sTableNoTo", _strTableNoTo)) ;
        params.add(new BasicNameValuePair("sTableNameTo", _strTableNameTo)) ;

        // The server reply is only printed, and the caller reloads whatever the outcome.
        String resultServer = Utils.getHttpPost(url,params);

        System.out.println("resultServer="+resultServer);

    }

    /**
     * Posts a cancel for one order; as with the move, the reply is printed and not checked.
     */
    private void doUpdateCancelOrder(String strOrderNo) {

        //Create url
        String url = DefaultBaseUrl + "/Scripts/UpdateCancelOrder.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName)) ;
        params.add(new BasicNameValuePair("sOrderNo", strOrderNo)) ;

        String resultServer = Utils.getHttpPost(url,params);

        System.out.println("resultServer="+resultServer);

    }

    //Show Dialog Cancel Order
    private void doCancelOrder(final String strOrderNo) {

        //do dialog
        AlertDialog.Builder adbCancelOrder = new AlertDialog.Builder(this);
        adbCancelOrder.setTitle(getText(R.string.warning));
        // The message ends with the order number, for example "... 1024 ?".
        adbCancelOrder.setMessage(getText(R.string.do_you_want_order_no) + " " + strOrderNo + " ?");

        adbCancelOrder.setCancelable(false);

        adbCancelOrder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                //Cancel the order on the server
                doUpdateCancelOrder(strOrderNo);

                //Refresh Order
                doShowOrder();
            }
        });
        adbCancelOrder.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
            }
        });

        adbCancelOrder.show();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the order grid gets this menu; other views add nothing.
        switch (v.getId()) {
            case R.id.otsLstOrderTrans:
                getMenuInflater().inflate(R.menu.order_mod_long_click, menu);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // info.position is the long-pressed grid position, which is also the index into the oh
        // arrays.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();

        switch (item.getItemId()) {

            case R.id.action_cancel:

                // Both actions need the order-access flag to equal "Y"; otherwise only a toast
                // appears.
                if ( DefaultAccessOrder.equals("Y") ) {

                    doCancelOrder(ohOrderID[info.position]);

                } else {

                    Toast.makeText(OrderTrans.this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.action_move_table:

                if ( DefaultAccessOrder.equals("Y") ) {

                    doMoveTable(ohTableNo[info.position], ohTableName[info.position], ohOrderID[info.position]);

                } else {

                    Toast.makeText(OrderTrans.this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();

                }

                break;
        }

        // Returning true marks every selection as handled, including item IDs not matched above.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The up arrow goes through onBackPressed, so it also opens the Order screen and
                // finishes this one.
                this.onBackPressed();

                break;

            default:
                break;
        }

        // The superclass is still called after handling, and its return value becomes the result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds item to the action bar if it is present
        getMenuInflater().inflate(R.menu.basic, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }

}
