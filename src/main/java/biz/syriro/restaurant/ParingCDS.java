/*
 * Shows a four-digit pairing code on a small screen that closes with its close icon. doInitial
 * fills the code text once from doGetCode, so each time the screen opens a new random code is
 * shown; nothing stores or sends the code.
 */
package biz.syriro.restaurant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class ParingCDS extends AppCompatActivity {

    private ImageView ImgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paring_pscd);
        // call function
        doInitial();
    }

    // Init Reference
    private void doInitial() {
        // reference to control
        TextView txtCode = (TextView) findViewById(R.id.cdsTxtCode);
        // create pairing code
        txtCode.setText(doGetCode());
        // img close
        ImgClose = (ImageView) findViewById(R.id.cdsImgClose);
        ImgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing only finishes this screen; the code shown is not kept.
                finish();
            }
        });
    }

    // create random number
    private String doGetCode() {
        Random rnd = new Random();
        // nextInt(9000) gives 0 to 8999, so the code is always 1000 to 9999: 0 becomes "1000" and
        // 8999 becomes "9999".
        int n = 1000 + rnd.nextInt(9000);
        return String.valueOf(n);
    }
}
