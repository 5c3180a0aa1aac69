/*
 * Edits one option record and lists its items, all through HTTP posts to scripts under a base URL
 * built from stored preferences. onCreate runs doInitial first, which fills the server fields and
 * the r-fields from the intent, and then doEdit, which fetches the items and wires the buttons.
 * Adding an item, opening an item and Save each call doSaveData first and go on only when it
 * returns true. A new option (record id "-1") gets its real id looked up by description after a
 * successful add. Every exit goes through onBackPressed, which starts Option and finishes this
 * screen.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionEdit extends Activity {

    private Dialog dialogOptionItemEdit;
    private ImageView opteIbtAddItem;
    private ImageView IbtClose;
    private ImageView IbtDelete;
    private ImageView IbtSave;

    private ListView lsvOption;
    private ArrayAdapter OptionAdapter;

    private ArrayList<HashMap<String,String>> arrOptionItem;

    /**
     * Parallel arrays with one slot per fetched item, so index i in each describes the same item
     * and matches row i of the list; doGetOptionItem rebuilds them all.
     */
    private String[] oiRecordID;
    private String[] oiItem;
    private String[] oiDescription;
    private String[] oiCharge;
    private String[] oiFullDescription;

    private TextView lblTitle;
    private EditText edtDescription;
    private CardView crdViewView2;

    // SharePreferences
    private SharedPreferences spfServerInfo;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultAppRoot;
    private String DefaultBaseUrl;
    private String DefaultBaseVer;

    // Variable General
    private String rMode;
    /**
     * "-1" marks an option not yet on the server; after ADD-COMPLETE doSaveData replaces it with
     * the id returned by doGetRecordID, so later saves and item screens use the real id.
     */
    private String rRecordID;
    private String rDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.option_edit);

        doInitial();

        doEdit();
    }

    /**
     * Fetches the option's items as a JSON array and fills the parallel arrays plus arrOptionItem
     * in one pass. Each element must carry RecordID, Item, Description and Charge; a missing key,
     * or a reply that does not parse as a JSON array, throws JSONException.
     */
    private void doGetOptionItem(String strRecordID) {

        // ดึง Option ออกจาก Server ตาม RecordID
        String strUrl = DefaultBaseUrl+"/Scripts/GetOptionItem.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));

        JSONArray data;

        try {
            data = new JSONArray(Utils.getJSONUrl(strUrl,nameValuePairs));

            arrOptionItem = new ArrayList<>();

            oiRecordID = new String[data.length()];
            oiItem = new String[data.length()];
            oiDescription = new String[data.length()];
            oiCharge = new String[data.length()];
            oiFullDescription = new String[data.length()];
            int intMaxItem  = data.length();

            for (int i = 0; i < intMaxItem; i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();
                map.put("oiRecordID", c.getString("RecordID"));
                map.put("oiItem", c.getString("Item"));
                map.put("oiDescription", c.getString("Description"));
                map.put("oiCharge", c.getString("Charge"));
                arrOptionItem.add(map);

                oiRecordID[i] = arrOptionItem.get(i).get("oiRecordID");
                oiItem[i] = arrOptionItem.get(i).get("oiItem");
                oiDescription[i] = arrOptionItem.get(i).get("oiDescription");
                oiCharge[i] = arrOptionItem.get(i).get("oiCharge");
                // List text is the description followed by the charge in brackets, e.g.
                // Description "Cheese" with Charge "10" gives "Cheese +(10)".
                oiFullDescription[i] = oiDescription[i]+" +("+oiCharge[i]+")";
            }

        } catch (JSONException e) {
            // doEdit hands this array straight to the adapter, so a failed fetch shows an empty
            // list instead of leaving the array unset.
            oiFullDescription = new String[0];
            Utils.doNetworkBroken(OptionEdit.this);
        }

    }

    /**
     * The fetch must finish before the adapter is built, because the adapter wraps whatever
     * oiFullDescription holds at that moment.
     */
    private void doEdit() {

        doGetOptionItem(rRecordID);

        // Choice Adapter เนื่องจากต้องการเซต 1 Column ใช้แบบ default
        OptionAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, oiFullDescription);
        // Connect Data กับ View(ListView)
        lsvOption = (ListView) findViewById(R.id.opteLsvOptionList);
        lsvOption.setAdapter(OptionAdapter);
        OptionAdapter.notifyDataSetChanged();

        lblTitle = (TextView) findViewById(R.id.opteLblTitle);
        edtDescription = (EditText) findViewById(R.id.opteEdtDescription);
        edtDescription.setText(rDescription);
        crdViewView2 = (CardView) findViewById(R.id.opteCrdView2);

        // A new option hides the item card, since items need a saved record id; the card is shown
        // in doSaveData once ADD-COMPLETE arrives.
        if ( rRecordID.equals("-1") ) {
            lblTitle.setText(getText(R.string.add));
            edtDescription.requestFocus();
            crdViewView2.setVisibility(View.GONE);
        } else {
            lblTitle.setText(getText(R.string.edit));
            crdViewView2.setVisibility(View.VISIBLE);
        }

        // Events Add Item
        opteIbtAddItem = (ImageView) findViewById(R.id.opteIbtAddItem);
        opteIbtAddItem.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save Common Data ก่อนที่จะ Add
                if (  doSaveData() ) {
                    Intent newActivity = new Intent(OptionEdit.this, OptionEditItem.class);
                    // rDescription was just refreshed by doSaveData; OptionEditItem sends it back
                    // as sDescription when it returns, and sItem "0" with charge "0" are the
                    // new-item defaults.
                    newActivity.putExtra("sOptionName", rDescription);
                    newActivity.putExtra("sMode", "A");
                    newActivity.putExtra("sRecordID", rRecordID);
                    newActivity.putExtra("sItem", "0");
                    newActivity.putExtra("sDescription", "");
                    newActivity.putExtra("sCharge", "0");

                    startActivity(newActivity);
                }

            }
        });

        // Events Close
        IbtClose = (ImageView) findViewById(R.id.opteIbtClose);
        IbtClose.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back To Option
                onBackPressed();
            }
        });

        // Events Save
        IbtSave = (ImageView) findViewById(R.id.opteIbtSave);
        IbtSave.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( doSaveData() ) {
                    // Back To Option
                    onBackPressed();
                }

            }
        });

        // Events Delete
        IbtDelete = (ImageView) findViewById(R.id.opteIbtDelete);
        IbtDelete.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Find Control
                final String strDescription = edtDescription.getText().toString();

                AlertDialog.Builder adb = new AlertDialog.Builder(OptionEdit.this);
                adb.setTitle(getText(R.string.confirm_delete) + "\n -"+strDescription);
                adb.setCancelable(false);
                adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if ( rMode.equals("A")) {
                            onBackPressed();
                        }
                        else {
                            // The option is marked inactive first, then all its items are deleted;
                            // both replies are only logged, with a toast shown only when the first
                            // returns "1".
                            doDeleteOption(rRecordID, strDescription);
                            doDeleteOptionAllItem(rRecordID);

                            // Back To Option
                            onBackPressed();
                        }

                    }
                });
                adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                adb.show();
            }
        });


        // รายการ Option ที่ Detail Item ถูกอ้างอิงอยู่
        lsvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ( doSaveData() ) {
                    Intent newActivity = new Intent(OptionEdit.this, OptionEditItem.class);
                    newActivity.putExtra("sOptionName", rDescription);
                    newActivity.putExtra("sMode", "E");
                    newActivity.putExtra("sRecordID", rRecordID);
                    // position indexes the parallel arrays directly, which holds because the
                    // adapter rows and the arrays come from the same loop in doGetOptionItem.
                    newActivity.putExtra("sItem", oiItem[position]);
                    newActivity.putExtra("sDescription", oiDescription[position]);
                    newActivity.putExtra("sCharge", oiCharge[position]);

                    startActivity(newActivity);
                }

            }
        });

    }


    // ลบ Option ออก
    private void doDeleteOption(String strRecordID, String strDescription) {

        // Both doDeleteOption and the confirm handler identify the option only by its record id.
        String strUrl = DefaultBaseUrl+"/Scripts/InActiveOptions.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));

        String resultServer = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("url="+strUrl);
        System.out.println("resultServer="+resultServer);

        // Only the reply "1" produces feedback; any other reply is printed and nothing else
        // happens.
        switch (resultServer) {
            case "1":
                Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription , Toast.LENGTH_SHORT).show();
                break;
        }

    }


    // ลบ Option Item Detail
    private void doDeleteOptionAllItem(String strRecordID) {

        String strUrl = DefaultBaseUrl+"/Scripts/DeleteOptionsAllItem.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));

        String resultServer = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("url="+strUrl);
        System.out.println("resultServer="+resultServer);

        switch (resultServer) {
            case "1":
                // Save Finish, Response From Server
                break;
        }

    }



    /**
     * super.onBackPressed finishes this activity, and a fresh Option screen is started with no
     * transition animation, so the option list is rebuilt.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // กลับสู่หน้าแรก
        Intent newActivity = new Intent(OptionEdit.this, Option.class);
        // Start Activity
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Copies the edit box into rDescription, posts it, and maps the server's reply to a result.
     * The replies UPDATE-NO-CHANGE and UPDATE-COMPLETE return true. ADD-COMPLETE switches the
     * screen to edit mode and fetches the new id, but returns false, so the caller's next step
     * does not run on that click. The two duplicate replies show a toast and return false. Any
     * other reply returns false silently.
     */
    private boolean doSaveData() {

        // Find Control
        String strDescription = edtDescription.getText().toString();
        rDescription = strDescription;

        String SaveResult = doSaveOption(rRecordID,strDescription);
        boolean bolReturn=false;

        switch (SaveResult) {
            case "UPDATE-NO-CHANGE":
                bolReturn = true;
                break;
            case "UPDATE-COMPLETE":
                Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();
                // Save Finish, Response From Server
                bolReturn = true;
                break;
            case "ADD-COMPLETE":
                Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();
                // Show Event
                lblTitle.setText(getText(R.string.edit));
                crdViewView2.setVisibility(View.VISIBLE);
                // Get Option RecordID
                rRecordID = doGetRecordID(strDescription);
                break;
            case "ADD-ERROR-DUPLICATE":
            case "UPDATE-ERROR-DUPLICATE":
                Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found), Toast.LENGTH_SHORT).show();
                break;
        }

        return bolReturn;
    }

    /**
     * Posts the description and returns the server's reply unchanged as the record id.
     */
    private String doGetRecordID(String strDescription) {

        String strUrl = DefaultBaseUrl+"/Scripts/GetOptionWithDesc.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sDescription",strDescription));

        String strRecordID = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("resultServer="+strRecordID);

        // 1. RecordID
        return strRecordID;
    }

    /**
     * Sends the current record id with the text. With "-1" this is the add case, and the reply
     * string goes back unchanged for doSaveData to branch on.
     */
    private String doSaveOption(String strRecordID, String strDescription) {

        // Save Option To Server
        String strUrl = DefaultBaseUrl+"/Scripts/UpdateOptions.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));
        nameValuePairs.add(new BasicNameValuePair("sDescription",strDescription));

        String resultServer = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("resultServer="+resultServer);

        return resultServer;
    }

    /**
     * Sets up the floating window, builds DefaultBaseUrl and copies the intent extras into the
     * r-fields. It must run before doEdit, which reads all of them.
     */
    private void doInitial() {

        // Disable Auto Show Keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setDimAmount(0.5f);

        // Position the dialog depending on screen width
        int intResourceSW = getResources().getInteger(R.integer.sw);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // On configurations whose sw resource is 360 or less, the window stretches across the full
        // width; otherwise it is centred.
        if (intResourceSW <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER;
        }
        window.setAttributes(wlp);

        // Touches outside the window do not close it, so leaving goes through the close, save or
        // delete paths and the back key.
        setFinishOnTouchOutside(false);

        // Shared Preferences
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType","C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","");
        DefaultCache = spfServerInfo.getString("prfCache","0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/"+DefaultBaseVer;

        // Get Value From Option
        Intent intent = getIntent();
        final String strMode = intent.getStringExtra("sMode");
        final String strRecordID = intent.getStringExtra("sRecordID");
        final String strDescription = intent.getStringExtra("sDescription");

        // Mark Parameter In Variable
        rMode = strMode;
        rRecordID = strRecordID;
        rDescription = strDescription;

        // Mark Debuger Point
        System.out.println("Mark");

    }


}
