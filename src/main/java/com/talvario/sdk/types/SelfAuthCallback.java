package com.talvario.sdk.types;

/**
 * Hears how SelfAuthenticator's sign-in ended; a failure carries its result code.
 */
public interface SelfAuthCallback {
    void onSuccess();

    void onFailure(int result);
}
