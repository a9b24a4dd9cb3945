/*
 * BT5 scanner for tags; its filters depend on whether service beacons are enabled.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.talvario.sdk.bluetooth.CmtScanCallback;

import java.util.ArrayList;
import java.util.List;

class BtScan5TagScanner extends BtScan5Scanner {

    @Override
    List<ScanFilter> buildScanFilters() {

        final List<ScanFilter> filters = new ArrayList<>();
        // Service-beacon mode uses a single service-UUID filter. Otherwise there is one
        // manufacturer-data filter per entry from TagController, and an empty list means register
        // starts no scan.
        if (serviceBeaconEnabled) {
            filters.add(new ScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(TagConstants.DRIVEWELL_SERVICE_BEACON))
                    .build());
        }
        else {
            List<byte[]> mfrDataList = TagController.getManufacturerData(env.getContext(), "BtScan5TagScanner");
            for (byte[] mfrData : mfrDataList) {
                filters.add(new ScanFilter.Builder()
                        .setManufacturerData(0x004C, mfrData)
                        .build());
            }
        }

        return filters;
    }

    BtScan5TagScanner(CoreEnv env, CmtScanCallback callback) {
        super(env, BtScanType.TAG, callback);
    }


}
