/*
 * Pairs a name with a list of event types and a callback. isRelevantEvent checks whether the event
 * is in that list using equals, and eventFunction passes the event to the callback, which
 * EventManager does only after that check succeeds.
 */
package net.pelvevik.android.core.events;

import java.util.List;

public final class EventTask {

    private final List<EventType> eventTypes;
    private final String name;
    private final EventFunction function;

    public EventTask(final String name, final List<EventType> eventTypes, final EventFunction function) {
        this.name = name;
        this.eventTypes = eventTypes;
        this.function = function;
    }

    public void eventFunction(final EventType event) {
        function.run(event);
    }

    public String getName() {
        return name;
    }

    public boolean isRelevantEvent(final EventType event) {
        if (eventTypes.contains(event)) {
            return true;
        } else {
            return false;
        }
    }

}
