package com.talvario.mobilesdk.core.internal

import org.json.JSONException
import org.json.JSONObject

/**
 * Converts a [JSONObject] to a [Map] of key-value pairs where values are of type [Any].
 * Nested [JSONObject]s and [JSONArray]s will be returned as instances of those types.
 */
@Throws(JSONException::class)
internal fun JSONObject.toMap(): Map<String, Any> {
    // Values are returned as stored, so a JSON null stays JSONObject.NULL rather than becoming
    // Kotlin null.
    return keys().asSequence().associateWith {
        get(it)
    }
}
