package com.talvario.sdk.internal.util

/**
 * Source of the time since boot, so callers can be tested with another clock.
 */
interface TimeProvider {
    /** Milliseconds since boot, deep sleep included. */
    fun elapsedRealTime(): Long
}
