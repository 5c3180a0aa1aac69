package biz.syriro.restaurant;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import java.text.DecimalFormat;

public class TakeOrder extends AppCompatActivity
{
    private ImageView ImgTable;

    private String strSaleMode;
    private TextView EdtQty;
    private TextView TxtChoice;
    private EditText EdtProductPrice;
    private int intChoiceSelect;
    DecimalFormat df_9_999_999;
    private String _strOptionName1;
    private String _strOptionValue1;
    private String _strOptionName2;
    private String _strOptionValue2;
    private String _strOptionName3;
    private String _strOptionValue3;
    private String _strOptionName4;
    private String _strOptionValue4;
    private String _strOptionName5;
    private String _strOptionValue5;
    private String _strOptionName6;
    private String _strOptionValue6;
    private String _strChoiceValue1;
    private String _strChoiceValue2;
    private String _strChoiceValue3;
    private String _strCost;
    private String _strStock;
    private String _strProductID;
    private String _strDiscountAble;
    private String _strItem;
    private String _strUnitPrice;
    private String _strOptionID;
    private String _strProductFileName;
    private String _strAddMode;
    private String[] coProductName;
    private String[] coDescription;
    private String[] coChoiceValue1;
    private String[] coChoiceValue2;
    private String[] coChoiceValue3;
    private String[] coCost;
    private String[] coStock;
    private String[] coRecordID;
    private String[] coItem;
    private String[] coPrice;
    private String[] coOptionID;
    private String[] otDescription;
    private String[] otDescriptionExtend;
    private String[] otCharge;
    private String[] tRecordID;
    private String[] tOptionName1;
    private String[] tOptionName2;
    private String[] tOptionName3;
    private String[] tOptionName4;
    private String[] tOptionName5;
    private String[] tOptionName6;
    private String[] tRemark;

    private boolean[] coChoiceSelect;
    private boolean[] otOptionSelect;
    private boolean L1;
    private int coDataItem;
    private int otDataItem;
    private int intMaxSaleItem;
    private int intLastSalePointer;
    private ArrayAdapter ChoiceAdapter;
    private ArrayAdapter OptionAdapter;
    private ArrayAdapter RemarkAdapter;
    private ListView lsvChoice;
    private ListView lsvOption;
    private Float _fltQty;
    private float _fltChoicePrice;
    private float _fltOptionPrice;
    private float _fltTotalPrice;
    private TextView pleTxtDescription;
    private SwipeMenuListView swipeListView;

    private void doEditSaleItem(final String strPriceMode, final String strAddMode, final int intPointer, String strQty, final String strProductID, String strItem
            , String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, String strCost, final String strUnitPrice, final String strProductName, final String strDiscountAble
            , String strStock, String strRemark, String strOptionID)
    {
        // These totals are shared fields, so each new dialog starts them from zero.
        _fltTotalPrice = 0;
        _fltChoicePrice = 0;
        _fltOptionPrice = 0;

        final String lclProductID = strProductID;
        final String lclIntPointer = String.valueOf(intPointer);
        final Dialog dialogEditItem =new Dialog(this);

        dialogEditItem.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEditItem.setContentView(R.layout.sale_item_edit);
        // Keeps the soft keyboard hidden when the dialog opens.
        dialogEditItem.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Back and outside touches do not close the dialog. Only the close and save icons dismiss
        // it.
        dialogEditItem.setCancelable(false);
        Window window = dialogEditItem.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
        dialogEditItem.show();

        RelativeLayout layoutPrice = (RelativeLayout) dialogEditItem.findViewById(R.id.sleRetPrice);
        ViewGroup.LayoutParams paramsPrice = layoutPrice.getLayoutParams();

        RelativeLayout layoutChoice = (RelativeLayout) dialogEditItem.findViewById(R.id.sleRetChoice1);
        ViewGroup.LayoutParams paramsChoiceItems = layoutChoice.getLayoutParams();

        RelativeLayout layoutOption = (RelativeLayout) dialogEditItem.findViewById(R.id.sleRetOption1);
        ViewGroup.LayoutParams paramsOptionItems = layoutOption.getLayoutParams();

        final TextView pleTxtTitle = (TextView) dialogEditItem.findViewById(R.id.sleTxtTitle);
        pleTxtTitle.setText(strProductName);

        //overall amount textview
        pleTxtDescription = (TextView) dialogEditItem.findViewById(R.id.sleTxtAmount);

        this.EdtQty = (TextView) dialogEditItem.findViewById(R.id.sleEdtQty);
        EdtQty.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9999")});
        this.EdtProductPrice = (EditText) dialogEditItem.findViewById(R.id.sleEdtProductPrice);
        EdtProductPrice.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99999")});

        this.EdtQty.setText(strQty);
        // Float.valueOf throws NumberFormatException if strQty is not a number.
        this._fltQty = Float.valueOf(strQty);

        strSaleMode = "Edit";
        // A pointer of -1 means a new item. Any other value is the row index used with tRecordID
        // when saving in Edit mode.
        if (intPointer == -1)
        {
            strSaleMode = "Add";
            // In Edit mode intChoiceSelect keeps its current value. It must be a valid index into
            // coProductName below.
            intChoiceSelect = 0;
        }// ,End of If Statement

        final ImageView ImgDecrease = (ImageView) dialogEditItem.findViewById(R.id.sleImgDecrese);
        final ImageView ImgIncrease = (ImageView) dialogEditItem.findViewById(R.id.sleImgIncrese);
        final ImageView ImgClose = (ImageView) dialogEditItem.findViewById(R.id.sleIbtClose);
        this.TxtChoice = (TextView) dialogEditItem.findViewById(R.id.sleTxtChoice);

        final MultiAutoCompleteTextView EdtRemark = (MultiAutoCompleteTextView) dialogEditItem.findViewById(R.id.sleMacRemark);
        EdtRemark.setText(strRemark);

        this.lsvChoice = (ListView) dialogEditItem.findViewById(R.id.sleLsvChoice);
        lsvChoice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        this.doGetChoiceData(strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strDiscountAble);
        // doGetChoiceData must run first. The adapter is bound to the coDescription array that
        // exists at this point.
        ChoiceAdapter = new ArrayAdapter<>(this, R.layout.choice_single_item, coDescription);

        lsvChoice.setAdapter(ChoiceAdapter);
        lsvChoice.setSelection(intChoiceSelect);
        lsvChoice.setItemChecked(intChoiceSelect, true);

        // Needs at least one choice row, otherwise this index fails.
        String string = strProductName + " " + coProductName[intChoiceSelect];
        doSpeak(string);

        this.doGetOptionData(intPointer);
        OptionAdapter = new ArrayAdapter<>(this, R.layout.option_item_check, otDescriptionExtend);

        this.lsvOption = (ListView) dialogEditItem.findViewById(R.id.sleLsvOption);
        lsvOption.setAdapter(OptionAdapter);
        lsvOption.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        String strQty1 = EdtQty.getText().toString();
        _fltQty = Float.valueOf(strQty1);
        _fltChoicePrice = Float.valueOf(strUnitPrice);
        // Example: unit price 50, quantity 2 and option price 10 give 50*2 + 10*2 = 120. On first
        // show _fltOptionPrice is still 0 from the reset at the top.
        _fltTotalPrice = _fltChoicePrice*_fltQty + (_fltOptionPrice*_fltQty);
        String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
        pleTxtDescription.setText(dfTotalPrice);

        ImgTable = (ImageView) findViewById(R.id.tkoImgTable);

        if (this.strSaleMode.equals("Edit"))
        {

            // Restores the options saved with the item, as loaded by doGetOptionData. In Add mode
            // every option starts unchecked.
            for (int j = 0; j < otDataItem; j++)
            {
                if (otOptionSelect[j] == true)
                {
                    lsvOption.setSelection(j);
                    lsvOption.setItemChecked(j, true);
                }//  ,End of if statement
                else
                {
                    lsvOption.setSelection(j);
                    lsvOption.setItemChecked(j, false);
                }
            }// ,End of for loop
        }//,End of Edit Mode
        else
        {
            if (this.strSaleMode.equals("Add"))  {
            }//,End of Add mode

        }//,End of Else statement

        // The choice list is collapsed when there is only one choice, since there is nothing to
        // pick. The option list is collapsed when there are no options.
        if (coDataItem <= 1)
        {
            paramsChoiceItems.height =0;
        }

        if (otDataItem < 1)
        {
            paramsOptionItems.height = 0;
        }

        // Price mode "Y" hides choices, options and the total, and shows the price entry. Any
        // other mode collapses the price entry and shows the total.
        if (strPriceMode.equals("Y")) {
            paramsChoiceItems.height = 0;
            paramsOptionItems.height = 0;
            this.pleTxtDescription.setVisibility(View.GONE);
        } else {
            paramsPrice.height = 0;
            this.pleTxtDescription.setVisibility(View.VISIBLE);

        }

        lsvOption.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {

                // In CHOICE_MODE_MULTIPLE the ListView toggles the row before this callback runs.
                // Flipping the view and then negating it stores the check state the row had on
                // entry to this callback, which is the new state. The view is then set back to
                // that state, so the row and otOptionSelect agree.
                CheckedTextView c = (CheckedTextView) view;
                c.setChecked(!c.isChecked());

                otOptionSelect[position] = !c.isChecked();

                c.setChecked(otOptionSelect[position]);

                if (otOptionSelect[position] == true)
                {

                    System.out.println("Speak = " + otDescription[position]);
                    doSpeak(otDescription[position]);

                }//,End of Check

                // The option total is reset before the loop. The grand total is recomputed after
                // every doSumCheck call, and the value from the last iteration is the one left on
                // screen.
                _fltOptionPrice = 0;
                for (int j = 0; j < otDataItem; j++)
                {
                    System.out.println("otOptionSelect=(" + j + ") " + otOptionSelect[j]);
                    String strQty = EdtQty.getText().toString();

                    if (otOptionSelect[j])
                    {
                        Float fltCharge = Float.valueOf(otCharge[j]);
                        doSumCheck(fltCharge, strQty);

                        _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                        String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                        pleTxtDescription.setText(dfTotalPrice);

                    }// ,End of if Statement
                    else
                    {
                        Float fltCharge = Float.valueOf(0);
                        doSumCheck(fltCharge, strQty);

                        _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                        String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                        pleTxtDescription.setText(dfTotalPrice);
                    }// ,End of else statement

                }//, End of for Loop

            }//,End of onItemClick

        });

        lsvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                for (int j = 0; j < lsvChoice.getChildCount(); j++)
                {
                    coChoiceSelect[j] = false;
                }

                System.out.println("Speak = " + coProductName[position]);
                doSpeak(coProductName[position]);

                coChoiceSelect[position] = true;
                ChoiceAdapter.notifyDataSetChanged();

                _strChoiceValue1 = coChoiceValue1[position];
                _strChoiceValue2 = coChoiceValue2[position];
                _strChoiceValue3 = coChoiceValue3[position];
                // The discount flag comes from the method argument, not from the tapped choice.
                _strDiscountAble = strDiscountAble;
                _strCost = coCost[position];
                _strStock = coStock[position];
                _strProductID = coRecordID[position];

                _strItem = coItem[position];
                _strUnitPrice = coPrice[position];

                _strOptionID = coOptionID[position];

                // The quantity is read again because it may have been typed or changed since the
                // dialog opened.
                String strQty = EdtQty.getText().toString();
                _fltQty = Float.valueOf(strQty);
                _fltChoicePrice = Float.valueOf(_strUnitPrice);
                _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                pleTxtDescription.setText(dfTotalPrice);

            }// ,End of onItemClick

        });

        EdtRemark.setAdapter(RemarkAdapter);
        EdtRemark.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        ImgClose.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                dialogEditItem.cancel();

            }// End onClick
        });

        ImageView IbtSave = (ImageView) dialogEditItem.findViewById(R.id.sleIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                String ERROR = "N";

                String strProductPrice = EdtProductPrice.getText().toString();
                // In price mode the price field must not be empty. The dialog stays open and focus
                // moves to the price field.
                if (strPriceMode.equals("Y") && strProductPrice.isEmpty()) {

                    ERROR = "Y";
                    EdtProductPrice.requestFocus();
                    Toast.makeText(getApplicationContext(), R.string.field_not_empty, Toast.LENGTH_SHORT).show();
                }

                if (ERROR.equals("N")) {
                    String strQty = EdtQty.getText().toString();

                    String strRemark = EdtRemark.getText().toString();

                    if (strPriceMode.equals("Y")) {

                        _strUnitPrice = strProductPrice;
                        // In price mode the cost is recorded as half the entered price. For
                        // example, "120" is stored as "60.0".
                        float fltCost = Float.valueOf(strProductPrice)/2;
                        _strCost = String.valueOf(fltCost);

                    }

                    // doPrepareOptionRecordUpdate never resets the option names, so any name left
                    // from an earlier save carries over unless it is cleared here first.
                    doClearOptionField();

                    L1 = doCheckL1(strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strOptionID);

                    // Starts from L1: "A" when true, "D" when false. In Add mode the branches
                    // below override it, and Edit mode never reads it.
                    _strAddMode = "A";
                    if (L1 == true)
                    {
                        _strAddMode = "A";
                    }
                    else
                    {
                        _strAddMode = "D";
                    }



                    if (strSaleMode.equals("Add"))
                    {

                        doPrepareOptionRecordUpdate();

                        // "D" only reaches doAddSaleItem when L1 is false, the options match the
                        // last sale row, and the remark equals the last remark. Every other path
                        // in Add mode passes "A".
                        if (L1 != true) {
                            if ( doDuplicateOption() != true )
                            {
                                _strAddMode = "A";
                                doSlideUpEffect(_strProductFileName);

                                doAddSaleItem(_strAddMode, strQty, strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, _strUnitPrice, strProductName, _strDiscountAble, _strStock, strRemark
                                        , _strOptionID);
                            }//,End of "doDuplicateOption" function

                            else
                            {
                                _strAddMode = "D";

                                String strRemark1 = EdtRemark.getText().toString();
                                // Compares against the last entry of tRemark, so tRemark must hold
                                // at least one element. Any change in the remark turns the add
                                // back into "A".
                                int intLastPointer = tRemark.length - 1;
                                if (!strRemark1.equals(tRemark[intLastPointer])) {
                                    _strAddMode = "A";
                                }//, End of if statement

                                doSlideUpEffect(_strProductFileName);

                                strRemark = EdtRemark.getText().toString();
                                doAddSaleItem(_strAddMode, strQty, strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, _strUnitPrice, strProductName, _strDiscountAble, _strStock, strRemark
                                        , _strOptionID);

                            }//,End of else

                        }//,End of L1
                        else
                        {
                            _strAddMode = "A";
                            doSlideUpEffect(_strProductFileName);

                            doAddSaleItem(_strAddMode, strQty, strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, _strUnitPrice, strProductName, _strDiscountAble, _strStock, strRemark
                                    , _strOptionID);
                        }//,End of else statement

                        doClearOptionField();
                    }//,End of Add mode
                    else
                    {
                        if (strSaleMode.equals("Edit"))
                        {
                            doPrepareOptionRecordUpdate();
                            String strPrice;
                            // _strUnitPrice is "0" after the reset at the end of the previous
                            // save, unless a choice was tapped in this dialog. In that case the
                            // unit price passed in by the caller is kept.
                            if (_strUnitPrice.equals("0"))
                            {
                                strPrice = strUnitPrice;
                            }
                            else
                            {
                                strPrice = _strUnitPrice;
                            }
                            doSlideUpEffect(_strProductFileName);
                            // Edit mode updates the existing row by record ID instead of adding a
                            // new line.
                            doUpdateItem(tRecordID[intPointer], lclProductID, strProductName, strQty, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, strPrice, strRemark
                                    , _strOptionID);

                        } //,End of Edit Mode
                    }///,End of else

                    // These shared fields outlive the dialog. They are reset so that the next
                    // dialog does not inherit this item's choice, and so that the "0" check in
                    // Edit mode falls back to the caller's price.
                    _strChoiceValue1 = "";
                    _strChoiceValue2 = "";
                    _strChoiceValue3 = "";
                    _strDiscountAble = "0";
                    _strCost = "0";
                    _strStock = "";
                    _strItem = "";
                    _strUnitPrice = "0";


                    doShowSale();

                    if (strSaleMode.equals("Add")) {
                        // A new item is expected at the last row, index intMaxSaleItem - 1, as
                        // read after doShowSale. An edited item stays at its own row.
                        swipeListView.setSelection(intMaxSaleItem - 1);
                    } else {
                        swipeListView.setSelection(intPointer);
                    }
                    dialogEditItem.cancel();
                }// End of Save
            }//End onClick

            // An empty sale list is never a duplicate. Otherwise the six option names of row
            // intLastSalePointer are compared with the prepared names. The non-short-circuit &
            // evaluates all six equals calls, so every tOptionName entry at that row must be
            // non-null.
            private boolean doDuplicateOption()
            {
                boolean Duplicate;

                if (intMaxSaleItem == 0)
                {
                    Duplicate = false;
                }
                else
                {
                    Duplicate = ( (tOptionName1[intLastSalePointer].equals(_strOptionName1) )
                            & (tOptionName2[intLastSalePointer].equals(_strOptionName2) ) & (tOptionName3[intLastSalePointer].equals(_strOptionName3) )
                            & (tOptionName4[intLastSalePointer].equals(_strOptionName4) ) & (tOptionName5[intLastSalePointer].equals(_strOptionName5) )
                            & (tOptionName6[intLastSalePointer].equals(_strOptionName6) ) );
                }

                return Duplicate;
            }// ,End of Duplicate

            // Copies the selected options into the six option name and value slots. The slot is
            // taken from the option's position in the list, not from how many options are
            // selected. If only the fourth option is ticked, it fills slot 4 and slots 1 to 3 keep
            // value "0". Options after the sixth fall through the switch and are ignored.
            private void doPrepareOptionRecordUpdate()
            {

                int jj = 0;
                // Only the values are reset here, to "0". The option names keep whatever was last
                // written to them.
                _strOptionValue1 = "0";
                _strOptionValue2 = "0";
                _strOptionValue3 = "0";
                _strOptionValue4 = "0";
                _strOptionValue5 = "0";
                _strOptionValue6 = "0";

                for (int j = 0; j < otDataItem; j++)
                {
                    jj = jj + 1;
                    System.out.println("otOptionSelect=(" + j + ") " + otOptionSelect[j]);

                    if ( otOptionSelect[j] == true )
                    {
                        switch (jj)
                        {
                            case 1:
                                _strOptionName1 = otDescription[j];
                                _strOptionValue1 = otCharge[j];
                                break;
                            case 2:
                                _strOptionName2 = otDescription[j];
                                _strOptionValue2 = otCharge[j];
                                break;
                            case 3:
                                _strOptionName3 = otDescription[j];
                                _strOptionValue3 = otCharge[j];
                                break;
                            case 4:
                                _strOptionName4 = otDescription[j];
                                _strOptionValue4 = otCharge[j];
                                break;
                            case 5:
                                _strOptionName5 = otDescription[j];
                                _strOptionValue5 = otCharge[j];
                                break;
                            case 6:
                                _strOptionName6 = otDescription[j];
                                _strOptionValue6 = otCharge[j];
                                break;

                        }// ,End of switch
                    }// ,End of if statement

                }// ,End for statement
            }// ,End doPrepareOptionRecordUpdate
        });

        ImgIncrease.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String strNum = EdtQty.getText().toString();
                int inputValue = Integer.parseInt(EdtQty.getText().toString());
                // The buttons stop stepping up once the quantity is above 999, and stop stepping
                // down below 1. Integer.parseInt throws on empty text.
                if (inputValue > 999) return;
                String valueNext = String.valueOf(IncreseQty(inputValue));

                EdtQty.setText(valueNext);
                String strQty = EdtQty.getText().toString();
                _fltQty = Float.valueOf(strQty);

                _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                pleTxtDescription.setText(dfTotalPrice);

            }// End onClick
        });

        ImgDecrease.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String strNum = EdtQty.getText().toString();
                int inputValue = Integer.parseInt(EdtQty.getText().toString());
                if (inputValue < 1) return;
                String valueNext = String.valueOf(DecreseQty(inputValue));

                EdtQty.setText(valueNext);
                String strQty = EdtQty.getText().toString();
                _fltQty = Float.valueOf(strQty);

                _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                pleTxtDescription.setText(dfTotalPrice);

            }// End onClick
        });

        lsvChoice.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {
                // Stops the enclosing scroll container from claiming the gesture, so the inner
                // list can scroll. Returning false leaves normal handling to the list.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }// End of onTouch

        });

        lsvOption.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }// End of onTouch

        });

    }// end of "doEditSaleItem" function


}
