/*
 * Inserts one collect-only period row, stamped with the current time and otherwise zeroed, but
 * only while the auxiliary table has no latest entry.
 */
package app.sensor

import java.util.concurrent.TimeUnit

class CollectOnlyPeriodInsertion(
    private val handler: DefaultCollectOnlyDataHandler
) {

    suspend fun insert() {
        if (handler.database.auxiliaryDao().getLatest() == null) {
            val startTime = handler.timeProvider.nowMillis()
            val startTimeLoc = handler.timeProvider.elapsedSince(startTime)
            // The start time is stored in seconds next to its elapsed value.
            handler.database.auxiliaryDao().insert(CollectOnlyPeriodEntity(TimeUnit.MILLISECONDS.toSeconds(startTime), startTimeLoc, 0L, 0L, 0))
        }
    }
}
