/*
 * Stand-in for a Bluetooth ESC/POS printer paired with the device: it takes the place of the far end
 * of the RFCOMM socket that Robolectric's Bluetooth gives the app, and keeps every byte the app
 * writes to it, for the tests to read what the app printed.
 */
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

public final class BluetoothPrinter {

    private final ByteArrayOutputStream paper = new ByteArrayOutputStream();
    public final String address;

    /** A printer with this address, paired with the device, ready to take a connection. */
    public BluetoothPrinter(String address) throws IOException {
        this.address = address;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName("Printer " + address);
        shadowOf(adapter).setBondedDevices(Set.of(device));
        // Robolectric hands every RFCOMM connection the same socket: what the app writes to it lands here.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                synchronized (paper) {
                    paper.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (paper) {
                    paper.write(b, off, len);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public byte[] received() {
        synchronized (paper) {
            return paper.toByteArray();
        }
    }
}
