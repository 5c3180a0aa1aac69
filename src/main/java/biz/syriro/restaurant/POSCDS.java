/*
 * Starts an empty screen: onCreate only calls the superclass and sets no layout.
 */
package biz.syriro.restaurant;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class POSCDS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
