/*
 * Drives the compass screen under Robolectric by feeding it made-up sensor events, then reads back
 * the degree text, the needle's rotation and which direction indicators are highlighted. Every
 * test builds its screen through start(), which also checks that the launcher intent names that
 * screen. Tests that need sensor input call sensors() before start(), so the sensor manager
 * already holds both sensors when the screen registers its listeners. send() and heading() then
 * push readings straight to those listeners. The remaining tests cover pausing, the back key and
 * the banner.
 */
package com.dorvaza.compass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.afollestad.appthemeengine.h;
import com.dorvaza.compass.DirectionIndicator;
import com.dorvaza.compass.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves the launcher intent for the app's own package and checks that it targets
     * MainActivity. setup() then runs create, start and resume, so the returned screen is visible
     * and listening.
     */
    private MainActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static boolean lit(MainActivity main, int id) {
        return ((DirectionIndicator) main.findViewById(id)).isHighlighted();
    }

    private static String degrees(MainActivity main) {
        return ((TextView) main.findViewById(R.id.degrees)).getText().toString();
    }

    private static float needle(MainActivity main) {
        return main.findViewById(R.id.needle).getRotation();
    }

    /** Adds both sensors before the screen asks for them. */
    private void sensors() {
        // The shadow manager hands out only sensors added here, so getDefaultSensor in send()
        // depends on this call having run for that type.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    private static void send(MainActivity main, int type, float... values) {
        SensorManager manager = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(type);
        // Delivers the built event to every listener registered for that sensor, as if the
        // hardware had reported it.
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    /** A magnetic reading for a phone lying flat with its top turned the given degrees from north. */
    private static void heading(MainActivity main, double degrees) {
        // With the phone flat, x and y follow the sine and cosine of the heading while z stays at
        // -40. For 90 degrees x is -30 and y is 0, so north lies to the phone's left and its top
        // points east.
        double radians = Math.toRadians(degrees);
        send(main, Sensor.TYPE_MAGNETIC_FIELD, (float) (-30 * Math.sin(radians)), (float) (30 * Math.cos(radians)), -40);
    }

    @Test
    public void opensFromTheLauncher() {
        MainActivity main = start();

        // With no reading at all, the screen shows 338° with north and west highlighted, which is
        // what these assertions expect.
        assertEquals("338°", degrees(main));
        assertTrue(lit(main, R.id.northDirection) && lit(main, R.id.westDirection));
        assertFalse(lit(main, R.id.eastDirection) || lit(main, R.id.southDirection));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getLogo());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
    }

    @Test
    public void headingFollowsTheSensors() {
        sensors();
        MainActivity main = start();

        heading(main, 90);
        // A magnetic reading that arrives before any gravity reading leaves the text unchanged,
        // because the accelerometer listener's values are still null.
        assertEquals("magnetic readings wait for gravity", "338°", degrees(main));
        send(main, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        heading(main, 90);

        // Once both vectors exist, the heading shows as a three-digit, zero-padded number. The
        // needle turns by the same angle, and only east is lit.
        assertEquals("090°", degrees(main));
        assertEquals(90, needle(main), 0.01);
        assertTrue(lit(main, R.id.eastDirection));
        assertFalse(lit(main, R.id.northDirection) || lit(main, R.id.westDirection));
    }

    @Test
    public void smoothsHeadingsAcrossNorth() {
        sensors();
        MainActivity main = start();
        send(main, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        // The first reading after gravity sets the needle outright, as the exact 90 in the
        // previous test shows.
        heading(main, 350);
        heading(main, 10);
        // The second reading moves the needle by only one degree, and the short way across north:
        // going from 350 toward 10 it lands on 351, not near 349.
        assertEquals(351, needle(main), 0.01);

        main = start();
        send(main, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        heading(main, 10);
        heading(main, 350);
        // This is the mirror case: going from 10 toward 350 the needle steps back to 9, so the
        // smoothing wraps in both directions.
        assertEquals(9, needle(main), 0.01);
    }

    @Test
    public void pauseReleasesTheSensorsUntilResume() {
        sensors();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowSensorManager manager = shadowOf((SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE));
        screen.pause();
        // Pausing must unregister every listener. Resuming must register exactly two, one for each
        // sensor added by sensors().
        assertTrue(manager.getListeners().isEmpty());
        screen.resume();
        assertEquals(2, manager.getListeners().size());
    }

    @Test
    public void backLeavesTheScreen() {
        MainActivity main = start();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerLoadsBehindThePrimaryColour() {
        MainActivity main = start();
        AdView banner = main.findViewById(R.id.adView);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals(main.getString(R.string.small_banner_ad_unit_id), banner.getAdUnitId());
        // The banner's background equals the light theme's primary colour, because the dark_theme
        // preference is off unless a test sets it.
        assertEquals(h.c(main, "light_theme"), ((ColorDrawable) banner.getBackground()).getColor());
    }
}
