/*
 * Waits, through stateTimeoutProcessor, for expiry of the timeout set in timeoutEventSource and
 * returns that call's result.
 */
package app.sensor

class TimeoutEventsCollector(
    private val stateTimeoutProcessor: StateTimeoutProcessor,
    private val timeoutEventSource: StateTimeoutConfiguration
) {

    suspend operator fun invoke(kind: StateTimeoutProcessor.TimeoutResetKind) =
        stateTimeoutProcessor.awaitTimeoutExpiry(timeoutEventSource)

}
