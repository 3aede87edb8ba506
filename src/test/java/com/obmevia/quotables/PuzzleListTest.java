/*
 * Seeds the preferences so that category 0 has highest completed index 1, with scores 100 and 200,
 * and category 1 has index 0, with 300; it then opens the puzzle list and taps puzzle buttons and
 * dialog areas. The dialogs and flags on ScreenSelectGame are read by field name through
 * GameHost.field. The totals the tests expect follow from these seeds: category 0 starts at 100 +
 * 200 = 300 and the overall score at 300 + 300 = 600.
 */
package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** A category's puzzle list (job 7) and its Reset (job 8). Health has puzzles 1 and 2 solved, Science puzzle 1. */
public class PuzzleListTest extends GameHostTestBase {
    private ScreenSelectGame screen;

    @Before
    public void setUp() {
        // Score keys are PR_SCORES<category>_<puzzle>; a highest completed index of 1 makes puzzle
        // indexes 0 and 1 solved and index 2 the next one to play.
        GameHost.prefs().edit().putInt("PR_HIGHEST_COMPLETED0", 1).putInt("PR_HIGHEST_COMPLETED1", 0)
                .putInt("PR_SCORES0_0", 100).putInt("PR_SCORES0_1", 200).putInt("PR_SCORES1_0", 300).commit();
        host.startToCategories();
        screen = host.panel.screenSelectGame;
    }

    @Test
    public void lockedSolvedAndNextPuzzlesLeadToTheirDialogOrStart() {
        host.openCategory(0);
        SurfaceViewButton[] buttons = GameHost.field(screen, "buttons");
        // Besides the puzzles, buttons[0] is Back and buttons[1] is Reset, as the later tests use
        // them.
        assertEquals(17, buttons.length);
        assertEquals(AppG.BM.BTN_PUZZLE_COMPLETED, buttons[2 + 2].metrics.bmReleasedIdx);
        assertEquals(AppG.BM.BTN_PUZZLE, buttons[3 + 2].metrics.bmReleasedIdx);

        // Index 3 lies past the next playable puzzle, 2, so it shows the Locked warning; OK closes
        // it and clears the flag.
        host.tapPuzzle(3);
        AppDialog locked = GameHost.field(screen, "dialogNotYetWarning");
        assertEquals("Locked", GameHost.field(locked, "title"));
        host.tap(locked, "areaButtonOK");
        assertFalse(GameHost.field(screen, "showingNotYetWarning"));

        // Index 1 is solved: its dialog offers REPLAY on OK and VIEW on Cancel, and VIEW opens the
        // solved-quote view.
        host.tapPuzzle(1);
        AppDialog solved = GameHost.field(screen, "dialogAlreadySolved");
        assertEquals("VIEW", GameHost.field(solved, "cancelButtonStr"));
        host.tap(solved, "areaButtonCancel");
        DialogSolved view = GameHost.field(screen, "dialogSolved");
        // The quote and note are stored with a trailing CRLF, and the note is prefixed with two
        // spaces and a tilde.
        assertEquals(AppStr.getCurrentPhrase(0, 1) + "\r\n", GameHost.field(view, "strQuote"));
        assertEquals("  ~" + AppStr.getCurrentNote(0, 1) + "\r\n", GameHost.field(view, "strNote"));
        SurfaceViewButton[] viewButtons = GameHost.field(view, "buttons");
        host.tap(viewButtons[DialogSolved.BUTTON_EMAIL]);
        List<Intent> started = host.startedIntents();
        // The intent that was started wraps the mailto intent in its EXTRA_INTENT, the way a
        // chooser does, and the mail text carries the quote.
        Intent email = started.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(AppStr.getCurrentPhrase(0, 1)));
        host.tap(viewButtons[DialogSolved.BUTTON_OK]);
        assertFalse(GameHost.field(screen, "showingSolvedQuote"));

        host.tapPuzzle(2);
        host.waitForState(GameState.State.GAME);
        assertEquals(2, AppRMS.dataCurrentPhraseIdx);
        // The game's puzzle string is the phrase in lower case.
        assertEquals(AppStr.getCurrentPhrase(0, 2).toLowerCase(), host.panel.screenGame.puzzle.str);
    }

    @Test
    public void replayingASolvedPuzzleTakesItsScoreAwayAndBackReturnsToTheCategories() {
        host.openCategory(0);
        host.tapPuzzle(1);
        // REPLAY drops puzzle 1's 200 to 0, so category 0 falls from 300 to 100 and the overall
        // score from 600 to 400.
        host.tap(GameHost.field(screen, "dialogAlreadySolved"), "areaButtonOK");   // REPLAY
        host.waitForState(GameState.State.GAME);
        assertEquals(0, AppRMS.dataScores[0][1]);
        assertEquals(100, AppRMS.dataCategoryScore[0]);
        assertEquals(400, AppRMS.dataOverallScore);

        // Both the system back and the list's own Back button, buttons[0], lead from the puzzle
        // list to the categories.
        host.back();
        host.openCategory(0);
        host.back();
        assertEquals(GameState.State.SELECT_CATEGORY, host.panel.getGameState());
        host.openCategory(0);
        host.tap(GameHost.<SurfaceViewButton[]>field(screen, "buttons")[0]);   // Back button
        assertEquals(GameState.State.SELECT_CATEGORY, host.panel.getGameState());
    }

    @Test
    public void aGameInProgressElsewhereAsksFirstAndTheSamePuzzleResumes() {
        host.openCategory(0);
        host.tapPuzzle(2);
        host.waitForState(GameState.State.GAME);
        // The board is kept before leaving, so that the resumed game can be compared with it.
        String board = host.panel.screenGame.puzzle.getPuzzleInProgressString();
        host.back();

        host.openCategory(1);
        host.tapPuzzle(1);
        AppDialog warning = GameHost.field(screen, "dialogWarningGameInProgress");
        assertEquals("START", GameHost.field(warning, "okButtonStr"));
        // Cancel keeps the game in progress: the list stays up and the current category remains 0.
        host.tap(warning, "areaButtonCancel");
        assertEquals(GameState.State.SELECT_GAME, host.panel.getGameState());
        assertEquals(0, AppRMS.dataCategory);

        host.back();
        host.openCategory(0);
        host.tapPuzzle(2);
        host.waitForState(GameState.State.GAME);
        // Returning to the same puzzle restores the board exactly as it was left.
        assertEquals(board, host.panel.screenGame.puzzle.getPuzzleInProgressString());

        host.back();
        host.openCategory(1);
        host.tapPuzzle(1);
        // OK on the START warning drops the game in progress and starts category 1's puzzle 1, so
        // dataCategory becomes 1.
        host.tap(GameHost.field(screen, "dialogWarningGameInProgress"), "areaButtonOK");
        host.waitForState(GameState.State.GAME);
        assertEquals(1, AppRMS.dataCategory);
        assertEquals(AppStr.getCurrentPhrase(1, 1).toLowerCase(), host.panel.screenGame.puzzle.str);
    }

    @Test
    public void resetAsksThenZeroesTheCategorysScoresAndProgress() {
        host.openCategory(0);
        SurfaceViewButton[] buttons = GameHost.field(screen, "buttons");
        // Cancel on the reset question leaves the 100 + 200 = 300 of category 0 untouched.
        host.tap(buttons[1]);
        host.tap(GameHost.field(screen, "dialogResetScore"), "areaButtonCancel");
        assertEquals(300, AppRMS.dataCategoryScore[0]);

        host.tap(buttons[1]);
        host.tap(GameHost.field(screen, "dialogResetScore"), "areaButtonOK");
        // After OK no puzzle counts as solved (-1), the scores are zeroed, and the overall score
        // loses 300 but keeps category 1's 300.
        assertEquals(-1, AppRMS.dataHighestCompletedIdx[0]);
        assertEquals(0, AppRMS.dataScores[0][1]);
        assertEquals(0, AppRMS.dataCategoryScore[0]);
        assertEquals(300, AppRMS.dataOverallScore);
        // The buttons are read again from the screen after the reset; buttons[3] now shows the
        // unsolved bitmap.
        assertEquals(AppG.BM.BTN_PUZZLE, GameHost.<SurfaceViewButton[]>field(screen, "buttons")[3].metrics.bmReleasedIdx);
    }
}
