/*
 * Periodic WorkManager job that refreshes the app configuration from the API and decides whether
 * the running SDK's modules keep running. A fetched configuration is applied, saved and announced
 * as a POLL event. After that, an inactive configuration stops the modules and the foreground
 * starts them. In the background, how recently Bluetooth was last seen and whether the device is
 * in a geo zone decide.
 */
package net.pelvevik.android.core;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.pelvevik.android.core.events.EventType;
import net.pelvevik.android.core.modules.Beacon;

public final class SettingsPollWorker extends Worker {
    public SettingsPollWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        PelveVik app = PelveVik.getInstance();
        if (app == null) return ListenableWorker.Result.failure();

        Core core = app.getCore();
        AppConfiguration config = PelveVik.getInstance().getCore().getApi().fetchAppConfiguration();

        if (config == null) {
            // A failed fetch stops the modules only once the cached settings are over 12 hours
            // old; with a fresh cache they keep running and the job simply reports failure.
            if(!app.isSettingsWithinRange()){
                String errorMessage = "Failed to load settings";
                app.runtimeError(errorMessage);
                core.stopModules();
            }

            return ListenableWorker.Result.failure();
        }

        app.getCore().transferConfig(config);
        app.getCore().save(config);
        app.getCore().getEventManager().eventTrigger(EventType.POLL);

        if (!config.getSettings().getActive()) {
            core.stopModules();
        } else if (!core.isForeground()) {
            if (core.hasModule(Beacon.decode(""))
                    && !core.hasModule(Beacon.decode(""))) {
                long lastSeen = app.getCore().getBTLastSeen();
                // A lastSeen of 0 never stops modules here. Otherwise 7,200,000 ms is 2 hours, so
                // a lastSeen 3 hours ago stops them.
                if ((lastSeen != 0) && (System.currentTimeMillis() - lastSeen > 7200000)) {
                    core.stopModules();
                }
            } else if (!core.hasModule(Beacon.decode(""))
                    && core.hasModule(Beacon.decode(""))) {
                if (!core.inGeoZone()) {
                    core.stopModules();
                }
            } else if (core.hasModule(Beacon.decode(""))
                    && core.hasModule(Beacon.decode(""))) {
                long lastSeen = app.getCore().getBTLastSeen();
                // 600,000 ms is 10 minutes, and both conditions must hold: seen 15 minutes ago but
                // inside a geo zone keeps the modules running. There is no zero check here, so a
                // lastSeen of 0 counts as long ago.
                if ((System.currentTimeMillis() - lastSeen > 600000) && !core.inGeoZone()) {
                    core.stopModules();
                }
            }
        } else {
            // In the foreground, modules are started whenever the configuration is active.
            core.startModules();
        }

        return ListenableWorker.Result.success();
    }
}
