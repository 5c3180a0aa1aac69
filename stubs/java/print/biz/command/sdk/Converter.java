/*
 * Stand-in for print.biz.command.sdk.Converter of the vendor's printer SDK (no registry serves it):
 * renders text into bitmaps that the app then prints as raster images.
 */
package print.biz.command.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class Converter {

    /** The width of a two-column line: the 384 dots of 58 mm paper; the callers scale it to wider paper. */
    private static final int COL_WIDTH = 384;

    /** The text on one line, the bitmap as wide as the text. */
    public Bitmap textAsBitmap(String text, int textSize, float strokeWidth, int color, Typeface typeface) {
        Paint p = paint(textSize, strokeWidth, color, typeface);
        Bitmap b = blank(Math.max(1, (int) Math.ceil(p.measureText(text))), p);
        new Canvas(b).drawText(text, 0, baseline(p), p);
        return b;
    }

    /** The left text at the left edge and the right text at the right edge of one line. */
    public Bitmap textColAsBitmap(String left, String right, int textSize, float strokeWidth, int color, Typeface typeface) {
        Paint p = paint(textSize, strokeWidth, color, typeface);
        Bitmap b = blank(COL_WIDTH, p);
        Canvas c = new Canvas(b);
        c.drawText(left, 0, baseline(p), p);
        c.drawText(right, Math.round(COL_WIDTH - p.measureText(right)), baseline(p), p);
        return b;
    }

    /** The text centred on a line of the given width. */
    public Bitmap textCenterAsBitmap(String text, int width, int textSize, float strokeWidth, int color, Typeface typeface) {
        Paint p = paint(textSize, strokeWidth, color, typeface);
        Bitmap b = blank(width, p);
        new Canvas(b).drawText(text, Math.round((width - p.measureText(text)) / 2), baseline(p), p);
        return b;
    }

    /** Text sits on whole dots: the baseline a whole number of dots below the top. */
    private static float baseline(Paint p) {
        return (float) Math.ceil(-p.getFontMetrics().ascent);
    }

    private static Paint paint(int textSize, float strokeWidth, int color, Typeface typeface) {
        Paint p = new Paint();
        p.setColor(color);
        p.setTextSize(textSize);
        p.setStrokeWidth(strokeWidth);
        p.setTypeface(typeface);
        return p;
    }

    private static Bitmap blank(int width, Paint p) {
        Paint.FontMetrics m = p.getFontMetrics();
        Bitmap b = Bitmap.createBitmap(width, Math.max(1, (int) Math.ceil(baseline(p) + m.descent)), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        return b;
    }
}
