/*
 * Owns sensor registration and the step-counting pipeline. StepSensorListener receives
 * rotation-vector and accelerometer events and hands accelerometer samples to the single-thread
 * executor for StepCounter. Each step that StepCounter reports comes back through updateStep,
 * which builds a Step with a running index for the StepListener and fires a STEP event. Nothing
 * flows until registerSensors is called.
 */
package net.pelvevik.android.ips;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.events.EventManager;
import net.pelvevik.android.core.events.EventType;
import net.pelvevik.android.core.modules.Step;
import net.pelvevik.stepcounter.StepCounter;

final class StepSensorController {

    private static final int MAX_SAMPLES = 100;

    // Time of the last listener registration; restartIfStale re-registers the listeners once it is
    // more than 10 seconds old
    private long lastRegisterTime;

    private final SensorEventListener sensorListener;

    final StepCounter stepCounter;

    private final SensorManager sensorManager;
    /**
     * One thread, so samples reach StepCounter one at a time and in submission order.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int stepIndex = 0;
    final EventManager eventManager;

    /**
     * Latest rotation vector, written by the listener; it is volatile so a newly stored array is
     * seen by other threads that read the field.
     */
    volatile float[] rotationVector;

    public StepSensorController(SensorManager sensorManager, TimeHandler timeHandler,
                                EventManager eventManager, StepListener stepListener) {

        sensorListener = createSensorListener();

        this.sensorManager = sensorManager;
        this.eventManager = eventManager;

        stepCounter = new StepCounter();
        stepCounter.addOnStepUpdateListener((timestamp, headingOffset) ->
                updateStep(timeHandler, stepListener, eventManager, timestamp,
                        headingOffset));
    }

    private void incrementStepIndex() {
        // Wraps to 0 instead of overflowing into negative values, so the index after
        // Integer.MAX_VALUE is 0.
        if (stepIndex == Integer.MAX_VALUE) {
            stepIndex = 0;
        } else {
            stepIndex += 1;
        }
    }

    private SensorEventListener createSensorListener() {
        return new StepSensorListener(this);
    }

    public void restartIfStale() {
        if (System.currentTimeMillis() - lastRegisterTime > 10000) {
            unregisterSensors();
            registerSensors();
        }
    }

    public void unregisterSensors() {
        sensorManager.unregisterListener(sensorListener);
    }

    public void registerSensors() {
        // Recorded before registering so restartIfStale measures from this call; because of that,
        // a restart happens at most once per 10 seconds.
        lastRegisterTime = System.currentTimeMillis();
        // Sampling period of 10000 microseconds for both sensors
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR),
                10000);

        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                10000);
    }

    private void updateStep(TimeHandler timeHandler, StepListener stepListener,
                            EventManager eventManager, long timestamp, double headingOffset) {
        long time = timeHandler.getObservationTime(timestamp);
        long currentTime = timeHandler.getCurrentTime();

        // The step is built with the current index and the index is advanced afterwards, so the
        // first step carries 0; the STEP event fires only after the listener returns.
        stepListener.onStep(new Step(time, currentTime, headingOffset, stepIndex));
        incrementStepIndex();
        eventManager.eventTrigger(EventType.STEP);
    }
}
