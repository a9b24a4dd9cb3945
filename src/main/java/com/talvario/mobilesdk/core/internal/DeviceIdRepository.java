package com.talvario.mobilesdk.core.internal;

/**
 * Device id access: getDeviceId and setDeviceId alongside loadDeviceId and storeDeviceId.
 */
public interface DeviceIdRepository {
    Object getDeviceId(kotlin.coroutines.Continuation<? super String> continuation);

    Object loadDeviceId(kotlin.coroutines.Continuation<? super String> continuation);

    Object setDeviceId(String str, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object storeDeviceId(String str, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
