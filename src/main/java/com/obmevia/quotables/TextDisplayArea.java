package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws word-wrapped text inside a rectangle, one line every fontH pixels, with the first baseline
 * one font height below the top.
 */
public class TextDisplayArea 
{
    private static final String TAG = "TextDisplayArea" ;
    public Rect area;
    private int fontH;
    private int marginX;

    private String str;
    private boolean showPageNumbers;
    private boolean numPagesIsKnown = false;
    private int maxPageIdx = 0;
    private int currentPage = 0;
    int maxLineW = 0; // In pixels
    int lineX = 0; 	  // where to start each line (absolute X in pixels)

    TextDisplayArea(Rect area, int marginX, int fontH, MainGamePanel gamePanel, boolean showPageNumbers)
    {
        this.area = area;
        this.marginX = marginX;
        this.fontH = fontH;
        this.showPageNumbers = showPageNumbers;

        // For example, width 600 and margin 20 give 560 px lines starting at left+20.
        maxLineW = area.width() - (marginX *2);
        lineX = this.area.left + marginX;
    }

    public void setArea(Rect area)
    {
        try
        {
            this.area = area;
            this.maxLineW = area.width() - (marginX * 2);
            this.lineX = this.area.left + this.marginX;
        }
        catch (Exception ex)
        {
            ;
        }
    }

    /**
     * A new font height makes the next draw recount pages.
     */
    public void setFontH(int newH)
    {
        this.fontH = newH;
        this.numPagesIsKnown = false;
    }

    /**
     * New text returns to the first page and forces a page recount.
     */
    public void setText(String newText)
    {
        this.str = newText;
        this.numPagesIsKnown = false;
        this.currentPage = 0;
    }

    public void nextPage()
    {
        if (this.currentPage < this.maxPageIdx)
        {
            this.currentPage++;
        }
    }

    public void previousPage()
    {
        if (this.currentPage > 0)
        {
            this.currentPage--;
        }
    }

    public void draw(Canvas canvas)
    {
        try
        {
            Paint paint = new Paint();
            paint.setTypeface(AppG.tfHelpTypeface);
            paint.setColor(Color.WHITE);
            paint.setTextSize(fontH);
            paint.setAntiAlias(true);

            if (this.numPagesIsKnown == true)
            {
                // General case - the page count is already known, so go right to writing text to the screen.
                writeString(canvas, this.str, false, paint);
            }
            else
            {
                // Special case - a first pass that draws nothing, made while the page count is unknown.
                writeString(canvas, this.str, true, paint);

                // Set before the drawing pass so later frames skip the counting pass.
                this.numPagesIsKnown = true;

                // Write the text to the screen again, this time actually drawing it.
                writeString(canvas, this.str, false, paint);
            }
        }
        catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

    // writeString()
    // If given string is too long to fit on one line, it will be wordwrapped to multiple lines up to the given width in pixels
    private void writeString(Canvas canvas, String str, boolean numPagesUnknown, Paint paint)
    {
        try
        {
            if (null == str || str.length() == 0)
                return; // Input sanity check

            int startNewLineOffsetIndex = 0;
            String subStringToDraw = null;
            if (numPagesUnknown == true)
            {
                // The counting pass starts again from page index 0.
                this.maxPageIdx = 0;
            }

            boolean exitFlag = false;
            int lineY = area.top + this.fontH;
            int newPosn = 0; // Which character in the string will be the first character on the next line

            while (exitFlag == false)
            {
                // The loop ends when the returned index does not move past the start.
                newPosn = AppUtils.getNextLineEndIdx(str, startNewLineOffsetIndex, maxLineW, paint);
                if (newPosn != startNewLineOffsetIndex)
                {
                    subStringToDraw = str.substring(startNewLineOffsetIndex, (newPosn + 1)); // Include the character at the line end index
                    // A CRLF inside the fitted span ends the line there and skips both characters.
                    // A lone "\n" is not treated as a break.
                    int pos2 = subStringToDraw.indexOf("\r\n");
                    if (pos2 >= 0)
                    {
                        newPosn = startNewLineOffsetIndex + pos2;
                        subStringToDraw = str.substring(startNewLineOffsetIndex, newPosn);
                        // For example, start 0 with "Hi\r\nYo" gives pos2=2, line "Hi" and next
                        // start 4.
                        startNewLineOffsetIndex = newPosn + 2; // Add two for the two characters we stripped out
                    }
                    else
                    {
                        startNewLineOffsetIndex = newPosn;
                    }

                    if (!numPagesUnknown)
                    {
                        // Lines are trimmed, so spaces at a wrap point are not drawn.
                        if (this.currentPage == 0)
                        {
                            // Only the first page is drawn.
                            canvas.drawText(subStringToDraw.trim(), this.lineX, lineY, paint);
                        }
                    }
                    lineY = lineY + this.fontH;
                    // Stops once the line end reaches the last character of the string.
                    if (newPosn < str.length() - 1)
                    {
                        ; // continue through loop
                    }
                    else
                    {
                        exitFlag = true;
                    }
                }
                else
                {
                    exitFlag = true;
                }
            }

            // At this point, our string has been prepared and drawn.


        }
        catch (Exception ex)
        {
            DevUtils.handleUnhandledException(TAG, ex);
        }
    }

}
