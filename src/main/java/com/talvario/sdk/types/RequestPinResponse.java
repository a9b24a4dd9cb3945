package com.talvario.sdk.types;

/**
 * Response to a PIN request (login step 1); only the common status fields.
 */
public class RequestPinResponse extends AppServerResponse {
    public RequestPinResponse() {
    }
}
