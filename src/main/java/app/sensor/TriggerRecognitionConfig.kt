/*
 * Builds the user activity flow for a configuration. It turns the configured hertz into a capture
 * period in milliseconds, reads records from the repository with that period and wraps them in
 * UserActivityTupleFlow with this collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTuple
import kotlin.math.floor
import kotlinx.coroutines.flow.Flow

/**
 * Converts activity recognition results to internal data model.
 */
class TriggerRecognitionConfig(
    private val recognitionClient: UserActivityRepository,
    internal val userActivityConverter: ActivityTypeMapper
) : BaseCollector<TupleConfigurationBase>() {

    override fun buildDataFlow(config: TupleConfigurationBase): Flow<UserActivityTuple> {
        // Any configuration of another type throws ClassCastException here.
        val configModel = config as UserActivityTupleConfiguration
        val capturePeriodMs = configModel.hertz.let {
            // Hertz values of -1 and 0 pass through as periods -1 and 0. Any other rate becomes
            // floor(1000 / hertz); for example, 3 Hz gives floor(333.33) = 333 ms.
            when (it) {
                -1.0 -> -1L
                0.0 -> 0L
                else -> floor((1.0 / it) * 1000.0).toLong()
            }
        }
        return recognitionClient.getRecordsBefore(capturePeriodMs)
            .let { UserActivityTupleFlow(it, this) }
    }
}
