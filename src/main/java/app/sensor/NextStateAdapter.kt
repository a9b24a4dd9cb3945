/*
 * Maps incoming data to a state transition. Walking or running activity and state timeouts both
 * lead to NoloCooldownState with DriveEvent.NO_CHANGE. Any other data, including other activities,
 * yields null. Both accepted cases are logged under the StateCoordinator class name.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class NextStateAdapter(private val coordinator: StateCoordinator) : (BaseData) -> StateTransition? {
    override fun invoke(data: BaseData): StateTransition? = when (data) {
        is ActivityRecognitionData -> {
            // Activities other than walking or running give null, the same as unhandled data
            // types.
            if(data.isWalkingOrRunning()) {
                Logger.logInfo(
                    StateCoordinator::class.java.simpleName,
                    "On foot activity received.",
                    emptyMap(),
                    null,
                )

                StateTransition(
                    newState = NoloCooldownState.instance,
                    transitionReason = "On Foot",
                    uploaderSchedulerTrigger = DriveEvent.NO_CHANGE,
                )
            }else {
                null
            }
        }
        is StateTimeoutData -> {
            Logger.logInfo(
                StateCoordinator::class.java.simpleName,
                "State timeout received.",
                emptyMap(),
                null,
            )
            // Positional arguments are the new state, the reason and the uploader trigger,
            // matching the named form above.
            StateTransition(NoloCooldownState.instance, "Timeout", DriveEvent.NO_CHANGE)
        }
        else -> null
    }
}
