/*
 * Fetches the user's CoreProfile from the app server with no request body and stores a non-null
 * profile through the environment's user manager. A failure only logs the exception.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerProfileTask extends AppServerTask<Void, CoreProfile> {

    private static final String TAG = "AppServerProfileTask";

    AppServerProfileTask(CoreEnv env) {
        // Passes a null request and a null request type, so only the CoreProfile response type is
        // given.
        super(env, null, null, new TypeToken<CoreProfile>(){}.getType(), TAG);
    }

    @Override
    protected NetworkResultStatus handleResult(CoreProfile profile) {

        // A null profile leaves the stored user untouched, yet still reports success.
        if (profile != null) {
            env.getUserManager().set(profile);
        }
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_profile";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.v(TAG, "handleNetworkError " + e);
    }

}
