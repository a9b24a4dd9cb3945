/*
 * Emits the current time from the ticker's clock once per period, after first waiting one period.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StableTickCollector(
    private val ticker: HeartbeatTriggerSource,
    private val periodMillis: Long
) {
    fun tick(): Flow<Long> = flow {
        kotlinx.coroutines.delay(
            ticker.timeProvider.nowMillis() + periodMillis - ticker.timeProvider.nowMillis()
        )
        while (true) {
            val now = ticker.timeProvider.nowMillis()
            emit(now)
            // Subtracting the time spent emitting keeps ticks periodMillis apart; a negative delay
            // returns at once.
            kotlinx.coroutines.delay(
                now + periodMillis - ticker.timeProvider.nowMillis()
            )
        }
    }
}
