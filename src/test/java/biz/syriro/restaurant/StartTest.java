/*
 * Launches MainActivity and checks three things: it leads to Login with user and password fields
 * and a visible trial button, and the owner's queue-number prefix, changed in the database
 * beforehand, is copied into the take-order preferences.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class StartTest extends ShopTest {

    @Test
    public void launcherShowsTheLoginScreenWithTheShopsSettings() {
        // The owner row is changed before the launch, so the stored preference can only come from
        // the updated value.
        server.update("UPDATE owner SET QueueNoText = ? WHERE OwnerID = '1'", "Q-");
        Activity login = next(start(MainActivity.class));

        assertTrue(login instanceof Login);
        assertNotNull(login.findViewById(R.id.lgnEdtUserID));
        assertNotNull(login.findViewById(R.id.lgnEdtPassword));
        // The demo database offers the trial
        assertEquals(View.VISIBLE, login.findViewById(R.id.lgnButTrail).getVisibility());
        assertEquals("Q-", pref("RestaurantTakeOrderInfo", "prfQueueNoText"));
    }
}
