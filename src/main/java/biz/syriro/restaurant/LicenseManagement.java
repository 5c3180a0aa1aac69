/*
 * Shows the licensed devices registered for the configured database in a grid, opens one for
 * editing on tap, and returns to the system menu on back. onCreate runs doInitial first, which
 * reads the stored preferences, builds urlAuthen and fetches the license allowance, then
 * doShowData, then attaches the item-click and pull-to-refresh listeners. That order matters
 * because doShowData needs urlAuthen, grdView and the action bar, and the click handler reads
 * arrLicenseList. arrLicenseList holds one map per license, keyed jsIMEI, jsDescription,
 * jsDeviceName and jsRegisterDate, and the inner ImageAdapter renders those maps.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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

public class LicenseManagement extends AppCompatActivity {
    private SharedPreferences spfServerInfo;
    private ActionBar ab;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultUserName;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    public String DefaultDatabaseName;
    public String DefaultImageBuffering;
    private String DefaultDeviceID;
    public String DefaultGroupName;
    private String DefaultCache;
    private String DefaultUsageType;
    private GridView grdView;
    /**
     * Base script URL ending in "/Scripts/", set by doGetBaseSec; each request appends a script
     * file name to it.
     */
    private String urlAuthen;
    /**
     * One map per license row from the last fetch; the click handler indexes it by grid position,
     * so it has to match the list the current adapter was built from.
     */
    private ArrayList<HashMap<String, String>> arrLicenseList;
    /**
     * Rows counted during the last doShowData; it is shown in the title and passed to the edit
     * screen as ri_license_count.
     */
    private int intLicenseCount;
    /**
     * Allowed license total read from GetRegister.php, or 0 when the reply can't be parsed; it is
     * only used in the title.
     */
    private Integer _intLicenseAllow;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_management);
        // The refresh layout must be found before onRefresh attaches its listener to it.
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.lcmRelativeLayoutGridView);
        // doInitial must come first, because doShowData and onClickItem use the grid, the action
        // bar and urlAuthen that it sets.
        doInitial();
        doShowData();
        onClickItem();
        onRefresh();
    }

    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // doShowData is called in place, so the spinner is switched off as soon as
                        // it returns.
                        mySwipeRefreshLayout.setRefreshing(true);
                        doShowData();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void onClickItem() {
        grdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
                // These keys must match the ones written in doShowData, and the tapped position is
                // used directly as the list index.
                String rIMEI = (String) (arrLicenseList.get(myItemInt).get("jsIMEI"));
                String rDescription = (String) (arrLicenseList.get(myItemInt).get("jsDescription"));
                String rDeviceName = (String) (arrLicenseList.get(myItemInt).get("jsDeviceName"));
                String rRegisterDate = (String) (arrLicenseList.get(myItemInt).get("jsRegisterDate"));
                Intent newActivity = new Intent(LicenseManagement.this, LicenseManagementEdit.class);
                newActivity.putExtra("ri_imei", rIMEI);
                newActivity.putExtra("ri_description", rDescription);
                newActivity.putExtra("ri_device_name", rDeviceName);
                newActivity.putExtra("ri_register_date", rRegisterDate);
                // The count travels as a string, and the edit screen parses it back with
                // Integer.valueOf.
                newActivity.putExtra("ri_license_count", String.valueOf(intLicenseCount));
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    private void doShowData() {
        // Reset so the title and the count passed on reflect only this fetch.
        intLicenseCount = 0;
        String url = urlAuthen + "GetLicenseList.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID));

        try {
            // The reply must be a JSON array of license objects; a parse error or a missing field
            // raises JSONException, which goes to Utils.doNetworkBroken.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrLicenseList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.length(); i++) {
                intLicenseCount++;
                JSONObject c = data.getJSONObject(i);

                // Storing each json item into variable
                HashMap<String, String> map = new HashMap<>();

                // Server field names ri_* are copied under the js* keys that the click handler and
                // ImageAdapter read.
                map.put("jsIMEI", c.getString("ri_imei"));
                map.put("jsDescription", c.getString("ri_description"));
                map.put("jsDeviceName", c.getString("ri_device_name"));
                map.put("jsRegisterDate", c.getString("ri_register_date"));
                // adding HashList to ArrayList
                arrLicenseList.add(map);
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(LicenseManagement.this);
        }
        // The title and the adapter are refreshed even when the fetch failed.
        doShowTitle();
        // A new adapter is set on each load instead of notifying the old one.
        grdView.setAdapter(new ImageAdapter(this, arrLicenseList));
    }

    private void doShowTitle() {
        // Example: 3 rows with an allowance of 5 give "<app name> (3/5)"; with usage type "PD" the
        // second setTitle replaces this with "<app name> (3)". With no rows, only the app name is
        // shown.
        if (intLicenseCount > 0) {
            ab.setTitle(getText(R.string.app_name).toString() + " (" + intLicenseCount + "/" + _intLicenseAllow + ")");
            if (DefaultUsageType.equals("PD")) {
                ab.setTitle(getText(R.string.app_name).toString() + " (" + intLicenseCount + ")");
            }
        } else {
            ab.setTitle(getText(R.string.app_name).toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed, so it opens SystemMenu instead of just
        // closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        System.out.println("UserName=" + DefaultUserName);
        // Back starts SystemMenu and then finishes this activity, so this screen is removed from
        // the stack.
        Intent newActivity = new Intent(LicenseManagement.this, SystemMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action-bar home arrow behaves exactly like back.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.basic, menu);
        /*
         * Hack to show icons in overflow menu
         */
        if (menu instanceof MenuBuilder) {
            // The cast applies only when the menu is appcompat's MenuBuilder; any other Menu is
            // left unchanged.
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Reads the license allowance for the database. It rebuilds urlAuthen first, so it does not
     * rely on doGetBaseSec having run before it.
     */
    private void doGetRegister() {
        doGetBaseSec();
        String url = urlAuthen + "GetRegister.php";
        System.out.println("url RegisterCheck =:" + url);
        _intLicenseAllow = 0;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        String resultServer = Utils.getHttpPost(url, params);
        try {
            JSONObject c = new JSONObject(resultServer);
            // Storing each json item in variable
            _intLicenseAllow = Integer.valueOf(c.getString("rg_license_allow"));
        } catch (JSONException e) {
            // Any JSON error leaves the allowance at 0.
            _intLicenseAllow = 0;
        }
        System.out.println("Base security : " + urlAuthen);
    }

    private void doGetBaseSec() {
        // Server type "L" uses the security host from resources and "C" uses the stored server
        // name; any other type leaves urlAuthen as it was.
        if (DefaultServerType.equals("L")) {
            urlAuthen = "http://" + getText(R.string.default_base_security) + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        } else if (DefaultServerType.equals("C")) {
            urlAuthen = "http://" + DefaultServerName + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        }

        // Unless the stored server name equals this literal host, the resource host replaces the
        // result of both branches. Example: type "C" with server "shop.local" still ends with the
        // resource host.
        if (!DefaultServerName.equals("datacenter.example")) {
            urlAuthen = "http://" + getText(R.string.default_base_security) + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        }
    }

    private void doInitial() {
        // Strict mode is set before any request is made.
        Utils.setStrictMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // *** Control Title Bar ***
        this.ab = getSupportActionBar();
        // This local variable shadows the field; it comes from a second getSupportActionBar call
        // and carries the back icon, the up arrow and the first title.
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // This title holds until doShowData calls doShowTitle.
        ab.setTitle(getText(R.string.license_manage).toString());

        //Get Server Type

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // The defaults apply when nothing is stored: server type "C", usage type "DT", cache "0",
        // and empty strings for the other values.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");

        DefaultUserName = getSharedPreferences("RestaurantUserInfo", 0).getString("prfUserName", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // The grid is looked up here, before doShowData sets its adapter and onClickItem sets its
        // listener.
        grdView = (GridView) findViewById(R.id.lcmGrdView);
        intLicenseCount = 0;

        // doGetBaseSec runs here and runs again at the start of doGetRegister.
        doGetBaseSec();
        doGetRegister();
    }

    /**
     * Renders each license map into a license_management_row view, and marks this device's own
     * entry with a different icon.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        /**
         * The empty list here is replaced by the constructor argument, which shadows the
         * activity's field of the same name.
         */
        private ArrayList<HashMap<String, String>> arrLicenseList = new ArrayList<HashMap<String, String>>();

        public ImageAdapter(Context c, ArrayList<HashMap<String, String>> list) {
            context = c;
            this.arrLicenseList = list;
        }

        public int getCount() {
            return arrLicenseList.size();
        }

        /**
         * getItem returns the position itself, not the map.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Index 0 is the icon for other devices and index 1 is the icon for this device.
            Integer[] arrImg = new Integer[]{
                    R.drawable.ic_tablet_device,
                    R.drawable.ic_tablet_device_active,
            };
            if (convertView == null) { // if it's not recycled, initialize some attributes
                // A new row is inflated only when there is no recycled view to reuse. Every field
                // is set on each call, so a recycled row shows no stale data.
                convertView = inflater.inflate(R.layout.license_management_row, null);
            }
            String strDescription = arrLicenseList.get(position).get("jsDescription").toString();
            String strDeviceID = "ID. " + arrLicenseList.get(position).get("jsIMEI").toString();
            String strDeviceName = arrLicenseList.get(position).get("jsDeviceName").toString();
            // The register date is prefixed with the R.string.date text, separated by a space.
            String strRegisterDate = getText(R.string.date).toString() + " " + arrLicenseList.get(position).get("jsRegisterDate").toString();

            TextView txtDescription = (TextView) convertView.findViewById(R.id.lcmrTxtDescription);
            txtDescription.setText(strDescription);
            TextView txtDeviceID = (TextView) convertView.findViewById(R.id.lcmrTxtDeviceID);
            txtDeviceID.setText(strDeviceID);
            TextView txtDeviceName = (TextView) convertView.findViewById(R.id.icmrTxtDeviceName);
            // matches treats DefaultDeviceID as a regular expression that must match the whole
            // IMEI; for an ID made only of digits, this is the same as an equality test.
            if (arrLicenseList.get(position).get("jsIMEI").toString().matches(DefaultDeviceID)) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.lcmrImage);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(arrImg[1]);
                txtDeviceName.setText(strDeviceName);
            } else {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.lcmrImage);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(arrImg[0]);
                txtDeviceName.setText(strDeviceName);
            }

            TextView txtRegisterDate = (TextView) convertView.findViewById(R.id.icmrTxtRegisterDate);
            txtRegisterDate.setText(strRegisterDate);

            return convertView;
        }
    }
}
