package com.talvario.mobilesdk.core.api.appinfo;

import ds.k0_2;

import gs.d_2;

/** Manager for app info: provides deviceId and installId. */
public interface AppInfoManager {
    Object deviceId(d_2<? super String> $completion);

    Object installId(d_2<? super String> $completion);

    /**
     * Only the install id has a regenerate call; the device id has none.
     */
    Object regenerateInstallId(d_2<? super k0_2> $completion);
}
