/*
 * Room database whose five tables share one row shape: an auto id, an app key and a JSON text
 * column. Writes store Gson JSON of model objects. Reads select only the data column, and
 * Converters turns each text back into a Settings, Beacon, Surface or GeoZone. AppDatabaseWrapper
 * does all the writing, inside a transaction. With exportSchema false, Room writes no schema file
 * at build time.
 */
package net.pelvevik.android.core.database;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;

import java.util.List;

import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

/**
 * The SDK's store of the last configuration loaded from the server: each row holds one settings,
 * beacon, surface or zone object of an app key as JSON.
 */
@Database(entities = {AppDatabase.SdkStatusRow.class, AppDatabase.SettingsRow.class,
        AppDatabase.BeaconRow.class, AppDatabase.SurfaceRow.class, AppDatabase.ZoneRow.class},
        version = 8, exportSchema = false)
@TypeConverters(AppDatabase.Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    // One shared Gson serves both directions, so stored JSON and parsed objects always use the
    // same field mapping.
    static final Gson GSON = new Gson();

    public static class Row {
        /**
         * autoGenerate gives rising ids, which SettingsDao.get relies on to pick the newest row.
         */
        @PrimaryKey(autoGenerate = true) public long id;
        public String appKey;
        public String data;
    }

    @Entity(tableName = "sdk_status") public static class SdkStatusRow extends Row { }
    @Entity(tableName = "settings") public static class SettingsRow extends Row { }
    @Entity(tableName = "beacons") public static class BeaconRow extends Row { }
    @Entity(tableName = "surfaces") public static class SurfaceRow extends Row { }
    @Entity(tableName = "zones") public static class ZoneRow extends Row { }

    // Room applies these when a query returns a single String column but the method declares a
    // model type. Text that is not valid JSON for the type makes Gson throw when the row is read.
    public static class Converters {
        @TypeConverter public static Settings settings(String json) { return GSON.fromJson(json, Settings.class); }
        @TypeConverter public static Beacon beacon(String json) { return GSON.fromJson(json, Beacon.class); }
        @TypeConverter public static Surface surface(String json) { return GSON.fromJson(json, Surface.class); }
        @TypeConverter public static GeoZone zone(String json) { return GSON.fromJson(json, GeoZone.class); }
    }

    @Dao public interface SdkStatusDao {
        /**
         * The only sdk_status operation here; it clears the rows for every app key.
         */
        @Query("DELETE FROM sdk_status") void deleteAll();
    }

    @Dao public interface SettingsDao {
        /**
         * Returns the newest row for the key, or null if there is none.
         */
        @Query("SELECT data FROM settings WHERE appKey = :appKey ORDER BY id DESC LIMIT 1") Settings get(String appKey);
        @Query("DELETE FROM settings WHERE appKey = :appKey") void delete(String appKey);
        @Insert void insert(SettingsRow row);
    }

    @Dao public interface BeaconDao {
        @Query("SELECT data FROM beacons WHERE appKey = :appKey") List<Beacon> getAll(String appKey);
        @Query("DELETE FROM beacons WHERE appKey = :appKey") void delete(String appKey);
        /**
         * A list insert, so an empty list inserts nothing.
         */
        @Insert void insert(List<BeaconRow> rows);
    }

    @Dao public interface SurfaceDao {
        @Query("SELECT data FROM surfaces WHERE appKey = :appKey") List<Surface> getAll(String appKey);
        @Query("DELETE FROM surfaces WHERE appKey = :appKey") void delete(String appKey);
        @Insert void insert(List<SurfaceRow> rows);
    }

    @Dao public interface ZoneDao {
        @Query("SELECT data FROM zones WHERE appKey = :appKey") List<GeoZone> getAll(String appKey);
        @Query("DELETE FROM zones WHERE appKey = :appKey") void delete(String appKey);
        @Insert void insert(List<ZoneRow> rows);
    }

    public abstract SdkStatusDao sdkStatusDao();
    public abstract SettingsDao settingsDao();
    public abstract BeaconDao beaconDao();
    public abstract SurfaceDao surfaceDao();
    public abstract ZoneDao zoneDao();
}
