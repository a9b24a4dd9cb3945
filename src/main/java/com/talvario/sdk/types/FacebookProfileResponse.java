package com.talvario.sdk.types;

/**
 * The Facebook settings the profile holds after linking.
 */
public class FacebookProfileResponse extends AppServerResponse {
    public Boolean sharingWithFbAutoFriends;
    public Boolean hasFacebook;
}
