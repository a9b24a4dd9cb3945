package com.talvario.sdk.types;

/**
 * Sends the user's Facebook id.
 */
public class FacebookIdRequest {
    public String facebookId;
}
