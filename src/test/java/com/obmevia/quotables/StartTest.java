/*
 * Starts the game in the host and checks the first launch: the loading state, then the category
 * screen with all three screens built and the seeded preference scores loaded into AppRMS; the
 * second test checks that the consent answer leaves ads ready to serve.
 */
package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameHostTestBase {

    @Test
    public void startShowsTheCategoryScreenWithTheSavedData() {
        // Category 3 gets one solved puzzle, index 0, scoring 70, which is then the whole overall
        // score.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppRMS.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt("PR_SCORES3_0", 70).putInt("PR_HIGHEST_COMPLETED3", 0).commit();
        long started = System.currentTimeMillis();
        host.start();
        assertEquals(GameState.State.LOADING, host.panel.getGameState());
        host.waitForState(GameState.State.SELECT_CATEGORY);
        // Wall-clock time: the loading state must last at least 3000 ms before the categories
        // appear.
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertNotNull(host.panel.screenSelectCategory);
        assertNotNull(host.panel.screenSelectGame);
        assertNotNull(host.panel.screenGame);
        assertEquals(70, AppRMS.dataOverallScore);
        assertEquals(0, AppRMS.dataHighestCompletedIdx[3]);
    }

    @Test
    public void consentIsAskedForAtStartAndItsAnswerStartsTheAds() {
        host.start();
        // After consent, CAN_REQUEST_ADS is stored as true and the privacy form button is
        // required.
        assertTrue(GameHost.prefs().getBoolean("CAN_REQUEST_ADS", false));
        assertTrue(AppRMS.getIsPrivacyFormButtonRequired());
        assertTrue(host.activity.appAdManager.readyToServeAds);
        assertNotNull(host.activity.appAdManager.mInterstitialAd);
    }
}
