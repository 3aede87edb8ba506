package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void startShowsTheCategoryScreenWithTheSavedData() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppRMS.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt("PR_SCORES3_0", 70).putInt("PR_HIGHEST_COMPLETED3", 0).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainGamePanel panel = controller.get().mainGamePanel;
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(panel)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        long end = System.currentTimeMillis() + 10000;
        while (panel.getGameState() != GameState.State.SELECT_CATEGORY && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(GameState.State.SELECT_CATEGORY, panel.getGameState());
        assertNotNull(panel.screenSelectCategory);
        assertNotNull(panel.screenSelectGame);
        assertNotNull(panel.screenGame);
        assertEquals(70, AppRMS.dataOverallScore);
        assertEquals(0, AppRMS.dataHighestCompletedIdx[3]);
    }
}
