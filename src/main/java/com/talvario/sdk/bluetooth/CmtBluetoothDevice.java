package com.talvario.sdk.bluetooth;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * A remote Bluetooth device, like the platform's BluetoothDevice.
 */
public interface CmtBluetoothDevice {

    /** The MAC address, upper case with colons. */
    String getAddress();

    @Nullable
    String getName();

    /** One of BluetoothDevice.DEVICE_TYPE_*. */
    int getType();

    /** Connects to the device's GATT server; the callback hears about the connection. */
    @Nullable
    CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback);
}
