/*
 * Runs a printer test screen: on creation it reads saved server preferences, initialises the
 * device SDK and cash drawer, prints a logo bitmap, then a text detail block and a sample footer,
 * kicks the drawer and closes itself after a delay. Each print routine opens its own Printer from
 * Printer.newInstance() in the shared prt field, checks ready(), writes ESC-style byte commands
 * and closes it in a finally block. Text is either sent as encoded bytes or drawn into a Bitmap
 * and packed into a 1-bit raster by genBitmapCode. The mInPrinting flag is the busy guard shared
 * by the entry points.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.posin.device.CashDrawer;
import com.posin.device.Printer;
import com.posin.device.SDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Date;

import print.biz.command.sdk.Converter;
import print.biz.command.sdk.PrintPicture;

import zj.com.customize.sdk.Other;

public class PrintTest_M102L extends Activity {

    private static final String TAG = "ZxingPrinter";

    /**
     * Busy flag checked by doPrint, doPrintFooter and doPrintLogo; every print path clears it
     * again in catch or finally blocks so a failure never leaves the screen locked.
     */
    private boolean mInPrinting = false;
    private Context mContext = this;
	/**
	 * Selects the language of the toast messages; only read, never changed here.
	 */
	private boolean isChinese = true;
    /**
     * When false, genSamplePage2 and genFooter append barcode and QR code commands after the text;
     * it starts false and is not set elsewhere in this class.
     */
    boolean mIsSerialPortPrinter = false;

    /**
     * Shared handle reassigned by every print method; each method closes it when finished, and
     * onBackPressed closes it again if it is still set.
     */
    private Printer prt = null;

    private static final int BARCODE_WIDTH = 500;
    private static final int BARCODE_HEIGHT = 80;
    private static final int QRCODE_SIZE = 350;

	private static final byte[] CMD_LINE_FEED = { (byte) (0x0A) };
    private static final byte[] CMD_INIT = { 0x1B, 0x40 };
    private static final byte[] CMD_ALIGN_LEFT = {};
    private static final byte[] CMD_ALIGN_CENTER = {};
    private static final byte[] CMD_ALIGN_RIGHT = {};
    private static final byte[] CMD_FEED_AND_CUT = {};
    private static final byte[] CMD_OPEN_CASHDRAWER = {};

    private SharedPreferences spfServerInfo;
    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultDateFormat;
    private String _strPaperSize;
    private String _strLogoHeader;

    /**
     * Widest raster line genBitmapCode will encode, in dots; wider bitmaps are cropped on the
     * right, so 384 dots packs into 48 bytes per row.
     */
    public static final int MAX_BIT_WIDTH = 384;

    /**
     * Stays null if CashDrawer.newInstance() fails in doInitial; doKickDrawer tolerates that by
     * catching Throwable.
     */
    private CashDrawer mCashDrawer;

    private static final byte[] CMD_BEI_GAO = {};
    private static final byte[] CMD_BEI_KUAN = {};
    private static final byte[] CMD_BEI_GAOKUAN = {};

    private static final byte[] CMD_HANZI_INIT = {};

    private static final byte[] CMD_ZIFU_BEI_GAO = {};
    private static final byte[] CMD_ZIFU_BEI_KUAN = {};
    private static final byte[] CMD_ZIFU_INIT = {};

    /**
     * Preview surface that also serves as the hand-off point: print_image2, print_image3 and
     * doPrintLogo2 set a bitmap here and then read it back through getDrawable() before encoding.
     */
    private ImageView imageViewPicture;

    /**
     * Holds the logo after it is scaled to the paper width by print_image2 or print_image3.
     */
    private Bitmap rszBitmap;
    /**
     * Delay in milliseconds before onBackPressed's posted runnable closes the printer and sets the
     * result.
     */
    private int PrintDelay = 2000; // 2 seconds

    /**
     * Order matters: doInitial must run before printing so the SDK and cash drawer exist, and the
     * ImageView must be looked up before doPrintLogo uses it. onBackPressed is then called
     * straight away, which finishes the activity and schedules the delayed result.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.print_dialog);

        doInitial();

        imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);

        doPrintLogo();
        onBackPressed();

    }
    /**
     * Prints four text lines (title, printer name, connection type, paper size), each as its own
     * bitmap job through PrintGraphiText.
     */
    private void doPrintDetail() {

        // Must be set before PrintGraphiText runs, because that method calls _strPaperSize.equals
        // and would throw on null.
        _strPaperSize = "58";
        String rPrinterName = "";
        String txt_msg = getString(R.string.print_test);
        PrintGraphiText(txt_msg, "");

        txt_msg = getString(R.string.printer_name) + " : " + rPrinterName;
        PrintGraphiText(txt_msg, "");

        txt_msg = getString(R.string.connection_type) + " : USB";
        PrintGraphiText(txt_msg, "");

        txt_msg = getString(R.string.paper_size) + " : " + _strPaperSize + " " + getString(R.string.mm);
        PrintGraphiText(txt_msg, "");

    }

    /**
     * Prints the full sample receipt built by genSamplePage2, refusing with a toast when another
     * job is flagged as running.
     */
    private void doPrint() {

        if (mInPrinting) {

            Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;

        }

        mInPrinting = true;

        try {

            // The page is built before the printer is opened, so an encoding or barcode failure
            // lands in the catch below, which clears the busy flag.
            final byte[] data = genSamplePage2();

            this.prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                mInPrinting = false;

            } else {

                new Thread() {

                    @Override
                    public void run() {

                        try {

                            os.write(data);
                            // The drawer command is written after the page so the drawer opens
                            // only once the receipt data has been sent.
                            os.write(CMD_OPEN_CASHDRAWER);

                            if (!prt.ready()) {
                                Log.e("TAG", "");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();

                        } finally {
                            // Cleared whether or not the write succeeded, so a failed job does not
                            // block later tests.
                            mInPrinting = false;

                        }

                    }

                }.run();

            }

        } catch (Throwable t) {

            Log.e(TAG, "error: " + t.getMessage());
            t.printStackTrace();
            Toast.makeText(mContext, isChinese ? "" + t.getMessage() : "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            mInPrinting = false;

        } finally {

            // Closes the printer on every outcome, including the not-ready branch, which does not
            // close it itself.
            if (this.prt != null) {
                this.prt.close();
            }

        }

    }

    /**
     * Pulses the drawer through pin 2 with the value 100 and then plays the drawer sound; the
     * sound plays even when the kick throws, for example when mCashDrawer is null.
     */
    private void doKickDrawer() {

        try {
            mCashDrawer.kickOutPin2((int) 100);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        PlayOpenDrawer();

    }

    /**
     * Plays the bundled drawer sound once; the completion listener releases the player so each
     * call frees its own MediaPlayer.
     */
    private void PlayOpenDrawer() {

        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.kick_drawer);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();

    }

    /**
     * Builds one byte stream for the sample page: printer reset, alignment and font resets, the
     * header text, the body text, and, for non-serial printers, a centred barcode and QR code from
     * BitImageEncoder.
     */
    private byte[] genSamplePage2() throws UnsupportedEncodingException, IOException, WriterException {

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        os.write(CMD_INIT);
        os.write(CMD_ALIGN_LEFT);

        os.write(CMD_ZIFU_INIT);
        os.write(CMD_HANZI_INIT);
        os.write(getSamplePageHead().getBytes(""));

        os.write(CMD_ZIFU_INIT);
        os.write(CMD_HANZI_INIT);
        os.write(getSamplePage().getBytes(""));

        // Barcode and QR sizes here are 500 by 80 and 350 by 350 dots.
        if (mIsSerialPortPrinter == false) { 

            os.write(CMD_ALIGN_CENTER);

            os.write(BitImageEncoder.genBarcodePrinterCommand("", 500, 80));
            os.write("".getBytes());

            os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, "", 350, 350));

        }

        os.write(new byte[] {});

        return os.toByteArray();

    }

    /**
     * Static, so it uses no activity state; the first line is the current Date.toString()
     * timestamp, followed by fixed demo order details.
     */
    public static String getSamplePageHead() {

        Date d = new Date();
        String date = d.toString() + "\n";
        return "\n" + date + "Waiter : Alex.\nTable  : T01,   Order#: 10132\nCust.Cat.: InHouse Clients   \n";

    }

    /**
     * Same guard, printer checks and write sequence as doPrint, but sends the shorter genFooter
     * page; it is reached from the image printers after they clear mInPrinting.
     */
    private void doPrintFooter() {

        if (mInPrinting) {

            Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;

        }

        mInPrinting = true;

        try {

            final byte[] data = genFooter();

            this.prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                mInPrinting = false;

            } else {

                new Thread() {

                    @Override
                    public void run() {

                        try {

                            os.write(data);
                            os.write(CMD_OPEN_CASHDRAWER);

                            if (!prt.ready()) {
                                Log.e("TAG", "");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();

                        } finally {
                            mInPrinting = false;

                        }

                    }

                }.run();

            }

        } catch (Throwable t) {

            Log.e(TAG, "error: " + t.getMessage());
            t.printStackTrace();
            Toast.makeText(mContext, isChinese ? "" + t.getMessage() : "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            mInPrinting = false;

        } finally {

            if (this.prt != null) {
                this.prt.close();
            }

        }

    }

    /**
     * Like genSamplePage2 without the header and font resets: reset, left alignment, the sample
     * body text, then the optional barcode and a QR code carrying a demo URL.
     */
    private byte[] genFooter() throws UnsupportedEncodingException, IOException, WriterException {

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        os.write(CMD_INIT);
        os.write(CMD_ALIGN_LEFT);
        os.write(getSamplePage().getBytes(""));

        if (mIsSerialPortPrinter == false) { 

            os.write(CMD_ALIGN_CENTER);

            os.write(BitImageEncoder.genBarcodePrinterCommand("", 500, 80));
            os.write("".getBytes());

            os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, "http://receipt-demo.example", 350, 350));

        }

        os.write(new byte[] {});

        return os.toByteArray();

    }

    /**
     * Returns the fixed congratulation text with a leading newline so it starts on a fresh line
     * after whatever precedes it.
     */
    private String getSamplePage() {

        String msg = "Congratulations!\n\n";
        String data = "You have successfully created communications between your device and our printer.\n  the company is a high-tech enterprise which specializes in R&D,manufacturing,marketing of thermal printers and barcode scanners.\n\n";
        return "\n" + msg + data;

    }

    /**
     * Loads server settings from the RestaurantServerPref preferences, then initialises the device
     * SDK and the cash drawer.
     */
    private void doInitial() {

        spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        // Defaults differ: the cache setting falls back to "0", the other values to an empty
        // string.
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "");

        // Open Cash Drawer
        mCashDrawer = null;

        // SDK.init runs before CashDrawer.newInstance; each sits in its own try so a failing SDK
        // init still lets the drawer attempt proceed, leaving mCashDrawer null if that fails too.
        try {
            SDK.init(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            mCashDrawer = CashDrawer.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point used by onCreate: marks a job as running, prints the logo (which chains into
     * detail and footer printing) and then kicks the drawer.
     */
    private void doPrintLogo() {

        if (mInPrinting) {

            Toast.makeText(mContext, isChinese ? "正在打印,请等待打印完成后再重新测试...." : "It's printing. Please wait for the printing to complete and retest it.", Toast.LENGTH_SHORT).show();
            return;

        }

        // Set here and cleared inside print_image3's finally, before that method calls
        // doPrintFooter, so the footer's own busy check passes.
        mInPrinting = true;
        print_image3("document_logo.bmp");
        // Reached only after print_image3 returns, so the drawer opens after all printing.
        doKickDrawer();

    }

    /**
     * Alternative logo path that hands the asset bitmap to PrintPicture.POS_PrintBMP instead of
     * genBitmapCode, using mode 1 and the 58 mm width.
     */
    private void doPrintLogo2() {

        Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
        imageViewPicture.setImageBitmap(bitmap);
        String rPaperSize = "58";

        // Reads the bitmap back from the ImageView's drawable, so it encodes exactly what was just
        // displayed.
        final Bitmap mBitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();
        final int nMode = 1;
        final boolean is58mm = rPaperSize.equals("58");

        if (mBitmap != null) {

            try {

                this.prt = Printer.newInstance();
                final OutputStream os = prt.getOutputStream();

                if (!prt.ready()) {

                    Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                    prt.close();
                    mInPrinting = false;

                } else {

                    new Thread() {

                        @Override
                        public void run() {

                            try {

                                // Raster width in dots: 72 * 8 = 576 by default, 48 * 8 = 384 for
                                // 58 mm paper.
                                int nPaperWidth = 72 * 8;

                                if (is58mm) {
                                    nPaperWidth = 48 * 8;
                                }

                                byte[] data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);

                                os.write(CMD_INIT);
                                os.write(data);

                            } catch (Throwable e) {

                                e.printStackTrace();
                                Toast.makeText(PrintTest_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();

                            } finally {

                                if (prt != null) {
                                    prt.close();
                                }

                                mInPrinting = false;

                            }

                        }

                    }.run();

                }

            } catch (Throwable t) {

                Log.e(TAG, "error: " + t.getMessage());
                t.printStackTrace();
                Toast.makeText(mContext, isChinese ? "" + t.getMessage() : "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                prt.close();
                mInPrinting = false;

            } finally {

                if (this.prt != null) {
                    this.prt.close();
                }

                mInPrinting = false;

            }

        }

    }


    /**
     * Schedules a delayed runnable that closes any open printer and sets a result Intent, then
     * finishes the activity immediately without a transition animation.
     */
    @Override
    public void onBackPressed() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (prt != null) {
                    prt.close();
                }
                Intent data = new Intent();
                String text = "Print order with Ethernet";
                // This local value, 0, is the result code passed to setResult, not the Activity
                // constant.
                int RESULT_OK = 0;
                data.setData(Uri.parse(text));
                setResult(RESULT_OK, data);
                finish();
            }

        }, PrintDelay);

        finish();
        overridePendingTransition(0, 0);

    }

    /**
     * Renders strMessage with the phaisarn.ttf asset font at TEXT_SIZE, stores the image under the
     * name FontText, and passes it to PrintPicture.POS_PrintBMP with mode 0.
     */
    private void PrintFixedFont(String strMessage, int TEXT_SIZE) {

        int nMode = 0;
        boolean is58mm = _strPaperSize.equals("58");
        // 576 dots for wide paper, 384 when _strPaperSize is "58"; _strPaperSize must be non-null
        // here.
        int nPaperWidth = 72 * 8;

        if (is58mm) {
            nPaperWidth = 48 * 8;
        }

        final String txt_msg = strMessage;
        Bitmap mBitmap;

        Converter convert = new Converter();
        mBitmap = convert.textAsBitmap(txt_msg, TEXT_SIZE, (float) 0.0, Color.BLACK, Typeface.createFromAsset(getAssets(),"font/phaisarn.ttf"));

        String filename = "FontText"; 
        SaveImage saveimg = new SaveImage();
        saveimg.storeImage(mBitmap, filename);
        if(mBitmap != null) {

            PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);

        }


    }

    /**
     * Draws strText into a bitmap with Other.createAppIconText, using demo.bmp, a width and height
     * pair and the paper flag, then prints it as a raster through genBitmapCode. Each call opens
     * and closes its own printer session.
     */
    private void PrintGraphiText(String strText, String strSize) {

        // Throws on a null _strPaperSize, which is why doPrintDetail sets it first; the exception
        // is caught below and the line is skipped.
        boolean is58mm = _strPaperSize.equals("58");
        int intWidth = 25;
        int intHeight = 40;

        if(strSize.equalsIgnoreCase("")) {
            intWidth = 20;
            intHeight = 30;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 25;
            intHeight = 40;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 30;
            intHeight = 50;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 35;
            intHeight = 65;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 40;
            intHeight = 70;
        }

        try {

            // Only ready() is used to gate printing; data is written through prt.write, not the
            // returned stream.
            this.prt = Printer.newInstance();
            prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                prt.close();
                mInPrinting = false;

            } else {

                Bitmap bm1 = getImageFromAssetsFile("demo.bmp");
                Bitmap mBitmap = Other.createAppIconText(bm1, strText, intWidth, is58mm, intHeight);

                // No scaling is applied, so anything wider than MAX_BIT_WIDTH is cropped by
                // genBitmapCode.
                byte[] cmd = genBitmapCode(mBitmap, false, false);
                prt.write(CMD_INIT);
                prt.write(cmd);

            }

        } catch (Throwable e) {
            e.printStackTrace();

        } finally {

            if (prt != null) {
                prt.close();
            }

        }

    }

    /**
     * Same sizing table, bitmap creation and print sequence as PrintGraphiText.
     */
    void PrintTextAsBitmap2(String strText, String strSize) {

        boolean is58mm = _strPaperSize.equals("58");
        int intWidth = 25;
        int intHeight = 40;

        if(strSize.equalsIgnoreCase("")) {
            intWidth = 20;
            intHeight = 30;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 25;
            intHeight = 40;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 30;
            intHeight = 50;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 35;
            intHeight = 65;
        } else if(strSize.equalsIgnoreCase("")) {
            intWidth = 40;
            intHeight = 70;
        }

        try {

            this.prt = Printer.newInstance();
            prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                prt.close();
                mInPrinting = false;

            } else {

                Bitmap bm1 = getImageFromAssetsFile("demo.bmp");
                Bitmap mBitmap = Other.createAppIconText(bm1, strText, intWidth, is58mm, intHeight);

                byte[] cmd = genBitmapCode(mBitmap, false, false);
                prt.write(CMD_INIT);
                prt.write(cmd);

            }

        } catch (Throwable e) {
            e.printStackTrace();

        } finally {

            if (prt != null) {
                prt.close();
            }

        }

    }


    /**
     * Prints a single line of text drawn by createBitmap, in one printer session opened and closed
     * here.
     */
    void PrintTextAsBitmap(String strText) {

        try {

            this.prt = Printer.newInstance();
            prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                prt.close();
                mInPrinting = false;

            } else {

                Bitmap bmp = createBitmap(strText);
                byte[] cmd = genBitmapCode(bmp, false, false);
                prt.write(CMD_INIT);
                prt.write(cmd);

            }

        } catch (Throwable e) {
            e.printStackTrace();

        } finally {

            if (prt != null) {
                prt.close();
            }

        }

    }

    /**
     * Draws text in black at size 25, baseline y = 30, on a 576 by 50 bitmap.
     */
    Bitmap createBitmap(String text) {

        Bitmap bmp = Bitmap.createBitmap(576, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();

        // The pale background has a blue value of 225, above the 128 threshold in genBitmapCode,
        // so only the black text becomes dots.
        canvas.drawRGB(255, 255, 225);
        paint.setColor(Color.BLACK);
        paint.setTextSize(25);
        // Because genBitmapCode crops to 384 dots, text drawn past x = 383 on this 576-dot canvas
        // is not printed.
        canvas.drawText(text, 0, 30, paint);

        return bmp;

    }

    /**
     * Prints an asset bitmap horizontally offset, then prints the detail and footer blocks.
     */
    void print_image(final String bmp_name) {

        try {

            this.prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                prt.close();
                mInPrinting = false;

            } else {

                new Thread() {

                    @Override
                    public void run() {

                        try {

                            Bitmap bmp = BitmapFactory.decodeStream(getAssets().open(bmp_name));

                            byte[] data = genBitmapCode(bmp, false, false);

                            os.write(CMD_INIT);
                            os.write(CMD_LINE_FEED);

                            // Offset is half the space left in a 377-dot line: a 201-dot-wide
                            // image gives (377 - 201) / 2 = 88; the result is cast to byte, so
                            // widths over 377 give negative offsets.
                            byte width = (byte) ((377 - bmp.getWidth()) / 2);
                            Log.d(TAG, "width: " + width);
                            os.write(getPictureCenterCMD(width));

                            os.write(data);
                            os.write(CMD_FEED_AND_CUT);

                        } catch (Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(PrintTest_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();

                        } finally {
                            // Cleared before doPrintFooter is called so its busy check does not
                            // reject the footer.
                            mInPrinting = false;
                            if (prt != null) {
                                prt.close();
                                doPrintDetail();
                                doPrintFooter();
                            }

                            mInPrinting = false;

                        }

                    }

                }.run();

            }

        } catch (Throwable t) {

            Log.e(TAG, "error: " + t.getMessage());
            t.printStackTrace();
            Toast.makeText(mContext, isChinese ? "" + t.getMessage() : "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            prt.close();
            mInPrinting = false;

        } finally {

            if (prt != null) {
                prt.close();
            }

            mInPrinting = false;

        }

    }

    /**
     * Prints a stored logo header from external storage when present, otherwise the bundled
     * document_logo.bmp, then the detail and footer blocks.
     */
    void print_image2(final String bmp_name) {

        try {

            this.prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                mInPrinting = false;

            } else {

                _strLogoHeader = "logo_header.bmp";
                // No separator is inserted between the database name and the file name: a database
                // name Shop gives .../Pictures/Shoplogo_header.bmp.
                final String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" +  DefaultDatabaseName +""+ _strLogoHeader;
                final File imgFile = new File(strPath);

                new Thread() {

                    @Override
                    public void run() {

                        try {

                            if (imgFile.exists()){

                                Bitmap bitmap = BitmapFactory.decodeFile(strPath);
                                int nPaperWidth = 48 * 8;
                                // Width 384 is already a multiple of 8; height keeps the aspect
                                // ratio and is rounded up to a multiple of 8, so a 250 by 100
                                // image gives 384 * 100 / 250 = 153, rounded to 160.
                                int width = ((nPaperWidth + 7) / 8) * 8;
                                int height = width * bitmap.getHeight() / bitmap.getWidth();
                                int nHeight = ((height + 7) / 8) * 8;

                                rszBitmap = bitmap;
                                rszBitmap = Other.resizeImage(bitmap, width, nHeight);

                                if (rszBitmap != null) {

                                    imageViewPicture.setImageBitmap(rszBitmap);

                                }

                            } else {

                                Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
                                imageViewPicture.setImageBitmap(bitmap);

                            }

                            // Encodes whichever bitmap was last set on the ImageView, the resized
                            // file image or the asset fallback.
                            byte[] data = genBitmapCode(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(), false, false);

                            os.write(CMD_INIT);
                            os.write(data);

                        } catch (Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(PrintTest_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();

                        } finally {
                            mInPrinting = false;
                            if (prt != null) {
                                prt.close();
                                doPrintDetail();
                                doPrintFooter();
                            }

                            mInPrinting = false;

                        }

                    }

                }.run();

            }

        } catch (Throwable t) {

            Log.e(TAG, "error: " + t.getMessage());
            t.printStackTrace();
            Toast.makeText(mContext, isChinese ? "" + t.getMessage() : "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {

            if (prt != null) {
                prt.close();
            }

            mInPrinting = false;

        }

    }

    /**
     * Called from doPrintLogo: scales document_logo.bmp to 384 dots wide, shows and prints it,
     * then prints the detail and footer blocks. Because the anonymous thread's run() is invoked
     * directly, all of this finishes before the outer finally closes prt and returns.
     */
    void print_image3(final String bmp_name) {

        try {

            this.prt = Printer.newInstance();
            final OutputStream os = prt.getOutputStream();

            if (!prt.ready()) {

                Toast.makeText(mContext, isChinese ? "" : "Error The printer is not ready.", Toast.LENGTH_SHORT).show();
                mInPrinting = false;

            } else {

                new Thread() {

                    @Override
                    public void run() {

                        try {

                            // The bitmap printed comes from this fixed asset; bmp_name is only
                            // opened and decoded on the following line.
                            Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
                            imageViewPicture.setImageBitmap(bitmap);

                            BitmapFactory.decodeStream(getAssets().open(bmp_name));

                            // For a 200 by 100 logo, width stays 384 and height is 384 * 100 / 200
                            // = 192, already a multiple of 8.
                            int nPaperWidth = 48 * 8;
                            int width = ((nPaperWidth + 7) / 8) * 8;
                            int height = width * bitmap.getHeight() / bitmap.getWidth();
                            int nHeight = ((height + 7) / 8) * 8;

                            rszBitmap = bitmap;
                            rszBitmap = Other.resizeImage(bitmap, width, nHeight);

                            if (rszBitmap != null) {

                                imageViewPicture.setImageBitmap(rszBitmap);

                            }

                            Bitmap mBitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();
                            byte[] data = genBitmapCode(mBitmap, false, false);

                            os.write(CMD_INIT);
                            os.write(data);

                        } catch (Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(PrintTest_M102L.this, e.getMessage(), Toast.LENGTH_LONG).show();

                        } finally {
                            // Cleared before the chained calls so doPrintFooter does not refuse
                            // with the busy toast.
                            mInPrinting = false;
                            if (prt != null) {
                                prt.close();
                                doPrintDetail();
                                doPrintFooter();
                            }

                            mInPrinting = false;

                        }

                    }

                }.run();

            }

        } catch (Throwable t) {

            Log.e(TAG, "error: " + t.getMessage());
            t.printStackTrace();
            Toast.makeText(mContext, isChinese ? "" + t.getMessage() : "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();

        } finally {

            if (prt != null) {
                prt.close();
            }

            mInPrinting = false;

        }

    }

    /**
     * Wraps the offset computed in print_image into a four-byte command ending in a zero high
     * byte, so only offsets up to 255 dots are expressible.
     */
    private byte[] getPictureCenterCMD(byte width) {

        return new byte[] { 0x1B, 0x24, width, 0x00 };

    }

    /**
     * Packs a bitmap into a row-major 1-bit raster, eight pixels per byte with the leftmost pixel
     * in the high bit, prefixed by cmd.
     */
    private static byte[] genBitmapCode(Bitmap bm, boolean doubleWidth, boolean doubleHeight) {

        int w = bm.getWidth(), h = bm.getHeight();

        // Columns past 384 are dropped rather than scaled.
        if (w > MAX_BIT_WIDTH) w = MAX_BIT_WIDTH;

        // Rounds the width up to whole bytes: w = 203 gives bitw = 208 and pitch = 26 bytes per
        // row; unused trailing bits stay 0.
        int bitw = ((w + 7) / 8) * 8;
        int bith = h;
        int pitch = bitw / 8;

        byte[] cmd = {};
        byte[] bits = new byte[bith * pitch];

        if (doubleWidth) cmd[3] |= 1;
        if (doubleHeight) cmd[3] |= 2;

        // Reads each pixel with getPixel, so cost grows with width times height.
        for (int y = 0; y < h; y++) {

            for (int x = 0; x < w; x++) {

                int color = bm.getPixel(x, y);

                // dark pixels (low blue channel) become printed dots
                if ((color & 0xFF) < 128) {

                    // Pixel x = 10 on row 2 with pitch 25 lands in byte 2 * 25 + 1 = 51 with mask
                    // 0x80 >> 2 = 0x20.
                    int i = y * pitch + x / 8;
                    bits[i] |= 0x80 >> (x % 8);

                }

            }

        }

        // The result is the header bytes followed directly by the raster, sized exactly to both.
        ByteBuffer bb = ByteBuffer.allocate(cmd.length + bits.length);
        bb.put(cmd);
        bb.put(bits);

        return bb.array();

    }

    /**
     * Returns the decoded asset bitmap, or null when the asset cannot be opened or decoded;
     * callers that read its size assume it is non-null.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {

        Bitmap image = null;
        AssetManager am = getResources().getAssets();

        try {

            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return image;

    }

}
