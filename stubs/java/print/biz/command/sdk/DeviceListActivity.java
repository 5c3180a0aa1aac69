/*
 * Stand-in for print.biz.command.sdk.DeviceListActivity of the vendor's Bluetooth printer SDK (no
 * registry serves it). The app only reads its result key, under which GetMacAddress returns the
 * printer's address.
 */
package print.biz.command.sdk;

public class DeviceListActivity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
}
