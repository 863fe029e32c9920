/*
 * Keeps one SharedPrefsUtils bound to the application context, over a private preferences file
 * named after the package; getString and putString read and write string values through it.
 */
package com.dradevik.free.skins.mcpemaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance over the app's SharedPreferences. An unset key reads as "".
 */
public class SharedPrefsUtils {
    private static SharedPrefsUtils instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPrefsUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Rebuilding whenever the application context differs keeps the instance from holding a
        // previous application's preferences, and storing the application context keeps it from
        // holding an activity.
        if (instance == null || instance.context != app) {
            instance = new SharedPrefsUtils(app);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once, so a following getString already sees the value, and
        // writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
