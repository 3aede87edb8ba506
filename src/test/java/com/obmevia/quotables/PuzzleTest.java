/*
 * Builds Puzzle objects directly on the game screen's puzzle area, after waiting for the host to
 * create screenGame, and checks the board rules through setPuzzleInProgress,
 * getPuzzleInProgressString and handleTouch. A board is a string laid out row by row in COLUMNS
 * columns, so column c holds the characters at c, c + COLUMNS, c + 2·COLUMNS and so on. A swap
 * does not show on the board at once, so tests pass 700 of host time before reading it. Tiles are
 * reached through GameTest.tile and boards are built with GameTest.swapped.
 */
package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** The rules of the board: scrambling, touching and swapping within a column, scoring, and the saved board. */
public class PuzzleTest extends GameHostTestBase {
    private static final int COLUMNS = ScreenGame.NUM_PUZZLES_COLS;
    private Rect area;

    @Before
    public void setUp() {
        host.start();
        assertTrue(host.waitFor(() -> host.panel.screenGame != null));
        area = GameHost.field(host.panel.screenGame, "areaPuzzle");
    }

    private Puzzle puzzle(String quote) {
        // Each call makes a new puzzle on the same screen area, already scrambled when it is
        // built.
        return new Puzzle(host.panel, quote, area, false, COLUMNS);
    }

    /**
     * Returns one column's characters sorted, so two boards can be compared per column whatever
     * the order; if COLUMNS were 10, column 0 of a 25-character board would be indexes 0, 10 and
     * 20.
     */
    private static char[] column(String board, int column) {
        StringBuilder letters = new StringBuilder();
        for (int i = column; i < board.length(); i += COLUMNS) letters.append(board.charAt(i));
        char[] sorted = letters.toString().toCharArray();
        Arrays.sort(sorted);
        return sorted;
    }

    @Test
    public void scramblingKeepsEachColumnsLettersAndLeavesOtherCharactersInPlace() {
        boolean anyMoved = false;
        for (int category = 0; category < AppRMS.NUM_CATEGORIES; category++) {
            for (int index = 0; index < AppRMS.NUM_PUZZLES_PER_CATEGORY; index++) {
                Puzzle puzzle = puzzle(AppStr.getCurrentPhrase(category, index));
                String board = puzzle.getPuzzleInProgressString();
                assertEquals(puzzle.str.length(), board.length());
                for (int i = 0; i < board.length(); i++) {
                    // Spaces and punctuation must stay where the quote has them.
                    if (!Character.isLetter(puzzle.str.charAt(i))) assertEquals(puzzle.str.charAt(i), board.charAt(i));
                }
                for (int c = 0; c < COLUMNS; c++) {
                    assertEquals(new String(column(puzzle.str, c)), new String(column(board, c)));
                }
                // A single phrase may scramble back to itself, so the test only requires that at
                // least one board, across all categories, differs from its quote.
                anyMoved |= !board.equals(puzzle.str);
            }
        }
        assertTrue(anyMoved);
    }

    private static boolean tap(Puzzle puzzle, int i) {
        // Touching the tile's centre keeps the touch inside it whatever the tile's size.
        Rect tile = GameTest.tile(puzzle, i).getArea();
        return puzzle.handleTouch(tile.centerX(), tile.centerY());
    }

    @Test
    public void aTapInAnotherColumnMovesTheSelectionAndOnlyTheSameColumnSwaps() {
        String quote = "the cat sat on the mat with a hat on";
        Puzzle puzzle = puzzle(quote);
        // Positions 0 and 1 are each swapped with the tile one row below, so both first-row tiles
        // are out of place and can be moved.
        String board = GameTest.swapped(GameTest.swapped(quote, 0, COLUMNS), 1, COLUMNS + 1);
        puzzle.setPuzzleInProgress(board);
        // The first tap only selects and returns false; the tap in column 1 then moves the
        // selection instead of swapping, leaving the board unchanged.
        assertFalse(tap(puzzle, 0));
        assertFalse(tap(puzzle, 1));
        assertTrue(GameTest.tile(puzzle, 1).selected);
        assertFalse(GameTest.tile(puzzle, 0).selected);
        assertEquals(board, puzzle.getPuzzleInProgressString());

        // COLUMNS + 1 is in column 1, below the selected tile, so this tap swaps and returns true;
        // once the swap has run, only the swap at position 0 remains.
        assertTrue(tap(puzzle, COLUMNS + 1));
        host.pass(700);
        assertEquals(GameTest.swapped(quote, 0, COLUMNS), puzzle.getPuzzleInProgressString());
    }

    @Test
    public void aLastWordWithNoStopAfterItScoresAllItsLetters() {
        Puzzle puzzle = puzzle(AppStr.getCurrentPhrase(2, 3));   // "... would smell as sweet"
        int last = puzzle.str.length() - 1;
        // The last character is swapped with the one directly above it, in the same column, so the
        // two taps below put both back.
        puzzle.setPuzzleInProgress(GameTest.swapped(puzzle.str, last - COLUMNS, last));
        // Zeroed so that only the points from this repair are counted.
        AppRMS.dataPointsThisPhrase = 0;
        assertFalse(tap(puzzle, last - COLUMNS));
        assertTrue(tap(puzzle, last));
        host.pass(700);
        // Both repaired words score 10 per letter times the multiplier; with a multiplier of 1
        // that is 10 × (5 + 5) = 100.
        assertEquals(10 * ("would".length() + "sweet".length()) * AppRMS.dataMultiplier, AppRMS.dataPointsThisPhrase);
    }

    @Test
    public void aTileMovedByItsUpperLeftIsTouchedAtItsNewPlaceOnly() {
        Tile tile = GameTest.tile(puzzle("the cat sat on the mat"), 0);
        Rect old = new Rect(tile.getArea());
        // Moving the upper-left corner down three tile heights moves the whole hit area, so
        // contains matches the new place and no longer the old.
        tile.setUL(old.left, old.top + 3 * old.height());
        assertTrue(tile.contains(old.centerX(), old.centerY() + 3 * old.height()));
        assertFalse(tile.contains(old.centerX(), old.centerY()));
    }

    @Test
    public void theSavedBoardRebuildsTheSameBoardWithItsRightWordsCemented() {
        String quote = "the cat sat on the mat with a hat on";
        // Only positions 0 and COLUMNS are out of place on this board.
        String board = GameTest.swapped(quote, 0, COLUMNS);
        Puzzle first = puzzle(quote);
        first.setPuzzleInProgress(board);
        Puzzle second = puzzle(quote);
        second.setPuzzleInProgress(first.getPuzzleInProgressString());
        assertEquals(board, second.getPuzzleInProgressString());
        assertFalse(GameTest.tile(second, 0).isCemented());
        // Tile 0 was moved, so it stays loose, while tile 4 is expected to be cemented after the
        // rebuild from the saved string.
        assertTrue(GameTest.tile(second, 4).isCemented());
    }
}
