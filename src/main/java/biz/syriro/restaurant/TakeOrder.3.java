package biz.syriro.restaurant;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-taking screen. Sale rows from the server are kept in parallel t* arrays indexed by row
 * position, so all of them are rebuilt together by doDecareT and must stay the same length and
 * order.
 */
public class TakeOrder extends AppCompatActivity
{
    private ImageView ImgExtendSwitch;
    private String DefaultBaseUrl , DefaultDatabaseName , DefaultGroupName, DefaultDeviceID , DefaultExtendSwitch , DefaultMenuView;
    private String tSlideFlag[] , tRecordID[] , tProductID[] , tProductName[] , tProductNameExtend[] , tChoiceValue1[] , tChoiceValue2[] , tChoiceValue3[] , tChoiceValue[] ,
            tProductItem[] , tCost[] , tQty[] , tUnitPrice[] , tStock[] , tRemark[] , tAmount[] , tDiscountAble[] , tOptionID[] , tOptionName1[] , tOptionValue1[] ,
            tOptionName2[] , tOptionValue2[] , tOptionName3[] , tOptionValue3[] , tOptionName4[] , tOptionValue4[] , tOptionName5[] , tOptionValue5[] , tOptionName6[] ,
            tOptionValue6[] , tOptionExtend[];
    private String strSuitableScreen;
    private int intScreenRotate , intHeight , intWidth , intMaxSaleItem , intLastSalePointer;
    private float fltProductAmount , fltAllowDiscountAmount , preWidth , preHeight;
    private SharedPreferences spfTakeOrderInfo;
    private ArrayList<HashMap<String, String>> arrSaleList , arrOrderType;
    private SwipeMenuListView swipeListView ;
    private Integer intOrderCount , intSaleEOR;
    private Spinner spnOrderType;
    private String _strOrderTypeID ;

    /**
     * Wires the extend button. Each click flips DefaultExtendSwitch between "0" and "1", stores it
     * under prfExtendSwitch, and redraws the layout.
     */
    private void onExtendSwitch()
    {
        ImgExtendSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The toggle only acts when doSetScreen left strSuitableScreen at "N". That
                // happens only in portrait with menu view "F"; every other layout ignores clicks.
                if (strSuitableScreen.equals("N"))
                {
                    if (DefaultExtendSwitch.matches("0"))
                    {
                        DefaultExtendSwitch = "1";
                        SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
                        spfTakeOrderEdit.putString("prfExtendSwitch" , DefaultExtendSwitch);
                        spfTakeOrderEdit.apply();
                        doSetScreen();
                    }
                    else
                    {
                        DefaultExtendSwitch = "0";
                        SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
                        spfTakeOrderEdit.putString("prfExtendSwitch" , DefaultExtendSwitch);
                        spfTakeOrderEdit.apply();
                        doSetScreen();
                    }
                    doExtendStatus();
                    doSetScreen();
                }
            }
        });
    }

    /**
     * Sets the button icon from DefaultExtendSwitch. "1" shows the food icon; any other value is
     * reset to "0" and shows the order icon.
     */
    private void doExtendStatus()
    {
        if (DefaultExtendSwitch.matches("1"))
        {
            ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_food));
            System.out.println("OFF");
        }
        else
        {
            DefaultExtendSwitch="0";
            ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_order));
            System.out.println("On");
        }
    }

    /**
     * Sizes the sale-items panel for the current orientation and menu view, then reloads the sale
     * list.
     */
    private void doSetScreen()
    {

        // Reset on every call so a stale "Y" from an earlier layout cannot block the extend
        // toggle.
        strSuitableScreen = "N";
        Configuration config = (Configuration)getResources().getConfiguration();
        intScreenRotate = config.orientation;
        String strScreenRotate = String.valueOf(intScreenRotate);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        intHeight = displaymetrics.heightPixels;
        intWidth = displaymetrics.widthPixels;
        // Default panel sizes. For example, a 1920 px height gives 548 px, and a 1920 px width
        // gives 564 px.
        preHeight = intHeight / 3.5f;
        preWidth = intWidth / 3.4f;

        switch (intScreenRotate)
        {
            // Configuration.ORIENTATION_PORTRAIT is 1, so every other orientation falls to
            // default.
            case 1 : /* Portrate */
                if (DefaultMenuView.equals("F"))
                {
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
                    android.view.ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();
                    // Switch "0" collapses the sale panel to zero height and "1" gives it the full
                    // screen height. Any other value leaves the height unchanged.
                    if (DefaultExtendSwitch.equals("0"))
                    {
                        paramsSaleItems.height = 0;
                        ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_order));
                    }
                    else if (DefaultExtendSwitch.equals("1"))
                    {
                        ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_food));
                        paramsSaleItems.height = intHeight;
                    }
                }
                else if (DefaultMenuView.equals("H"))
                {
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
                    android.view.ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();
                    // Menu view "H" uses a fixed panel height, so the extend toggle is turned off
                    // here.
                    strSuitableScreen = "Y";
                    paramsSaleItems.height = (int) preHeight;
                    doShowSale();
                }
                break;
            default:
                strSuitableScreen = "Y";
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
                android.view.ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();

                // Half the width must exceed 250 px to use the proportional width. Narrower
                // screens split the width in half.
                if (intWidth/2 > 250)
                {
                    int intWidthSw  = getResources().getInteger(R.integer.sw);
                    if (intWidthSw < 720 )
                    {
                        // On smaller sw configurations the panel is widened. For example, 1920 /
                        // 2.4 gives 800 px instead of 564 px.
                        preWidth = intWidth / 2.4f;
                    }
                    paramsSaleItems.width = (int) preWidth;
                    paramsSaleItems.width = (int) preWidth;
                    ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_food));
                }
                else
                {
                    android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
                    params.width = intWidth/2;
                }
                // Landscape stores the current switch value unchanged, so the portrait setting
                // survives a rotation.
                SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
                spfTakeOrderEdit.putString("prfExtendSwitch" , DefaultExtendSwitch);
                spfTakeOrderEdit.apply();
                break;
        }
        doShowSale();
    }

    /**
     * Loads the order types into the spinner. The first type returned becomes the default
     * _strOrderTypeID.
     */
    private  void doGetDocNoType()
    {
        List<String> lstOrderType = new ArrayList<String>();

        String tag_json_url = DefaultBaseUrl + "/Scripts/GetOrderTypeList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try
        {
            String responseString = Utils.getJSONUrl(tag_json_url, params);
            JSONArray data = new JSONArray(responseString);
            arrOrderType = new ArrayList<HashMap<String, String>>();

            int intMaxItem = data.length();
            for (int i = 0; i < intMaxItem; i++)
            {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("otRecordID", c.getString("RecordID"));
                map.put("otDescription", c.getString("Description"));
                arrOrderType.add(map);

                // The spinner labels are added in the same order as arrOrderType, so a spinner
                // position is also an arrOrderType index.
                lstOrderType.add(arrOrderType.get(i).get("otDescription"));

                if (i == 0)
                {
                    _strOrderTypeID = arrOrderType.get(i).get("otRecordID");
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lstOrderType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOrderType.setAdapter(dataAdapter);

        spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This depends on that shared order; reordering either list would select the wrong
                // RecordID.
                _strOrderTypeID = (String) arrOrderType.get(position).get("otRecordID");
                doWriteOrderPref();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches this device's temporary sale rows, fills the parallel arrays, recomputes the totals
     * and binds the list.
     */
    private void doShowSale()
    {
        // Totals are reset first because this method runs on every redraw; otherwise amounts would
        // accumulate across calls.
        fltProductAmount = 0;
        fltAllowDiscountAmount = 0;
        intMaxSaleItem = 0;
        intOrderCount = 0;
        intLastSalePointer = 0;
        String tag_json_url = DefaultBaseUrl + "/Scripts/GetSaleItemTemp.php";
        float fltOptionValue1 , fltOptionValue2 , fltOptionValue3 , fltOptionValue4 , fltOptionValue5 , fltOptionValue6 ;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        try
        {
            String responseString = Utils.getJSONUrl(tag_json_url, params);
            JSONArray data = new JSONArray(responseString);
            arrSaleList = new ArrayList<HashMap<String, String>>();

            // Arrays are sized to the response before the loop writes index i. An empty response
            // gives zero-length arrays and zero totals.
            doDecareT(data.length());
            for (int i = 0; i < data.length(); i++)
            {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tRecordID", c.getString("RecordID"));
                map.put("tProductID", c.getString("ProductID"));
                map.put("tProductItem", c.getString("ProductItem"));
                map.put("tProductName", c.getString("ProductName"));
                map.put("tChoiceValue1", c.getString("ChoiceValue1"));
                map.put("tChoiceValue2", c.getString("ChoiceValue2"));
                map.put("tChoiceValue3", c.getString("ChoiceValue3"));
                map.put("tCost", c.getString("ProductCost"));
                map.put("tQty", c.getString("Qty"));
                map.put("tUnitPrice", c.getString("UnitPrice"));
                map.put("tDiscountAble", c.getString("DiscountAble"));
                map.put("tStock", c.getString("Stock"));
                map.put("tRemark", c.getString("Remark"));
                map.put("tOptionID", c.getString("OptionID"));
                map.put("tOptionName1", c.getString("OptionName1"));
                map.put("tOptionValue1", c.getString("OptionValue1"));
                map.put("tOptionName2", c.getString("OptionName2"));
                map.put("tOptionValue2", c.getString("OptionValue2"));
                map.put("tOptionName3", c.getString("OptionName3"));
                map.put("tOptionValue3", c.getString("OptionValue3"));
                map.put("tOptionName4", c.getString("OptionName4"));
                map.put("tOptionValue4", c.getString("OptionValue4"));
                map.put("tOptionName5", c.getString("OptionName5"));
                map.put("tOptionValue5", c.getString("OptionValue5"));
                map.put("tOptionName6", c.getString("OptionName6"));
                map.put("tOptionValue6", c.getString("OptionValue6"));
                arrSaleList.add(map);

                tRecordID[i] = arrSaleList.get(i).get("tRecordID");
                tProductID[i] = arrSaleList.get(i).get("tProductID");
                tProductItem[i] = arrSaleList.get(i).get("tProductItem");
                // After the loop these hold the RecordID and index of the last row. With no rows,
                // intSaleEOR keeps its previous value.
                intSaleEOR = Integer.valueOf(tRecordID[i]);
                intLastSalePointer = i;
                tSlideFlag[i] = getText(R.string.slide_flag).toString();

                tChoiceValue1[i] = arrSaleList.get(i).get("tChoiceValue1");
                tChoiceValue2[i] = arrSaleList.get(i).get("tChoiceValue2");
                tChoiceValue3[i] = arrSaleList.get(i).get("tChoiceValue3");
                tProductName[i] = arrSaleList.get(i).get("tProductName");
                tOptionID[i] = arrSaleList.get(i).get("tOptionID");
                tRemark[i] = arrSaleList.get(i).get("tRemark");

                // With no choices the plain product name is shown; otherwise the mixed choices are
                // appended after a space.
                if(tChoiceValue1[i] == "" & tChoiceValue2[i] == "" & tChoiceValue3[i] == "" )
                {
                    tProductNameExtend[i] = arrSaleList.get(i).get("tProductName");
                }
                else
                {
                    // tChoiceValue is filled only on this path, so it stays null for rows that
                    // show the plain name.
                    tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i],tChoiceValue2[i],tChoiceValue3[i]);
                    tProductNameExtend[i] = arrSaleList.get(i).get("tProductName") + " " + tChoiceValue[i] ;
                }

                tCost[i] = arrSaleList.get(i).get("tCost");
                tQty[i] = arrSaleList.get(i).get("tQty");
                tUnitPrice[i] = arrSaleList.get(i).get("tUnitPrice");
                tDiscountAble[i] = arrSaleList.get(i).get("tDiscountAble");
                tStock[i] = arrSaleList.get(i).get("tStock");
                tRemark[i] = arrSaleList.get(i).get("tRemark");

                tOptionName1[i] = arrSaleList.get(i).get("tOptionName1");
                tOptionValue1[i] = arrSaleList.get(i).get("tOptionValue1");
                tOptionName2[i] = arrSaleList.get(i).get("tOptionName2");
                tOptionValue2[i] = arrSaleList.get(i).get("tOptionValue2");
                tOptionName3[i] = arrSaleList.get(i).get("tOptionName3");
                tOptionValue3[i] = arrSaleList.get(i).get("tOptionValue3");
                tOptionName4[i] = arrSaleList.get(i).get("tOptionName4");
                tOptionValue4[i] = arrSaleList.get(i).get("tOptionValue4");
                tOptionName5[i] = arrSaleList.get(i).get("tOptionName5");
                tOptionValue5[i] = arrSaleList.get(i).get("tOptionValue5");
                tOptionName6[i] = arrSaleList.get(i).get("tOptionName6");
                tOptionValue6[i] = arrSaleList.get(i).get("tOptionValue6");
                tOptionExtend[i] =  Utils.doOptionExtend(tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i], tOptionName3[i],
                                    tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i]);

                intMaxSaleItem = intMaxSaleItem + 1;
                // Qty must parse as an integer and UnitPrice and every option value as a number.
                // The catch below handles only JSONException.
                fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
                fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
                fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
                fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
                fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
                fltOptionValue6 = Float.valueOf(tOptionValue6[i]);

                Integer intQty = Integer.valueOf(tQty[i]);
                float fltUnitPrice = Float.valueOf(tUnitPrice[i]);
                // Option values are per-unit surcharges. For example, Qty 2, UnitPrice 50 and
                // options 10 and 5 give 2 × 65 = 130.
                float fltAmount = intQty * (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 +
                                  fltOptionValue4 + fltOptionValue5 + fltOptionValue6 );
                String strAmount = String.valueOf(fltAmount);

                // intOrderCount sums quantities, while intMaxSaleItem counts rows. For example,
                // two rows of Qty 3 give 6 and 2.
                intOrderCount = intOrderCount + intQty;

                tAmount[i] = strAmount;
                fltProductAmount = fltProductAmount + fltAmount;
                // matches requires the whole string to be "1"; only those rows count toward the
                // discountable amount.
                if (tDiscountAble[i].matches("1"))
                {
                    fltAllowDiscountAmount = fltAllowDiscountAmount + fltAmount;
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        swipeListView = (SwipeMenuListView) findViewById(R.id.tkoLstSale);
        // arrSaleList is null only if no response has ever been parsed. Otherwise the adapter gets
        // the arrays as they now stand.
        if (arrSaleList != null)
        {
            swipeListView.setAdapter(new TakeOrderSaleAdapter(this, tSlideFlag, tProductID, tProductNameExtend, tOptionExtend ,
                    tQty, tUnitPrice, tAmount, tDiscountAble, tDiscountAble, tProductID, tChoiceValue, tChoiceValue1, tChoiceValue2, tChoiceValue3,tRemark));
        }
        else
        {
            swipeListView.setAdapter(null);
        }

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the parallel arrays directly, so the adapter must keep the
                // server's row order.
                Integer intRecordID = Integer.valueOf(tRecordID[position]) ;
                String strQty = tQty[position];
                doEditSaleItem("X", "X", position , strQty , tProductID[position] , tProductItem[position], tChoiceValue1[position] , tChoiceValue2[position], tChoiceValue3[position], tCost[position], tUnitPrice[position], tProductName[position], tDiscountAble[position], tStock[position], tRemark[position], tOptionID[position]);

            }
        });

        DynamicChange();
    }

    /**
     * Allocates every parallel sale array at the given length. Any new per-row array must be added
     * here as well, or writes to it in doShowSale will fail.
     */
    private void doDecareT(int DataLength)
    {
        tSlideFlag = new String[DataLength];
        tRecordID = new String[DataLength];
        tProductID = new String[DataLength];
        tProductItem = new String[DataLength];
        tProductName = new String[DataLength];
        tProductNameExtend = new String[DataLength];
        tChoiceValue = new String[DataLength];
        tChoiceValue1 = new String[DataLength];
        tChoiceValue2 = new String[DataLength];
        tChoiceValue3 = new String[DataLength];
        tCost = new String[DataLength];
        tQty = new String[DataLength];
        tUnitPrice = new String[DataLength];
        tAmount = new String[DataLength];
        tDiscountAble = new String[DataLength];
        tStock = new String[DataLength];
        tRemark = new String[DataLength];
        tOptionID = new String[DataLength];
        tOptionName1 = new String[DataLength];
        tOptionValue1 = new String[DataLength];
        tOptionName2 = new String[DataLength];
        tOptionValue2 = new String[DataLength];
        tOptionName3 = new String[DataLength];
        tOptionValue3 = new String[DataLength];
        tOptionName4 = new String[DataLength];
        tOptionValue4 = new String[DataLength];
        tOptionName5 = new String[DataLength];
        tOptionValue5 = new String[DataLength];
        tOptionName6 = new String[DataLength];
        tOptionValue6 = new String[DataLength];
        tOptionExtend = new String[DataLength];
    }

}
