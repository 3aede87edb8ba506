/*
 * Shows and drives the game on a SurfaceView that holds the current GameState and one object for
 * each screen. Touch, draw and per-frame update calls go to the screen for the current state.
 * surfaceCreated starts a new MainThread render loop, and surfaceDestroyed stops it and waits for
 * it to end. Only the loading screen is built here; MainThread creates the category, game-select
 * and game screens while in LOADING. Until then, a dispatch to them throws and is caught. Pausing
 * and killing the app save any puzzle in progress through AppRMS.
 */
package com.obmevia.quotables;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * This is the main game panel, which extends SurfaceView and implements
 * SurfaceHolder callbacks. This is where we will allow the drawing and
 * logic.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "MainGamePanel";
    MainActivity mainActivity;
    Context context;
    private MainThread thread;
    private HighPriorityBackgroundThread bkgnd;
    public boolean surfaceWasCreated = false;
    GameState gameState = new GameState();

    public ScreenSelectCategory screenSelectCategory;
    public ScreenSelectGame screenSelectGame;
    public ScreenGame screenGame;
    public ScreenLoading screenLoading;

    /**
     * Constructor for this class. Initializes the saved-data store.
     *
     * @param context  The current context.
     * @param mainActivity the outer class
     */
    public MainGamePanel(Context context, MainActivity mainActivity) {
        // AppRMS is initialised in the constructor, so saving and loading work before onCreate and
        // before any screen exists.
        super(context);
        this.mainActivity = mainActivity;
        this.context = context;
        AppRMS.initialize(this);
    }

    void onCreate() {
        SurfaceHolder sh = this.getHolder();
        // Registering the callback is what later starts the render thread through surfaceCreated.
        sh.addCallback(this);
        bkgnd = new HighPriorityBackgroundThread(this.mainActivity, this);
        // As a daemon thread, the background thread does not keep the process alive on its own.
        bkgnd.setDaemon(true);
        bkgnd.start();
        AppSound.initialize(context);
        AppUtils.log(TAG, "creating ScreenLoading...");
        screenLoading = new ScreenLoading(this);
        setFocusable(true);
    }

    void onStart() {
    }

    /**
     * Stops the game timer first and then saves. A null puzzle string is passed when there is no
     * game screen or no puzzle yet.
     */
    void onPause() {
        try {
            if (screenGame != null) {
                screenGame.pauseTimer();
            }
            String puzzleInProg = null;
            if (screenGame != null && (screenGame.puzzle != null)) {
                puzzleInProg = screenGame.puzzle.getPuzzleInProgressString();
            }
            AppRMS.savePrefs(puzzleInProg, "onPause");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        try {
            if (screenGame != null) {
                screenGame.resumeTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onDestroy() {
        try {
            bkgnd = null;
            AppG.releaseMemory();
            if (screenLoading != null) {
                screenLoading.onDestroy();
            }
            // Setting running to false lets MainThread's loop end after its current pass.
            if (thread != null) {
                thread.setRunning(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each screen's entry work runs before the new state is stored. If that work throws, the state
     * stays as it was. For example, asking for SELECT_GAME before screenSelectGame exists throws,
     * the exception is caught, and the panel stays in LOADING.
     */
    public void setGameState(GameState.State gameState) {
        try {
            // Entering select-game screen?
            if (gameState == GameState.State.SELECT_GAME) {
                screenSelectGame.setCategory(AppRMS.possibleCategory);
            } else if (GameState.State.GAME == gameState) // Entering the "gameplay" state?
            {
                AppSound.play(AppSound.SND_START_GAME);
                // Entering GAME restarts the timer that onPause or an earlier state change may
                // have stopped.
                screenGame.resumeTimer();
            } else if (GameState.State.SELECT_CATEGORY == gameState) {
                screenSelectCategory.onShow();
            }
            this.gameState.gameState = gameState;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GameState.State getGameState() {
        return gameState.gameState;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            AppUtils.log(TAG, "surfaceCreated...");
            // at this point the surface is created and we can safely start our drawing thread
            thread = new MainThread(getHolder(), this);
            thread.setRunning(true);
            thread.start();
            // onResume reads this flag to decide whether it should start silent sign-in itself.
            surfaceWasCreated = true;
            mainActivity.appGoo.signInSilently();
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppUtils.log(TAG, "Surface is being destroyed");
        boolean retry = true;
        // join is retried after each interrupt until the render thread has really ended, so the
        // surface is not used after this callback returns.
        while (retry) {
            try {
                thread.setRunning(false);
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
                AppUtils.log(TAG, "Try shutting down the thread again." + e.toString());
            }
        }
        AppUtils.log(TAG, "Thread was shut down cleanly");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // LOADING has no touch handler, so touches during loading are ignored. The method
            // still returns true, so every event is consumed.
            switch (getGameState()) {
                case SELECT_GAME:
                    screenSelectGame.handleTouch(event);
                    break;
                case SELECT_CATEGORY:
                    screenSelectCategory.handleTouch(event);
                    break;
                case GAME:
                    screenGame.handleTouch(event);
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The base view draws first and the current screen paints over it; this is called from
            // MainThread with a locked canvas.
            super.draw(canvas);
            switch (getGameState()) {
                case LOADING:
                    screenLoading.draw(canvas);
                    break;
                case SELECT_GAME:
                    screenSelectGame.draw(canvas);
                    break;
                case SELECT_CATEGORY:
                    screenSelectCategory.draw(canvas);
                    break;
                case GAME:
                    screenGame.draw(canvas);
                    break;
                default:
            }
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    /**
     * MainThread calls this once per frame, and up to five extra times per frame to catch up when
     * a frame runs late.
     */
    void updateScreenState() {
        try {
            switch (getGameState()) {
                case SELECT_GAME:
                    screenSelectGame.updateScreenState();
                    break;
                case SELECT_CATEGORY:
                    screenSelectCategory.updateScreenState();
                    break;
                case GAME:
                    screenGame.updateScreenState();
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void killApp() {
        // Each step has its own try block, so a failure while saving or finishing still goes on to
        // System.exit.
        try {
            String puzzleInProg = null;
            if (screenGame.puzzle != null)
                puzzleInProg = screenGame.puzzle.getPuzzleInProgressString();
            AppRMS.savePrefs(puzzleInProg, "killapp");
            thread.setRunning(false);
            thread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mainActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // System.exit(0) ends the whole process, so no further lifecycle callbacks can be
            // counted on after this.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
