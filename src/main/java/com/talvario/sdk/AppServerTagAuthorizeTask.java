/*
 * Asks the app server to authorize the tag named in a TagAuthorizationRequest and parses the reply
 * as TagAuthorizationResponse. Both outcomes only log the request's tagMacAddress, adding the
 * inherited httpCode on failure. A reply always counts as success.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagAuthorizationRequest;
import com.talvario.sdk.internal.types.TagAuthorizationResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerTagAuthorizeTask extends AppServerTask<TagAuthorizationRequest, TagAuthorizationResponse> {

    private static final String TAG = "AppServerTagAuthorizationTask";

    AppServerTagAuthorizeTask(Context context, TagAuthorizationRequest request) {
        // Gives both a request type and a response type, unlike the tasks that skip reply parsing.
        super(context, request, new TypeToken<TagAuthorizationRequest>() {}.getType(), new TypeToken<TagAuthorizationResponse>(){}.getType(), TAG);
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.i(TAG, "handleResult response NOT OK request=" + getRequest().tagMacAddress + " code=" + httpCode);
    }

    @Override
    protected NetworkResultStatus handleResult(TagAuthorizationResponse result) {
        // The parsed TagAuthorizationResponse is not inspected, and success is returned for any
        // reply that reaches here.
        CLog.i(TAG, "handleResult response OK request=" + getRequest().tagMacAddress);
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/authorize_tag";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
