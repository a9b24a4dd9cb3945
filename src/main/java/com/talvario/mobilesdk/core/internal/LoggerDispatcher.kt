/*
 * Fans each log call out to every registered LogSink as a LogData with the matching
 * android.util.Log priority, with wtf mapped to ASSERT. Sinks live in an insertion-ordered set, so
 * they are called in the order added and adding an equal sink again has no effect. A sink added
 * later never sees earlier messages. The enabled flag is off by default and gates only debug
 * output.
 */
package com.talvario.mobilesdk.core.internal

import android.util.Log

internal class LoggerDispatcher : LoggerApi {
    private var enabled: Boolean = false

    private val sinks: MutableSet<LogSink> = mutableSetOf()

    override fun debug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        dispatch(LogData(Log.DEBUG, logSource, message, callSiteInfo, throwable))
    }

    override fun info(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        dispatch(LogData(Log.INFO, logSource, message, callSiteInfo, throwable))
    }

    override fun warn(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        dispatch(LogData(Log.WARN, logSource, message, callSiteInfo, throwable))
    }

    override fun error(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        dispatch(LogData(Log.ERROR, logSource, message, callSiteInfo, throwable))
    }

    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        dispatch(LogData(Log.ASSERT, logSource, message, callSiteInfo, throwable))
    }

    override fun addLogSink(logger: LogSink) {
        sinks.add(logger)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * If [enabled] is false then only info or higher are taken into account.
     */
    private fun dispatch(logData: LogData) {
        // With enabled false, debug has priority 3 and 3 > 3 fails, so the message is dropped;
        // info (4) and above pass.
        if (enabled || logData.priorityValue > Log.DEBUG) {
            sinks.forEach {
                it.log(logData)
            }
        }
    }
}
