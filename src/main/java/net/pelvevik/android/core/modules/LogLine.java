/*
 * Mutable log entry with message text, a timestamp and a sequence number exposed through
 * Sequenced. toString puts the timestamp first, then the text, then the sequence number, separated
 * by strings from the ApiClient and Location decode helpers.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.ApiClient;
import net.pelvevik.android.core.Location;
import net.pelvevik.android.core.Sequenced;

public final class LogLine implements Sequenced {

    private String log;
    private long timestamp;
    /**
     * Supplied by the caller; nothing in this class assigns or increments it.
     */
    private int sequenceNumber;

    public LogLine(String log, long timestamp, int sequenceNumber) {
        this.log = log;
        this.timestamp = timestamp;
        this.sequenceNumber = sequenceNumber;
    }

    public String getLog() {
        return log;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        return timestamp + ApiClient.decode("") + log + Location.decode("") + sequenceNumber;
    }
}
