/*
 * Loads the active customers of the trader group named in the server preferences into a grid, and
 * adds, edits or deactivates one through a dialog that posts to server scripts under
 * DefaultBaseUrl. doInitial must run first, because it builds that URL and finds the grid. Every
 * load rebuilds arrCustomerList and the name and image arrays together, in server order, so one
 * grid position indexes all three; a load happens at start, on pull-to-refresh, from the menu, and
 * after a save or delete. The editor works on one row's map of fields, where RecordID "-1" marks a
 * new customer. Each server reply is used as soon as the call returns.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer list (Setting menu): the active customers of this shop's trader group, the ones the
 * order and payment screens let the user choose. A tap opens the editor; the menu adds a new
 * customer. The customer code is the key the other screens look a customer up by.
 */
public class Customer extends AppCompatActivity {

    /**
     * Read in doInitial from the RestaurantServerPref preferences. Every request sends the
     * database name, and the list and save requests also send the group name as the trader ID.
     */
    private SharedPreferences spfServerInfo;
    private String DefaultServerName, DefaultDatabaseName, DefaultGroupName,
            DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;

    /**
     * One map per customer, holding the nine fields doShowData reads, in the grid's order.
     */
    private ArrayList<HashMap<String, String>> arrCustomerList;
    /**
     * Names and full image URLs for the grid adapter, parallel to arrCustomerList.
     */
    private String[] csCustomerName;
    private String[] csImageFilename;

    private GridView grdCustomer;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer);

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ctmRetBody);

        // Order matters: doShowData and onItemClick both use the grid and URLs that doInitial sets
        // up.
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
        });
    }

    private void doRefresh() {
        // The load runs in between on this thread, so the spinner is cleared as soon as the new
        // list is in place.
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    private void onItemClick() {
        grdCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrCustomerList, which holds the same rows the current
                // adapter shows.
                doEditItem(arrCustomerList.get(position));
            }
        });
    }

    /** Editor for one customer; a map with RecordID "-1" is a new customer. */
    private void doEditItem(final HashMap<String, String> customer) {
        final String strRecordID = customer.get("RecordID");

        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.customer_edit);
        // The keyboard stays hidden when the editor opens.
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Back and outside taps don't dismiss the dialog; only close, delete, or a save result
        // that cancels it will.
        dialogItemEdit.setCancelable(false);

        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // When the sw integer resource is 360 or less, the dialog is stretched across the width;
        // otherwise it is centered at its own size.
        if (getResources().getInteger(R.integer.sw) <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER;
        }
        // Cleared so the dialog window is laid out within the screen decorations rather than over
        // them.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogItemEdit.show();

        TextView lblTitle = (TextView) dialogItemEdit.findViewById(R.id.ctmeLblTitle);
        lblTitle.setText(strRecordID.equals("-1") ? getText(R.string.add) : getText(R.string.edit));

        final EditText edtCustomerCode = (EditText) dialogItemEdit.findViewById(R.id.ctmeEdtCustomerCode);
        final EditText edtCustomerName = (EditText) dialogItemEdit.findViewById(R.id.ctmeEdtCustomerName);
        final EditText edtAddress = (EditText) dialogItemEdit.findViewById(R.id.ctmeEdtAddress);
        final EditText edtPhone = (EditText) dialogItemEdit.findViewById(R.id.ctmeEdtPhone);
        final EditText edtEmail = (EditText) dialogItemEdit.findViewById(R.id.ctmeEdtEmail);
        final EditText edtDiscountPerc = (EditText) dialogItemEdit.findViewById(R.id.ctmeEdtDiscountPerc);
        final ToggleButton tobStatus = (ToggleButton) dialogItemEdit.findViewById(R.id.ctmeTobStatus);

        edtCustomerCode.setText(customer.get("CustomerCode"));
        edtCustomerName.setText(customer.get("CustomerName"));
        edtAddress.setText(customer.get("Address"));
        edtPhone.setText(customer.get("Phone"));
        edtEmail.setText(customer.get("Email"));
        edtDiscountPerc.setText(customer.get("DiscountPercent"));
        // A new customer's map holds only RecordID and Status, so Status must be present for this
        // check.
        tobStatus.setChecked(customer.get("Status").equals("A"));

        ImageView IbtClose = (ImageView) dialogItemEdit.findViewById(R.id.ctmeIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemEdit.cancel();
            }
        });

        ImageView IbtSave = (ImageView) dialogItemEdit.findViewById(R.id.ctmeIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCustomerCode = edtCustomerCode.getText().toString().trim();
                String strCustomerName = edtCustomerName.getText().toString().trim();
                // Code and name are trimmed and required; address, phone and email are sent
                // exactly as typed.
                String strDiscountPercent = edtDiscountPerc.getText().toString().trim();

                if (strCustomerCode.isEmpty()) {
                    // Checking stops at the first missing field, which is shown as a message, and
                    // nothing is sent.
                    Utils.doMessage(Customer.this, getText(R.string.please_entry) + " " + getText(R.string.customer_code));
                    return;
                }
                if (strCustomerName.isEmpty()) {
                    Utils.doMessage(Customer.this, getText(R.string.please_entry) + " " + getText(R.string.customer_name));
                    return;
                }

                // An empty discount is sent as "0", and the toggle maps to status "A" when on or
                // "I" when off.
                String SaveResult = doSaveItem(strRecordID, strCustomerCode, strCustomerName,
                        edtAddress.getText().toString(), edtPhone.getText().toString(), edtEmail.getText().toString(),
                        strDiscountPercent.isEmpty() ? "0" : strDiscountPercent, tobStatus.isChecked() ? "A" : "I");

                // Either completion reloads the grid and closes the dialog. A duplicate code keeps
                // the dialog open so the code can be changed, and no change just closes it. Any
                // other reply, including an empty one, keeps it open with a cannot-save message.
                switch (SaveResult) {
                    case "ADD-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strCustomerName, Toast.LENGTH_SHORT).show();
                        doShowData();
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strCustomerName, Toast.LENGTH_SHORT).show();
                        doShowData();
                        dialogItemEdit.cancel();
                        break;
                    case "UPDATE-ERROR-DUPLICATE":
                        Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strCustomerCode, Toast.LENGTH_SHORT).show();
                        break;
                    case "UPDATE-NO-CHANGE":
                        dialogItemEdit.cancel();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), getText(R.string.can_not_save) + " " + strCustomerName, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        ImageView IbtDelete = (ImageView) dialogItemEdit.findViewById(R.id.ctmeIbtDelete);
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adgDelete = new AlertDialog.Builder(Customer.this);
                adgDelete.setTitle(getText(R.string.warning));
                adgDelete.setIcon(R.drawable.ic_alert_icon);
                adgDelete.setCancelable(false);
                adgDelete.setMessage(getText(R.string.confirm_delete));
                adgDelete.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A customer not yet saved has nothing on the server, so confirming only
                        // closes the editor.
                        if (!strRecordID.equals("-1")) {
                            doDeleteItem(strRecordID, edtCustomerName.getText().toString());
                            // The grid is reloaded whatever the delete reply was.
                            doShowData();
                        }
                        dialogItemEdit.cancel();
                    }
                });
                adgDelete.setNegativeButton(getText(R.string.action_no), null);
                adgDelete.show();
            }
        });
    }

    /** Takes the customer off the list and out of the order and payment screens; reply "1" = done. */
    private void doDeleteItem(String strRecordID, String strCustomerName) {
        // The record is sent by its ID alone. The toast appears only when the reply is exactly
        // "1"; otherwise nothing is shown.
        String url = DefaultBaseUrl + "/Scripts/InActiveCustomer.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        if (Utils.getHttpPost(url, params).equals("1")) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strCustomerName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds (record ID "-1") or updates a customer of this trader group. The reply is one of
     * ADD-COMPLETE, UPDATE-COMPLETE, UPDATE-NO-CHANGE or UPDATE-ERROR-DUPLICATE (the code is taken).
     */
    private String doSaveItem(String strRecordID, String strCustomerCode, String strCustomerName, String strAddress,
                              String strPhone, String strEmail, String strDiscountPercent, String strStatus) {
        String url = DefaultBaseUrl + "/Scripts/UpdateCustomer.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        // The customer is filed under the group name from the preferences.
        params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
        params.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
        params.add(new BasicNameValuePair("sCustomerName", strCustomerName));
        params.add(new BasicNameValuePair("sAddress", strAddress));
        params.add(new BasicNameValuePair("sPhone", strPhone));
        params.add(new BasicNameValuePair("sEmail", strEmail));
        params.add(new BasicNameValuePair("sDiscountPercent", strDiscountPercent));
        params.add(new BasicNameValuePair("sStatus", strStatus));

        // The reply is returned unchanged, so the caller's switch decides what it means.
        return Utils.getHttpPost(url, params);
    }

    private void doInitial() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.customer).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Missing preferences read as empty strings.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        grdCustomer = (GridView) findViewById(R.id.ctmGrdCustomer);
    }

    private void doShowData() {
        // Image files sit under the app root, outside the version folder, in a folder per
        // database.
        final String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Customer/";
        String url = DefaultBaseUrl + "/Scripts/GetCustomerActivate.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));

        // A fresh list each load, so rows from an earlier load never mix in.
        arrCustomerList = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            csCustomerName = new String[data.length()];
            csImageFilename = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                for (String key : new String[]{"RecordID", "Status", "CustomerCode", "CustomerName", "Address",
                        "Phone", "Email", "DiscountPercent", "ImageFileName"}) {
                    // getString throws JSONException when a row lacks any of these keys, which
                    // sends the whole load to the catch.
                    map.put(key, c.getString(key));
                }
                arrCustomerList.add(map);
                csCustomerName[i] = map.get("CustomerName");
                csImageFilename[i] = urlImage + map.get("ImageFileName");
            }
        } catch (JSONException e) {
            // A reply that isn't a JSON array, or any row that fails, leaves the grid empty rather
            // than partly filled.
            csCustomerName = new String[0];
            csImageFilename = new String[0];
            arrCustomerList.clear();
            Utils.doNetworkBroken(this);
        }

        // A new adapter each load, given names and full image URLs in arrCustomerList's order.
        grdCustomer.setAdapter(new CustomerAdapter(this, csCustomerName, csImageFilename));
    }

    @Override
    public void onBackPressed() {
        // Going back reopens the Setting menu and finishes this screen; the zero transition turns
        // off the switch animation.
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
                // Status must be set because the editor compares it. RecordID "-1" makes the save
                // an add and stops delete from calling the server.
                HashMap<String, String> customer = new HashMap<String, String>();
                customer.put("RecordID", "-1");
                customer.put("Status", "A");
                doEditItem(customer);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit, menu);
        // Lets the menu's items show their icons in the overflow list as well.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return true;
    }
}
