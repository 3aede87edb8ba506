/*
 * Canvas-drawn tutorial popup built around a small Puzzle. The puzzle holds the answer "dog cat"
 * preset to "cog dat", so one swap solves it. The game loop must keep calling updateScreenState.
 * That method polls puzzle.solved, waits 1500 ms, and then switches draw from the instructions and
 * puzzle to a closing message. Releasing a touch inside the OK rectangle calls
 * appDialogCloseListener.onClose with AppDialog.BUTTON_OK, whether or not the puzzle is solved.
 */
package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class DialogTutorial {
    private MainGamePanel mainGamePanel;
    private int w;
    private int h;
    private int left;
    private int top;
    private int marginX;
    private int marginY;
    private int lineH;
    private AppDialogCloseListener appDialogCloseListener = null;
    private Rect areaButtonOK;
    /**
     * Absolute deadline in milliseconds. It is only meaningful while solvedWaitingForPopup is
     * true.
     */
    private long timeToShowSolvedPopup;
    private boolean solvedWaitingForPopup = false;
    private boolean showingAnswer = false;
    /**
     * True while the current finger position is over OK; draw uses it to show the pressed state.
     */
    private boolean buttonOKLit = false;
    Puzzle puzzle;

    /**
     * As in the other dialogs, _width and _height only feed getBoxArea. After that, w, h, left and
     * top describe the box itself.
     */
    public DialogTutorial(MainGamePanel mgp, int _width, int _height, AppDialogCloseListener _appDialogCloseListener) {
        try {
            mainGamePanel = mgp;
            w = _width;
            h = _height;
            appDialogCloseListener = _appDialogCloseListener;
            Rect rectDialogBox = AppUtils.getBoxArea(w, h);
            w = rectDialogBox.width();
            h = rectDialogBox.height();
            left = rectDialogBox.left;
            top = rectDialogBox.top;
            // Fixed pixel margins, not derived from the box bitmaps.
            marginX = 25;
            marginY = 15;
            lineH = AppG.fontTextNormalH;
            int buttonOKW = AppG.getBitmapW(AppG.BM.BTN_OK_UP);
            int buttonOKH = AppG.getBitmapH(AppG.BM.BTN_OK_UP);
            int buttonOKStartX = AppG.screenMidpointX - (buttonOKW >> 1);
            // The OK button sits centred on the screen with its bottom marginY above the box
            // bottom.
            int buttonOKStartY = top + h - marginY - buttonOKH;
            areaButtonOK = new Rect(buttonOKStartX, buttonOKStartY,
                    buttonOKStartX + buttonOKW, buttonOKStartY + buttonOKH);
            int tileW = AppG.getBitmapW(AppG.BM.TILE_NORMAL);
            int tileH = AppG.getBitmapH(AppG.BM.TILE_NORMAL);
            int puzzleW = 3 * tileW;
            // The puzzle area is 3 tiles wide and 2 tiles tall, shifted right by half a tile from
            // centre. For example, with tileW 60 and midpoint 400, left is 400-90+30=340. Its
            // bottom is marginY above the OK button.
            int puzzleLeft = (AppG.screenMidpointX - (puzzleW >> 1)) + (tileW >> 1);
            int puzzleH = 2 * tileH;
            int puzzleTop = buttonOKStartY - puzzleH - marginY;
            Rect rectPuzzle = new Rect(puzzleLeft, puzzleTop, puzzleLeft + puzzleW, puzzleTop + puzzleH);
            puzzle = new Puzzle(mainGamePanel, "dog cat", rectPuzzle, false, 4);
            puzzle.tutorialMode = true;
            // The puzzle starts scrambled so that swapping the C and D tiles yields the answer.
            puzzle.setPuzzleInProgress("cog dat");
        } catch (Exception e) {
            DevUtils.handleUnhandledException("DialogTutorial::DialogTutorial()", e);
        }
    }

    public void draw(Canvas canvas) {
        try {
            //---------- Box
            AppUtils.drawBox(canvas, left, top, w, h);
            int x = left;
            int y = top + marginY;
            final int titleH = AppG.fontDialogTitleH;
            Rect rectTitle = new Rect(x, y, x + w, y + titleH);
            AppUtils.drawCenteredText(canvas, "Tutorial", rectTitle, Color.WHITE, false);
            // Skips the title height plus one more title height as a gap before the body text.
            y += titleH + titleH;
            Paint paintText = new Paint();
            paintText.setColor(Color.WHITE);
            paintText.setTextSize(lineH);
            paintText.setTypeface(AppG.tfHelpTypeface);
            paintText.setAntiAlias(true);
            // Once the answer is showing, the puzzle is no longer drawn; only the closing text and
            // OK remain.
            if (showingAnswer) {
                String strText = "Perfect! Good luck, have fun, and please let us know what you think about the game!\r\n";
                y = AppUtils.writeString(canvas, left, y, marginX, w, lineH, strText, paintText);
                AppUtils.drawButton(canvas, "OK", buttonOKLit, areaButtonOK);
            } else {
                String strText1 = "All letters are shuffled vertically within the same column. Tap two letters to swap positions.\r\n\r\nIn the puzzle below, tap the C, and then tap the D to swap the two tiles and make the puzzle say DOG CAT.\r\n";
                y = AppUtils.writeString(canvas, left, y, marginX, w, lineH, strText1, paintText);
                puzzle.draw(canvas);
                AppUtils.drawButton(canvas, "OK", buttonOKLit, areaButtonOK);
            }
        } catch (Exception e) {
        }
    }

    public void handleTouch(MotionEvent event) {
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int action = event.getAction();
            switch (action) {
                // DOWN and MOVE only update the OK highlight. The puzzle receives DOWN alone, so
                // each tap is one selection and dragging does not select tiles.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (areaButtonOK.contains(x, y)) {
                        buttonOKLit = true;
                    } else {
                        buttonOKLit = false;
                    }
                    if (action == MotionEvent.ACTION_DOWN) {
                        puzzle.handleTouch(x, y);
                    }
                    break;
                // A release inside OK closes the tutorial even if the press started elsewhere.
                case MotionEvent.ACTION_UP:
                    if (areaButtonOK.contains(x, y)) {
                        if (appDialogCloseListener != null) {
                            appDialogCloseListener.onClose(AppDialog.BUTTON_OK);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DevUtils.handleUnhandledException("DialogTutorial::handleTouch()", e);
        }
    }

    /**
     * Back is ignored, so the OK button is the only way this class closes the tutorial.
     */
    public void handleBackPress() {

    }

    /**
     * Moves through three states. While unsolved, it waits for puzzle.solved. Then it waits until
     * 1500 ms after solving was first seen. Finally it sets showingAnswer, and the !showingAnswer
     * guard keeps the delay from re-arming.
     */
    public void updateScreenState() {
        try {
            long currentTimeInMillis = System.currentTimeMillis();
            puzzle.updateScreenState();
            if (solvedWaitingForPopup) {
                if (timeToShowSolvedPopup < currentTimeInMillis) {
                    solvedWaitingForPopup = false;
                    showingAnswer = true;
                }
            } else {
                if (!showingAnswer && puzzle.solved) {
                    solvedWaitingForPopup = true;
                    showingAnswer = false;      //force to false just in case
                    timeToShowSolvedPopup = currentTimeInMillis + 1500;
                }
            }
        } catch (Exception e) {
        }
    }
}
