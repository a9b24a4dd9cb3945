package com.talvario.sdk.types;

/**
 * A failed request to the app server. httpCode holds the HTTP status of the response.
 */
public class NetworkException extends Exception {
    public int httpCode;

    public NetworkException(int httpCode) {
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
    }
}
