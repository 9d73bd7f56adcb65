/*
 * Beacon formats known to the SDK; iBeacon is the only one.
 */
package net.pelvevik.android.core.modules;

public enum BeaconType {
    IBEACON
}
