/*
 * Builds an order with one food line and one drink line, saves a 58 mm order-slip layout through
 * OrderFormat, and registers five printers of different kinds, each tied to its own kitchen
 * station. It then runs PrintOrder from the queue prefs. The bytes each printer path received are
 * decoded with Paper and searched for text lines drawn by line at the saved layout's sizes. So the
 * slip must carry the saved heading, texts and sizes, and only the food that the stations select.
 * A second run with status REPRINT checks the copy mark.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.posin.device.Printer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import devices.BluetoothPrinter;
import devices.NetworkPrinter;
import devices.Paper;

public class OrderSlipTest extends PrintingTest {

    @Test
    public void theKitchenSlipReachesEachKindOfPrinterWithTheOrderInTheSavedLayout() throws Exception {
        loggedIn();
        // Five kitchen stations, each with its own printer; they print food (type 10), not drinks (type 20)
        for (int d = 1; d <= 5; d++) {
            // Every station selects product type 10, so only the food line is routed to the
            // printers.
            server.update("INSERT INTO department (RecordID, Description) VALUES (?, ?)", d, "Station " + d);
            server.update("INSERT INTO department_product_type (DepartmentID, ProductTypeID, SelectCheck) VALUES (?, '10', '1')", String.valueOf(d));
        }
        // Order lines name their product by its RecordID, as TakeOrder posts it
        server.update("INSERT INTO product (RecordID, ProductCode, ProductName, ProductTypeID) VALUES (1, 'P1', 'Pad Thai', '10'), (2, 'P2', 'Tea', '20')");
        // The slip prints this table's description, T5, together with the person count 4, as
        // "Table T5/4".
        server.update("INSERT INTO dining_table (RecordID, Description) VALUES ('5', 'T5')");
        post("AddOrderHeader", "sOrderID", "ODR0001", "sOrderStatus", "A", "sDeviceID", "DEVICE1", "sTableNo", "5",
                "sPersonCount", "4", "sUserName", "admin");
        // sProductCode carries RecordID 1, which links the line to Pad Thai and its product type
        // 10.
        post("AddOrderDetail", "sOrderID", "ODR0001", "sItemNo", "1", "sProductCode", "1", "sProductName", "Pad Thai",
                "sQty", "2", "sUnitPrice", "60", "sOptionName1", "Extra egg", "sRemark", "No chili");
        post("AddOrderDetail", "sOrderID", "ODR0001", "sItemNo", "2", "sProductCode", "2", "sProductName", "Tea",
                "sQty", "1", "sUnitPrice", "20");

        // The order slip layout for 58 mm paper, as OrderFormat saves it
        OrderFormat format = start(new Intent(RuntimeEnvironment.getApplication(), OrderFormat.class).putExtra("sPaperSize", "58"),
                OrderFormat.class);
        ((EditText) format.findViewById(R.id.ofmEdtOrderText)).setText("KITCHEN");
        ((EditText) format.findViewById(R.id.ofmEdtTableNo)).setText("Table ");
        // The save writes the ORDER58 row that is read back below for the expected sizes and total
        // text.
        click(format.findViewById(R.id.ofmIbtSave));

        // One printer of each kind, printing the orders of its station on 58 mm paper
        String[][] printers = {{"POSWARE M102L", "2", ""}, {"POSWARE D210S", "2", ""}, {"ESC/POS", "3", "localhost"},
                {"ESC/POS", "4", ""}, {"ESC/POS", "2", ""}};
        // Printer i gets RecordID i+1, and printer_group ties it to station i+1, so each printer
        // takes one station's slip; all share the BluetoothPrinter's MAC.
        for (int i = 0; i < printers.length; i++) {
            server.update("INSERT INTO printer (RecordID, PrintName, Brand, PrinterType, PrintAddress, MacAddress, PaperSize,"
                    + " PrintOrder) VALUES (?, ?, ?, ?, ?, '00:11:22:33:44:55', '58', 'Y')", i + 1, "P" + i,
                    printers[i][0], printers[i][1], printers[i][2]);
            server.update("INSERT INTO printer_group (PrinterID, DepartmentID) VALUES (?, ?)", i + 1, String.valueOf(i + 1));
        }
        Printer.clear();
        AutoReplyPrint.clear();
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:55");
        // The queue prefs tell PrintOrder which document to print, its status and its caller.
        prefs("RestaurantPrintOrderQueue").putString("prfPrintPath", "NETWORK").putString("prfDocType", "ORDER")
                .putString("prfDocStatus", "NEW").putString("prfDocNo", "ODR0001").putString("prfCallFrom", "TakeOrder").commit();
        try (NetworkPrinter lan = new NetworkPrinter()) {
            drive(start(PrintOrder.class));

            Paper builtIn = new Paper(Printer.received());       // M102L and the USB printer
            Paper d210s = new Paper(AutoReplyPrint.received());
            Paper network = new Paper(lan.jobs(1).get(0));
            Paper bluetooth = new Paper(bt.received());
            java.util.Map<String, String> size = server.rows("SELECT * FROM order_format WHERE DocType='ORDER58'").get(0);
            for (Paper p : new Paper[] {builtIn, d210s, network, bluetooth}) {
                // The built-in output holds two slips because the M102L and the fifth printer both
                // write there, so every line appears twice.
                int slips = p == builtIn ? 2 : 1;
                assertEquals(slips, count(p.images, line("KITCHEN ODR0001", size.get("OrderTextSize"), true)));
                assertEquals(slips, count(p.images, line("Table T5/4", size.get("TableNoTextSize"), true)));
                assertEquals(slips, count(p.images, line("2 x Pad Thai", size.get("MainTextSize"), true)));
                assertEquals(slips, count(p.images, line("   Extra egg", size.get("ItemTextSize"), true)));
                assertEquals(slips, count(p.images, line("   No chili", size.get("ItemTextSize"), true)));
                // The total is the saved TotalText followed by 2, the food quantity alone, since
                // Tea is left off the slip.
                assertEquals(slips, count(p.images, line(size.get("TotalText") + "2", size.get("TotalTextSize"), true)));
                assertEquals(0, count(p.images, line("1 x Tea", size.get("MainTextSize"), true)));
            }
            // The built-in output has two cuts, one per slip; the D210S cuts are not checked.
            assertTrue(builtIn.cuts == 2 && network.cuts == 1 && bluetooth.cuts == 1);

            // A reprint is marked as a copy on the built-in and D210S printers
            Printer.clear();
            AutoReplyPrint.clear();
            prefs("RestaurantPrintOrderQueue").putString("prfDocStatus", "REPRINT").commit();
            drive(start(PrintOrder.class));
            byte[] copy = line("(" + text(R.string.print_copy) + ")", size.get("OrderTextSize"), true);
            // On a reprint, each of the two slips written to the built-in output carries the copy
            // mark, and the one D210S slip carries it once.
            assertEquals(2, count(new Paper(Printer.received()).images, copy));
            assertEquals(1, count(new Paper(AutoReplyPrint.received()).images, copy));
        }
    }
}
