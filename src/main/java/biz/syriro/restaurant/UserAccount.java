/*
 * Lists user accounts in a grid and edits them in a dialog, calling server scripts synchronously
 * on the UI thread. onCreate must run doInitial first, because it builds the base URL and finds
 * the grid that doShowData fills. doShowData loads parallel ua arrays, and a grid position indexes
 * each of them. A tap or the add menu item opens doEditItem, which refetches the group and
 * start-screen lists before filling its spinners. A successful save reloads the grid and closes
 * the dialog; a duplicate or failed save leaves it open.
 */
package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Public Class Name: UserAccount
    The users who log in: name, password, group, start screen and the rights Login.php returns.
    Web Service Script: GetUserAccountList.php, UpdateUserAccount.php, GetUserGroupList.php, GetMenu.php.
*/
public class UserAccount extends AppCompatActivity {
    /**
     * Both preference files are read once in doInitial. The server and database names go into
     * every URL; the user type, level and group filter the start-screen list.
     */
    private SharedPreferences spfServerInfo, spfUserInfo;
    /**
     * Set by doInitial; DefaultBaseUrl is the prefix of every script URL this screen calls.
     */
    private String DefaultServerName, DefaultDatabaseName, DefaultUserType, DefaultUserLevel, DefaultUserGroup,
            DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
    /**
     * Parallel arrays with one entry per account in the server's order; index i of each belongs to
     * the account at grid position i. doShowData replaces all of them on each load. Flags hold "Y"
     * or "N", and status holds "A" for active.
     */
    private String[] uaRecordID, uaUserID, uaRemark, uaAuthenCode, uaStartUp, uaAccessOrder,
            uaAccessReceipt, uaCancelReceipt, uaUpdateIP, uaStatus, uaImageFileName;
    /**
     * Two parallel pairs: group codes with their labels, and start-screen app codes with their
     * labels. A spinner position indexes both arrays of its pair, and both pairs are rebuilt each
     * time the edit dialog opens.
     */
    private String[] ugAuthenCode, ugDescription, suAppCode, suDescription;
    private GridView grdUser;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_account);
        // Looked up before onRefresh attaches its listener to it.
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.usaRetBody);
        doInitial();
        doShowData();
        onItemClick();
        onRefresh();
    }

    private void onItemClick() {
        grdUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doEditItem(position);
            }
        });
    }

    private void onRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The load below blocks until the server answers, so the indicator is switched off
                // only after the grid holds the new data.
                mySwipeRefreshLayout.setRefreshing(true);
                doShowData();
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void doShowData() {
        String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Profile/";
        String url = DefaultBaseUrl + "/Scripts/GetUserAccountList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            // When the server can't be reached, getJSONUrl returns "", which fails to parse here
            // and ends in the network warning; the grid keeps its previous adapter.
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            int n = data.length();
            uaRecordID = new String[n]; uaUserID = new String[n]; uaRemark = new String[n];
            uaAuthenCode = new String[n]; uaStartUp = new String[n]; uaAccessOrder = new String[n];
            uaAccessReceipt = new String[n]; uaCancelReceipt = new String[n]; uaUpdateIP = new String[n];
            uaStatus = new String[n]; uaImageFileName = new String[n];
            for (int i = 0; i < n; i++) {
                JSONObject c = data.getJSONObject(i);
                uaRecordID[i] = c.getString("RecordID");
                uaUserID[i] = c.getString("UserID");
                uaRemark[i] = c.getString("Remark");
                uaAuthenCode[i] = c.getString("AuthenCode");
                uaStartUp[i] = c.getString("StartUp");
                uaAccessOrder[i] = c.getString("AccessOrder");
                uaAccessReceipt[i] = c.getString("AccessReceipt");
                uaCancelReceipt[i] = c.getString("CancelReceipt");
                uaUpdateIP[i] = c.getString("UpdateIP");
                uaStatus[i] = c.getString("Status");
                // The image name is prefixed with the profile folder URL, so this array holds full
                // URLs.
                uaImageFileName[i] = urlImage + c.getString("ImageFileName");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(UserAccount.this);
            return;
        }
        // The adapter gets only names and image URLs, while doEditItem reads the other arrays at
        // the same position.
        grdUser.setAdapter(new UserAccountAdapter(this, uaUserID, uaImageFileName));
    }

    // i = -1 adds a user
    private void doEditItem(final int i) {
        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.user_account_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Not cancelable, so only the close button or a successful save dismisses it.
        dialogItemEdit.setCancelable(false);
        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Screens whose sw resource is at most 360 get a full-width dialog; wider ones dock it at
        // the right edge, vertically centred.
        if (getResources().getInteger(R.integer.sw) <= 360) {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Writing the attributes back makes the window apply the new gravity and the cleared flag.
        window.setAttributes(wlp);
        dialogItemEdit.show();

        // The record ID sent on save is "-1" for a new account and the row's own ID for an edit.
        final String strRecordID = (i < 0) ? "-1" : uaRecordID[i];
        TextView lblTitle = (TextView) dialogItemEdit.findViewById(R.id.uaceLblTitle);
        lblTitle.setText(getText(i < 0 ? R.string.add : R.string.edit).toString());
        final EditText edtUserName = (EditText) dialogItemEdit.findViewById(R.id.uaceEdtuserName);
        final EditText edtPassword = (EditText) dialogItemEdit.findViewById(R.id.uaceEdtPassword);
        final EditText edtRemark = (EditText) dialogItemEdit.findViewById(R.id.uaceEdtRemark);
        final Spinner spnUserGroup = (Spinner) dialogItemEdit.findViewById(R.id.uaceSpnUserGroup);
        final Spinner spnStartup = (Spinner) dialogItemEdit.findViewById(R.id.uaceSpnStartup);
        final Switch swtAccessOrder = (Switch) dialogItemEdit.findViewById(R.id.uaceSwtAccessOrder);
        final Switch swtAccessReceipt = (Switch) dialogItemEdit.findViewById(R.id.uaceSwtAccessReceipt);
        final Switch swtCancelReceipt = (Switch) dialogItemEdit.findViewById(R.id.uaceSwtCancelReceipt);
        final Switch swtIpWatcher = (Switch) dialogItemEdit.findViewById(R.id.uaceSwtIpWatcher);
        final ToggleButton tobStatus = (ToggleButton) dialogItemEdit.findViewById(R.id.uaceTobStatus);

        // Both lists are fetched again on every opening and must be filled before the adapters
        // below take the arrays.
        doGetUserGroupList();
        doGetStartUpList();
        spnUserGroup.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item2, ugDescription));
        spnStartup.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item2, suDescription));
        // A new account starts as active; an edit replaces this with the account's stored status.
        tobStatus.setChecked(true);
        if (i >= 0) {
            edtUserName.setText(uaUserID[i]);
            edtRemark.setText(uaRemark[i]);
            // indexOf returns -1 when the account's code isn't in the fetched list, and Math.max
            // turns that into position 0. For the start screen, an empty code matches the
            // main-menu entry at index 0.
            spnUserGroup.setSelection(Math.max(0, Arrays.asList(ugAuthenCode).indexOf(uaAuthenCode[i])));
            spnStartup.setSelection(Math.max(0, Arrays.asList(suAppCode).indexOf(uaStartUp[i])));
            // Only "Y", or "A" for the status toggle, gives checked; any other text leaves the
            // control off.
            swtAccessOrder.setChecked(uaAccessOrder[i].equals("Y"));
            swtAccessReceipt.setChecked(uaAccessReceipt[i].equals("Y"));
            swtCancelReceipt.setChecked(uaCancelReceipt[i].equals("Y"));
            swtIpWatcher.setChecked(uaUpdateIP[i].equals("Y"));
            tobStatus.setChecked(uaStatus[i].equals("A"));
        }

        // Closing discards the edits without sending anything.
        ImageView IbtClose = (ImageView) dialogItemEdit.findViewById(R.id.uaceIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogItemEdit.cancel();
            }
        });
        ImageView IbtSave = (ImageView) dialogItemEdit.findViewById(R.id.uaceIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the name is trimmed; the password is sent exactly as typed.
                String strUserID = edtUserName.getText().toString().trim();
                String strPassword = edtPassword.getText().toString();
                // A user's password is not shown; left blank, an edit keeps it
                if (strUserID.isEmpty() || (i < 0 && strPassword.isEmpty()) || spnUserGroup.getSelectedItemPosition() < 0) {
                    // A group position below 0 means the group spinner is empty, as after a failed
                    // group load; the dialog stays open either way.
                    Utils.doMessage(UserAccount.this, getText(R.string.field_not_empty).toString());
                    return;
                }
                // Every field is posted as a form value. Switches become "Y" or "N", and the
                // status toggle becomes "A" or "N".
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                params.add(new BasicNameValuePair("sRecordID", strRecordID));
                params.add(new BasicNameValuePair("sUserID", strUserID));
                params.add(new BasicNameValuePair("sPassword", strPassword));
                params.add(new BasicNameValuePair("sRemark", edtRemark.getText().toString()));
                // The spinner positions index the parallel code arrays, so each chosen label maps
                // back to the code the server stores.
                params.add(new BasicNameValuePair("sUserGroup", ugAuthenCode[spnUserGroup.getSelectedItemPosition()]));
                params.add(new BasicNameValuePair("sStartUp", suAppCode[spnStartup.getSelectedItemPosition()]));
                params.add(new BasicNameValuePair("sAccessOrder", swtAccessOrder.isChecked() ? "Y" : "N"));
                params.add(new BasicNameValuePair("sAccessReceipt", swtAccessReceipt.isChecked() ? "Y" : "N"));
                params.add(new BasicNameValuePair("sCancelReceipt", swtCancelReceipt.isChecked() ? "Y" : "N"));
                params.add(new BasicNameValuePair("sUpdateIP", swtIpWatcher.isChecked() ? "Y" : "N"));
                params.add(new BasicNameValuePair("sStatus", tobStatus.isChecked() ? "A" : "N"));
                // A blocking post; "" comes back when the server can't be reached, and that falls
                // to the default branch.
                String resultServer = Utils.getHttpPost(DefaultBaseUrl + "/Scripts/UpdateUserAccount.php", params);
                switch (resultServer) {
                    // On a duplicate name the dialog stays open with the entries kept, so the name
                    // can be changed.
                    case "ADD-ERROR-DUPLICATE":
                    case "UPDATE-ERROR-DUPLICATE":
                        Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strUserID, Toast.LENGTH_SHORT).show();
                        return;
                    case "ADD-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strUserID, Toast.LENGTH_SHORT).show();
                        break;
                    case "UPDATE-COMPLETE":
                        Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strUserID, Toast.LENGTH_SHORT).show();
                        break;
                    // Nothing changed, so no message is shown, but the grid still reloads and the
                    // dialog closes.
                    case "UPDATE-NO-CHANGE":
                        break;
                    // Any other reply, "" included, shows the network warning and leaves the
                    // dialog open.
                    default:
                        Utils.doNetworkBroken(UserAccount.this);
                        return;
                }
                // Reloading before closing makes the grid and the ua arrays show the saved row.
                doShowData();
                dialogItemEdit.cancel();
            }
        });
    }

    /**
     * Fills the group code and label arrays from GetUserGroupList.php.
     */
    private void doGetUserGroupList() {
        String url = DefaultBaseUrl + "/Scripts/GetUserGroupList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ugAuthenCode = new String[data.length()];
            ugDescription = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                ugAuthenCode[i] = c.getString("AuthenCode");
                // getIdentifier returns 0 when no string resource has the Translate name; the
                // server's AuthenDesc is shown then, otherwise the resource text.
                int id = getResources().getIdentifier(c.getString("Translate"), "string", getPackageName());
                ugDescription[i] = (id == 0) ? c.getString("AuthenDesc") : getResources().getText(id).toString();
            }
        } catch (JSONException e) {
            // Empty arrays leave the group spinner empty, and the save check then refuses the
            // entry.
            ugAuthenCode = new String[0];
            ugDescription = new String[0];
            Utils.doNetworkBroken(UserAccount.this);
        }
    }

    // The start screens: the main menu ("") and the tiles of the main menu
    private void doGetStartUpList() {
        String url = DefaultBaseUrl + "/Scripts/GetMenu.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // Only the "Main" menu group is requested, filtered by the type, level and group stored in
        // RestaurantUserInfo.
        params.add(new BasicNameValuePair("sMenuGroup", "Main"));
        params.add(new BasicNameValuePair("sUserType", DefaultUserType));
        params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
        params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // One slot more than the server rows, because index 0 holds the main menu; for
            // example, 3 rows fill indexes 1 to 3.
            suAppCode = new String[data.length() + 1];
            suDescription = new String[data.length() + 1];
            suAppCode[0] = "";
            suDescription[0] = getText(R.string.start_main_menu).toString();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                suAppCode[i + 1] = c.getString("AppCode");
                // Without a matching string resource, the raw AppCode is shown.
                int id = getResources().getIdentifier(c.getString("AppTranSlate"), "string", getPackageName());
                suDescription[i + 1] = (id == 0) ? suAppCode[i + 1] : getResources().getText(id).toString();
            }
        } catch (JSONException e) {
            // The fallback keeps the main-menu entry, so the start spinner never ends up empty.
            suAppCode = new String[]{""};
            suDescription = new String[]{getText(R.string.start_main_menu).toString()};
            Utils.doNetworkBroken(UserAccount.this);
        }
    }

    private void doInitial() {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.menu_useraccount).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // The server settings default to "" and the user values to "U", "0" and "0" when nothing
        // has been stored.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        grdUser = (GridView) findViewById(R.id.usaGrdUser);
    }

    @Override
    public void onBackPressed() {
        // Back starts SystemMenu explicitly and finishes this screen, whatever the back stack
        // holds.
        Intent newActivity = new Intent(UserAccount.this, SystemMenu.class);
        startActivity(newActivity);
        // No transition animation.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_add_new) {
            // -1 opens the dialog in add mode.
            doEditItem(-1);
        } else if (id == R.id.action_refresh) {
            doShowData();
        }
        // The item still goes to super after it has been handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit, menu);
        return true;
    }
}
