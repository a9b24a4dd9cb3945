/*
 * Adapts the platform BluetoothLeScanner to the CmtBluetoothLeScanner interface. For callback
 * scans, each CmtScanCallback is wrapped in a private ScanHandler. The wrapper is kept in a
 * concurrent map keyed by the caller's callback, so stopScan can hand the platform the same
 * ScanCallback instance that started the scan. Platform results flow into ScanHandler, which wraps
 * each ScanResult as a CmtScanResultImpl tagged BT5 before forwarding it. PendingIntent scans
 * bypass the map and go straight to the platform scanner.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CmtBluetoothLeScannerImpl implements CmtBluetoothLeScanner {
    /**
     * Maps each caller callback to the platform callback registered for it, with one entry per
     * active callback scan. startScan adds the entry and stopScan removes it.
     */
    private final ConcurrentHashMap<CmtScanCallback, ScanCallback> scanCallbacks = new ConcurrentHashMap<>();
    private final BluetoothLeScanner scanner;

    public CmtBluetoothLeScannerImpl(BluetoothLeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int startScan(@Nullable List<ScanFilter> filters, @Nullable ScanSettings settings,
                         PendingIntent callbackIntent) {
        // Returns the platform's status code unchanged. No entry is recorded, so this scan can
        // only be ended through stopScan(PendingIntent).
        return scanner.startScan(filters, settings, callbackIntent);
    }

    /**
     * PERMISSION REQUIRED
     * Android.Permission.BLUETOOTH_SCAN
     */
    @Override
    @SuppressLint("MissingPermission")
    public void stopScan(CmtScanCallback callback) {
        // A callback that never started a scan, or whose scan was already stopped, is ignored
        // without touching the platform scanner.
        if (!scanCallbacks.containsKey(callback)) {
            return;
        }
        final ScanCallback realCallback = scanCallbacks.get(callback);
        // Dropping the entry lets the same callback start a new scan later, since startScan
        // returns early while an entry exists.
        scanCallbacks.remove(callback);
        scanner.stopScan(realCallback);
    }

    /**
     * PERMISSION REQUIRED
     * Android.Permission.BLUETOOTH_SCAN
     */
    @Override
    @SuppressLint("MissingPermission")
    public void startScan(@Nullable List<ScanFilter> filters,
                          @Nullable ScanSettings settings,
                          CmtScanCallback callback) {
        // A second start with the same callback is ignored rather than registering another
        // platform scan, so a single stopScan call ends it.
        if (scanCallbacks.containsKey(callback)) {
            return;
        }
        final ScanHandler handler = new ScanHandler(callback);
        scanCallbacks.put(callback, handler);
        scanner.startScan(filters, settings, handler);
    }

    /**
     * PERMISSION REQUIRED
     * Android.Permission.BLUETOOTH_SCAN
     */
    @SuppressLint("MissingPermission")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void stopScan(PendingIntent callbackIntent) {
        scanner.stopScan(callbackIntent);
    }

    /**
     * Forwards platform scan events to one CmtScanCallback, converting each platform result to a
     * CmtScanResult wrapper without switching threads.
     */
    private class ScanHandler extends ScanCallback {
        private final CmtScanCallback callback;

        public ScanHandler(CmtScanCallback callback) {
            this.callback = callback;
        }


        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Presizes the list to the batch size; an empty batch is forwarded as an empty list.
            List<CmtScanResult> out = new ArrayList<>(results.size());
            for (ScanResult sr : results) {
                out.add(new CmtScanResultImpl(sr, BtScanVersion.BT5));
            }
            callback.onBatchScanResults(out);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            CmtScanResult cmtResult = new CmtScanResultImpl(result, BtScanVersion.BT5);
            callback.onScanResult(callbackType, cmtResult);
        }

        @Override
        public void onScanFailed(int errorCode) {
            callback.onScanFailed(errorCode);
        }
    }
}
