/*
 * Stand-in for the ad service, which is not rebuilt here: a banner view that shows a plain "Ad"
 * label once a request is loaded. No network, no real ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads the request: the stand-in shows its label at once. */
    public void a(AdRequest adRequest) {
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    /** Resumes the banner. */
    public void a() {
    }

    /** Pauses the banner. */
    public void b() {
    }

    /** Destroys the banner. */
    public void c() {
    }
}
