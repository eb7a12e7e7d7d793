package com.dorvaza.compass.activities;

import com.google.android.gms.ads.AdListener;

/** Ends the compass screen once its exit ad is closed. */
class MainExitAdListener extends AdListener {
    final MainActivity activity;

    MainExitAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
