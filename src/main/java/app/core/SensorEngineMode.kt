package app.core

/**
 * OffMode is a single instance; two OneCmtMode values are equal when runStateMachine matches.
 */
sealed class SensorEngineMode {
    object OffMode : SensorEngineMode()
    data class OneCmtMode(val runStateMachine: Boolean) : SensorEngineMode()
}
