/*
 * Main menu screen of the app. On creation it reads server, user and passthrough settings from
 * three SharedPreferences files and builds the base URL. It then fetches the menu rows from
 * GetMenu.php into three parallel arrays and binds them to a grid through MainMenuAdapter. Tapping
 * a tile records the caller and target in the passthrough preferences and starts the activity
 * whose class name is the package prefix plus the menu code. doInitial must run before doShowData
 * and the listeners, because it assigns grdItem, imgTermUsed, DefaultBaseUrl and pstPassthrough,
 * which they all use.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu extends AppCompatActivity
{
    /**
     * Settings copied from preferences in doInitial; goError is a "Y"/"N" flag set by the grid
     * click handler to decide whether to show the access-error toast.
     */
    private String DefaultServerType, DefaultServerName, DefaultUserName, DefaultPassword, DefaultAvatar, DefaultOwnerName, DefaultUsageType, DefaultUserType
            , DefaultUserLevel, DefaultUserGroup, DefaultRemember, DefaultDatabaseName, DefaultGroupName
            , DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, pstCallFrom, pstCallTo, rCallFrom, rPackages, goError;
    /**
     * Server settings, user settings, and the passthrough file that tells other screens which
     * screen called them and which was requested.
     */
    private SharedPreferences spfServerInfo, spfUserInfo, pstPassthrough;
    private ArrayList<HashMap<String, String>> arrMenuList, arrList;

    MainMenuAdapter adapter;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private Intent goMain;
    private GridView grdItem;
    private ImageView imgAvatar, imgTermUsed;

    /**
     * Parallel arrays with one entry per menu row: code, localized label and full image URL. They
     * are replaced on every doShowData call and are empty after a parse failure. The grid position
     * indexes all three.
     */
    private String[] mAppCode, mAppTranSlate, mAppImage;

    // Progress Dialog
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // doInitial reads these two resources again before building DefaultBaseUrl.
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        setContentView(R.layout.main_menu);

        mySwipeRefreshLayout = findViewById(R.id.mnuRetBody);

        // Must come before onRefresh and doShowData, which depend on the views, preferences and
        // URL set up here.
        doInitial();

        // <<<<<<<<<<<<<<<<<<<<< SWIPE REFRESH >>>>>>>>>>>>>>>>>>>
        onRefresh();

        doShowData();

        onSelectUsage();

        // The avatar view doubles as the change-password button; it is the same view that
        // doInitial stores in imgAvatar.
        ImageView ibtChangePassword = findViewById(R.id.sysAvatar);
        ibtChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Marks MainMenu as the caller in the passthrough file; commit writes
                // synchronously, so the value is stored before ChangePassword starts.
                SharedPreferences.Editor usrEditor = pstPassthrough.edit();
                usrEditor.putString("pstCallFrom", "MainMenu");
                usrEditor.commit();

                Intent newActivity = new Intent(MainMenu.this, ChangePassword.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
            }
        });

        grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                goError = "N";
                // Tiles with an empty code do nothing, and no toast appears because goError stays
                // "N".
                if (!mAppCode[position].matches(""))
                {
                    rCallFrom = mAppCode[position];

                    SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
                    savPassthrough.putString("pstCallFrom", "MainMenu");
                    savPassthrough.putString("pstCallTo", rCallFrom);
                    // apply writes asynchronously; the in-memory preferences already hold the
                    // values when the target activity reads them.
                    savPassthrough.apply();

                    rPackages = getText(R.string.package_name).toString();

                    goMain = null;
                    goError = "N";

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);

                    try
                    {
                        goError = "N";

                        // The menu code is the simple class name of the target activity
                        String inten = rPackages+rCallFrom;
                        // The class name is the package_name resource with the menu code appended.
                        // For example, a prefix "biz.syriro.restaurant." and code "Order" would
                        // load biz.syriro.restaurant.Order. A code with no matching class throws
                        // here.
                        goMain = new Intent(MainMenu.this, Class.forName(inten));
                        startActivity(goMain);
                        overridePendingTransition(0,0);
                        // Finishing removes this instance, so Back from the target screen does not
                        // return to it.
                        finish();
                    }
                    catch (Exception e)
                    {
                        // Any failure to resolve or start the target class ends up here and
                        // triggers the toast below.
                        goError = "Y";

                        System.out.println("Call Error="+rPackages+rCallFrom);
                    }
                }

                if ("Y".equals(goError))
                {
                    Toast.makeText(MainMenu.this, getText(R.string.unable_access_work).toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only attaches the click listener; imgTermUsed must already have been assigned by doInitial.
     */
    private void onSelectUsage()
    {
        imgTermUsed.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent newActivity = new Intent(MainMenu.this, CloudInfo.class);
                startActivity(newActivity);
                overridePendingTransition(0,0);
            }
        });
    }

    /**
     * The refresh listener runs on the main thread, and doShowData returns only after the grid
     * adapter is replaced. That is why the spinner can be cleared right after the call.
     */
    private void onRefresh() {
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

    /**
     * Configures the action bar, loads all preference values with their defaults, builds
     * DefaultBaseUrl and fills the header views.
     */
    private void doInitial()
    {
        ActionBar ab = getSupportActionBar();

        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        // This overrides the call two lines above, so the plain home icon is hidden and the logo
        // is shown as the up indicator. Tapping it arrives as android.R.id.home and opens About.
        ab.setDisplayShowHomeEnabled(false);
        ab.setHomeAsUpIndicator(R.mipmap.ic_logo_title);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);

        grdItem = findViewById(R.id.mnmGrvItem);

        // Mode 0 is MODE_PRIVATE. The defaults apply on first run: server type "C", usage type
        // "DT", user type "U".
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultPassword = spfUserInfo.getString("prfPassword", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "0");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");

        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0) ;
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;

        imgAvatar = findViewById(R.id.sysAvatar);
        doGetAvatar();

        imgTermUsed = findViewById(R.id.mnuImgTermUsed);

        // Only "DT" and "PD" change the icon; any other usage type keeps the image set in the
        // layout.
        if (DefaultUsageType.equals("DT"))
        {
            imgTermUsed.setImageResource(R.drawable.ic_baseline_storage_24);
        }
        else if(DefaultUsageType.equals("PD"))
        {
            imgTermUsed.setImageResource(R.drawable.ic_baseline_pending_actions_24);
        }

        TextView txtOwnerName = findViewById(R.id.mnuTxtOwnerName);
        txtOwnerName.setText(DefaultOwnerName);

        TextView txtTitle = findViewById(R.id.mnuTxtTitle);
        txtTitle.setText(R.string.menu_main);
    }

    /**
     * Posts the database name, menu group "Main" and the user's type, level and group to
     * GetMenu.php. It expects a JSON array of objects with AppCode, AppTranSlate and AppImage,
     * fills the three arrays from it and binds a new adapter.
     */
    private void doShowData()
    {
        // Menu images are served from the System folder under the app root, not under the
        // versioned base URL.
        String urlImage = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/System/";

        String url = DefaultBaseUrl+"/Scripts/GetMenu.php" ;

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sMenuGroup", "Main"));
        params.add(new BasicNameValuePair("sUserType", DefaultUserType));
        params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
        params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));

        try
        {
            String resultServer = Utils.getJSONUrl(url, params);
            JSONArray data = new JSONArray(resultServer);

            arrMenuList = new ArrayList<>();
            mAppCode = new String[data.length()];
            mAppTranSlate = new String[data.length()];
            mAppImage = new String[data.length()];

            int i = 0;

            for (i = 0; i < data.length(); i++)
            {
                // getJSONObject and getString throw JSONException when an element or key is
                // missing. The whole list is then discarded in the catch, even if earlier rows
                // were parsed.
                JSONObject c = data.getJSONObject(i);

                final HashMap<String, String> map = new HashMap<>();

                map.put("mAppCode"  , c.getString("AppCode"));
                map.put("mAppTranSlate"   , c.getString("AppTranSlate"));
                map.put("mAppImage"    , urlImage+c.getString("AppImage"));

                arrMenuList.add(map);

                mAppCode[i] = arrMenuList.get(i).get("mAppCode");
                mAppImage[i] = arrMenuList.get(i).get("mAppImage");

                // The server sends a string resource name; resolve it to the localized text
                String strString = arrMenuList.get(i).get("mAppTranSlate");
                // getIdentifier returns 0 when the app has no string resource with that name. That
                // tile then gets an empty label instead of the raw name.
                int id = getResources().getIdentifier(strString, "string", getPackageName());

                if (id==0)
                {
                    mAppTranSlate[i] = "";
                }
                else
                {
                    mAppTranSlate[i] = (String) getResources().getText(id);
                }
            }
        }
        catch (JSONException e)
        {
            // Empty arrays give the adapter a count of zero, so the grid shows no tiles rather
            // than stale data.
            mAppCode = new String[0];
            mAppTranSlate = new String[0];
            mAppImage = new String[0];
            Utils.doNetworkBroken(MainMenu.this);
        }

        // A fresh adapter is built on each load and is also kept in the adapter field.
        MainMenuAdapter adapter = this.adapter = new MainMenuAdapter(MainMenu.this, mAppCode, mAppTranSlate, mAppImage);
        grdItem.setAdapter(adapter);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the stored avatar URL, scales it to 500x500 and rounds it with
     * Utils.getRoundedRectBitmap. A load error or a null bitmap makes a step throw, and the catch
     * falls back to the bundled avatar.
     */
    private void doGetAvatar()
    {
        String urlImage = DefaultAvatar;

        if (DefaultAvatar == null)
        {
            doDefaultAvatar();
        }
        else
        {
            try
            {
                Bitmap bm = Utils.loadBitmap(urlImage);

                int intQua = 500;
                Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
                Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);

                imgAvatar.setImageBitmap(conv_bm);
            }
            catch (Exception e)
            {
                doDefaultAvatar();
            }
        }
    }

    /**
     * Uses the same 500-pixel scale-and-round steps as doGetAvatar, with the bundled avatar
     * drawable as the source.
     */
    private void doDefaultAvatar()
    {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);

        int intQua = 500;
        Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
        Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);

        imgAvatar.setImageBitmap(conv_bm);
    }

    /**
     * The dialog cannot be dismissed by Back or by touching outside, so the user must pick Yes or
     * No. No simply closes it.
     */
    private void doLogout()
    {
        AlertDialog.Builder adb=new AlertDialog.Builder(MainMenu.this);

        adb.setTitle(getText(R.string.warning));
        adb.setMessage(getText(R.string.logout_desc));

        adb.setCancelable(false);

        adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int arg1)
            {
                // Clears the saved password and sets prfRemember to "1" before returning to Login.
                // commit makes both writes finish before Login starts.
                SharedPreferences.Editor usrEditor = spfUserInfo.edit();
                usrEditor.putString("prfPassword", "");
                usrEditor.putString("prfRemember", "1");
                usrEditor.commit();

                Intent newActivity = new Intent(MainMenu.this, Login.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
                finish();
            }
        });

        adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int arg1)
            {

            }
        });

        adb.show();
    }

    /**
     * Sends the user to the home screen instead of finishing, leaving MainMenu alive in its task.
     * super is not called.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_logout)
        {
            doLogout();
        }
        else if (item.getItemId() == R.id.action_restart)
        {
            // Starts the splash screen without finishing this activity.
            Intent newActivity = new Intent(MainMenu.this, SplashScreen.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        }
        else if (item.getItemId() == R.id.action_clear_cache)
        {
            clearImageDiskCache();
        }
        else if (item.getItemId() == R.id.action_setting)
        {
            Intent newActivity = new Intent(MainMenu.this, ServerSetting.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        }
        else if (item.getItemId() == R.id.action_owner_center)
        {
            // Only the user groups "A100" and "A200" may open OwnerCenter, which replaces this
            // screen. Every other group gets a toast.
            if (DefaultUserGroup.equals("A100") || DefaultUserGroup.equals("A200"))
            {
                Intent newActivity = new Intent(MainMenu.this, OwnerCenter.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
                finish();
            }
            else
            {
                Toast.makeText(MainMenu.this, getText(R.string.can_not_work_access).toString(),Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == R.id.action_help)
        {
            String s = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/Help/Menu.html";

            // The Help item switches the UI language to Thai and rebuilds this screen.
            doChangeThai();
        }
        else if (item.getItemId() == android.R.id.home)
        {
            Intent newActivity = new Intent(MainMenu.this, About.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
        }

        // Every branch falls through to the superclass, which returns false for items it does not
        // handle.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the cached logo header and the Picasso disk cache.
     * Restarts the splash screen when the logo was deleted.
     */
    public boolean clearImageDiskCache()
    {
        // The toast appears before any deletion, whatever the outcome.
        Toast.makeText(MainMenu.this, getText(R.string.clear_cache).toString(),Toast.LENGTH_SHORT).show();

        File cache = new File(MainMenu.this.getCacheDir(), "picasso-cache");

        System.out.println("Cache : "+cache);

        String _strLogoHeader = "logo_header.bmp";
        // For example, database name "shop" gives <external
        // storage>/Pictures/shopL/logo_header.bmp.
        String DestinationFile = Environment.getExternalStorageDirectory() + "/Pictures/"+DefaultDatabaseName+"L/"+_strLogoHeader;
        String s = Environment.getExternalStorageDirectory() + "/Pictures/"+DefaultDatabaseName+"L/";

        File strOldFile = new File(DestinationFile);

        if (strOldFile.exists())
        {
            if (strOldFile.delete())
            {
                System.out.println("Delete logo "+strOldFile);

                if (cache.exists() && cache.isDirectory())
                {
                    deleteDir(cache);
                }

                // When the logo is deleted, the method returns true after starting the splash
                // screen. The result of the cache deletion is ignored on this path.
                Intent newActivity = new Intent(MainMenu.this, SplashScreen.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);

                return true;
            }
            else
            {
                System.out.println("not exist logo "+strOldFile);
            }
        }
        else
        {
            System.out.println("not exist logo "+strOldFile);
        }

        // When there is no logo to delete, the result is that of deleteDir, or false if the cache
        // folder does not exist.
        if (cache.exists() && cache.isDirectory())
        {
            return deleteDir(cache);
        }

        return false;
    }

    /**
     * Deletes depth-first: children are removed before their directory, and a plain file is
     * deleted directly. It stops and returns false at the first failed deletion, leaving the
     * remaining entries in place.
     */
    public static boolean deleteDir(File dir)
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir, children[i]));

                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // MenuBuilder is the AppCompat menu implementation; this lets icons show next to the text
        // in the overflow menu.
        if(menu instanceof MenuBuilder)
        {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Sets both the default locale and the resource configuration to Thai. recreate() then reruns
     * onCreate, so the labels resolved through getIdentifier come out in Thai.
     */
    private void doChangeThai()
    {
        String languageToLoad  = "th"; // your language
        Locale locale = new Locale(languageToLoad);

        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        recreate();
    }
}
