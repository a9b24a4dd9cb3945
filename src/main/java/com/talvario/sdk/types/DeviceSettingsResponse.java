package com.talvario.sdk.types;

/**
 * Response of /mobile/v3/update_device_settings; only the common status fields.
 */
public class DeviceSettingsResponse extends AppServerResponse {
    public DeviceSettingsResponse() {
    }
}
