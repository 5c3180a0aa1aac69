/*
 * Shows the restaurant's tables in a swipeable list, lets the user add, rename and delete them,
 * and opens QR-code and sort screens for them. Table data comes from server scripts, fetched
 * synchronously through Utils. doShowData rebuilds the dlRecordID and dlDescription arrays, which
 * are indexed by row position. The swipe menu, the row click handler and the edit dialog all read
 * those arrays by position. doInitial must run first, because it sets DefaultBaseUrl and
 * swipeListView, which every later step needs. After any add or delete the list is fetched again,
 * so the arrays and the adapter always match the last server response.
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

/**
 * Entry point for table maintenance, opened from SettingMenu and returning there on back; it also
 * launches TableSort and QrTable.
 */
public class Table extends AppCompatActivity {

    // session variable
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName,
            DefaultGroupName, DefaultCache, DefaultDeviceID, DefaultUserName, DefaultAvatar,
            DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultPrintPath,
            DefaultRemember, DefaultSpeak, DefaultUserType, DefaultUserLevel, DefaultUserGroup,
            DefaultTableNo, DefaultOrderID, DefaultCustomerCode,
            DefaultAppRoot, DefaultBaseUrl, DefaultBaseVer;

    private SharedPreferences spfServerInfo, spfUserInfo, spfOrderTransInfo;

    // list view
    private ArrayList<HashMap<String, String>> arrDataList;

    /**
     * Row count of the last successful fetch, which sizes the three arrays below.
     */
    private int DataRecord;
    /**
     * Parallel arrays indexed by list row position and passed to ListDataAdapter; dlRecordID and
     * dlDescription are filled in doShowData, and index i in both refers to the same row.
     */
    private String[] dlStatus;
    private String[] dlRecordID;
    private String[] dlDescription;

    private ListView lstDataList;
    private ImageView imgAvatar;
    private ListDataAdapter adtData;
    private SwipeMenuListView swipeListView;
    /**
     * Wraps the list so a pull-down gesture triggers doRefresh.
     */
    private SwipeRefreshLayout mySwipeRefreshLayout; // swipremenulstview สำหรับ Refresh Screen

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);

        // Initial swipremenulstview for Refresh Screen
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ltpRetBody);

        // doInitial must come first: it builds DefaultBaseUrl and finds swipeListView, and the
        // following calls use both.
        doInitial();
        doShowData();
        setSwipeListView();
        onItemClick();
        onRefresh();

    } // end onCreate()

    /**
     * Registers the pull-to-refresh listener; the gesture and the toolbar refresh item both end in
     * doRefresh.
     */
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        doRefresh();
                    }
                }
        );
    } // end onRefresh()

    /**
     * doShowData blocks until the server answers, so the spinner is switched on before the reload
     * and off after it in the same call.
     */
    private void doRefresh() {
        mySwipeRefreshLayout.setRefreshing(true); // Start Refresh Screen
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false); // End Refresh Screen
    } // end doRefresh()

    /**
     * Gives every row a single swipe action, a 170-pixel-wide bin button, and handles it by
     * deleting that row's record on the server.
     */
    private void setSwipeListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));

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

        // listener menu item click event
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int index, SwipeMenu menu, int index2) {
                // The id and name are read before the row is removed, since the arrays are indexed
                // by the same position as the list.
                String strRecordID = dlRecordID[index];
                String strDescription = dlDescription[index];

                // delete
                arrDataList.remove(index);
                adtData.notifyDataSetChanged();

                // function delete data to server
                doDeleteItem(strRecordID, strDescription);

                doShowData();
                return false;
            }
        });
    } // end setSwipeListView()

    /**
     * A tap on a row opens the edit dialog, prefilled for that row's position.
     */
    private void onItemClick() {

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int i, long id) {
                doEditItem(i, dlRecordID[i], dlDescription[i]);

            }
        });

    } // end onItemClick()

    /**
     * One dialog serves both adding and editing. An id of "-1" means a new record, and i is only
     * used after a successful update, to patch dlDescription. For example, the add menu item calls
     * this with (0, "-1", ""), so the title reads "add", the field is empty and the delete button
     * only closes the dialog.
     */
    private void doEditItem(final Integer i, final String strRecordID, final String strDescription) {

        final Dialog dialogItemEdit = new Dialog(this);

        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.table_edit);
        // The keyboard starts hidden, and because the dialog is not cancelable, back presses and
        // outside taps do not close it; only the buttons below do.
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogItemEdit.setCancelable(false);

        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // get current screen width class
        int sw = (int) getResources().getInteger(R.integer.sw);

        // On narrow screens, for example sw 360, the dialog fills the width; on wider ones it is
        // centred at its own size.
        if (sw <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER;
        }

        // Clears FLAG_LAYOUT_IN_SCREEN on the dialog window before applying the new gravity.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        dialogItemEdit.show();

        TextView lblTitle = (TextView) dialogItemEdit.findViewById(R.id.tbeLblTitle);

        // "-1" marks a new record, so the title shows "add" instead of "edit".
        if (strRecordID.equals("-1")) {
            lblTitle.setText(getText(R.string.add).toString());
        } else {
            lblTitle.setText(getText(R.string.edit).toString());
        }

        //Id of the EditText control
        final EditText edtDescription = (EditText) dialogItemEdit.findViewById(R.id.tbeEdtDescription);
        edtDescription.setText(strDescription);

        // close dialog
        ImageView IbtClose = (ImageView) dialogItemEdit.findViewById(R.id.tbeIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemEdit.cancel();
            }
        });

        // qr-code
        ImageView IbtQrCode = (ImageView) dialogItemEdit.findViewById(R.id.tbeIbtQrCode);
        IbtQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The self-order URL is built from the stored server and database names. QrTable
                // receives it along with the table name as it was when the dialog opened, not any
                // edit typed since.
                String sUrl = "http://" + DefaultServerName + "/selforder/getTable?rs=" + DefaultDatabaseName;

                Intent newActivity = new Intent(Table.this, QrTable.class);
                newActivity.putExtra("sTableName",strDescription);
                newActivity.putExtra("sPersonCount","1");
                newActivity.putExtra("sUrl",sUrl);

                startActivity(newActivity);
                dialogItemEdit.cancel();
            }
        });

        // Button Save
        ImageView IbtSave = (ImageView) dialogItemEdit.findViewById(R.id.tbeIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get all text from editable
                String strDescription = edtDescription.getText().toString();

                // function save data to server
                String SaveResult = doSaveItem(strRecordID, strDescription);

                // The server replies with a status word. Any reply not listed here leaves the
                // dialog open without a message.
                switch (SaveResult) {
                    // A new record's id and position are unknown locally, so the whole list is
                    // fetched again.
                    case "ADD-COMPLETE":
                        //  Toast: save completed.
                        Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();

                        doShowData(); // reload data
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-COMPLETE":

                        // set TextView
                        dlDescription[i] = strDescription;
                        adtData.notifyDataSetChanged();

                        //  Toast: save completed.
                        Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        dialogItemEdit.cancel();
                        break;
                    // The dialog stays open, so the user can pick a different name.
                    case "UPDATE-ERROR-DUPLICATE":

                        //  Toast: duplicate data.
                        Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        break;
                    case "UPDATE-NO-CHANGE":
                        // close dialog
                        dialogItemEdit.cancel();
                        break;
                    default:
                        break;
                }
            }
        });

        // Button Delete
        View.OnClickListener deleteListener;
        ImageView IbtDelete = (ImageView) dialogItemEdit.findViewById(R.id.tbeIbtDelete);
        IbtDelete.setOnClickListener(deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion needs a second, non-cancelable confirmation before anything is sent.
                final AlertDialog.Builder adgDelete = new AlertDialog.Builder(Table.this);

                adgDelete.setTitle(Table.this.getText(R.string.warning));
                adgDelete.setIcon(R.drawable.ic_alert_icon);
                adgDelete.setCancelable(false);
                adgDelete.setMessage(Table.this.getText(R.string.confirm_delete));
                adgDelete.setPositiveButton(Table.this.getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                        // get all text from editable
                        String strDescription = edtDescription.getText().toString();

                        // A record that was never saved ("-1") has nothing on the server, so
                        // confirming only closes both dialogs.
                        if (!strRecordID.equals("-1")) {
                            // set TextView
                            dlDescription[i] = strDescription;

                            // function delete data to server
                            doDeleteItem(strRecordID, strDescription);

                            doShowData(); // reload data
                        }
                        // Both the edit dialog and the confirmation are closed on every confirm
                        // path.
                        dialogItemEdit.cancel();
                        dialog.cancel();
                    }
                });

                adgDelete.setNegativeButton(Table.this.getText(R.string.action_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Cancel
                    }
                });

                adgDelete.show();
            }
        });
    } // end doEditItem()

    /**
     * Posts the database name and record id to the InActiveTable script. A reply of exactly "1"
     * shows a delete toast, and any other reply is silent. The caller reloads the list either way.
     */
    private void doDeleteItem(String strRecordID, String strDescription) {

        String url = DefaultBaseUrl + "/Scripts/InActiveTable.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

        if (resultServer.equals("1")) {
            //  Toast: inactive data completed.
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT).show();
        }

    } // end doDeleteItem()

    /**
     * Posts id, name and database to UpdateTable and returns the raw reply for the save handler's
     * switch. An id of "-1" asks for an insert, any other id an update.
     */
    private String doSaveItem(String strRecordID, String strDescription) {

        String url = DefaultBaseUrl + "/Scripts/UpdateTable.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);

        return resultServer;

    } // end doSaveItem()

    private void doInitial() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // get SupportActionBar
        ActionBar ab = getSupportActionBar();

        ab.setTitle(getText(R.string.table).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        // The up arrow is routed through onOptionsItemSelected to onBackPressed.
        ab.setDisplayHomeAsUpEnabled(true);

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

        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", 0);
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // initial list variable
        swipeListView = (SwipeMenuListView) findViewById(R.id.ltpLstDataList);

    } // end doInitial()

    /**
     * Fetches all tables for the stored database and replaces the arrays and the adapter on each
     * call; doRefresh, the add path and both delete paths call it to resynchronise.
     */
    private void doShowData() {

        String url = DefaultBaseUrl + "/Scripts/GetTableView.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {
            // Utils.doNetworkBroken is the only handling for an unparseable reply; the adapter
            // below is still rebuilt from whatever the fields hold.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

            arrDataList = new ArrayList<HashMap<String, String>>();

            DataRecord = data.length();
            // Sized from the reply, so row i of the list, the map list and every array refer to
            // the same JSON object.
            dlStatus = new String[DataRecord];
            dlRecordID = new String[DataRecord];
            dlDescription = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                JSONObject cc = data.getJSONObject(i);

                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();

                // Each JSON object must carry Status, RecordID and Description; getString throws
                // on a missing key, which lands in the catch below.
                map.put("dlStatus", cc.getString("Status"));
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("Description"));

                arrDataList.add(map);

                // re-Get Data from list
                dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
                dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        // A fresh adapter is set each time instead of updating the old one, so the list always
        // reflects the arrays just built.
        adtData = new ListDataAdapter(this, dlStatus, dlRecordID, dlDescription);

        swipeListView.setAdapter(adtData);

        adtData.notifyDataSetChanged();

    }// end doShowData();

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Defers every key to the default handling; back presses reach onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // After the default back handling, SettingMenu is started with no transition and this
        // screen is finished, so leaving always returns to SettingMenu.
        super.onBackPressed();
        Intent newActivity = new Intent(this, SettingMenu.class);

        startActivity(newActivity);
        overridePendingTransition(0, 0);

        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The menu comes from edit_level; each item id maps to one action, and the call still
        // falls through to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_refresh:
                doRefresh();
                break;

            case R.id.action_add_new:
                // Position 0 is only a placeholder; with id "-1" the save path never writes to
                // dlDescription.
                doEditItem(0, "-1", ""); // new data
                break;

            case R.id.action_arrange:
                doArrangeData();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the sort screen without finishing this one; TableSort's back handling starts Table
     * again with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void doArrangeData() {

        Intent newActivity = new Intent(getApplicationContext(), TableSort.class);

        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.edit_level, menu);

        // MenuBuilder's setOptionalIconsVisible makes icons show in the overflow menu, which
        // otherwise hides them.
        if (menu instanceof MenuBuilder) {
            final MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;
    }

} // end class
