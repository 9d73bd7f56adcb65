/*
 * Single-method callback that receives the EventType that fired.
 */
package net.pelvevik.android.core.events;

public interface EventFunction {
    void run(EventType eventType);
}
