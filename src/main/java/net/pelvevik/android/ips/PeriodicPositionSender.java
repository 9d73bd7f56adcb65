/*
 * Throttles position uploads: on any event it asks module.positionSender to send observations on
 * the module executor, at most once per 60 seconds.
 */
package net.pelvevik.android.ips;

import net.pelvevik.android.core.events.EventFunction;
import net.pelvevik.android.core.events.EventType;

final class PeriodicPositionSender implements EventFunction {

    final IPSModule module;

    private long lastSendTime;

    PeriodicPositionSender(IPSModule module) {
        this.module = module;
    }

    @Override
    public void run(EventType eventType) {
        // lastSendTime starts at 0, so the first call sends; while positionSender is null the
        // timestamp is not updated and the next event tries again.
        if (System.currentTimeMillis() - lastSendTime > 60000 && module.positionSender != null) {
            module.executor.execute(this::sendPositionsNow);
            lastSendTime = System.currentTimeMillis();
        }
    }

    private void sendPositionsNow() {
        module.positionSender.sendObservations();
    }
}
