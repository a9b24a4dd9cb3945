package app.sensor

/**
 * Static-style entry point of the sensor engine's log: every level forwards to the process-wide
 * [DelegatingLogger], with no attributes and no throwable unless the caller gives them.
 */
object Logger {
    fun logInfo(tag: String, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
        DelegatingLogger.logInfo(tag, message, attributes, throwable)

    fun logWarning(tag: String, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
        DelegatingLogger.logWarning(tag, message, attributes, throwable)

    fun logDebug(tag: String, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
        DelegatingLogger.logDebug(tag, message, attributes, throwable)

    fun logError(tag: String, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
        DelegatingLogger.logError(tag, message, attributes, throwable)

    fun logVerbose(tag: String, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
        DelegatingLogger.logVerbose(tag, message, attributes, throwable)
}
