package net.pelvevik.android.example;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import net.pelvevik.android.core.ConfigurationBuilder;
import net.pelvevik.android.core.PelveVik;
import net.pelvevik.android.core.StatusCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a host app writes: configure the SDK, start it, and hear how the start went. */
@RunWith(RobolectricTestRunner.class)
public class HostExampleTest {
    @Test
    public void hostConfiguresStartsAndHearsTheStatus() {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> status = new ArrayList<>();
        PelveVik.start(app, new ConfigurationBuilder()
                .withAppKey("app-key").withToken("token").withSecret("secret")
                .withStatusCallback(new StatusCallback() {
                    @Override public void onStartUpSuccess() { status.add("started"); }
                    @Override public void onStartUpFailure(String message) { status.add(message); }
                    @Override public void onRuntimeError(String message) { status.add(message); }
                })
                .build());
        assertEquals("Configuration must include at least one of GEO and IPS modules", status.get(0));
    }
}
