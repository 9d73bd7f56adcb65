/*
 * Asks once, in a window marked FLAG_SECURE, for fine location together with the Bluetooth,
 * Bluetooth admin, scan and connect permissions in a single request. It closes itself when the
 * answer to its request code arrives. The request is made on the first resume, not in onCreate.
 */
package com.lannelio.pelvevik;

import pelvevik.PermissionsLayout;

import android.Manifest;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionsRequestActivity extends AppCompatActivity {
    private final int requestCode = 2;
    private AtomicBoolean permissionRequested = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set FLAG_SECURE on this Activity's window
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        setContentView(PermissionsLayout.permissionsRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The parameter hides the field, and case 2 matches the field's value; grantResults is not
        // read, so granted and denied answers both close the screen.
        switch (requestCode) {
            case 2:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before asking, so the resume after the permission dialog does not ask again. A
        // recreated instance starts with a fresh flag and asks once more.
        if (!permissionRequested.get()) {
            permissionRequested.set(true);

            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                    },
                    requestCode);
        }
    }
}
