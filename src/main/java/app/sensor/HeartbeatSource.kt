package app.sensor

import kotlinx.coroutines.flow.Flow

/** Emits heartbeat triggers. */
interface HeartbeatSource {
    /**
     * pushData defaults to null for triggers that carry no push payload.
     */
    data class HeartbeatTrigger(val reason: HeartbeatReason, val pushData: PushData? = null)

    fun heartbeats(): Flow<HeartbeatTrigger>

}
