package com.talvario.sdk.types;


/**
 * Login step 1: asks for a PIN for the user named by one identifier (email, account id, ZA id or
 * mobile number).
 */
public class RequestPinRequest {
    public String email;
    public String accountId;
    public String zaId;
    public String mobile;

    public RequestPinRequest() {
    }

    @Override
    public String toString() {
        return "RequestPinRequest{email=" + email + ", accountId=" + accountId + ", zaId=" + zaId
                + ", mobile=" + mobile + "}";
    }
}
