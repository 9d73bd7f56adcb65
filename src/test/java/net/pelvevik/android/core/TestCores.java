/*
 * Assembles a Core from new collaborators: one PreferencesStore, one TimeHandler and one ApiClient
 * are shared between them. The key, token and secret are fixed, and the given modules are mapped
 * by name.
 */
package net.pelvevik.android.core;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import net.pelvevik.android.core.database.AppDatabaseWrapper;
import net.pelvevik.android.core.modules.Module;

/** Builds a Core from the same parts as PelveVik's constructor, for tests of other packages. */
public final class TestCores {
    public static Core core(Application app, Mode mode, AppDatabaseWrapper db, Module... modules) {
        PreferencesStore store = new PreferencesStore();
        TimeHandler time = new TimeHandler();
        ApiClient api = new ApiClient(app, "token", "secret", store);
        Map<String, Module> map = new HashMap<>();
        // Modules are keyed by getName(), so of two modules with the same name only the later one
        // is kept.
        for (Module module : modules) map.put(module.getName(), module);
        return new Core(new ServerConnector(app, api, "key", time, store), map, db,
                new AliasStore(app, "key", api, store), store, app, time, new WorkScheduler(app), mode);
    }
}
