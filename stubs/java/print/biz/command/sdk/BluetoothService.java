/*
 * Stand-in for print.biz.command.sdk.BluetoothService of the vendor's Bluetooth printer SDK (no
 * registry serves it): connects to a printer over an RFCOMM (serial port profile) socket, sends it
 * bytes, and reports to the caller's Handler with the message codes the app's screens handle
 * (4 device name, then 1 state change with the state in arg1; 6 connection lost, 7 unable to
 * connect). It connects on the caller's thread.
 */
package print.biz.command.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothService {

    public static final int STATE_CONNECTED = 3;
    private static final int STATE_NONE = 0;
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mHandler;
    private BluetoothSocket mSocket;
    private OutputStream mOut;
    private int mState = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    public synchronized void connect(BluetoothDevice device) {
        stop();
        try {
            mSocket = device.createRfcommSocketToServiceRecord(SPP);
            mSocket.connect();
            mOut = mSocket.getOutputStream();
        } catch (IOException | SecurityException e) {
            stop();
            mHandler.obtainMessage(7).sendToTarget();
            return;
        }
        Message msg = mHandler.obtainMessage(4);
        Bundle b = new Bundle();
        b.putString("device_name", device.getAddress());
        msg.setData(b);
        mHandler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    public synchronized void write(byte[] data) {
        if (mState != STATE_CONNECTED) return;
        try {
            mOut.write(data);
            mOut.flush();
        } catch (IOException e) {
            stop();
            mHandler.obtainMessage(6).sendToTarget();
        }
    }

    public synchronized void stop() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        mSocket = null;
        mOut = null;
        if (mState != STATE_NONE) setState(STATE_NONE);
    }

    private void setState(int state) {
        mState = state;
        mHandler.obtainMessage(1, state, -1).sendToTarget();
    }
}
