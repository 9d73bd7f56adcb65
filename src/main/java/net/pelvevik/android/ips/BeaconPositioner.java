/*
 * Feeds beacon observations and step headings into a native positioning engine and reads a
 * position back. setBeacons registers known beacons by rfid; onBeaconObservation forwards readings
 * only for those, and onStep forwards headings. computePosition advances the engine to the current
 * time and builds a Position when the engine reports a usable surface and a non-zero type. Every
 * native call goes through the one handle created in the constructor.
 */
package net.pelvevik.android.ips;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelvevik.android.core.Position;
import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.BluetoothObservation;
import net.pelvevik.android.core.modules.Step;

/**
 * A wrapper around the native IPS algorithm calculation library.
 */
final class BeaconPositioner {
    private static final double DEFAULT_TX_POWER = -40;
    private static final int DEFAULT_ORDER = 3;
    private static final int DEFAULT_WINDOW = 12;

    private final CWrapper wrapper;
    private final TimeHandler timeHandler;
    /**
     * Keyed by rfid; a later beacon with the same rfid replaces the earlier one.
     */
    private final Map beacons = new HashMap<String, Beacon>();

    /**
     * Given to each returned position and then advanced; unchanged when computePosition returns
     * null.
     */
    private int sequence = 0;

    public BeaconPositioner(TimeHandler timeHandler,
                            Double txPower,
                            Integer order,
                            Integer window) throws NativeInitException {
        this.timeHandler = timeHandler;
        // A null argument falls back to its default; the native engine is created once with the
        // resolved values.
        double finalTXPower = DEFAULT_TX_POWER;
        int finalOrder = DEFAULT_ORDER;
        int finalWindow = DEFAULT_WINDOW;

        if (txPower != null) {
            finalTXPower = txPower;
        }

        if (order != null) {
            finalOrder = order;
        }

        if (window != null) {
            finalWindow = window;
        }

        wrapper = new CWrapper(finalTXPower, finalOrder, finalWindow);
    }

    public void reset() {
        // Resets only the native state; registered beacons and the sequence are kept.
        wrapper.g(wrapper.getHandle());
    }

    public void setBeacons(List argBeacons) {
        // Replaces the whole set rather than adding to it.
        beacons.clear();
        for (Beacon beacon: (List<Beacon>) argBeacons) {
            beacons.put(beacon.getRfid(), beacon);
        }
    }

    public Position computePosition() {
        long currentTimestamp = timeHandler.getCurrentTime();

        // Times the native time update in elapsed milliseconds; readings of 5000 and 5012 give a
        // calcTime of 12.
        long currentRealtime = SystemClock.elapsedRealtime();
        wrapper.d(wrapper.getHandle(), currentTimestamp);
        long afterTime = SystemClock.elapsedRealtime();

        String surfaceId = wrapper.h(wrapper.getHandle());
        int type = wrapper.i(wrapper.getHandle());
        double heading = wrapper.j(wrapper.getHandle());
        double velocity = wrapper.k(wrapper.getHandle());
        double offset = wrapper.l(wrapper.getHandle());
        String mode = wrapper.m(wrapper.getHandle());
        int count = wrapper.n(wrapper.getHandle());

        long calculationDuration = afterTime - currentRealtime;

        // only build a position for a usable result
        if (!IpsStrings.decodeString("")
                .equalsIgnoreCase(surfaceId) && type != 0) {
            // Latitude and longitude are read from the engine only after the surface and type
            // check passes; the type becomes the position's fifth argument.
            Position position = new Position(currentTimestamp,
                    wrapper.e(wrapper.getHandle()),
                    wrapper.f(wrapper.getHandle()),
                    surfaceId, type, sequence,
                    IpsStrings.decodeString(""));
            position.setCalcTime(calculationDuration);
            incrementSequence();
            return position;
        }
        return null;
    }

    public void onStep(Step step) {
        // Steps without a heading are ignored.
        if (step.getHeading() != null) {
            wrapper.c(wrapper.getHandle(), step.getObservationTimestamp(), step.getHeading());
        }
    }

    private void incrementSequence() {
        if (sequence == Integer.MAX_VALUE) {
            sequence = 0;
        } else {
            sequence++;
        }
    }

    public boolean onBeaconObservation(BluetoothObservation observation) {
        // An observation from an unregistered id returns false and never reaches the engine.
        Beacon beacon = (Beacon) beacons.get(observation.getObservedId());

        if (beacon != null) {
            wrapper.b(wrapper.getHandle(), beacon.getEncryptedString(),
                    beacon.getPreEncryptedValueLength(),
                    observation.getObservationTimestamp(), observation.getRssi());
            return true;
        }

        return false;
    }
}
