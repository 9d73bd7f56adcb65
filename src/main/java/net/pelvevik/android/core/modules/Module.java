package net.pelvevik.android.core.modules;

import android.content.Context;

import net.pelvevik.android.core.AppConfiguration;
import net.pelvevik.android.core.Core;
import net.pelvevik.android.core.TimeHandler;

/**
 * Interface to be implemented by module classes. This will allow them to act as a module if they
 * suit the interface.
 */
public interface Module {

    /**
     * Loads the config relevant to the module
     * @param appConfiguration config provided to the core
     */
    void transferConfig(AppConfiguration appConfiguration, boolean onConfigLoadedConfig);

    void flushData();

    String getName();

    /**
     * Starts the module for data collection.
     */
    String start(Context context, TimeHandler timeHandler, Core core);

    void stop();

    /**
     * Instruct the module to perform any upkeep tasks required
     */
    void heartbeat();

    void startNavigation();

    void stopNavigation();

    MonitoringInfo getMonitoringInfo();
}
