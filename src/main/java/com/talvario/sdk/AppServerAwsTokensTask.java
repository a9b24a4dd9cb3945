/*
 * Requests fresh AWS tokens from /mobile/v3/get_aws_tokens, with no request body, and stores the
 * parsed AwsTokens through AwsTokens.set.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

public class AppServerAwsTokensTask extends AppServerTask<Void, AwsTokens> {

    AppServerAwsTokensTask(@NonNull CoreEnv coreEnv) {
        super(coreEnv, null, null, new TypeToken<AwsTokens>(){}.getType(), "AppServerAwsTokensTask");
    }

    @Override
    protected NetworkResultStatus handleResult(AwsTokens response) {
        // Returns LOCAL_FAILURE instead of SUCCESS if storing the tokens or reading
        // response.expiration for the log throws, for example when response is null.
        try {
            AwsTokens.set(response);
            CLog.v("AppServerAwsTokensTask", "refreshed AWS tokens OK expiration=" + response.expiration);
            return NetworkResultStatus.SUCCESS;
        }catch (Exception e) {
            CLog.e("AppServerAwsTokensTask", "Json exception refreshing tokens", e);
            return NetworkResultStatus.LOCAL_FAILURE;
        }
    }

    @Override
    protected void handleNetworkError(NetworkException networkException) {
        // Only logs; httpCode is the status field inherited from AppServerTask.
        CLog.i("AppServerAwsTokensTask", "failed to refresh AWS tokens code=" + httpCode);
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_aws_tokens";
    }

    @Override
    protected String getTag() {
        return "AppServerAwsTokensTask";
    }
}
