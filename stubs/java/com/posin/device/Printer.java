/*
 * Stand-in for com.posin.device.Printer of the POSIN terminal SDK (no registry serves it): the
 * terminal's built-in ESC/POS printer. Each instance is a handle on the one printer; what is written
 * through a handle reaches the printer until the handle is closed, and then fails. The printer itself
 * is kept here: it keeps every byte it was sent, which received() gives back (and clear() empties)
 * for the tests to read what the app printed.
 */
package com.posin.device;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class Printer {

    private static final ByteArrayOutputStream PAPER = new ByteArrayOutputStream();

    private volatile boolean mClosed;

    private final OutputStream mOut = new OutputStream() {
        @Override
        public void write(int b) throws java.io.IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws java.io.IOException {
            if (mClosed) throw new java.io.IOException("printer closed");
            synchronized (PAPER) {
                PAPER.write(b, off, len);
            }
        }
    };

    public static Printer newInstance() {
        return new Printer();
    }

    public OutputStream getOutputStream() {
        return mOut;
    }

    public boolean ready() {
        return true;
    }

    public void write(byte[] data) throws java.io.IOException {
        mOut.write(data);
    }

    public void close() {
        mClosed = true;
    }

    /** Every byte the printer was sent. */
    public static byte[] received() {
        synchronized (PAPER) {
            return PAPER.toByteArray();
        }
    }

    public static void clear() {
        synchronized (PAPER) {
            PAPER.reset();
        }
    }
}
