/*
 * What a printer stand-in's paper shows: the ESC/POS bytes the app sent it, read as a printer reads
 * them into raster images (GS v 0), plain text, drawer kicks (ESC p), paper cuts (GS V) and buzzer
 * beeps (ESC B).
 */
package devices;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Paper {

    /** Each raster image as its whole GS v 0 command. */
    public final List<byte[]> images = new ArrayList<>();
    /** The drawer pins kicked, in order. */
    public final List<Integer> kicks = new ArrayList<>();
    public final StringBuilder text = new StringBuilder();
    public int cuts;
    public int beeps;

    public Paper(byte[] d) {
        ByteArrayOutputStream chars = new ByteArrayOutputStream();
        int i = 0;
        while (i < d.length) {
            int b = d[i] & 0xff;
            int next = i + 1 < d.length ? d[i + 1] & 0xff : -1;
            if (b == 0x1d && next == 0x76 && i + 8 <= d.length) {
                int n = 8 + ((d[i + 4] & 0xff) + (d[i + 5] & 0xff) * 256) * ((d[i + 6] & 0xff) + (d[i + 7] & 0xff) * 256);
                images.add(Arrays.copyOfRange(d, i, Math.min(d.length, i + n)));
                i += n;
            } else if (b == 0x1b && next == 'p') {
                kicks.add(d[i + 2] & 0xff);
                i += 5;
            } else if (b == 0x1b && next == 'B') {
                beeps++;
                i += 4;
            } else if (b == 0x1d && next == 'V') {
                cuts++;
                i += (d[i + 2] == 0x41 || d[i + 2] == 0x42) ? 4 : 3;
            } else if (b == 0x1b) {
                i += next == '@' ? 2 : next == '$' || next == 'c' ? 4 : 3;
            } else if (b == 0x1d || b == 0x1c || b == 0x1f) {
                i += next == '&' || next == '.' ? 2 : 3;
            } else if (b == 0x10) {
                i += 5;
            } else {
                if (b == 0x0a || b >= 0x20) chars.write(b);
                i++;
            }
        }
        text.append(chars.toString(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Whether an image on the paper shows these dots somewhere, dot for dot: true where a dot is
     * printed, the first row holding one (the ink of a word, say).
     */
    public boolean shows(boolean[][] ink) {
        int nh = ink.length, nw = ink[0].length, c0 = 0;
        while (!ink[0][c0]) c0++;
        for (byte[] im : images) {
            int pitch = (im[4] & 0xff) + (im[5] & 0xff) * 256, h = (im[6] & 0xff) + (im[7] & 0xff) * 256;
            for (int y = 0; y + nh <= h; y++) {
                for (int x = 0; x + nw <= pitch * 8; x++) {
                    if (dot(im, pitch, y, x + c0) && matches(im, pitch, y, x, ink)) return true;
                }
            }
        }
        return false;
    }

    private static boolean matches(byte[] im, int pitch, int y, int x, boolean[][] ink) {
        for (int r = 0; r < ink.length; r++) {
            for (int c = 0; c < ink[r].length; c++) {
                if (dot(im, pitch, y + r, x + c) != ink[r][c]) return false;
            }
        }
        return true;
    }

    private static boolean dot(byte[] im, int pitch, int y, int x) {
        int i = 8 + y * pitch + x / 8;
        return i < im.length && (im[i] & (0x80 >> (x % 8))) != 0;
    }

    /** Whether the paper shows this raster image (a GS v 0 command). */
    public boolean shows(byte[] image) {
        for (byte[] im : images) if (Arrays.equals(im, image)) return true;
        return false;
    }
}
