/*
 * Robolectric tests that drive the owner's system administration screens against the shop test
 * server and check both what each screen writes and what later screens read back. Every test
 * starts from the logged-in state, starts an activity and acts on its views through small helpers
 * that tap rows, pick spinner labels and fill dialog fields, idling the main looper so that posted
 * callbacks run before the next check. Assertions compare on-screen text, toasts and dialogs with
 * resource strings. They read stored rows through server.rows and the parameters of a posted
 * script through request. Shop settings, user accounts and groups are followed through to Login,
 * ChangePassword and MainMenu, and the licence screens run against a server that refuses them.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SystemAdminTest extends ShopTest {

    /**
     * Runs before each test, so every screen starts from the session that loggedIn() sets up.
     */
    @Before
    public void owner() {
        loggedIn();
    }

    /**
     * The caller must pass a TextView or a subclass; any other view throws ClassCastException.
     */
    private static String shown(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Taps a row by position with a null view, so a listener that reads the tapped view would
     * fail. Idling afterwards lets whatever the listener posts, such as a dialog or a started
     * activity, exist before the caller checks.
     */
    private static void choose(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the exact label and does not stop at the first hit, so with duplicate labels the
     * last one is selected. An absent label leaves the selection unchanged, and only a later
     * assertion notices. The idle lets the selection listener run.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The menu asks for the SystemMenu group and shows 8 tiles. The settings list has five rows:
     * the first three open their screens in order, and row 4 starts nothing.
     */
    @Test
    public void systemMenuAndSettingListOpenEachScreen() {
        SystemMenu menu = start(SystemMenu.class);
        // request gives the parameters posted for the named script, so this checks which menu
        // group the screen asked the server for.
        assertEquals("SystemMenu", request("GetMenu").get("sMenuGroup"));
        assertEquals(8, ((GridView) menu.findViewById(R.id.mnmGrvItem)).getAdapter().getCount());

        SystemSetting settings = start(SystemSetting.class);
        ListView list = settings.findViewById(R.id.ltpLstDataList);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Shop information", shown(list.getAdapter().getView(0, null, list).findViewById(R.id.lrtTxtText1)));
        // Rows 0, 1 and 2 must open these activity types in this order; next(settings) is compared
        // by type only.
        List<Class<?>> screens = List.of(OwnerInfo.class, UserAccount.class, UserGroup.class);
        for (int i = 0; i < screens.size(); i++) {
            choose(list, i);
            assertTrue(screens.get(i).isInstance(next(settings)));
        }
        // "System information" opens nothing
        choose(list, 4);
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Changes every kind of shop setting, checks the owner row column by column, starts Login to
     * show that two of the values reach preferences, reopens the screen to see them restored, and
     * ends with a save that fails.
     */
    @Test
    public void shopSettingsAreSavedAndThenReadByLogin() {
        OwnerInfo info = start(OwnerInfo.class);
        assertEquals("Demo Restaurant", shown(info.findViewById(R.id.owsEdtName)));
        Spinner tax = info.findViewById(R.id.owsSpnTaxType);
        // The seeded shop starts with tax included, so switching to excluded must change the
        // stored TaxType.
        assertEquals(text(R.string.tax_include), tax.getSelectedItem());

        type(info, R.id.owsEdtName, "Riverside Grill");
        type(info, R.id.owsEdtTaxRate, "10");
        type(info, R.id.owsEdtFax, "021111");
        select(tax, text(R.string.tax_exclude));
        select(info.findViewById(R.id.owsSpnDateFormat), text(R.string.date_ymd));
        click(info.findViewById(R.id.owsChkCrossPrintOrder));
        click(info.findViewById(R.id.owsRdbCashOnly));
        click(info.findViewById(R.id.owsRdbExistData));
        click(info.findViewById(R.id.owsIbtSave));

        assertEquals(text(R.string.save), toast());
        // After the edits the row must hold E for the excluded tax, YMD for the chosen date
        // format, Y for the ticked cross-print box, and 1 and 0 in OpenDrawer and OrderShowTable
        // after the two radio clicks; the typed name, rate and fax are stored as typed.
        assertEquals(Map.of("Name", "Riverside Grill", "TaxType", "E", "TaxRate", "10", "DateFormat", "YMD",
                        "CrossPrintOrder", "Y", "OpenDrawer", "1", "OrderShowTable", "0", "Fax", "021111"),
                server.rows("SELECT Name, TaxType, TaxRate, DateFormat, CrossPrintOrder, OpenDrawer, OrderShowTable, Fax FROM owner").get(0));
        // A successful save leaves by starting SystemMenu.
        assertEquals(SystemMenu.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Starting Login is enough for the owner values Y and 0 to appear in the
        // RestaurantTakeOrderInfo preferences checked next.
        start(Login.class);
        assertEquals("Y", pref("RestaurantTakeOrderInfo", "prfCrossPrintOrder"));
        assertEquals("0", pref("RestaurantTakeOrderInfo", "prfShowTable"));
        OwnerInfo again = start(OwnerInfo.class);
        assertEquals(text(R.string.date_ymd), ((Spinner) again.findViewById(R.id.owsSpnDateFormat)).getSelectedItem());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.owsRdbCashOnly)).isChecked());

        server.update("DROP TABLE owner");                                          // a save that fails is told and the screen stays
        click(again.findViewById(R.id.owsIbtSave));
        assertEquals(text(R.string.unstable_network), dialog());
        assertFalse(again.isFinishing());
    }

    /**
     * A negative position taps the add-new menu item; any other position taps that grid cell. The
     * newest dialog is returned as the editor. The grid starts with one user, so after one add,
     * position 1 is the new user.
     */
    private Dialog editUser(UserAccount users, int position) {
        if (position < 0) {
            shadowOf(users).clickMenuItem(R.id.action_add_new);
        } else {
            choose(users.findViewById(R.id.usaGrdUser), position);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the field text directly, without key events.
     */
    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Adds a user and shows that empty and duplicate names are refused. Two edits then show that a
     * blank password keeps the old one and a typed password replaces it. Finally it logs in as the
     * new user and changes that user's name and password through ChangePassword.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the picked photo is decoded for real
    public void addedAndEditedUsersPassLoginWithTheirRightsAndStartScreen() throws Exception {
        UserAccount users = start(UserAccount.class);
        GridView grid = users.findViewById(R.id.usaGrdUser);
        assertEquals(1, grid.getAdapter().getCount());

        // The first save has a name but no password, so the empty-field dialog appears and the
        // same editor stays open to take the remaining fields.
        Dialog add = editUser(users, -1);
        type(add, R.id.uaceEdtuserName, "somchai");
        click(add.findViewById(R.id.uaceIbtSave));
        assertEquals(text(R.string.field_not_empty), dialog());
        type(add, R.id.uaceEdtPassword, "1111");
        type(add, R.id.uaceEdtRemark, "Evening waiter");
        select(add.findViewById(R.id.uaceSpnUserGroup), text(R.string.group_staff));
        select(add.findViewById(R.id.uaceSpnStartup), text(R.string.menu_order));
        // Switching order access on here is what later gives Login DefaultAccessOrder Y.
        click(add.findViewById(R.id.uaceSwtAccessOrder));
        click(add.findViewById(R.id.uaceIbtSave));
        assertEquals(text(R.string.add) + " somchai", toast());
        assertEquals(2, grid.getAdapter().getCount());

        // A second user of the same name is refused
        Dialog twin = editUser(users, -1);
        type(twin, R.id.uaceEdtuserName, "somchai");
        type(twin, R.id.uaceEdtPassword, "2");
        click(twin.findViewById(R.id.uaceIbtSave));
        assertEquals(text(R.string.duplicate_data_found) + " somchai", toast());
        // Two rows remain, the seeded user and the first added one, so the refused save wrote
        // nothing.
        assertEquals(2, server.rows("SELECT * FROM users").size());

        // Passwords are neither sent to the device nor shown; an edit that leaves it blank keeps it
        assertFalse(post("GetUserAccountList").contains("Password"));
        Dialog edit = editUser(users, 1);
        assertEquals("", shown(edit.findViewById(R.id.uaceEdtPassword)));
        // Only the IP watcher switch changes, so this is a save with the password field blank, and
        // the stored password must still be 1111.
        click(edit.findViewById(R.id.uaceSwtIpWatcher));
        click(edit.findViewById(R.id.uaceIbtSave));
        assertEquals(text(R.string.save) + " somchai", toast());
        assertEquals("1111", server.rows("SELECT Password FROM users WHERE UserID='somchai'").get(0).get("Password"));

        edit = editUser(users, 1);
        assertEquals("somchai", shown(edit.findViewById(R.id.uaceEdtuserName)));
        assertEquals(text(R.string.menu_order), ((Spinner) edit.findViewById(R.id.uaceSpnStartup)).getSelectedItem());
        type(edit, R.id.uaceEdtPassword, "2222");
        // Receipt access is switched on now; AuthenCode stays A01, the group chosen when the user
        // was added.
        click(edit.findViewById(R.id.uaceSwtAccessReceipt));
        click(edit.findViewById(R.id.uaceIbtSave));
        assertEquals(text(R.string.save) + " somchai", toast());
        assertEquals(Map.of("Password", "2222", "Remark", "Evening waiter", "AuthenCode", "A01"),
                server.rows("SELECT Password, Remark, AuthenCode FROM users WHERE UserID='somchai'").get(0));

        Login login = start(Login.class);
        type(login, R.id.lgnEdtUserID, "somchai");
        // The old password must fail, which shows that the second edit replaced it on the server.
        type(login, R.id.lgnEdtPassword, "1111");
        click(login.findViewById(R.id.lgnIbtNext));
        assertEquals(text(R.string.error_incorect_password), toast());
        type(login, R.id.lgnEdtPassword, "2222");
        click(login.findViewById(R.id.lgnIbtNext));
        // Login.php passes; the licence check then stops it
        assertEquals(text(R.string.no_register_database), dialog());
        // These fields were filled from the server answer before the licence check stopped Login:
        // start screen Order from the startup spinner, group A01, order and receipt access on, and
        // cancel-receipt off because it was never switched.
        assertEquals("Order", ReflectionHelpers.getField(login, "_StartUp"));
        assertEquals("A01", ReflectionHelpers.getField(login, "_UserGroup"));
        assertEquals("Y", ReflectionHelpers.getField(login, "DefaultAccessOrder"));
        assertEquals("Y", ReflectionHelpers.getField(login, "DefaultAccessReceipt"));
        assertEquals("N", ReflectionHelpers.getField(login, "DefaultCancelReceipt"));

        // Behind the check, with what Login saves for them, the new user may change their own name and password
        prefs("RestaurantUserInfo").putString("prfUserName", "somchai").putString("prfPassword", "2222")
                .putString("prfUserLevel", ReflectionHelpers.getField(login, "_UserLevel")).commit();
        ChangePassword change = start(ChangePassword.class);
        assertTrue(change.findViewById(R.id.cpwImgSave).isEnabled());
        pick(change, change.findViewById(R.id.cpwImgView), new byte[] {'n', 'o'});     // not a picture: no new photo
        assertEquals(text(R.string.cancel), toast());
        type(change, R.id.cpwEdtFullName, "Somchai");
        // The current password 2222 goes in the first field and 3333 in the re-enter field, and
        // the row must end with 3333 and the new full name.
        type(change, R.id.cpwEdtPassword, "2222");
        type(change, R.id.cpwEdtReenter, "3333");
        click(change.findViewById(R.id.cpwImgSave));
        assertEquals(Map.of("Name", "Somchai", "Password", "3333"),
                server.rows("SELECT Name, Password FROM users WHERE UserID='somchai'").get(0));
    }

    /** Switches the app of the given title on or off in the group dialog, as a tap on its row. */
    private static void toggle(ListView apps, int title) {
        for (int p = 0; p < apps.getCount(); p++) {
            if (text(title).equals(apps.getItemAtPosition(p))) {
                // Scrolls to the matching row and idles so that the row has a child view before it
                // is tapped.
                apps.setSelection(p);
                shadowOf(Looper.getMainLooper()).idle();
                // getChildAt counts only visible children, hence the subtraction: item 7 with
                // first visible position 5 is child 2.
                apps.performItemClick(apps.getChildAt(p - apps.getFirstVisiblePosition()), p, p);
            }
        }
    }

    /**
     * Sets the stored group to A01 before starting MainMenu, counts its tiles, then stores A100 as
     * the group again so later screens in the test run with it.
     */
    private int staffTiles() {
        prefs("RestaurantUserInfo").putString("prfUserGroup", "A01").commit();
        int tiles = ((GridView) start(MainMenu.class).findViewById(R.id.mnmGrvItem)).getAdapter().getCount();
        prefs("RestaurantUserInfo").putString("prfUserGroup", "A100").commit();
        return tiles;
    }

    /**
     * Staff start with no tiles. Switching order and receipt on for staff gives two tiles, and
     * switching receipt off again leaves one tile and one flagged group_app row.
     */
    @Test
    public void appsSwitchedOnForAGroupShowOnItsMainMenu() {
        assertEquals(0, staffTiles());
        UserGroup groups = start(UserGroup.class);
        ListView list = groups.findViewById(R.id.ltpLstDataList);
        assertEquals(text(R.string.group_staff), shown(list.getAdapter().getView(0, null, list).findViewById(R.id.lrtTxtText1)));

        // The owner group keeps every app
        choose(list, 1);
        // Saving the owner group's dialog is refused with a toast, and scripts() shows that no
        // UpdateUserGroupItem request was posted.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ugeIbtSave));
        assertEquals(text(R.string.can_not_save), toast());
        assertFalse(scripts().contains("UpdateUserGroupItem"));

        choose(list, 0);
        Dialog staff = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.group_staff), shown(staff.findViewById(R.id.ugeTxtDescription)));
        // toggle finds each app by its title, so the test does not depend on where the app sits in
        // the dialog's list.
        toggle(staff.findViewById(R.id.ugeLsvUserGroup), R.string.menu_order);
        toggle(staff.findViewById(R.id.ugeLsvUserGroup), R.string.menu_receipt);
        click(staff.findViewById(R.id.ugeIbtSave));
        assertEquals(text(R.string.save), toast());
        assertEquals(2, staffTiles());

        choose(list, 0);
        Dialog again = ShadowDialog.getLatestDialog();
        toggle(again.findViewById(R.id.ugeLsvUserGroup), R.string.menu_receipt);
        click(again.findViewById(R.id.ugeIbtSave));
        // After receipt is toggled off, only the Order app keeps flag 1 for A01.
        assertEquals(List.of(Map.of("AuthenApp", "Order")), server.rows("SELECT AuthenApp FROM group_app WHERE AuthenCode='A01' AND flag='1'"));
        assertEquals(1, staffTiles());
    }

    /**
     * The licence list stays empty. In the editor for DEVICE1 a blank description is refused
     * before any request. A save and a delete both post their scripts and return to the list, with
     * no saved message.
     */
    @Test
    public void licenceScreensRunAgainstTheRefusingLicenceServer() {
        LicenseManagement licences = start(LicenseManagement.class);
        // The list request carries the database name and the device IMEI; the server returns no
        // licences, so the grid is empty.
        assertEquals(Map.of("script", "GetLicenseList", "sDatabaseName", "demo", "sIMEI", "DEVICE1"), request("GetLicenseList"));
        assertEquals(0, ((GridView) licences.findViewById(R.id.lcmGrdView)).getAdapter().getCount());

        // The editor is fed from intent extras. The device name is empty, so the screen shows the
        // unknown-device text.
        Intent device = new Intent(RuntimeEnvironment.getApplication(), LicenseManagementEdit.class).putExtra("ri_imei", "DEVICE1")
                .putExtra("ri_description", "Counter").putExtra("ri_device_name", "").putExtra("ri_register_date", "2024-06-01")
                .putExtra("ri_license_count", "1");
        LicenseManagementEdit edit = start(device, LicenseManagementEdit.class);
        assertEquals(text(R.string.unknow_device_name), shown(edit.findViewById(R.id.lcmeTxtDeviceName)));
        // A single space counts as empty, so the description is trimmed before the check.
        type(edit, R.id.lcmeEdtDescription, " ");
        click(edit.findViewById(R.id.lcmeIbtSave));
        assertEquals(text(R.string.description_not_empty), dialog());
        assertFalse(scripts().contains("SaveLicenseItem"));

        type(edit, R.id.lcmeEdtDescription, "Bar tablet");
        click(edit.findViewById(R.id.lcmeIbtSave));
        assertEquals("Bar tablet", request("SaveLicenseItem").get("sDescription"));
        // Refused: no "saved" message, back to the list
        assertFalse(text(R.string.save).equals(toast()));
        assertTrue(next(edit) instanceof LicenseManagement);

        LicenseManagementEdit remove = start(device, LicenseManagementEdit.class);
        click(remove.findViewById(R.id.lcmeIbtDelete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("DEVICE1", request("DeleteLicenseItem").get("sIMEI"));
        // With a licence count of 1 passed in, the delete is followed by ReCalculateLicense sent
        // with 0.
        assertEquals("0", request("ReCalculateLicense").get("sLicenseCount"));
        assertTrue(next(remove) instanceof LicenseManagement);
    }
}
