/*
 * Logs a warning when a collector fails to emit, using the collector's runtime simple class name
 * as both the tag and the "collector" extra, and attaching the cause.
 */
package app.sensor

internal class CollectorFailureLogger(
    private val collector: Any,
    private val cause: Throwable,
) {
    fun log() {
        val extras: Map<String, String> = collector::class.java.simpleName.let { hashMapOf("collector" to it) }
        val tag = collector::class.java.simpleName
        Logger.logWarning(tag, "Collector emission failure", extras, cause)
    }
}
