/*
 * Runs the login screen: it loads saved server, user, customer-screen, passthrough and take-order
 * settings from several SharedPreferences files, checks the entered credentials with the server
 * over HTTP POST, and then opens either a start-up activity named by the server or MainMenu.
 * doInitial reads the settings, builds the base URLs and device ID, fetches owner data, and signs
 * in on its own when a stored password exists. A Next press or the trial button goes through
 * doValidUser, which calls doRegister, and through it doRegisterIMEI, doGetTrailDate or doExpire,
 * then doGetDataUsage, and saves the user data before doStartMenu runs. These methods share state
 * through instance fields: each one fills fields that a later one reads, so the order of calls
 * matters. Every network request is made directly from onCreate or from click handlers and waits
 * for its answer.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every step of the login keeps its state in the fields below, not in method parameters, so a
 * field's value depends on which methods have already run during this login.
 */
public class Login extends AppCompatActivity {

    //Object
    private ImageButton ibtNext;
    private ImageView sysImgHelp;
    private ImageView imgAvatar;
    private Button butTrail;
    private CheckBox cbxRemember;
    private ConstraintLayout cstLayout;
    private EditText edtUserID, edtPassword;
    private ActionBar ab;

    // String
    private String DefaultRemember, DefaultUserName, DefaultPassword, DefaultAvatar;
    private String DefaultUserType, DefaultUserLevel, DefaultUserGroup;
    private String DefaultPrintOrderPath, DefaultPrintReceiptPath;
    private String DefaultAccessOrder, DefaultAccessReceipt, DefaultOwnerName, DefaultCancelReceipt;
    /**
     * DefaultAppRoot and DefaultBaseVer come from string resources, and doInitial joins them with
     * the server name into DefaultBaseUrl, the base that most server scripts are appended to.
     */
    private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
    private String DefaultDatabaseName, DefaultServerName;
    private String DefaultDeviceID, DefaultPosID, DefaultGroupName,DEVICE_ID;
    /**
     * Base URL for the registration scripts, always ending in "/Scripts/"; doInitial picks it from
     * the server type and the server name.
     */
    private String urlMainServer;
    private String strImageFileName,DefaultHelp;
    /**
     * Holds the text of the last login failure, which is also shown as a toast.
     */
    private String strError;
    /**
     * Filled by doGetServerInfo; doExpire reads year, month and day from fixed character positions
     * 0–4, 5–7 and 8–10, so it expects a layout such as yyyy-MM-dd.
     */
    private String sysDate = "";
    /**
     * doValidUser resets and then fills these from the login response; doStartMenu reads _UpdateIP
     * and _StartUp, which are null until a response has been parsed, so it must run only after
     * doValidUser.
     */
    private String _UpdateIP,_StartUp,_UserType,_UserLevel,_UserGroup;
    /**
     * Remaining licence days set by doExpire; while it is still 0, the PD usage branch in
     * doValidUser treats the licence as used up.
     */
    private int sysRemainLicenseUse = 0;
    /**
     * DefaultServerType comes from settings as "C" or "L" and decides how URLs and quotas are
     * built; _strDataUsageKb holds the server-reported usage as text.
     */
    private String DefaultServerType,_strDatabaseName,_strDataUsageKb;
    /**
     * doRegister fills these three from the registration response, and doGetDataUsage chooses the
     * database user and the script URL from them.
     */
    private String _strDatabaseUser,_strDatabaseUser2,_strServerType;
    private String _AccessOrder,_AccessReceipt;
    private String DefaultDateFormat;
    /**
     * "DT" or "PD" selects between the storage-quota check and the day-count check; doRegister
     * replaces it with the server value and saves it.
     */
    private String DefaultUsageType = "DT";
    private String DefaultQueueNoText,DefaultCrossPrintOrder,DefaultCrossPrintReceipt;
    /**
     * _strDatabaseQuota is the quota text from doRegister, which doGetDataUsage parses as a float
     * for cloud servers.
     */
    private String DefaultShowTable,_strDatabaseQuota;
    private String _strLogoHeader;

    //Customer Screen
    private String prfActivity, prfValue1, prfValue2,prfValue3,prfValue4,prfValue5;
    /**
     * Preference file "OACustomerScreen"; doWelcome resets it to the Welcome activity with five
     * blank values.
     */
    private SharedPreferences spfCustomerScreenInfo;

    //Passthrough
    private SharedPreferences pstPassthrough;
    /**
     * Read from the passthrough file at start; doStartMenu records "MainMenu" as the caller before
     * it launches a start-up activity.
     */
    private String pstCallFrom,pstCallTo;

    //Other
    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;
    /**
     * Take-order settings, which doGetOwnerInfo overwrites with the owner data from the server.
     */
    private SharedPreferences spfTakeOrderInfo;
    private boolean isRemember, PasswordIsChecked;
    /**
     * Set by doGetDataUsage; for example a quota of 102400 KB with 10 KB used gives 102390
     * remaining and about 99.99 percent.
     */
    private float sysfltRemainQuota;
    private float sysfltRemainPerc;
    /**
     * Holds only the night bits of the current uiMode, as masked in doChangeBackgroundMode.
     */
    private int nightModeFlags;

    /**
     * The content view has to be set before doInitial looks up the views, and doInitial must run
     * before the other three calls, because they use the preference objects and views it assigns.
     * doInitial can already sign in on its own before the trial and Next listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Locale current = Locale.getDefault();
        System.out.println("locale="+current);

        setContentView(R.layout.login);

        doInitial();
        doWelcome();
        onTrail();
        onClickNext();

    }

    /**
     * Sends the user to the home screen and never calls finish, so Back leaves Login alive behind
     * the launcher instead of closing it.
     */
    @Override
    public void onBackPressed() {

        // Go to the home screen instead of closing the login
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Runs only on one exact device brand and model; matches with plain literals works as an
     * equality check. On that device it resets the customer-screen preferences to the Welcome
     * state and then starts another installed package through its launch intent.
     */
    private void doWelcome() {
        String strBrand = android.os.Build.BRAND;
        String strModel = android.os.Build.MODEL;
        System.out.println("Brand,Model = " + strBrand + " x " + strModel);

        //For POS
        if (strBrand.matches("alps") && strModel.matches("joyasz6580_we_l")) {
            // commit writes the values to disk synchronously, so they are saved before the other
            // package is launched below.
            SharedPreferences.Editor spfCustomerScreenInfoEditor = spfCustomerScreenInfo.edit();
            spfCustomerScreenInfoEditor.putString("prfActivity", "Welcome");
            spfCustomerScreenInfoEditor.putString("prfValue1", "");
            spfCustomerScreenInfoEditor.putString("prfValue2", "");
            spfCustomerScreenInfoEditor.putString("prfValue3", "");
            spfCustomerScreenInfoEditor.putString("prfValue4", "");
            spfCustomerScreenInfoEditor.putString("prfValue5", "");
            spfCustomerScreenInfoEditor.commit();

            Intent sendIntent = getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
            startActivity(sendIntent);
        }
    }

    /**
     * The trial button fills in guest credentials, registers this device as a trial device, and
     * then triggers Next, so the guest login goes through the same validation as a normal one.
     */
    private void onTrail() {
        butTrail.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtUserID.setText("guest");
                edtPassword.setText("guest");
                // The trial registration is posted before the click, so the device ID is already
                // sent to the server by the time doRegister and doGetTrailDate ask about it.
                doTrailRegister();
                ibtNext.performClick();
            }
        });
    }

    /**
     * Posts the default database name, the register type "Trail" and the device ID to
     * AddTrailDevice.php under urlMainServer. The reply is only logged and does not affect the
     * login. It needs urlMainServer and DefaultDeviceID, which doInitial sets.
     */
    private void doTrailRegister() {

        // New url
        String url = urlMainServer + "AddTrailDevice.php";

        //dbf argument
        String strDeafaultDatabase = (String) getText(R.string.default_database);

        //Register string sent
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", strDeafaultDatabase));
        params.add(new BasicNameValuePair("sRegisterType", "Trail"));
        params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

    }

    /**
     * doStartMenu runs only when doValidUser returns true; on every failure doValidUser or the
     * methods it calls have already shown a toast or dialog.
     */
    private void onClickNext() {
        ibtNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (doValidUser()) {
                    doStartMenu();
                }

            }

        });

    }

    /**
     * Steps in order: read all preference files, save defaults for a missing server or database,
     * build URLs, bind views, get the device ID and owner data, save the device ID, try an
     * automatic login, attach the Enter-key handler, then show the avatar. Later steps use fields
     * set by earlier ones, so keep this order.
     */
    private void doInitial() {
        // When activity starts, inputting does not cause the soft keyboard to show up.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //App bar
        ab = getSupportActionBar();
        ab.setTitle(getText(R.string.app_name).toString());
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setHomeAsUpIndicator(R.mipmap.ic_logo_title);
        ab.setDisplayHomeAsUpEnabled(true);
        //End action bar

        // Read server setting
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "A01");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
        //End read server setting

        //Read user infomation
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultPassword = spfUserInfo.getString("prfPassword", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "1");
        DefaultHelp = spfUserInfo.getString("prfHelp", "Y");

        //Owner
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
        DefaultAccessOrder = spfUserInfo.getString("prfAccessOrder", "N");
        DefaultAccessReceipt = spfUserInfo.getString("prfAccessReceipt", "N");
        DefaultCancelReceipt = spfUserInfo.getString("prfCancelReceipt", "N");

        //Customer Screen Pref
        spfCustomerScreenInfo = getSharedPreferences("OACustomerScreen", MODE_PRIVATE);
        prfActivity = spfCustomerScreenInfo.getString("prfActivity", "Welcome");
        prfValue1 = spfCustomerScreenInfo.getString("prfValue1", "");
        prfValue2 = spfCustomerScreenInfo.getString("prfValue2", "");
        prfValue3 = spfCustomerScreenInfo.getString("prfValue3", "");
        prfValue4 = spfCustomerScreenInfo.getString("prfValue4", "");
        prfValue5 = spfCustomerScreenInfo.getString("prfValue5", "");

        //Passthrough
        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");

        //Take Order
        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", MODE_PRIVATE);
        DefaultShowTable = spfTakeOrderInfo.getString("prfShowTable", "0");
        DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
        DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");
        DefaultQueueNoText = spfTakeOrderInfo.getString("prfQueueNoText", "");

        //Set default
        if (DefaultServerName.isEmpty()) {
            DefaultServerName = getText(R.string.default_server_name).toString();
            SharedPreferences.Editor svrEditor = spfServerInfo.edit();
            svrEditor.putString("prfServerName", DefaultServerName);
            svrEditor.putString("prfGroupName", DefaultGroupName);
            svrEditor.commit();
        }

        // Same rule for the database name: the resource default is saved the first time no
        // database is configured.
        if (DefaultDatabaseName.isEmpty()) {
            DefaultDatabaseName = getText(R.string.default_database).toString();
            SharedPreferences.Editor svrEditor = spfServerInfo.edit();
            svrEditor.putString("prfDatabaseName", DefaultDatabaseName);
            svrEditor.putString("prfGroupName", DefaultGroupName);
            svrEditor.commit();
        }

        //App information
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // Object
        edtUserID = (EditText) findViewById(R.id.lgnEdtUserID);
        edtUserID.setText(DefaultUserName);
        edtPassword = (EditText) findViewById(R.id.lgnEdtPassword);
        edtPassword.setText(DefaultPassword);
        ibtNext = (ImageButton) findViewById(R.id.lgnIbtNext);
        imgAvatar = (ImageView) findViewById(R.id.sysAvatar);
        cbxRemember = (CheckBox) findViewById(R.id.lgnCbxRemember);
        cbxRemember.setChecked(RememberOn(DefaultRemember));
        cstLayout = (ConstraintLayout) findViewById(R.id.lgnCstLayout);
        ibtNext = (ImageButton) findViewById(R.id.lgnIbtNext);
        imgAvatar = (ImageView) findViewById(R.id.sysAvatar);
        cbxRemember = (CheckBox) findViewById(R.id.lgnCbxRemember);
        cbxRemember.setChecked(RememberOn(DefaultRemember));
        butTrail = (Button) findViewById(R.id.lgnButTrail);

        // The trial button is visible only while the database is still the resource default, and
        // is hidden once another database is configured.
        if (DefaultDatabaseName.equals(getText(R.string.default_database).toString())) {
            butTrail.setVisibility(View.VISIBLE);
        } else {
            butTrail.setVisibility(View.GONE);
        }

        // The help tip image starts hidden; only doHelptip makes it visible.
        sysImgHelp = (ImageView) findViewById(R.id.sysImgHelp);
        sysImgHelp.setVisibility(View.GONE);

        //Select security base for url
        if (DefaultServerType.equals("L")) {
            urlMainServer = "http://" + getText(R.string.default_base_security) + "/"
                    + getText(R.string.default_base_directory) + "/Scripts/";
        } else if (DefaultServerType.equals("C")) {
            urlMainServer = "http://" + DefaultServerName + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        }

        // Any server name other than the one fixed cloud host overrides both choices above with
        // the security host, so the "C" URL built from the server name is kept only for that host.
        if (!DefaultServerName.equals("cloudhost.example")) {
            urlMainServer = "http://" + getText(R.string.default_base_security) + "/"
                    + getText(R.string.default_base_directory) + "/Scripts/";
        }

        System.out.println("Base security : " + urlMainServer);

        //For network
        Utils.setStrictMode();

        //Device ID
        doGetDeviceID();

        //Version
        doGetVersion();

        //Change mode
        doChangeBackgroundMode();

        //Get owner information
        doGetOwnerInfo();

        // Write DeviceID to setting after finished get all.
        SharedPreferences.Editor svrEditor = spfServerInfo.edit();
        svrEditor.putString("prfDeviceID", DefaultDeviceID);
        svrEditor.putString("prfUsageType", DefaultUsageType);
        svrEditor.apply();

        // Log in automatically when a password is stored
        if (edtPassword.getText().toString().isEmpty()) {
            edtUserID.setText("");
        } else {
            cbxRemember.isChecked();
            if (doValidUser()) {
                doStartMenu();
            }
        }

        // Only the key-down event of Enter triggers Next, and returning true consumes it; the
        // matching key-up event and every other key return false and are handled as normal.
        edtPassword.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {

                        ibtNext.performClick();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        //Show avatar
        doGetAvatar();

        //Get width and height
        Display display = getWindowManager().getDefaultDisplay();
        int intWidth = display.getWidth();  // deprecated
        int intHeight = display.getHeight();  // deprecated
        System.out.println("Screen WxH=" + String.valueOf(intWidth) + " x " + String.valueOf(intHeight));

    }

    /**
     * The tip is shown only when prfHelp is "Y". The Thai image needs the locale to be exactly
     * "th_TH", so a plain "th" locale gets the English image.
     */
    private void doHelptip() {

        //Show Help tip
        sysImgHelp.setVisibility(View.GONE);
        if (DefaultHelp.matches("Y")) {
            //Show help tip
            sysImgHelp.setVisibility(View.VISIBLE);
            Locale current = Locale.getDefault();
            if (current.toString().equals("th_TH")) {
                sysImgHelp.setImageResource(R.drawable.help_better_th);
            } else {
                sysImgHelp.setImageResource(R.drawable.help_better_en);
            }

        }

    }

    /**
     * When the server sets UpdateIP to "Y", the public IP is reported first. A non-empty StartUp
     * names an activity class to open; otherwise MainMenu opens and Login finishes.
     */
    private void doStartMenu() {

        //Update IP
        if (_UpdateIP.equals("Y")) {
            doUpdateIP();
        }

        // The class name is the package-name resource followed by StartUp as is; for example, if
        // the resource is "a.b." and StartUp is "X", Class.forName loads "a.b.X".
        if (!_StartUp.isEmpty()) {

            //Save current menu into passthrough for call later.
            SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
            savPassthrough.putString("pstCallFrom", "MainMenu");
            savPassthrough.putString("pstCallTo", "");
            savPassthrough.apply();

            String rPackages = getText(R.string.package_name).toString();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);

            try {
                String inten = rPackages + _StartUp;
                Intent goMain = new Intent(Login.this, Class.forName(inten));
                startActivity(goMain);
                overridePendingTransition(0, 0);
            } catch (Exception e) {

                Intent newActivity = new Intent(Login.this, MainMenu.class);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
                Toast.makeText(Login.this,
                        getText(R.string.unable_access_work).toString(),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent newActivity = new Intent(Login.this,
                    MainMenu.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
            finish();
        }

    }

    /**
     * Asks a public IP lookup service for this network's IPv4 address, read from the JSON field
     * "query", with a synchronous OkHttp call. It then posts the address to UpdateOwnerIP.php for
     * owner 1 in the current database.
     */
    private void doUpdateIP() {

        String url;
        String result;
        String _strIPV4 = "";

        //Get public ipv4
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.ip-api.com/json")
                .build();

        try {

            Response response = client.newCall(request).execute();
            result = response.body().string();

            try {
                JSONObject obj = new JSONObject(result);
                _strIPV4 = obj.getString("query");
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("_strIPV4=Error");
            }

            System.out.println("_strIPV4=" + _strIPV4);

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("error=" + request);
        }

        //Keep the stored IP when no public IP was obtained
        if (_strIPV4.isEmpty()) {
            return;
        }

        //Update main server
        url = DefaultBaseUrl + "/Scripts/UpdateOwnerIP.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOwnerID", "1"));   //Use 1 for identify condition
        params.add(new BasicNameValuePair("sIP", _strIPV4));

        result = Utils.getHttpPost(url, params);

        System.out.println("Result=" + result);

    }

    /**
     * Combines the upper-cased ANDROID_ID with the upper-cased MAC address of eth0 through
     * Utils.GetDeviceID. The result replaces the device ID read from settings on every start, and
     * doInitial saves it again afterwards.
     */
    private void doGetDeviceID() {

        //Android ID
        String identifier = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String _strAndroidID = identifier.toUpperCase();

        // Mac Addres
        String _strMAC = Utils.getMACAddress("eth0");
        _strMAC = _strMAC.toUpperCase(Locale.ROOT);

        DEVICE_ID = Utils.GetDeviceID(_strAndroidID,_strMAC);
        DefaultDeviceID = DEVICE_ID.toUpperCase(Locale.ROOT).toString();

    }

    /**
     * Sets Thai as the default locale, updates the resource configuration, and recreates the
     * activity so the layouts reload in Thai; recreate runs onCreate again, including all of
     * doInitial's network requests.
     */
    private void doChangeThai() {

        //Change to Thai
        String languageToLoad = "th";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        recreate();

    }

    /**
     * Returns the versionName of this app's package, as read from the PackageManager.
     */
    private String doGetVersion() {

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pInfo.versionName;

    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK to get YES, NO or UNDEFINED, stores it and logs it;
     * every case of the switch only breaks.
     */
    private void doChangeBackgroundMode() {

        //Get Mode first.

        nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        System.out.println("Mode="+nightModeFlags);

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }


    }

    /**
     * Scales the bundled avatar drawable to 500 by 500 pixels and rounds it with Utils before
     * showing it.
     */
    private void doDefaultAvatar() {

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user_avatar);
        int intQua = 500;
        Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
        Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
        imgAvatar.setImageBitmap(conv_bm);
    }

    /**
     * Posts the database, user ID and password to Login.php and reads a JSON reply. It returns
     * true only when STATUS is "00", the registration checks pass, and the usage check allows the
     * login to go on. Each failure path shows its own message. On success it saves the user data
     * in one of two ways, depending on the remember box.
     */
    private boolean doValidUser() {

        // New url
        String url = DefaultBaseUrl + "/Scripts/Login.php";

        //Login argument
        String strUserID = edtUserID.getText().toString();
        String strPassword = edtPassword.getText().toString();

        System.out.println("url" + url);

        //Post argument to server
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sUserID", strUserID));
        params.add(new BasicNameValuePair("sPassword", strPassword));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);
        //Declare
        String strStatus;
        // Fields are reset before parsing. Because getString throws on the first missing key,
        // fields parsed before that key keep the server's values and the rest keep these defaults.
        strError = "";
        strImageFileName = "";

        _UserType = "U";
        _UserLevel = "0";
        _UserGroup = "A01";
        _StartUp = "";
        _UpdateIP = "N";
        DefaultAccessOrder = "N";
        DefaultAccessReceipt = "N";
        DefaultCancelReceipt = "N";

        // A reply that is not JSON or is missing any of these keys is treated as a network
        // failure: the network dialog is shown and the login stops.
        try {
            JSONObject c = new JSONObject(resultServer);

            strStatus = c.getString("STATUS");
            _StartUp = c.getString("StartUp");
            _UserType = c.getString("UserType");
            _UserLevel = c.getString("UserLevel");
            _UserGroup = c.getString("AuthenCode");
            _UpdateIP = c.getString("UpdateIP");

            //Owner
            DefaultAccessOrder = c.getString("AccessOrder");
            DefaultAccessReceipt = c.getString("AccessReceipt");
            DefaultCancelReceipt = c.getString("CancelReceipt");

            //Get ProfileImage file
            strImageFileName = c.getString("ImageFileName");

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(Login.this);
            return false;
        }

        String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/" + "Images/Profile/" + strImageFileName;
        System.out.println("urlImage=" + urlImage);

        // Show Avatar
        try {

            Bitmap bm = Utils.loadBitmap(urlImage);

            int intQua = 500;
            Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
            Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
            imgAvatar.setImageBitmap(conv_bm);

        } catch (Exception e) {

            doDefaultAvatar();

        }

        // "01" means the user is unknown: the stored user name and password are cleared and
        // Remember is turned off.
        if (strStatus.equals("01")) {
            //User is not registered.
            strError = (String) getText(R.string.error_user_not_found);

            //Clear userid and password in local xml.
            Toast.makeText(Login.this, strError, Toast.LENGTH_SHORT).show();

            SharedPreferences.Editor usrEditor = spfUserInfo.edit();
            usrEditor.putString("prfUserName", "");
            usrEditor.putString("prfPassword", "");
            usrEditor.putString("prfRemember", "0");
            usrEditor.commit();

            return false;
        } else if (strStatus.equals("02")) {
            //User ID or password is incorrect.
            strError = (String) getText(R.string.error_incorect_password);
            Toast.makeText(Login.this, strError, Toast.LENGTH_SHORT).show();

            //Clear password in local xml.
            SharedPreferences.Editor usrEditor = spfUserInfo.edit();
            usrEditor.putString("prfPassword", "");
            usrEditor.putString("prfRemember", "0");
            usrEditor.commit();

            return false;
        } else if (strStatus.equals("03")) {

            //Permission is disabled.
            strError = (String) getText(R.string.error_permission_denied);
            Toast.makeText(Login.this, strError, Toast.LENGTH_SHORT).show();
            return false;
        } else if (strStatus.equals("04")) {

            //Use is suspended.
            strError = (String) getText(R.string.error_use_supended);
            Toast.makeText(Login.this, strError, Toast.LENGTH_SHORT).show();
            return false;
        } else if (strStatus.equals("00")) {

            //Textbox to hide.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edtUserID.getWindowToken(), 0);

            //Download logo
            doDownloadLogo();
            //Check register
            String strNextProcess = "N";
            if (doRegister()) {

                //Get and check data usage of service.
                doGetDataUsage();
                System.out.println("sysfltRemainPerc=" + sysfltRemainPerc);

                // PD: fewer than 1 remaining day stops the login; from 1 to 6 days and from 7 days
                // up, both branches go on.
                if (DefaultUsageType.equals("PD")) {
                    if (sysRemainLicenseUse < 1) {
                        strNextProcess = "N";
                    } else if (sysRemainLicenseUse < 7) {
                        strNextProcess = "Y";
                    } else {
                        strNextProcess = "Y";
                    }

                } else if (DefaultUsageType.equals("DT")) {
                    if (sysfltRemainPerc < 10.00f) {
                        if (sysfltRemainPerc > 1.00f) {
                            Toast.makeText(Login.this, getText(R.string.almost_full_storage).toString(), Toast.LENGTH_SHORT).show();
                            strNextProcess = "Y";
                        } else {
                            doCloudInfo(getText(R.string.storage_not_enough).toString());
                        }
                    } else {
                        strNextProcess = "Y";
                    }
                } else {
                    strNextProcess = "Y";
                }


                if (strNextProcess.matches("Y")) {

                    // With Remember checked the password and every role and access flag are saved.
                    // Without it the password is saved empty, Remember is saved as "0", and the
                    // three access flags are not written, so their stored values stay as they
                    // were.
                    if (cbxRemember.isChecked()) {
                        DefaultRemember = "1";
                        SharedPreferences.Editor usrEditor = spfUserInfo.edit();
                        usrEditor.putString("prfUserName", edtUserID.getText().toString());
                        usrEditor.putString("prfPassword", edtPassword.getText().toString());
                        usrEditor.putString("prfAvatar", urlImage);
                        usrEditor.putString("prfRemember", DefaultRemember);
                        usrEditor.putString("prfUserType", _UserType);
                        usrEditor.putString("prfUserLevel", _UserLevel);
                        usrEditor.putString("prfUserGroup", _UserGroup);
                        usrEditor.putString("prfOwnerName", DefaultOwnerName);
                        usrEditor.putString("prfPrintOrderPath", DefaultPrintOrderPath);
                        usrEditor.putString("prfPrintReceiptPath", DefaultPrintReceiptPath);
                        usrEditor.putString("prfAccessOrder", DefaultAccessOrder);
                        usrEditor.putString("prfAccessReceipt", DefaultAccessReceipt);
                        usrEditor.putString("prfCancelReceipt", DefaultCancelReceipt);
                        usrEditor.apply();

                        return true;
                    } else {

                        SharedPreferences.Editor usrEditor = spfUserInfo.edit();
                        usrEditor.putString("prfUserName", edtUserID.getText().toString());
                        usrEditor.putString("prfPassword", "");
                        usrEditor.putString("prfAvatar", urlImage);
                        usrEditor.putString("prfRemember", "0");
                        usrEditor.putString("prfUserType", _UserType);
                        usrEditor.putString("prfUserLevel", _UserLevel);
                        usrEditor.putString("prfUserGroup", _UserGroup);
                        usrEditor.putString("prfOwnerName", DefaultOwnerName);
                        usrEditor.putString("prfPrintOrderPath", DefaultPrintOrderPath);
                        usrEditor.putString("prfPrintReceiptPath", DefaultPrintReceiptPath);
                        usrEditor.apply();

                        return true;

                    }
                } else {
                    return false;
                }

            } else {

                return false;

            }
        }

        return false;

    }
    /**
     * The Edit button opens CloudInfo and Close only dismisses the dialog; neither one resumes the
     * login that was stopped.
     */
    private void doCloudInfo(String strMessage) {

        AlertDialog.Builder diaCloudInfo = new AlertDialog.Builder(Login.this);
        diaCloudInfo.setTitle(getText(R.string.warning));
        diaCloudInfo.setIcon(android.R.drawable.ic_dialog_info);
        diaCloudInfo.setMessage(strMessage);
        diaCloudInfo.setPositiveButton(getText(R.string.edit),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                        Intent newActivity = new Intent(Login.this, CloudInfo.class);
                        startActivity(newActivity);
                        overridePendingTransition(0, 0);

                    }
                });

        diaCloudInfo.setNegativeButton(getText(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });

        diaCloudInfo.show();

    }

    /**
     * Fetches the owner records for owner 1 and, for each element of the returned array,
     * overwrites the owner fields and commits them to the take-order settings. The last element
     * therefore wins, and an empty array leaves the values read at start. On a JSON error the
     * network dialog is shown, and any records already applied stay in place.
     */
    private void doGetOwnerInfo() {

        JSONArray data;
        ArrayList<HashMap<String, String>> arrOwnerList;
        JSONObject c;
        String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOwnerID", "1"));   //Use 1 for identify condition

        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));

            // Each map is added and then read back with get(i) at once, so the list index always
            // matches the array index within one pass.
            arrOwnerList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.length(); i++) {
                c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("owName", c.getString("Name"));
                map.put("owshowTable", c.getString("OrderShowTable"));
                map.put("owCrossPrintOrder", c.getString("CrossPrintOrder"));
                map.put("owCrossPrintReceipt", c.getString("CrossPrintReceipt"));
                map.put("owQueueNoText", c.getString("QueueNoText"));
                arrOwnerList.add(map);
                DefaultOwnerName = arrOwnerList.get(i).get("owName").toString();
                DefaultShowTable = arrOwnerList.get(i).get("owshowTable").toString();
                DefaultCrossPrintOrder = arrOwnerList.get(i).get("owCrossPrintOrder").toString();
                DefaultCrossPrintReceipt = arrOwnerList.get(i).get("owCrossPrintReceipt").toString();
                DefaultQueueNoText = arrOwnerList.get(i).get("owQueueNoText").toString();

                //Update TakeOrder Preference
                SharedPreferences.Editor spfTakeOrderEditor = spfTakeOrderInfo.edit();
                spfTakeOrderEditor.putString("prfCrossPrintOrder", DefaultCrossPrintOrder);
                spfTakeOrderEditor.putString("prfCrossPrintReceipt", DefaultCrossPrintReceipt);
                spfTakeOrderEditor.putString("prfQueueNoText", DefaultQueueNoText);
                spfTakeOrderEditor.putString("prfShowTable", DefaultShowTable);
                spfTakeOrderEditor.commit();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(Login.this);
        }

    }

    protected void doBuyDay() {

        AlertDialog.Builder adBuyDay = new AlertDialog.Builder(Login.this);
        adBuyDay.setTitle(getText(R.string.warning));
        adBuyDay.setIcon(android.R.drawable.ic_dialog_info);
        adBuyDay.setNegativeButton(getText(R.string.close), null);
        adBuyDay.setPositiveButton(getText(R.string.renew_usage_time), null);
        adBuyDay.setMessage(getText(R.string.period_expried));
        adBuyDay.setPositiveButton(getText(R.string.renew_usage_time),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                        String rUrl = "http://" + DefaultServerName + "/ShopDay.php";
                        System.out.println(rUrl);
                        Intent newActivity = new Intent(Login.this, HelpCenter.class);
                        newActivity.putExtra("sUrl", rUrl);
                        startActivity(newActivity);
                        dialog.cancel();
                    }
                });

        adBuyDay.show();

    }

    /**
     * Shows a warning dialog whose only button, Close, dismisses it.
     */
    protected void doMessageBox(String strMessage) {

        //Warning no register server or device.
        AlertDialog.Builder ad2 = new AlertDialog.Builder(Login.this);
        ad2.setTitle(getText(R.string.warning));
        ad2.setIcon(android.R.drawable.ic_dialog_info);
        ad2.setNegativeButton(getText(R.string.close), null);
        ad2.setMessage(strMessage);
        ad2.show();

    }

    /**
     * Needs doRegister to have set _strServerType, the database users and _strDatabaseQuota first.
     * A local server ("L") forces the server type to "L" and uses its own database. On a cloud
     * server, the fixed cloud host is sent the second database user and every other host the
     * first.
     */
    private void doGetDataUsage() {

        String url = "";
        String sndDatabase = "";

        //Local server uses its own database
        if (DefaultServerType.matches("L")) {
            _strServerType = DefaultServerType;
            _strDatabaseUser = DefaultDatabaseName;
        }

        if (_strServerType.matches("C")) {
            url = DefaultBaseUrl + "/Scripts/GetDataUsage.php";
            if (DefaultServerName.equals("cloudhost.example")) {
                sndDatabase = _strDatabaseUser2;
            } else {
                sndDatabase = _strDatabaseUser;
            }
        } else if (_strServerType.matches("L")) {
            url = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer + "/Scripts/GetDataUsage.php";
            sndDatabase = DefaultDatabaseName;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sServerType", _strServerType));
        params.add(new BasicNameValuePair("sDefaultDatabaseName", sndDatabase));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);
        // Usage is reset to "0" before parsing, so a failed reply counts as zero usage after the
        // network dialog.
        _strDataUsageKb = "0";

        //Data usage of the database
        try {
            JSONObject c = new JSONObject(resultServer);
            _strDatabaseName = c.getString("DatabaseName");
            _strDataUsageKb = c.getString("DataUsageKb");
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(Login.this);
        }

        //Get remain quota
        float fltDatabaseQuota = 0.00f;
        float fltDataUsageKb = 0.00f;

        // A cloud server uses the reported usage and quota. A local server uses fixed values of 10
        // KB used out of 102400, about 99.99 percent free. Any other type keeps both at 0, which
        // gives 0/0 = NaN; NaN fails the "< 10" test in doValidUser, so the login goes on.
        if (DefaultServerType.matches("C")) {

            fltDataUsageKb = Float.valueOf(_strDataUsageKb);
            fltDatabaseQuota = Float.valueOf(_strDatabaseQuota);

        } else if (DefaultServerType.matches("L")) {
            //For security server
            fltDataUsageKb = 10.00f;
            fltDatabaseQuota = 102400.00f;

        }

        sysfltRemainQuota = fltDatabaseQuota - fltDataUsageKb;
        sysfltRemainPerc = (sysfltRemainQuota * 100) / fltDatabaseQuota;

        System.out.println("Remain Quota/Perc = " + sysfltRemainQuota + "/" + sysfltRemainPerc);

    }

    /**
     * Posts the database name to GetRegister.php and reads the registration record. rg_found "N"
     * or status "I" shows a message and returns false. A trial registration is checked through
     * doGetTrailDate. Otherwise doExpire runs, and then "DT" checks the device and "PD" checks the
     * expiry. Any other combination returns true.
     */
    private boolean doRegister() {

        // New url
        String url = urlMainServer + "GetRegister.php";
        System.out.println("url RegisterCheck =:" + url);

        //Register argument
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);
        // The usage type and the register fields are reset before parsing; after a failed parse
        // the method returns false and these reset values stay.
        DefaultUsageType = "DT";
        _strDatabaseUser = "";
        _strDatabaseUser2 = "";
        _strServerType = "";
        _strDataUsageKb = "0.00";
        _strDatabaseQuota = "0.00";

        //Declare
        String strRegisterDate = "";
        String strExpireDate = "";
        String strRegisterType = "";
        String strStatus = "";
        String strStatusCode = "";

        try {
            JSONObject c = new JSONObject(resultServer);
            strStatusCode = c.getString("rg_found");
            strStatus = c.getString("rg_status");
            strRegisterType = c.getString("rg_type");
            DefaultUsageType = c.getString("rg_usage_type");
            _strDatabaseUser = c.getString("rg_database_user");
            _strDatabaseUser2 = c.getString("rg_database_user2");
            strRegisterDate = c.getString("rg_register_date");
            strExpireDate = c.getString("rg_expire_date");
            _strServerType = c.getString("rg_server_type");
            _strDatabaseQuota = c.getString("rg_database_quota");
        } catch (JSONException e) {
            e.printStackTrace();
            String strMessage = (String) getText(R.string.cloud_not_contact_server);
            Utils.doMessage(Login.this, strMessage);
            return false;
        }

        //Update use device usage
        SharedPreferences.Editor svrEditor = spfServerInfo.edit();
        // The usage type is saved before the status checks, so a rejected registration still
        // updates prfUsageType.
        svrEditor.putString("prfUsageType", DefaultUsageType);
        svrEditor.apply();

        //Check status code.
        if (strStatusCode.equals("N")) {

            String strMessage = (String) getText(R.string.no_register_database);
            doMessageBox(strMessage);
            return false;

        //Check status.
        } else if (strStatus.equals("I")) {

            String strMessage = (String) getText(R.string.register_has_been_cancel);
            doMessageBox(strMessage);
            return false;

        } else if (strStatusCode.equals("Y")) {

            //Trail
            if (strRegisterType.equals("Trail")) {

                return doGetTrailDate(DefaultDatabaseName, DefaultDeviceID);

            } else {
                // doExpire runs for every registration that is not a trial, even "DT" ones, so it
                // always fetches the server date, sets the remaining days and may show the PD
                // warnings.
                Boolean ResultTrailExpire = doExpire(strRegisterDate, strExpireDate);

                //Device
                if (DefaultUsageType.equals("DT")) {

                    return doRegisterIMEI(DefaultDatabaseName, DefaultDeviceID);

                //Period
                } else if (DefaultUsageType.equals("PD")) {


                    if (ResultTrailExpire) {

                        String strMessage = (String) getText(R.string.period_expried);
                        doCloudInfo(strMessage);
                        return false;

                    } else {

                        System.out.println("");
                        return true;

                    }
                }
            }

        }
        // Reached when rg_found is neither "N" nor "Y", or the usage type is neither "DT" nor
        // "PD"; these cases are allowed.
        return true;
    }

    /**
     * Posts DefaultDatabaseName, taken from the field rather than the first parameter, and the
     * given device ID to GetRegisterIMEI.php. Returns true only when ri_found is "Y" and ri_status
     * is not "I". A reply that cannot be parsed shows the cannot-contact message and returns
     * false.
     */
    private Boolean doRegisterIMEI(String defaultDatabaseName, String strDeviceID) {

        String url;

        //check register
        url = urlMainServer + "GetRegisterIMEI.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sIMEI", strDeviceID));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);

        //Declare
        String strRegisterDate = "";
        String strExpireDate = "";
        String strFound = "Y";
        String strStatus = "";

        try {
            JSONObject c = new JSONObject(resultServer);
            strFound = c.getString("ri_found");
            strStatus = c.getString("ri_status");
            strRegisterDate = c.getString("ri_register_date");
            strExpireDate = c.getString("ri_expire_date");
        } catch (JSONException e) {
            e.printStackTrace();
            String strMessage = (String) getText(R.string.cloud_not_contact_server);
            Utils.doMessage(Login.this, strMessage);
            return false;
        }

        if (strFound.equals("Y")) {
            if (strStatus.equals("I")) {

                String strMessage = (String) getText(R.string.register_has_been_cancel);
                doMessageBox(strMessage);
                return false;

            } else {

                return true;

            }
        } else {

            String strMessage = (String) getText(R.string.your_device_not_register);
            doMessageBox(strMessage);
            return false;
        }

    }

    /**
     * Sends the same device query as doRegisterIMEI, but takes both values from fields. A device
     * that is found and still active must also pass doExpire: a day count below 1 shows the
     * expired message and returns false.
     */
    private boolean doGetTrailDate(String defaultDatabaseName, String strDeviceID) {

        String url;

        //check register
        url = urlMainServer + "GetRegisterIMEI.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);

        //Declare
        String strRegisterDate = "";
        String strExpireDate = "";
        String strFound = "Y";
        String strStatus = "";

        try {
            JSONObject c = new JSONObject(resultServer);
            strFound = c.getString("ri_found");
            strStatus = c.getString("ri_status");
            strRegisterDate = c.getString("ri_register_date");
            strExpireDate = c.getString("ri_expire_date");
        } catch (JSONException e) {
            e.printStackTrace();
            String strMessage = (String) getText(R.string.cloud_not_contact_server);
            Utils.doMessage(Login.this, strMessage);
            return false;
        }

        if (strFound.equals("Y")) {
            if (strStatus.equals("I")) {

                String strMessage = (String) getText(R.string.register_has_been_cancel);
                doMessageBox(strMessage);
                return false;

            } else {

                Boolean ResultTrailExpire = doExpire(strRegisterDate, strExpireDate);
                if (ResultTrailExpire) {
                    String strMessage = (String) getText(R.string.period_expried);
                    doMessageBox(strMessage);
                    return false;
                } else {
                    return true;
                }
            }
        } else {

            String strMessage = (String) getText(R.string.your_device_not_register);
            doMessageBox(strMessage);
            return false;
        }

    }

    /**
     * Fetches the server date and counts the days until expiry, taking each year as 365 days and
     * each month as 31. For example, in the same year, with the expiry one month later and two
     * days earlier in the month, the count is 31 − 2 + 1 = 30. Both date strings need at least 10
     * characters. The registration-date parameter is not read.
     */
    private boolean doExpire(String strRegisterDate, String strExpireDate) {

        int intSumDay = 0;
        boolean rtnValue = false;

        //Get SystemDate
        doGetServerInfo();
        //sysDate
        String strToDayDate = sysDate;
        System.out.println("strToDayDate=" + strToDayDate);

        //Break down date
        String strRegYear = strToDayDate.substring(0, 4);
        String strRegMonth = strToDayDate.substring(5, 7);
        String strRegDay = strToDayDate.substring(8, 10);

        //Get day from date
        int intTODYear = (int) Float.parseFloat(strRegYear);
        int intTODMonth = (int) Float.parseFloat(strRegMonth);
        int intTODDay = (int) Float.parseFloat(strRegDay);

        //Break down date
        String strExpYear = strExpireDate.substring(0, 4);
        String strExpMonth = strExpireDate.substring(5, 7);
        String strExpDay = strExpireDate.substring(8, 10);

        //Get day from date
        int intExpYear = (int) Float.parseFloat(strExpYear);
        int intExpMonth = (int) Float.parseFloat(strExpMonth);
        int intExpDay = (int) Float.parseFloat(strExpDay);

        //Get date different.

        intSumDay = intSumDay + ((intExpYear - intTODYear) * 365);
        intSumDay = intSumDay + ((intExpMonth - intTODMonth) * 31);
        // The +1 counts the expiry day itself, so when the expiry is today the result is 1 and the
        // licence is still valid.
        intSumDay = intSumDay + (intExpDay - intTODDay) + 1;
        sysRemainLicenseUse = intSumDay;

        // Only PD licences show these messages: from 2 to 7 remaining days gives a countdown, and
        // exactly 1 day gives the last-day message.
        if (DefaultUsageType.equals("PD")) {

            //For period warning
            if (intSumDay <= 7 && intSumDay > 1) {

                String strMessage = (String) getText(R.string.remain_active);
                strMessage = strMessage + " " + intSumDay + " " + getText(R.string.day);
                Utils.doMessage(Login.this, strMessage);

            }

            //For last day
            if (intSumDay == 1) {

                String strMessage = (String) getText(R.string.last_day_use);
                Utils.doMessage(Login.this, strMessage);

            }

        }

        //Check Days for Period Usage.
        if (intSumDay < 1) {
            //Alert for trail expire.
            rtnValue = true;
        }

        return rtnValue;

    }

    /**
     * Posts a dummy parameter to GetServerInfo.php and stores the returned sysDate; on failure the
     * network dialog is shown and sysDate keeps its previous value.
     */
    private void doGetServerInfo() {

        String url = DefaultBaseUrl + "/Scripts/GetServerInfo.php";
        System.out.println("Get user info url=" + url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDummy", ""));

        //post callback from sever to string
        String resultServer = Utils.getHttpPost(url, params);

        try {
            JSONObject c = new JSONObject(resultServer);
            sysDate = c.getString("sysDate");
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(Login.this);
        }

    }

    /**
     * Returns true only for the exact value "1"; the regex has no special characters, so "0" or
     * any other text returns false.
     */
    private boolean RememberOn(String strValue) {

        boolean isChecked;
        isChecked = false;
        if (strValue.matches("1")) {
            isChecked = true;
        } else {
            isChecked = false;
        }

        return isChecked;

    }

    /**
     * Loads the avatar URL saved at the last successful login and rounds it to 500 by 500 pixels;
     * any exception while loading or scaling shows the bundled avatar.
     */
    private void doGetAvatar() {

        String urlImage = DefaultAvatar;
        if (DefaultAvatar == null) {
            doDefaultAvatar();
        } else {
            try {
                Bitmap bm = Utils.loadBitmap(urlImage);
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
     * mkdir creates only one level, so Pictures is made before the "<database>L" folder inside it.
     * On Android 10 and later an existing logo is kept and downloaded only when missing. Older
     * versions delete it and download it again at every login.
     */
    protected void doDownloadLogo() {

        //Web
        String pathPicture = Environment.getExternalStorageDirectory()
                + "/Pictures";

        File folderPicture = new File(pathPicture);

        //Check for public picture folder
        if (folderPicture.exists()) {
            System.out.println("folderPicture=" + folderPicture);
        } else {
            folderPicture.mkdir();
        }

        //Check for logo folder
        String path = Environment.getExternalStorageDirectory()
                + "/Pictures/" + DefaultDatabaseName + "L";
        File folderRoot = new File(path);
        if (folderRoot.exists()) {

        } else {
            folderRoot.mkdir();
        }

        // Image name

        _strLogoHeader = "logo_header.bmp";
        System.out.println("_strLogoHeader=" + _strLogoHeader);

        //For first install
        String DestinationFile = Environment.getExternalStorageDirectory()
                + "/Pictures/" + DefaultDatabaseName + "L/" + _strLogoHeader;
        File strOldFile = new File(DestinationFile);

        //Android 10 up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!strOldFile.exists()) {
                doDownloadManager(_strLogoHeader);
            }
        } else {

            if (strOldFile.exists()) {
                strOldFile.delete();
            }
            doDownloadManager(_strLogoHeader);
        }

    }

    /**
     * Queues the logo from the server's Data/<database>/Images/Logo path into the public
     * Pictures/<database>L folder. DownloadManager works in the background, so the file may not
     * exist yet when this method returns.
     */
    private void doDownloadManager(String strFileName) {

        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        String from = "http://" + DefaultServerName
                + "/" + DefaultAppRoot + "/Data/"
                + DefaultDatabaseName + "/Images/Logo/" + strFileName;

        // Picture
        String to = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/" + strFileName;
        Uri uriFrom = Uri.parse(from);
        DownloadManager.Request request = new DownloadManager.Request(uriFrom);

        // set destination
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/" + DefaultDatabaseName + "L/" + strFileName);

        // Enqueue a new download
        downloadmanager.enqueue(request);

    }

    /**
     * Downloads the logo directly, not through DownloadManager, after allowing every StrictMode
     * thread operation so the network call can run on the calling thread. The file is written to
     * Pictures/<database>L/ under strFileName. URL or I/O errors show the network dialog.
     */
    protected void DoDownload(String strFileName) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String s = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Logo/";
        String from = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Logo/" + strFileName;

        // Picture
        String to = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/";

        try {
            URL url = new URL(from);
            URLConnection conexion = url.openConnection();
            conexion.connect();

            int lenghtOfFile = conexion.getContentLength();

            // download the file
            InputStream input2 = new BufferedInputStream(url.openStream());
            String strfileName = from.substring(from.lastIndexOf('/') + 1,
                    from.length());

            // Output stream
            OutputStream output2 = new FileOutputStream(to + strFileName);

            // read returns -1 at end of stream, and only count bytes are written each pass, so a
            // last chunk smaller than 1024 bytes is not padded.
            byte data[] = new byte[1024];

            int count;
            while ((count = input2.read(data)) != -1) {
                output2.write(data, 0, count);
            }

            // flushing output
            output2.flush();

            // closing streams
            output2.close();
            input2.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(Login.this);
        } catch (IOException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(Login.this);
        }

    }

    /**
     * Inflates the login menu, which holds the settings, web and help items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.login, menu);
        return true;
    }
    /**
     * Settings opens ServerSetting. The web and help items open HelpCenter with a fixed help URL
     * in the "sUrl" extra. Help also saves prfHelp as "N", which doHelptip reads, so the tip stays
     * hidden on later starts. The result always comes from the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_setting) {
            Intent newActivity = new Intent(Login.this, ServerSetting.class);
            startActivity(newActivity);
        }

        if (item.getItemId() == R.id.action_my_web) {

            String s = "http://" + DefaultServerName  + "/" + DefaultAppRoot + "/Help/index.html";
            String rUrl = "http://help.example";
            Intent newActivity = new Intent(Login.this, HelpCenter.class);
            newActivity.putExtra("sUrl", rUrl);
            startActivity(newActivity);
        }
        // Handle item selection
        if (item.getItemId() == R.id.action_help) {

            if (DefaultHelp.matches("Y")) {
                //Save Help to "N"
                sysImgHelp.setVisibility(View.VISIBLE);
                SharedPreferences.Editor usrEditor = spfUserInfo.edit();
                usrEditor.putString("prfHelp", "N");
                sysImgHelp.setVisibility(View.INVISIBLE);
                usrEditor.apply();
            }

            String s = "http://" + DefaultServerName  + "/" + DefaultAppRoot + "/Help/index.html";
            String rUrl = "http://help.example";
            System.out.println(rUrl);
            Intent newActivity = new Intent(Login.this, HelpCenter.class);
            newActivity.putExtra("sUrl", rUrl);
            startActivity(newActivity);

        }

        return super.onOptionsItemSelected(item);
    }

}
