/*
 * Stand-in for print.biz.command.sdk.PrintPicture of the vendor's printer SDK (no registry serves it):
 * turns a bitmap into the ESC/POS raster-image command (GS v 0) that prints it.
 */
package print.biz.command.sdk;

import android.graphics.Bitmap;

public class PrintPicture {

    /**
     * The bitmap scaled to nWidth dots (rounded up to a multiple of 8, height in proportion) as one
     * GS v 0 command; mode 0 normal, 1 double width, 2 double height, 3 both. A dot prints where the
     * pixel is darker than mid-grey.
     */
    public static byte[] POS_PrintBMP(Bitmap bitmap, int nWidth, int nMode) {
        int width = (nWidth + 7) / 8 * 8;
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap b = Bitmap.createScaledBitmap(bitmap, width, height, false);
        int pitch = width / 8;
        byte[] out = new byte[8 + pitch * height];
        byte[] head = {0x1d, 0x76, 0x30, (byte) nMode, (byte) pitch, (byte) (pitch >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(head, 0, out, 0, 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = b.getPixel(x, y);
                int grey = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
                if (((c >>> 24) > 127) && grey < 128) out[8 + y * pitch + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return out;
    }
}
