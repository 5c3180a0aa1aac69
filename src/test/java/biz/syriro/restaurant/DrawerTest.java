/*
 * Checks that each drawer-opening screen sends its kick down the printer path it targets, and that
 * a receipt kicks the drawer as the owner's OpenDrawer setting says. The first test registers one
 * printer row and matching Bluetooth prefs, clears what the AutoReplyPrint and CashDrawer classes
 * have recorded, and runs each screen through drive. It then decodes the captured bytes with Paper
 * to read their kick lists. The second test prints receipts to the network printer and counts the
 * kicks in each job.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.posin.device.CashDrawer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import devices.BluetoothPrinter;
import devices.NetworkPrinter;
import devices.Paper;

public class DrawerTest extends PrintingTest {

    @Test
    public void theDrawerOpensOnEachKindOfPrinter() throws Exception {
        loggedIn();
        // The printer row uses the same MAC as the prefs and the BluetoothPrinter below; the three
        // must match for the Bluetooth screen to reach it.
        server.update("INSERT INTO printer (PrintName, PrinterType, PrintAddress, MacAddress, PaperSize, PrintReceipt)"
                + " VALUES ('Counter', '4', '', '00:11:22:33:44:55', '58', 'Y')");
        prefs("Bluetooth").putString("prfMacAddress", "00:11:22:33:44:55").putString("prfFromTAG", "OpenDrawer_BT").commit();
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:55");
        // Earlier output is cleared so the kick lists below hold only this test's kicks.
        AutoReplyPrint.clear();
        CashDrawer.clear();
        // try-with-resources closes the network printer even when an assertion fails.
        try (NetworkPrinter lan = new NetworkPrinter()) {
            // The network screen gets its host and printer name as extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenDrawer_ET.class)
                    .putExtra("sIP", "localhost").putExtra("sPrinterName", "Counter");
            drive(start(intent, OpenDrawer_ET.class));
            drive(start(OpenDrawer_BT.class));
            drive(start(OpenDrawer_D210S.class));
            drive(start(OpenDrawer_M102L.class));

            // The network and Bluetooth paths each carry one kick of value 0, the AutoReplyPrint
            // path two kicks of 0 and 1, and CashDrawer records its kick in its own text form.
            assertEquals(List.of(0), new Paper(lan.jobs(1).get(0)).kicks);
            assertEquals(List.of(0), new Paper(bt.received()).kicks);
            assertEquals(List.of(0, 1), new Paper(AutoReplyPrint.received()).kicks);
            assertEquals(List.of("pin2 100 ms"), CashDrawer.kicks());

            // Closed before the kick: the drawer stays shut and no connection is left open
            OpenDrawer_ET closed = start(intent, OpenDrawer_ET.class);
            // The screen connects as soon as it starts, before any kick is sent.
            assertTrue(lan.connected());
            click(closed.findViewById(R.id.ptdButCancel));
            // Advances the main looper in 250 ms steps, 40 × 250 = 10 s of simulated time, with
            // short real sleeps so the connection's background work can run between steps.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(10);
            }
            // The first job is the earlier kick; every job after it must carry none.
            assertTrue(lan.jobs(2).stream().skip(1).allMatch(job -> new Paper(job).kicks.isEmpty()));
            assertFalse(lan.connected());
        }
    }

    @Test
    public void aReceiptKicksTheDrawerAsTheShopSettingSays() throws Exception {
        loggedIn();
        // As the assertions below show, RC1 counts as a cash payment and RC2 does not.
        bill("RC1", "1");
        bill("RC2", "2");
        try (NetworkPrinter lan = new NetworkPrinter()) {
            // "1": only after a cash payment, and never for a reprint
            server.update("UPDATE owner SET OpenDrawer='1'");
            // job(lan, n) reads the n-th network job, so each count comes from its own print.
            assertEquals(1, receipt(PrintReceipt_ET.class, "RC1", "RECEIPT", "NEW", () -> job(lan, 1)).kicks.size());
            assertEquals(0, receipt(PrintReceipt_ET.class, "RC2", "RECEIPT", "NEW", () -> job(lan, 2)).kicks.size());
            assertEquals(0, receipt(PrintReceipt_ET.class, "RC1", "RECEIPT", "REPRINT", () -> job(lan, 3)).kicks.size());
            // "0": after every payment
            server.update("UPDATE owner SET OpenDrawer='0'");
            assertEquals(1, receipt(PrintReceipt_ET.class, "RC2", "RECEIPT", "NEW", () -> job(lan, 4)).kicks.size());
        }
    }
}
