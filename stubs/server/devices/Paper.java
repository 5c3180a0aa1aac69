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

    /** Whether the paper shows this raster image (a GS v 0 command). */
    public boolean shows(byte[] image) {
        for (byte[] im : images) if (Arrays.equals(im, image)) return true;
        return false;
    }
}
