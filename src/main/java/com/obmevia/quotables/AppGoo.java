/*
 * Wraps Play Games sign-in for MainActivity: silent sign-in, interactive sign-in, sign-out and
 * leaderboard submission. Results arrive asynchronously, through task listeners or through
 * onSignInSuccess and onSignInFailure, which take a GoogleSignInResult. Each path updates the
 * local signed-in flag that getIsSignedIn reports. signIn only starts the sign-in intent and sets
 * no flag itself. Every public method catches and prints exceptions instead of throwing them.
 */
package com.obmevia.quotables;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AppGoo {

    private MainActivity mainActivity;

    /**
     * Local record of sign-in state, false until a success path sets it. Sign-out and failures
     * reset it, independently of what the Google client itself reports.
     */
    private boolean signedInToGoogleServices;

    /**
     * Set by a successful silent sign-in and by onSignInSuccess; signOut never clears it.
     */
    private GoogleSignInAccount mGoogleSignInAccount;  // This gets filled in on sign-in

    public AppGoo(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setSignedInFlag(boolean value) {
        try {
            signedInToGoogleServices = value;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean getIsSignedIn() {
        return signedInToGoogleServices;
    }

    public void signInSilently() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(mainActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The listener is registered with the activity, so the Tasks API drops it if the activity
        // stops before the task completes, and the flag then stays unchanged.
        signInClient.silentSignIn().addOnCompleteListener(mainActivity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                try {
                    if (task.isSuccessful()) {
                        mGoogleSignInAccount = task.getResult();

                        // Anchoring the games client's popups to the activity's root content view
                        // lets the game's own views host them.
                        Games.getGamesClient(mainActivity, mGoogleSignInAccount)
                            .setViewForPopups(mainActivity.findViewById(android.R.id.content));

                        setSignedInFlag(true);
                    }
                    else {
                        // A failed silent sign-in only clears the flag and shows nothing, unlike
                        // onSignInFailure, which also shows a dialog.
                        setSignedInFlag(false);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void onSignInSuccess(GoogleSignInResult result) {
        try {
            mGoogleSignInAccount = result.getSignInAccount();

            Games.getGamesClient(mainActivity, mGoogleSignInAccount)
                .setViewForPopups(mainActivity.findViewById(android.R.id.content));

            setSignedInFlag(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onSignInFailure(GoogleSignInResult result) {
        try {
            setSignedInFlag(false);

            String alert = result.getStatus().getStatusMessage();
            // A null or empty status message falls back to the app's generic sign-in error string,
            // so the dialog never shows a blank message.
            if (alert == null || alert.isEmpty()) {
                alert = AppUtils.getString(R.string.signin_other_error);
            }

            new AlertDialog.Builder(mainActivity)
                .setMessage(alert)
                .setNeutralButton(android.R.string.ok, null)
                .show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void signIn() {
        try {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(mainActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            // The outcome comes back to the activity as an activity result tagged with RC_SIGN_IN.
            mainActivity.startActivityForResult(intent, MainActivity.RC_SIGN_IN);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void signOut() {
        try {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(mainActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            // The flag is cleared once the sign-out task completes, whether it succeeded or
            // failed.
            signInClient.signOut().addOnCompleteListener(mainActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // We've become disconnected, just using our own backup switch
                    setSignedInFlag(false);
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void submitLeaderboardScore() {
        try {
            // Uses the last signed-in account rather than mGoogleSignInAccount. It submits
            // AppRMS.dataOverallScore as it currently stands, without recomputing it first.
            Games.getLeaderboardsClient(mainActivity, GoogleSignIn.getLastSignedInAccount(mainActivity))
                .submitScore(mainActivity.getString(R.string.leaderboard_id), AppRMS.dataOverallScore);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
