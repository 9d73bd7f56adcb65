/*
 * Limits observation uploads: an event starts sendObservations on the module's executor at most
 * once per minute, and only when a position sender is set.
 */
package net.pelvevik.android.geo;

import net.pelvevik.android.core.events.EventFunction;
import net.pelvevik.android.core.events.EventType;

final class GeoSendTrigger implements EventFunction {
    final GeoModule module;
    private long lastSendTime;

    GeoSendTrigger(GeoModule module) {
        this.module = module;
    }

    @Override
    public void run(EventType eventType) {
        if (System.currentTimeMillis() - lastSendTime > 60000) {
            if (module.positionSender != null) {
                module.executor.execute(this::send);
                // Set right after submitting, so a slow or failed send still blocks another one
                // for 60 s.
                lastSendTime = System.currentTimeMillis();
            }
        }
    }

    private void send() {
        module.positionSender.sendObservations();
    }

}
