/*
 * Maps each incoming sensor record to an optional StateTransition. Confident automotive activity
 * and significant motion move to NoloMovingState with no drive change. An Android Auto connection
 * moves to NoloDrivingState and starts a drive. Battery data only logs.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData

class NextStateFunction(val receiver: SensorCheckerHolder3) : (BaseData) -> StateTransition? {
    override fun invoke(baseData: BaseData): StateTransition? {
        // Any other data type matches no branch and leaves the result null, which means no
        // transition.
        var stateTransition: StateTransition? = null
        when (baseData) {
            is Battery -> {
                // A batteryLevel of 0.12 logs a low battery message while 0.15 does not, and
                // neither produces a transition.
                if (baseData.batteryLevel < 0.15f) {
                    Logger.logInfo(receiver::class.java.simpleName , "Battery is low. $baseData")
                }
            }

            is ActivityRecognitionData -> {
                if (baseData.isAutomotiveConfident()) {
                    // The transition is assigned only after logging. Without a confident
                    // automotive result, the function returns null.
                    Logger.logInfo(receiver::class.java.simpleName, "Medium confidence driving activity received.").also {
                        stateTransition = StateTransition(NoloMovingState.INSTANCE, "Driving with Medium Confidence", DriveEvent.NO_CHANGE)
                    }
                }
            }

            is AndroidAutoConnectedEvent -> {
                Logger.logInfo(receiver::class.java.simpleName, "Android auto connected.").also {
                    stateTransition = StateTransition(NoloDrivingState.INSTANCE, "Android Auto Connected", DriveEvent.START_DRIVE)
                }
            }

            is SignificantMotionData -> {
                Logger.logInfo(receiver::class.java.simpleName, "Significant motion detected").also {
                    stateTransition = StateTransition(NoloMovingState.INSTANCE, "Significant Motion Detected", DriveEvent.NO_CHANGE)
                }
            }
        }

        return stateTransition
    }
}
