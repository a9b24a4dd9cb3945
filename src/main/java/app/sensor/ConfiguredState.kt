package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * A state of the state machine with its collector and processor configurations and the function
 * that picks the next transition for incoming data.
 */
data class ConfiguredState(
    val stateName: String,
    val collectorConfigurations: Set<TupleConfigurationBase>,
    val processorConfigurations: Set<BaseConfig>,
    val stateConfigParams: StateConfigParams,
    val isDriving: Boolean,
    val isWakeful: Boolean,
    val isForeground: Boolean,
    val nextState: (BaseData) -> StateTransition?,
) {
    /**
     * Leaves out nextState, since a function value prints nothing useful. trimMargin and replace
     * join the fields into one line.
     */
    override fun toString(): String = """ConfiguredState(
        |stateName=$stateName,
        |collectorConfigurations=$collectorConfigurations,
        |processorConfigurations=$processorConfigurations,
        |stateConfigParams=$stateConfigParams, isDriving=$isDriving,
        |isWakeful=$isWakeful,
        |isForeground=$isForeground
        |)""".trimMargin().replace("\n", "")
}
