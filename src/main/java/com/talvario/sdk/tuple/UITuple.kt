/*
 * Wraps one screen-state or shutdown event as a ui tuple, timestamped when built; equality ignores
 * the timestamp.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Bean for the `ui' tuple.
 *
 */
data class UITuple(val event: UIEvent) : WritableTuple("ui") {
    val ts: Long = Clock.now()

    enum class UIEvent {
        SCREEN_ON_LOCKED,
        SCREEN_ON_UNLOCKED,
        SCREEN_OFF_LOCKED,
        SCREEN_OFF_UNLOCKED,
        SHUTDOWN
    }
}
