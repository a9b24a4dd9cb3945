package com.talvario.sdk.types;

/**
 * Sets the profile photo from the user's Facebook account.
 */
public class ProfilePhotoRequest {
    public String facebookToken;
}
