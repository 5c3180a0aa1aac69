/*
 * Prints bill RC0001 through five receipt printer screens: network, Bluetooth, D210S, M102L and
 * USB. Each printer's output is read back as a Paper. Each Paper must show the shop's logo, its
 * header and footer texts, the bill lines, totals, payment and change. Every printer except the
 * D210S must also carry the QR code, which qr decodes from the printed raster images. The
 * printers' buffers are cleared before printing, so each Paper holds only this job.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.google.zxing.ReaderException;
import com.posin.device.Printer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import devices.BluetoothPrinter;
import devices.NetworkPrinter;
import devices.Paper;

public class ReceiptTest extends PrintingTest {

    @Test
    public void eachReceiptPrinterPrintsTheBillInTheShopsLayoutWithItsLogo() throws Exception {
        loggedIn();
        // Bill RC0001 holds Pad Thai at 120.00 and Tea at 20.00, a total of 140.00 paid with
        // 200.00 cash, leaving 60.00 change.
        bill("RC0001", "1");
        // A buffet line: no printer prices it or adds it to the total
        post("AddBillDetail", "sDocNo", "RC0001", "sUpdateType", "RECEIPT", "sItemNo", "3", "sProductName", "Soup",
                "sQty", "1", "sUnitPrice", "130", "sDiscountAble", "1", "sBuffet", "Y");
        // The USB screen prints with doc type POS and the others with RECEIPT, so both formats get
        // the same texts and logo flag.
        for (String docType : new String[] {"RECEIPT58", "POS58"}) {
            post("SaveBillFormat", "sDocType", docType, "sLogoPrint", "1", "sOwnerNamePrint", "1", "sOwnerName", "DEMO BISTRO",
                    "sReceiptText", "TAX INVOICE", "sTotalAmountText", "TOTAL", "sReceiptAmountText", "CASH",
                    "sFooterTextPrint", "1", "sFooterText", "SEE YOU");
        }
        server.update("UPDATE bill_format SET ZipCodeTextPrint='1', ZipCodeText='ZIP', QrCodePrint='1',"
                + " QrCodeLink='http://shop.example/review'");          // the shop's zip code: 10100
        // The logo Login downloads for the shop
        Bitmap logo = Bitmap.createBitmap(384, 48, Bitmap.Config.ARGB_8888);
        // The logo is a checkerboard of 16-pixel squares, 24 across and 3 down. ink(logo) is what
        // each Paper must show.
        for (int y = 0; y < 48; y++) for (int x = 0; x < 384; x++) logo.setPixel(x, y, (x / 16 + y / 16) % 2 == 0 ? Color.BLACK : Color.WHITE);
        // The logo is written where the printing screens read it, under the shop's folder in
        // Pictures.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/demoL/logo_header.bmp");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:55");
        // The buffers are cleared so the bytes read after each print belong only to that receipt.
        Printer.clear();
        AutoReplyPrint.clear();

        try (NetworkPrinter lan = new NetworkPrinter()) {
            Paper[] receipts = {
                    receipt(PrintReceipt_ET.class, "RC0001", "RECEIPT", "NEW", () -> job(lan, 1)),
                    receipt(PrintReceipt_BT.class, "RC0001", "RECEIPT", "NEW", bt::received),
                    receipt(PrintReceipt_D210S.class, "RC0001", "RECEIPT", "NEW", AutoReplyPrint::received),
                    receipt(PrintReceipt_M102L.class, "RC0001", "RECEIPT", "NEW", Printer::received),
                    receipt(PrintReceipt_USB.class, "RC0001", "POS", "NEW", () -> { byte[] b = Printer.received(); Printer.clear(); return b; })};
            for (Paper p : receipts) {
                assertTrue(p.shows(ink(logo)));
                assertTrue(p == receipts[4] || !shows(p, "Soup") && !shows(p, "130.00"));     // the USB printer lists it unpriced
                // 270.00 would be 140.00 plus the 130.00 Soup, so its absence shows that the
                // buffet line is kept out of the total.
                assertFalse(shows(p, "270.00"));
                for (String text : new String[] {"DEMO BISTRO", "TAX INVOICE", "RC0001", "Pad Thai", "120.00", "Tea", "20.00",
                        "TOTAL", "140.00", "CASH", "200.00", "Change", "60.00", "SEE YOU", "ZIP 10100"}) {
                    assertTrue(text, shows(p, text));
                }
            }
            for (Paper p : new Paper[] {receipts[0], receipts[1], receipts[3], receipts[4]}) {        // the D210S prints none
                // Every printer that prints the QR code encodes the QrCodeLink stored in
                // bill_format.
                assertEquals("http://shop.example/review", qr(p));
            }
        }
    }

    /** The text of the QR code printed on the paper, or null. */
    private static String qr(Paper p) {
        // Each image is a raster block. Bytes 4–5 give the width in bytes, little-endian, and
        // bytes 6–7 give the height in dots. The bits start at byte 8.
        for (byte[] im : p.images) {
            // For example, a 384-dot-wide code has im[4] = 48 and im[5] = 0, giving w = 48·8 =
            // 384.
            int w = ((im[4] & 0xff) + (im[5] & 0xff) * 256) * 8, h = (im[6] & 0xff) + (im[7] & 0xff) * 256;
            int[] px = new int[w * h];
            // Bit i sits in byte 8 + i/8, with the most significant bit first; a set bit becomes
            // black. Pixels past the end of the array stay 0.
            for (int i = 0; i < w * h && 8 + i / 8 < im.length; i++) px[i] = (im[8 + i / 8] & (0x80 >> (i % 8))) != 0 ? 0xff000000 : 0xffffffff;
            try {
                // The first image that decodes wins; images such as the logo throw ReaderException
                // and are skipped.
                return qrText(w, h, px);
            } catch (ReaderException e) {
                // not this image
            }
        }
        return null;
    }
}
