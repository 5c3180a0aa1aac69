/*
 * Shows a dialog-style screen that turns a table's ordering link into a QR code. onCreate runs
 * doInitial first, which reads the saved server and owner settings, takes the table name, person
 * count and base link from the launching intent, appends them as encoded query parameters to form
 * rUrlFull, and binds the views. Only after that can doShowQrCode encode rUrlFull through
 * TextToImageEncode and place the bitmap in the image view. onClose wires the close image to the
 * back action, which ends the screen. drawTextToBitmap is a separate helper that stamps one line
 * of text onto a copy of a bitmap.
 */
package biz.syriro.restaurant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrTable extends Activity {
    private SharedPreferences spfServerInfo;
    private String DefaultServerName, DefaultDatabaseName,
            DefaultGroupName, DefaultDeviceID, DefaultAppRoot,
            DefaultBaseUrl, DefaultBaseVer, DefaultCache,
            DefaultServerType, DefaultOwnerName;
    private SharedPreferences spfUserInfo;

    private Bitmap qrBMP;
    private ImageView IbtClose, QrCode;
    private TextView txtTableName, txtOwnerName;
    /**
     * These hold the values taken from the intent and the link built from them; rUrlFull is the
     * text the QR code encodes.
     */
    private String rTableName, rPersonCount, rUrl, rUrlFull;

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_table);
        doInitial();
        // This must run after doInitial, because doInitial assigns rUrlFull and QrCode and both
        // are null until then.
        doShowQrCode();
        onClose();

    }

    private void doShowQrCode() {
        String qrText = rUrlFull;
        try {
            qrBMP = TextToImageEncode(qrText);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding fails with either kind of error, qrBMP is null here, so the view shows no
        // image instead of the screen failing.
        QrCode.setImageBitmap(qrBMP);
    }

    private void onClose() {
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("deprecation")
    private void doInitial() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // This gravity is overwritten two lines below, so the window ends up centered.
        wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Clears FLAG_LAYOUT_IN_SCREEN so the window is not laid out over the entire screen
        // ignoring decorations.
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Touches outside the window do not close it; only the close image or the back key do.
        setFinishOnTouchOutside(false);

        // shared perference server data
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // Missing settings fall back to defaults: server type "C", cache "0", and an empty string
        // for the rest.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");

        // set default application name and base version
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // Get values from the intent
        Intent i = getIntent();
        rTableName = i.getStringExtra("sTableName");
        rPersonCount = i.getStringExtra("sPersonCount");
        rUrl = i.getStringExtra("sUrl");

        // The parameters are appended with "&", so rUrl is expected to carry a query string
        // already; Uri.encode percent-escapes the values, so a table named "A 1" becomes "A%201".
        rUrlFull=rUrl + "&tb=" + Uri.encode(rTableName) + "&pc=" + Uri.encode(rPersonCount);
        System.out.println("rUrlFull="+rUrlFull);

        IbtClose = (ImageView) findViewById(R.id.qrtIbtClose);
        TextView txtTitle = (TextView) findViewById(R.id.qrtTxtTitle);
        txtTitle.setText(getText(R.string.generate_qrcode));


        txtOwnerName = (TextView) findViewById(R.id.qrtTxtOwnerName);
        txtOwnerName.setText(DefaultOwnerName);

        txtTableName = (TextView) findViewById(R.id.qrtTxtTableName);
        txtTableName.setText(rTableName);

        QrCode = (ImageView) findViewById(R.id.qrtQrCode);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Returns null instead of throwing when the writer rejects the input with
     * IllegalArgumentException; a WriterException still reaches the caller.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // BarcodeFormat.DATA_MATRIX.QR_CODE reads a static enum constant through another
            // constant, so the format used is QR_CODE, requested as a 350 by 350 matrix.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    350, 350, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Pixels are stored row by row, so module (x, y) lands at y * width + x; with a width
            // of 350, module (2, 1) goes to index 352.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // Set modules take the black color resource and clear ones take white; both colors
                // are looked up again for every pixel.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        // ARGB_4444 uses two bytes per pixel, so a 350 by 350 code takes 245,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // The stride is fixed at 350, the requested size, so each source row is read 350 entries
        // after the previous one.
        bitmap.setPixels(pixels, 0, 350, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Works on a mutable copy, so the bitmap passed in is left unchanged and only the returned one
     * carries the text.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   Bitmap bitmap,
                                   String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;

        Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            // A bitmap with no reported config is copied as ARGB_8888.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.rgb(61, 61, 61));

        // The text size scales with screen density: 14 at density 1.0 and 28 at 2.0.
        paint.setTextSize((int) (14 * scale));

        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        //line start location
        int x = 0;
        // The text starts at the left edge with its baseline 45 pixels from the top.
        int y = (0 + 45);
        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

}
