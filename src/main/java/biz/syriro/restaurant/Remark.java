/*
 * Lists remarks stored on the restaurant server and lets the user add, edit and delete them.
 * doShowData fetches the list as JSON, rebuilds parallel arrays whose index matches the list
 * position, and sets a fresh ListDataAdapter. Tapping a row or the add menu item opens an edit
 * dialog. Saves and deletes are posted to server scripts, and the list is reloaded after adds and
 * deletes. Swiping a row shows a delete button that acts without confirmation. The server address
 * and database name are read from shared preferences in doInitial.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Remark extends AppCompatActivity {

    private SharedPreferences spfServerInfo,
            spfUserInfo,
            spfOrderTransInfo;
    private String DefaultBaseUrl,
            DefaultServerType,
            DefaultServerName,
            DefaultDatabaseName,
            DefaultGroupName,
            DefaultCache,
            DefaultDeviceID,
            DefaultAvatar,
            DefaultUserName,
            DefaultSpeak,
            DefaultRemember,
            DefaultUserType,
            DefaultUserLevel,
            DefaultUserGroup,
            DefaultPrintOrderPath,
            DefaultPrintReceiptPath,
            DefaultPrintPath,
            DefaultTableNo,
            DefaultOrderID,
            DefaultAppRoot,
            DefaultBaseVer,
            DefaultCustomerCode;
    /**
     * Filled by doShowData. Position i in the list maps to dlRecordID[i] and dlDescription[i], and
     * the click handlers read them by that index.
     */
    private String[] dlStatus, dlRecordID, dlDescription;
    private ArrayList<HashMap<String, String>> arrDataList;
    private ListView lstDataList;
    private ListDataAdapter adtData;
    private ImageView imgAvatar;
    /**
     * Row count of the most recent fetch, used to size the arrays.
     */
    private int DataRecord;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private SwipeMenuListView swipeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);

        mySwipeRefreshLayout = findViewById(R.id.ltpRetBody);

        // doInitial must run first: it builds the base URL and finds swipeListView, and every
        // later call here uses both.
        doInitial();
        doShowData();
        setSwipeListView();
        onItemClick();
        onRefresh();
    }

    /**
     * Pull-to-refresh takes the same path as the refresh menu item.
     */
    private void onRefresh(){
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                       doRefresh();
                    }
                }
        );
    }

    private void doRefresh() {
        // The reload runs synchronously between these two calls, so the spinner is cleared as soon
        // as the fetch returns.
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    private void setSwipeListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(Remark.this);
                // The width is in pixels; the button shows only a bin icon on the secondary color.
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));
                deleteItem.setWidth(170);
                deleteItem.setIcon(R.drawable.ic_bin);
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        swipeListView.setMenuCreator(creator);

        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int i, SwipeMenu menu, int index) {

                // The record ID and text are read from the arrays before anything else, because
                // doShowData below replaces those arrays.
                String strRecordID = dlRecordID[i];
                String strDescription = dlDescription[i];

                // The row is removed locally first for immediate feedback. The server delete and
                // full reload then bring the list in line with the server.
                arrDataList.remove(i);
                adtData.notifyDataSetChanged();
                doDeleteItem(strRecordID, strDescription);
                doShowData();

                return false;
            }
        });
    }

    private void onItemClick() {
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Passes the row's current ID and text from the arrays, so a tap opens the editor
                // on existing data.
                doEditItem(i, dlRecordID[i], dlDescription[i]);
            }
        });
    }

    /**
     * Opens a modal edit dialog for the row at index i. A record ID of "-1" marks a new remark.
     * After a save, the script's reply decides the outcome: no change just closes; an update
     * writes the new text into dlDescription[i] and refreshes the adapter; an add reloads the
     * list; a duplicate keeps the dialog open with a warning. Any other reply leaves the dialog
     * open with no message.
     */
    private void doEditItem(final Integer i, final String strRecordID, String strDescription) {

        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.remark_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Not cancelable, so only the close, save and delete icons (or a completed save) dismiss
        // it.
        dialogItemEdit.setCancelable(false);

        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        int intSw = this.getResources().getInteger(R.integer.sw);
        // Small screens, where the sw resource is 360 or less, get a full-width dialog centered
        // vertically. Larger screens get a centered dialog.
        if (intSw <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER;
        }
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        dialogItemEdit.show();

        final EditText edtDescription = dialogItemEdit.findViewById(R.id.rmeEdtDescription);

        edtDescription.setText(strDescription);

        ImageView IbtClose = dialogItemEdit.findViewById(R.id.rmeIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogItemEdit.cancel();
            }
        });

        ImageView IbtSave = dialogItemEdit.findViewById(R.id.rmeIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String strDescription = edtDescription.getText().toString();

                String SaveResult = doSaveItem(strRecordID, strDescription);

                switch (SaveResult){

                    case "UPDATE-NO-CHANGE":
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-COMPLETE":

                        dlDescription[i] = strDescription;

                        adtData.notifyDataSetChanged();

                        Toast.makeText(Remark.this, getText(R.string.save) + " "+strDescription, Toast.LENGTH_SHORT).show();
                        dialogItemEdit.cancel();
                        break;
                    case "ADD-COMPLETE":

                        Toast.makeText(Remark.this, getText(R.string.add) + " "+strDescription, Toast.LENGTH_SHORT).show();
                        doShowData();
                        dialogItemEdit.cancel();
                        break;
                    case "ADD-ERROR-DUPLICATE":

                        Toast.makeText(Remark.this, getText(R.string.duplicate_data_found), Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });

        ImageView IbtDelete = dialogItemEdit.findViewById(R.id.rmeIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder adgDelete = new AlertDialog.Builder(Remark.this);

                adgDelete.setTitle(getText(R.string.warning));
                adgDelete.setIcon(R.drawable.ic_alert_icon);
                // The confirmation cannot be dismissed by tapping outside, so the user must answer
                // yes or no.
                adgDelete.setCancelable(false);
                adgDelete.setMessage(getText(R.string.confirm_delete));

                adgDelete.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                        final String strDescription = edtDescription.getText().toString();
                        // A new remark that was never saved has nothing on the server to delete,
                        // so Yes just closes both dialogs.
                        if (!strRecordID.equals("-1")) {
                            dlDescription[i] = strDescription;

                            doDeleteItem(strRecordID, strDescription);
                            doShowData();
                        }

                        dialogItemEdit.cancel();
                        dialog.cancel();

                    }
                });

                adgDelete.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                    }
                });

                adgDelete.show();
            }
        });
    }

    /**
     * Posts the database name and record ID to the delete script. Only a reply of exactly "1"
     * produces the confirmation toast; any other reply passes silently. Callers reload the list
     * themselves.
     */
    private void doDeleteItem(String strRecordID, final String strDescription) {

        String url = DefaultBaseUrl + "/Scripts/DeleteRemark.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("url="+url);
        System.out.println("resultServer="+resultServer);

        if (resultServer.equals("1")) {
            Toast.makeText(this, getText(R.string.delete) + " "+strDescription, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One script handles both adds and updates, and a record ID of "-1" is what marks an add. The
     * raw reply is returned unchanged so doEditItem can match it against the ADD- and UPDATE-
     * strings.
     */
    private String doSaveItem(String strRecordID, final String strDescription) {

        String url = DefaultBaseUrl + "/Scripts/UpdateRemark.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("resultServer="+resultServer);

        return resultServer;
    }

    private void doInitial() {

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.Remark).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        // The home button shows a back icon and is handled in onOptionsItemSelected.
        ab.setDisplayHomeAsUpEnabled(true);

        // Setting
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        // The database name read here is sent as sDBF on every request in this class.
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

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

        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", MODE_PRIVATE);
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // The list view is found here rather than in onCreate, so setSwipeListView and onItemClick
        // depend on doInitial having run first.
        swipeListView = (SwipeMenuListView) findViewById(R.id.ltpLstDataList);
    }

    /**
     * Rebuilds everything on each call: a new map list, new arrays sized to the row count, and a
     * new adapter set on the list view. For example, a reply of two objects gives arrays of length
     * 2, with dlRecordID[1] and dlDescription[1] taken from the second object. Each object must
     * carry Status, RecordID, Description and SortID. A missing key or invalid JSON jumps to the
     * catch, which shows the network-broken notice; the adapter is still created from the arrays
     * as they stand at that point.
     */
    private void doShowData() {

        String url = DefaultBaseUrl + "/Scripts/GetRemarkList.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        JSONArray data;
        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));

            arrDataList = new ArrayList<HashMap<String, String>>();

            DataRecord = data.length();
            dlStatus = new String[DataRecord];
            dlRecordID = new String[DataRecord];
            dlDescription = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {

                final JSONObject cc = data.getJSONObject(i);

                // Storing each json item in a map
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("dlStatus", cc.getString("Status"));
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("Description"));
                map.put("ptSortID", cc.getString("SortID"));

                arrDataList.add(map);

                dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
                dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();

            }
        } catch (JSONException e) {

            Utils.doNetworkBroken(this);
        }

        adtData = new ListDataAdapter(Remark.this, dlStatus, dlRecordID, dlDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and SettingMenu is then opened with no
        // transition.
        super.onBackPressed();
        Intent newActivity = new Intent(this, SettingMenu.class);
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

            // Add opens the same editor with record ID "-1" and empty text. The index 0 is never
            // written for adds, because only the update branch uses the index.
            case R.id.action_add_new:
                final String strRecordID = "-1";
                final String  strDescription = "";
                doEditItem(0, strRecordID, strDescription);
                break;

            case R.id.action_refresh:
                doRefresh();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit, menu);

        // MenuBuilder is the appcompat menu class. Turning on optional icons makes icons show in
        // the overflow menu as well.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;
    }
}
