package com.talvario.sdk.types;

/**
 * The tag-user setting the server holds after an update.
 */
public class SetTagUserResponse extends AppServerResponse {
    public Boolean tagUser;

    public SetTagUserResponse() {
    }

    public SetTagUserResponse(Boolean tagUser) {
        this.tagUser = tagUser;
    }
}
