/*
 * Wraps Android BLE scanning for the IPS module. The constructor registers a Bluetooth state
 * receiver. startScanning asks for low-latency scanning with no filter, so every advertisement
 * reaches the callback, which hands it to handleScanResult. There each iBeacon is recorded in the
 * tracker and turned into an observation for the module; anything else is dropped.
 */
package net.pelvevik.android.ips;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;

import net.pelvevik.android.core.TimeHandler;
import net.pelvevik.android.core.modules.BluetoothObservation;

/**
 * Scans for beacon advertisements and hands each parsed one to the IPS module; restarts the scan
 * when Bluetooth comes back on.
 */
final class BleScanner {
    final Context context;
    final BluetoothAdapter bluetoothAdapter;
    boolean waitingForBluetooth;
    /**
     * Set by every startScanning call, including one that found no scanner available.
     */
    boolean scanOnBluetoothOn;

    private final IPSModule module;
    private final BeaconTracker tracker;
    private final TimeHandler timeHandler;
    private final BleScanCallback callback = new BleScanCallback(this);
    private final BluetoothStateReceiver receiver = new BluetoothStateReceiver(this);
    /**
     * Increments once per accepted beacon, giving observations a running order number that starts
     * at 0 for each scanner.
     */
    private int sequence;

    BleScanner(Context context, IPSModule module, BeaconTracker tracker, TimeHandler timeHandler) {
        this.context = context;
        this.module = module;
        this.tracker = tracker;
        this.timeHandler = timeHandler;
        bluetoothAdapter = context.getSystemService(BluetoothManager.class).getAdapter();
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    void startScanning() {
        scanOnBluetoothOn = true;
        // getBluetoothLeScanner returns null while Bluetooth is off. The method then returns
        // quietly, with scanOnBluetoothOn already set.
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) return;
        scanner.startScan(null, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
    }

    void stopScanning() {
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(callback);
    }

    static void handleScanResult(BleScanner scanner, ScanResult result) {
        // Results without a scan record have no bytes to parse.
        if (result == null || result.getScanRecord() == null) return;
        String id = BeaconIdCodec.parseIBeacon(result.getScanRecord().getBytes());
        if (id == null) return;
        // Last-seen uses the device clock. The observation below uses server-corrected times
        // instead: the event time from the result's elapsed-realtime stamp, and the moment of
        // receipt.
        scanner.tracker.recordLastSeen(id, System.currentTimeMillis());
        scanner.module.onObservation(new BluetoothObservation(id,
                scanner.timeHandler.getObservationTime(result.getTimestampNanos()),
                scanner.timeHandler.getCurrentTime(), result.getRssi(), scanner.sequence++));
    }
}
