/*
 * Shows the checkout grid of tables that have open orders in the configured zone, checks the
 * server every ten seconds for added, removed or changed orders, and opens a receipt screen when a
 * table is tapped. onCreate runs its steps in a fixed order: doInitial loads the shared
 * preferences, builds the server base URL and binds the views, then the device's temporary sale
 * data is rebuilt on the server, the grid is loaded and the timer starts. Each tick posts doTask
 * to the UI thread. doTask may print one queued bill when print-server mode and cross printing are
 * both on, and then compares a fresh poll against the count and total kept from the last
 * doShowTable. The options menu drives printer dispatch, drawer opening, pairing, the choice of
 * notification sound, and the shift and queue actions. Screens exchange most of their data through
 * named SharedPreferences files rather than intent extras.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Receipt extends AppCompatActivity {

    /**
     * Single timer for the polling loop. Once stopTask cancels it, a java.util.Timer accepts no
     * new tasks, so polling stays off for the rest of this activity instance.
     */
    Timer myTimer = new Timer();

    private ActionBar ab;

    /**
     * Settings copied from the preference files in doInitial. Later methods compare most of them
     * with "Y", "N", "NETWORK" or the empty string.
     */
    private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultDeviceID,DefaultGroupName,DefaultCache;
    private String DefaultPosID,DefaultUserName,DefaultSpeak,DefaultAvatar,DefaultRemember;
    private String DefaultUserType,DefaultUserLevel,DefaultUserGroup,DefaultPrintOrderPath,DefaultPrintReceiptPath;
    private String DefaultAccessOrder,DefaultAccessReceipt,DefaultCancelReceipt;
    private String DefaultCrossPrintOrder,DefaultCrossPrintReceipt;
    private String DefaultBaseUrl,DefaultAppRoot,DefaultBaseVer,ImageLocation;
    private String DefaultZone;
    /**
     * Row count from the last doShowTable load. doRefresh compares it with _intL2Count, the count
     * from the newest poll, to tell whether tables were opened or closed.
     */
    private int _intL1Count=0;
    private int _intL2Count=0;
    private ImageView imgAvatar,imgPrintServer;
    private TextView txtTotalAmount;
    private GridView grdTableView;
    /**
     * tbTableNo, tbTableName, tbImagePath and tbAmount are parallel arrays filled by doShowTable
     * and indexed by grid position. The click handler and doPreview read the tapped table's values
     * with that same position.
     */
    private String[] tbTableNo;
    private String[] tbTableName;
    private String[] tbImagePath;
    private String[] tbAmount;
    /**
     * t1TotalAmount is the sum of the amounts at the last doShowTable, and t2TotalAmount is the
     * sum from the latest poll. fltTotalAmount repeats the first sum for the total shown on
     * screen.
     */
    private Float t1TotalAmount,t2TotalAmount;
    private float fltTotalAmount;
    /**
     * arrTableView holds the full rows of the last grid load. ar2TableView holds only the amounts
     * from the latest poll.
     */
    private ArrayList<HashMap<String, String>> arrTableView;
    private ArrayList<HashMap<String, String>> ar2TableView;
    private ReceiptTableAdapter adtTableView;
    private String DefaultMacAddress;
    private String DefaultFromTAG;
    /**
     * Set to "Y" only when starting the printer settings screen throws, and reset to "N" before
     * each attempt.
     */
    private String goError="N";
    /**
     * Request code passed to every startActivityForResult call here. It stays 0.
     */
    private int requestCode=0;

    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfReceiptInfo;
    private SharedPreferences spfTakeOrderInfo;
    /**
     * Queue file for the print screens, holding path, document type, status, number and caller. It
     * is written before each print or drawer activity starts.
     */
    private SharedPreferences spfPrintReceiptQueue;
    private SharedPreferences pstPassthrough;
    private SharedPreferences spfParingCode;

    private String _strPrintAddress;
    private String _strMacAddress;
    private String _strPrinterName;
    private String _strPrinterDevice;
    private String _strPrinterType;
    private String _strPrinterBrand;
    private String srtCallFrom;
    private String srtCustomerCode;
    private String srtTableNo;
    private String srtTableName;
    private String srtOrderPrinter;
    private String srtReceiptPrinter;
    private String srtNotificationSound;
    /**
     * "Y" turns print-server mode on. doInitial loads it from prfPrintServer and the menu flips
     * it. doTask reads it on every tick, so a change takes effect without a restart.
     */
    private String srtPrintServer="N";

    /**
     * Only one player is kept at a time. stopPlaying releases it before any new one is created, so
     * players never pile up.
     */
    private MediaPlayer mp;
    /**
     * Audio cursor opened by doSearchMediaFile. It stays open while that dialog is shown, because
     * list clicks move it to the tapped row, and the dialog buttons close it.
     */
    private Cursor cursor;

    private String pstCallFrom,pstCallTo;
    /**
     * queDocNo first comes from the print queue file and is then overwritten by
     * doGetBillPrintReady. doReprint and doSetBillPrint both read it, so it must hold the current
     * bill before either runs.
     */
    private String quePrintPath,queDocType,queDocStatus,queDocNo,queCallFrom;
    private String rLine1,rLine2,rLine3,rLine4,rLine5,rLine6;
    /**
     * Server flag for the bill currently being handled. In print-server mode, "Y" makes doReprint
     * send status REPRINT instead of NEW.
     */
    private String _strRePrint="N";

    /**
     * Created only when DefaultSpeak is "Y" and shut down in onDestroy.
     */
    private TextToSpeech toSpeech;

    private String rCallFrom;
    private String rPackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_table);

        // doInitial must run first, because every later step uses the base URL, database name,
        // device ID and view fields it sets.
        doInitial();
        // Deletes and then rebuilds the device's temporary sale data on the server before anything
        // is displayed.
        doDeleteSaleFile();
        // The listener is attached after doInitial, because it needs grdTableView from
        // findViewById.
        onItemClick();
        // The grid is loaded before the timer starts. The first tick therefore finds the adapter,
        // the amount array, and the baseline count and total that doRefresh compares against.
        doShowTable();
        doTimingRefresh();
        // doSpeak only touches toSpeech when DefaultSpeak is "Y", which is the same condition
        // under which it is created here.
        doSetupSpeak();
    }

    private void doSetupSpeak() {
        if (DefaultSpeak.equals("Y")) {
            toSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // On success the engine uses the device's current language. Otherwise it falls
                    // back to UK English and tells the user that speech output is not installed.
                    if(status == TextToSpeech.SUCCESS) {
                        toSpeech.setLanguage(Locale.forLanguageTag(getCurrentLanguage()));
                    } else {
                        toSpeech.setLanguage(Locale.UK);
                        Toast.makeText(getApplicationContext(), getText(R.string.not_install_text_to_speech_out), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private String getCurrentLanguage() {
        String lang = "";
        // From API 24 the first entry of the user's locale list is used, while older versions only
        // have the single default locale. Both branches return just the language code, such as
        // "en", without a country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = LocaleList.getDefault().get(0).getLanguage();
        } else {
            lang = Locale.getDefault().getLanguage();
        }
        return lang;
    }

    /**
     * Speaks the given text at once. QUEUE_FLUSH drops any phrase still being spoken, so a new tap
     * interrupts the previous announcement.
     */
    private void doSpeak(final String strTextSpeech) {
        // The regex "Y" matches only the exact string "Y", so this check behaves like the equals
        // check in doSetupSpeak.
        if (DefaultSpeak.matches("Y")) {
            toSpeech.speak(strTextSpeech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Posts the database name and device ID to clear the device's temporary sale file on the
     * server.
     */
    private void doDeleteSaleFile() {
        String url = DefaultBaseUrl + "/Scripts/DeleteSaleFileTemp.php";
        String resultServer;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        resultServer = Utils.getHttpPost(url,params);
        System.out.println("Result=" + resultServer);
        // The build request is sent only after the delete request has returned, which keeps that
        // order on the server.
        doBuildSaleItemTemp();
    }

    private void doBuildSaleItemTemp() {
        String url = DefaultBaseUrl + "/Scripts/BuildSaleItemTemp.php";
        String resultServer;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        resultServer = Utils.getHttpPost(url,params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Work for each timer tick, already on the UI thread. It prints at most one queued bill, and
     * only when both print-server mode and cross printing of receipts are "Y". It then always
     * polls for table changes.
     */
    private Runnable doTask = new Runnable() {
        public void run() {
            if (srtPrintServer.matches("Y")) {
                if (DefaultCrossPrintReceipt.matches("Y")) {
                    doGetBillPrintReady();
                }
            }
            doRefresh();
        }
    };

    private void doTimingRefresh(){
        // First run after 1 ms, then every 10000 ms. The TimerTask runs on the timer's own thread,
        // so timerTick hands the work over to the UI thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTick();
            }
        }, 1, 10000);
    }

    private void onItemClick() {
        grdTableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Without receipt access, every tap only shows the not-found message.
                if (DefaultAccessReceipt.equals("Y")) {
                    // position indexes the parallel arrays from the last doShowTable. The tapped
                    // cell and the table number therefore match as long as the grid has not been
                    // reloaded since it was drawn.
                    String strCustomerCode = doGetFirstCustomerOrder(tbTableNo[position]);
                    // An empty code means the server returned no order for this table, so the grid
                    // is reloaded to drop the outdated cell.
                    if (!strCustomerCode.isEmpty()) {
                        // A receipt needs a POS ID. When there is none, the user is asked to
                        // create one, and the preview only proceeds from the Yes button, after the
                        // new ID appears in the title.
                        if (DefaultPosID.equals("")) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(Receipt.this);
                            adb.setTitle(getText(R.string.do_you_want_create_posid));
                            adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    doBuildPosID();
                                    doShowTitle();
                                    doPreview(position,strCustomerCode);
                                }
                            });
                            adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                }
                            });
                            adb.show();
                        } else {
                            doPreview(position, strCustomerCode);
                        }
                    } else {
                        Toast.makeText(Receipt.this, getText(R.string.data_not_found), Toast.LENGTH_SHORT).show();
                        doShowTable();
                    }
                } else {
                    Toast.makeText(Receipt.this, getText(R.string.data_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stops the polling timer before leaving, so no tick runs against this screen while the
     * receipt screen is open.
     */
    private void doPreview(int position, String strCustomerCode) {
        stopTask();
        String strProductAmount=tbAmount[position];
        // The spoken text is the label, a space, the raw amount string and the unit label. For
        // example, amount "250.00" gives label + " 250.00" + unit.
        doSpeak(getText(R.string.product_amount).toString() + " " + strProductAmount + getText(R.string.exchange_unit).toString());
        SharedPreferences.Editor savReceiptInfo = spfReceiptInfo.edit();
        savReceiptInfo.putString("prfCallFrom", "Receipt");
        savReceiptInfo.putString("prfTableNo", tbTableNo[position]);
        savReceiptInfo.putString("prfTableName", tbTableName[position]);
        savReceiptInfo.putString("prfCustomerCode", strCustomerCode);
        // apply updates the in-memory preferences at once, so ReceiptMain sees these four values
        // even before they reach disk.
        savReceiptInfo.apply();

        Intent newActivity = new Intent(Receipt.this, ReceiptMain.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    /**
     * Same yes/no prompt as in the grid click, but Yes only creates the ID and updates the title,
     * without opening a receipt.
     */
    private void DoConfirmBuildPosID() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getText(R.string.do_you_want_create_posid));
        adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                doBuildPosID();
                doShowTitle();
            }
        });
        adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

            }
        });
        adb.show();
    }

    /**
     * Asks the server to create a POS ID for this device and keeps it both in DefaultPosID and in
     * the prfPosID preference.
     */
    private void doBuildPosID() {
        String POS_ID = "0";
        String resultServer;

        String url = DefaultBaseUrl + "/Scripts/BuildPosID.php";
        System.out.println("url=" + url);

        List<NameValuePair> BuildPOSParameter = new ArrayList<NameValuePair>();
        BuildPOSParameter.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        BuildPOSParameter.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

        resultServer = Utils.getHttpPost(url, BuildPOSParameter);
        System.out.println("resultServer=" + resultServer);
        // The response must contain both POS_ID and SQL, because getString throws for a missing
        // key. On any parse failure the method returns before DefaultPosID or the stored prfPosID
        // changes.
        try {
            JSONObject c = new JSONObject(resultServer);
            POS_ID = c.getString("POS_ID");
            c.getString("SQL");
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            return;
        }

        DefaultPosID = POS_ID;
        spfServerInfo.edit();
        SharedPreferences.Editor svrEditor = spfServerInfo.edit();
        // Persisting the ID lets doInitial start with it the next time this screen opens.
        svrEditor.putString("prfPosID", DefaultPosID);
        svrEditor.apply();
    }

    /**
     * Asks the server for the orders on one table and returns the CustomerCode of the first entry,
     * or "" when none is read.
     */
    private String doGetFirstCustomerOrder(String strTableNo) {
        String strCustomerCode="";

        String url = DefaultBaseUrl + "/Scripts/GetTable2Bill.php";
        System.out.println("url=" + url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));

        JSONArray data = null;
        ArrayList<HashMap<String, String>> arrOrderItem = new ArrayList<HashMap<String, String>>();
        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));
            // Only element 0 is read. An empty array makes getJSONObject throw JSONException,
            // which lands in the catch and leaves the empty code.
            for (int i = 0; i < 1; i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("tCustomerCode", c.getString("CustomerCode"));
                arrOrderItem.add(map);
                String sCustomerCode = arrOrderItem.get(i).get("tCustomerCode");

                strCustomerCode = sCustomerCode;
            }
        } catch (JSONException e) {
            System.out.println("No data");
        }
        return strCustomerCode;
    }

    /**
     * Reloads the full table list for DefaultZone and rebuilds the arrays, the adapter, and the
     * baseline count and total that doRefresh compares against.
     */
    private void doShowTable() {
        // Both totals are reset before the loop, so a reload does not add onto the previous sum.
        this.fltTotalAmount=0;
        t1TotalAmount=Float.valueOf(0);
        String url = DefaultBaseUrl + "/Scripts/GetTableOrderView.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", DefaultZone));
        params.add(new BasicNameValuePair("sShowTable","0"));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrTableView = new ArrayList<HashMap<String, String>>();

            // The arrays are sized to the response, so each row index lines up with its grid
            // position.
            tbTableNo = new String[(data.length())];
            tbTableName = new String[(data.length())];
            tbImagePath = new String[(data.length())];
            tbAmount = new String[(data.length())];
            _intL1Count=data.length();

            for (int i = 0; i < (data.length()); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("tbTableNo", c.getString("TableNo"));
                map.put("tbTableName", c.getString("TableName"));
                map.put("tbTotalAmount", c.getString("Total_Amount"));
                map.put("tbDiscountAmount", c.getString("Discount_Amount"));
                map.put("tbAllowDiscountAmount", c.getString("Allow_Discount_Amount"));
                map.put("tbImagePath", c.getString("ImagePath"));

                arrTableView.add(map);

                tbTableNo[i] = arrTableView.get(i).get("tbTableNo");
                tbTableName[i] = arrTableView.get(i).get("tbTableName");
                tbTableName[i] = arrTableView.get(i).get("tbTableName");
                tbAmount[i] = arrTableView.get(i).get("tbTotalAmount");
                // Every row gets the same literal image path string. Only the names and amounts
                // vary per table.
                tbImagePath[i]="R.drawable.ic_table";
                // Float.valueOf parses the server's amount string. For example, "120.50" and "80"
                // add up to 200.5 in both totals.
                t1TotalAmount=t1TotalAmount + Float.valueOf(tbAmount[i]);
                this.fltTotalAmount = this.fltTotalAmount + Float.valueOf(tbAmount[i]);
            }
        } catch (JSONException e) {
            // A parse failure is reported through Utils.doNetworkBroken, and the adapter below is
            // still rebuilt from the arrays as they stand.
            Utils.doNetworkBroken(this);
        }

        adtTableView = new ReceiptTableAdapter(this, tbTableName, tbImagePath, tbAmount);
        grdTableView.setAdapter(adtTableView);

        // The pattern groups thousands and keeps two decimals, so 1234.5 shows as "1,234.50" and
        // 0.5 as "0.50". A zero total leaves the label empty instead of showing "0.00".
        DecimalFormat df = new DecimalFormat("###,##0.00");
        String defTotalAmount = "";
        if (this.fltTotalAmount != 0) defTotalAmount = df.format(this.fltTotalAmount);
        txtTotalAmount.setText(defTotalAmount);
    }
    
    /**
     * Fetches the bills waiting to print and handles at most one per call, because dataLoop is
     * capped at 1. The rest wait for later ticks.
     */
    private void doGetBillPrintReady() {
        String url = DefaultBaseUrl + "/Scripts/GetBillPrintReady.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        JSONArray data = null;
        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));

            ArrayList<HashMap<String, String>> aryBillPrint = new ArrayList<HashMap<String, String>>();
            int dataLoop=data.length();
            if (dataLoop>0) dataLoop=1;
            for (int i = 0; i < dataLoop; i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("bpDocNo", c.getString("DocNo"));
                map.put("bpRePrint", c.getString("RePrint"));

                aryBillPrint.add(map);

                // queDocNo and _strRePrint must be set before doReprint, which reads both fields
                // instead of taking parameters.
                queDocNo = aryBillPrint.get(i).get("bpDocNo");
                _strRePrint = aryBillPrint.get(i).get("bpRePrint");
                System.out.println("Queue Doc no. = " + queDocNo);

                doReprint();
                // Runs after doReprint whether or not a printer was found, because doReprint
                // reports nothing back.
                doSetBillPrint("N"); // Update print status
            }
        } catch (JSONException e) {
            System.out.println("Error. = ");
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Posts the given status for the bill in queDocNo. The document number comes from the field,
     * not from a parameter.
     */
    private void doSetBillPrint(String strStatus) {
        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/UpdateBillPrint.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sStatus", strStatus));
        params.add(new BasicNameValuePair("sDocNo", queDocNo));

        resultServer = Utils.getHttpPost(url,params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Polls the same view as doShowTable without rebuilding the grid. doShowTable is called only
     * when the row count or the grand total has changed.
     */
    private void doRefresh() {
        // Redraws the grid with any amounts that the previous run wrote into tbAmount.
        adtTableView.notifyDataSetChanged();

        String url = DefaultBaseUrl + "/Scripts/GetTableOrderView.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", DefaultZone));
        params.add(new BasicNameValuePair("sShowTable","0"));

        t2TotalAmount=Float.valueOf(0);
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ar2TableView = new ArrayList<HashMap<String, String>>();

            String[] t2Amount = new String[(data.length())];
            _intL2Count=data.length();

            for (int i = 0; i < (data.length()); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("tbTotalAmount", c.getString("Total_Amount"));
                ar2TableView.add(map);
                t2Amount[i]=ar2TableView.get(i).get("tbTotalAmount");
                t2TotalAmount=t2TotalAmount + Float.valueOf(t2Amount[i]);

                // The comparison by index is done only while the table count equals the last load.
                // Amount strings from this poll may then replace the ones in tbAmount at the same
                // index, ready for the next redraw.
                if (_intL1Count==_intL2Count) {
                    Float fltAmount1 = Float.valueOf(tbAmount[i]);
                    Float fltAmount2 = Float.valueOf(t2Amount[i]);
                    if (fltAmount1 != fltAmount2) {
                        tbAmount[i] = t2Amount[i];
                    }
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        // Example: the last load had 5 tables and this poll returns 6, so the bell plays and the
        // grid reloads. With 5 tables again but a total of 830.00 against 790.00, the bell also
        // plays and the grid reloads. Equal counts and equal totals leave the grid alone.
        if (_intL1Count!=_intL2Count) {
            if (_intL2Count>_intL1Count) {
                SoundMoreThan();
            } else {
                SoundLessThan();
            }
            doShowTable();
            // doShowTable has already set _intL1Count from its own response. This line keeps the
            // poll's count as the baseline.
            _intL1Count = _intL2Count;
        } else {
            // Totals are compared only when the count is unchanged. A lower total plays the chime
            // instead of the bell.
            if (t2TotalAmount>t1TotalAmount) {
                SoundMoreThan();
                doShowTable();
            } else if (t2TotalAmount<t1TotalAmount) {
                SoundLessThan();
                doShowTable();
            }
        }
    }

    /**
     * Plays the chosen notification sound for an increase, or the built-in bell when no sound is
     * stored.
     */
    protected void SoundMoreThan() {
        stopPlaying();
        if (srtNotificationSound.isEmpty()) {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.happy_bell);
            mp.start();
        } else {
            // The stored value is a file path taken from the media list. MediaPlayer.create
            // returns null when it cannot open it, so start is skipped instead of throwing.
            mp = MediaPlayer.create(getApplicationContext(), Uri.parse(srtNotificationSound));
            if (mp != null) mp.start();
        }
    }

    /**
     * Always plays the built-in chime. The custom sound applies only to increases.
     */
    protected void SoundLessThan() {
        stopPlaying();
        try{
            mp = MediaPlayer.create(getApplicationContext(), R.raw.notification_chime2);
            mp.start();
        }catch(IllegalArgumentException e){
            e.printStackTrace();

        }catch(SecurityException e){
            e.printStackTrace();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }

    }

    private void stopPlaying() {
        if ( mp != null) {
            // Stops a playing or looping player before release, then nulls the field so later
            // calls see no player.
            if(mp.isPlaying() || mp.isLooping()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
    }

    private void doInitial() {
        // Keeps the screen on while this activity is in front, so the grid stays visible between
        // polls.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ab = getSupportActionBar();
        ab.setTitle(getText(R.string.check_out).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Mode 0 is MODE_PRIVATE. Each getString default applies when the key is missing: for
        // example, a missing prfSpeak turns speech off, and missing access flags deny order and
        // receipt access.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar= spfUserInfo.getString("prfAvatar", "");
        DefaultRemember=spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak= spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType=spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel=spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup=spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath=spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath=spfUserInfo.getString("prfPrintReceiptPath", "");
        DefaultAccessOrder=spfUserInfo.getString("prfAccessOrder", "N");
        DefaultAccessReceipt=spfUserInfo.getString("prfAccessReceipt", "N");
        DefaultCancelReceipt=spfUserInfo.getString("prfCancelReceipt", "N");

        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
        DefaultZone = spfTakeOrderInfo.getString("prfZone", "0");
        DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
        DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");

        spfReceiptInfo = getSharedPreferences("RestaurantReceiptInfo", 0);
        srtCallFrom=spfReceiptInfo.getString("prfCallFrom","ReceiptMain");
        srtCustomerCode = spfReceiptInfo.getString("prfCustomerCode", "");
        srtTableNo = spfReceiptInfo.getString("prfTableNo", "");
        srtTableName = spfReceiptInfo.getString("prfTableName", "");
        srtOrderPrinter = spfReceiptInfo.getString("prfOrderPrinter", "");
        srtReceiptPrinter = spfReceiptInfo.getString("prfReceiptPrinter", "");
        srtNotificationSound = spfReceiptInfo.getString("prfNotificationSound", "");
        // With no stored value, print-server mode starts off.
        srtPrintServer = spfReceiptInfo.getString("prfPrintServer", "N");

        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
        pstCallFrom=pstPassthrough.getString("pstCallFrom", "");
        pstCallTo=pstPassthrough.getString("pstCallTo", "");

        spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
        quePrintPath=spfPrintReceiptQueue.getString("prfPrintPath", "");
        queDocType=spfPrintReceiptQueue.getString("prfDocType", "");
        queDocStatus=spfPrintReceiptQueue.getString("prfDocStatus", "");
        queDocNo=spfPrintReceiptQueue.getString("prfDocNo", "");
        queCallFrom=spfPrintReceiptQueue.getString("prfCallFrom", "");

        spfParingCode = getSharedPreferences("OAParingCode", 0);
        rLine1=spfParingCode.getString("prqLine1","");
        rLine2=spfParingCode.getString("prqLine2","");
        rLine3=spfParingCode.getString("prqLine3","");
        rLine4=spfParingCode.getString("prqLine4","");
        rLine5=spfParingCode.getString("prqLine5","");
        rLine6=spfParingCode.getString("prqLine6","");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot +"/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName +"/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // doGetPosID needs the base URL and the action bar set above, because it ends by updating
        // the title. The views are looked up only after it, so it must not touch them.
        doGetPosID();
        grdTableView = (GridView) findViewById(R.id.rctGrdTable);
        txtTotalAmount = (TextView) findViewById(R.id.rctTxtTotalAmount);
        imgPrintServer =(ImageView) findViewById(R.id.rctImgPrintServer);

       // Needs imgPrintServer, so it must follow the findViewById calls.
       doDisplayPrinterServerStatus();
    }

    /**
     * Shows the print-server icon only while srtPrintServer is "Y". INVISIBLE keeps the icon's
     * space in the layout.
     */
    private void doDisplayPrinterServerStatus() {
        if (srtPrintServer.matches("Y")) {
            imgPrintServer.setVisibility(View.VISIBLE);
        } else {
            imgPrintServer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces DefaultPosID with the server's Title for this device and stores it. On a parse
     * failure the value read from preferences stays in use, and the title is refreshed either way.
     */
    private void doGetPosID() {
        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/GetPosID.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

        resultServer = Utils.getHttpPost(url,params);

        try {
            JSONObject c = new JSONObject(resultServer);
            DefaultPosID=c.getString("Title");
            spfServerInfo.edit();
            SharedPreferences.Editor svrEditor = spfServerInfo.edit();
            svrEditor.putString("prfPosID", DefaultPosID);
            svrEditor.apply();
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        doShowTitle();
    }

    private void doShowTitle() {
        // An empty ID shows the plain checkout title. Otherwise the ID follows in brackets, so ID
        // "3" gives "<checkout label> (3)".
        if (!DefaultPosID.equals("")) {
            ab.setTitle(getText(R.string.check_out).toString() + " (" + DefaultPosID + ")");
        } else {
            ab.setTitle(getText(R.string.check_out).toString());
        }
    }

    /**
     * Called on the timer thread. runOnUiThread queues doTask so that the grid and the sounds are
     * handled on the UI thread.
     */
    private void timerTick(){
        runOnUiThread(doTask);
    }

    /**
     * Cancelling is permanent for this Timer. Calling it again on an already cancelled timer has
     * no effect.
     */
    protected void stopTask(){
        if(myTimer != null){
            myTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so no tick is posted to a destroyed activity. The speech
        // engine is then shut down to release its service.
        stopTask();
        if (toSpeech != null) {
            toSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records this screen as the caller in the passthrough file before opening the printer
     * settings.
     */
    private void doPrinterSetting(){
        stopTask();
        SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
        savPassthrough.putString("pstCallFrom", "Receipt");
        savPassthrough.putString("pstCallTo", "Printers");
        savPassthrough.apply();

        try {
            this.goError="N";
            Intent newActivity = new Intent(this, Printers.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            this.goError="Y";
            System.out.println("Error");
        }
    }

    /**
     * Sends the document in queDocNo to the receipt print screen that matches the printer set up
     * for this device. Nothing happens when queDocNo is empty or the printer lookup fails.
     */
    private void doReprint(){
        if (!queDocNo.isEmpty()) {
            String strDocStatus = "REPRINT";

            // doGetReceiptPrinter fills the printer fields that this method branches on. The
            // nested call repeats the same server lookup.
            if (doGetReceiptPrinter()) {
                System.out.println("Printer type : " + _strPrinterType);

                if (doGetReceiptPrinter()) {
                    // The status is REPRINT by default. It becomes NEW only in print-server mode
                    // with a RePrint flag other than "Y".
                    if (srtPrintServer.matches("Y")) {
                        if (_strRePrint.matches("Y")) {
                            strDocStatus = "REPRINT";
                        } else {
                            strDocStatus = "NEW";
                        }
                    }
                }

                // The two brand strings are tested before the printer types, so a matching brand
                // wins whatever type the server returned. Any other brand with a type other than
                // "3" or "4" starts no print screen.
                if (_strPrinterBrand.equals("POSWARE M102L")) {
                    // Every branch writes the same five queue keys, with DocType RECEIPT and
                    // caller POS, before its print screen starts.
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
                    savPrintReceiptQueue.putString("prfDocStatus", strDocStatus);
                    savPrintReceiptQueue.putString("prfDocNo", queDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();
                    Intent newActivity = new Intent(Receipt.this, PrintReceipt_M102L.class);
                    startActivity(newActivity);
                    overridePendingTransition(0, 0);
                } else if (_strPrinterBrand.equals("POSWARE D210S")) {
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
                    savPrintReceiptQueue.putString("prfDocStatus", strDocStatus);
                    savPrintReceiptQueue.putString("prfDocNo", queDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();
                    Intent newActivity = new Intent(Receipt.this, PrintReceipt_D210S.class);
                    startActivity(newActivity);
                    overridePendingTransition(0, 0);
                } else if (_strPrinterType.equals("3")) {
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
                    savPrintReceiptQueue.putString("prfDocStatus", strDocStatus);
                    savPrintReceiptQueue.putString("prfDocNo", queDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();

                    Intent serverIntent = new Intent(this, PrintReceipt_ET.class);
                    startActivityForResult(serverIntent, requestCode);
                } else if (_strPrinterType.equals("4")) {
                    SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                    savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                    savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
                    savPrintReceiptQueue.putString("prfDocStatus", strDocStatus);
                    savPrintReceiptQueue.putString("prfDocNo", queDocNo);
                    savPrintReceiptQueue.putString("prfCallFrom", "POS");
                    savPrintReceiptQueue.apply();


                    // The previous MAC address and tag are read into fields. They are then
                    // replaced with this printer's MAC address and the tag PrintReceipt_BT before
                    // that screen starts.
                    SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
                    DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
                    DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");

                    SharedPreferences.Editor prfMacAddressEditor = prfMacAddressSettings.edit();
                    prfMacAddressEditor.putString("prfMacAddress", _strMacAddress);
                    prfMacAddressEditor.putString("prfFromTAG", "PrintReceipt_BT");
                    prfMacAddressEditor.apply();

                    Intent serverIntent = new Intent(this, PrintReceipt_BT.class);
                    startActivityForResult(serverIntent, requestCode);
                }
            }
        }
    }

    /**
     * Lets the user pick the sound played when tables or totals increase. It lists device audio
     * titles and previews a tapped item; Save or Reset persists the choice under
     * prfNotificationSound.
     */
    private void doSearchMediaFile() {
        final Dialog dialogMediaList;
        dialogMediaList = new Dialog(this);
        // The dialog has no title and cannot be cancelled, so it closes only through its three
        // image buttons, each of which also closes the cursor.
        dialogMediaList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMediaList.setContentView(R.layout.media_list);
        dialogMediaList.setCancelable(false);
        Window window = dialogMediaList.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Clears FLAG_LAYOUT_IN_SCREEN from the dialog window's flags.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogMediaList.show();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Column 0 is the file path (DATA) and column 1 is the title shown in the list.
        String [] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };
        cursor = getContentResolver().query(uri, projection, null, null, null);

        final ArrayList<String> arrMediaList = new ArrayList<>();
        // The list is built from the cursor in row order, so a list position is also the cursor
        // row for that title.
        while ( cursor.moveToNext() ) {
            arrMediaList.add(cursor.getString(1));
        }

        final ListView mdlLstMediaList =(ListView) dialogMediaList.findViewById(R.id.mdlLstMediaList);
        ArrayAdapter MediaListAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_single_choice,arrMediaList);
        mdlLstMediaList.setAdapter(MediaListAdapter);
        mdlLstMediaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ImageView IbtRevert = (ImageView) dialogMediaList.findViewById(R.id.mdlIbtClose);
        IbtRevert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopPlaying();
                cursor.close();
                dialogMediaList.cancel();
            }
        });

        ImageView IbtReset = (ImageView) dialogMediaList.findViewById(R.id.mdlIbtReset);
        IbtReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopPlaying();
                cursor.close();
                Toast.makeText(Receipt.this, getText(R.string.set_to_default_notify), Toast.LENGTH_SHORT).show();
                srtNotificationSound = "";

                SharedPreferences.Editor savKDsInfo = spfReceiptInfo.edit();
                savKDsInfo.putString("prfNotificationSound", srtNotificationSound);
                // commit writes synchronously, so the reset is on disk before the dialog closes.
                // SoundMoreThan then falls back to the built-in bell.
                savKDsInfo.commit();

                dialogMediaList.cancel();
            }
        });

        ImageView IbtSave = (ImageView) dialogMediaList.findViewById(R.id.mdlIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves whatever the last tapped item put in srtNotificationSound. With no tap, it
                // rewrites the current value.
                SharedPreferences.Editor savKDsInfo = spfReceiptInfo.edit();
                savKDsInfo.putString("prfNotificationSound", srtNotificationSound);
                savKDsInfo.commit();
                stopPlaying();
                cursor.close();
                dialogMediaList.cancel();
            }
        });

        mdlLstMediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(arrMediaList.get(position));
                // Moves to the tapped row, stores its DATA path as the sound, then plays it as a
                // preview. A failure while creating or starting the player is caught and printed.
                cursor.moveToPosition(position);
                int id1 = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                Uri filename = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                System.out.println("Uri=" + filename);
                stopPlaying();
                try {
                    srtNotificationSound=cursor.getString(id1);
                    mp = MediaPlayer.create(getApplicationContext(), Uri.parse(srtNotificationSound));
                    mp.start();
                    System.out.println("_strMediaFileName=" + srtNotificationSound);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the cash drawer through the screen that matches the configured receipt printer. The
     * address-based screens get the print address and printer name as extras.
     */
    private void doOpenDrawer(){
        String strWhere;
        if (DefaultPrintReceiptPath.equals("NETWORK")) {
            strWhere = DefaultPrintReceiptPath;
        } else {
            strWhere = DefaultDeviceID;
        }
        if (doGetReceiptPrinter()) {
            if (_strPrinterBrand.equals("POSWARE M102L")) {
                Intent newActivity = new Intent(this, OpenDrawer_M102L.class);
                newActivity.putExtra("sIP", _strPrintAddress);
                newActivity.putExtra("sPrinterName", _strPrinterName);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            } else if (_strPrinterBrand.equals("POSWARE D210S")) {
                Intent newActivity = new Intent(this, OpenDrawer_D210S.class);
                newActivity.putExtra("sIP", _strPrintAddress);
                newActivity.putExtra("sPrinterName", _strPrinterName);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            } else if (_strPrinterType.equals("3")) {
                Intent newActivity = new Intent(this, OpenDrawer_ET.class);
                newActivity.putExtra("sIP", _strPrintAddress);
                newActivity.putExtra("sPrinterName", _strPrinterName);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            } else if (_strPrinterType.equals("4")) {
                // For type "4", the queue file gets DocType POS with status REPRINT and the
                // current queDocNo. The Bluetooth preferences get this printer's MAC address and
                // the tag OpenDrawer_BT.
                SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
                savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
                savPrintReceiptQueue.putString("prfDocType", "POS");
                savPrintReceiptQueue.putString("prfDocStatus", "REPRINT");
                savPrintReceiptQueue.putString("prfDocNo", queDocNo);
                savPrintReceiptQueue.putString("prfCallFrom", "POS");
                savPrintReceiptQueue.apply();

                SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
                DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
                DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");

                SharedPreferences.Editor prfMacAddressEditor = prfMacAddressSettings.edit();
                prfMacAddressEditor.putString("prfMacAddress", _strMacAddress);
                prfMacAddressEditor.putString("prfFromTAG", "OpenDrawer_BT");
                prfMacAddressEditor.apply();

                Intent serverIntent = new Intent(this, OpenDrawer_BT.class);
                startActivityForResult(serverIntent, requestCode);
            }
        }
    }

    /**
     * Looks up the receipt printer for this device. It returns true only when the response holds
     * all five keys: PrinterType, PrintName, PrintAddress, MacAddress and Brand.
     */
    private boolean doGetReceiptPrinter() {
        // A receipt path of "NETWORK" sends the literal "NETWORK" as the device key. Any other
        // value sends this device's ID.
        if (DefaultPrintReceiptPath.equals("NETWORK")) {
            _strPrinterDevice = DefaultPrintReceiptPath;
        } else {
            _strPrinterDevice = DefaultDeviceID;
        }
        boolean bolReturn = false;
        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/GetReceiptPrinter.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDevice", _strPrinterDevice));

        resultServer = Utils.getHttpPost(url,params);

        // Name, type, address and brand are cleared first, so a failed lookup leaves empty strings
        // instead of the previous printer's values.
        _strPrinterName  = "";
        _strPrinterType  = "";
        _strPrintAddress = "";
        _strPrinterBrand = "";

        try {
            JSONObject c = new JSONObject(resultServer);

            _strPrinterType=c.getString("PrinterType");
            _strPrinterName=c.getString("PrintName");
            _strPrintAddress=c.getString("PrintAddress");
            _strMacAddress=c.getString("MacAddress");
            _strPrinterBrand=c.getString("Brand");
            bolReturn = true;
        } catch (JSONException e) {
            e.printStackTrace();
            bolReturn = false;
            Utils.doNetworkBroken(this);
        }
        System.out.println("Print : " + bolReturn);
        return bolReturn;
    }

    @Override
    public void onBackPressed() {
        // Sound and polling are stopped before MainMenu is started explicitly and this activity is
        // finished.
        super.onBackPressed();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        stopPlaying();
        stopTask();
        Intent newActivity = new Intent(this, MainMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Opens the customer display settings, passing this device's ID as sSourceID.
     */
    private void doCdsSetting(){
        Intent newActivity = new Intent(this, PosCdsSetting.class);
        newActivity.putExtra("sSourceID", DefaultDeviceID);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    /**
     * Shows a pairing dialog with a new four-digit code registered on the server for this device.
     * Closing the dialog resets the pairing for the device.
     */
    private void doParingScreen(String strKey, String strServerName, String strDatabaseName, String strDeviceID){

        final Dialog dialogParing;
        dialogParing = new Dialog(this);
        dialogParing.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogParing.setContentView(R.layout.paring_pscd);
        dialogParing.setCancelable(false);
        Window window = dialogParing.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogParing.show();

        // The code is created and sent with doSetParing before it is shown. The target ID is empty
        // and the device model serves as the description.
        String strParingCode=doGetCode();
        String strModel = Build.MODEL;

        TextView TxtServerName = (TextView) dialogParing.findViewById(R.id.cdsTxtServerName);
        TxtServerName.setText(getText(R.string.server_name) + " : " + DefaultServerName);

        TextView TxtCloudID = (TextView) dialogParing.findViewById(R.id.cdsTxtCloudID);
        TxtCloudID.setText(getText(R.string.cloud_id) + " : " + DefaultDatabaseName);

        doSetParing(strParingCode, DefaultDeviceID, "", strModel);

        TextView TxtCode = (TextView) dialogParing.findViewById(R.id.cdsTxtCode);
        TxtCode.setText(strParingCode);

        ImageView ImgClose = (ImageView) dialogParing.findViewById(R.id.cdsImgClose);
        ImgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog cannot be cancelled, so this button is the only way out, and the
                // reset always runs when it closes.
                doResetCode(DefaultDeviceID);
                dialogParing.cancel();
            }
        });
    }

    /**
     * Posts the pairing code together with the source ID, target ID and description for this
     * database.
     */
    private void doSetParing(String strParingCode, String strSourceID, String strTargetID, String strDescription) {
        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/UpdatePairPOSCDS.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sSourceID", strSourceID));
        params.add(new BasicNameValuePair("sTargetID", strTargetID));
        params.add(new BasicNameValuePair("sDescription", strDescription));
        params.add(new BasicNameValuePair("sParingCode", strParingCode));

        resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Posts the source device ID so the server resets its pairing.
     */
    private void doResetCode(String strSourceID) {
        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/ResetParingPOSCDS.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sSourceID", strSourceID));

        resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * nextInt(9000) gives 0 to 8999, and adding 1000 yields 1000 to 9999, always four digits. For
     * example, a draw of 4321 becomes "5321".
     */
    private String doGetCode() {
        SecureRandom r = new SecureRandom();
        int i1 = r.nextInt(9000) + 1000;
        return String.valueOf(i1);
    }

    /**
     * Stores the key, server name, database name and device ID as prqLine1 to prqLine4, with fixed
     * prqLine5 and prqLine6 values, then opens QrCodeParing.
     */
    private void doParingScreenOld(String strKey, String strServerName, String strDatabaseName, String strDeviceID){

        SharedPreferences.Editor prqEditor = spfParingCode.edit();
        prqEditor.putString("prqLine1", strKey);
        prqEditor.putString("prqLine2", strServerName);
        prqEditor.putString("prqLine3", strDatabaseName);
        prqEditor.putString("prqLine4", strDeviceID);
        prqEditor.putString("prqLine5", "A01");
        prqEditor.putString("prqLine6", "-");
        prqEditor.apply();

        try {
            Intent newActivity = new Intent(Receipt.this, QrCodeParing.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Marks this screen as the caller for CloseShifts in the passthrough file. The menu handler
     * stops the timer before calling this.
     */
    private void doCloseShifts(){
        SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
        savPassthrough.putString("pstCallFrom", "Receipt");
        savPassthrough.putString("pstCallTo", "CloseShifts");
        savPassthrough.apply();

        Intent newActivity = new Intent(Receipt.this, CloseShifts.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close shifts, printer settings and reprint stop the polling timer first. The other
        // actions leave it running.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_cds_setting:
                doCdsSetting();
                break;
            case R.id.action_close_queue:
                doCloseQueue();
                break;
            case R.id.action_close_shifts:
                stopTask();
                doCloseShifts();
                break;
            case R.id.action_open_drawer:
                doOpenDrawer();
                break;
            case R.id.action_paring_screen:
                doParingScreen("POSCDS", DefaultServerName,DefaultDatabaseName,DefaultDeviceID);
                break;
            // The two print-server items only set srtPrintServer. doPrintServerSwitch then
            // persists it and updates the icon.
            case R.id.action_print_server_off:
                Toast.makeText(getApplicationContext(),getText(R.string.close), Toast.LENGTH_SHORT).show();
                srtPrintServer = "N";
                doPrintServerSwitch();
                break;
            case R.id.action_print_server_on:
                Toast.makeText(getApplicationContext(),getText(R.string.open), Toast.LENGTH_SHORT).show();
                srtPrintServer = "Y";
                doPrintServerSwitch();
                break;
            case R.id.action_print_setting:
                stopTask();
                doPrinterSetting();
                break;
            case R.id.action_reprint:
                stopTask();
                doReprint();
                break;
            case R.id.action_sound_notification:
                doSearchMediaFile();
                break;
        }
        // Every item, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server to close the BILL queue. The toast appears before the request is sent.
     */
    private void doCloseQueue() {
        Toast.makeText(getApplicationContext(),getText(R.string.close_queue), Toast.LENGTH_SHORT).show();

        String resultServer;
        String url = DefaultBaseUrl + "/Scripts/CloseQueue.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sQueueType", "BILL"));

        resultServer = Utils.getHttpPost(url, params);

        System.out.println("Result=" + resultServer);
    }

    private void doPrintServerSwitch() {
        SharedPreferences.Editor savReceiptInfo = spfReceiptInfo.edit();
        savReceiptInfo.putString("prfPrintServer", srtPrintServer);
        // commit writes synchronously, so the mode survives a restart of this screen, where
        // doInitial reads prfPrintServer again.
        savReceiptInfo.commit();
        doDisplayPrinterServerStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.receipt, menu);
        // MenuBuilder is the AppCompat menu implementation. setOptionalIconsVisible makes item
        // icons show in the overflow menu as well.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }
}
