/*
 * Stand-in for zj.com.customize.sdk.Other of the vendor's printer SDK (no registry serves it): the
 * bitmap helpers the app calls before it prints a bitmap.
 */
package zj.com.customize.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Other {

    /**
     * One printed line: the text drawn in black at the given text size on a white strip as wide as
     * the paper (384 dots for 58 mm, 576 for 80 mm) and the given height, centred in it on whole dots.
     * The icon the callers pass is the strip's template and is not drawn.
     */
    public static Bitmap createAppIconText(Bitmap icon, String txt, int size, boolean is58mm, int height) {
        Bitmap b = Bitmap.createBitmap(is58mm ? 384 : 576, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setTextSize(size);
        Paint.FontMetrics m = p.getFontMetrics();
        new Canvas(b).drawText(txt, 0, Math.round((height - m.descent - m.ascent) / 2), p);
        return b;
    }

    /** The bitmap scaled to w by h. */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
