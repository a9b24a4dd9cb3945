/*
 * Retrofit suspend endpoint: refreshSession POSTs the serialized request body to refresh_session.
 * The leading slash resolves the path from the host root, dropping any path in the base URL.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest;
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SessionRefreshApi {
    @POST("/mobile/v3/refresh_session")
    Object refreshSession(@Body SessionIdRefreshRequest body, kotlin.coroutines.Continuation<? super SessionIdRefreshResponse> $completion);
}
