package com.talvario.sdk.types;

/**
 * Sets whether the user records trips with a tag (update_profile).
 */
public class SetTagUserRequest {
    public boolean tagUser;

    public SetTagUserRequest(boolean tagUser) {
        this.tagUser = tagUser;
    }

    @Override
    public String toString() {
        return "SetTagUserRequest{tagUser=" + tagUser + "}";
    }
}
