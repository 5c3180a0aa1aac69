/*
 * Stand-in for com.posin.device.Printer of the POSIN terminal SDK (no registry serves it): the
 * terminal's built-in ESC/POS printer. Each instance is a handle on the one printer; what is written
 * through any handle, before or after the handle is closed, reaches the printer. The printer itself
 * is kept here: it keeps every byte it was sent, which received() gives back (and clear() empties)
 * for the tests to read what the app printed.
 */
package com.posin.device;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class Printer {

    private static final ByteArrayOutputStream PAPER = new ByteArrayOutputStream();

    private final OutputStream mOut = new OutputStream() {
        @Override
        public void write(int b) {
            synchronized (PAPER) {
                PAPER.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) {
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
