package com.talvario.sdk.types;

/**
 * The tag connection as the app shows it: connected, connected but poor, or disconnected.
 */
public enum TagConnectionStatus {
    CONNECTED,
    POOR_CONNECTION,
    DISCONNECTED
}
