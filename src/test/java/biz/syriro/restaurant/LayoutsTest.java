package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout holds the views, of the types, that its binding class binds. */
    @Test
    public void everyLayoutBindsWithItsBindingClass() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar));
        File dir = new File(getClass().getResource("/biz/syriro/restaurant/databinding").toURI());
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (String f : dir.list()) {
            if (!f.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName("biz.syriro.restaurant.databinding." + f.replace(".class", ""));
            try {
                binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                bound++;
            } catch (Exception e) {
                failed.add(binding.getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
            }
        }
        assertEquals("", String.join("\n", failed));
        assertTrue(bound > 150);
    }
}
