package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Game screen. It owns the puzzle, the back and hint buttons, the floating point labels and the
 * dialogs. Draw, touch and back press all check the dialogs in the same order: solved, email
 * confirm, tutorial, category congrats. Only the first one showing is drawn or gets input.
 */
public class ScreenGame implements SurfaceViewButton.SVBEvent {

	//
	private static final String TAG = "MainActivity";

	//
	private final int BTN_BACK_TAG = 100;
	private final int BTN_HINT_TAG = 200;
	private final int BUTTON_BACK_IDX = 0;
	private final int BUTTON_HINT_IDX = 1;

	// initial conditions for gameplay parameters
	private static final int INITIAL_MULTIPLIER = 10;
	private static final int INITIAL_NUM_SPLATS = 10;

	// dimension and position of the game elements
	private final int ROW1_Y = 80;
	private final int ROW_DELTA = 34;
	private final int COL1_X = 80;
	private final int COL_DELTA = 34;
	private final int CATEGORY_LBL_Y = 31;
	private final int CATEGORY_LBL_X = 117;
	private final int CATEGORY_ICON_X = 41;
	private final int BTN_BACK_X = 411;
	private final int BTN_HINT_X = 2469;
	private final int BTN_BACK_Y = 1495;

	// constant for timers
	public static final long MILLIS_TO_SHOW_POINTS = 3000l; // how long to allow point display to hover above phrase
	public static final int NUM_PUZZLES_COLS = 19;
	public static final long MILLIS_TO_DRAIN_BAR = 20000l;
	private static final long MILLIS_BETWEEN_SPLAT_REMOVAL = 3000l;
	private static final long MILLIS_BETWEEN_TIMER_BAR_UPDATE = 200l;

	// 
	public Puzzle puzzle;
	private Rect areaPuzzle;
	private Rect areaMultiplier;
	private Rect areaSplats;
	private Rect scoreRect;

	//
	private MainGamePanel mainGamePanel;
	private SurfaceViewButton[] buttons;
	private AppDialog dialogCategoryCongrats;
	private DialogSolved dialogSolved;
	private AppDialog dialogConfirmEmailPostQuestion;
	private Vector pointDisplayVector;
	private long timeLastSplatRemoved = 0L;
	private DialogTutorial dialogTutorial;
	private boolean hintMode = false;

	//
	private long timeTimerBarLastUpdated = 0L;

	//
	private boolean solvedWaitingForPopup = false;
	private long timeToShowSolvedPopup = 0L;
	private int solvedCategoryIdx = -1;
	private int solvedPhraseIdx = -1;

	//
	private boolean showingConfirmEmailPostQuestion = false;

	private boolean showingDialogTutorial = false;

	private boolean showingCategoryCongrats = false;

	//
	private boolean timerPaused = false;

	private int displayScore;

	//
	public ScreenGame(MainGamePanel mainGamePanel) {
		//
		this.mainGamePanel = mainGamePanel;

		//
		computeDimensions();

		// 
		buttons = new SurfaceViewButton[2];

		//
		buttons[BUTTON_BACK_IDX] = new SurfaceViewButton(AppG.BM.BTN_BACK_DOWN, AppG.BM.BTN_BACK_UP, "",
				BTN_BACK_TAG);
		// Positions are in background image coordinates, scaled and offset by the background
		// origin. The touch hot spot is 60% of the button.
		helperCreateButton(buttons[BUTTON_BACK_IDX], BTN_BACK_X, BTN_BACK_Y, AppG.scaleFactor, AppG.scaleFactor);

		// 
		buttons[BUTTON_HINT_IDX] = new SurfaceViewButton(AppG.BM.BTN_HINT_DOWN, AppG.BM.BTN_HINT_UP, "",
				BTN_HINT_TAG);
		helperCreateButton(buttons[BUTTON_HINT_IDX], BTN_HINT_X, BTN_BACK_Y, AppG.scaleFactor, AppG.scaleFactor);

	}

	//
	public void resetNewPhrase() {

		//
		try {

			//
			AppRMS.dataMultiplier = INITIAL_MULTIPLIER;
			// A new phrase starts at multiplier 10 with a full 20000 ms bar. The reference time is
			// set to now so earlier time is not charged.
			AppRMS.dataNumSplats = INITIAL_NUM_SPLATS;
			AppRMS.dataMillisLeftTimerBar = MILLIS_TO_DRAIN_BAR;
			timeTimerBarLastUpdated = System.currentTimeMillis();

			//
			AppRMS.dataPointsThisPhrase = 0;
			displayScore = 0;

			// 
			puzzle = new Puzzle(mainGamePanel,
					AppStr.getCurrentPhrase(AppRMS.dataCategory, AppRMS.dataCurrentPhraseIdx), areaPuzzle,
					true /* new */,
					ScreenGame.NUM_PUZZLES_COLS);

			//
			puzzle.setCursorToFreeTile();

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// save progress
		if (puzzle != null) {
			// Progress is saved even if setting up the puzzle threw.
			AppRMS.savePrefs(puzzle.getPuzzleInProgressString(), "resetnewphrase");
		}
		else {
			AppRMS.savePrefs(null, "resetnewphrase");
		}

	}

	//
	public void resumeGame() {
		// set up the game and load from backup
		try {

			// allocate the puzzle
			if (puzzle == null) {
				// the phrase, the phrase string filled in below
				puzzle = new Puzzle(mainGamePanel,
						AppStr.getCurrentPhrase(AppRMS.dataCategory, AppRMS.dataCurrentPhraseIdx), areaPuzzle,
						false /* new */,
						ScreenGame.NUM_PUZZLES_COLS);
			}

			// fill in the phrase string
			puzzle.setPuzzleInProgress(AppRMS.dataCurrentPuzzleStringScrambled);

			//
			puzzle.setCursorToFreeTile();

			//
			displayScore = AppRMS.dataPointsThisPhrase;

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// save progress
		if (puzzle != null) {
			AppRMS.savePrefs(puzzle.getPuzzleInProgressString(), "resumegame");
		}
		else {
			AppRMS.savePrefs(null, "resumegame");
		}

	}

	// compute the screen areas of the game elements
	public void computeDimensions() {

		//
		int startY, startX, endY, endX;

		try {

			// assign area of timer bar & multiplier
			int multX = AppG.backgroundX + (int) (2150 * AppG.scaleFactor);
			// The multiplier area is as wide as the full timer bar image. The bar is drawn under
			// it, starting 2 px above the area's bottom.
			int multY = (int) (34 * AppG.scaleFactor);
			areaMultiplier = new Rect(multX, multY,
					multX + AppG.getBitmapW(AppG.BM.IMG_TIMERBAR_FULL),
					(int) (175 * AppG.scaleFactor));

			//
			float visibleHeightInPixels = AppG.screenHeight;

			int visibleWidthInPixels = AppG.screenWidth - 2;
			// base puzzle area on a percent of the screen
			int marginX = (AppG.screenWidth - visibleWidthInPixels) >> 1;

			// Adds the 6 px fudge to the 1 px half-margin from the 2 px narrower width, giving
			// startX 7.
			marginX += 6; // fudge for the background image puzzle row

			startX = marginX;
			endX = startX + visibleWidthInPixels;

			// The puzzle spans 19.8% to 80.8% of screen height. On a 1920 px screen that is y 380
			// to 1551.
			startY = (int) (visibleHeightInPixels * 0.198);
			endY = startY + (int) (visibleHeightInPixels * 0.61);

			//
			areaPuzzle = new Rect(startX, startY, endX, endY);

			// the score
			startX = AppG.backgroundX + (int) (1158 * AppG.scaleFactor);
			startY = AppG.backgroundY + (int) (66 * AppG.scaleFactor);
			endX = AppG.backgroundX + (int) (1716 * AppG.scaleFactor);
			endY = AppG.backgroundY + (int) (189 * AppG.scaleFactor);
			scoreRect = new Rect(startX, startY, endX, endY);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	// draw the main screen
	public void draw(Canvas g) {

		// draw the puzzle area
		try {

			// draw background
			AppG.drawBackgroundGameScreen(g);

			//
			int W = (int) (0.7f * AppG.getBitmapW(AppG.BM.CAT_LOVE_UP));
			// The category icon is centred at 70% of the love icon's width, halved.
			AppG.drawCategoryIcon(g, AppRMS.dataCategory, W / 2,
					AppG.backgroundY + (int) (132 * AppG.scaleFactor),
					true, true);

			// draw puzzle
			if (puzzle != null) {
				// 
				puzzle.draw(g);
			}

			// draw timer bar and multiplier
			drawMultiplier(g);

			// draw score text
			int scoreX = AppG.screenMidpointX - (AppG.getBitmapW(AppG.BM.IMG_SCORE) >> 1);
			// Puts the bottom of the score label at y 92 in background coordinates.
			int scoreY = AppG.backgroundY + (int) (92 * AppG.scaleFactor) - AppG.getBitmapH(AppG.BM.IMG_SCORE);
			AppG.drawBitmap(g, AppG.BM.IMG_SCORE, scoreX, scoreY);

			// draw score
			AppUtils.drawScoreInRect(g, "" + displayScore, scoreRect);

			// draw any floating point val
			if (pointDisplayVector != null) {
				for (int idx = 0, bound = pointDisplayVector.size(); idx < bound; idx++) {
					PointDisplay pntDisp = (PointDisplay) pointDisplayVector.elementAt(idx);
					AppUtils.drawFloatingPoints(g, pntDisp);
				}
			}

			// draw the dialog that is showing, if any
			if (AppRMS.dataShowingCongratsDialog) {
				if (dialogSolved != null) {
					dialogSolved.draw(g);
				}
			}
			else if (showingConfirmEmailPostQuestion) {
				if (dialogConfirmEmailPostQuestion != null) {
					dialogConfirmEmailPostQuestion.draw(g);
				}
			}
			else if (showingDialogTutorial) {
				if (dialogTutorial != null) {
					dialogTutorial.draw(g);
				}
			}
			else if (showingCategoryCongrats) {
				if (dialogCategoryCongrats != null) {
					dialogCategoryCongrats.draw(g);
				}
			}

			// 
			for (SurfaceViewButton btn : buttons) {
				//
				btn.draw(g);

			}

		}
		catch (Exception e) {
			DevUtils.handleUnhandledException(TAG, e);
		}

	}

	//
	private void drawMultiplier(Canvas g) {

		//
		try {

			// 
			AppUtils.drawCenteredText(g, "x" + AppRMS.dataMultiplier, areaMultiplier,
					AppG.colorYellow, true);

			// draw the empty bar
			AppG.drawBitmap(g, AppG.BM.IMG_TIMERBAR_EMPTY, areaMultiplier.left, areaMultiplier.bottom - 2);

			// assign percent of time left to timer bar
			float percent = AppRMS.dataMillisLeftTimerBar / (float) MILLIS_TO_DRAIN_BAR;
			// Clamped so a negative time left draws an empty bar. Example: 5000 ms left gives
			// 0.25, a quarter-width bar.
			if (percent < 0) {
				percent = 0;
			}

			//
			int W = (int) (AppG.getBitmapW(AppG.BM.IMG_TIMERBAR_FULL) * percent);

			// clip off the full bar
			g.save();
			g.clipRect(areaMultiplier.left, areaMultiplier.bottom - 2, areaMultiplier.left + W,
					areaMultiplier.bottom
							- 2 + AppG.getBitmapH(AppG.BM.IMG_TIMERBAR_FULL));

			AppG.drawBitmap(g, AppG.BM.IMG_TIMERBAR_FULL, areaMultiplier.left, areaMultiplier.bottom - 2);
			g.restore();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 
	private void backToMainMenu() {

		//
		try {
			// pause timer
			pauseTimer();

			// deselect
			if (puzzle != null) {
				puzzle.deselect();
			}

			// take user back to select category screen
			mainGamePanel.setGameState(GameState.State.SELECT_CATEGORY);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// save progress
		if (puzzle != null) {
			AppRMS.savePrefs(puzzle.getPuzzleInProgressString(), "backtomain");
		}
		else {
			AppRMS.savePrefs(null, "backtomain");
		}

	}

	// helper method reduces tedious coding
	void helperCreateButton(SurfaceViewButton btn, int x, int y, float scaleFactor, float scaleFactor2) {
		btn.setTextBottomAdjust(-10);
		btn.setTextSize(20f);
		btn.setHotSpotScaleFactor(.60f);
		btn.svbEventListener(this);
		btn.setCenterLocation(AppG.backgroundX + (int) (x * scaleFactor),
				AppG.backgroundY + (int) (y * scaleFactor2));
	}

	// handle touch
	public void handleTouch(MotionEvent event) {

		//
		try {
			// if dialog showing, pass stroke to dialog
			if (AppRMS.dataShowingCongratsDialog) {
				if (dialogSolved != null) {
					dialogSolved.handleTouch(event);
				}
			}
			else if (showingConfirmEmailPostQuestion) {
				if (dialogConfirmEmailPostQuestion != null) {
					dialogConfirmEmailPostQuestion.handleTouch(event);
				}
			}
			else if (showingDialogTutorial) {
				if (dialogTutorial != null) {
					dialogTutorial.handleTouch(event);
				}
			}
			else if (showingCategoryCongrats) {
				if (dialogCategoryCongrats != null) {
					dialogCategoryCongrats.handleTouch(event);
				}
			}
			else {
				// hint mode supercedes all other modes
				if (hintMode) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					// check for cancel
					if (buttons[BUTTON_HINT_IDX].getButtonArea().contains(x, y)) {
						if (hintMode) {
							hintMode = false;
							if (puzzle != null) {
								puzzle.setGlowing(false);
							}
							return; // cancelled, no hint cost
						}
					}
					// check for letter pick
					else if (puzzle.handleHintTouch(x, y)) {
						hintMode = false;
					}

					// update state
					if (false == hintMode) {
						PointDisplay pointDisplay = new PointDisplay();
						Rect rect = buttons[BUTTON_HINT_IDX].getButtonArea();
						pointDisplay.x = rect.left;
						pointDisplay.y = rect.top;
						pointDisplay.setValue(AppStr.POINT_PENALTY_FOR_HINT);
						pointDisplay.timeAwarded = System.currentTimeMillis();
						pointDisplay.isNegative = true; // lets draw routine know to print point difference
						if (null == pointDisplayVector) {
							pointDisplayVector = new Vector();
						}
						pointDisplayVector.addElement(pointDisplay);
						AppRMS.dataPointsThisPhrase -= AppStr.POINT_PENALTY_FOR_HINT;
						// A hint never makes the phrase score negative.
						if (AppRMS.dataPointsThisPhrase < 0) {
							AppRMS.dataPointsThisPhrase = 0;
						}
						//
						if (puzzle != null) {
							puzzle.setGlowing(false);
						}

					}

					//
					return; // don't handle any other events during hint mode
				}

				// handle screen button click events
				for (SurfaceViewButton btn : buttons) {
					// Buttons see every touch action, but the puzzle only receives ACTION_DOWN.
					btn.handleTouch(event);
				}
				// handle event on the puzzle
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					//
					int x = (int) event.getX();
					int y = (int) event.getY();
					//
					puzzle.handleTouch(x, y);
				}

			} // end else
		}
		catch (Exception e) {
			DevUtils.handleUnhandledException(TAG, e);
		}

	}

	//
	public void handleBackPress() {

		//
		try {

			// if dialog showing, pass stroke to dialog
			if (AppRMS.dataShowingCongratsDialog) {
				if (dialogSolved != null) {
					dialogSolved.handleBackPress(); // the android back button
				}
			}
			else if (showingConfirmEmailPostQuestion) {
				if (dialogConfirmEmailPostQuestion != null) {
					dialogConfirmEmailPostQuestion.handleBackPress(); // the android back button
				}
			}
			else if (showingDialogTutorial) {
				if (dialogTutorial != null) {
					dialogTutorial.handleBackPress(); // the android back button
				}
			}
			else if (showingCategoryCongrats) {
				if (dialogCategoryCongrats != null) {
					dialogCategoryCongrats.handleBackPress(); // the android back button
				}
			}
			else {

				// take user back to main menu
				backToMainMenu();
			}
		}
		catch (Exception e) {
			DevUtils.handleUnhandledException("ScreenSelectCategory::handleBackPress()", e);
		}

	}

	//
	private void doGameOver() {
		//
		try {
			// disable any other activity (kinda)
			AppRMS.dataGameInProgress = false;

			// save score
			AppRMS.dataScores[AppRMS.dataCategory][AppRMS.dataCurrentPhraseIdx] += AppRMS.dataPointsThisPhrase;
			AppRMS.dataCategoryScore[AppRMS.dataCategory] += AppRMS.dataPointsThisPhrase;
			AppRMS.dataOverallScore += AppRMS.dataPointsThisPhrase;

			// wait 2 seconds before displaying the solved dialog
			solvedWaitingForPopup = true;
			// The solved dialog appears 2000 ms after the solve, checked in updateScreenState.
			timeToShowSolvedPopup = System.currentTimeMillis() + 2000L;
			// Keep the solved category and phrase here, because dataCurrentPhraseIdx is set to -1
			// just below.
			solvedCategoryIdx = AppRMS.dataCategory;
			solvedPhraseIdx = AppRMS.dataCurrentPhraseIdx;

			//
			if (AppRMS.dataHighestCompletedIdx[AppRMS.dataCategory] < AppRMS.dataCurrentPhraseIdx) {
				AppRMS.dataHighestCompletedIdx[AppRMS.dataCategory]++;
			}

			// we're done with the category idx
			AppRMS.dataCurrentPhraseIdx = -1;

			AppSound.play(AppSound.SND_GOT_PHRASE);

			//
			AppRMS.savePrefs(null, "doGameOver");

			// submit score
			mainGamePanel.mainActivity.appGoo.submitLeaderboardScore();

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	//
	public void updateScreenState() {

		//
		try {

			// the time
			long timeNow = System.currentTimeMillis();
			
			if (showingDialogTutorial) {
				dialogTutorial.updateScreenState();
			}
			
			// step the displayed score toward the actual score
			if (displayScore < AppRMS.dataPointsThisPhrase) {
				// The shown score moves 10 points per update toward the real score and never
				// passes it. For example, 0 to 35 shows 10, 20, 30, 35.
				displayScore += 10;
				if (displayScore > AppRMS.dataPointsThisPhrase) {
					displayScore = AppRMS.dataPointsThisPhrase;
				}
			}
			else if (displayScore > AppRMS.dataPointsThisPhrase) {
				// Counts down after a hint penalty lowers the real score.
				displayScore -= 10;
				if (displayScore < AppRMS.dataPointsThisPhrase) {
					displayScore = AppRMS.dataPointsThisPhrase;
				}
			}

			// 
			puzzle.updateScreenState();

			// if we are waiting for a pause to display popup for game over, check our timer
			if (solvedWaitingForPopup) {
				// if its time to display score dialog and display it
				if (timeToShowSolvedPopup < timeNow) {
					// While the solved popup is pending, the return below skips the timer and the
					// floating label cleanup.
					solvedWaitingForPopup = false;
					showSolvedQuote(solvedCategoryIdx, solvedPhraseIdx);
				}
				return;
			}

			// check for game over (puzzle solved) state
			if (puzzle.solved && AppRMS.dataGameInProgress) {
				doGameOver();
				return;
			}

			//
			if (AppRMS.dataGameInProgress && !timerPaused) {

				// adjust the timer bar
				if (timeTimerBarLastUpdated <= 0L) {
					// initialize safety
					timeTimerBarLastUpdated = timeNow;
				}
				else {
					// otherwise, adjust timer bar milis
					long timeElapsed = (timeNow - timeTimerBarLastUpdated);
					// first gate: has enough time accumulate to update the bar?
					if (timeElapsed > ScreenGame.MILLIS_BETWEEN_TIMER_BAR_UPDATE) {
						// second gate: adjust bar position only once per accumulated update time
						long timeBarLeft = AppRMS.dataMillisLeftTimerBar;
						// Each update subtracts the whole elapsed gap, not a fixed step. An update
						// is skipped until more than 200 ms have passed since the last one.
						timeBarLeft -= timeElapsed;
						timeTimerBarLastUpdated = timeNow;
						// When the bar runs out, the multiplier drops by one and the bar refills.
						// Going from 10 down to 1 takes about 9 × 20000 ms = 180 s. The multiplier
						// never drops below 1, and at 1 the stored bar time is left unchanged.
						if (timeBarLeft < 0l) {
							if (AppRMS.dataMultiplier > 1) {
								AppRMS.dataMultiplier--;
								AppRMS.dataMillisLeftTimerBar = ScreenGame.MILLIS_TO_DRAIN_BAR; // reset for next multiplier 
							}
						}
						else {
							AppRMS.dataMillisLeftTimerBar = timeBarLeft;
						}

					}
				}
			}

			// update floating points time
			if (pointDisplayVector != null) {

				// check for points too old to display
				for (int idx = 0, bound = pointDisplayVector.size(); idx < bound; idx++) {
					PointDisplay pntDisp = (PointDisplay) pointDisplayVector.elementAt(idx);
					// A label expires 3000 ms after timeAwarded and is flagged for removal below.
					if (pntDisp.timeAwarded + MILLIS_TO_SHOW_POINTS < timeNow) {
						pntDisp.flagRemove = true;
					}
				}
				// remove flagged from the vector
				for (int bound = pointDisplayVector.size(); bound > 0;) {
					for (Enumeration enumer = pointDisplayVector.elements(); enumer.hasMoreElements();) {
						PointDisplay pntDisp = (PointDisplay) enumer.nextElement();
						if (pntDisp.flagRemove) {
							pointDisplayVector.remove(pntDisp);
						}
					}
					break;
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	// callback for button activity
	@Override
	public void svbEvent(Object svbIdObject, int btnIdx) {
		// get the event id (the tag)
		try {
			// A tag that is not an Integer throws here and the event is ignored.
			Integer svbId = (Integer) svbIdObject;
			switch (svbId) {
				case BTN_BACK_TAG: // 100
					// take user back to category selection screen
					mainGamePanel.setGameState(GameState.State.SELECT_CATEGORY);
					break;
				case BTN_HINT_TAG: // 200
					// set hint mode
					hintMode = true;
					if (puzzle != null) {
						puzzle.setGlowing(true);
					}

					// float over the hint button
					Rect rect = buttons[BUTTON_HINT_IDX].getButtonArea();
					// A value of -1 marks a text label rather than a point amount.
					addFloatingWord(rect.left, rect.top, -1, "Tap a letter");

					break;
				default:
					break;
			}
		}
		catch (Exception e) {
		}
	}

	//
	public void scoreWord(int x, int y, String val) {

		//
		try {

			//
			if (val == null || val.length() == 0) {
				// don't score anything
				return;
			}

			// compute some points for this word
			int pointAward = 10 * val.length();

			// incorporate multiplier
			pointAward *= AppRMS.dataMultiplier;

			// update puzzle points total
			AppRMS.dataPointsThisPhrase += pointAward;

			// show floating points
			addFloatingWord(x, y, pointAward, "" + pointAward);

			// play sound
			AppSound.play(AppSound.SND_GOT_WORD);

		}
		catch (Exception e) {
		}

	}

	//
	private void addFloatingWord(int x, int y, int value, String str) {
		//
		try {
			// display floating points
			PointDisplay pointDisplay = new PointDisplay();
			pointDisplay.x = x;
			pointDisplay.y = y;
			pointDisplay.setValue(value);
			pointDisplay.setDisplayString(str);
			pointDisplay.timeAwarded = System.currentTimeMillis();
			if (null == pointDisplayVector) {
				pointDisplayVector = new Vector();
			}
			pointDisplayVector.addElement(pointDisplay);

		}
		catch (Exception e) {
		}
	}

	//
	public void showSolvedQuote(final int categoryIdx, final int puzzleIdx) {
		//
		try {
			// allocate dialog
			dialogSolved = new DialogSolved(categoryIdx, puzzleIdx, AppG.dialogSolvedW, AppG.dialogSolvedH,
					new AppDialogCloseListener() {
						@Override
						public void onClose(int btnIdx) {
							// Category congrats is shown only when the category is done and this
							// phrase was its last index. Otherwise the player goes to game
							// selection.
							if (DialogSolved.BUTTON_OK == btnIdx) {
								//
								// if there are no more to be solved, show congrats, else go to game select
								if (AppRMS.thisCategoryIsDone(categoryIdx)
										&& puzzleIdx == AppRMS.dataPhraseMaxIdx[categoryIdx]) {
									showDialogCategoryCongrats();
								}
								else {
									mainGamePanel.setGameState(GameState.State.SELECT_GAME);
								}

								// display an interstitial ad
								mainGamePanel.mainActivity.appAdManager
										.displayInterstitialIfAvailableAndReady();

							}
							else if (DialogSolved.BUTTON_EMAIL == btnIdx) {
								AppUtils.sendEmail(mainGamePanel, categoryIdx, puzzleIdx);
							}
							// dialog closed
							AppRMS.dataShowingCongratsDialog = false;
						}
					});

			AppRMS.possibleCategory = AppRMS.dataCategory; // set the category accordingly

			// no further changes to optionsmenu until we close dialog
			AppRMS.dataShowingCongratsDialog = true;

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	//
	private void showConfirmEmailPost(final int categoryIdx, final int puzzleIdx) {
		try {
			//
			dialogConfirmEmailPostQuestion = new AppDialog(AppDialog.TYPE_OK_CANCEL, "Confirmation",
					"Email this quote to a friend?\r\n", AppG.dialogConfirmationW, AppG.dialogConfirmationH,
					new AppDialogCloseListener() {
						@Override
						public void onClose(int btnIdx) {

							if (AppDialog.BUTTON_OK == btnIdx) {
								try {
									// send the mail
									AppUtils.sendEmail(mainGamePanel, categoryIdx, puzzleIdx);
									Toast.makeText(mainGamePanel.context, "Launching email",
											Toast.LENGTH_SHORT).show();
								}
								catch (Exception e) {
								}
							}

							// dialog closed
							showingConfirmEmailPostQuestion = false;

						}
					});

			//
			showingConfirmEmailPostQuestion = true;

		}
		catch (Exception e) {
		}
	}

	//
	public void showDialogCategoryCongrats() {
		//
		try {
			//
			String str = "Awesome! You finished all the quotes in the " + AppStr.categoryNames[AppRMS.dataCategory]
					+ " category.\r\n\r\n" + "Your score for this category is "
					+ AppRMS.dataCategoryScore[AppRMS.dataCategory] + ".\r\n";

			//
			dialogCategoryCongrats = new AppDialog(AppDialog.TYPE_OK, "Congratulations!", str,
					AppG.dialogCategoryCongratsW, AppG.dialogCategoryCongratsH,
					new AppDialogCloseListener() {
						@Override
						public void onClose(int btnIdx) {
							//
							showingCategoryCongrats = false;
							mainGamePanel.setGameState(GameState.State.SELECT_GAME);
						}
					});

			//
			showingCategoryCongrats = true;

		}
		catch (Exception e) {
		}

	}

	//
	public void showTutorial() {
		//
		try {
			//
			dialogTutorial = new DialogTutorial(mainGamePanel, AppG.dialogTutorialW, AppG.dialogTutorialH,
					new AppDialogCloseListener() {
						@Override
						public void onClose(int btnIdx) {
							//
							showingDialogTutorial = false;
							resumeTimer();
						}
					});

			//
			showingDialogTutorial = true;
			// The tutorial stops the timer bar until the tutorial closes.
			pauseTimer();

		}
		catch (Exception e) {
		}

	}

	//
	public void pauseTimer() {
		timerPaused = true;
	}

	//
	public void resumeTimer() {
		// Restart the reference time so the time spent paused is not drained from the bar on the
		// next update.
		timeTimerBarLastUpdated = System.currentTimeMillis();
		timerPaused = false;
	}
}
