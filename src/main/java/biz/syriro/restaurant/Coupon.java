/*
 * Shows the coupon records fetched from the server in a grid, and opens the edit screen for one of
 * them or for a new one. onCreate reads the server settings and builds the base URL in doInitial.
 * doShowData then posts the database name to the coupon-list script and fills six parallel arrays,
 * one entry per grid position. The item click listener later reads those arrays by position to
 * fill the extras for CouponEdit. Pull-to-refresh reruns the same load, and back, whether from the
 * key or the home arrow, replaces this screen with SettingMenu.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon extends AppCompatActivity {
    /**
     * Replaced by a new adapter on every load, so the grid always shows the latest mDescription
     * array.
     */
    private CouponListAdapter adtCouponList;
    /**
     * Holds the same view as lsvCoupon, since both are looked up by the same id; the click
     * listener is set on this reference.
     */
    private GridView grdView;
    private SharedPreferences spfServerInfo;

    private String DefaultServerType, DefaultServerName, DefaultGroupName, DefaultDatabaseName,
            DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultDeviceID, DefaultCache, DefaultUserName,
            DefaultRemember, DefaultProductTypeDesc, ImageLocation, DefaultAvatar;

    private ArrayList<HashMap<String, String>> arrCouponList;
    private GridView lsvCoupon;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Parallel arrays indexed by grid position and rebuilt on every load; entry i of each comes
     * from the i-th object of the server's JSON array.
     */
    private String[] mRecordID, mProductCode, mDescription, mCouponType, mValue, mBarCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon);

        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.cpnRetBody);

        // doInitial must run first, because it sets DefaultBaseUrl, which doShowData needs, and
        // grdView, which onItemClick needs.
        doInitial();
        doShowData();

        // Only attaches the pull-to-refresh listener; the first load has already happened on the
        // line above.
        onRefresh();
        onItemClick();

    }

    /**
     * The tapped position indexes the parallel arrays directly, so they must describe the same
     * rows the adapter shows; both come from the same doShowData call, which keeps their lengths
     * equal.
     */
    private void onItemClick() {
        grdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent newActivity = new Intent(Coupon.this,
                        CouponEdit.class);
                // A real record id here; doAddProduct sends "-1" instead, which puts CouponEdit
                // into add mode.
                newActivity.putExtra("sRecordID", mRecordID[position]);
                newActivity.putExtra("sProductCode", mProductCode[position]);
                newActivity.putExtra("sDescription", mDescription[position]);
                newActivity.putExtra("sCouponType", mCouponType[position]);
                newActivity.putExtra("sValue", mValue[position]);
                newActivity.putExtra("sBarCode", mBarCode[position]);

                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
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
     * The indicator is turned on and off around a load that is called directly, so it is cleared
     * as soon as doShowData returns.
     */
    private void doRefresh() {
        mySwipeRefreshLayout.setRefreshing(true);

        doShowData();

        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Fetches the coupon list and rebinds the grid with a fresh adapter over the descriptions.
     */
    private void doShowData() {
        String url;

        url = DefaultBaseUrl + "/Scripts/GetCouponList.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {
            // The reply must parse as a JSON array. If it does not, the catch runs before any
            // array is replaced, and the grid is rebuilt from the previous arrays. If a key is
            // missing inside the loop, the arrays of this call stay only partly filled.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrCouponList = new ArrayList<HashMap<String, String>>();
            mRecordID = new String[data.length()];
            mProductCode = new String[data.length()];
            mBarCode = new String[data.length()];
            mCouponType = new String[data.length()];
            mDescription = new String[data.length()];
            mValue = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("mRecordID", c.getString("RecordID"));
                map.put("mItem", c.getString("Item"));
                map.put("mProductCode", c.getString("ProductCode"));
                map.put("mBarCode", c.getString("BarCode"));
                map.put("mProductName", c.getString("ProductName"));
                // The retail price field carries the coupon value, and the unit display field
                // carries the coupon type code.
                map.put("mValue", c.getString("RetailPrice"));
                map.put("mCouponType", c.getString("UnitDisplay"));

                arrCouponList.add(map);

                String strValue = arrCouponList.get(i).get("mValue");
                Float fltValue = Float.valueOf(strValue);

                // The value is shown without its sign, and whole numbers drop the ".0". For
                // example, "-50.00" gives 50.0, which equals (int) 50, so it shows "50"; "-12.5"
                // shows "12.5". CouponEdit negates the value again when saving.
                float absValue = Math.abs(fltValue);
                mValue[i] = (absValue == (int) absValue) ? String.valueOf((int) absValue) : String.valueOf(absValue);
                mRecordID[i] = arrCouponList.get(i).get("mRecordID");
                mProductCode[i] = arrCouponList.get(i).get("mProductCode");
                mBarCode[i] = arrCouponList.get(i).get("mBarCode");
                mCouponType[i] = arrCouponList.get(i).get("mCouponType");
                mDescription[i] = arrCouponList.get(i).get("mProductName");
            }

        } catch (JSONException e) {
            Utils.doNetworkBroken(Coupon.this);
        }

        // Same id as grdView, so the click listener set in onItemClick applies to the grid that
        // gets this adapter.
        lsvCoupon = (GridView) findViewById(R.id.cpnGridView);

        adtCouponList = new CouponListAdapter(this, mDescription);

        lsvCoupon.setAdapter(adtCouponList);

    }

    private void doInitial() {
        Utils.setStrictMode();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();

        CharSequence chsTitle = getText(R.string.coupon);

        ab.setTitle(chsTitle.toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Mode 0 is MODE_PRIVATE. A missing server name or database name falls back to an empty
        // string, which leaves an empty host in every URL.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        grdView = (GridView) findViewById(R.id.cpnGridView);

    }

    /**
     * Opens CouponEdit in add mode. Record id "-1" makes it show the Add title and fetch a new
     * product code before saving, and value "0" prefills the value field.
     */
    private void doAddProduct() {
        Intent newActivity = new Intent(this, CouponEdit.class);
        newActivity.putExtra("sRecordID", "-1");
        newActivity.putExtra("sProductCode", "");
        newActivity.putExtra("sDescription", "");
        newActivity.putExtra("sCouponType", "");
        newActivity.putExtra("sValue", "0");
        newActivity.putExtra("sBarCode", "");

        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    /**
     * Routes the hardware back key through onBackPressed, so every back path ends on SettingMenu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity; SettingMenu is then started with no
        // transition animation.
        super.onBackPressed();

        Intent newActivity = new Intent(this, SettingMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);

        finish();
    }

    /**
     * The home arrow acts like back, and the add action opens the blank edit form. The superclass
     * result is returned for every item, including these two.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_new:
                doAddProduct();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_list, menu);
        return true;
    }
}
