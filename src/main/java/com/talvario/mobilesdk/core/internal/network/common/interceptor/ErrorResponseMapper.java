/*
 * Converts a server error body into the public ErrorDetails model, copying its error code, message
 * and details field by field.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor;

import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails;

public final class ErrorResponseMapper {
    public static final ErrorDetails toErrorDetails(ServerErrorResponse serverErrorResponse) {
        return buildErrorDetails(serverErrorResponse);
    }

    /**
     * A null response throws NullPointerException at the first getter.
     */
    private static final ErrorDetails buildErrorDetails(ServerErrorResponse serverErrorResponse) {
        return new ErrorDetails(serverErrorResponse.getErrorCode(), serverErrorResponse.getErrorMessage(), serverErrorResponse.getErrorDetails());
    }
}
