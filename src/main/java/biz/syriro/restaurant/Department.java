/*
 * An Android screen that lists a restaurant's active departments from a server and lets the user
 * add one, rename one, deactivate one, and tick which product types belong to each. doInitial
 * reads saved preferences and builds DefaultBaseUrl, which every request then uses. doShowData
 * loads the list into the parallel dl arrays behind the swipe list. A row click or the add menu
 * opens doEditItem's dialog, which loads the dt arrays of product-type rows. On save,
 * doSaveMasterRecord stores the name first, and only if that succeeds does doSaveDepartmentItem
 * post the ticks.
 */
package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared between the list and the edit dialog: the dl arrays are
 * indexed by list row, and the dt arrays by the row of the dialog's product-type list.
 */
@SuppressWarnings("ALL")
public class Department extends AppCompatActivity {
    /**
     * The server preferences supply the server name and database name, which become the host in
     * DefaultBaseUrl and the sDBF parameter of every request.
     */
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfOrderTransInfo;
    // ------------------ Temp. Use -----------------
    private ArrayList<HashMap<String, String>> arrDepartmentList;
    /**
     * Holds one map per department row from the last doShowData; it is rebuilt on each load.
     */
    private ArrayList<HashMap<String, String>> arrDataList;
    private ListView lstDataList;
    /**
     * The product-type list inside the currently open edit dialog.
     */
    private ListView lsvDepartment;
    /**
     * Recreated on every doShowData; doSaveMasterRecord notifies it after renaming a row in place.
     */
    private ListDataAdapter adtData;
    /**
     * Wraps dtProductTypeName, so it must be built after doGetDepartmentProductTypeList has
     * created that array.
     */
    private ArrayAdapter DepartmentAdapter;
    /**
     * The number of rows in the last reply, which sizes the three dl arrays.
     */
    private int DataRecord;
    private ImageView imgAvatar;
    /**
     * The description box of whichever dialog is open; it is rebound on each doEditItem, and both
     * save and delete read it.
     */
    private EditText edtDescription;

    /**
     * dlRecordID, dlStatus and dlDescription are parallel, so the same index is the same list row;
     * they are replaced at the start of each successful parse.
     */
    private String[] dlRecordID;
    private String[] dlStatus;
    private String[] dlDescription;

    /**
     * The dt arrays are parallel, one entry per product-type row in the dialog; dtSelectCheck
     * holds "1" for ticked and "0" for unticked.
     */
    private String[] dtDepartmentID;
    private String[] dtDepartmentName;
    private String[] dtProductTypeID;
    private String[] dtProductTypeName;
    private String[] dtSelectCheck;

    // ------------------ General Use ------------------
    private SwipeMenuListView swipeListView;
    private String DefaultServerType;
    /**
     * Becomes the host part of DefaultBaseUrl.
     */
    private String DefaultServerName;
    /**
     * Sent as sDBF on every request so the server knows which database to use.
     */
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
    private String DefaultPrintReceiptPath;
    private String DefaultPrintOrderPath;
    private String DefaultPrintPath;
    private String DefaultTableNo;
    private String DefaultOrderID;
    private String DefaultCustomerCode;
    private String DefaultAppRoot;
    private String DefaultBaseUrl;
    private String DefaultBaseVer;

    // -----------------------------------------------
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);
        // The refresh layout must be found before onRefresh attaches its listener.
        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.ltpRetBody);
        // doInitial must run first: it sets DefaultBaseUrl for doShowData and swipeListView for
        // doShowData and onItemClick.
        doInitial();
        doShowData();
        onItemClick();
        onRefresh();
    }

    /**
     * Hooks pull-to-refresh to doRefresh.
     */
    private void onRefresh(){
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        }
        );
    }

    /**
     * The indicator is switched on, the list is reloaded, and the indicator is cleared as soon as
     * doShowData returns.
     */
    private void doRefresh(){
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The clicked position indexes straight into dlRecordID and dlDescription; this holds because
     * the adapter is built from those same arrays in the same order.
     */
    private void onItemClick() {
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                doEditItem(i, dlRecordID[i], dlDescription[i]);
            }
        });
    }

    /**
     * i is the row index in the dl arrays; a record ID of "-1" marks a new department, and the add
     * menu passes (0, "-1", ""). A fresh dialog is built on every call.
     */
    private void doEditItem(final Integer i, final String strRecordID, final String strDescription) {
        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.department_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogItemEdit.setCancelable(false);

        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // When the sw setting is 360 or less, the dialog stretches across the screen; otherwise it
        // is docked to the right edge.
        int intActualWidth = getResources().getInteger(R.integer.sw);
        if(intActualWidth <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        // The attributes are applied once, then applied again after FLAG_LAYOUT_IN_SCREEN is
        // cleared.
        window.setAttributes(wlp);
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        dialogItemEdit.show();

        TextView lblTitle = (TextView)dialogItemEdit.findViewById(R.id.dpeLblTitle);
        // The title shows "add" for a new record and "edit" otherwise.
        if(strRecordID.equals("-1")){
            lblTitle.setText(getText(R.string.add).toString());
        } else {
            lblTitle.setText(getText(R.string.edit).toString());
        }

        // An existing department first posts every product type with its ID to the add-not-exist
        // script, before its list is fetched; a new record has no ID yet, so this is skipped.
        if(!strRecordID.equals("-1")){
            doBuildDepartmentItem(strRecordID);
        }

        // Fills the dt arrays for this department, or for "-1" when it is new, so the list below
        // and the save both work from the same rows.
        doGetDepartmentProductTypeList(strRecordID);
        DepartmentAdapter = new ArrayAdapter<String>(this, R.layout.option_item_check, dtProductTypeName);
        lsvDepartment = (ListView)dialogItemEdit.findViewById(R.id.dpeLsvProductType);

        lsvDepartment.setAdapter(DepartmentAdapter);
        lsvDepartment.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Restores the stored ticks; for example, ["1","0","1"] ticks rows 0 and 2.
        for (int j = 0; j < dtSelectCheck.length; j++) {
            if(dtSelectCheck[j].equals("1")) {
                lsvDepartment.setSelection(j);
                lsvDepartment.setItemChecked(j, true);
            } else {
                lsvDepartment.setSelection(j);
                lsvDepartment.setItemChecked(j, false);
            }
        }

        // Scrolls back to the first row after the loop has moved the selection through every row.
        if(dtSelectCheck.length > 0) {
            lsvDepartment.setSelection(0);
        }
        lsvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                CheckedTextView check = (CheckedTextView) view;

                // The two setChecked calls leave the view in the state it had on entry, so click
                // equals that state. In multiple-choice mode, that is the state the list has
                // already toggled to, and it is stored as "1" or "0".
                check.setChecked(!check.isChecked());
                boolean click = !check.isChecked();
                check.setChecked(click);
                if(click) {
                    dtSelectCheck[position] = "1";
                } else {
                    dtSelectCheck[position] = "0";
                }
            }
        });

        edtDescription = (EditText)dialogItemEdit.findViewById(R.id.dpeEdtDescription);
        // The box is pre-filled with the row's current name; it is empty for a new record.
        edtDescription.setText(strDescription);

        ImageView IbtClose = (ImageView) dialogItemEdit.findViewById(R.id.dpeIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Closing discards any edits and unsaved ticks.
                dialogItemEdit.cancel();
            }
        });

        ImageView IbtSave = (ImageView) dialogItemEdit.findViewById(R.id.dpeIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // doSaveMasterRecord returns true for update-complete, no-change and add-complete.
                // A duplicate name or an unknown reply keeps the dialog open with its ticks
                // intact.
                if(doSaveMasterRecord(strRecordID, i)) {
                    // A new department's ticks go under the ID its name has in the reloaded list
                    doSaveDepartmentItem(strRecordID.equals("-1")
                            ? dlRecordID[Arrays.asList(dlDescription).indexOf(edtDescription.getText().toString())] : strRecordID);
                    Toast.makeText(Department.this, getText(R.string.save), Toast.LENGTH_SHORT).show();
                    dialogItemEdit.cancel();
                }
            }
        });

        ImageView IbtDelete = (ImageView) dialogItemEdit.findViewById(R.id.dpeIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // A new record has nothing on the server yet, so delete only closes the dialog.
                if(strRecordID.equals("-1")) {
                    dialogItemEdit.cancel();
                    return;
                }
                String strDescription = edtDescription.getText().toString();
                // The typed name is written into the row and used in the toast; the reload that
                // follows then replaces the arrays with the server's active list.
                dlDescription[i] = strDescription;
                doDeleteItem(strRecordID, strDescription);
                doShowData();
                dialogItemEdit.cancel();
            }
        });
    }

    /**
     * Fetches every product type and posts each ID with this department ID, one request per type;
     * for example, 12 types means 12 posts before the dialog's list loads. Posts already sent
     * before a JSONException stay sent.
     */
    private void doBuildDepartmentItem(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/GetProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            ArrayList<HashMap<String, String>> arrTableView = new ArrayList<HashMap<String, String>>();
            String[] tbRecordID = new String[data.length()];
            int intMaxItem = data.length();
            for(int i = 0; i < intMaxItem; i++){
                JSONObject c = data.getJSONObject(i);
                // Storing  JSON item in a Variable
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tbRecordID", c.getString("RecordID"));

                // Adding value HashMap key => value
                arrTableView.add(map);
                tbRecordID[i] = arrTableView.get(i).get("tbRecordID");

                doAddNotExist(strRecordID, tbRecordID[i]);
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Only the reply is printed; nothing here depends on the result.
     */
    private void doAddNotExist(String strRecordID, String strProductTypeID) {
        String url = DefaultBaseUrl + "/Scripts/AddNotExistProductTypeItem.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDepartmentID", strRecordID));
        params.add(new BasicNameValuePair("sProductTypeID", strProductTypeID));

        String resultServer  = Utils.getHttpPost(url, params);
        System.out.println(resultServer);
    }

    /**
     * Sends one post per dialog row, with the current tick whether or not it changed; for example,
     * 3 rows give 3 posts carrying "1" or "0". dtProductTypeID and dtSelectCheck line up because
     * the same loop fills both.
     */
    private void doSaveDepartmentItem(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/UpdateDepartmentProductTypeItem.php";

        for (int j = 0; j < dtSelectCheck.length; j++) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
            params.add(new BasicNameValuePair("sDepartmentID", strRecordID));
            params.add(new BasicNameValuePair("sProductTypeID", dtProductTypeID[j]));
            params.add(new BasicNameValuePair("sSelectCheck", dtSelectCheck[j]));

            Utils.getHttpPost(url, params);
        }
    }

    /**
     * Turns the server's reply string into a success flag. An update changes row i in memory and
     * refreshes the adapter without reloading. An add reloads the whole list, which also lets the
     * save button find the new row's ID. Any other reply returns false with no message.
     */
    private boolean doSaveMasterRecord(final String strRecordID, final Integer i) {
        boolean bolReturn;

        String strDescription = edtDescription.getText().toString();
        String SaveResult = doSaveDepartment(strRecordID, strDescription);


        switch(SaveResult) {
            case "UPDATE-ERROR-DUPLICATE":
                Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strDescription, Toast.LENGTH_SHORT).show();
                bolReturn = false;
                break;
            case "UPDATE-COMPLETE":
                dlDescription[i] = strDescription;
                adtData.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();

                bolReturn = true;
                break;
            case "UPDATE-NO-CHANGE":
                bolReturn = true;
                break;
            case "ADD-COMPLETE":
                Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();
                doShowData();
                bolReturn = true;
                break;
            default:
                bolReturn = false;
                break;
        }

        return bolReturn;
    }

    /**
     * Each reply row pairs this department with one product type and its SelectCheck flag. The
     * five dt arrays are all resized to the reply length.
     */
    private void doGetDepartmentProductTypeList(String strDepartmentID) {
        String url = DefaultBaseUrl + "/Scripts/GetDepartmentProductTypeList.php";
        System.out.println("url=" + url);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));

        try {
            JSONArray dtData = new JSONArray(Utils.getJSONUrl(url, param));
            arrDepartmentList = new ArrayList<HashMap<String, String>>();
            dtDepartmentID = new String[dtData.length()];
            dtDepartmentName = new String[dtData.length()];
            dtProductTypeID = new String[dtData.length()];
            dtProductTypeName = new String[dtData.length()];
            dtSelectCheck = new String[dtData.length()];

            for (int i = 0; i < dtData.length(); i++) {
                JSONObject ot = dtData.getJSONObject(i);

                // Storing  JSON item in a Variable
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dtDepartmentID", ot.getString("DepartmentID"));
                map.put("dtDepartmentName", ot.getString("DepartmentName"));
                map.put("dtProductTypeID", ot.getString("ProductTypeID"));
                map.put("dtProductTypeName", ot.getString("ProductTypeName"));
                map.put("dtSelectCheck", ot.getString("SelectCheck"));

                // Adding value HashMap key => value
                arrDepartmentList.add(map);

                dtDepartmentID[i] = arrDepartmentList.get(i).get("dtDepartmentID");
                dtDepartmentName[i] = arrDepartmentList.get(i).get("dtDepartmentName");
                dtProductTypeID[i] = arrDepartmentList.get(i).get("dtProductTypeID");
                dtProductTypeName[i] = arrDepartmentList.get(i).get("dtProductTypeName");
                dtSelectCheck[i] = arrDepartmentList.get(i).get("dtSelectCheck");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure, all five arrays become empty, so the dialog shows no rows and
            // saving posts no ticks.
            dtDepartmentID = new String[0];
            dtDepartmentName = new String[0];
            dtProductTypeID = new String[0];
            dtProductTypeName = new String[0];
            dtSelectCheck = new String[0];
            Utils.doNetworkBroken(this);
        }
    }

     /**
      * Posts the record ID, and shows a toast only when the reply is exactly "1"; any other reply
      * passes silently.
      */
     private void doDeleteItem(String strRecordID, String strDescription) {
        String url = DefaultBaseUrl + "/Scripts/InActiveDepartment.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

        if(resultServer.equals("1") ) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the ID, "-1" for a new record, with the description, and returns the raw reply for
     * doSaveMasterRecord to interpret.
     */
    private String doSaveDepartment(String strRecordID, String strDescription) {
        String url = DefaultBaseUrl + "/Scripts/UpdateDepartment.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        String resultServer  = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
        return resultServer;
    }

    /**
     * Reads three preference files with mode 0, falling back to the given defaults, and must run
     * before any server request.
     */
    private void doInitial() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.department).toString());

        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // ------------------- General Parameters ---------------------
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

        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", 0);
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // The list found here is used by both onItemClick and doShowData.
        swipeListView = (SwipeMenuListView) findViewById(R.id.ltpLstDataList);
    }

    /**
     * Loads the active departments and copies RecordID and Description into the dl arrays, row by
     * row.
     */
    private void doShowData() {
        String url = DefaultBaseUrl + "/Scripts/GetDepartmentActiveList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrDataList = new ArrayList<HashMap<String, String>>();
            DataRecord = data.length();
            dlStatus = new String[DataRecord];
            dlRecordID = new String[DataRecord];
            dlDescription = new String[DataRecord];

            for(int i = 0; i < DataRecord; i++){
                JSONObject cc = data.getJSONObject(i);

                // Storing  JSON item in a Variable
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dlStatus", cc.getString("Status"));
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("Description"));
                map.put("ptSortID", cc.getString("SortID"));

                // Adding value HashMap key => value
                arrDataList.add(map);

                dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
                dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        // A fresh adapter over the current arrays is set on every call, including after the catch,
        // so the list always shows what the arrays hold at that point.
        adtData = new ListDataAdapter(this, dlStatus, dlRecordID, dlDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back always opens SettingMenu with no transition animation, and finishes this screen rather
     * than leaving it on the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newActivity = new Intent(this, SettingMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, add opens an empty dialog for a new record, and refresh reloads the
        // list.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_new:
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
        getMenuInflater().inflate(R.menu.edit, menu);

        // Makes menu items that sit in the overflow show their icons too.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;
    }
}
