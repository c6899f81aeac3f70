// Stand-in for Google Mobile Ads' InterstitialAd. There is no ad server: a load reports ERROR_CODE_NO_FILL, posted on
// the main looper, unless a test has called setFill(true); then the load succeeds and show() opens and closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static boolean fill;
    private AdListener adListener = new AdListener();
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
    }

    public static void setFill(boolean fillAds) {
        fill = fillAds;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = fill;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
