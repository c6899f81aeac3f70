package com.ixnevan.touchphotopass.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevan.touchphotopass.data.LockDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view over the picture, split in a grid of COLUMNS x ROWS cells numbered row by row from 0.
 * Each touch adds its cell; once as many cells are touched as the stored pattern has, the listener hears
 * whether they were the pattern, and it starts over.
 */
public class LockView extends View {
    public static final int COLUMNS = 4;
    public static final int ROWS = 6;

    private OnPatternListener onPatternListener;
    private boolean enableTouch = true;
    private List<Integer> touchedCells = new ArrayList<Integer>();

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch || event.getAction() != MotionEvent.ACTION_DOWN) {
            return enableTouch;
        }
        int column = Math.min((int) (event.getX() * COLUMNS / getWidth()), COLUMNS - 1);
        int row = Math.min((int) (event.getY() * ROWS / getHeight()), ROWS - 1);
        touchedCells.add(row * COLUMNS + column);
        String pattern = LockDataManager.getInstance(getContext()).getPattern();
        if (touchedCells.size() >= pattern.split(",").length) {
            boolean isPattern = pattern.equals(TextUtils.join(",", touchedCells));
            touchedCells.clear();
            onPatternListener.onPatternResult(isPattern);
        }
        return true;
    }

    public interface OnPatternListener {
        void onPatternResult(boolean isPattern);
    }
}
