/*
 * Both activities inherit this, and k() gives them the theme name from ThemeUtils.
 */
package com.dorvaza.compass.activities;

import com.afollestad.appthemeengine.d_2;
import com.dorvaza.compass.utils.ThemeUtils;

public class ThemedActivity extends d_2 {
    @Override
    public String k() {
        return ThemeUtils.getThemeName(this);
    }
}
