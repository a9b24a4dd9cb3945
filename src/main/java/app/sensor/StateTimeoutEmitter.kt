/*
 * Logs the configured timeout length, then emits a CONFIG_CHANGE reset kind into the receiving
 * collector.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StateTimeoutEmitter(
    private val config: StateTimeoutConfiguration
) {
    suspend fun FlowCollector<StateTimeoutProcessor.TimeoutResetKind>.emitStart() {
        val logData = hashMapOf("Length" to config.timeoutSeconds.toString())
        Logger.logInfo(
            this::class.java.simpleName,
            "State timeout started.",
            logData,
            null
        )
        // Emits only after logging, and suspends until the downstream collector has handled the
        // value.
        emit(StateTimeoutProcessor.TimeoutResetKind.CONFIG_CHANGE)
    }
}
