package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Playing a puzzle (job 9), hints (job 10), solving (job 11 and the interstitial, job 17),
 * the tutorial (job 12) and saving and resuming (job 13).
 */
public class GameTest extends GameHostTestBase {

    /** Health's puzzles up to lastSolved are solved; the next one is started. */
    private Puzzle playHealthPuzzleAfter(int lastSolved) {
        // Written before start, so the game loads Health (category 0) with puzzles up to
        // lastSolved solved. Puzzle lastSolved + 1 is then the first open one.
        GameHost.prefs().edit().putInt("PR_HIGHEST_COMPLETED0", lastSolved).commit();
        host.startToCategories();
        host.startPuzzle(0, lastSolved + 1);
        host.waitForState(GameState.State.GAME);
        return host.panel.screenGame.puzzle;
    }

    static Tile tile(Puzzle puzzle, int i) {
        // Tile i shows the character at index i of the quote, so string indices and tile indices
        // are the same.
        return (Tile) puzzle.tileVector.get(i);
    }

    private static boolean free(Puzzle puzzle, int i) {
        // A tile the player can still swap: movable and not yet cemented.
        return tile(puzzle, i).isMovable() && !tile(puzzle, i).isCemented();
    }

    private void tapTile(Puzzle puzzle, int i) {
        host.tap(tile(puzzle, i).getArea());
    }

    /** Swaps two tiles by tapping them, and lets the animation end. */
    private void swap(Puzzle puzzle, int i, int j) {
        tapTile(puzzle, i);
        tapTile(puzzle, j);
        // 700 ms lets the swap animation end before the board is read.
        host.pass(700);
    }

    /** Two tiles from start on, in one column, with different letters, each in a word of letters only that is not the last. */
    /** Sets the board one swap away from solved, then makes that swap. */
    private void solveWithTheLastSwap(Puzzle puzzle) {
        // The board is set with this pair exchanged, so swapping it back is the one move that
        // solves it.
        int[] pair = pairInColumn(puzzle.str, 0);
        puzzle.setPuzzleInProgress(swapped(puzzle.str, pair[0], pair[1]));
        swap(puzzle, pair[0], pair[1]);
    }

    static int[] pairInColumn(String quote, int start) {
        for (int i = start; i < quote.length(); i++) {
            // j stays in i's column by stepping NUM_PUZZLES_COLS. The first pair found wins.
            for (int j = i + ScreenGame.NUM_PUZZLES_COLS; j < quote.length(); j += ScreenGame.NUM_PUZZLES_COLS) {
                // Different letters, so the swap really changes the board.
                if (plainWordAt(quote, i) && plainWordAt(quote, j) && quote.charAt(i) != quote.charAt(j)) {
                    return new int[] {i, j};
                }
            }
        }
        throw new AssertionError("no pair");
    }

    private static boolean plainWordAt(String quote, int i) {
        // lastIndexOf gives -1 in the first word, so start becomes 0.
        int start = quote.lastIndexOf(' ', i) + 1;
        int end = quote.indexOf(' ', i);
        // end > 0 rules out the last word, which has no space after it. Example: in "dog cat", i =
        // 1 gives "dog" and true; i = 5 has no space after and gives false.
        return end > 0 && Character.isLetter(quote.charAt(i)) && quote.substring(start, end).matches("[a-z]+");
    }

    static String swapped(String text, int i, int j) {
        // Works on a copy; text itself is left as it was.
        char[] chars = text.toCharArray();
        char c = chars[i];
        chars[i] = chars[j];
        chars[j] = c;
        return new String(chars);
    }

    /** What putting right the words of tiles i and j scores: 10 points a letter times the multiplier. */
    static int pointsFor(String quote, int i, int j) {
        // The word length from the spaces around i. Example: in "a dog sat", i = 3 gives 5 - 1 - 1
        // = 3.
        int letters = quote.indexOf(' ', i) - quote.lastIndexOf(' ', i) - 1;
        // When i and j share a word, it is counted once. Two separate 3-letter words at multiplier
        // 10 give 10 * 6 * 10 = 600.
        if (quote.lastIndexOf(' ', i) != quote.lastIndexOf(' ', j)) letters += quote.indexOf(' ', j) - quote.lastIndexOf(' ', j) - 1;
        return 10 * letters * AppRMS.dataMultiplier;
    }

    @Test
    public void tapsSwapTwoTilesOfAColumnTheTimerDrainsAndBackSavesTheBoard() {
        Puzzle puzzle = playHealthPuzzleAfter(0);
        int[] pair = null;
        // Searched on the tiles, not on str, and only among free tiles of different letters. This
        // way the taps must move both.
        for (int i = 0; pair == null; i++) {
            for (int k = i + ScreenGame.NUM_PUZZLES_COLS; k < puzzle.str.length() && pair == null; k += ScreenGame.NUM_PUZZLES_COLS) {
                if (free(puzzle, i) && free(puzzle, k) && tile(puzzle, i).val != tile(puzzle, k).val) pair = new int[] {i, k};
            }
        }
        int i = pair[0];
        int j = pair[1];
        char first = tile(puzzle, i).val;
        char second = tile(puzzle, j).val;
        long bar = AppRMS.dataMillisLeftTimerBar;
        swap(puzzle, i, j);
        assertEquals(second, tile(puzzle, i).val);
        assertEquals(first, tile(puzzle, j).val);
        // The bar drained while the swap played.
        assertTrue(AppRMS.dataMillisLeftTimerBar < bar);

        // Back from a game goes to the category screen and saves the board as in progress.
        host.back();
        assertEquals(GameState.State.SELECT_CATEGORY, host.panel.getGameState());
        assertTrue(GameHost.prefs().getBoolean("PR_GAME_IN_PROGRESS", false));
        assertEquals(puzzle.getPuzzleInProgressString(), GameHost.prefs().getString("PR_CURRENT_PUZZLE_STRING_SCRAMBLED", ""));
    }

    @Test
    public void aWordPutRightIsCementedAndScoredTenPointsALetterTimesTheMultiplier() {
        Puzzle puzzle = playHealthPuzzleAfter(0);
        int[] fixed = pairInColumn(puzzle.str, 0);
        // The second pair starts after the word of fixed[1], so it breaks other words. The board
        // stays unsolved after the first fix.
        int[] broken = pairInColumn(puzzle.str, puzzle.str.indexOf(' ', fixed[1]) + 1);
        puzzle.setPuzzleInProgress(swapped(swapped(puzzle.str, fixed[0], fixed[1]), broken[0], broken[1]));
        assertFalse(tile(puzzle, fixed[0]).isCemented());
        // Zeroed so the score is exactly what this one fix earns.
        AppRMS.dataPointsThisPhrase = 0;

        swap(puzzle, fixed[0], fixed[1]);
        assertTrue(tile(puzzle, fixed[0]).isCemented());
        assertTrue(tile(puzzle, fixed[1]).isCemented());
        assertFalse(tile(puzzle, broken[0]).isCemented());
        assertEquals(pointsFor(puzzle.str, fixed[0], fixed[1]), AppRMS.dataPointsThisPhrase);
        // Still unsolved, because the broken pair remains.
        assertFalse(puzzle.solved);
    }

    @Test
    public void solvingKeepsTheScoreUnlocksTheNextAndTheSolvedDialogSharesTheQuote() {
        Puzzle puzzle = playHealthPuzzleAfter(0);
        ShadowLog.clear();
        solveWithTheLastSwap(puzzle);
        // Solving happens on the game's threads, so the test waits for the game in progress to
        // end.
        assertTrue(host.waitFor(() -> !AppRMS.dataGameInProgress));
        assertTrue(AppRMS.dataPointsThisPhrase > 0);
        // Puzzle 1's points land in slot [0][1] and in the preferences.
        assertEquals(AppRMS.dataPointsThisPhrase, AppRMS.dataScores[0][1]);
        assertEquals(1, AppRMS.dataHighestCompletedIdx[0]);
        assertEquals(AppRMS.dataPointsThisPhrase, GameHost.prefs().getInt("PR_SCORES0_1", 0));
        // The log was cleared before solving, so this entry comes from the solve.
        assertFalse(ShadowLog.getLogsForTag("LeaderboardsClient").isEmpty());

        assertTrue(host.waitFor(() -> AppRMS.dataShowingCongratsDialog));
        DialogSolved solved = GameHost.field(host.panel.screenGame, "dialogSolved");
        assertEquals(AppStr.getCurrentPhrase(0, 1) + "\r\n", GameHost.field(solved, "strQuote"));
        // Drained before the tap, so get(0) is the share's own Intent.
        host.startedIntents();
        host.tap(GameHost.<SurfaceViewButton[]>field(solved, "buttons")[DialogSolved.BUTTON_EMAIL]);
        Intent email = host.startedIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(AppStr.getCurrentNote(0, 1)));
        // Sharing closes the solved dialog.
        assertFalse(AppRMS.dataShowingCongratsDialog);
    }

    @Test
    public void solvingACategorysLastPuzzleCongratulatesAndOkShowsAnInterstitial() {
        // After 13, puzzle 14 is Health's last.
        solveWithTheLastSwap(playHealthPuzzleAfter(13));
        assertTrue(host.waitFor(() -> AppRMS.dataShowingCongratsDialog));
        // Kept to show that OK both shows the interstitial and loads a different one in its place.
        InterstitialAd loaded = host.activity.appAdManager.mInterstitialAd;
        ShadowLog.clear();

        DialogSolved solved = GameHost.field(host.panel.screenGame, "dialogSolved");
        host.tap(GameHost.<SurfaceViewButton[]>field(solved, "buttons")[DialogSolved.BUTTON_OK]);
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertNotNull(host.activity.appAdManager.mInterstitialAd);
        assertNotEquals(loaded, host.activity.appAdManager.mInterstitialAd);
        AppDialog congrats = GameHost.field(host.panel.screenGame, "dialogCategoryCongrats");
        assertEquals("Congratulations!", GameHost.field(congrats, "title"));

        host.tap(congrats, "areaButtonOK");
        // OK on the congratulations goes back to the puzzle list.
        assertEquals(GameState.State.SELECT_GAME, host.panel.getGameState());
    }

    @Test
    public void aHintSwapsInTheRightLetterForTwoHundredPointsAndTappingHintAgainCancels() {
        Puzzle puzzle = playHealthPuzzleAfter(0);
        int[] first = pairInColumn(puzzle.str, 0);
        int[] second = pairInColumn(puzzle.str, puzzle.str.indexOf(' ', first[1]) + 1);
        puzzle.setPuzzleInProgress(swapped(swapped(puzzle.str, first[0], first[1]), second[0], second[1]));
        // Button 1 of the game screen is Hint.
        SurfaceViewButton hint = GameHost.<SurfaceViewButton[]>field(host.panel.screenGame, "buttons")[1];
        AppRMS.dataPointsThisPhrase = 500;
        host.tap(hint);
        // A second tap before any tile cancels hint mode at no cost.
        host.tap(hint);
        assertFalse(GameHost.field(host.panel.screenGame, "hintMode"));
        assertEquals(500, AppRMS.dataPointsThisPhrase);

        host.tap(hint);
        assertTrue(GameHost.field(host.panel.screenGame, "hintMode"));
        tapTile(puzzle, first[0]);
        host.pass(700);
        assertEquals(puzzle.str.charAt(first[0]), tile(puzzle, first[0]).val);
        // 200 for the hint, plus the points for the words the swap put right. With two 3-letter
        // words at multiplier 10: 500 - 200 + 600 = 900.
        assertEquals(500 - 200 + pointsFor(puzzle.str, first[0], first[1]), AppRMS.dataPointsThisPhrase);

        // 100 is less than the hint's 200, so the score stops at 0 and only the word points
        // remain.
        AppRMS.dataPointsThisPhrase = 100;
        host.tap(hint);
        tapTile(puzzle, second[0]);
        host.pass(700);
        assertEquals(pointsFor(puzzle.str, second[0], second[1]), AppRMS.dataPointsThisPhrase);   // not below 0
    }

    @Test
    public void theMultiplierDropsEachTimeTheBarDrainsAndStopsAtOne() {
        playHealthPuzzleAfter(0);
        // A new puzzle starts with a multiplier of 10.
        assertEquals(10, AppRMS.dataMultiplier);
        // 50 ms left, so 600 ms drains the bar at least once.
        AppRMS.dataMillisLeftTimerBar = 50;
        host.pass(600);
        assertEquals(9, AppRMS.dataMultiplier);
        // A drained bar refills to over 19 s.
        assertTrue(AppRMS.dataMillisLeftTimerBar > 19000);

        // At 1, a drained bar leaves the multiplier at 1.
        AppRMS.dataMultiplier = 1;
        AppRMS.dataMillisLeftTimerBar = 50;
        host.pass(600);
        assertEquals(1, AppRMS.dataMultiplier);
    }

    @Test
    public void theFirstPuzzleEverOpensTheTutorialWhichSaysPerfectWhenSolved() {
        // Fresh preferences with no puzzle solved, so the first puzzle opens the tutorial.
        host.startToCategories();
        host.startPuzzle(0, 0);
        host.waitForState(GameState.State.GAME);
        assertTrue(GameHost.field(host.panel.screenGame, "showingDialogTutorial"));
        assertTrue(GameHost.field(host.panel.screenGame, "timerPaused"));
        DialogTutorial tutorial = GameHost.field(host.panel.screenGame, "dialogTutorial");
        // The tutorial's board is always "cog dat", whatever the puzzle.
        assertEquals("cog dat", tutorial.puzzle.getPuzzleInProgressString());

        int points = AppRMS.dataPointsThisPhrase;
        // Index 3 is the space, so tiles 0 and 4 hold c and d.
        swap(tutorial.puzzle, 0, 4);   // C and D
        assertEquals("dog cat", tutorial.puzzle.getPuzzleInProgressString());
        assertTrue(host.waitFor(() -> GameHost.<Boolean>field(tutorial, "showingAnswer")));
        // Solving the tutorial adds no points.
        assertEquals(points, AppRMS.dataPointsThisPhrase);

        host.tap(GameHost.<android.graphics.Rect>field(tutorial, "areaButtonOK"));
        assertFalse(GameHost.field(host.panel.screenGame, "showingDialogTutorial"));
        assertFalse(GameHost.field(host.panel.screenGame, "timerPaused"));
    }

    @Test
    public void progressSavedOnPauseIsResumedOnTheNextStart() {
        Puzzle puzzle = playHealthPuzzleAfter(0);
        String board = puzzle.getPuzzleInProgressString();
        // onPause alone is enough to save the board.
        host.controller.pause();
        assertEquals(board, GameHost.prefs().getString("PR_CURRENT_PUZZLE_STRING_SCRAMBLED", ""));

        // A new activity and surface. The next start offers to resume the saved game.
        host.stop();
        host.startToCategories();
        AppDialog inProgress = GameHost.field(host.panel.screenSelectCategory, "dialogGameInProgress");
        assertEquals("Game in Progress", GameHost.field(inProgress, "title"));
        host.tap(inProgress, "areaButtonOK");
        assertEquals(GameState.State.GAME, host.panel.getGameState());
        assertEquals(board, host.panel.screenGame.puzzle.getPuzzleInProgressString());
        // str is the quote of category 0, puzzle 1, in lower case.
        assertEquals(AppStr.getCurrentPhrase(0, 1).toLowerCase(), host.panel.screenGame.puzzle.str);
    }
}
