package biz.syriro.restaurant;

import android.app.Activity;
import android.widget.Toast;

/** Shows a short message from any thread, on the activity's UI thread. */
public class TestUtils {

	public static void showMessageOnUiThread(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
