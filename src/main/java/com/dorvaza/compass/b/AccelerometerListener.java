package com.dorvaza.compass.b;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the latest accelerometer reading, the gravity vector that OrientationListener needs.
 */
public class AccelerometerListener implements SensorEventListener {
    private float[] values;

    /** The latest reading, or null before the first one. */
    public float[] getValues() {
        return values;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            values = event.values.clone();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
