/*
 * Mutable record of one step: when it was observed and processed, an optional heading, and a
 * sequence number exposed through Sequenced.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.Sequenced;

public final class Step implements Sequenced {

    private long observationTimestamp;
    private long processTimestamp;
    /**
     * Null when the step has no heading; toString then leaves out both the heading and the
     * separator after it.
     */
    private Double heading;
    private int sequenceNumber;

    public Step(long observationTimestamp, long processTimestamp, Double heading, int sequenceNumber) {
        this.observationTimestamp = observationTimestamp;
        this.processTimestamp = processTimestamp;
        this.heading = heading;
        this.sequenceNumber = sequenceNumber;
    }

    public Double getHeading() {
        return heading;
    }

    public long getObservationTimestamp() {
        return observationTimestamp;
    }

    public long getProcessTimestamp() {
        return processTimestamp;
    }

    @Override
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setHeading(Double heading) {
        this.heading = heading;
    }

    public void setObservationTimestamp(long observationTimestamp) {
        this.observationTimestamp = observationTimestamp;
    }

    public void setProcessTimestamp(long processTimestamp) {
        this.processTimestamp = processTimestamp;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        // Because the heading and its trailing separator are added only when non-null, output for
        // a step without a heading starts with the observation time. The remaining values are
        // joined by separators from the BeaconLastSeen and BeaconBatteryLevel decode helpers.
        return (heading == null ? "" : heading + BeaconLastSeen.decode("")) + observationTimestamp + BeaconBatteryLevel.decode("") + processTimestamp + BeaconLastSeen.decode("") + sequenceNumber;
    }
}
