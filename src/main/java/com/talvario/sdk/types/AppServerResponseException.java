/*
 * Exception for an app server error response: NetworkException keeps the HTTP status, and this
 * class adds the code, info, message and details parsed from the body, any of which may be null.
 */
package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * An error response of the app server: the HTTP status plus the error code, message and details
 * from its body.
 */
public class AppServerResponseException extends NetworkException {
    @Nullable
    public AppServerErrorCode errorCode;
    @Nullable
    public AppServerErrorInfo errorInfo;
    @Nullable
    public String errorMessage;
    @Nullable
    public String errorDetails;

    public AppServerResponseException(int httpCode,
                                      @Nullable AppServerErrorCode errorCode,
                                      @Nullable AppServerErrorInfo errorInfo,
                                      @Nullable String errorMessage,
                                      @Nullable String errorDetails) {
        super(httpCode);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    @Override
    public String getMessage() {
        // Uses the inherited httpCode, errorCode and errorMessage only. Null fields print as
        // "null", for example "HTTP 404 null: null".
        return "HTTP " + httpCode + " " + errorCode + ": " + errorMessage;
    }
}
