/*
 * Runs the compass screen. onCreate reads the dark_theme preference, builds a CompassDial from the
 * layout views and feeds it from two sensor listeners, with the orientation listener holding the
 * accelerometer listener. It also loads a banner and an interstitial ad, and the back key shows
 * the interstitial instead of finishing whenever one is loaded. The listeners are registered on
 * create and on resume and unregistered on pause and on destroy, and the banner is paused, resumed
 * and destroyed at the same points. The settings menu item opens SettingsActivity.
 */
package com.dorvaza.compass.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.appthemeengine.h;
import com.dorvaza.compass.DirectionIndicator;
import com.dorvaza.compass.R;
import com.dorvaza.compass.c.CompassDial;
import com.dorvaza.compass.b.AccelerometerListener;
import com.dorvaza.compass.b.OrientationListener;
import com.dorvaza.compass.utils.ThemeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ThemedActivity implements com.afollestad.appthemeengine.a.a {
    /**
     * Read from preferences in onCreate, defaulting to false; it picks the dark direction images
     * in initCompass and the style that a() returns.
     */
    private boolean darkTheme;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private SensorManager sensorManager;
    private OrientationListener magneticListener;
    private AccelerometerListener accelerometerListener;
    private InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Must run after initCompass, because the OrientationListener is handed the finished dial; it
     * fills the sensor and listener fields that registerSensors and unregisterSensors use, so
     * those two depend on it having run.
     */
    private void setupSensors(Context context, CompassDial compassDial) {
        sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER);
        accelerometerListener = new AccelerometerListener();
        // The accelerometer listener is built first because the orientation listener takes it in
        // its constructor.
        magneticListener = new OrientationListener(accelerometerListener, compassDial);
        magnetometer = sensorManager.getDefaultSensor(
                Sensor.TYPE_MAGNETIC_FIELD);
        registerSensors();
    }

    /**
     * Requests a new interstitial with a default request; interstitialAd must already exist, and
     * onCreate creates it just before calling this.
     */
    final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing when no ad object exists or its ad has not finished loading; otherwise the
     * given listener is attached before show so it receives that ad's events.
     */
    private void showInterstitial(AdListener adListener) {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(adListener);
                interstitialAd.show();
            }
        }
    }

    /**
     * Finds the four direction indicators and passes them to CompassDial in north, east, south,
     * west order, then starts the dial's reveal before returning it.
     */
    private CompassDial initCompass() {
        DirectionIndicator north = findViewById(R.id.northDirection);
        DirectionIndicator east = findViewById(R.id.eastDirection);
        DirectionIndicator south = findViewById(R.id.southDirection);
        DirectionIndicator west = findViewById(R.id.westDirection);
        RelativeLayout layout = findViewById(R.id.compassLayout);
        ImageView needle = findViewById(R.id.needle);
        TextView degrees = findViewById(R.id.degrees);

        // darkTheme has to be read already, which onCreate does before calling this; when it is
        // false the images are left as they are.
        if (darkTheme) {
            north.setImageResource(R.drawable.north_dark);
            east.setImageResource(R.drawable.east_dark);
            south.setImageResource(R.drawable.south_dark);
            west.setImageResource(R.drawable.west_dark);
        }
        // The degree text and the layout background share the value from h.c, while the four
        // indicators below all share the value from h.e.
        degrees.setTextColor(h.c(this, ThemeUtils.getThemeName(this)));
        layout.setBackgroundColor(h.c(this, ThemeUtils.getThemeName(this)));
        north.setBackgroundColor(h.e(this, ThemeUtils.getThemeName(this)));
        east.setBackgroundColor(h.e(this, ThemeUtils.getThemeName(this)));
        south.setBackgroundColor(h.e(this, ThemeUtils.getThemeName(this)));
        west.setBackgroundColor(h.e(this, ThemeUtils.getThemeName(this)));
        ImageView compassCircle = findViewById(R.id.compassCircle);
        CompassDial dial = new CompassDial(needle, degrees, new DirectionIndicator[]{north, east, south, west}, layout, compassCircle, this);
        dial.startReveal();
        return dial;
    }

    /**
     * The accelerometer is sampled at the UI rate and the magnetometer at the fastest rate the
     * sensor manager offers.
     */
    private void registerSensors() {
        sensorManager.registerListener(accelerometerListener, accelerometer,
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(magneticListener, magnetometer,
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    private void unregisterSensors() {
        sensorManager.unregisterListener(accelerometerListener);
        sensorManager.unregisterListener(magneticListener);
    }

    /**
     * Derived from the darkTheme field rather than a fresh preference read, so it reflects the
     * value loaded by the last onCreate.
     */
    @Override
    public int a() {
        return darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    @Override
    public void onBackPressed() {
        // When interstitialAd.isLoaded() is true, the press goes to showInterstitial and the activity
        // is not finished here.
        if (interstitialAd.isLoaded()) {
            showInterstitial(new MainExitAdListener(this));
        } else {
            // No loaded ad, so the default back handling runs and finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preference is read before super.onCreate so darkTheme is already set while the base
        // class runs; a missing value counts as light.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        darkTheme = mPrefs.getBoolean("dark_theme", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The dial is built first because sensor setup needs it, and the sensor manager comes from
        // the context of the dial's container view.
        CompassDial compassDial = initCompass();
        Context reliableContext = compassDial.getContainer().getContext();
        setupSensors(reliableContext, compassDial);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner gets the same h.c colour as the compass layout.
        adView.setBackgroundColor(h.c(this, ThemeUtils.getThemeName(this)));

        // The interstitial is created and given its unit id before loadInterstitial, which calls
        // loadAd on this field.
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Both sensor listeners are released before the activity is torn down, after the banner is
        // destroyed.
        unregisterSensors();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_settings:
                // The settings item opens SettingsActivity and is consumed by returning true; any
                // other item goes to the base class.
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Listeners come off while paused so no sensor events arrive in the background; onResume
        // registers them again after super.onResume.
        unregisterSensors();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensors();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
