/*
 * Lets the user pick a month and a year for one end of a monthly-sales range and saves that pair
 * in the RestaurantMonthlySaleInfo preferences. Which end ("From" or "To") to fill, the month and
 * year to preselect and the screen to return to all come from the DatePickerMY preferences, not
 * from the Intent. doInitial loads this state and the views and fills both spinners, whose
 * listeners record the chosen positions. onSave writes the entries at those positions and returns
 * through onBackPressed to MonthlySaleAccu or MonthlySale, while the close image only finishes the
 * activity.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.Arrays;

public class DatePickerMY extends Activity {

    private Spinner spnMonth,spnYear;
    private ImageView ibtSave,ibtClose;

    private SharedPreferences spfBestSellerInfo;
    private SharedPreferences spfDatePickerMY;

    /**
     * Months are fixed two-digit strings, so indexOf finds a saved month only when it is written
     * the same way: "03" matches and "3" does not.
     */
    private String[] arrMonth = new String[] {"01","02","03","04","05","06","07","08","09","10","11","12"};
    private String[] arrYear;

    private String _strMonth;
    private String _strYear;

    private String DefaultYearFrom,DefaultMonthFrom,DefaultYearTo,
            DefaultMonthTo,DefaultYear,DefaultMonth,
            DefaultField,DefaultCallFrom;

    private String rMonth,rYear;

    /**
     * Positions in arrYear and arrMonth that the spinner listeners keep current. Both start at 0,
     * which is "2000" and "01", until a selection is reported.
     */
    private int _intYearPointer,_intMonthPointer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_year_picker);

        // doInitial must run first, since onClose and onSave attach listeners to the views it
        // looks up.
        doInitial();
        onClose();
        onSave();
    }

    private void onSave() {

        ibtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If prfField holds any value other than "From" or "To", nothing is saved, but the
                // screen still returns to its caller.
                if (DefaultField.equals("From")){

                    SharedPreferences.Editor savBestSellerInfo=spfBestSellerInfo.edit();
                    savBestSellerInfo.putString("prfYearFrom",arrYear[_intYearPointer]);
                    savBestSellerInfo.putString("prfMonthFrom",arrMonth[_intMonthPointer]);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the screen started next already reads the new values.
                    savBestSellerInfo.apply();

                } else if (DefaultField.equals("To")){

                    SharedPreferences.Editor savBestSellerInfo=spfBestSellerInfo.edit();
                    savBestSellerInfo.putString("prfYearTo",arrYear[_intYearPointer]);
                    savBestSellerInfo.putString("prfMonthTo",arrMonth[_intMonthPointer]);
                    savBestSellerInfo.apply();
                }

                onBackPressed();
            }
        });
    }

    // Return to the screen that opened the picker
    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this picker, and the calling screen is then started again
        // as a new activity with no transition animation.
        super.onBackPressed();

        // Any other prfCallFrom value, including the empty default, leads to MonthlySale.
        if (DefaultCallFrom.equals("MonthlySaleAccu")) {
            Intent newActivity = new Intent(DatePickerMY.this,
                    MonthlySaleAccu.class);

            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } else {
            Intent newActivity = new Intent(DatePickerMY.this,
                    MonthlySale.class);

            startActivity(newActivity);
            overridePendingTransition(0, 0);
        }
        finish();
    }

    private void onClose() {

        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Back or save, this saves nothing and does not start the calling screen
                // again.
                finish();
            }
        });
    }

    private void doInitial() {

        spfBestSellerInfo = getSharedPreferences("RestaurantMonthlySaleInfo", MODE_PRIVATE);

        DefaultYearFrom = spfBestSellerInfo.getString("prfYearFrom", "");
        DefaultYearTo = spfBestSellerInfo.getString("prfYearTo", "");
        DefaultMonthFrom = spfBestSellerInfo.getString("prfMonthFrom", "");
        DefaultMonthTo = spfBestSellerInfo.getString("prfMonthTo", "");

        spfDatePickerMY = getSharedPreferences("DatePickerMY", MODE_PRIVATE);

        // Without saved values, the picker fills the "From" end with month "01" and year "2000"
        // preselected.
        DefaultField = spfDatePickerMY.getString("prfField", "From");
        DefaultMonth = spfDatePickerMY.getString("prfMonth", "01");
        DefaultYear = spfDatePickerMY.getString("prfYear", "2000");
        DefaultCallFrom = spfDatePickerMY.getString("prfCallFrom", "");

        ibtClose = findViewById(R.id.dmyIbtClose);
        ibtSave = findViewById(R.id.dmyIbtSave);

        spnMonth = findViewById(R.id.dmySpnMonth);
        spnYear = findViewById(R.id.dmySpnYear);

        Intent iSalesData = getIntent();

        rMonth = iSalesData.getStringExtra("sMonth");
        rYear = iSalesData.getStringExtra("sYear");

        doCreateData();
    }

    private void doCreateData() {

        doCreateSpnMonth();
        doCreateSpnYear();
    }

    private void doCreateSpnYear() {

        int i,j;
        // Holds 122 entries, the years 2000 through 2121, so arrYear[j] is the year 2000 + j.
        arrYear=new String[122];
        j=0;
        for(i=2000;i<2122;i++) {

            arrYear[j]=String.valueOf(i);
            System.out.println("arrYear[ "+j+" ]=" + arrYear[j]);
            j++;
        }

        ArrayAdapter<String> arrYearAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, arrYear);
        arrYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnYear.setAdapter(arrYearAdapter);

        // For example, a saved year of "2024" is found at index 24 and becomes the spinner's first
        // selection.
        int index = Arrays.asList(arrYear).indexOf(DefaultYear);
        spnYear.setSelection(index);

        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only the position is used when saving; _strYear holds the same entry as text.
                _strYear=arrYear[position];
                _intYearPointer=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void doCreateSpnMonth() {

        ArrayAdapter<String> arrAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrMonth);
        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMonth.setAdapter(arrAdapter);

        int index = Arrays.asList(arrMonth).indexOf(DefaultMonth);
        spnMonth.setSelection(index);

        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The saved month string is looked up again from arrMonth using this position.
                _strMonth=arrMonth[position];
                _intMonthPointer=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
