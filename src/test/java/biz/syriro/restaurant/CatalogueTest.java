/*
 * Exercises the catalogue setting screens against the test server: the Setting menu tiles, product
 * types and their sort order, departments and the product types they print, option sets and their
 * items, coupons, and remarks. Helpers open a list screen's add dialog from the options menu, open
 * a row's edit dialog by clicking the row, and confirm alert dialogs. Each test checks both what
 * the list or grid shows and the rows the server stores. Every test starts signed in through the
 * @Before method.
 */
package biz.syriro.restaurant;

import static biz.syriro.restaurant.ProductTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CatalogueTest extends ShopTest {

    @Before
    public void shop() {
        loggedIn();
    }

    /**
     * Takes the first value of each row map, so the query must select a single column. An empty
     * result gives an empty list, and an empty row map would throw from next().
     */
    private List<String> column(String sql) {
        return server.rows(sql).stream().map(r -> r.values().iterator().next()).collect(Collectors.toList());
    }

    /**
     * The list screens in this test all show their rows in the ltpLstDataList view.
     */
    private static ListView list(Activity a) {
        return a.findViewById(R.id.ltpLstDataList);
    }

    /** Opens the add dialog of a list screen, types the description and saves it. */
    private static Dialog add(Activity a, int description, int save, String text) {
        // The screen's action_add_new menu item opens the dialog, and the latest dialog shown is
        // taken to be that one.
        shadowOf(a).clickMenuItem(R.id.action_add_new);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(description)).setText(text);
        click(d.findViewById(save));
        // The dialog is returned so a test can check or reuse it after the save.
        return d;
    }

    /**
     * Clicks the visible child at row, passing row as both position and id, so the row must
     * already be laid out.
     */
    private static Dialog edit(Activity a, int row) {
        ListView l = list(a);
        l.performItemClick(l.getChildAt(row), row, row);
        // The click posts the edit dialog to the main looper, so the looper is idled before the
        // latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The delete actions ask for confirmation, and this presses the positive button of the newest
     * alert dialog.
     */
    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void settingMenuShowsItsTilesAndOpensEachScreen() {
        // The expected tiles come from the app table's Setting group in SortID order, so a code's
        // index in this list is its tile's position.
        List<String> codes = column("SELECT AppCode FROM app WHERE MenuGroup='Setting' ORDER BY SortID");
        // A fresh SettingMenu is started for each code because every tile click leaves the menu.
        // The screen it opens has the same simple class name as the AppCode.
        for (String code : List.of("Product", "ProductType", "Department", "Option", "Remark", "Coupon")) {
            SettingMenu menu = start(SettingMenu.class);
            GridView grid = menu.findViewById(R.id.mnmGrvItem);
            assertEquals(codes.size(), grid.getAdapter().getCount());
            grid.performItemClick(null, codes.indexOf(code), 0);
            assertEquals(code, next(menu).getClass().getSimpleName());
        }
        // The menu loads its tiles through GetMenu with the Setting group.
        assertEquals("Setting", request("GetMenu").get("sMenuGroup"));
    }

    @Test
    public void productTypesAreAddedRenamedLinkedAndDeactivated() {
        // Two departments are seeded first so that adding a type can be seen linking it to each of
        // them.
        server.update("INSERT INTO department (Description) VALUES ('Kitchen'), ('Bar')");
        ProductType types = start(ProductType.class);
        // A successful add toasts the add text followed by the name. The third add repeats Drinks
        // and is refused with the duplicate toast, so only two types are listed.
        add(types, R.id.pteEdtDescription, R.id.pteIbtSave, "Drinks");
        assertEquals(text(R.string.add) + " Drinks", toast());
        add(types, R.id.pteEdtDescription, R.id.pteIbtSave, "Food");
        add(types, R.id.pteEdtDescription, R.id.pteIbtSave, "Drinks");
        assertEquals(text(R.string.duplicate_data_found) + " Drinks", toast());
        assertEquals(List.of("Drinks", "Food"), rows(list(types), R.id.lrtTxtText1));
        // Each department prints a new type
        assertEquals(List.of("1", "1"), column("SELECT SelectCheck FROM department_product_type WHERE ProductTypeID=2"));

        // Row 1 is Food. Renaming it to Drinks hits the same duplicate check that adding uses, and
        // Meals is then accepted.
        Dialog d = edit(types, 1);
        ((TextView) d.findViewById(R.id.pteEdtDescription)).setText("Drinks");
        click(d.findViewById(R.id.pteIbtSave));
        assertEquals(text(R.string.duplicate_data_found) + " Drinks", toast());
        ((TextView) d.findViewById(R.id.pteEdtDescription)).setText("Meals");
        click(d.findViewById(R.id.pteIbtSave));
        assertEquals(List.of("Drinks", "Meals"), rows(list(types), R.id.lrtTxtText1));

        // The first action in row 0's swipe menu deletes Drinks.
        click(swipeMenu(list(types), 0).getChildAt(0));
        assertEquals(text(R.string.delete) + " Drinks", toast());
        assertEquals(List.of("Meals"), rows(list(types), R.id.lrtTxtText1));
        assertEquals(List.of("2"), column("SELECT DISTINCT ProductTypeID FROM department_product_type"));
        assertEquals("I", column("SELECT Status FROM product_type WHERE Description='Drinks'").get(0));
    }

    @Test
    public void productTypesAreReorderedByDragging() {
        // Seeding SortID 1 to 3 makes the list start as Drinks, Food, Dessert.
        server.update("INSERT INTO product_type (Description, SortID) VALUES ('Drinks', 1), ('Food', 2), ('Dessert', 3)");
        ProductType types = start(ProductType.class);
        shadowOf(types).clickMenuItem(R.id.action_arrange);
        ProductTypeSort sort = (ProductTypeSort) next(types);

        // Long-press Dessert, then move it over the first row
        DynamicListView rows = sort.findViewById(R.id.lltListView);
        View dessert = rows.getChildAt(2);
        // Dessert is row 2. x is any point inside the rows, y is Dessert's vertical middle (its
        // top plus half its height), and top is 5 pixels into row 0, where the drag ends.
        float x = 50, y = dessert.getTop() + dessert.getHeight() / 2f, top = rows.getChildAt(0).getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press goes down on Dessert and the looper then runs for one second so the long-press
        // fires and the drag starts. For that reason the move and the lift are timed after that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, top, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, top, 0));
        // Saving the arrangement writes the new SortID order and reopens ProductType, whose list
        // is read from the activity that follows.
        click(sort.findViewById(R.id.lltIbtSaveArrange));

        assertEquals(List.of("Dessert", "Drinks", "Food"), column("SELECT Description FROM product_type ORDER BY SortID"));
        assertEquals(List.of("Dessert", "Drinks", "Food"), rows(list(next(sort)), R.id.lrtTxtText1));
    }

    @Test
    public void departmentsKeepTheProductTypesTheyPrint() {
        // The seeded types get IDs 1 to 3 in insert order, so ticking rows 1 and 2 links Food and
        // Dessert, IDs 2 and 3.
        server.update("INSERT INTO product_type (Description, SortID) VALUES ('Drinks', 1), ('Food', 2), ('Dessert', 3)");
        Department departments = start(Department.class);
        shadowOf(departments).clickMenuItem(R.id.action_add_new);
        // The looper is idled so the dialog's product type list is filled before its rows are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView types = d.findViewById(R.id.dpeLsvProductType);
        types.performItemClick(types.getChildAt(1), 1, 1);
        types.performItemClick(types.getChildAt(2), 2, 2);
        ((TextView) d.findViewById(R.id.dpeEdtDescription)).setText("Kitchen");
        click(d.findViewById(R.id.dpeIbtSave));
        assertEquals(text(R.string.save), toast());
        assertEquals(List.of("Kitchen"), rows(list(departments), R.id.lrtTxtText1));
        assertEquals(List.of("2", "3"), column("SELECT ProductTypeID FROM department_product_type WHERE SelectCheck='1'"));

        // Opened again, the ticks are read back; one taken off is stored
        d = edit(departments, 0);
        types = d.findViewById(R.id.dpeLsvProductType);
        assertEquals(List.of(false, true, true), List.of(types.isItemChecked(0), types.isItemChecked(1), types.isItemChecked(2)));
        // Clicking row 2 again unticks Dessert, so saving leaves only type 2 with SelectCheck 1.
        types.performItemClick(types.getChildAt(2), 2, 2);
        click(d.findViewById(R.id.dpeIbtSave));
        assertEquals(List.of("2"), column("SELECT ProductTypeID FROM department_product_type WHERE SelectCheck='1'"));

        // A second department may not take the first one's name, added or renamed
        shadowOf(departments).clickMenuItem(R.id.action_add_new);
        d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dpeEdtDescription)).setText("Kitchen");
        click(d.findViewById(R.id.dpeIbtSave));
        assertEquals(text(R.string.duplicate_data_found) + " Kitchen", toast());
        ((TextView) d.findViewById(R.id.dpeEdtDescription)).setText("Bar");
        click(d.findViewById(R.id.dpeIbtSave));
        d = edit(departments, 1);
        ((TextView) d.findViewById(R.id.dpeEdtDescription)).setText("Kitchen");
        click(d.findViewById(R.id.dpeIbtSave));
        assertEquals(text(R.string.duplicate_data_found) + " Kitchen", toast());

        // The delete button of the still-open edit dialog removes Bar, the department being
        // edited.
        click(d.findViewById(R.id.dpeIbtDelete));
        assertEquals(List.of("Kitchen"), rows(list(departments), R.id.lrtTxtText1));
    }

    @Test
    public void optionSetsKeepTheirItemsAndSurcharges() {
        // Option sets are edited on separate activities: OptionEdit for the set and OptionEditItem
        // for one item. Each save or delete moves on to the previous screen as a new activity,
        // which is why set is reassigned after every step.
        Option options = start(Option.class);
        shadowOf(options).clickMenuItem(R.id.action_add_new);
        OptionEdit set = (OptionEdit) next(options);
        type(set, R.id.opteEdtDescription, "Toppings");
        // The set must be saved, with the add toast, before items can be added to it.
        click(set.findViewById(R.id.opteIbtSave));
        assertEquals(text(R.string.add) + " Toppings", toast());
        // Each pair is an item name and its surcharge, and the item list shows them as name
        // +(charge).
        for (String[] item : new String[][]{{"Egg", "10"}, {"Cheese", "15"}}) {
            click(set.findViewById(R.id.opteIbtAddItem));
            OptionEditItem edit = (OptionEditItem) next(set);
            type(edit, R.id.optetEdtDescription, item[0]);
            type(edit, R.id.optetEdtCharge, item[1]);
            click(edit.findViewById(R.id.optetIbtSave));
            set = (OptionEdit) next(edit);
        }
        ListView items = set.findViewById(R.id.opteLsvOptionList);
        assertEquals(List.of("Egg +(10)", "Cheese +(15)"), rows(items, 0));

        // Edit one surcharge, delete the other item
        items.performItemClick(items.getChildAt(1), 1, 1);
        OptionEditItem edit = (OptionEditItem) next(set);
        type(edit, R.id.optetEdtCharge, "20");
        click(edit.findViewById(R.id.optetIbtSave));
        set = (OptionEdit) next(edit);
        items = set.findViewById(R.id.opteLsvOptionList);
        items.performItemClick(items.getChildAt(0), 0, 0);
        edit = (OptionEditItem) next(set);
        click(edit.findViewById(R.id.optetIbtDelete));
        // Deleting an item first asks for confirmation, and after confirming, the item screen
        // returns to OptionEdit.
        confirm();
        set = (OptionEdit) next(edit);
        assertEquals(List.of("Cheese +(20)"), rows(set.findViewById(R.id.opteLsvOptionList), 0));

        // The name is unique; the set is listed, and deleting it takes its items too
        click(set.findViewById(R.id.opteIbtClose));
        options = (Option) next(set);
        shadowOf(options).clickMenuItem(R.id.action_add_new);
        OptionEdit twin = (OptionEdit) next(options);
        type(twin, R.id.opteEdtDescription, "Toppings");
        click(twin.findViewById(R.id.opteIbtSave));
        // A duplicate set name toasts the bare duplicate text, without the name.
        assertEquals(text(R.string.duplicate_data_found), toast());
        assertEquals(List.of("Toppings"), rows(list(options), R.id.lrtTxtText1));
        list(options).performItemClick(list(options).getChildAt(0), 0, 0);
        set = (OptionEdit) next(options);
        click(set.findViewById(R.id.opteIbtDelete));
        confirm();
        // Confirming the delete of the set empties the list and also removes its items from
        // option_item.
        assertEquals(0, list(next(set)).getAdapter().getCount());
        assertEquals(0, server.rows("SELECT * FROM option_item").size());
    }

    @Test
    public void couponsAreAddedEditedAndDeleted() {
        Coupon coupons = start(Coupon.class);
        shadowOf(coupons).clickMenuItem(R.id.action_add_new);
        CouponEdit edit = (CouponEdit) next(coupons);
        type(edit, R.id.cpeEdtValue, "10");
        click(edit.findViewById(R.id.cpeIbtSave));
        // A coupon with no description is refused with a toast and nothing is stored.
        assertEquals(text(R.string.description_not_empty), toast());
        ((Spinner) edit.findViewById(R.id.cpeSpnCouponType)).setSelection(1);
        type(edit, R.id.cpeEdtDescription, "Member discount");
        click(edit.findViewById(R.id.cpeIbtSave));
        coupons = (Coupon) next(edit);
        GridView grid = coupons.findViewById(R.id.cpnGridView);
        assertEquals(List.of("Member discount"), rows(grid, R.id.cpnrTxtDescription));
        // A coupon is a product that takes its value off
        assertEquals(List.of("PDR00001", "-10", "D"), List.copyOf(server.rows("SELECT ProductCode, RetailPrice, UnitDisplay"
                + " FROM product WHERE Coupon='Y'").get(0).values()));

        // Reopening the coupon shows its value as 10, and saving 25 rewrites the stored price to
        // -25.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        edit = (CouponEdit) next(coupons);
        assertEquals("10", ((TextView) edit.findViewById(R.id.cpeEdtValue)).getText().toString());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.cpeSpnCouponType)).getSelectedItemPosition());
        type(edit, R.id.cpeEdtValue, "25");
        click(edit.findViewById(R.id.cpeIbtSave));
        assertEquals(List.of("-25"), column("SELECT RetailPrice FROM product"));

        coupons = (Coupon) next(edit);
        grid = coupons.findViewById(R.id.cpnGridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        edit = (CouponEdit) next(coupons);
        click(edit.findViewById(R.id.cpeIbtDelete));
        confirm();
        assertEquals(0, ((GridView) next(edit).findViewById(R.id.cpnGridView)).getAdapter().getCount());
        // Deleting the coupon also removes its product_choice rows, and the grid empties.
        assertEquals(0, server.rows("SELECT * FROM product_choice").size());
    }

    @Test
    public void remarksAreAddedEditedAndDeleted() {
        Remark remarks = start(Remark.class);
        add(remarks, R.id.rmeEdtDescription, R.id.rmeIbtSave, "No ice");
        add(remarks, R.id.rmeEdtDescription, R.id.rmeIbtSave, "Less sweet");
        // The repeated No ice is refused, and a duplicate remark toasts the bare duplicate text.
        add(remarks, R.id.rmeEdtDescription, R.id.rmeIbtSave, "No ice");
        assertEquals(text(R.string.duplicate_data_found), toast());
        assertEquals(List.of("No ice", "Less sweet"), rows(list(remarks), R.id.lrtTxtText1));

        Dialog d = edit(remarks, 0);
        ((TextView) d.findViewById(R.id.rmeEdtDescription)).setText("No ice, please");
        click(d.findViewById(R.id.rmeIbtSave));
        // An edit toasts the save text followed by the new description. Renaming row 1 to that
        // same text is then refused.
        assertEquals(text(R.string.save) + " No ice, please", toast());
        d = edit(remarks, 1);
        ((TextView) d.findViewById(R.id.rmeEdtDescription)).setText("No ice, please");
        click(d.findViewById(R.id.rmeIbtSave));
        assertEquals(text(R.string.duplicate_data_found), toast());

        // The first action of row 1's swipe menu deletes Less sweet, leaving one remark in both
        // the table and the list.
        click(swipeMenu(list(remarks), 1).getChildAt(0));
        assertEquals(text(R.string.delete) + " Less sweet", toast());
        assertEquals(List.of("No ice, please"), column("SELECT Description FROM remark"));
        assertEquals(List.of("No ice, please"), rows(list(remarks), R.id.lrtTxtText1));
    }
}
