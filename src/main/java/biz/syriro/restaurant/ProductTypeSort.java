/*
 * Loads every product type from the server, lists their descriptions in a reorderable
 * DynamicListView and writes the chosen order back. onCreate calls doInitial, which reads the
 * settings, builds the base URL and binds the list view. It then calls doShowData, which fills
 * parallel arrays and mCheeseList from a JSON reply and gives that same list to both the adapter
 * and the view. On save, doSavePosition turns each on-screen row into a record id using the
 * adapter's item id and sends one sort request per row. Fetched descriptions are also written into
 * the static Cheeses.sCheeseStrings array.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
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

public class ProductTypeSort extends Activity {

    /**
     * One list object is shared with the adapter and with listView.setCheeseList, so clearing or
     * refilling it changes what both of them see.
     */
    ArrayList<String> mCheeseList = new ArrayList<>() ;
    private  ArrayList<HashMap<String, String>> arrProductType ;

    /**
     * The three arrays run parallel, indexed by each record's position in the server reply, with
     * DataRecord entries apiece.
     */
    private String[] ptRecordID ;
    private String[] ptDescription ;
    private String[] ptSortID ;
    private int DataRecord ;

    private StableArrayAdapter adtProductType;

    private DynamicListView listView ;

    private ImageView imgAvatar ;

    private String DefaultServerType , DefaultServerName , DefaultDatabaseName ;
    private String DefaultAppRoot , DefaultBaseVer , DefaultUserName , DefaultAvatar , DefaultRemember ;
    private String DefaultGroupName, DefaultBaseUrl , DefaultCache, DefaultSpeak, DefaultDeviceID ;
    private String DefaultUserType , DefaultUserLevel ,  DefaultUserGroup , DefaultPrintOrderPath ,
            DefaultPrintReceiptPath, DefaultPrintPath ;

    private SharedPreferences spfServerInfo , spfUserInfo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_level_template);

        doInitial();

        // Set DataList
        doShowData();

        // Attaching the save handler after doShowData means adtProductType is already assigned
        // when a click can reach doSavePosition.
        onSave();

        onClose();

    }

    private void onClose() {
        ImageView IbtClose = (ImageView) findViewById(R.id.lltIbtClose);

        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturnPressed();
            }
        });
    }

    private void onSave() {

        ImageView IbtSave = (ImageView) findViewById(R.id.lltIbtSaveArrange);

        IbtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSavePosition();
                onBackPressed();
            }
        });

    }

    private void doSavePosition() {

        // The toast is shown before any request is sent, so it does not confirm that the server
        // accepted the order.
        Toast.makeText(getApplicationContext(),getText(R.string.save_level), Toast.LENGTH_SHORT).show();

        // For each visible position i, the adapter's item id serves as the index into ptRecordID,
        // so this depends on the id being the row's index in the fetched arrays. If rows fetched
        // as 0,1,2 are dragged into the order 2,0,1, then record ptRecordID[2] gets sort 0,
        // ptRecordID[0] gets 1 and ptRecordID[1] gets 2.
        for (int i = 0; i < DataRecord; i++) {

            long it = adtProductType.getItemId(i);
            final int itx = (int) it;

            String strRecordID = ptRecordID[itx];
            doSaveArrange(i , strRecordID);  // Save new sort order to server
        }

    }

    /**
     * itx indexes the record arrays and position indexes ptSortID; the edit screen receives only
     * the record id and the description.
     */
    private void doDetail(int itx , int position) {

        String strRecordID = ptRecordID[itx];
        String strDescription = ptDescription[itx];
        final String s = ptSortID[position];

        Intent newActivity = new Intent( getApplicationContext() , ProductTypeEdit.class);

        newActivity.putExtra("sRecordID", strRecordID);
        newActivity.putExtra("sDescription", strDescription);

        startActivity(newActivity);

    }

    private void doAddProductType() {

        Intent newActivity = new Intent( getApplicationContext() , ProductTypeEdit.class);

        // "-1" is the record id passed when opening the editor to create a new product type.
        newActivity.putExtra("sRecordID", "-1");
        newActivity.putExtra("sDescription", "");

        startActivity(newActivity);

    }

    private void doUpdateProductType(String strRecordID,String strDescription) {

        String  url  = DefaultBaseUrl + "/Scripts/UpdateProductType.php";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sDescription", strDescription));

        String resultServer  = Utils.getHttpPost(url,params);

        System.out.println("url=" + url);

        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Sends the row position as the new sort value in decimal, so the third row on screen sends
     * "2"; this is one POST per row.
     */
    protected void  doSaveArrange(int i , String strRecordID) {

        String  url  = DefaultBaseUrl + "/Scripts/UpdateProductTypeSort.php";

        String strSort = String.valueOf(i);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sSort", strSort));

        String resultServer  = Utils.getHttpPost(url,params);

        System.out.println("url=" + url);

        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Returns true at the first position whose item id differs from the position, meaning the user
     * has reordered the list. It returns false when every row is still in fetch order, including
     * an empty list. Unchanged rows are logged along the way.
     */
    private boolean doArrange() {

        int i ;
        for (i = 0; i < DataRecord; i++) {

            long it ;
            it = adtProductType.getItemId(i);
            final int itx = (int) it;

            if (i == itx) {
                System.out.println("Item " + i + ".Type ID." + itx + ">" + Cheeses.sCheeseStrings[itx] );
            } else {
                return true;
            }
        }

        return false ;

    }

    private void doShowData() {

        // Must finish before the adapter is built, because the adapter and the view take
        // mCheeseList as it stands, already filled.
        doGetProductType();  // Get Data from Server to Array

        adtProductType = new StableArrayAdapter(this, R.layout.text_view, mCheeseList);

        listView.setCheeseList(mCheeseList);

        listView.setAdapter(adtProductType);
        // Single choice mode allows at most one row to be checked at a time.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        adtProductType.notifyDataSetChanged();

    }

    private void doGetProductType() {

        String  url  = DefaultBaseUrl + "/Scripts/GetProductType.php";

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        // The list is emptied before fetching, so a repeated load does not add duplicate rows.
        doClearCheesesList();

        try
        {

            // If the reply is not a JSON array, the exception is thrown before DataRecord and the
            // arrays are reassigned, so they keep whatever values they held before.
            JSONArray data    = new JSONArray(Utils.getJSONUrl(url,params));

            arrProductType  = new ArrayList<>() ;

            DataRecord  = data.length();
            ptRecordID  = new String[DataRecord];
            ptDescription   = new String[DataRecord];
            ptSortID     = new String[DataRecord];

            for (int i = 0; i < DataRecord; i++) {

                JSONObject cc = data.getJSONObject(i);
                // Store the json items inside a hashmap
                HashMap<String, String> map = new HashMap<>();

                // Each object must carry RecordID, Description and SortID; getString throws
                // JSONException when one is missing, which ends the loop and leaves the rows
                // already added in place.
                map.put("ptRecordID",       cc.getString("RecordID"));
                map.put("ptDescription",    cc.getString("Description"));
                map.put("ptSortID",         cc.getString("SortID"));

                arrProductType.add(map);

                ptRecordID[i]       = arrProductType.get(i).get("ptRecordID").toString();
                ptDescription[i]    = arrProductType.get(i).get("ptDescription").toString();
                ptSortID[i]         = arrProductType.get(i).get("ptSortID").toString();

                // Slot i of the static Cheeses array is overwritten with the description, and
                // doArrange reads that array back when logging.
                Cheeses.sCheeseStrings[i] = ptDescription[i];

                mCheeseList.add(Cheeses.sCheeseStrings[i]);

            }

        } catch (JSONException e) {

            // Any JSON failure is passed to Utils.doNetworkBroken with this activity.
            Utils.doNetworkBroken(ProductTypeSort.this);
        }

    }

    private void  doClearCheesesList() {

        mCheeseList.clear();

    }

    private void doInitial() {

        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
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
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // listView must be assigned here, before doShowData sets its list and adapter.
        listView = (DynamicListView) findViewById(R.id.lltListView);

        TextView txtTitle = (TextView) findViewById(R.id.lltTxtTitle);
        txtTitle.setText(R.string.arrange_data);

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and restarts ProductType with FLAG_ACTIVITY_CLEAR_TOP, the same way
        // the edit screen does.
        super.onBackPressed();
        Intent newActivity = new Intent(this, ProductType.class);
        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newActivity);
        finish();
    }

    /**
     * super.onBackPressed finishes the activity without restarting ProductType; the finish call
     * after it makes no further difference.
     */
    public void onReturnPressed() {
        super.onBackPressed();
        this.finish();
    }

}
