/*
 * Forwards to the handler's collect-only state entry as a suspend call.
 */
package app.sensor

suspend fun collectOnlyStateEnterContinuation(handler: DefaultCollectOnlyDataHandler) {
    handler.onCollectOnlyStateEnter()
}
