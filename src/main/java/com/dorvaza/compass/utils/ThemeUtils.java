package com.dorvaza.compass.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeUtils {
    /** The theme whose colours are used: "dark_theme" while the dark_theme preference is on. */
    public static String getThemeName(Context context) {
        boolean darkTheme = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("dark_theme", false);
        return darkTheme ? "dark_theme" : "light_theme";
    }
}
