/*
 * Edits or removes one license entry whose values LicenseManagement passes in as intent extras
 * ri_imei, ri_description, ri_device_name, ri_register_date and ri_license_count. doInitial fills
 * the screen and looks up the three button images, so it must run before onSave, onDelete and
 * onRevert attach their listeners. Save posts the edited description to SaveLicenseItem.php.
 * Delete asks for confirmation, posts to DeleteLicenseItem.php, and then sends
 * ReCalculateLicense.php the passed count minus one. Each of these paths leaves through
 * onBackPressed, which starts a new LicenseManagement so the list reloads.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LicenseManagementEdit extends Activity {
    private SharedPreferences spfServerInfo;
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
    private ImageView IbtDelete;
    private ImageView IbtSave;
    private ImageView IbtRevert;
    private String ImageLocation;
    /**
     * Always built from resource strings in doInitial, unlike the list screen, where the stored
     * server type and name can change it.
     */
    private String urlAuthen;
    private String ri_description;
    /**
     * The IMEI identifies the entry in both the save request and the delete request.
     */
    private String ri_imei;
    private String ri_register_date;
    private String ri_device_name;
    /**
     * The list screen's row count, kept as a string and parsed only in doDeActivateLicense.
     */
    private String ri_license_count;
    private TextView txtDeviceID;
    private EditText edtDescription;
    private TextView edtRegisterDate;
    private TextView edtDeviceName;
    private String rCallFrom;
    /**
     * The description as doGetScreenData last read it; _error and doSave both read this field.
     */
    private String _strDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_management_edit);
        doInitial();
        onSave();
        onDelete();
        onRevert();

    }

    private void onDelete() {
        IbtDelete.setOnClickListener(new View.OnClickListener() {
            // One builder is created per listener and reused on each click; its setters run again
            // on every click before show.
            final AlertDialog.Builder adgDelete = new AlertDialog.Builder(LicenseManagementEdit.this);
            public void onClick(View v) {
                adgDelete.setTitle(getText(R.string.warning));
                adgDelete.setIcon(R.drawable.ic_alert_icon);
                adgDelete.setCancelable(false);
                adgDelete.setMessage(getText(R.string.confirm_delete));
                adgDelete.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // doDelete finishes with onBackPressed, which already closes this
                        // activity; the dialog is cancelled after that.
                        doDelete();
                        dialog.cancel();
                    }
                });
                adgDelete.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
                    // The "no" button dismisses the dialog without doing anything.
                    public void onClick(DialogInterface dialog, int which) { // cancel clicked
                    }
                });
                adgDelete.show();
            }
        });

    }

    private void doDelete() {
        doGetScreenData();
        String url = urlAuthen + "DeleteLicenseItem.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sIMEI", ri_imei));
        // The delete reply is not checked; the recount request always follows.
        Utils.getHttpPost(url, params);
        doDeActivateLicense();
        onBackPressed();

    }

    private void doDeActivateLicense() {
        String url = urlAuthen + "ReCalculateLicense.php";
        // Example: the list showed 3 licenses, so ri_license_count is "3" and sLicenseCount is
        // sent as "2".
        int int_license_count = Integer.valueOf(ri_license_count);
        int_license_count = int_license_count - 1;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sLicenseCount", String.valueOf(int_license_count)));
        Utils.getHttpPost(url, params);
        // The success toast is shown whatever the server replied.
        Toast.makeText(getApplicationContext(), getText(R.string.deactivate_license_successfull).toString(), Toast.LENGTH_SHORT).show();
    }

    private void doGetScreenData() {
        _strDescription = edtDescription.getText().toString();
    }

    private boolean _error() {
        String _strMessageError = null;
        // _strDescription must already hold the screen value. An empty or whitespace-only
        // description, such as "   ", shows the message and returns true, which blocks the save.
        if (_strDescription.trim().isEmpty()) {
            _strMessageError = getText(R.string.description_not_empty).toString();
            doMessageBox(_strMessageError);
            return true;
        }
        return false;
    }

    /**
     * Shows a warning with a single close button, which only dismisses the dialog.
     */
    protected void doMessageBox(String strMessage) {
        AlertDialog.Builder ad2 = new AlertDialog.Builder(this);
        ad2.setTitle((String) getText(R.string.warning));
        ad2.setIcon(android.R.drawable.ic_dialog_info);
        ad2.setPositiveButton(getText(R.string.close), null);
        ad2.setMessage(strMessage);
        ad2.show();
    }

    private void doSave() {
        doGetScreenData();
        String url = urlAuthen + "SaveLicenseItem.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sIMEI", ri_imei));
        params.add(new BasicNameValuePair("sDescription", _strDescription));
        String resultServer = Utils.getHttpPost(url, params);

        // Only a reply of exactly "1" shows the saved toast; the screen closes in either case.
        if (resultServer.matches("1")) {
            Toast.makeText(this, getText(R.string.save).toString(), Toast.LENGTH_SHORT).show();
        }
        onBackPressed();
    }

    private void onSave() {
        IbtSave.setOnClickListener(new View.OnClickListener() {
            final AlertDialog.Builder adgSave = new AlertDialog.Builder(LicenseManagementEdit.this);

            public void onClick(View v) {
                // The field is read here so that _error checks the current text; doSave reads it
                // again before posting.
                doGetScreenData();
                if (!_error()) {
                    doSave();
                }
            }
        });
    }

    private void doInitial() {
        Utils.setStrictMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A touch outside the window does not finish this activity.
        setFinishOnTouchOutside(false);

        // The security host and directory come from string resources, with "/Scripts/" appended.
        urlAuthen = "http://" + getText(R.string.default_base_security) + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        DefaultAppRoot = getText(R.string.root).toString();

        //Get Server Type
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultUserName = getSharedPreferences("RestaurantUserInfo", 0).getString("prfUserName", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        IbtRevert = (ImageView) findViewById(R.id.lcmeIbtRevert);

        // for current intent not the new one
        Intent intent = getIntent();
        ri_imei = intent.getStringExtra("ri_imei");
        ri_register_date = intent.getStringExtra("ri_register_date");
        ri_device_name = intent.getStringExtra("ri_device_name");
        ri_description = intent.getStringExtra("ri_description");
        ri_license_count = intent.getStringExtra("ri_license_count");
        // An empty device name is shown as the unknow_device_name text; the list screen always
        // puts this extra.
        if (ri_device_name.isEmpty()) {
            ri_device_name = getText(R.string.unknow_device_name).toString();
        }

        TextView view = (TextView) findViewById(R.id.lcmeTxtTitle);
        txtDeviceID = (TextView) findViewById(R.id.lcmeTxtDeviceID);
        txtDeviceID.setText(ri_imei);
        edtDescription = (EditText) findViewById(R.id.lcmeEdtDescription);
        edtDescription.setText(ri_description);
        edtRegisterDate = (TextView) findViewById(R.id.lcmeTxtRegisterDate);
        edtRegisterDate.setText(ri_register_date);
        edtDeviceName = (TextView) findViewById(R.id.lcmeTxtDeviceName);
        edtDeviceName.setText(ri_device_name);
        IbtRevert = (ImageView) findViewById(R.id.lcmeIbtRevert);
        IbtSave = (ImageView) findViewById(R.id.lcmeIbtSave);
        IbtDelete = (ImageView) findViewById(R.id.lcmeIbtDelete);

    }

    /**
     * Revert discards any edits and leaves through onBackPressed without sending a request.
     */
    private void onRevert() {
        IbtRevert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default handling is kept, so the back key still reaches onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A new LicenseManagement is started instead of returning to an earlier one, so its
        // onCreate fetches the list again and shows any save or delete.
        Intent newActivity = new Intent(LicenseManagementEdit.this, LicenseManagement.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }
}
