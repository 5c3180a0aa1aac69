/*
 * Screen where the user enters a document number and password to add a refill to the cloud data
 * quota. On Register, the number is posted to the main server to fetch that document's code and
 * data amount. If the typed password equals the code, the server is told to mark the document and
 * to raise the quota by that amount. Server settings come from shared preferences, and the current
 * quota arrives as an intent extra; doInitial reads both before any button can be pressed. Success
 * returns to CloudInfo, while Cancel only closes the screen.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCode extends Activity {

    private SharedPreferences spfServerInfo;
    // Server Setting
    private String DefaultServerType,
            DefaultServerName,
            DefaultDatabaseName,
            DefaultGroupName,
            DefaultPosID,
            DefaultDeviceID,
            DefaultDateFormat,
            DefaultUsageType,
            _strServerType,
            DefaultAppRoot,
            DefaultBaseVer,
            DefaultBaseUrl,
            urlMainServer,
            _strDatabaseName,
            _strDatabaseUser,
            _strDatabaseQuota,
            _strDataUsageKb,
            rDatabaseQuota;

    private Button btnRegister, btnCancel;
    private EditText edtDocNo, edtDocPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_code);

        doInitial();
    }

    private void doInitial() {

        // The later gravity assignment replaces the earlier one, so the window sits at the bottom
        // right. setFinishOnTouchOutside(false) keeps taps outside the window from closing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        window.setAttributes(wlp);
        this.setFinishOnTouchOutside(false);

        // Setting
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "A01");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
        DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        // Every request in this class goes to this address plus a script name. The address is
        // built from string resources, not from the stored server name.
        urlMainServer = "http://" + getText(R.string.default_base_security) + "/" + getText(R.string.default_base_directory) + "/Scripts/";

        // The current quota as text. doUpdateCloudMaster parses it as a float, so the starting
        // intent must supply a number.
        rDatabaseQuota = getIntent().getStringExtra("sDatabaseQuota");
        // Find View By
        btnRegister = (Button) findViewById(R.id.rgcBtnRegister);
        btnCancel = (Button) findViewById(R.id.rgcBtnCancel);

        edtDocNo = (EditText) findViewById(R.id.rgcEdtDocNo);
        edtDocPassword = (EditText) findViewById(R.id.rgcEdtDocPassword);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel closes without going through onBackPressed, so CloudInfo is not started
                // again.
                finish();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doRegister();

            }
        });
    }

    private void doRegister() {

        String strPassword = edtDocPassword.getText().toString();
        String strDocNo = edtDocNo.getText().toString();

        // Nothing happens when both fields are empty. Filling either one starts the server check.
        if (!strDocNo.equals("") || !strPassword.equals("")) {

            String strTransCode = doGetTransData(strDocNo, strPassword);

            // Any result other than "N" counts as success, and doGetTransData returns only "Y" or
            // "N".
            if (strTransCode.equals("N")) {
                Toast.makeText(this, getText(R.string.error_incorect_password).toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getText(R.string.register_successfull).toString(), Toast.LENGTH_LONG).show();

                // Reuses the back handling to open CloudInfo and close this screen.
                onBackPressed();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always opens CloudInfo with no animation and finishes this activity.
        Intent newActivity = new Intent(this, CloudInfo.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Returns "Y" only when the server yields a non-empty TransCode that equals the typed
     * password. In that case both update calls run in order: first the document is marked, then
     * the quota is raised. A JSON parse failure shows the network-broken notice and leaves the
     * code empty, so the result stays "N".
     */
    private String doGetTransData(String strDocNo, String strPassword) {

        String strData = "N";

        String url = urlMainServer + "GetCloudTransCode.php";
        System.out.println("url=" + url);

        String strTransCode = "",
                strDataAmount = "";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sTransNo", strDocNo));

        String resultServer = Utils.getHttpPost(url, params);

        try {
            JSONObject c = new JSONObject(resultServer);

            strTransCode = c.getString("TransCode");
            strDataAmount = c.getString("DataAmount");

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        if (!strTransCode.equals("")) {

            if (strPassword.equals(strTransCode)) {

                strData = "Y";

                doUpdateCloudTrans(strDocNo);

                doUpdateCloudMaster(strDocNo, strDataAmount);
            }
        }

        return strData;
    }

    /**
     * Posts the cloud ID and the document number. The server's reply is not read.
     */
    private void doUpdateCloudTrans(String strDocNo) {

        String url = urlMainServer + "UpdateCloudTrans.php";
        System.out.println("url=" + url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sCloudID", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTransNo", strDocNo));

        Utils.getHttpPost(url, params);
    }

    private void doUpdateCloudMaster(String strDocNo, String strRefillAmount) {

        String url = urlMainServer + "UpdateCloudMaster.php";
        System.out.println("url=" + url);

        // The new quota is the quota from the intent plus the refill, sent as float text. For
        // example, quota "500" and refill "250" give "750.0". Both strings must parse as numbers.
        float fltQuota = Float.valueOf(rDatabaseQuota);
        float fltRefill = Float.valueOf(strRefillAmount);
        float fltNewQuota = fltQuota + fltRefill;
        String strNewQuota = String.valueOf(fltNewQuota);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sUsageType", DefaultUsageType));
        params.add(new BasicNameValuePair("sCloudID", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sAllDataUse", strNewQuota));
        params.add(new BasicNameValuePair("sRefillAmount", strRefillAmount));

        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("resultServer="+resultServer);
    }
}
