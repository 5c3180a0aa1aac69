/*
 * Drives the product screens under Robolectric and checks both what they show and the rows the
 * server stores. The list screen Product opens the edit form ProductEdit from its add menu or a
 * row click, and saving the form returns to the list. From the form, ChoiceName sets up to three
 * choice levels, and their combinations become product_choice items. Every test starts logged in,
 * with the types Drinks and Food seeded by the @Before method. The add and save helpers must
 * alternate, because each returns the screen the other needs.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductTest extends ShopTest {

    @Before
    public void shop() {
        loggedIn();
        // Drinks sorts before Food by SortID, and the tests depend on that order. Position 1 of
        // the form's type spinner is Food. On the list's spinner Food is at position 2, and
        // position 0 there shows every type.
        server.update("INSERT INTO product_type (Description, SortID) VALUES ('Drinks', 1), ('Food', 2)");
    }

    /** The texts of one view in every row of a list, as its adapter shows them. */
    static List<String> rows(AbsListView list, int id) {
        // getView with a null convertView builds a fresh row for each position, so rows scrolled
        // off screen are read too, not only the visible children.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // An id of 0 means the row view is itself the TextView. For example, rows(products,
            // R.id.pdlrTxtProductName) gives ["Fried rice", "Iced tea"].
            out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return out;
    }


    private ProductEdit add(Product list) {
        // The add action on the list's menu starts the edit form; the cast fails if a different
        // screen is started.
        shadowOf(list).clickMenuItem(R.id.action_add_new);
        return (ProductEdit) next(list);
    }

    private Product save(ProductEdit edit) {
        // This is only used when the save succeeds; a refused save starts no screen, as the
        // duplicate test shows, and next would have nothing to return.
        click(edit.findViewById(R.id.pdeIbtSave));
        return (Product) next(edit);
    }

    /**
     * Two products are added, one of each type, and then one is edited, filtered by type and
     * searched by text.
     */
    @Test
    public void productsAreAddedEditedAndListedByType() {
        Product list = start(Product.class);
        ProductEdit edit = add(list);
        type(edit, R.id.pdeEdtProductName, "Iced tea");
        type(edit, R.id.pdeEdtRetailPrice, "35");
        // The cost "12.50" is stored as 12.5, as the database check below shows.
        type(edit, R.id.pdeEdtProductCost, "12.50");
        list = save(edit);

        // The second product leaves its cost empty and picks the form's spinner position 1, which
        // is Food.
        edit = add(list);
        ((Spinner) edit.findViewById(R.id.pdeSpnProductType)).setSelection(1);
        type(edit, R.id.pdeEdtProductName, "Fried rice");
        type(edit, R.id.pdeEdtRetailPrice, "60");
        list = save(edit);

        ListView products = list.findViewById(R.id.pdlLsvProductList);
        // Fried rice was added second but lists first, so the list is not in insertion order.
        assertEquals(List.of("Fried rice", "Iced tea"), rows(products, R.id.pdlrTxtProductName));
        assertEquals(List.of("Food", "Drinks"), rows(products, R.id.pdlrTxtProductTypeName));
        // A new product without a code gets the next running code; it sells as one item at its price
        assertEquals(List.of("PDR00001", "35", "12.5"), List.copyOf(server.rows("SELECT ProductCode, RetailPrice, ProductCost"
                + " FROM product WHERE ProductName='Iced tea'").get(0).values()));

        // Edit: the form shows the product; the new price is what the list sells it for
        products.performItemClick(products.getChildAt(1), 1, 1);
        // Row 1 is Iced tea, by the order asserted above, and its form opens filled with its
        // stored price.
        edit = (ProductEdit) next(list);
        assertEquals("35", ((TextView) edit.findViewById(R.id.pdeEdtRetailPrice)).getText().toString());
        type(edit, R.id.pdeEdtRetailPrice, "40");
        list = save(edit);
        // Item '1' is Iced tea's single sale item, so the edited price of 40 shows up there rather
        // than only on the product row.
        assertEquals("40", server.rows("SELECT Price FROM product_choice WHERE Item='1'").get(0).get("Price"));
        // Editing updates the existing row: there are still two products.
        assertEquals(2, server.rows("SELECT * FROM product").size());

        // By type, then by text
        ((Spinner) list.findViewById(R.id.pdlSpnProductType)).setSelection(2);
        // Idling the main looper lets the spinner's selection listener reload the list. The
        // ListView is then looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        products = list.findViewById(R.id.pdlLsvProductList);
        assertEquals(List.of("Fried rice"), rows(products, R.id.pdlrTxtProductName));
        // The type filter reaches the GetProductSearch script as the type's description, not as
        // its id.
        assertEquals("Food", request("GetProductSearch").get("sProductTypeDesc"));
        ((Spinner) list.findViewById(R.id.pdlSpnProductType)).setSelection(0);
        type(list, R.id.pdlEdtSearch, "iced");                                       // in any letter case
        // The search runs on the image tap, not while typing. With the type spinner back at
        // position 0, only the text filter applies.
        click(list.findViewById(R.id.pdlImgSearch));
        products = list.findViewById(R.id.pdlLsvProductList);
        assertEquals(List.of("Iced tea"), rows(products, R.id.pdlrTxtProductName));
    }

    @Test
    public void aDuplicateOrEmptyNameIsRefusedAndASwipeDeactivates() {
        Product list = start(Product.class);
        ProductEdit edit = add(list);
        type(edit, R.id.pdeEdtProductName, "Iced tea");
        list = save(edit);

        edit = add(list);
        click(edit.findViewById(R.id.pdeIbtSave));
        assertEquals(text(R.string.description_not_empty), toast());
        type(edit, R.id.pdeEdtProductName, "Iced tea");
        click(edit.findViewById(R.id.pdeIbtSave));
        assertEquals(text(R.string.duplicate_data_found), toast());
        // No started activity means the refused save kept the form open.
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        assertEquals(1, server.rows("SELECT * FROM product").size());

        ListView products = list.findViewById(R.id.pdlLsvProductList);
        // Child 0 of row 0's swipe menu is the action that deactivates; its toast names the
        // product.
        click(swipeMenu(products, 0).getChildAt(0));
        assertEquals(text(R.string.delete) + " Iced tea", toast());
        assertEquals("I", server.rows("SELECT Status FROM product").get(0).get("Status"));
        // The inactive product drops out of the list, even though its row stays in the product
        // table.
        assertEquals(0, products.getAdapter().getCount());
    }

    /** Adds a product through ProductEdit and opens it again from the list. */
    private ProductEdit coffee() {
        Product list = start(Product.class);
        ProductEdit edit = add(list);
        type(edit, R.id.pdeEdtProductName, "Coffee");
        type(edit, R.id.pdeEdtRetailPrice, "50");
        // The retail price of 50 is the price every choice item starts with, shown as 50.00 in the
        // choice list.
        list = save(edit);
        ListView products = list.findViewById(R.id.pdlLsvProductList);
        // Coffee is the only product, so it sits at position 0.
        products.performItemClick(products.getChildAt(0), 0, 0);
        return (ProductEdit) next(list);
    }

    @Test
    public void choicesOfThreeLevelsAreSavedAndReadBack() {
        ProductEdit edit = coffee();
        // The toggle turns choices on before the choice editor can be opened.
        click(edit.findViewById(R.id.pdeTbtChoice));
        click(edit.findViewById(R.id.pdeImgEditChoice));
        ChoiceName choice = (ChoiceName) next(edit);
        type(choice, R.id.chnEdtChoiceLevel1, "Size");
        type(choice, R.id.chnEdtChoiceList1, "S,M");
        // Add is tapped before each next level is filled.
        click(choice.findViewById(R.id.chnIbtAdd));
        type(choice, R.id.chnEdtChoiceLevel2, "Temp");
        type(choice, R.id.chnEdtChoiceList2, "Hot,Iced");
        click(choice.findViewById(R.id.chnIbtAdd));
        type(choice, R.id.chnEdtChoiceLevel3, "Sugar");
        type(choice, R.id.chnEdtChoiceList3, "Less,Normal");
        click(choice.findViewById(R.id.chnIbtSave));

        // Every combination is an item at the product's price, the first under the product's own id
        edit = (ProductEdit) next(choice);
        ListView choices = edit.findViewById(R.id.pdeLsvChoice);
        assertEquals(8, choices.getAdapter().getCount());
        assertEquals(List.of("S/Hot/Less", "S/Hot/Normal"), rows(choices, R.id.chnrTxtChoiceName).subList(0, 2));
        // Row 7 is the last combination, M/Iced/Normal, still at the product's price of 50 shown
        // with two decimals.
        assertEquals("50.00", rows(choices, R.id.chnrTxtPrice).get(7));
        assertEquals("Size/Temp/Sugar", ((TextView) edit.findViewById(R.id.pdeTxtChoice)).getText().toString());
        // Sorted as strings, the product's own id "1" comes before the numbered items "1-001" to
        // "1-007".
        assertEquals(List.of("1", "1-001", "1-007"), List.of(item(0), item(1), item(7)));
        assertEquals("A", server.rows("SELECT ChoiceStatus FROM product").get(0).get("ChoiceStatus"));

        // One item gets its own price and barcode
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Idling lets the row click open the item dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog item = ShadowDialog.getLatestDialog();
        ((TextView) item.findViewById(R.id.cheEdtPrice)).setText("60");
        ((TextView) item.findViewById(R.id.cheEdtBarCode)).setText("885001");
        click(item.findViewById(R.id.cheIbtSave));
        // The list row shows the new price of 60.00 at once, without the list being reloaded.
        assertEquals("60.00", rows(choices, R.id.chnrTxtPrice).get(0));

        // Saved with the product, the levels come back from the list through ProductEdit to ChoiceName;
        // a value added there keeps what the items already had
        Product list = save(edit);
        ListView products = list.findViewById(R.id.pdlLsvProductList);
        // The saved product is still the only row, so position 0 opens it again.
        products.performItemClick(products.getChildAt(0), 0, 0);
        edit = (ProductEdit) next(list);
        click(edit.findViewById(R.id.pdeImgEditChoice));
        choice = (ChoiceName) next(edit);
        assertEquals("Temp", ((TextView) choice.findViewById(R.id.chnEdtChoiceLevel2)).getText().toString());
        assertEquals("Less,Normal", ((TextView) choice.findViewById(R.id.chnEdtChoiceList3)).getText().toString());
        type(choice, R.id.chnEdtChoiceList1, "S,M,L,");                             // a trailing comma adds no value
        click(choice.findViewById(R.id.chnIbtSave));
        // The level-1 values become S, M and L, so there are 3·2·2 = 12 items; with an empty
        // fourth value there would be 4·2·2 = 16.
        assertEquals(12, server.rows("SELECT * FROM product_choice").size());
        assertEquals(List.of("60", "885001"), List.copyOf(server.rows("SELECT Price, BarCode FROM product_choice"
                + " WHERE ChoiceValue1='S' AND ChoiceValue2='Hot' AND ChoiceValue3='Less'").get(0).values()));
        // Items added for the new value L start at the product's price of 50.
        assertEquals("50", server.rows("SELECT Price FROM product_choice WHERE ChoiceValue1='L'").get(0).get("Price"));
    }

    @Test
    public void levelsClearFromTheLastAndNoLevelSellsTheProductAsOneItem() {
        ProductEdit edit = coffee();
        click(edit.findViewById(R.id.pdeTbtChoice));
        click(edit.findViewById(R.id.pdeImgEditChoice));
        ChoiceName choice = (ChoiceName) next(edit);
        type(choice, R.id.chnEdtChoiceLevel1, "Size");
        type(choice, R.id.chnEdtChoiceList1, "S,M,L");
        click(choice.findViewById(R.id.chnIbtAdd));
        type(choice, R.id.chnEdtChoiceLevel2, "Temp");
        click(choice.findViewById(R.id.chnImgDelete1));
        assertEquals("Size", ((TextView) choice.findViewById(R.id.chnEdtChoiceLevel1)).getText().toString());
        click(choice.findViewById(R.id.chnImgDelete2));
        click(choice.findViewById(R.id.chnImgDelete1));
        assertEquals("", ((TextView) choice.findViewById(R.id.chnEdtChoiceList1)).getText().toString());
        click(choice.findViewById(R.id.chnIbtSave));

        edit = (ProductEdit) next(choice);
        assertFalse(((ToggleButton) edit.findViewById(R.id.pdeTbtChoice)).isChecked());
        assertEquals(List.of("1", "50", "I"), List.copyOf(server.rows("SELECT c.Item, c.Price, p.ChoiceStatus"
                + " FROM product_choice c JOIN product p ON p.RecordID=c.RecordID").get(0).values()));
        assertEquals(1, server.rows("SELECT * FROM product_choice").size());
    }

    /**
     * Returns the i-th Item of product_choice in string order, where "1" comes before "1-001".
     */
    private String item(int i) {
        return server.rows("SELECT Item FROM product_choice ORDER BY Item").get(i).get("Item");
    }
}
