/*
 * Delegates to the platform adapter and wraps what it returns in the Cmt types. For LE scans it
 * maps each caller's callback to the platform callback made for it, because the platform's
 * stopLeScan needs that same object; startLeScan adds the entry and stopLeScan removes it.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link CmtBluetoothAdapter} over the platform's {@link BluetoothAdapter}.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class CmtBluetoothAdapterImpl implements CmtBluetoothAdapter {
    private final BluetoothAdapter adapter;
    private final ConcurrentHashMap<LeScanCallback, BluetoothAdapter.LeScanCallback> leScanCallbacks = new ConcurrentHashMap<>();

    public CmtBluetoothAdapterImpl(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    @Override
    public boolean enable() {
        return adapter.enable();
    }

    @Override
    public boolean disable() {
        return adapter.disable();
    }

    /** A callback already scanning is not started twice. */
    @Override
    public boolean startLeScan(final LeScanCallback callback) {
        // Each found device is wrapped anew; CmtBluetoothDeviceImpl.equals compares the platform
        // device, so repeat sightings still compare equal.
        BluetoothAdapter.LeScanCallback platformCallback =
                (BluetoothDevice device, int rssi, byte[] scanRecord) ->
                        callback.onLeScan(new CmtBluetoothDeviceImpl(device), rssi, scanRecord);
        // putIfAbsent checks and inserts in one atomic step; a callback already in the map gets
        // true without a second platform scan.
        if (leScanCallbacks.putIfAbsent(callback, platformCallback) != null) {
            return true;
        }
        boolean started = adapter.startLeScan(platformCallback);
        if (!started) {
            // Dropping the entry on failure lets a later call try again.
            leScanCallbacks.remove(callback);
        }
        return started;
    }

    @Override
    public void stopLeScan(LeScanCallback callback) {
        BluetoothAdapter.LeScanCallback platformCallback = leScanCallbacks.remove(callback);
        // An unknown or already stopped callback is ignored.
        if (platformCallback != null) {
            adapter.stopLeScan(platformCallback);
        }
    }

    @Nullable
    @Override
    public CmtBluetoothLeScanner getBluetoothLeScanner() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Null passes through when the platform returns no scanner.
        return scanner == null ? null : new CmtBluetoothLeScannerImpl(scanner);
    }

    @Override
    public CmtBluetoothDevice getRemoteDevice(String address) {
        return new CmtBluetoothDeviceImpl(adapter.getRemoteDevice(address));
    }
}
