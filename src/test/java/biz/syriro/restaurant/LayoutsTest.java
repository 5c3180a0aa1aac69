/*
 * Inflates every generated binding class, lays each one out at the device's screen size, and
 * gathers all failures into one message so a single run reports every broken layout. Image views
 * are checked for a non-zero size only when their id appears as R.id.name in the app's main
 * sources, which a regex scan collects first. Any exception from inflating or reading a binding is
 * recorded for that class with its cause. The run also requires more than 150 bindings, so an
 * empty or wrong class directory cannot pass.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Every layout holds the views, of the types, that its binding class binds, and laid out at a
     * phone's size each image control of it that the code looks up shows (its placeholder art has a size).
     */
    @Test
    public void everyLayoutBindsWithItsBindingClass() throws Exception {
        // An AppCompat theme lets layouts that use AppCompat attributes resolve them when
        // inflated.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar));
        // The binding classes are listed as files in a classpath directory, so they must sit in a
        // directory, not inside a jar.
        File dir = new File(getClass().getResource("/biz/syriro/restaurant/databinding").toURI());
        List<String> failed = new ArrayList<>();
        DisplayMetrics phone = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Set<String> lookedUp = new HashSet<>();
        Pattern idUse = Pattern.compile("R\\.id\\.(\\w+)");
        // Depth 1 scans the package directory itself; ids named only in subpackages are not
        // collected.
        try (Stream<Path> sources = Files.walk(Paths.get("src/main/java/biz/syriro/restaurant"), 1)) {
            // The cast lets a for-each loop run over the stream's iterator.
            for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher id = idUse.matcher(new String(Files.readAllBytes(source)));
                while (id.find()) lookedUp.add(id.group(1));
            }
        }
        int bound = 0;
        for (String f : dir.list()) {
            // Only top-level binding classes are loaded; nested class files end in other names.
            if (!f.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName("biz.syriro.restaurant.databinding." + f.replace(".class", ""));
            try {
                // Reflection wraps errors thrown inside inflate in an InvocationTargetException,
                // which is why the catch below reports the cause.
                Object views = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                View root = (View) binding.getMethod("getRoot").invoke(views);
                // EXACTLY at the screen's width and height matches a full-screen activity.
                root.measure(MeasureSpec.makeMeasureSpec(phone.widthPixels, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(phone.heightPixels, MeasureSpec.EXACTLY));
                root.layout(0, 0, phone.widthPixels, phone.heightPixels);
                for (Field field : binding.getFields()) {
                    if (!ImageView.class.isAssignableFrom(field.getType())) continue;
                    View image = (View) field.get(views);
                    // Image views the code never names are skipped; a view without an id makes
                    // getResourceEntryName throw, and the catch records it.
                    if (!lookedUp.contains(image.getResources().getResourceEntryName(image.getId()))) continue;
                    // A zero width or height means the control's art gave it no size.
                    if (image.getWidth() == 0 || image.getHeight() == 0)
                        failed.add(binding.getSimpleName() + "." + field.getName() + " measures " + image.getWidth() + "x" + image.getHeight());
                }
                bound++;
            } catch (Exception e) {
                failed.add(binding.getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
            }
        }
        // Comparing with an empty string puts every failure line into the assertion message.
        assertEquals("", String.join("\n", failed));
        assertTrue(bound > 150);
    }
}
