/*
 * Forwards each of the five log levels to every SensorLogger held in listeners and passes the
 * arguments through unchanged. With no listeners, every call does nothing.
 */
package app.sensor

import app.core.SensorLogger

class CompositeLogger : SensorLogger {
    /**
     * The set is insertion-ordered, so loggers receive messages in the order they were first
     * added, and adding the same logger again does not duplicate its output.
     */
    val listeners = LinkedHashSet<SensorLogger>()
    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        // If a logger throws, the loggers after it do not receive the message.
        listeners.forEach { it.logInfo(logSource, message, callSiteInfo, e) }
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        listeners.forEach { it.logWarning(logSource, message, callSiteInfo, e) }
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        listeners.forEach { it.logDebug(logSource, message, callSiteInfo, e) }
    }

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        listeners.forEach { it.logError(logSource, message, callSiteInfo, e) }
    }

    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        listeners.forEach { it.logVerbose(logSource, message, callSiteInfo, e) }
    }

}
