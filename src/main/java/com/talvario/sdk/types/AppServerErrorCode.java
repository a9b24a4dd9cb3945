package com.talvario.sdk.types;

/**
 * Error codes the app server puts in its error responses (numeric key in the JSON body).
 */
public enum AppServerErrorCode {
    UNKNOWN(-1),
    INTERNAL_ERROR(0),
    BAD_REQUEST(1),
    NOT_AUTHORIZED(2),
    ACCOUNT_NOT_FOUND(3),
    WRONG_AUTH_CODE(4),
    AUTH_CODE_EXPIRED(5);

    private final int key;

    AppServerErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /** The code with the given key; UNKNOWN when no code has it. */
    public static AppServerErrorCode fromKey(int key) {
        for (AppServerErrorCode code : values()) {
            if (code.key == key) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
