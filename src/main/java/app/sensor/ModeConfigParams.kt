/*
 * Bundles the requested UI mode with NoLo, enhanced trip recording, GPS and standby states into
 * one immutable value.
 */
package app.sensor

import app.core.SensorEngineEnhancedTripRecordingState
import app.core.SensorEngineNoLoState

data class ModeConfigParams(
    val requestedMode: UiState,
    val noLoState: SensorEngineNoLoState,
    val enhancedTripRecordingState: SensorEngineEnhancedTripRecordingState,
    val gpsState: GpsState,
    val isInStandby: Boolean,
)
