/*
 * Drives the account screens under Robolectric against the shared test server: server settings,
 * device registration, password change, the cloud licence page with its top-up, and the about and
 * help pages. Each test starts a screen, fills and clicks its views, then checks what was stored
 * in preferences or on the server, which requests and scripts the server received, and the dialog,
 * toast or activity that followed. Tests that need a signed-in user call loggedIn first.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends ShopTest {

    @Test
    public void serverSettingIsSavedAndUsedByTheNextCall() {
        ServerSetting setting = start(ServerSetting.class);
        type(setting, R.id.spfEdtDatabaseName, "myshop");
        type(setting, R.id.spfEdtGroupName, "B02");
        click(setting.findViewById(R.id.spfIbtSave));

        // The typed names are saved in RestaurantServerPref, and the server type is saved as C
        // even though the test never types it.
        assertEquals("myshop", pref("RestaurantServerPref", "prfDatabaseName"));
        assertEquals("B02", pref("RestaurantServerPref", "prfGroupName"));
        assertEquals("C", pref("RestaurantServerPref", "prfServerType"));
        // Saving moves on to Login, whose GetOwnerInfo request sends the database name just saved
        // as sDBF, so the stored setting is read back on the next call.
        Activity login = next(setting);
        assertTrue(login instanceof Login);
        assertEquals("myshop", request("GetOwnerInfo").get("sDBF"));
    }

    @Test
    public void registeringAndUnregisteringTheDeviceAreRefused() {
        loggedIn();
        ServerSetting setting = start(ServerSetting.class);
        click(setting.findViewById(R.id.spfIbtRegister));
        Dialog register = ShadowDialog.getLatestDialog();
        ((TextView) register.findViewById(R.id.rgnEdtPassCode)).setText("secret");
        click(register.findViewById(R.id.rgnIbtRegister));

        // The pass code is checked with CheckServerCode against the database that loggedIn set up.
        // The refusal stops the Register script from running.
        assertEquals("demo", request("CheckServerCode").get("sDatabaseName"));
        assertEquals(text(R.string.invalid_server_password), dialog());
        assertFalse(scripts().contains("Register"));

        // Unregistering asks for no pass code and runs both deactivation scripts, even after the
        // registration was refused.
        click(register.findViewById(R.id.rgnIbtUnRegister));
        assertTrue(scripts().containsAll(java.util.List.of("DeActivateLicense", "DeActivateIMEI")));
    }

    @Test
    public void changedPasswordAndNamePassTheNextLogin() {
        loggedIn();
        // ChangePassword reads where it was opened from out of Restaurant_Passthrough, and
        // MainMenu here is where a successful save returns to.
        prefs("Restaurant_Passthrough").putString("pstCallFrom", "MainMenu").commit();
        ChangePassword change = start(ChangePassword.class);
        // The full name field opens filled with the signed-in user's name.
        assertEquals("Administrator", ((TextView) change.findViewById(R.id.cpwEdtFullName)).getText().toString());

        // The current password must be given
        type(change, R.id.cpwEdtPassword, "wrong");
        type(change, R.id.cpwEdtReenter, "5678");
        click(change.findViewById(R.id.cpwImgSave));
        assertEquals(text(R.string.error_incorect_password), dialog());

        // The re-entered 5678 from the failed attempt is still in its field, so this save only
        // corrects the current password to 1234 and changes the name.
        type(change, R.id.cpwEdtFullName, "Owner Somchai");
        type(change, R.id.cpwEdtPassword, "1234");
        click(change.findViewById(R.id.cpwImgSave));
        assertEquals(MainMenu.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The new full name is written to the admin row of users on the server.
        assertEquals("Owner Somchai", server.rows("SELECT Name FROM users WHERE UserID='admin'").get(0).get("Name"));

        // A fresh Login with the new password 5678 checks that the change reached the server.
        Login login = start(Login.class);
        type(login, R.id.lgnEdtUserID, "admin");
        type(login, R.id.lgnEdtPassword, "5678");
        click(login.findViewById(R.id.lgnIbtNext));
        // Login.php passes; the licence check then stops it
        assertEquals(text(R.string.no_register_database), dialog());
    }

    @Test
    public void cloudInfoAndTopUpRunAgainstTheRefusingLicenceServer() {
        loggedIn();
        // A temporary sale row for DEVICE1 is seeded so the test can see CloudInfo clear it
        // through CleanTempFile when the screen opens.
        server.update("INSERT INTO sale_temp (DeviceID, RecordID) VALUES ('DEVICE1', 1)");
        CloudInfo info = start(CloudInfo.class);

        assertEquals(0, server.rows("SELECT * FROM sale_temp").size());
        assertTrue(scripts().containsAll(java.util.List.of("CleanTempFile", "GetRegister")));

        // The register-code button moves on to the top-up screen, RegisterCode.
        click(info.findViewById(R.id.cldButRegisterCode));
        Activity topUp = next(info);
        assertTrue(topUp instanceof RegisterCode);
        type(topUp, R.id.rgcEdtDocNo, "T0001");
        type(topUp, R.id.rgcEdtDocPassword, "9999");
        click(topUp.findViewById(R.id.rgcBtnRegister));

        // The document number is sent to GetCloudTransCode as sTransNo. The licence server refuses
        // it, so a toast shows the incorrect-password text and UpdateCloudMaster is never run.
        assertEquals("T0001", request("GetCloudTransCode").get("sTransNo"));
        assertEquals(text(R.string.error_incorect_password), toast());
        assertFalse(scripts().contains("UpdateCloudMaster"));
    }

    @Test
    public void aboutShowsTheVersionAndHelpShowsItsPage() {
        loggedIn();
        About about = start(About.class);
        // The version label contains the build's VERSION_NAME somewhere in its text.
        assertTrue(((TextView) about.findViewById(R.id.abtTxtVersion)).getText().toString().contains(BuildConfig.VERSION_NAME));

        // HelpCenter takes its page from the sUrl extra and loads that exact URL into its WebView.
        Intent help = new Intent(RuntimeEnvironment.getApplication(), HelpCenter.class).putExtra("sUrl", "http://localhost/restaurant/Help/Menu.html");
        HelpCenter page = start(help, HelpCenter.class);
        assertEquals("http://localhost/restaurant/Help/Menu.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
