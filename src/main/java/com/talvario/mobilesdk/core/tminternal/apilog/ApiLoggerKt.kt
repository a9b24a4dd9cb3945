package com.talvario.mobilesdk.core.tminternal.apilog

import com.talvario.mobilesdk.core.internal.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

const val REDACTED = "[REDACTED]"

/**
 * Logs each value; errors from upstream, from the logging or from downstream are logged, then
 * rethrown.
 */
fun <T> Flow<T>.logged(logger: Logger, name: String = logger.tag(), args: Map<String, String> = emptyMap(),
                       formatter: (T) -> String = logger.createFormatter()) = this
    .onEach { value -> logger.logValue(name, args, value, formatter) }
    .onError { throwable -> logger.logError(name, args, throwable) }

// Passes any error thrown while collecting to [collector], then rethrows it.
private fun <T> Flow<T>.onError(collector: (Throwable) -> Unit): Flow<T> = flow {
    try {
        // Failures of downstream emit calls, cancellation included, also land in this catch.
        collect(ErrorEmitter(this))
    }
    catch (t: Throwable) {
        collector(t)
        // Rethrown so collectors still see the original failure.
        throw t
    }
}

inline fun <T> loggedCall(logger: Logger, name: String = logger.tag(),
                          args: Map<String, String> = emptyMap(),
                          formatter: (T) -> String = logger.createFormatter(),
                          block: () -> T): T = try {
    // A failure in logEvent or in formatting the result is also caught and logged as an error.
    logger.logEvent(name, args)
    val result = block()
    logger.logFormattedValue(name, args, result, formatter)
    result
}
catch (t: Throwable) {
    logger.logError(name, args, t)
    throw t
}

/**
 * Suspending form of loggedCall, with the same order and rethrow.
 */
suspend inline fun <T> slogged(logger: Logger, name: String = logger.tag(),
                               args: Map<String, String> = emptyMap(),
                               formatter: (T) -> String = logger.createFormatter(),
                               crossinline block: suspend () -> T): T = try {
    logger.logEvent(name, args)
    val result = block()
    logger.logFormattedValue(name, args, result, formatter)
    result
}
catch (t: Throwable) {
    logger.logError(name, args, t)
    throw t
}
