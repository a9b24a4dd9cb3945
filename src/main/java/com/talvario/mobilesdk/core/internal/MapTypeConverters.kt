package com.talvario.mobilesdk.core.internal

import androidx.room.TypeConverter
import org.json.JSONObject

/**
 * Lets Room keep a Map<String, Any?> column (the session's extraFields) as one JSON text.
 * A JSON null comes back as Kotlin null.
 */
internal class MapTypeConverters {

    @TypeConverter
    fun fromMap(map: Map<String, Any?>): String = JSONObject(map).toString()

    @TypeConverter
    fun toMap(json: String): Map<String, Any?> =
        JSONObject(json).toMap().mapValues { (_, value) -> if (value == JSONObject.NULL) null else value }
}
