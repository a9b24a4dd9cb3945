package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * Response of login step 2 (/mobile/v3/login_step2): the session, the user and the profile.
 */
public class AuthPinResponse<T extends CoreProfile> extends LoginRegisterResponse<T> {
    /**
     * Whether the account was created by this login.
     */
    public boolean newUser;

    public AuthPinResponse() {
    }

    public AuthPinResponse(String userID, String sessionId, boolean newUser, @Nullable T profile) {
        this.userID = userID;
        this.sessionId = sessionId;
        this.newUser = newUser;
        this.profile = profile;
    }
}
