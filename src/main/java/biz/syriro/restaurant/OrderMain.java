/*
 * Shows a grid of delivery-order counts per status, polled from the server every ten seconds, and
 * plays an alert sound when the count of new (A) or pre-order (P) entries rises. onCreate locks
 * the orientation and loads server, user and baseline settings from shared preferences. It then
 * asks the server for the delivery printer and starts a Timer whose background ticks hand off to
 * the UI thread to run doShowData. doShowData fetches the counts, rebuilds the OrderMainAdapter,
 * compares the counts with the previous poll and sends grid taps to OrderList. Leaving by back,
 * logout or print settings stops the timer and the sound, and either resets or saves the stored
 * baselines.
 */
package biz.syriro.restaurant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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

public class OrderMain extends AppCompatActivity {

    private SharedPreferences spfServerInfo;
    private String DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultDeviceID,
            DefaultServerType;
    private SharedPreferences spfUserInfo;
    private String DefaultUserName, DefaultPassword, DefaultAvatar, DefaultRemember, DefaultHelp;
    private String DefaultUserType, DefaultUserLevel, DefaultUserGroup;
    private SharedPreferences spfDeliveryOrder;
    private String DefaultOrderStatus, DefaultOrderType, DefaultOrderID;

    private String DefaultRoot, DefaultBaseVersion, DefaultBaseUrl;
    /**
     * Preferences file RestaurantLevelCheck holds the last seen new-order and pre-order counts as
     * strings. This lets the alert baseline survive leaving and reopening the screen.
     */
    private SharedPreferences spfLevelCheck;
    private String DefaultL1, DefaultL2;

    /**
     * Polling timer created with the activity. Once stopTask cancels it, a java.util.Timer accepts
     * no new tasks, and nothing in this class schedules it again.
     */
    Timer myTimer = new Timer();

    private GridView grdItem;
    private ProgressDialog progressDialog;

    /**
     * Parallel arrays replaced on each completed parse, one entry per status row returned. Index i
     * in each array refers to the same grid cell, and the click listener reads mOrderStatus by
     * position.
     */
    private String mOrderStatus[];
    private String mOrderType[];
    private String mImage[];
    private String mDescription[];
    private String mOrderQty[];
    private ArrayList<HashMap<String, String>> arrMenuList;

    /**
     * Count of status A orders seen on the previous poll, compared with INT_NEW_ORDER to decide
     * whether new orders arrived. doInitial seeds it from prfL1.
     */
    private int L1_NEW_ORDER = 0;
    /**
     * Count of status A from the latest poll. Because it is a field, a response with no A row
     * leaves its previous value in place and no change is detected.
     */
    private int INT_NEW_ORDER = 0;
    /**
     * Set to on only for the poll in which the new-order count went up; that drives the alert.
     */
    private String L1 = "off";
    /**
     * Same baseline, latest-count and flag trio as above, for status P pre-orders, seeded from
     * prfL2.
     */
    private int L2_PRE_ORDER = 0;
    private int INT_PRE_ORDER = 0;
    private String L2 = "off";
    /**
     * Current alert player; stopPlaying releases it and sets it back to null.
     */
    private MediaPlayer mp;

    private String strPrinterStatus;

    OrderMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main);

        // Orientation is locked first so that rotating the device does not recreate the activity
        // and repeat the settings load, the printer request and the timer start.
        doLockScreen();
        doInitial();

        // Runs a blocking HTTP request on the main thread. It needs DefaultBaseUrl and the ids
        // read by doInitial, so it must come after it.
        doGetDefaultPrinter();

        // The first tick comes after 1 ms, then one every 10000 ms. TimerTask.run executes on the
        // Timer's own background thread, so timerTick hands the work to the UI thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTick();
            }
        }, 1, 10000); // milliseconds
    }

    /**
     * Fixes the requested orientation to whatever the device is in now. Square and undefined
     * orientations are only logged and leave rotation unlocked.
     */
    private void doLockScreen() {
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d("my orient", "ORIENTATION_LANDSCAPE");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("my orient", "ORIENTATION_PORTRAIT");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_SQUARE:
                Log.d("my orient", "ORIENTATION_SQUARE");
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                Log.d("my orient", "ORIENTATION_UNDEFINED");
                break;
            default:
                Log.d("my orient", "default val");
        }
    }

    /**
     * Called from the timer thread. doShowData changes views, which Android allows only on the UI
     * thread, hence runOnUiThread.
     */
    protected void timerTick() {
        runOnUiThread(doTask);
    }

    private final Runnable doTask = new Runnable() {
        @Override
        public void run() {
            doShowData();
            System.out.print("Refresh");
        }
    };

    /**
     * Can be called more than once, since Timer.cancel on an already cancelled timer has no
     * further effect.
     */
    protected void stopTask() {

        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    /**
     * Fetches per-status counts, rebuilds the grid, and plays the alert when the new or pre-order
     * count rose since the previous call. The request runs synchronously on the calling thread via
     * Utils.getJSONUrl. The response must be a JSON array of objects with OrderStatus, CountStatus
     * and ReferDesc.
     */
    private void doShowData() {

        String urlImage = "http://" + DefaultServerName + "/"
                + DefaultRoot + "/"
                + "System/";

        String url;
        List<NameValuePair> params;

        url = DefaultBaseUrl + "/Scripts/GetDeliveryOrder.php";

        System.out.println("url=" + url);

        params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sMenuGroup", "Main"));
        params.add(new BasicNameValuePair("sUserType", DefaultUserType));
        params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
        params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));

        try {
            // If the response is not a JSON array, the JSONException is thrown here, before
            // arrMenuList and the arrays are replaced. The adapter below is then built from the
            // arrays the last completed parse left.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            arrMenuList = new ArrayList<>();

            mOrderQty = new String[data.length()];
            mOrderStatus = new String[data.length()];
            mImage = new String[data.length()];
            mDescription = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {

                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();

                map.put("mOrderStatus", c.getString("OrderStatus"));
                map.put("mDescription", c.getString("OrderStatus"));//Get Description from App
                map.put("mOrderQty", c.getString("CountStatus"));
                map.put("mAppImage", urlImage + c.getString("ReferDesc") + ".png");
                arrMenuList.add(map);

                mOrderQty[i] = arrMenuList.get(i).get("mOrderQty");
                mImage[i] = arrMenuList.get(i).get("mAppImage");
                mOrderStatus[i] = arrMenuList.get(i).get("mOrderStatus");

                // Only codes A, P, B and C receive a localized label. A and P also record their
                // counts, whose CountStatus must be integer text, because a NumberFormatException
                // from Integer.valueOf is not caught here.
                if (mOrderStatus[i].equals("A")) {
                    mDescription[i] = getText(R.string.new_order).toString();
                    INT_NEW_ORDER = Integer.valueOf(mOrderQty[i]);
                }
                if (mOrderStatus[i].equals("P")) {
                    mDescription[i] = getText(R.string.pre_order).toString();
                    INT_PRE_ORDER = Integer.valueOf(mOrderQty[i]);
                }
                if (mOrderStatus[i].equals("B")) {
                    mDescription[i] = getText(R.string.accept_order).toString();
                }
                if (mOrderStatus[i].equals("C")) {
                    mDescription[i] = getText(R.string.reject_order).toString();
                }

                // Get Translate Language
                String strString = arrMenuList.get(i).get("mOrderStatus");
                int id = getResources().getIdentifier(strString, "string", getPackageName());
                if (id != 0) {
                    String text = (String) getResources().getText(id);
                }

                System.out.println(mOrderQty[i] + "," + mImage[i]);
            }

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        // The adapter is rebuilt and reattached on each call rather than notified, so the grid
        // shows exactly the arrays just assigned.
        adapter = new OrderMainAdapter(this, mDescription, mOrderQty, mImage, mOrderStatus);
        grdItem.setAdapter(adapter);

        // A rise sets the flag on, while a fall or no change sets it off. Example: previous 3, now
        // 5 gives on; the next poll still at 5 gives off; a drop to 2 gives off and lowers the
        // baseline, so a later 3 alerts again.
        if (L1_NEW_ORDER != INT_NEW_ORDER) {
            if (INT_NEW_ORDER > L1_NEW_ORDER) {
                L1 = "on";
            }
            else {
                L1 = "off";
            }
        }
        else {
            L1 = "off";
        }

        if (L2_PRE_ORDER != INT_PRE_ORDER) {
            if (INT_PRE_ORDER > L2_PRE_ORDER) {
                L2 = "on";
            }
            else {
                L2 = "off";
            }
        }
        else {
            L2 = "off";
        }

        // The latest counts become the baseline for the next poll, so each increase alerts only
        // once.
        L1_NEW_ORDER = INT_NEW_ORDER;
        L2_PRE_ORDER = INT_PRE_ORDER;

        // A single sound plays even when both counts rose in the same poll.
        if ((L1 == "on") || (L2 == "on")) {
            doPlayAlert();
        }

        // The listener is set again on each refresh. It reads mOrderStatus by position, so
        // positions must match the arrays from the most recent parse.
        grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position,
                                    long id) {

                // Polling and sound stop before leaving for the order list.
                stopTask();

                stopPlaying();

                String strOrderStatus = mOrderStatus[position];

                // The tapped status code, for example A or P, is committed synchronously to
                // prfOrderStatus before OrderList is started.
                doSaveDeliveryStatus(strOrderStatus);
                // SCREEN_ORIENTATION_BEHIND takes the orientation of the activity beneath in the
                // stack, releasing the lock set by doLockScreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);

                progressDialog = ProgressDialog.show(OrderMain.this, "",
                        getText(R.string.loading_wait));

                // The activity start runs on a worker thread while the progress dialog is shown.
                // The dialog is dismissed once startActivity returns; any exception shows a toast
                // on the UI thread and cancels the dialog.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Intent newActivity = new Intent(OrderMain.this,
                                    OrderList.class);
                            startActivity(newActivity);
                            progressDialog.dismiss();

                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(OrderMain.this,
                                            getText(R.string.unable_access_work)
                                                    .toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            progressDialog.cancel();
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Stores the current baselines as strings before printer settings open. A later doInitial then
     * reloads them and does not alert again for orders already counted.
     */
    private void doSaveLevelCheck() {

        DefaultL1 = String.valueOf(L1_NEW_ORDER);
        DefaultL2 = String.valueOf(L2_PRE_ORDER);

        SharedPreferences.Editor saveLevelCheck = spfLevelCheck.edit();
        saveLevelCheck.putString("prfL1", DefaultL1);
        saveLevelCheck.putString("prfL2", DefaultL2);
        saveLevelCheck.commit();
    }

    private void doSaveDeliveryStatus(String strOrderStatus) {

        SharedPreferences.Editor saveDeliveryStatus = spfDeliveryOrder.edit();
        saveDeliveryStatus.putString("prfOrderStatus", strOrderStatus);
        saveDeliveryStatus.commit();
    }

    /**
     * Zeroes the stored baselines on back or logout. The next time this screen opens, any nonzero
     * A or P count triggers the alert on the first poll, since 0 is the baseline it is compared
     * against.
     */
    private void doResetLevelCheck() {

        DefaultL1 = "0";
        DefaultL2 = "0";

        SharedPreferences.Editor saveLevelCheck = spfLevelCheck.edit();
        saveLevelCheck.putString("prfL1", DefaultL1);
        saveLevelCheck.putString("prfL2", DefaultL2);
        saveLevelCheck.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the settings the other methods use. It must run before doShowData or
     * doGetDefaultPrinter, which build URLs from DefaultBaseUrl and send DefaultDatabaseName as
     * sDBF.
     */
    private void doInitial() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.app_name).toString());
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setHomeAsUpIndicator(R.mipmap.id_launcher_round);
        ab.setDisplayHomeAsUpEnabled(true);

        System.out.println("SDK=" + Build.VERSION.SDK_INT);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultPassword = spfUserInfo.getString("prfPassword", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultHelp = spfUserInfo.getString("prfHelp", "Y");

        spfLevelCheck = getSharedPreferences("RestaurantLevelCheck", 0);
        DefaultL1 = spfLevelCheck.getString("prfL1", "0");
        DefaultL2 = spfLevelCheck.getString("prfL2", "0");

        // Stored baselines must be integer strings, or Integer.valueOf throws
        // NumberFormatException here; the default when nothing is stored is "0".
        L1_NEW_ORDER = Integer.valueOf(DefaultL1);
        L2_PRE_ORDER = Integer.valueOf(DefaultL2);

        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "A01");

        spfDeliveryOrder = getSharedPreferences("RestaurantDeliveryOrder", 0);
        DefaultOrderStatus = spfDeliveryOrder.getString("prfOrderStatus", "");
        DefaultOrderType = spfDeliveryOrder.getString("prfOrderType", "");
        DefaultOrderID = spfDeliveryOrder.getString("prfOrderID", "");

        DefaultRoot = getText(R.string.root).toString();
        DefaultBaseVersion = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/"
                + DefaultRoot + "/"
                + DefaultBaseVersion;

        grdItem = (GridView) findViewById(R.id.ormGrdView);

        Utils.setStrictMode();
    }

    /**
     * Back and logout both end here: sound and polling stop, baselines are reset to zero, MainMenu
     * is opened and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        stopPlaying();
        stopTask();
        doResetLevelCheck();
        Intent newActivity = new Intent(OrderMain.this, MainMenu.class);
        startActivity(newActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no further tick is scheduled against the destroyed activity.
        stopTask();
        super.onDestroy();
    }

    /**
     * Posts a redraw of the current adapter to the main looper, so it can be called from any
     * thread. The adapter must already have been set by doShowData.
     */
    private void doRefresh() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                grdItem.invalidate();
            }
        });
    }

    /**
     * Any previous player is released first, so only one alert player exists at a time. On the
     * listed exceptions the new player is released too.
     */
    private void doPlayAlert() {

        stopPlaying();

        try {
            mp = MediaPlayer.create(getApplicationContext(),
                    R.raw.food_panda_order);
            mp.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (SecurityException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopPlaying();
        }
    }

    /**
     * Same steps as doPlayAlert, with the same sound resource.
     */
    private void doPlayPanda() {

        stopPlaying();

        try {
            mp = MediaPlayer.create(getApplicationContext(),
                    R.raw.food_panda_order);
            mp.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (SecurityException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopPlaying();
        }
    }

    /**
     * Stops a player only if it is playing or looping, then releases it and clears mp. Later calls
     * do nothing until a new player is created.
     */
    private void stopPlaying() {

        if (mp != null) {
            if (mp.isPlaying() || mp.isLooping()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
    }

    /**
     * Printer id returned by GetDefaultPrinter.php. Empty means no default printer; the value is
     * passed to PrinterSelect as sPrinterID.
     */
    private String rPrinterID;

    @SuppressWarnings("unused")
    private void doGetDefaultPrinter() {

        String url = DefaultBaseUrl + "/Scripts/GetDefaultPrinter.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sDocType", "Delivery"));

        rPrinterID = "";
        strPrinterStatus = "";

        String resultServer = Utils.getHttpPost(url, params);

        try {
            JSONObject c = new JSONObject(resultServer);
            strPrinterStatus = c.getString("Status");
            rPrinterID = c.getString("PrinterID");

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        System.out.println("****** rDevice=" + rPrinterID);

        // matches("") is true only for the empty string.
        if (rPrinterID.matches("")) {
            doSetNonePrint();
        }
    }

    @SuppressWarnings("unused")
    private String __PrinterType, __strPaperSize, __PrintName, __Description,
            __Brand, __Model, __PrintAddress, __MacAddress;

    /**
     * Looks up details of printer rPrinterID via GetFixPrint.php, so rPrinterID must already be
     * set by doGetDefaultPrinter. Each field is reset to empty first, so after a JSON error the
     * fields hold empty strings rather than a previous printer's values.
     */
    private void doPrinterInfo() {

        String url = DefaultBaseUrl + "/Scripts/GetFixPrint.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", rPrinterID));

        String resultServer = Utils.getHttpPost(url, params);

        __PrinterType = "";
        __strPaperSize = "";
        __PrintName = "";
        __Description = "";
        __Brand = "";
        __Model = "";
        __PrintAddress = "";
        __MacAddress = "";

        try {
            JSONObject c = new JSONObject(resultServer);
            __PrinterType = c.getString("PrinterType");
            __strPaperSize = c.getString("PaperSize");
            __PrintName = c.getString("PrintName");
            __Description = c.getString("Description");
            __Brand = c.getString("Brand");
            __Model = c.getString("Model");
            __PrintAddress = c.getString("PrintAddress");
            __MacAddress = c.getString("MacAddress");

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        System.out.println("****** rDevice=" + rPrinterID);

        if (rPrinterID.matches("")) {
            doSetNonePrint();
        }
    }

    /**
     * Tells the server this device has no delivery printer; the response is only logged.
     */
    private void doSetNonePrint() {

        String url = DefaultBaseUrl + "/Scripts/SetNonePrint.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sDocType", "Delivery"));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.order_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu id is checked separately, and the item is always passed on to the superclass
        // afterwards.
        if (item.getItemId() == R.id.action_print_setting) {
            stopPlaying();
            stopTask();
            doSaveLevelCheck();
            Intent newActivity = new Intent(this, PrinterSelect.class);
            newActivity.putExtra("sCallFrom", "OrderMain");
            newActivity.putExtra("sPrinterID", rPrinterID); //select printer
            startActivity(newActivity);
        }

        if (item.getItemId() == R.id.action_logout) {
            onBackPressed();
        }

        if (item.getItemId() == R.id.action_refresh) {
            // Refresh fetches immediately, even after the timer has been cancelled.
            doShowData();
        }

        return super.onOptionsItemSelected(item);
    }

}
