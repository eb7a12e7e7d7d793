/*
 * Stand-in for the app theme engine, which no registry serves: the themed activity base.
 */
package com.afollestad.appthemeengine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class d_2 extends AppCompatActivity {
    private String themeName;
    private int themeChanges;

    /** The name of the theme whose colours this activity uses. */
    public abstract String k();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (this instanceof com.afollestad.appthemeengine.a.a) {
            setTheme(((com.afollestad.appthemeengine.a.a) this).a());
        }
        themeName = k();
        themeChanges = h.changes(this, themeName);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A theme marked changed while this activity was away takes effect by building it anew.
        if (h.changes(this, themeName) != themeChanges) {
            recreate();
        }
    }
}
