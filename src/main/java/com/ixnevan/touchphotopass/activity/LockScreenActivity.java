package com.ixnevan.touchphotopass.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.custom.LockScreenLayout;
import com.ixnevan.touchphotopass.data.PhoneState;

/**
 * Shows the lock screen; once it is unlocked or left, the count of uses is kept by AdmobActivity.
 */
public class LockScreenActivity extends AppCompatActivity {
    private LockScreenLayout lockScreenLayout;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PhoneState.getInstance().setScreenOn(!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        lockScreenLayout = findViewById(R.id.lockScreen);
        lockScreenLayout.setOnFinishListener(new LockScreenLayout.OnfinishListener() {
            @Override
            public void onFinish() {
                startActivity(new Intent(LockScreenActivity.this, AdmobActivity.class));
                finish();
            }
        });
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        // While the screen is on, stopping one of the layout's threads starts the other: stop both as if it were off.
        boolean screenOn = PhoneState.getInstance().isScreenOn();
        PhoneState.getInstance().setScreenOn(false);
        lockScreenLayout.stopSleepTime();
        lockScreenLayout.stopUpdateDate();
        PhoneState.getInstance().setScreenOn(screenOn);
    }
}
