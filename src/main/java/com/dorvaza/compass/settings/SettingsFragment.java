/*
 * Loads the preference screen from XML, registers itself with ThemePreferences for change
 * callbacks, and once its view exists attaches a click or change listener to each entry.
 * applyThemeColors stores the host's theme name in themeName, which the colour click listeners
 * read later, so it has to run before any of those clicks. Entries looked up in onViewCreated are
 * skipped when absent, while applyThemeColors expects primary_color, accent_color and dark_theme
 * to exist.
 */
package com.dorvaza.compass.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.afollestad.appthemeengine.a_2;
import com.afollestad.appthemeengine.h;
import com.afollestad.appthemeengine.prefs.ATEColorPreference;
import com.dorvaza.compass.R;
import com.dorvaza.compass.activities.SettingsActivity;
import com.dorvaza.compass.utils.ThemePreferences;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Theme name from SettingsActivity.k(); it is null until applyThemeColors runs, and it is read
     * by the colour listeners and passed to a_2.b.
     */
    String themeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        ThemePreferences prefs = ThemePreferences.getInstance(getActivity());
        prefs.registerChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before a_2.b so that themeName is filled in when it is passed there.
        applyThemeColors();
        a_2.b(getActivity(), themeName);
        Preference aboutPref = findPreference("about");
        if (aboutPref != null) {
            // The about title is the app name with a fixed suffix, and it is shown with the
            // launcher icon.
            String title = getActivity().getString(R.string.app_name) + " 3.0.0 (8)";
            aboutPref.setTitle(title);
            aboutPref.setIcon(R.mipmap.ic_launcher);
        }

        Preference emailPref = findPreference("send_email");
        if (emailPref != null) {
            emailPref.setOnPreferenceClickListener(new EmailClickListener(this));
        }
        Preference ratePref = findPreference("rate_us");
        if (ratePref != null) {
            ratePref.setOnPreferenceClickListener(new RateClickListener(this));
        }
        Preference otherAppsPref = findPreference("other_apps");
        if (otherAppsPref != null) {
            otherAppsPref.setIcon(R.mipmap.ic_dev);
            otherAppsPref.setOnPreferenceClickListener(new OtherAppsClickListener(this));
        }
    }

    public void applyThemeColors() {
        // The cast requires a SettingsActivity host; k() returns ThemeUtils.getThemeName for it.
        this.themeName = ((SettingsActivity) getActivity()).k();
        ATEColorPreference primaryColor = (ATEColorPreference) findPreference("primary_color");
        // Primary gets h.c and accent gets h.e, the same pair the colour dialogs preselect and
        // MainActivity applies to its views.
        primaryColor.a(h.c(getActivity(), this.themeName), Color.BLACK);
        primaryColor.setOnPreferenceClickListener(new PrimaryColorClickListener(this));
        ATEColorPreference accentColor = (ATEColorPreference) findPreference("accent_color");
        accentColor.a(h.e(getActivity(), this.themeName), Color.BLACK);
        accentColor.setOnPreferenceClickListener(new AccentColorClickListener(this));

        // Toggling dark_theme triggers ThemeChangeListener, which recreates the activity.
        findPreference("dark_theme").setOnPreferenceChangeListener(new ThemeChangeListener(this));
    }
}
