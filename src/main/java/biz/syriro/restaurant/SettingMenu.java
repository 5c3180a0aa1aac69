/*
 * An activity that shows the Setting group of the app menu as a grid of tiles loaded from a server
 * script, where each tile opens another activity of this app. onCreate calls doInitial first,
 * which reads three SharedPreferences stores, builds DefaultBaseUrl, configures the action bar and
 * finds the grid, avatar and usage icon. doShowData then posts the user's type, level and group to
 * GetMenu.php and turns the JSON reply into three parallel arrays, which feed MainMenuAdapter and
 * are also read by the grid click handler. A tap joins the package_name string resource with the
 * tile's AppCode and starts the class of that name. Back, Logout and Home all return to MainMenu.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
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

public class SettingMenu extends AppCompatActivity {
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    private SharedPreferences pstPassthrough;
    /**
     * Copies of preference and resource values, filled once in doInitial and read later by
     * doShowData, doGetAvatar and the options handler.
     */
    private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName,
            DefaultUserName,DefaultPassword,DefaultAvatar,DefaultRemember,
            DefaultAppRoot,DefaultBaseVer, DefaultBaseUrl,
            DefaultUserType,DefaultUserLevel,DefaultUserGroup,
            DefaultUsageType,DefaultOwnerName,pstCallFrom,pstCallTo;
    private Intent goMain;
    /**
     * mAppCode, mAppTranSlate and mAppImage are parallel arrays indexed by grid position, so index
     * i in each describes the same tile. goError holds "Y" or "N" to record whether the last tap
     * failed to launch its target.
     */
    private String mAppCode[],mAppTranSlate[],mAppImage[],goError,rCallFrom,rPackages;
    private GridView grdItem;
    private ArrayList<HashMap<String, String>> arrList,arrMenuList;
    private ImageView imgAvatar;
    private ImageView imgTermUsed;
    MainMenuAdapter adapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        setContentView(R.layout.main_menu);
        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.mnuRetBody);
        // doInitial has to run before doShowData and onSelectUsage, because it assigns grdItem,
        // imgTermUsed and DefaultBaseUrl, which those methods use.
        doInitial();
        onRefresh();
        doShowData();
        doShowData();

        onSelectUsage();

        ImageView ibtChangePassword = (ImageView) findViewById(R.id.sysAvatar);
        ibtChangePassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Records "SettingMenu" under pstCallFrom in the passthrough store before
                // ChangePassword opens. commit() writes synchronously, so the value is stored
                // before startActivity runs.
                SharedPreferences.Editor usrEditor = pstPassthrough.edit();
                usrEditor.putString("pstCallFrom", "SettingMenu");
                usrEditor.commit();
                Intent newActivity = new Intent(SettingMenu.this, ChangePassword.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });

        grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                goError = "N";
                // A tile with an empty AppCode does nothing on tap. goError stays "N", so no toast
                // is shown either.
                if(!mAppCode[position].matches("")) {
                    rCallFrom = mAppCode[position];
                    rPackages =  getText(R.string.package_name).toString();
                    goMain = null;
                    goError = "N";
                    try {
                            goError = "N";
                            // The class name is the package_name resource followed directly by
                            // AppCode, with nothing between them. The resource must therefore
                            // supply the package and its trailing dot to form a fully qualified
                            // name such as prefix "a.b." plus code "X" giving "a.b.X".
                            String inten = rPackages+rCallFrom;
                            // Class.forName fails for an unknown name, and startActivity fails for
                            // a class that cannot be started. Both land in the catch block, which
                            // sets goError to "Y" so the toast below appears.
                            Class c = Class.forName(inten);
                            goMain = new Intent(SettingMenu.this, c);
                            startActivity(goMain);
                            overridePendingTransition(0, 0);
                            // After a successful launch this screen is finished, so it leaves the
                            // back stack.
                            finish();
                    } catch(Exception e) {
                        goError = "Y";
                        System.out.println("Call Error="+rPackages+rCallFrom);
                    }
                }
                if ("Y".equals(goError)) {
                    Toast.makeText(SettingMenu.this,getText(R.string.unable_access_work).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * The CloudInfo shortcut is bound to imgTermUsed, so this method needs doInitial to have found
     * that view first.
     */
    private void onSelectUsage() {
        imgTermUsed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent newActivity = new Intent(SettingMenu.this, CloudInfo.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });
    }

    private void onRefresh() {

        // The pull-to-refresh gesture reloads the menu by calling doShowData directly. The spinner
        // is cleared as soon as that call returns.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mySwipeRefreshLayout.setRefreshing(true);
                        doShowData();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void doInitial() {

        ActionBar ab =getSupportActionBar() ;
        ab.setTitle(getText(R.string.app_name).toString());
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        grdItem = (GridView) findViewById(R.id.mnmGrvItem);

        // Three separate stores are read: server settings, the logged-in user's info, and a
        // passthrough store used to pass values between screens.
        spfServerInfo = this.getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType","C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");
        DefaultUsageType = spfServerInfo.getString("prfUsageType","DT");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");

        spfUserInfo = this.getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", null);
        DefaultPassword = spfUserInfo.getString("prfPassword", null);
        // The avatar defaults to null rather than "". doGetAvatar depends on this null to choose
        // the bundled image.
        DefaultAvatar = spfUserInfo.getString("prfAvatar", null);
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup= spfUserInfo.getString("prfUserGroup", "0");
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");

        pstPassthrough = this.getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
        pstCallFrom = pstPassthrough.getString("pstCallFrom","");
        pstCallTo = pstPassthrough.getString("pstCallTo","");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;

        imgAvatar = (ImageView) findViewById(R.id.sysAvatar);
        doGetAvatar();
        imgTermUsed= (ImageView)findViewById(R.id.mnuImgTermUsed);
        // "DT" shows a storage icon and "PD" shows a pending-actions icon. Any other value leaves
        // the icon set by the layout.
        if (DefaultUsageType.equals("DT")) {
            imgTermUsed.setImageResource(R.drawable.ic_baseline_storage_24);
        } else if (DefaultUsageType.equals("PD")) {
            imgTermUsed.setImageResource(R.drawable.ic_baseline_pending_actions_24);
        }

        final TextView txtOwnerName = (TextView) findViewById(R.id.mnuTxtOwnerName);
        txtOwnerName.setText(DefaultOwnerName);

        TextView txtTitle = (TextView) findViewById(R.id.mnuTxtTitle);
        txtTitle.setText(R.string.menu_setting);

    }

    private void doShowData () {
        // The tile image URLs come from the System folder under the app root, not from the
        // versioned base URL. Each row's AppImage name is appended to this prefix.
        String urlImage="http://"+DefaultServerName+"/"+DefaultAppRoot+"/System/";
        String url = DefaultBaseUrl+"/Scripts/GetMenu.php";

        System.out.println("url="+url);

        // The request sends form fields for the database, the fixed menu group "Setting", and the
        // user's type, level and group read from preferences.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sMenuGroup","Setting"));
        params.add(new BasicNameValuePair("sUserType", DefaultUserType));
        params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
        params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));
        try {
            String pstJson = Utils.getJSONUrl(url, params);
            JSONArray data = new JSONArray(pstJson);
            arrMenuList = new ArrayList<HashMap<String, String>>();
            // Each array is sized to the JSON array length, which keeps the adapter's data and the
            // click handler's index lookups the same length.
            mAppCode=new String[data.length()];
            mAppTranSlate=new String[data.length()];
            mAppImage=new String[data.length()];
            for(int i = 0; i < data.length(); i++){
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mAppCode", c.getString("AppCode"));
                map.put("mAppTranSlate", c.getString("AppTranSlate"));
                map.put("mAppImage", urlImage+c.getString("AppImage"));
                arrMenuList.add(map);

                mAppCode[i]=arrMenuList.get(i).get("mAppCode");
                mAppImage[i]=arrMenuList.get(i).get("mAppImage");

                String  strText = arrMenuList.get(i).get("mAppTranSlate");
                // AppTranSlate names a string resource in this app, not display text.
                // getIdentifier returns 0 when no resource of that name exists, and that tile's
                // label then becomes empty.
                Integer id = getResources().getIdentifier(strText, "string", getPackageName());
                String  mText = id == 0 ? "" : (String) getResources().getText(id);
                mAppTranSlate[i]=mText;
            }
        } catch (JSONException e) {
            mAppCode=new String[0];
            mAppTranSlate=new String[0];
            mAppImage=new String[0];
            Utils.doNetworkBroken(this);
        }
        // Each call builds a new adapter, which replaces the previous grid contents.
        adapter= new MainMenuAdapter(this,mAppCode,mAppTranSlate,mAppImage);
        grdItem.setAdapter(adapter);

    }
    /**
     * Only the first back key event is redirected (repeat count 0). Auto-repeat events from a held
     * key go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The stored avatar is loaded through Utils.loadBitmap. If the value is null, or any step of
     * loading, scaling or rounding throws, the bundled avatar is shown instead.
     */
    private void doGetAvatar() {
        String urlImage = DefaultAvatar;

        if (DefaultAvatar==null) {
            doDefaultAvatar();
        } else {
            try {
                Bitmap bm = Utils.loadBitmap(urlImage);
                int intQua=500;
                // The image is scaled to a 500 x 500 square regardless of its original aspect
                // ratio. The same 500 is then passed to Utils.getRoundedRectBitmap.
                Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
                Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
                imgAvatar.setImageBitmap(conv_bm);
            } catch (Exception e) {
                doDefaultAvatar();
            }
        }
    }

    private void doDefaultAvatar() {
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.avatar);
        int intQua=500;
        Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
        Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
        imgAvatar.setImageBitmap(conv_bm);
    }

    /**
     * super is not called. Back always starts MainMenu and finishes this screen, whatever screen
     * opened it.
     */
    public void onBackPressed() {
        Intent newActivity = new Intent(this, MainMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * Logout and Home both reuse onBackPressed to return to MainMenu. Restart opens SplashScreen
     * and Settings opens ServerSetting, and neither of these finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout)  {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_restart)  {
            Intent newActivity = new Intent(this, SplashScreen.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_setting)  {
            Intent newActivity = new Intent(this, ServerSetting.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_help)  {
            String url = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/Help/Menu.html";
        } else if (item.getItemId()== android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The option items checked in onOptionsItemSelected come from the basic menu resource.
        getMenuInflater().inflate(R.menu.basic, menu);
        return true;
    }

}
