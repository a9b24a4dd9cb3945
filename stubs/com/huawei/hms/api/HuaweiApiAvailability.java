// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (HMS Core SDK, not served). This host
// has no HMS Core, so availability is reported as SERVICE_MISSING, as HMS does on such a device.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
