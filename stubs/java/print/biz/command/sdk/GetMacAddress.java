/*
 * Stand-in for print.biz.command.sdk.GetMacAddress of the vendor's Bluetooth printer SDK (no registry
 * serves it): the screen the app starts for a result to learn which Bluetooth printer to connect to.
 * It answers with the address the app saved for the printer in the "Bluetooth" preferences
 * (prfMacAddress), under DeviceListActivity.EXTRA_DEVICE_ADDRESS; with none saved it is cancelled.
 */
package print.biz.command.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GetMacAddress extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getSharedPreferences("Bluetooth", MODE_PRIVATE).getString("prfMacAddress", "");
        if (address.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address));
        }
        finish();
    }
}
