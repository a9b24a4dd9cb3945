/*
 * Wraps a platform ScanResult behind the CmtScanResult interface, reading its values on demand and
 * tagging it with the scan version given at construction.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import androidx.annotation.Nullable;

public class CmtScanResultImpl implements CmtScanResult {

    private final BtScanVersion btScanVersion;
    private final ScanResult scanResult;

    public CmtScanResultImpl(ScanResult scanResult, BtScanVersion btScanVersion) {
        this.btScanVersion = btScanVersion;
        this.scanResult = scanResult;
    }

    @Nullable
    @Override
    public CmtBluetoothDevice getDevice() {
        // Creates a new wrapper on each call, so two calls return distinct objects for the same
        // device; a null device stays null.
        return scanResult.getDevice() == null
                ? null
                : new CmtBluetoothDeviceImpl(scanResult.getDevice());
    }

    @Nullable
    @Override
    public CmtScanRecord getScanRecord() {
        final ScanRecord scanRecord = scanResult.getScanRecord();

        // A result without a scan record yields null rather than an empty wrapper.
        return scanRecord == null ? null : new CmtScanRecordImpl(scanRecord);
    }

    @Override
    public BtScanVersion getBtScanVersion() {
        return btScanVersion;
    }

    @Override
    public int getRssi() {
        return scanResult.getRssi();
    }
}
