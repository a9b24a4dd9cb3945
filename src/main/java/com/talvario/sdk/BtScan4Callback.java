/*
 * Matches legacy LE scan records against pending tag scans by comparing 16 bytes, starting at
 * offset 9, with each target's expected payloads. A match stores a BtScanRecord on that target,
 * and flush dispatches every target.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;

import java.util.List;
import java.util.Locale;

class BtScan4Callback extends BtScanCallbackBase {
    private final List<PendingTagScan> targets;

    BtScan4Callback(List<PendingTagScan> targets) {
        this.targets = targets;
    }

    @Override
    void flush() {
        // Dispatch runs for every target, whether or not it matched.
        for (PendingTagScan target : targets) {
            target.dispatch();
        }
    }

    @Override
    public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null || scanRecord == null) {
            return;
        }

        // One advertisement can match several targets, and each matching target gets its own
        // BtScanRecord.
        for (PendingTagScan target : targets) {
            boolean match = false;

            // Any single payload is enough to match; match is reset for each payload and the loop
            // stops at the first full match.
            for (byte[] p : target.payloads) {
                match = true;
                // compare the 16 payload bytes that follow the 9-byte advertisement header
                for (int i = 0; i < 16; i++) {
                    if (scanRecord[9 + i] != p[i]) {
                        match = false;
                        break;
                    }
                }

                if (match) {
                    // we have a match
                    break;
                }
            }

            if (match) {
                CLog.v("BtScan4Callback", "MATCH! " + target);
                BtScanRecord scan = new BtScanRecord(device.getAddress().toLowerCase(Locale.US),
                        scanRecord, rssi, BtScanVersion.BT4);
                target.setScan(scan);
            }
        }
    }
}
