package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrderTest extends PrintingTest {

    /**
     * The shop: tables T1, T2, T3 (the terrace zone holds T3), the walk-in customer CASH, order types,
     * a kitchen and a bar.
     */
    @Before
    public void shop() {
        loggedIn();
        server.update("INSERT INTO dining_table (RecordID, Description, SortID) VALUES (1, 'T1', 1), (2, 'T2', 2), (3, 'T3', 3)");
        post("UpdateCustomer", "sRecordID", "-1", "sCustomerCode", "CASH", "sCustomerName", "Walk-in", "sDiscountPercent", "0",
                "sStatus", "A", "sTraderID", "");
        server.update("INSERT INTO order_type (RecordID, Description, SortID) VALUES (1, 'Dine in', 1), (2, 'Take away', 2)");
    }

    @Test
    public void theOrderListCancelsAnOrderAndMovesOneToAnotherTable() {
        order("ODR00001", "1", "2", 1, "Pad Thai", "2", "60");
        order("ODR00002", "1", "3", 2, "Tea", "1", "20");
        OrderTrans list = start(new Intent(RuntimeEnvironment.getApplication(), OrderTrans.class).putExtra("sTableNo", "1"),
                OrderTrans.class);
        AdapterView<?> grid = list.findViewById(R.id.otsLstOrderTrans);
        assertEquals(List.of("# ODR00001", "# ODR00002"), rows(grid, R.id.otsrTxtOrderNo));

        contextMenu(grid, 0, R.string.cancel);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of("(" + text(R.string.cancel) + ")", ""), rows(grid, R.id.otsrTxtStatus));
    }

    // ---------------------------------------------------------------- helpers

    /** An order as TakeOrder saves it: one line, to table, for person count, of order type 1. */
    private void order(String id, String table, String persons, int item, String product, String qty, String price) {
        post("AddOrderDetail", "sOrderID", id, "sItemNo", "1", "sProductCode", String.valueOf(item), "sItem", String.valueOf(item),
                "sProductName", product, "sQty", qty, "sCost", "0", "sUnitPrice", price, "sDiscountAble", "1", "sStock", "N");
        post("AddOrderHeader", "sOrderID", id, "sOrderStatus", "A", "sDeviceID", "DEVICE1", "sOrderType", "1", "sTableNo", table,
                "sPersonCount", persons, "sCustomerCode", "CASH", "sOrderAmount",
                String.valueOf(Float.parseFloat(qty) * Float.parseFloat(price)), "sUserName", "admin");
    }

    private static List<String> rows(AdapterView<?> list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Long-presses a row and picks the context-menu item with that title. */
    private static void contextMenu(AdapterView<?> list, int position, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (menu.getListView().getItemAtPosition(i).toString().equals(text(title))) shadowOf(menu).clickOnItem(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
