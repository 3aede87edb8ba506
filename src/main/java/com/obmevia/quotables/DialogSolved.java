/*
 * Canvas-drawn popup shown after a puzzle is solved. The constructor fixes the box geometry, loads
 * the quote and note for the category and puzzle, and places OK and Email buttons straddling the
 * box's bottom edge. draw renders the box, solved image, wrapped quote, note, category icon,
 * buttons, OK label and score. Touches are passed to the buttons. A button press, or the back key
 * acting as OK, reaches appDialogCloseListener.onClose with a button code.
 */
package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Implements SVBEvent so that its own buttons report presses back through svbEvent.
 */
public class DialogSolved implements SurfaceViewButton.SVBEvent {
    private final static String TAG = "MainActivity";

    /**
     * These constants are both indexes into the buttons array and the codes passed to onClose.
     */
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_EMAIL = 1;

    private int w;
    private int h;
    private int left;
    private int top;
    private int marginX;
    private int marginY;
    private int lineH;
    private AppDialogCloseListener appDialogCloseListener = null;
    private SurfaceViewButton[] buttons;
    private String strQuote;
    private String strNote;
    private String timeStr;
    private int buttonOKW;
    private int buttonOKH;
    private int buttonEmailW;
    private int buttonEmailH;
    private int categoryIdx;
    private int puzzleIdx;

    /**
     * _width and _height are only the input to getBoxArea. Afterwards w, h, left and top describe
     * the returned box, not the whole area.
     */
    public DialogSolved(int _category, int _puzzle, int _width, int _height, AppDialogCloseListener _appDialogCloseListener) {
        try {
            categoryIdx = _category;
            puzzleIdx = _puzzle;
            w = _width;
            h = _height;
            appDialogCloseListener = _appDialogCloseListener;
            Rect rectDialogBox = AppUtils.getBoxArea(w, h);
            w = rectDialogBox.width();
            h = rectDialogBox.height();
            left = rectDialogBox.left;
            top = rectDialogBox.top;
            // The margins equal the scaled width of the left box-edge bitmap and the scaled height
            // of the top one, so text stays inside the drawn border.
            marginX = (int) (AppG.appWinBitmaps[AppG.BM_WIN.BOX_L.ordinal()].getWidth() * AppG.scaleFactor);
            marginY = (int) (AppG.appWinBitmaps[AppG.BM_WIN.BOX_T.ordinal()].getHeight() * AppG.scaleFactor);
            // A trailing CRLF is added to both strings so that writeString treats the last text as
            // ending in a line break.
            strQuote = AppStr.getCurrentPhrase(categoryIdx, puzzleIdx) + "\r\n";
            strNote = "  ~" + AppStr.getCurrentNote(categoryIdx, puzzleIdx) + "\r\n";
            buttonOKW = AppG.getBitmapW(AppG.BM.BTN_OK_UP);
            buttonOKH = AppG.getBitmapH(AppG.BM.BTN_OK_UP);
            buttonEmailW = AppG.getBitmapW(AppG.BM.BTN_EMAIL_UP);
            buttonEmailH = AppG.getBitmapH(AppG.BM.BTN_EMAIL_UP);
            int x, y;
            // The button centre line is 70% of the email button height above the box bottom, so
            // the buttons overlap the bottom edge.
            y = rectDialogBox.bottom - (int) ((float) buttonEmailH * 0.7f);
            // The start x leaves room for one OK width and three email widths. For example, with
            // centerX 400, okW 100 and emailW 80, start is 400-170=230. OK is then centred at 280
            // and Email at 280+50+40=370, so the pair sits left of centre.
            x = rectDialogBox.centerX() - ((buttonOKW + 3 * buttonEmailW) >> 1);
            buttons = new SurfaceViewButton[2];
            x += (buttonOKW >> 1);
            buttons[BUTTON_OK] = new SurfaceViewButton(AppG.BM.BTN_OK_DOWN, AppG.BM.BTN_OK_UP, "", BUTTON_OK);
            helperCreateButton(buttons[BUTTON_OK], x, y);
            x += (buttonOKW >> 1) + (buttonEmailW >> 1);
            buttons[BUTTON_EMAIL] = new SurfaceViewButton(AppG.BM.BTN_EMAIL_DOWN, AppG.BM.BTN_EMAIL_UP, "", BUTTON_EMAIL);
            helperCreateButton(buttons[BUTTON_EMAIL], x, y);
            lineH = AppG.fontTextNormalH;
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    void helperCreateButton(SurfaceViewButton btn, int x, int y) {
        btn.svbEventListener(this);
        btn.setCenterLocation(x, y);
    }

    /**
     * Draw order matters: box first, then content over it. The OK label and score are drawn last
     * so they sit on top of the buttons.
     */
    public void draw(Canvas canvas) {
        try {
            //---------- Box
            AppUtils.drawBox(canvas, left, top, w, h);
            //---------- Solved image
            int x, y;
            // The image is centred on the screen midpoint rather than the box centre. Three blank
            // text lines then separate it from the quote.
            x = AppG.screenMidpointX - (AppG.getBitmapW(AppG.BM.IMG_SOLVED) >> 1);
            y = top + marginY;
            AppG.drawBitmap(canvas, AppG.BM.IMG_SOLVED, x, y);
            y += AppG.getBitmapH(AppG.BM.IMG_SOLVED) + lineH * 3;
            //---------- Quote
            Paint paintText = new Paint();
            paintText.setColor(Color.WHITE);
            paintText.setTextSize(lineH);
            paintText.setTypeface(AppG.tfViewQuotesTypeface);
            paintText.setAntiAlias(true);
            // Each writeString call returns the y below its last drawn line. The note therefore
            // follows the quote after one more blank line, in yellow.
            y = writeString(canvas, strQuote, y, paintText);
            y += lineH;
            paintText.setColor(AppG.colorYellow);
            y = writeString(canvas, strNote, y, paintText);
            //---------- Category icon
            float fScale = 0.15f;
            // The inset is 15% of the category bitmap width, measured from the box's top-right
            // corner. For example, a 120 px wide icon gives an inset of 18, so the icon goes at
            // (left+w-18, top+18).
            int inset = (int) (fScale * (float) (AppG.getBitmapW(AppG.BM.CAT_BIBLE_UP)));
            x = left + w - inset;
            y = top + inset;
            AppG.drawCategoryIcon(canvas, categoryIdx, x, y, true, false);
            //---------- Buttons
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].draw(canvas);
            }
            Rect rectButtonArea = buttons[BUTTON_OK].getButtonArea();
            float fHeightMod = 0.25f;
            int buttonH = rectButtonArea.height();
            // The label rectangle trims 25% of the button height from the top and bottom. For
            // example, a height of 80 gives an inset of 20, so the text band is 40 px tall.
            inset = (int) ((double) buttonH * fHeightMod);
            try {
                Rect rectButtonText = new Rect(
                        rectButtonArea.left,
                        rectButtonArea.top + inset,
                        rectButtonArea.right,
                        rectButtonArea.bottom - inset);
                AppUtils.drawCenteredButtonText(canvas, "OK", rectButtonText, true);
                // The score band spans the full box width. It sits one button height above the OK
                // button, trimmed by the same inset. With buttonH 80 and inset 20, it runs from
                // buttonTop-60 to buttonTop-20.
                Rect rectScore = new Rect(left,
                        rectButtonArea.top - buttonH + inset,
                        left + (w),
                        rectButtonArea.top - inset);
                AppUtils.drawCenteredText(canvas, "Score: " + AppRMS.dataScores[categoryIdx][puzzleIdx], rectScore, AppG.colorYellow, false);
            } catch (Exception e) {
                DevUtils.handleUnhandledException(TAG, e);
            }
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }

    }

    /**
     * Every button sees every event. Each button decides for itself whether the touch hits it.
     */
    public void handleTouch(MotionEvent event) {
        try {
            for (SurfaceViewButton button : buttons) {
                button.handleTouch(event);
            }
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    /**
     * Back acts exactly like OK: the listener gets BUTTON_OK.
     */
    public void handleBackPress() {
        try {
            //handle essentially like OK button
            if (appDialogCloseListener != null) {
                appDialogCloseListener.onClose(BUTTON_OK);
            }
        } catch (Exception e) {
            DevUtils.handleUnhandledException("DialogSolved::handleBackPress()", e);
        }
    }

    /**
     * eventObj must box an int. That value, not myIndex, is passed to the listener as the close
     * code, so a non-Integer object throws ClassCastException here.
     */
    public void svbEvent(Object eventObj, int myIndex) {
        int eventIdx = (int) eventObj;
        if (appDialogCloseListener != null) {
            appDialogCloseListener.onClose(eventIdx);
        }
    }

    /**
     * Word-wraps str to the box width minus both margins. Lines are drawn left-aligned at the
     * margin, one lineH apart, starting at baseline y. Returns the baseline after the last line,
     * or y unchanged for null or empty input.
     */
    private int writeString(Canvas canvas, String str, int y, Paint paintText) {
        int y2 = y;
        try {
            if (str != null && str.length() != 0) {
                int startLineIdx = 0;
                int spotIdx = 0;
                int iWinW = w - marginX - marginX;
                int x = marginX + left;
                boolean finished = false;
                while (finished == false) {
                    // If the returned index equals the start, no text remains and the loop ends
                    // without drawing.
                    spotIdx = AppUtils.getNextLineEndIdx(str, startLineIdx, iWinW, paintText);
                    // End-of-string reached
                    if (spotIdx == startLineIdx) {
                        finished = true;
                        continue;
                    }
                    // Handle carriage return
                    String strLine = str.substring(startLineIdx, spotIdx + 1);
                    int iRet = strLine.indexOf("\r\n");
                    if (iRet >= 0) {
                        spotIdx = startLineIdx + iRet;
                        strLine = str.substring(startLineIdx, spotIdx);
                        startLineIdx = spotIdx + 2; //+2 to advance past /r/n
                    } else {
                        startLineIdx = spotIdx;
                    }
                    // Draw the next text line
                    strLine = strLine.trim();
                    canvas.drawText(strLine, x, y2, paintText);
                    // Update start position for next line
                    y2 += lineH;
                    //check for end of string
                    if (spotIdx >= (str.length() - 1)) {
                        finished = true;
                    }
                }
            }
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
        return y2;
    }

}
