/*
 * BT5 scanner for SVR advertisements that filters on manufacturer data built from the active,
 * parked and inactive SVR UUIDs.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanFilter;

import com.talvario.sdk.bluetooth.CmtScanCallback;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;

class BtScan5SvrScanner extends BtScan5Scanner {
    private final List<byte[]> manufacturerDataList = new ArrayList<>();

    BtScan5SvrScanner(CoreEnv env, CmtScanCallback callback) {
        super(env, BtScanType.SVR, callback);
        manufacturerDataList.add(TagUtils.getManufactureData(TagConstants.SVR_UUID_ACTIVE));
        manufacturerDataList.add(TagUtils.getManufactureData(TagConstants.SVR_UUID_PARKED));
        manufacturerDataList.add(TagUtils.getManufactureData(TagConstants.SVR_UUID_INACTIVE));

    }

    @Override
    List<ScanFilter> buildScanFilters() {
        final List<ScanFilter> filters = new ArrayList<>();

        // When service beacons are enabled, no filters are returned, so register reports success
        // without starting an SVR scan.
        if (!serviceBeaconEnabled) {
            for (byte[] mfrData : manufacturerDataList) {
                filters.add(new ScanFilter.Builder()
                        .setManufacturerData(0x004C, mfrData)
                        .build());
            }
        }

        return filters;
    }
}
