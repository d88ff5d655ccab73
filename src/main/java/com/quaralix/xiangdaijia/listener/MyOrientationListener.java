/*
 * Wraps the orientation sensor so callers can start and stop it. It forwards the first value of
 * each reading, the azimuth in degrees, to a listener only when that value moves more than one
 * degree from the previous reading.
 */
package com.quaralix.xiangdaijia.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager mSensorManager;
    private boolean started;
    private float lastX;
    private OnOritationListener mOnOritationListener;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        // Set even when the device has no orientation sensor, so isStarted reflects only that
        // start was called.
        started = true;
    }

    public void stop() {
        // Unregisters this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // lastX is updated on every reading, even when none is reported. From 10, a reading of
            // 10.8 sends nothing, and a later 11.5 differs by only 0.7, so it also sends nothing.
            // lastX starts at 0.
            if (Math.abs(x - lastX) > 1.0 && mOnOritationListener != null) {
                mOnOritationListener.onOritationChanged(x);
            }
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setmOnOritationListener(OnOritationListener onOritationListener) {
        this.mOnOritationListener = onOritationListener;
    }

    public interface OnOritationListener {
        void onOritationChanged(float x);
    }
}
