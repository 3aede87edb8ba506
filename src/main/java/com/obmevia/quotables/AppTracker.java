/*
 * Logs Play Games sign-in and sign-out events to a Firebase Analytics instance, which is obtained
 * once from the activity's application context.
 */
package com.obmevia.quotables;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppTracker {
    private static final String TAG = "AppTracker";
    private FirebaseAnalytics mFirebaseAnalytics;
    private MainActivity mainActivity;
    public AppTracker(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity.getApplicationContext());
    }

    public void reportGoogleSignInOut(boolean wasSuccess) {
        try {
            Bundle bundle = new Bundle();
            // A true flag is logged as sign_in and false as sign_out, both under the single event
            // name below.
            bundle.putString("sign_in_or_out", wasSuccess ? "sign_in" : "sign_out");
            mFirebaseAnalytics.logEvent("play_games_sign_in_out", bundle);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
