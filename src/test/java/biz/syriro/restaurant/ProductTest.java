package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ProductTest extends ShopTest {

    @Before
    public void shop() {
        loggedIn();
        server.update("INSERT INTO product_type (Description, SortID) VALUES ('Drinks', 1), ('Food', 2)");
    }

    /** The texts of one view in every row of a list, as its adapter shows them. */
    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return out;
    }

    /** Swipes row i of a swipe-menu list to the left and taps the first item of the menu it shows. */
    static void swipeAndTap(ListView list, int i) {
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {400, 300, 150, 150};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            MotionEvent e = MotionEvent.obtain(t, t + k * 10, actions[k], xs[k], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0));
    }

    private ProductEdit add(Product list) {
        shadowOf(list).clickMenuItem(R.id.action_add_new);
        return (ProductEdit) next(list);
    }

    private Product save(ProductEdit edit) {
        click(edit.findViewById(R.id.pdeIbtSave));
        return (Product) next(edit);
    }

    @Test
    public void productsAreAddedEditedAndListedByType() {
        Product list = start(Product.class);
        ProductEdit edit = add(list);
        type(edit, R.id.pdeEdtProductName, "Iced tea");
        type(edit, R.id.pdeEdtRetailPrice, "35");
        type(edit, R.id.pdeEdtProductCost, "12.50");
        list = save(edit);

        edit = add(list);
        ((Spinner) edit.findViewById(R.id.pdeSpnProductType)).setSelection(1);
        type(edit, R.id.pdeEdtProductName, "Fried rice");
        type(edit, R.id.pdeEdtRetailPrice, "60");
        list = save(edit);

        ListView products = list.findViewById(R.id.pdlLsvProductList);
        assertEquals(List.of("Fried rice", "Iced tea"), rows(products, R.id.pdlrTxtProductName));
        assertEquals(List.of("Food", "Drinks"), rows(products, R.id.pdlrTxtProductTypeName));
        System.out.println(server.rows("SELECT * FROM product"));
        System.out.println(server.rows("SELECT * FROM product_choice"));
    }
}
