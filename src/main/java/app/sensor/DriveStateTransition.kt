/*
 * Picks the next state transition from incoming data, matching the (BaseData) -> StateTransition?
 * shape of ConfiguredState.nextState. Automotive activity or an Android Auto connection moves to
 * NoloDrivingState with START_DRIVE, a state timeout moves to NoloStillMode, and any other data
 * yields null, so no transition happens. Each matched case logs an info message tagged with
 * SensorCheckerHolder's simple name first.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class DriveStateTransition(
    private val receiver: SensorCheckerHolder,
) : (BaseData) -> StateTransition? {
    override fun invoke(data: BaseData): StateTransition? {
        return when (data) {
            is ActivityRecognitionData -> {
                // Only data for which isAutomotiveConfident() is true starts a drive; otherwise
                // null keeps the current state.
                if (data.isAutomotiveConfident()) {
                    Logger.logInfo(
                        SensorCheckerHolder::class.java.simpleName,
                        "Medium confidence activity received.",
                        emptyMap(),
                        null,
                    )
                    StateTransition(
                        NoloDrivingState.INSTANCE,
                        "Driving with Medium Confidence",
                        DriveEvent.START_DRIVE,
                    )
                } else {
                    null
                }
            }
            is AndroidAutoConnectedEvent -> {
                // An Android Auto connection starts a drive with no confidence check.
                Logger.logInfo(
                    SensorCheckerHolder::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null,
                )
                StateTransition(
                    NoloDrivingState.INSTANCE,
                    "Android Auto Connected",
                    DriveEvent.START_DRIVE,
                )
            }
            is StateTimeoutData -> {
                Logger.logInfo(
                    SensorCheckerHolder::class.java.simpleName,
                    "State timeout.",
                    emptyMap(),
                    null,
                )
                // A timeout changes state but carries DriveEvent.NO_CHANGE instead of START_DRIVE.
                StateTransition(
                    NoloStillMode.INSTANCE,
                    "Timeout",
                    DriveEvent.NO_CHANGE,
                )
            }
            else -> null
        }
    }
}
