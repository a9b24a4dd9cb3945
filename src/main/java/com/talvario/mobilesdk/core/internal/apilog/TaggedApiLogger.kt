/*
 * Implements Logger by writing events, values and errors to AppLogger under the tag given at
 * construction. Each message is the function name plus a marker, and the arguments gain a
 * function_name entry. Values pass through an optional formatter and are skipped when it is absent
 * or returns null. Cancellations are logged as warnings rather than errors.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.internal.AppLogger
import com.talvario.mobilesdk.core.internal.Logger
import java.util.concurrent.CancellationException

class TaggedApiLogger(private val tag: String) : Logger {
    private val nullLabel = "?"
    override fun tag() = nullLabel

    private fun format(value: Any?): String {
        return when (value) {
            // Null becomes a visible placeholder and Unit becomes an empty string, so a
            // Unit-returning call logs an empty value.
            null -> "(null)"
            Unit -> ""
            else -> value.toString()
        }
    }

    private fun withFunctionName(name: String, args: Map<String, String>) =
        args + ("function_name" to name)

    /**
     * The name and the value are added after the caller's arguments, so they replace any caller
     * entries keyed function_name or @.
     */
    private fun withArgs(name: String, formattedValue: String, args: Map<String, String>) =
        args +
            listOf(
                "function_name" to name,
                "@" to
                    formattedValue,
            )

    override fun <T> logFormattedValue(
        name: String,
        args: Map<String, String>,
        value: T,
        formatter: ((T) -> String)?
    ) {
        this.logResult(value, name, args, formatter, "<")
    }

    override fun <T> createFormatter(): ((T) -> String) = { format(it) }

    override fun logEvent(name: String, args: Map<String, String>) {
        AppLogger.logWarning(tag, "$name >", callSiteInfo = withFunctionName(name, args))
    }

    override fun <T> logValue(
        name: String,
        args: Map<String, String>,
        value: T,
        formatter: ((T) -> String)?
    ) {
        logResult(value, name, args, formatter, "@")
    }

    private fun <T> logResult(
        value: T,
        name: String,
        args: Map<String, String>,
        formatter: ((T) -> String)?,
        marker: String
    ) {
        val formattedValue = formatter?.invoke(value)
        // A missing formatter or a null result means nothing is written. For example, logValue
        // called with a null formatter logs no line at all.
        if (formattedValue != null) {
            val resultArgs: Map<String, String> = withArgs(name, formattedValue, args)
            AppLogger.logWarning(tag, "$name $marker", resultArgs)
        }
    }

    override fun logError(name: String, args: Map<String, String>, throwable: Throwable) {
        val errorArgs = withFunctionName(name, args)
        // Coroutine cancellation exceptions extend this Java type, so a cancelled call is logged
        // as a warning and its throwable is not passed on.
        if (throwable is CancellationException) {
            AppLogger.logWarning(tag, "$name CANCELLED", errorArgs)
        } else {
            AppLogger.logError(tag, "$name FAILED", errorArgs, throwable)
        }
    }
}
