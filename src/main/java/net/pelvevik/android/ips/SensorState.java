/*
 * Mutable snapshot of sensor values: heading, velocity, offset, step distance and a timestamp,
 * plus a flag saying whether the snapshot has been filled. Each field is a plain read/write
 * property with no validation or derived values.
 */
package net.pelvevik.android.ips;

final class SensorState {
    /**
     * Starts false; the numeric fields stay zero until they are set.
     */
    private boolean initialized = false;
    private double heading;
    private double velocity;
    private double offset;
    private double stepDistance;
    private long timestamp;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public double getHeading() {
        return heading;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public double getVelocity() {
        return velocity;
    }

    public void setVelocity(double velocity) {
        this.velocity = velocity;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
