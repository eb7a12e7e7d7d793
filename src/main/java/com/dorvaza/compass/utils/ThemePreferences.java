/*
 * Reads the chosen theme name from the default shared preferences through one lazily created
 * instance, which is built on the application context so no activity is held.
 */
package com.dorvaza.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemePreferences {
    private static SharedPreferences preferences;
    private static ThemePreferences instance;

    public ThemePreferences(Context context) {
        // The field is static, so each construction replaces the preferences that every instance
        // reads.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static final ThemePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ThemePreferences(context.getApplicationContext());
        }
        return instance;
    }

    public String getTheme() {
        // Returns "light" when the key has never been set.
        return preferences.getString("theme_preference", "light");
    }

    public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
