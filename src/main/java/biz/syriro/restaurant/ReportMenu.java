/*
 * Shows a grid of report menu entries loaded from the server and opens the activity an entry names
 * when it is tapped. onCreate calls doInitial first, because it reads the stored server and user
 * settings, builds DefaultBaseUrl and finds grdItem and imgTermUsed. The refresh listener,
 * onSelectUsage and the grid click listener all use those values. doShowData posts the user's
 * type, level and group to GetMenu.php and fills three parallel arrays that feed MainMenuAdapter.
 * The click listener indexes the same mAppCode array, so every reload replaces the adapter and the
 * codes together. Back, logout and the home arrow all return to MainMenu.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ReportMenu extends AppCompatActivity {

    /**
     * Copies of stored preferences, filled by doInitial from the server, user and passthrough
     * preference files before any network call uses them.
     */
    private String DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultUserName, DefaultPassword, DefaultRemember;
    private String DefaultAvatar, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultServerType, DefaultUserType, DefaultUserLevel, DefaultUserGroup, DefaultOwnerName, DefaultUsageType;
    private String pstCallFrom, pstCallTo;
    /**
     * Parallel arrays indexed by grid position: code, image URL and translated label for each menu
     * row. Each doShowData call rebuilds them, and they are reset to length zero when the response
     * cannot be parsed.
     */
    private String[] mAppCode, mAppImage, mAppTranSlate;
    private ArrayList<HashMap<String, String>> arrMenuList;
    private GridView grdItem;
    MainMenuAdapter adapter;
    /**
     * pstPassthrough is the shared "Restaurant_Passthrough" file used to tell the next screen
     * which activity opened it.
     */
    private SharedPreferences spfServerInfo, spfUserInfo, pstPassthrough;
    private ArrayList<HashMap<String, String>> arrList;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private String rCallFrom;
    private ImageView imgTermUsed, imgAvatar;
    /**
     * goError is "Y" only when building or starting the target activity threw; it decides whether
     * the tap shows a toast.
     */
    private String rPackages, goError;
    private Intent goMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        setContentView(R.layout.main_menu);

        // Must be found before onRefresh registers its listener on it.
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mnuRetBody);
        // Runs before the other setup calls because doShowData needs DefaultBaseUrl and grdItem,
        // and onSelectUsage needs imgTermUsed.
        doInitial();
        onRefresh();
        doShowData();
        onSelectUsage();

        // The same sysAvatar view that doInitial draws the avatar into also acts as the
        // change-password button.
        ImageView ibtChangePassword = (ImageView) findViewById(R.id.sysAvatar);
        ibtChangePassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Records "ReportMenu" as the caller. commit writes synchronously, so the value is
                // stored before ChangePassword starts.
                SharedPreferences.Editor usrEditor = pstPassthrough.edit();
                usrEditor.putString("pstCallFrom", "ReportMenu");
                usrEditor.commit();
                Intent newActivity = new Intent(ReportMenu.this, ChangePassword.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
        grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                goError = "N";
                // A row with an empty code does nothing and shows no toast, because goError stays
                // "N".
                if (!mAppCode[position].matches("")) {
                    rCallFrom = mAppCode[position];
                    rPackages = getText(R.string.package_name).toString();
                    goMain = null;
                    goError = "N";
                    try {
                        goError = "N";
                        // The class name is the package_name string followed directly by the row
                        // code, with no separator added. For example, prefix "p." and code "X"
                        // give "p.X".
                        String inten = rPackages+rCallFrom;
                        // Class.forName throws when no class has that name, and any failure from
                        // startActivity is caught too. Either one sets goError to "Y" and keeps
                        // this menu open.
                        Class<?> zClass = Class.forName(inten);
                        goMain = new Intent(ReportMenu.this, zClass);
                        startActivity(goMain);
                        overridePendingTransition(0, 0);
                        // This menu is finished only after the new activity was started without an
                        // exception.
                        ReportMenu.this.finish();
                    } catch (Exception e) {
                        goError = "Y";
                        System.out.println("Call Error="+rPackages+rCallFrom);
                    }
                }
                if ("Y".equals(goError)) {
                    Toast.makeText(ReportMenu.this, getText(R.string.unable_access_work).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onRefresh() {
        // doShowData runs on the calling thread, so the indicator set here is already cleared when
        // the listener returns.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(true);
                doShowData();
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onSelectUsage() {
        // Opens CloudInfo from the usage icon. It relies on imgTermUsed, which doInitial assigns.
        imgTermUsed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent newActivity = new Intent(ReportMenu.this, CloudInfo.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Sets up the action bar, loads preferences into fields, builds the server base URL and fills
     * the header views. Mode 0 on each getSharedPreferences call is private mode.
     */
    private void doInitial() {

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.app_name).toString());
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowHomeEnabled(false); // disable the button
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);// shows back button

        grdItem = (GridView) findViewById(R.id.mnmGrvItem);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");

        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        // User name, password and avatar default to null. A null avatar makes doGetAvatar draw the
        // bundled image.
        DefaultUserName = spfUserInfo.getString("prfUserName", null);
        DefaultPassword = spfUserInfo.getString("prfPassword", null);
        DefaultAvatar = spfUserInfo.getString("prfAvatar", null);
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
        
        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;

        imgAvatar = (ImageView) findViewById(R.id.sysAvatar);
        // imgAvatar must be assigned first, because doGetAvatar draws into it.
        doGetAvatar();

        imgTermUsed = (ImageView) findViewById(R.id.mnuImgTermUsed);
        // Only "DT" and "PD" change the icon. Any other usage type keeps whatever image the layout
        // defines.
        if(DefaultUsageType.equals("DT")) {
            imgTermUsed.setImageResource(R.drawable.ic_baseline_storage_24);
        }else if(DefaultUsageType.equals("PD")) {
            imgTermUsed.setImageResource(R.drawable.ic_baseline_pending_actions_24);
        }
        TextView txtOwnerName = (TextView) findViewById(R.id.mnuTxtOwnerName);
        txtOwnerName.setText(DefaultOwnerName);

        TextView txtTitle = (TextView) findViewById(R.id.mnuTxtTitle);
        txtTitle.setText(R.string.menu_report);
    }

    /**
     * Fetches the Report menu group for this user's type, level and group, converts each JSON row
     * into the three arrays and installs a fresh adapter on the grid.
     */
    private void doShowData() {

        String urlImage = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/System/";

        String url = DefaultBaseUrl+"/Scripts/GetMenu.php";
        System.out.println("url="+url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sMenuGroup", "Report"));
        params.add(new BasicNameValuePair("sUserType", DefaultUserType));
        params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
        params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));

        try {
            // A response that is not a JSON array, or a row missing any of the three keys, throws
            // JSONException and goes to the catch block.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrMenuList = new ArrayList<HashMap<String, String>>();
            mAppCode = new String[data.length()];
            mAppTranSlate = new String[data.length()];
            mAppImage = new String[data.length()];

            for( int i = 0 ; i<data.length() ; i++ ) {

                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("mAppCode", c.getString("AppCode"));
                map.put("mAppTranSlate", c.getString("AppTranSlate"));
                map.put("mAppImage", urlImage+c.getString("AppImage"));
                arrMenuList.add(map);

                mAppCode[i] = arrMenuList.get(i).get("mAppCode");
                mAppImage[i] = arrMenuList.get(i).get("mAppImage");

                String strString = arrMenuList.get(i).get("mAppTranSlate");
                // AppTranSlate is treated as the name of a string resource in this package.
                // getIdentifier returns 0 when no such resource exists, and that row then gets an
                // empty label.
                int id = getResources().getIdentifier(strString, "string", getPackageName());
                String value = "";

                if( id == 0 ) {
                    value = "";
                } else {
                    value = (String) getResources().getText(id);
                }
                mAppTranSlate[i] = value;
            }

        } catch (JSONException e) {
            // The arrays are reset to empty even if some rows were already filled, so the grid
            // shows nothing rather than a partial list.
            mAppCode = new String[0];
            mAppTranSlate = new String[0];
            mAppImage = new String[0];
            Utils.doNetworkBroken(this);
        }
        // The adapter and mAppCode are replaced in the same call, which keeps click positions
        // aligned with the codes shown.
        adapter = new MainMenuAdapter(this, mAppCode, mAppTranSlate, mAppImage);
        grdItem.setAdapter(adapter);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes DefaultAvatar to Utils.loadBitmap, scales the result to a 500 by 500 square and
     * rounds it. Any exception while loading or scaling falls back to the bundled avatar.
     */
    private void doGetAvatar() {

        String urlImage = DefaultAvatar;
        if (DefaultAvatar == null) {
            doDefaultAvatar();
        } else {
            try {
                Bitmap bm;
                bm = Utils.loadBitmap(urlImage);
                int intQua = 500;
                Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
                Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
                imgAvatar.setImageBitmap(conv_bm);
            } catch (Exception e) {
                doDefaultAvatar();
            }
        }
    }

    /**
     * Applies the same 500-pixel scale-and-round steps to the bundled avatar drawable.
     */
    private void doDefaultAvatar() {
        Bitmap bm;
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
        int intQua = 500;
        Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
        Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
        imgAvatar.setImageBitmap(conv_bm);
    }

    /**
     * Back does not return to whatever screen came before. It always starts MainMenu and finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        Intent newActivity = new Intent(this, MainMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Logout and the home arrow both go through onBackPressed, so both lead to MainMenu.
        if (item.getItemId() == R.id.action_logout) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_restart) {
            // Restart and settings open their screens without finishing this menu.
            Intent newActivity = new Intent(this, SplashScreen.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_setting) {
            Intent newActivity = new Intent(this, ServerSetting.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_help) {
            String s = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/Help/Menu.html";
        } else if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.basic, menu);
        return true;
    }
}
