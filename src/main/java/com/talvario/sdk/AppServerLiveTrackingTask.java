/*
 * Posts a live location update to the app server and picks the endpoint by whether the update
 * belongs to a tag. No response type is given, and both handlers only log and report success.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.LiveTracking;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerLiveTrackingTask extends AppServerTask<LiveTracking, Void> {

    private static final String TAG = "AppServerLiveTrackingTask";
    /**
     * Fixed at construction from whether tagMacAddress is set, so later changes to the
     * LiveTracking object do not switch the path.
     */
    final boolean tagTracking;

    AppServerLiveTrackingTask(CoreEnv env, LiveTracking liveTracking) {
        super(env, liveTracking, new TypeToken<LiveTracking>(){}.getType(), null, TAG);
        tagTracking = liveTracking.tagMacAddress != null;
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.v(TAG, "handleNetworkError");
    }

    @Override
    protected NetworkResultStatus handleResult(Void result) {
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return tagTracking ?
                "/mobile/v3/post_tag_location" :
                "/mobile/v3/post_driver_location";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
