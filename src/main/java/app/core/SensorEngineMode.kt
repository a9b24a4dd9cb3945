package app.core

/**
 * OffMode is a single instance; two OneCmt values are equal when runStateMachine matches.
 */
sealed class SensorEngineMode {
    object OffMode : SensorEngineMode()
    data class OneCmt(val runStateMachine: Boolean) : SensorEngineMode()
}
