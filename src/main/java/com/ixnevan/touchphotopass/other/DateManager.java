/*
 * Formats the current moment as a time string and a date string, using the device's own settings.
 * The singleton keeps an application context for those format lookups.
 */
package com.ixnevan.touchphotopass.other;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * The current time and date in the device's formats.
 */
public class DateManager {
    private static DateManager instance;
    private Context context;

    public static DateManager getInstance(Context context) {
        if (instance == null) {
            instance = new DateManager();
        }
        // Rebinds on every call and stores the application context, so no activity is held.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** {time, date} */
    public String[] get() {
        Date now = new Date();
        // Both strings come from a single Date, so the time and the date cannot straddle midnight.
        return new String[]{DateFormat.getTimeFormat(context).format(now), DateFormat.getDateFormat(context).format(now)};
    }
}
