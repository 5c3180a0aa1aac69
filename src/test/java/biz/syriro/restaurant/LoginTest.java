/*
 * Runs the Login screen against the test server and checks what it tells the user, what it keeps
 * in the RestaurantUserInfo prefs and which server scripts it calls. logIn starts the screen,
 * fills in user and password and taps next; the tests then read the toast or dialog, the stored
 * prefs and the recorded requests. Each case ends before any menu opens: an unknown user, a wrong
 * saved password, a licence check that finds no registered database, a refused trial, and a trial
 * button hidden off the demo database.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ShopTest {

    private Login logIn(String user, String password) {
        Login login = start(Login.class);
        type(login, R.id.lgnEdtUserID, user);
        type(login, R.id.lgnEdtPassword, password);
        click(login.findViewById(R.id.lgnIbtNext));
        return login;
    }

    @Test
    public void unknownUserIsToldAndForgotten() {
        // A remembered user name the server does not know is wiped, and remembering is turned off.
        prefs("RestaurantUserInfo").putString("prfUserName", "nobody").commit();
        logIn("nobody", "x");

        assertEquals(text(R.string.error_user_not_found), toast());
        assertEquals("", pref("RestaurantUserInfo", "prfUserName"));
        // The remember flag is kept as the string "0" or "1".
        assertEquals("0", pref("RestaurantUserInfo", "prfRemember"));
    }

    @Test
    public void wrongPasswordIsToldAndItsSavedPasswordCleared() {
        // A stored password logs in by itself at start; a wrong one is then cleared
        prefs("RestaurantUserInfo").putString("prfUserName", "admin").putString("prfPassword", "old").putString("prfRemember", "1").commit();
        // There is no click: a saved password with prfRemember "1" makes the screen log in as it
        // starts.
        Login login = start(Login.class);

        assertEquals(text(R.string.error_incorect_password), toast());
        assertEquals("", pref("RestaurantUserInfo", "prfPassword"));
        assertEquals("0", pref("RestaurantUserInfo", "prfRemember"));
        // The checkbox stays ticked on screen even though the stored flag is reset to "0".
        assertTrue(((CheckBox) login.findViewById(R.id.lgnCbxRemember)).isChecked());
    }

    @Test
    public void rightPasswordStopsAtTheLicenceCheck() {
        Login login = logIn("admin", "1234");

        assertTrue(scripts().contains("Login"));
        // After a good login the licence lookup, GetRegister, is made for the demo database.
        assertEquals("demo", request("GetRegister").get("sDatabaseName"));
        assertEquals(text(R.string.no_register_database), dialog());
        // Nothing past the check: no menu, nothing saved for the user
        assertNull(shadowOf(login).getNextStartedActivity());
        // null, not empty: the password key was never written, unlike the cleared cases above that
        // store an empty string.
        assertNull(pref("RestaurantUserInfo", "prfPassword"));
    }

    @Test
    public void trialIsAskedForAndRefused() {
        Login login = start(Login.class);
        // With the default database the trial button is shown.
        assertEquals(View.VISIBLE, login.findViewById(R.id.lgnButTrail).getVisibility());
        click(login.findViewById(R.id.lgnButTrail));

        // The register type is sent as spelt here, "Trail".
        assertEquals("Trail", request("AddTrailDevice").get("sRegisterType"));
        assertEquals("demo", request("AddTrailDevice").get("sDatabaseName"));
        // The guest it then logs in with is no user of the shop
        assertEquals("guest", request("Login").get("sUserID"));
        assertEquals(text(R.string.error_user_not_found), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void trialIsOnlyOfferedForTheDemoDatabase() {
        // Any database other than demo hides the trial button, and no trial request is made.
        prefs("RestaurantServerPref").putString("prfDatabaseName", "myshop").commit();
        Login login = start(Login.class);

        assertEquals(View.GONE, login.findViewById(R.id.lgnButTrail).getVisibility());
        assertFalse(scripts().contains("AddTrailDevice"));
    }
}
