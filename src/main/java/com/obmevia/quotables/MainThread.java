package com.obmevia.quotables;

import android.graphics.Canvas;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The main thread, which handles updating and rendering of the SurfaceView.
 */
public class MainThread extends Thread {

    private static final String TAG = "MainThread";
    private static final int LOADING_SCREEN_MILLIS = 3000;
    private static final int LOADING_SCREEN_FOR_BLACKBERRY_MILLIS = 6000;

    // Desired fps.
    private static final int MAX_FPS = 50;
    /**
     * 1000 / 50 = 20 ms per frame.
     */
    private static final int FRAME_PERIOD = 1000 / MAX_FPS;

    // Maximum number of frames to be skipped.
    private static final int MAX_FRAME_SKIPS = 5;

    // Flag to hold game state.
    private volatile boolean running;
    private long timeStart;

    private SurfaceHolder surfaceHolder;

    /**
     * Only this thread reads or writes this. The screens are created once per MainThread.
     */
    private boolean stuffLoaded = false;
    private MainGamePanel mainGamePanel;

    /**
     * Constructor for the main thread.
     *
     * @param surfaceHolder the surface holder that will be used for updating the Canvas
     * @param mainGamePanel   the reference to the main game panel
     */
    public MainThread(SurfaceHolder surfaceHolder, MainGamePanel mainGamePanel) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.mainGamePanel = mainGamePanel;
    }

    /**
     * Sets the running flag.
     *
     * @param b whether the game is running or not.
     */
    public void setRunning(boolean b) {
        this.running = b;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        Canvas canvas;
        timeStart = System.currentTimeMillis();
        AppUtils.log(TAG, "running...");
        long beginTime;        // the time when the cycle begun
        long timeDiff;        // the time it took for the cycle to execute
        int sleepTime;        // ms to sleep (<0 if we're behind)
        int framesSkipped;   // number of frames being skipped

        sleepTime = 0;
        // Each pass updates, draws, then sleeps out the rest of the 20 ms frame or catches up on
        // missed updates.
        while (running) {
            canvas = null;
            beginTime = System.currentTimeMillis();
            framesSkipped = 0;
            // update game state
            try {
                if (!mainGamePanel.mainActivity.stopped) {
                    this.mainGamePanel.updateScreenState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // running is checked again because setRunning(false) can arrive between the update
                // and the draw.
                if (!mainGamePanel.mainActivity.stopped && this.running) {
                    Surface surface = surfaceHolder.getSurface();
                    // An invalid surface is skipped without locking, so canvas stays null and
                    // nothing gets unlocked.
                    if (surface != null && surface.isValid()) {
                        canvas = surfaceHolder.lockCanvas();
                        // Only render, this runs as often as possible:
                        if (null != canvas) {
                            mainGamePanel.draw(canvas);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // Release the canvas and force a draw, so a locked canvas is always unlocked:
                if (null != canvas && null != surfaceHolder) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            // calculate how long did the cycle take
            timeDiff = System.currentTimeMillis() - beginTime;

            // calculate sleep time
            sleepTime = (int) (FRAME_PERIOD - timeDiff);

            if (this.running) {
                if (sleepTime > 0) {
                    // if sleepTime > 0 we're OK
                    try {
                        // send the thread to sleep for a short period very useful for battery saving
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        Log.d(TAG, "MainThread Sleep interrupted...");
                    }
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.d(TAG, "MainThread Sleep interrupted...");
                    }
                    // account for the short sleep above
                    sleepTime -= 10;
                    // we need to catch up
                    while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                        // Catch-up updates run back to back with no draw between them.
                        this.mainGamePanel.updateScreenState();
                        sleepTime += FRAME_PERIOD;
                        framesSkipped++;
                    }
                }
            }

            // state stuff:
            if (GameState.State.LOADING == mainGamePanel.getGameState()) {
                if (!stuffLoaded) {
                    if (mainGamePanel.mainActivity.OnCreateBackgroundTaskDone) {
                        AppUtils.log(TAG, "MainThread::run: creating screens and loading RMS...");
                        // Screens are built before loadSavedData, and resumeGame runs after it, so
                        // screenGame exists and the saved data is loaded first.
                        mainGamePanel.screenSelectCategory = new ScreenSelectCategory(mainGamePanel);
                        mainGamePanel.screenSelectGame = new ScreenSelectGame(mainGamePanel);
                        mainGamePanel.screenGame = new ScreenGame(mainGamePanel);
                        AppRMS.loadSavedData();
                        stuffLoaded = true;

                        if (AppRMS.dataGameInProgress) {
                            mainGamePanel.screenGame.resumeGame();
                        }
                        AppUtils.log(TAG, "MainThread::run: stuff loaded");
                    }
                }

                // Keep the loading screen up for at least LOADING_SCREEN_MILLIS:
                if (stuffLoaded &&
                        timeStart + LOADING_SCREEN_MILLIS < System.currentTimeMillis()
                        && mainGamePanel.mainActivity.OnCreateBackgroundTaskDone)
                {
                    mainGamePanel.setGameState(GameState.State.SELECT_CATEGORY);

                    // If we have a resume puzzle, show the load game dialog here:
                    if (AppRMS.dataGameInProgress) {
                        mainGamePanel.screenSelectCategory.showGameInProgressDialog();
                    }
                    mainGamePanel.screenLoading.onDestroy();
                }
            }
        }
    }
}
