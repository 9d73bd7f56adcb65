/*
 * GPS module driven by Core. start builds the GeoLocator once, feeds it the stored configuration,
 * registers a GEO_OBS task with the EventManager and starts locating. stop removes that task and
 * resets the locator, but keeps it for the next start. Configuration may arrive before or after
 * start: it is always stored, and applied as soon as a locator exists. The navigation calls only
 * enable or disable the existing locator.
 */
package net.pelvevik.android.geo;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.AppConfiguration;
import net.pelvevik.android.core.Core;
import net.pelvevik.android.core.Position;
import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.events.EventTask;
import net.pelvevik.android.core.events.EventType;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.MonitoringInfo;
import net.pelvevik.android.core.modules.Surface;

/**
 * The GPS module: a {@link GeoLocator} whose fix interval follows the configured zones, and a
 * throttled upload of its positions after each fix.
 */
public final class GeoModule implements Module {
    /**
     * Single-thread pool, so work submitted to it runs one task at a time, in order.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Set on start and null until then, so flushData and stop do nothing before the first start.
     */
    Core positionSender;
    private GeoLocator locator;
    private AppConfiguration configuration;

    @Override
    public String getName() {
        return GeoBuildConfig.decodeString("");
    }

    @Override
    public void transferConfig(AppConfiguration appConfiguration, boolean onConfigLoadedConfig) {
        configuration = appConfiguration;
        if (locator != null) applyConfiguration();
    }

    private void applyConfiguration() {
        // A locator created before any configuration arrives runs unconfigured until
        // transferConfig supplies one.
        if (configuration == null) return;
        locator.setSettings(configuration.getSettings());
        if (configuration.getZones() != null) locator.setZones(configuration.getZones());
        // Only surfaces flagged for geo conversion reach the locator, each passed in turn.
        if (configuration.getSurfaces() != null) {
            for (Surface surface : configuration.getSurfaces()) {
                if (surface.isGeoConversion()) locator.setSurface(surface);
            }
        }
    }

    @Override
    public String start(Context context, TimeHandler timeHandler, Core core) {
        if (locator == null) {
            locator = new GeoLocator(context, timeHandler, core.getEventManager(), core, true);
            applyConfiguration();
        }
        positionSender = core;
        // The task is named after the module, which is how stop finds it again to remove it.
        core.getEventManager().addTask(new EventTask(getName(),
                Collections.singletonList(EventType.GEO_OBS), new GeoSendTrigger(this)));
        locator.start();
        return null;
    }

    @Override
    public void stop() {
        if (positionSender != null) positionSender.getEventManager().removeTask(getName());
        if (locator != null) locator.reset();
    }

    @Override
    public void flushData() {
        if (positionSender != null) positionSender.sendObservations();
    }

    @Override
    public void heartbeat() {
    }

    @Override
    public void startNavigation() {
        if (locator != null) locator.enable();
    }

    @Override
    public void stopNavigation() {
        if (locator != null) locator.disable();
    }

    @Override
    public MonitoringInfo getMonitoringInfo() {
        // Always returns an object. It carries only the latest latitude and longitude, and only
        // once the locator has a position.
        MonitoringInfo info = new MonitoringInfo();
        Position last = locator == null ? null : locator.getLastPosition();
        if (last != null) info.setLatestLatLng(last.getLat(), last.getLng(), last.getTimestamp());
        return info;
    }
}
