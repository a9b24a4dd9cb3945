/*
 * Contract for a flow of triggers, each with a reason and optional push data.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

/** Emits heartbeat triggers. */
interface HeartbeatSource {
    data class HeartbeatTrigger(val reason: SensorEvent2, val pushData: EmptyHolderA? = null)

    fun heartbeats(): Flow<HeartbeatTrigger>

}
