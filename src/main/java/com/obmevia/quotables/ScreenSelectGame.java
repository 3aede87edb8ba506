/*
 * Shows the puzzle selection screen for the category held in AppRMS.possibleCategory: a back and a
 * reset button, then one button per puzzle laid out five to a row, each labelled with its number
 * and stored score, plus the category total. Input goes to the one dialog whose showing flag comes
 * first in a fixed order, or, when no flag is set, to every button. The buttons report back
 * through svbEvent. svbEvent compares the tapped index with dataHighestCompletedIdx and then
 * locks, resumes, starts or offers to replay the puzzle. Dialog listeners clear their flag and
 * update the shared AppRMS state before MainGamePanel switches screens. The constructor fills only
 * the first two button slots, so draw and handleTouch depend on setCategory having filled the
 * rest.
 */
package com.obmevia.quotables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;

public class ScreenSelectGame implements SurfaceViewButton.SVBEvent {
    /**
     * Log tag passed to DevUtils.handleUnhandledException by the drawing and input handlers.
     */
    private static final String TAG = "MainActivity";

    /**
     * These tags must stay outside the range of puzzle indices, because svbEvent treats any other
     * tag as the index of a puzzle.
     */
    private final int BTN_BACK_TAG = 100;
    private final int BTN_RESET_TAG = 200;

    /**
     * Coordinates are in unscaled background space; helperCreateButton multiplies them by
     * AppG.scaleFactor and adds the background origin. The reset button reuses the back button's Y
     * so both sit on one row.
     */
    private final int BTN_BACK_X = 411;
    private final int BTN_RESET_X = 2469;
    private final int BTN_BACK_Y = 1495;

    private MainGamePanel mainGamePanel;

    /** Go Back & Reset, followed by the puzzle buttons */
    private SurfaceViewButton buttons[];

    /**
     * Each dialog is paired with a showing flag. A dialog is rebuilt every time it is shown, and
     * its close listener clears the flag. draw, handleTouch and handleBackPress check the flags in
     * the same order, so only the first set flag's dialog is drawn or gets input.
     */
    private AppDialog dialogNotYetWarning;
    private boolean showingNotYetWarning = false;

    private AppDialog dialogAlreadySolved;
    private boolean showingAlreadySolved = false;

    private AppDialog dialogResetScore;
    private boolean showingResetScoreQuestion = false;

    private DialogSolved dialogSolved;
    private boolean showingSolvedQuote = false;

    private AppDialog dialogConfirmTwitterPostQuestion;
    private boolean showingConfirmTwitterPostQuestion = false;

    private AppDialog dialogConfirmFacebookPostQuestion;
    private boolean showingConfirmFacebookPostQuestion = false;

    private AppDialog dialogConfirmEmailPostQuestion;
    private boolean showingConfirmEmailPostQuestion = false;

    private AppDialog dialogWarningGameInProgress;
    private boolean showingWarningGameInProgress = false;

    /**
     * Both paints share text size and alignment, so the white fill drawn second lands exactly over
     * the black stroke and gives outlined score text.
     */
    private TextPaint labelPaintOutline, labelPaint;
    private Rect scoreRect;

    /**
     * Set in svbEvent before any dialog opens, because the close listeners run later and need to
     * know which puzzle to start or show; it is -1 until a puzzle is tapped.
     */
    private int puzzleIdxJustTouched = -1;

    /**
     * Slots 0 and 1 of buttons hold back and reset, and puzzle i lives in slot i+2 once
     * setCategory has run.
     */
    public ScreenSelectGame(MainGamePanel mainGamePanel) {
        this.mainGamePanel = mainGamePanel;

        buttons = new SurfaceViewButton[AppRMS.NUM_PUZZLES_PER_CATEGORY + 2]; // 15 puzzles plus reset/back
        int i = 0;
        buttons[i++] = new SurfaceViewButton(AppG.BM.BTN_BACK_DOWN, AppG.BM.BTN_BACK_UP, "", BTN_BACK_TAG);
        // Passing true converts the background-space position to screen pixels.
        helperCreateButton(buttons[0], BTN_BACK_X, BTN_BACK_Y, AppG.scaleFactor, AppG.scaleFactor, true);
        buttons[i++] = new SurfaceViewButton(AppG.BM.BTN_RESET_DOWN, AppG.BM.BTN_RESET_UP, "", BTN_RESET_TAG);
        helperCreateButton(buttons[1], BTN_RESET_X, BTN_BACK_Y, AppG.scaleFactor, AppG.scaleFactor, true);

        labelPaintOutline = new TextPaint();
        labelPaintOutline.setAntiAlias(true);
        labelPaintOutline.setColor(Color.BLACK);
        labelPaintOutline.setStyle(Paint.Style.STROKE);
        labelPaintOutline.setTextAlign(Paint.Align.CENTER);
        labelPaintOutline.setTextSize(AppG.fontTextCategoryButtonH);
        labelPaintOutline.setStrokeWidth(4);
        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(AppG.fontTextCategoryButtonH);

        // Needs AppG.backgroundX, backgroundY and scaleFactor to be set already, since scoreRect
        // is derived from them.
        computeDimensions();
    }

    /**
     * Exposes the panel's Context to code that holds only this screen.
     */
    public Context getBaseContext() {
        return mainGamePanel.context;
    }

    public void updateScreenState() {

    }


    /**
     * Maps the score box from background space to the screen. For example, with scaleFactor 0.5
     * and backgroundX 100, left is 100+579=679 and right is 100+858=958; top and bottom use 66 and
     * 189 the same way. It can be called again to recompute from the current AppG values.
     */
    public void computeDimensions() {
        try {
            scoreRect = new Rect(AppG.backgroundX + (int)(1158 * AppG.scaleFactor),
                    AppG.backgroundY + (int)(66 * AppG.scaleFactor),
                    AppG.backgroundX + (int)(1716 * AppG.scaleFactor),
                    AppG.backgroundY + (int)(189 * AppG.scaleFactor));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every puzzle button from AppRMS.possibleCategory. It chooses each button's art from
     * that category's progress and places the buttons in a grid centred on the screen midpoint.
     */
    public void setCategory(int idx) {
        try {
            // Grid spacing is 80% of the puzzle bitmap size; the buttons themselves are not scaled
            // here.
            int btnW = (int)(AppG.getBitmapW(AppG.BM.BTN_PUZZLE) * 0.8);
            int btnH = (int)(AppG.getBitmapH(AppG.BM.BTN_PUZZLE) * 0.8);
            // x is the centre of the first of five columns. With midpoint 960 and btnW 200, x =
            // 960-500+100 = 560, so the columns fall at 560, 760, 960, 1160 and 1360, symmetric
            // about 960. y centres a three-row block the same way.
            int x = AppG.screenMidpointX - ((btnW * 5) >> 1) + (btnW >> 1);
            int y = AppG.screenMidpointY - ((btnH * 3) >> 1) + (btnH >> 1);
            int x1 = x;
            int cnt = 2;
            for (int i = 0; i < AppRMS.NUM_PUZZLES_PER_CATEGORY; i++) {
                // Puzzles up to one past the highest completed index get the completed art, which
                // includes the next playable one; later ones get the other art. For example, with
                // highest completed 2, puzzles 0 to 3 use the completed bitmaps and 4 onward do
                // not. The button tag is the puzzle index itself.
                if (i > AppRMS.dataHighestCompletedIdx[AppRMS.possibleCategory] + 1) {
                    buttons[cnt] = new SurfaceViewButton(AppG.BM.BTN_PUZZLE_ACTIVE, AppG.BM.BTN_PUZZLE, "", i);
                } else {
                    buttons[cnt] = new SurfaceViewButton(AppG.BM.BTN_PUZZLE_COMPLETED_ACTIVE, AppG.BM.BTN_PUZZLE_COMPLETED, "", i);
                }
                // Positions here are already screen pixels, so the scale is 1 and the background
                // offset is not applied.
                helperCreateButton(buttons[cnt], x1, y, 1, 1, false);
                // After every fifth button, for example i=4 or i=9, the row advances by btnH and x
                // returns to the first column.
                if (i % 5 == 4) {
                    y += btnH;
                    x1 = x;
                } else {
                    x1 += btnW;
                }
                cnt++;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the shared text and hotspot settings to a button and registers this screen as its
     * listener, so taps arrive in svbEvent. It then converts the position and centres the button
     * there. With adjustForBackground, x=411, scale 0.5 and backgroundX 40 give 40+205=245;
     * without it, only the multiplication is applied.
     */
    void helperCreateButton(SurfaceViewButton btn, int x, int y, float scaleX, float scaleY, boolean adjustForBackground) {
        btn.setTextBottomAdjust(-10);
        btn.setTextSize(20);
        btn.setHotSpotScaleFactor(0.6f);
        btn.svbEventListener(this);

        if (adjustForBackground) {
            x = AppG.backgroundX + (int)(x * scaleX);
            y = AppG.backgroundY + (int)(y * scaleY);
        } else {
            x = (int)(x * scaleX);
            y = (int)(y * scaleY);
        }
        btn.setCenterLocation(x, y);
    }

    /**
     * Layers are drawn in order: background, score header, category icon, buttons, puzzle numbers,
     * in-progress marker, per-puzzle scores and category total. The active dialog comes last so it
     * covers everything else.
     */
    public void draw(Canvas canvas) {
        try {
            // Draw backgrounds
            AppG.drawBackgroundGameScreen(canvas);

            int x, y;

            // Centres the score header horizontally and puts its bottom edge 92 scaled background
            // units below the background top.
            x = AppG.screenMidpointX - (AppG.getBitmapW(AppG.BM.IMG_CATEGORY_SCORE) >> 1);
            y = AppG.backgroundY + (int)(92 * AppG.scaleFactor) - AppG.getBitmapH(AppG.BM.IMG_CATEGORY_SCORE);
            AppG.drawBitmap(canvas, AppG.BM.IMG_CATEGORY_SCORE, x, y);

            float sc = 0.7f;
            // x is half of 70% of the icon bitmap's width.
            x = (int)(AppG.getBitmapW(AppG.BM.CAT_LOVE_UP) * sc) >> 1;
            y = AppG.backgroundY + (int)(132 * AppG.scaleFactor);
            AppG.drawCategoryIcon(canvas, AppRMS.possibleCategory, x, y, true, true);

            buttons[0].draw(canvas);
            buttons[1].draw(canvas);
            Rect r;
            // Slot i holds puzzle i-2, so its label is i-1; slot 2 shows "1".
            for (int i = 2; i < buttons.length; i++) {
                buttons[i].draw(canvas);

                // draw the puzzle number over the button ("1", "2", ...)
                drawCenteredGameButtonText(canvas, "" + (i-1), buttons[i].getButtonArea());
            }

            // The marker appears only when the saved game belongs to the category on screen.
            // Adding 2 maps the phrase index to its button slot.
            if (AppRMS.dataGameInProgress) {
                // mark the puzzle currently in progress in this category
                if(AppRMS.possibleCategory == AppRMS.dataCategory) {
                    r = buttons[AppRMS.dataCurrentPhraseIdx+2].getButtonArea();
                    // Places the marker 69 scaled units in from the button's top-left corner.
                    x = r.left + (int)(69 * AppG.scaleFactor);
                    y = r.top + (int)(69 * AppG.scaleFactor);
                    AppG.drawBitmap(canvas, AppG.BM.IMG_IN_PROGRESS_PUZZLE, x, y);
                }
            }

            String str;
            // draw score over each button (phrase score)
            for (int i = 0; i < AppRMS.NUM_PUZZLES_PER_CATEGORY; i++) {
                str = "" + AppRMS.dataScores[AppRMS.possibleCategory][i];
                drawCenteredGameScore(canvas, str, buttons[i+2].getButtonX(), buttons[i+2].getButtonArea().bottom);
            }

            // draw the current category score
            AppUtils.drawScoreInRect(canvas, "" + AppRMS.dataCategoryScore[AppRMS.possibleCategory], scoreRect);

            // Same priority order as handleTouch, so the dialog that is visible is also the one
            // receiving input.
            if (showingNotYetWarning) {
                if(dialogNotYetWarning != null) dialogNotYetWarning.draw(canvas);
            } else if (showingAlreadySolved) {
                if(dialogAlreadySolved != null) dialogAlreadySolved.draw(canvas);
            } else if (showingSolvedQuote) {
                if(dialogSolved != null) dialogSolved.draw(canvas);
            } else if (showingResetScoreQuestion) {
                if(dialogResetScore != null) dialogResetScore.draw(canvas);
            } else if (showingConfirmTwitterPostQuestion) {
                if(dialogConfirmTwitterPostQuestion != null) dialogConfirmTwitterPostQuestion.draw(canvas);
            } else if (showingConfirmFacebookPostQuestion) {
                if(dialogConfirmFacebookPostQuestion != null) dialogConfirmFacebookPostQuestion.draw(canvas);
            } else if (showingConfirmEmailPostQuestion) {
                if(dialogConfirmEmailPostQuestion != null) dialogConfirmEmailPostQuestion.draw(canvas);
            } else if (showingWarningGameInProgress) {
                if(dialogWarningGameInProgress != null) dialogWarningGameInProgress.draw(canvas);
            }

        } catch(Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    /**
     * The baseline sits one font height plus 40 scaled units above y. For example, bottom 800,
     * font height 30 and scale 0.5 give 800-30-20 = 750. The outline is drawn first and the fill
     * over it.
     */
    public void drawCenteredGameScore(Canvas canvas, String txt, int x, int y) {
        try {
            int dy = (int)(40 * AppG.scaleFactor);
            canvas.drawText(txt, x, y-AppG.fontTextCategoryButtonH-dy, labelPaintOutline);
            canvas.drawText(txt, x, y-AppG.fontTextCategoryButtonH-dy, labelPaint);
        } catch(Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    /**
     * Builds a fresh Paint for each call, with text size at 30% of the rect's height. The baseline
     * is the rect's centre plus half the measured text height, which centres the glyphs
     * vertically. A black copy offset one pixel right and down is drawn first as a shadow under
     * the white text.
     */
    public static void drawCenteredGameButtonText(Canvas canvas, String txt, Rect r) {
        try {
            Paint p = new Paint();
            p.setTextSize((int)(r.height() * 0.3));
            p.setTextAlign(Paint.Align.CENTER);
            p.setTypeface(AppG.tfButtonsTypeface);
            p.setAntiAlias(true);
            p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // draw text
            Rect b = new Rect();
            p.getTextBounds(txt, 0, txt.length(), b);
            int y = (int)(0 * AppG.scaleFactor);

            p.setColor(Color.BLACK);
            canvas.drawText(txt, r.left+(r.width()>>1)+1, r.top+(r.height()>>1)+(b.height()>>1)+1 - y, p);
            p.setColor(Color.WHITE);
            canvas.drawText(txt, r.left+(r.width()>>1), r.top+(r.height()>>1)+(b.height()>>1) - y, p);
        } catch(Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }


    /**
     * When no dialog flag is set, every button sees the event, and a button that fires calls back
     * into svbEvent.
     */
    public void handleTouch(MotionEvent event) {
        try {
            if (showingNotYetWarning) {
                if(dialogNotYetWarning != null) dialogNotYetWarning.handleTouch(event);
            } else if (showingAlreadySolved) {
                if(dialogAlreadySolved != null) dialogAlreadySolved.handleTouch(event);
            } else if (showingSolvedQuote) {
                if(dialogSolved != null) dialogSolved.handleTouch(event);
            } else if (showingResetScoreQuestion) {
                if(dialogResetScore != null) dialogResetScore.handleTouch(event);
            } else if (showingConfirmTwitterPostQuestion) {
                if(dialogConfirmTwitterPostQuestion != null) dialogConfirmTwitterPostQuestion.handleTouch(event);
            } else if (showingConfirmFacebookPostQuestion) {
                if(dialogConfirmFacebookPostQuestion != null) dialogConfirmFacebookPostQuestion.handleTouch(event);
            } else if (showingConfirmEmailPostQuestion) {
                if(dialogConfirmEmailPostQuestion != null) dialogConfirmEmailPostQuestion.handleTouch(event);
            } else if (showingWarningGameInProgress) {
                if(dialogWarningGameInProgress != null) dialogWarningGameInProgress.handleTouch(event);
            } else {
                for (SurfaceViewButton btn : buttons) btn.handleTouch(event);
            }
        } catch(Exception e) {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    /**
     * Each open dialog handles the back press itself, except the already-solved dialog, which is
     * hidden by clearing its flag without calling its listener. With no dialog open, back does the
     * same as the back button.
     */
    public void handleBackPress() {
        if (showingNotYetWarning) {
            if(dialogNotYetWarning != null) dialogNotYetWarning.handleBackPress();
        } else if (showingAlreadySolved) {
            showingAlreadySolved = false;
        } else if (showingSolvedQuote) {
            if(dialogSolved != null) dialogSolved.handleBackPress();
        } else if (showingResetScoreQuestion) {
            if(dialogResetScore != null) dialogResetScore.handleBackPress();
        } else if (showingConfirmTwitterPostQuestion) {
            if(dialogConfirmTwitterPostQuestion != null) dialogConfirmTwitterPostQuestion.handleBackPress();
        } else if (showingConfirmFacebookPostQuestion) {
            if(dialogConfirmFacebookPostQuestion != null) dialogConfirmFacebookPostQuestion.handleBackPress();
        } else if (showingConfirmEmailPostQuestion) {
            if(dialogConfirmEmailPostQuestion != null) dialogConfirmEmailPostQuestion.handleBackPress();
        } else if (showingWarningGameInProgress) {
            if(dialogWarningGameInProgress != null) dialogWarningGameInProgress.handleBackPress();
        } else {
            mainGamePanel.setGameState(GameState.State.SELECT_CATEGORY);
        }
    }

    /**
     * Handles back, reset and puzzle taps by tag. For a puzzle, with highest completed index 3:
     * tag 5 shows the locked dialog, tag 4 starts or warns, and tag 2 offers replay. The exception
     * is a tag that matches the in-progress puzzle of this category, which resumes instead.
     */
    @Override
    public void svbEvent(Object id, int event) {
        int tag = ((Integer)id).intValue();
        switch(tag) {
            case BTN_BACK_TAG:
                mainGamePanel.setGameState(GameState.State.SELECT_CATEGORY);
                break;
            case BTN_RESET_TAG:
                showResetScoreQuestion();
                break;
            default:
                puzzleIdxJustTouched = tag;
                int idx = AppRMS.dataHighestCompletedIdx[AppRMS.possibleCategory];
                if (tag > idx+1) {
                    showDialogNotYetWarning();
                } else {
                    // The resume check runs first, and its break leaves the switch, so neither the
                    // start path nor the solved dialog opens for the puzzle already being played.
                    if (AppRMS.dataGameInProgress && AppRMS.possibleCategory == AppRMS.dataCategory) {
                        if (AppRMS.dataCurrentPhraseIdx == tag) {
                            resumeGame();
                            break;
                        }
                    }
                    // The conditions tag == idx+1 and tag <= idx exclude each other, so at most
                    // one branch fires. The warning appears for a game in progress in any
                    // category, since the same-puzzle case returned above.
                    if (tag == idx+1) {
                        if(AppRMS.dataGameInProgress) {
                            showWarningGameInProgress();
                        } else {
                            startNewPuzzle(puzzleIdxJustTouched);
                        }
                    }
                    if (tag <= idx) {
                        showDialogAlreadySolved();
                    }
                }
                break;
        }
    }

    /*

        DIALOGS
     */
    private void startNewPuzzle(int puzzleIdx) {
        // Start the new puzzle
        try {
            // Resets the timer bar and records the category and puzzle as current. It subtracts
            // the puzzle's old score from the category and overall totals and zeroes it, so a
            // replay starts from nothing. For example, a puzzle score of 40 with totals 300 and
            // 900 leaves 260, 860 and 0. It then resets the game screen, marks the game in
            // progress and switches to it.
            AppRMS.dataMillisLeftTimerBar = ScreenGame.MILLIS_TO_DRAIN_BAR;
            AppRMS.dataCategory = AppRMS.possibleCategory;
            AppRMS.dataCurrentPhraseIdx = puzzleIdx;
            int score = AppRMS.dataScores[AppRMS.dataCategory][AppRMS.dataCurrentPhraseIdx];
            AppRMS.dataCategoryScore[AppRMS.dataCategory] -= score;
            AppRMS.dataOverallScore -= score;
            AppRMS.dataScores[AppRMS.dataCategory][AppRMS.dataCurrentPhraseIdx] = 0;
            mainGamePanel.screenGame.resetNewPhrase();
            AppRMS.dataGameInProgress = true;
            mainGamePanel.setGameState(GameState.State.GAME);
            // The tutorial is shown only when AppRMS reports a first play, after the state switch.
            if (AppRMS.firstTimePlayed()) {
                mainGamePanel.screenGame.showTutorial();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves AppRMS untouched; the game screen continues from its saved state.
     */
    private void resumeGame() {
        try {
            System.out.println("ScreenSelectGame::resumeGame: resuming...");
            mainGamePanel.screenGame.resumeGame();
            mainGamePanel.setGameState(GameState.State.GAME);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showWarningGameInProgress() {
        try {
            // Adds 1 to the stored zero-based index to show a one-based puzzle number.
            String str = "You are currently playing puzzle number " + (AppRMS.dataCurrentPhraseIdx+1) + " in category "
                    + AppStr.categoryNames[AppRMS.dataCategory] +". Would you like to abandon that puzzle and start this one?\r\n";
            dialogWarningGameInProgress = new AppDialog(AppDialog.TYPE_CUSTOM_2_BUTTON, "Confirmation", str, "START", "CANCEL", AppG.dialogConfirmQuitW, AppG.dialogConfirmQuitH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    // Starting the new puzzle overwrites dataCategory and dataCurrentPhraseIdx,
                    // which abandons the old game; any other button just closes.
                    if (r == AppDialog.BUTTON_OK) {
                        startNewPuzzle(puzzleIdxJustTouched);
                    }
                    showingWarningGameInProgress = false;
                }
            });
            showingWarningGameInProgress = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showDialogNotYetWarning()
    {
        try {
            // Single-button dialog whose close only clears its flag.
            dialogNotYetWarning = new AppDialog(AppDialog.TYPE_OK, "Locked", "Sorry, you must first complete the previous puzzles!\r\n", AppG.dialogConfirmQuitW, AppG.dialogConfirmQuitH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    showingNotYetWarning = false;
                }
            });
            showingNotYetWarning = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showDialogAlreadySolved()
    {
        try {
            int w = AppG.dialogConfirmQuitW;
            int h = AppG.dialogConfirmQuitH;
            String str = "You have already solved this puzzle. Would you like to view the quote, or replay the puzzle?\r\n";
            // When a game is in progress, the warning text is added and the larger dialog size is
            // used to fit it.
            if (AppRMS.dataGameInProgress) {
                str = str + "\r\n" + "WARNING: You currently have a game in progress. Selecting REPLAY will abandon the game in progress.\r\n";
                w = AppG.dialogAlreadySolvedW;
                h = AppG.dialogAlreadySolvedH;
            }
            dialogAlreadySolved = new AppDialog(AppDialog.TYPE_CUSTOM_2_BUTTON, "Already Solved", str, "REPLAY", "VIEW", w, h, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    // BUTTON_OK replays the puzzle and BUTTON_CANCEL opens its quote. The flag is
                    // cleared first because this dialog precedes the quote dialog in the draw and
                    // input order, so the quote would stay hidden otherwise.
                    if (r == AppDialog.BUTTON_OK) {
                        showingAlreadySolved = false;
                        startNewPuzzle(puzzleIdxJustTouched);
                    } else if (AppDialog.BUTTON_CANCEL == r) {
                        showingAlreadySolved = false;
                        showSolvedQuote(AppRMS.possibleCategory, puzzleIdxJustTouched);
                    }
                    showingAlreadySolved = false;
                }
            });
            showingAlreadySolved = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showSolvedQuote(final int categoryIdx, final int puzzleIdx) {
        try {
            // The parameters are final so the listener can capture them. Closing with the email
            // result sends the quote through AppUtils.sendEmail; any other result just hides the
            // dialog.
            dialogSolved = new DialogSolved(categoryIdx, puzzleIdx, AppG.dialogSolvedW, AppG.dialogSolvedH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    if (DialogSolved.BUTTON_EMAIL == r) {
                        AppUtils.sendEmail(mainGamePanel, categoryIdx, puzzleIdx);
                    }
                    showingSolvedQuote = false;
                }
            });
            showingSolvedQuote = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showConfirmTwitterPost(final int categoryIdx, final int puzzleIdx) {
        try {
            String str = "Share this quote on Twitter?\r\n";
            // Whichever button closes this dialog, the listener clears the flag and rebuilds the
            // solved-quote dialog.
            dialogConfirmTwitterPostQuestion = new AppDialog(AppDialog.TYPE_CUSTOM_3_BUTTON, "Confirmation", str, "POST", "LOGOUT", "CANCEL", AppG.dialogConfirmationW, AppG.dialogConfirmationH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    showingConfirmTwitterPostQuestion = false;
                    // return to the solved quote dialog
                    showSolvedQuote(categoryIdx, puzzleIdx);
                }
            });
            showingConfirmTwitterPostQuestion = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showConfirmFacebookPost(final int categoryIdx, final int puzzleIdx) {
        try {
            String str = "Share this quote on Facebook?\r\n";
            // Like the Twitter confirmation, any close result returns to the solved-quote dialog.
            dialogConfirmFacebookPostQuestion = new AppDialog(AppDialog.TYPE_CUSTOM_2_BUTTON, "Confirmation", str, "POST", "CANCEL", AppG.dialogConfirmationW, AppG.dialogConfirmationH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    showingConfirmFacebookPostQuestion = false;
                    // return to the solved quote dialog
                    showSolvedQuote(categoryIdx, puzzleIdx);
                }
            });
            showingConfirmFacebookPostQuestion = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showConfirmEmailPost(final int categoryIdx, final int puzzleIdx) {
        try {
            String str = "Email this quote to a friend?\r\n";
            // Any close result clears the flag and reopens the solved-quote dialog.
            dialogConfirmEmailPostQuestion = new AppDialog(AppDialog.TYPE_OK_CANCEL, "Confirmation", str, AppG.dialogConfirmationW, AppG.dialogConfirmationH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    try {
                        showingConfirmEmailPostQuestion = false;
                        // return to the solved quote dialog
                        showSolvedQuote(categoryIdx, puzzleIdx);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            showingConfirmEmailPostQuestion = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showResetScoreQuestion() {
        try {
            String str = "This will set all the scores in this category to 0 and reset your progress.\r\n";
            str = str + "\r\n" + "Would you like to start this category over?\r\n";
            // On OK the category's stored scores are reset, and setCategory rebuilds the buttons
            // so their art matches the cleared progress. Cancel only hides the dialog.
            dialogResetScore = new AppDialog(AppDialog.TYPE_OK_CANCEL, "Confirmation", str, AppG.dialogResetScoreW, AppG.dialogResetScoreH, new AppDialogCloseListener(){
                @Override
                public void onClose(int r){
                    if (AppDialog.BUTTON_OK == r) {
                        AppRMS.resetScoresForThisCategory(AppRMS.possibleCategory);
                        setCategory(AppRMS.possibleCategory);
                    }
                    showingResetScoreQuestion = false;
                }
            });
            showingResetScoreQuestion = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
