/*
 * Forwards to the platform device and, for GATT connections, adapts the platform callback to
 * CmtBluetoothGattCallback. Each connectGatt builds one platform callback whose methods all hand
 * the caller the same CmtBluetoothGattImpl, shared through a one-element array. Either a platform
 * callback or connectGatt itself may be first to create that wrapper, so both create it under a
 * lock on the array. equals and hashCode use the platform device, so separate wrappers of one
 * device are interchangeable as map keys.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * A {@link CmtBluetoothDevice} over the platform's {@link BluetoothDevice}.
 */
public class CmtBluetoothDeviceImpl implements CmtBluetoothDevice {
    private final BluetoothDevice device;

    public CmtBluetoothDeviceImpl(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Nullable
    @Override
    @SuppressLint("MissingPermission")
    public String getName() {
        return device.getName();
    }

    @Override
    @SuppressLint("MissingPermission")
    public int getType() {
        return device.getType();
    }

    /**
     * The platform callback forwards every event with this connection's wrapper, so the caller's
     * callback sees the same CmtBluetoothGatt that this returns.
     */
    @Nullable
    @Override
    @SuppressLint("MissingPermission")
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, final CmtBluetoothGattCallback callback) {
        // A one-element array lets the anonymous callback share a mutable slot with this method;
        // the array also serves as the lock.
        final CmtBluetoothGattImpl[] wrapper = new CmtBluetoothGattImpl[1];
        BluetoothGattCallback platformCallback = new BluetoothGattCallback() {
            // Creates the wrapper if an event arrives before connectGatt returns; later calls
            // reuse it, whatever gatt they pass.
            private CmtBluetoothGatt wrap(BluetoothGatt gatt) {
                synchronized (wrapper) {
                    if (wrapper[0] == null) {
                        wrapper[0] = new CmtBluetoothGattImpl(gatt);
                    }
                    return wrapper[0];
                }
            }

            // Each override passes the platform's arguments through unchanged and swaps only the
            // gatt for the wrapper.
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                callback.onConnectionStateChange(wrap(gatt), status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                callback.onServicesDiscovered(wrap(gatt), status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                callback.onCharacteristicRead(wrap(gatt), characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                callback.onCharacteristicWrite(wrap(gatt), characteristic, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                callback.onCharacteristicChanged(wrap(gatt), characteristic);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                callback.onDescriptorWrite(wrap(gatt), descriptor, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                callback.onReadRemoteRssi(wrap(gatt), rssi, status);
            }
        };
        BluetoothGatt gatt = device.connectGatt(context, autoConnect, platformCallback);
        // No connection was started, so there is no wrapper to return.
        if (gatt == null) {
            return null;
        }
        // Returns the wrapper a callback may already have made, so the caller and the callback
        // hold one object.
        synchronized (wrapper) {
            if (wrapper[0] == null) {
                wrapper[0] = new CmtBluetoothGattImpl(gatt);
            }
            return wrapper[0];
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only another CmtBluetoothDeviceImpl can be equal; a CmtBluetoothDeviceMock with the same
        // address is not.
        return o instanceof CmtBluetoothDeviceImpl && device.equals(((CmtBluetoothDeviceImpl) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        return device.toString();
    }
}
