/*
 * Mutable holder that groups the settings with the beacon, geo-zone and surface lists. Each field
 * starts null and is replaced whole by the constructor or a setter. Getters hand back the stored
 * list references themselves, so a caller that changes a returned list also changes what this
 * object holds.
 */
package net.pelvevik.android.core;

import java.util.List;

import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

public final class AppConfiguration {

    private Settings settings = null;
    private List<Beacon> beacons = null;
    private List<GeoZone> zones = null;
    private List<Surface> surfaces = null;

    /**
     * Stores the given references as they are, so any argument may be null and its getter then
     * returns null.
     */
    public AppConfiguration(Settings settings,
                     List<Beacon> beacons,
                     List<GeoZone> zones,
                     List<Surface> surfaces) {
        this.settings = settings;
        this.beacons = beacons;
        this.zones = zones;
        this.surfaces = surfaces;
    }

    public List<Beacon> getBeacons() {
        return beacons;
    }

    public Settings getSettings() {
        return settings;
    }

    public List<Surface> getSurfaces() {
        return surfaces;
    }

    public List<GeoZone> getZones() {
        return zones;
    }

    public void setBeacons(List<Beacon> beacons) {
        this.beacons = beacons;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setSurfaces(List<Surface> surfaces) {
        this.surfaces = surfaces;
    }

    public void setZones(List<GeoZone> zones) {
        this.zones = zones;
    }
}
