package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The quotes' fallbacks and the wrapping of text into lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStrUtilsTest {
    @Test
    public void unknownCategoriesAndIndicesFallBackToTheirTexts() {
        // Categories end at 9 and puzzle indices at 14, so 10, 15 and -1 fall back.
        assertEquals("No phrase found", AppStr.getCurrentPhrase(10, 0));
        assertEquals("No phrase found", AppStr.getCurrentPhrase(0, 15));
        assertEquals("No Notes found", AppStr.getCurrentNote(-1, 0));
        assertEquals("No Notes found", AppStr.getCurrentNote(9, 15));
        // Category 9, index 14 is the last valid quote and maps to phrasesLove.
        assertEquals(AppStr.phrasesLove[14], AppStr.getCurrentPhrase(9, 14));
    }

    @Test
    public void wrappedLinesEndWithinTheWidthAndCoverTheWholeText() {
        Paint paint = new Paint();
        paint.setTextSize(30);
        int width = 400;
        String text = AppStr.helpSwapStr;
        int start = 0;
        StringBuilder all = new StringBuilder();
        while (true) {
            int end = AppUtils.getNextLineEndIdx(text, start, width, paint);
            // An end equal to start means nothing is left to wrap.
            if (end == start) break;
            String line = text.substring(start, end);
            Rect bounds = new Rect();
            paint.getTextBounds(line, 0, line.length(), bounds);
            assertTrue(line, bounds.width() < width);
            all.append(line);
            start = end;
        }
        // The joined lines must give the text back. Only blanks at its two ends may be lost.
        assertEquals(text.trim(), all.toString().trim());
    }
}
