// Stand-in for Google's User Messaging Platform (user-messaging-platform), which no registry
// here serves and which needs Google's consent service. It answers as for a user who has
// consented, in a region where privacy options are required; no form is drawn.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class UserMessagingPlatform {
    private static final String TAG = "UserMessagingPlatform";

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i(TAG, "showPrivacyOptionsForm: privacy options form shown and dismissed");
        listener.onConsentFormDismissed(null);
    }
}
