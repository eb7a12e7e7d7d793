/*
 * Opens this app's own store listing through the market scheme and falls back to the web listing
 * for the same package when no app handles that scheme.
 */
package com.dorvaza.compass.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class RateClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    RateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The package name is read from the host activity at click time, so the listing always
        // matches the package the app runs under.
        Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // Same flags as the other-apps link: a separate task each time, and no history entry once
        // the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            fragment.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The web URL repeats the package-name lookup and is the last attempt, since it is
            // outside the try.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + fragment.getActivity().getPackageName())));
        }
        return true;
    }
}
