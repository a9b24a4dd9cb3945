/*
 * A record is accepted when its colon-separated hex starts with a fixed header followed by the
 * sender's own MAC. Beacons whose company id is non-zero and not in companyIds are dropped.
 * Accepted records are buffered, one per MAC, until flush passes them to the handler and clears
 * the buffer.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles scanning for service beacon. Once it sees a suitable beacon, it records it, and then ignores
 * it until the next flush.
 */
class BtScan4ServiceBeaconCallback extends BtScanCallbackBase {

    @NonNull
    private final List<Short> companyIds;
    /**
     * Keyed by the uppercased MAC; the first record seen for an address is kept until the next
     * flush.
     */
    private final Map<String, BtScanRecord> recordsByAddress = new HashMap<>();
    @NonNull
    private final TagScanHandler handler;

    BtScan4ServiceBeaconCallback(@NonNull List<Short> companyIds,
                                 @NonNull TagScanHandler handler) {
        this.companyIds = companyIds;
        this.handler = handler;
    }

    @Override
    void flush() {
        for (BtScanRecord record : recordsByAddress.values()) {
            handler.handleTag(record);
        }
        // Clearing the buffer lets each address be reported again in the next period.
        recordsByAddress.clear();
    }

    @Override
    public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null || scanRecord == null) {
            return;
        }

        String mac = device.getAddress().toUpperCase(Locale.US);

        // The header ends with the sending device's own address, so only a beacon that carries the
        // address it is sent from matches.
        String serviceBeaconHeader = "02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD:" + mac;

        String recordHexString = StringUtils.getHex(scanRecord, ":");

        if (recordHexString.startsWith(serviceBeaconHeader)) {
            short companyId = TagUtils.getCompanyIdFromBeacon(scanRecord);
            // A company id of 0 is accepted whatever companyIds holds.
            if (companyId != 0 && !companyIds.contains(companyId)) {
                // has a company ID, but it doesn't match; treat it as not applicable.
                return;
            }
            if (recordsByAddress.containsKey(mac)) {
                // already seen this in this scan period
                return;
            }

            CLog.d("BtScan4ServiceBeaconCallback", "match " + mac
                    + " companyId=" + companyId);

            // The stored record uses the lowercased address, unlike the uppercased map key.
            BtScanRecord scan = new BtScanRecord(device.getAddress().toLowerCase(Locale.US), scanRecord, rssi, BtScanVersion.BT4);
            recordsByAddress.put(mac, scan);
        }
    }
}
