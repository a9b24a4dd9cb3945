package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * What a successful login or registration returns: the session, the user's id and the profile.
 */
public class LoginRegisterResponse<T extends CoreProfile> extends AppServerResponse {
    @Nullable
    public String sessionId;
    @Nullable
    public String userID;
    @Nullable
    public T profile;

    public LoginRegisterResponse() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{httpCode=" + httpCode + ", isSuccess=" + isSuccess
                + ", userID=" + userID + ", profile=" + profile
                + ", errorResult=" + errorResult + "}";
    }
}
