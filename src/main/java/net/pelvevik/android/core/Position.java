/*
 * Mutable record of one computed position, holding either geographic latitude and longitude or
 * planar x/y on a surface, plus the max-RSSI beacon details from the planar calculation. Each
 * constructor fills only its own set of fields. The others keep Java defaults (0, false, null)
 * until a setter changes them. The sequence number required by Sequenced orders positions, while
 * send and utilised are flags set only through setters.
 */
package net.pelvevik.android.core;

import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.GeoZone;

public final class Position implements Sequenced {

    /**
     * Neither flag is set by a constructor; both start false.
     */
    private boolean send;
    private boolean utilised;
    private double lat;
    private double lng;
    private double x;
    private double y;
    private double maxRssi;
    private double beaconXForMaxRssi;
    private double beaconYForMaxRssi;
    private long calcTime;
    private long timestamp;
    private int positionQuality;
    private int sequenceNumber;
    private int numberObservedSurfaces;
    /**
     * Boxed so that a missing floor is null; only setFloor assigns it.
     */
    private Integer floor;
    private String type;
    private String surfaceIdForMaxRssi;
    private String surfaceId;

    /**
     * Geographic form: x, y, calcTime and the max-RSSI fields stay 0 or null.
     */
    public Position(long timestamp, double latitude, double longitude, String surfaceId, int quality, int sequenceNumber, String type) {
        this.timestamp = timestamp;
        lat = latitude;
        lng = longitude;
        this.surfaceId = surfaceId;
        positionQuality = quality;
        this.sequenceNumber = sequenceNumber;
        this.type = type;
    }

    /**
     * Planar form: lat and lng stay 0.0 and floor stays null. The max-RSSI value, beacon x/y,
     * surface id and surface count come from the calculation that produced the position.
     */
    public Position(long newTimestamp, double newXCoordinate, double newYCoordinate,
                    String newSurfaceID,
                    int quality, long newCalcTime, int sequenceNumber, String type,
                    double newMaxRSSI, double newBeaconXForMaxRSSI, double newBeaconYForMaxRSSI,
                    String newSurfaceIDForMaxRSSI, int newNumberObservedSurfaces) {
        timestamp = newTimestamp;
        x = newXCoordinate;
        y = newYCoordinate;
        surfaceId = newSurfaceID;
        positionQuality = quality;
        calcTime = newCalcTime;
        this.sequenceNumber = sequenceNumber;
        this.type = type;
        maxRssi = newMaxRSSI;
        beaconXForMaxRssi = newBeaconXForMaxRSSI;
        beaconYForMaxRssi = newBeaconYForMaxRSSI;
        surfaceIdForMaxRssi = newSurfaceIDForMaxRSSI;
        numberObservedSurfaces = newNumberObservedSurfaces;
    }

    public double getBeaconXForMaxRssi() {
        return beaconXForMaxRssi;
    }

    public double getBeaconYForMaxRssi() {
        return beaconYForMaxRssi;
    }

    public long getCalcTime() {
        return calcTime;
    }

    public Integer getFloor() {
        return floor; // could be null
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getMaxRssi() {
        return maxRssi;
    }

    public int getNumberObservedSurfaces() {
        return numberObservedSurfaces;
    }

    /**
     * The getter and setter expose positionQuality under the underscored name position_quality.
     */
    public int getPosition_quality() {
        return positionQuality;
    }

    public boolean getSend() {
        return send;
    }

    @Override
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public String getSurfaceId() {
        return surfaceId;
    }

    public String getSurfaceIdForMaxRssi() {
        return surfaceIdForMaxRssi;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * getUtilise and setUtilise read and write the utilised field.
     */
    public boolean getUtilise() {
        return utilised;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setBeaconXForMaxRssi(double beaconXForMaxRssi) {
        this.beaconXForMaxRssi = beaconXForMaxRssi;
    }

    public void setBeaconYForMaxRssi(double beaconYForMaxRssi) {
        this.beaconYForMaxRssi = beaconYForMaxRssi;
    }

    public void setCalcTime(long calcTime) {
        this.calcTime = calcTime;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMaxRssi(double maxRSSI) {
        this.maxRssi = maxRSSI;
    }

    public void setNumberObservedSurfaces(int numberObservedSurfaces) {
        this.numberObservedSurfaces = numberObservedSurfaces;
    }

    public void setPosition_quality(int position_quality) {
        this.positionQuality = position_quality;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSurfaceId(String surfaceId) {
        this.surfaceId = surfaceId;
    }

    public void setSurfaceIdForMaxRssi(String surfaceIdForMaxRssi) {
        this.surfaceIdForMaxRssi = surfaceIdForMaxRssi;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtilise(boolean utilised) {
        this.utilised = utilised;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        // Joins every field except send and floor in a fixed order, with decoded separators
        // between them; utilised is written as one of two decoded strings rather than as true or
        // false.
        return type + GeoZone.decode("") + x +
                Beacon.decode("") + y +
                GeoZone.decode("") + lat +
                Beacon.decode("") + lng +
                GeoZone.decode("") + surfaceId +
                Beacon.decode("") + maxRssi +
                GeoZone.decode("") + beaconXForMaxRssi +
                Beacon.decode("") + beaconYForMaxRssi +
                GeoZone.decode("") + surfaceIdForMaxRssi +
                Beacon.decode("") + numberObservedSurfaces +
                GeoZone.decode("") + (utilised ?
                Beacon.decode("") :
                GeoZone.decode("")) + calcTime +
                Beacon.decode("") + timestamp +
                GeoZone.decode("") + positionQuality +
                Beacon.decode("") + sequenceNumber;
    }
}
