package com.talvario.sdk.types;

/**
 * Result of refreshing the session: the new session id.
 */
public class RefreshSessionResponse extends AppServerResponse {
    public final String sessionId;

    public RefreshSessionResponse(String sessionId) {
        this.sessionId = sessionId;
    }
}
