package com.talvario.sdk;

/**
 * Outcome of the tag connection decision: connect at once, wait and decide again later, or do not
 * connect.
 */
public enum DelayStatus {
    CONNECT_NOW,
    DELAY_CONNECTION,
    DO_NOT_CONNECT
}
