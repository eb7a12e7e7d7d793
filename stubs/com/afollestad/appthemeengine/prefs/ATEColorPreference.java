/*
 * Stand-in for the app theme engine, which no registry serves: a preference row that shows a
 * colour swatch as its icon.
 */
package com.afollestad.appthemeengine.prefs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;

public class ATEColorPreference extends Preference {
    public ATEColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the swatch's colour and border, and redraws the row. */
    public void a(int color, int border) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setSize(48, 48);
        swatch.setColor(color);
        swatch.setStroke(2, border);
        setIcon(swatch);
    }
}
