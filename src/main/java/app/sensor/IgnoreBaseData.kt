package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Transition function for states that never leave because of incoming data.
 */
object IgnoreBaseData : (BaseData) -> StateTransition? {
    override fun invoke(data: BaseData): StateTransition? {
        // No state transition for any data.
        return null
    }
}
