package com.talvario.sdk.types;

/**
 * A message to support: the body (for map feedback, its JSON) and the user's email address,
 * which SupportManager sets.
 */
public class EmailSupportRequest {
    public final String message;
    public String email;

    public EmailSupportRequest(String message) {
        this.message = message;
    }
}
