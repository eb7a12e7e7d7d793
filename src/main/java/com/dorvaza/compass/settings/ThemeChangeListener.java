/*
 * On any change to the dark_theme preference, calls h.a for both "light_theme" and "dark_theme",
 * recreates the host activity and returns true so the preference keeps its new value.
 */
package com.dorvaza.compass.settings;

import android.preference.Preference;

import com.afollestad.appthemeengine.h;

class ThemeChangeListener implements Preference.OnPreferenceChangeListener{
    final SettingsFragment fragment;

    ThemeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        h.a(fragment.getActivity(), "light_theme");
        h.a(fragment.getActivity(), "dark_theme");
        fragment.getActivity().recreate();
        return true;
    }
}
