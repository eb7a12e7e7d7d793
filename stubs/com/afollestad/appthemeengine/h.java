/*
 * Stand-in for the app theme engine, which no registry serves: one theme's colours, kept in the
 * app's preferences under the theme name, and their editor.
 */
package com.afollestad.appthemeengine;

import android.content.Context;
import android.content.SharedPreferences;

public class h {
    private static final String PRIMARY = "primary_color";
    private static final String ACCENT = "accent_color";
    private static final String CHANGES = "changes";
    private final Context context;
    private final String name;
    private final SharedPreferences.Editor editor;

    h(Context context, String name) {
        this.context = context;
        this.name = name;
        this.editor = prefs(context, name).edit();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static int changes(Context context, String name) {
        return prefs(context, name).getInt(CHANGES, 0);
    }

    /** The theme's primary colour. */
    public static int c(Context context, String name) {
        return prefs(context, name).getInt(PRIMARY, 0xFF3F51B5);
    }

    /** The theme's accent colour. */
    public static int e(Context context, String name) {
        return prefs(context, name).getInt(ACCENT, 0xFFFF4081);
    }

    /** Marks the theme changed, so that activities using it are built anew when they come back. */
    public static void a(Context context, String name) {
        prefs(context, name).edit().putInt(CHANGES, changes(context, name) + 1).apply();
    }

    public h a(int primaryColor) {
        editor.putInt(PRIMARY, primaryColor);
        return this;
    }

    public h c(int accentColor) {
        editor.putInt(ACCENT, accentColor);
        return this;
    }

    /** Stores the edited colours and marks the theme changed. */
    public void b() {
        editor.commit();
        a(context, name);
    }
}
