/*
 * Routes raw sensor events. Rotation-vector readings are stored on the controller. Once a rotation
 * vector exists, accelerometer readings are queued on the controller's executor for the step
 * counter together with that vector. Each handled event also fires its EventType.
 */
package net.pelvevik.android.ips;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import net.pelvevik.android.core.events.EventType;

final class StepSensorListener implements SensorEventListener {

    final StepSensorController controller;

    StepSensorListener(StepSensorController controller) {
        this.controller = controller;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent == null || sensorEvent.sensor == null) {
            return;
        }

        final SensorEvent localEvent = sensorEvent;
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                // A copy is stored, so the value no longer depends on the event object; each
                // reading replaces the array rather than changing it.
                controller.rotationVector = localEvent.values.clone();
                controller.eventManager.eventTrigger(EventType.ROTATION_VECTOR);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                // If we haven't obtained any rotation vector yet then we should ignore any samples
                // and wait till we have one
                if (controller.rotationVector == null) {
                    return;
                }
                // Process the accelerometer values in an another thread
                final long timestamp = localEvent.timestamp;
                final float[] values = localEvent.values.clone();
                final float[] rotationVector = controller.rotationVector;
                controller.executor.submit(() -> controller.stepCounter.processSample(timestamp, values, rotationVector));
                // Fired when the sample is queued, not when it has been processed.
                controller.eventManager.eventTrigger(EventType.ACCELEROMETER);
                break;
            default:
                return;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not required for the IPS Module
    }

}
