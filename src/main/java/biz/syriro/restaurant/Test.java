/*
 * An activity that, on creation, only shows the front_order layout.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.os.Bundle;

public class Test extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.front_order);
    }
   
}
