/*
 * Step for a take-while over a flow: each non-null value is emitted and collection continues,
 * while the first null stops it without being emitted.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

object TakeWhileNotNullLambda {

    private const val SHOULD_STOP = false
    private const val CONTINUE = true

    suspend operator fun invoke(collector: FlowCollector<Any>, value: Any?): Boolean {
        return when (value) {
            null -> SHOULD_STOP
            else -> {
                collector.emit(value)
                CONTINUE
            }
        }
    }
}
