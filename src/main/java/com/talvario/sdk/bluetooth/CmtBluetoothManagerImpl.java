/*
 * Adapts the platform BluetoothManager to CmtBluetoothManager. Platform adapters and devices are
 * wrapped in their Cmt types on the way out and turned back into platform devices on the way in.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link CmtBluetoothManager} over the platform's {@link BluetoothManager}.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothManagerImpl implements CmtBluetoothManager {
    private final BluetoothManager manager;

    public CmtBluetoothManagerImpl(BluetoothManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public CmtBluetoothAdapter getAdapter() {
        BluetoothAdapter adapter = manager.getAdapter();
        // A missing platform adapter is passed on as null rather than wrapped.
        return adapter == null ? null : new CmtBluetoothAdapterImpl(adapter);
    }

    @Override
    public List<CmtBluetoothDevice> getConnectedDevices(int profile) {
        List<CmtBluetoothDevice> devices = new ArrayList<>();
        for (BluetoothDevice device : manager.getConnectedDevices(profile)) {
            devices.add(new CmtBluetoothDeviceImpl(device));
        }
        return devices;
    }

    @Override
    public int getConnectionState(CmtBluetoothDevice device, int profile) {
        // The platform call needs a BluetoothDevice, so the wrapper is turned back into one by
        // looking up its address on the adapter.
        return manager.getConnectionState(
                manager.getAdapter().getRemoteDevice(device.getAddress()), profile);
    }
}
