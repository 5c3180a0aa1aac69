/*
 * Stand-in for LedCustomerDisplay, the driver of the POSIN terminals' LED customer display that the app
 * keeps in its own package (vendor code no registry serves), and for the display on its serial port.
 * Each call sends what a pole display of this kind takes: ESC s n lights the lamp of the figure shown
 * (1 price, 2 total, 3 payment, 4 change), ESC Q A <figure> CR shows the figure, FF clears the display.
 * The display itself is kept here: it keeps every byte it was sent (received(), reset()), and shows()
 * reads from them what it shows now ("TOTAL 140.00", "" when clear).
 */
package biz.syriro.restaurant;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class LedCustomerDisplay {

    private static final ByteArrayOutputStream DISPLAY = new ByteArrayOutputStream();
    private static final String[] LAMPS = {"", "PRICE", "TOTAL", "PAYMENT", "CHANGE"};

    /** The display on the serial port named (the terminal has one; this stand-in is it). */
    public LedCustomerDisplay(String port) {
    }

    public void clear() {
        send(new byte[] {0x0C});
    }

    public void showPrice(String figure) {
        show(1, figure);
    }

    public void showTotal(String figure) {
        show(2, figure);
    }

    public void showPayment(String figure) {
        show(3, figure);
    }

    public void showChange(String figure) {
        show(4, figure);
    }

    public void close() {
    }

    private void show(int lamp, String figure) {
        send(new byte[] {0x1B, 's', (byte) ('0' + lamp)});
        send(("\u001BQA" + figure + "\r").getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(byte[] b) {
        synchronized (DISPLAY) {
            DISPLAY.write(b, 0, b.length);
        }
    }

    public static byte[] received() {
        synchronized (DISPLAY) {
            return DISPLAY.toByteArray();
        }
    }

    public static void reset() {
        synchronized (DISPLAY) {
            DISPLAY.reset();
        }
    }

    /** What the display shows after the bytes it got: the lamp lit and the figure, or "" once cleared. */
    public static String shows() {
        String lamp = "", figure = "";
        byte[] b = received();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0x0C) {
                lamp = "";
                figure = "";
            } else if (b[i] == 0x1B && i + 2 < b.length && b[i + 1] == 's') {
                lamp = LAMPS[b[i + 2] - '0'];
                i += 2;
            } else if (b[i] == 0x1B && i + 2 < b.length && b[i + 1] == 'Q' && b[i + 2] == 'A') {
                int end = i + 3;
                while (end < b.length && b[end] != '\r') end++;
                figure = new String(b, i + 3, end - i - 3, StandardCharsets.US_ASCII);
                i = end;
            }
        }
        return figure.isEmpty() ? "" : lamp + " " + figure;
    }
}
