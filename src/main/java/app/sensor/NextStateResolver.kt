/*
 * Maps incoming collector data to a state transition. Confident automotive activity and an Android
 * Auto connection both move to NoloDrivingState with DriveEvent.NO_CHANGE, and a state timeout
 * moves to NoloStillMode with END_DRIVE. Any other data type yields null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class NextStateResolver(
    private val sensorCheckConfig: SensorCheckConfig
) : (BaseData) -> StateTransition? {

    override fun invoke(data: BaseData): StateTransition? {
        return when (data) {
            is ActivityRecognitionData -> {
                // The confidence test lives in isAutomotiveConfident; activity data it rejects
                // yields null, just like unknown data.
                if (data.isAutomotiveConfident()) {
                    Logger.logInfo("Medium confidence driving activity received.")
                    StateTransition(
                        NoloDrivingState.INSTANCE,
                        "Driving with Medium Confidence",
                        DriveEvent.NO_CHANGE
                    )
                } else {
                    null
                }
            }
            is AndroidAutoConnectedEvent -> {
                Logger.logInfo("Android auto connected.")
                StateTransition(
                    NoloDrivingState.INSTANCE,
                    "Android Auto Connected",
                    DriveEvent.NO_CHANGE
                )
            }
            is StateTimeoutData -> {
                Logger.logInfo("State timeout received.")
                // Only this branch ends a drive; both driving branches leave the drive event
                // unchanged.
                StateTransition(
                    NoloStillMode.INSTANCE,
                    "Timeout",
                    DriveEvent.END_DRIVE
                )
            }
            else -> null
        }
    }

}
