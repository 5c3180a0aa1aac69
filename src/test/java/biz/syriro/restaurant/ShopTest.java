/*
 * Base class for the app's Robolectric tests. Before each test it starts a ShopServer on a free
 * port, routes every proxied HTTP request to that server, stores the server's address in the
 * shop-server preference and sets an Android ID. After each test it puts the previous proxy
 * selector back and stops the server. Subclasses drive screens through start, next, click, type
 * and pick, which idle the main looper so that posted work finishes before any assertion. They
 * check results through toast, dialog, scripts and request, and the last two read what the server
 * recorded.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Starts the shop-server stand-in for each test and sends every HTTP request of the app to it, so
 * the addresses that the settings name (the shop's server and the licence server) both reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * A new server is created for each test. The post, scripts and request helpers use its port
     * and recorded requests, so they only work between startServer and stopServer.
     */
    protected ShopServer server;
    /**
     * The JVM-wide selector that was in place before the test. stopServer puts it back so that
     * later code does not keep routing to a stopped server.
     */
    private ProxySelector saved;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server bind any free port. port() returns the port it actually bound,
        // and that port is used for both the proxy and the preference below.
        server = ShopServer.start(0);
        saved = ProxySelector.getDefault();
        // Every URI maps to this single proxy, so a request for any host goes to the local server.
        // connectFailed ignores failures.
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.port()));
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) { return List.of(proxy); }
            public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        // commit writes synchronously, so prfServerName is stored before any activity reads it.
        prefs("RestaurantServerPref").putString("prfServerName", "localhost:" + server.port()).commit();
        // A phone has an Android ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopServer() {
        // This runs in the reverse order of the setup steps: the selector is restored first and
        // the server is stopped after it.
        ProxySelector.setDefault(saved);
        server.stop();
    }

    /**
     * Each call returns a fresh editor. Nothing is stored until the caller commits it, as
     * startServer and loggedIn do.
     */
    protected static SharedPreferences.Editor prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    /**
     * Returns null when the key was never written.
     */
    protected static String pref(String name, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    /** The preferences that Login saves for the seeded owner once the licence check lets it pass. */
    protected static void loggedIn() {
        // Both files are committed before any activity starts, so a test that calls this in
        // @Before sees a logged-in user on its first screen.
        prefs("RestaurantServerPref").putString("prfDatabaseName", "demo").putString("prfDeviceID", "DEVICE1").commit();
        prefs("RestaurantUserInfo").putString("prfUserName", "admin").putString("prfPassword", "1234")
                .putString("prfRemember", "1").putString("prfUserType", "A").putString("prfUserLevel", "9")
                .putString("prfUserGroup", "A100").putString("prfOwnerName", "Demo Restaurant")
                .putString("prfAccessOrder", "Y").putString("prfAccessReceipt", "Y").putString("prfCancelReceipt", "Y").commit();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls), cls);
    }

    protected static <T extends Activity> T start(Intent intent, Class<T> cls) {
        // setup takes the activity through creation to a visible, resumed state. Idling the main
        // looper then runs the messages it posted during those steps, before the test inspects it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected static Activity next(Activity from) {
        // The intent is taken from the shadow's record, so a second call does not return it again.
        // If nothing was started, i is null and the next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded by the component's name, so the started intent must name its
            // component explicitly.
            return start(i, Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion error instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The text is set directly, without key events, so text-change listeners run but key listeners
     * do not.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a picture and has the gallery hand back a file of the given bytes. */
    protected static void pick(Activity a, View image, byte[] content) throws Exception {
        // A real file is written so that code reading the _data path from the cursor finds exactly
        // the given bytes.
        File picture = File.createTempFile("logo", ".png");
        Files.write(picture.toPath(), content);
        // This URI only has to match both the key the cursor is registered under and the data
        // returned as the result.
        Uri uri = Uri.parse("content://gallery/picture/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("_data"));
        cursor.setResults(new Object[][] {{picture.getPath()}});
        shadowOf(a.getContentResolver()).setCursor(uri, cursor);
        // The tap must start an activity for a result. If it starts nothing, the next line fails.
        click(image);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands RESULT_OK with the URI back to the activity. When the activity looks up that URI,
        // the resolver returns the cursor registered above.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    protected static void click(View v) {
        // performClick runs the listener at once, and the idle that follows runs anything the
        // listener posted.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the QR code these pixels show. */
    protected static String qrText(int width, int height, int[] pixels) throws ReaderException {
        // Decoding throws a ReaderException, such as NotFoundException when the pixels hold no
        // readable code, and that exception fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /** Swipes a row of a swipe-menu list to the left and returns its menu strip. */
    protected static ViewGroup swipeMenu(ListView list, int position) {
        // Idling first lets the list lay out its rows. getChildAt counts only visible children, so
        // the first visible position is subtracted.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // Four events 10 ms apart at the row's vertical centre: down at 90% of the width, moves to
        // 60% and 30%, and up at 30%. On a 1000-pixel list x goes 900, 600, 300, 300, which is a
        // leftward drag.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int w = list.getWidth();
        float[] xs = {w * 0.9f, w * 0.6f, w * 0.3f, w * 0.3f};
        for (int i = 0; i < actions.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
        }
        // The row must be a ViewGroup whose second child is the menu strip; otherwise this cast
        // fails.
        return (ViewGroup) ((ViewGroup) row).getChildAt(1);
    }

    protected static String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only alert dialogs are considered, and the result is null when none has been shown.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Posts to a script of the stand-in as the app does, to put in what another screen would have stored. */
    protected String post(String script, String... fields) {
        List<NameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("sDBF", "demo"));
        // Fields alternate name and value after a fixed sDBF of demo. An odd count throws
        // ArrayIndexOutOfBoundsException when the last name has no value.
        for (int i = 0; i < fields.length; i += 2) p.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        // The path is built from the root and base_version resources, so it follows whatever those
        // strings hold.
        return Utils.getHttpPost("http://localhost:" + server.port() + "/" + text(R.string.root) + "/"
                + text(R.string.base_version) + "/Scripts/" + script + ".php", p);
    }

    /** The scripts the stand-in was asked for, in order. */
    protected List<String> scripts() {
        // A recorded request without a script key shows up here as null.
        return server.requests().stream().map(r -> r.get("script")).collect(Collectors.toList());
    }

    protected Map<String, String> request(String script) {
        // reduce keeps the later element of each pair, so this yields the last request to that
        // script, or null when there was none.
        return server.requests().stream().filter(r -> script.equals(r.get("script"))).reduce((a, b) -> b).orElse(null);
    }
}
