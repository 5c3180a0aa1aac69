/*
 * Shows the waiter_dialog layout and then calls doSetTimer.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.os.Bundle;

public class PrintTest extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiter_dialog);
		
		doSetTimer();
	}

		
	private void doSetTimer(){
	
	}
}
