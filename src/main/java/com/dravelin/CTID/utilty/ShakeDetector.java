package com.dravelin.CTID.utilty;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the accelerometer from construction until stop() and passes each reading to the listener.
 */
public class ShakeDetector implements SensorEventListener {
    private final SensorManager sensorManager;
    private ShakeListener listener;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // readings that arrive before a listener is set are dropped
        if (listener == null) {
            return;
        }
        float y = event.values[1];
        float z = event.values[2];
        // 0 degrees when the phone stands upright, growing as its top tips away
        listener.onMagnitudeChanged(Math.toDegrees(Math.atan2(z, y)));
        listener.onYAxisChanged(y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
