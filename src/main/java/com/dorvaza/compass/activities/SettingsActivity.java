/*
 * Hosts SettingsFragment under a toolbar with an up arrow and receives the colour chosen in the
 * colour chooser dialogs that the fragment opens. A choice is written through the theme engine
 * editor for the current theme name, and the activity is then recreated. Like the compass screen
 * it loads an interstitial at start and shows it on back when one is loaded; the up arrow goes
 * through the same back path.
 */
package com.dorvaza.compass.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.afollestad.appthemeengine.a_2;
import com.afollestad.appthemeengine.h;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.dorvaza.compass.R;
import com.dorvaza.compass.settings.SettingsFragment;
import com.dorvaza.compass.utils.ThemePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends ThemedActivity implements com.afollestad.appthemeengine.a.a,
        ColorChooserDialog.ColorCallback {
    private InterstitialAd interstitialAd;
    private AdView adView;

    private void showInterstitial(AdListener adListener) {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(adListener);
                interstitialAd.show();
            }
        }
    }

    final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Reads dark_theme afresh on every call, defaulting to false, so a change made on this screen
     * affects the next call.
     */
    @Override
    public int a() {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean darkTheme = mPrefs.getBoolean("dark_theme", false);
        return darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // The dialog's title resource tells which chooser answered: primary_color goes to editor.a
        // and accent_color to editor.c, and any other title calls neither before editor.b.
        h editor = a_2.a(this, k());
        switch (dialog.getTitle()) {
            case R.string.primary_color:
                editor.a(selectedColor);
                break;
            case R.string.accent_color:
                editor.c(selectedColor);
                break;
        }
        editor.b();
        // recreate rebuilds the activity so onCreate and the fragment run again and pick up the
        // new colours.
        recreate();
    }

    @Override
    public void onBackPressed() {
        // Calls isLoaded directly, so it relies on onCreate having created interstitialAd.
        if (interstitialAd.isLoaded()) {
            showInterstitial(new SettingsExitAdListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemePreferences prefs = ThemePreferences.getInstance(this);
        // The dark style here comes from ThemePreferences.getTheme equalling "dark", not from the
        // dark_theme preference that a() reads; setTheme has to come before super.onCreate to
        // affect the views.
        if (prefs.getTheme().equals("dark")) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);

        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        interstitialAd = new InterstitialAd(SettingsActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadInterstitial();

        SettingsFragment settingsFragment = new SettingsFragment();
        // replace rather than add, so content_frame holds a single settings fragment even when
        // onCreate runs again after recreate.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, settingsFragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow is treated as a back press, so it too may show the
                // interstitial instead of leaving.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
