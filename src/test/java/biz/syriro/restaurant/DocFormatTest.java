/*
 * Drives the document-layout screens reached from the system menu and checks what lands in the
 * server's bill_format and order_format rows and in its logo file. A @Before step logs in, opens
 * SystemMenu and taps its DocFormatMenu tile, which leaves the layout menu in formats. Every test
 * then opens a layout screen through open, which taps a tile of the DocFormat group and takes the
 * activity that tap started. Each saved layout is read back from its own DocType row. The other
 * paper size's row is checked to still hold its seeded value, which shows that a save touches one
 * paper size only.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The picked logo is decoded for real, so a file that isn't a picture is told apart. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocFormatTest extends ShopTest {

    /**
     * The layout menu opened before each test; open taps its tiles, so it must be set before any
     * test body runs.
     */
    private DocFormatMenu formats;

    @Before
    public void openLayoutMenu() {
        loggedIn();
        SystemMenu system = start(SystemMenu.class);
        // SystemMenu's grid is filled from the app rows of the SystemMenu group, so tap finds the
        // tile with the same query the menu lists.
        tap(system, "DocFormatMenu", "SystemMenu");
        formats = (DocFormatMenu) next(system);
    }

    /** Taps the tile of the given code, as the grid of a server-driven menu shows it. */
    private void tap(Activity menu, String code, String group) {
        // Grid positions follow the group's app rows in SortID order, so a code's index in this
        // list is the position to click. For example, if the code were the third row by SortID,
        // position 2 is clicked.
        List<String> codes = server.rows("SELECT AppCode FROM app WHERE MenuGroup=? ORDER BY SortID", group).stream()
                .map(r -> r.get("AppCode")).toList();
        GridView grid = menu.findViewById(R.id.mnmGrvItem);
        // The grid must show exactly one tile per row, otherwise the index from the query would
        // point at the wrong tile.
        assertEquals(codes.size(), grid.getAdapter().getCount());
        // indexOf gives -1 for a code outside the group, which clicks no real tile; the same index
        // is passed as both position and id.
        grid.performItemClick(null, codes.indexOf(code), codes.indexOf(code));
        // Runs the queued main-thread work so the click's started activity is recorded before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open(String code) {
        tap(formats, code, "DocFormat");
        return next(formats);
    }

    /**
     * Reads the text a TextView or EditText currently shows; any other view type at that id fails
     * with a ClassCastException.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Map<String, String> stored(String table, String docType, String columns) {
        // Builds the SQL from the given table and column list and returns the first row for the
        // DocType only, so a missing row fails with an IndexOutOfBoundsException.
        return server.rows("SELECT " + columns + " FROM " + table + " WHERE DocType=?", docType).get(0);
    }

    @Test
    public void receiptAndCounterReceiptLayoutsAreSavedPerPaperSize() throws Exception {
        Activity receipt = open("ReceiptFormat80");
        assertEquals(text(R.string.receipt_80), shown(receipt, R.id.rfmTxtTitle));
        // The seeded footer shows before any edit, which proves the screen loaded the stored row.
        assertEquals("Thank you", shown(receipt, R.id.rfmEdtFooter));
        type(receipt, R.id.rfmEdtFooter, "See you soon");
        type(receipt, R.id.rfmEdtQrText, "http://shop.example/review");
        type(receipt, R.id.rfmEdtReceiptNo, "Bill no.");
        type(receipt, R.id.rfmEdtChargeAmountText, "Change due");
        click(receipt.findViewById(R.id.rfmCbxQrPrint));
        ((Spinner) receipt.findViewById(R.id.rfmSpnFooter)).setSelection(3);
        // Lets the spinner's selection work run so the chosen size is taken before the save.
        shadowOf(Looper.getMainLooper()).idle();
        click(receipt.findViewById(R.id.rfmIbtSave));

        assertEquals(text(R.string.save), toast());
        // A successful save closes the screen.
        assertTrue(receipt.isFinishing());
        // Spinner position 3 is stored as the text XL and the ticked QR box as 1; both are the
        // forms the reopened screen reads back below.
        assertEquals(Map.of("FooterText", "See you soon", "QrCodePrint", "1", "QrCodeLink", "http://shop.example/review",
                "FooterTextSize", "XL", "ReceiptNoText", "Bill no.", "ChangeAmountText", "Change due"), stored("bill_format",
                "RECEIPT80", "FooterText, QrCodePrint, QrCodeLink, FooterTextSize, ReceiptNoText, ChangeAmountText"));
        // The 58 mm receipt row keeps its seeded footer, so the save wrote RECEIPT80 only.
        assertEquals("Thank you", stored("bill_format", "RECEIPT58", "FooterText").get("FooterText"));

        // Reopening the same tile loads the saved row back into the field, the checkbox and the
        // spinner.
        Activity again = open("ReceiptFormat80");
        assertEquals("See you soon", shown(again, R.id.rfmEdtFooter));
        assertTrue(((CheckBox) again.findViewById(R.id.rfmCbxQrPrint)).isChecked());
        assertEquals("XL", ((Spinner) again.findViewById(R.id.rfmSpnFooter)).getSelectedItem());

        // A footer longer than the layout can hold is refused
        Activity pos = open("PosFormat58");
        assertEquals(text(R.string.receipt_58), shown(pos, R.id.rfmTxtTitle));
        // A 201-character footer: the save must report can_not_save.
        type(pos, R.id.rfmEdtFooter, "x".repeat(201));
        click(pos.findViewById(R.id.rfmIbtSave));
        assertEquals(text(R.string.can_not_save), toast());

        // The screen is opened afresh, so the refused footer is not carried into this save.
        pos = open("PosFormat58");
        pick(pos, pos.findViewById(R.id.rfmImvLogo), new byte[] {'n', 'o'});      // not a picture: nothing to upload
        // An unreadable pick is reported as a cancel, and the save below still succeeds without an
        // upload.
        assertEquals(text(R.string.cancel), toast());
        type(pos, R.id.rfmEdtFooter, "Counter thanks");
        type(pos, R.id.rfmEdtReceiptNo, "Bill no.");
        type(pos, R.id.rfmEdtChargeAmountText, "Change due");
        click(pos.findViewById(R.id.rfmIbtSave));
        assertEquals(Map.of("FooterText", "Counter thanks", "ReceiptNoText", "Bill no.", "ChangeAmountText", "Change due"),
                stored("bill_format", "POS58", "FooterText, ReceiptNoText, ChangeAmountText"));
        // The 80 mm counter row is untouched by the POS58 save.
        assertEquals("Thank you", stored("bill_format", "POS80", "FooterText").get("FooterText"));
    }

    @Test
    public void orderSlipLayoutIsSavedAndTheUploadedLogoServedBack() throws Exception {
        Activity slip = open("OrderFormat58");
        assertEquals(text(R.string.order_58), shown(slip, R.id.ofmTxtTitle));
        ImageView logo = slip.findViewById(R.id.ofmImvLogo);
        // No logo on the server yet
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(logo.getDrawable()).getCreatedFromResId());

        type(slip, R.id.ofmEdtOrderText, "Kitchen order");
        type(slip, R.id.ofmEdtIMEI, "Tablet");
        type(slip, R.id.ofmEdtTotalAmountText, "Dishes");
        // Ticking the serial-number box shows up as DeviceIDPrint 1 in the saved row below.
        click(slip.findViewById(R.id.ofmCbxSerialNo));

        // A file that isn't a picture is taken as no pick; then the gallery hands back a picture
        pick(slip, logo, new byte[] {'n', 'o'});
        assertEquals(text(R.string.cancel), toast());
        // The image bytes are kept inline so the native graphics mode decodes a real picture; the
        // same array is compared with the uploaded file below.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        pick(slip, logo, png);

        click(slip.findViewById(R.id.ofmIbtSave));
        // With a logo picked, the save ends in the server's upload message rather than the save
        // string.
        assertEquals("Upload file Successfully", toast());
        assertEquals(Map.of("OrderText", "Kitchen order", "DeviceIDPrint", "1", "DeviceIDText", "Tablet", "TotalText", "Dishes"),
                stored("order_format", "ORDER58", "OrderText, DeviceIDPrint, DeviceIDText, TotalText"));
        assertEquals("Order", stored("order_format", "ORDER80", "OrderText").get("OrderText"));
        // The server file holds the picked bytes unchanged, even though its name ends in .bmp.
        assertArrayEquals(png, Files.readAllBytes(server.files().resolve("restaurant/Data/demo/Images/Logo/logo_header.bmp")));

        Activity other = open("OrderFormat80");
        assertEquals("Order", shown(other, R.id.ofmEdtOrderText));
        // The 80 mm screen shares the single logo path, so it requests that file and shows the
        // decoded image instead of the gallery placeholder.
        assertTrue(scripts().contains("/restaurant/Data/demo/Images/Logo/logo_header.bmp"));
        assertNotEquals(android.R.drawable.ic_menu_gallery,
                shadowOf(((ImageView) other.findViewById(R.id.ofmImvLogo)).getDrawable()).getCreatedFromResId());

        // A paper size with no stored layout opens with empty fields
        server.update("DELETE FROM order_format WHERE DocType='ORDER80'");
        // The rows are removed straight on the server, so the screens below must cope with a paper
        // size that has no stored layout.
        server.update("DELETE FROM bill_format WHERE DocType='RECEIPT58'");
        // With no row, the fields open empty rather than holding values from an earlier screen.
        assertEquals("", shown(open("OrderFormat80"), R.id.ofmEdtOrderText));
        assertEquals("", shown(open("ReceiptFormat58"), R.id.rfmEdtFooter));
    }
}
