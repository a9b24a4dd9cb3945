package com.talvario.sdk.types;

/**
 * Whether the telematics service runs.
 */
public enum ServiceRunningState {
    RUNNING,
    NOT_RUNNING
}
