/*
 * A preference category whose view carries a banner ad. Each time its view is created, a new
 * banner AdView is appended to it, using the ad unit id from string resources, and an ad request
 * is sent.
 */
package com.dorvaza.compass.utils;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvaza.compass.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobPreference extends PreferenceCategory {

    public AdmobPreference(Context context) {
        super(context);
    }

    public AdmobPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobPreference(Context context, AttributeSet attrs, int defaultStyle, int defaultStyleRes) {
        super(context, attrs, defaultStyle, defaultStyleRes);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);

        // Requires the preference's context to be an AppCompatActivity and the category's view to
        // be a LinearLayout; otherwise these casts throw ClassCastException.
        AppCompatActivity context = (AppCompatActivity) getContext();
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.small_banner_ad_unit_id));
        ((LinearLayout)view).addView(adView);
        AdRequest adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return view;
    }
}
