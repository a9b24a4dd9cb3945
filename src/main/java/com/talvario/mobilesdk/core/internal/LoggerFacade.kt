/*
 * Process-wide singleton that forwards every LoggerApi call unchanged to one private
 * LoggerDispatcher, so every caller shares the same sinks and enabled flag. Enabling debug output
 * or adding a sink anywhere affects all logging routed through this object.
 */
package com.talvario.mobilesdk.core.internal

object LoggerFacade : LoggerApi {
    /**
     * Created when the object is first used, with no sinks and logging disabled, so all messages
     * are dropped until addLogSink is called.
     */
    private val delegate: LoggerDispatcher = LoggerDispatcher()

    override fun debug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.debug(logSource, message, callSiteInfo, throwable)
    }

    override fun info(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.info(logSource, message, callSiteInfo, throwable)
    }

    override fun warn(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.warn(logSource, message, callSiteInfo, throwable)
    }

    override fun error(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.error(logSource, message, callSiteInfo, throwable)
    }

    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.wtf(logSource, message, callSiteInfo, throwable)
    }

    override fun addLogSink(logger: LogSink) {
        delegate.addLogSink(logger)
    }

    override fun setEnabled(enabled: Boolean) {
        delegate.setEnabled(enabled)
    }

    override fun isEnabled(): Boolean = delegate.isEnabled()
}
