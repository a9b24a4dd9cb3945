/*
 * Sends a DeviceSettingsRequest to the update_device_settings endpoint and reports any reply as
 * success. The handler ignores its DeviceSettingsResponse argument, and a failure only logs.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.DeviceSettingsRequest;
import com.talvario.sdk.types.DeviceSettingsResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * A task used to send device settings to the app server
 */
class AppServerSendDeviceSettingsTask extends AppServerTask<DeviceSettingsRequest, DeviceSettingsResponse> {

    /**
     * Public, so other classes can refer to this tag; its text is not the class name.
     */
    public static final String TAG = "AppServerSendDeviceSettings";

    AppServerSendDeviceSettingsTask(CoreEnv env, DeviceSettingsRequest request) {
        // Passes null as the response type, although the result parameter is
        // DeviceSettingsResponse.
        super(env, request, new TypeToken<DeviceSettingsRequest>() {
        }.getType(), null, TAG);
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.v(TAG, "handleNetworkError");
    }

    @Override
    protected NetworkResultStatus handleResult(DeviceSettingsResponse result) {
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/update_device_settings";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
