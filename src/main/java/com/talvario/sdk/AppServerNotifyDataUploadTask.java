/*
 * Sends a freshly constructed NotifyDataUploadRequest to the notify_data_upload endpoint and
 * reports any reply as success. A failure only logs the HTTP code.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.NotifyDataUploadRequest;
import com.talvario.sdk.internal.types.NotifyDataUploadResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * Notifies the app server of a data upload.
 */
class AppServerNotifyDataUploadTask extends AppServerTask<NotifyDataUploadRequest,NotifyDataUploadResponse> {

    private static final String TAG = "AppServerNotifyDataUploadTask";

    AppServerNotifyDataUploadTask(Context context) {
        // The response type is null, although the generic result parameter is
        // NotifyDataUploadResponse.
        super(context, new NotifyDataUploadRequest(), new TypeToken<NotifyDataUploadRequest>(){}.getType(), null, TAG);
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        // Logs the inherited httpCode field at warning level rather than the exception itself.
        CLog.w(TAG, "handleNetworkError code=" + httpCode);
    }

    /**
     * Ignores result and returns success whatever it holds.
     */
    @Override
    protected NetworkResultStatus handleResult(NotifyDataUploadResponse result) {
        // no result
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/notify_data_upload";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
