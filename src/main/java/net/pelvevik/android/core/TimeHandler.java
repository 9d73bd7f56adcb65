/*
 * Converts device and sensor clocks to server time through one shared offset, which each server
 * answer updates and every timestamp reads.
 */
package net.pelvevik.android.core;

import android.os.SystemClock;

/**
 * Keeps the device clock in line with the server's: the offset comes from the server-time header
 * of each answer, corrected by half the request's duration.
 */
public final class TimeHandler {
    private volatile long offset;

    public long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    /** Turns an event time on the elapsed-realtime clock (nanoseconds) into server time (ms). */
    public long getObservationTime(long elapsedRealtimeNanos) {
        // Subtracts the event's age from the current server time. For example, an event
        // 500,000,000 ns ago is 500 ms old, giving current server time minus 500.
        return getCurrentTime() - (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1000000;
    }

    public void processAPITime(String serverTime, long requestDurationMs) {
        if (serverTime == null) return;
        try {
            // Example: a header of 1,000,000, a 200 ms request and a device clock of 999,000 give
            // an offset of 1,000,100 − 999,000 = 1,100.
            offset = Long.parseLong(serverTime.trim()) + requestDurationMs / 2 - System.currentTimeMillis();
        } catch (NumberFormatException ignored) {
            // not a time stamp: keep the previous offset
        }
    }
}
