package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * Base of every app server response: the HTTP status, whether the call succeeded, the raw body
 * and, on failure, the parsed error.
 */
public class AppServerResponse {
    public int httpCode;
    public boolean isSuccess;
    @Nullable
    public String rawBody;
    @Nullable
    public AppServerResponseException errorResult;

    public AppServerResponse() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{httpCode=" + httpCode + ", isSuccess=" + isSuccess
                + ", errorResult=" + errorResult + "}";
    }
}
