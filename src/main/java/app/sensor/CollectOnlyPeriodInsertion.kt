package app.sensor

import java.util.concurrent.TimeUnit

class CollectOnlyPeriodInsertion(
    private val handler: DefaultCollectOnlyDataHandler
) {

    suspend fun insert() {
        // Only inserts when no period exists, so repeat calls add nothing.
        if (handler.db.collectOnlyPeriodDao().getLatest() == null) {
            val startTime = handler.timeProvider.currentTimeMillis()
            val startTimeLoc = handler.timeProvider.localTimeAt(startTime)
            // Start is stored in whole seconds: 1500 ms becomes 1.
            handler.db.collectOnlyPeriodDao().insert(CollectOnlyPeriodEntity(TimeUnit.MILLISECONDS.toSeconds(startTime), startTimeLoc, 0L, 0L, 0))
        }
    }
}
