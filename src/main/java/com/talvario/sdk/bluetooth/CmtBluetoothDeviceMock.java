/*
 * Represents a device known only by its address, as a Parcelable so it can travel in a Parcel. The
 * address is upper-cased once in the public constructor and then written and read back as it is;
 * equals and hashCode use it alone.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * A remote device that the Bluetooth shim (mock mode) reported by its MAC address alone. It has
 * no name and no GATT server to connect to.
 */
public class CmtBluetoothDeviceMock implements CmtBluetoothDevice, Parcelable {
    private final String address;

    public CmtBluetoothDeviceMock(String address) {
        // Locale.US keeps upper-casing independent of the device locale; "aa:bb:cc:dd:ee:ff" and
        // "AA:BB:CC:DD:EE:FF" give equal devices.
        this.address = address.toUpperCase(Locale.US);
    }

    protected CmtBluetoothDeviceMock(Parcel in) {
        // Reads back the string writeToParcel wrote, already upper case, so it is not converted
        // again.
        address = in.readString();
    }

    public static final Creator<CmtBluetoothDeviceMock> CREATOR = new Creator<CmtBluetoothDeviceMock>() {
        @Override
        public CmtBluetoothDeviceMock createFromParcel(Parcel in) {
            return new CmtBluetoothDeviceMock(in);
        }

        @Override
        public CmtBluetoothDeviceMock[] newArray(int size) {
            return new CmtBluetoothDeviceMock[size];
        }
    };

    @Override
    public String getAddress() {
        return address;
    }

    @Nullable
    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getType() {
        // Always reported as a Bluetooth LE device.
        return BluetoothDevice.DEVICE_TYPE_LE;
    }

    @Nullable
    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback) {
        // With no GATT server this is always null, and the callback is never called.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another mock with the same address, never to a CmtBluetoothDeviceImpl.
        return o instanceof CmtBluetoothDeviceMock && address.equals(((CmtBluetoothDeviceMock) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return "CmtBluetoothDeviceMock{" + address + "}";
    }
}
