/*
 * Mutable monitoring snapshot: lists of beacon last-seen times and battery levels, the latest
 * Bluetooth timestamp, and the latest latitude and longitude with their timestamp. The three
 * location values are only set together through setLatestLatLng, so the coordinates cannot be
 * updated without their time. Lists stay null and numbers stay zero until set.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

public final class MonitoringInfo {

    private List<BeaconLastSeen> beaconsLastSeen;
    private long latestBt;
    private double latestLat;
    private double latestLng;
    private long latestGeoTimestamp;
    private List<BeaconBatteryLevel> beaconBatteryLevels;

    /**
     * Keeps the list reference as given, so later changes the caller makes to that list show
     * through getBeaconsLastSeen.
     */
    public void setBeaconsLastSeen(List<BeaconLastSeen> beaconsLastSeen) {
        this.beaconsLastSeen = beaconsLastSeen;
    }

    public void setLatestBt(long latestBt) {
        this.latestBt = latestBt;
    }

    public void setLatestLatLng(double latestLat, double latestLng, long latestGeoTimestamp) {
        this.latestLat = latestLat;
        this.latestLng = latestLng;
        this.latestGeoTimestamp = latestGeoTimestamp;
    }

    public void setBeaconBatteryLevels(List<BeaconBatteryLevel> beaconBatteryLevels) {
        this.beaconBatteryLevels = beaconBatteryLevels;
    }

    public List<BeaconLastSeen> getBeaconsLastSeen() {
        return beaconsLastSeen;
    }

    public long getLatestBt() {
        return latestBt;
    }

    public double getLatestLat() {
        return latestLat;
    }

    public double getLatestLng() {
        return latestLng;
    }

    public long getLatestGeoTimestamp() {
        return latestGeoTimestamp;
    }

    public List<BeaconBatteryLevel> getBeaconBatteryLevels() { return beaconBatteryLevels; }
}
