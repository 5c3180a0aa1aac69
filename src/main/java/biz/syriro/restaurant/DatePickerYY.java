/*
 * Lets the user pick a single year for one end of a yearly-sales range and saves it in the
 * RestaurantYearlySaleInfo preferences. Which end ("From" or "To") to fill, the year to preselect
 * and the screen to return to are read from the DatePickerYY preferences. doInitial loads this
 * state and the views and builds the year spinner, whose listener records the chosen position.
 * onSave writes the year at that position and returns through onBackPressed to YearlySaleAccu or
 * YearlySale, while the close image only finishes the activity.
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

public class DatePickerYY extends Activity {

    private Spinner spnYear;
    private ImageView ibtSave,ibtClose;

    private SharedPreferences spfBestSellerInfo;
    private SharedPreferences spfDatePickerYY;

    private String[] arrYear;

    private String _strYear;

    private String DefaultYearFrom,DefaultYearTo,DefaultYear,
            DefaultField,DefaultCallFrom;

    private String rYear;

    /**
     * Index into arrYear, updated by the spinner listener; it starts at 0, which is "2000".
     */
    private int _intYearPointer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year_picker);

        // Runs first so that the close and save images exist before their listeners are attached.
        doInitial();
        onClose();
        onSave();
    }

    private void onSave() {

        ibtSave.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If prfField holds any value other than "From" or "To", no year is saved,
                        // but the screen still returns to its caller.
                        if (DefaultField.equals("From")){

                        SharedPreferences.Editor savBestSellerInfo=spfBestSellerInfo.edit();
                        savBestSellerInfo.putString("prfYearFrom",arrYear[_intYearPointer]);
                        // apply updates the in-memory preferences at once, so the yearly screen
                        // started next sees the chosen year.
                        savBestSellerInfo.apply();

                        } else if (DefaultField.equals("To")){

                        SharedPreferences.Editor savBestSellerInfo=spfBestSellerInfo.edit();
                        savBestSellerInfo.putString("prfYearTo",arrYear[_intYearPointer]);
                        savBestSellerInfo.apply();
                    }

                    onBackPressed();
                    }
                }
        );
    }

    // Return to the screen that opened the picker
    @Override
    public void onBackPressed() {

        // After super.onBackPressed finishes this picker, the calling screen is started again as a
        // new activity with no animation.
        super.onBackPressed();

        // Any other prfCallFrom value, including the empty default, leads to YearlySale.
        if (DefaultCallFrom.equals("YearlySaleAccu")) {
            Intent newActivity = new Intent(DatePickerYY.this,
                    YearlySaleAccu.class);

            startActivity(newActivity);
            overridePendingTransition(0, 0);
        } else {
            Intent newActivity = new Intent(DatePickerYY.this,
                    YearlySale.class);

            startActivity(newActivity);
            overridePendingTransition(0, 0);
        }
        finish();
    }

    private void onClose() {

        ibtClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves without saving and without starting the calling screen again.
                        finish();
                    }
                }
        );
    }

    private void doInitial() {

        spfBestSellerInfo =
                getSharedPreferences("RestaurantYearlySaleInfo",MODE_PRIVATE);

        DefaultYearFrom =  spfBestSellerInfo.getString("prfYearFrom", "");
        DefaultYearTo =  spfBestSellerInfo.getString("prfYearTo", "");

        spfDatePickerYY =
                getSharedPreferences("DatePickerYY",MODE_PRIVATE);

        // Without saved values, the picker fills the "From" end with "2000" preselected.
        DefaultField = spfDatePickerYY.getString("prfField", "From");
        DefaultYear = spfDatePickerYY.getString("prfYear", "2000");
        DefaultCallFrom = spfDatePickerYY.getString("prfCallFrom", "");

        ibtClose= findViewById(R.id.dyyIbtClose);
        ibtSave= findViewById(R.id.dyyIbtSave);

        spnYear = findViewById(R.id.dyySpnYear);

        doCreateData();
    }

    private void doCreateData() {

        doCreateSpnYear();
    }

    private void doCreateSpnYear() {

        int i,j;
        // 122 entries, 2000 through 2121, so arrYear[j] is the year 2000 + j.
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

        // For example, "2030" is found at index 30; only strings that exactly match an entry in
        // the list are found.
        int index = Arrays.asList(arrYear).indexOf(DefaultYear);
        spnYear.setSelection(index);

        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                _strYear=arrYear[position];
                _intYearPointer=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
