/*
 * Adds logging around a flow, a plain call or a suspending call, without changing the results they
 * produce. Each wrapper logs through the given Logger. On any thrown error it logs the error with
 * the same name and args, then rethrows it.
 */
package com.talvario.mobilesdk.core.tminternal.apilog

import com.talvario.mobilesdk.core.internal.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

const val REDACTED = "[REDACTED]"

/**
 * Because onEach sits upstream of onError, an exception thrown by logValue itself is also caught
 * and logged as an error.
 */
fun <T> Flow<T>.logged(logger: Logger, name: String = logger.tag(), args: Map<String, String> = emptyMap(),
                       formatter: (T) -> String = logger.createFormatter()) = this
    .onEach { value -> logger.logValue(name, args, value, formatter) }
    .onError { throwable -> logger.logError(name, args, throwable) }

// Passes any error thrown while collecting to [collector], then rethrows it.
private fun <T> Flow<T>.onError(collector: (Throwable) -> Unit): Flow<T> = flow {
    try {
        // Emissions go through ErrorEmitter into this flow's collector, so exceptions thrown
        // downstream also surface here and get logged.
        collect(ErrorEmitter(this))
    }
    catch (t: Throwable) {
        collector(t)
        // Logging is only a side effect; rethrowing keeps the failure visible to whoever collects
        // the flow.
        throw t
    }
}

inline fun <T> Logger.loggedCall(name: String = tag(),
                          args: Map<String, String> = emptyMap(),
                          noinline formatter: (T) -> String = createFormatter(),
                          block: () -> T): T = try {
    // The try also covers logEvent and logFormattedValue, so a failure in logging is logged as an
    // error and rethrown.
    logEvent(name, args)
    val result = block()
    logFormattedValue(name, args, result, formatter)
    result
}
catch (t: Throwable) {
    logError(name, args, t)
    throw t
}

/**
 * This is the suspending twin of loggedCall, with the same order of logging calls.
 */
suspend inline fun <T> Logger.slogged(name: String = tag(),
                               args: Map<String, String> = emptyMap(),
                               noinline formatter: (T) -> String = createFormatter(),
                               crossinline block: suspend () -> T): T = try {
    logEvent(name, args)
    val result = block()
    logFormattedValue(name, args, result, formatter)
    result
}
catch (t: Throwable) {
    logError(name, args, t)
    throw t
}
