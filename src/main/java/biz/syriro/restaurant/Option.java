/*
 * Shows the restaurant's menu options, fetched from a server, in a swipeable list, and lets the
 * user add, rename or remove options and their priced items. onCreate reads saved server, user and
 * order settings to build DefaultBaseUrl, then loads the option list as JSON into parallel arrays
 * that back the list adapter. Swiping a row reveals a delete button that marks the option inactive
 * and reloads the list; tapping a row or the add menu entry opens OptionEdit with the record ID,
 * "-1" for a new option. The in-activity dialogs edit an option's name and its items through form
 * posts that all send DefaultDatabaseName as sDBF. Each server call hands its reply straight back
 * to the calling method, which acts on it in the same step.
 */
package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;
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

public class Option extends AppCompatActivity {
    /**
     * Card in the option dialog that holds the item list and add-item button; it stays hidden
     * while the option is new, because items need a saved record ID.
     */
    private CardView crdViewView2;
    private ImageView imgAvatar;
    /**
     * Pull-to-refresh wrapper around the list; its listener, set in onRefresh, reloads the data
     * through doRefresh.
     */
    private SwipeRefreshLayout mySwipeRefreshLayout;

    //<editor-fold desc="User Info/Server Info">
    private SharedPreferences spfUserInfo;
    /**
     * User settings, read once in doInitial from the "RestaurantUserInfo" preferences with the
     * defaults given there.
     */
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
     * Current order context, read in doInitial from the "RestaurantOrderTransInfo" preferences,
     * each defaulting to an empty string.
     */
    private SharedPreferences spfOrderTransInfo;
    private String DefaultTableNo;
    private String DefaultOrderID;
    private String DefaultCustomerCode;

    /**
     * Server settings from "RestaurantServerPref"; DefaultServerName and DefaultDatabaseName feed
     * every request this screen makes.
     */
    private SharedPreferences spfServerInfo;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultBaseUrl;
    private String DefaultGroupName;
    private String DefaultDatabaseName;
    private String DefaultPrintPath;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    //</editor-fold>

    private ListDataAdapter adtData;
    private SwipeMenuListView swipeListView;
    private ListView lstDataList;
    /**
     * One map per option row with keys dlStatus, dlRecordID and dlDescription, rebuilt by each
     * doShowData call.
     */
    private ArrayList<HashMap<String, String>> arrDataList;
    /**
     * One map per item of the option open in the dialog, rebuilt by doGetOptionItem.
     */
    private ArrayList<HashMap<String, String>> arrOptionItem;
    /**
     * The dl arrays are parallel and indexed by list position, so dlRecordID[i] and
     * dlDescription[i] describe the same row; they are reallocated on every reload, which is why
     * handlers read them by position at click time.
     */
    private String dlStatus[];
    private String dlRecordID[];
    private String dlDescription[];
    /**
     * The oi arrays are parallel and indexed by position in the dialog's item list;
     * oiFullDescription holds the text shown in that list.
     */
    private String oiRecordID[];
    private String oiItem[];
    private String oiDescription[];
    private String oiCharge[];
    private String oiFullDescription[];
    /**
     * Number of option rows returned by the last successful list load.
     */
    private int DataRecord;

    /**
     * Record ID of the option open in the edit dialog: "-1" while it is new, then replaced by the
     * server's reply once an add succeeds, so later saves go through as updates.
     */
    private String _strRecordID;
    private String _strDescription;

    /**
     * Option dialog and item dialog; the item dialog is opened on top of the option dialog.
     */
    private Dialog dialogOptionEdit;
    private Dialog dialogOptionItemEdit;
    /**
     * Adapter over oiFullDescription; it is rebuilt each time the option dialog is built.
     */
    private ArrayAdapter OptionAdapter;
    private ListView lsvOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any view lookup, and doInitial must run
        // before doShowData, setSwipeListView and onItemClick because it builds DefaultBaseUrl and
        // assigns swipeListView.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.list_template);

        mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.ltpRetBody);

        doInitial();
        doShowData();
        setSwipeListView();
        onItemClick();
        onRefresh();
    }

    /**
     * Hooks the pull-down gesture to doRefresh.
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
    }

    /**
     * Turns the spinner on, reloads the list and turns it off again; doShowData returns only after
     * the reply is handled, so the spinner is cleared straight after the reload. The refresh menu
     * action also comes through here.
     */
    private void doRefresh() {
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Gives every list row a single swipe button, 170 pixels wide with a bin icon on the secondary
     * colour, and wires that button to delete the row's option.
     */
    private void setSwipeListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create delete item SwipeMenuItem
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
        swipeListView.setMenuCreator(creator);

        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The ID and description are read by position before the reload, because
                // doShowData replaces the arrays and positions may shift once the row is gone.
                String strRecordID = dlRecordID[position];
                String strDescription = dlDescription[position];

                // Drops the row from the map list and notifies the adapter before the server call.
                arrDataList.remove(position);
                adtData.notifyDataSetChanged();

                // Marks the option inactive on the server, then reloads the whole list so rows and
                // positions match the server again.
                doDeleteItem(strRecordID, strDescription);
                doShowData();

                // In this swipe-menu library, returning false lets the opened menu close after the
                // click.
                return false;
            }
        });
    }

    /**
     * Tapping a row opens OptionEdit in mode "E" for that row's record ID and description.
     */
    private void onItemClick() {
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent newActivity = new Intent(Option.this, OptionEdit.class);
                newActivity.putExtra("sMode", "E");
                newActivity.putExtra("sRecordID", dlRecordID[i]);
                newActivity.putExtra("sDescription", dlDescription[i]);
                startActivity(newActivity);

            }
        });
    }

    /**
     * Builds the option dialog: right-aligned, without a title and not closable by back or outside
     * touch. The row position i is kept so a successful update or delete can patch
     * dlDescription[i]. The record ID goes into _strRecordID, which the save handler may later
     * replace.
     */
    private void doEditOption(Integer i, String strRecordID, String strDescription) {
        _strRecordID = strRecordID;
        _strDescription = strDescription;

        dialogOptionEdit = new Dialog(this);
        dialogOptionEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOptionEdit.setContentView(R.layout.option_edit);
        // Keeps the soft keyboard hidden when the dialog opens.
        dialogOptionEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogOptionEdit.setCancelable(false);
        android.view.Window window = dialogOptionEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Clearing FLAG_LAYOUT_IN_SCREEN lets the window manager keep the dialog within the area
        // left by system decorations.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogOptionEdit.show();

        // Items must be fetched before the adapter is created, because the adapter wraps the
        // oiFullDescription array as it stands at that moment.
        doGetOptionItem(_strRecordID);
        OptionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, oiFullDescription);
        lsvOption = (ListView) dialogOptionEdit.findViewById(R.id.opteLsvOptionList);
        lsvOption.setAdapter(OptionAdapter);
        OptionAdapter.notifyDataSetChanged();

        TextView lblTitle = (TextView) dialogOptionEdit.findViewById(R.id.opteLblTitle);
        EditText edtDescription = (EditText) dialogOptionEdit.findViewById(R.id.opteEdtDescription);
        edtDescription.setText(strDescription);

        crdViewView2 = (CardView) dialogOptionEdit.findViewById(R.id.opteCrdView2);
        // "-1" marks a new option: the title reads Add, the name field takes focus and the item
        // card is hidden until the option has a real ID.
        if (_strRecordID.equals("-1")) {
            lblTitle.setText(getText(R.string.add));
            edtDescription.requestFocus();
            crdViewView2.setVisibility(View.GONE);
        } else {
            lblTitle.setText(getText(R.string.edit));
            crdViewView2.setVisibility(View.VISIBLE);
        }

        ImageView opteIbtAddItem = (ImageView) dialogOptionEdit.findViewById(R.id.opteIbtAddItem);
        opteIbtAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the item dialog in add mode; -1 stands for "no item position".
                doOptionItemEdit("A", -1, strRecordID);
            }
        });

        ImageView IbtClose = (ImageView) dialogOptionEdit.findViewById(R.id.opteIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOptionEdit.cancel();
            }
        });

        ImageView IbtSave = (ImageView) dialogOptionEdit.findViewById(R.id.opteIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDescription = edtDescription.getText().toString();
                // The reply string picks the outcome. Any reply not listed here does nothing and
                // leaves the dialog open.
                String SaveResult = doSaveItem(_strRecordID, strDescription);
                switch (SaveResult){
                    case "ADD-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription , Toast.LENGTH_SHORT).show();
                        lblTitle.setText(getText(R.string.edit));
                        crdViewView2.setVisibility(View.VISIBLE);
                        // After an add, the server is asked for the new record's ID by
                        // description, so the same dialog now edits the saved option and can take
                        // items.
                        _strRecordID = doGetRecordID(strDescription);
                        doShowData();
                        break;
                    case "ADD-ERROR-DUPLICATE":
                    case "UPDATE-ERROR-DUPLICATE":
                        Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) , Toast.LENGTH_SHORT).show();
                        break;
                    case "UPDATE-COMPLETE":
                        // An update patches the row's name in place and redraws, instead of
                        // reloading the list, then closes the dialog.
                        dlDescription[i] = strDescription;
                        adtData.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription , Toast.LENGTH_SHORT).show();
                        dialogOptionEdit.cancel();
                        break;
                    // Nothing changed on the server, so the dialog just closes.
                    case "UPDATE-NO-CHANGE":
                        dialogOptionEdit.cancel();
                        break;
                }
            }
        });

        ImageView IbtDelete = (ImageView) dialogOptionEdit.findViewById(R.id.opteIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDescription = edtDescription.getText().toString();
                // Delete marks the current option inactive, reloads the list and closes the
                // dialog; the toast in doDeleteItem uses the name currently typed in the field.
                dlDescription[i] = strDescription;
                doDeleteItem(_strRecordID, strDescription);
                doShowData();
                dialogOptionEdit.cancel();
            }
        });

        // Tapping an item opens the item dialog in edit mode at that item's position.
        lsvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
                doOptionItemEdit("E", position, strRecordID);
            }
        });
    }

    /**
     * Posts the description to GetOptionWithDesc and returns the raw reply, which the caller uses
     * as the option's record ID.
     */
    private String doGetRecordID(String strDescription) {
        String resultServer = "";
        String strURL = DefaultBaseUrl + "/Scripts/GetOptionWithDesc.php";
        List<NameValuePair> myArgs = new ArrayList<>();
        myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        myArgs.add(new BasicNameValuePair("sDescription", strDescription));
        resultServer = Utils.getHttpPost(strURL, myArgs);
        System.out.println("resultServer=" + resultServer);
        return resultServer;
    }

    /**
     * Converts dp to pixels using densityDpi / 160 as the scale; for example 10 dp at 320 dpi
     * gives 320 / 160 × 10 = 20 px.
     */
    private float dpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float px = metrics.densityDpi / 160f * dp;
        return px;
    }

    /**
     * Builds a centred item dialog for the option strOptionRecordID. Mode "A" starts with an empty
     * description and a charge of "0"; any other mode fills the fields from oiDescription and
     * oiCharge at Position. The mode is also sent to the server on save.
     */
    private void doOptionItemEdit(String strMode, int Position, String strOptionRecordID) {
        dialogOptionItemEdit = new Dialog(this);
        dialogOptionItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOptionItemEdit.setContentView(R.layout.option_edit_item);
        dialogOptionItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogOptionItemEdit.setCancelable(false);
        android.view.Window window = dialogOptionItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        dialogOptionItemEdit.show();

        TextView opteLblTitle = (TextView) dialogOptionItemEdit.findViewById(R.id.optetLblTitle);
        EditText optetEdtDescription = (EditText) dialogOptionItemEdit.findViewById(R.id.optetEdtDescription);
        EditText optetEdtCharge = (EditText) dialogOptionItemEdit.findViewById(R.id.optetEdtCharge);

        if (strMode.equals("A")) {
            opteLblTitle.setText(R.string.add);
            optetEdtDescription.setText("");
            optetEdtDescription.requestFocus();
            optetEdtCharge.setText("0");
        } else {
            opteLblTitle.setText(R.string.edit);
            optetEdtDescription.setText(oiDescription[Position]);
            optetEdtCharge.setText(oiCharge[Position]);
        }

        ImageView optetIbtDelete = (ImageView) dialogOptionItemEdit.findViewById(R.id.optetIbtDelete);
        optetIbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In add mode nothing has been stored yet, so delete only closes the dialog.
                if (strMode.equals("A")) {
                    dialogOptionItemEdit.cancel();
                } else {
                    String strDescription = optetEdtDescription.getText().toString();
                    // The item to delete is sent as the option's record ID plus the item
                    // description currently in the field.
                    doDeleteOptionItemDetail(strOptionRecordID, strDescription);
                    dialogOptionItemEdit.cancel();
                }
            }
        });

        ImageView optetIbtClose = (ImageView) dialogOptionItemEdit.findViewById(R.id.optetIbtClose);
        optetIbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOptionItemEdit.cancel();
            }
        });

        ImageView optetIbtSave = (ImageView) dialogOptionItemEdit.findViewById(R.id.optetIbtSave);
        optetIbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDescription = optetEdtDescription.getText().toString();
                String strCharge = optetEdtCharge.getText().toString();
                String strItem;

                // New items are sent with item number "0"; edited items keep their own number from
                // oiItem.
                if (strMode.equals("A")) {
                    strItem = "0";
                } else {
                    strItem = oiItem[Position];
                }
                // After saving, both dialogs close and the option dialog is rebuilt, which fetches
                // the item list again so the change shows up.
                doSaveOptionItem(strOptionRecordID, strItem, strDescription, strCharge);
                dialogOptionItemEdit.cancel();
                dialogOptionEdit.cancel();
                doEditOption(Position, strOptionRecordID, dlDescription[Position]);
            }

            // Posts the item's fields with the dialog's mode to UpdateOptionsItem; the reply is
            // only printed to standard output.
            private void doSaveOptionItem(String strOptionRecordID, String strItem, String strDescription, String strCharge) {
                String strURL = DefaultBaseUrl + "/Scripts/UpdateOptionsItem.php";
                List<NameValuePair> myArgs = new ArrayList<>();
                myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                myArgs.add(new BasicNameValuePair("sMode", strMode));
                myArgs.add(new BasicNameValuePair("sRecordID", strOptionRecordID));
                myArgs.add(new BasicNameValuePair("sItem", strItem));
                myArgs.add(new BasicNameValuePair("sDescription", strDescription));
                myArgs.add(new BasicNameValuePair("sCharge", strCharge));
                String resultServer = Utils.getHttpPost(strURL, myArgs);
                System.out.println("resultServer=" + resultServer);
            }
        });
    }

    /**
     * Loads the items of one option and reallocates all five oi arrays to the reply's length. Each
     * display string is "Description +(Charge)", so description "Large" with charge "20" shows as
     * "Large +(20)". If the reply is not a JSON array, the arrays keep their previous contents and
     * the network-error handler runs.
     */
    private void doGetOptionItem(String strRecordID) {
        String strURL = DefaultBaseUrl + "/Scripts/GetOptionItem.php";
        List<NameValuePair> myArgs = new ArrayList<>();
        myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        myArgs.add(new BasicNameValuePair("sRecordID", strRecordID));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(strURL, myArgs));
            arrOptionItem = new ArrayList<>();
            oiRecordID = new String[data.length()];
            oiItem = new String[data.length()];
            oiDescription = new String[data.length()];
            oiCharge = new String[data.length()];
            oiFullDescription = new String[data.length()];

            int intMaxItem = data.length();
            for (int i = 0; i < intMaxItem; i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("oiRecordID", c.getString("RecordID"));
                map.put("oiItem", c.getString("Item"));
                map.put("oiDescription", c.getString("Description"));
                map.put("oiCharge", c.getString("Charge"));
                arrOptionItem.add(map);

                oiRecordID[i] = arrOptionItem.get(i).get("oiRecordID");
                oiItem[i] = arrOptionItem.get(i).get("oiItem");
                oiDescription[i] = arrOptionItem.get(i).get("oiDescription");
                oiCharge[i] = arrOptionItem.get(i).get("oiCharge");
                oiFullDescription[i] = oiDescription[i] + " +(" + oiCharge[i] + ")";
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    /**
     * Posts the record ID to InActiveOptions; the description is used only in the toast, which
     * appears only when the reply is exactly "1".
     */
    private void doDeleteItem(String strRecordID, String strDescription) {
        String strURL = DefaultBaseUrl + "/Scripts/InActiveOptions.php";
        List<NameValuePair> myArgs = new ArrayList<>();
        myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        myArgs.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer = Utils.getHttpPost(strURL, myArgs);
        System.out.println("url=" + strURL);
        System.out.println("resultServer=" + resultServer);
        if(resultServer.equals("1")) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the option's record ID and the item description to DeleteOptionItemDetail; the reply
     * is only printed.
     */
    private void doDeleteOptionItemDetail(String strRecordID, String strDescription) {
        String strURL = DefaultBaseUrl + "/Scripts/DeleteOptionItemDetail.php";
        List<NameValuePair> myArgs = new ArrayList<>();
        myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        myArgs.add(new BasicNameValuePair("sRecordID", strRecordID));
        myArgs.add(new BasicNameValuePair("sDescription", strDescription));
        String resultServer = Utils.getHttpPost(strURL, myArgs);
        System.out.println("url=" + strURL);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Posts the record ID and name to UpdateOptions and returns the raw reply; the caller expects
     * ADD-* or UPDATE-* status strings, with "-1" as the record ID for a new option.
     */
    private String doSaveItem(String strRecordID, String strDescription) {
        String resultServer = "";
        String strURL = DefaultBaseUrl + "/Scripts/UpdateOptions.php";
        List<NameValuePair> myArgs = new ArrayList<>();
        myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        myArgs.add(new BasicNameValuePair("sRecordID", strRecordID));
        myArgs.add(new BasicNameValuePair("sDescription", strDescription));
        resultServer = Utils.getHttpPost(strURL, myArgs);
        System.out.println("resultServer=" + resultServer);
        return resultServer;
    }

    /**
     * Reads all saved settings, builds DefaultBaseUrl, sets up the action bar with a back icon and
     * finds the swipe list; everything else in the activity depends on these values.
     */
    private void doInitial() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(this.getText(R.string.option).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Mode 0 is MODE_PRIVATE; "C" is the server type used when none has been saved.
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
        // Every request URL starts with this value.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // Found here rather than in onCreate, so later setup steps can rely on it once doInitial
        // has run.
        swipeListView = (SwipeMenuListView) findViewById(R.id.ltpLstDataList);
    }

    /**
     * Fetches the option list, refills the dl arrays from the Status, RecordID and OptionName
     * fields, and installs a fresh ListDataAdapter on each call. If the reply is not a JSON array,
     * the network-error handler runs and the adapter is still rebuilt from whatever arrays were
     * left from the previous load.
     */
    private void doShowData() {
        String strURL = DefaultBaseUrl + "/Scripts/GetOptionList.php";
        List<NameValuePair> myArgs = new ArrayList<>();
        myArgs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(strURL, myArgs));
            arrDataList = new ArrayList<>();

            DataRecord = data.length();
            dlStatus = new String[DataRecord];
            dlRecordID = new String[DataRecord];
            dlDescription = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                JSONObject cc = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("dlStatus", cc.getString("Status"));
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("OptionName"));
                arrDataList.add(map);

                dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
                dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        adtData = new ListDataAdapter(this, dlStatus, dlRecordID, dlDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Instead of just popping this screen, it opens SettingMenu without a transition animation and
     * finishes this activity, so back always lands on SettingMenu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newActivity = new Intent(this, SettingMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * The home arrow acts like back, the add action opens OptionEdit in mode "E" with record ID
     * "-1" and an empty name, and refresh reloads the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_new:
                Intent newActivity = new Intent(this, OptionEdit.class);
                newActivity.putExtra("sMode", "E");
                newActivity.putExtra("sRecordID", "-1");
                newActivity.putExtra("sDescription", "");
                startActivity(newActivity);
                break;
            case R.id.action_refresh:
                doRefresh();
                break;
        }
        // The event is still passed to the base class after the cases above are handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the edit menu. When the menu is an appcompat MenuBuilder, it is told to show icons
     * next to items in the overflow menu too.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit, menu);

        if (menu instanceof MenuBuilder){
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }
}
