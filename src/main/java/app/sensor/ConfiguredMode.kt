/*
 * Groups a mode's name, parameters, state-transition flow and wakeup flag.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

data class ConfiguredMode(
    val name: String,
    val modeConfigParams: ModeConfigParams,
    val stateTransition: Flow<StateTransition>,
    val usesWakeup: Boolean,
)
