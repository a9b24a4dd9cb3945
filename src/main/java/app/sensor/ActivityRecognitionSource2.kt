/*
 * Serves activity recognition records through one shared flow; the other two queries return flows
 * that never emit and suspend until cancelled.
 */
package app.sensor

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class ActivityRecognitionSource2(
    internal val converter: ActivityRecognitionMapper
) : UserActivityRepository {

    /**
     * No replay, so subscribers see only later emissions; one value is buffered, then emitters
     * suspend.
     */
    internal val updateChannel = MutableSharedFlow<ActivityRecognitionSource>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * The timestamp is unused; every caller gets the same shared flow.
     */
    override fun getRecordsSince(
        timestamp: Long
    ): Flow<ActivityRecognitionSource> = updateChannel

    override fun getRecordsBefore(
        timestamp: Long
    ): Flow<ActivityRecognitionSource> = flow { awaitCancellation() }

    override fun getRecordsByFlag(
        flag: Boolean
    ): Flow<ActivityRecognitionResult2> = flow { awaitCancellation() }
}
