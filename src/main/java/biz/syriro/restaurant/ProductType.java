/*
 * Shows the product types that server scripts return and lets the user add, rename or deactivate
 * them through an edit dialog or a swipe-to-delete button. onCreate reads the stored server and
 * user settings to build the base URL. It then loads the list through doShowData, which rebuilds
 * the parallel arrays and a fresh adapter, and attaches the click, swipe and pull-to-refresh
 * handlers. The handlers look up rows in those arrays by list position, so every handler depends
 * on the arrays matching the rows on screen. Saving returns a status string from the server that
 * decides what the dialog does next, and a newly added type is also linked to each active
 * department.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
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

public class ProductType extends AppCompatActivity {
    /**
     * Three preference files hold server settings, user settings and the current order; doInitial
     * reads all of them, but only the database name and the derived base URL are used by the
     * requests here.
     */
    private SharedPreferences spfServerInfo, spfUserInfo, spfOrderTransInfo;
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultBaseVer, DefaultAppRoot, DefaultBaseUrl;
    private String DefaultCustomerCode, DefaultCache;
    private String DefaultRemember, DefaultUserName, DefaultAvatar, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup;
    private String DefaultTableNo, DefaultOrderID;
    private String DefaultDeviceID, DefaultPrintOrderPath, DefaultPrintPath, DefaultPrintReceiptPath;

    private ListDataAdapter adtData;
    private SwipeMenuListView swipeListView;
    private ImageView imgAvatar;
    private ListView lstDataList;

    /**
     * One map per record from the last load; it is replaced on each doShowData call, and a swipe
     * delete also removes a row from it.
     */
    private ArrayList<HashMap<String, String>> arrDataList;
    /**
     * Parallel arrays in which index i holds record i of the last load; click and swipe handlers
     * read them by list position, so they must match the adapter.
     */
    private String dlStatus[], dlRecordID[], dlDescription[];
    /**
     * Number of records in the last successful response, used to size the arrays.
     */
    private int DataRecord;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);

        // Looked up before doInitial because only the refresh listener needs it, and onRefresh
        // attaches that listener last.
        mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.ltpRetBody);
        // Must run first: it sets swipeListView, DefaultDatabaseName and DefaultBaseUrl, which
        // doShowData and setSwipeListView both use.
        doInitial();
        doShowData();
        setSwipeListView();
        onItemClick();
        onRefresh();



    }

    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        doRefresh();
                    }
                }
        );
    }

    /**
     * doShowData runs synchronously, so the spinner is switched off as soon as the reload and the
     * adapter swap return; the same path serves the swipe gesture and the refresh menu action.
     */
    private void doRefresh() {
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Gives every row one swipe button, a delete icon on the secondary colour, and removes the
     * tapped record when it is pressed.
     */
    private void setSwipeListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources()
                        .getColor(R.color.colorSecondary)));
                // set item width
                deleteItem.setWidth(170);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_bin);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipeListView.setMenuCreator(creator);

        // listener item click event
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // The menu index is not checked because only one button exists per row.
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // ID and description are read before the row is removed, while position still
                // matches the arrays.
                String strRecordID= dlRecordID[position];
                String strDescription= dlDescription[position];

                // The row is dropped from the list at once so it disappears before the server
                // calls; doShowData then replaces the list and adapter with whatever the server
                // still reports.
                arrDataList.remove(position);
                adtData.notifyDataSetChanged();
                doDeleteItem(strRecordID, strDescription);
                doShowData();
                return false;
            }
        });
    }

    private void onItemClick(){
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                // Position is passed along so that a completed rename can write the new text back
                // into dlDescription at the same slot.
                doEditItem(position, dlRecordID[position], dlDescription[position] );
            }
        });
    }

    /**
     * A record ID of "-1" means a new type, as the add menu action passes; i is only used to patch
     * an existing row after an update or before a delete.
     */
    private void doEditItem(final Integer i, final String strRecordID, final String strDescription ) {
        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.product_type_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Not cancelable, so only the close, save and delete buttons dismiss the dialog.
        dialogItemEdit.setCancelable(false);
        Window window = dialogItemEdit.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        // sw is a resource integer; at 360 or below the dialog stretches across the width and is
        // centred vertically, otherwise it is centred at its own size.
        int sw = getResources().getInteger(R.integer.sw);
        if (sw <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER;
        }
        // Clears FLAG_LAYOUT_IN_SCREEN from the dialog window's layout flags before the attributes
        // are applied.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogItemEdit.show();

        final TextView lblTitle = dialogItemEdit.findViewById(R.id.pteLblTitle);

        // The title shows Add for a new record and Edit for an existing one.
        if (strRecordID.equals("-1")) {
            lblTitle.setText(getText(R.string.add).toString());
        } else {
            lblTitle.setText(getText(R.string.edit).toString());    }

        final EditText edtDescription = dialogItemEdit.findViewById(R.id.pteEdtDescription);
        edtDescription.setText(strDescription);

        ImageView IbtClose = dialogItemEdit.findViewById(R.id.pteIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemEdit.cancel();
            }
        });

        ImageView IbtSave = dialogItemEdit.findViewById(R.id.pteIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the edited text and shadows the original description passed in, so the
                // server gets what the user typed.
                String strDescription = edtDescription.getText().toString();

                String SaveResult="";
                SaveResult = doSaveItem(strRecordID, strDescription);

                // The server reply picks the outcome. "UPDATE-NO-CHANGE" closes silently.
                // "UPDATE-COMPLETE" patches the row in place without a reload. A duplicate keeps
                // the dialog open for another try. "ADD-COMPLETE" links the new type to
                // departments and reloads, because its new ID is not known locally. Any other
                // reply, including an empty one, shows the cannot-save message and leaves the
                // dialog open.
                switch (SaveResult) {
                    case "UPDATE-NO-CHANGE":
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-COMPLETE":
                        dlDescription[i]= strDescription;

                        adtData.notifyDataSetChanged();

                        Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-ERROR-DUPLICATE":
                        Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        break;
                    case "ADD-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();

                        // Runs before doShowData so the department links exist by the time the
                        // list is rebuilt.
                        doAddRelationFile(strDescription);

                        doShowData();
                        dialogItemEdit.cancel();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), getText(R.string.can_not_save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        ImageView IbtDelete = dialogItemEdit.findViewById(R.id.pteIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder adgDelete = new AlertDialog.Builder(ProductType.this);
                adgDelete.setTitle(getText(R.string.warning));
                adgDelete.setIcon(R.drawable.ic_alert_icon);
                adgDelete.setCancelable(false);
                adgDelete.setMessage(getText(R.string.confirm_delete));
                adgDelete.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strDescription = edtDescription.getText().toString();

                        // A new, unsaved record has nothing on the server, so confirming only
                        // closes the dialogs.
                        if (!strRecordID.equals("-1")) {
                            // The typed text goes into the row slot and is also used in the delete
                            // toast shown by doDeleteItem.
                            dlDescription[i] = strDescription;

                            doDeleteItem(strRecordID, strDescription);
                            doShowData();
                        }

                        dialogItemEdit.cancel();
                        dialog.cancel();

                    }
                });
                // No action is needed; the alert closes itself when either button is pressed,
                // leaving the edit dialog open.
                adgDelete.setNegativeButton(getText(R.string.action_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                adgDelete.show();
            }
        });

    }

    /**
     * Finds a product type's record ID by its description. If several rows match, the loop keeps
     * overwriting the result, so the last one wins: rows with IDs 5 then 9 return "9". No rows, or
     * a JSON parse failure, returns an empty string.
     */
    private String doGetRecordID(String strDescription ) {
        String strRecordID="";

        String url = DefaultBaseUrl + "/Scripts/GetProductTypeWithDesc.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        try {
            String json = Utils.getJSONUrl(url, params);
            JSONArray data = new JSONArray(json);

            // The list is only a holder; each ID is read straight back out of the map it was just
            // put into.
            ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < data.length(); i++) {
                JSONObject cc = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arRecordID", cc.getString("RecordID"));
                arrList.add(map);
                strRecordID = arrList.get(i).get("arRecordID").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("No Record");
        }
        return strRecordID;
    }

    /**
     * After an add, looks up the new type's ID by description and posts one link request for each
     * department in the active list. An empty ID stops here, so no links are made. A parse error
     * partway through stops the loop, and links already posted stay in place.
     */
    private void doAddRelationFile(String strDescription) {
        String strDepartmentID="";
        String strProductTypeID="";

        strProductTypeID = doGetRecordID(strDescription);
        if (strProductTypeID.isEmpty()) {
            return;
        }

        String url = DefaultBaseUrl + "/Scripts/GetDepartmentActiveList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {
            String json = Utils.getJSONUrl(url, params);
            JSONArray data = new JSONArray(json);

            ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < data.length(); i++) {
                JSONObject cc = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dlRecordID", cc.getString("RecordID"));
                arrList.add(map);
                strDepartmentID = arrList.get(i).get("dlRecordID").toString();

                // One POST per department: three active departments give three
                // AddDepartmentProductType requests with the same product type ID.
                doAddDepartmentProductType(strDepartmentID, strProductTypeID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("No Record");
        }
    }

    /**
     * Posts a single department to product type link; the server reply is not checked.
     */
    private void doAddDepartmentProductType(String strDepartmentID, String strProductTypeID){
        String url = DefaultBaseUrl + "/Scripts/AddDepartmentProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
        params.add(new BasicNameValuePair("sProductTypeID", strProductTypeID));
        Utils.getHttpPost(url, params);
    }

    /**
     * Asks the server to mark the type inactive rather than remove it. The confirmation toast and
     * the removal of department links happen only when the reply is exactly "1"; any other reply
     * does nothing more here.
     */
    private void doDeleteItem(String strRecordID, String strDescription){
        String url = DefaultBaseUrl + "/Scripts/InActiveProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer  = Utils.getHttpPost(url, params);

        System.out.println("url="+url);
        System.out.println("resultServer="+resultServer);

        if(resultServer.equals("1")) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT).show();
            doDeleteDepartmentProductType(strRecordID);
        }
    }

    /**
     * Removes the department links for the given product type ID; the reply is only printed.
     */
    private void doDeleteDepartmentProductType(String strRecordID){
        String url = DefaultBaseUrl + "/Scripts/DeleteDepartmentProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer  = Utils.getHttpPost(url, params);

        System.out.println("resultServer="+resultServer);
    }


    /**
     * One endpoint serves both cases: an ID of "-1" adds and any other ID updates. The raw reply
     * is returned unchanged for the dialog's switch to interpret.
     */
    private String doSaveItem(String strRecordID, String strDescription){
        String url = DefaultBaseUrl + "/Scripts/UpdateProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));
        String resultServer  = Utils.getHttpPost(url, params);

        System.out.println("resultServer="+resultServer);
        return resultServer;
    }

    private void doInitial() {
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.product_type).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        // Defaults apply when a key was never stored; an empty server name or database name would
        // give requests with an empty host or sDBF value.
        DefaultServerType= spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache= spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID= spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);

        DefaultUserName= spfUserInfo.getString("prfUserName", "");
        DefaultAvatar= spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak= spfUserInfo.getString("prfSpeak", "N");

        DefaultUserType= spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel= spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup= spfUserInfo.getString("prfUserGroup", "0");

        DefaultPrintOrderPath= spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath= spfUserInfo.getString("prfPrintReceiptPath","");

        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", MODE_PRIVATE);
        DefaultTableNo= spfOrderTransInfo.getString("prfTableNo", "");
        DefaultOrderID= spfOrderTransInfo.getString("prfOrderID", "");

        DefaultCustomerCode= spfOrderTransInfo.getString("prfCustomerCode", "");

        DefaultAppRoot= getText(R.string.root).toString();
        DefaultBaseVer= getText(R.string.base_version).toString();
        DefaultBaseUrl= "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // Assigned here rather than in onCreate, so doInitial must run before any method that
        // touches the list.
        swipeListView = findViewById(R.id.ltpLstDataList);
    }

    /**
     * Fetches every product type and rebuilds the list from scratch.
     */
    private void doShowData() {
        String url = DefaultBaseUrl + "/Scripts/GetProductType.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {
            String json = Utils.getJSONUrl(url, params);
            JSONArray data = new JSONArray(json);

            // The map list and arrays are recreated at the response length, so row i of the
            // adapter is record i of the JSON array.
            arrDataList = new ArrayList<HashMap<String, String>>();

            DataRecord= data.length();
            dlStatus = new String[DataRecord];
            dlRecordID= new String[DataRecord];
            dlDescription= new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                JSONObject cc = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dlStatus", cc.getString("Status"));
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("Description"));
                // SortID is kept only in the map; the arrays and adapter do not use it.
                map.put("ptSortID", cc.getString("SortID"));
                arrDataList.add(map);

                dlRecordID[i]= arrDataList.get(i).get("dlRecordID").toString();

                dlDescription[i]=arrDataList.get(i).get("dlDescription").toString();
            }

        } catch (JSONException e) {
            // When the response does not parse, the network-broken handler runs and the adapter
            // below is built from whatever arrays the last successful load left.
            Utils.doNetworkBroken(ProductType.this);
        }

        // A fresh adapter is created on each load rather than refilled, so the arrays held by the
        // handlers and the rows on screen come from the same response.
        adtData = new ListDataAdapter(ProductType.this, dlStatus, dlRecordID, dlDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Passes key handling straight to the base class; back presses reach onBackPressed through
        // it.
        boolean rv = super.onKeyDown(keyCode, event);
        return rv;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_level, menu);
        // Forces icons to show beside the entries in the overflow menu; this uses the AppCompat
        // MenuBuilder and is skipped for other menu types.
        if (menu instanceof MenuBuilder){
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_new:
                // Opens the dialog in add mode; index 0 is never written because only an update
                // patches dlDescription.
                doEditItem(0, "-1", "" );
                break;
            case R.id.action_arrange:
                doArrangeData();
                break;
            case R.id.action_refresh:
                doRefresh();
                break;
        }
        // Every selection also goes to the base class, including the ones handled above.
        return super.onOptionsItemSelected( item );
    }

    private void doArrangeData(){
        // Opens the sort screen with no transition animation; this screen stays on the back stack
        // and does not reload on return unless refreshed.
        Intent newActivity = new Intent(getApplicationContext(), ProductTypeSort.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to SettingMenu, started explicitly, and this activity finishes so it is
        // not left underneath.
        super.onBackPressed();
        Intent newActivity = new Intent(this, SettingMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }
}
