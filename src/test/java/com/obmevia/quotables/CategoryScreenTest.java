package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.SoundPool;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;

/** The category screen (job 2), its sound button (job 3), Help (job 4) and Quit (job 6). */
public class CategoryScreenTest extends GameHostTestBase {
    private ScreenSelectCategory screen;

    @Before
    public void setUp() {
        host.startToCategories();
        screen = host.panel.screenSelectCategory;
    }

    @Test
    public void theScreenIsDrawnAndACategoryOpensItsPuzzleList() {
        // Twelve buttons: Help at 0, About at 1, then the categories from 2.
        SurfaceViewButton[] buttons = GameHost.field(screen, "buttons");
        assertEquals(12, buttons.length);
        Bitmap shot = host.shot();
        SurfaceViewButton bible = buttons[AppRMS.CATEGORY_BIBLE + 2];
        // A pixel of the up bitmap must show in the shot just inside the button, so the button is
        // drawn in its up state.
        assertEquals(AppG.appBitmaps[AppG.BM.CAT_BIBLE_UP.ordinal()].getPixel(0, 0),
                shot.getPixel(bible.getButtonArea().left + 2, bible.getButtonArea().top + 2));
        host.tap(bible);
        host.waitForState(GameState.State.SELECT_GAME);
        assertEquals(AppRMS.CATEGORY_BIBLE, AppRMS.possibleCategory);
    }

    @Test
    public void theSoundButtonSilencesTheGameAndMutesTheAdsUntilTappedAgain() {
        // The pool the game plays through, read so its shadow can be asked what played.
        SoundPool soundPool = GameHost.field(AppSound.class, "soundPool");
        host.tap(GameHost.<SurfaceViewButton>field(screen, "buttonSoundOn"));
        assertFalse(AppRMS.getIsSoundOn());
        // Saved to the preferences at once, not only held in memory.
        assertFalse(GameHost.prefs().getBoolean("PR_SOUND", true));
        assertTrue(MobileAds.isAppMuted());
        // Played while sound is off, so swap2 must not be recorded.
        AppSound.play(AppSound.SND_SWAP);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.swap2));

        host.tap(GameHost.<SurfaceViewButton>field(screen, "buttonSoundOff"));
        assertTrue(AppRMS.getIsSoundOn());
        assertFalse(MobileAds.isAppMuted());
        AppSound.play(AppSound.SND_SWAP);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.swap2));
    }

    @Test
    public void helpShowsItsThreePagesWithNextAndDoneCloses() {
        SurfaceViewButton[] buttons = GameHost.field(screen, "buttons");
        host.tap(buttons[0]);
        // Next (the cancel area) walks the three pages in order. After the third, help closes.
        for (String title : new String[] {"Object", "Scoring", "Swapping"}) {
            AppDialog help = GameHost.field(screen, "dialogHelp");
            assertEquals(title, GameHost.field(help, "title"));
            assertTrue(GameHost.field(screen, "showingHelpDialog"));
            host.tap(help, "areaButtonCancel");   // Next
        }
        assertFalse(GameHost.field(screen, "showingHelpDialog"));

        // Done (the OK area) closes help from its first page.
        host.tap(buttons[0]);
        host.tap(GameHost.field(screen, "dialogHelp"), "areaButtonOK");   // Done
        assertFalse(GameHost.field(screen, "showingHelpDialog"));
    }

    @Test
    public void backAsksToQuitCancelStaysAndOkSavesAndEndsTheApp() {
        host.back();
        AppDialog quit = GameHost.field(screen, "dialogConfirmQuit");
        assertEquals("Would you like to quit?\r\n", GameHost.field(quit, "msg"));
        host.tap(quit, "areaButtonCancel");
        assertFalse(GameHost.field(screen, "showingConfirmQuit"));
        // exitStatus stays null, so Cancel did not call System.exit.
        assertNull(GameHost.exitStatus);

        // Set just before quitting, to show that OK writes the scores to the preferences.
        AppRMS.dataScores[0][0] = 90;
        host.back();
        host.tap(GameHost.field(screen, "dialogConfirmQuit"), "areaButtonOK");
        // GameHost's security manager recorded the exit status and stopped System.exit from ending
        // the JVM.
        assertEquals(Integer.valueOf(0), GameHost.exitStatus);
        assertTrue(host.activity.isFinishing());
        assertEquals(90, GameHost.prefs().getInt("PR_SCORES0_0", 0));
        // Static, so it is reset for the next test.
        GameHost.exitStatus = null;
    }
}
