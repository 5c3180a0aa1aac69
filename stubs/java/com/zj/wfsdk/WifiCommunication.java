/*
 * Stand-in for com.zj.wfsdk.WifiCommunication of the vendor's WiFi printer SDK (no registry serves
 * it): a TCP socket to a network printer. It connects in the background and tells the caller's
 * Handler 0 (connected), 1 (closed) or 2 (could not connect).
 */
package com.zj.wfsdk;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WifiCommunication {

    private final Handler mHandler;
    private volatile Socket mSocket;

    public WifiCommunication(Handler handler) {
        mHandler = handler;
    }

    public void initSocket(final String address, final int port) {
        new Thread(() -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(address, port), 3000);
                mSocket = s;
                mHandler.sendEmptyMessage(0);
            } catch (IOException | IllegalArgumentException e) {
                mHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    /** Sends the bytes; nothing is sent when not connected. */
    public void sndByte(byte[] data) {
        Socket s = mSocket;
        if (s == null) return;
        try {
            OutputStream out = s.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    /** One byte the printer sent back, or -1 when none is waiting. */
    public int revByte() {
        Socket s = mSocket;
        if (s == null) return -1;
        try {
            InputStream in = s.getInputStream();
            return in.available() > 0 ? in.read() : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public void close() {
        Socket s = mSocket;
        mSocket = null;
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
        mHandler.sendEmptyMessage(1);
    }
}
