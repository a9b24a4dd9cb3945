package com.talvario.sdk.types;

/**
 * Posted on the bus by the model's heartbeat while the app is in the foreground.
 */
public enum Heartbeat {
    FOREGROUND
}
