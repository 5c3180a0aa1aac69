/*
 * Runs the check-out side of the app against the test server: the board of tables waiting to pay,
 * a table's bill and its payment pad, split and QR payments, counter sales on POS, the board's
 * menu, and closing a shift. The @Before method seeds one shop through server scripts and SQL.
 * order() saves an open table order as order taking would, and bill() opens that table's bill and
 * its pad, keeping the screen in a field. Amounts are keyed on the pad, and save() catches the
 * printed receipt on a NetworkPrinter and reads it back as Paper. Each test then checks the
 * screen, the printed text and the rows the server stored.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import devices.NetworkPrinter;
import devices.Paper;

public class CheckOutTest extends PrintingTest {

    /**
     * The shop (beside the seeded walk-in customer CASH): table T5 (1), payment types Cash (1), Card (2) and
     * PromptPay (3, a transfer to 0812345678 that KBANK confirms by SMS to 027777777), the order type
     * Dine in, Pad Thai 60 (kept in stock, 10 on hand) and Tea 20, and a receipt printer on the network.
     */
    @Before
    public void shop() {
        // The receipt and order print paths are set to NETWORK so printing goes to the printer
        // rows seeded in the database.
        loggedIn();
        prefs("RestaurantUserInfo").putString("prfPrintReceiptPath", "NETWORK").putString("prfPrintOrderPath", "NETWORK").commit();
        // Posting sRecordID -1 adds a new row each time, so the IDs used later follow the order of
        // these posts.
        post("UpdateTable", "sRecordID", "-1", "sDescription", "T5");
        post("UpdatePaymentType", "sRecordID", "-1", "sDescription", "Cash", "sPaymentType", "CS");
        post("UpdatePaymentType", "sRecordID", "-1", "sDescription", "Card", "sPaymentType", "CR");
        post("UpdatePaymentType", "sRecordID", "-1", "sDescription", "PromptPay", "sPaymentType", "QR", "sAccountID", "0812345678",
                "sAccountName", "Demo Restaurant", "sBankID", "KBANK", "sSmsNo", "027777777");
        post("UpdateOrderType", "sRecordID", "-1", "sDescription", "Dine in");
        // Only Pad Thai has Stock Y and an on-hand row, so selling two of them leaves 10 - 2 = 8,
        // while Tea moves no stock.
        server.update("INSERT INTO product (RecordID, ProductName, ProductTypeID, Stock) VALUES (1, 'Pad Thai', 10, 'Y'),"
                + " (2, 'Tea', 20, 'N')");
        server.update("INSERT INTO product_choice (Item, RecordID, Price, Cost) VALUES ('1', 1, '60', '25'), ('2', 2, '20', '5')");
        server.update("INSERT INTO stock_onhand (Item, OnHand) VALUES ('1', 10)");
        server.update("INSERT INTO printer (PrintName, PrinterType, PrintAddress, PaperSize, PrintReceipt)"
                + " VALUES ('Counter', '3', 'localhost', '58', 'Y')");
    }

    /** An open order of table T5 as TakeOrder saves it: two Pad Thai and a Tea, 140.00. */
    private void order(String orderId, String customer) {
        // The header amount is the sum of the lines: 2 × 60 + 1 × 20 = 140, and all of it allows
        // discount.
        post("AddOrderHeader", "sOrderID", orderId, "sOrderStatus", "A", "sDeviceID", "DEVICE2", "sOrderType", "1", "sTableNo", "1",
                "sPersonCount", "2", "sCustomerCode", customer, "sOrderAmount", "140", "sAllowDiscountAmount", "140",
                "sDiscountPercent", "0", "sDiscountAmount", "0", "sUserName", "admin");
        // Each line carries its own cost and price. sStock Y on the Pad Thai line is what later
        // moves its stock.
        post("AddOrderDetail", "sOrderID", orderId, "sItemNo", "1", "sProductCode", "1", "sItem", "1", "sProductName", "Pad Thai",
                "sQty", "2", "sCost", "25", "sUnitPrice", "60", "sDiscountAble", "1", "sStock", "Y");
        post("AddOrderDetail", "sOrderID", orderId, "sItemNo", "2", "sProductCode", "2", "sItem", "2", "sProductName", "Tea",
                "sQty", "1", "sCost", "5", "sUnitPrice", "20", "sDiscountAble", "1", "sStock", "N");
    }

    /**
     * The bill screen that bill() last opened; save() and the checks after it read this screen.
     */
    private ReceiptMain screen;

    /** Table T5's bill as the check-out board opens it, on a device with a POS ID; pay opens the payment pad. */
    private Dialog bill() {
        // BuildPosID gives DEVICE1 a POS ID, which the board otherwise asks to create. The prefs
        // name the table and customer the way the board passes them to ReceiptMain.
        post("BuildPosID", "sDeviceID", "DEVICE1");
        prefs("RestaurantReceiptInfo").putString("prfCallFrom", "Receipt").putString("prfTableNo", "1")
                .putString("prfTableName", "T5").putString("prfCustomerCode", "CASH").commit();
        screen = start(ReceiptMain.class);
        click(screen.findViewById(R.id.rcmIbtPay));
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses a payment type on the pad's pay-with list. */
    private static void payWith(Dialog pad, int position) {
        // position is the row in the payment type list: 0 Cash, 1 Card, 2 the QR type, in the
        // order they were seeded.
        click(pad.findViewById(R.id.pmpIbtPayWith));
        Dialog types = ShadowDialog.getLatestDialog();
        shadowOf((ListView) types.findViewById(R.id.sptLsvPaymentType)).performItemClick(position);
        click(types.findViewById(R.id.sptIbtSave));
    }

    /** Takes 200 in cash on the pad: the change shows. */
    private static void take200(Dialog pad) {
        // Keys 2, 0, 0 enter 200, and the save key accepts it, leaving 200 - 140 = 60 as change.
        press(pad, R.id.pmpBut2, R.id.pmpBut0, R.id.pmpBut0, R.id.pmpIbtSave);
    }

    /** Saves what the pad took; the receipt is printed on the network printer. */
    private Paper save(Activity screen, Dialog pad) throws Exception {
        // The printer is opened before the save so the receipt's print job can be read back.
        // try-with-resources closes it even if a check fails.
        try (NetworkPrinter lan = new NetworkPrinter()) {
            click(pad.findViewById(R.id.pmpIbtSave));
            drive(screen);
            return new Paper(job(lan, 1));
        }
    }

    private static void press(Dialog d, int... keys) {
        for (int k : keys) click(d.findViewById(k));
    }

    private static String text(Object screen, int id) {
        // Finds the id on an Activity, a Dialog, or otherwise a View, so one helper reads screens,
        // dialogs and list rows. Any other type fails the View cast.
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void yes() {
        // After the positive click the main looper is idled, so whatever the button posted has run
        // before the test continues.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(AdapterView<?> list, int position) {
        // Builds the row from the adapter instead of the laid-out children, so rows can be read
        // even when the grid or list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private List<Map<String, String>> rows(String sql) {
        return server.rows(sql);
    }

    // ---------------------------------------------------------------- the check-out board and a table's bill

    @Test
    public void theBoardShowsTheTablesToPayAndOpensTheBillOfOneOnceThisDeviceHasAPosId() {
        // T6 has no order, so the board lists only T5, the one table with something to pay.
        order("ODR00001", "CASH");
        post("UpdateTable", "sRecordID", "-1", "sDescription", "T6");
        Receipt board = start(Receipt.class);
        AdapterView<?> grid = board.findViewById(R.id.rctGrdTable);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("T5", text(row(grid, 0), R.id.rctrTxtTableName));
        assertEquals("140.00", text(row(grid, 0), R.id.rctrTxtAmount));
        assertEquals("140.00", text(board, R.id.rctTxtTotalAmount));

        // The first click finds no POS ID for this device and asks to create one. yes() creates
        // POS01, and the board's title then shows it.
        shadowOf(grid).performItemClick(0);
        assertEquals(text(R.string.do_you_want_create_posid), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        yes();
        assertEquals(List.of(Map.of("DeviceID", "DEVICE1", "PosID", "POS01")), rows("SELECT DeviceID, PosID FROM pos_device"));
        assertEquals("Check out (POS01)", board.getSupportActionBar().getTitle().toString());
        Activity bill = next(board);
        assertTrue(bill instanceof ReceiptMain);
        assertEquals("T5", text(bill, R.id.rcmTxtTableName));
        assertEquals("CASH : Walk-in", text(bill, R.id.rcmTxtCustomerName));
        assertEquals("140.00", text(bill, R.id.rcmTxtGrandTotal));
        assertEquals(2, ((ListView) bill.findViewById(R.id.rcmLstSale)).getAdapter().getCount());
        assertEquals("140.0", rows("SELECT FooterValue3 FROM cds").get(0).get("FooterValue3"));   // on the customer display
    }

    @Test
    public void aTablesBillIsPaidInCashWithChangeStoredWithItsLinesAndPaymentAndPrinted() throws Exception {
        order("ODR00001", "CASH");
        // The LED display is reset so whatever it shows afterwards comes only from this bill.
        LedCustomerDisplay.reset();
        Dialog pad = bill();
        assertEquals("TOTAL 140.0", LedCustomerDisplay.shows());
        // 100 is less than 140, so the pad shows the not-enough error instead of accepting it.
        // Clearing the input empties it before 200 is keyed.
        press(pad, R.id.pmpBut1, R.id.pmpBut0, R.id.pmpBut0, R.id.pmpIbtSave);
        assertEquals(text(R.string.receive_not_enough), text(pad, R.id.pmpTxtError));
        click(pad.findViewById(R.id.pmpIbtInputClear));
        take200(pad);
        // After an accepted amount the number field shows the change: 200 - 140 = 60.00.
        assertEquals("60.00", text(pad, R.id.pmpTxtNumber));
        assertEquals("PAYMENT 200", LedCustomerDisplay.shows());

        // The receipt carries the document number POS01-00001, made of the POS ID and a running
        // number, and the Pad Thai line total 2 × 60 = 120.00.
        Paper receipt = save(screen, pad);
        for (String line : new String[] {"POS01-00001", "Pad Thai", "120.00", "Tea", "140.00", "200.00", "60.00"}) {
            assertTrue(line, shows(receipt, line));
        }
        assertEquals(text(R.string.receipt_no) + " POS01-00001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // PaymentType 1 is Cash's ID. ReceiveAmount keeps the keyed 200 as entered, while
        // ChangeAmount is stored with two decimals.
        assertEquals(List.of(Map.of("UpdateType", "RECEIPT", "TableNo", "1", "CustomerCode", "CASH", "GrandTotalAmount", "140.00",
                "ReceiveAmount", "200", "ChangeAmount", "60.00", "PaymentType", "1")), rows("SELECT UpdateType, TableNo,"
                + " CustomerCode, GrandTotalAmount, ReceiveAmount, ChangeAmount, PaymentType FROM bill_header"));
        assertEquals(List.of(Map.of("ProductName", "Pad Thai", "Qty", "2"), Map.of("ProductName", "Tea", "Qty", "1")),
                rows("SELECT ProductName, Qty FROM bill_detail ORDER BY ItemNo"));
        assertEquals(List.of(Map.of("Description", "Cash", "PayType", "CS", "PayAmount", "140.0")),
                rows("SELECT Description, PayType, PayAmount FROM bill_payment"));
        // The table's order moves to status P once it has been billed.
        assertEquals("P", rows("SELECT OrderStatus FROM order_header").get(0).get("OrderStatus"));
        // Pad Thai's stock move is an SDS document that refers to the receipt: 10 before, 2 out, 8
        // left. Tea keeps no stock, so it has no row.
        assertEquals(List.of(Map.of("DocType", "SDS", "DocRefer", "POS01-00001", "Description", "Pad Thai", "BefQty", "10",
                "Qty", "2", "OnHand", "8")), rows("SELECT h.DocType, h.DocRefer, d.Description, d.BefQty, d.Qty, o.OnHand"
                + " FROM stock_header h JOIN stock_detail d ON d.DocNo=h.DocNo JOIN stock_onhand o ON o.Item=d.ProductItem"));
        assertEquals(List.of(Map.of("PayDocNo", "POS01-00001", "PayReceiveAmount", "200", "PayChangeAmount", "60.00")),
                rows("SELECT PayDocNo, PayReceiveAmount, PayChangeAmount FROM cds"));

        yes();   // the receipt number: back to the board, the display cleared and the table gone
        assertEquals("", LedCustomerDisplay.shows());
        Receipt board = (Receipt) next(screen);
        assertEquals(0, ((AdapterView<?>) board.findViewById(R.id.rctGrdTable)).getAdapter().getCount());
    }

    @Test
    public void aBillIsSplitOverTwoPaymentTypes() throws Exception {
        order("ODR00001", "CASH");
        Dialog pad = bill();
        // The co-payment dialog adds one line for each amount under the chosen payment type, and
        // the first line here goes to Cash.
        click(pad.findViewById(R.id.pmpIbtCoPayment));
        Dialog split = ShadowDialog.getLatestDialog();
        ((TextView) split.findViewById(R.id.cpmEdtPayAmount)).setText("100");
        click(split.findViewById(R.id.cpmImgAdd));
        ((Spinner) split.findViewById(R.id.cpmSpnPaymentType)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) split.findViewById(R.id.cpmEdtPayAmount)).setText("50");
        click(split.findViewById(R.id.cpmImgAdd));
        assertEquals(text(R.string.pay_more_than_price), toast());
        click(split.findViewById(R.id.cpmIbtSave));
        assertEquals(text(R.string.receive_not_enough), toast());
        ((TextView) split.findViewById(R.id.cpmEdtPayAmount)).setText("40");
        click(split.findViewById(R.id.cpmImgAdd));
        ListView lines = split.findViewById(R.id.cpmLsvPaymentType);
        assertEquals("Card", text(row(lines, 1), R.id.cpmrTxtDescription));
        assertEquals("140.00", text(split, R.id.cpmTxtTotalAmount));
        click(split.findViewById(R.id.cpmIbtSave));
        assertEquals(text(R.string.co_payment), text(pad, R.id.pmpLblPaymentType));

        click(pad.findViewById(R.id.pmpIbtSave));
        assertTrue(shows(save(screen, pad), "140.00"));
        // A split bill stores PaymentType 0 in its header and each part in bill_payment.
        // copay_temp is emptied once the bill is saved.
        assertEquals("0", rows("SELECT PaymentType FROM bill_header").get(0).get("PaymentType"));
        assertEquals(List.of(Map.of("ItemNo", "1", "Description", "Cash", "PayType", "CS", "PayAmount", "100"),
                Map.of("ItemNo", "2", "Description", "Card", "PayType", "CR", "PayAmount", "40")),
                rows("SELECT ItemNo, Description, PayType, PayAmount FROM bill_payment ORDER BY ItemNo"));
        assertEquals(List.of(), rows("SELECT * FROM copay_temp"));
    }

    @Test
    public void aServiceChargeIsAddedToAPriceIncludingTaxAndASplitPaysTheGrandTotal() throws Exception {
        server.update("UPDATE owner SET TaxType='I', TaxRate='7', ServiceCharge='10'");
        order("ODR00001", "CASH");
        Dialog pad = bill();
        assertEquals("154.00", text(screen, R.id.rcmTxtGrandTotal));
        click(pad.findViewById(R.id.pmpIbtCoPayment));
        Dialog split = ShadowDialog.getLatestDialog();
        ((TextView) split.findViewById(R.id.cpmEdtPayAmount)).setText("100");
        click(split.findViewById(R.id.cpmImgAdd));
        ((TextView) split.findViewById(R.id.cpmEdtPayAmount)).setText("54");
        click(split.findViewById(R.id.cpmImgAdd));
        click(split.findViewById(R.id.cpmIbtSave));
        assertEquals(text(R.string.co_payment), text(pad, R.id.pmpLblPaymentType));
        click(pad.findViewById(R.id.pmpIbtSave));
        save(screen, pad);
        assertEquals("154.00", rows("SELECT GrandTotalAmount FROM bill_header").get(0).get("GrandTotalAmount"));
    }

    @Test
    public void aQrPaymentShowsThePaymentCodeAndIsConfirmedByTheBanksSms() throws Exception {
        order("ODR00001", "CASH");
        // Two incoming SMS are seeded, and only the one from the bank and to the number set on the
        // QR payment type may be offered.
        server.update("INSERT INTO sms (Type, SmsDate, Sender, Receiver, Body) VALUES ('IN', '1700000000000', 'KBANK', '027777777',"
                + " 'Received 140.00 to x5678'), ('IN', '1700000000000', 'OTHERBANK', '027777777', 'Received 999.00')");
        Dialog pad = bill();
        // Position 2 is the QR type. The customer display row is told to show a QR with the
        // account and the 140 amount, and ShowQrPayment opens.
        payWith(pad, 2);
        assertEquals(List.of(Map.of("QrActive", "Y", "QrAccountID", "0812345678", "QrAmount", "140")),
                rows("SELECT QrActive, QrAccountID, QrAmount FROM cds"));
        ShowQrPayment qr = (ShowQrPayment) next(screen);
        // The QR bitmap's pixels are read back and decoded with qrText, so the payload the screen
        // encoded can be compared.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrpQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("00020101021129370016A00000067701011101130066812345678530376454031405802TH630437B9",
                qrText(code.getWidth(), code.getHeight(), pixels));
        assertEquals("140", text(qr, R.id.qrpTxtLine4));

        // The bank's SMS for the account, and only that one, is offered; taking it confirms the payment
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(qr, R.id.qrpTxtMsgCount));
        click(qr.findViewById(R.id.qrpImgMsg));
        // Taking the offered message closes the QR screen and marks that SMS R, while the other
        // sender's message stays N.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.smvIbtSave));
        assertTrue(qr.isFinishing());
        assertEquals(List.of(Map.of("Sender", "KBANK", "Status", "R"), Map.of("Sender", "OTHERBANK", "Status", "N")),
                rows("SELECT Sender, Status FROM sms ORDER BY RecordID"));

        // The pad stays open after the QR screen closes, and the saved payment is filed under the
        // QR type.
        take200(pad);
        save(screen, pad);
        assertEquals(List.of(Map.of("Description", "PromptPay", "PayType", "QR")), rows("SELECT Description, PayType FROM bill_payment"));
    }

    @Test
    public void aCounterSaleOfTwoItemsIsPaidAndItsOrderAndBillStoredAndTheSlipAndReceiptPrinted() throws Exception {
        // Counter sales need a POS ID too. pos_print_order Y makes the sale also print an order
        // slip.
        post("BuildPosID", "sDeviceID", "DEVICE1");
        server.update("UPDATE owner SET pos_print_order='Y'");
        // The kitchen prints the food (type 10) on its network printer
        server.update("INSERT INTO department (RecordID, Description) VALUES (1, 'Kitchen')");
        server.update("INSERT INTO department_product_type (DepartmentID, ProductTypeID, SelectCheck) VALUES (1, 10, '1')");
        server.update("INSERT INTO printer (RecordID, PrintName, PrinterType, PrintAddress, PaperSize, PrintOrder)"
                + " VALUES (9, 'Kitchen', '3', 'localhost', '58', 'Y')");
        // The printer group links printer 9 to department 1, which prints type 10, Pad Thai's
        // type. Tea's type 20 has no department, so it stays off the slip.
        server.update("INSERT INTO printer_group (PrinterID, DepartmentID) VALUES (9, '1')");

        POS pos = start(POS.class);
        // Paying with nothing in the sale is refused with the data-not-found toast.
        click(pos.findViewById(R.id.posIbtPay));
        assertEquals(text(R.string.data_not_found), toast());
        AdapterView<?> products = pos.findViewById(R.id.posGrdProduct);
        assertEquals("Pad Thai", text(row(products, 0), R.id.posTxtProductName));
        assertEquals("60.00", text(row(products, 0), R.id.posTxtDescription));
        // Clicks Pad Thai twice and Tea once, which makes two lines, 120.00 and 20.00, for 140.00
        // in all.
        for (int p : new int[] {0, 0, 1}) shadowOf(products).performItemClick(p);
        ListView sale = pos.findViewById(R.id.posLstSale);
        assertEquals(2, sale.getAdapter().getCount());
        assertEquals("120.00", text(row(sale, 0), R.id.psrTxtAmount));
        assertEquals("140.00", text(pos, R.id.posTxtGrandTotal));
        // Clicking the Tea line opens its note dialog, and the note is stored as that line's
        // Remark.
        shadowOf(sale).performItemClick(1);
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.psnEdtNote)).setText("No sugar");
        click(note.findViewById(R.id.psnIbtSave));

        click(pos.findViewById(R.id.posIbtPay));
        PosPay pay = (PosPay) next(pos);
        // PosPay is its own activity but uses the pad's view ids. It opens showing the total,
        // 140.0.
        assertEquals("140.0", text(pay, R.id.pmpTxtNumber));
        // 50 falls short of 140 and shows the error. Clearing and keying 200 then gives 60.00
        // change.
        for (int k : new int[] {R.id.pmpBut5, R.id.pmpBut0, R.id.pmpIbtSave}) click(pay.findViewById(k));
        assertEquals(text(R.string.receive_not_enough), text(pay, R.id.pmpTxtError));
        for (int k : new int[] {R.id.pmpIbtInputClear, R.id.pmpBut2, R.id.pmpBut0, R.id.pmpBut0, R.id.pmpIbtSave}) {
            click(pay.findViewById(k));
        }
        assertEquals("60.00", text(pay, R.id.pmpTxtNumber));
        try (NetworkPrinter lan = new NetworkPrinter()) {
            click(pay.findViewById(R.id.pmpIbtSave));
            drive(pay);
            // Two jobs are printed: the receipt first, then the order slip holding only Pad Thai.
            List<byte[]> jobs = lan.jobs(2);
            Paper receipt = new Paper(jobs.get(0)), slip = new Paper(jobs.get(1));
            assertTrue(shows(receipt, "POS01-00001") && shows(receipt, "Tea") && shows(receipt, "140.00"));
            assertTrue(shows(slip, "ODR00001") && shows(slip, "2 x Pad Thai") && !shows(slip, "Tea"));
        }
        assertEquals(List.of(Map.of("OrderID", "ODR00001", "OrderStatus", "P", "OrderType", "1", "CustomerCode", "CASH")),
                rows("SELECT OrderID, OrderStatus, OrderType, CustomerCode FROM order_header"));
        assertEquals(List.of(Map.of("ProductName", "Pad Thai", "Qty", "2", "Remark", ""),
                Map.of("ProductName", "Tea", "Qty", "1", "Remark", "No sugar")),
                rows("SELECT ProductName, Qty, Remark FROM bill_detail ORDER BY ItemNo"));
        assertEquals(List.of(Map.of("UpdateType", "POS", "OrderNo", "ODR00001", "GrandTotalAmount", "140.00", "ChangeAmount", "60.00")),
                rows("SELECT UpdateType, OrderNo, GrandTotalAmount, ChangeAmount FROM bill_header"));
        // The kitchen display ticket, off the display once paid since the shop does not show paid counter orders there
        assertEquals(List.of(Map.of("DepartmentID", "1", "TotalAmount", "120.00", "ServAll", "Y")),
                rows("SELECT DepartmentID, TotalAmount, ServAll FROM order_kds"));
        // The counter sale's stock document has type SDP, where a table bill makes SDS.
        assertEquals(List.of(Map.of("DocType", "SDP", "OnHand", "8")), rows("SELECT h.DocType, o.OnHand FROM stock_header h,"
                + " stock_onhand o"));
        // The sale's temporary rows are removed once the sale is saved.
        assertEquals(List.of(), rows("SELECT * FROM sale_temp"));
    }

    @Test
    public void aTablesOrdersMakeOneBillWithItsItemsMixedButOnlyForOneCustomer() {
        // ReceiptMixItem Y merges lines of the same product across the table's orders, so two
        // orders still give two lines, totalling 280.00.
        server.update("UPDATE owner SET ReceiptMixItem='Y'");
        post("UpdateCustomer", "sRecordID", "-1", "sCustomerCode", "VIP", "sCustomerName", "Regular", "sDiscountPercent", "0",
                "sStatus", "A");
        order("ODR00001", "CASH");
        order("ODR00002", "CASH");
        bill();
        ListView lines = screen.findViewById(R.id.rcmLstSale);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("280.00", text(screen, R.id.rcmTxtGrandTotal));
        server.update("ALTER TABLE owner RENAME TO owner_away");                   // the tax settings can't be read: a warning
        // Reopened while the owner table is missing, the bill shows the unstable-network dialog
        // but still totals 280.00.
        bill();
        assertEquals(text(R.string.unstable_network), dialog());
        assertEquals("280.00", text(screen, R.id.rcmTxtGrandTotal));
        // The table is renamed back so the bills that follow can read the owner settings again.
        server.update("ALTER TABLE owner_away RENAME TO owner");

        // An order for another customer: the bill is refused until the table has one customer
        order("ODR00003", "VIP");
        bill();
        assertEquals(text(R.string.action_customer_condition_conflict), dialog());
        // Choosing VIP, the first customer offered here, rewrites every order of the table to VIP.
        // Pay then opens the pad for all three orders: 3 × 140 = 420.
        click(screen.findViewById(R.id.rcmImgCustomer));
        Dialog customers = ShadowDialog.getLatestDialog();
        shadowOf((AdapterView<?>) customers.findViewById(R.id.slcGrdView)).performItemClick(0);
        assertEquals("VIP : Regular", text(screen, R.id.rcmTxtCustomerName));
        assertEquals(List.of(Map.of("CustomerCode", "VIP")), rows("SELECT DISTINCT CustomerCode FROM order_header"));
        click(screen.findViewById(R.id.rcmIbtPay));
        assertEquals("420", text(ShadowDialog.getLatestDialog(), R.id.pmpTxtNumber));
    }

    // ---------------------------------------------------------------- the check-out board's menu

    @Test
    public void theBoardsMenuPrintsForOtherDevicesReprintsOpensTheDrawerAndClosesTheQueue() throws Exception {
        // A device without a receipt printer of its own leaves its receipts to the shop's print server
        prefs("RestaurantUserInfo").putString("prfPrintReceiptPath", "").commit();
        prefs("RestaurantTakeOrderInfo").putString("prfCrossPrintReceipt", "Y").commit();
        order("ODR00001", "CASH");
        Dialog pad = bill();
        take200(pad);
        click(pad.findViewById(R.id.pmpIbtSave));
        // With no receipt printer, the bill is saved waiting to be printed: PrintStatus Y, and not
        // a reprint.
        assertEquals(List.of(Map.of("PrintStatus", "Y", "RePrint", "N")), rows("SELECT PrintStatus, RePrint FROM bill_header"));

        prefs("RestaurantUserInfo").putString("prfPrintReceiptPath", "NETWORK").commit();
        Receipt board = start(Receipt.class);
        // Turning the print server on stores prfPrintServer Y and shows its icon. The board is
        // then left and reopened so it starts with the server on.
        shadowOf(board).clickMenuItem(R.id.action_print_server_on);
        assertEquals("Y", pref("RestaurantReceiptInfo", "prfPrintServer"));
        assertEquals(View.VISIBLE, board.findViewById(R.id.rctImgPrintServer).getVisibility());
        board.onBackPressed();
        try (NetworkPrinter lan = new NetworkPrinter()) {
            board = start(Receipt.class);   // the print server prints what waits, as a new receipt with its drawer kick
            Thread.sleep(200);
            drive(board);
            Paper printed = new Paper(job(lan, 1));
            assertTrue(shows(printed, "POS01-00001") && printed.kicks.size() == 1);
            // Printing the waiting bill sets its PrintStatus back to N.
            assertEquals("N", rows("SELECT PrintStatus FROM bill_header").get(0).get("PrintStatus"));

            shadowOf(board).clickMenuItem(R.id.action_print_server_off);
            assertEquals(View.INVISIBLE, board.findViewById(R.id.rctImgPrintServer).getVisibility());
            // A reprint comes out as the second job, without a drawer kick.
            shadowOf(board).clickMenuItem(R.id.action_reprint);
            drive(board);
            Paper again = new Paper(job(lan, 2));
            assertTrue(shows(again, "POS01-00001") && again.kicks.isEmpty());

            // The drawer screen prints a third job containing a single drawer kick.
            shadowOf(board).clickMenuItem(R.id.action_open_drawer);
            Activity drawer = next(board);
            assertTrue(drawer instanceof OpenDrawer_ET);
            drive(drawer);
            assertEquals(List.of(0), new Paper(job(lan, 3)).kicks);
        }

        // Closing the queue starts the queue numbers (the last four digits of an order number) again
        post("GetDocNo", "sDocType", "ODR");
        shadowOf(board).clickMenuItem(R.id.action_close_queue);
        assertEquals(text(R.string.close_queue), toast());
        assertTrue(post("GetDocNo", "sDocType", "ODR").contains("\"ODR10001\""));
    }

    /** The phone's media store: a song and a video clip, each a file on this machine. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is queried, and read again on every query.
         */
        static File song, clip;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean audio = uri.getPath().contains("audio");
            Map<String, String> row = Map.of("document_id", "video:42", "_data", (audio ? song : clip).getPath(),
                    "title", audio ? "Bell" : "Clip");
            // A null projection returns all three columns. A projected column that is not in the
            // row map gets null in that cell.
            String[] columns = projection != null ? projection : new String[] {"document_id", "_data", "title"};
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(java.util.Arrays.stream(columns).map(row::get).toArray());
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The provider stores nothing, so inserts, deletes and updates change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theBoardPairsACustomerDisplaySetsItsMediaAndChoosesTheNotificationSound() throws Exception {
        // Temporary files give the provider real paths to return, and the clip is given a few
        // leading bytes.
        Media.song = File.createTempFile("bell", ".mp3");
        Media.clip = File.createTempFile("clip", ".mp4");
        Files.write(Media.clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Robolectric.setupContentProvider(Media.class, "media");
        Receipt board = start(Receipt.class);

        shadowOf(board).clickMenuItem(R.id.action_paring_screen);
        Dialog pairing = ShadowDialog.getLatestDialog();
        // The pairing code is four digits and is stored on this device's cds row. Closing the
        // dialog clears it.
        String code = text(pairing, R.id.cdsTxtCode);
        assertTrue(code.matches("\\d{4}"));
        assertEquals(code, rows("SELECT ParingCode FROM cds WHERE SourceID='DEVICE1'").get(0).get("ParingCode"));
        click(pairing.findViewById(R.id.cdsImgClose));
        assertEquals("", rows("SELECT ParingCode FROM cds").get(0).get("ParingCode"));

        shadowOf(board).clickMenuItem(R.id.action_cds_setting);
        PosCdsSetting media = (PosCdsSetting) next(board);
        click(media.findViewById(R.id.pcsImgUpload));
        // The file picker is answered with the clip's content URI as if it had been chosen, and
        // the upload then runs in the background.
        shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/42")));
        // Polls up to 50 times, 20 ms apart (about one second in all), until the success toast
        // appears.
        for (int i = 0; i < 50 && !"Upload file Successfully".equals(toast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The uploaded clip is stored under this shop's vdo folder with the device ID and ad01 in
        // its name, and the VideoView plays it from the server.
        String clip = "http://localhost:" + server.port() + "/" + text(R.string.root) + "/Data/demo/vdo/DEVICE1-ad01.mp4";
        assertEquals(clip, shadowOf((android.widget.VideoView) media.findViewById(R.id.pcsVDO)).getVideoURIString());
        assertTrue(Files.exists(server.files().resolve(text(R.string.root) + "/Data/demo/vdo/DEVICE1-ad01.mp4")));
        // Switching sound on and saving stores the clip name with PlayVDO Y and Audio Y.
        click(media.findViewById(R.id.pcsSwtSound));
        click(media.findViewById(R.id.pcsImgSave));
        assertEquals(List.of(Map.of("SourceVDO", "DEVICE1-ad01.mp4", "PlayVDO", "Y", "Audio", "Y")),
                rows("SELECT SourceVDO, PlayVDO, Audio FROM cds"));

        shadowOf(board).clickMenuItem(R.id.action_sound_notification);
        Dialog sounds = ShadowDialog.getLatestDialog();
        ListView list = sounds.findViewById(R.id.mdlLstMediaList);
        // The sound list is filled from the provider's audio row, titled Bell, and choosing it
        // stores the song's path.
        assertEquals("Bell", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        click(sounds.findViewById(R.id.mdlIbtSave));
        assertEquals(Media.song.getPath(), pref("RestaurantReceiptInfo", "prfNotificationSound"));
    }

    // ---------------------------------------------------------------- closing a shift

    @Test
    public void aShiftShowsItsCancelledBillsApartFromItsSale() throws Exception {
        // Two tables' bills are paid in cash, POS01-00001 and POS01-00002, 140 each.
        for (String id : new String[] {"ODR00001", "ODR00002"}) {
            order(id, "CASH");
            Dialog pad = bill();
            take200(pad);
            save(screen, pad);
        }
        server.update("UPDATE bill_header SET Status='I' WHERE DocNo='POS01-00002'");
        CloseShifts shift = start(CloseShifts.class);
        assertEquals(text(R.string.cancel) + " (-140.00) " + text(R.string.sale_amount) + " 140.00", text(shift, R.id.slrTxtSaleAmount));
    }

    @Test
    public void aShiftClosesOverTheCashiersBillsAfterItsSalesByPaymentAndOrderType() throws Exception {
        order("ODR00001", "CASH");
        Dialog pad = bill();
        take200(pad);
        save(screen, pad);
        order("ODR00002", "CASH");
        pad = bill();
        // The second bill is paid by Card, position 1. Saving with no amount keyed pays the whole
        // 140.
        payWith(pad, 1);
        click(pad.findViewById(R.id.pmpIbtSave));
        save(screen, pad);

        Receipt board = start(Receipt.class);
        shadowOf(board).clickMenuItem(R.id.action_close_shifts);
        CloseShifts shift = (CloseShifts) next(board);
        AdapterView<?> bills = shift.findViewById(R.id.slrGridView);
        assertEquals(2, bills.getAdapter().getCount());
        assertEquals("Card", text(row(bills, 1), R.id.cshrTxtPaymentType));
        // Both bills count towards the sale: 140 + 140 = 280.00.
        assertEquals(text(R.string.sale_amount) + " 280.00", text(shift, R.id.slrTxtSaleAmount));

        shadowOf(shift).clickMenuItem(R.id.action_sale_payment);
        Activity byPayment = next(shift);
        ListView lines = byPayment.findViewById(R.id.spmLstSale);
        assertEquals(List.of("Card 140.00", "Cash 140.00"), List.of(
                text(row(lines, 0), R.id.spmrTxtDescription) + " " + text(row(lines, 0), R.id.spmrSaleAmount),
                text(row(lines, 1), R.id.spmrTxtDescription) + " " + text(row(lines, 1), R.id.spmrSaleAmount)));
        assertEquals("280.00", text(byPayment, R.id.spmTxtTotalAmount));
        shadowOf(shift).clickMenuItem(R.id.action_sale_order_type);
        Activity byOrderType = next(shift);
        lines = byOrderType.findViewById(R.id.sodtLstSale);
        assertEquals("Dine in", text(row(lines, 0), R.id.spmrTxtDescription));
        assertEquals("280.00", text(byOrderType, R.id.sodtTxtTotalAmount));

        // Closing asks for confirmation. yes() creates shift CST00001, stamps it on every bill
        // header and payment, and returns to the board.
        shadowOf(shift).clickMenuItem(R.id.action_close_shifts);
        yes();
        assertEquals(text(R.string.doc_no) + " : CST00001", toast());
        assertEquals(List.of(Map.of("ShiftsNo", "CST00001", "UserID", "admin", "SaleAmount", "280.00")),
                rows("SELECT ShiftsNo, UserID, SaleAmount FROM sale_shift"));
        assertEquals(List.of(Map.of("ShiftsNo", "CST00001")), rows("SELECT DISTINCT h.ShiftsNo FROM bill_header h"
                + " UNION SELECT DISTINCT p.ShiftsNo FROM bill_payment p"));
        assertTrue(next(shift) instanceof Receipt);

        // A closed shift's bills are not offered again: there is nothing left to close
        shift = start(CloseShifts.class);
        assertEquals(0, ((AdapterView<?>) shift.findViewById(R.id.slrGridView)).getAdapter().getCount());
        // The alert record is reset, so a null afterwards shows that closing an empty shift asks
        // for no confirmation.
        ShadowAlertDialog.reset();
        shadowOf(shift).clickMenuItem(R.id.action_close_shifts);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
