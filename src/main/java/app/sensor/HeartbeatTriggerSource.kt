/*
 * Produces a Long tick flow by handing itself and a one-minute delay to StableTickCollector.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration.Companion.minutes

class HeartbeatTriggerSource(
    val timeProvider: TimeSource
) : FlowSource {
    override fun flow(): Flow<Long> =
        StableTickCollector(
            this,
            SENSOR_FORCE_HEARTBEAT_DELAY
        ).tick()
    companion object {
        // Equals 60000 milliseconds.
        val SENSOR_FORCE_HEARTBEAT_DELAY = 1.minutes.inWholeMilliseconds
    }
}
