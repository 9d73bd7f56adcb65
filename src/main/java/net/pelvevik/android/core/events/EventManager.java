/*
 * Sends events to registered tasks. addTask stores each EventTask under its name in a concurrent
 * map, so adding a task under an existing name replaces the earlier one. eventTrigger then walks
 * the stored tasks and runs each one that reports the event as relevant.
 */
package net.pelvevik.android.core.events;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventManager {

    private final Map<String, EventTask> tasks;

    public EventManager() {
        tasks = new ConcurrentHashMap<>();
    }

    public void addTask(final EventTask task) {
        tasks.put(task.getName(), task);
    }

    public void eventTrigger(final EventType event) {
        // values() is a live view of the concurrent map, so tasks added or removed during dispatch
        // may or may not be visited, and iterating never throws ConcurrentModificationException.
        final Collection<EventTask> tempTasks = tasks.values();

        // Run all the functions that should be triggered by this event
        for (EventTask task : tempTasks) {
            if (task.isRelevantEvent(event)) {
                task.eventFunction(event);
            }
        }
    }

    public void removeAllTasks() {
        tasks.clear();
    }

    public void removeTask(final String taskName) {
        tasks.remove(taskName);
    }
}
