/*
 * Immutable snapshot of a Position for the host. The constructor copies the coordinates, surface,
 * floor and timestamp once, so the object the host holds never changes afterwards. The floor is
 * boxed and may be null.
 */
package net.pelvevik.android.core;

import net.pelvevik.android.core.modules.BeaconLastSeen;

/**
 * A position as handed to the host's {@link PositionListener}.
 */
public final class Location {
    private final double latitude;
    private final double longitude;
    private final double x;
    private final double y;
    private final String surfaceId;
    private final Integer floor;
    private final long timestamp;

    /**
     * Package-private, so only the core package creates these, as Core.processPosition does.
     */
    Location(Position position) {
        latitude = position.getLat();
        longitude = position.getLng();
        x = position.getX();
        y = position.getY();
        surfaceId = position.getSurfaceId();
        floor = position.getFloor();
        timestamp = position.getTimestamp();
    }

    public static String decode(Object encoded) {
        return BeaconLastSeen.decode(encoded);
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getX() { return x; }
    public double getY() { return y; }
    public String getSurfaceId() { return surfaceId; }
    public Integer getFloor() { return floor; }
    public long getTimestamp() { return timestamp; }
}
