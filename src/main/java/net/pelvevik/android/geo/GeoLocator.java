/*
 * Turns fused location updates into Position records and adapts how often it asks for them. start
 * creates the client and callback and requests updates for the stored state. processLocation
 * handles each delivered location: it builds a position on the current surface, flags it for
 * sending when it is inside a zone and that zone's interval has passed, derives planar x/y, hands
 * it to core and fires a GEO_OBS event. updateState then picks DEFAULT, MEDIUM or HIGH frequency
 * from the zone radii; FAST, set by enable, is kept until disable or reset. The request helpers
 * only record the state while no client exists, so updates flow only after start, which then
 * applies the stored state.
 */
package net.pelvevik.android.geo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.Core;
import net.pelvevik.android.core.Position;
import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.events.EventManager;
import net.pelvevik.android.core.events.EventType;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

public final class GeoLocator {
    /**
     * Seconds between updates outside every zone, and the fallback when settings give no zone
     * interval; requestLocationUpdates turns 900 s into 900000 ms.
     */
    private static final long DEFAULT_INTERVAL = 900;
    /**
     * One second, used only in FAST state.
     */
    private static final long FAST_INTERVAL = 1;
    /**
     * Mean Earth radius in kilometres; distanceMetres scales the result by 1000.
     */
    private static final double EARTH_RADIUS_KM = 6371.0088;

    // Google Fused Location Provider
    private FusedLocationProviderClient locationClient;
    /**
     * Replaced by start after the old registration is removed, so a single callback stays active.
     */
    private LocationCallback locationCallback;

    private final Core core;
    private final EventManager eventManager;
    private final TimeHandler timeHandler;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;

    private boolean enabled;

    private Surface surface = null;

    /**
     * Set at the end of processLocation and cleared by reset; null until the first processed
     * location.
     */
    private Position lastPosition;
    private Settings settings;
    /**
     * Decides which interval start and updateState request; FAST is left only through disable or
     * reset.
     */
    private GeoState state = GeoState.DEFAULT;

    /**
     * Empty by default, so no position counts as inside a zone until setZones is called.
     */
    private List<GeoZone> zones = java.util.Collections.emptyList();

    /**
     * Timestamp of the last position flagged for sending; zero means none yet, so the next in-zone
     * position is sent at once. Both radius checks share it.
     */
    private long lastSendTime;

    /**
     * Sequence number for the next position, wrapped by incrementSequence.
     */
    private int sequenceNumber;


    /**
     * Construct a GeoLocator
     *
     * @param context application context to get location updates
     * @param timeHandler the time handler
     */
    public GeoLocator(Context context, TimeHandler timeHandler, EventManager eventManager, Core core, boolean enabled) {
        this.context = context;
        this.timeHandler = timeHandler;
        this.eventManager = eventManager;
        this.core = core;
        this.enabled = enabled;
    }

    /**
     * Is the current location within a radius which needs high frequency location samples
     * @param position current position
     * @return is the position within the trigger radius
     */
    private boolean isWithinRadius1(Position position) {
        // Zones are checked in list order and the first hit returns; a position exactly on radius1
        // counts as outside because the comparison is strict.
        for (GeoZone z : zones) {
            if (distanceMetres(position, z.getLat(), z.getLng()) < z.getRadius1()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Is the current location within a radius which needs medium frequency location samples
     * @param position current position
     * @return is the position within the trigger radius
     */
    private boolean isInsideZone(Position position) {
        // Same test against radius2; a position exactly on the edge is outside.
        for (GeoZone z : zones) {
            if (distanceMetres(position, z.getLat(), z.getLng()) < z.getRadius2()) {
                return true;
            }
        }
        return false;
    }

    private void requestFastFrequency() {
        // The state is recorded even when no client exists yet; start applies it later.
        state = GeoState.FAST;
        if (locationClient != null && locationCallback != null) {
            // If the permission check in requestLocationUpdates fails, removing first leaves no
            // updates running at all.
            locationClient.removeLocationUpdates(locationCallback);
            requestLocationUpdates(FAST_INTERVAL, LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    private void requestHighFrequency() {
        state = GeoState.HIGH;
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            // interval(true) reads the high frequency from settings, or 900 s when unset.
            requestLocationUpdates(interval(true),
                    LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    private void requestMediumFrequency() {
        state = GeoState.MEDIUM;
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            // interval(false) reads the medium frequency from settings, or 900 s when unset.
            requestLocationUpdates(interval(false),
                    LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    private void requestDefaultFrequency() {
        state = GeoState.DEFAULT;
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            // Outside every zone a balanced-power request at DEFAULT_INTERVAL is used instead of
            // high accuracy.
            requestLocationUpdates(DEFAULT_INTERVAL, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
    }

    private double toRadians(double v) {
        // Degrees to radians; for example, 180 becomes π.
        return v * Math.PI / 180.0;
    }

    /**
     * Start listening for geo events
     */
    public void enable() {
        enabled = true;
        // One-second, high-accuracy updates that updateState will not override.
        requestFastFrequency();
    }

    /**
     * Resume listening for geo events
     */
    public void resume() {
        // Rebuilds the client and callback through start and keeps the current state.
        start();
    }

    /**
     * Leave the fast mode and switch to high frequency location updates
     */
    public void disable() {
        enabled = false;
        // Moves to HIGH; the next processed location lets updateState settle on the state that
        // fits the zones.
        requestHighFrequency();
    }

    /**
     * Start listening for geo events
     */
    // Used by resume
    public void start() {
        if (locationClient != null && locationCallback != null){
            // Unregisters the previous callback before it is replaced; otherwise the old
            // registration would stay active next to the new one.
            locationClient.removeLocationUpdates(locationCallback);
        }
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        locationCallback = new GeoLocationCallback(this);

        // Re-applies the stored state, so a resume after updateState chose MEDIUM requests the
        // medium interval again.
        switch (state) {
            case HIGH:
                requestLocationUpdates(interval(true),
                        LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
            case MEDIUM:
                requestLocationUpdates(interval(false),
                        LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
            case FAST:
                requestLocationUpdates(FAST_INTERVAL, LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
            case DEFAULT:
            default:
                requestLocationUpdates(DEFAULT_INTERVAL,
                        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
    }

    /**
     * Uses the same backward pairwise XOR scheme as GeoBuildConfig.decodeString, with a different
     * pair of keys.
     */
    public static String decodeString(Object o){String v=(String)o;int l=v.length();char b[]=new char[l];for(int idx=l-1;idx>=0;){char current=v.charAt(idx);int prevIndex=idx-1;b[idx]=(char)(current^24);if(prevIndex<0)break;idx=prevIndex-1;char previous=v.charAt(prevIndex);b[prevIndex]=(char)(previous^89);if(idx<0)break;} return new String(b);}

    /**
     * Calculate distance between two locations
     *
     * @param a_position first position
     * @param new_lat second position latitude
     * @param new_lng second position longitude
     * @return distance in metres
     */
    private double distanceMetres(Position a_position, double new_lat, double new_lng) {
        // Haversine formula: a is the squared half-chord and c is the angular distance in radians.
        // For example, 0.001° of latitude gives c ≈ 1.745e-5 rad, about 111 m.
        double dLat  = toRadians(new_lat - a_position.getLat());
        double dLong = toRadians(new_lng - a_position.getLng());

        // Only the second latitude is converted in place; the first is converted inline below.
        new_lat = toRadians(new_lat);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(toRadians(a_position.getLat())) * Math.cos(new_lat) *
                        Math.sin(dLong / 2) * Math.sin(dLong / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return EARTH_RADIUS_KM * c * 1000;
    }

    /**
     * Stop listening for geo events and reset to default frequency
     */
    public void reset() {
        // Stops updates but keeps the client and callback; start must run again, and it will then
        // request DEFAULT.
        lastPosition = null;
        state = GeoState.DEFAULT;
        if (locationClient != null && locationCallback != null){
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void setZones(List<GeoZone> zones) {
        // The list is kept by reference and read on every location; a null list would fail in the
        // zone loops.
        this.zones = zones;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Runs on the main looper thread, because requestLocationUpdates registers the callback there.
     */
    void processLocation(Location location) {
        // Without a surface the location is dropped: no position is built, and no state change or
        // event follows.
        if (surface == null) {
            GeoLocator.decodeString("");
            GeoBuildConfig.decodeString("");
            return;
        }

        int accuracy;
        // Buckets horizontal accuracy in metres: 8 m gives 2, 40 m gives 1 and 250 m gives 0.
        if (location.getAccuracy() <= 15) {
            accuracy = 2;
        } else if (location.getAccuracy() <= 100) {
            accuracy = 1;
        } else {
            accuracy = 0;
        }

        // The position takes the current sequence number before it is incremented, so the first
        // position gets 0.
        Position position = new Position(
                timeHandler.getObservationTime(location.getElapsedRealtimeNanos()),
                location.getLatitude(),
                location.getLongitude(),
                surface.getSurfaceId(),
                accuracy,
                sequenceNumber,
                GeoLocator.decodeString(""));
        if (isWithinRadius1(position)) {
            // Interval seconds are multiplied by 1000 to compare with the timestamp; with a high
            // frequency of 10, a position 12000 after the last send is flagged and one 8000 after
            // is not.
            if (lastSendTime == 0
                    || position.getTimestamp() - lastSendTime >=
                        interval(true) * 1000) {
                position.setSend(true);
                lastSendTime = position.getTimestamp();
            }
        }
        if (isInsideZone(position)) {
            // lastSendTime may have just been set above, so a position flagged there is not
            // flagged again here; this check can still flag one the first check skipped once the
            // medium interval has passed.
            if (lastSendTime == 0
                    || position.getTimestamp() - lastSendTime >=
                        interval(false) * 1000) {
                position.setSend(true);
                lastSendTime = position.getTimestamp();
            }
        }
        // Advanced once per processed location, whether or not the position is flagged.
        incrementSequence();
        computeXY(position, location.getAltitude());

        if (surface.getFloor() != null) {
            position.setFloor(surface.getFloor());
        }
        // core gets the position before the GEO_OBS event fires, and the frequency change comes
        // last so it reflects this position.
        lastPosition = position;
        core.processPosition(position);
        eventManager.eventTrigger(EventType.GEO_OBS);
        updateState(position);
    }

    public Position getLastPosition() {
        return lastPosition;
    }

    /**
     * Update the state based on new position
     * @param newPosition GEO position
     */
    private void updateState(Position newPosition) {
        // FAST is sticky here; zone distance never changes it.
        if (state == GeoState.FAST) {
            return;
        }
        // Radius1 is tested first, so a position that satisfies both radii goes to HIGH; the state
        // checks avoid re-registering when nothing changes.
        if (isWithinRadius1(newPosition)) {
            if (state != GeoState.HIGH) {
                requestHighFrequency();
            }
        } else if (isInsideZone(newPosition)) {
            if (state != GeoState.MEDIUM) {
                requestMediumFrequency();
            }
        } else {
            if (state != GeoState.DEFAULT) {
                requestDefaultFrequency();
            }
        }
    }

    /**
     * Request location updates using Google Fused location provider
     * @param interval request interval in seconds
     * @param priority location priority
     */
    private void requestLocationUpdates(long interval,
                                        int priority) {
        // If neither of the two permissions is granted, no request is made and no updates arrive,
        // although the caller has already recorded the state.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, GeoBuildConfig.decodeString(""))
                != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, GeoLocator.decodeString(""))
                != PackageManager.PERMISSION_GRANTED) {
            GeoBuildConfig.decodeString("");
            GeoLocator.decodeString("");
            return;
        }

        // The desired and the fastest interval get the same value; for example, 900 s becomes
        // 900000 ms. Results are delivered on the main looper.
        LocationRequest request = new LocationRequest.Builder(priority, interval * 1000)
                .setMinUpdateIntervalMillis(interval * 1000)
                .build();
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    private void incrementSequence() {
        // Wraps to 0 instead of overflowing to Integer.MIN_VALUE.
        if (sequenceNumber == Integer.MAX_VALUE) {
            sequenceNumber = 0;
        } else {
            sequenceNumber++;
        }
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    // Zone intervals in seconds; without continuous mode the server sends none
    private long interval(boolean high) {
        // Null settings or a null frequency both fall back to DEFAULT_INTERVAL.
        Integer seconds = settings == null ? null
                : high ? settings.getGeoHighFrequency() : settings.getGeoMediumFrequency();
        return seconds == null ? DEFAULT_INTERVAL : seconds;
    }

    private void computeXY(Position position, double altitude) {
        // Degrees to radians.
        double lat = position.getLat()  / 180 * Math.PI;
        double lon = position.getLng()  / 180 * Math.PI;

        double cosLat = Math.cos(lat);
        double sinLat = Math.sin(lat);

        // WGS84 semi-axes squared
        double aSquared = 4.0680631590769E13;
        double bSquared = 4.040829998466145E13;

        double aCos = aSquared * cosLat;
        // Distance from the Earth's axis, (N + altitude)·cos(lat), where N = a²/√(a²cos²lat +
        // b²sin²lat). At lat 0, lon 90° and altitude 0 this gives x ≈ 0 and y ≈ 6378137 m; no z is
        // set.
        double r = altitude * cosLat + aCos / Math.sqrt(aCos * cosLat + bSquared * sinLat * sinLat);
        position.setX(Math.cos(lon) * r);
        position.setY(Math.sin(lon) * r);
    }
}
