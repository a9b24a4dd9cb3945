package com.talvario.sdk.types;

/**
 * Links the user's Facebook account to the profile.
 */
public class FacebookProfileRequest {
    public String facebookToken;
}
