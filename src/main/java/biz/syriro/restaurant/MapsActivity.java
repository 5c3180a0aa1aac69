package biz.syriro.restaurant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The delivery customer's place, from the RestaurantMap preferences OrderDetail writes: its name
 * and address, and its latitude and longitude.
 */
public class MapsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences spfMapLocation = getSharedPreferences("RestaurantMap", 0);
		TextView txtPlace = new TextView(this);
		txtPlace.setText(spfMapLocation.getString("prfPlaceName", "") + "\n"
				+ spfMapLocation.getString("prfLatitude", "") + ", " + spfMapLocation.getString("prfLongitude", ""));
		setContentView(txtPlace);
	}
}
