/*
 * Declares the GATT operations the SDK uses on a connected remote device, so callers can work
 * against CmtBluetoothGattImpl or another implementation. Results of the asynchronous requests
 * come back through CmtBluetoothGattCallback.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * A GATT connection to a remote device, like the platform's BluetoothGatt.
 */
public interface CmtBluetoothGatt {

    CmtBluetoothDevice getDevice();

    boolean connect();

    void disconnect();

    void close();

    boolean discoverServices();

    @Nullable
    BluetoothGattService getService(UUID uuid);

    /**
     * In CmtBluetoothGattImpl the boolean is the platform's answer, where true only means the
     * request was started.
     */
    boolean readCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean writeDescriptor(BluetoothGattDescriptor descriptor);

    boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);

    boolean readRemoteRssi();
}
