package app.sensor

import kotlinx.coroutines.withContext

/**
 * Runs [block] on the SDK's own dispatcher from [dispatcherProvider] and returns its result, so
 * calls made from any thread reach the engine on the SDK handler thread.
 */
suspend fun <T> callSuspending(dispatcherProvider: TrackerComponents, block: suspend () -> T): T =
    withContext(dispatcherProvider.dispatcher) { block() }
