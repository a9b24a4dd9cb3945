package com.talvario.sdk.internal.types;

import android.util.Base64;

/**
 * Asks the server to authorize a tag: the challenge the tag gave, Base64 (Base64.DEFAULT, like
 * the connection request's challenge).
 */
public class TagAuthorizationRequest {
    public final String tagMacAddress;
    public final String challenge;

    public TagAuthorizationRequest(String tagMacAddress, byte[] challenge) {
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge == null ? null : Base64.encodeToString(challenge, Base64.DEFAULT);
    }
}
