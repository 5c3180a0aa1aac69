package biz.syriro.restaurant;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.appcompat.app.AppCompatActivity;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TakeOrder extends AppCompatActivity {

    private String DefaultBaseUrl;
    private String DefaultDatabaseName;
    private String DefaultDeviceID;
    private String DefaultGroupName;

    private boolean L1;
    private String _strProductFileName;

    GridView grid;
    private int intMaxSaleItem;

    private String[] mChoiceValue1;
    private String[] mChoiceValue2;
    private String[] mChoiceValue3;
    String[] mCost;
    private String[] mDiscountAble;
    String[] mFileName;
    private String[] mItem;
    private String[] mOptionID;
    String[] mProductName;
    String[] mRecordID;
    private String[] mRemark;
    private String[] mStock;
    String[] mUnitPrice;

    private SwipeMenuListView swipeListView;
    private String[] tRemark;

    private String L1_ProductID;
    private String L1_Item;
    private String L1_ChoiceValue1;
    private String L1_ChoiceValue2;
    private String L1_ChoiceValue3;

    /**
     * Sends database, group and device ID with the product code and favour flag as form fields.
     * The server reply is only printed and never checked.
     */
    private void doUpdateFavor(String strProductCode, String strFavor){
        String  url = DefaultBaseUrl + "/Scripts/UpdateFavorites.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sProductCode", strProductCode));
        params.add(new BasicNameValuePair("sFavor", strFavor));
        String resultServer  = Utils.getHttpPost(url,params);
        System.out.println("resultServer="+resultServer);
    }



    private void onClickProduct(){
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Every m* array is indexed by grid position, so all of them must stay parallel
                // and at least as long as the grid's item count.
                _strProductFileName = mFileName[position];
                //Check Price
                System.out.println("Price="+mUnitPrice[position]);
                String strPrice = mUnitPrice[position];
                String strPriceMode = "N";
                // Only the exact string "0" counts as a zero price; "0.00" or " 0" gives price
                // mode "N".
                if (strPrice.equals("0")){
                    strPriceMode = "Y";
                }else{
                    strPriceMode = "N";
                }

                System.out.println("mRecordID = "+ mRecordID[position]+" Item = "+ mItem[position]);
                System.out.println("mChoiceValue1= "+ mChoiceValue1[position]+" mChoiceValue2="+ mChoiceValue2[position]+" mChoiceValue3= "+ mChoiceValue3[position]);
                System.out.println("mOptionID = "+ mOptionID[position]);

                // L1 is stored in the field before doCheckProductCase runs, because that method
                // reads the field rather than taking L1 as an argument.
                L1 = doCheckL1(mRecordID[position], mItem[position], mChoiceValue1[position], mChoiceValue2[position], mChoiceValue3[position], mOptionID[position]);
                System.out.println("L1="+L1);

                doCheckProductCase(strPriceMode, mRecordID[position], mItem[position], mChoiceValue1[position], mChoiceValue2[position], mChoiceValue3[position], mOptionID[position], mCost[position], mUnitPrice[position], mProductName[position], mDiscountAble[position],mStock[position],mRemark[position]);

            }
        });
    }

    /**
     * Resets the level-1 snapshot to empty strings, not null, so equals calls on these fields stay
     * valid.
     */
    private void doClearLevelField(){
        L1_ProductID = "";
        L1_Item = "";
        L1_ChoiceValue1 = "";
        L1_ChoiceValue2 = "";
        L1_ChoiceValue3 = "";
    }


    /**
     * Stores the identifying fields of one sale line as the level-1 snapshot, overwriting any
     * earlier one.
     */
    private void doSetLeveChange(String strProductID, String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3){
        L1_ProductID = strProductID;
        L1_Item = strItem;
        L1_ChoiceValue1 = strChoiceValue1;
        L1_ChoiceValue2 = strChoiceValue2;
        L1_ChoiceValue3 = strChoiceValue3;
    }

    private void doCheckProductCase(String strPriceMode, String strProductID, String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, String strOptionID, String strCost, String strUnitPrice, String strProductName, String strDiscountAble, String strStock, String strRemark){

        if ((strUnitPrice.equals("0"))) {
        }
        // Case 1 needs option ID "0" and all three choice values empty. The branches below are
        // tested in order, so the first match wins.
        if ((strOptionID.equals("0")) && (strChoiceValue1.equals("")) && (strChoiceValue2.equals("")) && (strChoiceValue3.equals(""))) {
            //Case #1 - No OptionID No Choice
            if (strPriceMode.equals("N")){
                System.out.println("Case 1 - No option and No choice");
                String strAddMode = "";
                // L1 picks add mode "A" when true and "D" otherwise. The same rule is repeated in
                // every branch below.
                if (L1){
                    strAddMode = "A";
                }else{
                    strAddMode = "D";
                }
                doSlideUpEffect(_strProductFileName);
                // Case 1 always adds quantity "1" with an empty remark and ignores strRemark.
                String strRemark1="";
                doAddSaleItem(strAddMode, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark1, strOptionID);
                doSpeak(strProductName);
                doShowSale();
                // Scrolls the sale list to index intMaxSaleItem - 1 after the list is shown.
                swipeListView.setSelection(intMaxSaleItem - 1);
            }else{
                //Zero unit price - No Option - No choice
                if (L1){
                    String strAddMode = "A";
                    doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark, strOptionID);
                }else{
                    //!L1
                    String strAddMode = "D";
                    int intLastPointer = 0;
                    // tRemark must hold at least one entry here, since an empty array makes the
                    // index -1 and the lookup throws.
                    intLastPointer = tRemark.length - 1;
                    String _strRemark = tRemark[intLastPointer];
                    doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, _strRemark, strOptionID);
                }

            }


        }else if((strChoiceValue1.equals("")) && (strChoiceValue2.equals("")) && (strChoiceValue1.equals(""))){
            // #3 - Have Option - No Choice
            System.out.println("Case 3 - have option but no choice");
            if ((!strChoiceValue1.equals("")) || (!strChoiceValue2.equals("")) || (!strChoiceValue1.equals(""))){

            }else{

                // An option ID of "0" that reaches this branch adds nothing.
                if (!strOptionID.equals("0")){
                    if (L1){
                        String strAddMode = "A";
                        doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark, strOptionID);
                    }else{
                        //!L1
                        String strAddMode = "D";
                        int intLastPointer = 0;
                        intLastPointer = tRemark.length - 1;
                        String _strRemark ="";
                        // Index 0 is never read, so a single remark (length 1, pointer 0) leaves
                        // the remark empty.
                        if (intLastPointer >0){
                            _strRemark = tRemark[intLastPointer];
                        }

                        doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, _strRemark, strOptionID);
                    }
                }
            }



        }else {
            //Case #2 have choice
            System.out.println("Case 2 - have choice");
            if (L1){
                String strAddMode = "A";
                doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark, strOptionID);
            }else{
                //!L1
                String strAddMode = "D";
                String _strRemark ="";
                int intLastPointer = 0;
                intLastPointer = tRemark.length - 1;
                if (intLastPointer > 0){
                    _strRemark = tRemark[intLastPointer];
                    _strRemark ="";
                }
                doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, _strRemark, strOptionID);
            }

        }
    }
}
