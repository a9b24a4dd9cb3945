/*
 * Holds one log entry as a type plus optional JSON data and renders it as JSON with Gson. Any
 * serialization error gives an empty string instead of an exception.
 */
package com.talvario.sdk.clog

import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject
internal class JsonEntryEvent(val type: String, var data: JsonObject?) {
    @Transient
    var isTruncated: Boolean = false

    override fun toString(): String {
        return runCatching {
            GsonHelper.getGson().toJson(this, JsonEntryEvent::class.java)
        }.getOrDefault("")
    }

    fun truncate() {
        data = null
        isTruncated = true
    }
}
