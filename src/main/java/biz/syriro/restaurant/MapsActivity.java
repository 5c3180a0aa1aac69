package biz.syriro.restaurant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The delivery customer's place, from the RestaurantMap preferences OrderDetail writes: its name
 * and address, and its latitude and longitude. A map service can't be had here, so this is a plain
 * stand-in for the map: it shows the place it was given, as text.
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
