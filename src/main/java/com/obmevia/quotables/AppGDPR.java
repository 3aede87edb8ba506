package com.obmevia.quotables;

import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs the User Messaging Platform consent flow for mainActivity and copies its results into
 * AppRMS preferences, where the rest of the app reads them.
 */
class AppGDPR {
    private static final String TAG = "AppGDPR";

    private MainActivity mainActivity;
    private ConsentInformation consentInformation;

    public AppGDPR(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void askUserForGDPRPermissions() {
        AppUtils.log(TAG, "askUserForGDPRPermissions...");

        // Hashed IDs of the devices on which we want to test the UMP form.
        // The hashed device ID can be found in the Logcat stream.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(mainActivity)
            .addTestDeviceHashedId(TEST_DEVICE_PIXEL_7)
            .addTestDeviceHashedId(TEST_DEVICE_EMULATOR_720dp)
            .setDebugGeography(2)
            .build();

        // Test parameters with the debug settings; built but not used for the request.
        ConsentRequestParameters paramsDlg = new ConsentRequestParameters.Builder()
             .setConsentDebugSettings(debugSettings)
             .setTagForUnderAgeOfConsent(false)
             .build();

        // These are the parameters actually sent below. With no debug settings, the device's real
        // geography decides whether a form is needed.
        ConsentRequestParameters paramsNoDlg = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // This is assigned before the listeners are created because both listeners read this field
        // when they run.
        consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);

        // The order matters: the privacy button flag is stored first, then the form is loaded,
        // then the ads flag. The ads flag stored here reflects the state before the user answers.
        // The form's dismiss listener sets it to true afterwards if ads became allowed.
        ConsentInformation.OnConsentInfoUpdateSuccessListener lsnrUpdateSuccess = () -> {
            // This gets executed after UMP update.
            rememberPrivacyButtonShowFlag();

            launchGDPRPrivacyFormIfRequired();

            if (this.consentInformation.canRequestAds()) {
                AppRMS.setCanRequestAds(true);
            }
            else {
                AppRMS.setCanRequestAds(false);
            }
        };
        // A failure is only logged. The flags keep their last stored values, and the check below
        // still runs.
        ConsentInformation.OnConsentInfoUpdateFailureListener lsnrUpdateFailure = formError -> {
            Log.w(TAG, String.format("!!!!!requestConsentInfoUpdate Failure: %s: %s", formError.getErrorCode(), formError.getMessage()));
        };
        // The update is asynchronous, so the check below reads the consent state the SDK kept from
        // an earlier session rather than this update's result.
        this.consentInformation.requestConsentInfoUpdate(mainActivity, paramsNoDlg, lsnrUpdateSuccess, lsnrUpdateFailure);

        // Checks whether or not a previous UMP (user messaging platform configuration) has been saved
        // and loaded into the SDK. This does not mean that they chose to allow Ads.
        if (this.consentInformation.canRequestAds()) {
            AppUtils.log(TAG, "askUserForGDPRPermissions: consentInformation.canRequestAds is true");
            // The form's dismiss listener can also reach this, so both paths may call it in one
            // launch.
            mainActivity.initializeMobileAdsSdkIfWeHaveNotDoneItYet();
            AppRMS.setCanRequestAds(true);
        }
        else {
            AppUtils.log(TAG, "askUserForGDPRPermissions: consentInformation.canRequestAds is false");
            AppRMS.setCanRequestAds(false);
        }
    }

    /**
     * Stores whether a privacy options entry point must be offered. Any status other than REQUIRED
     * stores false.
     */
    private void rememberPrivacyButtonShowFlag() {
        // Always put this up in a "privacy options are available" section of your app.
        // Note: Users can revoke their consent at any time so it is useful to provide a method
        // to change/reverse their selection choice.

        ConsentInformation.PrivacyOptionsRequirementStatus status = this.consentInformation
            .getPrivacyOptionsRequirementStatus();
        if (ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED == status) {
            AppUtils.log(TAG,"privacyButtonRequired");
            AppRMS.setPrefIsPrivacyFormButtonRequiredFlag(true);
        } else {
            AppRMS.setPrefIsPrivacyFormButtonRequiredFlag(false);
        }
    }

    // ConsentForm UI
    public void launchGDPRPrivacyForm() {
        // Opens the privacy options form, e.g. from a button or setting
        UserMessagingPlatform.showPrivacyOptionsForm(
            mainActivity,
            new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError formError) {
                    // A null error means the form was shown and dismissed normally. Errors are
                    // only logged, and nothing is retried.
                    if (formError != null) {
                        AppUtils.log(TAG,"Error showing consent form." + " ec: " + formError.getErrorCode() + ", msg: " + formError.getMessage() );
                    }
                }
            });
    }

    /**
     * The SDK shows the form only when consent is required; otherwise the listener is called
     * without showing anything.
     */
    private void launchGDPRPrivacyFormIfRequired() {
        // Called when the form is dismissed; a non-null error means loading or showing failed.
        ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener =
            formError -> {
                if (null != formError) {
                    Log.w(TAG, String.format("!!!!loadAndShowConsentFormIfRequired ERROR: %s: %s", formError.getErrorCode(), formError.getMessage()));
                }
                // This only ever sets the flag to true. When ads still cannot be requested, the
                // value stored by the update listener stands.
                if (this.consentInformation.canRequestAds()) {
                    AppRMS.setCanRequestAds(true);
                    mainActivity.initializeMobileAdsSdkIfWeHaveNotDoneItYet();
                }
            };

        // Load the form and then show it if its required
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            mainActivity,
            onConsentFormDismissedListener);
    }

    // ---------------------------------- CONSTANTS ----------------------------------

    // Hashed test device IDs, as reported by the UserMessagingPlatform debug logger
    private static final String TEST_DEVICE_PIXEL_7 = "82AB8789EDD7064F3F86330E3C054067";

    /**
     * Both test IDs are used only by debugSettings, which feeds paramsDlg alone.
     */
    private static final String TEST_DEVICE_EMULATOR_720dp = "B3EEABB8EE11C2BE770B684D95219ECB";
}
