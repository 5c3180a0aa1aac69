/*
 * Robolectric tests for the list-and-dialog setting screens (dining tables, zones, order types,
 * payment types and customers) and for the table QR code screen. Each test adds or edits rows
 * through the dialog opened from the add-new menu item or a row tap. It then checks the toast, the
 * rows the adapter holds and the rows the test server stores. The sort screens are driven by a
 * simulated long-press drag on their DynamicListView and must save the new order and reopen the
 * list screen. The helpers at the end idle the main looper around their taps, so dialogs, toasts
 * and started activities exist before the next check.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TablesTest extends ShopTest {

    @Before
    public void login() {
        loggedIn();
    }

    // ---------------------------------------------------------------- tables

    @Test
    public void tablesAreAddedRenamedDeletedAndReordered() {
        // Adds three tables and shows a duplicate name is refused. It then renames the middle
        // table, deletes the first through its swipe menu and drags the last one to the top in
        // TableSort.
        Table table = start(Table.class);
        ListView list = table.findViewById(R.id.ltpLstDataList);
        Dialog added = open(table, R.id.action_add_new);                     // delete on a new table only closes its dialog
        click(added.findViewById(R.id.tbeIbtDelete));
        // The delete asks for confirmation; the positive button is pressed directly, and idling
        // lets the dismissal run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(added.isShowing());
        for (String name : new String[]{"T1", "T2", "T3"}) {
            Dialog edit = open(table, R.id.action_add_new);
            save(edit, R.id.tbeEdtDescription, name, R.id.tbeIbtSave);
            assertEquals(text(R.string.add) + " " + name, toast());
        }
        // rows reads every adapter row, not only the visible children, so this is the whole stored
        // order.
        assertEquals(List.of("T1", "T2", "T3"), rows(list, R.id.lrtTxtText1));

        // A name already in use is refused and the dialog stays open
        Dialog edit = open(table, R.id.action_add_new);
        save(edit, R.id.tbeEdtDescription, "T2", R.id.tbeIbtSave);
        assertEquals(text(R.string.duplicate_data_found) + " T2", toast());
        assertTrue(edit.isShowing());
        edit.cancel();

        // Row 1 is T2, and the rename must keep it in second place.
        edit = openRow(list, 1);
        save(edit, R.id.tbeEdtDescription, "Terrace 2", R.id.tbeIbtSave);
        assertEquals(text(R.string.save) + " Terrace 2", toast());
        assertEquals(List.of("T1", "Terrace 2", "T3"), rows(list, R.id.lrtTxtText1));

        // The first child of row 0's swipe menu deletes on its own; no confirmation is pressed
        // before the toast.
        click(swipeMenu(list, 0).getChildAt(0));
        assertEquals(text(R.string.delete) + " T1", toast());
        assertEquals(List.of("Terrace 2", "T3"), rows(list, R.id.lrtTxtText1));
        // The deleted table stays in dining_table with Status I, so deleting is a status change,
        // not a removal of the row.
        assertEquals("I", server.rows("SELECT Status FROM dining_table WHERE Description='T1'").get(0).get("Status"));

        shadowOf(table).clickMenuItem(R.id.action_arrange);
        Activity sort = next(table);
        assertTrue(sort instanceof TableSort);
        // Dragging row 1, T3, onto row 0, Terrace 2, makes the saved order T3 then Terrace 2.
        drag(sort.findViewById(R.id.lltListView), 1, 0);
        click(sort.findViewById(R.id.lltIbtSaveArrange));
        assertEquals(text(R.string.save_level), toast());
        // Saving the arrangement starts Table again, which loads the list in the new order.
        Activity reloaded = next(sort);
        assertTrue(reloaded instanceof Table);
        assertEquals(List.of("T3", "Terrace 2"), rows(reloaded.findViewById(R.id.ltpLstDataList), R.id.lrtTxtText1));
    }

    @Test
    public void aTablesQrCodeCarriesTheSelfOrderAddress() throws Exception {
        // With T5 as the only table, its QR button opens QrTable. The code image is read pixel by
        // pixel and decoded, and it must hold the self-order address on the test server's port,
        // with the demo database and the table name as parameters.
        server.update("INSERT INTO dining_table (Description) VALUES ('T5')");
        Table table = start(Table.class);
        click(openRow(table.findViewById(R.id.ltpLstDataList), 0).findViewById(R.id.tbeIbtQrCode));

        Activity qr = next(table);
        assertTrue(qr instanceof QrTable);
        assertEquals("T5", ((TextView) qr.findViewById(R.id.qrtTxtTableName)).getText().toString());
        assertEquals("Demo Restaurant", ((TextView) qr.findViewById(R.id.qrtTxtOwnerName)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrtQrCode)).getDrawable()).getBitmap();
        // getPixels fills a row-major array of width times height ARGB ints, which is what qrText
        // decodes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String decoded = qrText(code.getWidth(), code.getHeight(), pixels);
        assertEquals("http://localhost:" + server.port() + "/selforder/getTable?rs=demo&tb=T5&pc=1", decoded);
    }

    @Test
    public void aListThatFailsToLoadWarnsAndStaysEmpty() {
        // With the table gone, loading the list fails, and the screen must warn and show no rows.
        server.update("DROP TABLE dining_table");
        Table table = start(Table.class);
        assertEquals(text(R.string.unstable_network), dialog());
        assertEquals(0, ((ListView) table.findViewById(R.id.ltpLstDataList)).getChildCount());
    }

    // ---------------------------------------------------------------- zones

    @Test
    public void zonesHoldTheTablesTickedInThem() {
        // With these three tables, positions 0 to 2 in the zone editor list are T1, T2 and T3.
        server.update("INSERT INTO dining_table (Description) VALUES ('T1'), ('T2'), ('T3')");
        Zone zone = start(Zone.class);
        ListView list = zone.findViewById(R.id.ltpLstDataList);

        // Terrace gets positions 0 and 2 (T1 and T3), and Garden gets position 1 (T2).
        addZone(zone, "Terrace", 0, 2);
        assertEquals(text(R.string.save), toast());
        addZone(zone, "Garden", 1);
        assertEquals(List.of("Terrace", "Garden"), rows(list, R.id.lrtTxtText1));
        assertEquals(List.of("T1", "T3"), ticked("Terrace"));
        assertEquals(List.of("T2"), ticked("Garden"));

        // The editor shows the zone's tables ticked; a changed tick is saved with the zone
        Dialog edit = openRow(list, 0);
        ListView tables = edit.findViewById(R.id.zneLsvProductType);
        // The editor restores its ticks from the stored links, so the pattern matches what was
        // saved.
        assertEquals(List.of(true, false, true), List.of(tables.isItemChecked(0), tables.isItemChecked(1), tables.isItemChecked(2)));
        // Ticking T2 puts it in Terrace even though Garden already holds it, so a table may belong
        // to two zones.
        tick(tables, 1);
        click(edit.findViewById(R.id.zneIbtSave));
        assertEquals(List.of("T1", "T2", "T3"), ticked("Terrace"));

        // A name in use is refused, and nothing of the zone is saved
        edit = open(zone, R.id.action_add_new);
        save(edit, R.id.zneEdtDescription, "Garden", R.id.zneIbtSave);
        assertEquals(text(R.string.duplicate_data_found) + " Garden", toast());
        assertTrue(edit.isShowing());
        assertEquals(2, server.rows("SELECT * FROM zone").size());
        edit.cancel();

        // ticked joins through zone, so it returns nothing once Garden is deleted.
        click(openRow(list, 1).findViewById(R.id.zneIbtDelete));
        assertEquals(text(R.string.delete) + " Garden", toast());
        assertEquals(List.of("Terrace"), rows(list, R.id.lrtTxtText1));
        assertTrue(ticked("Garden").isEmpty());
    }

    /**
     * Ticks the given table positions before naming and saving. The final check needs the dialog
     * to close, which a refused save would not do.
     */
    private void addZone(Zone zone, String name, int... tables) {
        Dialog edit = open(zone, R.id.action_add_new);
        ListView list = edit.findViewById(R.id.zneLsvProductType);
        for (int t : tables) tick(list, t);
        save(edit, R.id.zneEdtDescription, name, R.id.zneIbtSave);
        assertFalse(edit.isShowing());
    }

    /**
     * Joins zone_table to zone and dining_table, binds the zone name as a parameter and counts
     * only links with SelectCheck 1. An unticked link row is left out, and the names come back in
     * table RecordID order.
     */
    private List<String> ticked(String zone) {
        List<String> names = new ArrayList<>();
        server.rows("SELECT t.Description FROM zone_table zt JOIN zone z ON z.RecordID=zt.ZoneID JOIN dining_table t"
                + " ON t.RecordID=zt.TableID WHERE z.Description=? AND zt.SelectCheck='1' ORDER BY t.RecordID", zone)
                .forEach(r -> names.add(r.get("Description")));
        return names;
    }

    // ---------------------------------------------------------------- order types

    @Test
    public void orderTypesAreAddedRenamedDeactivatedAndReordered() {
        // Adds three order types and refuses a duplicate. It then renames one, shows that an
        // unchanged save closes silently, deletes one after a confirmation and reorders the rest.
        OrderType types = start(OrderType.class);
        ListView list = types.findViewById(R.id.ltpLstDataList);
        for (String name : new String[]{"Dine in", "Take away", "Delivery"}) {
            save(open(types, R.id.action_add_new), R.id.oteEdtDescription, name, R.id.oteIbtSave);
        }
        Dialog edit = open(types, R.id.action_add_new);
        save(edit, R.id.oteEdtDescription, "Delivery", R.id.oteIbtSave);
        assertEquals(text(R.string.duplicate_data_found) + " Delivery", toast());
        edit.cancel();

        edit = openRow(list, 1);
        save(edit, R.id.oteEdtDescription, "Take home", R.id.oteIbtSave);
        assertEquals(List.of("Dine in", "Take home", "Delivery"), rows(list, R.id.lrtTxtText1));
        // Saving an unchanged name closes the editor without a message
        int toasts = ShadowToast.shownToastCount();
        edit = openRow(list, 1);
        click(edit.findViewById(R.id.oteIbtSave));
        assertFalse(edit.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(openRow(list, 0).findViewById(R.id.oteIbtDelete));
        // Unlike a table, an order type is deleted only after the alert's positive button is
        // pressed.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(text(R.string.delete) + " Dine in", toast());
        assertEquals(List.of("Take home", "Delivery"), rows(list, R.id.lrtTxtText1));

        shadowOf(types).clickMenuItem(R.id.action_arrange);
        Activity sort = next(types);
        assertTrue(sort instanceof OrderTypeSort);
        // After the delete the list is Take home, Delivery; dragging row 1 onto row 0 reverses it.
        drag(sort.findViewById(R.id.lltListView), 1, 0);
        click(sort.findViewById(R.id.lltIbtSaveArrange));
        assertEquals(List.of("Delivery", "Take home"), rows(next(sort).findViewById(R.id.ltpLstDataList), R.id.lrtTxtText1));
    }

    // ---------------------------------------------------------------- payment types

    @Test
    public void paymentTypesKeepTheirQrBankAndSmsSettings() {
        // Cash is added with the default kind. Bank QR is added with the QR kind, bank, account
        // and SMS number, then edited, and the test checks that its kind and bank are kept. A
        // duplicate is refused, a delete and a drag follow, and the new order is checked.
        PaymentType types = start(PaymentType.class);
        ListView list = types.findViewById(R.id.ltpLstDataList);
        save(open(types, R.id.action_add_new), R.id.pmteEdtDescription, "Cash", R.id.pmteIbtSave);
        // A type saved without touching the kind spinner is stored as CS.
        assertEquals("CS", server.rows("SELECT Type FROM payment_type WHERE Description='Cash'").get(0).get("Type"));

        Dialog edit = open(types, R.id.action_add_new);
        choose(edit.findViewById(R.id.pmteSpnPaymentType), text(R.string.payment_qr));
        // Choosing the QR kind must make the QR payment section visible before the bank and
        // account fields are filled.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.pmteRetQrPayment).getVisibility());
        // The bank is chosen by its label but stored as a code, as the row check below shows.
        choose(edit.findViewById(R.id.pmteSpnBankID), "Lao Development Bank");
        ((TextView) edit.findViewById(R.id.pmteEdtAccountID)).setText("0101-22");
        ((TextView) edit.findViewById(R.id.pmteEdtAccountName)).setText("Demo Restaurant");
        ((TextView) edit.findViewById(R.id.pmteEdtSmsNo)).setText("1515");
        save(edit, R.id.pmteEdtDescription, "Bank QR", R.id.pmteIbtSave);
        assertEquals(text(R.string.add) + " Bank QR", toast());
        assertEquals(List.of("Cash", "Bank QR"), rows(list, R.id.lrtTxtText1));

        // The editor shows the stored kind and bank; an edit keeps them
        edit = openRow(list, 1);
        assertEquals(text(R.string.payment_qr), ((Spinner) edit.findViewById(R.id.pmteSpnPaymentType)).getSelectedItem());
        assertEquals("Lao Development Bank", ((Spinner) edit.findViewById(R.id.pmteSpnBankID)).getSelectedItem());
        save(edit, R.id.pmteEdtAccountName, "Demo Restaurant Co.", R.id.pmteIbtSave);
        assertEquals(text(R.string.save) + " Bank QR", toast());
        // Only the account name was edited, so the kind, bank code, account number and SMS number
        // must come back as they were added.
        assertEquals("{Type=QR, BankID=LDB, AccountID=0101-22, AccountName=Demo Restaurant Co., SmsNo=1515}",
                server.rows("SELECT Type, BankID, AccountID, AccountName, SmsNo FROM payment_type WHERE Description='Bank QR'")
                        .get(0).toString());

        edit = open(types, R.id.action_add_new);
        save(edit, R.id.pmteEdtDescription, "Cash", R.id.pmteIbtSave);
        assertEquals(text(R.string.duplicate_data_found) + " Cash", toast());
        edit.cancel();

        // With Voucher the rows are Cash, Bank QR and Voucher. Deleting row 0 leaves Bank QR and
        // Voucher, and dragging row 1 onto row 0 gives Voucher and Bank QR.
        save(open(types, R.id.action_add_new), R.id.pmteEdtDescription, "Voucher", R.id.pmteIbtSave);
        click(swipeMenu(list, 0).getChildAt(0));
        assertEquals(text(R.string.delete) + " Cash", toast());

        shadowOf(types).clickMenuItem(R.id.action_arrange);
        Activity sort = next(types);
        assertTrue(sort instanceof PaymentTypeSort);
        drag(sort.findViewById(R.id.lltListView), 1, 0);
        click(sort.findViewById(R.id.lltIbtSaveArrange));
        assertEquals(List.of("Voucher", "Bank QR"), rows(next(sort).findViewById(R.id.ltpLstDataList), R.id.lrtTxtText1));
    }

    @Test
    public void backFromPaymentTypesOpensTheSettingMenuOnce() {
        // A full back press, down then up, must start SettingMenu. The second read being null
        // shows that only one intent was queued for the two key events.
        PaymentType types = start(PaymentType.class);
        types.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        types.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(SettingMenu.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(types).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- customers

    @Test
    public void customersAreAddedAndEditedFromTheirSettingTile() {
        // This group name is what the saved customer later carries as TraderID.
        prefs("RestaurantServerPref").putString("prfGroupName", "B01").commit();
        SettingMenu menu = start(SettingMenu.class);
        // The tile position comes from the Setting apps in SortID order, so the test does not
        // hard-code where the Customer tile sits.
        int tile = server.rows("SELECT AppCode FROM app WHERE MenuGroup='Setting' ORDER BY SortID").stream()
                .map(r -> r.get("AppCode")).toList().indexOf("Customer");
        ((GridView) menu.findViewById(R.id.mnmGrvItem)).performItemClick(null, tile, tile);
        Activity customers = next(menu);
        assertTrue(customers instanceof Customer);
        GridView grid = customers.findViewById(R.id.ctmGrdCustomer);

        Dialog edit = open(customers, R.id.action_add_new);
        type(edit, R.id.ctmeEdtCustomerCode, "C001");
        click(edit.findViewById(R.id.ctmeIbtSave));
        // A code alone is not enough; the dialog names the missing customer name field.
        assertEquals(text(R.string.please_entry) + " " + text(R.string.customer_name), dialog());
        type(edit, R.id.ctmeEdtCustomerName, "Somchai");
        type(edit, R.id.ctmeEdtPhone, "020555");
        type(edit, R.id.ctmeEdtDiscountPerc, "10");
        click(edit.findViewById(R.id.ctmeIbtSave));
        assertEquals(text(R.string.add) + " Somchai", toast());

        edit = open(customers, R.id.action_add_new);
        type(edit, R.id.ctmeEdtCustomerName, "Bounmy");
        type(edit, R.id.ctmeEdtCustomerCode, "C001");
        click(edit.findViewById(R.id.ctmeIbtSave));
        // The code must be unique whatever the name; changing it to C002 lets the same dialog
        // save.
        assertEquals(text(R.string.duplicate_data_found) + " C001", toast());
        type(edit, R.id.ctmeEdtCustomerCode, "C002");
        click(edit.findViewById(R.id.ctmeIbtSave));
        assertEquals(List.of("Bounmy", "Somchai"), rows(grid, R.id.ctmrTxtCustomerName));

        // The second customer is listed first, so grid position 1 is the first customer.
        grid.performItemClick(null, 1, 1);
        edit = ShadowDialog.getLatestDialog();
        assertEquals("020555", ((TextView) edit.findViewById(R.id.ctmeEdtPhone)).getText().toString());
        type(edit, R.id.ctmeEdtAddress, "1 River Road");
        click(edit.findViewById(R.id.ctmeIbtSave));
        assertEquals(text(R.string.save) + " Somchai", toast());
        // What the order and payment screens read when this customer is chosen
        assertEquals("{CustomerCode=C001, TraderID=B01, Address=1 River Road, DiscountPercent=10.00, Status=A}",
                server.rows("SELECT CustomerCode, TraderID, Address, DiscountPercent, Status FROM customer WHERE CustomerName='Somchai'")
                        .get(0).toString());

        // Deleting from the customer editor goes through a confirmation alert, after which only
        // the first customer remains.
        grid.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ctmeIbtDelete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of("Somchai"), rows(grid, R.id.ctmrTxtCustomerName));
    }

    // ---------------------------------------------------------------- helpers

    private static Dialog open(Activity a, int menuItem) {
        shadowOf(a).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * position serves both as the child index and as the adapter position, so it is right only
     * while row 0 is the first visible row.
     */
    private static Dialog openRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Does not idle the looper; callers read the toast or dialog straight after.
     */
    private static void save(Dialog d, int field, String text, int button) {
        type(d, field, text);
        click(d.findViewById(button));
    }

    /**
     * Each row is built with getView(i, null, list), so rows off screen are included and no
     * recycled view is reused.
     */
    private static List<String> rows(AdapterView<?> list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * Idles first so that the dialog's list has its child views before getChildAt is read.
     */
    private static void tick(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * The last matching label wins, and the idle lets the selection listener run.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Long-presses a row of a DynamicListView and drags it onto another row. */
    private static void drag(DynamicListView list, int from, int to) {
        shadowOf(Looper.getMainLooper()).idle();
        View source = list.getChildAt(from);
        View target = list.getChildAt(to);
        // All three events share the down time t; only the event time of the move and the release
        // advances.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, source.getTop() + 5, 0));
        // Waiting past the tap and long-press timeouts, with 100 ms to spare, lets the long press
        // fire so that the list is dragging before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // Five pixels below a row's top keeps the touch inside that row; x stays at 10 throughout.
        float y = target.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        // Idling after the release lets the drop's row swap and adapter update finish before the
        // caller saves.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
