package com.talvario.sdk.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Login step 2: the PIN (authCode) and the identifier it was requested for.
 */
public class AuthPinRequest {
    public final String authCode;
    public String email;
    public String accountId;
    public String zaId;
    public String mobile;

    public AuthPinRequest(String authCode) {
        this.authCode = authCode;
    }

    @NonNull
    public AuthPinRequest withAccountId(@Nullable String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * The PIN is not printed.
     */
    @Override
    public String toString() {
        return "AuthPinRequest{email=" + email + ", accountId=" + accountId + ", zaId=" + zaId
                + ", mobile=" + mobile + "}";
    }
}
