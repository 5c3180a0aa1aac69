/*
 * Checks the printer editor's test print: choosing the first pooled printer and its print button
 * opens the M102L test page, whose lines and drawer kick must reach the built-in printer and cash
 * drawer stubs, while the second printer's print button starts the SL test page instead.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.posin.device.CashDrawer;
import com.posin.device.Printer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class TestPrintTest extends PrintingTest {

    @Test
    public void theEditorTestPrintsOnTheBuiltInPrinter() throws Exception {
        loggedIn();
        server.update("INSERT INTO printer (PrintName, Brand, PrinterType, PaperSize) VALUES ('Handheld', 'POSWARE M102L', '2', '58'),"
                + " ('Kitchen', 'ESC/POS', '3', '80')");
        // The stub printer and drawer keep their bytes and kicks in static fields, so both are
        // emptied first to hold only this test's output.
        Printer.clear();
        CashDrawer.clear();
        Printers printers = start(Printers.class);
        ListView list = printers.findViewById(R.id.ptsGrdPoolPrinter);

        // The first row is the one the 58 mm check below ties to the Handheld printer.
        list.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ptseImgPrint));
        Activity test = next(printers);
        assertTrue(test instanceof PrintTest_M102L);
        drive(test);
        // Gives the test page time to send its output before the received bytes are read.
        Thread.sleep(500);
        // The test page's lines reach the printer as raster rows (its image command bytes are hidden in the code)
        String sent = new String(Printer.received(), StandardCharsets.ISO_8859_1);
        for (String text : new String[] {text(R.string.print_test), text(R.string.paper_size) + " : 58 " + text(R.string.mm)}) {
            byte[] image = line(text, "S", true);
            assertTrue(text, sent.contains(new String(Arrays.copyOfRange(image, 8, image.length), StandardCharsets.ISO_8859_1)));
        }
        // Comparing the whole list also fails if the drawer was kicked more than once.
        assertEquals(List.of("pin2 100 ms"), CashDrawer.kicks());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.ptseIbtClose));
        list.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ptseImgPrint));
        assertEquals(PrintTest_SL.class.getName(), shadowOf(printers).getNextStartedActivity().getComponent().getClassName());
    }
}
