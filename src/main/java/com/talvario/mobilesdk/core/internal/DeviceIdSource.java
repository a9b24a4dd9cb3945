/*
 * Supplies a device id String from a Kotlin suspend call.
 */
package com.talvario.mobilesdk.core.internal;

public interface DeviceIdSource {
    Object fetchDeviceId(kotlin.coroutines.Continuation<? super String> continuation);
}
