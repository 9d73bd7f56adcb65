/*
 * Binder that carries a PelveVikService reference, so a client bound to it can reach the service
 * object directly.
 */
package net.pelvevik.android.background;

import android.os.Binder;

final public class ServiceBinder extends Binder {
    final PelveVikService service;

    public ServiceBinder(PelveVikService service) {
        this.service = service;
    }

    PelveVikService getService() {
        return service;
    }
}
