package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * Login step 1: asks for a PIN for the user named by one identifier (email, account id, ZA id or
 * mobile number).
 */
public class RequestPinRequest {
    @Nullable
    public String email;
    @Nullable
    public String accountId;
    @Nullable
    public String zaId;
    @Nullable
    public String mobile;

    public RequestPinRequest() {
    }

    @Override
    public String toString() {
        return "RequestPinRequest{email=" + email + ", accountId=" + accountId + ", zaId=" + zaId
                + ", mobile=" + mobile + "}";
    }
}
