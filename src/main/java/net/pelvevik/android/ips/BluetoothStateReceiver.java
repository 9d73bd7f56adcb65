/*
 * Listens for Bluetooth adapter state broadcasts and completes the reset begun by BleScanCallback.
 * When the adapter turns off while the scanner's waitingForBluetooth flag is set, it is switched
 * back on. When it turns on with scanOnBluetoothOn set, the scanner is restarted. Other actions,
 * and the turning-off, turning-on and error states, are ignored.
 */
package net.pelvevik.android.ips;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

final class BluetoothStateReceiver extends BroadcastReceiver {

    final BleScanner scanner;

    BluetoothStateReceiver(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(StringDecoder.decode(""))) {
            // A missing state extra defaults to BluetoothAdapter.ERROR, which falls into an
            // ignored case.
            int state = intent.getIntExtra(StringKeys.decode(""), BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    if (scanner.waitingForBluetooth) {
                        // If we have switched off Bluetooth after a failed scan, switch it back on
                        scanner.waitingForBluetooth = false;
                        // The flag is cleared first so a later off event does not re-enable the
                        // adapter again; if the permission is missing or enable() throws,
                        // Bluetooth stays off.
                        try {
                            if (androidx.core.content.ContextCompat.checkSelfPermission(scanner.context,
                                    StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                                scanner.bluetoothAdapter.enable();
                            }
                        } catch (Exception e) {
                            StringKeys.decode("");
                            StringDecoder.decode("");
                        }
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (scanner.scanOnBluetoothOn) {
                        // If we have just reset Bluetooth then start the scanner as soon
                        // as Bluetooth comes back on
                        scanner.stopScanning();
                        scanner.startScanning();
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.ERROR:
                    break;
                default:
                    break;
            }
        }
    }
}
