package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Public Class Name: Customer
    The shop's customers (layout customer), shown through CustomerAdapter.
    Web Service Script: GetCustomerActivate.php.
*/
public class Customer extends AppCompatActivity {
    private String DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultAppRoot, DefaultBaseUrl;
    private String[] csCustomerName, csImageFilename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.menu_customer).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        SharedPreferences spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + getText(R.string.base_version);
        doShowData();
    }

    private void doShowData() {
        String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Customer/";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(DefaultBaseUrl + "/Scripts/GetCustomerActivate.php", params));
            csCustomerName = new String[data.length()];
            csImageFilename = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                csCustomerName[i] = c.getString("CustomerName");
                csImageFilename[i] = urlImage + c.getString("ImageFileName");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
            return;
        }
        ((GridView) findViewById(R.id.ctmGrdCustomer)).setAdapter(new CustomerAdapter(this, csCustomerName, csImageFilename));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SettingMenu.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
