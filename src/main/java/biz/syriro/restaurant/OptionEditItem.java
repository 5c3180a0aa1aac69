/*
 * Edits or adds a single item of one option. The option's record id, the mode ("A" or "E"), the
 * item number, and the description and charge arrive as intent extras. Save posts every field
 * together with the mode, and delete posts the record id with the typed description. Every exit
 * goes through onBackPressed, which reopens OptionEdit in edit mode for the same option, so its
 * item list is fetched again.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class OptionEditItem extends Activity {

    private ImageView IbtClose;
    private ImageView IbtDelete;
    private ImageView IbtSave;

    private ListView lsvOption;
    private ArrayAdapter OptionAdapter;

    private ArrayList<HashMap<String,String>> arrOptionItem;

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
    private String rOptionName;
    private String rMode;
    private String rRecordID;
    /**
     * Item number taken from the list, or "0" when opened from the add button; it is sent as sItem
     * on save.
     */
    private String rItem;
    private String rDescription;
    private String rCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.option_edit_item);

        doInitial();

        doEdit();
    }

    /**
     * Mode "A" blanks the description and sets the charge to "0" without using the passed values;
     * edit mode fills both boxes from the extras.
     */
    private void doEdit() {

        // Inittial View
        TextView LblTitle = (TextView) findViewById(R.id.optetLblTitle);
        final EditText EdtDescription = (EditText) findViewById(R.id.optetEdtDescription);
        final EditText EdtCharge = (EditText) findViewById(R.id.optetEdtCharge);

        if ( rMode.equals("A") ) {
            // Add
            LblTitle.setText(R.string.add);
            EdtDescription.setText("");
            EdtDescription.requestFocus();
            EdtCharge.setText("0");
        }
        else {
            // Edit
            LblTitle.setText(R.string.edit);
            EdtDescription.setText(rDescription);
            EdtCharge.setText(rCharge);
        }

        // Events Close
        IbtClose = (ImageView) findViewById(R.id.optetIbtClose);
        IbtClose.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back To Option
                onBackPressed();
            }
        });


        // Events Save
        IbtSave = (ImageView) findViewById(R.id.optetIbtSave);
        IbtSave.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save
                String strDescription = EdtDescription.getText().toString();
                String strCharge = EdtCharge.getText().toString();
                // The reply is only logged, so the screen returns to OptionEdit whatever the
                // server answers.
                doSaveOptionItem(rRecordID,rItem,strDescription,strCharge);

                // Back To Option
                onBackPressed();
            }
        });

        // Events Delete
        IbtDelete = (ImageView) findViewById(R.id.optetIbtDelete);
        IbtDelete.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder adb = new AlertDialog.Builder(OptionEditItem.this);
                String strDescription = EdtDescription.getText().toString();
                adb.setTitle(getText(R.string.confirm_delete) + "\n -"+strDescription);
                adb.setCancelable(false);
                adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read again when the delete is confirmed. The item is
                        // identified by the option's record id plus the description currently in
                        // the box, not by rItem.
                        String strDescription = EdtDescription.getText().toString();
                        doDeleteOptionItemDetail(rRecordID, strDescription);

                        // Back To Option
                        onBackPressed();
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


    }



    // ลบ Option ออก
    private void doDeleteItem(String strRecordID, String strDescription) {

        String strUrl = DefaultBaseUrl+"/Scripts/InActiveOptions.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));

        String resultServer = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("url="+strUrl);
        System.out.println("resultServer="+resultServer);

        switch (resultServer) {
            case "1":
                Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription , Toast.LENGTH_SHORT).show();
                break;
        }

    }


    // ลบ Option Item Detail
    private void doDeleteOptionItemDetail(String strRecordID, String strDescription) {

        String strUrl = DefaultBaseUrl+"/Scripts/DeleteOptionsItemDetail.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));
        nameValuePairs.add(new BasicNameValuePair("sDescription",strDescription));

        String resultServer = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("url="+strUrl);
        System.out.println("resultServer="+resultServer);

    }


    /**
     * The mode is read from rMode rather than from a parameter, so one script handles both add and
     * update, with sItem "0" in the add case.
     */
    private void doSaveOptionItem(String strRecordID, String strItem, String strDescription, String strCharge) {

        // Save Option To Server
        String strUrl = DefaultBaseUrl+"/Scripts/UpdateOptionsItem.php";

        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        nameValuePairs.add(new BasicNameValuePair("sMode",rMode));
        nameValuePairs.add(new BasicNameValuePair("sRecordID",strRecordID));
        nameValuePairs.add(new BasicNameValuePair("sItem",strItem));
        nameValuePairs.add(new BasicNameValuePair("sDescription",strDescription));
        nameValuePairs.add(new BasicNameValuePair("sCharge",strCharge));

        String resultServer = Utils.getHttpPost(strUrl,nameValuePairs);

        System.out.println("resultServer="+resultServer);

    }


    /**
     * Always goes back in edit mode, because the option is already saved by the time this screen
     * can open. OptionEdit fetches its items again in onCreate, so the saved or deleted item shows
     * up there.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // กลับไปที่ OptionEdit
        Intent newActivity = new Intent(OptionEditItem.this, OptionEdit.class);

        // กลับไปเป็น Edit เสมอ
        newActivity.putExtra("sMode", "E");

        // กรณี Edit
        newActivity.putExtra("sRecordID", rRecordID);
        // The option name goes back under sDescription, which OptionEdit puts in its description
        // box.
        newActivity.putExtra("sDescription", rOptionName);

        // Start Activity
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Same setup as OptionEdit's doInitial, except that the window is always centred. It must run
     * before doEdit, which reads rMode, rDescription and rCharge.
     */
    private void doInitial() {

        // Disable Auto Show Keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setDimAmount(0.5f);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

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
        // Same URL layout as OptionEdit, so both screens call scripts on the same server path.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/"+DefaultBaseVer;

        // Get Value From Option
        Intent intent = getIntent();
        final String strOptionName = intent.getStringExtra("sOptionName");
        final String strMode = intent.getStringExtra("sMode");
        final String strRecordID = intent.getStringExtra("sRecordID");
        final String strItem = intent.getStringExtra("sItem");
        final String strDescription = intent.getStringExtra("sDescription");
        final String strCharge = intent.getStringExtra("sCharge");

        // Mark Parameter In Variable
        rOptionName = strOptionName;
        rMode = strMode;
        rRecordID = strRecordID;
        rItem = strItem;
        rDescription = strDescription;
        rCharge = strCharge;

        // Mark Debuger Point
        System.out.println("Mark");

    }
}
