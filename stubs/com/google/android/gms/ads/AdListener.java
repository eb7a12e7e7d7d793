/*
 * Stand-in for the ad service, which is not rebuilt here: the callbacks of an ad. No network, no
 * real ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }
}
