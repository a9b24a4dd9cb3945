/*
 * Adapts the CmtLogger interface onto CLog, picking the CLog level from the Android log priority.
 */
package com.talvario.sdk.internal.logger

import android.util.Log
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.sdk.CLog

/**
 * Forwards [CmtLogger] messages to [CLog]
 */
internal class CLogProxy : CmtLogger {
    override fun log(priority: Int, tag: String, msg: String, e: Throwable?) {
        // Priorities with no branch, such as Log.VERBOSE, are dropped; only the error branch
        // passes the throwable on.
        when (priority) {
            Log.DEBUG -> CLog.d(tag, msg)
            Log.INFO -> CLog.i(tag, msg)
            Log.WARN -> CLog.w(tag, msg)
            Log.ERROR, Log.ASSERT -> CLog.e(tag, msg, e)
        }
    }

    /**
     * Every priority and tag counts as loggable, so any filtering happens only in log.
     */
    override fun isLoggable(priority: Int, tag: String): Boolean {
        return true
    }

}
