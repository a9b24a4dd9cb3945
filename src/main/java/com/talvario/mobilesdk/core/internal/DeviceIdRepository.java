package com.talvario.mobilesdk.core.internal;

/**
 * Stored ids of the app: the device id and the install id, each read and written here.
 */
public interface DeviceIdRepository {
    Object getDeviceId(kotlin.coroutines.Continuation<? super String> continuation);

    Object getInstallId(kotlin.coroutines.Continuation<? super String> continuation);

    Object setDeviceId(String str, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setInstallId(String str, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
