package biz.syriro.restaurant;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: runs the app as its host would, on Robolectric standing in for the
 * phone, against the shop-server stand-in, and prints what the screen shows.
 */
public class Example extends ShopTest {

    @Test
    public void startTheApp() {
        Activity screen = next(start(MainActivity.class));
        StringBuilder out = new StringBuilder("\n=== " + screen.getClass().getSimpleName() + ": "
                + screen.getTitle() + " ===\n");
        show(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void show(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            out.append(v.getClass().getSimpleName()).append(' ')
                    .append(v.getResources().getResourceEntryName(v.getId()))
                    .append(v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) show(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
