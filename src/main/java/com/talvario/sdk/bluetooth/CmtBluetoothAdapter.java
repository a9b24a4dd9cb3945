package com.talvario.sdk.bluetooth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The local Bluetooth adapter, like the platform's BluetoothAdapter.
 */
public interface CmtBluetoothAdapter {

    /** Hears about devices found by {@link #startLeScan}. */
    interface LeScanCallback {
        void onLeScan(@NonNull CmtBluetoothDevice device, int rssi, byte[] scanRecord);
    }

    boolean isEnabled();

    boolean enable();

    boolean disable();

    boolean startLeScan(LeScanCallback callback);

    void stopLeScan(LeScanCallback callback);

    @Nullable
    CmtBluetoothLeScanner getBluetoothLeScanner();

    CmtBluetoothDevice getRemoteDevice(String address);
}
