/*
 * Robolectric test of the Printers screen. It adds, edits and deletes printers through the editor
 * dialog, checking the printer and printer_group tables. It then picks this device's order and
 * receipt printers and print path, and checks that PrintOrder uses them. fill() sets every editor
 * field and saves, so each add or edit is one call.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import devices.BluetoothPrinter;

public class PrintersTest extends ShopTest {

    /** Fills the printer editor and saves it. */
    static void fill(Dialog d, String name, int type, String address, int paper, boolean orders, boolean receipts, int... groups) {
        ((EditText) d.findViewById(R.id.ptseEdtPrinterName)).setText(name);
        ((Spinner) d.findViewById(R.id.ptseSpnDeviceType)).setSelection(type);
        ((EditText) d.findViewById(R.id.ptseEdtIP)).setText(address);
        ((Spinner) d.findViewById(R.id.ptseSpnPaperSize)).setSelection(paper);
        ((Switch) d.findViewById(R.id.ptseSwtPrintOrder)).setChecked(orders);
        ((Switch) d.findViewById(R.id.ptseSwtPrintReceipt)).setChecked(receipts);
        // Each index checks a row of the editor's department list, by position.
        for (int g : groups) ((ListView) d.findViewById(R.id.ptseLstPrintGroup)).setItemChecked(g, true);
        click(d.findViewById(R.id.ptseIbtSave));
    }

    @Test
    public void addEditDeletePrintersAndChooseThisDevicesPrinters() throws Exception {
        loggedIn();
        server.update("INSERT INTO department (RecordID, Description) VALUES (1, 'Kitchen'), (2, 'Bar')");
        // A Bluetooth printer with this address exists before the screen starts. The MAC chooser's
        // first entry is picked below.
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:55");
        // With pstCallFrom set to SystemMenu, Back leads to SystemMenu, as the last assertion
        // checks.
        prefs("Restaurant_Passthrough").putString("pstCallFrom", "SystemMenu").commit();
        Printers printers = start(Printers.class);

        shadowOf(printers).clickMenuItem(R.id.action_add_new);
        // Kitchen uses type index 1, localhost, paper index 1 and order slips only, with the first
        // department.
        fill(ShadowDialog.getLatestDialog(), "Kitchen", 1, "localhost", 1, true, false, 0);
        assertEquals(text(R.string.add) + " Kitchen", toast());

        shadowOf(printers).clickMenuItem(R.id.action_add_new);
        Dialog editor = ShadowDialog.getLatestDialog();
        // The MAC row opens a chooser. Its first entry is taken for Counter, which has no IP.
        click(editor.findViewById(R.id.ptseLinMac));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        fill(editor, "Counter", 2, "", 0, false, true, 1);

        shadowOf(printers).clickMenuItem(R.id.action_add_new);
        // A second printer named Kitchen is refused as a duplicate, and the editor left open is
        // closed.
        fill(ShadowDialog.getLatestDialog(), "Kitchen", 1, "localhost", 1, true, false);
        assertEquals(text(R.string.duplicate_data_found) + " Kitchen", toast());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ptseIbtClose));

        ListView list = printers.findViewById(R.id.ptsGrdPoolPrinter);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Editing row 0 renames Kitchen to Grill, with paper index 0, both switches on and both
        // departments checked.
        fill(ShadowDialog.getLatestDialog(), "Grill", 1, "localhost", 0, true, true, 0, 1);
        assertEquals(text(R.string.save) + " Grill", toast());

        list.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ptseIbtDelete));
        // Delete asks for confirmation before Counter is removed.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(text(R.string.delete) + " Counter", toast());

        List<Map<String, String>> rows = server.rows("SELECT PrintName, PrinterType, PrintAddress, PaperSize, PrintOrder,"
                + " PrintReceipt FROM printer");
        // Type index 1 is stored as PrinterType '3', and paper index 0 as PaperSize '58'.
        assertEquals(List.of(Map.of("PrintName", "Grill", "PrinterType", "3", "PrintAddress", "localhost", "PaperSize", "58",
                "PrintOrder", "Y", "PrintReceipt", "Y")), rows);
        // Two group rows remain, matching Grill's two departments.
        assertEquals(2, server.rows("SELECT * FROM printer_group").size());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Grill", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ptsrTxtPrinterName)).getText().toString());

        // This device prints its orders and receipts on Grill, and uses its own printers
        shadowOf(printers).clickMenuItem(R.id.action_document_printer);
        Dialog doc = ShadowDialog.getLatestDialog();
        ((Spinner) doc.findViewById(R.id.dcpSpnPrinterOrder)).setSelection(1);
        ((Spinner) doc.findViewById(R.id.dcpSpnPrinterReceipt)).setSelection(1);
        click(doc.findViewById(R.id.dcpIbtSave));
        shadowOf(printers).clickMenuItem(R.id.action_print_path);
        Dialog path = ShadowDialog.getLatestDialog();
        ((Spinner) path.findViewById(R.id.sppSpnPrintOrderPath)).setSelection(1);
        ((Spinner) path.findViewById(R.id.sppSpnPrintReceiptPath)).setSelection(1);
        // Index 1 of the order path spinner saves 'DEVICE'.
        click(path.findViewById(R.id.sppIbtSave));
        assertEquals("DEVICE", pref("RestaurantUserInfo", "prfPrintOrderPath"));

        prefs("RestaurantPrintOrderQueue").putString("prfPrintPath", "DEVICE").putString("prfDocNo", "ODR1").commit();
        PrintOrder dispatcher = start(PrintOrder.class);
        // While searching, PrintOrder names the chosen order printer, Grill, and its department,
        // Kitchen.
        assertEquals(text(R.string.searching) + " Grill\n > Kitchen", ((TextView) dispatcher.findViewById(R.id.ptdTxtMessage)).getText().toString());
        // It asks the GetOrderQueue script for this device's queue.
        assertEquals("DEVICE1", request("GetOrderQueue").get("sDeviceID"));

        printers.onBackPressed();
        assertEquals(SystemMenu.class.getName(), shadowOf(printers).getNextStartedActivity().getComponent().getClassName());
    }
}
