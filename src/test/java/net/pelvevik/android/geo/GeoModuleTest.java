/*
 * Tests the GEO path. GeoLocationCallback passes fixes to a GeoLocator set up with settings, one
 * zone and a surface. The locator turns each fix into a position, marks whether to send it, and
 * passes it to the core's position listener. GeoSendTrigger, run twice, must queue only one send
 * on the module's executor.
 */
package net.pelvevik.android.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import net.pelvevik.android.core.AppConfiguration;
import net.pelvevik.android.core.Core;
import net.pelvevik.android.core.Mode;
import net.pelvevik.android.core.TestCores;
import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.events.EventType;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoModuleTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Builds a fix at the given latitude on the -0.1 meridian with 10 m accuracy. Its
     * elapsed-realtime stamp is secondsAgo before now, so fixes can be spaced in time without
     * waiting.
     */
    private static Location fix(double lat, long secondsAgo) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(-0.1);
        location.setAccuracy(10);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - secondsAgo * 1_000_000_000L);
        return location;
    }

    @Test
    public void gpsFixesBecomePositionsSentAtTheZoneInterval() {
        Core core = TestCores.core(app, Mode.FOREGROUND, null);
        List<net.pelvevik.android.core.Location> heard = new ArrayList<>();
        core.registerPositionCallback(heard::add);
        GeoLocator locator = new GeoLocator(app, new TimeHandler(), core.getEventManager(), core, true);
        locator.setSettings(new Settings("key", false, null, 15, true, null, null, null, null, null,
                null, true, 60, 10, null, null));
        locator.setZones(Collections.singletonList(new GeoZone("z", "key", 51.5, -0.1, 100, 1000)));
        locator.setSurface(new Surface("geo", "Site", 51.5, -0.1, "key", 2, true, null, null, null,
                null, null, null, null, null, null));
        locator.start();
        GeoLocationCallback callback = new GeoLocationCallback(locator);

        // Fix times of 30, 25 and 15 s ago follow this pattern. The first is sent. One 5 s later
        // is not. One 15 s after the first is sent again. So the send interval inside the zone is
        // more than 5 s and at most 15 s.
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(51.5001, 30))));
        assertTrue(locator.getLastPosition().getSend());
        // No fix carries a floor, so the 2 can only come from the configuration given above.
        assertEquals(Integer.valueOf(2), locator.getLastPosition().getFloor());
        // A raw latitude or longitude is never above 180 in size, so an x over 3 900 000 shows the
        // fix was projected out of degrees.
        assertTrue(Math.abs(locator.getLastPosition().getX()) > 3_900_000);
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(51.5001, 25))));
        assertFalse(locator.getLastPosition().getSend());
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(51.5001, 15))));
        assertTrue(locator.getLastPosition().getSend());
        // 51.6 is about 11 km from the zone centre, outside it. This fix is not sent, even though
        // 15 s have passed since the last sent one.
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(51.6, 0))));
        assertFalse(locator.getLastPosition().getSend());
        // Every fix reaches the listener, sent or not: four fixes give four positions, the last at
        // 51.6.
        assertEquals(4, heard.size());
        assertEquals(51.6, heard.get(3).getLatitude(), 1e-9);
    }

    @Test
    public void positionsAreSentAtMostOnceAMinute() {
        GeoModule module = new GeoModule();
        module.transferConfig(new AppConfiguration(null, null, null, null), true);
        module.start(app, new TimeHandler(), TestCores.core(app, Mode.FOREGROUND, null));
        GeoSendTrigger trigger = new GeoSendTrigger(module);
        trigger.run(EventType.GEO_OBS);
        trigger.run(EventType.GEO_OBS);
        // getTaskCount counts every task ever scheduled, so 1 after two GEO_OBS runs in a row
        // shows the second queued nothing.
        assertEquals(1, ((ThreadPoolExecutor) module.executor).getTaskCount());
    }
}
