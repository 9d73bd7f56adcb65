/*
 * Thin wrapper over AppDatabase. The DAO getters pass straight through. save replaces everything
 * stored for one app key: it deletes from all four tables and then inserts the new rows, all
 * inside runInTransaction. Readers therefore never see a half-written configuration, and an
 * exception rolls back to the old one.
 */
package net.pelvevik.android.core.database;

import java.util.ArrayList;
import java.util.List;

import net.pelvevik.android.core.AppConfiguration;

/**
 * Gives the SDK its DAOs and replaces the stored configuration of an app key in one transaction.
 */
public final class AppDatabaseWrapper {
    private final AppDatabase database;

    public AppDatabaseWrapper(AppDatabase database) {
        this.database = database;
    }

    public AppDatabase.SdkStatusDao sdkStatusDao() { return database.sdkStatusDao(); }
    public AppDatabase.SettingsDao settingsDao() { return database.settingsDao(); }
    public AppDatabase.BeaconDao beaconDao() { return database.beaconDao(); }
    public AppDatabase.SurfaceDao surfaceDao() { return database.surfaceDao(); }
    public AppDatabase.ZoneDao zoneDao() { return database.zoneDao(); }
    public void close() { database.close(); }

    public void save(String appKey, AppConfiguration config) {
        database.runInTransaction(() -> {
            settingsDao().delete(appKey);
            beaconDao().delete(appKey);
            surfaceDao().delete(appKey);
            zoneDao().delete(appKey);
            // A configuration without settings gets no settings row, so SettingsDao.get returns
            // null for that key afterwards.
            if (config.getSettings() != null) {
                AppDatabase.SettingsRow row = new AppDatabase.SettingsRow();
                row.appKey = appKey;
                row.data = AppDatabase.GSON.toJson(config.getSettings());
                settingsDao().insert(row);
            }
            beaconDao().insert(rows(appKey, config.getBeacons(), new ArrayList<AppDatabase.BeaconRow>(), AppDatabase.BeaconRow::new));
            surfaceDao().insert(rows(appKey, config.getSurfaces(), new ArrayList<AppDatabase.SurfaceRow>(), AppDatabase.SurfaceRow::new));
            zoneDao().insert(rows(appKey, config.getZones(), new ArrayList<AppDatabase.ZoneRow>(), AppDatabase.ZoneRow::new));
        });
    }

    /**
     * Serializes each item with the shared Gson into a fresh row of the table the factory makes. A
     * null list returns the empty out list, so the insert still runs with nothing. For example,
     * two beacons give two BeaconRows with the same appKey.
     */
    private static <R extends AppDatabase.Row> List<R> rows(String appKey, List<?> items, List<R> out,
                                                            java.util.function.Supplier<R> factory) {
        if (items == null) return out;
        for (Object item : items) {
            R row = factory.get();
            row.appKey = appKey;
            row.data = AppDatabase.GSON.toJson(item);
            out.add(row);
        }
        return out;
    }
}
