/*
 * Stands in for the Bluetooth manager when no real radio is used. The one MockAdapter it builds is
 * always enabled, hands out a CmtBluetoothLeScannerMock bound to the given context, and makes mock
 * devices for any address. Connection queries report nothing connected, whatever the device or
 * profile.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * The Bluetooth manager of mock mode: its adapter is always on and scans through the Bluetooth
 * shim (CmtBluetoothLeScannerMock); no device is ever connected.
 */
public class CmtBluetoothManagerMock implements CmtBluetoothManager {
    private final MockAdapter adapter;

    public CmtBluetoothManagerMock(Context context) {
        // Built once here, so every getAdapter call returns the same adapter and scanner.
        this.adapter = new MockAdapter(new CmtBluetoothLeScannerMock(context));
    }

    @Override
    public CmtBluetoothAdapter getAdapter() {
        return adapter;
    }

    @Override
    public List<CmtBluetoothDevice> getConnectedDevices(int profile) {
        // The shared immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public int getConnectionState(CmtBluetoothDevice device, int profile) {
        return BluetoothProfile.STATE_DISCONNECTED;
    }

    static class MockAdapter implements CmtBluetoothAdapter {
        private final CmtBluetoothLeScanner scanner;

        MockAdapter(CmtBluetoothLeScanner scanner) {
            this.scanner = scanner;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean enable() {
            // enable reports success and disable reports failure, so the adapter can never be
            // switched off.
            return true;
        }

        @Override
        public boolean disable() {
            return false;
        }

        /** Legacy scans are not offered by the shim. */
        @Override
        public boolean startLeScan(LeScanCallback callback) {
            return false;
        }

        @Override
        public void stopLeScan(LeScanCallback callback) {
        }

        @Nullable
        @Override
        public CmtBluetoothLeScanner getBluetoothLeScanner() {
            return scanner;
        }

        @Override
        public CmtBluetoothDevice getRemoteDevice(String address) {
            // The address is taken without any check, and a new device is made on each call.
            return new CmtBluetoothDeviceMock(address);
        }
    }
}
