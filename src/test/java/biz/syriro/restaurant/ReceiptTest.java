package biz.syriro.restaurant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.posin.device.Printer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

import org.junit.Test;

import devices.BluetoothPrinter;
import devices.NetworkPrinter;
import devices.Paper;

public class ReceiptTest extends PrintingTest {

    /** A paid bill, RC0001: two lines, paid in cash with change. */
    void bill() {
        server.update("INSERT INTO payment_type (RecordID, Description, Type) VALUES (1, 'Cash', 'CS')");
        post("AddBillHeader", "sDocNo", "RC0001", "sDeviceID", "DEVICE1", "sUpdateType", "RECEIPT", "sTableNo", "T5",
                "sUserID", "admin", "sProductAmount", "140", "sAllowDiscountAmount", "140", "sTotalAfterDiscount", "140",
                "sDiscountPercent", "0", "sDiscountAmount", "0", "sGrandTotal", "140", "sReceiveAmount", "200",
                "sChangeAmount", "60", "sTaxType", "N", "sTaxRate", "0", "sTaxAmount", "0", "sPaymentType", "1",
                "sServiceCharge", "0", "sServiceAmount", "0", "sProductAmountAfterServiceCharge", "140");
        post("AddBillDetail", "sDocNo", "RC0001", "sUpdateType", "RECEIPT", "sItemNo", "1", "sProductName", "Pad Thai",
                "sQty", "2", "sUnitPrice", "60", "sDiscountAble", "1");
        post("AddBillDetail", "sDocNo", "RC0001", "sUpdateType", "RECEIPT", "sItemNo", "2", "sProductName", "Tea",
                "sQty", "1", "sUnitPrice", "20", "sDiscountAble", "1");
        post("AddBillPayment", "sDocNo", "RC0001", "sUpdateType", "RECEIPT", "sItemNo", "1", "sDescription", "Cash",
                "sPayAmount", "200", "sPayType", "CS");
        server.update("INSERT INTO printer (PrintName, PrinterType, PrintAddress, MacAddress, PaperSize, PrintReceipt)"
                + " VALUES ('Counter', '3', 'localhost', '00:11:22:33:44:55', '58', 'Y')");
        prefs("Bluetooth").putString("prfMacAddress", "00:11:22:33:44:55").commit();
    }

    /** The receipt of a screen started as the payment screen starts it, as its printer got it. */
    Paper receipt(Class<? extends Activity> screen, String docType, Supplier<byte[]> printer) throws Exception {
        prefs("RestaurantPrintReceiptQueue").putString("prfPrintPath", "NETWORK").putString("prfDocType", docType)
                .putString("prfDocStatus", "NEW").putString("prfDocNo", "RC0001").putString("prfCallFrom", "POS").commit();
        drive(start(screen));
        return new Paper(printer.get());
    }

    @Test
    public void eachReceiptPrinterPrintsTheBillInTheShopsLayoutWithItsLogo() throws Exception {
        loggedIn();
        bill();
        for (String docType : new String[] {"RECEIPT58", "POS58"}) {
            post("SaveBillFormat", "sDocType", docType, "sLogoPrint", "1", "sOwnerNamePrint", "1", "sOwnerName", "DEMO BISTRO",
                    "sReceiptText", "TAX INVOICE", "sTotalAmountText", "TOTAL", "sReceiptAmountText", "CASH",
                    "sFooterTextPrint", "1", "sFooterText", "SEE YOU");
        }
        // The logo Login downloads for the shop
        Bitmap logo = Bitmap.createBitmap(384, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 384; x++) logo.setPixel(x, y, (x / 16 + y / 16) % 2 == 0 ? Color.BLACK : Color.WHITE);
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/demoL/logo_header.bmp");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:55");
        Printer.clear();
        AutoReplyPrint.clear();

        try (NetworkPrinter lan = new NetworkPrinter()) {
            Paper[] receipts = {
                    receipt(PrintReceipt_ET.class, "RECEIPT", () -> uncheck(() -> lan.jobs(1).get(0))),
                    receipt(PrintReceipt_BT.class, "RECEIPT", bt::received),
                    receipt(PrintReceipt_D210S.class, "RECEIPT", AutoReplyPrint::received),
                    receipt(PrintReceipt_M102L.class, "RECEIPT", Printer::received),
                    receipt(PrintReceipt_USB.class, "POS", () -> { byte[] b = Printer.received(); Printer.clear(); return b; })};
            for (Paper p : receipts) {
                assertTrue(p.shows(ink(logo)));
                assertTrue(!shows(p, "Soup") && !shows(p, "130.00"));
                for (String text : new String[] {"DEMO BISTRO", "TAX INVOICE", "RC0001", "Pad Thai", "120.00", "Tea", "20.00",
                        "TOTAL", "140.00", "CASH", "200.00", "Change", "60.00", "SEE YOU"}) {
                    assertTrue(text, shows(p, text));
                }
            }
        }
    }

    interface Io<T> { T get() throws Exception; }

    static <T> T uncheck(Io<T> f) {
        try {
            return f.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
