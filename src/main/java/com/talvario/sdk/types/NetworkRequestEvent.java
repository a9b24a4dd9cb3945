/*
 * Records the outcome of one OkHttp request: when the response arrived, formatted through
 * StringUtils, its HTTP status code, and the path the caller supplies.
 */
package com.talvario.sdk.types;

import com.talvario.sdk.util.StringUtils;

import okhttp3.Response;

public class NetworkRequestEvent {

    public final String dateTime;
    public final int httpCode;
    public final String path;

    public NetworkRequestEvent(Response response, String path) {
        // OkHttp's receivedResponseAtMillis is the wall-clock time the response headers were
        // received.
        this.dateTime = StringUtils.formatDateTime(response.receivedResponseAtMillis());
        this.httpCode = response.code();
        this.path = path;
    }

    @Override
    public String toString() {
        return "Request{" +
                "dateTime=" + dateTime +
                ", httpCode=" + httpCode +
                ", path=" + path +
                '}';
    }
}
