/*
 * Receives BLE scan results for one scan type, turns each into a BtScanRecord with a lowercased
 * address, and forwards it to the TagScanHandler. Each failure is logged once until a good result
 * or recordBackoff clears the flag. For TAG scans a failure may also toggle Bluetooth, at most
 * once per configured interval. isBackoffElapsed and recordBackoff give callers a wait that grows
 * with each recorded backoff.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanCallback;
import android.os.SystemClock;

import com.talvario.sdk.bluetooth.CmtScanCallback;
import com.talvario.sdk.bluetooth.CmtScanRecord;
import com.talvario.sdk.bluetooth.CmtScanResult;

import java.util.List;
import java.util.Locale;

class BtScan5Callback extends CmtScanCallback {

    private final TagScanHandler tagHandler;
    private final InternalConfiguration config;

    private final BtScanType scanType;
    /**
     * True once a failure has been logged, which suppresses further logs. A valid result or
     * recordBackoff clears it, and hasReportedFailure exposes it.
     */
    private boolean scanFailReported = false;
    private long lastBackoffTime = 0;
    private int backoffCount = 0;
    private long lastToggleTime = 0;
    private final int instanceId;
    /**
     * Static counter that numbers instances for toString.
     */
    private static int instanceCount = 0;

    BtScan5Callback(BtScanType scanType, TagScanHandler tagHandler, InternalConfiguration config) {
        this.scanType = scanType;
        this.instanceId = instanceCount++;
        this.tagHandler = tagHandler;
        this.config = config;
    }

    boolean isBackoffElapsed() {
        // The delay starts at one minute and grows by 5% per recorded backoff: count 0 gives
        // 60,000 ms, and count 10 gives about 97,734 ms.
        double backoffDelay = Math.pow(1.05, backoffCount) * 60 * 1000.0;
        // lastBackoffTime starts at 0, so the first check compares time since boot against 60,000
        // ms.
        return SystemClock.elapsedRealtime() - lastBackoffTime > backoffDelay;
    }

    void recordBackoff() {
        // Clearing the flag lets the next failure be logged and acted on again.
        scanFailReported = false;
        backoffCount++;
        lastBackoffTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onBatchScanResults(List<CmtScanResult> results) {
        super.onBatchScanResults(results);
        CLog.v("BtScan5Callback", "onBatchScanResults " + results);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);

        // SCAN_FAILED_ALREADY_STARTED is ignored
        if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
            // ignore while paused to avoid spamming
            if (!scanFailReported) {
                final String methodTag = "onScanFailed";
                CLog.e("BtScan5Callback", methodTag + " " + errorCode);
                scanFailReported = true;
                if (scanType == BtScanType.TAG) {
                    // try to recover by toggling Bluetooth, at most once per configured interval
                    BtScanBootstrapper bootstrapper = SdkComponentImpl.getInstance().getBtScanBootstrapper();
                    long minIntervalMs = config.getToggleBluetoothOnScanFailedIntervalMs();
                    // An interval of zero or less turns off toggling on failure.
                    if (minIntervalMs > 0) {
                        // lastToggleTime starts at 0, so the first failure toggles once uptime
                        // exceeds the interval.
                        long toggleTime = SystemClock.uptimeMillis();
                        if (toggleTime - lastToggleTime > minIntervalMs) {
                            // don't bother if we just did
                            bootstrapper.toggle("onScanFailed", 3000);
                            lastToggleTime = toggleTime;
                        } else {
                            CLog.di("BtScan5Callback", methodTag, "Too soon since Bluetooth was toggled");
                        }
                    } else {
                        CLog.di("BtScan5Callback", methodTag, "Restarting Bluetooth on scan failed not allowed");
                    }
                }
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, CmtScanResult result) {
        super.onScanResult(callbackType, result);
        CLog.v("BtScan5Callback", "onScanResult");
        CmtScanRecord record = result.getScanRecord();
        if (record == null) {
            CLog.w("BtScan5Callback", "Scan record is null");
            return;
        }

        // skip results without a device address
        if (result.getDevice() == null || result.getDevice().getAddress() == null) {
            CLog.w("BtScan5Callback", "Bluetooth device or bluetooth device's address is null");
            return;
        }

        // A valid result clears the failure flag, so a later failure is logged again.
        scanFailReported = false;
        BtScanRecord scan = new BtScanRecord(result.getDevice().getAddress().toLowerCase(Locale.US),
                record.getBytes(),
                result.getRssi(),
                result.getBtScanVersion());
        CLog.v("BtScan5Callback", "onScanResult " + scan);

        tagHandler.handleTag(scan);
    }

    boolean hasReportedFailure() {
        return scanFailReported;
    }

    @Override
    public String toString() {
        // Produces, for example, "[TAG-0]" for the first instance created.
        return "[" + scanType + "-" + instanceId + "]";
    }
}
