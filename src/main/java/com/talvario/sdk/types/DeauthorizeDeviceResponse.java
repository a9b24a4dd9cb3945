package com.talvario.sdk.types;

/**
 * Response of /mobile/v3/deauthorize_device; only the common status fields.
 */
public class DeauthorizeDeviceResponse extends AppServerResponse {
    public DeauthorizeDeviceResponse() {
    }
}
