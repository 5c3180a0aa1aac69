package biz.syriro.restaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import devices.NetworkPrinter;
import devices.Paper;
import print.biz.command.sdk.Converter;
import print.biz.command.sdk.PrintPicture;
import zj.com.customize.sdk.Other;

/** The print screens draw their text, so these tests render for real to read the printed lines. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PrintingTest extends ShopTest {

    /** The phone plays the app's sounds (the print screens beep). */
    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }


    /**
     * A paid bill of two lines, 140.00, paid with 200.00 (payment type 1 cash, 2 card), and a
     * receipt printer on the network.
     */
    protected void bill(String docNo, String paymentType) {
        if (server.rows("SELECT 1 FROM payment_type").isEmpty()) {
            server.update("INSERT INTO payment_type (RecordID, Description, Type) VALUES (1, 'Cash', 'CS'), (2, 'Card', 'CR')");
            server.update("INSERT INTO printer (PrintName, PrinterType, PrintAddress, MacAddress, PaperSize, PrintReceipt)"
                    + " VALUES ('Counter', '3', 'localhost', '00:11:22:33:44:55', '58', 'Y')");
            prefs("Bluetooth").putString("prfMacAddress", "00:11:22:33:44:55").commit();
        }
        post("AddBillHeader", "sDocNo", docNo, "sDeviceID", "DEVICE1", "sUpdateType", "RECEIPT", "sTableNo", "T5",
                "sUserID", "admin", "sProductAmount", "140", "sAllowDiscountAmount", "140", "sTotalAfterDiscount", "140",
                "sDiscountPercent", "0", "sDiscountAmount", "0", "sGrandTotal", "140", "sReceiveAmount", "200",
                "sChangeAmount", "60", "sTaxType", "N", "sTaxRate", "0", "sTaxAmount", "0", "sPaymentType", paymentType,
                "sServiceCharge", "0", "sServiceAmount", "0", "sProductAmountAfterServiceCharge", "140");
        post("AddBillDetail", "sDocNo", docNo, "sUpdateType", "RECEIPT", "sItemNo", "1", "sProductName", "Pad Thai",
                "sQty", "2", "sUnitPrice", "60", "sDiscountAble", "1");
        post("AddBillDetail", "sDocNo", docNo, "sUpdateType", "RECEIPT", "sItemNo", "2", "sProductName", "Tea",
                "sQty", "1", "sUnitPrice", "20", "sDiscountAble", "1");
        post("AddBillPayment", "sDocNo", docNo, "sUpdateType", "RECEIPT", "sItemNo", "1", "sDescription", "Cash",
                "sPayAmount", "200", "sPayType", "CS");
    }

    /** The receipt of a screen started as the payment screen starts it, as its printer got it. */
    protected Paper receipt(Class<? extends Activity> screen, String docNo, String docType, String status,
            Supplier<byte[]> printer) throws Exception {
        prefs("RestaurantPrintReceiptQueue").putString("prfPrintPath", "NETWORK").putString("prfDocType", docType)
                .putString("prfDocStatus", status).putString("prfDocNo", docNo).putString("prfCallFrom", "POS").commit();
        drive(start(screen));
        return new Paper(printer.get());
    }

    /**
     * Lets a screen run as Android would until it and the screens it started for a result are done:
     * its delays pass, each screen it starts for a result runs and hands its result back.
     */
    protected static void drive(Activity a) throws InterruptedException {
        for (int n = 0; n < 200; n++) {
            ShadowActivity.IntentForResult sub = shadowOf(a).getNextStartedActivityForResult();
            if (sub != null && sub.requestCode >= 0) {
                Activity child;
                try {
                    child = start(sub.intent, Class.forName(sub.intent.getComponent().getClassName()).asSubclass(Activity.class));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                drive(child);
                shadowOf(a).receiveResult(sub.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            } else if (a.isFinishing()) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One printed line of text as the print screens send it: size S, M, L, XL or XXL on 58 or 80 mm paper. */
    protected static byte[] line(String text, String size, boolean is58) {
        int i = List.of("S", "M", "L", "XL", "XXL").indexOf(size);
        int[] w = {20, 25, 30, 35, 40};
        int[] h = {30, 40, 50, 65, 70};
        return PrintPicture.POS_PrintBMP(Other.createAppIconText(null, text, w[i], is58, h[i]), is58 ? 384 : 576, 0);
    }

    /** Whether the paper shows the text, in either typeface and any text size the print screens use. */
    protected static boolean shows(Paper paper, String text) {
        Typeface mono = Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "font/DroidSansMono.ttf");
        for (Typeface t : new Typeface[] {Typeface.DEFAULT, mono}) {
            for (int size : new int[] {20, 22, 25, 27, 30, 35, 40}) {
                if (paper.shows(ink(new Converter().textAsBitmap(text, size, 0, Color.BLACK, t)))) return true;
            }
        }
        return false;
    }

    /** The dark dots of a bitmap, cropped to where there are any. */
    protected static boolean[][] ink(Bitmap b) {
        int top = b.getHeight(), bottom = -1, left = b.getWidth(), right = -1;
        boolean[][] dots = new boolean[b.getHeight()][b.getWidth()];
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                dots[y][x] = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100 < 128;
                if (dots[y][x]) {
                    top = Math.min(top, y);
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        boolean[][] ink = new boolean[bottom - top + 1][];
        for (int y = top; y <= bottom; y++) ink[y - top] = java.util.Arrays.copyOfRange(dots[y], left, right + 1);
        return ink;
    }

    /** The bytes of the n-th job the network printer got. */
    protected static byte[] job(NetworkPrinter lan, int n) {
        try {
            return lan.jobs(n).get(n - 1);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static int count(List<byte[]> images, byte[] image) {
        return (int) images.stream().filter(im -> java.util.Arrays.equals(im, image)).count();
    }
}
