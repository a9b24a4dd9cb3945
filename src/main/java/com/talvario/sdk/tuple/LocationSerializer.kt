/*
 * Turns a Location into a snake_case JSON object with a new Gson instance on each call, which
 * leaves out the transient isLocationLogged, and drops the source key for GPS fixes.
 */
package com.talvario.sdk.tuple

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationSerializer : JsonSerializer<Location> {
    override fun serialize(
        location: Location,
        type: Type,
        context: JsonSerializationContext,
    ): JsonElement {

        val serialized = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
            .toJsonTree(location)
            .asJsonObject

        // A reader that finds no source key treats the fix as GPS, as LocationDeserializer does
        // when the gps flag is also absent.
        if (location.isGPS) {
            serialized.remove(Location.LOCATION_SOURCE_KEY)
        }

        return serialized
    }
}
