/*
 * Lets the user drag the restaurant's tables into a new order and saves each table's position to
 * the server. doGetTable fetches the same list as Table, keeping record ids in fetch order in
 * ptRecordID and the names in mCheeseList. mCheeseList is shared by the adapter and the
 * DynamicListView, which reorder it while dragging. On save, doSavePosition asks the adapter which
 * fetched row now sits at each position and posts that position as the record's sort value.
 * doInitial must run before doShowData, because it sets the base URL, the thread policy and
 * listView.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableSort extends Activity {

    // session variable
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName,
            DefaultGroupName, DefaultCache, DefaultDeviceID, DefaultUserName, DefaultAvatar,
            DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultPrintPath,
            DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup,
            DefaultAppRoot, DefaultBaseUrl, DefaultBaseVer;

    private SharedPreferences spfServerInfo, spfUserInfo;

    /**
     * Row count of the last fetch; doSavePosition posts exactly this many positions.
     */
    private int DataRecord;

    private ArrayList<HashMap<String, String>> arrTable;
    /**
     * Indexed by original fetch order, not by the current on-screen order after dragging.
     */
    private String[] ptRecordID;
    private String[] ptDescription;
    private String[] ptSortID;

    private DynamicListView listView;
    private ImageView imgAvatar;
    private StableArrayAdapter adtTable;

    /**
     * Names shown in the list; cleared and refilled on each fetch and handed to both the adapter
     * and the list view.
     */
    ArrayList<String> mCheeseList = new ArrayList<String>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_level_template);

        // doInitial first, because doShowData needs the base URL, a permissive thread policy for
        // its blocking fetch, and listView.
        doInitial();
        doShowData();

        onSave();
        onClose();

    } // end onCreate()

    private void onClose() {
        ImageView IbtClose = (ImageView) findViewById(R.id.lltIbtClose);

        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    } // end onClose()

    private void onSave() {
        ImageView IbtSave = (ImageView) findViewById(R.id.lltIbtSaveArrange);

        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs to completion, one request per row, before leaving the screen
                // through onBackPressed.
                doSavePosition();
                onBackPressed();
            }
        });

    } // end onSave()

    /**
     * For example, if the row fetched third (index 2) is dragged to the top, getItemId(0) returns
     * 2, so ptRecordID[2] is posted with sort "0", and so on for each position.
     */
    private void doSavePosition() {

        Toast.makeText(getApplicationContext(), getText(R.string.save_level), Toast.LENGTH_SHORT).show();

        System.out.println("DataRecord=" + DataRecord);
        for (int i = 0; i < DataRecord; i++) {

            // get original position of the item now at position i
            long it = adtTable.getItemId(i);
            int itx = (int) it;

            // get DefaultRecordID
            String strRecordID = ptRecordID[itx];

            // update sort by RecordID
            doSaveArrange(i, strRecordID);

        }
    }

    /**
     * Sends one record's new position as a decimal string to UpdateTableSort; the server reply is
     * not checked.
     */
    protected void doSaveArrange(int i, String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/UpdateTableSort.php";

        String strSort = String.valueOf(i);

        System.out.println("strSort,RecordID" + ptDescription[i] + "," + strSort + "," + strRecordID);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sSort", strSort));

        Utils.getHttpPost(url, params);

    } // end doSaveArrange()

    private void doShowData() {

        doGetTable();

        // The list view gets the same list object through setCheeseList and setAdapter, so both
        // work on one row order.
        adtTable = new StableArrayAdapter(this, R.layout.text_view, mCheeseList);

        listView.setCheeseList(mCheeseList);
        listView.setAdapter(adtTable);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }// end doShowData();

    private void doGetTable() {

        String url = DefaultBaseUrl + "/Scripts/GetTableView.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        // Emptied before the fetch so that repeated loads do not append a second copy of every
        // name.
        doClearCheesesList();

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            arrTable = new ArrayList<HashMap<String, String>>();

            // Rows must carry RecordID, Description and SortID; a missing key throws JSONException
            // and triggers Utils.doNetworkBroken.
            DataRecord = data.length();
            ptRecordID = new String[DataRecord];
            ptDescription = new String[DataRecord];
            ptSortID = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                JSONObject cc = data.getJSONObject(i);

                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("ptRecordID", cc.getString("RecordID"));
                map.put("ptDescription", cc.getString("Description"));
                map.put("ptSortID", cc.getString("SortID"));

                arrTable.add(map);

                // re-Get Data from list
                ptRecordID[i] = arrTable.get(i).get("ptRecordID").toString();
                ptDescription[i] = arrTable.get(i).get("ptDescription").toString();
                ptSortID[i] = arrTable.get(i).get("ptSortID").toString();

                // dynamic array
                System.out.println("I=" + i);
                // Each name is also written into Cheeses.sCheeseStrings at the same index before
                // being shown.
                Cheeses.sCheeseStrings[i] = ptDescription[i];
                mCheeseList.add(Cheeses.sCheeseStrings[i]);
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    } // end doGetTable()

    private void doClearCheesesList() {

        mCheeseList.clear();

    } // end doClearCheesesList()

    private void doInitial() {

        // allow network access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // Set before any fetch, since doShowData runs synchronously inside onCreate.
        StrictMode.setThreadPolicy(policy);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // get Preferences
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

        // initial list variable
        listView = (DynamicListView) findViewById(R.id.lltListView);

    } // end doInitial()

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Reopens Table with FLAG_ACTIVITY_CLEAR_TOP and no transition, then finishes, so the save
        // and close buttons both lead back to the table list.
        super.onBackPressed();
        Intent newActivity = new Intent(this, Table.class);
        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(newActivity);
        overridePendingTransition(0, 0);

        this.finish();
    } // end onBackPressed()

    /**
     * Default back behaviour without reopening Table.
     */
    public void onReturnPressed() {
        super.onBackPressed();
        this.finish();
    } // end onReturnPressed()

} // end class
