/*
 * Builds a MapEvent from one JSON object on behalf of Gson. The timestamp is handed to the
 * deserialization context, so whatever Date handling is registered with Gson parses it. Each
 * numeric or boolean field is read only when its key is present and not JSON null. A missing field
 * gets a default of -1 for numbers or false for flags, so a -1 marks an absent value unless the
 * payload itself carried -1. The raw JsonObject is also passed into the MapEvent alongside the
 * parsed values.
 */
package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class MapEventDeserializer implements JsonDeserializer<MapEvent> {
    @Override
    public MapEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsJsonObject throws IllegalStateException when the element is an array,
        // primitive or null, so every event must be a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();
        Date ts = context.deserialize(jsonObject.get("ts"), Date.class);
        // The has/isJsonNull guard stops getAsDouble from running on a missing key or a JsonNull,
        // either of which would throw. The -1.0f fallback widens to -1.0 as a double.
        double lat = jsonObject.has("lat") && !jsonObject.get("lat").isJsonNull() ? jsonObject.get("lat").getAsDouble() : -1.0f;
        double lon = jsonObject.has("lon") && !jsonObject.get("lon").isJsonNull() ? jsonObject.get("lon").getAsDouble() : -1.0f;
        double value = jsonObject.has("value") && !jsonObject.get("value").isJsonNull() ? jsonObject.get("value").getAsDouble() : -1.0f;
        double speedKmh = jsonObject.has("speed_kmh") && !jsonObject.get("speed_kmh").isJsonNull() ? jsonObject.get("speed_kmh").getAsDouble() : -1.0f;
        double speedLimitKmh = jsonObject.has("speed_limit_kmh") && !jsonObject.get("speed_limit_kmh").isJsonNull() ? jsonObject.get("speed_limit_kmh").getAsDouble() : -1.0f;
        // Flags cannot carry a -1 sentinel, so an absent flag is indistinguishable from an
        // explicit false.
        boolean severe = jsonObject.has("severe") && !jsonObject.get("severe").isJsonNull() ? jsonObject.get("severe").getAsBoolean() : false;
        boolean minor = jsonObject.has("minor") && !jsonObject.get("minor").isJsonNull() ? jsonObject.get("minor").getAsBoolean() : false;
        // These four fields are stored as float, so values are narrowed by getAsFloat.
        float durationSec = jsonObject.has("duration_sec") && !jsonObject.get("duration_sec").isJsonNull() ? jsonObject.get("duration_sec").getAsFloat() : -1.0f;
        float speedDeltaKmh = jsonObject.has("speed_delta_kmh") && !jsonObject.get("speed_delta_kmh").isJsonNull() ? jsonObject.get("speed_delta_kmh").getAsFloat() : -1.0f;
        float durationForSpeedDeltaSec = jsonObject.has("duration_for_speed_delta_sec") && !jsonObject.get("duration_for_speed_delta_sec").isJsonNull() ? jsonObject.get("duration_for_speed_delta_sec").getAsFloat() : -1.0f;
        float turnDps = jsonObject.has("turn_dps") && !jsonObject.get("turn_dps").isJsonNull() ? jsonObject.get("turn_dps").getAsFloat() : -1.0f;
        // The event type falls back to -1 the same way, so -1 never collides with a real type only
        // if the sender does not use it.
        int eventType = jsonObject.has("event_type") && !jsonObject.get("event_type").isJsonNull() ? jsonObject.get("event_type").getAsInt() : -1;
        // The source object travels with the event, so fields not parsed here can still be read
        // later.
        return new MapEvent(ts, lat, lon, value, speedKmh, speedLimitKmh, severe, minor, durationSec, speedDeltaKmh, durationForSpeedDeltaSec, turnDps, eventType, jsonObject);
    }
}
