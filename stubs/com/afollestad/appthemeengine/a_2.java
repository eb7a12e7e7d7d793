/*
 * Stand-in for the app theme engine, which no registry serves: the entry to a theme's editor, and
 * its colours put on a screen.
 */
package com.afollestad.appthemeengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;

public class a_2 {
    public static h a(Context context, String name) {
        return new h(context, name);
    }

    /** Puts the theme's primary colour on the screen's toolbar and status bar. */
    public static void b(Activity activity, String name) {
        int primaryColor = h.c(activity, name);
        ((AppCompatActivity) activity).getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(primaryColor));
        activity.getWindow().setStatusBarColor(primaryColor);
    }
}
