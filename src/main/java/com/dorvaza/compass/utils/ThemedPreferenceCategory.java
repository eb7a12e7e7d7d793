/*
 * A preference category that recolors its title on each bind, using the color returned by h.e for
 * the stored context and the name from ThemeUtils.getThemeName.
 */
package com.dorvaza.compass.utils;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.appthemeengine.h;

public class ThemedPreferenceCategory extends PreferenceCategory {
    /**
     * Every constructor sets this field so that onBindView can use it.
     */
    private Context context;

    public ThemedPreferenceCategory(Context context) {
        super(context);
        this.context = context;
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Assumes the bound layout has a view with android.R.id.title; without one, title is null
        // and setTextColor throws NullPointerException.
        TextView title = view.findViewById(android.R.id.title);
        title.setTextColor(h.e(context, ThemeUtils.getThemeName(context)));

    }
}
