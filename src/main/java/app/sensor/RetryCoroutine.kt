/*
 * Runs the stored suspend block once and discards its result.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class RetryCoroutine(private val block: suspend () -> Any?) {
    suspend fun FlowCollector<Any?>.retry() {
        block()
    }
}
