/*
 * Listens to the accelerometer between start and stop and counts readings whose magnitude is at
 * least 2.5 g. The count restarts when more than 500 ms have passed since the window's first
 * strong reading. A third strong reading in the window fires hearShake, unless a shake already
 * fired within the last second.
 */
package com.bugtags.library.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hears a shake from the accelerometer: three strong readings within half a second, at most one
 * shake a second.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * The magnitude includes gravity, which is about 1 g at rest, so a reading must reach about
     * 24.5 m/s² to count.
     */
    private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private final ShakeListener listener;
    private SensorManager sensorManager;
    private long firstTime;
    private long lastShake;
    private int count;

    public interface ShakeListener {
        void hearShake();
    }

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    public void start(SensorManager sensorManager) {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device with no accelerometer, nothing is registered and stop does nothing.
        if (sensor != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (Math.sqrt(x * x + y * y + z * z) < THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // firstTime starts at 0, so the first strong reading always opens a new window.
        if (now - firstTime > 500) {
            firstTime = now;
            count = 0;
        }
        // For example, strong readings at 0, 200 and 400 ms fire at 400; a reading at 450 ms then
        // counts as 1 in the same window.
        if (++count >= 3 && now - lastShake > 1000) {
            lastShake = now;
            count = 0;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
