package com.dorvaza.compass.activities;

import com.google.android.gms.ads.AdListener;

/** Ends the settings screen once its exit ad is closed. */
class SettingsExitAdListener extends AdListener {
    final SettingsActivity activity;

    SettingsExitAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
