/*
 * Stand-in for the phone's camera (android.hardware.Camera) with a barcode held in front of it: a
 * Robolectric shadow of the camera that keeps the camera the app opened, and shows it a code as a
 * preview frame (NV21: the printed code's light and dark as luminance, no colour), handed to the
 * preview callback the app set. Tests that use it name it in @Config(shadows = BarcodeCamera.class).
 */
package devices;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class BarcodeCamera extends ShadowCamera {

    private static Camera opened;

    @Implementation
    protected static Camera open() {
        return opened = ShadowCamera.open();
    }

    /** Holds a Code 128 barcode of the text in front of the camera the app opened last. */
    public static void show(String text) throws WriterException {
        Camera.Size size = opened.getParameters().getPreviewSize();
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);                      // no colour
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        ((ShadowCamera) Shadow.extract(opened)).invokePreviewCallback(frame);
    }
}
