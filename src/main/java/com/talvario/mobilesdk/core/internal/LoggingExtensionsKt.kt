/*
 * Lets any non-null object log at each level without naming a source. Every function passes its
 * arguments to the matching AppLogger method and uses the simple name of the receiver's runtime
 * class as the log source.
 */
package com.talvario.mobilesdk.core.internal

/**
 * The map and the throwable are optional and default to empty and null.
 */
fun <T : Any> T.logError(
    message: String,
    callSiteInfo: Map<String, String> = emptyMap(),
    throwable: Throwable? = null,
) {
    // The source comes from the runtime class, so a subclass instance logs under the subclass
    // name, not under the class where the call was written.
    AppLogger.logError(
        logSource = this::class.java.simpleName,
        message = message,
        callSiteInfo = callSiteInfo,
        throwable = throwable
    )
}

fun <T: Any> T.logWarning(message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
    AppLogger.logWarning(
        logSource = this::class.java.simpleName,
        message = message,
        callSiteInfo = callSiteInfo,
        throwable = throwable
    )
}

fun <T : Any> T.logVerbose(
    message: String,
    callSiteInfo: Map<String, String> = emptyMap(),
    throwable: Throwable? = null,
) {
    // AppLogger sends verbose output through the debug channel.
    AppLogger.logVerbose(
        logSource = this::class.java.simpleName,
        message = message,
        callSiteInfo = callSiteInfo,
        throwable = throwable
    )
}

fun <T: Any> T.logDebug(message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
    AppLogger.logDebug(
        logSource = this::class.java.simpleName,
        message = message,
        callSiteInfo = callSiteInfo,
        throwable = throwable
    )
}

fun <T: Any> T.logInfo(message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
    AppLogger.logInfo(
        logSource = this::class.java.simpleName,
        message = message,
        callSiteInfo = callSiteInfo,
        throwable = throwable
    )
}
