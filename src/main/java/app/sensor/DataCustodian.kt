package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData

/**
 * Keeps the recorded data tidy across state changes: told of each new state while enabled.
 */
interface DataCustodian {
    fun setEnabled(enabled: Boolean)

    suspend fun handleNewState(state: StateData)
}
