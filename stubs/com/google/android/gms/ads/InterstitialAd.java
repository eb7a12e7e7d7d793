/*
 * Stand-in for the ad service, which is not rebuilt here: a full-screen ad that has its ad as soon
 * as it is asked to load, and closes as soon as it is shown. No network, no real ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener told of the ad's events. */
    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad. */
    public void a(AdRequest adRequest) {
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
