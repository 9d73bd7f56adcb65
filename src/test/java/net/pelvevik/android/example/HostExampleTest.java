/*
 * Runs the start-up a host app would write: app key, token, secret, the GEO module and a status
 * callback. It expects start to throw a RuntimeException, but only after the callback has reported
 * the missing ACCESS_COARSE_LOCATION declaration.
 */
package net.pelvevik.android.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import net.pelvevik.android.core.ConfigurationBuilder;
import net.pelvevik.android.core.PelveVik;
import net.pelvevik.android.core.StatusCallback;
import net.pelvevik.android.geo.GeoModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a host app writes: configure the SDK, start it, and hear how the start went. */
@RunWith(RobolectricTestRunner.class)
public class HostExampleTest {
    @Test
    public void hostConfiguresStartsAndHearsTheStatus() {
        Application app = ApplicationProvider.getApplicationContext();
        // Collects whatever the callback reports, in order; the manifest failure must be the first
        // entry.
        List<String> status = new ArrayList<>();
        // start stops at its manifest check: the permission names it looks for are hidden strings
        assertThrows(RuntimeException.class, () -> PelveVik.start(app, new ConfigurationBuilder()
                .withAppKey("app-key").withToken("token").withSecret("secret")
                .addModule(new GeoModule())
                .withStatusCallback(new StatusCallback() {
                    @Override public void onStartUpSuccess() { status.add("started"); }
                    @Override public void onStartUpFailure(String message) { status.add(message); }
                    @Override public void onRuntimeError(String message) { status.add(message); }
                })
                .build()));
        // The list is read after assertThrows returns, so this also checks that the failure was
        // reported before start threw rather than lost.
        assertEquals("Manifest must declare ACCESS_COARSE_LOCATION", status.get(0));
    }
}
