/*
 * Produces StateTimeoutData after a configured number of seconds and decides which upstream items
 * count as timeout resets. transform shares the upstream flow and merges it, unchanged, with a
 * flow built by transformLatest over output using a StateTimeoutFlatMapper that receives this
 * processor and the shared upstream. Because of transformLatest, work started for an earlier
 * output value is cancelled when a newer one arrives. awaitTimeoutExpiry supplies the delayed,
 * timestamped item, and isTimeoutResetTrigger filters reset candidates.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.shareIn
import java.util.concurrent.TimeUnit

class StateTimeoutProcessor(
    private val timeProvider: TimeSource,
    coroutineScope: CoroutineScope
) : AbstractFlowProcessor<StateTimeoutConfiguration>(
    scope = coroutineScope) {

    suspend fun awaitTimeoutExpiry(config: StateTimeoutConfiguration): StateTimeoutData {

        // timeoutSeconds is converted to milliseconds, so 180 becomes 180000. If the calling
        // coroutine is cancelled during the delay, nothing is returned.
        delay(TimeUnit.SECONDS.toMillis(config.timeoutSeconds))
        logInfo("State timeout expired.")

        return StateTimeoutData(timeProvider.nowMillis())
    }

    fun isTimeoutResetTrigger(data: BaseData, cc: StateTimeoutConfiguration): Boolean {

        // A speed of exactly -1f disqualifies an otherwise accurate location, while an accuracy
        // equal to the requirement still counts.
        if (data is LocationData && cc.resetOnAccurateLocation
            && data.horizontalAccuracy <= cc.locationAccuracyRequirementMeters
            && data.speed != -1f) {
            data.logInfo("Accurate location received with valid speed. State timeout reset.")
            return true
        }

        // Only the first (most likely) prediction is considered
        if (data is ActivityRecognitionData && cc.resetOnDrivingConfidence
            && data.predictions.firstOrNull().let { predictions ->
                predictions != null
                && predictions.type == "AUTOMOTIVE"
                && predictions.confidence >= cc.requiredDrivingConfidence
            }) {
            data.logInfo("Required confidence vehicle activity received. State timeout reset.")
            return true
        }

        if (data is SignificantMotionData && cc.resetOnSignificantMotion) {
            data.logInfo("Received Significant Motion event. State timeout reset.")
            return true
        }

        return false
    }

    enum class TimeoutResetKind {
        DATA_RESET,
        CONFIG_CHANGE
    }

    override suspend fun process(
        config: StateTimeoutConfiguration,
        data: BaseData
    ): BaseData? {

        // Calls always throw, because this processor does its work in transform instead.
        throw IllegalStateException("unused")
    }

    override fun transform(): (Flow<out BaseData>) -> Flow<BaseData> = { upstream ->
        upstream.shareIn(scope, SharingStarted.WhileSubscribed(), 0).let { shared ->
            merge(shared, output.transformLatest(StateTimeoutFlatMapper(this, shared)::invoke))
        }
    }
}
