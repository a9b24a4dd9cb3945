package com.talvario.sdk.internal.types;

/**
 * Asks the server to authorize a tag: the challenge the tag gave, Base64.
 */
public class TagAuthorizationRequest {
    public final String tagMacAddress;
    public final String challenge;

    public TagAuthorizationRequest(String tagMacAddress, String challenge) {
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge;
    }
}
