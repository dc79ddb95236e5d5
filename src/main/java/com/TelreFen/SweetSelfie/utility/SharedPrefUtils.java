/*
 * Keeps the first-launch flag in the app's private preferences file, shared by every caller
 * through one instance.
 */
package com.TelreFen.SweetSelfie.utility;

import android.content.Context;

/**
 * The app's stored settings.
 */
public class SharedPrefUtils {
    /**
     * Name of the preferences file; every read and write here opens it with MODE_PRIVATE.
     */
    private static final String PREFS = "SweetSelfiePrefs";
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    private static SharedPrefUtils sharedPrefUtils;

    private SharedPrefUtils() {
    }

    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null)
            sharedPrefUtils = new SharedPrefUtils();
        return sharedPrefUtils;
    }

    /**
     * True until setFirstLaunch(context, false) is stored.
     */
    public boolean isFirstLaunch(Context context) {
        // The default true covers a fresh install where the key was never written.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(Context context, boolean firstLaunch) {
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }
}
