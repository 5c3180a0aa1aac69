/*
 * Shows a dialog-style editor for one product type, identified by the "sRecordID" and
 * "sDescription" extras of the launching Intent. onCreate runs doInitial first: it reads server
 * and user settings from shared preferences, builds the base URL and binds the views. Only then
 * are the close, save and delete click handlers attached. Save posts the edited description to an
 * update script and delete posts the record id to a deactivate script; each shows a toast only on
 * a "1" reply and then returns to the ProductType list. Close finishes without contacting the
 * server.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductTypeEdit extends Activity {

	private ImageView IbtClose , IbtSave, IbtDelete;

    private ImageView imgAvatar;

    /**
     * Filled from the Intent extras in doInitial; ProductTypeSort opens this screen with "-1" and
     * an empty description to add a new entry, and getStringExtra gives null when an extra is
     * absent.
     */
    private String rRecordID, rDescription;

    private String DefaultServerType , DefaultServerName , DefaultDatabaseName ;
    private String DefaultAppRoot , DefaultBaseVer , DefaultUserName , DefaultAvatar , DefaultRemember ;
    private String DefaultGroupName, DefaultBaseUrl , DefaultCache, DefaultSpeak, DefaultDeviceID ;
    private String DefaultUserType , DefaultUserLevel ,  DefaultUserGroup , DefaultPrintOrderPath ,
            DefaultPrintReceiptPath, DefaultPrintPath ;

    private EditText edtDescription;

    private SharedPreferences spfServerInfo , spfUserInfo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_type_edit);

        // Must run before the three listener setups, because they call setOnClickListener on the
        // ImageView fields that doInitial assigns; called earlier, those fields would still be
        // null.
        doInitial();

        onClose();

        onSave();

        onDelete();
    }

    private void onDelete() {

        IbtDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String strDescription = edtDescription.getText().toString();

                // The request runs inside the click handler, and the screen is left afterwards
                // whatever the server answered.
                doInActiveProductType(rRecordID,strDescription);

                onBackPressed();

            }
        });
    }

    private void onSave() {

        IbtSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String strDescription = edtDescription.getText().toString();

                doUpdateProductType(rRecordID,strDescription);

                onBackPressed();

            }
        });

    }

    private void doInActiveProductType(String strRecordID,String strDescription) {

        String  url  = DefaultBaseUrl + "/Scripts/InActiveProductType.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        String resultServer  = Utils.getHttpPost(url,params);

        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

        // Success means exactly the string "1"; any other reply gives no feedback, although the
        // caller still leaves the screen.
        if (resultServer.equals("1")) {

            Toast.makeText(ProductTypeEdit.this, getText(R.string.delete), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Sends the database name, record id and current description in a single POST; it is the same
     * request ProductTypeSort.doUpdateProductType builds.
     */
    private void doUpdateProductType(String strRecordID,String strDescription) {

        String  url  = DefaultBaseUrl + "/Scripts/UpdateProductType.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        String resultServer  = Utils.getHttpPost(url,params);

        System.out.println("url=" + url);
        System.out.println("resultServer=" + resultServer);

        // As with delete, a toast appears only for a "1" reply, and the caller closes the screen
        // either way.
        if (resultServer.equals("1")) {

            Toast.makeText(ProductTypeEdit.this, getText(R.string.save), Toast.LENGTH_SHORT).show();

        }

    }

    private void onClose() {

        IbtClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Goes through onReturnPressed rather than onBackPressed, so the ProductType list
                // is not relaunched.
                onReturnPressed();

            }
        });
    }


    private void doInitial() {

        // Keeps the soft keyboard from opening on its own when the dialog appears, even though it
        // holds an EditText.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Window window = getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // Clears the flag on the copied attributes; like the gravity, it only takes effect at
        // setAttributes below.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN; // Disable FLAG_LAYOUT_IN_SCREEN

        // Set Width by Layout Size
        if (getResources().getInteger(R.integer.sw) <= 360) {
            // The R.integer.sw resource selects the layout: at 360 or less the dialog stretches
            // across the full width, above that it is pinned to the right edge; it is vertically
            // centred in both cases.
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        window.setAttributes(wlp);

        //Disable Click Outside
        setFinishOnTouchOutside(false);

        // Set Share Preference

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        // Defaults apply when a key has never been stored; an empty prfServerName would produce a
        // URL with no host.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName  = spfServerInfo.getString("prfGroupName" , "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        DefaultAppRoot =  getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        // The base URL is plain http, built from the stored server name and two string resources,
        // and it is shared by both request methods.
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        Intent intent = getIntent();
        rRecordID =  intent.getStringExtra("sRecordID");
        rDescription =  intent.getStringExtra("sDescription");

        IbtClose     = (ImageView) findViewById(R.id.pteIbtClose);
        IbtSave     = (ImageView) findViewById(R.id.pteIbtSave);
        IbtDelete     = (ImageView) findViewById(R.id.pteIbtDelete);
        edtDescription  = (EditText) findViewById(R.id.pteEdtDescription);

        // Pre-fills the field, so saving without edits sends the original description back.
        edtDescription.setText(rDescription);

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then ProductType is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing ProductType
        // instance in the task.
        super.onBackPressed();
        Intent newActivity = new Intent(this, ProductType.class);
        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newActivity);
        finish();
    }

    /**
     * Only finishes, so the user returns to whatever activity lies beneath without the list being
     * restarted.
     */
    public void onReturnPressed() {
        this.finish();
    }

}
