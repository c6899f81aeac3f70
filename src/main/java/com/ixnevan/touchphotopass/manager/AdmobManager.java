/*
 * Holds a single interstitial ad for the whole app. init must run before isInterstitialAd or
 * showInterstitialAd, because the ad object stays null until then. After the ad is closed, it
 * reloads itself so the next show can find it ready.
 */
package com.ixnevan.touchphotopass.manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixnevan.touchphotopass.R;

/**
 * The one interstitial ad shown after an unlock.
 */
public class AdmobManager {
    private static AdmobManager instance;
    private InterstitialAd interstitialAd;

    public static AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

    /** Makes the ad once, and loads it when it is neither loaded nor loading. */
    public void init(Context context) {
        // Only the first init creates the ad and sets up the SDK; later calls reuse the same
        // object.
        if (interstitialAd == null) {
            MobileAds.initialize(context, context.getString(R.string.ad_app_id));
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.ad_inter_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Asks for a fresh ad as soon as the shown one closes, because a shown
                    // interstitial cannot be shown again.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        // Skips a second request while one is in flight or an ad is already waiting.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean isInterstitialAd() {
        // Returns false while the ad is still loading or if it failed to load.
        return interstitialAd.isLoaded();
    }

    public void showInterstitialAd() {
        interstitialAd.show();
    }
}
