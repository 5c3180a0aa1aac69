/*
 * Edits, creates or deletes one coupon through server scripts, inside a window that sits at the
 * side or across the screen. doInitial reads the server settings, takes the record fields from the
 * intent extras sent by Coupon (record id "-1" for a new coupon), fills the form and loads the
 * coupon-type spinner. Save validates the form and asks the server about duplicate names; for a
 * new record it then fetches a product code before posting the update. Delete asks for
 * confirmation and posts two delete requests. Each request's reply is used as soon as the call
 * returns, and save and delete both leave through onBackPressed, which restarts Coupon so its list
 * reloads.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponEdit extends Activity {
    private EditText edtDescription, edtValue, edtBarCode;
    private Spinner spnCouponType;
    private ImageView ibtClose, ibtSave, ibtDelete;
    private SharedPreferences spfServerInfo;
    private String DefaultServerType, DefaultServerName, DefaultGroupName, DefaultDatabaseName,
                   DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultDeviceID, DefaultCache;

    /**
     * Coupon-type rows in the order they appear in the spinner; the selection listener reads the
     * code from here by position.
     */
    private ArrayList<HashMap<String, String>> arCouponType;
    /**
     * Parallel to arCouponType. After loading, rfReferDesc holds the resolved resource text rather
     * than the raw description.
     */
    private String[] rfReferCode, rfReferDesc;
    private String DefaultCouponType = "";
    /**
     * Type code sent as sCouponType on save. It is set by the spinner listener, or to the first
     * code when the incoming type matches no row.
     */
    private String _strCouponType;
    /**
     * Spinner position to select after loading; it falls back to 0 when no row matches.
     */
    private int rfPointer;
    /**
     * First filled from the intent extras, then overwritten from the form by doCheckError just
     * before a save.
     */
    private String rRecordID, rProductCode, rDescription, rCouponType, rValue, rBarCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_edit);

        doInitial();

        // The listeners use the button views that doInitial looks up, so they are attached after
        // it.
        onClose();
        onSave();
        onDelete();

    }

    private void onDelete() {
        ibtDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(CouponEdit.this);
                adb.setTitle(getText(R.string.confirm_delete));

                adb.setCancelable(false);
                adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The coupon is deleted first, then its choices with the same record id.
                        // Both replies are only printed, so the screen returns to the list
                        // whatever the server answered.
                        doDeleteCoupon();
                        doDeleteChoice();
                        // Goes through onBackPressed so that Coupon is restarted and reloads
                        // without the deleted record.
                        CouponEdit.this.onBackPressed();
                    }
                });

                // An empty handler, so "no" only dismisses the dialog.
                adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                adb.show();

            }
        });
    }

    private void doDeleteCoupon() {
        String url = DefaultBaseUrl + "/Scripts/DeleteCoupon.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", rRecordID));

        // The reply is printed and not checked.
        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("Result=" + resultServer);

    }

    private void doDeleteChoice() {
        String url = DefaultBaseUrl + "/Scripts/DeleteAllChoice.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", rRecordID));

        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("Result=" + resultServer);

    }

    /**
     * Goes back only when doCheckError finds no error and doSaveData returns false. Otherwise the
     * form stays open, after a toast from the check or a silent stop in doSaveData.
     */
    private void onSave() {
        ibtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (doCheckError() == false) {
                    if (doSaveData() == false) {
                        CouponEdit.this.onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Returns true when the form has an error. As a side effect it copies the form into
     * rDescription, rValue and rBarCode, which doSaveData then sends.
     */
    private boolean doCheckError() {
        rDescription = edtDescription.getText().toString();
        rValue = edtValue.getText().toString();

        if (rValue.isEmpty() == false) {
            Float fltValue = Float.valueOf(rValue);
            // The value is stored negated. For example, typing 50 gives "-50.0", which Coupon
            // shows as 50 again. An empty field stays empty and is sent as an empty string.
            rValue = String.valueOf(Float.valueOf(fltValue.floatValue() * -1));
        }

        rBarCode = edtBarCode.getText().toString();

        // An empty description stops here, before any request reaches the server.
        if (rDescription.isEmpty()) {
            Toast.makeText(getApplicationContext(), getText(R.string.description_not_empty).toString(), Toast.LENGTH_SHORT).show();

            return true;
        } else {
            // Sends the current record id, which is "-1" for a new coupon, along with the typed
            // name.
            boolean isDupProductName = doCheckDupProductName(rRecordID);

            if (isDupProductName) {
                Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found).toString(), Toast.LENGTH_SHORT).show();

                return true;
            } else {
                return false;

            }

        }

    }

    /**
     * Returns false only when the server answers exactly "0"; any other reply, including error
     * text, counts as a duplicate.
     */
    private boolean doCheckDupProductName(String pdeRecordID) {
        String url, resultServer, strProductName;

        strProductName = edtDescription.getText().toString();
        url = DefaultBaseUrl + "/Scripts/CheckDupProductName.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));
        params.add(new BasicNameValuePair("sProductName", strProductName));

        resultServer = Utils.getHttpPost(url, params);

        System.out.println("Result=" + resultServer);

        if (resultServer.equals("0")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Returns true only when a new record could not get a product code, which keeps the form open.
     * For a new record, sRecordID is still sent as "-1" while sProductCode carries the new code.
     * The update reply is printed and not checked.
     */
    private boolean doSaveData() {
        String url, resultServer;

        if (rRecordID.equals("-1")) {
            rProductCode = doGetProductRunning();

            if (rProductCode.isEmpty()) {
                return true;
            }
        }

        url = DefaultBaseUrl + "/Scripts/UpdateCoupon.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", rRecordID));
        params.add(new BasicNameValuePair("sProductCode", rProductCode));
        params.add(new BasicNameValuePair("sBarCode", rBarCode));
        params.add(new BasicNameValuePair("sProductName", rDescription));
        // These flags are sent with the same fixed values on every save, because the form has no
        // fields for them.
        params.add(new BasicNameValuePair("sDiscountAble", "0"));
        params.add(new BasicNameValuePair("sQrSelfOrder", "N"));
        params.add(new BasicNameValuePair("sRank", "N"));
        params.add(new BasicNameValuePair("sStock", "N"));
        params.add(new BasicNameValuePair("sPrice", rValue));
        // May be null if the coupon-type load failed or returned no rows.
        params.add(new BasicNameValuePair("sCouponType", _strCouponType));

        resultServer = Utils.getHttpPost(url, params);

        System.out.println("Result=" + resultServer);

        return false;
    }

    /**
     * Close only finishes this activity, so it skips the Coupon restart that save and delete do
     * and leaves the list unreloaded.
     */
    private void onClose() {
        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doInitial() {
        TextView lblTitle;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Clearing this flag keeps the window laid out within the screen decorations instead of
        // across the whole screen.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // When the resource integer sw is 360 or less, the window stretches across the width and
        // is centred vertically; larger values dock it to the right edge.
        if (this.getResources().getInteger(R.integer.sw) <= 360) {
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else{
            wlp.gravity = Gravity.RIGHT;
        }

        window.setAttributes(wlp);

        // Touches outside the window do not close it, so only the buttons and back can end
        // editing.
        setFinishOnTouchOutside(false);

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

        lblTitle = (TextView) findViewById(R.id.cpeLblTitle);
        edtDescription = (EditText) findViewById(R.id.cpeEdtDescription);
        edtValue = (EditText) findViewById(R.id.cpeEdtValue);
        edtBarCode = (EditText) findViewById(R.id.cpeEdtBarCode);
        spnCouponType = (Spinner) findViewById(R.id.cpeSpnCouponType);
        ibtSave = (ImageView) findViewById(R.id.cpeIbtSave);
        ibtDelete = (ImageView) findViewById(R.id.cpeIbtDelete);
        ibtClose = (ImageView) findViewById(R.id.cpeIbtClose);

        Intent intent = getIntent();

        // Both callers in Coupon set all six extras, so these reads return strings and not null.
        rRecordID = intent.getStringExtra("sRecordID");
        rProductCode = intent.getStringExtra("sProductCode");
        rDescription = intent.getStringExtra("sDescription");
        rCouponType = intent.getStringExtra("sCouponType");
        rValue = intent.getStringExtra("sValue");
        rBarCode = intent.getStringExtra("sBarCode");

        edtDescription.setText(rDescription);
        edtValue.setText(rValue);
        edtBarCode.setText(rBarCode);

        // "-1" marks add mode; doSaveData checks the same marker to decide whether to fetch a
        // product code.
        if (rRecordID.equals("-1")) {
            lblTitle.setText(getText(R.string.add));
        }else{
            lblTitle.setText(getText(R.string.edit));
        }

        // Runs last because it needs rCouponType, read above, to preselect the spinner.
        doGetCouponType();

    }

    /**
     * Returns "" when the reply is not a JSON object or lacks FOUND or DocNo, because
     * JSONException skips the assignment; doSaveData treats "" as failure.
     */
    private String doGetProductRunning() {
        String url, strDocNo = "", resultServer;

        url = DefaultBaseUrl + "/Scripts/GetProductRunning.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", "PDR"));

        resultServer = Utils.getHttpPost(url, params);

        try {
            JSONObject c = new JSONObject(resultServer);

            // The result is not used, but the call throws JSONException if the key is missing, so
            // DocNo is then never read.
            c.getString("FOUND");

            strDocNo = c.getString("DocNo");

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        return strDocNo;

    }

    private void doGetCouponType() {
        String url, strString;
        List<String> lstSpnCouponType = new ArrayList<String>();

        url = DefaultBaseUrl + "/Scripts/GetReferCode.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sReferType", "CouponType"));

        // -1 means no row has matched rCouponType yet.
        rfPointer = -1;

        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arCouponType = new ArrayList<HashMap<String, String>>();
            rfReferCode = new String[data.length()];
            rfReferDesc = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("rfReferCode", c.getString("ReferCode"));
                map.put("rfReferDesc", c.getString("ReferDescThai"));

                arCouponType.add(map);

                rfReferCode[i] = arCouponType.get(i).get("rfReferCode");
                rfReferDesc[i] = arCouponType.get(i).get("rfReferDesc");

                strString = arCouponType.get(i).get("rfReferDesc");

                // The description holds the name of a string resource
                int id = getResources().getIdentifier(strString, "string", this.getPackageName());

                // getIdentifier returns 0 when no string resource has that name. The entry is then
                // shown blank but keeps its place, so spinner positions still line up with
                // arCouponType.
                if (id == 0) {
                    strString = "";
                } else {
                    strString = (String) getResources().getText(id);
                }

                rfReferDesc[i] = strString;

                lstSpnCouponType.add(strString);

                // If several rows match, the last one wins. For a new coupon rCouponType is "", so
                // only a row whose code is empty can match.
                if (rCouponType.equals(arCouponType.get(i).get("rfReferCode").toString())) {
                    rfPointer = i;
                }
            }

        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        // When nothing matched, the first row is selected and its code is taken at once, so a save
        // that never touches the spinner still sends a type. If the load failed or was empty,
        // _strCouponType stays null.
        if (rfPointer == -1) {
            rfPointer = 0;
            if (rfReferCode != null && rfReferCode.length > 0) {
                _strCouponType = rfReferCode[0];
            }
        }

        ArrayAdapter<String> adtCouponType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstSpnCouponType);

        adtCouponType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnCouponType.setAdapter(adtCouponType);
        spnCouponType.setSelection(rfPointer);
        spnCouponType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Valid because lstSpnCouponType and arCouponType were filled in the same order,
                // one entry per row.
                _strCouponType = (arCouponType.get(position).get("rfReferCode")).toString();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed, so it also restarts Coupon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent newActivity = new Intent(this, Coupon.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing Coupon and, without
        // single-top, recreates it, so its onCreate loads the list again after a save or delete.
        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newActivity);
        overridePendingTransition(0, 0);

        finish();
    }

}
