package com.talvario.sdk.types;

/**
 * A tag connected or disconnected.
 */
public enum TagStateChange {
    CONNECTED,
    DISCONNECTED
}
