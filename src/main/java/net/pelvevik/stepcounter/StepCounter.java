/*
 * Turns paired accelerometer and rotation-vector readings into step events. Each reading's
 * magnitude and azimuth enter a sliding window. The middle sample of a full window is scored and
 * appended to the scored list that DetectionStage shares. The peaks it leaves are reported to
 * listeners unless they are too close to the last step, and are then cleared.
 */
package net.pelvevik.stepcounter;

import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds steps in the accelerometer magnitude: each sample gets a peak score against its
 * neighbours, {@link DetectionStage} keeps the outstanding peaks, and peaks closer than a step's
 * shortest time are merged. The heading of a step is the device azimuth from the rotation vector.
 */
public final class StepCounter {
    /** Hears of each step: its sensor time (ns) and heading (degrees). */
    public interface OnStepUpdateListener {
        void onStepUpdate(long timestamp, double headingOffset);
    }

    /**
     * This is the number of samples on each side of the scored one, so a full window holds 2 * 15
     * + 1 = 31 and scores lag by 15 samples.
     */
    private static final int NEIGHBOURS = 15;
    private static final long MIN_STEP_NANOS = 250_000_000L;

    private final List<OnStepUpdateListener> listeners = new ArrayList<>();
    private final List<DataPoint> samples = new ArrayList<>();
    private final List<DataPoint> scored = new ArrayList<>();
    private final List<DataPoint> peaks = new ArrayList<>();
    private final DetectionStage detection = new DetectionStage(scored, peaks);
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Starts one gap before zero so a first peak at time 0 passes: 0 - (-250 ms) is not under 250
     * ms.
     */
    private long lastStep = -MIN_STEP_NANOS;

    public void addOnStepUpdateListener(OnStepUpdateListener listener) {
        listeners.add(listener);
    }

    public void processSample(long timestamp, float[] accel, float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(rotation, rotationVector);
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth, in radians from -π to π, is shifted into 0 to 360 degrees, so -90 becomes
        // 270.
        double heading = (Math.toDegrees(orientation[0]) + 360) % 360;
        double magnitude = Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
        samples.add(new DataPoint(timestamp, magnitude, heading, 0));
        if (samples.size() < 2 * NEIGHBOURS + 1) return;

        // score of the middle sample: mean of its greatest rise over the left and the right neighbours
        DataPoint middle = samples.get(NEIGHBOURS);
        double left = Double.NEGATIVE_INFINITY;
        double right = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < NEIGHBOURS; i++) {
            left = Math.max(left, middle.getMagnitude() - samples.get(i).getMagnitude());
            right = Math.max(right, middle.getMagnitude() - samples.get(2 * NEIGHBOURS - i).getMagnitude());
        }
        // Keeps the window at 30 samples until the next one refills it.
        samples.remove(0);
        scored.add(new DataPoint(middle.getTime(), middle.getMagnitude(), middle.getHeading(), (left + right) / 2));
        detection.process();

        for (DataPoint peak : peaks) {
            // A skipped peak leaves lastStep unchanged, so peaks at 0, 200 and 300 ms report 0 and
            // 300.
            if (peak.getTime() - lastStep < MIN_STEP_NANOS) continue;
            lastStep = peak.getTime();
            for (OnStepUpdateListener listener : listeners) listener.onStepUpdate(peak.getTime(), peak.getHeading());
        }
        peaks.clear();
    }
}
