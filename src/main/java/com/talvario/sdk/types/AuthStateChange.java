package com.talvario.sdk.types;

/**
 * Posted on the bus when the user's device is authenticated or deregistered.
 */
public enum AuthStateChange {
    AUTHENTICATED, DEREGISTERED
}
