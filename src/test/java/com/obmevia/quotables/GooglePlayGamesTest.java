/*
 * Drives the category screen through the game host to check the Play Games sign-in, sign-out and
 * leaderboard buttons. A Robolectric shadow intercepts FirebaseAnalytics.logEvent and appends each
 * event name and its sign_in_or_out parameter to one static list. That list is shared by every
 * test in the class, so setUp clears it before each test and then brings the host to the category
 * screen, and every test begins with no recorded events. Tests tap hit areas read from the screen
 * by field name, answer the alert, and inspect the last activity started for result.
 */
package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Google Play Games sign-in, sign-out and leaderboard (job 15), and their analytics (job 18). */
@Config(shadows = GooglePlayGamesTest.AnalyticsSpy.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class GooglePlayGamesTest extends GameHostTestBase {
    /** Records the events that reach FirebaseAnalytics.logEvent. */
    @Implements(FirebaseAnalytics.class)
    public static class AnalyticsSpy {
        /**
         * Static so that the shadows of all FirebaseAnalytics objects write to one list the tests
         * can read; entries look like "play_games_sign_in_out sign_in".
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Only the sign_in_or_out value is kept; an event without that key records its name
            // followed by "null", since Bundle.getString returns null for a missing key.
            events.add(name + " " + params.getString("sign_in_or_out"));
        }
    }

    @Before
    public void setUp() {
        // Clearing first keeps events from an earlier test out of the exact-list assertions below.
        AnalyticsSpy.events.clear();
        host.startToCategories();
    }

    private void tapController() {
        // The button's hit area is read by field name from the category screen, so the tap lands
        // wherever the layout placed it.
        Rect controller = GameHost.field(host.panel.screenSelectCategory, "areaButtonController");
        host.tap(controller);
    }

    @Test
    public void signingInStartsTheSignInAndAFailedResultShowsAnAlert() {
        assertNotNull(host.activity.appTracker);
        tapController();
        AlertDialog question = (AlertDialog) host.dialog();
        assertEquals(host.activity.getString(R.string.YOU_ARE_SIGNED_OUT), shadowOf(question).getTitle());
        host.click("positive");
        host.startedIntents();
        assertEquals(MainActivity.RC_SIGN_IN, host.lastForResult.requestCode);
        assertEquals(List.of("play_games_sign_in_out sign_in"), AnalyticsSpy.events);

        // Result code 0 is Activity.RESULT_CANCELED: the player stays signed out and an alert
        // shows the signin_other_error message.
        host.result(0);
        assertFalse(host.activity.appGoo.getIsSignedIn());
        assertEquals(host.activity.getString(R.string.signin_other_error),
                shadowOf((AlertDialog) host.dialog()).getMessage().toString());
    }

    @Test
    public void signedInTheLeaderboardShowsAndSigningOutIsReported() {
        // The flag is set directly, without going through a sign-in flow, so that the leaderboard
        // button starts its intent.
        host.activity.appGoo.setSignedInFlag(true);
        Rect leaderboard = GameHost.field(host.panel.screenSelectCategory, "areaButtonLeaderboard");
        host.tap(leaderboard);
        host.startedIntents();
        ShadowActivity.IntentForResult shown = host.lastForResult;
        assertEquals(MainActivity.RC_LEADERBOARD_UI, shown.requestCode);
        assertEquals(host.activity.getString(R.string.leaderboard_id), shown.intent.getStringExtra("leaderboardId"));

        tapController();
        assertEquals(host.activity.getString(R.string.YOU_ARE_SIGNED_IN), shadowOf((AlertDialog) host.dialog()).getTitle());
        host.click("positive");
        // The sign-out is not complete when click returns, so the test polls with waitFor instead
        // of asserting at once.
        assertTrue(host.waitFor(() -> !host.activity.appGoo.getIsSignedIn()));
        assertEquals(List.of("play_games_sign_in_out sign_out"), AnalyticsSpy.events);
    }

    @Test
    public void theLeaderboardIsHiddenWhenSignedOut() {
        Rect leaderboard = GameHost.field(host.panel.screenSelectCategory, "areaButtonLeaderboard");
        host.tap(leaderboard);
        host.startedIntents();
        // While signed out, tapping the leaderboard starts nothing for result.
        assertNull(host.lastForResult);
    }

    @Test
    public void resumingSignsInSilentlyAndTakesItsAnswer() {
        host.activity.appGoo.setSignedInFlag(true);
        // Pausing and resuming runs a silent sign-in; its answer clears the flag set just above,
        // and the test waits for that.
        host.controller.pause().resume();
        assertTrue(host.waitFor(() -> !host.activity.appGoo.getIsSignedIn()));
    }
}
