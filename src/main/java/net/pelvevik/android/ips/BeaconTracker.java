/*
 * Tracks the newest scan time seen per beacon id. Scans arrive either as raw iBeacon records,
 * parsed by BeaconIdCodec, or as ready ids. getBeaconLastSeen copies the map into BeaconLastSeen
 * entries. Both maps are concurrent, so iteration can run while ids are being recorded.
 */
package net.pelvevik.android.ips;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.modules.BeaconLastSeen;

final class BeaconTracker {
    private final Map beacons = new ConcurrentHashMap<>();
    private final Map lastSeen = new ConcurrentHashMap<>();
    private final TimeHandler timeHandler;

    private long lastUpdateTime;

    public BeaconTracker(TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
    }

    public List getBeaconLastSeen() {
        List<BeaconLastSeen> lastSeenList = new ArrayList<>();
        BeaconLastSeen lastSeen;
        // Each call builds a new list, in the map's iteration order.
        for(Map.Entry<String, Long> stringLongEntry: ((Set<Map.Entry>) this.lastSeen.entrySet())) {
            lastSeen = new BeaconLastSeen(stringLongEntry.getKey(), stringLongEntry.getValue());
            lastSeenList.add(lastSeen);
        }
        return lastSeenList;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void recordLastSeen(byte[] scanRecord, long scanTimeMillis) {
        String id = BeaconIdCodec.parseIBeacon(scanRecord);
        // Records that are not iBeacons parse to null and are dropped.
        if (id != null) {
            updateLastSeen(id, scanTimeMillis);
        }
    }

    private void updateLastSeen(String id, long scanTimeMillis) {
        Long last = (Long) this.lastSeen.get(id);
        // An unseen id counts as time 0, so only positive times are stored; a time equal to the
        // stored one is ignored.
        long max = last == null ? 0 : last;

        if (scanTimeMillis > max) {
            this.lastSeen.put(id, scanTimeMillis);
        }
    }

    public void recordLastSeen(String identifier, long scanTimeMillis) {
        if (identifier != null) {
            updateLastSeen(identifier, scanTimeMillis);
        }
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List getBeacons() {
        // Returns a new list, so callers do not iterate the live map.
        return new ArrayList(beacons.values());
    }
}
