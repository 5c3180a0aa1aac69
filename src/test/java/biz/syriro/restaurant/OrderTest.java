/*
 * Robolectric tests of the order screens: the table overview (Order), order taking (TakeOrder), a
 * table's order list (OrderTrans) and an order's lines (OrderTransDetail). Every test starts from
 * shop(), which seeds tables, a zone, a discounted customer, order types and a kitchen printer
 * through the test server. Most tests then add menu() for products or order() for open orders.
 * Screens are driven by taps, long presses and dialogs, and are checked on screen through rows()
 * and in the stored rows. Kitchen slips are caught by a NetworkPrinter and compared as rendered
 * line images made by line().
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import devices.BarcodeCamera;
import devices.NetworkPrinter;
import devices.Paper;

/**
 * BarcodeCamera stands in for the camera, so the scanner screen started for a result can be fed a
 * code through BarcodeCamera.show.
 */
@Config(shadows = BarcodeCamera.class)
public class OrderTest extends PrintingTest {

    /**
     * The shop (beside the seeded walk-in customer CASH): tables T1, T2, T3 (the terrace zone holds T3),
     * the customer Somchai (10% off), two order types, and a kitchen that prints food and drinks on a
     * network printer.
     */
    @Before
    public void shop() {
        loggedIn();
        prefs("RestaurantUserInfo").putString("prfPrintOrderPath", "NETWORK").commit();     // as Login saves it
        server.update("INSERT INTO dining_table (RecordID, Description, SortID) VALUES (1, 'T1', 1), (2, 'T2', 2), (3, 'T3', 3)");
        server.update("INSERT INTO zone (RecordID, Description) VALUES (7, 'Terrace')");
        // Only T3 is put in zone 7, which is why choosing that zone later leaves T3 alone in the
        // grid.
        server.update("INSERT INTO zone_table (ZoneID, TableID, SelectCheck) VALUES (7, 3, '1')");
        // Created through the UpdateCustomer script, as the app does. Its 10 percent is what later
        // takes 470.00 down to 423.00.
        post("UpdateCustomer", "sRecordID", "-1", "sCustomerCode", "C001", "sCustomerName", "Somchai", "sDiscountPercent", "10",
                "sStatus", "A");
        server.update("INSERT INTO order_type (RecordID, Description, SortID) VALUES (1, 'Dine in', 1), (2, 'Take away', 2)");
        server.update("INSERT INTO product_type (RecordID, Description) VALUES (10, 'Food'), (20, 'Drinks')");
        server.update("INSERT INTO department (RecordID, Description) VALUES (1, 'Kitchen')");
        // Both product types map to the one kitchen department, so food and drinks of one order
        // share a single order_kds row.
        server.update("INSERT INTO department_product_type (DepartmentID, ProductTypeID, SelectCheck) VALUES (1, 10, '1'), (1, 20, '1')");
        // The kitchen printer is at localhost, where a NetworkPrinter opened by a test can catch
        // the jobs. PaperSize '58' is why slip lines are compared with is58 true.
        server.update("INSERT INTO printer (RecordID, PrintName, PrinterType, PrintAddress, PaperSize, PrintOrder)"
                + " VALUES (1, 'Kitchen', '3', 'localhost', '58', 'Y')");
        // Links the kitchen printer to the kitchen department.
        server.update("INSERT INTO printer_group (PrinterID, DepartmentID) VALUES (1, '1')");
    }

    /**
     * The menu: Pad Thai 60, Coffee hot 40 or iced 45 with extras (extra shot 15, oat milk 10), Market
     * fish at the price of the day (0), Spring rolls 50 and Tea 20 with barcodes, and two remarks.
     */
    private void menu() {
        // Coffee points at option group 1 through OptionID '1'. Its items carry the extra charges
        // 15 and 10.
        server.update("INSERT INTO option_group (RecordID, OptionName) VALUES (1, 'Coffee extras')");
        server.update("INSERT INTO option_item (RecordID, Item, Description, Charge) VALUES (1, 1, 'Extra shot', '15'),"
                + " (1, 2, 'Oat milk', '10')");
        server.update("INSERT INTO remark (Description) VALUES ('No ice'), ('Less sugar')");
        // Coffee alone has a choice list (Hot, Iced) and an option group. Market fish has
        // RetailPrice 0, the case where the item dialog asks for a price.
        server.update("INSERT INTO product (RecordID, ProductCode, ProductName, ProductTypeID, RetailPrice, DiscountAble, OptionID,"
                + " ChoiceStatus, ChoiceLevel1, ChoiceList1) VALUES (1, 'P001', 'Pad Thai', 10, '60', '1', '0', 'I', '', ''),"
                + " (2, 'P002', 'Coffee', 20, '40', '1', '1', 'A', 'Style', 'Hot,Iced'), (3, 'P003', 'Market fish', 10, '0', '1', '0', 'I', '', ''),"
                + " (4, 'P004', 'Spring rolls', 10, '50', '1', '0', 'I', '', ''), (5, 'P005', 'Tea', 20, '20', '1', '0', 'I', '', '')");
        // Each product has a choice row keyed by Item. Coffee's Iced choice is the separate item
        // '2-001' at 45, the unit price later stored for the iced coffee. Only Spring rolls and
        // Tea carry barcodes.
        server.update("INSERT INTO product_choice (Item, RecordID, ChoiceName1, ChoiceValue1, Price, Cost, BarCode) VALUES"
                + " ('1', 1, '', '', '60', '20', ''), ('2', 2, 'Style', 'Hot', '40', '10', ''), ('2-001', 2, 'Style', 'Iced', '45', '12', ''),"
                + " ('3', 3, '', '', '0', '0', ''), ('4', 4, '', '', '50', '15', '885004'), ('5', 5, '', '', '20', '5', '885005')");
    }

    // ---------------------------------------------------------------- the tables overview

    @Test
    public void theTablesOverviewShowsTheTablesWithWhatTheirOpenOrdersComeToByZone() {
        // T1 has 2 x 60 = 120, T3 has 1 x 20 and T2 has nothing, hence 120.00, 0.00 and 20.00
        // below.
        order("ODR00001", "1", "2", "Pad Thai", "2", "60");
        order("ODR00002", "3", "4", "Tea", "1", "20");
        prefs("RestaurantTakeOrderInfo").putString("prfShowTable", "1").commit();     // as Login saves the shop's setting
        AdapterView<?> grid = start(Order.class).findViewById(R.id.odmGrdTable);
        assertEquals(List.of("T1", "T2", "T3"), rows(grid, R.id.odmrTxtTableName));
        assertEquals(List.of("120.00", "0.00", "20.00"), rows(grid, R.id.odmrTxtAmount));

        // With the setting at 0, only tables that have an open order are listed, so T2 drops out.
        prefs("RestaurantTakeOrderInfo").putString("prfShowTable", "0").commit();
        assertEquals(List.of("T1", "T3"), rows(start(Order.class).findViewById(R.id.odmGrdTable), R.id.odmrTxtTableName));
        prefs("RestaurantTakeOrderInfo").putString("prfZone", "7").commit();          // as TakeOrder's zone menu saves it
        assertEquals(List.of("T3"), rows(start(Order.class).findViewById(R.id.odmGrdTable), R.id.odmrTxtTableName));
    }

    /**
     * Moves T1's order to T3, cancels T3's orders, then shows that a table with no open order gets
     * no confirmation.
     */
    @Test
    public void fromTheOverviewATablesOrdersAreCancelledAndATableMovesToAnother() {
        order("ODR00001", "1", "2", "Pad Thai", "2", "60");
        order("ODR00002", "2", "3", "Tea", "1", "20");
        prefs("RestaurantTakeOrderInfo").putString("prfShowTable", "1").commit();
        Order overview = start(Order.class);
        AdapterView<?> grid = overview.findViewById(R.id.odmGrdTable);

        // Grid position 0 is T1, which holds ODR00001 (120.00).
        contextMenu(grid, 0, R.string.move_table);
        Dialog move = ShadowDialog.getLatestDialog();
        Spinner to = move.findViewById(R.id.mvtSpnTable);
        // The target list leaves out T1, the table being moved, so index 1 is T3.
        assertEquals(List.of("T2", "T3"), List.of(to.getItemAtPosition(0), to.getItemAtPosition(1)));
        to.setSelection(1);
        // Lets the spinner's selection be delivered before Save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(move.findViewById(R.id.mvtIbtSave));
        // ODR00001's 120.00 now shows on T3, and T1 is empty.
        assertEquals(List.of("0.00", "20.00", "120.00"), rows(grid, R.id.odmrTxtAmount));
        assertEquals("3", server.rows("SELECT TableNo FROM order_header WHERE OrderID='ODR00001'").get(0).get("TableNo"));

        // Position 2 is T3, which now holds the moved order.
        contextMenu(grid, 2, R.string.cancel_all_order);
        assertEquals(text(R.string.do_you_want_cancel_all_order_of) + " T3 ?", dialog());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of("0.00", "20.00", "0.00"), rows(grid, R.id.odmrTxtAmount));
        // Cancelling keeps the header row and sets its status from A to I.
        assertEquals("I", server.rows("SELECT OrderStatus FROM order_header WHERE OrderID='ODR00001'").get(0).get("OrderStatus"));

        // A table with no open order has nothing to move or cancel
        ShadowAlertDialog.reset();
        contextMenu(grid, 0, R.string.cancel_all_order);
        // contextMenu clears the latest alert dialog after capturing the menu. So null here means
        // that choosing cancel on empty T1 asked nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---------------------------------------------------------------- taking an order

    @Test
    public void anOrderTakenForATableIsStoredPrintedForTheKitchenAndBilledAsOrdered() throws Exception {
        menu();
        // Grants the camera permission before the camera scan later in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        prefs("RestaurantTakeOrderInfo").putString("prfShowTable", "1").commit();
        Order overview = start(Order.class);
        ((AdapterView<?>) overview.findViewById(R.id.odmGrdTable)).performItemClick(null, 0, 0);      // T1
        // Tapping T1 in the grid opens TakeOrder for that table.
        TakeOrder take = (TakeOrder) next(overview);
        assertEquals("T1", ((TextView) take.findViewById(R.id.tkoTxtTableName)).getText().toString());
        AdapterView<?> products = take.findViewById(R.id.tkoGrdProduct);
        ListView sale = take.findViewById(R.id.tkoLstSale);

        pick(products, "Pad Thai");
        pick(products, "Pad Thai");                                                  // the same line, one more
        pick(products, "Coffee");                                                    // hot or iced, extras, remark
        Dialog item = ShadowDialog.getLatestDialog();
        ((ListView) item.findViewById(R.id.sleLsvChoice)).performItemClick(null, 1, 1);  // iced
        ListView extras = item.findViewById(R.id.sleLsvOption);
        extras.performItemClick(extras.getChildAt(0), 0, 0);                       // extra shot
        ((TextView) item.findViewById(R.id.sleMacRemark)).setText("No ice");
        // One cup costs 45 for iced plus 15 for the extra shot, which is 60.00.
        assertEquals("60.00", ((TextView) item.findViewById(R.id.sleTxtAmount)).getText().toString());
        click(item.findViewById(R.id.sleIbtSave));
        // Searching 'fish' narrows the grid to Market fish. The search is cleared again afterwards
        // so the whole menu shows.
        type(take, R.id.tkoEdtSearch, "fish");
        click(take.findViewById(R.id.tkoImgSearch));
        assertEquals(List.of("Market fish"), rows(products, R.id.tkorTxtProductName));
        pick(products, "Market fish");                                               // priced when ordered
        item = ShadowDialog.getLatestDialog();
        // Saving a 0-priced product with no price entered is refused with a toast. Then 120 is
        // entered and saved.
        click(item.findViewById(R.id.sleIbtSave));
        assertEquals(text(R.string.field_not_empty), toast());
        ((TextView) item.findViewById(R.id.sleEdtProductPrice)).setText("120");
        click(item.findViewById(R.id.sleIbtSave));
        type(take, R.id.tkoEdtSearch, "");
        click(take.findViewById(R.id.tkoImgSearch));

        // Row 1 of the sale is the iced coffee, and its quantity goes from 1 to 3.
        sale.performItemClick(null, 1, 1);                                           // the coffee: three of them
        item = ShadowDialog.getLatestDialog();
        TextView qty = item.findViewById(R.id.sleEdtQty);
        qty.setText("");
        for (char c : "10000".toCharArray()) qty.append(String.valueOf(c));
        assertEquals("1000", qty.getText().toString());                              // at most 9999
        qty.setText("3");
        click(item.findViewById(R.id.sleIbtSave));

        // Turns scanning on before the barcode field is used.
        shadowOf(take).clickMenuItem(R.id.action_scan_on);
        type(take, R.id.tkoEdtBarCode, "885005");                                    // a typed barcode: tea
        take.findViewById(R.id.tkoEdtBarCode).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // At this point the sale reads Pad Thai, Coffee Iced, Market fish, Tea, so Tea is row 3.
        // The first swipe-menu action then removes it.
        assertEquals("Tea", rows(sale, R.id.psrTxtProductName).get(3));
        click(swipeMenu(sale, 3).getChildAt(0));                                     // and deleted
        click(take.findViewById(R.id.tkoImgCamScan));                                // the camera: spring rolls
        // The camera button starts scannerView for a result. The test runs that screen itself,
        // lets BarcodeCamera report 885004 and hands the result back, which adds Spring rolls.
        ShadowActivity.IntentForResult scan = shadowOf(take).getNextStartedActivityForResult();
        Activity scanner = start(scan.intent, scannerView.class);
        BarcodeCamera.show("885004");
        shadowOf(take).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // Spring rolls becomes a favourite. Product type selection 1 is the favourites list, which
        // then holds only it.
        contextMenu(products, position(products, "Spring rolls"), R.string.add_to_favorites);
        ((Spinner) take.findViewById(R.id.tkoSpnProductType)).setSelection(1);
        assertEquals(List.of("Spring rolls"), rows(products, R.id.tkorTxtProductName));   // the favourites
        click(take.findViewById(R.id.tkoImgCustomer));
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.slcGrdView)).performItemClick(null, 0, 0);
        // Person count 4 ends up as PersonCount on the stored header.
        click(take.findViewById(R.id.tkoImgPersonCount));
        type(ShadowDialog.getLatestDialog(), R.id.pscEdtPersonCount, "4");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pscIbtSave));
        ((Spinner) take.findViewById(R.id.tkoSpnOrderType)).setSelection(1);         // take away
        // Lets the order type selection, index 1 (Take away, stored as OrderType 2), be delivered.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Pad Thai", "Coffee Iced", "Market fish", "Spring rolls"), rows(sale, R.id.psrTxtProductName));
        assertEquals(List.of("2", "3", "1", "1"), rows(sale, R.id.psrTxtQty));
        assertEquals("C001 : Somchai", ((TextView) take.findViewById(R.id.tkoTxtCustomerName)).getText().toString());
        // 60 x 2 + 60 x 3 + 120 + 50 = 470.00. Ten percent of that is 47, so the grand total is
        // 423.00.
        assertEquals("470.00", ((TextView) take.findViewById(R.id.tkoTxtProductAmount)).getText().toString());
        assertEquals("423.00", ((TextView) take.findViewById(R.id.tkoTxtGrandTotal)).getText().toString());   // 10% off

        try (NetworkPrinter lan = new NetworkPrinter()) {
            // Paying asks for confirmation and then starts PrintOrder for a result. drive runs it
            // until it finishes, so the kitchen slip reaches the printer as job 1.
            shadowOf(take).clickMenuItem(R.id.action_pay);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            drive(start(shadowOf(take).getNextStartedActivityForResult().intent, PrintOrder.class));
            Paper slip = new Paper(job(lan, 1));
            for (String line : new String[] {"2 x Pad Thai", "1 x Market fish", "1 x Spring rolls"}) {
                // Each item prints once as "qty x name" at the format's MainTextSize on 58 mm
                // paper.
                assertEquals(line, 1, count(slip.images, line(line, size("MainTextSize"), true)));
            }
            // Extras and remarks print under their item, indented by three spaces, at
            // ItemTextSize.
            assertEquals(1, count(slip.images, line("   Extra shot", size("ItemTextSize"), true)));
            assertEquals(1, count(slip.images, line("   No ice", size("ItemTextSize"), true)));
        }
        // The discount is kept as the amount 47.0, beside the undiscounted 470.0.
        assertEquals(List.of(Map.of("TableNo", "1", "PersonCount", "4", "OrderType", "2", "CustomerCode", "C001",
                "OrderAmount", "470.0", "DiscountAmount", "47.0")), server.rows("SELECT TableNo, PersonCount, OrderType,"
                + " CustomerCode, OrderAmount, DiscountAmount FROM order_header"));
        // Coffee is stored at the iced price 45, with the extra shot named in OptionName1, so the
        // option's 15 is not part of UnitPrice.
        assertEquals("[{ProductName=Pad Thai, Qty=2, UnitPrice=60, OptionName1=, Remark=}, {ProductName=Coffee, Qty=3,"
                + " UnitPrice=45, OptionName1=Extra shot, Remark=No ice}, {ProductName=Market fish, Qty=1, UnitPrice=120,"
                + " OptionName1=, Remark=}, {ProductName=Spring rolls, Qty=1, UnitPrice=50, OptionName1=, Remark=}]",
                server.rows("SELECT ProductName, Qty, UnitPrice, OptionName1, Remark FROM order_detail ORDER BY ItemNo").toString());
        // There is one KDS row for the single department, totalling 470.00 before the discount.
        assertEquals("[{DepartmentID=1, TableName=T1, TotalAmount=470.00}]",
                server.rows("SELECT DepartmentID, TableName, TotalAmount FROM order_kds").toString());
        assertEquals(List.of(), rows(sale, R.id.psrTxtProductName));                   // ready for the next order

        // The table's bill, opened from the overview, comes to what was ordered
        take.onBackPressed();
        Order back = (Order) next(take);
        // Registers DEVICE1 through the BuildPosID script before the check-out screen is opened.
        post("BuildPosID", "sDeviceID", "DEVICE1");
        // Check out on T1 opens the bill screen, whose grand total repeats the 423.00.
        contextMenu(back.findViewById(R.id.odmGrdTable), 0, R.string.check_out);
        Activity bill = next(back);
        assertEquals("423.00", ((TextView) bill.findViewById(R.id.rcmTxtGrandTotal)).getText().toString());
    }

    @Test
    public void anOrderNeedsItemsAndATableAndAnUnknownBarcodeAddsNothing() {
        menu();
        TakeOrder take = start(TakeOrder.class);
        shadowOf(take).clickMenuItem(R.id.action_pay);
        assertEquals(text(R.string.not_entry_sale_item), dialog());

        // 999 matches no BarCode in product_choice.
        type(take, R.id.tkoEdtBarCode, "999");
        take.findViewById(R.id.tkoEdtBarCode).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(text(R.string.barcode_not_found) + " 999", toast());
        pick(take.findViewById(R.id.tkoGrdProduct), "Tea");
        shadowOf(take).clickMenuItem(R.id.action_pay);                             // no table yet: pick one first
        AdapterView<?> tables = ShadowDialog.getLatestDialog().findViewById(R.id.sltGrdTable);
        // Position 1 of the table picker is T2, so the header gets TableNo 2.
        tables.performItemClick(null, 1, 1);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2", server.rows("SELECT TableNo FROM order_header").get(0).get("TableNo"));

        // The shop's tax settings can't be read: a warning, and the order is still taken
        server.update("DROP TABLE owner");
        take = start(TakeOrder.class);
        assertEquals(text(R.string.unstable_network), dialog());
        pick(take.findViewById(R.id.tkoGrdProduct), "Tea");
        // Despite the warning, the product still lands on the sale as one line.
        assertEquals(1, ((ListView) take.findViewById(R.id.tkoLstSale)).getCount());
    }

    @Test
    public void aProductTakenOffTheFavouritesLeavesTheFavouritesList() {
        menu();
        // Coffee and Tea are the only favourites, and the FAVORITES preference opens TakeOrder on
        // that list.
        server.update("UPDATE product SET Favorites='1' WHERE ProductName IN ('Tea', 'Coffee')");
        prefs("RestaurantTakeOrderInfo").putString("prfProductTypeDesc", "FAVORITES").commit();
        TakeOrder take = start(TakeOrder.class);
        AdapterView<?> products = take.findViewById(R.id.tkoGrdProduct);
        assertEquals(List.of("Coffee", "Tea"), rows(products, R.id.tkorTxtProductName));
        // Row 1 is Tea. Once it is no longer a favourite, the list shows only Coffee.
        contextMenu(products, 1, R.string.remove_from_favorites);
        assertEquals(List.of("Coffee"), rows(products, R.id.tkorTxtProductName));
    }

    // ---------------------------------------------------------------- a table's orders and their lines

    @Test
    public void theOrderListCancelsAnOrderAndMovesOneToAnotherTable() {
        // Two open orders on T1, with 2 and 3 persons.
        order("ODR00001", "1", "2", "Pad Thai", "2", "60");
        order("ODR00002", "1", "3", "Tea", "1", "20");
        OrderTrans list = start(new Intent(RuntimeEnvironment.getApplication(), OrderTrans.class).putExtra("sTableNo", "1"),
                OrderTrans.class);
        AdapterView<?> grid = list.findViewById(R.id.otsLstOrderTrans);
        assertEquals(List.of("# ODR00001", "# ODR00002"), rows(grid, R.id.otsrTxtOrderNo));
        // Each row shows the table name followed by the order's person count.
        assertEquals(List.of("T1(2)", "T1(3)"), rows(grid, R.id.otsrTxtTableNo));

        contextMenu(grid, 0, R.string.cancel);
        assertEquals(text(R.string.do_you_want_order_no) + " ODR00001 ?", dialog());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The cancelled order stays listed, with the cancel label in brackets. The open one has an
        // empty status.
        assertEquals(List.of("(" + text(R.string.cancel) + ")", ""), rows(grid, R.id.otsrTxtStatus));

        // The move targets leave out T1, so index 1 below is T3.
        contextMenu(grid, 1, R.string.move_table);
        Dialog move = ShadowDialog.getLatestDialog();
        ((Spinner) move.findViewById(R.id.mvtSpnTable)).setSelection(1);                // T3
        shadowOf(Looper.getMainLooper()).idle();
        click(move.findViewById(R.id.mvtIbtSave));
        // Once moved, ODR00002 leaves T1's list.
        assertEquals(List.of("# ODR00001"), rows(grid, R.id.otsrTxtOrderNo));
        // The move rewrites both the header's TableNo and the KDS row's TableName.
        assertEquals(List.of(Map.of("OrderID", "ODR00002", "TableNo", "3", "TableName", "T3")), server.rows("SELECT k.OrderID,"
                + " h.TableNo, k.TableName FROM order_kds k JOIN order_header h ON h.OrderID=k.OrderID WHERE k.OrderID='ODR00002'"));
    }

    @Test
    public void theOrderDetailCancelsALineOnceAndReprintsTheKitchenSlipWithoutIt() throws Exception {
        menu();
        order("ODR00001", "1", "2", "Pad Thai", "2", "60");
        // A second line, Tea 1 x 20, brings ODR00001 to 120 + 20 = 140.00.
        post("AddOrderDetail", "sOrderID", "ODR00001", "sItemNo", "2", "sProductCode", "5", "sItem", "5", "sProductName", "Tea",
                "sQty", "1", "sCost", "5", "sUnitPrice", "20", "sDiscountAble", "1", "sStock", "N");
        OrderTrans list = start(new Intent(RuntimeEnvironment.getApplication(), OrderTrans.class).putExtra("sTableNo", "1"),
                OrderTrans.class);
        ((AdapterView<?>) list.findViewById(R.id.otsLstOrderTrans)).performItemClick(null, 0, 0);
        // Tapping the first order opens its lines.
        Activity detail = next(list);
        assertEquals("# ODR00001", ((TextView) detail.findViewById(R.id.otdTxtTitle)).getText().toString());
        ListView lines = detail.findViewById(R.id.otdLstOrderTrans);
        assertEquals(List.of("2", "1"), rows(lines, R.id.psrTxtQty));
        assertEquals("140.00", ((TextView) detail.findViewById(R.id.otdTxtGrandTotal)).getText().toString());

        click(swipeMenu(lines, 1).getChildAt(0));
        assertEquals(List.of("2", "0"), rows(lines, R.id.psrTxtQty));
        assertEquals("120.00", ((TextView) detail.findViewById(R.id.otdTxtGrandTotal)).getText().toString());
        assertEquals("120.0", server.rows("SELECT OrderAmount FROM order_header").get(0).get("OrderAmount"));
        assertEquals("120.00", server.rows("SELECT TotalAmount FROM order_kds").get(0).get("TotalAmount"));
        click(swipeMenu(lines, 1).getChildAt(0));                                  // a cancelled line is not cancelled again
        // Only one CancelOrderItem call is seen, so the second swipe on the zero-quantity line
        // posted nothing.
        assertEquals(1, scripts().stream().filter("CancelOrderItem"::equals).count());

        try (NetworkPrinter lan = new NetworkPrinter()) {
            click(detail.findViewById(R.id.otdIbtReprint));
            // Reprint queues the document with status REPRINT before starting PrintOrder.
            assertEquals("REPRINT", pref("RestaurantPrintOrderQueue", "prfDocStatus"));
            ShadowActivity.IntentForResult print = shadowOf(detail).getNextStartedActivityForResult();
            drive(start(print.intent, PrintOrder.class));
            Paper slip = new Paper(job(lan, 1));
            assertEquals(1, count(slip.images, line("2 x Pad Thai", size("MainTextSize"), true)));
            // The cancelled Tea is left off the reprinted slip.
            assertEquals(0, count(slip.images, line("1 x Tea", size("MainTextSize"), true)));
        }

        server.update("DROP TABLE owner");                                          // the tax settings can't be read: a warning
        detail = start(OrderTransDetail.class);
        assertEquals(text(R.string.unstable_network), dialog());
        // The warning does not stop the total from showing 120.00.
        assertEquals("120.00", ((TextView) detail.findViewById(R.id.otdTxtGrandTotal)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** An open order as TakeOrder saves it: one line, for a table and person count, of order type 1. */
    private void order(String id, String table, String persons, String product, String qty, String price) {
        // Product code and item are 5 for Tea and 1 for anything else, matching menu()'s record
        // IDs.
        post("AddOrderDetail", "sOrderID", id, "sItemNo", "1", "sProductCode", product.equals("Tea") ? "5" : "1",
                "sItem", product.equals("Tea") ? "5" : "1", "sProductName", product, "sQty", qty, "sCost", "0",
                "sUnitPrice", price, "sDiscountAble", "1", "sStock", "N");
        post("AddOrderHeader", "sOrderID", id, "sOrderStatus", "A", "sDeviceID", "DEVICE1", "sOrderType", "1", "sTableNo", table,
                "sPersonCount", persons, "sCustomerCode", "CASH", "sOrderAmount",
                String.valueOf(Float.parseFloat(qty) * Float.parseFloat(price)), "sUserName", "admin");
        // Adds a KDS row for department 1, with table name 'T' plus the number, so table '1' shows
        // as T1.
        post("AddOrderKDS", "sOrderID", id, "sDepartmentID", "1", "sOrderTypeName", "Dine in", "sTableNo", table,
                "sTableName", "T" + table, "sPersonQTY", persons, "sUserName", "admin",
                "sTotalAmount", String.valueOf(Float.parseFloat(qty) * Float.parseFloat(price)), "sServAll", "N", "sPrint", "Y");
    }

    /** Taps a product of TakeOrder's menu. */
    private static void pick(AdapterView<?> products, String name) {
        // The index is -1 when no row has that name.
        int i = position(products, name);
        products.performItemClick(products.getChildAt(i), i, i);
        // Idles the main looper so the tap's posted work, such as opening the item dialog, has run
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(AdapterView<?> products, String name) {
        return rows(products, R.id.tkorTxtProductName).indexOf(name);
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Reads a text-size code of the 58 mm order format; line() turns that code into pixel sizes.
     */
    private String size(String column) {
        return server.rows("SELECT " + column + " FROM order_format WHERE DocType='ORDER58'").get(0).get(column);
    }

    private static List<String> rows(AdapterView<?> list, int textId) {
        // Idling first lets pending adapter updates land. Every row is then built through getView,
        // so rows off screen are included too.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Long-presses a row and picks the context-menu item with that title. */
    private static void contextMenu(AdapterView<?> list, int position, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows already laid out as children of the list can be long-pressed here.
        list.getChildAt(position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting right after capturing the menu makes the next latest alert dialog one opened
        // by the chosen item, or null if it opened none.
        ShadowAlertDialog.reset();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Each entry is compared with the resolved title string, and every match is clicked.
            if (menu.getListView().getItemAtPosition(i).toString().equals(text(title))) shadowOf(menu).clickOnItem(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

}
