/*
 * Shows the server's payment-type records in a swipeable list and lets the user add, edit or
 * delete them, sending each change as an HTTP POST to a script under DefaultBaseUrl. doShowData
 * fetches the list as JSON and fills the parallel dl* arrays by row position; the row click, the
 * swipe menu and the edit dialog all read those arrays by that same position. The edit dialog
 * fills two spinners from server reference lists and keeps their chosen codes in _strPaymentType
 * and _strBankID, which the save button sends. doInitial must run first, because it builds the
 * base URL and finds the list view that every later step uses. After each successful change, the
 * list is reloaded from the server.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class PaymentType extends AppCompatActivity {

    /**
     * Holds one map per row from the last doShowData, keyed with the same dl* names as the arrays
     * below. A swipe delete removes the row here before the list is reloaded.
     */
    private ArrayList<HashMap<String, String>> arrDataList;
    private ListView lstDataList;
    private SwipeMenuListView swipeListView;
    private ListDataAdapter adtData;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences spfOrderTransInfo;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultAvatar;
    private String DefaultUserName;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;
    private String DefaultPrintPath;
    private String DefaultDeviceID;
    private String DefaultTableNo;
    private String DefaultOrderID;
    private String DefaultCustomerCode;
    private String DefaultGroupName;
    private String DefaultCache;
    /**
     * These arrays run in parallel: index i in each belongs to list row i. doShowData recreates
     * all of them on each load, and the click and swipe handlers read them by row position.
     */
    private String[] dlStatus;
    private String[] dlRecordID;
    private String[] dlDescription;
    private String[] dlType;
    private String[] dlAccountID;
    private String[] dlAccountName;
    private String[] dlSmsNo;
    private String[] dlSender;
    private String[] dlRemark;

    /**
     * Number of rows in the last JSON reply, used as the length of every dl* array.
     */
    private int DataRecord;
    private EditText edtAccountID;
    private EditText edtAccountName;
    private EditText edtSmsNo;
    private EditText edtRemark;
    /**
     * Panel in the edit dialog that is shown only while the chosen payment type code is "QR".
     */
    private RelativeLayout RetQrPayment;
    private ArrayList<HashMap<String, String>> arrPaymentType;
    private Spinner spnPaymentType;
    /**
     * Spinner index to preselect, found by matching _strPaymentType against the fetched codes.
     */
    private int potPaymentType;
    /**
     * Code of the payment type chosen in the open dialog. doEditItem seeds it from the row, the
     * spinner listener replaces it, and the save click sends it.
     */
    private String _strPaymentType;
    private ArrayList<HashMap<String, String>> arrBankList;
    private int potBankID;
    private Spinner spnBankID;
    /**
     * Bank code chosen in the open dialog. It is seeded from the row's Sender value and updated by
     * the bank spinner.
     */
    private String _strBankID;
    private ImageView imgAvatar;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: doInitial sets DefaultBaseUrl and swipeListView, which
        // doShowData, setSwipeListView and onItemClick all need.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ltpRetBody);

        doInitial();
        doShowData();
        setSwipeListView();
        onItemClick();
        onRefresh();
    }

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

    /**
     * The indicator is turned off as soon as doShowData returns, so it stays on only for the time
     * that call takes.
     */
    private void doRefresh(){
        // This method performs the actual data-refresh operation.
        // The method calls setRefreshing(false) when it's finished.
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Gives every row a single swipe action (delete), so menu index 0 is the only case the click
     * listener handles.
     */
    private void setSwipeListView(){

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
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
                // The record id and description are read from the parallel arrays at the swiped
                // position. The remove below does not touch these arrays, and doShowData rebuilds
                // them from the server afterwards.
                final String strRecordID = dlRecordID[i];
                final String strDescription = dlDescription[i];

                switch (index) {
                    case 0:
                        //delete

                        arrDataList.remove(i);
                        adtData.notifyDataSetChanged();

                        // The server reply is checked inside doDeleteItem. The list is reloaded
                        // whatever the result, so it shows the server's state.
                        doDeleteItem(strRecordID,strDescription);

                        doShowData();
                        break;
                }

                return false;
            }
        });
    }

    private void onItemClick() {
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes every field of row i. The row's Sender value becomes the bank code that
                // preselects the bank spinner.
                doEditItem(i, dlRecordID[i], dlDescription[i], dlType[i], dlAccountID[i], dlAccountName[i], dlSmsNo[i], dlSender[i], dlRemark[i]);
            }
        });
    }

    /**
     * Opens a dialog to add or edit one record. A record id of "-1" marks a new record, which
     * changes the title and makes the delete button only close the dialog. The index i is used to
     * update dlDescription after a successful update.
     */
    private void doEditItem(final Integer i, final String strRecordID, String strDescription, String strPaymentType, String strAccountID, String strAccountName, String strSmsNo, String strSender, String strRemark) {

        // These codes have to be set before the spinners are filled, because doGetPaymentType and
        // doGetBankList compare each fetched code with them to choose the starting selection.
        _strPaymentType = strPaymentType;
        _strBankID = strSender;

        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.payment_type_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogItemEdit.setCancelable(false);

        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // On screens whose sw resource value is 360 or less, the dialog spans the full width;
        // otherwise it is centred.
        if (getResources().getInteger(R.integer.sw) <= 360) {
            //fill width, centered vertically
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else {
            //set to center
            wlp.gravity = Gravity.CENTER;
        }

        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogItemEdit.show();

        // Looked up before doGetPaymentType, because the payment type spinner listener toggles
        // this panel's visibility.
        RetQrPayment = dialogItemEdit.findViewById(R.id.pmteRetQrPayment);


        spnPaymentType = dialogItemEdit.findViewById(R.id.pmteSpnPaymentType);
        doGetPaymentType();

        spnBankID = dialogItemEdit.findViewById(R.id.pmteSpnBankID);
        doGetBankList();

        edtAccountID = dialogItemEdit.findViewById(R.id.pmteEdtAccountID);
        edtAccountID.setText(strAccountID);

        edtAccountName = dialogItemEdit.findViewById(R.id.pmteEdtAccountName);
        edtAccountName.setText(strAccountName);

        edtSmsNo = dialogItemEdit.findViewById(R.id.pmteEdtSmsNo);
        edtSmsNo.setText(strSmsNo);

        edtRemark = dialogItemEdit.findViewById(R.id.pmteEdtRemark);
        edtRemark.setText(strRemark);

        TextView lblTitle = dialogItemEdit.findViewById(R.id.pmteLblTitle);
        // "-1" is the id the add-new menu action passes for a new record.
        if (strRecordID.equals("-1")) {
            lblTitle.setText(getText(R.string.add).toString());
        }else{
            lblTitle.setText(getText(R.string.edit).toString());
        }

        final EditText edtDescription = dialogItemEdit.findViewById(R.id.pmteEdtDescription);
        edtDescription.setText(strDescription);

        final ImageView IbtClose = dialogItemEdit.findViewById(R.id.pmteIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemEdit.cancel();
            }
        });

        final ImageView IbtSave = dialogItemEdit.findViewById(R.id.pmteIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field values are read when Save is pressed. The two codes come from the
                // spinner-maintained fields rather than from the widgets.
                final String strDescription = edtDescription.getText().toString();
                String strAccountID = edtAccountID.getText().toString();
                String strAccountName = edtAccountName.getText().toString();
                String strSmsNo = edtSmsNo.getText().toString();
                String strRemark = edtRemark.getText().toString();
                String SaveResult = doSaveItem(strRecordID, strDescription, _strPaymentType, _strBankID, strAccountID, strAccountName, strSmsNo, strRemark);

                // Each branch handles one reply string from the update script. The dialog stays
                // open on a duplicate or on any other reply, including an unknown or empty one, so
                // the user can correct the input and try again.
                switch (SaveResult) {
                    case "UPDATE-NO-CHANGE":
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-COMPLETE":
                        // Updates the cached description at once, before doShowData replaces every
                        // array.
                        dlDescription[i] = strDescription;
                        adtData.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        doShowData();
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-ERROR-DUPLICATE":
                        Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        break;
                    case "ADD-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        doShowData();
                        dialogItemEdit.cancel();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), getText(R.string.can_not_save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        final ImageView IbtDelete = dialogItemEdit.findViewById(R.id.pmteIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(PaymentType.this);
                adb.setTitle(getText(R.string.confirm_delete));
                adb.setPositiveButton(getText(R.string.action_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                final String strDescription = edtDescription.getText().toString();
                                // Only a saved record is sent for deletion. For a new record,
                                // confirming just closes the dialog.
                                if (!strRecordID.equals("-1")) {
                                    // Stores the description text currently in the field at row i;
                                    // the same text is used in the delete toast.
                                    dlDescription[i] = strDescription;

                                    doDeleteItem(strRecordID,strDescription);

                                    doShowData();
                                }
                                dialogItemEdit.cancel();
                            }
                        });
                adb.setNegativeButton(getText(R.string.action_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                            }
                        });
                adb.show();
            }
        });
    }

    private void doDeleteItem(String strRecordID, String strDescription) {
        // Posts the database name and record id. A toast is shown only when the reply is exactly
        // "1"; any other reply is silent, and the callers reload the list either way.
        String url = DefaultBaseUrl + "/Scripts/InActivePaymentType.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

        if (resultServer.equals("1")) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts every field of the record, with "-1" as the id for a new one, and returns the server's
     * raw reply unchanged for the Save handler to interpret.
     */
    private String doSaveItem(String strRecordID, String strDescription, String strPaymentType, String strBankID, String strAccountID, String strAccountName, String strSmsNo, String strRemark) {

        String resultServer = "";
        String url = DefaultBaseUrl + "/Scripts/UpdatePaymentType.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));
        params.add(new BasicNameValuePair("sPaymentType", strPaymentType));
        params.add(new BasicNameValuePair("sBankID", strBankID));
        params.add(new BasicNameValuePair("sAccountID", strAccountID));
        params.add(new BasicNameValuePair("sAccountName", strAccountName));
        params.add(new BasicNameValuePair("sSmsNo", strSmsNo));
        params.add(new BasicNameValuePair("sRemark", strRemark));
        resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);

        return resultServer;
    }

    /**
     * Loads server, user and order settings from three SharedPreferences files and builds the base
     * URL for every script call.
     */
    private void doInitial() {

        //-- make sure keyboard is not pop out when the activity created
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.payment_type).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        //-- Server information
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        //-- User Information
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

        //-- Order Transaction
        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", 0);
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // Every later list setup step uses this view, so this lookup must run before them.
        swipeListView = (SwipeMenuListView) findViewById(R.id.ltpLstDataList);
    }

    /**
     * Fills the bank spinner from the server's bank reference list. arrBankList and the label list
     * are built at the same index, so a spinner position maps straight back to a code.
     */
    private void doGetBankList() {

        potBankID = 0; //-- set seleceted item to first item
        List<String> lstSpnBankList = new ArrayList<String>();

        String url = DefaultBaseUrl + "/Scripts/GetBankRefer.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        String strJsonData = Utils.getJSONUrl(url, params);

        try {
            JSONArray data = new JSONArray(strJsonData);
            arrBankList = new ArrayList<HashMap<String, String>>();
            int intMaxItem = data.length();
            for (int i = 0; i < intMaxItem; i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("blReferCode", c.getString("ReferCode"));
                map.put("blReferDesc", c.getString("ReferDesc"));
                arrBankList.add(map);

                String strString = arrBankList.get(i).get("blReferDesc");
                // Compares using String.matches with the fetched code as the pattern; for a plain
                // code this is a whole-string match. If more than one row matches, the last one
                // wins, and if none matches, index 0 stays selected.
                if (_strBankID.matches(arrBankList.get(i).get("blReferCode"))) {
                    potBankID = i;
                }
                lstSpnBankList.add(strString);
            }
        } catch (JSONException e) {
            // If the JSON fails to parse, the adapter below is still built from the items read so
            // far.
            Utils.doNetworkBroken(this);
        }
        //-- -- create an adapter from the List
        ArrayAdapter<String> adtBankList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstSpnBankList);
        adtBankList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnBankID.setAdapter(adtBankList);
        spnBankID.setSelection(potBankID); //-- set value from the database begin
        //-- -- Action when dropdown selected item
        spnBankID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Maps the spinner position back to its code. When the preset selection is
                // applied, the listener also fires and stores the same code.
                _strBankID = arrBankList.get(position).get("blReferCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Fills the payment type spinner. Each description is the name of a string resource, and the
     * resource text becomes the label.
     */
    private void doGetPaymentType() {

        potPaymentType = 0; //-- set seleceted item to first item
        List<String> lstspnPaymentType = new ArrayList<String>();

        String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeRefer.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        String strJsonData = Utils.getJSONUrl(url, params);

        try {
            JSONArray data = new JSONArray(strJsonData);
            arrPaymentType = new ArrayList<HashMap<String, String>>();
            int intMaxItem = data.length();
            for (int i = 0; i < intMaxItem; i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ptReferCode", c.getString("ReferCode"));
                map.put("ptReferDesc", c.getString("ReferDesc"));
                arrPaymentType.add(map);

                // the description is the name of a string resource
                String strString = arrPaymentType.get(i).get("ptReferDesc");
                int iStringResource = getResources().getIdentifier(strString, "string", getPackageName());
                // getIdentifier returns 0 when no resource has that name, and the row then gets a
                // blank label. The label is still added, so spinner positions stay aligned with
                // arrPaymentType.
                lstspnPaymentType.add(iStringResource == 0 ? "" : (String) getResources().getText(iStringResource));

                if (_strPaymentType.matches(arrPaymentType.get(i).get("ptReferCode"))) {
                    potPaymentType = i;
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        //-- -- create an adapter from the List
        ArrayAdapter<String> adtPaymentType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstspnPaymentType);
        adtPaymentType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPaymentType.setAdapter(adtPaymentType);
        spnPaymentType.setSelection(potPaymentType); //-- set value from the database begin
        //-- -- Action when dropdown selected item
        spnPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                _strPaymentType = arrPaymentType.get(position).get("ptReferCode");
                // Shows the panel only for "QR"; any other code hides it, and GONE also removes it
                // from the layout.
                if(_strPaymentType.equals("QR")){
                   RetQrPayment.setVisibility(View.VISIBLE);
                }else{
                    RetQrPayment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Fetches all payment-type records, recreates arrDataList and the dl* arrays sized to the
     * record count, then attaches a new adapter built from three of those arrays.
     */
    private void doShowData() {

        String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeList.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        String strJsonData = Utils.getJSONUrl(url, params);

        try {
            JSONArray data = new JSONArray(strJsonData);

            arrDataList = new ArrayList<HashMap<String, String>>();

            DataRecord = data.length();
            dlStatus = new String[DataRecord];
            dlRecordID = new String[DataRecord];
            dlDescription = new String[DataRecord];
            dlType = new String[DataRecord];
            dlAccountID = new String[DataRecord];
            dlAccountName = new String[DataRecord];
            dlSmsNo = new String[DataRecord];
            dlSender = new String[DataRecord];
            dlRemark = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {
                JSONObject cc = data.getJSONObject(i);

                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<String, String>();
                // Each key must be present in the reply, because getString throws JSONException
                // for a missing one.
                map.put("dlRecordID", cc.getString("RecordID"));
                map.put("dlDescription", cc.getString("Description"));
                map.put("dlType", cc.getString("Type"));
                map.put("dlAccountID", cc.getString("AccountID"));
                map.put("dlAccountName", cc.getString("AccountName"));
                map.put("dlSmsNo", cc.getString("SmsNo"));
                map.put("dlSender", cc.getString("Sender"));
                map.put("dlRemark", cc.getString("Remark"));

                arrDataList.add(map);

                dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
                dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();
                dlType[i] = arrDataList.get(i).get("dlType").toString();
                dlAccountID[i] = arrDataList.get(i).get("dlAccountID").toString();
                dlAccountName[i] = arrDataList.get(i).get("dlAccountName").toString();
                dlSmsNo[i] = arrDataList.get(i).get("dlSmsNo").toString();
                dlSender[i] = arrDataList.get(i).get("dlSender").toString();
                dlRemark[i] = arrDataList.get(i).get("dlRemark").toString();
            }
        } catch (JSONException e) {
            // If the reply is not a JSON array, the arrays from the previous load are kept, and
            // the new adapter is built from them.
            Utils.doNetworkBroken(this);
        }

        adtData = new ListDataAdapter(this, dlStatus, dlRecordID, dlDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back key event is sent to onBackPressed; repeated events from a held key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always opens SettingMenu with no transition animation and finishes
        // this activity.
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
            case R.id.action_refresh:
                doRefresh();
                break;
            case R.id.action_add_new:
                // Opens the dialog as a new record: id "-1", payment type code "CS", blank fields
                // and index 0.
                doEditItem(0, "-1", "", "CS", "", "", "", "", "");
                break;
            case R.id.action_arrange:
                // Opens the sort screen without finishing this one.
                doArrangeData();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void doArrangeData() {

        Intent newActivity = new Intent(getApplicationContext(), PaymentTypeSort.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // setOptionalIconsVisible on MenuBuilder is a restricted AppCompat call. It makes the
        // overflow menu items show their icons next to their titles.
        getMenuInflater().inflate(R.menu.edit_level, menu);

        // set menu item will show icon and text as well.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            //noinspection RestrictedApi
            m.setOptionalIconsVisible(true);
        }

        return true;
    }
}
