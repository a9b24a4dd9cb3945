package com.talvario.sdk.bluetooth;

import android.bluetooth.le.ScanRecord;

/**
 * A {@link CmtScanRecord} over the platform's {@link ScanRecord}.
 */
public class CmtScanRecordImpl implements CmtScanRecord {
    private final ScanRecord scanRecord;

    public CmtScanRecordImpl(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    @Override
    public byte[] getBytes() {
        return scanRecord.getBytes();
    }
}
