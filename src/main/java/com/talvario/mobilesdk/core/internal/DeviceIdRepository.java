package com.talvario.mobilesdk.core.internal;

/**
 * Device id access: getDeviceId and setDeviceId alongside loadDeviceId and storeDeviceId.
 */
public interface DeviceIdRepository {
    Object getDeviceId(gs.d_2<? super String> continuation);

    Object loadDeviceId(gs.d_2<? super String> continuation);

    Object setDeviceId(String str, gs.d_2<? super ds.k0_2> continuation);

    Object storeDeviceId(String str, gs.d_2<? super ds.k0_2> continuation);
}
