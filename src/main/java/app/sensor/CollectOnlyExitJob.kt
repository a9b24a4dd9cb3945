/*
 * Finishes a collection session by writing the end time onto the latest auxiliary record. When
 * collection is off and a record exists, it walks every sensor table over that record's span and
 * cleans tick files over the same span. It then rotates tick files and empties the auxiliary
 * table.
 */
package app.sensor

import androidx.room.withTransaction
import java.util.concurrent.TimeUnit

class CollectOnlyExitJob(
    private val owner: DefaultCollectOnlyDataHandler,
    private val mode: CollectionState
) {
    suspend fun run() {
        val end = owner.timeProvider.nowMillis()
        val endTicks = owner.timeProvider.elapsedSince(end)
        // The update and the read share one transaction, so getLatest returns the end time just
        // written. The end time is stored as whole seconds, so 90500 ms becomes 90.
        val last = owner.database.withTransaction {
            owner.database.auxiliaryDao().updateEndTime(TimeUnit.MILLISECONDS.toSeconds(end), endTicks)
            owner.database.auxiliaryDao().getLatest()
        }
        if (mode == CollectionState.OFF && last != null) {
            for (sensorType in owner.sensorTypes) {
                // ActivityData uses the plain start/end times, the other tables the encoded ones
                if (sensorType == "ActivityData") {
                    owner.database.getDaoForTable(sensorType)
                        ?.queryByRange(last.startTime, last.endTime)
                } else {
                    owner.database.getDaoForTable(sensorType)
                        ?.queryByRange(last.encodedStartTime, last.encodedEndTime)
                }
            }
            val start = last.startTime
            val end2 = last.endTime
            // Cleanup skips the first two units when the span is longer than two. Start 10 and end
            // 20 give 12, while start 10 and end 12 keep 10.
            val startCleanup = if (end2 - start > 2) {
                start + 2
            } else start
            owner.tickFileManager.useAllTickFiles(
                TickFileCleanup(startCleanup, end2, owner)::invoke
            )
        }
        // Rotation and deleteAll run in every mode, even when no record was found.
        owner.tickFileRotator.rotate()
        owner.database.auxiliaryDao().deleteAll()
    }
}
