/*
 * Lists the owner's cloud databases with today's sales and lets the owner open, inspect or rename
 * one. doInitial reads the saved settings, finds the views and calls doGetData, which fetches the
 * cloud list from the main server and, for each entry, its daily sale. doShowData then binds the
 * parallel arrays to the grid through CloudListAdapter. Choosing an entry writes its database name
 * to the shared "RestaurantServerPref" file before opening Login or CloudInfo, so those screens
 * read the new choice. Pulling down to refresh fetches and rebinds everything again on the same
 * thread.
 */
package biz.syriro.restaurant;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerCenter extends AppCompatActivity {

    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    private ArrayList<HashMap<String, String>> arrDailySale;
    private ArrayList<HashMap<String, String>> arrCloudList;
    private CloudListAdapter adtCloudList;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private GridView grdCloudList;
    /**
     * Parallel arrays indexed by grid position, rebuilt together in doGetData, so index i in each
     * refers to the same cloud entry; arSale only holds the rows of the latest doGetDailySale
     * call.
     */
    private String[] clRemark, clDatabase, clName, clBalanceAmount, arSale;
    private SharedPreferences settings;
    /**
     * spfOwnerCenter keeps this screen's own flags (prfOpenStart, prfToolTip); spfServerInfo is
     * the "RestaurantServerPref" file that doSavePref also writes.
     */
    private SharedPreferences spfOwnerCenter, spfServerInfo;
    // local variable For SharedPreferences
    private String DefaultToolTip;
    private String _owcOpenStart;
    private String DefaultServerType, DefaultUsageType, DefaultServerName, DefaultDatabaseName, DefaultGroupName;
    private String DefaultDeviceID, DefaultPosID;
    private String DefaultDateFormat;
    private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, urlMainServer;
    private String ImageLocation;
    private CheckBox chkOpenStart;
    private ImageView imgMsgClose;
    private TextView txtMessage;
    private RelativeLayout retMessage;
    /**
     * Number of entries from the last fetch, set to 0 when parsing fails; doToolTip hides the
     * message whenever it is 0.
     */
    private int _intTableCount;
    /**
     * Today's date as yyyy-MM-dd, set once in doInitial and used as the day bounds of every
     * daily-sale request.
     */
    private String _strCurrentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_center);
        // doInitial must run first: it finds the views the later calls attach listeners to, and
        // fills the arrays that doShowData hands to the adapter.
        doInitial();
        onItemClick();
        doShowData();
        onRefresh();
        onCloseToolTip();
    }

    @Override
    public void onBackPressed() {
        // Goes back to Login without calling super or finish, so this activity stays on the back
        // stack.
        Intent newActivity = new Intent(OwnerCenter.this, Login.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tool_tips, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button is the logo set in doInitial and acts like Back.
            case android.R.id.home:
                OwnerCenter.this.onBackPressed();
                break;
            case R.id.action_help_tip:
                onToolTip();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * view event
     **/
    private void onCloseToolTip() {
        // The close icon toggles the tooltip flag through onToolTip instead of only hiding the
        // message, so the choice is saved.
        imgMsgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onToolTip();
            }
        });
    }

    private void onItemClick() {
        grdCloudList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long mylng) {
                // A plain tap takes the same path as the "access to" context menu item.
                doAccessTo(position);
            }
        });
    }

    private void doSavePref(int intPos) {
        // intPos must be a valid grid position; the value goes into the same preference key
        // doInitial reads as prfDatabaseName.
        String strDatabaseName = (clDatabase[intPos]);
        settings = getSharedPreferences("RestaurantServerPref", 0);
        SharedPreferences.Editor prfEditor = settings.edit();
        // Set Preferences
        prfEditor.putString("prfDatabaseName", strDatabaseName);
        // Commit the edits!
        prfEditor.apply();
        DefaultDatabaseName = strDatabaseName;
    }

    private void onToolTip() {
        // Flips between "Y" and "N"; any other stored value stays as it is, then the value is
        // saved and the message view updated.
        if (DefaultToolTip.equals("Y")) {
            DefaultToolTip = "N";
        } else if (DefaultToolTip.equals("N")) {
            DefaultToolTip = "Y";
        }
        // Save Tool Tip setting to SharedPreference
        SharedPreferences.Editor spfOwnerEdit = spfOwnerCenter.edit();
        spfOwnerEdit.putString("prfToolTip", DefaultToolTip);
        spfOwnerEdit.apply();
        // Call Function Below
        doToolTip();
    }

    private void doToolTip() {
        // fix message tips
        retMessage.setVisibility(RelativeLayout.GONE);
        txtMessage.setText(R.string.tips_order);
        if (_intTableCount == 0) {
            retMessage.setVisibility(RelativeLayout.GONE);
        } else if (DefaultToolTip.equals("Y")) {
            retMessage.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The long-press menu is built only for the cloud grid registered in doInitial.
        if (v.getId() == R.id.owcGrdTable) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.owner_center_long_click, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the long-pressed grid position, used as the index into the parallel
        // arrays.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.action_cloud_info:
                doCloudInfo(info.position);
                break;
            case R.id.action_access_to:
                doAccessTo(info.position);
                break;
            case R.id.action_rename:
                doRename(info.position);
                break;
        }
        return true;
    }

    private void doRename(final int intPos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.rename).toString());
        // Set up the input
        final EditText input = new EditText(this);
        // Specify the type of input expected;
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The dialog opens with the current display name of that entry.
        input.setText(clName[intPos]);
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entered text is kept in m_Text, sent to the server for that database, then
                // written into clName so the grid shows it after notifyDataSetChanged.
                m_Text = input.getText().toString();
                doUpdateDatabaseName(clDatabase[intPos], m_Text);
                clName[intPos] = m_Text;
                adtCloudList.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves the name and the server untouched.
                dialog.cancel();
            }
        });
        builder.show();
    }

    private String m_Text = "";

    /**
     * Saves the choice before starting Login, then finishes this screen so Back does not return
     * here.
     */
    private void doAccessTo(int intPos) {
        // Save Database Name to SharedPreference
        doSavePref(intPos);
        Intent newActivity = new Intent(OwnerCenter.this, Login.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        OwnerCenter.this.finish();
    }

    private void doCloudInfo(int intPos) {
        // Save Database Name to SharedPreference
        doSavePref(intPos);
        // make a Intent
        Intent newActivity = new Intent(OwnerCenter.this, CloudInfo.class);
        startActivity(newActivity);
        // This code for animation
        overridePendingTransition(0, 0);
        // Rebinds the grid from the arrays already in memory; no new fetch is made.
        doShowData();
    }

    private void doShowData() {
        // A new adapter is built each time from the current arrays, so this must run after
        // doGetData has replaced them.
        adtCloudList = new CloudListAdapter(OwnerCenter.this, clDatabase, clName, clBalanceAmount);
        grdCloudList.setAdapter(adtCloudList);
        adtCloudList.notifyDataSetChanged();
    }

    // Refresh
    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The fetch and rebind run inside this callback, so the indicator stays on
                        // only while both calls are working.
                        mySwipeRefreshLayout.setRefreshing(true);
                        // Begin doing refresh logic
                        doGetData();
                        doShowData();
                        // after refresh completed
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // Runs after doInitial's fetch, so _intTableCount already decides whether the tooltip can
        // show.
        doToolTip();
    }

    // Init
    private void doInitial() {
        // Call Action Bar
        ActionBar ab = getSupportActionBar();
        // Set Action Bar Logo
        ab.setDisplayUseLogoEnabled(true);
        // The later setDisplayShowHomeEnabled(false) call is the one that takes effect.
        ab.setDisplayShowHomeEnabled(true);
        // Set Action to Action Bar
        ab.setDisplayShowHomeEnabled(false);
        // set drawable indicator
        ab.setHomeAsUpIndicator(R.mipmap.ic_logo_title);
        // Set Home Button Clicked
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        // Display
        ab.setDisplayShowCustomEnabled(true);
        ab.setTitle(getText(R.string.owner_center));
        spfOwnerCenter = getSharedPreferences("RestaurantOwnerCenter", 0);
        // Defaults apply on first run: open-start off ("N") and tooltip on ("Y").
        _owcOpenStart = spfOwnerCenter.getString("prfOpenStart", "N");
        DefaultToolTip = spfOwnerCenter.getString("prfToolTip", "Y");
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "A01");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
        // The main-server script base comes from string resources, unlike the per-database URLs,
        // which use the saved server name.
        urlMainServer = "http://" + getText(R.string.default_base_security) + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // Set Default Image Location
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        // reference to the SwipeLayout Cloud List Center
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.owcRetBody);
        grdCloudList = (GridView) findViewById(R.id.owcGrdTable);
        grdCloudList.deferNotifyDataSetChanged();
        // Lets the grid raise onCreateContextMenu on long press.
        registerForContextMenu(grdCloudList);
        // reference to control check box control open start
        chkOpenStart = (CheckBox) findViewById(R.id.owcChkOpenStart);
        // The check box is set before its listener is attached, so restoring the saved state does
        // not write the preference again.
        chkOpenStart.setChecked(_owcOpenStart.equals("Y"));
        chkOpenStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Each change is saved at once as "Y" or "N" under prfOpenStart.
                SharedPreferences.Editor prfEditor = spfOwnerCenter.edit();
                if (isCheck) {
                    prfEditor.putString("prfOpenStart", "Y");
                } else {
                    prfEditor.putString("prfOpenStart", "N");
                }
                prfEditor.apply();
            }
        });
        // reference to Tool Tips
        retMessage = (RelativeLayout) findViewById(R.id.owcRetMessage);
        txtMessage = (TextView) findViewById(R.id.owcTxtMessage);
        imgMsgClose = (ImageView) findViewById(R.id.owcIbtMsgClose);
        txtMessage.setText(R.string.tips_order);
        // declare a current date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        _strCurrentDate = dateFormat.format(date);
        // call function get data
        doGetData();
    }

    // Get Cloud List From main server
    private void doGetData() {
        //http address
        String url = urlMainServer + "GetCloudList.php";
        // Build Parameters
        List<NameValuePair> params = new ArrayList<>();
        // The cloud list is selected by the device ID only.
        params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID));
        Utils.getHttpPost(url, params);
        // Get JSON data
        try {
            // The reply must be a JSON array of objects with rg_remark, ri_database and ri_name;
            // any parse error jumps to the catch below.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // looping through all posts according to the JSON object returned
            arrCloudList = new ArrayList<>();
            clRemark = new String[data.length()];
            clDatabase = new String[data.length()];
            clName = new String[data.length()];
            clBalanceAmount = new String[data.length()];
            // Saving the count here lets doToolTip decide visibility without reading the arrays.
            _intTableCount = data.length();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // create a object hash map
                HashMap<String, String> map = new HashMap<>();
                // add each child node to HashMap key => value
                map.put("clRemark", c.getString("rg_remark"));
                map.put("clDatabase", c.getString("ri_database"));
                map.put("clName", c.getString("ri_name"));
                // add into Array List
                arrCloudList.add(map);
                // set Details to Fetch on Array
                clRemark[i] = arrCloudList.get(i).get("clRemark");
                clDatabase[i] = arrCloudList.get(i).get("clDatabase");
                clName[i] = arrCloudList.get(i).get("clName"); // DatabaseName
                // An empty name falls back to the remark, which is also sent to the server as the
                // new name, so the server stores it from then on.
                if (clName[i].equals("")) {
                    clName[i] = clRemark[i];
                    doUpdateDatabaseName(clDatabase[i], clRemark[i]);
                }
                // show daily sale
                clBalanceAmount[i] = doGetDailySale(clDatabase[i]);
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(OwnerCenter.this);
            // All four arrays point to one empty array, so the grid shows nothing instead of stale
            // rows.
            clRemark = clDatabase = clName = clBalanceAmount = new String[0];
            _intTableCount = 0;
        }
    }

    /**
     * Sends database, device ID and new description to the main server; only a reply of exactly
     * "1" shows the save toast, and any other reply gives no feedback.
     */
    private void doUpdateDatabaseName(String strDBF, String strDatabaseName) {
        //http address
        String url = urlMainServer + "SaveDatabaseName.php";
        // Build Parameters
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", strDBF));
        params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID));
        params.add(new BasicNameValuePair("sDescription", strDatabaseName));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("resultServer=" + resultServer);
        // matches("1") needs the whole reply to be "1", so "1 " or "10" do not count.
        if (resultServer.matches("1")) {
            Toast.makeText(OwnerCenter.this, getText(R.string.save).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns today's total sales of one database as text for the grid's balance column.
     */
    private String doGetDailySale(String strDatabase) {
        double fltSale;
        double fltSaleAmount = 0;
        String strSaleAmount;
        // set default root
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        //http address
        String url = DefaultBaseUrl + "/Scripts/GetDailySale.php";
        // Build Parameters
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", strDatabase));
        params.add(new BasicNameValuePair("sDateFrom", _strCurrentDate + " 00:00:00"));
        params.add(new BasicNameValuePair("sDateTo", _strCurrentDate + " 23:59:59"));
        // Get JSON data
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // looping through all posts according to the JSON object returned
            arrDailySale = new ArrayList<>();
            arSale = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // create a object hash map
                HashMap<String, String> map = new HashMap<>();
                // add each child node to HashMap key => value
                map.put("arDocDate", c.getString("DocDate"));
                map.put("arDate", c.getString("DATE"));
                map.put("arSale", c.getString("SALE"));
                // add into Array List
                arrDailySale.add(map);
                // set Details to Fetch on Array
                arSale[i] = arrDailySale.get(i).get("arSale");
                // Each SALE string is parsed and added; for "100.00" and "25.5" the total becomes
                // 125.5.
                fltSale = Double.parseDouble(arSale[i]);
                fltSaleAmount = fltSaleAmount + fltSale;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error keeps whatever was summed before it and shows the network notice.
            Utils.doNetworkBroken(OwnerCenter.this);
        }
        // A zero total returns "0", while others use String.valueOf, so 125.5 comes back as
        // "125.5" with no formatting.
        if (fltSaleAmount == 0) {
            strSaleAmount = "0";
        } else {
            strSaleAmount = String.valueOf(fltSaleAmount);
        }
        return strSaleAmount;
    }
}
