/*
 * Pairs a target state with its reason and uploader trigger.
 */
package app.sensor

data class StateTransition(
    val newState: NamedConfiguration,
    val transitionReason: String,
    val uploaderSchedulerTrigger: DriveEvent
)
