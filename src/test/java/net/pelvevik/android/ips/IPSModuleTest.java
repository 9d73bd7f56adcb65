/*
 * Tests the indoor module under Robolectric. A beacon advertisement given to the module's BLE scan
 * callback is recorded as last seen on the module and the core. BeaconIdCodec rejects a bad length
 * byte without hanging. Stopping the process in foreground mode removes the scan.
 * StepSensorController turns a rotation sample and a rhythmic accelerometer signal into steps with
 * a heading. Adapters are enabled and scan callbacks found through Robolectric shadows.
 */
package net.pelvevik.android.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.pelvevik.android.core.ApplicationObserver;
import net.pelvevik.android.core.Core;
import net.pelvevik.android.core.Mode;
import net.pelvevik.android.core.TestCores;
import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.events.EventManager;
import net.pelvevik.android.core.modules.Step;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class IPSModuleTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    // flags, then an iBeacon frame: uuid 00..0f, major 1, minor 2
    private static final byte[] ADVERTISEMENT = {2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15,
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0, 1, 0, 2, (byte) 0xC5};

    /**
     * The scanner the module registers with; its shadow lists the scan callbacks currently
     * registered.
     */
    private BluetoothLeScanner leScanner() {
        return app.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner();
    }

    @Test
    public void beaconAdvertisementIsRecordedAsLastSeen() {
        // Enabled before start so that start can register a scan; iterator().next() below throws
        // if no callback was registered.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        IPSModule module = new IPSModule();
        Core core = TestCores.core(app, Mode.BACKGROUND, null, module);
        // the native solver's library is not in the build: start says so and runs without it
        assertNotNull(module.start(app, new TimeHandler(), core));

        ScanCallback callback = shadowOf(leScanner()).getScanCallbacks().iterator().next();
        // No device is given, only the parsed record, an RSSI of -70 and the current
        // elapsed-realtime time as the timestamp.
        callback.onScanResult(0, new ScanResult(null, ScanRecord.parseFromBytes(ADVERTISEMENT), -70,
                SystemClock.elapsedRealtimeNanos()));
        assertEquals(1, module.getMonitoringInfo().getBeaconsLastSeen().size());
        // The core's last-seen time must be set as well; any positive value passes.
        assertTrue(core.getBTLastSeen() > 0);
    }

    @Test
    public void aLengthByteAbove127DoesNotLoopForEver() {
        byte[] bytes = ADVERTISEMENT.clone();
        // Only the first length byte changes, to 0xFF, which a signed Java byte holds as -1;
        // parsing must still end and give null.
        bytes[0] = (byte) 0xFF;
        assertNull(BeaconIdCodec.parseIBeacon(bytes));
        // The unchanged advertisement still yields an id, so the null above comes from the changed
        // byte alone.
        assertEquals("00010203-0405-0607-0809-0a0b0c0d0e0f12", BeaconIdCodec.parseIBeacon(ADVERTISEMENT));
    }

    @Test
    public void goingToTheBackgroundInForegroundModeStopsScanningAndSensors() {
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        IPSModule module = new IPSModule();
        Core core = TestCores.core(app, Mode.FOREGROUND, null, module);
        module.start(app, new TimeHandler(), core);
        // Starting in foreground mode registers a scan callback, which the background transition
        // below must remove.
        assertFalse(shadowOf(leScanner()).getScanCallbacks().isEmpty());

        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // Calls the observer's onStop directly, as the process lifecycle would when the app leaves
        // the foreground, and the core must then report not being in the foreground.
        new ApplicationObserver(core).onStop(owner);
        assertTrue(shadowOf(leScanner()).getScanCallbacks().isEmpty());
        assertFalse(core.isForeground());
    }

    @Test
    public void accelerometerAndRotationSamplesBecomeStepsWithAHeading() throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Both sensors are added to the shadow manager so that registerSensors finds them.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(rotation);
        shadow.addSensor(accelerometer);
        List<Step> steps = new ArrayList<>();
        StepSensorController controller = new StepSensorController(sensors, new TimeHandler(),
                new EventManager(), steps::add);
        controller.registerSensors();

        // device turned 90 degrees about the vertical axis; walking at two steps a second
        float half = (float) Math.sqrt(0.5);
        // Sent once, before any accelerometer sample. With x, y, z, w order, sqrt(0.5) in z and w
        // is the 90° turn about the vertical. The first step's heading is expected at 270, within
        // 1 degree.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[] {0, 0, half, half}).setTimestamp(0).build());
        // There are 600 samples, 10 ms apart, covering 6 s. z swings by 3 around 9.81 at 2 Hz,
        // giving 12 cycles in all. The test accepts 9 to 12 steps.
        for (int i = 0; i < 600; i++) {
            float z = (float) (9.81 + 3 * Math.sin(2 * Math.PI * 2 * i / 100.0));
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0, 0, z}).setTimestamp(i * 10_000_000L).build());
        }
        // Shutting the controller's executor down and waiting up to 10 s lets work already queued
        // on it finish before steps is read.
        controller.executor.shutdown();
        controller.executor.awaitTermination(10, TimeUnit.SECONDS);

        assertTrue("steps: " + steps.size(), steps.size() >= 9 && steps.size() <= 12);
        assertEquals(270, steps.get(0).getHeading(), 1);
    }
}
