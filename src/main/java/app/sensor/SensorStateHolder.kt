package app.sensor

import app.core.SensorEngineEnhancedTripRecordingState
import kotlinx.coroutines.flow.MutableStateFlow

class SensorStateHolder(
    sensorChecker: ConnectionState,
    internalConfig: InternalEngineConfiguration
): TripRecordingStateProvider {

    /**
     * Read once at construction; later Wi-Fi changes do not update isDynamicSensorEnabled.
     */
    private val sensorAvailable = sensorChecker.isWifi()

    private val stateHolder: MutableStateFlow<SensorEngineEnhancedTripRecordingState> =
        MutableStateFlow(
            SensorEngineEnhancedTripRecordingState(
                isDynamicSensorEnabled = sensorAvailable,
                sensorEngineTripBusinessLogicEnabled = internalConfig.isEtEnabled()
            )
        )

    /**
     * Returns the same mutable flow, so callers can change the state; config reads its current
     * value.
     */
    override val settings: MutableStateFlow<SensorEngineEnhancedTripRecordingState>
        get() = stateHolder

    override val config: SensorEngineEnhancedTripRecordingState
        get() = stateHolder.value
}
