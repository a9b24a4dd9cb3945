package com.talvario.sdk;

/**
 * The state of the Bluetooth connection to a tag, as TagConnectionManager moves through it.
 */
public enum TagConnectionState {
    DISCONNECTED,
    DISCOVERING,
    CONNECTING,
    INITIALIZING,
    CONNECTED,
    DISCONNECTING
}
