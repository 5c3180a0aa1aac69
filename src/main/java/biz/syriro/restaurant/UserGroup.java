/*
 * Shows the user groups held on the server and lets one group's permission flags be edited and
 * posted back. onCreate runs doInitial first, because it builds DefaultBaseUrl from shared
 * preferences and finds the list view, and doShowData and the click listeners need both.
 * doShowData fills arrUserGroupList from GetUserGroupList.php and binds it through ImageAdapter. A
 * row tap opens doEditItem, which loads that group's items into the parallel gp arrays, lets the
 * user toggle them, and on save posts each flag through doSaveUserGroupItem. All network calls run
 * inline on the calling thread and block until the server answers.
 */
package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Public Class Name: UserGroup
    Web Service Script: GetUserGroupList.php, GetGroupItem.php, UpdateUserGroupItem.php.
*/
public class UserGroup extends AppCompatActivity {
    /**
     * gpFlag, gpAuthenApp and gpAppTranSlate are parallel arrays of equal length, rebuilt by each
     * doGetUserGroupList call, so index j in each refers to the same item; gpFlag holds "1" for
     * checked and "0" for unchecked.
     */
    private String[] dlStatus,dlRecordID,dlDescription,
            gpFlag,gpAuthenApp,gpAppTranSlate;
    private SharedPreferences spfServerInfo,spfUserInfo,spfOrderTransInfo;
    /**
     * Defaults are read once in doInitial; of these, only DefaultDatabaseName (sent as sDBF) and
     * DefaultBaseUrl are used by the requests below.
     */
    private String DefaultServerType,DefaultServerName,DefaultDatabaseName,
            DefaultGroupName,DefaultCache,DefaultDeviceID,
            DefaultUserName,DefaultAvatar,DefaultRemember,
            DefaultSpeak,DefaultUserType,DefaultUserLevel,
            DefaultUserGroup,DefaultPrintOrderPath,DefaultPrintReceiptPath,
            DefaultTableNo,DefaultOrderID,DefaultCustomerCode,
            DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl,
            DefaultPrintPath;
    private ListView lstDataList,lsvUserGroup;
    private ListDataAdapter adtData;
    private int DataRecord;
    private ListView swipeListView;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * arrUserGroupList holds one map per group with keys jsAuthenCode, jsAuthenDesc and
     * jsTranslate, and row positions index straight into it; arrGroupItemList holds the raw rows
     * of the open dialog.
     */
    private ArrayList<HashMap<String, String>> arrDataList,arrUserGroupList,
            arrGroupItemList;
    private ImageView imgAvatar;
    private ArrayAdapter UserGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);
        // The refresh layout must be found before onRefresh attaches its listener.
        mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.ltpRetBody);
        // Order matters: doInitial sets swipeListView and DefaultBaseUrl, which doShowData and
        // onItemClick dereference.
        doInitial();
        doShowData();
        onItemClick();
        onRefresh();
    }

    private void onItemClick(){
        swipeListView
            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> myAdapter, View myView,int position, long mylng) {
                    // The position indexes arrUserGroupList directly, which stays valid because
                    // the adapter shown is built from that same list.
                    String sAuthenCode = arrUserGroupList.get(position).get("jsAuthenCode");
                    String strTranslate = arrUserGroupList.get(position).get("jsTranslate");
                    // The server sends a string-resource name, not text; getIdentifier returns 0
                    // when no such resource exists, and the description then falls back to empty.
                    int id = getResources().getIdentifier(strTranslate, "string", getPackageName());
                    String strDescription = "";
                    if(id == 0) {
                        strDescription = "";
                    }else {
                        strDescription = (String) getResources().getText(id);
                    }
                    strDescription = strDescription.toString();
                    doEditItem(position, sAuthenCode, strDescription);
                }
            });
    }

    private void onRefresh(){
        // implement swipe refresh
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                doRefresh();
            }
        });
    }

    /**
     * doShowData finishes its request before returning, so the spinner is turned on and off within
     * one call on the same thread.
     */
    private void doRefresh() {
        mySwipeRefreshLayout.setRefreshing(true);
        doShowData();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back to SystemMenu explicitly with no transition animation, and finishes this activity
     * so it is not left on the stack.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent newActivity = new Intent(UserGroup.this, SystemMenu.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    private void doShowData() {
        String url = DefaultBaseUrl + "/Scripts/GetUserGroupList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        JSONArray data = null;
        try {
            data = new JSONArray(Utils.getJSONUrl(url,params));
            // The list is replaced, not appended to, so a refresh never duplicates rows.
            arrUserGroupList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("jsAuthenCode",c.getString("AuthenCode"));
                map.put("jsAuthenDesc",c.getString("AuthenDesc"));
                map.put("jsTranslate",c.getString("Translate"));
                arrUserGroupList.add(map);
            }
        } catch (JSONException e) {
            // On a malformed or failed response the list becomes empty, so the adapter below still
            // binds and shows no rows.
            arrUserGroupList = new ArrayList<HashMap<String, String>>();
            Utils.doNetworkBroken(UserGroup.this);
        }
        // A fresh adapter is set each time, so the view always points at the newly built
        // arrUserGroupList.
        swipeListView.setAdapter(new ImageAdapter(this, arrUserGroupList));
    }

    /**
     * The argument i is not read; strRecordID is the group's AuthenCode, used both to load its
     * items and to save them.
     */
    private void doEditItem(Integer i,final String strRecordID,String strDescription) {
        /** Custom Dialog **/
        final Dialog dialogItemEdit = new Dialog(this);
        dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogItemEdit.setContentView(R.layout.user_group_edit);
        dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Not cancelable, so only the close or save button dismisses the dialog.
        dialogItemEdit.setCancelable(false);
        // position the dialog depending on screen width
        Window window = dialogItemEdit.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Screens with sw at most 360 get a full-width dialog; wider ones get it docked on the
        // right.
        if(getResources().getInteger(R.integer.sw) <= 360){
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        }else {
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        window.setAttributes(wlp);
        // FLAG_LAYOUT_IN_SCREEN is cleared after the gravity is applied, and the attributes are
        // set again so the cleared flag takes effect.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogItemEdit.show();

        TextView lblTitle = (TextView) dialogItemEdit.findViewById(R.id.ugeLblTitle);
        lblTitle.setText(getText(R.string.edit).toString());
        TextView ugeEdtDescription = (TextView)dialogItemEdit.findViewById(R.id.ugeTxtDescription);
        ugeEdtDescription.setText(strDescription);

        // Must run before the adapter is built, since gpAppTranSlate and gpFlag are replaced by
        // this call; on failure they are empty and the loop below does nothing.
        doGetUserGroupList(strRecordID);
        UserGroupAdapter = new ArrayAdapter<String>(this, R.layout.option_item_check, gpAppTranSlate);
        lsvUserGroup = (ListView)dialogItemEdit.findViewById(R.id.ugeLsvUserGroup);
        lsvUserGroup.setAdapter(UserGroupAdapter);
        lsvUserGroup.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Check marks mirror gpFlag: "1" checks a row and any other value unchecks it.
        for(int j=0;j<gpFlag.length;j++){
            if(gpFlag[j].equals("1")){
                lsvUserGroup.setSelection(j);
                lsvUserGroup.setItemChecked(j, true);
            }else{
                lsvUserGroup.setSelection(j);
                lsvUserGroup.setItemChecked(j, false);
            }
        }
        // Scrolls back to the top after the loop has moved the selection to the last row.
        if(gpFlag.length>0) lsvUserGroup.setSelection(0);

        lsvUserGroup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CheckedTextView check = (CheckedTextView) view;
                // The two flips cancel: if the row is checked on entry, it becomes false, click
                // becomes true, and it is set back to true with gpFlag "1"; the flag therefore
                // records the state the row has when the listener runs.
                check.setChecked(!check.isChecked());
                boolean click = !check.isChecked();
                check.setChecked(click);
                if(click) {
                    gpFlag[position] = "1";
                }else {
                    gpFlag[position] = "0";
                }
            }
        });

        ImageView IbtClose = (ImageView)dialogItemEdit.findViewById(R.id.ugeIbtClose);
        // Close Button Click Event
        IbtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogItemEdit.cancel();
            }
        });
        ImageView IbtSave = (ImageView)dialogItemEdit.findViewById(R.id.ugeIbtSave);
        // Save Button Click Event
        IbtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A group whose code is A100 is never sent; a toast shows and the dialog stays
                // open.
                if(!strRecordID.equals("A100")){
                    // Each flag is posted and the save toast shown without checking what the
                    // server returned.
                    doSaveUserGroupItem(strRecordID);
                    Toast.makeText(UserGroup.this, getText(R.string.save), Toast.LENGTH_SHORT).show();
                    dialogItemEdit.cancel();
                }else{
                    Toast.makeText(UserGroup.this, getText(R.string.can_not_save), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void doSaveUserGroupItem(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/UpdateUserGroupItem.php";
        List<NameValuePair> params;
        // Sends one POST per item rather than a batch; with three items that is three requests,
        // each carrying the same database and group and that item's AuthenApp and flag.
        for(int j=0;j<gpFlag.length;j++){
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
            params.add(new BasicNameValuePair("sUserGroup", strRecordID));
            params.add(new BasicNameValuePair("sAuthenApp", gpAuthenApp[j]));
            params.add(new BasicNameValuePair("sFlag", gpFlag[j]));
            Utils.getHttpPost(url,params);
        }
    }

    /**
     * Fills the three gp arrays from GetGroupItem.php for the given group; every field is read
     * with getString, so a missing key throws JSONException and ends up in the catch branch.
     */
    private void doGetUserGroupList(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/GetGroupItem.php";
        System.out.println("url="+url);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        param.add(new BasicNameValuePair("sUserGroup", strRecordID));
        JSONArray dtData = null;
        try {
            dtData = new JSONArray(Utils.getJSONUrl(url, param));
            arrGroupItemList = new ArrayList<HashMap<String, String>>();
            // The arrays are sized to the response, so a response of n rows yields n list entries
            // in the dialog.
            gpFlag = new String[dtData.length()];
            gpAuthenApp = new String[dtData.length()];
            gpAppTranSlate = new String[dtData.length()];
            for (int i = 0; i < dtData.length(); i++) {
                JSONObject ot = dtData.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("gpFlag", ot.getString("flag"));
                map.put("gpAuthenApp", ot.getString("AuthenApp"));
                map.put("gpAppTranSlate", ot.getString("AppTranSlate"));
                arrGroupItemList.add(map);
                gpFlag[i] = arrGroupItemList.get(i).get("gpFlag");
                gpAuthenApp[i] = arrGroupItemList.get(i).get("gpAuthenApp");
                String strTranslate = arrGroupItemList.get(i).get("gpAppTranSlate").toString();
                // As for the group list, the item label comes from a string-resource name, and an
                // unknown name gives an empty label.
                int id = getResources().getIdentifier(strTranslate, "string", getPackageName());
                String strDescription = "";
                if(id == 0){
                    strDescription = "";
                } else{
                    strDescription = (String)getResources().getText(id);
                }
                strDescription = strDescription.toString();
                gpAppTranSlate[i] = strDescription;
            }
        } catch (JSONException e) {
            // Zero-length arrays keep doEditItem's loops and doSaveUserGroupItem from sending or
            // showing any items after a failure.
            gpFlag = new String[0];
            gpAuthenApp = new String[0];
            gpAppTranSlate = new String[0];
            Utils.doNetworkBroken(UserGroup.this);
        }
    }

    private void doInitial() {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.user_group).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // Get System Config Param
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        // Each getString default applies when the key was never stored; an empty server name
        // leaves DefaultBaseUrl with an empty host.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName  = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName  = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        // Get User Config Param
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName    = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType    = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel   = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup   = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");
        // Shared Preference : Order Transaction Log
        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", MODE_PRIVATE);
        DefaultTableNo     = spfOrderTransInfo.getString("prfTableNo","");
        DefaultOrderID     = spfOrderTransInfo.getString("prfOrderID","");
        DefaultCustomerCode= spfOrderTransInfo.getString("prfCustomerCode","");
        // Define Value
        DefaultAppRoot  = getText(R.string.root).toString();
        DefaultBaseVer  = getText(R.string.base_version).toString();
        DefaultBaseUrl  = "http://" + DefaultServerName + "/" + DefaultAppRoot  + "/" + DefaultBaseVer;
        swipeListView = (ListView)findViewById(R.id.ltpLstDataList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic, menu);
        // MenuBuilder is the support library's menu class; enabling optional icons makes icons
        // appear in the overflow menu.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    /**
     * Binds arrUserGroupList rows to list_row_template, showing only the translated description;
     * its own field of the same name shadows the activity's list.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, String>> arrUserGroupList = new ArrayList<HashMap<String, String>>();

        public ImageAdapter(Context c, ArrayList<HashMap<String, String>> list) {
            this.context = c;
            this.arrUserGroupList = list;
        }

        public int getCount() {
            return arrUserGroupList.size();
        }

        public Object getItem(int position) {
            // Returns the position, not the map; callers read the data from arrUserGroupList
            // instead.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is, and its text is always reset below, so no stale
            // label remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_row_template,null);
            }
            TextView TxtDesc = (TextView) convertView.findViewById(R.id.lrtTxtText1);
            String strTranslate = arrUserGroupList.get(position).get("jsTranslate").toString();
            // Uses the activity's resources, so a name without a matching string resource shows an
            // empty row rather than failing.
            int id = getResources().getIdentifier(strTranslate, "string", getPackageName());
            String strDescription = "";
            if(id == 0) {
                strDescription = "";
            }else {
                strDescription = (String) getResources().getText(id);
            }
            strDescription = strDescription.toString();
            TxtDesc.setText(strDescription);
            return convertView;
        }
    }

}
