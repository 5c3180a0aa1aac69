/*
 * Stand-in for com.caysn.autoreplyprint.AutoReplyPrint, the Java face (JNA) of the Caysn printer
 * library of the POSWARE D210S terminal. Neither the library nor its native part can be had, so the
 * functions the app calls are written here in Java, against the terminal's built-in USB printer
 * (vendor 0x4B43). That printer is kept here too: it keeps every ESC/POS byte the functions send it
 * (raster images, line feeds, drawer kicks), which received() gives back (and clear() empties) for
 * the tests to read what the app printed.
 */
package com.caysn.autoreplyprint;

import android.graphics.Bitmap;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.LongByReference;

import java.io.ByteArrayOutputStream;

public interface AutoReplyPrint {

    AutoReplyPrint INSTANCE = new UsbPrinter();

    Pointer CP_Port_OpenUsb(String name, int autoReplyMode);

    boolean CP_Port_Close(Pointer handle);

    boolean CP_Pos_FeedLine(Pointer handle, int lines);

    boolean CP_Pos_KickOutDrawer(Pointer handle, int pin, int onTime, int offTime);

    boolean CP_Pos_QueryPrintResult(Pointer handle, long timeoutMs);

    boolean CP_Printer_GetPrinterStatusInfo(Pointer handle, LongByReference errorStatus, LongByReference infoStatus,
            LongByReference timestampMs);

    static byte[] received() {
        return UsbPrinter.received();
    }

    static void clear() {
        UsbPrinter.clear();
    }

    class CP_Port_EnumUsb_Helper {
        /** The USB printers attached: the terminal's own. */
        public static String[] EnumUsb() {
            return new String[] {UsbPrinter.PORT};
        }
    }

    class CP_Pos_PrintRasterImageFromData_Helper {
        /** Prints the bitmap scaled to width by height dots as one GS v 0 raster image. */
        public static boolean PrintRasterImageFromBitmap(Pointer handle, int width, int height, Bitmap bitmap,
                int binaryzationMethod, int compressionMethod) {
            int w = (width + 7) / 8 * 8;
            Bitmap b = Bitmap.createScaledBitmap(bitmap, w, height, false);
            int pitch = w / 8;
            byte[] out = new byte[8 + pitch * height];
            byte[] head = {0x1d, 0x76, 0x30, 0, (byte) pitch, (byte) (pitch >> 8), (byte) height, (byte) (height >> 8)};
            System.arraycopy(head, 0, out, 0, 8);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < w; x++) {
                    int c = b.getPixel(x, y);
                    int grey = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
                    if ((c >>> 24) > 127 && grey < 128) out[8 + y * pitch + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            return UsbPrinter.send(handle, out);
        }
    }

    /** The printer status word: bit 0 set means an error, the other bits say which. */
    class CP_PrinterStatus {
        private final long error;

        public CP_PrinterStatus(long errorStatus, long infoStatus) {
            error = errorStatus;
        }

        public boolean ERROR_OCCURED() { return error != 0; }
        public boolean ERROR_CUTTER() { return (error & 0x02) != 0; }
        public boolean ERROR_FLASH() { return (error & 0x04) != 0; }
        public boolean ERROR_NOPAPER() { return (error & 0x08) != 0; }
        public boolean ERROR_VOLTAGE() { return (error & 0x10) != 0; }
        public boolean ERROR_MARKER() { return (error & 0x20) != 0; }
        public boolean ERROR_ENGINE() { return (error & 0x40) != 0; }
        public boolean ERROR_OVERHEAT() { return (error & 0x80) != 0; }
        public boolean ERROR_COVERUP() { return (error & 0x100) != 0; }
        public boolean ERROR_MOTOR() { return (error & 0x200) != 0; }
    }

    /** The terminal's built-in USB printer, reached through the one handle an open port gives. */
    final class UsbPrinter implements AutoReplyPrint {
        static final String PORT = "VID:0x4B43,PID:0x3538";
        private static final ByteArrayOutputStream PAPER = new ByteArrayOutputStream();
        private static Pointer open;

        static synchronized boolean send(Pointer handle, byte[] data) {
            if (handle == null || handle != open) return false;
            PAPER.write(data, 0, data.length);
            return true;
        }

        static synchronized byte[] received() {
            return PAPER.toByteArray();
        }

        static synchronized void clear() {
            PAPER.reset();
        }

        public synchronized Pointer CP_Port_OpenUsb(String name, int autoReplyMode) {
            if (!PORT.equals(name)) return null;
            open = new Pointer(1);
            return open;
        }

        public synchronized boolean CP_Port_Close(Pointer handle) {
            if (handle == null || handle != open) return false;
            open = null;
            return true;
        }

        public boolean CP_Pos_FeedLine(Pointer handle, int lines) {
            return send(handle, new byte[] {0x1b, 0x64, (byte) lines});
        }

        public boolean CP_Pos_KickOutDrawer(Pointer handle, int pin, int onTime, int offTime) {
            return send(handle, new byte[] {0x1b, 0x70, (byte) pin, (byte) (onTime / 2), (byte) (offTime / 2)});
        }

        public synchronized boolean CP_Pos_QueryPrintResult(Pointer handle, long timeoutMs) {
            return handle != null && handle == open;
        }

        public synchronized boolean CP_Printer_GetPrinterStatusInfo(Pointer handle, LongByReference errorStatus,
                LongByReference infoStatus, LongByReference timestampMs) {
            if (handle == null || handle != open) return false;
            errorStatus.setValue(0);
            infoStatus.setValue(0);
            timestampMs.setValue(System.currentTimeMillis());
            return true;
        }
    }
}
