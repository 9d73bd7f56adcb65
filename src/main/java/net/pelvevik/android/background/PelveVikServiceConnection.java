/*
 * Receives the binder of a bound service and unwraps it through ServiceBinder to keep a direct
 * PelveVikService reference for callers. getService returns null until the first connection
 * arrives, and onServiceDisconnected leaves the reference as it was.
 */
package net.pelvevik.android.background;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final public class PelveVikServiceConnection implements ServiceConnection {

    public PelveVikServiceConnection() {
    }

    private PelveVikService service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast accepts only a ServiceBinder; any other IBinder type throws ClassCastException
        // here.
        this.service = ((ServiceBinder)service).getService();
        BuildConstants.decode("");
        new StringBuilder().append(BuildConstants.decode("")).append(this.service != null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public PelveVikService getService() {
        return this.service;
    }
}
