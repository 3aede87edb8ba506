/*
 * Wraps the Google Mobile Ads SDK around a single interstitial slot. The constructor starts SDK
 * initialization, and createAdsOnceGameIsLoaded either starts the first load at once or, if
 * initialization has not finished, sets a flag so the init callback starts it later.
 * loadInterstitialMainAd stores the loaded ad in mInterstitialAd and attaches its full-screen
 * callbacks. displayInterstitialIfAvailableAndReady shows that ad, or runs the fallback step when
 * there is none. Showing clears the reference, and dismissal or a show failure starts the next
 * load, so at most one ad is cached at a time.
 */
package com.obmevia.quotables;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Map;

public class AppAdManager {
    private static final  String TAG = "AppAdManager";
    public static final String TEST_DEVICE_MY_NOTE3 = "C80B63830D9FA33859A706FEECD2B54A";
    public static final String TEST_DEVICE_S5 = "40CDACF96728E060225EF7241E9CC5F3";
    public static final String TEST_DEVICE_S7 = "8E04BEE8A013FF40DCDB5C2635B4A810";
    public static final String TEST_DEVICE_S7_2 = "0159728F3605127F4EAA5289D6831E3D";
    public static final String TEST_DEVICE_BIG_SAMSUNG_TABLET = "874CC594CC2466926A13121011B96597";

    MainActivity mainActivity;
    /**
     * Holds the single loaded interstitial. It is null until onAdLoaded, and it is cleared again
     * once an ad is shown or a load fails, which sends display calls to the fallback path.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Cleared when a load starts, and set only after the loaded ad has its callbacks attached.
     */
    public boolean interstitialMainReady = false;
    private static final String TEST_INTERSTITAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String MY_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Becomes true only inside the SDK initialization callback; createAdsOnceGameIsLoaded will not
     * load before then.
     */
    public boolean readyToServeAds;

    public static final int ACTION_AFTER_INTERSTITIAL_NEW_GAME = 0;
    public static final int ACTION_AFTER_INTERSTITIAL_RESUME = 1;
    public static final int ACTION_AFTER_INTERSTITIAL_DO_NOTHING = 2;
    public static final int ACTION_AFTER_INTERSTITIAL_START_SOLITAIRE = 3;
/**
 * Lets the init callback repeat a load request that arrived too early.
 */
public boolean createAdsOnceInitialized; // set this once the game is loaded and ads are kicked off when they are actually ready


    AppAdManager(MainActivity mainActivity){
        this.mainActivity = mainActivity;
        readyToServeAds = false;
        createAdsOnceInitialized = false; // set this to true once the game has been created so ads are kicked off just once (and once we know they're ready to be served)

        // Initialization is asynchronous and the constructor returns before it ends, so readiness
        // is tracked by the flags rather than assumed.
        MobileAds.initialize(this.mainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(
                    InitializationStatus initializationStatus) {

                try {
                    AppUtils.log(TAG, "MobileAds::onInitializationComplete...");

                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    // Logs each mediation adapter's state for diagnostics only; readiness is set
                    // below whatever states are reported.
                    for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                        String adapterClass = entry.getKey();
                        AdapterStatus status = entry.getValue();
                        AdapterStatus.State state = status.getInitializationState();
                        String description = status.getDescription();

                        AppUtils.log(TAG, "key = " + adapterClass + ", state = " + state.name() + ", desc = " + description);
                    }
                    readyToServeAds = true;
                    // Covers the case where the game finished loading first. That earlier call set
                    // the flag and returned, so the load starts here. Example: the game loads at
                    // t1 and init completes at a later t2, so loading begins at t2.
                    if (createAdsOnceInitialized)
                    {
                        AppUtils.log(TAG, "MobileAds::onInitializationComplete: creating ads now since we weren't ready before...");
                        createAdsOnceGameIsLoaded(); // do this now instead
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Either starts the first interstitial load now, or, before the SDK is initialized, leaves a
     * flag so the init callback calls this method again.
     */
    public void createAdsOnceGameIsLoaded(){
        try {
            AppUtils.log(TAG, "createAdsOnceGameIsLoaded: creating ads...");
            if (!readyToServeAds){
                createAdsOnceInitialized = true;
                AppUtils.log(TAG, "createAdsOnceGameIsLoaded: No ready to serve ads yet...NOT creating ads!");
                return;
            }

            loadInterstitialMainAd();
            AppUtils.log(TAG, "createAdsOnceGameIsLoaded: started ads loading.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached ad if one is loaded. Otherwise, or if showing throws, it runs the same
     * post-interstitial step that follows a dismissal, so the caller's flow continues either way.
     */
    public void displayInterstitialIfAvailableAndReady() {
        AppUtils.log(TAG, "EEEE displayInterstitialIfAvailableAndReady called....");
        try{
            // check if ready to display Ad...if so display it
            if (mInterstitialAd != null)
            {
                AppUtils.log(TAG,"EEEE displayInterstitialMain showing....");
                // The reference is not cleared here; that happens in onAdShowedFullScreenContent.
                mInterstitialAd.show(mainActivity);
            }else{
                AppUtils.log(TAG, "EEED displayInterstitialIfAvailableAndReady: null mInterstitialAd");
                doThisActionIfNotShowingAd();
            }
        }catch(Exception e){
            doThisActionIfNotShowingAd();
        }
    }


    /**
     * Shared fallback for a missing ad, a throwing show call and a failed show, so all three
     * continue the same way.
     */
    private void doThisActionIfNotShowingAd(){
        takeActionAfterInterstitial();
    }

    private void takeActionAfterInterstitial(){
    }

    /**
     * Must run after mInterstitialAd is assigned, since it dereferences that field; onAdLoaded
     * calls it right after assignment, and a null field ends in the catch.
     */
    public void setInterstitialListeners(){
        try{
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                // After the user closes the ad, the flow continues first and the next ad is
                // fetched second. Each step has its own try, so a failure in one does not skip the
                // other.
                @Override
                public void onAdDismissedFullScreenContent() {
                    try {
                        takeActionAfterInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Code to be executed when the interstitial ad is closed.
                    try {
                        AppUtils.log(TAG, "onAdClosed");
                        // now since doing interstitial...reload it...
                        loadInterstitialMainAd();  // force another update...
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A show failure takes the same path as having no ad, then reloads so a later
                // display call has a fresh ad.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    try {
                        // Called when fullscreen content failed to show.
                        AppUtils.log(TAG, "The ad failed to show.");

                        doThisActionIfNotShowingAd(); // this is the same failure action as for NOT getting the ad in the first place

                        // reload it...
                        loadInterstitialMainAd();  // force another update...
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    try {
                        // Clearing on show means a second display call before the reload completes
                        // takes the fallback path rather than reusing a consumed ad.
                        mInterstitialAd = null;  // needs a reload now
                        AppUtils.log(TAG, "The ad was shown.");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Starts an asynchronous load whose result arrives on the callback, so mInterstitialAd is not
     * yet set when this returns. A successful load replaces any cached ad.
     */
    public void loadInterstitialMainAd(){
        try
        {

            AppUtils.log(TAG, "loadInterstitialMainAd: just started...");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialMainReady = false;
            // Loads against MY_INTERSTITIAL_AD_UNIT_ID with a default request that carries no
            // extra targeting.
            InterstitialAd.load(mainActivity, MY_INTERSTITIAL_AD_UNIT_ID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            try {
// The mInterstitialAd reference will be null until an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                AppUtils.log(TAG, "onAdLoaded: interstitial");

                                // Listeners are attached before the ready flag is set, so a ready
                                // ad always has its dismiss and failure handling in place.
                                setInterstitialListeners();
                                interstitialMainReady = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                // A failed load leaves no cached ad, so display calls go straight
                                // to the fallback until a later load succeeds.
                                AppUtils.log(TAG,loadAdError.getMessage());
// Handle the error
                                mInterstitialAd = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            AppUtils.log(TAG, "EXCEPTION LOADING INTER AD!!!!!!!!!!!!!!!!!");
            e.printStackTrace();
        }
    }


    /**
     * Sets the SDK's app-wide static mute setting, which is not limited to the interstitial
     * managed here.
     */
    public void setMuteAdsFlag(boolean muted){
// When enabled, audio from video ads will be muted. Default is false.
        try {
            MobileAds.setAppMuted(muted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
