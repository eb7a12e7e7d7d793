/*
 * Turns magnetic-field readings, combined with the latest values held by the
 * AccelerometerListener, into a compass heading in degrees and pushes it to a CompassDial. Each
 * reading's azimuth is offset by the dial's display rotation, then low-pass filtered against the
 * previous heading before updateHeading is called.
 */
package com.dorvaza.compass.b;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorvaza.compass.c.CompassDial;

public class OrientationListener implements SensorEventListener {
    /**
     * smoothedHeading uses -1 to mean no reading yet, since real headings lie in 0 to 360.
     */
    private float heading, smoothedHeading = -1;
    private float[] orientation = new float[3];
    private AccelerometerListener gravitySource;
    private CompassDial dial;

    public OrientationListener(AccelerometerListener gravitySource, CompassDial dial) {
        this.gravitySource = gravitySource;
        this.dial = dial;
    }

    private float correctRotation(float degrees) {
        // Adding 360 before the modulo keeps the result non-negative: heading 10 with rotation 90
        // gives (360 + 10 - 90) % 360 = 280.
        return (360.0f + degrees - CompassDial.getDisplayRotation()) % 360.0f;
    }

    // Low-pass filter that accounts for the wrap-around at 0/360 degrees
    private static float smoothAngle(float currentAngle, float previousAngle) {
        float alpha = 0.95f;
        if (previousAngle - currentAngle > 180.0f) {
            currentAngle += 360.0f;
        }

        if (currentAngle - previousAngle > 180.0f) {
            previousAngle += 360.0f;
        }

        // With previous 350 and current 10, current becomes 370 and the result is 351; with
        // previous 10 and current 350, previous becomes 370 and the result is 369, which the
        // caller wraps to 9.
        return alpha * previousAngle + (1 - alpha) * currentAngle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && gravitySource.getValues() != null) {
            float[] R = new float[9];
            // Readings are dropped until the gravity values exist, and whenever getRotationMatrix
            // returns false.
            if (SensorManager.getRotationMatrix(R, new float[9], gravitySource.getValues(), event.values)) {
                SensorManager.getOrientation(R, orientation);
                heading = (float) ((orientation[0] * 180.0f / Math.PI + 360) % 360);
                heading = correctRotation(heading);
                if (smoothedHeading != -1) {
                    smoothedHeading = smoothAngle(heading, smoothedHeading) % 360;
                } else {
                    smoothedHeading = heading;
                }
                dial.updateHeading(smoothedHeading);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
