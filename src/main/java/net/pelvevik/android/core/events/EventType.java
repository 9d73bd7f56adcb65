/*
 * Kinds of events that tasks subscribe to through the EventManager.
 */
package net.pelvevik.android.core.events;

public enum EventType {
    POLL,
    GEO_OBS,
    STEP,
    ROTATION_VECTOR,
    ACCELEROMETER
}
