/*
 * Drives the inventory screens against the server's database. The setup seeds one product type
 * holding Cola, two Coffee sizes and Fried rice, each with a barcode, cost and minimum. Tests open
 * screens through the stock menu or directly, enter barcodes with scan, confirm dialogs with yes,
 * and read results both from the screens and from server tables. The private post sends the same
 * script sequence that a sale or a receipt cancel sends, so the stock card and document browser
 * can be checked against documents made without the adjust screen. Document numbers are expected
 * to start at 00001 in each test.
 */
package biz.syriro.restaurant;

import static biz.syriro.restaurant.ProductTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StockTest extends ShopTest {

    @Before
    public void shop() {
        // The stock screens read the database name, device and user from the preferences written
        // here.
        loggedIn();
        // The scanner's sounds play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Cola and the two sizes of Coffee are stock items; Fried rice is not
        server.update("INSERT INTO product_type (Description, SortID) VALUES ('Drinks', 1)");
        // Coffee has one choice level, Size, with values S and M.
        server.update("INSERT INTO product (RecordID, ProductName, ProductTypeID, Stock, ChoiceStatus, ChoiceLevel1,"
                + " ChoiceList1) VALUES (1, 'Cola', 1, 'Y', 'I', '', ''), (2, 'Coffee', 1, 'Y', 'A', 'Size', 'S,M'),"
                + " (3, 'Fried rice', 1, 'N', 'I', '', '')");
        // Coffee S is item '2' and Coffee M is item '2-001'. Coffee M has no barcode, so it can
        // only be added through search. Fried rice has barcode 885003 but is not a stock item.
        server.update("INSERT INTO product_choice (Item, RecordID, ChoiceName1, ChoiceValue1, Price, Cost, BarCode,"
                + " MinimumStock) VALUES ('1', 1, '', '', '20', '12.5', '885001', '5'), ('2', 2, 'Size', 'S', '40', '15',"
                + " '885002', '3'), ('2-001', 2, 'Size', 'M', '50', '18', '', '3'), ('3', 3, '', '', '60', '25', '885003', '0')");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen from its tile in the stock menu (menu group Inventory). */
    private Activity open(Class<? extends Activity> screen) {
        StockMenu menu = start(StockMenu.class);
        // The tile index is the screen's position among Inventory apps ordered by SortID, found by
        // matching AppCode against the class's simple name. If nothing matches, indexOf gives -1.
        int tile = server.rows("SELECT AppCode FROM app WHERE MenuGroup='Inventory' ORDER BY SortID").stream()
                .map(r -> r.get("AppCode")).toList().indexOf(screen.getSimpleName());
        ((GridView) menu.findViewById(R.id.mnmGrvItem)).performItemClick(null, tile, tile);
        // The tile must have started the screen, and next launches it.
        return next(menu);
    }

    private static void scan(StockAdjust adjust, String barcode) {
        EditText field = adjust.findViewById(R.id.adsEdtBarCode);
        // Focus is set on the view and recorded in the shadow, so code that asks the activity for
        // its focused view gets the barcode field. Enter then submits the code.
        field.requestFocus();
        shadowOf(adjust).setCurrentFocus(field);     // the field the user typed in
        field.setText(barcode);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void yes() {
        // Presses OK on the most recent alert dialog. This throws NullPointerException if no alert
        // dialog has been shown.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String title() {
        // The title of the most recent alert dialog, which after saving carries the new document
        // number.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String onHand(String item) {
        // Only the first row is read. IndexOutOfBoundsException is thrown when the item has no
        // on-hand row.
        return server.rows("SELECT OnHand FROM stock_onhand WHERE Item=?", item).get(0).get("OnHand");
    }

    /**
     * Posts a stock document as the sale (ReceiptMain, SDS) and the receipt cancel (ReceiptPreviewMan, SIR)
     * post theirs: GetDocNo, AddStockHeader, then GetQtyForward, AddStockDetail and UpdateOnHand a line.
     * Lines are item, description, quantity.
     */
    private void post(String type, String refer, Object... lines) throws Exception {
        // The path is written out here instead of being built from resources as in ShopTest.post.
        String url = "http://localhost:" + server.port() + "/restaurant/v1/Scripts/";
        // GetDocNo answers with JSON whose DocNo is the next number for the type, such as SIP00001
        // for the first purchase.
        String no = new JSONObject(Utils.getHttpPost(url + "GetDocNo.php", form("sDocType", type))).getString("DocNo");
        Utils.getHttpPost(url + "AddStockHeader.php", form("sDocType", type, "sStockNo", no, "sDocRefer", refer,
                "sDeviceID", "DEVICE1", "sUserName", "admin"));
        // Lines are read three values at a time, and i / 3 + 1 numbers them 1, 2 and so on. For
        // example, the line at i = 3 becomes item 2.
        for (int i = 0; i < lines.length; i += 3) {
            // The raw response is sent as the line's quantity forward. It is fetched before
            // UpdateOnHand runs, so it is the quantity before this line.
            String before = Utils.getHttpPost(url + "GetQtyForward.php", form("sProductItem", lines[i]));
            Utils.getHttpPost(url + "AddStockDetail.php", form("sDocType", type, "sStockNo", no, "sItemNo", i / 3 + 1,
                    "sProductItem", lines[i], "sDescription", lines[i + 1], "sQtyForward", before, "sQty", lines[i + 2],
                    "sCost", "12.5", "sPrice", "20"));
            // Types starting with SI add to on hand (I) and every other type deducts (D): SIP and
            // SIR add, while SDS takes off.
            Utils.getHttpPost(url + "UpdateOnHand.php", form("sTransType", type.startsWith("SI") ? "I" : "D",
                    "sProductItem", lines[i], "sQty", lines[i + 2]));
        }
    }

    private static List<NameValuePair> form(Object... nameValues) {
        List<NameValuePair> out = new ArrayList<>(List.of(new BasicNameValuePair("sDBF", "demo")));
        // Values pass through String.valueOf, so numbers such as 10 or the item index become text.
        // Names must be Strings or the cast fails.
        for (int i = 0; i < nameValues.length; i += 2) out.add(new BasicNameValuePair((String) nameValues[i], String.valueOf(nameValues[i + 1])));
        return out;
    }

    // ---------------------------------------------------------------- stock documents

    @Test
    public void aStockDocumentOfEachTypeMovesTheOnHand() {
        // Opening through the menu also exercises the tile lookup in open.
        StockAdjust adjust = (StockAdjust) open(StockAdjust.class);
        // Two scans of 885001 give Cola a quantity of 2. 885003 is Fried rice, which is not a
        // stock item, so the screen reports its barcode as not found.
        scan(adjust, "885001");
        scan(adjust, "885001");
        scan(adjust, "885003");     // not a stock item
        assertEquals(text(R.string.barcode_not_found), toast());

        // By search: the stock items, each with its choice
        click(adjust.findViewById(R.id.adsImgSearch));
        StockAdjustSearch search = (StockAdjustSearch) next(adjust);
        GridView items = search.findViewById(R.id.stcLstDataList);
        // Only stock items are listed, one row per choice, so Fried rice is absent and Coffee
        // appears once per size.
        assertEquals(List.of("Coffee M", "Coffee S", "Cola"), rows(items, R.id.stcrTxtProductName));
        // Tapping the first row, Coffee M, adds one unit and confirms it in a toast.
        items.performItemClick(null, 0, 0);
        assertEquals(text(R.string.update) + " Coffee M 1", toast());
        search.onBackPressed();
        // Going back starts a new StockAdjust, which still lists both lines, so the cart is held
        // outside the activity.
        adjust = (StockAdjust) next(search);

        ListView lines = adjust.findViewById(R.id.adsLstTable);
        // 'Cola ' with a trailing space is the exact text the row shows.
        assertEquals(List.of("Cola ", "Coffee M"), rows(lines, R.id.adsrTxtProductName));
        assertEquals(List.of("2", "1"), rows(lines, R.id.adsrTxtQty));
        // Tapping Cola opens its quantity dialog, where one increase raises 2 to 3, so the total
        // becomes 3 + 1 = 4.
        lines.performItemClick(null, 0, 0);
        Dialog qty = ShadowDialog.getLatestDialog();
        click(qty.findViewById(R.id.edqImgIncrese));
        click(qty.findViewById(R.id.edqIbtSave));
        assertEquals("4", text(adjust, R.id.adsTxtTotal));

        // The reference PO-7 typed here is later checked in stock_header.
        click(adjust.findViewById(R.id.adsTxtDocRefer));
        Dialog refer = ShadowDialog.getLatestDialog();
        ((TextView) refer.findViewById(R.id.ettEdtText)).setText("PO-7");
        click(refer.findViewById(R.id.ettIbtSave));

        // Stock in (purchase), the first type
        shadowOf(adjust).clickMenuItem(R.id.action_save);
        // The first yes confirms the save. The second closes the dialog that reports the new
        // number, and after that the lines are cleared.
        yes();
        assertEquals(text(R.string.doc_no) + " SIP00001", title());
        yes();
        assertEquals(0, lines.getAdapter().getCount());
        // Cola goes 0 + 3 = 3 and Coffee M goes 0 + 1 = 1.
        assertEquals("3", onHand("1"));
        assertEquals("1", onHand("2-001"));
        // The values of each row are compared in order, so the row map must keep the SELECT's
        // column order.
        assertEquals(List.of("SIP", "PO-7", "DEVICE1", "admin"), List.copyOf(server.rows("SELECT DocType, DocRefer,"
                + " DeviceID, UserName FROM stock_header").get(0).values()));
        // BefQty 0 is Cola's on hand before this first purchase.
        assertEquals(List.of("0", "3", "12.5", "20"), List.copyOf(server.rows("SELECT BefQty, Qty, Cost, Price"
                + " FROM stock_detail WHERE ProductItem='1'").get(0).values()));

        // Stock in (adjust) adds, stock out (adjust) takes off
        Spinner types = adjust.findViewById(R.id.adsSpnUpdateType);
        // Spinner positions 1 and 2 select stock in and stock out by adjustment, numbered SIM and
        // SDM. Each pass scans Coffee S twice.
        String[] numbers = {"SIM00001", "SDM00001"};
        for (int type = 1; type <= 2; type++) {
            types.setSelection(type);
            idle();
            scan(adjust, "885002");
            scan(adjust, "885002");
            shadowOf(adjust).clickMenuItem(R.id.action_save);
            yes();
            assertEquals(text(R.string.doc_no) + " " + numbers[type - 1], title());
            yes();
        }
        // Coffee S goes 0 + 2 - 2 = 0.
        assertEquals("0", onHand("2"));
        // In descending DocNo order SIM00001 sorts before SDM00001, so the stock-in line, with 0
        // before it, comes first and the stock-out line, with 2 before it, comes second.
        assertEquals(List.of("0", "2"), server.rows("SELECT BefQty FROM stock_detail WHERE ProductItem='2' ORDER BY DocNo DESC")
                .stream().map(r -> r.get("BefQty")).toList());
    }

    @Test
    public void theCartIsDiscardedOnDelete() {
        // Started directly, not through the menu.
        StockAdjust adjust = start(StockAdjust.class);
        scan(adjust, "885001");
        scan(adjust, "885002");
        // Delete asks for confirmation. Afterwards the list, the total and stock_temp are all
        // empty, and stock_onhand has no rows because nothing was saved.
        shadowOf(adjust).clickMenuItem(R.id.action_delete);
        yes();
        assertEquals(0, ((ListView) adjust.findViewById(R.id.adsLstTable)).getAdapter().getCount());
        assertEquals("0", text(adjust, R.id.adsTxtTotal));
        assertEquals(0, server.rows("SELECT * FROM stock_temp").size());
        assertEquals(0, server.rows("SELECT * FROM stock_onhand").size());
    }

    // ---------------------------------------------------------------- on hand and the stock card

    @Test
    public void stockOnHandBelowMinimumAndTheStockCardWithSaleAndCancel() throws Exception {
        // A purchase of 10 Cola and 1 Coffee S.
        post("SIP", "PO-1", "1", "Cola", 10, "2", "Coffee S", 1);
        // The sale takes Cola from 10 to 8, and the cancel brings it back from 8 to 10.
        post("SDS", "R00001", "1", "Cola", 2);      // a sale
        post("SIR", "R00001", "1", "Cola", 2);      // the receipt cancelled

        StockCard card = (StockCard) open(StockCard.class);
        GridView items = card.findViewById(R.id.stcLstDataList);
        assertEquals(List.of("Coffee M", "Coffee S", "Cola"), rows(items, R.id.stcrTxtProductName));
        // Coffee M never moved and shows 0.
        assertEquals(List.of("0", "1", "10"), rows(items, R.id.stcrTxtOnhand));
        assertEquals(List.of("Drinks", "Drinks", "Drinks"), rows(items, R.id.stcrTxtProductType));

        // Below minimum: the two sizes of Coffee (minimum 3), not Cola (minimum 5)
        click(card.findViewById(R.id.stcCbxLessThanMin));
        assertEquals(List.of("Coffee M", "Coffee S"), rows(items, R.id.stcrTxtProductName));
        // The second click clears the below-minimum filter before the text search.
        click(card.findViewById(R.id.stcCbxLessThanMin));
        // 'col' finds Cola despite its capital C.
        type(card, R.id.stcEdtStringSearch, "col");
        click(card.findViewById(R.id.stcImgSearch));
        assertEquals(List.of("Cola"), rows(items, R.id.stcrTxtProductName));

        items.performItemClick(null, 0, 0);
        StockCardDetail detail = (StockCardDetail) next(card);
        assertEquals("Cola", text(detail, R.id.stdTxtProductName));
        assertEquals("10", text(detail, R.id.stdTxtOnHand));
        // The amounts are on hand times cost and times price: 10 × 12.50 = 125.00 and 10 × 20.00 =
        // 200.00, each shown with two decimals.
        assertEquals(List.of("12.50", "20.00", "125.00", "200.00"), List.of(text(detail, R.id.stdTxtCost),
                text(detail, R.id.stdTxtPrice), text(detail, R.id.stdTxtCostAmount), text(detail, R.id.stdTxtProductAmount)));
        ListView moves = detail.findViewById(R.id.stdLstDataList);
        assertEquals(List.of(text(R.string.SIP), text(R.string.SDS), text(R.string.SIR)), rows(moves, R.id.stdrTxtUpdateType));
        assertEquals(List.of("SIP00001", "SDS00001", "SIR00001"), rows(moves, R.id.stdrTxtDocNo));
        assertEquals(List.of("PO-1", "R00001", "R00001"), rows(moves, R.id.stdrTxtDocRefer));
        // Each move's after quantity is its before quantity plus or minus its quantity: 0 + 10 =
        // 10, 10 - 2 = 8, 8 + 2 = 10.
        assertEquals(List.of("0", "10", "8"), rows(moves, R.id.stdrTxtBefQty));
        assertEquals(List.of("10", "2", "2"), rows(moves, R.id.stdrTxtQty));
        assertEquals(List.of("10", "8", "10"), rows(moves, R.id.stdrTxtAftQty));
    }

    @Test
    public void theStockListSortsDescending() {
        StockCard card = start(StockCard.class);
        // Choosing descending order shows a toast and reverses the order in which the products are
        // listed.
        click(card.findViewById(R.id.stcRdgDSC));
        assertEquals(text(R.string.dsc_order), toast());
        assertEquals(List.of("Cola", "Coffee S", "Coffee M"),
                rows((GridView) card.findViewById(R.id.stcLstDataList), R.id.stcrTxtProductName));
    }

    // ---------------------------------------------------------------- stock documents browsed

    @Test
    public void stockDocumentsAreBrowsedByDate() throws Exception {
        // A purchase of 10 Cola and 4 Coffee M, then a sale of 2 Cola.
        post("SIP", "PO-1", "1", "Cola", 10, "2-001", "Coffee M", 4);
        post("SDS", "R00001", "1", "Cola", 2);

        StockTrans trans = (StockTrans) open(StockTrans.class);
        GridView docs = trans.findViewById(R.id.sttGrdReceipt);
        assertEquals(List.of(text(R.string.SIP), text(R.string.SDS)), rows(docs, R.id.sttrTxtUpdateType));
        assertEquals(List.of(text(R.string.doc_no) + "\nSIP00001", text(R.string.doc_no) + "\nSDS00001"),
                rows(docs, R.id.sttrTxtDocNo));
        // Only the first document's user line is checked.
        assertEquals(text(R.string.user) + " : admin", rows(docs, R.id.sttrTxtUserName).get(0));

        // Opening SIP00001 shows its title, its reference and both lines, with the cost of 12.50
        // that post always sends.
        docs.performItemClick(null, 0, 0);
        StockTransView view = (StockTransView) next(trans);
        assertEquals(text(R.string.SIP), text(view, R.id.stvTxtTitle));
        assertEquals(text(R.string.refer_no) + "\nPO-1", text(view, R.id.stvTxtDocRefer));
        ListView lines = view.findViewById(R.id.stvLstTrans);
        assertEquals(List.of("1", "2"), rows(lines, R.id.stdrTxtItem));
        assertEquals(List.of("Cola", "Coffee M"), rows(lines, R.id.stdrTxtDescription));
        assertEquals(List.of("10", "4"), rows(lines, R.id.stdrTxtQty));
        assertEquals(List.of("12.50", "12.50"), rows(lines, R.id.stdrTxtCost));

        // A day without documents
        for (int id : new int[]{R.id.sttTxtDateFrom, R.id.sttTxtDateTo}) {
            // Both ends of the range are set to the same day, where month 0 means the first month
            // in DatePickerDialog.
            click(trans.findViewById(id));
            DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
            pick.updateDate(2020, 0, 15);
            click(pick.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        // The end of the range is sent as the last second of the chosen day.
        assertEquals("2020-01-15 23:59:59", request("GetStockTrans").get("sDateTo"));
        // Both documents posted earlier fall outside that range, so the grid shows none.
        assertEquals(0, ((GridView) trans.findViewById(R.id.sttGrdReceipt)).getAdapter().getCount());
    }
}
