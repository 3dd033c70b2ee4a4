/*
 * Listens to the accelerometer once onResume has run, and opens SwitchEnvDialog when the reading
 * on any axis exceeds the threshold.
 */
package com.obdatix.common.util.switchEnv;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇弹出接口环境对话框
 */
public class ShakeUtils implements SensorEventListener {
    /**
     * In m/s²; gravity is about 9.8, so a phone at rest never reaches it, while a sharp shake that
     * reads 20 on x does.
     */
    private static final float SHAKE_THRESHOLD = 17f;

    private final Context context;
    private final SensorManager sensorManager;
    private SwitchEnvDialog dialog;

    public ShakeUtils(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void onResume() {
        // With no sensor service, or with no accelerometer below, nothing is registered and shakes
        // are never detected.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        if (x > SHAKE_THRESHOLD || y > SHAKE_THRESHOLD || z > SHAKE_THRESHOLD) {
            // Created once and then reused, so its text shows the environment from the first
            // shake, and it is not shown again while already visible.
            if (dialog == null) {
                dialog = new SwitchEnvDialog(context);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
