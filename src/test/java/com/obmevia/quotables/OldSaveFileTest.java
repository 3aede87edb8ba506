/*
 * Writes a save file in the older binary layout, field by field with DataOutputStream, then starts
 * the game and checks that its values were moved into AppRMS and that the preferences have taken
 * over. A second file with different scores, written afterwards, must be ignored on the next
 * start, which shows the old file is read only once.
 */
package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.IOException;

public class OldSaveFileTest extends GameHostTestBase {

    /** A save file of the older version, in the order AppRMS.loadFromFile reads it. */
    private static void writeOldSaveFile(int scoreOfEachSolvedPuzzle) throws IOException {
        try (DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication()
                .openFileOutput("nbquot_settings_13", Context.MODE_PRIVATE))) {
            out.writeBoolean(false);
            out.writeInt(7);                                    // multiplier
            out.writeInt(10);                                   // splats
            // Only entry 2 is 1, the highest completed puzzle index for category 2, so its puzzles
            // 0 and 1 count as solved; -1 in every other category means none solved.
            for (int i = 0; i < 10; i++) out.writeInt(i == 2 ? 1 : -1);  // Shakespeare: two solved
            for (int i = 0; i < 10; i++) out.writeInt(14);
            out.writeInt(2);                                    // category
            out.writeLong(20000);
            out.writeInt(0);
            out.writeBoolean(false);                            // no game in progress
            out.writeInt(-1);
            out.writeUTF("empty");
            out.writeBoolean(false);
            out.writeBoolean(false);
            for (int i = 0; i < 10; i++) {
                // Only category 2's first two puzzles get a score, so with 400 each the category
                // and overall totals are both 2 × 400 = 800.
                for (int j = 0; j < 15; j++) out.writeInt(i == 2 && j < 2 ? scoreOfEachSolvedPuzzle : 0);
            }
        }
    }

    @Test
    public void theOldFileIsReadOnceIntoThePreferences() throws IOException {
        writeOldSaveFile(400);
        host.startToCategories();
        assertEquals(800, AppRMS.dataOverallScore);
        assertEquals(800, AppRMS.dataCategoryScore[2]);
        assertEquals(1, AppRMS.dataHighestCompletedIdx[2]);
        assertEquals(7, AppRMS.dataMultiplier);
        assertTrue(AppRMS.haveWeSwitchedToUsingPrefs());

        // Were this file read, the two scores of 50 would give 100 instead of 800.
        writeOldSaveFile(50);   // no longer read: the preferences are used now
        host.stop();
        host.startToCategories();
        assertEquals(800, AppRMS.dataOverallScore);
        assertEquals(1, AppRMS.dataHighestCompletedIdx[2]);
    }
}
