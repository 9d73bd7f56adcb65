/*
 * Creates PelveVikService under Robolectric and passes the binder from its onBind to a
 * PelveVikServiceConnection, as Android does when a bind succeeds. It expects the connection to
 * return that same service object.
 */
package net.pelvevik.android.background;

import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PelveVikServiceTest {
    @Test
    public void serviceBindsToItsConnection() {
        PelveVikService service = Robolectric.buildService(PelveVikService.class).create().get();
        PelveVikServiceConnection connection = new PelveVikServiceConnection();
        connection.onServiceConnected(new ComponentName(service, PelveVikService.class),
                service.onBind(new Intent(service, PelveVikService.class)));
        assertSame(service, connection.getService());
    }
}
