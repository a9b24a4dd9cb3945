/*
 * Wraps another UserActivityRepository and forwards every call to it unchanged, but copies the
 * records from getRecordsSince to a payload listener as they pass.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class ActivityRecognitionSpy(
    private val delegate: UserActivityRepository,
    private val recorderSink: PayloadListener,
    private val converter: ActivityRecognitionMapper
) : UserActivityRepository {

    override fun getRecordsSince(time: Long): Flow<ActivityRecognitionSource> {
        // onEach maps and sends each record before it reaches the collector, so nothing is
        // recorded until the flow is collected.
        return delegate.getRecordsSince(time)
            .onEach { result ->
                converter.fromRecognitionResult(result)
                    .let(recorderSink::onPayload)
            }
    }

    override fun getRecordsByFlag(runningAverage: Boolean): Flow<ActivityRecognitionResult2> {
        return delegate.getRecordsByFlag(runningAverage)
    }

    override fun getRecordsBefore(time: Long): Flow<ActivityRecognitionSource> {
        return delegate.getRecordsBefore(time)
    }
}
