/*
 * Forwards BLE scan results to BleScanner.handleScanResult and reacts to a registration failure by
 * switching Bluetooth off, so that BluetoothStateReceiver can switch it back on. The two classes
 * coordinate through the scanner's waitingForBluetooth flag. This class sets the flag before
 * disabling the adapter and clears it on every path that does not disable it.
 */
package net.pelvevik.android.ips;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

final class BleScanCallback extends ScanCallback {

    final BleScanner scanner;

    BleScanCallback(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> scanResults) {
        // Batch results go straight to the handler without the null checks that onScanResult
        // applies.
        for (ScanResult result: scanResults) {
            BleScanner.handleScanResult(scanner, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        StringDecoder.decode("");
        new StringBuilder()
                .insert(0, StringDecoder.decode(""))
                .append(errorCode);
        // Only a registration failure starts the reset; other error codes do nothing further.
        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            try {
                // Set before disable() so the flag is already true when the off-state broadcast
                // arrives.
                scanner.waitingForBluetooth = true;
                // Which permission is checked depends on whether the SDK level is S or higher;
                // without it the flag is cleared and the adapter is left alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && androidx.core.content.ContextCompat.checkSelfPermission(scanner.context,
                        StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                        ||  Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        && androidx.core.content.ContextCompat.checkSelfPermission(scanner.context,
                        StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                    scanner.waitingForBluetooth = false;
                    return;
                }

                scanner.bluetoothAdapter.disable();
            } catch (Exception e) {
                // If the check or disable() throws, the flag is cleared so the receiver will not
                // re-enable the adapter.
                scanner.waitingForBluetooth = false;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // Protect against null values in result
        if (result != null && result.getScanRecord() != null) {
            // Treat onScanResult in the same way as batch results
            BleScanner.handleScanResult(scanner, result);
        }
    }
}
