/*
 * Treats a sensor's first reading as a distance. When it is 40 or less and the target's
 * CaptureHelper is not already focusing, it sets isFocusing and posts TaskRunnable 14 for the
 * target on the main handler 3 seconds later. Every reading is also stored in minSwipeDistance.
 */
package app.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cyveria.qrcode.App;

import preview.CaptureTarget;
import app.task.TaskRunnable;

public final class ProximitySensorListener implements SensorEventListener {
    public CaptureTarget target;
    public Sensor sensor;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        CaptureTarget target = this.target;
        if (target != null) {
            float distance = sensorEvent.values[0];
            CaptureHelper captureHelper = target.target;
            // E.g. readings of 30 and then 10 within 3 s post only once, because the first sets
            // isFocusing.
            if (distance <= 40.0f && !captureHelper.isFocusing) {
                captureHelper.isFocusing = true;
                App.instance.mainHandler.postDelayed(new TaskRunnable(14, target), 3000);
            }
            captureHelper.minSwipeDistance = distance;
        }
    }
}
