package com.talvario.sdk.bluetooth;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Access to the Bluetooth adapter and connections, like the platform's BluetoothManager.
 */
public interface CmtBluetoothManager {

    @Nullable
    CmtBluetoothAdapter getAdapter();

    /** Devices connected for a profile (BluetoothProfile.GATT or GATT_SERVER). */
    List<CmtBluetoothDevice> getConnectedDevices(int profile);

    /** One of BluetoothProfile.STATE_*. */
    int getConnectionState(CmtBluetoothDevice device, int profile);
}
