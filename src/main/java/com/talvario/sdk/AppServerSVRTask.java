/*
 * Posts a stolen vehicle alert built from SvrAlert to the app server without parsing a response,
 * logging failures and reporting any reply as success.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.SvrAlert;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerSVRTask extends AppServerTask<SvrAlert, Void> {

    private static final String TAG = "AppServerSVRTask";

    AppServerSVRTask(Context context, SvrAlert svrAlert) {
        // Passes null as the response type, matching the Void result parameter.
        super(context, svrAlert, new TypeToken<SvrAlert>() {}.getType(), null, TAG);
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.v(TAG, "handleNetworkError");
    }

    /**
     * Reports success without inspecting the result.
     */
    @Override
    protected NetworkResultStatus handleResult(Void result) {
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/stolen_vehicle_alert";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
