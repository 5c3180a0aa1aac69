package biz.syriro.restaurant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import devices.BluetoothPrinter;
import devices.NetworkPrinter;
import devices.Paper;

public class DeliveryTest extends PrintingTest {

    /** Starts a delivery slip screen as OrderDetail does for the bill and the printer it names. */
    void print(Class<? extends Activity> screen, String printerID) throws Exception {
        prefs("Restaurant_BillInfo").putString("prfCallFrom", "OrderMain").putString("prfDocNo", "DL1")
                .putString("prfPrinterID", printerID).commit();
        drive(start(screen));
    }

    @Test
    public void theDeliverySlipPrintsOnTheNetworkAndTheBluetoothPrinter() throws Exception {
        loggedIn();
        bill("DL1", "CS");   // delivery bills come with the payment kind itself
        server.update("INSERT INTO printer (RecordID, PrintName, PrinterType, PrintAddress, MacAddress, PaperSize)"
                + " VALUES (11, 'Door', '3', 'localhost', '', '58'), (12, 'Rider', '4', '', '00:11:22:33:44:66', '58')");
        post("SaveBillFormat", "sDocType", "POS58", "sOwnerNamePrint", "1", "sOwnerName", "DEMO BISTRO",
                "sReceiptText", "DELIVERY", "sFooterTextPrint", "1", "sFooterText", "ENJOY");
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:66");
        try (NetworkPrinter lan = new NetworkPrinter()) {
            print(PrintDelivery_ET.class, "11");
            prefs("Bluetooth").putString("prfMacAddress", "").commit();
            print(PrintDelivery_BT.class, "12");

            for (Paper p : new Paper[] {new Paper(job(lan, 1)), new Paper(bt.received())}) {
                for (String text : new String[] {"DEMO BISTRO", "DELIVERY DL1", "Pad Thai", "120.00", "2 x 60.00", "Tea", "20.00",
                        "140.00", "200.00", "ENJOY"}) {
                    assertTrue(text, shows(p, text));
                }
            }
        }
    }
}
