/*
 * Shows a help screen whose second info line reports the stored reward amount, and closes when
 * dismiss is called.
 */
package com.ixnevan.touchphotopass.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.data.LockDataManager;

public class HelpActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        TextView textViewInfo2 = findViewById(R.id.textViewInfo2);
        // The reward amount from LockDataManager is inserted into the gallery_reward_info format
        // string.
        textViewInfo2.setText(String.format(getString(R.string.gallery_reward_info), LockDataManager.getInstance(getApplicationContext()).getRewardAmount()));
    }

    /**
     * Public with a single View argument, the signature Android needs for an onClick handler named
     * in XML.
     */
    public void dismiss(View v){
        finish();
    }
}
