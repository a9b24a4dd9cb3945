package com.talvario.sdk.types;

/**
 * Body of /mobile/v3/deauthorize_device: the device being logged out.
 */
public class DeauthorizeDeviceRequest {
    public final String deviceID;

    public DeauthorizeDeviceRequest(String deviceID) {
        this.deviceID = deviceID;
    }
}
