/*
 * Mutable record of one Bluetooth sighting: the observed id, signal strength, observation and
 * processing times, and a sequence number exposed through Sequenced. Every field has a getter and
 * a setter, so an instance can be changed after construction. toString emits id, rssi, observation
 * time, process time and sequence number in that order, separated by strings from the ApiClient
 * and ConfigurationBuilder decode helpers.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.ApiClient;
import net.pelvevik.android.core.ConfigurationBuilder;
import net.pelvevik.android.core.Sequenced;

public final class BluetoothObservation implements Sequenced {

    private String observedId;
    private long observationTimestamp;
    private long processTimestamp;
    /**
     * Signal strength stored as passed to the constructor, with no range check or unit conversion
     * here.
     */
    private int rssi;
    /**
     * Returned by getSequenceNumber for the Sequenced contract; nothing here assigns it or checks
     * it for uniqueness or order.
     */
    private int sequenceNumber;

    public BluetoothObservation(String observedId, long observationTimestamp, long processTimestamp, int rssi,
                                int sequenceNumber) {
        this.observedId = observedId;
        this.observationTimestamp = observationTimestamp;
        this.processTimestamp = processTimestamp;
        this.rssi = rssi;
        this.sequenceNumber = sequenceNumber;
    }

    public long getObservationTimestamp() {
        return observationTimestamp;
    }

    public String getObservedId() {
        return observedId;
    }

    public long getProcessTimestamp() {
        return processTimestamp;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setObservationTimestamp(long observationTimestamp) {
        this.observationTimestamp = observationTimestamp;
    }

    public void setObservedId(String observedId) {
        this.observedId = observedId;
    }

    public void setProcessTimestamp(long processTimestamp) {
        this.processTimestamp = processTimestamp;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        return observedId + ApiClient.decode("") + rssi + ConfigurationBuilder.decode("") + observationTimestamp + ApiClient.decode("") + processTimestamp + ConfigurationBuilder.decode("") + sequenceNumber;
    }
}
