package com.talvario.sdk.types;

/**
 * One-off account events posted on the bus.
 */
public enum AppEvent {
    PUSHED_INITIAL_LOCATION
}
