/*
 * Runs the game as a full-screen, landscape activity whose only content is a MainGamePanel surface
 * view. onCreate builds the helpers, the panel and its loading screen, puts the panel into the
 * LOADING state, and then asks for GDPR permissions. The panel gets each lifecycle callback and
 * each back press, chosen by the current game state. Sign-in results come back through
 * onActivityResult, and the ad manager is built at most once, on the first call to
 * initializeMobileAdsSdkIfWeHaveNotDoneItYet.
 */
package com.obmevia.quotables;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends Activity {
    // GooglePlay stuff:
    public AppGoo appGoo;
    /**
     * These request codes tell onActivityResult which launched activity has answered; only
     * RC_SIGN_IN is handled there.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_LEADERBOARD_UI = 9004;

    private static final String TAG = "MainActivity";
    /**
     * The drawing thread reads this flag and keeps the panel in LOADING until it is true; nothing
     * in this class sets it.
     */
    Boolean OnCreateBackgroundTaskDone = false;
    public MainGamePanel mainGamePanel;
    public AppAdManager appAdManager;
    public AppGDPR appGDPR;
    public Rect adArea;
    /**
     * Together with bannerAdW and adArea, this starts at zero or empty until ad code fills it in.
     */
    public int bannerAdHeight = 0;
    public int bannerAdW = 0;
    public boolean weHaveAnAd = false;
    public static final boolean GDPR_ENABLED = true;
    public static final boolean BUILT_FOR_BLACKBERRY = false;
    public static final boolean DEBUG_VERSION = false;
    /**
     * Holds "1" until onCreate reads the manifest's versionName; if that lookup throws, the
     * default stays.
     */
    public String strVersionFromManifest = "1";
    /**
     * Set in onStop and cleared in onResume; the drawing thread skips both updating and drawing
     * while it is true.
     */
    public boolean stopped = false;
    public AppTracker appTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.log(TAG, "onCreate()");
        long start = System.currentTimeMillis();

        appGoo = new AppGoo(this);

        appTracker = new AppTracker(this);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The panel gets the base context for the view and this activity for callbacks such as
        // sign-in and finish.
        mainGamePanel = new MainGamePanel(getBaseContext(), this);
        addContentView(mainGamePanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainGamePanel.onCreate();

        DevUtils.printElapsedTime(start,"Start time: %.3f",TAG);

        // Set the game version based on the app version name:
        try {
            strVersionFromManifest = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (mainGamePanel.screenLoading != null)
            mainGamePanel.screenLoading.createNewLogo();
        // LOADING matches no branch in setGameState, so this only stores the state; the other
        // screens are built later by the drawing thread.
        mainGamePanel.setGameState(GameState.State.LOADING);
        appGDPR = new AppGDPR(this);
        appGDPR.askUserForGDPRPermissions();
        AppUtils.log(TAG, "done with Main Activity onCreate()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppUtils.log(TAG, "Starting...");
        try {
            mainGamePanel.onStart();
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "Resuming...");
        try {
            stopped = false;
            // The orientation request is repeated on every resume as well as in onCreate.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            super.onResume();
            mainGamePanel.onResume();
            // Silent sign-in runs here only once a surface exists; on the first start,
            // surfaceCreated makes this call itself.
            if (mainGamePanel.surfaceWasCreated) {
                appGoo.signInSilently();
            }
            AppUtils.log(TAG, "onResume(): done");
        } catch (Exception e) {
            DevUtils.handleUnhandledException(TAG,e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            AppUtils.log(TAG, "Pausing...");
            mainGamePanel.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            AppUtils.log(TAG, "Stopping...");
            stopped = true;
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            mainGamePanel.onDestroy();
            super.onDestroy();
            Log.d(TAG, "Destroying...");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * super.onBackPressed is never called, so back never closes the activity by default; the shown
     * screen decides, and back does nothing in LOADING.
     */
    @Override
    public void onBackPressed() {
        try {
            AppUtils.log(TAG, "onBackPressed");
            // Hand the back press to the screen currently shown:
            if (GameState.State.SELECT_GAME == mainGamePanel.getGameState()) {
                mainGamePanel.screenSelectGame.handleBackPress();
            } else if (GameState.State.SELECT_CATEGORY == mainGamePanel.getGameState()) {
                mainGamePanel.screenSelectCategory.handleBackPress();
            } else if (GameState.State.GAME == mainGamePanel.getGameState()) {
                mainGamePanel.screenGame.handleBackPress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            AppUtils.log(TAG, "onActivityResult: RC is " + requestCode);

            if (RC_SIGN_IN == requestCode) {
                // Runs only for RC_SIGN_IN; an exception, for example from a null intent, is
                // caught below and only printed.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                if (result.isSuccess()) {
                    // The signed in account is stored in the result.
                    appGoo.onSignInSuccess(result);
                } else {
                    appGoo.onSignInFailure(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the leaderboard intent for the last signed-in account and launches it only when the
     * task succeeds, using RC_LEADERBOARD_UI.
     */
    public void showLeaderboard() {
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).getLeaderboardIntent(getString(R.string.leaderboard_id)).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, RC_LEADERBOARD_UI);
            }
        });
    }

    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public void initializeMobileAdsSdkIfWeHaveNotDoneItYet() {
        // getAndSet returns the old value, so the first call sees false and goes on while later
        // calls see true and return. This holds even if two threads call it at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        appAdManager = new AppAdManager(this);
        appAdManager.createAdsOnceGameIsLoaded();
    }
}
