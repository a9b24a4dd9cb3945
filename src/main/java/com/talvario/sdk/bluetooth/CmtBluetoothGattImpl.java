/*
 * Adapts a platform BluetoothGatt to CmtBluetoothGatt by passing every call straight to the
 * wrapped object and returning its result unchanged. The only conversion is in getDevice, which
 * wraps the platform device in a CmtBluetoothDeviceImpl. Permission lint is silenced for the whole
 * class, so the Bluetooth permission checks are left to callers.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * A {@link CmtBluetoothGatt} over the platform's {@link BluetoothGatt}.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothGattImpl implements CmtBluetoothGatt {
    private final BluetoothGatt gatt;

    public CmtBluetoothGattImpl(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public CmtBluetoothDevice getDevice() {
        // A new wrapper is made on every call, so two calls return distinct objects for the same
        // device.
        return new CmtBluetoothDeviceImpl(gatt.getDevice());
    }

    @Override
    public boolean connect() {
        return gatt.connect();
    }

    @Override
    public void disconnect() {
        gatt.disconnect();
    }

    @Override
    public void close() {
        gatt.close();
    }

    @Override
    public boolean discoverServices() {
        return gatt.discoverServices();
    }

    @Nullable
    @Override
    public BluetoothGattService getService(UUID uuid) {
        return gatt.getService(uuid);
    }

    @Override
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt.readCharacteristic(characteristic);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The deprecated one-argument platform write sends the value already stored in the
        // characteristic, so the caller must set that value before calling.
        return gatt.writeCharacteristic(characteristic);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return gatt.writeDescriptor(descriptor);
    }

    @Override
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return gatt.setCharacteristicNotification(characteristic, enable);
    }

    @Override
    public boolean readRemoteRssi() {
        return gatt.readRemoteRssi();
    }
}
