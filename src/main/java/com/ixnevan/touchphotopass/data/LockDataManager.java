/*
 * Wraps one private SharedPreferences file behind a lazily made singleton. Each key has a getter
 * and, for some keys, a setter. Getters return a fixed default when the key is absent, and setters
 * write with apply. Any caller passes a Context on every getInstance call, which rebinds the
 * preferences handle before the getter or setter runs.
 */
package com.ixnevan.touchphotopass.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in one SharedPreferences file.
 */
public class LockDataManager {
    public static final String PREFERENCES_NAME = "lock_data";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASS_CODE = "pass_code";
    public static final String KEY_PIN_CODE = "pin_code";
    public static final String KEY_FAIL_COUNT = "fail_count";
    public static final String KEY_FAIL_TIME = "fail_time";
    public static final String KEY_LIMITED_COUNT = "limited_count";
    public static final String KEY_LIMIT_HELP_COUNT = "limit_help_count";
    public static final String KEY_REWARD_AMOUNT = "reward_amount";
    public static final String KEY_INTER_CLICK_AMOUNT = "inter_click_amount";
    public static final String KEY_REMOVE_ADS = "remove_ads";
    public static final String KEY_IS_SET_BACKGROUND = "is_set_background";
    public static final String KEY_INTRO = "intro";
    public static final String KEY_CHARACTER = "character";

    /**
     * Created on the first getInstance call and shared by every caller after that; the class is
     * never built with new elsewhere in the shown code.
     */
    private static LockDataManager instance;
    private SharedPreferences preferences;

    public static LockDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockDataManager();
        }
        // Runs on every call, not just the first, and takes the application context, so no
        // activity is held by the singleton.
        instance.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    /** The cells of the lock pattern, in order, joined by commas. */
    public String getPattern() {
        return preferences.getString(KEY_PATTERN, "");
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, "");
    }

    public String getPassCode() {
        // Null, not an empty string, means no pass code has been stored.
        return preferences.getString(KEY_PASS_CODE, null);
    }

    public String getPinCode() {
        // Null means no PIN has been stored; GMailSender stores one only after its mail is sent.
        return preferences.getString(KEY_PIN_CODE, null);
    }

    public void putPinCode(String pinCode) {
        // apply writes to disk in the background, but the new value is visible to the getters at
        // once.
        preferences.edit().putString(KEY_PIN_CODE, pinCode).apply();
    }

    public int getFailCount() {
        return preferences.getInt(KEY_FAIL_COUNT, 0);
    }

    public void putFailCount(int failCount) {
        // Indexes ConstantDatas.FAIL_SECOND, whose six entries are indexes 0 to 5.
        preferences.edit().putInt(KEY_FAIL_COUNT, failCount).apply();
    }

    public long getFailTime() {
        // -1 stands for no recorded failure time.
        return preferences.getLong(KEY_FAIL_TIME, -1);
    }

    public void putFailTime(long failTime) {
        preferences.edit().putLong(KEY_FAIL_TIME, failTime).apply();
    }

    public int getLimitedCount() {
        return preferences.getInt(KEY_LIMITED_COUNT, 0);
    }

    public void putLimitedCount(int limitedCount) {
        preferences.edit().putInt(KEY_LIMITED_COUNT, limitedCount).apply();
    }

    public void setLimitHelpCount(int limitHelpCount) {
        preferences.edit().putInt(KEY_LIMIT_HELP_COUNT, limitHelpCount).apply();
    }

    public int getRewardAmount() {
        // Falls back to ConstantDatas.DEFAULT_REWARD_AMOUNT (10) when no amount is stored.
        return preferences.getInt(KEY_REWARD_AMOUNT, ConstantDatas.DEFAULT_REWARD_AMOUNT);
    }

    public int getInterClickAmount() {
        // Falls back to ConstantDatas.DEFAULT_INTER_CLICK_AMOUNT (5) when no amount is stored.
        return preferences.getInt(KEY_INTER_CLICK_AMOUNT, ConstantDatas.DEFAULT_INTER_CLICK_AMOUNT);
    }

    public boolean getRemoveAds() {
        return preferences.getBoolean(KEY_REMOVE_ADS, false);
    }

    public boolean getIsSetBackground() {
        return preferences.getBoolean(KEY_IS_SET_BACKGROUND, false);
    }

    public void setIsSetBackground(boolean isSetBackground) {
        preferences.edit().putBoolean(KEY_IS_SET_BACKGROUND, isSetBackground).apply();
    }

    public void putIntro(boolean intro) {
        preferences.edit().putBoolean(KEY_INTRO, intro).apply();
    }

    public CharacterData getCharacterData() {
        // The stored int is an index into CHARACTERS. With two characters only 0 and 1 are valid,
        // and any other value throws ArrayIndexOutOfBoundsException. An unset key gives the first
        // character.
        return ConstantDatas.CHARACTERS[preferences.getInt(KEY_CHARACTER, 0)];
    }
}
