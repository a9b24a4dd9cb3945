// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.logging.Log (not served by the registry).
package com.meltatec.client.android.sdk.core.logging

/**
 * The library's logger; writes to logcat under the tag "MeltaTec".
 */
object Log {

    enum class Level(val severity: Int) {
        DEBUG(android.util.Log.DEBUG),
        INFO(android.util.Log.INFO),
        ERROR(android.util.Log.ERROR),
    }

    val logger: Logger = Logger("MeltaTec")

    class Logger(private val tag: String) {
        fun debug(message: String) {
            android.util.Log.d(tag, message)
        }

        fun info(message: String) {
            android.util.Log.i(tag, message)
        }

        fun error(message: String, throwable: Throwable? = null) {
            android.util.Log.e(tag, message, throwable)
        }
    }
}
