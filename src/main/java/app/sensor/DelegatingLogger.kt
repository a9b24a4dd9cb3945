/*
 * Sends each of the five SensorLogger levels, with all four arguments unchanged, to one
 * CompositeLogger held by this singleton.
 */
package app.sensor

import app.core.SensorLogger

object DelegatingLogger : SensorLogger {
	/**
	 * This is created once with the object and is public, so other code can reach the same
	 * CompositeLogger directly, for example to configure it.
	 */
	val delegate = CompositeLogger()
	override fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) = delegate.logInfo(logSource, message, callSiteInfo, e)
	override fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) = delegate.logWarning(logSource, message, callSiteInfo, e)
	override fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) = delegate.logDebug(logSource, message, callSiteInfo, e)
	override fun logError(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) = delegate.logError(logSource, message, callSiteInfo, e)
	override fun logVerbose(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) = delegate.logVerbose(logSource, message, callSiteInfo, e)
}
