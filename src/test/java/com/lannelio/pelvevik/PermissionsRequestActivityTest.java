/*
 * Starts PermissionsRequestActivity and checks the single permission request it makes on setup. It
 * then answers that request and expects the activity to finish.
 */
package com.lannelio.pelvevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsRequestActivityTest {
    @Test
    public void asksForLocationAndBluetoothThenCloses() {
        PermissionsRequestActivity activity = Robolectric.buildActivity(PermissionsRequestActivity.class).setup().get();
        // The shadow records the last request so the test can inspect it and answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT}, request.requestedPermissions);
        // The zeros equal PERMISSION_GRANTED, so all five permissions are granted, and the answer
        // carries the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, 0, 0, 0, 0});
        assertTrue(activity.isFinishing());
    }
}
