package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen

/**
 * Retries the upstream flow under the configuration's exponential backoff: each failure waits the
 * backoff delay and restarts the flow, until the policy gives up and the failure passes on.
 */
fun <T> Flow<T>.retryWithBackoff(configuration: BackoffConfiguration): Flow<T> =
    retryWhen { cause, attempt -> configuration.retry(this, cause, attempt) }

/**
 * Logs how the flow ended when it ended with a failure or was cancelled; the failure still passes
 * on to the collector.
 */
fun <T> Flow<T>.logErrors(logger: RetryErrorLogger): Flow<T> =
    onCompletion { cause -> if (cause != null) logger(this, cause) }
