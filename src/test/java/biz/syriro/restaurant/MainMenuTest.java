/*
 * Opens MainMenu as a logged-in user and checks its grid of tiles and its options menu. A @Before
 * step starts the menu and keeps it and its grid in fields. The tests compare the grid with the
 * app rows of the Main group, click tiles or menu items, and follow the activity each one starts.
 * Tiles are in SortID order, so a tile's position is taken from the same ordered query.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends ShopTest {

    private MainMenu menu;
    private GridView grid;

    @Before
    public void openMenu() {
        loggedIn();
        menu = start(MainMenu.class);
        grid = menu.findViewById(R.id.mnmGrvItem);
    }

    /**
     * Asks the adapter to build the tile's view so its caption can be read without the grid laying
     * it out.
     */
    private String tile(int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.mnmTxtDesc)).getText().toString();
    }

    @Test
    public void showsTheTilesOfTheUsersGroup() {
        // The menu is requested for the logged-in user's group A100 and the Main menu group.
        assertEquals("A100", request("GetMenu").get("sUserGroup"));
        assertEquals("Main", request("GetMenu").get("sMenuGroup"));
        // Only the count is compared here; the order is checked through the first tile's caption.
        assertEquals(server.rows("SELECT AppCode FROM app WHERE MenuGroup='Main'").size(), grid.getAdapter().getCount());
        assertEquals(text(R.string.menu_order), tile(0));
        assertEquals("Demo Restaurant", ((TextView) menu.findViewById(R.id.mnuTxtOwnerName)).getText().toString());
    }

    @Test
    public void aTileOpensItsScreen() {
        // The position comes from the SortID-ordered rows, matching the grid's order.
        int setting = server.rows("SELECT AppCode FROM app WHERE MenuGroup='Main' ORDER BY SortID").stream()
                .map(r -> r.get("AppCode")).toList().indexOf("SettingMenu");
        grid.performItemClick(null, setting, setting);

        Activity next = next(menu);
        assertTrue(next instanceof SettingMenu);
        // Before moving on, the menu writes the tile's code to the Restaurant_Passthrough prefs.
        assertEquals("SettingMenu", pref("Restaurant_Passthrough", "pstCallTo"));
        // Opening a tile also closes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void logoutClearsThePasswordAndReturnsToLogin() {
        shadowOf(menu).clickMenuItem(R.id.action_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.logout_desc), dialog());
        // Confirming the logout dialog clears the saved password and starts Login.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("", pref("RestaurantUserInfo", "prfPassword"));
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restartShowsTheSplashAndStartsTheProgramAgain() {
        shadowOf(menu).clickMenuItem(R.id.action_restart);
        Activity splash = next(menu);
        assertTrue(splash instanceof SplashScreen);

        // Two seconds of looper time cover the splash delay, after which it starts MainActivity
        // and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void ownerCentreIsForOwnersOnly() {
        // A screen started with group A01 is refused the owner centre; the setup menu, started
        // before this change, still gets in.
        prefs("RestaurantUserInfo").putString("prfUserGroup", "A01").commit();
        MainMenu staff = start(MainMenu.class);
        shadowOf(staff).clickMenuItem(R.id.action_owner_center);
        assertEquals(text(R.string.can_not_work_access), toast());

        shadowOf(menu).clickMenuItem(R.id.action_owner_center);
        Activity centre = next(menu);
        assertTrue(centre instanceof OwnerCenter);
        // The licence server lists no cloud databases for this device
        assertEquals(0, ((GridView) centre.findViewById(R.id.owcGrdTable)).getAdapter().getCount());
        assertTrue(scripts().contains("GetCloudList"));
    }
}
