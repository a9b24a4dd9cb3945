/*
 * Wraps another UserActivityRepository so that each of its three record flows is retried with
 * backoff, using one shared retry configuration, and has its errors logged under a fixed label for
 * that method. Arguments pass straight to the delegate, and only the returned flows are changed.
 * Error logging is applied downstream of the retry step.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Decorates all the methods from the inner [UserActivityRepository] with retries and error logging.
 */
class ActivityUpdatesWrapper(
    private val delegate: UserActivityRepository,
    private val retryConfiguration: EmptyDefaultConfiguration
) : UserActivityRepository {

    override fun getRecordsSince(since: Long): Flow<ActivityRecognitionSource> {
        return delegate
            .getRecordsSince(since)
            .retryWithBackoff(retryConfiguration)
            .logErrors(RetryErrorLogger("observeActivityUpdates"))
    }

    override fun getRecordsBefore(before: Long): Flow<ActivityRecognitionSource> {
        return delegate
            .getRecordsBefore(before)
            .retryWithBackoff(retryConfiguration)
            .logErrors(RetryErrorLogger("observeActivityUpdatesForTuple"))
    }

    override fun getRecordsByFlag(flag: Boolean): Flow<ActivityRecognitionResult2> {
        return delegate
            .getRecordsByFlag(flag)
            .retryWithBackoff(retryConfiguration)
            .logErrors(RetryErrorLogger("observeActivityTransitionUpdatesForTuple"))
    }

}
