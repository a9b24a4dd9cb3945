package app.sensor

import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.take

/**
 * A flow which limits the rate of emissions of [upstream].
 *
 * The first upstream value is emitted right away; after that at most one value is emitted
 * per [windowMillis].
 */
class RateLimitCollector<T>(
    private val windowMillis: Long,
    private val upstream: Flow<T>
) : Flow<T> {

    /**
     * Collects the rate-limited values of [upstream] and delivers them to the given [collector].
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // coroutineScope keeps the producer tied to this collection: it waits for it, and a
        // failure or cancellation here also stops it.
        coroutineScope {
            // Upstream is collected once into a channel, so both stages below read one stream and
            // each value reaches only one of them.
            produce<T> { upstream.collect { send(it) } }
                .receiveAsFlow()
                .let { requiredFlow ->
                    collector.emitAll(requiredFlow.take(1))

                    // After the first value, emits at most one value per window from the same
                    // channel.
                    collector.emitAll(requiredFlow.sample(windowMillis))
                }
        }
    }

}
