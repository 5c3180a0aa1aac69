/*
 * Shows an about screen with the app version, the Android release, the server name, the cloud
 * database name, the stored device ID and the device's public IP address, and opens CloudInfo when
 * the cloud image is tapped. onCreate inflates the layout and passes everything to doInitial.
 * doInitial reads the server preferences, calls doGetIP to fill _strIPV4 and only then writes the
 * labels, so the IP label shows whatever doGetIP left behind. doGetIP waits on an OkHttp call to
 * an external JSON service and reads the "query" field of the reply.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class About extends Activity {

    private SharedPreferences spfServerInfo;

    // Initial preference
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;
    private String DefaultDeviceID;

    private String DefaultServerType;

    private String DEVICE_ID;

    /**
     * Public IPv4 text for the IP label; doGetIP sets it to an empty string before each request,
     * so it stays empty when the request or the JSON parsing fails.
     */
    private String _strIPV4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        doInitial();
    }

    private void doInitial(){
        Window window=getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Clearing these two flag bits turns off the dimmed background and the in-screen layout;
        // the change only takes effect when setAttributes is called below.
        wlp.flags &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wlp.flags &= ~(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        getResources().getInteger(R.integer.sw);

        window.setAttributes(wlp);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // IP
        doGetIP();

        String versionName = "2024.06.05 Build 0101";

        // Create view pointers
        TextView abtTxtVersion = (TextView)findViewById(R.id.abtTxtVersion);

        abtTxtVersion.setText(getText(R.string.version).toString() +
                " " + versionName +
                "\n" + "Android " + Build.VERSION.RELEASE
        );

        TextView abtTxtServerName = (TextView)findViewById(R.id.abtTxtServerName);
        abtTxtServerName.setText(getText(R.string.server_name).toString() + "\n" + DefaultServerName);

        TextView abtTxtDBF = (TextView)findViewById(R.id.abtTxtDBF);
        abtTxtDBF.setText(getText(R.string.cloud_id).toString() + " " + DefaultDatabaseName);

        TextView abtTxtDeviceID = (TextView)findViewById(R.id.abtTxtDeviceID);
        abtTxtDeviceID.setText("ID. " + DefaultDeviceID);

        TextView abtTxtDeviceIP = (TextView)findViewById(R.id.abtTxtDeviceIP);
        abtTxtDeviceIP.setText("IP. " + _strIPV4);

        ImageView imgCloud = (ImageView) findViewById(R.id.abtImgCloud);
        imgCloud.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent newActivity = new Intent(About.this, CloudInfo.class);
                startActivity(newActivity);
                // Passing zero for both animation resources means CloudInfo appears with no
                // transition.
                overridePendingTransition(0,0);
            }
        });

    }

    private void doGetIP(){
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url("http://www.ip-api.com/json").build();

        final Request request1 = request;

        _strIPV4 = "";

        try {
            // execute() is synchronous, so this method waits for the whole round trip; an
            // IOException here leaves _strIPV4 empty.
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            try {
                JSONObject jObject = new JSONObject(result);
                // getString throws JSONException when "query" is missing, and the empty value set
                // above is then kept.
                _strIPV4 = jObject.getString("query");
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("_strIPV4=" + "Error");
            }
            System.out.println("_strIPV4=" + _strIPV4);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("error=" + request1);
        }
    }

}
