/*
 * Checks one sensor type per instance across a trip. resetSampling marks a trip as started and
 * clears the counters, and the second onSensorStartRequest after that registers the listener.
 * onSensorChanged counts samples and notes whether any reading differs from the previous one.
 * onTripStopped grades the data and records a device event for a failed accelerometer or
 * gyroscope. Listening ends on the first sample more than 30 seconds after sampling began, while
 * grading uses the time from sampling start to the stop.
 */
package com.talvario.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.talvario.sdk.tuple.DeviceEvent;

/**
 * Checks whether a sensor is missing or does not provide valid samples
 * during a trip and records a device event on failure.
 */
class SensorMonitor implements SensorEventListener {

    private final int sensorType;
    private final Sensor sensor;
    private final SensorManager sensorManager;
    private final DeviceEventsManager deviceEventsManager;
    /**
     * Elapsed-realtime start of sampling; 0 means sampling has not started.
     */
    private long samplingStartMs = 0;
    private int sampleCount = 0;
    private int startRequestCount = 0;
    private boolean valuesChanged = false;
    private boolean tripInProgress = false;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    /**
     * Provides an interface to sensor monitoring.
     *
     * @param type                Android sensor type (e.g. Sensor.TYPE_ACCELEROMETER)
     */
    SensorMonitor(Context context, int type, DeviceEventsManager deviceEventsManager) {
        // The sensor field is assigned in the finally block so it is set on every path, including
        // the early return; it stays null when the manager or the sensor is unavailable.
        this.sensorType = type;
        this.deviceEventsManager = deviceEventsManager;

        Sensor foundSensor = null;
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                CLog.e("SensorMonitor", "Cannot access SensorManager");
                return;
            }

            foundSensor = sensorManager.getDefaultSensor(type);
            if (foundSensor == null) {
                CLog.e("SensorMonitor", "Cannot access sensor " + type);
            }
        } finally {
            sensor = foundSensor;
        }
    }

    private long getSamplingDurationMs() {
        return samplingStartMs > 0 ? (SystemClock.elapsedRealtime() - samplingStartMs) : 0;
    }

    /**
     * @return -1 for a missing or failed sensor, 1 for a healthy one, 0 when there is not enough data
     */
    private synchronized int checkSensorHealth() {
        if(sensor == null) {
            return -1;
        }

        if(samplingStartMs != 0 && getSamplingDurationMs() >= 10 * 60 * 1000) {
            // at least 10 minutes of sensor data
            if(sampleCount > 0 && valuesChanged) {
                return 1;
            } else {
                // no samples or the values never changed
                return -1;
            }
        } else {
            return 0;
        }
    }

    private void registerSensor(boolean enable) {
        if (enable) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    private synchronized void startSampling() {
        CLog.i("SensorMonitor", "starting sampleCount=" + sampleCount);
        samplingStartMs = SystemClock.elapsedRealtime();
        registerSensor(true);
    }

    /**
     * Sampling begins only on the second request since the last resetSampling; a first or third
     * request does nothing.
     */
    void onSensorStartRequest() {
        if(++startRequestCount == 2) {
            startSampling();
        }
    }

    /**
     * Called at trip start. Clearing samplingStartMs makes the health result 0 until a new
     * sampling period begins.
     */
    synchronized void resetSampling() {
        this.sampleCount = 0;
        this.valuesChanged = false;
        this.startRequestCount = 0;
        this.samplingStartMs = 0;
        this.tripInProgress = true;
    }

    synchronized void onTripStopped() {
        int sensorHealth = checkSensorHealth();
        CLog.v("SensorMonitor", "onTripStop " + sensorType + " " + sensorHealth);
        // Only a failing result leads to an event, and only the accelerometer and gyroscope types
        // map to one.
        if(sensorHealth == -1) {
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    CLog.w("SensorMonitor", "onTripStop ACCEL_FAILURE, trip duration="
                            + this.getSamplingDurationMs());
                    deviceEventsManager.record(DeviceEvent.ACCEL_FAILURE);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    CLog.w("SensorMonitor", "onTripStop GYRO_FAILURE, trip duration="
                            + this.getSamplingDurationMs());
                    deviceEventsManager.record(DeviceEvent.GYRO_FAILURE);
                    break;
            }
        }
        tripInProgress = false;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        final float x = sensorEvent.values[0];
        final float y = sensorEvent.values[1];
        final float z = sensorEvent.values[2];
        final long eventTimeMs = SystemClock.elapsedRealtime();
        synchronized (this) {
            sampleCount += 1;
            // lastX, lastY and lastZ start at 0, so a first sample with any non-zero axis already
            // counts as a change.
            if(x != lastX || y != lastY || z != lastZ) {
                valuesChanged = true;
            }
            // stop listening once the sampling period is over
            if(samplingStartMs + 30000 < eventTimeMs) {
                registerSensor(false);
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
