/*
 * Runs one pass of ad-or-credit bookkeeping during onCreate and then closes itself. When
 * AdmobManager reports an interstitial ad and the stored remove-ads flag is off, the stored
 * limited count goes up by one and the ad is shown. Otherwise the count goes down by one, or
 * HelpActivity opens when the count is already zero. Both count changes are refreshed through
 * GalleryActivity.dispCount, and LockDataManager holds the state shared with other screens.
 */
package com.ixnevan.touchphotopass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.custom.LockScreenLayout;
import com.ixnevan.touchphotopass.data.LockDataManager;
import com.ixnevan.touchphotopass.manager.AdmobManager;

public class AdmobActivity extends AppCompatActivity {
    public LockScreenLayout mContext;
    public LockScreenLayout.OnfinishListener onFinishListener;
    private InterstitialAd mInterstitialAd;
    private String TEST_DEVICE_KEY = "TEST_DEVICE_KEY_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admob);

        //전체화면(시스템메뉴 없앰)
        int uiOption = getWindow().getDecorView().getSystemUiVisibility();
        // XOR flips each of the three flags, so a flag that is already set in the current
        // visibility is cleared rather than kept.
        getWindow().getDecorView().setSystemUiVisibility(uiOption ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        AdmobManager.getInstance().init(getApplicationContext());


        if(AdmobManager.getInstance().isInterstitialAd() && !LockDataManager.getInstance(getApplicationContext()).getRemoveAds()){
            int limitCount = LockDataManager.getInstance(getApplicationContext()).getLimitedCount();
            // A count of 0 also resets the help count to 0 before the count changes.
            if(limitCount == 0){
                LockDataManager.getInstance(getApplicationContext()).setLimitHelpCount(0);
            }
            // Example: a stored count of 2 is saved as 3 before the ad is requested.
            limitCount ++;
            LockDataManager.getInstance(getApplicationContext()).putLimitedCount(limitCount);
            GalleryActivity.dispCount(getApplicationContext());
            Log.d("zz", "AdmobActivity.onCreate: 광고 있음-> show 요청");
            AdmobManager.getInstance().showInterstitialAd();
        } else {
            int limitCount = LockDataManager.getInstance(getApplicationContext()).getLimitedCount();
            if(limitCount == 0){
                LockDataManager.getInstance(getApplicationContext()).setLimitHelpCount(0);
            }
            // Example: a count of 3 is saved as 2; a count of 0 is not lowered, and HelpActivity
            // opens instead.
            if(limitCount > 0){
                limitCount--;
                LockDataManager.getInstance(getApplicationContext()).putLimitedCount(limitCount);
                GalleryActivity.dispCount(getApplicationContext());
            } else {
                Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
            }
        }

        // Runs on both branches; finish() follows at once, so the activity ends within onCreate.
        LockDataManager.getInstance(getApplicationContext()).setIsSetBackground(false);
        finish();
    }

    /**
     * Builds a separate InterstitialAd that shows itself as soon as it loads and finishes this
     * activity when the ad closes or fails to load.
     */
    private void initInterstitial() {
        Log.d("zz", "AdmobActivity.onCreate()");
        MobileAds.initialize(this, getString(R.string.ad_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_inter_id));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.d("zz", "광고 로딩");
                mInterstitialAd.show();
            }

            public void onAdClosed() {
                finish();
            }

            public void onAdFailedToLoad(int errorCode) {
                // Each known error code is only logged; every failure, known or not, ends in
                // finish().
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.d("zz", "InterstitialAd: 내부적으로 문제가 발생했습니다. 예를 들어 광고 서버에서 잘못된 응답을 받았습니다.");
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.d("zz", "InterstitialAd: 광고 요청이 잘못되었습니다. 예를 들어 광고 단위 ID가 잘못되었습니다.");
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.d("zz", "InterstitialAd: 네트워크 연결로 인해 광고 요청이 실패했습니다.");
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.d("zz", "InterstitialAd: 광고 요청이 완료되었지만 광고 인벤토리 부족으로 인해 광고가 반환되지 않았습니다.");
                        break;
                }
                finish();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The OK button is hidden but still gets a handler that shows the ad and finishes.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterstitialAd.show();
                finish();
            }
        });
    }

    private void showInterstitial() {
        // Shows a loaded ad; otherwise falls back to startAd to request one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startAd();
        }
    }

    private void startAd() {
        // Skips a new request while one is loading or an ad is already loaded, so at most one load
        // is in flight.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
