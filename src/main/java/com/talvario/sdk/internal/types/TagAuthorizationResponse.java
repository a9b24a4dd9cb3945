package com.talvario.sdk.internal.types;

import androidx.annotation.Nullable;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

/**
 * The server's session key for a tag and the instructions that install it.
 */
public class TagAuthorizationResponse extends AppServerResponse {
    @Nullable
    public TagSessionKey sessionKey;
    public List<TagInstruction> instructions;

    @Nullable
    public TagSessionKey getSessionKey() {
        return sessionKey;
    }
}
