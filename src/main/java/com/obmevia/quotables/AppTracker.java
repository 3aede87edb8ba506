package com.obmevia.quotables;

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
    }

}
