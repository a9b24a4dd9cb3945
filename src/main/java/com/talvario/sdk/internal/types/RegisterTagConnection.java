package com.talvario.sdk.internal.types;

import androidx.annotation.NonNull;

/**
 * A connection request the server has answered (TagStatusManager.registerTag): the request as it
 * was sent and the server's response, passed to the live connection of the same tag.
 */
public class RegisterTagConnection {
    @NonNull
    public final TagConnectionRequest request;
    @NonNull
    public final TagConnectionResponse response;

    public RegisterTagConnection(@NonNull TagConnectionRequest request, @NonNull TagConnectionResponse response) {
        this.request = request;
        this.response = response;
    }
}
