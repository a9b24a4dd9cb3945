/*
 * Holds the no-location sensor engine state in a mutable state flow, seeded from a Wi-Fi check and
 * the internal config's no-location flag.
 */
package app.sensor

import app.core.SensorEngineNoLoState
import kotlinx.coroutines.flow.MutableStateFlow

class SensorStateProvider(
    sensorChecker: ConnectionState,
    internalConfig: InternalEngineConfiguration
) : ProviderSet {
    /**
     * The check runs once at construction; later updates must go through the flow returned by
     * stateFlow.
     */
    private val sensorsAvailable = sensorChecker.isWifi()
    private val _sensorEngineState = MutableStateFlow(
        SensorEngineNoLoState(sensorsAvailable, internalConfig.noLoEnabled)
    )

    override fun noLoState(): SensorEngineNoLoState = _sensorEngineState.value

    override fun stateFlow(): MutableStateFlow<SensorEngineNoLoState> = _sensorEngineState
}
