/*
 * Shows the stored count of uses left in a text view. The view is kept in a static field so that
 * other code can call dispCount to refresh the number while the screen is open. It does nothing
 * once the screen is gone.
 */
package com.ixnevan.touchphotopass.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixnevan.touchphotopass.R;
import com.ixnevan.touchphotopass.data.LockDataManager;

/**
 * Shows the count of uses left.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a gallery screen is
     * alive.
     */
    private static TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary);
        tvCount = findViewById(R.id.tvCount);
        // Fills the number at once, so the screen never shows the layout's placeholder text.
        dispCount(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the field null, later dispCount calls are skipped instead of writing to a dead
        // screen.
        tvCount = null;
    }

    /** Writes the stored count into the screen when it is open. */
    public static void dispCount(Context context) {
        if (tvCount != null) {
            // Shows 0 when no count has been stored yet.
            tvCount.setText(String.valueOf(LockDataManager.getInstance(context).getLimitedCount()));
        }
    }
}
