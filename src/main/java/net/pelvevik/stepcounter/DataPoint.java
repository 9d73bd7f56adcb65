/*
 * Holds one immutable sample. StepCounter first builds it with score 0 in its window, then copies
 * the window's middle sample with its peak score for detection.
 */
package net.pelvevik.stepcounter;

/** One accelerometer sample: time (ns), magnitude (m/s²), heading (degrees) and peak score. */
public final class DataPoint {
    private final long time;
    private final double magnitude;
    private final double heading;
    private final double score;

    public DataPoint(long time, double magnitude, double heading, double score) {
        this.time = time;
        this.magnitude = magnitude;
        this.heading = heading;
        this.score = score;
    }

    public long getTime() { return time; }
    public double getMagnitude() { return magnitude; }
    public double getHeading() { return heading; }
    public double getScore() { return score; }
}
