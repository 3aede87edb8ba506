package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The saved data: the preferences round trip, the scores derived from them, and the progress rules. */
public class AppRMSTest extends GameHostTestBase {

    @Before
    public void setUp() {
        host.startToCategories();
    }

    @Test
    public void theSavedDataComesBackFromThePreferencesWithItsScoresSummed() {
        AppRMS.dataScores[2][0] = 120;
        AppRMS.dataScores[2][1] = 80;
        AppRMS.dataScores[5][0] = 40;
        AppRMS.dataHighestCompletedIdx[2] = 1;
        AppRMS.dataHighestCompletedIdx[5] = 0;
        AppRMS.dataMultiplier = 6;
        AppRMS.dataMillisLeftTimerBar = 1234;
        AppRMS.dataCategory = 5;
        AppRMS.dataCurrentPhraseIdx = 1;
        AppRMS.dataGameInProgress = true;
        // The first argument comes back as dataCurrentPuzzleStringScrambled.
        AppRMS.savePrefs("the board", "unused");

        // Reinitialised and reloaded before the values are checked.
        AppRMS.doInit();
        AppRMS.loadSavedData();
        assertEquals(120, AppRMS.dataScores[2][0]);
        assertEquals(1, AppRMS.dataHighestCompletedIdx[2]);
        assertEquals(6, AppRMS.dataMultiplier);
        assertEquals(1234, AppRMS.dataMillisLeftTimerBar);
        assertEquals(5, AppRMS.dataCategory);
        assertEquals(1, AppRMS.dataCurrentPhraseIdx);
        assertTrue(AppRMS.dataGameInProgress);
        assertEquals("the board", AppRMS.dataCurrentPuzzleStringScrambled);
        // Category 2 has puzzles 0 and 1 solved (highest completed 1), so 120 + 80 = 200. Adding
        // category 5's 40 gives an overall 240.
        assertEquals(200, AppRMS.dataCategoryScore[2]);
        assertEquals(240, AppRMS.dataOverallScore);
    }

    @Test
    public void onlySolvedPuzzlesCountTowardTheComputedScores() {
        // Highest completed 1 counts puzzles 0 and 1, so 10 + 20 = 30. The 30 at puzzle 2 is left
        // out.
        AppRMS.dataScores[2][0] = 10;
        AppRMS.dataScores[2][1] = 20;
        AppRMS.dataScores[2][2] = 30;
        AppRMS.dataHighestCompletedIdx[2] = 1;
        AppRMS.computeOverallScores();
        assertEquals(30, AppRMS.dataCategoryScore[2]);
        assertEquals(30, AppRMS.dataOverallScore);
    }

    @Test
    public void aCategoryIsDoneAtItsLastPuzzleAndTheFirstGameIsBeforeAnyPuzzleIsSolved() {
        // Fresh data has no puzzle solved. Any highest index ends the first game, but a category
        // is done only at 14.
        assertTrue(AppRMS.firstTimePlayed());
        AppRMS.dataHighestCompletedIdx[9] = 13;
        assertFalse(AppRMS.firstTimePlayed());
        assertFalse(AppRMS.thisCategoryIsDone(9));
        AppRMS.dataHighestCompletedIdx[9] = 14;
        assertTrue(AppRMS.thisCategoryIsDone(9));
        assertFalse(AppRMS.thisCategoryIsDone(8));
    }
}
