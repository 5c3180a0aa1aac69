/*
 * Shows a grid of restaurant tables with their current order totals, loaded as JSON from the
 * server's table-order script, and lets staff open, inspect, cancel, move or check out a table's
 * orders. onCreate reads settings and views in doInitial, wires the grid and swipe listeners, then
 * doShowTable loads the tables into parallel arrays (tbTableNo, tbTableName, tbPersonQty,
 * tbAmount). The grid adapter and the grid's click and long-click handlers index those arrays by
 * position. A refresh reloads the same script and compares the table count and total amount
 * against the last full load, chiming and rebuilding the grid when either has changed. Actions
 * hand off to other activities through intent extras or shared preferences, or post updates to
 * server scripts and then reload.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each server call below returns its response directly to the caller, so the handler that makes it
 * waits for the reply before updating the screen.
 */
public class Order extends AppCompatActivity {

    // --------------- Database ------------------------
    private SharedPreferences spfOrder;
    /**
     * Preference files: spfServerInfo holds connection settings, spfUserInfo the signed-in user's
     * rights, spfTakeOrderInfo the table handed to TakeOrder, spfReceiptInfo the receipt context
     * written before opening ReceiptMain, and spfOrder only the tooltip flag.
     */
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfTakeOrderInfo;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfReceiptInfo;

    // ------------Default value ---------------
    private String DefaultDatabaseName;
    private String DefaultBaseUrl;
    private String DefaultServerName;
    private String DefaultBaseVer;
    private String DefaultAppRoot;
    private String DefaultCache;


    private String DefaultServerType;
    private String DefaultGroupName;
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

    /**
     * Access flags are compared against "Y". Order access gates new orders, order transfer, cancel
     * and move from the grid, and the take-order menu item. Receipt access gates check-out.
     */
    private String DefaultAccessOrder;
    private String DefaultAccessReceipt;
    private String DefaultCancelReceipt;

    // from TakeOrder
    private String DefaultTableNo;
    /**
     * Last table and person count handed to TakeOrder, read at start; doNewOrder overwrites them
     * in the preferences, not in these fields.
     */
    private String DefaultCustomerCount;

    /**
     * Receipt context read from RestaurantReceiptInfo at start; in this class only the check-out
     * action writes these keys.
     */
    private String rcpCallFrom;
    private String rcpCustomerCode;
    private String rcpTableNo;
    private String rcpTableName;
    private String rcpOrderPrinter;
    private String rcpReceiptPrinter;

    private String DefaultZone;
    private String DefaultShowTable;

    private String ImageLocation;
    // ------------ Main --- Use for popup table list---------------------
    private String mTableNo[];
    /**
     * Filled by doGetTableview for the move dialog: parallel arrays of target table ids and names.
     * mTableFullName is what the spinner shows and holds the same names.
     */
    private String mTableName[];
    private String mTableFullName[];

    // ------------ Use for Table View ---------------------
    private ArrayList<HashMap<String, String>> arrTableView;
    private ArrayList<HashMap<String, String>> arrTableOrderView;

    // ------------ variable ---------------
    private String tbTableNo[];
    /**
     * Parallel arrays rebuilt by doShowTable, one entry per table in server order. Grid and
     * context-menu positions index them directly, so they must keep the same length and order as
     * the data given to the adapter.
     */
    private String tbTableName[];
    private String tbPersonQty[];
    private String tbAmount[];
    private String tbImagePath[];
    /**
     * Spinner index preselected in the move dialog; doGetTableview sets it to 0.
     */
    private int tbPointer; // to show TableName at Table_Box for position
    /**
     * Sum of Total_Amount at the last doShowTable. doRefresh compares its own sum, t2TotalAmount,
     * against it to decide whether to chime.
     */
    private Float t1TotalAmount;
    private Float t2TotalAmount;
    /**
     * Holds only the amounts from the latest refresh and is read only inside doRefresh's own loop.
     */
    private ArrayList<HashMap<String, String>> ar2TableView;

    /**
     * Target table chosen in the move dialog. It is seeded with the first candidate and sent by
     * doUpdateMove.
     */
    private String _strTableNoTo;
    private String _strTableNameTo;
    /**
     * Current notification player. stopPlaying releases it before a new one is created and when
     * the activity is destroyed.
     */
    private MediaPlayer mp;

    private Dialog dialogMoveTable;
    private TextView txtMessage;
    private ImageView imgMsgClose;
    private RelativeLayout retMessage;
    private String DefaultToolTip;

    private Spinner spnTable;
    private OrderTableAdapter adtTableView;
    private GridView grdTableView;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Drives the periodic refresh set up in doTimingRefresh.
     */
    Timer myTimer = new Timer(); //Instantiate Timer Object
    /**
     * _intL1Count is the table count from the last doShowTable and _intL2Count the count from the
     * last doRefresh; a difference means tables gained or lost orders.
     */
    private int _intL1Count = 0;
    private int _intL2Count = 0;
    /**
     * Rows read by the latest load; doToolTip hides the tip when it is zero.
     */
    private int _intTableCount = 0;


    /**
     * Order matters here. doInitial must run first because it finds the views and reads the server
     * settings that every listener and request uses, and doShowTable creates the adapter that a
     * later swipe refresh notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_man);

        mySwipeRefreshLayout = findViewById(R.id.odmRetBody);
        doInitial();
        onItemClick();
        onRefresh();
        doShowTable();
        onCloseToolTip();
    }

    private void onCloseToolTip() {
        imgMsgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolTip();
            }
        });
    }

    /**
     * Pull-to-refresh runs doRefresh on the UI thread. The request finishes inside that call, so
     * the spinner is set and cleared around it.
     */
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mySwipeRefreshLayout.setRefreshing(true);
                        doRefresh();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }
    // ------------ Refresh ---------------

    private void doTimingRefresh() {
        //set a new Timer
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {timerTick();}
        }, 1, 10000);
    }

    /**
     * The Timer runs tasks on its own background thread, first after 1 ms and then every 10000 ms
     * as scheduled above. Views and the adapter must be touched on the UI thread, so each tick
     * posts doTask there.
     */
    private void timerTick() {
        this.runOnUiThread(doTask);
    }

    // Create runnable for posting
    private final Runnable doTask = new Runnable() {
        // Same steps as the swipe handler, run for timer ticks.
        public void run() {
            mySwipeRefreshLayout.setRefreshing(true);
            doRefresh();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Cancelling a java.util.Timer is permanent; this instance accepts no further tasks
     * afterwards.
     */
    protected void stopTask() {
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    // ------------ Recall ---------------
    private void doRefresh(){
        // The adapter is notified with the arrays as they stand before this pass's request. A
        // change in count or total is handled further down by rebuilding the adapter through
        // doShowTable.
        adtTableView.notifyDataSetChanged();
        String url = DefaultBaseUrl + "/Scripts/GetTableOrderView.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", DefaultZone));
        params.add(new BasicNameValuePair("sShowTable", DefaultShowTable));

        // Defind Var Table_Order_Amount
        _intTableCount = 0;
        t2TotalAmount = 0.0f;
        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ar2TableView = new ArrayList<>();
            String tbAmountCheck[] = new String[data.length()];

            // Compared with _intL1Count from doShowTable; while the two are equal, rows are taken
            // to line up by index with the shown tables.
            _intL2Count = data.length(); // use for compare with level 1

            // loop through All Result. Noted, data.length() - number of record
            for (int i = 0; i < data.length(); i++) {
                // Storing each json item and phase value
                JSONObject c = data.getJSONObject(i);
                // Creating new HashMap
                HashMap<String, String> map = new HashMap<>();
                // Only the amount is read, since the refresh only checks whether the count or the
                // total moved.
                map.put("tbTotalAmount", c.getString("Total_Amount")); // mapping Field ,JSON field

                ar2TableView.add(map); //Adding HashList to Arraylist
                _intTableCount++;

                tbAmountCheck[i] = ar2TableView.get(i).get("tbTotalAmount");

                // Running total of this pass, compared later with t1TotalAmount.
                t2TotalAmount = t2TotalAmount + Float.valueOf(tbAmountCheck[i]);

                // With an unchanged table count, the shown amount at the same index is replaced by
                // the new one, so tbAmount follows the server between full reloads.
                if (_intL1Count == _intL2Count) {

                    Float fltAmount1=0.0f;
                    Float fltAmount2=0.0f;

                    fltAmount1 = Float.valueOf(tbAmount[i]);
                    fltAmount2 = Float.valueOf(tbAmountCheck[i]);

                    if (fltAmount1!=fltAmount2){
                        tbAmount[i] = tbAmountCheck[i];
                    }
                }
            }//for

            }catch (JSONException e) {
            // On a JSONException the refresh stops here, and no chime, grid rebuild or tooltip
            // update happens for this pass.
            Utils.doNetworkBroken(this);
            return;
        }

        // Example: five tables were shown and the refresh returns six, so the higher chime plays
        // and the grid is rebuilt; with four, the lower chime plays instead. doShowTable already
        // sets _intL1Count from its own fetch, and the assignment after it keeps the refresh's
        // count.
        if (_intL1Count!=_intL2Count){
            if (_intL2Count>_intL1Count){
                SoundMoreThan();
            }else{
                SoundLessThan();
            }
            doShowTable();
            _intL1Count = _intL2Count;

        } else{
            // Same count, so totals decide. For example, 100.0 shown and 120.5 now plays the
            // higher chime and rebuilds, which resets t1TotalAmount to the new sum. Equal totals
            // leave the grid as it is.
            if (t2TotalAmount>t1TotalAmount){
                SoundMoreThan();
                doShowTable();
            }else if (t2TotalAmount<t1TotalAmount){
                SoundLessThan();
                doShowTable();
            }
        }
        doToolTip();
    }

    //use this method to play alert tone
    protected void SoundMoreThan() {
        // Any earlier tone is stopped and released first, so only one player exists at a time.
        stopPlaying();
        mp = MediaPlayer.create(getApplicationContext(), R.raw.notification_chime);
        mp.start();
    }
    /**
     * Same as SoundMoreThan with the second tone, but errors from creating or starting the player
     * are printed instead of propagated.
     */
    protected void SoundLessThan() {
        stopPlaying();
        try {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.notification_chime2);
            mp.start();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch (SecurityException e){
            e.printStackTrace();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
    }
    /**
     * Stops playback if it is still running, releases the player and clears the field, so a later
     * call or onDestroy does not release it twice.
     */
    private void stopPlaying() {
        if (mp != null) {
            if (mp.isPlaying() || mp.isLooping()){
                mp.stop();
            }
            mp.release();
            mp = null;
        }
    }

    // ------------ Recall ---------------
    private void doShowTable(){
        // Defind Var Table_Order_Amount
        _intTableCount = 0;
        // Both counters restart, so this load's count and total become the baseline that doRefresh
        // compares against.
        t1TotalAmount = 0.0f;

        String url = DefaultBaseUrl + "/Scripts/GetTableOrderView.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", DefaultZone));
        params.add(new BasicNameValuePair("sShowTable", DefaultShowTable));

        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrTableOrderView = new ArrayList<>();

            tbTableNo = new String[data.length()];
            tbTableName = new String[data.length()];
            tbPersonQty = new String[data.length()];
            tbImagePath = new String[data.length()];
            tbAmount = new String[data.length()];
            // Baseline table count for doRefresh.
            _intL1Count = data.length(); // level 1 count

            // loop through All Result. Noted, data.length() - number of record
            for (int i = 0; i < data.length(); i++) {
                // Storing each json item and phase value
                JSONObject c = data.getJSONObject(i);
                // Creating new HashMap
                HashMap<String, String> map = new HashMap<>();
                // The discount fields and ImagePath are kept in the map but are not copied into
                // the arrays the adapter receives.
                map.put("tbTableNo", c.getString("TableNo")); // mapping Field ,JSON field
                map.put("tbTableName", c.getString("TableName"));
                map.put("tbPersonQty", c.getString("PersonQty"));
                map.put("tbTotalAmount", c.getString("Total_Amount")); // mapping Field ,JSON field
                map.put("tbDiscountAmount", c.getString("Discount_Amount"));
                map.put("tbAllowDiscountAmount", c.getString("Allow_Discount_Amount")); // mapping Field ,JSON field

                map.put("tbImagePath", c.getString("ImagePath"));

                arrTableOrderView.add(map); //Adding HashList to Arraylist
                _intTableCount++;

                tbTableNo[i] = arrTableOrderView.get(i).get("tbTableNo");
                tbTableName[i] = arrTableOrderView.get(i).get("tbTableName");
                tbPersonQty[i] = arrTableOrderView.get(i).get("tbPersonQty");
                tbAmount[i] = arrTableOrderView.get(i).get("tbTotalAmount");

                // Every table gets the same fixed image string rather than the server's ImagePath.
                tbImagePath[i] = "R.drawable.ic_table";
                // Example: rows with 12.50 and 30 give t1TotalAmount 42.5.
                t1TotalAmount = t1TotalAmount + Float.valueOf(tbAmount[i]);
            }//for

        }catch (JSONException e) {
            // The adapter below is still rebuilt after a JSONException, from whatever the arrays
            // hold at that point.
            Utils.doNetworkBroken(this);
        }

        // The adapter gets names, image strings and amounts; the positions it reports map back
        // into tbTableNo and tbPersonQty.
        adtTableView = new OrderTableAdapter(this, tbTableName, tbImagePath, tbAmount);
        grdTableView.setAdapter(adtTableView);

        // Runs after _intTableCount is known, so an empty load hides the tip.
        doToolTip();
    }

    /**
     * Toggles the tip between Y and N and saves it to OrderPrf; any other stored value is saved
     * unchanged.
     */
    private void onToolTip(){
        if (DefaultToolTip.equals("Y")){
            DefaultToolTip = "N";
        }else if (DefaultToolTip.equals("N")){
            DefaultToolTip = "Y";
        }

        SharedPreferences.Editor spfOrderEdit = spfOrder.edit();
        spfOrderEdit.putString("prfToolTip", DefaultToolTip);
        spfOrderEdit.apply();
        doToolTip();
    }

    private void doToolTip(){
        // The tip starts hidden and is shown only when at least one table loaded and the saved
        // flag is Y.
        retMessage.setVisibility(View.GONE);
        txtMessage.setText(R.string.tips_order);

        if (_intTableCount == 0) {
            retMessage.setVisibility(View.GONE);
        } else if (DefaultToolTip.equals("Y")) {
            retMessage.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick() {
        grdTableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long mylng) {
                // A tap starts a new order for the tapped table, carrying its person count, but
                // only for users whose order access is Y.
                if (DefaultAccessOrder.equals("Y")) {
                    doNewOrder(tbTableNo[position],tbPersonQty[position]);
                } else {
                    Toast.makeText(Order.this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
            }//onItem Click
        });
    }

    private void doReceiptPreview(String strTableNo, String strTableName, String strCustomerCode){
        // Table and customer are passed as intent extras, not preferences.
        Intent newActivity = new Intent(this, ReceiptPreview.class);
        newActivity.putExtra("sTableNo", strTableNo);
        newActivity.putExtra("sTableName", strTableName);
        newActivity.putExtra("sCustomerCode", strCustomerCode);
        startActivity(newActivity);
        overridePendingTransition(0,0);
    }

    /**
     * Returns the CustomerCode of the first row GetTable2Bill returns for the table. It returns an
     * empty string when there is no row or the response is not a JSON array, and callers read the
     * empty string as "no open bill".
     */
    private String doGetFirstCustomerOrder(String strTableNo) {
        String url = DefaultBaseUrl + "/Scripts/GetTable2Bill.php";
        System.out.println("url="+url);
        String strCustomerCode = "";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));

        ArrayList<HashMap<String, String>> arrOrderItem = new ArrayList<>();

        try {

            // Only index 0 is read. An empty array makes getJSONObject throw JSONException, caught
            // below, so strCustomerCode stays empty.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // Loop onIt one record -- we need only first to get customer code
            for (int i = 0; i < 1; i++) {
                // Storing each json item and phase value
                JSONObject c = data.getJSONObject(i);
                // Creating new HashMap
                HashMap<String, String> map = new HashMap<>();
                map.put("tCustomerCode", c.getString("CustomerCode"));

                arrOrderItem.add(map); //Adding HashList to Arraylist
                strCustomerCode = arrOrderItem.get(i).get("tCustomerCode");
            }//for

        } catch (JSONException e) {
            System.out.println("Error");
        }
        return strCustomerCode;
    }

    // ---------- Exit ------------------------
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity, and MainMenu is then started explicitly, so
        // back from here lands on MainMenu.
        Intent newActivity = new Intent(this, MainMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0,0);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases any notification player before the activity goes away.
        stopPlaying();
        super.onDestroy();
    }

    // ------------ Initial and assign value ------------
    private void doInitial(){
        // Stop/Hide KeyBoard
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // ----------------- ActionBar and Actionbar Function ---------------
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar must return an action bar here, so the activity's theme has to
        // provide one.
        ab.setTitle(getText(R.string.ORDER).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // ------------Server_ID ---------------
        spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
        // Defaults apply when nothing has been saved yet.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        // ------------ User_Info ---------------
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", Context.MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");
        // Access flags default to N, so a user without saved rights cannot open, cancel, move or
        // check out a table from the grid.
        DefaultAccessOrder = spfUserInfo.getString("prfAccessOrder", "N");
        DefaultAccessReceipt = spfUserInfo.getString("prfAccessReceipt", "N");
        DefaultCancelReceipt = spfUserInfo.getString("prfCancelReceipt", "N");

        // ------------ Receipt ----------- Call from order or receipt_main
        spfReceiptInfo = getSharedPreferences("RestaurantReceiptInfo", Context.MODE_PRIVATE);
        // Current receipt context; the check-out action overwrites these keys before opening
        // ReceiptMain.
        rcpCallFrom = spfReceiptInfo.getString("prfCallFrom", "ReceiptMain");
        rcpCustomerCode = spfReceiptInfo.getString("prfCustomerCode", "");
        rcpTableNo = spfReceiptInfo.getString("prfTableNo", "");
        rcpTableName = spfReceiptInfo.getString("prfTableName", "");
        rcpOrderPrinter = spfReceiptInfo.getString("prfOrderPrinter", "");
        rcpReceiptPrinter = spfReceiptInfo.getString("prfReceiptPrinter", "");


        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", Context.MODE_PRIVATE);
        DefaultTableNo = spfTakeOrderInfo.getString("prfTableNo", "");
        DefaultCustomerCount = spfTakeOrderInfo.getString("prfCustomerCount", "0");
        // Zone and show-table values are sent with every table-order request.
        DefaultZone = spfTakeOrderInfo.getString("prfZone", "0");
        DefaultShowTable = spfTakeOrderInfo.getString("prfShowTable","0");
        // ------------Main ---------------
        DefaultAppRoot = getText(R.string.root).toString();
        // The base URL joins the saved server name, the app root string and the version string
        // with slashes. Every script URL appends to it, while the help URL in the options menu
        // leaves the version out.
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot +  "/Data/" + DefaultDatabaseName + "/Images/Product/";
        //----------------------- Default ToolTip ----------------------------------
        spfOrder = getSharedPreferences("OrderPrf", Context.MODE_PRIVATE);
        // The tooltip defaults to Y, so the tip shows until the user turns it off.
        DefaultToolTip = spfOrder.getString("prfToolTip", "Y");
        retMessage = (RelativeLayout) findViewById(R.id.odmRetMessage);
        txtMessage = (TextView) findViewById(R.id.odmTxtMessage);
        imgMsgClose= (ImageView) findViewById(R.id.odmIbtMsgClose);

        grdTableView = (GridView) findViewById(R.id.odmGrdTable);
        // Long-pressing a grid cell opens the context menu built in onCreateContextMenu.
        registerForContextMenu(grdTableView);
    }

// ------- Long Click --- Action Bar ---
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the table grid gets the long-click menu.
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId()==R.id.odmGrdTable) {
            getMenuInflater().inflate(R.menu.order_man_long_click, menu);
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the long-pressed grid cell and indexes the tb arrays from the last
        // doShowTable.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String strCustomerCode;
        switch (item.getItemId()) {
            case R.id.action_new_order:
                if (DefaultAccessOrder.equals("Y")) {
                    doNewOrder(tbTableNo[info.position], tbPersonQty[info.position]);
                } else {
                    Toast.makeText(this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_order_trans:
                if (DefaultAccessOrder.equals("Y")) {
                    doOrderTrans(tbTableNo[info.position]);
                } else {
                    Toast.makeText(this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
                break;
            // Cancel and move first look up a customer code only to check that the table has an
            // open bill. With none, nothing happens and no message is shown.
            case R.id.action_cancel_all_order:
                if (DefaultAccessOrder.equals("Y")) {
                    // Get First CustomerCode
                    strCustomerCode = doGetFirstCustomerOrder(tbTableNo[info.position]);
                    if (!strCustomerCode.isEmpty())
                        doCancelAllOrder(tbTableNo[info.position], tbTableName[info.position]);
                } else {
                    Toast.makeText(this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_move_table:
                if (DefaultAccessOrder.equals("Y")) {
                    // Get First CustomerCode
                    strCustomerCode = doGetFirstCustomerOrder(tbTableNo[info.position]);
                    if (!strCustomerCode.isEmpty())
                        doMoveTable(tbTableNo[info.position], tbTableName[info.position]);
                } else {
                    Toast.makeText(this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_check_out:
                if (DefaultAccessReceipt.equals("Y")) {
                    // Get First CustomerCode
                    strCustomerCode = doGetFirstCustomerOrder(tbTableNo[info.position]);
                    // Check-out hands over through RestaurantReceiptInfo. prfCallFrom becomes
                    // Order, and the table and customer code are stored before ReceiptMain starts.
                    if (!strCustomerCode.isEmpty()) {
                        SharedPreferences.Editor savReceiptInfo = spfReceiptInfo.edit();
                        savReceiptInfo.putString("prfCallFrom", "Order");
                        savReceiptInfo.putString("prfTableNo", tbTableNo[info.position]);
                        savReceiptInfo.putString("prfTableName", tbTableName[info.position]);
                        savReceiptInfo.putString("prfCustomerCode", strCustomerCode);
                        savReceiptInfo.apply();
                        Intent newActivity = new Intent(this, ReceiptMain.class);
                        startActivity(newActivity);
                        overridePendingTransition(0, 0);
                    } else {
                        // No bill was found, so the grid is reloaded to match the server.
                        Toast.makeText(this, getText(R.string.data_not_found), Toast.LENGTH_SHORT).show();
                        doShowTable();
                    }
                } else {
                    Toast.makeText(this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Every item is reported as handled.
        return true;
    }

    /**
     * The table and person count go through RestaurantTakeOrderInfo rather than intent extras, and
     * TakeOrder opens afterwards.
     */
    private void doNewOrder(String strTableNo, String strCustomerCount){
        SharedPreferences.Editor savTakeOrderInfo = spfTakeOrderInfo.edit();
        savTakeOrderInfo.putString("prfTableNo", strTableNo);
        savTakeOrderInfo.putString("prfCustomerCount", strCustomerCount);
        savTakeOrderInfo.apply();
        doTakeOrder();
    }

    private void doTakeOrder() {
        Intent newActivity = new Intent(this, TakeOrder.class);
        startActivity(newActivity);
        overridePendingTransition(0,0);
    }

    /**
     * An empty table number is passed when this is opened from the options menu.
     */
    private void doOrderTrans(String strTableNo) {
        Intent newActivity = new Intent(this, OrderTrans.class);
        newActivity.putExtra("sTableNo", strTableNo);
        startActivity(newActivity);
        overridePendingTransition(0,0);
    }

    /**
     * Asks for confirmation before cancelling every order on the table.
     */
    private void doCancelAllOrder(final String strTableNo, final String strTableName) {
        final AlertDialog.Builder adbCancelOrder = new AlertDialog.Builder(this);
        adbCancelOrder.setTitle(getText(R.string.warning));
        adbCancelOrder.setMessage(getText(R.string.do_you_want_cancel_all_order_of) + " " + strTableName + " ?");
        // Not cancellable, so the user must press Yes or No.
        adbCancelOrder.setCancelable(false);
        adbCancelOrder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Posts the cancel, then reloads the grid to show the result.
                doUpdateCancelOrder(strTableNo);
                doShowTable();
            }
        });
        adbCancelOrder.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adbCancelOrder.show();
    }

    /**
     * Builds the move-table dialog. The spinner lists candidate tables from GetTableViewMove, Save
     * posts the move and reloads the grid, and Close just dismisses.
     */
    private void doMoveTable(final String strTableNo, final String strTableName) {
        dialogMoveTable = new Dialog(this);
        dialogMoveTable.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMoveTable.setContentView(R.layout.move_table);
        dialogMoveTable.getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //Hide KeyBoard
        dialogMoveTable.setCancelable(false);
        Window window = dialogMoveTable.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears FLAG_LAYOUT_IN_SCREEN so the centred dialog is laid out within the normal window
        // area.
        int clearFlags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wlp.flags &= ~(clearFlags);

        window.setAttributes(wlp);

        // The dialog is shown before the table list loads; if no targets come back, it is
        // cancelled right after with a message.
        dialogMoveTable.show();

        TextView TxtTitle = (TextView) dialogMoveTable.findViewById(R.id.mvtTxtTitle);
        TxtTitle.setText(getText(R.string.move_table).toString() + " " + strTableName);

        spnTable = (Spinner) dialogMoveTable.findViewById(R.id.mvtSpnTable);
        // Fills arrTableView and the m arrays, and seeds a default target from the first row.
        doGetTableview(strTableNo);
        if (arrTableView.isEmpty()) {
            Toast.makeText(this, getText(R.string.data_not_found), Toast.LENGTH_SHORT).show();
            dialogMoveTable.cancel();
            return;
        }
        ArrayAdapter<String> adaTableView = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mTableFullName);
        adaTableView.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTable.setAdapter(adaTableView);
        // tbPointer is 0 after doGetTableview, so the first candidate is preselected, matching the
        // seeded target.
        spnTable.setSelection(tbPointer);

        spnTable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrTableView, which has the same order as mTableFullName
                // shown in the spinner.
                _strTableNoTo = arrTableView.get(position).get("mTableNo");
                _strTableNameTo = arrTableView.get(position).get("mTableName");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ImageView imgSave = (ImageView) dialogMoveTable.findViewById(R.id.mvtIbtSave);
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the source table and the chosen target, then reloads the grid before
                // closing.
                doUpdateMove(strTableNo);
                doShowTable();
                dialogMoveTable.cancel();
            }
        });

        ImageView imgClose= (ImageView) dialogMoveTable.findViewById(R.id.mvtIbtClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMoveTable.cancel();
            }
        });
    }

    /**
     * Posts the move with the selected target. The reply is printed to standard output, and the
     * caller's grid reload shows the outcome.
     */
    private void doUpdateMove(String strTableNo) {
        String url = DefaultBaseUrl + "/Scripts/UpdateMoveTable.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNoFrom", strTableNo));
        params.add(new BasicNameValuePair("sTableNoTo", _strTableNoTo));
        params.add(new BasicNameValuePair("sTableNameTo", _strTableNameTo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Posts the cancellation of all orders on the table; the reply is printed to standard output.
     */
    private void doUpdateCancelOrder(String strTableNo) {
        String url = DefaultBaseUrl + "/Scripts/UpdateCancelAllOrder.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Loads the tables a given table can move to from GetTableViewMove, mapping RecordID and
     * Description into arrTableView and the parallel m arrays.
     */
    private void doGetTableview(String strTableNo) {
        String rRoot2 = "http://";
        String rRoot = DefaultAppRoot;

        String rServerName = DefaultServerName;
        String rScripts = "System";
        String rUrljSon = rRoot2 + rServerName + "/" + rRoot + "/" + rScripts + "/";

        String rUrl = DefaultBaseUrl + "/Scripts/GetTableViewMove.php";
        System.out.println("url=" + rUrl);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));

        // Reset before the request, so a failed request leaves an empty list, which doMoveTable
        // treats as nothing to move to.
        arrTableView = new ArrayList<>();
        try {

            JSONArray data = new JSONArray(Utils.getJSONUrl(rUrl, params));
            arrTableView = new ArrayList<>();
            mTableNo = new String[data.length()];
            mTableName = new String[data.length()];
            mTableFullName = new String[data.length()];

            // loop through All Result. Noted, data.length() - number of record
            for (int i = 0; i < data.length(); i++) {
                // Storing each json item and phase value
                JSONObject c = data.getJSONObject(i);
                // Creating new HashMap
                HashMap<String, String> map = new HashMap<>();
                map.put("mTableNo", c.getString("RecordID")); // mapping Field ,JSON field
                map.put("mTableName", c.getString("Description"));

                arrTableView.add(map); //Adding HashList to Arraylist
                mTableNo[i] = arrTableView.get(i).get("mTableNo");
                mTableName[i] = arrTableView.get(i).get("mTableName");
                mTableFullName[i] = mTableName[i];
                // The first row seeds the target, so Save has a table even before the spinner
                // reports a selection.
                if (i==0) {
                    _strTableNoTo = mTableNo[i];
                    _strTableNameTo = mTableName[i];
                    tbPointer=i;
                }
            }//for

        }catch (JSONException e) {
            // A network or format failure is handed to Utils.doNetworkBroken.
            Utils.doNetworkBroken(this);
        }
    }

    // ------ ActionBar Process ------------------------
    //Option Menu and Action Bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.order_man, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_take_order:
                if (DefaultAccessOrder.equals("Y")) {
                    doTakeOrder();
                } else {
                    Toast.makeText(this, getText(R.string.can_not_work_access), Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the transfer screen with an empty table number.
            case R.id.action_order_trans:
                doOrderTrans("");
                break;
            // Toggles the tooltip the same way its close button does.
            case R.id.action_help_tip:
                onToolTip();
                break;
            case R.id.action_help:
                // The help page URL uses the server name and app root without the version path.
                String rUrl = "http://";
                rUrl += DefaultServerName;
                rUrl += "/";
                rUrl += DefaultAppRoot;
                rUrl += "/Help/Order.html";

                System.out.println(rUrl);

                Intent newActivity = new Intent(this, HelpCenter.class);
                newActivity.putExtra("sUrl", rUrl);
                startActivity(newActivity);
                break;

        }//switch
        // After the switch, every item, including home, also goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
