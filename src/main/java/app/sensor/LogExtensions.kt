package app.sensor

/*
 * Short logging calls used across the sensor engine. The receiver forms tag the line with the
 * receiver's simple class name; the Class forms tag it with that class's simple name. All go to
 * the process-wide DelegatingLogger.
 */

fun Any.logInfo(message: String, throwable: Throwable? = null) =
    Logger.logInfo(this::class.java.simpleName, message, emptyMap(), throwable)

fun Any.logWarning(message: String, throwable: Throwable? = null) =
    Logger.logWarning(this::class.java.simpleName, message, emptyMap(), throwable)

fun Any.logDebug(message: String, throwable: Throwable? = null) =
    Logger.logDebug(this::class.java.simpleName, message, emptyMap(), throwable)

fun Any.logError(message: String, throwable: Throwable? = null) =
    Logger.logError(this::class.java.simpleName, message, emptyMap(), throwable)

fun Any.logVerbose(message: String, throwable: Throwable? = null) =
    Logger.logVerbose(this::class.java.simpleName, message, emptyMap(), throwable)

/** The message is built only when this is called; the caller passes it lazily. */
fun Any.logDebug(exception: Throwable? = null, message: () -> String) =
    Logger.logDebug(this::class.java.simpleName, message(), emptyMap(), exception)

fun logInfo(source: Class<*>, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    Logger.logInfo(source.simpleName, message, attributes, throwable)

fun logWarning(source: Class<*>, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    Logger.logWarning(source.simpleName, message, attributes, throwable)

fun logDebug(source: Class<*>, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    Logger.logDebug(source.simpleName, message, attributes, throwable)

fun logError(source: Class<*>, message: String, attributes: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
    Logger.logError(source.simpleName, message, attributes, throwable)
