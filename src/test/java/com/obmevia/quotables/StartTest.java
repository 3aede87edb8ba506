package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.DISPLAY)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final GameHost host = new GameHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void startShowsTheCategoryScreenWithTheSavedData() {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppRMS.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt("PR_SCORES3_0", 70).putInt("PR_HIGHEST_COMPLETED3", 0).commit();
        long started = System.currentTimeMillis();
        host.start();
        assertEquals(GameState.State.LOADING, host.panel.getGameState());
        host.waitForState(GameState.State.SELECT_CATEGORY);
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
        assertTrue(GameHost.prefs().getBoolean("CAN_REQUEST_ADS", false));
        assertTrue(AppRMS.getIsPrivacyFormButtonRequired());
        assertTrue(host.activity.appAdManager.readyToServeAds);
        assertNotNull(host.activity.appAdManager.mInterstitialAd);
    }
}
