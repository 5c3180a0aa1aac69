package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import devices.BluetoothPrinter;
import devices.NetworkPrinter;
import devices.Paper;

public class DeliveryTest extends PrintingTest {

    // ------------------------------------------------------------ delivery orders (OrderMain, OrderList, OrderDetail)

    private int alerts;
    private final List<OrderMain> dashboards = new ArrayList<>();

    /** Counts the sounds the screens play: on the dashboard, only the new-order alert plays. */
    @Before
    public void countAlerts() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            alerts++;
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    /** The dashboards' timers keep polling until the screen stops them: stop what a test left running. */
    @After
    public void stopDashboards() {
        dashboards.forEach(OrderMain::stopTask);
    }

    /** Two customers of the online ordering system; the second gave no place. */
    private void customers() {
        server.update("INSERT INTO customer (CustomerCode, CustomerName, Address, Phone, Latitude, Longitude) VALUES"
                + " ('C1', 'Ann Lee', '5 River Road', '0811111111', '13.7563', '100.5018'),"
                + " ('C2', 'Bo Chan', '9 Hill Lane', '0822222222', '', '')");
    }

    /** A delivery order as the online ordering system stores it: a paid bill with its status; lines are name, qty, price. */
    private void order(String docNo, String customer, String status, Object... lines) {
        double total = 0;
        for (int i = 0; i < lines.length; i += 3) {
            server.update("INSERT INTO bill_detail (DocNo, ItemNo, ProductName, Qty, UnitPrice) VALUES (?, ?, ?, ?, ?)",
                    docNo, String.valueOf(i / 3 + 1), lines[i], String.valueOf(lines[i + 1]), String.valueOf(lines[i + 2]));
            total += (Integer) lines[i + 1] * (Integer) lines[i + 2];
        }
        server.update("INSERT INTO bill_header (DocNo, CustomerCode, DeliveryStatus, ProductAmount, TotalAfterDiscount,"
                + " GrandTotalAmount, ReceiveAmount, ChangeAmount, PaymentType) VALUES (?, ?, ?, ?, ?, ?, ?, '0', 'CR')",
                docNo, customer, status, total, total, total, total);
    }

    private String status(String docNo) {
        return server.rows("SELECT DeliveryStatus FROM bill_header WHERE DocNo=?", docNo).get(0).get("DeliveryStatus");
    }

    private OrderMain dashboard(Activity a) {
        dashboards.add((OrderMain) a);
        return (OrderMain) a;
    }

    /** Waits (up to 12 s: the dashboard polls every 10 s) until the dashboard has polled the stand-in n times. */
    private void polled(int n) throws InterruptedException {
        for (int t = 0; t < 120 && scripts().stream().filter("GetDeliveryOrder"::equals).count() < n; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, scripts().stream().filter("GetDeliveryOrder"::equals).count());
    }

    /** The texts of a grid or list's rows: each row's text views, joined. */
    private static List<String> rows(Activity a, int list, int... views) {
        AdapterView<?> l = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            StringBuilder b = new StringBuilder();
            for (int v : views) b.append(b.length() > 0 ? " " : "").append(((TextView) row.findViewById(v)).getText());
            out.add(b.toString());
        }
        return out;
    }

    private static List<String> tiles(OrderMain main) {
        return rows(main, R.id.ormGrdView, R.id.ormrTxtDescription, R.id.ormrTxtOrderQty);
    }

    /** The screens the app asked to start since the last look (the print screens start two on their way back). */
    private static List<Intent> started(Activity a) {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) out.add(i);
        return out;
    }

    /** Taps a row of a grid: the dashboard and the list open the next screen from a thread of their own. */
    private static Activity tap(Activity a, int list, int position) throws InterruptedException {
        started(a);
        ((AdapterView<?>) a.findViewById(list)).performItemClick(null, position, position);
        for (int t = 0; t < 50 && shadowOf(a).peekNextStartedActivity() == null; t++) Thread.sleep(20);
        return next(a);
    }

    /** Whether the loading note a screen shows while its thread starts the next screen is gone again. */
    private static boolean loadingGone(Activity a) throws InterruptedException {
        Dialog loading = ReflectionHelpers.getField(a, "progressDialog");
        for (int t = 0; t < 50 && loading.isShowing(); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return !loading.isShowing();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity back(Activity a) {
        a.onBackPressed();
        return next(a);
    }

    /** Presses a button of OrderDetail and answers its confirm dialog, whose title it returns. */
    private static String confirm(Activity detail, int button, int answer) {
        click(detail.findViewById(button));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(d).getTitle().toString();
        click(d.getButton(answer));
        return title;
    }

    @Test
    public void newOrdersAppearOnTheDashboardAsTheyArriveWithTheAlert() throws Exception {
        loggedIn();
        customers();
        order("DL1", "C1", "A", "Pad Thai", 2, 60);
        OrderMain main = dashboard(start(OrderMain.class));
        polled(1);
        assertEquals(List.of("New order 1", "Pre order 0", "Accept order 0", "Reject order 0"), tiles(main));
        assertEquals(1, alerts);

        // A new order and a pre-order come in: the next poll shows them and sounds the alert once.
        order("DL2", "C2", "A", "Tea", 1, 20);
        order("DL3", "C1", "P", "Green curry", 1, 80);
        polled(2);
        assertEquals(List.of("New order 2", "Pre order 1", "Accept order 0", "Reject order 0"), tiles(main));
        assertEquals(2, alerts);

        // Nothing new, or fewer waiting (one accepted elsewhere): no alert.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        server.update("UPDATE bill_header SET DeliveryStatus='B' WHERE DocNo='DL1'");
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertEquals(List.of("New order 1", "Pre order 1", "Accept order 1", "Reject order 0"), tiles(main));
        assertEquals(2, alerts);

        // Leaving the dashboard stops its polling and forgets the counts seen: coming back alerts again.
        main.onBackPressed();
        assertTrue(next(main) instanceof MainMenu);
        assertEquals("0", pref("RestaurantLevelCheck", "prfL1"));
        dashboard(start(OrderMain.class));
        polled(5);
        assertEquals(3, alerts);
    }

    @Test
    public void ordersOfAStatusAreListedAndOneIsAcceptedAnotherRejected() throws Exception {
        loggedIn();
        customers();
        order("DL1", "C1", "A", "Pad Thai", 2, 60, "Tea", 1, 20);
        order("DL2", "C2", "A", "Green curry", 1, 80);
        OrderMain main = dashboard(start(OrderMain.class));
        polled(1);

        Activity list = tap(main, R.id.ormGrdView, 0);
        assertEquals(text(R.string.new_order), shown(list, R.id.orhTxtTitle));
        assertEquals(List.of("Ann Lee DL1", "Bo Chan DL2"), rows(list, R.id.orhGrdView, R.id.orhrTxtCustomerName, R.id.orhrTxtOrderNo));

        Activity detail = tap(list, R.id.orhGrdView, 0);
        assertTrue(loadingGone(list));
        assertEquals(text(R.string.order_no) + " DL1", shown(detail, R.id.ordTxtOrderNo));
        assertEquals(text(R.string.wait_confirm), shown(detail, R.id.ordTxtMessage));
        assertEquals("Ann Lee", shown(detail, R.id.ordLblCustomerName));
        assertEquals(List.of("Pad Thai 2 60.00 120.00", "Tea 1 20.00 20.00"), rows(detail, R.id.ordLstView,
                R.id.ordrTxtProductName, R.id.ordrTxtOrderQty, R.id.ordrTxtUnitPrice, R.id.ordrTxtAmount));
        assertEquals("140.00", shown(detail, R.id.ordrTxtTotalAmount));

        // Accept: "No" changes nothing; "Yes" stores B, and with no delivery printer chosen goes back to the list.
        assertEquals(text(R.string.confirm_receive_order), confirm(detail, R.id.ordButB1, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("A", status("DL1"));
        confirm(detail, R.id.ordButB1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("B", status("DL1"));
        list = next(detail);
        assertEquals(List.of("DL2"), rows(list, R.id.orhGrdView, R.id.orhrTxtOrderNo));

        detail = tap(list, R.id.orhGrdView, 0);
        assertEquals(text(R.string.confirm_reject_order), confirm(detail, R.id.ordButB2, DialogInterface.BUTTON_POSITIVE));
        assertEquals("C", status("DL2"));
        // A rejected order is cancelled, so no sale: the day's sales are the accepted order's alone.
        assertTrue(post("GetDailySale", "sDateFrom", "2000-01-01 00:00:00", "sDateTo", "2100-01-01 00:00:00")
                .contains("\"SALE\":\"140.00\""));

        // No new order is left: the list goes back to the dashboard, which shows the new statuses.
        list = next(detail);
        main = dashboard(next(list));
        polled(2);
        assertEquals(List.of("New order 0", "Pre order 0", "Accept order 1", "Reject order 1"), tiles(main));

        list = tap(main, R.id.ormGrdView, 2);
        assertEquals(text(R.string.accept_order), shown(list, R.id.orhTxtTitle));
        detail = tap(list, R.id.orhGrdView, 0);
        assertEquals(text(R.string.accept_order), shown(detail, R.id.ordTxtMessage));
        assertEquals(text(R.string.done), shown(detail, R.id.ordButB1));
        main = dashboard(back(back(detail)));
        polled(3);
        detail = tap(tap(main, R.id.ormGrdView, 3), R.id.orhGrdView, 0);
        assertEquals(text(R.string.reject_order), shown(detail, R.id.ordTxtMessage));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ordButB1).getVisibility());

        // A list that fails to load warns and goes back to the dashboard
        server.update("DROP TABLE bill_header");
        list = start(OrderList.class);
        assertEquals(text(R.string.unstable_network), dialog());
        assertEquals(OrderMain.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The delivery printer the stand-in keeps for this device. */
    private String deliveryPrinter() {
        return server.rows("SELECT PrinterID FROM device_printer WHERE DeviceID='DEVICE1' AND DocType='Delivery'").get(0).get("PrinterID");
    }

    /** Chooses a printer in PrinterSelect, opened from the given screen's print setting, and saves it. */
    private static Activity choosePrinter(Activity from, int position, List<String> offered) {
        started(from);
        shadowOf(from).clickMenuItem(R.id.action_print_setting);
        Activity select = next(from);
        Spinner printers = select.findViewById(R.id.ptlSpnPrinter);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < printers.getCount(); i++) items.add(String.valueOf(printers.getItemAtPosition(i)));
        assertEquals(offered, items);
        printers.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(select.findViewById(R.id.ptlButSave));
        return next(select);
    }

    private static void assertShows(Paper paper, String... texts) {
        for (String text : texts) assertTrue(text, shows(paper, text));
    }

    @Test
    public void theSlipPrintsOnTheDeliveryPrinterChosen() throws Exception {
        loggedIn();
        customers();
        order("DL1", "C1", "A", "Pad Thai", 2, 60, "Tea", 1, 20);
        order("DL2", "C2", "A", "Green curry", 1, 80);
        server.update("INSERT INTO printer (RecordID, PrintName, PrinterType, PrintAddress, MacAddress, PaperSize, Model) VALUES"
                + " (11, 'Door', '3', 'localhost', '', '58', ''), (12, 'Rider', '4', '', '00:11:22:33:44:66', '58', ''),"
                + " (13, 'Labels', '3', 'localhost', '', '58', 'H5501')");
        post("SaveBillFormat", "sDocType", "POS58", "sOwnerNamePrint", "1", "sOwnerName", "DEMO BISTRO", "sReceiptText", "DELIVERY");
        OrderMain main = dashboard(start(OrderMain.class));
        polled(1);

        // Chosen on the dashboard: the network printer. The dashboard it goes back to does not sound again for the same orders.
        main = dashboard(choosePrinter(main, 0, List.of("11", "12", "13")));
        assertEquals("11", deliveryPrinter());
        polled(2);
        assertEquals(1, alerts);

        try (NetworkPrinter lan = new NetworkPrinter()) {
            Activity detail = tap(tap(main, R.id.ormGrdView, 0), R.id.orhGrdView, 0);
            confirm(detail, R.id.ordButB1, DialogInterface.BUTTON_POSITIVE);
            Activity slip = next(detail);
            assertTrue(slip instanceof PrintDelivery_ET);
            drive(slip);
            assertShows(new Paper(job(lan, 1)), "DEMO BISTRO", "DELIVERY DL1", "Pad Thai", "120.00", "Tea", "140.00");
            // Printed, the slip screen closes with its loading note
            assertTrue(slip.isFinishing() && loadingGone(slip));
        }

        // Chosen on an order's detail: the Bluetooth printer, which then prints the rejected order.
        BluetoothPrinter bt = new BluetoothPrinter("00:11:22:33:44:66");
        prefs("Bluetooth").putString("prfMacAddress", "").commit();
        Activity detail = tap(start(OrderList.class), R.id.orhGrdView, 0);
        detail = choosePrinter(detail, 1, List.of("11", "12", "13"));
        assertEquals("12", deliveryPrinter());
        confirm(detail, R.id.ordButB2, DialogInterface.BUTTON_POSITIVE);
        Activity slip = next(detail);
        assertTrue(slip instanceof PrintDelivery_BT);
        drive(slip);
        assertShows(new Paper(bt.received()), "DELIVERY DL2", "Green curry", "80.00");
        assertTrue(slip.isFinishing() && loadingGone(slip));

        // An H5501 printer is not printed on: reprinting starts no slip.
        detail = choosePrinter(detail, 2, List.of("11", "12", "13"));
        shadowOf(detail).clickMenuItem(R.id.action_reprint);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** OrderDetail of an order, opened as OrderList opens it. */
    private static Activity detail(String orderID, String customer, String status) {
        prefs("RestaurantDeliveryOrder").putString("prfOrderStatus", status).putString("prfOrderType", "NEW")
                .putString("prfOrderID", orderID).putString("prfCustomerCode", customer).commit();
        return start(OrderDetail.class);
    }

    private static String map(Activity from) {
        started(from);
        click(from.findViewById(R.id.ordImgGPS));
        Activity map = next(from);
        assertTrue(map instanceof MapsActivity);
        return ((TextView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /** Taps the phone icon and answers the permission request as the user does. */
    private static void call(Activity detail, int answer) {
        click(detail.findViewById(R.id.ordImgPhone));
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(9, asked.requestCode);
        assertEquals(List.of(Manifest.permission.CALL_PHONE), List.of(asked.requestedPermissions));
        detail.onRequestPermissionsResult(9, asked.requestedPermissions, new int[] {answer});
    }

    @Test
    public void theCustomersPlaceIsShownOnTheMapAndTheCustomerCalled() {
        loggedIn();
        customers();
        order("DL1", "C1", "A", "Pad Thai", 2, 60);
        order("DL2", "C2", "A", "Green curry", 1, 80);

        Activity detail = detail("DL1", "C1", "A");
        assertEquals("Ann Lee\n5 River Road\n" + text(R.string.phone) + " 0811111111\n13.7563, 100.5018", map(detail));
        call(detail, PackageManager.PERMISSION_GRANTED);
        assertTrue(started(detail).stream().anyMatch(i -> Intent.ACTION_CALL.equals(i.getAction())
                && "tel:0811111111".equals(i.getDataString())));

        // The second customer gave no place; and the call is refused its permission: no call.
        detail = detail("DL2", "C2", "A");
        assertTrue(map(detail).startsWith("Bo Chan\n9 Hill Lane\n" + text(R.string.phone) + " 0822222222\n"));
        call(detail, PackageManager.PERMISSION_DENIED);
        assertEquals("You don't assign permission.", toast());
        assertTrue(started(detail).stream().noneMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));
    }
}
