/*
 * Holds the recording state in a MutableStateFlow seeded once from isWifi() and the etEnabled
 * flag. getSettings exposes the flow for updates and observation, and getConfig reads its current
 * value.
 */
package app.sensor

import app.core.SensorEngineEnhancedTripRecordingState
import kotlinx.coroutines.flow.MutableStateFlow

class SensorStateHolder(
    sensorChecker: ConnectionState,
    internalConfig: InternalEngineConfiguration
): ConfigProvider2 {

    private val sensorAvailable = sensorChecker.isWifi()

    private val stateHolder: MutableStateFlow<SensorEngineEnhancedTripRecordingState> =
        MutableStateFlow(
            SensorEngineEnhancedTripRecordingState(sensorAvailable, internalConfig.etEnabled)
        )

    override fun getSettings(): MutableStateFlow<SensorEngineEnhancedTripRecordingState> = stateHolder

    override fun getConfig(): SensorEngineEnhancedTripRecordingState = stateHolder.value
}
