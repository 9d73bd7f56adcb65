/*
 * Central runtime object. Modules push positions into processPosition, which records the latest
 * one, queues those marked for sending and forwards a Location to the host listener;
 * sendObservations later drains that queue to the server. The server configuration arrives through
 * transferConfig, which gates start-up via isActive and is passed on to every module. Fields that
 * several threads read are volatile and are copied into locals before use, so one call works on a
 * single snapshot.
 */
package net.pelvevik.android.core;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.pelvevik.android.background.PelveVikService;
import net.pelvevik.android.core.database.AppDatabaseWrapper;
import net.pelvevik.android.core.events.EventManager;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.MonitoringInfo;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

/**
 * The running SDK: holds the configuration, starts and stops the modules, passes their positions
 * to the host and queues them for upload.
 */
public final class Core {
    private final ServerConnector serverConnector;
    private final Map<String, Module> modules;
    private final AppDatabaseWrapper appDatabaseWrapper;
    private final AliasStore aliasStore;
    private final PreferencesStore preferencesStore;
    private final Application application;
    private final TimeHandler timeHandler;
    private final WorkScheduler workScheduler;
    private final Mode mode;
    private final EventManager eventManager = new EventManager();
    /**
     * Positions waiting for upload. They are guarded by this list's own monitor because modules
     * add to it while the upload path drains it.
     */
    private final List<Position> pendingPositions = new ArrayList<>();

    private volatile AppConfiguration configuration;
    private volatile PositionListener positionListener;
    private volatile Position lastPosition;
    private volatile boolean foreground;

    public Core(ServerConnector serverConnector, Map<String, Module> modules,
                AppDatabaseWrapper appDatabaseWrapper, AliasStore aliasStore,
                PreferencesStore preferencesStore, Application application, TimeHandler timeHandler,
                WorkScheduler workScheduler, Mode mode) {
        this.serverConnector = serverConnector;
        this.modules = modules;
        this.appDatabaseWrapper = appDatabaseWrapper;
        this.aliasStore = aliasStore;
        this.preferencesStore = preferencesStore;
        this.application = application;
        this.timeHandler = timeHandler;
        this.workScheduler = workScheduler;
        this.mode = mode;
    }

    /**
     * The listener is set before navigation starts, so the first positions the modules deliver
     * already find it.
     */
    public void registerPositionCallback(PositionListener listener) {
        positionListener = listener;
        for (Module module : modules.values()) module.startNavigation();
    }

    /**
     * The listener is cleared first. Positions that arrive while modules wind down are still
     * queued if marked, but no longer forwarded to the host.
     */
    public void deregisterPositionCallback() {
        positionListener = null;
        for (Module module : modules.values()) module.stopNavigation();
    }

    /** Starts the modules, and in BACKGROUND mode the foreground service that keeps them alive. */
    public void initialize() {
        // BACKGROUND mode starts the service even when the SDK is inactive. Modules start only if
        // the current configuration has active set to true, so calling this before transferConfig
        // starts none.
        if (mode == Mode.BACKGROUND) {
            application.startForegroundService(new Intent(application, PelveVikService.class));
        }
        if (isActive()) startModules();
    }

    public void startModules() {
        for (Module module : modules.values()) module.start(application, timeHandler, this);
    }

    public void stopModules() {
        for (Module module : modules.values()) module.stop();
    }

    public void transferConfig(AppConfiguration config) {
        configuration = config;
        // The poll interval changes only when the configuration carries one; otherwise the
        // scheduler keeps its previous value.
        if (config.getSettings() != null && config.getSettings().getPollingFrequency() != null) {
            workScheduler.setPollInterval(config.getSettings().getPollingFrequency());
        }
        for (Module module : modules.values()) module.transferConfig(config, true);
    }

    public void save(AppConfiguration config) {
        // Stores under the settings' app key, which is null when the configuration has no
        // settings. The timestamp uses server-corrected time.
        appDatabaseWrapper.save(config.getSettings() == null ? null : config.getSettings().getAppKey(), config);
        preferencesStore.setSettingsTimestamp(application, timeHandler.getCurrentTime());
    }

    public void setAlias(String key, String value) {
        aliasStore.setAlias(key, value);
    }

    public AppDatabaseWrapper getAppDatabaseWrapper() {
        return appDatabaseWrapper;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public ServerConnector getApi() {
        return serverConnector;
    }

    /**
     * Copies and clears the queue under the lock, then sends outside it so positions can keep
     * arriving during the request. On failure the batch goes back to the front, keeping
     * oldest-first order. For example, if batch [a, b] fails while c arrived, the queue becomes
     * [a, b, c].
     */
    public void sendObservations() {
        List<Position> batch;
        synchronized (pendingPositions) {
            if (pendingPositions.isEmpty()) return;
            batch = new ArrayList<>(pendingPositions);
            pendingPositions.clear();
        }
        if (!serverConnector.sendBeaconPayload(new BeaconPayload(batch))) {
            synchronized (pendingPositions) {
                pendingPositions.addAll(0, batch);
            }
        }
    }

    public void sendStoredAliases() {
        String aliases = aliasStore.getStoredAliases();
        // Sends only when some alias text is stored. Nothing here clears the stored text after
        // sending.
        if (aliases != null && !aliases.isEmpty()) serverConnector.sendData(Location.decode(""), aliases);
    }

    public void sendMonitoringInfo() {
        // Modules that report no info are skipped, and each part is sent only when present.
        for (Module module : modules.values()) {
            MonitoringInfo info = module.getMonitoringInfo();
            if (info == null) continue;
            if (info.getBeaconsLastSeen() != null) serverConnector.sendBeaconLastSeen(info.getBeaconsLastSeen());
            if (info.getBeaconBatteryLevels() != null) serverConnector.sendBeaconBatteryLevels(info.getBeaconBatteryLevels());
        }
    }

    /** Takes a module's new position: the host hears of it, and it is queued if marked to send. */
    public void processPosition(Position position) {
        // Recorded before anything else, so inGeoZone also sees positions that are not marked for
        // sending.
        lastPosition = position;
        if (position.getSend()) {
            synchronized (pendingPositions) {
                pendingPositions.add(position);
            }
        }
        PositionListener listener = positionListener;
        // The listener is read once into a local, so a concurrent deregister cannot null it
        // between the check and the call. The host gets a fresh Location copy.
        if (listener != null) listener.onPositionChanged(new Location(position));
    }

    public List<Surface> getSurfaces() {
        AppConfiguration config = configuration;
        return config == null ? null : config.getSurfaces();
    }

    public boolean isNavigationRunning() {
        return positionListener != null;
    }

    public boolean getDebug() {
        Settings settings = settings();
        return settings != null && Boolean.TRUE.equals(settings.getDebugEnabled());
    }

    /** @return the latest time (ms) a module saw a beacon, 0 if none */
    public long getBTLastSeen() {
        // Modules reporting nothing count as 0. For example, reports of 1500 and 1200 plus one
        // silent module give 1500.
        long latest = 0;
        for (Module module : modules.values()) {
            MonitoringInfo info = module.getMonitoringInfo();
            if (info != null) latest = Math.max(latest, info.getLatestBt());
        }
        return latest;
    }

    /** @return whether the last position lies inside the outer radius of a configured zone */
    public boolean inGeoZone() {
        AppConfiguration config = configuration;
        Position position = lastPosition;
        if (config == null || config.getZones() == null || position == null) return false;
        // distanceBetween writes the distance in metres into the first slot of this array.
        float[] distance = new float[1];
        for (GeoZone zone : config.getZones()) {
            android.location.Location.distanceBetween(position.getLat(), position.getLng(),
                    zone.getLat(), zone.getLng(), distance);
            // The comparison is strict, so a position exactly at radius2 counts as outside. The
            // first matching zone ends the search.
            if (distance[0] < zone.getRadius2()) return true;
        }
        return false;
    }

    public boolean isActive() {
        Settings settings = settings();
        // Boolean.TRUE.equals treats missing settings or a null flag as inactive.
        return settings != null && Boolean.TRUE.equals(settings.getActive());
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean hasModule(String name) {
        return modules.containsKey(name);
    }

    private Settings settings() {
        AppConfiguration config = configuration;
        return config == null ? null : config.getSettings();
    }
}
