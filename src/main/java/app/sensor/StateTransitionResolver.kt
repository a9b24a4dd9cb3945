/*
 * Decides from a single sensor record whether the state should change, returning a StateTransition
 * or null. A confident AUTOMOTIVE prediction or an accurate, fast location moves to UbiDrivingMode
 * with DriveEvent.NO_CHANGE. A state timeout moves to RequestingUbiState with END_DRIVE. Any other
 * record type gives null. Logs use SensorConfigHolder's simple name as their tag.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class StateTransitionResolver(
    private val receiver: SensorConfigHolder
) : (BaseData) -> StateTransition? {
    override fun invoke(recordData: BaseData): StateTransition? {
        return when (recordData) {
            is ActivityRecognitionData -> {
                // Only the first (most likely) prediction is considered
                recordData.predictions.firstOrNull()?.takeIf {
                    // Both bounds are inclusive: confidence 85 passes and 84 does not. An empty
                    // prediction list, or a top prediction of any other type, gives null even if a
                    // later prediction is AUTOMOTIVE.
                    it.type == "AUTOMOTIVE" && it.confidence >= 85
                }?.let {
                    Logger.logInfo(
                        SensorConfigHolder::class.java.simpleName,
                        "High confidence driving activity received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = UbiDrivingMode.INSTANCE,
                        transitionReason = "Driving with High Confidence",
                        uploaderSchedulerTrigger = DriveEvent.NO_CHANGE
                    )
                }
            }

            is LocationData -> {
                // 4.02336 m/s is 9 mph
                if (recordData.horizontalAccuracy <= 50 && recordData.speed >= 4.02336f) {
                    // Reached only when accuracy is at most 50 and speed at least 4.02336. For
                    // example, accuracy 50 with speed 4.1 passes, while accuracy 51 fails at any
                    // speed.
                    Logger.logInfo(
                        SensorConfigHolder::class.java.simpleName,
                        "Accurate speed threshold location received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = UbiDrivingMode.INSTANCE,
                        transitionReason = "Driving Speed Above Threshold",
                        uploaderSchedulerTrigger = DriveEvent.NO_CHANGE
                    )
                } else {
                    null
                }
            }

            is StateTimeoutData -> {
                Logger.logInfo(
                    SensorConfigHolder::class.java.simpleName,
                    "State timeout received.",
                    emptyMap(),
                    null
                )
                // No check of the current state is made, so every StateTimeoutData record produces
                // this transition.
                StateTransition(
                    newState = RequestingUbiState.INSTANCE,
                    transitionReason = "Timeout",
                    uploaderSchedulerTrigger = DriveEvent.END_DRIVE
                )
            }

            else -> {
                // If there's no change, explicitly return null
                null
            }
        }
    }
}
