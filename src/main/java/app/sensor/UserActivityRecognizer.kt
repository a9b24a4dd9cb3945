/*
 * Collector that builds the activity-transition stream. It fetches recognition results for the
 * bicycle-trip flag, turns them into transition tuples, and drops repeats using
 * IsDuplicateTransition.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class UserActivityRecognizer(
    private val recognitionClient: UserActivityRepository,
    val userActivityConverter: ActivityTypeMapper
) : BaseCollector<TupleConfigurationBase>() {

    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        // Any other config type throws ClassCastException here.
        val config = config as UserActivityTransitionTupleConfiguration
        return recognitionClient.getRecordsByFlag(config.recordBicycleTrips)
            .run { UserActivityTransitionFlow(this, this@UserActivityRecognizer) }
            .distinctUntilChanged(IsDuplicateTransition)
    }
}
