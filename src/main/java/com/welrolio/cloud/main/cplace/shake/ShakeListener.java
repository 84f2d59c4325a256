/*
 * Listens to the accelerometer after start and calls the callback on a shake until stop
 * unregisters it. Samples closer together than 70 ms are dropped, and each kept sample is compared
 * with the previous one. The change per millisecond, scaled by 10000, must reach 3000, and more
 * than a second must have passed since the last shake.
 */
package com.welrolio.cloud.main.cplace.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone: a quick change of acceleration, at most once a second, while
 * started.
 */
public class ShakeListener implements SensorEventListener {
    /**
     * E.g. a change of 25 over an 80 ms gap gives 25 / 80 * 10000 = 3125, which counts as a shake.
     */
    private static final int SPEED_THRESHOLD = 3000;
    private static final int SAMPLE_INTERVAL_MS = 70;
    private static final int QUIET_MS = 1000;

    public interface OnShakeListenerCallBack {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListenerCallBack onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastSampleTime;
    private long lastShakeTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        this.onShakeListener = listener;
    }

    public void start() {
        // Without a sensor service, or later without an accelerometer, start does nothing and no
        // shake is ever reported.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Zero marks the next sample as the first, so a reading from before an earlier stop
            // cannot count as a sudden jump.
            lastSampleTime = 0;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Wall-clock time, so a clock change can stretch or skip the 70 ms and one-second gaps.
        long now = System.currentTimeMillis();
        long interval = now - lastSampleTime;
        if (interval < SAMPLE_INTERVAL_MS) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Checked before lastSampleTime is updated; a first sample only seeds the last values.
        boolean first = lastSampleTime == 0;
        float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        lastSampleTime = now;
        if (first) {
            return;
        }
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // lastShakeTime is set even when no callback is registered, so the quiet second still
        // applies.
        if (speed >= SPEED_THRESHOLD && now - lastShakeTime > QUIET_MS) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
