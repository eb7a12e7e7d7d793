/*
 * Opens a colour chooser titled accent_color, preselected with h.e for the fragment's stored theme
 * name; SettingsActivity.onColorSelection receives the pick and recognises it by that title.
 */
package com.dorvaza.compass.settings;

import android.preference.Preference;

import com.afollestad.appthemeengine.h;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.dorvaza.compass.R;
import com.dorvaza.compass.activities.SettingsActivity;

class AccentColorClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    AccentColorClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int colorRes = R.string.accent_color;

        // The cast requires the fragment to be attached to a SettingsActivity, and themeName must
        // already be set by applyThemeColors.
        new ColorChooserDialog.Builder((SettingsActivity) fragment.getActivity(), colorRes)
                .preselect(h.e(fragment.getActivity(), fragment.themeName))
                .show();
        return true;
    }
}
