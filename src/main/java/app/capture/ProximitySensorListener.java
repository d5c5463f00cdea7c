package app.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cyveria.qrcode.App;

import sensor.ProximityTarget;
import app.task.TaskRunnable;

public final class ProximitySensorListener implements SensorEventListener {
    public ProximityTarget target;
    public Sensor sensor;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        ProximityTarget target = this.target;
        if (target != null) {
            float distance = sensorEvent.values[0];
            CaptureHelper captureHelper = (CaptureHelper) target.owner;
            if (distance <= 40.0f && !captureHelper.isFocusing) {
                captureHelper.isFocusing = true;
                App.instance.mainHandler.postDelayed(new TaskRunnable(14, target), 3000);
            }
            captureHelper.minSwipeDistance = distance;
        }
    }
}
