/*
 * Registers a tag connection with the app server, sending a TagConnectionRequest and parsing a
 * TagConnectionResponse. The endpoint is exposed as the public PATH constant, and both handlers
 * log the request's tagMacAddress. A reply is always reported as success.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerTagConnectionTask extends AppServerTask<TagConnectionRequest, TagConnectionResponse> {

    private static final String TAG = "AppServerTagStatusTask";
    /**
     * Public, so other code can refer to the same endpoint that getPath returns.
     */
    public static final String PATH = "/mobile/v3/register_tag_connection";

    AppServerTagConnectionTask(CoreEnv env, TagConnectionRequest request) {
        super(env, request, new TypeToken<TagConnectionRequest>() {
        }.getType(), new TypeToken<TagConnectionResponse>() {
        }.getType(), TAG);
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.i(TAG, "handleResult response NOT OK request=" + getRequest().tagMacAddress + " code=" + httpCode);
    }

    @Override
    protected NetworkResultStatus handleResult(TagConnectionResponse result) {
        CLog.i(TAG, "handleResult response OK request=" + getRequest().tagMacAddress);
        // Verbose log of the raw responseBody next to the parsed result, for comparing what
        // arrived with what was parsed.
        CLog.v(TAG, getPath() + " " + responseBody + " " + result);
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
