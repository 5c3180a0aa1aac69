/*
 * Android screen that lists restaurant zones from a web server and lets the user add, rename or
 * delete a zone and tick which tables belong to it. On creation, doInitial reads server and user
 * settings from shared preferences and builds the base URL; doShowData then loads the zone list
 * into parallel arrays behind the list adapter. Tapping a row, or the add menu item, opens a
 * dialog that fetches the table list for that zone and saves the name first, then the table ticks.
 * Every server call runs synchronously through Utils, and a JSON parse failure is handed to
 * Utils.doNetworkBroken. The parallel arrays are shared fields, so each reload replaces them and
 * any index taken earlier refers to the new contents.
 */
package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zone extends AppCompatActivity {
    /**
     * Adapter rebuilt on every doShowData; doSaveMasterRecord notifies it after writing a new
     * description into dlDescription.
     */
    private ListDataAdapter adtData;
    private ArrayList<HashMap<String, String>> arrDataList;
    private ArrayList<HashMap<String, String>> arrZoneList;
    private ArrayAdapter ZoneAdapter;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ListView swipeListView;
    private ListView lsvZone;
    /**
     * Zone list columns, one entry per row of the main list, indexed by the row position the click
     * listener receives.
     */
    private String[] dlStatus;
    private String[] dlRecordID;
    private String[] dlDescription;
    /**
     * Dialog columns, one entry per table row of the currently open edit dialog; dtSelectCheck
     * holds "1" or "0" and is rewritten as the user ticks rows.
     */
    private String[] dtZoneID;
    private String[] dtZoneName;
    private String[] dtTableID;
    private String[] dtTableName;
    private String[] dtSelectCheck;
    private EditText edtDescription;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    /**
     * Row count of the last successful zone load.
     */
    private int DataRecord;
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
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);

        // Must be looked up before onRefresh installs its listener; doInitial must run before
        // doShowData because it sets DefaultBaseUrl and swipeListView.
        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.ltpRetBody);
        doInitial();
        doShowData();
        onItemClick();
        onRefresh();
    }

    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        doRefresh();
                                                    }
                                                }
        );
    }

    private void doRefresh() {
        // doShowData blocks until the server answers, so the spinner is shown only for the
        // duration of that call.
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Opens the add/edit dialog for row i; strRecordID "-1" marks a new zone, in which case i is
     * only a placeholder index.
     */
    private void doEditItem(final Integer i, final String strRecordID, final String strDescription) {
        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.zone_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialogItemEdit.setCancelable(false);
        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // For phone
        if (getResources().getInteger(R.integer.sw) <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {     // For tablets
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        window.setAttributes(wlp);
        // Clearing FLAG_LAYOUT_IN_SCREEN keeps the dialog inside the area left by system
        // decorations; the attributes are applied again so the change takes effect.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogItemEdit.show();

        final TextView lblTitle = (TextView) dialogItemEdit.findViewById(R.id.zneLblTitle);
        if (strRecordID.equals("-1")) {
            lblTitle.setText(getText(R.string.add).toString());
        } else {
            lblTitle.setText(getText(R.string.edit).toString());
        }

        // Runs before the list fetch, so every table is posted for this zone ID before
        // GetZoneTableList is queried.
        doBuildZoneTable(strRecordID);
        // Fills the dt arrays that the adapter below and the tick loop read; on failure they are
        // all empty and the dialog shows no rows.
        doGetZoneTableList(strRecordID);

        ZoneAdapter = new ArrayAdapter<>(this, R.layout.option_item_check, dtTableName);
        lsvZone = (ListView) dialogItemEdit.findViewById(R.id.zneLsvProductType);
        lsvZone.setAdapter(ZoneAdapter);
        lsvZone.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Restores each row's checked state from the server's SelectCheck value, for example a row
        // with "1" starts ticked.
        for (int j = 0; j < dtSelectCheck.length; j++) {
            if (dtSelectCheck[j].equals("1")) {
                lsvZone.setSelection(j);
                lsvZone.setItemChecked(j, true);
            } else {
                lsvZone.setSelection(j);
                lsvZone.setItemChecked(j, false);
            }
        }
        if (dtSelectCheck.length > 0) {
            lsvZone.setSelection(0);
        }
        lsvZone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The two toggles cancel out: the view ends with the checked state it had when the
                // listener ran, and that state is what gets stored for the row.
                CheckedTextView check = (CheckedTextView) view;
                boolean click = !check.isChecked();
                check.setChecked(click);
                click = !check.isChecked();
                check.setChecked(click);
                if (click) {
                    dtSelectCheck[position] = "1";
                } else {
                    dtSelectCheck[position] = "0";
                }
            }
        });
        edtDescription = (EditText) dialogItemEdit.findViewById(R.id.zneEdtDescription);
        edtDescription.setText(strDescription);

        ImageView IbtClose = (ImageView) dialogItemEdit.findViewById(R.id.zneIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogItemEdit.cancel();
            }
        });

        ImageView IbtSave = (ImageView) dialogItemEdit.findViewById(R.id.zneIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Save To Server
                if (doSaveMasterRecord(strRecordID, i)) {
                    //Update Item; a new zone's ticks go under the ID its name has in the reloaded list
                    doSaveZoneItem(strRecordID.equals("-1")
                            ? dlRecordID[Arrays.asList(dlDescription).indexOf(edtDescription.getText().toString())] : strRecordID);
                    Toast.makeText(Zone.this, getText(R.string.save), Toast.LENGTH_SHORT).show();
                    dialogItemEdit.cancel();
                }
            }
        });
        //Button Delete
        ImageView IbtDelete = (ImageView) dialogItemEdit.findViewById(R.id.zneIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new zone has nothing on the server yet, so delete just closes the dialog.
                if (strRecordID.equals("-1")) {
                    dialogItemEdit.cancel();
                    return;
                }
                final String strDescription = edtDescription.getText().toString();
                // The edited text is written into row i so the toast names what was typed, then
                // the list is reloaded from the server.
                dlDescription[i] = strDescription;
                doDeleteItem(strRecordID, strDescription);
                dialogItemEdit.cancel();
                doShowData();
            }
        });
    }

    /**
     * Fetches every table's RecordID and, for each one, posts it with the zone ID to
     * AddNotExistZoneTable; the rows themselves are not kept. On a JSON error the posts for the
     * remaining tables are skipped.
     */
    private void doBuildZoneTable(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/GetTableView.php";
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        JSONArray data;

        try {
            //get JSONArray from URL
            data = new JSONArray(Utils.getJSONUrl(url, params));
            final ArrayList<HashMap<String, String>> arrTableView = new ArrayList<>();

            String[] tbRecordID = new String[data.length()];

            final int intMaxItem = data.length();
            if (intMaxItem > 0) {
                for (int i = 0; i < intMaxItem; i++) {
                    final JSONObject c = data.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tbRecordID", c.getString("RecordID"));
                    arrTableView.add(map);
                    tbRecordID[i] = arrTableView.get(i).get("tbRecordID");
                    doAddNotExist(strRecordID, tbRecordID[i]);
                }
            }
        } catch (JSONException e) {
            //case json error = network broken
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * The server reply is only printed, so the caller cannot see whether an individual post
     * succeeded.
     */
    private void doAddNotExist(String strRecordID, String strTableID) {
        String URL = DefaultBaseUrl + "/Scripts/AddNotExistZoneTable.php";
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", strRecordID));
        params.add(new BasicNameValuePair("sTableID", strTableID));

        String resultServer = Utils.getHttpPost(URL, params);
        System.out.println(resultServer);
    }

    /**
     * Saves the typed description and maps the server's reply text to whether the dialog may go on
     * saving ticks and close.
     */
    private boolean doSaveMasterRecord(final String strRecordID, final Integer i) {
        final String strDescription = edtDescription.getText().toString();

        final String SaveResult = doSaveZone(strRecordID, strDescription);
        boolean bolReturn;
        switch (SaveResult) {
            // No change still counts as success, so the ticks are saved anyway.
            case "UPDATE-NO-CHANGE":
                bolReturn = true;
                break;
            case "UPDATE-COMPLETE":
                // Row i is updated in place rather than reloaded, so the list shows the new name
                // at once.
                dlDescription[i] = strDescription;
                adtData.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                bolReturn = true;
                break;
            // A duplicate name returns false and leaves the dialog open for another try.
            case "UPDATE-ERROR-DUPLICATE":
                Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strDescription, Toast.LENGTH_SHORT).show();
                bolReturn = false;
                break;
            case "ADD-COMPLETE":
                Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();
                // Reloading here is what gives the new zone its ID in dlRecordID for the lookup in
                // the save handler.
                doShowData();
                bolReturn = true;
                break;
            // Any other reply, including an unexpected string, is treated as failure.
            default:
                bolReturn = false;
                break;
        }
        return bolReturn;
    }

    /**
     * Posts the record ID ("-1" for a new zone) and description, and returns the server's raw
     * reply for doSaveMasterRecord to classify.
     */
    private String doSaveZone(String strRecordID, String strDescription) {
        String url = DefaultBaseUrl + "/Scripts/UpdateZone.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);

        return resultServer;
    }

    private void doSaveZoneItem(String strRecordID) {
        String url;
        url = DefaultBaseUrl + "/Scripts/UpdateZoneTableItem.php";

        // Sends one POST per table row with its current tick, "1" or "0", so every row shown in
        // the dialog is written back, whether or not it changed.
        for (int j = 0; j < dtSelectCheck.length; j++) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
            params.add(new BasicNameValuePair("sZoneID", strRecordID));
            params.add(new BasicNameValuePair("sTableID", dtTableID[j]));
            params.add(new BasicNameValuePair("sSelectCheck", dtSelectCheck[j]));

            Utils.getHttpPost(url, params);
        }
    }

    private void doDeleteItem(String strRecordID, String strDescription) {
        String url;
        url = DefaultBaseUrl + "/Scripts/DeleteZone.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);
        // Only a reply of exactly "1" triggers the confirmation toast; any other reply is silent.
        if (resultServer.equals("1")) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the tables for one zone into the five dt arrays, each sized to the reply length, so
     * index j means the same table in all of them.
     */
    private void doGetZoneTableList(String strRecordID) {
        //Initial String URL
        String url = DefaultBaseUrl + "/Scripts/GetZoneTableList.php";
        System.out.println("url=" + url);
        List<NameValuePair> param = new ArrayList<>();
        //Parameter
        param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param.add(new BasicNameValuePair("sZoneID", strRecordID));

        JSONArray dtData;
        try {
            //Get JSON Array from URL
            dtData = new JSONArray(Utils.getJSONUrl(url, param));
            arrZoneList = new ArrayList<>();

            dtZoneID = new String[dtData.length()];
            dtZoneName = new String[dtData.length()];
            dtTableID = new String[dtData.length()];
            dtTableName = new String[dtData.length()];
            dtSelectCheck = new String[dtData.length()];

            //looping through all item nodes from json array
            for (int i = 0; i < dtData.length(); i++) {
                JSONObject ot = dtData.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                map.put("dtZoneID", ot.getString("ZoneID"));
                map.put("dtZoneName", ot.getString("ZoneName"));
                map.put("dtTableID", ot.getString("TableID"));
                map.put("dtTableName", ot.getString("TableName"));
                map.put("dtSelectCheck", ot.getString("SelectCheck"));

                arrZoneList.add(map);
                dtZoneID[i] = arrZoneList.get(i).get("dtZoneID");
                dtZoneName[i] = arrZoneList.get(i).get("dtZoneName");
                dtTableName[i] = arrZoneList.get(i).get("dtTableName");
                dtTableID[i] = arrZoneList.get(i).get("dtTableID");
                dtSelectCheck[i] = arrZoneList.get(i).get("dtSelectCheck");
            }
        } catch (JSONException e) {   //case json error
            e.printStackTrace();
            // All five fields share one empty array, so the dialog's loops and the save loop do
            // nothing.
            dtZoneID = dtZoneName = dtTableID = dtTableName = dtSelectCheck = new String[0];
            //json error = network broken
            Utils.doNetworkBroken(this);
        }
    }

    private void onItemClick() {
        // Passes the clicked position and that row's current ID and description into the dialog.
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                doEditItem(i, dlRecordID[i], dlDescription[i]);
            }
        });
    }

    /**
     * Rebuilds the zone list from GetZoneActiveList and always installs a fresh adapter; on a JSON
     * error the arrays keep whatever the last successful load left, or null if none has succeeded.
     */
    private void doShowData() {   //Local ArrayList
        //Initial String URL
        String url = DefaultBaseUrl + "/Scripts/GetZoneActiveList.php";
        List<NameValuePair> params = new ArrayList<>();
        //Parameter
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        JSONArray data;

        try {
            //get JSONArray from URL
            data = new JSONArray(Utils.getJSONUrl(url, params));
            arrDataList = new ArrayList<>();

            // The arrays are sized to the reply, for example three zones give three-element
            // dlRecordID and dlDescription.
            DataRecord = data.length();
            dlStatus = new String[DataRecord];
            dlRecordID = new String[DataRecord];
            dlDescription = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                final JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("dlStatus", cc.getString("Status"));
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("Description"));
                map.put("ptSortID", cc.getString("SortID"));
                arrDataList.add(map);
                dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
                dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //json error = network broken
            Utils.doNetworkBroken(this);
        }
        adtData = new ListDataAdapter(this, dlStatus, dlRecordID, dlDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();
    }

    /**
     * Reads the settings every server call depends on; the empty-string defaults mean an unset
     * server name yields a URL with no host.
     */
    private void doInitial() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.zone).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        //Read Server Info
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        //Read User Info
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
        // The base URL is the scheme, server name, app root and base version joined by slashes;
        // every script path is appended to it.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        swipeListView = (ListView) findViewById(R.id.ltpLstDataList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent newActivity = new Intent(this, SettingMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_new:
                // Index 0 with ID "-1" opens the dialog in add mode; the index is only used by
                // branches that a new zone never reaches.
                doEditItem(0, "-1", "");
                break;
            case R.id.action_refresh:
                doRefresh();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.edit, menu);
        // MenuBuilder is checked before the cast because only that implementation offers
        // setOptionalIconsVisible, which shows icons in the overflow menu.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }
}
