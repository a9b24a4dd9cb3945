package com.talvario.sdk.bluetooth;

import androidx.annotation.Nullable;

/**
 * One device seen by a scan, with the scanner that saw it.
 */
public interface CmtScanResult {
    @Nullable
    CmtBluetoothDevice getDevice();

    @Nullable
    CmtScanRecord getScanRecord();

    BtScanVersion getBtScanVersion();

    int getRssi();
}
