/*
 * Reads three remote config values and compares the required version with this app's versionName.
 * It calls the listener with the store URL only when an update is flagged as required and the two
 * versions differ. Callers chain with, onUpdateNeeded and check in that order. check only reads
 * values the remote config already holds and fetches nothing itself.
 */
package com.ixnevan.touchphotopass.other;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks remote config whether this version must be updated, and tells the listener the store URL when it must.
 */
public class ForceUpdateChecker {
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    /**
     * A new checker is built on each call, so listeners are not shared between callers.
     */
    public static ForceUpdateChecker with(Context context) {
        ForceUpdateChecker checker = new ForceUpdateChecker();
        checker.context = context;
        return checker;
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Any mismatch counts, not just an older app. For example, remote "1.2" against app "1.3"
        // still triggers the listener.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && !remoteConfig.getString(KEY_CURRENT_VERSION).equals(getAppVersion())) {
            // onUpdateNeeded must have been called first; otherwise the listener is null here.
            onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
        }
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, an empty version is used in the comparison.
            return "";
        }
    }
}
