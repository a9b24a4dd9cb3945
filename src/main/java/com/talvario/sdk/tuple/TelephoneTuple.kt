/*
 * Wraps one call-state change as a call_state tuple.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Bean for the `call_state' tuple.
 *
 */
data class TelephoneTuple(val callState: TelephoneEvent) :
    WritableTuple("call_state") {

    val ts: Long

    init {
        // Set once at construction and kept outside the constructor, so equals and hashCode ignore
        // it.
        ts = Clock.now()
    }

    enum class TelephoneEvent {
        CALL_STATE_RINGING,
        CALL_STATE_OFFHOOK,
        CALL_STATE_IDLE,
        CALL_STATE_UNAVAILABLE
    }
}
