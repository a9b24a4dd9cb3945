/*
 * A JSON log record of sequence number, message, tag and severity.
 */
package com.meltatec.client.android.sdk.core.logging

import org.json.JSONObject

internal class LogEntry(val level: Log.Level, message: String?, tag: String?) : JSONObject() {

    init {
        // Locking on the companion keeps numbers unique across threads; the first is 1.
        put("sn", synchronized(LogEntry) { ++id })
        put("msg", message)
        put("url", tag)
        put("level", level.severity)
    }

    companion object {
        private var id = 0L
    }
}
