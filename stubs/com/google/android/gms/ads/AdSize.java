/*
 * Stand-in for the ad service, which is not rebuilt here: a banner's size. No network, no real ad.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** The banner size. */
    public static final AdSize a = new AdSize();

    private AdSize() {
    }
}
