package com.talvario.sdk.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A Bluetooth LE scanner: the platform's or the test shim's.
 */
public interface CmtBluetoothLeScanner {

    /** Starts a scan whose results are delivered through callbackIntent; 0 on success. */
    int startScan(@Nullable List<ScanFilter> filters, @Nullable ScanSettings settings,
                  PendingIntent callbackIntent);

    void startScan(@Nullable List<ScanFilter> filters, @Nullable ScanSettings settings,
                   CmtScanCallback callback);

    void stopScan(CmtScanCallback callback);

    void stopScan(PendingIntent callbackIntent);
}
