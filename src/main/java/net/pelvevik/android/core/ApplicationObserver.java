/*
 * Reacts to the app entering and leaving the foreground. On start it marks Core as foreground,
 * records the start time and queues a module start on a single background thread. On stop it uses
 * the mode and the registered modules to decide whether to stop the modules now, keep them
 * running, or re-check later on that same thread. The single-thread executor runs these deferred
 * checks one at a time, in the order they were submitted.
 */
package net.pelvevik.android.core;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Surface;

public final class ApplicationObserver implements DefaultLifecycleObserver {
    private final Core core;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    
    private long startTime;
    
    public ApplicationObserver (Core core) {
        this.core = core;
    }
    
    /**
     * Modules keep running if getBTLastSeen is later than the most recent onStart time, or if Core
     * reports being in a geo-zone.
     */
    private void stopIfIdle() {
        if (core.getBTLastSeen() > startTime || core.inGeoZone()) {
            return;
        }

        stop();
    }
    
    private void stopIfOutsideGeoZone() {
        if (core.inGeoZone()) {
            return;
        }

        stop();
    }

    private void stop() {
        core.stopModules();
    }
    
    /**
     * Starts modules only when the PelveVik instance exists, its settings are within range and
     * Core is active; otherwise nothing happens.
     */
    private void startIfReady() {
        PelveVik app = PelveVik.getInstance();
        if (app != null && app.isSettingsWithinRange() && core.isActive()) {
            core.startModules();
        }
    }

    @Override
    public void onStart(LifecycleOwner source) {
        core.setForeground(true);
    
        startTime = System.currentTimeMillis();
    
        executor.execute(() -> startIfReady());
    }

    @Override
    public void onStop(LifecycleOwner source) {
        core.setForeground(false);

        // In FOREGROUND mode the modules do not outlive the visible app, so they stop at once.
        if (core.getMode().equals(Mode.FOREGROUND)) {
            core.stopModules();

            return;
        }

        // When Core is active, the result depends on which of the two module names, decoded
        // through GeoZone and Surface, are registered. With only the first, modules stop unless
        // getBTLastSeen is after startTime. With only the second, stopIfOutsideGeoZone is queued.
        // With both, stopIfIdle is queued. With neither, the modules are left running.
        if (core.isActive()) {
            if (core.hasModule(GeoZone.decode("")) && !core.hasModule(Surface.decode(""))) {
                if (core.getBTLastSeen() > startTime) {
                    return;
                }

                stop();
            }
            else if (!core.hasModule(GeoZone.decode("")) && core.hasModule(Surface.decode(""))) {
                executor.execute(() -> stopIfOutsideGeoZone());
            }
            else if (core.hasModule(GeoZone.decode("")) && core.hasModule(Surface.decode(""))) {
                executor.execute(() -> stopIfIdle());
            }
        }
        else {
            stop();
        }
    }
}
