/*
 * Tests the SDK core under Robolectric. Start must reject incomplete configurations, reporting
 * each reason through the status callback. PreferencesStore keeps the settings timestamp, and Core
 * saves a configuration to an in-memory Room database. Core also sends positions to a listener and
 * to the zone check, and WorkScheduler enqueues and cancels work. Cores come from TestCores, so no
 * test needs a successful start.
 */
package net.pelvevik.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelvevik.android.core.database.AppDatabase;
import net.pelvevik.android.core.database.AppDatabaseWrapper;
import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.BeaconType;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PelveVikTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<String> failures = new ArrayList<>();

    /**
     * Records every message in order; a successful start would add the word success, so the exact
     * list below also shows no start succeeded.
     */
    private final StatusCallback callback = new StatusCallback() {
        @Override public void onStartUpSuccess() { failures.add("success"); }
        @Override public void onStartUpFailure(String message) { failures.add(message); }
        @Override public void onRuntimeError(String message) { failures.add(message); }
    };

    @Test
    public void startRefusesAnIncompleteConfiguration() {
        // With no status callback to report to, an incomplete configuration makes start throw
        // IllegalArgumentException. Once a callback is set, the same faults are reported through
        // it instead.
        assertThrows(IllegalArgumentException.class,
                () -> PelveVik.start(app, new ConfigurationBuilder().withAppKey("k").build()));
        ConfigurationBuilder builder = new ConfigurationBuilder().withStatusCallback(callback);
        // builder is reused, so each start sees one more field: none, then key, then key and
        // token, then all three. Each reports the first thing still missing. The last fails only
        // for lacking a GEO or IPS module.
        PelveVik.start(app, builder.build());
        PelveVik.start(app, builder.withAppKey("key").build());
        PelveVik.start(app, builder.withToken("token").build());
        PelveVik.start(app, builder.withSecret("secret").build());
        assertEquals(Arrays.asList("App key must not be null", "Token must not be null",
                "Secret must not be null", "Configuration must include at least one of GEO and IPS modules"), failures);
        assertNull(PelveVik.getInstance());
    }

    @Test
    public void settingsTimestampIsStoredAndCleared() {
        // A second PreferencesStore reads what the first one wrote, so the timestamp is kept in
        // the app's storage, not in the object.
        new PreferencesStore().setSettingsTimestamp(app, 1234L);
        PreferencesStore store = new PreferencesStore();
        assertEquals(Long.valueOf(1234L), store.getSettingsTimestamp(app));
        store.clearStoredSettings(app);
        assertNull(store.getSettingsTimestamp(app));
    }

    @Test
    public void savedConfigurationIsReadBackAndStamped() {
        // Room refuses queries on the main thread unless this is allowed, and Robolectric runs the
        // test on it.
        AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        AppDatabaseWrapper db = new AppDatabaseWrapper(database);
        Settings settings = new Settings("key", false, null, 15, true, Arrays.asList("u"), null,
                null, null, null, null, true, 30, 5, null, null);
        // The settings, beacon and zone all carry key, the key every DAO read below uses; the
        // empty surface list must leave no surfaces.
        TestCores.core(app, Mode.FOREGROUND, db).save(new AppConfiguration(settings,
                Arrays.asList(new Beacon("b1", "s1", "enc", 4, "key", BeaconType.IBEACON)),
                Arrays.asList(new GeoZone("z", "key", 51.5, -0.1, 50, 200)), new ArrayList<>()));

        assertEquals(Arrays.asList("u"), db.settingsDao().get("key").getBeaconUUIDs());
        assertEquals(BeaconType.IBEACON, db.beaconDao().getAll("key").get(0).getBeaconType());
        assertEquals(200, db.zoneDao().getAll("key").get(0).getRadius2());
        assertTrue(db.surfaceDao().getAll("key").isEmpty());
        // save also stamps the settings time in preferences; any positive value passes.
        assertTrue(new PreferencesStore().getSettingsTimestamp(app) > 0);
        database.close();
    }

    @Test
    public void positionsReachTheListenerAndTheZoneCheck() {
        Core core = TestCores.core(app, Mode.FOREGROUND, null);
        List<Location> heard = new ArrayList<>();
        core.registerPositionCallback(heard::add);
        // Registering a position callback is enough to start navigation; deregistering stops it
        // again, as the last assertion shows.
        assertTrue(core.isNavigationRunning());
        core.transferConfig(new AppConfiguration(null, null,
                Arrays.asList(new GeoZone("z", "key", 51.5, -0.1, 50, 200)), null));

        // 51.5005 is about 56 m north of the zone centre, more than 50 but less than 200, and must
        // count as inside. 51.6 is about 11 km off and outside.
        core.processPosition(new Position(1L, 51.5005, -0.1, "s", 2, 0, ""));
        assertEquals(51.5005, heard.get(0).getLatitude(), 1e-9);
        assertTrue(core.inGeoZone());
        core.processPosition(new Position(2L, 51.6, -0.1, "s", 2, 1, ""));
        assertFalse(core.inGeoZone());
        assertFalse(core.isActive());

        // The alias pair is added to the label with no separator, so team and blue appear as
        // teamblue.
        core.setAlias("team", "blue");
        assertTrue(new PreferencesStore().getLabel(app).contains("teamblue"));

        core.deregisterPositionCallback();
        // This third position is still processed but no longer heard, so the list keeps only the
        // first two.
        core.processPosition(new Position(3L, 51.5, -0.1, "s", 2, 2, ""));
        assertEquals(2, heard.size());
        assertFalse(core.isNavigationRunning());
    }

    @Test
    public void workersAreScheduledAndCancelled() throws Exception {
        // Robolectric starts no manifest provider itself: the manifest's startup provider, as Android would
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        WorkScheduler scheduler = new WorkScheduler(app);
        scheduler.start();
        assertTrue(waitFor(false));
        scheduler.stop();
        assertTrue(waitFor(true));
    }

    /**
     * Polls WorkManager's list for this tag up to 50 times, 100 ms apart, about five seconds in
     * all. It succeeds only when some work exists and every item's cancelled state matches the
     * wanted one. An empty list never counts.
     */
    private boolean waitFor(boolean cancelled) throws Exception {
        for (int i = 0; i < 50; i++) {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(ApiClient.decode("")).get();
            boolean match = !work.isEmpty();
            // With &=, one disagreeing item makes the round fail: wanting cancelled needs all of
            // them CANCELLED, and wanting not cancelled needs none.
            for (WorkInfo info : work) match &= (info.getState() == WorkInfo.State.CANCELLED) == cancelled;
            if (match) return true;
            Thread.sleep(100);
        }
        return false;
    }
}
