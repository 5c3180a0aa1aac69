/*
 * Shows the shop's logo and the version number, then after 1500 ms starts MainActivity in a new,
 * cleared task and closes itself.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the shop's logo, downloaded by Login, and the version for a moment, then starts the
 * program again from its launcher.
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        SharedPreferences spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        String DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        // Example: database "shop" gives Pictures/shopL/logo_header.bmp on external storage.
        // Without that file, the layout's own image stays.
        File logo = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/logo_header.bmp");
        if (logo.exists()) {
            ImageView sysLogo = findViewById(R.id.sysLogo);
            sysLogo.setImageBitmap(BitmapFactory.decodeFile(logo.getPath()));
        }
        TextView txtVersion = findViewById(R.id.textView85);
        txtVersion.setText(getText(R.string.version) + " " + BuildConfig.VERSION_NAME);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                Intent newActivity = new Intent(SplashScreen.this, MainActivity.class);
                // Clearing the task removes every earlier screen, so back from MainActivity does
                // not return here.
                newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(newActivity);
                overridePendingTransition(0, 0);
                finish();
            }
        }, 1500);
    }
}
