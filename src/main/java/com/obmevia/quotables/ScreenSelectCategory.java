/*
 * Draws and drives the category selection screen: a score box, a row of top lights, help and about
 * buttons, ten category buttons in a two-by-five grid, a sound toggle, and sign-in and leaderboard
 * icons. The owning panel calls draw, handleTouch, handleBackPress and updateScreenState. Button
 * presses come back through svbEvent, which opens help, toggles sound, or stores the chosen
 * category and moves the panel to the game selection state. In-screen dialogs are modal: each has
 * a showing flag that routes touches and back presses only to that dialog, and its close listener
 * clears the flag. The constructor must place the sound button before computeDimensions, which
 * lays out the icons below it.
 */
package com.obmevia.quotables;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.obmevia.quotables.AppG.BM;

/**
 * Receives the callbacks of every button it creates, because helperCreateButton registers this
 * screen as each button's listener.
 */
public class ScreenSelectCategory implements SurfaceViewButton.SVBEvent
{
    private static final String TAG = "MainActivity";
    private static final long LIGHT_BULB_UPDATE_INTERVAL = 10;  //Lower this value to make bulbs flash faster

    private MainGamePanel mainGamePanel;
    /**
     * handleTouch and handleBackPress check these flags in this order, so if several were true
     * only the first would get input, while draw paints every dialog whose flag is set.
     */
    private boolean showingAbout = false;
    private boolean showingGameInProgress = false;
    private boolean showingConfirmQuit = false;
    private boolean showingHelpDialog = false;

    /**
     * scoreRect is the box the score text is drawn into, in screen pixels; coordScoreX and
     * coordScoreY are the top-left corner of the IMG_SCORE bitmap above it.
     */
    private Rect scoreRect;
    private int coordScoreX, coordScoreY;

    private int[] upperDotXCoords;
    private Rect areaButtonController, areaButtonLeaderboard;

    private AppDialog dialogAbout;
    private AppDialog dialogGameInProgress;
    private AppDialog dialogConfirmQuit;
    private AppDialog dialogHelp;

    private TextPaint labelPaintOutline, labelPaint;

    /**
     * These tags are 100 to 400, so they never collide with category tags, which are the category
     * indices 0 to 9 and fall to svbEvent's default case.
     */
    private final int BTN_HELP_TAG = 100;
    private final int BTN_ABOUT_TAG = 200;
    private final int BTN_SOUND_ON_TAG = 300;
    private final int BTN_SOUND_OFF_TAG = 400;
    private Rect dotsButtonHelpRect, dotsButtonAboutRect;

    /**
     * Layout is in design units of the background image. helperCreateButton multiplies each value
     * by AppG.scaleFactor and adds the background origin. Category centers start at 780 across and
     * step by 365, and start at 724 down and step by 356.
     */
    private final int ROW1_Y    = 724;
    private final int ROW_DELTA = 356;
    private final int COL1_X    = 780;
    private final int COL_DELTA = 365;
    private final int BTN_HELP_X  = 411;
    private final int BTN_ABOUT_X = 2469;
    private final int BTN_HELP_Y  = 1495;
    private final int BTN_SOUND_Y = 332;
    private SurfaceViewButton buttonSoundOn;
    private SurfaceViewButton buttonSoundOff;
    /**
     * Chooses which sound button is drawn; onShow sets it from the stored setting each time the
     * screen opens.
     */
    private boolean soundFlag = true;
    private SurfaceViewButton[] buttons;
    /**
     * Only the length of this table is read, so it fixes the category count at ten and the size of
     * buttons at twelve.
     */
    private int [][] buttonSetup = {
            {BM.CAT_HEALTH_DOWN.ordinal(), BM.CAT_HEALTH_UP.ordinal()},
            {BM.CAT_SCIENCE_DOWN.ordinal(), BM.CAT_SCIENCE_UP.ordinal()},
            {BM.CAT_SHAKESPEARE_DOWN.ordinal(), BM.CAT_SHAKESPEARE_UP.ordinal()},
            {BM.CAT_PROVERBS_DOWN.ordinal(), BM.CAT_PROVERBS_UP.ordinal()},
            {BM.CAT_BIBLE_DOWN.ordinal(), BM.CAT_BIBLE_UP.ordinal()},
            {BM.CAT_PHILOSOPHY_DOWN.ordinal(), BM.CAT_PHILOSOPHY_UP.ordinal()},
            {BM.CAT_EARLY_AMERICA_DOWN.ordinal(), BM.CAT_EARLY_AMERICA_UP.ordinal()},
            {BM.CAT_NATURE_DOWN.ordinal(), BM.CAT_NATURE_UP.ordinal()},
            {BM.CAT_POLITICS_DOWN.ordinal(), BM.CAT_POLITICS_UP.ordinal()},
            {BM.CAT_LOVE_DOWN.ordinal(), BM.CAT_LOVE_UP.ordinal()}};
    /**
     * Each row is one category in index order, with the DOWN bitmap first and the UP bitmap
     * second, the same order the help and about buttons pass. The row index becomes the button tag
     * and the index into AppStr.categoryNames.
     */
    private BM[][] buttonSetupBMs = {
            {BM.CAT_HEALTH_DOWN, BM.CAT_HEALTH_UP},
            {BM.CAT_SCIENCE_DOWN, BM.CAT_SCIENCE_UP},
            {BM.CAT_SHAKESPEARE_DOWN, BM.CAT_SHAKESPEARE_UP},
            {BM.CAT_PROVERBS_DOWN, BM.CAT_PROVERBS_UP},
            {BM.CAT_BIBLE_DOWN, BM.CAT_BIBLE_UP},
            {BM.CAT_PHILOSOPHY_DOWN, BM.CAT_PHILOSOPHY_UP},
            {BM.CAT_EARLY_AMERICA_DOWN, BM.CAT_EARLY_AMERICA_UP},
            {BM.CAT_NATURE_DOWN, BM.CAT_NATURE_UP},
            {BM.CAT_POLITICS_DOWN, BM.CAT_POLITICS_UP},
            {BM.CAT_LOVE_DOWN, BM.CAT_LOVE_UP}};

    /**
     * Sweep state for the top lights: while flashing is on, updateScreenState advances
     * currentOnBulbIdx, and draw passes both values to drawDots.
     */
    private boolean flashingLightBulbs = false;
    private int currentOnBulbIdx = 0;
    private long timeLastUpdatedLightBulb = 0;

    // -----------------------------------------------------------------
    // ctor
    // -----------------------------------------------------------------
    public ScreenSelectCategory(MainGamePanel mainGamePanel)
    {
        this.mainGamePanel = mainGamePanel;

        // Subtracting backgroundX and backgroundY cancels the offset helperCreateButton adds back
        // at scale 1.0, so the sound buttons end up in raw screen pixels. Center x is screenWidth
        // minus half the bitmap width, which puts the right edge on the screen edge. Center y is
        // half the height below the scaled 332 row, which puts the top edge there.
        int soundButtonX = AppG.screenWidth - (AppG.getBitmapW(BM.BTN_SOUND_ON) >> 1) - AppG.backgroundX;
        int soundButtonY = (int)(AppG.scaleFactor * BTN_SOUND_Y) + (AppG.getBitmapH(BM.BTN_SOUND_ON) >> 1) - AppG.backgroundY;

        buttonSoundOn = new SurfaceViewButton(BM.BTN_SOUND_ON_ACTIVE, BM.BTN_SOUND_ON, "", BTN_SOUND_ON_TAG);
        helperCreateButton(buttonSoundOn, soundButtonX, soundButtonY, 1.0f, 1.0f);

        buttonSoundOff = new SurfaceViewButton(BM.BTN_SOUND_OFF_ACTIVE, BM.BTN_SOUND_OFF, "", BTN_SOUND_OFF_TAG);
        // Both sound buttons share one position; draw and handleTouch each use only one of them,
        // chosen by the sound setting.
        helperCreateButton(buttonSoundOff, soundButtonX, soundButtonY, 1.0f, 1.0f);

        //-----------------------------------------------------------------
        // Category Buttons
        //-----------------------------------------------------------------
        buttons = new SurfaceViewButton[buttonSetup.length + 2];

        //Help button
        buttons[0] = new SurfaceViewButton(BM.BTN_HELP_DOWN, BM.BTN_HELP_UP, "", BTN_HELP_TAG);
        // buttons holds help at index 0 and about at index 1, then category i at index i + 2.
        // draw, handleTouch and the in-progress marker all rely on this offset.
        helperCreateButton(buttons[0], BTN_HELP_X, BTN_HELP_Y, AppG.scaleFactor, AppG.scaleFactor);

        //About button
        buttons[1] = new SurfaceViewButton(BM.BTN_ABOUT_DOWN, BM.BTN_ABOUT_UP, "", BTN_ABOUT_TAG);
        helperCreateButton(buttons[1], BTN_ABOUT_X, BTN_HELP_Y, AppG.scaleFactor, AppG.scaleFactor);

        //Category buttons
        for(int categoryIdx=0,buttonIdx=2; categoryIdx<buttonSetup.length; categoryIdx++,buttonIdx++)
        {
            // Five per row: category 7 gives col 2 and row 1, so its design center is 780 + 2*365
            // = 1510 across and 724 + 356 = 1080 down, before scaling.
            int col = categoryIdx % 5;
            int row = categoryIdx / 5;
            // The category index doubles as the button tag, which svbEvent stores as the chosen
            // category.
            buttons[buttonIdx] = new SurfaceViewButton(buttonSetupBMs[categoryIdx][0], buttonSetupBMs[categoryIdx][1], "", categoryIdx);
            helperCreateButton(buttons[buttonIdx], COL1_X + (col * COL_DELTA), ROW1_Y + (row * ROW_DELTA), AppG.scaleFactor, AppG.scaleFactor);
        }
        //-----------------------------------------------------------------


        //-----------------------------------------------------------------
        // About dialog
        //-----------------------------------------------------------------
        String aboutStr = "Quotables " + mainGamePanel.mainActivity.strVersionFromManifest + "\r\n\r\n" +
                AppStr.get(AppStr.ABOUT_COPYRIGHT) + "\r\n\r\n" +
                AppStr.get(AppStr.ABOUT_EMAIL) + "\r\n" +
                AppStr.get(AppStr.ABOUT_URL) + "\r\n";

        dialogAbout = new AppDialog(AppDialog.TYPE_OK, "About", aboutStr, AppG.dialogAboutW, AppG.dialogAboutH, new AppDialogCloseListener()
        {
            @Override
            public void onClose(int which)
            {
                showingAbout = false;
            }
        });
        dialogAbout.showPrivacyPolicyLink();


        //-----------------------------------------------------------------
        // Paints used to draw category button text.
        //-----------------------------------------------------------------
        labelPaintOutline = new TextPaint();
        // Two paints draw one label: a black stroked outline and a white fill of the same size,
        // both centered on the x passed to drawText.
        labelPaintOutline.setAntiAlias(true);
        labelPaintOutline.setColor(Color.BLACK);
        labelPaintOutline.setStyle(Paint.Style.STROKE);
        labelPaintOutline.setTextAlign(Paint.Align.CENTER);
        labelPaintOutline.setTextSize(AppG.fontTextCategoryButtonH);
        // A stroke straddles the glyph edges, so with the white fill drawn over it, about 2 pixels
        // of the 4 pixel black stroke stay visible around each letter.
        labelPaintOutline.setStrokeWidth(4.0f);
        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(AppG.fontTextCategoryButtonH);

        // Runs last because it reads the sound button area set above to place the sign-in and
        // leaderboard icons.
        computeDimensions();
    }

    // -----------------------------------------------------------------
    // computeDimensions
    // -----------------------------------------------------------------
    public void computeDimensions()
    {
        // Builds screen rectangles from design coordinates. The score box spans 2070 to 2628 by
        // 180 to 310 design units, which is 558 by 130 before scaling. If anything throws, the
        // error is printed and any later fields keep their earlier values.
        try
        {
            //Score area
            scoreRect = new Rect(
                    AppG.backgroundX + (int)(2070*AppG.scaleFactor),
                    AppG.backgroundY + (int)(180  *AppG.scaleFactor),
                    AppG.backgroundX + (int)(2628*AppG.scaleFactor),
                    AppG.backgroundY + (int)(310  *AppG.scaleFactor));
            // IMG_SCORE is centered on the score box and raised so that its bottom sits 40% of its
            // height below scoreRect.top. For example, a 100 pixel tall bitmap gets a top of
            // scoreRect.top - 100 + 40.
            coordScoreX = scoreRect.centerX() - (AppG.getBitmapW(BM.IMG_SCORE) >> 1);
            coordScoreY = scoreRect.top - AppG.getBitmapH(BM.IMG_SCORE) +
                    (int)(AppG.getBitmapH(BM.IMG_SCORE) * 0.4);

            //Dots along top
            upperDotXCoords = AppUtils.makeArrayOfDotXPositions(
                    AppG.getBitmapW(BM.IMG_DOT), 0, AppG.screenWidth);

            //Area for the controller
            int w    = AppG.getBitmapW(BM.GOOGLE_CONTROLLER_ON);
            int h    = AppG.getBitmapH(BM.GOOGLE_CONTROLLER_ON);
            Rect soundButtonArea = buttonSoundOn.getButtonArea();
            // The controller icon is centered under the sound button, 20 pixels below it. The
            // leaderboard icon reuses the same width, height and x, and sits another 20 pixels
            // below the controller icon.
            int x    = soundButtonArea.centerX() - (w>>1);
            int y    = soundButtonArea.bottom + 20;
            areaButtonController = new Rect(x, y, x + w, y + h);

            //Area for the leaderboard
            y += h + 20;
            areaButtonLeaderboard = new Rect(x, y, x + w, y + h);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------
    // helperCreateButton
    // -----------------------------------------------------------------
    void helperCreateButton(SurfaceViewButton button,
                            int x, int y,
                            float xScaleFactor, float yScaleFactor)
    {
        // Lifts the label by 1.2 font heights; for example, a 50 pixel font gives -50 - 10 = -60.
        button.setTextBottomAdjust(AppG.fontTextCategoryButtonH * -1 - (int)(AppG.fontTextCategoryButtonH * 0.2));
        button.setTextSize(AppG.fontTextCategoryButtonH);
        button.setHotSpotScaleFactor(0.6f);
        button.svbEventListener(this);
        // Each design coordinate is scaled on its own axis and then shifted by the background
        // origin. The sound buttons pass a scale of 1.0 with pre-shifted coordinates, so both
        // steps cancel out for them.
        button.setCenterLocation(AppG.backgroundX + (int)(x*xScaleFactor),
                AppG.backgroundY + (int)(y*yScaleFactor));
    }

    // -----------------------------------------------------------------
    // draw
    // -----------------------------------------------------------------
    public void draw(Canvas canvas)
    {
        try
        {
            // Paint order sets stacking: background first, then buttons and markers, and dialogs
            // last so they cover everything else.
            AppG.drawBackgroundCategoryScreen(canvas);

            AppG.drawBitmap(canvas, BM.IMG_SCORE, coordScoreX, coordScoreY);

            buttons[0].draw(canvas);  //Help button
            buttons[1].draw(canvas);  //About button

            //Category buttons
            for(int buttonIdx=2 ; buttonIdx<buttons.length; buttonIdx++)
            {
                buttons[buttonIdx].draw(canvas);

                // The label index is buttonIdx - 2, so AppStr.categoryNames must list categories
                // in the same order as buttonSetupBMs.
                drawCenteredGameButtonText(canvas,
                        AppStr.categoryNames[buttonIdx - 2],
                        buttons[buttonIdx].getButtonX(),
                        buttons[buttonIdx].getButtonArea().bottom);
            }


            //Draw "in progress" marker
            if(AppRMS.dataGameInProgress)
            {
                int idxForInProgressDot = AppRMS.dataCategory + 2;  // +2 since the first 2 buttons aren't numbered categories
                // The marker's top-left corner is 69 scaled units in from the top-left of the
                // button area. For example, dataCategory 3 marks buttons[5], the fourth category
                // button.
                int x = buttons[idxForInProgressDot].getButtonArea().left + (int)(69*AppG.scaleFactor);
                int y = buttons[idxForInProgressDot].getButtonArea().top + (int)(69*AppG.scaleFactor);
                AppG.drawBitmap(canvas, BM.IMG_IN_PROGRESS_MAIN, x, y);
            }

            //-----------------------------------------------------------------
            // Lights along top
            //-----------------------------------------------------------------
            AppUtils.drawDots(canvas, upperDotXCoords,
                    (int)(385*AppG.scaleFactor), flashingLightBulbs, currentOnBulbIdx);


            //-----------------------------------------------------------------
            // Textbox that displays score
            //-----------------------------------------------------------------
            AppG.drawBitmap(canvas, BM.IMG_QUOTABLES_LOGO,
                    scoreRect.left - (int)(AppG.getBitmapW(BM.IMG_OWL)*1.2f) - AppG.getBitmapW(BM.IMG_QUOTABLES_LOGO),
                    scoreRect.centerY() - (AppG.getBitmapH(BM.IMG_OWL)>>1));
            // The owl ends 0.2 owl widths left of scoreRect, and the logo ends where the owl
            // begins. Both use the owl's height to center vertically on the score box.
            AppG.drawBitmap(canvas, BM.IMG_OWL,
                    scoreRect.left - (int)(AppG.getBitmapW(BM.IMG_OWL)*1.2f),
                    scoreRect.centerY() - (AppG.getBitmapH(BM.IMG_OWL)>>1));
            // The score is read fresh from AppRMS.dataOverallScore on every frame.
            AppUtils.drawScoreInRect(canvas, "" + AppRMS.dataOverallScore, scoreRect);

            //Draw the Sound button
            if(soundFlag)
                buttonSoundOn.draw(canvas);
            else
                buttonSoundOff.draw(canvas);

            //Draw the google play indicator
            if(mainGamePanel.mainActivity.appGoo.getIsSignedIn())
            {
                // When signed in, both icons are drawn and the leaderboard area answers touches;
                // when signed out, only the off controller icon is drawn.
                AppG.drawBitmap(canvas, BM.GOOGLE_CONTROLLER_ON, areaButtonController.left, areaButtonController.top);
                AppG.drawBitmap(canvas, BM.GOOGLE_LEADERBOARD_ON, areaButtonLeaderboard.left, areaButtonLeaderboard.top);
            }
            else
                AppG.drawBitmap(canvas, BM.GOOGLE_CONTROLLER_OFF, areaButtonController.left, areaButtonController.top);

            //Draw dialogs, if present
            if(showingAbout)
            {
                dialogAbout.draw(canvas);
                // The owl is drawn at 0.7 scale on the dialog's top edge, with x placed one owl
                // width left of the dialog's right side.
                AppG.drawBitmapScaled(canvas, BM.IMG_OWL, dialogAbout.left + dialogAbout.w - AppG.getBitmapW(BM.IMG_OWL), dialogAbout.top, 0.7f);
            }

            if(showingGameInProgress)
                dialogGameInProgress.draw(canvas);

            if(showingConfirmQuit)
                dialogConfirmQuit.draw(canvas);

            if(showingHelpDialog)
                dialogHelp.draw(canvas);
        }
        catch(Exception e)
        {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    // -----------------------------------------------------------------
    // drawCenteredGameButtonText
    // -----------------------------------------------------------------
    public void drawCenteredGameButtonText(Canvas c, String s, int xCenter, int bottom)
    {
        try
        {
            // The baseline sits one font height plus 40 scaled units above the bottom passed in,
            // which draw takes from the bottom of the button area.
            final int YLIFT = (int)(40 * AppG.scaleFactor);
            // The outline is drawn first so that the fill drawn next covers its inner half.
            c.drawText(s, xCenter, bottom - AppG.fontTextCategoryButtonH - YLIFT, labelPaintOutline);
            c.drawText(s, xCenter, bottom - AppG.fontTextCategoryButtonH - YLIFT, labelPaint);
        }
        catch (Exception e)
        {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    // -----------------------------------------------------------------
    // handleTouch
    // -----------------------------------------------------------------
    public void handleTouch(MotionEvent event)
    {
        try
        {
            // Dialog flags are checked before the buttons, so an open dialog takes every touch and
            // the buttons beneath it cannot react.
            if(showingAbout)
            {
                if(dialogAbout!=null)
                    dialogAbout.handleTouch(event);
            }
            else if(showingGameInProgress)
            {
                if(dialogGameInProgress!=null)
                    dialogGameInProgress.handleTouch(event);
            }
            else if(showingConfirmQuit)
            {
                if(dialogConfirmQuit!=null)
                    dialogConfirmQuit.handleTouch(event);
            }
            else if(showingHelpDialog)
            {
                if(dialogHelp!=null)
                    dialogHelp.handleTouch(event);
            }
            else
            {
                //Handle button events
                for(SurfaceViewButton b : buttons)
                    b.handleTouch(event);

                //Handle sound buttons
                if(AppRMS.getIsSoundOn())
                    buttonSoundOn.handleTouch(event);
                else
                    buttonSoundOff.handleTouch(event);

                //Additional cases
                if(MotionEvent.ACTION_UP == event.getAction())
                {
                    // The sign-in and leaderboard icons are plain rectangles, not buttons, so they
                    // are hit-tested here on release. The leaderboard area only answers when
                    // signed in, which matches draw painting it only then.
                    int x = (int)event.getX();
                    int y = (int)event.getY();

                    if(areaButtonController.contains(x, y))
                        askUserToSignInOut();
                    else if(areaButtonLeaderboard.contains(x, y) && mainGamePanel.mainActivity.appGoo.getIsSignedIn())
                        mainGamePanel.mainActivity.showLeaderboard();
                }
            }
        }
        catch(Exception e)
        {
            DevUtils.handleUnhandledException(TAG, e);
        }
    }

    // -----------------------------------------------------------------
    // updateScreenState
    // -----------------------------------------------------------------
    public void updateScreenState()
    {
        try
        {
            //Flash the upper row of bulbs
            long timeNow = System.currentTimeMillis();
            if(flashingLightBulbs)
            {
                // Steps at most once per call, and only after more than 10 ms have passed since
                // the last step, so a loop slower than that advances one light per call.
                if(timeLastUpdatedLightBulb + LIGHT_BULB_UPDATE_INTERVAL < timeNow)
                {
                    // Stops at length - 2: with 20 dot positions the index runs from 0 to 18, and
                    // the next step clears flashing and resets the index to 0.
                    if(currentOnBulbIdx < upperDotXCoords.length-2)
                    {
                        currentOnBulbIdx++;
                        timeLastUpdatedLightBulb = timeNow;
                    }
                    else
                    {
                        flashingLightBulbs = false;
                        currentOnBulbIdx = 0;
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------
    // SVBEvent
    // -----------------------------------------------------------------
    @Override
    public void svbEvent(Object o, int touchState)
    {
        // Tags are the Integers given at button creation. The four fixed tags act whatever
        // touchState is, while category tags act only on ACTION_UP.
        switch((Integer)o)
        {
            case BTN_HELP_TAG:
                showHelpDialog(AppStr.HELP_1);
                break;
            case BTN_ABOUT_TAG:
                // The about button opens a separate DialogAbout screen through the activity; it
                // does not set showingAbout.
                DialogAbout dialogAbout = new DialogAbout(mainGamePanel.mainActivity);
                dialogAbout.showScreen();
                break;
            case BTN_SOUND_ON_TAG:
                // The on button is the one visible while sound is on, so pressing it turns sound
                // off, and pressing the off button turns sound on.
                doSoundButtonPress(false);
                break;
            case BTN_SOUND_OFF_TAG:
                doSoundButtonPress(true);
                break;
            default:
                if(touchState == MotionEvent.ACTION_UP)
                {
                    // Stores the tag as the possible category, then hands control to the game
                    // selection state.
                    AppRMS.possibleCategory = (Integer)o;
                    mainGamePanel.setGameState(GameState.State.SELECT_GAME);
                }
                break;
        }
    }


    // -----------------------------------------------------------------
    // handleBackPress
    // -----------------------------------------------------------------
    public void handleBackPress()
    {
        try
        {
            // Uses the same priority order as handleTouch; with no dialog open, back asks whether
            // to quit.
            if(showingAbout)
                dialogAbout.handleBackPress();
            else if(showingGameInProgress)
                dialogGameInProgress.handleBackPress();
            else if(showingConfirmQuit)
                dialogConfirmQuit.handleBackPress();
            else if(showingHelpDialog)
                dialogHelp.handleBackPress();
            else
                showConfirmQuitDialog();
        }
        catch(Exception e)
        {
            DevUtils.handleUnhandledException("ScreenSelectCategory::handleBackPress()", e);
        }
    }

    // -----------------------------------------------------------------
    // showGameInProgressDialog
    // -----------------------------------------------------------------
    public void showGameInProgressDialog()
    {
        try
        {
            dialogGameInProgress = new AppDialog(AppDialog.TYPE_OK_CANCEL, "Game in Progress",
                    "You have a game in progress.  Would you like to resume that game?\r\n",
                    AppG.dialogGameInProgressW,
                    AppG.dialogGameInProgressH,
                    new AppDialogCloseListener()
                    {
                        @Override
                        public void onClose(int which)
                        {
                            // OK resumes the saved game and switches to the game state; any close
                            // result clears the flag.
                            if(which==AppDialog.BUTTON_OK)
                            {
                                mainGamePanel.screenGame.resumeGame();
                                mainGamePanel.setGameState(GameState.State.GAME);

                                // If the saved game was showing its congratulations dialog, the
                                // solved quote is shown again from the saved category and phrase
                                // index.
                                if(AppRMS.dataShowingCongratsDialog)
                                    mainGamePanel.screenGame.showSolvedQuote(AppRMS.dataCategory, AppRMS.dataCurrentPhraseIdx);
                            }
                            showingGameInProgress = false;
                        }
                    });

            // Set only after the dialog is built; if construction throws, the flag stays false and
            // nothing new is drawn.
            showingGameInProgress = true;
        }
        catch (Exception e)
        {
        }
    }

    // -----------------------------------------------------------------
    // showConfirmQuitDialog
    // -----------------------------------------------------------------
    public void showConfirmQuitDialog()
    {
        try
        {
            dialogConfirmQuit = new AppDialog(AppDialog.TYPE_OK_CANCEL, "Confirmation",
                    "Would you like to quit?\r\n",
                    AppG.dialogConfirmQuitW,
                    AppG.dialogConfirmQuitH,
                    new AppDialogCloseListener()
                    {
                        @Override
                        public void onClose(int which)
                        {
                            // OK ends the app through killApp; any other result only clears the
                            // flag.
                            if(which==AppDialog.BUTTON_OK)
                                mainGamePanel.killApp();

                            showingConfirmQuit = false;
                        }
                    });

            showingConfirmQuit = true;
        }
        catch (Exception e)
        {
        }
    }

    // -----------------------------------------------------------------
    // showHelpDialog
    // -----------------------------------------------------------------
    public void showHelpDialog(final int screenNumber)
    {
        try
        {
            final String TITLE1 = "Object";
            final String TITLE2 = "Scoring";
            final String TITLE3 = "Swapping";

            // Three pages form a chain. On pages 1 and 2, BUTTON_OK closes help, and BUTTON_CANCEL
            // builds the next page into dialogHelp and leaves showingHelpDialog true. Page 3
            // closes on any result. Any other screenNumber builds nothing and leaves the flag as
            // it was.
            if(screenNumber==AppStr.HELP_1)
            {
                dialogHelp = new AppDialog(AppDialog.TYPE_CUSTOM_2_BUTTON, TITLE1, AppStr.helpObjectStr,
                        "Done", "Next",
                        AppG.dialogHelpW,
                        AppG.dialogHelpH,
                        new AppDialogCloseListener()
                        {
                            @Override
                            public void onClose(int which)
                            {
                                if(which == AppDialog.BUTTON_OK)
                                    showingHelpDialog = false;
                                else if(AppDialog.BUTTON_CANCEL == which)
                                    showHelpDialog(AppStr.HELP_2);
                            }
                        });
                showingHelpDialog = true;
            }
            else if(screenNumber==AppStr.HELP_2)
            {
                //Set dialog
                dialogHelp = new AppDialog(AppDialog.TYPE_CUSTOM_2_BUTTON, TITLE2, AppStr.helpScoreStr,
                        "Done", "Next",
                        AppG.dialogHelpW,
                        AppG.dialogHelpH,
                        new AppDialogCloseListener()
                        {
                            @Override
                            public void onClose(int which)
                            {
                                if(which == AppDialog.BUTTON_OK)
                                    showingHelpDialog = false;
                                else if(AppDialog.BUTTON_CANCEL == which)
                                    showHelpDialog(AppStr.HELP_3);
                            }
                        });

                showingHelpDialog = true;
            }
            else if(screenNumber==AppStr.HELP_3)
            {
                dialogHelp = new AppDialog(AppDialog.TYPE_CUSTOM_2_BUTTON, TITLE3, AppStr.helpSwapStr,
                        "Done", "OK",
                        AppG.dialogHelpW,
                        AppG.dialogHelpH,
                        new AppDialogCloseListener()
                        {
                            @Override
                            public void onClose(int which)
                            {
                                showingHelpDialog = false;
                            }
                        });
                showingHelpDialog = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------
    // makeUpperDotsFlash
    // -----------------------------------------------------------------
    public void makeUpperDotsFlash()
    {
        AppUtils.log(TAG, "makeUpperDotsFlash...");
        // Restarts the sweep from the first light, even if a sweep is already running.
        currentOnBulbIdx = 0;
        flashingLightBulbs = true;
    }

    // -----------------------------------------------------------------
    // askUserToSignInOut
    // -----------------------------------------------------------------
    public void askUserToSignInOut()
    {
        try
        {
            // The dialog is built inside runOnUiThread, since Android dialogs must be created and
            // shown on the UI thread.
            mainGamePanel.mainActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainGamePanel.mainActivity);

                    String message;
                    String title;
                    if(mainGamePanel.mainActivity.appGoo.getIsSignedIn())
                    {
                        title = AppUtils.getString(R.string.YOU_ARE_SIGNED_IN);
                        message = AppUtils.getString(R.string.WOULD_YOU_LIKE_TO_SIGN_OUT);
                    }
                    else
                    {
                        title = AppUtils.getString(R.string.YOU_ARE_SIGNED_OUT);
                        message = AppUtils.getString(R.string.WOULD_YOU_LIKE_TO_SIGN_IN);
                    }

                    builder.setTitle(title);
                    builder.setMessage(message);

                    builder.setPositiveButton(AppUtils.getString(R.string.OK), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Sign-in state is read again at click time, so the action matches the
                            // state at that moment, and the tracker reports the direction of the
                            // change.
                            if(mainGamePanel.mainActivity.appGoo.getIsSignedIn())
                            {
                                mainGamePanel.mainActivity.appGoo.signOut();
                                mainGamePanel.mainActivity.appTracker.reportGoogleSignInOut(false);
                            }
                            else
                            {
                                mainGamePanel.mainActivity.appGoo.signIn();
                                mainGamePanel.mainActivity.appTracker.reportGoogleSignInOut(true);
                            }
                        }
                    });

                    builder.setNegativeButton(AppUtils.getString(R.string.CANCEL), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            //nothing to do here
                        }
                    });
                    builder.show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------
    // onShow
    // -----------------------------------------------------------------
    public void onShow()
    {
        try
        {
            // Reapplies the stored sound setting, so soundFlag, the visible sound button and ad
            // muting all match storage each time the screen opens, then starts a light sweep.
            doSoundButtonPress(AppRMS.getIsSoundOn());
            makeUpperDotsFlash();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------
    // doSoundButtonPress
    // -----------------------------------------------------------------
    private void doSoundButtonPress(boolean newSoundFlag)
    {
        try
        {
            // Sets the field, then persists it, so draw and the stored value used by handleTouch
            // stay in step.
            soundFlag = newSoundFlag;
            AppRMS.setSoundFlag(soundFlag);
            // Ad muting follows the sound setting when an ad manager exists; without one, only the
            // field and storage change.
            if(mainGamePanel.mainActivity.appAdManager!=null)
            {
                mainGamePanel.mainActivity.appAdManager.setMuteAdsFlag(!soundFlag);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
