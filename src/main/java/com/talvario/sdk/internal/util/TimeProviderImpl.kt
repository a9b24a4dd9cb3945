/*
 * Supplies the real boot clock to code that takes a TimeProvider.
 */
package com.talvario.sdk.internal.util

import android.os.SystemClock

/**
 * The system clock: SystemClock.elapsedRealtime.
 */
class TimeProviderImpl : TimeProvider {
    override fun elapsedRealTime(): Long = SystemClock.elapsedRealtime()
}
