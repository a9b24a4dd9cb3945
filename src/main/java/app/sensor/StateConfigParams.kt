/*
 * Groups the transition, mode and location request that state factories read.
 */
package app.sensor

data class StateConfigParams(
    val stateTransition: StateTransition,
    val configuredMode: ConfiguredMode,
    val pabloRequest: LocationRequest2
)
