package com.talvario.mobilesdk.core.internal;

/**
 * Write side of the server time ticks: emit publishes a server time in epoch milliseconds.
 */
public interface ServerTimeSource {
    void emit(long serverTimeMillis);
}
