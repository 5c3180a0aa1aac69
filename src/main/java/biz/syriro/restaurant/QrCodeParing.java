package biz.syriro.restaurant;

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
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeParing extends Activity {

    private Bitmap qrBMP;

    private SharedPreferences spfParingCode;

    private ImageView QrCode , ibtClose ;

    private TextView txtLine1,txtLine2,txtLine3,txtLine4,txtLine5,txtLine6;

    private String rLine1, rLine2, rLine3, rLine4 , rLine5 , rLine6;

    /**
     * Request code matched in onActivityResult; any result with another code is ignored.
     */
    private int PICK_AMOUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paring_code);

        setFinishOnTouchOutside(false);

        QrCode = (ImageView) findViewById(R.id.prqQrCode);
        txtLine1 = (TextView) findViewById(R.id.prqTxtLine1);
        txtLine2 = (TextView) findViewById(R.id.prqTxtLine2);
        txtLine3 = (TextView) findViewById(R.id.prqTxtLine3);
        txtLine4 = (TextView) findViewById(R.id.prqTxtLine4);
        txtLine5 = (TextView) findViewById(R.id.prqTxtLine5);
        txtLine6 = (TextView) findViewById(R.id.prqTxtLine6);
        ibtClose = (ImageView) findViewById(R.id.prqImvClose);

        String  s1 = Build.BRAND;
        String strModel = Build.MODEL;

        spfParingCode = getSharedPreferences("OAParingCode", MODE_PRIVATE);
        rLine1 = spfParingCode.getString("prqLine1", "");
        rLine2 = spfParingCode.getString("prqLine2", "");
        rLine3 = spfParingCode.getString("prqLine3", "");
        rLine4  = spfParingCode.getString("prqLine4" , "");
        rLine5  = spfParingCode.getString("prqLine5" , "");
        rLine6  = spfParingCode.getString("prqLine6" , "");

        txtLine1.setText(rLine1);
        txtLine2.setText(getText(R.string.server_name).toString() + " " + rLine2);
        txtLine3.setText(getText(R.string.database).toString() + " " + rLine3);
        txtLine4.setText(getText(R.string.device_id).toString() + " " + rLine4);
        // The label shows Build.MODEL, but the QR code still encodes the stored rLine5, so the two
        // can differ.
        txtLine5.setText(getText(R.string.device_name).toString() + " " + strModel );
        txtLine6.setText(rLine6 );

        renderQR();

        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    private void renderQR() {

        // Lines "A" to "F" give "A,B,C,D,E,F"; if all six are empty the payload is ",,,,,", and a
        // comma inside a line cannot be told apart from a separator.
        String   pp_str = rLine1 + "," + rLine2 + "," + rLine3 + "," + rLine4 + "," + rLine5 + ","+ rLine6;
        try {
            // When encoding fails, qrBMP keeps its earlier value (null at first), so
            // setImageBitmap below leaves the view without a picture.
            qrBMP = TextToImageEncode(pp_str);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        QrCode.setImageBitmap(qrBMP);

    }

    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // The 350 by 350 size is a request; the real dimensions are read back from the matrix
            // below.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    350, 350, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {
            // A null return here flows into setImageBitmap in the same way as a failed encode.
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // Row-major layout: pixel (x, y) is stored at y * width + x, so for width 350 the point
        // (3, 2) lands at index 703.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                // Set modules use the black color resource and unset ones use the white resource.
                pixels[offset + x] = bitMatrix.get(x, y) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        // ARGB_4444 stores each pixel in 16 bits, which is sufficient for two flat colors.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, 350, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }

    /**
     * Copies the bitmap to a mutable one in its own config (ARGB_8888 when getConfig gives null)
     * and draws gText in #3D3D3D at its left edge, with the baseline 45 pixels down. Text size is
     * 14 times the display density, so a density of 2.0 gives 28 pixels.
     */
    public Bitmap drawTextToBitmap(Context gContext,
            Bitmap bitmap,
            String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - #3D3D3D
        paint.setColor(Color.rgb(61, 61, 61));
        // text size in pixels
        paint.setTextSize((int) (14 * scale));

        // draw text to the Canvas at a fixed position
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        int x = 0;
        int y = 45;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_AMOUNT) {
                if (data != null ) {
                    String amt = data.getStringExtra("AMOUNT" );
                    txtLine5.setText(amt);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls finish, without super, so back behaves exactly like the close button.
        this.finish();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        return super.onKeyDown( keyCode, event );
    }
}
