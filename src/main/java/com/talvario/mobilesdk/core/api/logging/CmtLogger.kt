package com.talvario.mobilesdk.core.api.logging

/**
 * Logger the host app hands to the core; it receives the core's log messages.
 */
interface CmtLogger {
    /**
     * level is an android.util.Log priority.
     */
    fun log(level: Int, tag: String, message: String, throwable: Throwable?)

    fun isLoggable(level: Int, tag: String): Boolean
}
