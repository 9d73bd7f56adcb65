/*
 * Runs beacon- and step-based indoor positioning as a core module. The first start builds the
 * beacon tracker, the Bluetooth scanner, the step sensor controller and the native-backed
 * positioner. Every start registers a PeriodicPositionSender task for STEP and POLL events, then
 * starts scanning and step sensing. onObservation feeds one beacon observation to the positioner
 * and hands any computed position to the core, while onStep forwards steps to the positioner.
 * Configuration may arrive before or after start, so beacons reach the positioner both when it is
 * built and in transferConfig. stop undoes the listening and resets the positioner but keeps every
 * component for the next start.
 */
package net.pelvevik.android.ips;

import android.content.Context;
import android.hardware.SensorManager;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.AppConfiguration;
import net.pelvevik.android.core.Core;
import net.pelvevik.android.core.Position;
import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.events.EventTask;
import net.pelvevik.android.core.events.EventType;
import net.pelvevik.android.core.modules.BeaconLastSeen;
import net.pelvevik.android.core.modules.BluetoothObservation;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.MonitoringInfo;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Step;

/**
 * The indoor module: beacon scans and steps feed the native solver, whose positions go to the core
 * and are uploaded at most once a minute.
 */
public final class IPSModule implements Module, StepListener {
    final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * The core passed to start; it is null until then, so each use below checks it.
     */
    Core positionSender;
    private TimeHandler timeHandler;
    private BeaconTracker tracker;
    private BleScanner scanner;
    private StepSensorController stepController;
    private BeaconPositioner positioner;
    private AppConfiguration configuration;

    @Override
    public String getName() {
        return IpsBuildConfig.decodeString("");
    }

    @Override
    public void transferConfig(AppConfiguration appConfiguration, boolean onConfigLoadedConfig) {
        configuration = appConfiguration;
        // Before start there is no positioner yet; createPositioner applies the stored
        // configuration when it runs.
        if (positioner != null && appConfiguration.getBeacons() != null) {
            positioner.setBeacons(appConfiguration.getBeacons());
        }
    }

    /** @return null when started, else why the native solver is missing */
    @Override
    public String start(Context context, TimeHandler timeHandler, Core core) {
        this.timeHandler = timeHandler;
        positionSender = core;
        String error = null;
        // Components are built on the first start only, and later starts reuse them.
        if (scanner == null) {
            tracker = new BeaconTracker(timeHandler);
            scanner = new BleScanner(context, this, tracker, timeHandler);
            stepController = new StepSensorController(context.getSystemService(SensorManager.class),
                    timeHandler, core.getEventManager(), this);
            error = createPositioner();
        }
        // The task is keyed by getName(), the same key stop removes it by.
        core.getEventManager().addTask(new EventTask(getName(),
                Arrays.asList(EventType.STEP, EventType.POLL), new PeriodicPositionSender(this)));
        scanner.startScanning();
        stepController.registerSensors();
        return error;
    }

    private String createPositioner() {
        // Without a configuration or its settings, BeaconPositioner gets null for each tuning
        // value.
        Settings settings = configuration == null ? null : configuration.getSettings();
        try {
            positioner = new BeaconPositioner(timeHandler, settings == null ? null : settings.getStartingTx(),
                    settings == null ? null : settings.getMinBeaconCount(),
                    settings == null ? null : settings.getMinObsCount());
        } catch (NativeInitException | UnsatisfiedLinkError e) {
            // On either failure positioner stays null, which turns onObservation and onStep into
            // no-ops.
            return "Indoor positioning unavailable: " + e;
        }
        if (configuration != null && configuration.getBeacons() != null) positioner.setBeacons(configuration.getBeacons());
        return null;
    }

    void onObservation(BluetoothObservation observation) {
        // Only an observation that the positioner accepts leads to a computation, and a null
        // position is dropped.
        if (positioner == null || !positioner.onBeaconObservation(observation)) return;
        Position position = positioner.computePosition();
        if (position != null && positionSender != null) positionSender.processPosition(position);
    }

    @Override
    public void onStep(Step step) {
        if (positioner != null) positioner.onStep(step);
    }

    @Override
    public void stop() {
        if (positionSender != null) positionSender.getEventManager().removeTask(getName());
        if (scanner != null) {
            scanner.scanOnBluetoothOn = false;
            scanner.stopScanning();
            // stepController is built together with scanner, so it is non-null here.
            stepController.unregisterSensors();
        }
        // The positioner is reset rather than dropped, so the next start keeps using it.
        if (positioner != null) positioner.reset();
    }

    @Override
    public void flushData() {
        if (positionSender != null) positionSender.sendObservations();
    }

    @Override
    public void heartbeat() {
        if (stepController != null) stepController.restartIfStale();
    }

    @Override
    public void startNavigation() {
    }

    @Override
    public void stopNavigation() {
    }

    @Override
    public MonitoringInfo getMonitoringInfo() {
        MonitoringInfo info = new MonitoringInfo();
        if (tracker == null) return info;
        info.setBeaconsLastSeen(tracker.getBeaconLastSeen());
        // Stays 0 when no beacon has been seen; otherwise it ends as the newest timestamp, so 100
        // and 250 give 250.
        long latest = 0;
        for (Object seen : tracker.getBeaconLastSeen()) {
            latest = Math.max(latest, ((BeaconLastSeen) seen).getTimestamp());
        }
        info.setLatestBt(latest);
        return info;
    }
}
