package com.talvario.sdk.tuple

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class LocationDeserializer : JsonDeserializer<Location> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Location {
        val jsonObject = json.asJsonObject

        // Input without a source key falls back to the legacy gps flag: absent, null or true means
        // GPS, and false means NETLOC. The key is added to the caller's JSON object.
        if (!jsonObject.has("source")) {
            val isGps = jsonObject[Location.LEGACY_IS_GPS_FLAG_KEY]
            jsonObject.add(
                Location.LOCATION_SOURCE_KEY,
                if (isGps == null || isGps.isJsonNull || isGps.asBoolean) JsonPrimitive("GPS") else JsonPrimitive("NETLOC")
            )
        }

        // A separate Gson keeps this deserializer from being re-entered.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
            .fromJson(jsonObject, typeOfT)
    }
}
