package com.talvario.sdk.bluetooth;

import java.util.List;

/**
 * Receives the results of a {@link CmtBluetoothLeScanner} scan, like the platform's ScanCallback.
 * Every method does nothing unless overridden.
 */
public abstract class CmtScanCallback {

    public void onScanResult(int callbackType, CmtScanResult result) {
    }

    public void onBatchScanResults(List<CmtScanResult> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
